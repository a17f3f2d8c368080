/*
 * Static helpers that save, delete and list NotificationDB rows through ActiveAndroid. Each call
 * works directly on the table, and no state is kept between calls.
 */
package com.zalbevia.cricky.database;

import android.util.Log;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.ArrayList;
import java.util.List;

public class DatabaseQueryHelper {

	public static void SaveDatabase(String notificationid, String b1, String b2, String msg, String title, String type, String read) {

		final NotificationDB dbhelper = new NotificationDB();
		dbhelper.notificationid = notificationid;
		dbhelper.b1 = b1;
		dbhelper.b2 = b2;
		dbhelper.msg = msg;
		dbhelper.type = type;
		dbhelper.title = title;
		dbhelper.read = read;

		// Each call inserts a new row; nothing checks for an existing row with the same
		// notificationid.
		dbhelper.save();

	}

	public static void DeleteSingleDatabase(String id) {
		Log.w("id", "" + id);
		// Deletes every row whose notificationid equals id, passed as a bound query argument.
		new Delete().from(NotificationDB.class).where("notificationid = ?", id).execute();

	}

	public static ArrayList<NotificationDB> getAll() {
		ArrayList<NotificationDB> notiDBs = new ArrayList<NotificationDB>();

		// With no where or order clause, this returns every stored notification.
		List<NotificationDB> teamDB = new Select().all().from(NotificationDB.class).execute();
		notiDBs.addAll(teamDB);
		return notiDBs;
	}
}
