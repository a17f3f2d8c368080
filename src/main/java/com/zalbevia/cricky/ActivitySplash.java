/*
 * Splash screen that shows for 2000 ms and then opens either the team picker or the home screen.
 * Before that it computes a SHA digest of the app's signing certificate, base64-encodes it and
 * hands it with the version name to AllUrl. It also registers with GCM when no registration id is
 * stored yet and listens for DISPLAY_MESSAGE_ACTION broadcasts. onDestroy cancels the pending
 * redirect and unregisters the receiver.
 */
package com.zalbevia.cricky;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.Window;

import com.google.android.gcm.GCMRegistrar;
import com.zalbevia.cricky.pushnotification.CommonUtilities;
import com.zalbevia.cricky.pushnotification.WakeLocker;
import com.zalbevia.cricky.utils.AllUrl;
import com.zalbevia.cricky.utils.SharedPreferencesHelper;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ActivitySplash extends Activity {

	/**
	 * Delay in milliseconds before the redirect runs.
	 */
	private final int SPLASH_DISPLAY_LENGTH = 2000;
	private final Handler handler = new Handler();
	private int favouriteTeam;
	private Context mContext;
	// GCM
	String regId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splash);

		mContext = this;
		// Read once here; the delayed runnable uses this snapshot even if the preference changes
		// during the wait.
		favouriteTeam = SharedPreferencesHelper.getFavouriteTeam(mContext);
		getSecurityKey();

		GCMRegistrar.checkDevice(this);
		GCMRegistrar.checkManifest(this);
		registerReceiver(mHandleMessageReceiver, new IntentFilter(
				CommonUtilities.DISPLAY_MESSAGE_ACTION));
		regId = GCMRegistrar.getRegistrationId(this);
		// An empty registration id starts a new registration; otherwise only the
		// registered-on-server check is made.
		if (regId.equals("")) {

			GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
		} else {

			GCMRegistrar.isRegisteredOnServer(this);
		}
		Log.w("regidsplash", "" + regId);
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {

				// A stored value of 100 opens ActivityFavouriteTeamPick; any other value opens
				// ActivityHome.
				if (favouriteTeam == 100) {
					Intent mainIntent = new Intent(getApplicationContext(),
							ActivityFavouriteTeamPick.class);

					startActivity(mainIntent);

					// Finishing removes the splash from the back stack, so back does not return to
					// it.
					finish();
				} else {
					Intent home = new Intent(getApplicationContext(),
							ActivityHome.class);
					startActivity(home);
					finish();

				}

			}
		}, SPLASH_DISPLAY_LENGTH);

	}

	/*
	 * GCM Message Receiver
	 */
	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		// On each broadcast, reads the message extra and acquires then releases the wake lock.
		@Override
		public void onReceive(Context context, Intent intent) {
			intent.getExtras().getString("message");
			WakeLocker.acquire(getApplicationContext());

			WakeLocker.release();
		}
	};

	/**
	 * Hashes each signing certificate with SHA and base64-encodes it, and Base64.DEFAULT ends the
	 * string with a newline. Each pass overwrites AllUrl's code and version, so with several
	 * signatures the last one wins; on either caught exception nothing is set.
	 */
	public void getSecurityKey() {
		try {
			PackageInfo info = mContext.getPackageManager().getPackageInfo(
					mContext.getPackageName(), PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				String digest = Base64.encodeToString(md.digest(), Base64.DEFAULT);
				Log.d("Your Tag", digest);

				AllUrl.setapicode(digest);
				AllUrl.setVersion(getVersion());

			}
		} catch (NameNotFoundException e) {
			// signature unavailable; API code stays unset
		} catch (NoSuchAlgorithmException e) {
			// digest unavailable; API code stays unset
		}
	}

	/**
	 * Returns the package versionName, or "" when the package lookup fails.
	 */
	public String getVersion() {
		String version = "";
		PackageInfo pInfo;
		try {
			pInfo = this.mContext.getPackageManager().getPackageInfo(
					this.getPackageName(), 0);

			version = pInfo.versionName;

		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A splash left before its delay opens no next screen.
		handler.removeCallbacksAndMessages(null);
		// Kept in a try because unregisterReceiver throws if the receiver is not registered; any
		// failure is only logged.
		try {
			unregisterReceiver(mHandleMessageReceiver);
			GCMRegistrar.onDestroy(this);

		} catch (Exception e) {
			Log.e("UnRegister Receiver Error", "> " + e.getMessage());
		}
	}
}
