/*
 * Shows the full scorecard of a match in a WebView, with one button per team. AllUrl.getScorecard
 * turns the "url" intent extra into a request, and ScoreCardDetails fetches it in the background,
 * parsing the two team names and their HTML scorecards into fields. Once the task ends, the
 * buttons get the names and team 1's scorecard is shown. After that, each button swaps in its own
 * team's HTML.
 */
package com.zalbevia.cricky;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.zalbevia.cricky.utils.AlertMessage;
import com.zalbevia.cricky.utils.AllUrl;
import com.zalbevia.cricky.utils.HTTPHandler;
import com.zalbevia.cricky.utils.HTTPPostHelper;
import com.zalbevia.cricky.utils.NetInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityFullScoreBoard extends Activity implements View.OnClickListener {

	private LinearLayout home;
	private Button btnteam1, btnteam2;
	private WebView web_team;
	private Context mContext;
	private String team_1_scorecard;
	private String team_2_scorecard;
	private String team_1_name = "";
	private String team_2_name = "";
	private String url_team_1;
	private String url_team_2;
	private String mainUrl = "";
	private ProgressBar loadingprogress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.full_scoreboard);
		mContext = this;
		// getExtras() returns null when the intent has no extras, so every launcher must put a
		// "url" string.
		mainUrl = getIntent().getExtras().getString("url");
		Log.w("url", mainUrl);
		initUI();
	}

	private void initUI() {
		home = (LinearLayout) findViewById(R.id.setting_homeabc);
		btnteam1 = (Button) findViewById(R.id.btnteam1);
		btnteam2 = (Button) findViewById(R.id.btnteam2);
		web_team = (WebView) findViewById(R.id.full_scoreboard);
		loadingprogress = (ProgressBar) findViewById(R.id.loadingprogress);
		// The names are still empty here, so the buttons stay blank until the background load sets
		// them.
		btnteam1.setText(team_1_name);
		btnteam2.setText(team_2_name);
		btnteam1.setOnClickListener(this);
		btnteam2.setOnClickListener(this);
		home.setOnClickListener(this);
		HTTPPostHelper overdata = AllUrl.getScorecard(mainUrl);
		ScoreCardDetails(overdata);
	}

	public void ScoreCardDetails(final HTTPPostHelper mHTTPPostHelper) {
		if (!NetInfo.isOnline(mContext)) {
			AlertMessage.showMessage(mContext, "Status","Please check internet Connection");
		} else {
			loadingprogress.setVisibility(View.VISIBLE);
			@SuppressWarnings({ "unchecked", "rawtypes" })
			AsyncTask task = new AsyncTask() {

				@Override
				protected void onPreExecute() {
					super.onPreExecute();

				}

				@SuppressLint("NewApi")
				@Override
				protected Object doInBackground(Object... params) {
					try {
						String jsonresults = HTTPHandler.GetPostDataFromURL(mHTTPPostHelper);
						Log.w("taglive", "" + jsonresults);
						// Expects {"results":[...]} with at least two objects: the first holds
						// Team1Name and Team1Scorecard, the second Team2Name and Team2Scorecard. A
						// missing key or a short array throws, and the catch leaves every field
						// not yet reached at its earlier value.
						JSONObject jsonObj = new JSONObject(jsonresults);
						JSONArray JsonArray = jsonObj.getJSONArray("results");
						JSONObject jobject_1 = JsonArray.getJSONObject(0);
						JSONObject jobject_2 = JsonArray.getJSONObject(1);
						team_1_name = jobject_1.getString("Team1Name");
						team_1_scorecard = jobject_1.getString("Team1Scorecard");
						team_2_name = jobject_2.getString("Team2Name");
						team_2_scorecard = jobject_2.getString("Team2Scorecard");

					} catch (Exception e) {

						e.printStackTrace();
					}
					// Nothing is returned. The results travel through the activity's fields, which
					// onPostExecute reads on the UI thread after this method returns.
					return null;

				}

				@Override
				protected void onPostExecute(Object result) {
					super.onPostExecute(result);
					loadingprogress.setVisibility(View.GONE);
					btnteam1.setText(team_1_name);
					btnteam2.setText(team_2_name);
							web_team.setWebViewClient(new WebViewClient() {
										// Links inside the scorecard are not followed
										@Override
										public boolean shouldOverrideUrlLoading(WebView view, String url) {
											return true;
										}
									});
							// A null base URL plus the wrapped fragment renders the scorecard HTML
							// as a page, with team 1 shown first by default.
							web_team.loadDataWithBaseURL(null, "<html><body>"+team_1_scorecard+"</body></html>","text/html","UTF-8", null);
				}

			};
			task.execute();

		}

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_homeabc:
			finish();
			overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
			break;
		case R.id.btnteam1:
			// A tap before the load finishes shows a body with "null", since the scorecard fields
			// start unset.
			web_team.loadDataWithBaseURL(null, "<html><body>"+team_1_scorecard+"</body></html>","text/html","UTF-8", null);
			break;
		case R.id.btnteam2:
			// Swaps the page content without a network call, reusing the HTML kept from the last
			// load.
			web_team.loadDataWithBaseURL(null, "<html><body>"+team_2_scorecard+"</body></html>","text/html","UTF-8", null);
			break;
		}
	}

}
