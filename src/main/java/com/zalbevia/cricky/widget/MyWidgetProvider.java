/*
 * Home-screen widget provider. On each update it saves the widget ids, pushes a bare layout and
 * starts two repeating alarms. These broadcast the update action every 10 s and the refresh action
 * every 1 s, both of which MyWidgetIntentReceiver handles. onDisabled cancels both alarms. The
 * static pushWidgetUpdate is the single path both classes use to apply views to every instance.
 */
package com.zalbevia.cricky.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.zalbevia.cricky.R;
import com.zalbevia.cricky.datamodel.MatchList;
import com.zalbevia.cricky.utils.SharedPreferencesHelper;

import java.util.ArrayList;

public class MyWidgetProvider extends AppWidgetProvider {

	AppWidgetManager appWidgetManager;

	Context context;

	int[] appWidgetIds;

	RemoteViews remoteViews;

	ArrayList<MatchList> team;

	private ArrayList<MatchList> listItemList = new ArrayList<MatchList>();

	AlarmManager am_score, am_refresh;

	PendingIntent pi_score, pi_refresh;

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		this.appWidgetIds = appWidgetIds;
		this.appWidgetManager = appWidgetManager;
		this.context = context;
		super.onUpdate(context, appWidgetManager, appWidgetIds);

		final int N = appWidgetIds.length;
		// The receiver reads these ids back to target Picasso's flag loads at the same widget
		// instances.
		SharedPreferencesHelper.SetIntArray(appWidgetIds, context);
		for (int i = 0; i < N; i++) {
			int appWidgetId = appWidgetIds[i];
			RemoteViews views = new RemoteViews(
					context.getPackageName(), R.layout.app_widget);

			// These calls run once per widget id. The same action and request code 0 yield the
			// same PendingIntent, so each call replaces the alarm instead of adding another.
			SetAlarm(context);
			SetAlarmRefresh(context);

			// This already updates every instance by component. The per-id call below then
			// reapplies the same bare layout to this id.
			MyWidgetProvider.pushWidgetUpdate(context, views);

			appWidgetManager.updateAppWidget(appWidgetId, views);
		}
	}

	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);

		// Cancels both alarms once the last widget is removed; the others' updates go on till then.
		CancelAlarm(context);

	}

	public void SetAlarm(Context context) {
		am_score = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent();
		intent.setAction("com.zalbevia.intent.action.WIDGET_UPDATE");
		pi_score = PendingIntent.getBroadcast(context, 0, intent, 0);

		// The first broadcast fires immediately, then every 10000 ms. RTC_WAKEUP wakes the device
		// for each one.
		am_score.setRepeating(AlarmManager.RTC_WAKEUP,
				System.currentTimeMillis(), 10000, pi_score);

	}

	public void SetAlarmRefresh(Context context) {

		am_refresh = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent();
		intent.setAction("com.zalbevia.intent.action.WIDGET_REFRESH");
		pi_refresh = PendingIntent.getBroadcast(context, 0, intent, 0);

		am_refresh.setRepeating(AlarmManager.RTC_WAKEUP,
				System.currentTimeMillis(), 1000, pi_refresh);

	}

	/**
	 * The intents are rebuilt with the same action and request code 0, so getBroadcast returns the
	 * PendingIntents the alarms hold, and cancel() invalidates them.
	 */
	public void CancelAlarm(Context context) {

		Intent intent = new Intent();
		intent.setAction("com.zalbevia.intent.action.WIDGET_UPDATE");
		PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		sender.cancel();

		Intent intent1 = new Intent();
		intent1.setAction("com.zalbevia.intent.action.WIDGET_REFRESH");
		PendingIntent sender1 = PendingIntent.getBroadcast(context, 0, intent1,
				PendingIntent.FLAG_UPDATE_CURRENT);
		sender1.cancel();
	}

	/**
	 * This is addressed by ComponentName, so all instances of this widget receive the same views.
	 * It is static so the receiver can call it without a provider instance.
	 */
	public static void pushWidgetUpdate(Context context, RemoteViews remoteViews) {
		ComponentName myWidget = new ComponentName(context,
				MyWidgetProvider.class);
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		manager.updateAppWidget(myWidget, remoteViews);
	}

}
