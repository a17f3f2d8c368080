/*
 * Keeps a single screen-waking lock in shared static state across all callers.
 */
package com.zalbevia.cricky.pushnotification;

import android.content.Context;
import android.os.PowerManager;

/**
 * Holds one wake lock between acquire and release.
 */
public abstract class WakeLocker {

	/**
	 * Shared by every caller; null when no lock is held.
	 */
	private static PowerManager.WakeLock wakeLock;

	public static void acquire(Context context) {
		// A second acquire first releases the earlier lock, so at most one is ever held.
		if (wakeLock != null)
			wakeLock.release();
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP
				| PowerManager.ON_AFTER_RELEASE, "cricky:WakeLock");
		wakeLock.acquire();
	}

	public static void release() {
		if (wakeLock != null)
			wakeLock.release();
		// Cleared so that a later release call does nothing.
		wakeLock = null;
	}
}
