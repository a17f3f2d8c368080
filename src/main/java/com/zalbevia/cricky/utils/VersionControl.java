package com.zalbevia.cricky.utils;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;

public class VersionControl {

	/**
	 * The package's versionName, or "" when the package can't be read.
	 */
	public static String getVersion(Context mContext) {
		try {
			// Asking about the app's own package normally succeeds.
			return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
		} catch (NameNotFoundException e) {
			// Callers always get a String back, never an exception.
			return "";
		}
	}
}
