/*
 * Shows one stored notification, received as intent extras, in a translucent screen and lets the
 * user either vote on it with two buttons or close it. Type "1" shows the two vote buttons, and
 * any other type shows only the close icon. A vote sends the device ANDROID_ID, a pair of 1/0
 * flags and the notification id through AllUrl.getVoteData on an AsyncTask. When the JSON reply
 * has success equal to 1, the stored row is deleted and the screen finishes. Closing deletes the
 * row and finishes without any network call.
 */
package com.zalbevia.cricky;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbevia.cricky.database.DatabaseQueryHelper;
import com.zalbevia.cricky.utils.AlertMessage;
import com.zalbevia.cricky.utils.AllUrl;
import com.zalbevia.cricky.utils.HTTPHandler;
import com.zalbevia.cricky.utils.HTTPPostHelper;
import com.zalbevia.cricky.utils.NetInfo;

import org.json.JSONObject;

public class ActivityPushMessage extends Activity {

	String UDID = "";
	String b1 = "";
	String b2 = "";
	String msg = "";
	String title = "";
	String type = "";
	String id = "";
	private Context mContext;

	private Button btn_left, btn_right;
	private ImageView Close_btn;
	private TextView text_push;

	private TextView details_push;
	private LinearLayout push_btn_layout;

	ProgressDialog mDialog;
	/**
	 * Starts at 0 and is written only by the background task when the reply parses; onPostExecute
	 * reads it afterwards on the UI thread.
	 */
	int success;

	@SuppressWarnings("static-access")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// setTheme runs before setContentView so that the translucent theme applies to the
		// inflated layout.
		setTheme(android.R.style.Theme_Translucent);
		setContentView(R.layout.push_layout);

		Intent myIntent = getIntent();
		b1 = myIntent.getStringExtra("b1");
		b2 = myIntent.getStringExtra("b2");
		msg = myIntent.getStringExtra("msg");
		title = myIntent.getStringExtra("title");
		type = myIntent.getStringExtra("type");
		// type must be present, because initUi calls equalsIgnoreCase on it.
		id = myIntent.getStringExtra("id");
		mContext = this;
		initUi();

	}

	private void initUi() {

		push_btn_layout = (LinearLayout) findViewById(R.id.push_btn_layout);
		btn_left = (Button) findViewById(R.id.btn_left);
		btn_right = (Button) findViewById(R.id.btn_right);
		Close_btn = (ImageView) findViewById(R.id.Close_btn);
		text_push = (TextView) findViewById(R.id.text_push);
		details_push = (TextView) findViewById(R.id.details_push);
		
		// The labels come from the b1 and b2 extras; a button click later overwrites these same
		// fields with the "1"/"0" vote flags, so they must be shown first.
		btn_left.setText(b1);
		btn_right.setText(b2);
		text_push.setText(title);
		details_push.setText(msg);

		details_push.setMovementMethod(new ScrollingMovementMethod());
		// Buttons are made INVISIBLE rather than GONE, so the layout keeps their space while only
		// the close icon is usable.
		if (type.equalsIgnoreCase("1")) {
			push_btn_layout.setVisibility(View.VISIBLE);
			Close_btn.setVisibility(View.GONE);

		} else {
			push_btn_layout.setVisibility(View.INVISIBLE);
			Close_btn.setVisibility(View.VISIBLE);
		}

		btn_left.setOnClickListener(listener);
		btn_right.setOnClickListener(listener);
		Close_btn.setOnClickListener(listener);

	}

	public View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.btn_left:
				UDID = android.provider.Settings.Secure.getString(
						mContext.getContentResolver(),
						android.provider.Settings.Secure.ANDROID_ID);
				// The left button votes b1=1, b2=0, and the right button sends the reverse pair;
				// both send the same notification id.
				b1 = "1";
				b2 = "0";

				HTTPPostHelper mHTTPPostHelper = AllUrl.getVoteData(UDID, b1,
						b2, id);
				SetUserData(mHTTPPostHelper);
				break;

			case R.id.btn_right:

				UDID = android.provider.Settings.Secure.getString(
						mContext.getContentResolver(),
						android.provider.Settings.Secure.ANDROID_ID);
				b1 = "0";
				b2 = "1";
				HTTPPostHelper mHTTPPostHelper1 = AllUrl.getVoteData(UDID, b1,
						b2, id);
				SetUserData(mHTTPPostHelper1);
				break;

			case R.id.Close_btn:
				// Closing removes the stored notification, so it no longer appears in the list
				// screen.
				DatabaseQueryHelper.DeleteSingleDatabase(id);
				finish();
				break;

			}

		}
	};

	/**
	 * Holds the reply's msg field, which the background task writes after a successful parse.
	 */
	String msgWillbe = "";

	public void SetUserData(final HTTPPostHelper mHTTPPostHelper) {

		// When offline, only an alert is shown; no request is sent and the screen stays open.
		if (!NetInfo.isOnline(mContext)) {
			AlertMessage.showMessage(mContext, "Status",
					"Please check internet Connection");
		} else {
			mDialog = new ProgressDialog(mContext);
			mDialog.setMessage("Please wait...");
			mDialog.show();

			AsyncTask task = new AsyncTask() {

				@Override
				protected void onPreExecute() {
					super.onPreExecute();

				}

				@SuppressLint("NewApi")
				@Override
				protected Object doInBackground(Object... params) {

					try {

						String jsonresults = HTTPHandler
								.GetPostDataFromURL(mHTTPPostHelper);
						Log.w("data", jsonresults);

						JSONObject JsonOb = new JSONObject(jsonresults);

						msgWillbe = JsonOb.getString("msg");
						// getInt throws if success is missing or not a number; the catch below
						// then leaves success at its previous value.
						success = JsonOb.getInt("success");

					} catch (Exception e) {
						e.printStackTrace();
					}

					return null;
				}

				@Override
				protected void onPostExecute(Object result) {

					super.onPostExecute(result);
					mDialog.dismiss();
					// The dialog is always dismissed; only a reply with success 1 deletes the row
					// and closes, so any other result leaves the buttons available for another
					// try.
					if (success == 1) {
						DatabaseQueryHelper.DeleteSingleDatabase(id);
						finish();
					}

				}
			};

			task.execute();
		}
	}

}
