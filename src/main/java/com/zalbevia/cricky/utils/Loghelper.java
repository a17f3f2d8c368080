package com.zalbevia.cricky.utils;

import android.util.Log;

import com.zalbevia.cricky.BuildConfig;

public class Loghelper {

	/**
	 * Logs only in debug builds.
	 */
	public static void d(String tag, String msg) {
		// BuildConfig.DEBUG is false in release builds, so nothing is logged there.
		if (BuildConfig.DEBUG)
			Log.d(tag, msg);
	}
}
