/*
 * Lists matches in a ListView with two flags and either a Live label or a time. Tapping a row
 * whose live flag is not "0" stores that match's link and a refresh flag in shared preferences,
 * then opens the live scoreboard with the position. The no-argument constructor takes a snapshot
 * of the shared AllMatchList, while the other constructor takes a list directly. mContext is set
 * in onCreate and used by the adapter and the click handler, so it depends on onCreate running
 * before onCreateView.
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
import com.zalbevia.cricky.datamodel.MatchList;
import com.zalbevia.cricky.holder.AllMatchList;
import com.zalbevia.cricky.utils.SharedPreferencesHelper;

import java.util.ArrayList;

public class FragmentLiveOnly extends Fragment {

	String[] flagnames;
	ListView listmatch;
	Context mContext;
	int mCurrentPage;
	MatchBaseAdapter matchBaseAdapter;
	ArrayList<MatchList> matchdata = null;

	/**
	 * The system restores the fragment through this constructor. It shows a copy of the shared match
	 * list, since the next load empties that list in place.
	 */
	public FragmentLiveOnly() {
		// The copy is shallow, so the MatchList items themselves are still shared with
		// AllMatchList.
		this(new ArrayList<MatchList>(AllMatchList.getMatchdata()));
	}

	/**
	 * The list is held by reference and handed to the adapter as is.
	 */
	public FragmentLiveOnly(ArrayList<MatchList> matchdata) {
		this.matchdata = matchdata;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = FragmentLiveOnly.this.getActivity().getApplicationContext();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_live_only, container, false);

		listmatch = (ListView) v.findViewById(R.id.listmatch);
		flagnames = getResources().getStringArray(R.array.country_names);

		// The adapter shares matchdata, so an empty list shows the empty view.
		matchBaseAdapter = new MatchBaseAdapter(mContext, matchdata);
		listmatch.setAdapter(matchBaseAdapter);
		listmatch.setEmptyView(v.findViewById(R.id.empty_list_item));

		matchBaseAdapter.notifyDataSetChanged();

		listmatch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The match is looked up by row position in the shared AllMatchList, so that list
				// must stay in the same order as the list shown. Any live value other than "0"
				// opens the screen, while the row only says "Live" for "1".
				if (!AllMatchList.getMatchdata().get(position).getLive()
						.equalsIgnoreCase("0")) {
					// The "" + concatenation turns a null link into the text "null".
					SharedPreferencesHelper
							.setCURRENT_MATCH_LINK(
									mContext,
									"" + AllMatchList.getMatchdata()
											.get(position).getLink());
					// Both preferences are written before startActivity, so they are already
					// stored when the scoreboard activity is created.
					SharedPreferencesHelper.set_REFRESH(mContext, 1);

					Intent intent = new Intent(mContext,
							ActivityLivescoreBoard.class);
					intent.putExtra("POSITION", position);
					startActivity(intent);
				}
			}
		});

		return v;
	}

	class ViewHolder {
		TextView teamname1, teamname2, matchStatus;
		ImageView mapTeam1, mapTeam2;
	}

	public class MatchBaseAdapter extends BaseAdapter {

		ArrayList<MatchList> schedulematchdata = null;
		Context mContext;
		private LayoutInflater l_Inflater;

		public MatchBaseAdapter(Context mContext,
				ArrayList<MatchList> schedulematchdata) {
			super();

			this.schedulematchdata = schedulematchdata;
			this.mContext = mContext;
			l_Inflater = LayoutInflater.from(mContext);
		}

		/**
		 * Overwritten on every getView call; it holds only the row currently being bound.
		 */
		MatchList match;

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

			// Team names come ready-split from MatchList, unlike the schedule rows, which split a
			// details string.
			holder.teamname1.setText(match.getFirstTeam());
			holder.teamname2.setText(match.getSecondTeam());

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
			// getLive must be non-null; rows that are not live show only the time, with no venue.
			if (match.getLive().equals("1")) {
				holder.matchStatus.setText("Live");
				holder.matchStatus.setTextColor(getResources().getColor(
						R.color.livetxtcolor));
			} else {
				holder.matchStatus.setText(match.getYourtime());
				// The white colour is set each time so a recycled row does not keep the live
				// colour.
				holder.matchStatus.setTextColor(getResources().getColor(
						R.color.bg_white));
			}

			return convertView;
		}
	}
}
