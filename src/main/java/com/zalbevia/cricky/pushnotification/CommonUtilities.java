/*
 * Shared push-notification constants, plus a helper that shows a toast and broadcasts a message
 * under DISPLAY_MESSAGE_ACTION, with the text in the EXTRA_MESSAGE extra.
 */
package com.zalbevia.cricky.pushnotification;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public final class CommonUtilities {
	
	 public static final String SENDER_ID="YOUR_SENDER_ID";

    public static final String TAG = "Invitation GCM";

    /**
     * The action string equals the fully qualified name of the DisplayMessengae activity.
     */
    public static final String DISPLAY_MESSAGE_ACTION =
            "com.zalbevia.cricky.pushnotification.DisplayMessengae";

    public static final String EXTRA_MESSAGE = "message";

    /**
     * Notifies UI to display a message.
     *
     * @param context application's context.
     * @param message message to be displayed.
     */
    public static void displayMessage(Context context, String message) {
    	
    	// The toast text is fixed; the message itself travels only in the broadcast intent.
    	Toast.makeText(context, "displaymesseage", 3000).show();
        Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
        intent.putExtra(EXTRA_MESSAGE, message);
        context.sendBroadcast(intent);
    }
}
