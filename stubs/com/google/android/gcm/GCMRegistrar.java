package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Arrays;
import java.util.UUID;

/**
 * Stand-in for Google's GCM client library (not served; Google's push service can't be reached
 * here). Registration makes an id on the device and hands it to the app's GCMIntentService the
 * way Google's answer would arrive.
 */
public final class GCMRegistrar {

	static final String PREFERENCES = "com.google.android.gcm";
	static final String PROPERTY_REG_ID = "regId";
	static final String PROPERTY_ON_SERVER = "onServer";
	static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";

	private GCMRegistrar() {
	}

	public static void checkDevice(Context context) {
		if (Build.VERSION.SDK_INT < 8)
			throw new UnsupportedOperationException("Push messages need Android 2.2 or later");
	}

	/**
	 * Fails when the manifest does not ask for the permission that push messages arrive under.
	 */
	public static void checkManifest(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
					PackageManager.GET_PERMISSIONS);
			if (info.requestedPermissions == null || !Arrays.asList(info.requestedPermissions)
					.contains("com.google.android.c2dm.permission.RECEIVE"))
				throw new IllegalStateException("Manifest lacks com.google.android.c2dm.permission.RECEIVE");
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The id stored by the last registration, or "" when the device is not registered.
	 */
	public static String getRegistrationId(Context context) {
		return preferences(context).getString(PROPERTY_REG_ID, "");
	}

	public static void register(Context context, String... senderIds) {
		Intent registration = new Intent(ACTION_REGISTRATION);
		registration.setClassName(context, context.getPackageName() + ".GCMIntentService");
		// The id is a random UUID and the sender ids are ignored; the GCM library gets the id from
		// Google's servers.
		registration.putExtra("registration_id", UUID.randomUUID().toString());
		context.startService(registration);
	}

	public static boolean isRegisteredOnServer(Context context) {
		return preferences(context).getBoolean(PROPERTY_ON_SERVER, false);
	}

	/**
	 * Nothing is held between calls, so there is nothing to release.
	 */
	public static void onDestroy(Context context) {
	}

	static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}
}
