/*
 * Keeps a home-screen widget showing the live score of the match whose link is stored in shared
 * preferences, driven by the two repeating alarm broadcasts. onReceive calls updateWidget, which
 * shows an offline message, shows a no-match or final-result message, or starts Details. Details
 * fetches and parses the score on a worker thread, then calls updateWidgetListener on the main
 * thread. That method reads the parsed data from AllCurrentOverDataList, fills the shared
 * remoteViews through AddBall and may raise an alert through createNotification. The fields
 * remoteViews, context and success carry state between these steps, so updateWidget must build
 * remoteViews before Details' callback uses it.
 */
package com.zalbevia.cricky.widget;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zalbevia.cricky.ActivityLivescoreBoard;
import com.zalbevia.cricky.R;
import com.zalbevia.cricky.datamodel.LiveDataList;
import com.zalbevia.cricky.holder.AllCurrentOverDataList;
import com.zalbevia.cricky.parser.CurrentOverDataParser;
import com.zalbevia.cricky.utils.AllUrl;
import com.zalbevia.cricky.utils.HTTPHandler;
import com.zalbevia.cricky.utils.HTTPPostHelper;
import com.zalbevia.cricky.utils.NetInfo;
import com.zalbevia.cricky.utils.SharedPreferencesHelper;

import java.util.ArrayList;

import org.json.JSONObject;

public class MyWidgetIntentReceiver extends BroadcastReceiver{
	RemoteViews remoteViews, r;
	int currentoverSize;
	HorizontalScrollView horiscroll;
	LinearLayout home;
	Context context;
	int success;
	String[] flagnames;

	TypedArray imgs;

	@Override
	public void onReceive(Context context, final Intent intent) {
		// Kept in a field because updateWidget, the AsyncTask callbacks, AddBall and
		// createNotification all read it later instead of taking it as a parameter.
		this.context = context;
		if (intent.getAction().equals("com.zalbevia.intent.action.WIDGET_UPDATE")) {
			Log.d("tag", "WIDGET_UPDATE");
			 updateWidget();

		} else if (intent.getAction().equals("com.zalbevia.intent.action.WIDGET_REFRESH")) {
			// The refresh alarm fires every second, but a redraw happens only when the stored flag
			// is 1. Setting it back to 0 first means one raised flag gives exactly one redraw.
			if (SharedPreferencesHelper.get_REFRESH(context) == 1) {
				Log.d("tag", "WIDGET_REFRESH");
				 SharedPreferencesHelper.set_REFRESH(context, 0); // reset
				// refresh
				// key
				 updateWidget();
			}

		}

	}

	TextView tv;

	public void updateWidget() {
		// A fresh RemoteViews is built on each update. Each branch below ends up pushing it to
		// every instance of the widget, either here or in updateWidgetListener.
		remoteViews = new RemoteViews(context.getPackageName(),
				R.layout.app_widget);
		String matchLink = SharedPreferencesHelper.getCURRENT_MATCH_LINK(context);

		// When there is no connection, the live panel is hidden and the message view is shown and
		// pushed at once, with no network call.
		if (!NetInfo.isOnline(context)) {
			Intent clickIntent = new Intent();
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
					clickIntent, 0);
			remoteViews.setOnClickPendingIntent(R.id.main, pendingIntent);
			remoteViews.setViewVisibility(R.id.ll_live_view, View.GONE);
			remoteViews.setViewVisibility(R.id.rl_listChoice, View.VISIBLE);
			remoteViews
					.setTextViewText(R.id.empty_view,
							"Your internet connection is down!");
			MyWidgetProvider.pushWidgetUpdate(context.getApplicationContext(),
					remoteViews);
		} else if (!matchLink.equalsIgnoreCase("")) {

			// With a stored match link, a tap opens LiveMatchesForWidget. The push happens later,
			// in updateWidgetListener, once the fetch completes.
			Intent clickIntent = new Intent(context,
					LiveMatchesForWidget.class);
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
					clickIntent, 0);
			remoteViews.setOnClickPendingIntent(R.id.main, pendingIntent);

			HTTPPostHelper overdata = AllUrl.getdetails(matchLink);

