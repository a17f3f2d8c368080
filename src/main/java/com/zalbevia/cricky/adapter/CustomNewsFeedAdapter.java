/*
 * Binds the shared news feed list into list rows, each showing a title, a description and an image
 * that Picasso loads while a spinner is shown. Rows are recycled through a holder kept in the view
 * tag, so each getView call rewrites the text, the spinner state and the click listener. A tap
 * opens ActivityDetailNewsFeedView with the item's link under the "url" extra and then plays a
 * slide transition, which needs the context to be an Activity.
 */
package com.zalbevia.cricky.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.zalbevia.cricky.ActivityDetailNewsFeedView;
import com.zalbevia.cricky.R;
import com.zalbevia.cricky.datamodel.NewsFeedList;
import com.zalbevia.cricky.holder.AllNewsFeedList;

import java.util.ArrayList;

public class CustomNewsFeedAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Fetched once from AllNewsFeedList in the constructor; getCount, getItem, getView and the
	 * click handler all index into this same list by position.
	 */
	private ArrayList<NewsFeedList> newsdata;
	private LayoutInflater inflater;

	public CustomNewsFeedAdapter(Context con) {
		mContext = con;
		newsdata = AllNewsFeedList.getNewsFeed();
		inflater = LayoutInflater.from(mContext);

	}

	@Override
	public int getCount() {

		return newsdata.size();
	}

	@Override
	public NewsFeedList getItem(int position) {
		return newsdata.get(position);
	}

	@Override
	public long getItemId(int position) {

		// The position doubles as the row id.
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		// Final so that the Picasso callback can still reach this row's spinner after getView
		// returns.
		final FeedViewHolder holder1;
		if (view == null) {
			holder1 = new FeedViewHolder();
			view = inflater.inflate(R.layout.news_feed_item, parent, false);

			holder1.newsfeed_title = (TextView) view
					.findViewById(R.id.newsfeed_title);
			holder1.newsdescription = (TextView) view
					.findViewById(R.id.newsdescription);
			holder1.newsfeed_img = (ImageView) view
					.findViewById(R.id.newsfeed_img);

			holder1.showspinner = (ProgressBar) view
					.findViewById(R.id.showspinner);
			// Keeping the holder in the tag lets a recycled view skip the findViewById lookups on
			// later binds.
			view.setTag(holder1);

		} else
			holder1 = (FeedViewHolder) view.getTag();
		holder1.newsfeed_title.setText(newsdata.get(position).getTitle());
		holder1.newsdescription
				.setText(newsdata.get(position).getDescription());
		// Set back to visible because a recycled row may still have the spinner hidden from an
		// earlier successful load.
		holder1.showspinner.setVisibility(View.VISIBLE);
		Picasso.with(mContext)//
				.load(newsdata.get(position).getImage())//
				.fit()//
				.into(holder1.newsfeed_img, new Callback() {

					@Override
					public void onSuccess() {
						holder1.showspinner.setVisibility(View.GONE);

					}

					@Override
					public void onError() {
						holder1.showspinner.setVisibility(View.VISIBLE);

					}
				});

		// Replaced on every bind so that a tap uses the current position, not the one the recycled
		// view was first built for.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent detail = new Intent(mContext,
						ActivityDetailNewsFeedView.class);
				detail.putExtra("url", newsdata.get(position).getLink());
				// The cast on the next call throws ClassCastException unless the adapter was built
				// with an Activity context.
				mContext.startActivity(detail);
				((Activity) mContext).overridePendingTransition(
						R.anim.pull_in_right, R.anim.push_out_left);

			}
		});
		return view;
	}

	class FeedViewHolder {
		TextView newsfeed_title;
		TextView newsdescription;
		ImageView newsfeed_img;
		ProgressBar showspinner;

	}

}
