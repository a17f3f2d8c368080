/*
 * Shows the notifications returned by DatabaseQueryHelper.getAll() in a list and opens
 * ActivityPushMessage for the row the user taps. onCreate sets the layout and mContext, then calls
 * initUI. initUI cancels the status-bar notification, binds a TimelineBaseAdapter to the list and
 * installs an empty view for when there are no rows. onResume rebuilds the adapter from a fresh
 * getAll() result, so the list matches the database each time the screen comes back, for example
 * after the detail screen deletes a row.
 */
package com.zalbevia.cricky;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalbevia.cricky.database.DatabaseQueryHelper;
import com.zalbevia.cricky.database.NotificationDB;

import java.util.ArrayList;

public class ActivityNotification extends Activity {

	private LinearLayout home;
	Context mContext;
	TimelineBaseAdapter mTimelineBaseAdapter;
	ListView lVmyEventListView;
	String results;
	/**
	 * Only the home bar is wired to this listener; it closes the screen with the same slide-out
	 * animation as the back key.
	 */
	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.s_home:
				finish();
				overridePendingTransition(R.anim.pull_in_left,R.anim.push_out_right);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.notification_activity);
		// mContext must be assigned before initUI, because clearNotification and the adapter
		// constructor both read it.
		mContext = this;

		initUI();
	}

	private void initUI() {

		// Cancels by the resource id R.string.service_started, so it only removes a notification
		// that was posted under that same integer id.
		clearNotification();
		lVmyEventListView = (ListView) findViewById(R.id.lVmyEvent);
		home = (LinearLayout) findViewById(R.id.s_home);
		home.setOnClickListener(listener);
		mTimelineBaseAdapter = new TimelineBaseAdapter(mContext,
				DatabaseQueryHelper.getAll());
		lVmyEventListView.setAdapter(mTimelineBaseAdapter);
		// setEmptyView shows the empty_list_item view instead of the list whenever the adapter
		// reports a count of zero.
		mTimelineBaseAdapter.notifyDataSetChanged();
		lVmyEventListView.setEmptyView(findViewById(R.id.empty_list_item));
		lVmyEventListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				Intent notificationIntent = new Intent(mContext,
						ActivityPushMessage.class);
				// The tapped position indexes a new getAll() result rather than the adapter's own
				// list, so this relies on both calls returning rows in the same order.
				NotificationDB noti = DatabaseQueryHelper.getAll().get(position);

				notificationIntent.putExtra("b1", noti.b1);
				notificationIntent.putExtra("b2", noti.b2);
				notificationIntent.putExtra("msg", noti.msg);
				notificationIntent.putExtra("title", noti.title);
				notificationIntent.putExtra("type", noti.type);
				// These six keys must match the names ActivityPushMessage reads with
				// getStringExtra.
				notificationIntent.putExtra("id", noti.notificationid);

				startActivity(notificationIntent);
			}
		});

	}

	public void clearNotification() {
		try {
			NotificationManager mNotificationManager = (NotificationManager) mContext
					.getSystemService(Context.NOTIFICATION_SERVICE);
			mNotificationManager.cancel(R.string.service_started);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Adapts a list of NotificationDB rows into title and message cells; getItemId returns the
	 * position itself.
	 */
	public class TimelineBaseAdapter extends BaseAdapter {

		Context mContext;
		ArrayList<NotificationDB> mNotificationarray;
		private LayoutInflater l_Inflater;
		/**
		 * Reassigned on each getView call to the row being drawn; it holds no state between calls.
		 */
		NotificationDB notificationDB = null;

		public TimelineBaseAdapter(Context context,
				ArrayList<NotificationDB> mMyEvents) {
			mContext = context;
			mNotificationarray = mMyEvents;
			l_Inflater = (LayoutInflater) mContext
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public int getCount() {
			return mNotificationarray.size();
		}

		public Object getItem(int position) {
			return mNotificationarray.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			notificationDB = mNotificationarray.get(position);
			// A null convertView means there is no recycled cell to reuse, so a new one is
			// inflated and its TextViews are cached in a ViewHolder tag; otherwise the cached
			// holder is reused and only the text is replaced.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = l_Inflater.inflate(
						R.layout.cell_notification, parent, false);
				holder.tv_notification_title = (TextView) convertView.findViewById(R.id.tv_notification_title);
				holder.tv_notification_msg = (TextView) convertView.findViewById(R.id.tv_notification_msg);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.tv_notification_title.setText(notificationDB.title);
			holder.tv_notification_msg.setText(notificationDB.msg);
			return convertView;
		}
	}

	/**
	 * Caches a cell's two TextViews so recycled cells skip findViewById.
	 */
	static class ViewHolder {
		TextView tv_notification_title,tv_notification_msg;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The null check keeps this from running before initUI has looked up the list view; on the
		// first resume after onCreate, this repeats the load that initUI has just done.
		if (mTimelineBaseAdapter != null) {
			mTimelineBaseAdapter = new TimelineBaseAdapter(mContext,
					DatabaseQueryHelper.getAll());
			lVmyEventListView.setAdapter(mTimelineBaseAdapter);
			mTimelineBaseAdapter.notifyDataSetChanged();
			lVmyEventListView.setEmptyView(findViewById(R.id.empty_list_item));
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.pull_in_left,R.anim.push_out_right);
	}
}
