package com.zalbevia.cricky.fbshare;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;

/**
 * Hands the DESCRIPTION extra and the app's store line to Facebook's share: the Facebook app when
 * it is installed, else the share chooser. Has no screen of its own.
 */
public class FacebookChallenge extends Activity {

	/**
	 * The package of the Facebook app, used both to test for it and to target the share.
	 */
	private static final String FACEBOOK_PACKAGE = "com.facebook.katana";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String description = getIntent().getStringExtra("DESCRIPTION");

		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_TEXT, description
				+ "\nGet it on - https://play.google.com/store/apps/details?id=com.zalbevia.cricky");
		try {
			// Throws NameNotFoundException when the app isn't installed, which sends the share to
			// the chooser.
			getPackageManager().getPackageInfo(FACEBOOK_PACKAGE, 0);
			shareIntent.setPackage(FACEBOOK_PACKAGE);
			startActivity(shareIntent);
		} catch (NameNotFoundException e) {
			startActivity(Intent.createChooser(shareIntent, "Share"));
		}
		// Finishes straight after handing off the share, so this activity never stays on screen.
		finish();
	}
}
