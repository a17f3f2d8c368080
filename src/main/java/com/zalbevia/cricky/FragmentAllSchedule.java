/*
 * Shows a list of scheduled or finished matches in a ListView. Each row shows two team names, two
 * flags, and either a Live label or the time and venue. The constructor stores the list and a
 * clickable flag in the fragment arguments, and onCreate reads them back. onCreateView then puts a
 * MatchBaseAdapter over that list and, when clickable, makes a tap open the full scoreboard with
 * the match link. Rows are recycled through ViewHolder tags.
 */
package com.zalbevia.cricky;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zalbevia.cricky.datamodel.DateResults;

import java.util.ArrayList;

public class FragmentAllSchedule extends Fragment {

	String[] flagnames;
	ListView listmatch;
	Context mContext;
	int mCurrentPage;
	MatchBaseAdapter matchBaseAdapter;
	/**
	 * Replaced in onCreate by the list read from the arguments; the adapter and the click listener
	 * both index into this same list.
	 */
	ArrayList<DateResults> matchdata = null;

	/**
	 * The false default is overwritten by the constructor and again in onCreate; onCreateView
	 * reads it to choose between click handling and a transparent selector.
	 */
	Boolean isClickAble = false;

	/** The system restores the fragment through this constructor; onCreate reads its arguments. */
	public FragmentAllSchedule() {
	}

	/**
	 * Schedules and clickability come in through the constructor and are kept in the arguments, so
	 * a restored fragment shows the same page; the list must be non-null since getCount() calls
	 * size() on it.
	 */
	public FragmentAllSchedule(ArrayList<DateResults> schedules,
			Boolean isClickable) {
		this.matchdata = schedules;
		this.isClickAble = isClickable;
		Bundle arguments = new Bundle();
		arguments.putSerializable("schedules", schedules);
		arguments.putBoolean("isClickable", isClickable);
		setArguments(arguments);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-argument constructor sets no arguments, so this fragment needs the bundle built
		// by the other constructor; reading it here lets a recreated fragment show the same
		// schedules.
		matchdata = (ArrayList<DateResults>) getArguments().getSerializable("schedules");
		isClickAble = getArguments().getBoolean("isClickable");
		// The application context is kept for the adapter, Picasso and the intent; it lives longer
		// than the activity.
		mContext = FragmentAllSchedule.this.getActivity()
				.getApplicationContext();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_schedule, container, false);

		listmatch = (ListView) v.findViewById(R.id.listmatch);
		flagnames = getResources().getStringArray(R.array.country_names);

		// The adapter holds the same list reference, so later changes to matchdata appear after
		// notifyDataSetChanged.
		matchBaseAdapter = new MatchBaseAdapter(mContext, matchdata);
		listmatch.setAdapter(matchBaseAdapter);
		// The empty view is shown instead of the list whenever getCount() returns 0.
		listmatch.setEmptyView(v.findViewById(R.id.empty_list_item));

		matchBaseAdapter.notifyDataSetChanged();

		// Clickable lists open the scoreboard on tap; otherwise the transparent selector stops
		// rows from highlighting when pressed.
		if (isClickAble)
			listmatch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					Intent fullscoreboard = new Intent(mContext,
							ActivityFullScoreBoardNew.class);
					// The row position indexes matchdata directly, since the list has no header
					// and getItemId returns the position; the scoreboard gets the link under "URL"
					// and the fixed key name under "POSTKEYNAME".
					fullscoreboard
							.putExtra("URL", matchdata.get(position).getLink());
					fullscoreboard
							.putExtra("POSTKEYNAME", "matchresultscorecard");

					startActivity(fullscoreboard);

				}
			});
		else
			listmatch.setSelector(android.R.color.transparent);

		return v;
	}

	/**
	 * Caches the five child views of a row so a recycled row skips findViewById.
	 */
	class ViewHolder {
		TextView teamname1, teamname2, matchStatus;
		ImageView mapTeam1, mapTeam2;
	}

	public class MatchBaseAdapter extends BaseAdapter {

		ArrayList<DateResults> schedulematchdata = null;
		Context mContext;
		private LayoutInflater l_Inflater;

		public MatchBaseAdapter(Context mContext,
				ArrayList<DateResults> schedulematchdata) {
			super();

			this.schedulematchdata = schedulematchdata;
			this.mContext = mContext;
			l_Inflater = LayoutInflater.from(mContext);
		}

		/**
		 * Reassigned on every getView call, so it only ever holds the row being bound at that
		 * moment.
		 */
		DateResults match;

		public int getCount() {
			return schedulematchdata.size();
		}

		public Object getItem(int position) {
			return schedulematchdata.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView,
				final ViewGroup parent) {

			match = schedulematchdata.get(position);

			final ViewHolder holder;

			if (convertView == null) {
				convertView = l_Inflater.inflate(R.layout.schedule_list_item,
						null);
				holder = new ViewHolder();
				holder.mapTeam1 = (ImageView) convertView
						.findViewById(R.id.mapTeam1);
				holder.mapTeam2 = (ImageView) convertView
						.findViewById(R.id.mapTeam2);
				holder.teamname1 = (TextView) convertView
						.findViewById(R.id.teamname1);
				holder.teamname2 = (TextView) convertView
						.findViewById(R.id.teamname2);

				holder.matchStatus = (TextView) convertView
						.findViewById(R.id.matchStatus);

				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();

			}

			// Match details start with "Team1 v Team2", followed by comma-separated parts
			String[] strArray = match.getMatchDetails().split(",");
			
			// Splitting on " v " gives both teams; without a " v " separator team has one
			// element, shown as the first team with no second one.
			String[] team = strArray[0].split(" v ");
			// For "India v Australia, 1st Test, Lord's", strArray[0] is "India v Australia", which
			// gives team = ["India", "Australia"]; getMatchDetails must not return null.
			holder.teamname1.setText("" + team[0]);
			holder.teamname2.setText(team.length > 1 ? team[1] : "");

			// A null or empty flag URL sets the default drawable directly, which also clears a
			// flag left over from a recycled row.
			if (match.getFirstTeamFlag() != null
					&& match.getFirstTeamFlag().length() > 0) {
				Picasso.with(mContext).load(match.getFirstTeamFlag())
						.placeholder(R.drawable.defaults).into(holder.mapTeam1);
			} else {
				holder.mapTeam1.setImageResource(R.drawable.defaults);
			}
			if (match.getSecondTeamFlag() != null
					&& match.getSecondTeamFlag().length() > 0) {
				Picasso.with(mContext)
						.load(match.getSecondTeamFlag())
						.placeholder(R.drawable.defaults).into(holder.mapTeam2);
			} else {
				holder.mapTeam2.setImageResource(R.drawable.defaults);
			}
			// getLive must be non-null, and only "1" counts as live; any other value shows the
			// time and venue on two lines.
			if (match.getLive().equals("1")) {
				holder.matchStatus.setText("Live");
				holder.matchStatus.setTextColor(getResources().getColor(
						R.color.livetxtcolor));
			} else {
				holder.matchStatus.setText(match.getYourtime() + "\n"
						+ match.getVenue());
				// The white colour is set each time so a recycled row does not keep the live
				// colour.
				holder.matchStatus.setTextColor(getResources().getColor(
						R.color.bg_white));
			}

			return convertView;
		}
	}
}
