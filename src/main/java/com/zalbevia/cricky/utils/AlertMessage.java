package com.zalbevia.cricky.utils;

import android.app.AlertDialog;
import android.content.Context;

public class AlertMessage {

	/**
	 * Shows a dialog with the title, the message and an OK button that closes it.
	 */
	public static void showMessage(Context mContext, String title, String message) {
		// Needs an Activity context to show. A null listener still closes the dialog on OK.
		new AlertDialog.Builder(mContext).setTitle(title).setMessage(message)
				.setPositiveButton("OK", null).show();
	}
}
