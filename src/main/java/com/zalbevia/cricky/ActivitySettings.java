/*
 * Settings screen that keeps user choices in SharedPreferencesHelper and redraws its controls from
 * those stored values. initUI binds every view, sets each control from the stored preferences and
 * wires the click handlers, so it must run before any of them fire. There are three groups of
 * controls: a master notification switch that shows or hides the children of notification_view, a
 * sound/vibration switch, and three score-event circles redrawn by SetNotification. Picking a
 * favourite team from the dialog list first saves its index locally. SetUserData then posts the
 * index to the server on a background thread and refreshes the flag and name when the post
 * finishes.
 */
package com.zalbevia.cricky;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zalbevia.cricky.utils.AlertMessage;
import com.zalbevia.cricky.utils.AllUrl;
import com.zalbevia.cricky.utils.HTTPHandler;
import com.zalbevia.cricky.utils.HTTPPostHelper;
import com.zalbevia.cricky.utils.NetInfo;
import com.zalbevia.cricky.utils.SharedPreferencesHelper;
import com.zalbevia.cricky.utils.SoundActivity;

import java.util.ArrayList;

public class ActivitySettings extends Activity implements OnClickListener {
	private Context mContext;
	private String UDID;
	private ToggleButton notify, notifysoundVibration;
	private String regId = "";
	private LinearLayout setting_home, notification_view, select_team;
	/**
	 * Country names, index-aligned with fimages; one stored favourite-team index picks the
	 * matching entry from both lists.
	 */
	private ArrayList<String> fnames;
	private ArrayList<Integer> fimages;
	private ImageView countryflag;
	private TextView countryname;
	private ProgressBar progress;
	TextView terms_condition, about;
	private Builder builder;
	private AlertDialog alertDialog;
	private TextView wicket, fours, sixes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setting);

		// Assigned before initUI because every listener and helper call below reads mContext.
		mContext = this;

		initUI();

	}

	/**
	 * Binds the views, wires the listeners and syncs each control with its stored preference;
	 * SetNotification runs only after wicket, fours and sixes are found, because it sets their
	 * backgrounds.
	 */
	private void initUI() {
		notification_view = (LinearLayout) findViewById(R.id.NOTIFICATION_BAR);
		wicket = (TextView) findViewById(R.id.wicket);
		fours = (TextView) findViewById(R.id.fours);
		sixes = (TextView) findViewById(R.id.sixes);

		SetNotification();
		wicket.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Flips the stored wicket flag; the voice sample plays only when turning it on,
				// and SetNotification then redraws all three circles from the stored flags.
				if (SharedPreferencesHelper.GetwicketNotify(mContext)) {

					SharedPreferencesHelper.setWicketNotify(mContext, false);
					SetNotification();
				} else {
					SharedPreferencesHelper.setWicketNotify(mContext, true);
					SoundActivity.SoundActivityforVoice("w", mContext);
					SetNotification();
				}
			}
		});
		fours.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same flip pattern as wicket, playing the "4" voice only on enable.
				if (SharedPreferencesHelper.GetfourNotify(mContext)) {

					SharedPreferencesHelper.setfourNotify(mContext, false);
					SetNotification();
				} else {
					SharedPreferencesHelper.setfourNotify(mContext, true);
					SoundActivity.SoundActivityforVoice("4", mContext);
					SetNotification();
				}
			}
		});
		sixes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Same flip pattern, playing the "6" voice only on enable.
				if (SharedPreferencesHelper.GetSixNotify(mContext)) {
					SharedPreferencesHelper.setSixNotify(mContext, false);
					SetNotification();
				} else {
					SharedPreferencesHelper.setSixNotify(mContext, true);
					SoundActivity.SoundActivityforVoice("6", mContext);

					SetNotification();
				}
			}
		});

		about = (TextView) findViewById(R.id.about);

		terms_condition = (TextView) findViewById(R.id.terms_condition);
		terms_condition.setOnClickListener(this);
		about.setOnClickListener(this);
		setting_home = (LinearLayout) findViewById(R.id.setting_home);
		select_team = (LinearLayout) findViewById(R.id.select_team);
		countryflag = (ImageView) findViewById(R.id.countryflag);
		progress = (ProgressBar) findViewById(R.id.progressBar1);

		countryname = (TextView) findViewById(R.id.countryname);
		progress.setVisibility(View.GONE);
		notify = (ToggleButton) findViewById(R.id.nofify);
		notifysoundVibration = (ToggleButton) findViewById(R.id.nofifysoundVibration);

		// Restores the master switch; when it is off, every child of notification_view is hidden
		// so the per-event options are not shown.
		if (SharedPreferencesHelper.getNotification(mContext)) {
			notify.setChecked(true);
			setNotificationViewEnable(notification_view);
		} else {
			notify.setChecked(false);
			notification_view.setClickable(false);
			setNotificationViewDisable(notification_view);
		}
		if (SharedPreferencesHelper.getSoundVibration(mContext)) {
			notifysoundVibration.setChecked(true);
		} else {
			notifysoundVibration.setChecked(false);
		}

		notify.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A ToggleButton has already changed its checked state when onClick runs, so
				// isChecked is the new value being saved.
				if (notify.isChecked()) {
					SharedPreferencesHelper.setNotification(mContext, true);
					setNotificationViewEnable(notification_view);
				} else {
					SharedPreferencesHelper.setNotification(mContext, false);
					setNotificationViewDisable(notification_view);
				}
			}
		});
		notifysoundVibration.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Persists the new checked state directly, with no other side effect.
				if (notifysoundVibration.isChecked()) {
					SharedPreferencesHelper.setSoundVibration(mContext, true);
				} else {
					SharedPreferencesHelper.setSoundVibration(mContext, false);
				}
			}
		});
		fnames = new ArrayList<String>();
		fimages = new ArrayList<Integer>();

		// Builds two parallel lists from resources; for example, entry 3 of country_names pairs
		// with entry 3 of flag_id, and a flag_id entry that is not a resource gives -1.
		final String[] flagnames = getResources().getStringArray(
				R.array.country_names);
		TypedArray imgs = getResources().obtainTypedArray(R.array.flag_id);
		for (int i = 0; i < flagnames.length; i++) {
			fnames.add(flagnames[i]);
			fimages.add(imgs.getResourceId(i, -1));
		}
		// The TypedArray is released once the ids are copied into fimages.
		imgs.recycle();

		// The stored favourite index must lie in 0..size-1 of both lists, or get throws
		// IndexOutOfBoundsException.
		countryflag.setImageResource(fimages.get(SharedPreferencesHelper
				.getFavouriteTeam(mContext)));
		countryname.setText(fnames.get(SharedPreferencesHelper
				.getFavouriteTeam(mContext)));
		setting_home.setOnClickListener(this);
		select_team.setOnClickListener(this);

	}

	/**
	 * When offline it only shows a message and sends nothing. When online it shows the progress
	 * bar and runs the post off the UI thread, then hides the bar and redraws the flag and name
	 * from the stored index.
	 */
	public void SetUserData(final HTTPPostHelper mHTTPPostHelper) {

		if (!NetInfo.isOnline(mContext)) {
			AlertMessage.showMessage(mContext, "Status",
					"Please check internet Connection");
		} else {
			progress.setVisibility(View.VISIBLE);

			// send the favourite team to the server in the background
			new AsyncTask<Object, Object, Object>() {

				@Override
				protected void onPreExecute() {
					super.onPreExecute();

				}

				@SuppressLint("NewApi")
				@Override
				protected Object doInBackground(Object... params) {
					// Any exception from the request is printed and swallowed, so onPostExecute
					// still runs and the screen still updates.
					try {
						String jsonresults = HTTPHandler
								.GetPostDataFromURL(mHTTPPostHelper);
						Log.w("json", jsonresults);
					} catch (Exception e) {
						e.printStackTrace();
					}
					return null;

				}

				@Override
				protected void onPostExecute(Object result) {
					super.onPostExecute(result);
					progress.setVisibility(View.GONE);
					// Reads the index back from preferences, which the list click has already
					// saved, rather than taking it from the server reply.
					countryflag.setImageResource(fimages
							.get(SharedPreferencesHelper
									.getFavouriteTeam(mContext)));
					countryname.setText(fnames.get(SharedPreferencesHelper
							.getFavouriteTeam(mContext)));

				}
			}.execute();

		}

	}

	@Override
	public void onClick(View v) {
		Intent in;
		Intent intt;
		switch (v.getId()) {
		case R.id.setting_home:
			// finish comes first so the slide-out animation applies to closing this screen.
			finish();
			this.overridePendingTransition(R.anim.pull_in_left,
					R.anim.push_out_right);
			break;
		case R.id.select_team:
			// A new dialog and adapter are built on each tap, so the list always reflects the
			// current fnames.
			alertDialog = new AlertDialog.Builder(mContext,
					R.style.CustomDialog).create();

			View convertView = getLayoutInflater().inflate(
					R.layout.listpicker, null);
			alertDialog.setView(convertView);

			ListView lv = (ListView) convertView
					.findViewById(R.id.pick_listview);

			CustomPickerAdapter adapter = new CustomPickerAdapter();
			lv.setAdapter(adapter);
			alertDialog.show();
			// Attaching the listener after show still works because item clicks can only come
			// later.
			lv.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, final View view,
						int position, long id) {

					// The list position equals the fnames index because the adapter serves fnames
					// in order.
					String teamName = fnames.get(position);

					// The device's ANDROID_ID is sent with the team name and the stored
					// registration id.
					UDID = Settings.Secure.getString(
							mContext.getContentResolver(),
							Settings.Secure.ANDROID_ID);
					// Saved before the request, so the choice stays even if the device is offline
					// or the post fails.
					SharedPreferencesHelper.setFavouriteTeam(mContext, position);
					HTTPPostHelper mHTTPPostHelper = AllUrl
							.setFavouriteTeam(UDID, teamName,
									SharedPreferencesHelper.getRegId(mContext));
					SetUserData(mHTTPPostHelper);
					// The dialog closes at once, and the progress bar on the settings screen shows
					// the post is running.
					alertDialog.dismiss();
				}
			});

			break;
		
		case R.id.terms_condition:
			
			intt = new Intent(mContext, ActivityTermsAndCondition.class);
			startActivity(intt);
			this.overridePendingTransition(R.anim.pull_in_right,
					R.anim.push_out_left);
			break;
		case R.id.about:
			in = new Intent(mContext, ActivityAbout.class);
			startActivity(in);
			this.overridePendingTransition(R.anim.pull_in_right,
					R.anim.push_out_left);

			break;
		default:
			break;
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.overridePendingTransition(R.anim.pull_in_left,
				R.anim.push_out_right);
	}

	/**
	 * Sets each circle's background only from the stored flags: circle_g when the flag is on,
	 * round_blank when it is off.
	 */
	public void SetNotification() {
		if (SharedPreferencesHelper.GetwicketNotify(mContext)) {

			wicket.setBackgroundResource(R.drawable.circle_g);
		} else {

			wicket.setBackgroundResource(R.drawable.round_blank);
		}
		if (SharedPreferencesHelper.GetfourNotify(mContext)) {
			fours.setBackgroundResource(R.drawable.circle_g);
		} else {

			fours.setBackgroundResource(R.drawable.round_blank);
		}
		if (SharedPreferencesHelper.GetSixNotify(mContext)) {
			sixes.setBackgroundResource(R.drawable.circle_g);
		} else {
			sixes.setBackgroundResource(R.drawable.round_blank);
		}

	}

	/**
	 * Hides only direct children; the layout itself stays in place, and setNotificationViewEnable
	 * reverses this.
	 */
	public void setNotificationViewDisable(LinearLayout layout) {
		for (int i = 0; i < layout.getChildCount(); i++) {
			layout.getChildAt(i).setVisibility(View.GONE);
		}
	}

	public void setNotificationViewEnable(LinearLayout layout) {
		for (int i = 0; i < layout.getChildCount(); i++) {
			layout.getChildAt(i).setVisibility(View.VISIBLE);
		}
	}

	private class MyViewHolder {

		TextView name;
		ImageView image;

	}

	/**
	 * Serves fnames and fimages by position, with the position as the item id.
	 */
	public class CustomPickerAdapter extends BaseAdapter {
		private Context con = mContext;

		CustomPickerAdapter() {

		}

		@Override
		public int getCount() {

			return fnames.size();
		}

		@Override
		public Object getItem(int position) {
			return fnames.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			MyViewHolder mViewHolder;
			LayoutInflater mInflater = (LayoutInflater) con
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// Only a new row inflates the layout and stores its holder as the tag; a recycled row
			// reuses the holder, but both lookups and the white text colour are still redone on
			// every call.
			if (convertView == null) {

				v = mInflater.inflate(R.layout.pickerlistitem, null);
				mViewHolder = new MyViewHolder();

				v.setTag(mViewHolder);
			} else {
				mViewHolder = (MyViewHolder) v.getTag();
			}
			mViewHolder.name = (TextView) v
					.findViewById(R.id.picker_countryname);
			
			mViewHolder.name.setTextColor(Color.parseColor("#FFFFFF"));
			mViewHolder.image = (ImageView) v
					.findViewById(R.id.picker_countryflag);

			mViewHolder.name.setText(fnames.get(position));

			mViewHolder.image.setImageResource(fimages.get(position));
			return v;
		}
	}

}
