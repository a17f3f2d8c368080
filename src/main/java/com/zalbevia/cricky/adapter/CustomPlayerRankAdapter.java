/*
 * Shows player rankings in rank_list_data rows, where each item is either a heading row or a data
 * row with rank, name, team and rating. The item's flag picks the mode: when it is true the data
 * layout is shown and both heading texts are hidden, and when it is false the reverse holds. Every
 * text is written on each bind, and the holder in the view tag saves the view lookups on recycled
 * rows.
 */
package com.zalbevia.cricky.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalbevia.cricky.R;
import com.zalbevia.cricky.datamodel.PlayerRanking;
import com.zalbevia.cricky.holder.AllPlayerRankingDataList;

import java.util.ArrayList;

public class CustomPlayerRankAdapter extends BaseAdapter {

	private Context mContext;

	private ArrayList<PlayerRanking> subdata;

	private LayoutInflater inflater;

	public CustomPlayerRankAdapter(Context con) {
		mContext = con;
		inflater = LayoutInflater.from(mContext);

		// Read once here; getCount, getItem and getView all index into this list.
		subdata = AllPlayerRankingDataList.getPlayerranking();
	}

	@Override
	public int getCount() {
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
		// Both heading texts are set even for data rows, where they are then hidden below.
		holder.heading.setText(subdata.get(position).getHeading1());
		holder.heading_date.setText(subdata.get(position).getHeading2());

		holder.team_or_rank_value.setText(subdata.get(position).getRank());
		holder.matches_or_name_value.setText(subdata.get(position).getName());
		holder.points_or_country_value
				.setText(subdata.get(position).getTeam());
		holder.rating_text_value
				.setText(subdata.get(position).getRating());
		// For example, flag true gives layout VISIBLE and both headings GONE, so the row shows
		// only rank, name, team and rating. Both branches set all three views because a recycled
		// row may come from the other mode.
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

	/**
	 * Cached in the view tag; the field names follow layout ids that this adapter shares with the
	 * team ranking adapter.
	 */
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
