/*
 * Shows team rankings in the same rank_list_data rows used for players, where each item is either
 * a heading row with a heading and a date or a data row with team, matches, points and rating. The
 * item's flag picks the mode, with the data layout shown when it is true and the headings shown
 * when it is false. Recycled rows reuse a holder from the view tag, and each bind writes every
 * text and both visibility states.
 */
package com.zalbevia.cricky.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbevia.cricky.R;
import com.zalbevia.cricky.datamodel.TeamRanking;
import com.zalbevia.cricky.holder.AllTeamRankingList;

import java.util.ArrayList;

public class CustomTeamRankAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<TeamRanking> subdata;

	private LayoutInflater inflater;

	public CustomTeamRankAdapter(Context con) {
		context = con;
		inflater = LayoutInflater.from(context);
		subdata = AllTeamRankingList.getTeamrankdata();
	}

	@Override
	public int getCount() {
		// Logs the list size under the tag "size" on every call, and list views call getCount
		// often.
		Log.w("size", "" + subdata.size());
		return subdata.size();
	}

	@Override
	public Object getItem(int position) {
		return subdata.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();

			view = inflater.inflate(R.layout.rank_list_data, parent, false);
			holder.team_or_rank_value = (TextView) view
					.findViewById(R.id.team_or_rank_value);
			holder.matches_or_name_value = (TextView) view
					.findViewById(R.id.matches_or_name_value);
			holder.points_or_country_value = (TextView) view
					.findViewById(R.id.points_or_country_value);
			holder.rating_text_value = (TextView) view
					.findViewById(R.id.rating_text_value);
			holder.heading = (TextView) view.findViewById(R.id.heading);
			holder.heading_date = (TextView) view
					.findViewById(R.id.heading_date);
			holder.layout = (LinearLayout) view.findViewById(R.id.layout);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Logs the heading and the date for every bound row, data rows included.
		Log.w("heading", subdata.get(position).getHeading()+"\n"+subdata.get(position).getDate());
		holder.heading.setText(subdata.get(position).getHeading());
		holder.heading_date.setText(subdata.get(position).getDate());

		// The layout ids are shared with the player adapter, so team goes in team_or_rank, matches
		// in matches_or_name and points in points_or_country.
		holder.team_or_rank_value.setText(subdata.get(position).getTeam());
		holder.matches_or_name_value.setText(subdata.get(position).getMatches());
		holder.points_or_country_value
				.setText(subdata.get(position).getPoints());
		holder.rating_text_value.setText(subdata.get(position).getRating());
		// A true flag shows the data layout and hides both headings, and a false flag does the
		// reverse. Both branches set all three views because a recycled row may still hold the
		// other mode.
		if (subdata.get(position).isFlag()) {
			holder.layout.setVisibility(View.VISIBLE);
			holder.heading.setVisibility(View.GONE);
			holder.heading_date.setVisibility(View.GONE);
		} else {
			holder.layout.setVisibility(View.GONE);
			holder.heading.setVisibility(View.VISIBLE);
			holder.heading_date.setVisibility(View.VISIBLE);

		}

		return view;
	}

	class ViewHolder {
		private LinearLayout layout;
		private TextView team_or_rank_value;
		private TextView matches_or_name_value;
		private TextView points_or_country_value;
		private TextView rating_text_value;

		private TextView heading;
		private TextView heading_date;
	}

}
