/*
 * Lets the user pick a favourite team and reports the choice to a server. onCreate registers the
 * device with GCM and registers a broadcast receiver, then builds two parallel lists of team names
 * and flag resources that back the list adapter. Tapping a row stores the row position locally and
 * builds a POST request from the device's ANDROID_ID, the team name and the stored registration
 * id. SetUserData then sends the request off the main thread, and when it ends, whether it
 * succeeded or not, the screen opens ActivityHome and closes itself.
 */
package com.zalbevia.cricky;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;
import com.zalbevia.cricky.pushnotification.CommonUtilities;
import com.zalbevia.cricky.pushnotification.WakeLocker;
import com.zalbevia.cricky.utils.AlertMessage;
import com.zalbevia.cricky.utils.AllUrl;
import com.zalbevia.cricky.utils.HTTPHandler;
import com.zalbevia.cricky.utils.HTTPPostHelper;
import com.zalbevia.cricky.utils.NetInfo;
import com.zalbevia.cricky.utils.SharedPreferencesHelper;

import java.util.ArrayList;

public class ActivityFavouriteTeamPick extends Activity {
	private Context mContext;
	private TextView countryname;
	private ImageView countryflag;
	private AlertDialog alertDialog;
	private ArrayList<String> fnames = null;
	private ArrayList<Integer> fimages = null;
	private ProgressBar splash_progress;
	private ListView list;
	private String UDID;
	private AlertDialog.Builder builder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		mContext = this;
		// checkDevice and checkManifest throw if the device or the manifest cannot use GCM, so
		// they run before any registration attempt.
		GCMRegistrar.checkDevice(this);
		GCMRegistrar.checkManifest(this);
		registerReceiver(mHandleMessageReceiver, new IntentFilter(
				CommonUtilities.DISPLAY_MESSAGE_ACTION));
		final String regId = GCMRegistrar.getRegistrationId(this);
		// An empty id means the device has no GCM registration yet. register only starts one, so
		// the value saved below is still the empty string on that launch.
		if (regId.equals("")) {
			GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
		} else {
			GCMRegistrar.isRegisteredOnServer(this);
		}
		SharedPreferencesHelper.setRegID(mContext, "" + regId);
		Log.w("regidmain", "" + regId);
		initUI();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// unregisterReceiver throws if the receiver is not registered. The catch handles that,
			// but it also skips GCMRegistrar.onDestroy in that case.
			unregisterReceiver(mHandleMessageReceiver);
			GCMRegistrar.onDestroy(this);
		} catch (Exception e) {
			Log.e("UnRegister Receiver Error", "> " + e.getMessage());
		}
	}

	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String newMessage = intent.getExtras().getString("message");
			WakeLocker.acquire(getApplicationContext());
			WakeLocker.release();
		}
	};

	private void initUI() {
		countryflag = (ImageView) findViewById(R.id.countryflag);
		countryname = (TextView) findViewById(R.id.countryname);
		splash_progress = (ProgressBar) findViewById(R.id.splash_progress);
		splash_progress.setVisibility(View.GONE);
		fnames = new ArrayList<String>();
		fimages = new ArrayList<Integer>();
		// Both resource arrays are read by the same index, so fnames and fimages stay parallel and
		// must list the teams in the same order. A missing flag entry yields -1.
		String[] flagnames = getResources().getStringArray(R.array.country_names);
		TypedArray imgs = getResources().obtainTypedArray(R.array.flag_id);

		for (int i = 0; i < flagnames.length; i++) {
			fnames.add(flagnames[i]);
			fimages.add(imgs.getResourceId(i, -1));

		}
		imgs.recycle();
		list = (ListView) findViewById(R.id.pick_listview);
		CustomPickerAdapter adapter = new CustomPickerAdapter();
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				String teamName = fnames.get(position);
				UDID = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
				Log.w("UDID", "" + UDID);
				// The saved favourite is the row position, not the name, so reordering the
				// country_names array changes which team a stored value stands for.
				SharedPreferencesHelper.setFavouriteTeam(mContext, position);
				HTTPPostHelper mHTTPPostHelper = AllUrl.setFavouriteTeam(UDID, teamName,
						"" + SharedPreferencesHelper.getRegId(mContext));
				SetUserData(mHTTPPostHelper);

			}
		});

	}


	public void SetUserData(final HTTPPostHelper mHTTPPostHelper) {
		// When offline, only an alert shows and the user stays on the picker.
		if (!NetInfo.isOnline(mContext)) {
			AlertMessage.showMessage(mContext, "Status", "Please check internet Connection");
		} else {
			splash_progress.setVisibility(View.VISIBLE);
			@SuppressWarnings({ "unchecked", "rawtypes" })
			AsyncTask task = new AsyncTask() {

				@Override
				protected void onPreExecute() {
					super.onPreExecute();

				}

				@Override
				@SuppressLint("NewApi")
				protected Object doInBackground(Object... params) {
					try {
						String jsonresults = HTTPHandler.GetPostDataFromURL(mHTTPPostHelper);
						Log.w("json", jsonresults);
					} catch (Exception e) {
						e.printStackTrace();
					}

					return null;

				}

				@Override
				protected void onPostExecute(Object result) {
					super.onPostExecute(result);
					// Runs on the UI thread after doInBackground, whatever the server replied and
					// even if the request threw, so the user always moves on to ActivityHome.
					splash_progress.setVisibility(View.GONE);
					Intent home = new Intent(getApplicationContext(), ActivityHome.class);
					startActivity(home);
					finish();
					overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
				}
			};
			task.execute();

		}
	}

	/**
	 * Returns the manifest versionName, or "" if the package lookup fails.
	 */
	public String getVersion() {
		String version = "";
		PackageInfo pInfo;
		try {
			pInfo = mContext.getPackageManager().getPackageInfo(getPackageName(), 0);
			version = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	public class CustomPickerAdapter extends BaseAdapter {
		Context con;

		CustomPickerAdapter() {
			con = mContext;
		}

		@SuppressWarnings("null")
		public int getCount() {
			return fnames.size();
		}

		@SuppressWarnings("null")
		public Object getItem(int position) {
			return fnames.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * A recycled row reuses its holder from the tag, but the two child views are looked up
		 * again on every call before being filled from the parallel lists.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			final MyViewHolder mViewHolder;
			LayoutInflater mInflater = (LayoutInflater) con.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

			if (convertView == null) {

				// Inflating with a null parent drops the layout params declared on the row's root
				// element.
				convertView = mInflater.inflate(R.layout.pickerlistitem, null);
				mViewHolder = new MyViewHolder();
				convertView.setTag(mViewHolder);
			} else {
				mViewHolder = (MyViewHolder) convertView.getTag();
			}
			mViewHolder.name = (TextView) convertView.findViewById(R.id.picker_countryname);
			mViewHolder.image = (ImageView) convertView.findViewById(R.id.picker_countryflag);
			mViewHolder.name.setText(fnames.get(position));
			mViewHolder.image.setImageResource(fimages.get(position));

			return convertView;
		}

	}

	private class MyViewHolder {
		TextView name;
		ImageView image;
	}

}
