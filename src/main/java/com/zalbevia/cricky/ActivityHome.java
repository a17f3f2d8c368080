/*
 * Home screen that loads live matches and news in one background task and then attaches the pager
 * and list adapters in onPostExecute. The parsers keep their results themselves, and those
 * adapters show them; the task itself returns null. Menu taps open the other screens with a slide
 * transition. An intent carrying a "type" extra, whether it arrives at creation or later through
 * onNewIntent, is forwarded with all its extras to ActivityPushMessage.
 */
package com.zalbevia.cricky;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.zalbevia.cricky.adapter.CustomNewsFeedAdapter;
import com.zalbevia.cricky.adapter.LiveFragmentPagerAdapter;
import com.zalbevia.cricky.datamodel.MatchList;
import com.zalbevia.cricky.parser.LiveMatchParser;
import com.zalbevia.cricky.parser.NewsFeedParser;
import com.zalbevia.cricky.utils.AlertMessage;
import com.zalbevia.cricky.utils.AllUrl;
import com.zalbevia.cricky.utils.HTTPHandler;
import com.zalbevia.cricky.utils.NetInfo;

import java.util.ArrayList;

/**
 * Home screen: the live matches in a pager, the news list, and a menu to the other screens.
 * Opened from a push notification, it shows that message.
 */
public class ActivityHome extends FragmentActivity implements View.OnClickListener {

	/**
	 * Set in onCreate before initUI, because LoadHomeData and the background task use it.
	 */
	private Context mContext;
	private ViewPager pager;
	private ListView news_list;
	private ProgressBar loadingprogress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; the platform rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.home);
		mContext = this;
		initUI();
		// Handles a push message that launched the activity; later messages arrive through
		// onNewIntent.
		showPushMessage(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Makes getIntent return the newest intent, not the one the activity was created with.
		setIntent(intent);
		showPushMessage(intent);
	}

	private void initUI() {
		pager = (ViewPager) findViewById(R.id.pager);
		news_list = (ListView) findViewById(R.id.news_list);
		loadingprogress = (ProgressBar) findViewById(R.id.loadingprogress);
		findViewById(R.id.menu_schedule).setOnClickListener(this);
		findViewById(R.id.menu_rank).setOnClickListener(this);
		findViewById(R.id.menu_notification).setOnClickListener(this);
		findViewById(R.id.menu_settings).setOnClickListener(this);
		findViewById(R.id.menu_widget).setOnClickListener(this);
		// Loading starts only after the views are found, because onPostExecute writes to pager and
		// news_list.
		LoadHomeData();
	}

	/**
	 * A push notification's tap carries the message's extras, marked by "type".
	 */
	private void showPushMessage(Intent intent) {
		// Only intents with a "type" extra count as push messages; a plain launch has no extras
		// and is ignored.
		if (intent.getStringExtra("type") != null) {
			Intent push = new Intent(mContext, ActivityPushMessage.class);
			push.putExtras(intent.getExtras());
			startActivity(push);
		}
	}

	/**
	 * Loads the live matches and the news in the background, then shows both.
	 */
	public void LoadHomeData() {
		// When offline, only the alert is shown, so the pager and the news list keep no adapter.
		if (!NetInfo.isOnline(mContext)) {
			AlertMessage.showMessage(mContext, "Status", "Please check internet Connection");
		} else {
			loadingprogress.setVisibility(View.VISIBLE);
			new AsyncTask<Object, Object, Object>() {

				@SuppressLint("NewApi")
				@Override
				protected Object doInBackground(Object... params) {
					// Each source has its own try block, so a failed or malformed live-match reply
					// still lets the news load; errors are only printed.
					try {
						// The parser clears and refills the shared match list that the pager's
						// pages read.
						LiveMatchParser.connect(mContext,
								HTTPHandler.GetPostDataFromURL(AllUrl.getLiveMatches()),
								new ArrayList<MatchList>());
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						NewsFeedParser.connect(mContext, HTTPHandler.GetPostDataFromURL(AllUrl.getNewsFeedData()));
					} catch (Exception e) {
						e.printStackTrace();
					}
					return null;
				}

				@Override
				protected void onPostExecute(Object result) {
					super.onPostExecute(result);
					loadingprogress.setVisibility(View.GONE);
					// The adapters are attached even when a fetch failed; they show whatever the
					// parsers left.
					pager.setAdapter(new LiveFragmentPagerAdapter(getSupportFragmentManager(), 1));
					news_list.setAdapter(new CustomNewsFeedAdapter(mContext));
				}
			}.execute();
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.menu_schedule:
			intent = new Intent(mContext, ActivitySchedule.class);
			break;
		case R.id.menu_rank:
			intent = new Intent(mContext, ActivityRank.class);
			break;
		case R.id.menu_notification:
			intent = new Intent(mContext, ActivityNotification.class);
			break;
		case R.id.menu_settings:
			intent = new Intent(mContext, ActivitySettings.class);
			break;
		// Besides menu_widget, any other id that reaches here also opens the widget menu.
		default:
			intent = new Intent(mContext, ActivityWidgetMenu.class);
			break;
		}
		startActivity(intent);
		// Must follow startActivity to set that launch's enter and exit animations.
		overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
	}
}
