package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for Google's GCM client library (not served; Google's push service can't be reached
 * here): stores a registration id it is handed and passes received messages to the app's service.
 */
public abstract class GCMBaseIntentService extends IntentService {

	protected GCMBaseIntentService(String... senderIds) {
		super("GCMIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String action = intent.getAction();
		if (GCMRegistrar.ACTION_REGISTRATION.equals(action)) {
			String error = intent.getStringExtra("error");
			String id = intent.getStringExtra("registration_id");
			if (error != null) {
				// SERVICE_NOT_AVAILABLE is simply dropped here; the GCM library would schedule a
				// retry instead.
				if (!"SERVICE_NOT_AVAILABLE".equals(error) || !onRecoverableError(this, error))
					onError(this, error);
			} else if (id != null) {
				GCMRegistrar.preferences(this).edit().putString(GCMRegistrar.PROPERTY_REG_ID, id).commit();
				onRegistered(this, id);
			}
		} else if ("com.google.android.c2dm.intent.RECEIVE".equals(action)) {
			if ("deleted_messages".equals(intent.getStringExtra("message_type")))
				onDeletedMessages(this, Integer.parseInt(intent.getStringExtra("total_deleted")));
			else
				onMessage(this, intent);
		}
	}

	protected abstract void onRegistered(Context context, String registrationId);

	protected abstract void onUnregistered(Context context, String registrationId);

	protected abstract void onMessage(Context context, Intent intent);

	protected abstract void onError(Context context, String errorId);

	protected void onDeletedMessages(Context context, int total) {
	}

	/**
	 * Whether a recoverable error may be retried later; this stand-in never retries.
	 */
	protected boolean onRecoverableError(Context context, String errorId) {
		return true;
	}
}
