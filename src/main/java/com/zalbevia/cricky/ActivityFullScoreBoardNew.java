/*
 * Fetches and shows a two-team cricket scorecard. onCreate reads the request URL and key from the
 * intent, initUI binds the views and starts ScoreCardDetails, and a background task posts the
 * request. When the JSON reports success 1, the task parses it and takes the team list from the
 * AllFullScore holder. Back on the UI thread it fills both team headers and shows the first team's
 * batting and bowling. Tapping a team header redraws the two lists for that team, and the home
 * button closes the screen with a slide animation.
 */
package com.zalbevia.cricky;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zalbevia.cricky.datamodel.Batting;
import com.zalbevia.cricky.datamodel.Bowling;
import com.zalbevia.cricky.datamodel.TeamFullScore;
import com.zalbevia.cricky.holder.AllFullScore;
import com.zalbevia.cricky.parser.FullScoreBoardParser;
import com.zalbevia.cricky.utils.AlertMessage;
import com.zalbevia.cricky.utils.AllUrl;
import com.zalbevia.cricky.utils.HTTPHandler;
import com.zalbevia.cricky.utils.HTTPPostHelper;
import com.zalbevia.cricky.utils.ListViewUtil;
import com.zalbevia.cricky.utils.NetInfo;

import java.util.ArrayList;

import org.json.JSONObject;

