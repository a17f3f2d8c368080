/*
 * Receives cloud messaging callbacks. For each push message it stores the raw "data" payload in
 * preferences, parses six fields from JSON, and saves them to the database. It then posts a
 * notification that reopens ActivityHome with those fields as extras. The string fields are
 * instance state shared by onMessage and generateNotification, so the notification must be built
 * after parsing, in the same call. The other callbacks only log.
 */
package com.zalbevia.cricky;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.zalbevia.cricky.database.DatabaseQueryHelper;
import com.zalbevia.cricky.utils.AllStatic;
import com.zalbevia.cricky.utils.SharedPreferencesHelper;

import org.json.JSONObject;

public class GCMIntentService extends GCMBaseIntentService {

	private static final String TAG = "GCMIntentService";
	/**
	 * These fields hold the message being handled; generateNotification copies them into the
	 * notification's extras.
	 */
	String b1 = "", b2 = "", msg = "", title = "", type = "", id = "";
	Intent notificationIntent, sentIntent;

	public GCMIntentService() {
		super("YOUR_GCM_SENDER_ID");
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		Log.i(TAG, "Device registered");

	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		Log.i(TAG, "Device unregistered");
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		// The push payload is cached, parsed and stored before notifying

		String messagedata = intent.getExtras().getString("data");
		// The raw payload is stored before parsing, so it is kept even when parsing fails.
		SharedPreferencesHelper.setPUSHMESSAGE(context, messagedata);

		Log.w("data", "" + messagedata);
		// Every key must be present; a missing one throws and skips the database save. The fields
		// start empty for each message, so none is left from the last one.
		b1 = b2 = msg = title = type = id = "";
		try {
			JSONObject JsonOb = new JSONObject(messagedata);
			id = JsonOb.getString("id");
			b1 = JsonOb.getString("b1");
			b2 = JsonOb.getString("b2");
			msg = JsonOb.getString("msg");
			title = JsonOb.getString("title");
			type = JsonOb.getString("type");

			// The database save runs only after all six getString calls succeed.
			DatabaseQueryHelper.SaveDatabase(id, b1, b2, msg, title, type, "no");

		} catch (Exception ex) {

		}

		// A notification is shown even if parsing failed, with the title if it was read.
		generateNotification(context, title);
	}

	@Override
	protected void onDeletedMessages(Context context, int total) {
		Log.i(TAG, "Received deleted messages notification");
		getString(R.string.gcm_deleted, total);

	}

	@Override
	public void onError(Context context, String errorId) {
		Log.i(TAG, "Received error: " + errorId);
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		Log.i(TAG, "Received recoverable error: " + errorId);
		return super.onRecoverableError(context, errorId);
	}

	private void generateNotification(Context context, String message) {

		// Broadcasts NEW_MESSAGE_ACTION so open screens can react before the notification appears.
		Intent intent = new Intent(AllStatic.NEW_MESSAGE_ACTION);
		sendBroadcast(intent); // send default broadcast
		int icon = R.drawable.ic_launcher;
		long when = System.currentTimeMillis();

		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// The title parsed from the message becomes the ticker text, which is empty if parsing
		// failed.
		Notification notification = new Notification(icon, message, when);
		String titles = "Cricky Notification";

		// The "carId" extra is always the fixed "1111"; the other extras carry the parsed message.
		notificationIntent = new Intent(context, ActivityHome.class);
		notificationIntent.putExtra("carId", "1111");
		notificationIntent.putExtra("b1", b1);
		notificationIntent.putExtra("b2", b2);
		notificationIntent.putExtra("msg", msg);
		notificationIntent.putExtra("title", title);
		notificationIntent.putExtra("type", type);
		notificationIntent.putExtra("id", id);
		// With CLEAR_TOP and SINGLE_TOP, activities above ActivityHome are cleared, and an
		// ActivityHome already on top receives the intent instead of a new one being created.
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);

		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
		// extras, so tapping an older notification delivers the newest message's fields.
		PendingIntent pendingNotificationIntent = PendingIntent.getActivity(
				getApplicationContext(), 0, notificationIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		notification.setLatestEventInfo(this, titles, message,
				pendingNotificationIntent);
		// The notification is posted with the fixed id R.string.service_started, so each message
		// replaces the previous notification instead of adding a new one.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.defaults |= Notification.DEFAULT_SOUND;
		notification.defaults |= Notification.DEFAULT_VIBRATE;// set vibrate by
																// default

		notificationManager.notify(R.string.service_started, notification);

	}

	public void showtheView(String result) {
		Log.w("result", "are" + result);
	}

}
