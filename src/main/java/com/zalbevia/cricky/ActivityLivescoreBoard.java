/*
 * Shows a live scoreboard for the match whose link is kept in shared preferences, and refreshes it
 * both when the user pulls down and every 10 seconds from a polling thread. refreshScore builds
 * the request and Details fetches the JSON on an AsyncTask, where CurrentOverDataParserLive stores
 * the result in AllCurrentOverDataListLive. Back on the UI thread, setdata reads the first stored
 * entry and fills the team names, flags, run and over scores, batsman list, last wicket and a row
 * of coloured ball cells. onResume sets up the views and starts polling, and onPause and
 * onBackPressed stop it. The share button opens a dialog built from values copied in setdata, then
 * saves that dialog as a PNG and passes it to a share chooser.
 */
package com.zalbevia.cricky;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.squareup.picasso.Picasso;
import com.zalbevia.cricky.datamodel.Batsman;
import com.zalbevia.cricky.datamodel.LiveDataList;
import com.zalbevia.cricky.datamodel.MatchList;
import com.zalbevia.cricky.fbshare.FacebookChallenge;
import com.zalbevia.cricky.holder.AllCurrentOverDataListLive;
import com.zalbevia.cricky.parser.CurrentOverDataParserLive;
import com.zalbevia.cricky.utils.AllUrl;
import com.zalbevia.cricky.utils.HTTPHandler;
import com.zalbevia.cricky.utils.HTTPPostHelper;
import com.zalbevia.cricky.utils.ListViewUtil;
import com.zalbevia.cricky.utils.NetInfo;
import com.zalbevia.cricky.utils.SharedPreferencesHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