public class ActivityFullScoreBoardNew extends Activity implements View.OnClickListener {
	private LinearLayout home;
	private Context mContext;
	private ImageView share_live_country_img1, share_live_country_img2;
	private TextView share_tv_first_team_score, share_tv_second_team_score,tv_Team;
	private TextView tv_extra, tv_didNotBAt, tv_total;
	private ListView Batsman_list,Bowler_list;
	/**
	 * Index 0 feeds the first header and the team1 tap, index 1 the second header and the team2
	 * tap; it is assigned only after a response with success 1.
	 */
	private ArrayList<TeamFullScore> AllTeamFullScore;
	BatsmansBaseAdapter batsmansBaseAdapter;
	BowlerBaseAdapter bowlerBaseAdapter;
	LinearLayout ll_alldata;
	RelativeLayout team1, team2;
	/**
	 * Both values come from the starting intent and are combined by AllUrl.getFullScoreInfo into
	 * the post request.
	 */
	private String mainUrl = "", POSTKEYNAME = "";
	private String[] flagnames;
	/**
	 * Written by doInBackground and read by onPostExecute; it stays 0 when the request, the JSON
	 * parsing or the "success" lookup throws.
	 */
	private int success = 0;
	private ProgressBar loadingprogress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.full_scoreboard_new);
		mContext = this;

		flagnames = getResources().getStringArray(R.array.country_names);
		// The starting intent must carry extras holding "URL" and "POSTKEYNAME"; getExtras()
		// returns null when there are none.
		mainUrl = getIntent().getExtras().getString("URL");
		POSTKEYNAME = getIntent().getExtras().getString("POSTKEYNAME");
		Log.w("url", mainUrl);
		initUI();
	}

	private void initUI() {
		home = (LinearLayout) findViewById(R.id.setting_homeabc);
		loadingprogress = (ProgressBar)findViewById(R.id.loadingprogress);
		home.setOnClickListener(this);

		ll_alldata = (LinearLayout) findViewById(R.id.ll_alldata);
		share_live_country_img1 = (ImageView) findViewById(R.id.share_live_country_img1);
		share_live_country_img2 = (ImageView) findViewById(R.id.share_live_country_img2);

		share_tv_first_team_score = (TextView) findViewById(R.id.share_tv_first_team_score);
		share_tv_second_team_score = (TextView) findViewById(R.id.share_tv_second_team_score);

		team1 = (RelativeLayout) findViewById(R.id.team1);
		team2 = (RelativeLayout) findViewById(R.id.team2);
		team1.setOnClickListener(this);
		team2.setOnClickListener(this);

		tv_Team = (TextView) findViewById(R.id.tv_Team);
		
		tv_extra = (TextView) findViewById(R.id.tv_extra);
		tv_didNotBAt = (TextView) findViewById(R.id.tv_didNotBAt);
		tv_total = (TextView) findViewById(R.id.tv_total);

		Batsman_list = (ListView) findViewById(R.id.Batsman_list);
		Bowler_list = (ListView) findViewById(R.id.Bowler_list);

		// The request starts only after every view is bound, because ScoreCardDetails uses
		// ll_alldata and loadingprogress right away.
		HTTPPostHelper overdata = AllUrl.getFullScoreInfo(mainUrl, POSTKEYNAME);
		ScoreCardDetails(overdata);

	}

	/**
	 * Requires at least one team in AllTeamFullScore; the second header is filled only when a
	 * second team exists. A null or empty flag URL shows the default drawable, and Picasso shows
	 * the same drawable while a flag loads.
	 */
	private void SetHeaderData() {
		if (AllTeamFullScore.get(0).getTeamFlag() != null
				&& AllTeamFullScore.get(0).getTeamFlag().length() > 0) {

			Picasso.with(mContext).load(AllTeamFullScore.get(0).getTeamFlag()).placeholder(R.drawable.defaults).
					into(share_live_country_img1);
		} else {
			share_live_country_img1.setImageResource(R.drawable.defaults);
		}
		try {
			String first = AllTeamFullScore.get(0).getTotal();
			// When the total has no parentheses, both indexOf calls return -1 and substring(0, -1)
			// throws. The catch then shows the raw total instead of the score and overs pair.
			try{
				// For a total of "245/6 (50.0 ov)", a is 6 and b is 14, so overs becomes "50.0 ov"
				// and the header shows the team score above it.
				int a = first.indexOf("(");
				int b = first.indexOf(")");
	            // The overs are the text between "(" and ")", without the brackets.
	            String overs=first.substring(a+1,b).trim();	            
				share_tv_first_team_score.setText(AllTeamFullScore.get(0).getTeamScore()+"\n"+overs);
			}catch(Exception e){
				share_tv_first_team_score.setText(first);
			}
		} catch (Exception e) {
			share_tv_first_team_score.setText("");
		}
		// With only one team, the second header keeps whatever the layout declares.
		if (AllTeamFullScore.size() > 1) {
			if (AllTeamFullScore.get(1).getTeamFlag() != null
					&& AllTeamFullScore.get(1).getTeamFlag().length() > 0) {
				Picasso.with(mContext).load(AllTeamFullScore.get(1).getTeamFlag()).placeholder(R.drawable.defaults).
						into(share_live_country_img2);
			} else {
				share_live_country_img2
						.setImageResource(R.drawable.defaults);
			}
			try {
				// Same parsing as for the first team: text inside the parentheses becomes the
				// overs line, otherwise the raw total is shown.
				String first = AllTeamFullScore.get(1).getTotal();
				try{
					int a = first.indexOf("(");
					int b = first.indexOf(")");
		            String overs=first.substring(a+1,b).trim();
				
					share_tv_second_team_score.setText(AllTeamFullScore.get(1).getTeamScore()+"\n"+overs);
				}catch(Exception e){
					share_tv_second_team_score.setText(first);
				}
			} catch (Exception e) {
				share_tv_second_team_score.setText("");
			}
		}

	}

	/**
	 * Each call builds fresh adapters for the given team, replacing the previous team's rows. The
	 * height utility runs after setAdapter so it measures the new rows. Prefixing "" turns
	 * non-string values into text for setText.
	 */
	public void SetBattingBowlingData(TeamFullScore team) {
		tv_Team.setText(""+team.getTeamname());
		tv_extra.setText("" + team.getExtras());
		tv_didNotBAt.setText("" + team.getYetTobat());
		tv_total.setText(team.getTotal());
		batsmansBaseAdapter = new BatsmansBaseAdapter(mContext,team.getAllBatsman());
		Batsman_list.setAdapter(batsmansBaseAdapter);
		batsmansBaseAdapter.notifyDataSetChanged();
		ListViewUtil.setListViewHeightBasedOnChildren(Batsman_list);
		bowlerBaseAdapter = new BowlerBaseAdapter(mContext, team.getAllBowler());
		Bowler_list.setAdapter(bowlerBaseAdapter);
		bowlerBaseAdapter.notifyDataSetChanged();
		ListViewUtil.setListViewHeightBasedOnChildren(Bowler_list);

	}

	/**
	 * Binds one Batting entry per row, reusing row views through a ViewHolder kept in the view's
	 * tag.
	 */
	public class BatsmansBaseAdapter extends BaseAdapter {

		ArrayList<Batting> batsmans = null;
		/**
		 * Holds the entry for the row currently being bound and is overwritten on every getView
		 * call.
		 */
		Batting batsman = null;
		Context mContext;

		private LayoutInflater l_Inflater;

		public BatsmansBaseAdapter(Context context, ArrayList<Batting> batsmans) {
			this.batsmans = batsmans;
			mContext = context;
			l_Inflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return batsmans.size();
		}

		public Object getItem(int position) {
			return batsmans.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			batsman = batsmans.get(position);
			ViewHolder holder;
			// A row layout is inflated and its child views looked up only when the list offers no
			// recycled view; later calls reuse the tagged holder.
			if (convertView == null) {
				convertView = l_Inflater.inflate(R.layout.batsman_cell_fullscore,
						null);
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
				holder.batsman_status = (TextView) convertView
						.findViewById(R.id.batsman_status);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.batsman_name.setText(batsman.getName().trim());
			holder.batsman_rb.setText(batsman.getRb());
			holder.batsman_fours.setText(batsman.getFours());
			holder.batsman_sixs.setText(batsman.getSixs());
			holder.batsman_sr.setText(batsman.getStrikeRate());
			holder.batsman_status.setText(batsman.getStatus());
			// The status is trimmed and compared without case, so " Not Out " counts as not out.
			// Both branches set both colours because a recycled row would otherwise keep the
			// previous row's colours.
			if (batsman.getStatus().trim().equalsIgnoreCase("not out")) {
				holder.batsman_name.setTextColor(Color.parseColor("#FFFFFF"));
				holder.batsman_status.setTextColor(Color.parseColor("#19aa26"));
			} else {
				holder.batsman_name.setTextColor(Color.parseColor("#ff495a"));
				holder.batsman_status.setTextColor(Color.parseColor("#ff495a"));
			}
			return convertView;
		}

	}

	/**
	 * Same row-recycling scheme as the batting adapter, but for Bowling entries and a layout
	 * without a status column.
	 */
	public class BowlerBaseAdapter extends BaseAdapter {

		ArrayList<Bowling> batsmans = null;
		Bowling batsman = null;
		Context mContext;

		private LayoutInflater l_Inflater;

		public BowlerBaseAdapter(Context context, ArrayList<Bowling> batsmans) {
			this.batsmans = batsmans;
			mContext = context;
			l_Inflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return batsmans.size();
		}

		public Object getItem(int position) {
			return batsmans.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			batsman = batsmans.get(position);
			ViewHolderBowler holder;
			if (convertView == null) {
				convertView = l_Inflater.inflate(R.layout.bowler_cell, null);
				holder = new ViewHolderBowler();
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
				holder = (ViewHolderBowler) convertView.getTag();
			}

			holder.batsman_name.setText(batsman.getName().trim());
			// The batting-named views hold bowling figures here: overs, maidens, runs and wickets,
			// in that order.
			holder.batsman_rb.setText(batsman.getOver());
			holder.batsman_fours.setText(batsman.getMaiden());
			holder.batsman_sixs.setText(batsman.getRun());
			holder.batsman_sr.setText(batsman.getWicket());
			
			return convertView;
		}

	}

	/**
	 * When offline, the data panel is hidden, an alert is shown and no request is sent.
	 */
	public void ScoreCardDetails(final HTTPPostHelper mHTTPPostHelper) {
		if (!NetInfo.isOnline(mContext)) {
			ll_alldata.setVisibility(View.GONE);
			AlertMessage.showMessage(mContext, "Status",
					"Please check internet Connection");

		} else {
			loadingprogress.setVisibility(View.VISIBLE);
			// doInBackground runs off the UI thread; onPostExecute runs on the UI thread after it
			// returns, so views are touched only there.
			new AsyncTask() {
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
						Log.w("taglivefull", "" + jsonresults);
						JSONObject object = new JSONObject(jsonresults);
						// getInt throws when "success" is missing or not a number; the catch below
						// then leaves success at 0.
						success = object.getInt("success");
						if (success == 1) {
							// The parser stores its result in the AllFullScore holder, so the list
							// must be read after this call returns.
							FullScoreBoardParser.connect(mContext, jsonresults);
							AllTeamFullScore = AllFullScore
									.getAllTeamFullScore();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					return null;
				}

				@Override
				protected void onPostExecute(Object result) {
					super.onPostExecute(result);
					loadingprogress.setVisibility(View.GONE);
					// On any failure the spinner is hidden and nothing else changes on screen.
					if (success == 1) {

						ll_alldata.setVisibility(View.VISIBLE);
						SetHeaderData();
						// The first team's innings is shown by default until a team header is
						// tapped.
						SetBattingBowlingData(AllTeamFullScore.get(0));

					}

				}

			}.execute();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.team1 :
				// The size checks stop a tap on a team header from reaching an entry the response
				// did not contain.
				if (AllTeamFullScore.size() > 0)
					SetBattingBowlingData(AllTeamFullScore.get(0));
				break;
			case R.id.team2 :
				if (AllTeamFullScore.size() > 1)
					SetBattingBowlingData(AllTeamFullScore.get(1));
				break;
	
			case R.id.setting_homeabc :
				finish();
				// Called right after finish so the closing screen uses these slide animations.
				overridePendingTransition(R.anim.pull_in_left,
						R.anim.push_out_right);
				break;
			default :
				break;
		}

	}

	/**
	 * Caches the six text views of a batting row so recycled rows skip findViewById.
	 */
	static class ViewHolder {
		TextView batsman_name;
		TextView batsman_rb;
		TextView batsman_fours;
		TextView batsman_sixs;
		TextView batsman_sr;
		TextView batsman_status;
	}

	/**
	 * Caches the five text views of a bowling row, which has no status column.
	 */
	static class ViewHolderBowler {
		TextView batsman_name;
		TextView batsman_rb;
		TextView batsman_fours;
		TextView batsman_sixs;
		TextView batsman_sr;
	}
}
