/*
 * Menu screen that shows widget_menu and handles one click target: the setting_home strip closes
 * it with a slide-right animation, and the system back button does the same. initUI wires this
 * activity itself as the strip's click listener, so onClick receives the tap.
 */
package com.zalbevia.cricky;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.zalbevia.cricky.utils.HTTPPostHelper;

public class ActivityWidgetMenu extends Activity implements android.view.View.OnClickListener {

    private LinearLayout setting_home;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.widget_menu);

        initUI();
    }

    private void initUI() {
    	
        setting_home = (LinearLayout) findViewById(R.id.setting_home);
        setting_home.setOnClickListener(this);
    }

    public void SetUserData(final HTTPPostHelper mHTTPPostHelper) {
    }

    @Override
    public void onClick(View v) {

        // Only setting_home is handled; other ids fall through to default and do nothing.
        switch (v.getId()) {
            case R.id.setting_home:
                finish();
                overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
                break;

            default:
                break;
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
    }
}
