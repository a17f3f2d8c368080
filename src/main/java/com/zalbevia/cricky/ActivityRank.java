/*
 * Shows cricket rankings in one ListView with two tabs, player and team, and starts on the player
 * tab. Each tab click sets the column headings and highlight colours, then calls LoadRankData with
 * the matching AllUrl request and tag. LoadRankData checks the network, shows a spinner and
 * fetches JSON on an AsyncTask. The tag sends that JSON to PlayerRankListParser or
 * TeamRankListParser. On completion it sets a new CustomPlayerRankAdapter or CustomTeamRankAdapter
 * built from only the context, so the parsed rows reach the adapter outside this class. A static
 * mRank field lets other code reach the live instance.
 */
package com.zalbevia.cricky;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalbevia.cricky.adapter.CustomPlayerRankAdapter;
import com.zalbevia.cricky.adapter.CustomTeamRankAdapter;
import com.zalbevia.cricky.parser.PlayerRankListParser;
import com.zalbevia.cricky.parser.TeamRankListParser;
import com.zalbevia.cricky.utils.AlertMessage;
import com.zalbevia.cricky.utils.AllUrl;
import com.zalbevia.cricky.utils.HTTPHandler;
import com.zalbevia.cricky.utils.HTTPPostHelper;
import com.zalbevia.cricky.utils.Loghelper;
import com.zalbevia.cricky.utils.NetInfo;

public class ActivityRank extends Activity implements View.OnClickListener {
	/**
	 * Static handle to the most recently created instance until it is destroyed, returned by
	 * getRankActivity.
	 */
	public static ActivityRank mRank;
	private LinearLayout home;
	private ListView rank_list;

	private ListView player_list;
	private ListView team_list;
	private Context mContext;
	public TextView player_ranking;
	public TextView team_ranking;
	private View player_underview;
	private View team_underview;
	private ProgressBar progress;
	/**
	 * Header cells reused by both tabs; player() and Team() relabel them.
	 */
	private TextView team_or_rank, matches_or_name, points_or_country,rating_text;
	/**
	 * The tags are only compared with PLAYER_RANK inside LoadRankData, so any other value takes
	 * the team path.
	 */
	private static final String TEAM_RANK = "team";
	private static final String PLAYER_RANK = "rank";
	
	/**
	 * Returns null before the first onCreate and after the tracked instance is destroyed, so
	 * callers must check the result.
	 */
	public static ActivityRank getRankActivity() {
		return mRank;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.rank);
		mContext = this;
		// Set before initUI, so the handle is available while the first load is running.
		mRank = this;
		initUI();
	}

	private void initUI() {
		progress = (ProgressBar) findViewById(R.id.progressBar1);
		team_or_rank = (TextView) findViewById(R.id.team_or_rank);
		matches_or_name = (TextView) findViewById(R.id.matches_or_name);
		points_or_country = (TextView) findViewById(R.id.points_or_country);
		rating_text = (TextView) findViewById(R.id.rating_text);
		home = (LinearLayout) findViewById(R.id.home);
		rank_list = (ListView) findViewById(R.id.rank_list);
		team_ranking = (TextView) findViewById(R.id.team_ranking);
		player_ranking = (TextView) findViewById(R.id.player_ranking);
		player_underview = findViewById(R.id.player_underview);
		team_underview = findViewById(R.id.team_underview);
		// Highlight colour #ff495a marks the selected tab and white marks the other; the initial
		// state selects the player tab to match the player load below.
		team_ranking.setTextColor(Color.parseColor("#ffffff"));
		player_ranking.setTextColor(Color.parseColor("#ff495a"));
		player_underview.setBackgroundColor(Color.parseColor("#ff495a"));
		team_underview.setBackgroundColor(Color.parseColor("#ffffff"));
		
		player();
		HTTPPostHelper mHTTPPostHelper = AllUrl.getPlayerRankingList();
		LoadRankData(mHTTPPostHelper, PLAYER_RANK);
		home.setOnClickListener(this);
		team_ranking.setOnClickListener(this);
		player_ranking.setOnClickListener(this);
	}
	
	private void player()
	{
		team_or_rank.setText("Rank");
		matches_or_name.setText("Name");
		points_or_country.setText("Team");
	}
	
	private void Team()
	{
		team_or_rank.setText("Team");
		matches_or_name.setText("Matches");
		points_or_country.setText("Points");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home:
			finish();
			overridePendingTransition(R.anim.pull_in_left,R.anim.push_out_right);
			break;
		// Switching tabs swaps the header labels and both colour pairs, then refetches the team
		// list; no earlier result is reused.
		case R.id.team_ranking:
			Team();
			team_ranking.setTextColor(Color.parseColor("#ff495a"));
			player_ranking.setTextColor(Color.parseColor("#ffffff"));
			player_underview.setBackgroundColor(Color.parseColor("#ffffff"));
			team_underview.setBackgroundColor(Color.parseColor("#ff495a"));
			HTTPPostHelper teamdata = AllUrl.getRankingList();
			LoadRankData(teamdata, TEAM_RANK);
			break;
		case R.id.player_ranking:
			player();
			team_ranking.setTextColor(Color.parseColor("#ffffff"));
			player_ranking.setTextColor(Color.parseColor("#ff495a"));
			player_underview.setBackgroundColor(Color.parseColor("#ff495a"));
			team_underview.setBackgroundColor(Color.parseColor("#ffffff"));
			
			HTTPPostHelper playerdata = AllUrl.getPlayerRankingList();
			LoadRankData(playerdata, PLAYER_RANK);
			break;
		}
	}

	/**
	 * Each call starts its own AsyncTask; the tag is captured as final, so the parser and adapter
	 * chosen for one request stay paired even if the user switches tabs meanwhile.
	 */
	public void LoadRankData(final HTTPPostHelper mHTTPPostHelper,
			final String tag) {

		if (!NetInfo.isOnline(mContext)) {
			AlertMessage.showMessage(mContext, "Status",
					"Please check internet Connection");
		} else {
			// The spinner is shown only on the online path and is hidden in onPostExecute.
			progress.setVisibility(View.VISIBLE);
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
						Loghelper.d("tag", "" + jsonresults);
						// The same tag test is repeated in onPostExecute, so a player request is
						// always parsed and displayed as player data.
						if (tag.equals(PLAYER_RANK)) {
							PlayerRankListParser.connect(mContext, jsonresults);
						} else {
							TeamRankListParser.connect(mContext, jsonresults);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					return null;
				}

				@Override
				protected void onPostExecute(Object result) {
					super.onPostExecute(result);
					progress.setVisibility(View.GONE);
					if (tag.equals(PLAYER_RANK)) {
						CustomPlayerRankAdapter adapter = new CustomPlayerRankAdapter(mContext);
						rank_list.setAdapter(adapter);
					} else {
						CustomTeamRankAdapter adapter = new CustomTeamRankAdapter(mContext);
						rank_list.setAdapter(adapter);
					}
				}
			};
			task.execute();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the handle only if it still points to this instance, so destroying an older
		// instance does not wipe the handle of a newer one.
		if (mRank == this)
			mRank = null;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Plays the same slide-out animation as the home button.
		overridePendingTransition(R.anim.pull_in_left,R.anim.push_out_right);

	}
}
