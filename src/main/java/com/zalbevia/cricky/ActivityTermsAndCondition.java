/*
 * Static terms screen with a back strip; the strip and the system back button both close it with
 * the same slide-right animation.
 */
package com.zalbevia.cricky;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ActivityTermsAndCondition extends Activity {
	Context mContext;
    LinearLayout setting_home;
    TextView version, attendrofacebook,linktowebsite;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.terms_menu);

		mContext = this;
		setting_home =  (LinearLayout) findViewById(R.id.setting_home);

        // Closing here must match onBackPressed, so both call finish and then set the
        // pull_in_left/push_out_right transition.
        setting_home.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
                overridePendingTransition(R.anim.pull_in_left,
                        R.anim.push_out_right);
            }
        });
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.overridePendingTransition(R.anim.pull_in_left,
				R.anim.push_out_right);
	}
}
