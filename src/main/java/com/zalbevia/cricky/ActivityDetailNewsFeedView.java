/*
 * Shows one news item in an embedded WebView. The page address arrives as the "url" intent extra,
 * and a private WebViewClient keeps every followed link inside the same view while showing a
 * loading overlay around each page load. The home button and the back key both close the screen
 * with the same slide-out animation.
 */
package com.zalbevia.cricky;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class ActivityDetailNewsFeedView extends Activity implements View.OnClickListener {
	private LinearLayout home;
	private WebView web_webview;
	private RelativeLayout slow_internet;
	private String url = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_detail_view);

		// getExtras() returns null when the launching intent has no extras, so every caller must
		// put a "url" string.
		url = getIntent().getExtras().getString("url");
		initUI();

	}

	private void initUI() {
		home = (LinearLayout) findViewById(R.id.ls_home);
		home.setOnClickListener(this);

		web_webview = (WebView) findViewById(R.id.web_webview);
		slow_internet = (RelativeLayout) findViewById(R.id.slow_internet);

		web();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ls_home:
			finish();
			overridePendingTransition(R.anim.pull_in_left,
					R.anim.push_out_right);
			break;
		}
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
		overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
	}
private void web() {
		
		web_webview.getSettings().setLoadsImagesAutomatically(true);
		web_webview.getSettings().setBlockNetworkImage(true);
		web_webview.getSettings().setJavaScriptEnabled(true);
		web_webview.setWebViewClient(new Web_WebViewClient());
		web_webview.loadUrl(url);
		web_webview.setVisibility(View.VISIBLE);
	}

	private class Web_WebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the new address here and returning true keeps navigation in this WebView
			// instead of handing it to another app.
			view.loadUrl(url);

			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			slow_internet.setVisibility(View.GONE);

			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// The overlay shows on every page start and hides on every finish, so it also covers
			// link navigations, not just the first load.
			slow_internet.setVisibility(View.VISIBLE);

			super.onPageStarted(view, url, favicon);
		}
	}

}
