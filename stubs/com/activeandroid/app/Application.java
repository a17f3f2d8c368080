package com.activeandroid.app;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;

/**
 * Stand-in for ActiveAndroid's Application (ActiveAndroid is not served): opens the SQLite
 * database that the manifest's AA_DB_NAME meta-data names, for the models to use.
 */
public class Application extends android.app.Application {

	private static SQLiteDatabase database;

	@Override
	public void onCreate() {
		super.onCreate();
		String name = "Application.db";
		try {
			ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(),
					PackageManager.GET_META_DATA);
			if (info.metaData != null && info.metaData.getString("AA_DB_NAME") != null)
				name = info.metaData.getString("AA_DB_NAME");
		} catch (PackageManager.NameNotFoundException e) {
			// the default name stays
		}
		database = openOrCreateDatabase(name, MODE_PRIVATE, null);
	}

	public static SQLiteDatabase getDatabase() {
		return database;
	}
}
