/*
 * Shows the app's about screen. It fills in the version label from VersionControl and wires three
 * taps: one closes the screen with a slide-out animation, and two open outside pages through
 * ACTION_VIEW intents, so the system picks the app that handles each link.
 */
package com.zalbevia.cricky;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbevia.cricky.utils.VersionControl;

public class ActivityAbout extends Activity {
	LinearLayout setting_home;
	Context mContext;
	TextView version, attendrofacebook,linktowebsite;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title bar must be dropped before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.about_menu);
		mContext = this;
		setting_home = (LinearLayout) findViewById(R.id.setting_home);
		version = (TextView) findViewById(R.id.version);
		attendrofacebook=(TextView)findViewById(R.id.attendrofacebook);
		linktowebsite=(TextView)findViewById(R.id.linktowebsite);
		String ver = VersionControl.getVersion(mContext);
		version.setText(ver);
		setting_home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishing here and in onBackPressed uses the same animation pair, so both ways
				// out look alike.
				ActivityAbout.this.finish();
				ActivityAbout.this.overridePendingTransition(
						R.anim.pull_in_left, R.anim.push_out_right);
			}
		});
		attendrofacebook.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Uri uri = Uri.parse("https://www.facebook.com/pages/ExamplePage/000000000000000");
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
			}
		});
		linktowebsite.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Uri uri = Uri.parse("http://website.example");
				startActivity(new Intent(Intent.ACTION_VIEW, uri));
			}
		});

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// overridePendingTransition has to come after the finish that super.onBackPressed
		// performs, so that it replaces the default exit animation.
		ActivityAbout.this.overridePendingTransition(R.anim.pull_in_left,
				R.anim.push_out_right);
	}
}