public class ActivityLivescoreBoard extends Activity implements
		OnClickListener {

	private String jsonresults;
	/**
	 * Written by the background task and read in onPostExecute. If the response cannot be fetched
	 * or parsed, it keeps the value from the previous response.
	 */
	private int success;
	private MatchList match;
	ScrollView mScrollView;
	PullToRefreshScrollView mPullRefreshScrollView;
	private HorizontalScrollView horiscroll;
	private Context mContext;
	private RelativeLayout LL;
	private LinearLayout other_live_match;
	LinearLayout live_content, offline_layout;
	private TextView live_country_name1, live_country_name2,
			tv_first_team_score, tv_second_team_score, last_wicket,
			last_status, current_batsman_txt;
	private ImageView live_country_img1, live_country_img2, share_img;
	private LinearLayout.LayoutParams LLParams;
	/**
	 * Pixel sizes set by GetDensity and used for every ball cell and separator dot. Because the
	 * fields are static, every instance shares the values from the last GetDensity call.
	 */
	private static int layout_size_ball, layout_size_dot;
	/**
	 * txt_size goes to TextView.setTextSize, so it is in scaled pixels, while margin_size is
	 * applied as raw pixels in the layout margins.
	 */
	private static int txt_size = 15, margin_size = 8;
	private LinearLayout hv_over_container, full_scoreboard, home,
			screenshot_layout;
	private RelativeLayout share_layout, rl_facebook_share, share_l;
	private MatchBaseAdapter matchBaseAdapter;
	private ListView Batsman_list;
	private String[] flagnames, Countrynames;
	private ProgressBar live_progress;
	private boolean firstLoad = true;
	/**
	 * The first holder entry from the last successful refresh. showScreenshot reads it, so it
	 * stays null until setdata has run once.
	 */
	private LiveDataList liveData;
	private TextView tv_final_score;
	/**
	 * Copies taken in setdata so the share dialog shows the same teams, scores, flags and result
	 * as the last screen update.
	 */
	private String share_country1_name = "", share_country2_name = "",
			share_country1_score = "", share_country2_score = "", country1_flag,
			country2_flag, finalresult = "";
	/**
	 * Set by saveBitmap when the PNG is written. If writing fails, it keeps its previous value,
	 * which is null if no write has succeeded yet.
	 */
	private Uri bmpUri = null;

	/**
	 * Only sets the window and layout. The views are looked up and polling starts in initUI, which
	 * onResume calls.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.live_scoreboard);
		mContext = this;

	}

	/**
	 * GetDensity runs first because DrawOver and DrawDot use the sizes it sets. flagnames and
	 * Countrynames are parallel arrays, where index i of the short names maps to index i of the
	 * full names.
	 */
	private void initUI() {
		GetDensity();
		flagnames = getResources().getStringArray(R.array.country_names_short);
		Countrynames = getResources().getStringArray(R.array.country_names);
		live_content = (LinearLayout) findViewById(R.id.live_content);
		offline_layout = (LinearLayout) findViewById(R.id.offline_layout);
		horiscroll = (HorizontalScrollView) findViewById(R.id.horiscroll);
		hv_over_container = (LinearLayout) findViewById(R.id.hv_over_container);
		other_live_match = (LinearLayout) findViewById(R.id.other_live_match);
		live_country_img2 = (ImageView) findViewById(R.id.live_country_img2);
		live_country_img1 = (ImageView) findViewById(R.id.live_country_img1);
		live_progress = (ProgressBar) findViewById(R.id.live_progress);
		home = (LinearLayout) findViewById(R.id.ls_home);
		tv_final_score = (TextView) findViewById(R.id.tv_final_score);
		share_img = (ImageView) findViewById(R.id.share_img);
		share_img.setOnClickListener(this);

		live_country_name1 = (TextView) findViewById(R.id.live_country_name1);
		live_country_name2 = (TextView) findViewById(R.id.live_country_name2);
		tv_second_team_score = (TextView) findViewById(R.id.tv_second_team_score);
		tv_first_team_score = (TextView) findViewById(R.id.tv_first_team_score);
		current_batsman_txt = (TextView) findViewById(R.id.current_batsman_txt);

		screenshot_layout = (LinearLayout) findViewById(R.id.screenshot_layout);
		full_scoreboard = (LinearLayout) findViewById(R.id.full_scoreboard);
		full_scoreboard.setOnClickListener(this);
		share_layout = (RelativeLayout) findViewById(R.id.share_layout);
		rl_facebook_share = (RelativeLayout) findViewById(R.id.rl_facebook_share);
		rl_facebook_share.setOnClickListener(this);
		share_layout.setOnClickListener(this);
		mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.pull_refresh_scrollview);
		mPullRefreshScrollView
				.setOnRefreshListener(new OnRefreshListener<ScrollView>() {

					@Override
					public void onRefresh(
							PullToRefreshBase<ScrollView> refreshView) {

						refreshScore();
					}
				});
		mScrollView = mPullRefreshScrollView.getRefreshableView();
		Batsman_list = (ListView) findViewById(R.id.Batsman_list);
		last_wicket = (TextView) findViewById(R.id.last_wicket);
		last_status = (TextView) findViewById(R.id.last_status);
		other_live_match.setOnClickListener(this);
		home.setOnClickListener(this);
		// Fetches once right away, so the screen fills before the polling thread's first 10-second
		// sleep ends.
		refreshScore();
		// Polling thread: sleeps 10 seconds, then posts refreshScore to the UI thread, because
		// Details touches views and starts an AsyncTask. It stops when threadState is false or
		// when it is interrupted during the sleep.
		thread = new Thread() {

			@Override
			public void run() {
				try {
					while (threadState) {

						Thread.sleep(10000); // Refresh every 10 seconds

						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								refreshScore();
							}
						});
					}
				}

				catch (InterruptedException e) {
				}

			}
		};

		thread.start();
	}

	/**
	 * Holds the polling thread from the latest initUI. onPause and the home button interrupt this
	 * instance.
	 */
	private Thread thread;

	/**
	 * Scans every short name and returns the full name at the same index. With duplicate short
	 * names, the last match wins. A name that is not found comes back unchanged, and a null name
	 * comes back as null because equals(null) is false for every entry.
	 */
	private String getTeamFullName(String name) {
		String teamname = name;
		for (int i = 0; i < flagnames.length; i++) {
			if (flagnames[i].equals(name)) {
				teamname = Countrynames[i];
			}
		}
		return teamname;
	}

	/**
	 * Every refresh goes through here, from initUI, from pull-to-refresh and from the polling
	 * thread, and all of these run on the UI thread. The empty-string prefix turns a null stored
	 * link into the text "null" instead of passing null on.
	 */
	private void refreshScore() {
		HTTPPostHelper overdata = AllUrl.getdetails(""
				+ SharedPreferencesHelper.getCURRENT_MATCH_LINK(mContext));
		Details(overdata);
	}

	/**
	 * When offline, it swaps to the offline layout and ends the pull-to-refresh spinner without
	 * fetching. When online, it shows the content and starts a new AsyncTask on each call, so a
	 * slow response can still be running when the next poll starts another task.
	 */
	public void Details(final HTTPPostHelper mHTTPPostHelper) {
		
			 if (!NetInfo.isOnline(mContext)) {

				 live_content.setVisibility(View.GONE);
				 offline_layout.setVisibility(View.VISIBLE);
				 mPullRefreshScrollView.onRefreshComplete();
			 } else {
				 // firstLoad is true only until the first response arrives, so the progress bar
				 // shows on the first load and not on later 10-second refreshes.
				 if (firstLoad) {
						live_progress.setVisibility(View.VISIBLE);
					}
				 live_content
				 .setVisibility(View.VISIBLE);
				 offline_layout.setVisibility(View.GONE);

			new AsyncTask<Object, Object, Object>() {

				@Override
				protected void onPreExecute() {
					super.onPreExecute();

				}

				@SuppressLint("NewApi")
				@Override
				protected Object doInBackground(Object... params) {

					try {

						// This local variable hides the field of the same name, so the field is
						// never set here.
						String jsonresults = HTTPHandler
								.GetPostDataFromURL(mHTTPPostHelper);
						Log.w("jsonlive", jsonresults);
						JSONObject object = new JSONObject(jsonresults);
						// getInt throws if the key is missing or not numeric, and the catch below
						// absorbs that, leaving success at its earlier value.
						success = object.getInt("success");
						if (success == 1) {
							// The parser puts its result into the shared holder that setdata later
							// reads through getTeam().get(0). It only runs when success is 1.
							CurrentOverDataParserLive
									.connect(mContext, jsonresults);

						}

					} catch (Exception e) {
						e.printStackTrace();
					}
					return null;
				}

				@Override
				protected void onPostExecute(Object result) {
					super.onPostExecute(result);
					// Runs whatever the outcome, so the pull-to-refresh spinner always stops once
					// the task finishes.
					mPullRefreshScrollView.onRefreshComplete();
					if (firstLoad) {
						live_progress.setVisibility(View.GONE);
						firstLoad = false;
					}
					if (success == 1) {
						setdata();
					}

				}
			}.execute();
		}
	}

	/**
	 * get(0) assumes the parser has stored at least one entry. Each call rebuilds the adapter, the
	 * text fields and the ball row from that entry alone.
	 */
	protected void setdata() {
		liveData = AllCurrentOverDataListLive.getTeam().get(0);
		// This first visibility depends on whether the current over has any balls. The status
		// check further down overrides it for "end" (hidden) and "live" (shown).
		if (liveData.getCurrent().size() < 1) {
			share_layout.setVisibility(View.INVISIBLE);
		} else {
			share_layout.setVisibility(View.VISIBLE);
		}
		current_batsman_txt.setVisibility(View.VISIBLE);
		matchBaseAdapter = new MatchBaseAdapter(mContext,
				liveData.getBatsmans());
		Batsman_list.setAdapter(matchBaseAdapter);
		// Resizes the ListView to the total height of its rows, so the whole list shows inside the
		// outer pull-to-refresh scroll view.
		ListViewUtil.setListViewHeightBasedOnChildren(Batsman_list);
		matchBaseAdapter.notifyDataSetChanged();
		live_country_name1.setText(""+getTeamFullName(liveData
				.getFirstTeamName()));
		live_country_name2.setText(""+getTeamFullName(liveData
				.getSecondTeamName()));
		if (liveData.getFirstTeamFlag() != null
				&& liveData.getFirstTeamFlag().length() > 0) {
			Picasso.with(mContext)
					.load(liveData.getFirstTeamFlag())
					.placeholder(R.drawable.defaults)
					.into(live_country_img1);
		} else {
			live_country_img1
					.setImageResource(R.drawable.defaults);
		}
		if (liveData.getSecondTeamFlag() != null
				&& liveData.getSecondTeamFlag().length() > 0) {
			Picasso.with(mContext)
					.load(liveData.getSecondTeamFlag())

					.placeholder(R.drawable.defaults)
					.into(live_country_img2);
		} else {
			live_country_img2
					.setImageResource(R.drawable.defaults);
		}
		
		// Copied here so showScreenshot can rebuild the same card later without reading the views.
		share_country1_name = getTeamFullName(liveData
				.getFirstTeamName());
		share_country2_name = getTeamFullName(liveData
				.getSecondTeamName());
		share_country1_score = liveData.getFirstTeamScoreonly();
		share_country2_score = liveData.getSecondTeamScoreonly();
		
		country1_flag = liveData.getFirstTeamFlag();
		country2_flag = liveData.getSecondTeamFlag();
		finalresult = liveData.getFinalResult();
		
		tv_final_score.setText(liveData.getFinalResult());
		if (!liveData.getLastWkt().equalsIgnoreCase(""))
			last_wicket.setText("Last Wicket: " + liveData.getLastWkt());
		else
			last_wicket.setText("");
		if (!liveData.getLastStatus().equalsIgnoreCase(""))
			last_status.setText("" + liveData.getLastStatus());
		else
			last_status.setText("" + liveData.getLastStatus());

		// Splits a score such as "150/3 (20.4)" into two lines. indexOf gives 6, so the runs are
		// "150/3" after trimming. The overs are taken from index 7 up to, but not including, the
		// last character, which gives "20.4". If there is no "(", indexOf returns -1, substring(0,
		// -1) throws, and the inner catch shows the raw string.
		try {
			String first = liveData.getFirstTeamScoreonly();

			try {
				int a = first.indexOf("(");

				String firstrun = first.substring(0, a).trim();

				String firstover = first.substring(a + 1, first.length() - 1)
						.trim();

				
				tv_first_team_score.setText(firstrun + "\n" + firstover);
			} catch (Exception e) {

				
				tv_first_team_score.setText(first);
			}

		} catch (Exception e) {

			tv_first_team_score.setText("");

		}

		// Same split as the first team's score, applied to the second team.
		try {
			String second = liveData.getSecondTeamScoreonly();

			try {
				int b = second.indexOf("(");

				String firstrun = second.substring(0, b).trim();

				String firstover = second.substring(b + 1,

				second.length() - 1).trim();

				tv_second_team_score.setText(firstrun + "\n" + firstover);
			} catch (Exception e) {
				tv_second_team_score.setText(second);
			}

		} catch (Exception e) {

			tv_second_team_score.setText("");
		}

		// Clears the cells from the previous refresh, so each update redraws the ball row instead
		// of appending to it.
		hv_over_container.removeAllViews();
		// For "end", no balls are drawn. For "live", the row shows the over before last, then the
		// last over, then the current over. A dot follows an earlier over only if that over has
		// balls. Any other status leaves the row empty and keeps the visibility set earlier.
		if (liveData.getStatus().equalsIgnoreCase("end")) {
			share_layout.setVisibility(View.INVISIBLE);

		}

		else if (liveData.getStatus().equalsIgnoreCase("live")) {
			share_layout.setVisibility(View.VISIBLE);
			DrawOver(liveData.getPreviousover2());
			if (liveData.getPreviousover2().size() != 0) {
				DrawDot();
			}
			DrawOver(liveData.getPreviousover1());
			if (liveData.getPreviousover1().size() != 0) {
				DrawDot();
			}
			DrawOver(liveData.getCurrent());
		}

		// Posted so fullScroll runs after the new cells are laid out, which scrolls to the right
		// edge where the latest ball is.
		horiscroll.post(new Runnable() {
			public void run() {
				horiscroll.fullScroll(HorizontalScrollView.FOCUS_RIGHT);

			}
		});

	}

	/**
	 * Adds one square cell per ball, layout_size_ball pixels wide and high with a right margin.
	 * The wicket check runs first and needs an exact match, ignoring case. So "W2" gets circle,
	 * "w4" gets circle and not circle_g, "14" contains a 4 and gets circle_g, and "1" gets
	 * round_blank.
	 */
	public void DrawOver(ArrayList<String> over) {
		for (int j = 0; j < over.size(); j++) {
			LLParams = new LinearLayout.LayoutParams(layout_size_ball,
					layout_size_ball);
			LLParams.setMargins(0, 0, margin_size, 0);
			// LL and LLParams are shared scratch fields. Each iteration replaces them with new
			// objects, so cells already added are not affected.
			LL = new RelativeLayout(this);
			LL.setGravity(Gravity.CENTER);
			LL.setLayoutParams(LLParams);
			String ballString = over.get(j);
			if (ballString.equalsIgnoreCase("w")
					|| ballString.equalsIgnoreCase("w1")
					|| ballString.equalsIgnoreCase("w2")
					|| ballString.equalsIgnoreCase("w3")
					|| ballString.equalsIgnoreCase("w4")) {
				LL.setBackgroundResource(R.drawable.circle);
			} else {
				if (ballString.contains("4") || ballString.contains("6")) {
					LL.setBackgroundResource(R.drawable.circle_g);
				} else {
					LL.setBackgroundResource(R.drawable.round_blank);
				}

			}

			TextView tv = new TextView(this);
			tv.setText(ballString);
			tv.setTextColor(Color.WHITE);
			tv.setTextSize(txt_size);
			LL.addView(tv);
			hv_over_container.addView(LL);
		}

	}

	/**
	 * The cell is as narrow as the dot but as tall as a ball, so the dot sits centred vertically
	 * in the row. Margins on both sides space it away from the overs around it. A background of 0
	 * sets no drawable.
	 */
	public void DrawDot() {
		LLParams = new LinearLayout.LayoutParams(layout_size_dot,
				layout_size_ball);
		LLParams.setMargins(margin_size, 0, margin_size, 0);
		LL = new RelativeLayout(this);
		LL.setGravity(Gravity.CENTER);
		LL.setLayoutParams(LLParams);
		LL.setBackgroundResource(0);
		LinearLayout.LayoutParams IMParam = new LinearLayout.LayoutParams(
				layout_size_dot, layout_size_dot);
		ImageView im = new ImageView(this);
		im.setLayoutParams(IMParam);
		im.setBackgroundResource(R.drawable.dot);

		LL.addView(im);
		hv_over_container.addView(LL);
	}

	/**
	 * Maps the screen's density bucket to fixed pixel sizes. For example, a 320 dpi screen (XHIGH)
	 * gets 100 px balls and 20 px dots. Any density not listed, such as an in-between value, uses
	 * the default of 70 and 15.
	 */
	public void GetDensity() {
		int density = getResources().getDisplayMetrics().densityDpi;

		switch (density) {

		case DisplayMetrics.DENSITY_LOW:
			layout_size_ball = 40;
			layout_size_dot = 5;
			break;

		case DisplayMetrics.DENSITY_MEDIUM:

			layout_size_ball = 50;
			layout_size_dot = 7;
			break;

		case DisplayMetrics.DENSITY_HIGH: // HDPI

			layout_size_ball = 60;

			layout_size_dot = 10;
			break;

		case DisplayMetrics.DENSITY_XHIGH: // XHDPI

			layout_size_ball = 100;

			layout_size_dot = 20;
			break;

		case DisplayMetrics.DENSITY_XXHIGH: // XXHDPI

			layout_size_ball = 110;

			layout_size_dot = 20;
			break;

		case DisplayMetrics.DENSITY_XXXHIGH: // XXXHDPI

			layout_size_ball = 120;

			layout_size_dot = 20;

			break;
		default:

			layout_size_ball = 70;

			layout_size_dot = 15;

			break;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share_img:
			showScreenshot();
			break;
		// Passes the stored match link and the post key name to the full scoreboard screen. This
		// screen stays on the stack, and its onPause stops polling while the other screen is
		// shown.
		case R.id.full_scoreboard:
			Intent fullscoreboard = new Intent(mContext,
					ActivityFullScoreBoardNew.class);

			fullscoreboard.putExtra(
					"URL",
					SharedPreferencesHelper
							.getCURRENT_MATCH_LINK(mContext));
			fullscoreboard
					.putExtra("POSTKEYNAME", "matchscorecard");

			startActivity(fullscoreboard);
			break;

		// Only finishes. The onPause that follows interrupts the thread and clears threadState.
		case R.id.other_live_match:
			finish();
			break;

		case R.id.ls_home:

			finish();

			thread.interrupt();

			overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
			break;

		// Builds a "first vs second" description from the first holder entry, so it needs at least
		// one successful parse before it is tapped.
		case R.id.rl_facebook_share:

			Intent intent2 = new Intent(mContext,
					FacebookChallenge.class);

			String Description = getTeamFullName(AllCurrentOverDataListLive.getTeam().get(0).getFirstTeamName())
					+ " vs " + getTeamFullName(AllCurrentOverDataListLive.getTeam().get(0).getSecondTeamName());

			intent2.putExtra("DESCRIPTION", Description);
			startActivity(intent2);
			break;

		default:
			break;
		}

	}

	/**
	 * Cached on each row through setTag, so recycled rows reuse their TextViews instead of calling
	 * findViewById again.
	 */
	static class ViewHolder {
		TextView batsman_name, batsman_rb, batsman_fours, batsman_sixs,
				batsman_sr;

	}

	/**
	 * Shows one row per Batsman, and the first element is styled as the header row. The batsman
	 * field only holds the item bound most recently.
	 */
	public class MatchBaseAdapter extends BaseAdapter {

		ArrayList<Batsman> batsmans = null;
		Batsman batsman = null;
		private LayoutInflater l_Inflater;
		Context mContext;

		public MatchBaseAdapter(Context context, ArrayList<Batsman> batsmans) {
			this.batsmans = batsmans;
			mContext = context;

			l_Inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return batsmans.size();
		}

		@Override
		public Object getItem(int position) {
			return batsmans.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Inflates a row and its holder only when there is no recycled view. Otherwise it takes
		 * the holder from the tag, then writes all five texts for the item at this position.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			batsman = batsmans.get(position);

			if (convertView == null) {

				convertView = l_Inflater.inflate(R.layout.batsman_cell, null);

				holder = new ViewHolder();

				holder.batsman_name = (TextView) convertView
						.findViewById(R.id.batsman_name);

				holder.batsman_rb = (TextView) convertView
						.findViewById(R.id.batsman_rb);
				holder.batsman_fours = (TextView) convertView
						.findViewById(R.id.batsman_fours);
				holder.batsman_sixs = (TextView) convertView
						.findViewById(R.id.batsman_sixs);
				holder.batsman_sr = (TextView) convertView
						.findViewById(R.id.batsman_sr);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();

			}
			// The first row is the header row
			if (position == 0) {
				holder.batsman_name.setTypeface(Typeface.DEFAULT_BOLD);
				holder.batsman_rb.setTypeface(Typeface.DEFAULT_BOLD);
				holder.batsman_fours.setTypeface(Typeface.DEFAULT_BOLD);
				holder.batsman_sixs.setTypeface(Typeface.DEFAULT_BOLD);
				holder.batsman_sr.setTypeface(Typeface.DEFAULT_BOLD);
			}
			holder.batsman_name.setText(batsman.getName());
			holder.batsman_rb.setText(batsman.getRB());
			holder.batsman_fours.setText(batsman.getFourss());
			holder.batsman_sixs.setText(batsman.getSixes());
			holder.batsman_sr.setText(batsman.getSR());

			return convertView;
		}

	}

	
	/**
	 * Writes the image to one fixed path under the external storage Pictures folder, overwriting
	 * the previous share image. PNG is lossless, so the quality value of 100 has no effect. On any
	 * I/O error it only logs, and the drawing cache is released only after a successful write.
	 */
	public void saveBitmap(Bitmap bitmap) {
		String filePath = Environment.getExternalStorageDirectory()
				+ File.separator + "Pictures/Cricky.png";
		File imagePath = new File(filePath);
		FileOutputStream fos;
		try {
			fos = new FileOutputStream(imagePath);
			bitmap.compress(CompressFormat.PNG, 100, fos);
			fos.flush();
			fos.close();
			bmpUri = Uri.fromFile(imagePath);

			share_l.destroyDrawingCache();
		} catch (FileNotFoundException e) {
			Log.e("GREC", e.getMessage(), e);
		} catch (IOException e) {
			Log.e("GREC", e.getMessage(), e);
		}
	}

	/**
	 * Builds a separate dialog card from the share_ fields and liveData, so setdata must have run
	 * before this. It uses the same run/over split and ball colours as the main screen, but shows
	 * only the current over.
	 */
	private void showScreenshot() {

		final Dialog dialog = new Dialog(mContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.share_layout);
		ArrayList<String> currentover = liveData.getCurrent();
		share_l = (RelativeLayout) dialog.findViewById(R.id.screenshot_l);
		LinearLayout ball_layout = (LinearLayout) dialog
				.findViewById(R.id.ball_layout);
		ImageView share_live_country_img1 = (ImageView) dialog
				.findViewById(R.id.share_live_country_img1);
		ImageView share_live_country_img2 = (ImageView) dialog
				.findViewById(R.id.share_live_country_img2);

		TextView share_live_country_name1 = (TextView) dialog
				.findViewById(R.id.share_live_country_name1);
		TextView share_live_country_name2 = (TextView) dialog
				.findViewById(R.id.share_live_country_name2);
		TextView share_tv_first_team_score = (TextView) dialog
				.findViewById(R.id.share_tv_first_team_score);
		TextView share_tv_second_team_score = (TextView) dialog
				.findViewById(R.id.share_tv_second_team_score);
		TextView share_finalResult = (TextView) dialog
				.findViewById(R.id.share_finalResult);
		RelativeLayout btnshare = (RelativeLayout) dialog
				.findViewById(R.id.btnshare);
		RelativeLayout btncancle = (RelativeLayout) dialog
				.findViewById(R.id.btncancle);
		share_live_country_name1.setText(share_country1_name);
		share_live_country_name2.setText(share_country2_name);

		try {
			String first = share_country1_score;

			try {
				int a = first.indexOf("(");

				String firstrun = first.substring(0, a).trim();

				String firstover = first.substring(a + 1, first.length() - 1)
						.trim();

				share_tv_first_team_score.setText(firstrun + "\n" + firstover);
			} catch (Exception e) {

				share_tv_first_team_score.setText(first);
			}

		} catch (Exception e) {

			share_tv_first_team_score.setText("");

		}

		try {
			String second = share_country2_score;

			try {
				int b = second.indexOf("(");

				String firstrun = second.substring(0, b).trim();

				String firstover = second.substring(b + 1,

				second.length() - 1).trim();

				share_tv_second_team_score.setText(firstrun + "\n" + firstover);
			} catch (Exception e) {
				share_tv_second_team_score.setText(second);
			}

		} catch (Exception e) {

			share_tv_second_team_score.setText("");
		}

		if (country1_flag != null
				&& country1_flag.length() > 0) {
			Picasso.with(mContext)
					.load(country1_flag)
					.placeholder(R.drawable.defaults)
					.into(share_live_country_img1);
		} else {
			share_live_country_img1
					.setImageResource(R.drawable.defaults);
		}
		if (country2_flag != null
				&& country2_flag.length() > 0) {
			Picasso.with(mContext)
					.load(country2_flag)
					.placeholder(R.drawable.defaults)
					.into(share_live_country_img2);
		} else {
			share_live_country_img2
					.setImageResource(R.drawable.defaults);
		}

		share_finalResult.setText(finalresult);

		// Keep only the last six balls of the current over
		ArrayList<String> currentoverBuffer = new ArrayList<>();
		// For example, with 8 entries the loop copies indices 2 through 7, so the 6 most recent
		// are drawn.
		if (currentover.size() > 6) {
			
			for (int i = currentover.size()-6; i < currentover.size(); i++) {
				Log.w("taggg",""+currentover.get(i));
				currentoverBuffer.add(currentover.get(i));
			}
			currentover = currentoverBuffer;
			
		}

		
		// Same cell size and colour rules as DrawOver, but the cells go into the dialog's
		// ball_layout instead of the main over row.
		for (int j = 0; j < currentover.size(); j++) {

			LLParams = new LinearLayout.LayoutParams(layout_size_ball,
					layout_size_ball);
			LLParams.setMargins(0, 0, margin_size, 0);
			LL = new RelativeLayout(this);
			LL.setGravity(Gravity.CENTER);
			LL.setLayoutParams(LLParams);
			String ballString = currentover.get(j);
			if (ballString.equalsIgnoreCase("w")
					|| ballString.equalsIgnoreCase("w1")
					|| ballString.equalsIgnoreCase("w2")
					|| ballString.equalsIgnoreCase("w3")
					|| ballString.equalsIgnoreCase("w4")) {
				LL.setBackgroundResource(R.drawable.circle);
			} else {
				if (ballString.contains("4") || ballString.contains("6")) {
					LL.setBackgroundResource(R.drawable.circle_g);
				} else {
					LL.setBackgroundResource(R.drawable.round_blank);
				}

			}

			TextView tv = new TextView(this);
			tv.setText(ballString);
			tv.setTextColor(Color.WHITE);
			tv.setTextSize(txt_size);
			LL.addView(tv);
			ball_layout.addView(LL);
		}

		// Captures share_l from its drawing cache, writes it through saveBitmap, and then sends
		// bmpUri as the stream. Because the write runs first, the URI points to the image just
		// taken. The dialog stays open after sharing.
		btnshare.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				share_l.setDrawingCacheEnabled(true);
				Bitmap bitmap = share_l.getDrawingCache();
				saveBitmap(bitmap);
				Intent shareIntent = new Intent();
				shareIntent.setAction(Intent.ACTION_SEND);
				shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Cricky\nAndroid application");
				shareIntent
						.putExtra(
								Intent.EXTRA_TEXT,
								"Get it on - https://play.google.com/store/apps/details?id=com.zalbevia.cricky");
				shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
				shareIntent.setType("image/*");
				startActivity(Intent.createChooser(shareIntent,
						"Share Image"));
			}
		});
		btncancle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				dialog.dismiss();

			}
		});

		dialog.show();

	}

	/**
	 * Stops polling as this screen closes. onPause, which runs as well, does the same again.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		thread.interrupt();
		// Clearing the flag ends the loop even if the interrupt arrives while the thread is not
		// sleeping. In that case the next check of the while condition sees false.
		threadState = false;
		overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);

	}

	/**
	 * threadState must be true before initUI creates the new thread, or its loop would exit at
	 * once without polling.
	 */
	@Override
	protected void onResume() {
		threadState = true;
		// initUI runs here only, so each onResume fetches once and builds one fresh polling thread
		// after onPause stopped the previous one.
		initUI();
		super.onResume();
	}

	/**
	 * initUI runs in onResume, which always comes before onPause, so thread is set here.
	 * Interrupting it wakes the sleep, and the cleared flag keeps the loop from running again.
	 */
	@Override
	protected void onPause() {
		thread.interrupt();
		threadState = false;
		super.onPause();
	}

	/**
	 * Set on the UI thread and checked by the polling thread before each 10-second sleep.
	 */
	private boolean threadState = true;

}