			Details(overdata);

		} else {
			// The link is empty either because no match was chosen or because updateWidgetListener
			// cleared it when the match ended.
			Log.w("tag", "link empty");
			// goto livematch lsit.

			Intent clickIntent = new Intent(context,
					LiveMatchesForWidget.class);
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
					clickIntent, 0);
			remoteViews.setOnClickPendingIntent(R.id.main, pendingIntent);
			remoteViews.setViewVisibility(R.id.ll_live_view, View.GONE);
			remoteViews.setViewVisibility(R.id.rl_listChoice, View.VISIBLE);
			// A saved final result is shown in place of the prompt, so a finished match keeps its
			// result on screen until a new match is picked.
			if (SharedPreferencesHelper.getFinalResult(context).equalsIgnoreCase("")) {
			remoteViews
					.setTextViewText(R.id.empty_view,
							"No live match selected, tap for the list to select a match to show live score");
			}else
			{
				remoteViews.setTextViewText(R.id.empty_view,
						SharedPreferencesHelper.getFinalResult(context));
			}
			MyWidgetProvider.pushWidgetUpdate(context.getApplicationContext(),
					remoteViews);
		}

	}

	Bitmap bitmap1 = null;

	Bitmap bitmap2 = null;

	/**
	 * doInBackground does the network call and parsing off the main thread; onPostExecute runs on
	 * the main thread and redraws. The outcome travels through the success field. If the request,
	 * JSON or parser throws before success is assigned, it keeps its earlier value (0 for a new
	 * instance).
	 */
	public void Details(HTTPPostHelper mHTTPPostHelper) {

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
					Log.w("json", jsonresults);
					JSONObject jsonObject = new JSONObject(jsonresults);
					// getInt throws when the key is missing; the catch below then leaves success
					// unchanged.
					success = jsonObject.getInt("success");

					if (success == 1) {
						// The parser fills AllCurrentOverDataList, which updateWidgetListener
						// reads from its first entry.
						CurrentOverDataParser.connect(context, jsonresults);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				return null;
			}

			@Override
			protected void onPostExecute(Object result) {
				super.onPostExecute(result);
				updateWidgetListener(context, success);

			}

		}.execute();
	}

	/**
	 * A success value of 1 draws either the final result or the live panel, depending on the
	 * status of the first parsed entry. A value of 0 shows the selection prompt. Any other value
	 * re-pushes the views unchanged. The push at the end runs in every case.
	 */
	private void updateWidgetListener(Context context,int suc)
	{
		if (suc == 1) {
			LiveDataList LiveData = AllCurrentOverDataList.getTeam().get(0);
			if (LiveData.getStatus().equalsIgnoreCase("end")) {
				// Clearing the link sends the next updateWidget into its empty-link branch, which
				// shows the FinalResult saved here.
				SharedPreferencesHelper.setCURRENT_MATCH_LINK(context, "");
				String FinalResult = "Final Result: "
						+ LiveData.getFinalResult() + "\n"
						+ "Tap to select a new match.";
				SharedPreferencesHelper.setFinalResult(context,FinalResult);
				remoteViews.setViewVisibility(R.id.ll_live_view, View.GONE);
				remoteViews.setViewVisibility(R.id.rl_listChoice,
						View.VISIBLE);
				remoteViews.setTextViewText(R.id.empty_view,
						FinalResult);
			} else if (LiveData.getStatus().equalsIgnoreCase("live")) {
				remoteViews.setViewVisibility(R.id.ll_live_view, View.VISIBLE);
				remoteViews.setViewVisibility(R.id.rl_listChoice, View.GONE);
				flagnames = context.getResources().getStringArray(R.array.country_names_short);
			    imgs = context.getResources().obtainTypedArray(R.array.flag_id);
			    imgs.recycle();
			    // The flag URLs are loaded into the widget ids the provider stored in onUpdate, so
			    // Picasso updates those instances itself when each image arrives.
			    Picasso
				.with(context)
				.load(AllCurrentOverDataList.getTeam().get(0)
						.getFirstTeamFlag())
				.into(remoteViews, R.id.team1img, SharedPreferencesHelper.getIntArray(context));

				Picasso
				.with(context)
				.load(AllCurrentOverDataList.getTeam().get(0)
						.getSecondTeamFlag())
				.into(remoteViews, R.id.team2img, SharedPreferencesHelper.getIntArray(context));

				remoteViews.setTextViewText(R.id.team1text,
						LiveData.getFirstTeamScore());
				remoteViews.setTextViewText(R.id.team2text,
						LiveData.getSecondTeamScore());
				// This reads the ball count saved on the previous update before it is overwritten
				// below. Comparing the two later tells whether a new ball has been bowled.
				currentoverSize = SharedPreferencesHelper
						.get_current_over_count(context);
				ArrayList<String> over1 = LiveData.getPreviousover1();
				ArrayList<String> current = LiveData.getCurrent();
				// The marker is added only when the previous over has more than one entry. AddBall
				// draws it as a red "o" dividing the two overs.
				if (over1.size() > 1) {
					over1.add("overend");
				}
				SharedPreferencesHelper.set_current_over_count(
						context, current.size());
				for (int i = 0; i < current.size(); i++) {
					over1.add(current.get(i));

				}
				// The six slots show the last six entries. With 4 entries, the indices for slots 1
				// and 2 are -2 and -1, so get throws and those slots show "."; slots 3 to 6 show
				// entries 0 to 3.
				try {
					AddBall(over1.get(over1.size() - 6),
							R.id.imageviewball1, R.id.textViewBall1);
				} catch (Exception e) {
					AddBall(".", R.id.imageviewball1,
							R.id.textViewBall1);
				}
				try {
					AddBall(over1.get(over1.size() - 5),
							R.id.imageviewball2, R.id.textViewBall2);
				} catch (Exception e) {
					AddBall(".", R.id.imageviewball2,
							R.id.textViewBall2);
				}
				try {
					AddBall(over1.get(over1.size() - 4),
							R.id.imageviewball3, R.id.textViewBall3);
				} catch (Exception e) {
					AddBall(".", R.id.imageviewball3,
							R.id.textViewBall3);
				}
				try {
					AddBall(over1.get(over1.size() - 3),
							R.id.imageviewball4, R.id.textViewBall4);
				} catch (Exception e) {
					AddBall(".", R.id.imageviewball4,
							R.id.textViewBall4);
				}
				try {
					AddBall(over1.get(over1.size() - 2),
							R.id.imageviewball5, R.id.textViewBall5);
				} catch (Exception e) {
					AddBall(".", R.id.imageviewball5,
							R.id.textViewBall5);
				}
				// The newest ball also drives the alerts, so everything below sits inside this
				// slot's try.
				try {
					AddBall(over1.get(over1.size() - 1),
							R.id.imageviewball6, R.id.textViewBall6);
					if (SharedPreferencesHelper.getNotification(context)) {
						// An alert fires only when the current-over ball count changed since the
						// last update. For example, a stored 3 and a new 4 mean a new ball; an
						// equal count logs "old over".
						if (currentoverSize != SharedPreferencesHelper
								.get_current_over_count(context)) {
							// Wicket codes are checked first, so a wicket never falls through to
							// the six or four tests.
							if (over1.get(over1.size() - 1)
									.equalsIgnoreCase("w")
									|| over1.get(over1.size() - 1)
											.equalsIgnoreCase("w1")
									|| over1.get(over1.size() - 1)
											.equalsIgnoreCase("w2")
									|| over1.get(over1.size() - 1)
											.equalsIgnoreCase("w3")
									|| over1.get(over1.size() - 1)
											.equalsIgnoreCase("w4")) {
								if (SharedPreferencesHelper
										.GetwicketNotify(context)) {
									createNotification("Wicket Down",
											"wicket");
								} else {
									Log.w("tag", "wicket off");
								}
							} else {

								// "6" is tested before "4", so a code containing both digits
								// counts as a six.
								if (over1.get(over1.size() - 1)
										.contains("6")) {
									if (SharedPreferencesHelper
											.GetSixNotify(context)) {
										createNotification("Its a Six",
												"six");
									} else {
										Log.w("tag", "six off");
									}
								} else if (over1.get(over1.size() - 1)
										.contains("4")) {
									if (SharedPreferencesHelper
											.GetfourNotify(context)) {
										createNotification("Its a Four",
												"four");
									} else {
										Log.w("tag", "four Off");
									}
								}

							}
						} else {
							Log.w("tag", "old over");
						}

					} else {
						Log.w("tag", "notification off");
					}
				} catch (Exception e) {
					// Any exception in the block above, including one from the alert code, redraws
					// slot 6 as ".".
					AddBall(".", R.id.imageviewball6,
							R.id.textViewBall6);
				}

			}
		} else if (suc == 0) {
			// A success value of 0 means the server reported no data for the link.
			remoteViews.setViewVisibility(R.id.ll_live_view, View.GONE);
			remoteViews.setViewVisibility(R.id.rl_listChoice, View.VISIBLE);
			remoteViews
					.setTextViewText(R.id.empty_view,
							"No live match selected, tap for the list to select a match to show live score");
		}
		MyWidgetProvider.pushWidgetUpdate(context.getApplicationContext(),
				remoteViews);
		
	}
	
	

	/**
	 * Picks the slot background by ball type: circle for wicket codes w to w4, circle_g for any
	 * code containing 4 or 6, round_blank otherwise. The "overend" marker hides the image instead
	 * and shows a red "o".
	 */
	public void AddBall(String ball, int img, int textview) {
		String ballString = ball;

		if (ballString.equalsIgnoreCase("w")
				|| ballString.equalsIgnoreCase("w1")
				|| ballString.equalsIgnoreCase("w2")
				|| ballString.equalsIgnoreCase("w3")
				|| ballString.equalsIgnoreCase("w4")) {
			
			remoteViews.setTextColor(textview, Color.WHITE);
			remoteViews.setViewVisibility(img, View.VISIBLE);
			remoteViews.setImageViewResource(img, R.drawable.circle);

		} else if (ballString.contains("4") || ballString.contains("6")) {

			remoteViews.setTextColor(textview, Color.WHITE);
			
			remoteViews.setViewVisibility(img, View.VISIBLE);
			remoteViews.setImageViewResource(img, R.drawable.circle_g);

		} else {
			if (ballString.equalsIgnoreCase("overend")) {
				remoteViews.setViewVisibility(img, View.INVISIBLE);
				
				ballString = "o";
				remoteViews.setTextColor( textview,Color.RED );
			} else {
				remoteViews.setTextColor(textview, Color.WHITE);
				
				remoteViews.setViewVisibility(img, View.VISIBLE);
				remoteViews.setImageViewResource(img,
						R.drawable.round_blank);
			}

		}
		remoteViews.setTextViewText(textview, ballString + "");

	}

	/**
	 * Sound maps to its raw resource. An unknown Sound leaves uri null.
	 */
	void createNotification(String txt, String Sound) {

		// Sound and vibration are used only when the sound/vibration preference is on. The device
		// then vibrates for 1000 ms right away, separately from the notification itself.
		String title = context.getString(R.string.app_name);
		Uri uri = null;
		switch (Sound) {
		case "wicket":
			uri = Uri.parse("android.resource://" + context.getPackageName()
					+ "/" + R.raw.wicket);
			break;
		case "six":
			uri = Uri.parse("android.resource://" + context.getPackageName()
					+ "/" + R.raw.six);
			break;
		case "four":
			uri = Uri.parse("android.resource://" + context.getPackageName()
					+ "/" + R.raw.four);
			break;
		default:
			break;
		}
		NotificationCompat.Builder builder;
		if (SharedPreferencesHelper.getSoundVibration(context)) {
			builder = new NotificationCompat.Builder(context)
					.setSmallIcon(R.drawable.ic_launcher).setSound(uri)
					.setAutoCancel(true).setContentTitle(title)
					.setContentText(txt);

			Vibrator v = (Vibrator) context
					.getSystemService(Context.VIBRATOR_SERVICE);

			v.vibrate(1000);

		} else {
			builder = new NotificationCompat.Builder(context)
					.setSmallIcon(R.drawable.ic_launcher).setAutoCancel(true)
					.setVibrate(null).setSound(null).setContentTitle(title)
					.setContentText(txt);
		}

		// A fixed id makes each new alert replace the previous one instead of stacking.
		int NOTIFICATION_ID = 12345;

		Intent targetIntent = new Intent(context,
				ActivityLivescoreBoard.class);
		// Tapping the alert opens ActivityLivescoreBoard. FLAG_UPDATE_CURRENT reuses the existing
		// PendingIntent for request code 0 and updates its extras.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
				targetIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setContentIntent(contentIntent);
		NotificationManager nManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		nManager.notify(NOTIFICATION_ID, builder.build());

	}
}
