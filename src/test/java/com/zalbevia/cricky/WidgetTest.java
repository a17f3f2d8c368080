/*
 * Robolectric tests for the home-screen widget, MyWidgetProvider, and its match picker
 * LiveMatchesForWidget. Each test starts with one widget and an empty FixtureServer. alarm() fires
 * the provider's repeating alarms by interval and settles the server. view, text, balls and image
 * then read the widget's freshly built views. SharedPreferencesHelper values choose the match, the
 * alert switches and the refresh flag the code reads and writes. The Launcher shadow passes
 * provider-wide updates on to the widget's id.
 */
package com.zalbevia.cricky;

import static com.zalbevia.cricky.HomeAndSettingsTest.teams;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.zalbevia.cricky.utils.SharedPreferencesHelper;
import com.zalbevia.cricky.widget.LiveMatchesForWidget;
import com.zalbevia.cricky.widget.MyWidgetProvider;

import java.util.List;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetTest.Launcher.class)
public class WidgetTest {

	/** The launcher's part: an update for the provider reaches each of its widgets. */
	@Implements(AppWidgetManager.class)
	public static class Launcher extends ShadowAppWidgetManager {
		/**
		 * Sends an update made for the whole provider to every widget id of that provider, so
		 * getViewFor(widget) shows it.
		 */
		@Implementation
		protected void updateAppWidget(ComponentName provider, RemoteViews views) {
			updateAppWidget(getAppWidgetIds(provider), views);
		}
	}

	/**
	 * Shown on the empty view when a network is up but no match is chosen.
	 */
	static final String PROMPT = "No live match selected, tap for the list to select a match to show live score";

	private final Application app = RuntimeEnvironment.getApplication();
	private final AppWidgetManager widgets = AppWidgetManager.getInstance(app);
	private final NotificationManager notifications = app.getSystemService(NotificationManager.class);
	private FixtureServer server;
	private int widget;

	@Before
	public void addWidget() throws Exception {
		server = new FixtureServer();
		// Every update builds new views, so a value from an earlier update can't linger in the
		// widget read by view().
		shadowOf(widgets).setAlwaysRecreateViewsDuringUpdate(true);
		// Creating the widget runs the provider, which stores the id and sets the alarms the first
		// test checks.
		widget = shadowOf(widgets).createWidget(MyWidgetProvider.class, R.layout.app_widget);
	}

	@After
	public void stopServer() {
		server.close();
	}

	/** The alarm with that interval goes off and its broadcast is handled. */
	private void alarm(long interval) throws Exception {
		// Sends every scheduled alarm with the interval: 1000 is the WIDGET_REFRESH alarm and
		// 10000 the WIDGET_UPDATE one.
		for (ScheduledAlarm alarm : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms())
			if (alarm.interval == interval)
				alarm.operation.send();
		server.settle();
	}

	private View view(int id) {
		return shadowOf(widgets).getViewFor(widget).findViewById(id);
	}

	private String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	/**
	 * The six ball slots read left to right, e.g. "61ow46".
	 */
	private String balls() {
		String shown = "";
		for (int id : new int[] { R.id.textViewBall1, R.id.textViewBall2, R.id.textViewBall3, R.id.textViewBall4,
				R.id.textViewBall5, R.id.textViewBall6 })
			shown += text(id);
		return shown;
	}

	private String image(int id) {
		ImageView image = (ImageView) view(id);
		// Returns the resource name the image was loaded from, or "hidden" when it is not visible.
		return image.getVisibility() == View.VISIBLE
				? app.getResources().getResourceEntryName(shadowOf(image.getDrawable()).getCreatedFromResId()) : "hidden";
	}

	/**
	 * recentOvers is a list of overs, each a list of ball strings; the last is the current over.
	 * status is "live" or "end".
	 */
	private static String details(String status, String overs) {
		return "{'success':1,'result':[{'finalResult':'India won by 5 runs','firstTeamScore':'IND 250/6 (50)',"
				+ "'secondTeamScore':'AUS 120/3 (21.2)','1stTeamFlag':'http://flags.example/ind.png',"
				+ "'2ndTeamFlag':'http://flags.example/aus.png','status':'" + status + "','lastWkt':'Smith 40',"
				+ "'lastStatus':'','1stTeamName':'IND','2ndTeamName':'AUS','1stTeamScore':'250/6',"
				+ "'2ndTeamScore':'120/3','recentOvers':[" + overs + "],'batting':[]}]}";
	}

	/** The score alarm polls the match, now in the given current over; gives the alert it raised. */
	private String poll(String current) throws Exception {
		// The over before is two singles, so only the current over changes between polls.
		server.answer("matchdetails", details("live", "['1','1'],[" + current + "]"));
		alarm(10000);
		Notification alert = shadowOf(notifications).getNotification(12345);
		// Cleared so the next poll returns only its own alert, or null when it raises none.
		notifications.cancelAll();
		return alert == null ? null : "" + alert.extras.getCharSequence(Notification.EXTRA_TEXT);
	}

	@Test
	public void addingWidgetStoresItsIdAndSetsAlarmsThatRemovingCancels() {
		assertArrayEquals(new int[] { widget }, SharedPreferencesHelper.getIntArray(app));
		List<ScheduledAlarm> set = shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms();
		TreeSet<String> alarms = new TreeSet<>();
		for (ScheduledAlarm alarm : set)
			alarms.add(alarm.interval + " " + shadowOf(alarm.operation).getSavedIntent().getAction());
		// The TreeSet sorts the entries, so the string does not depend on the order the alarms
		// were set.
		assertEquals("[1000 com.zalbevia.intent.action.WIDGET_REFRESH, 10000 com.zalbevia.intent.action.WIDGET_UPDATE]",
				alarms.toString());
		// Removing one of two widgets keeps the alarms; removing the last disables the provider.
		int second = shadowOf(widgets).createWidget(MyWidgetProvider.class, R.layout.app_widget);
		AppWidgetProvider provider = shadowOf(widgets).getAppWidgetProviderFor(second);
		// With a second widget deleted and one left, every alarm stays live.
		provider.onDeleted(app, new int[] { second });
		for (ScheduledAlarm alarm : set)
			assertFalse(shadowOf(alarm.operation).isCanceled());
		provider.onDeleted(app, new int[] { widget });
		provider.onDisabled(app);
		// Android drops an alarm whose PendingIntent is cancelled.
		for (ScheduledAlarm alarm : set)
			assertTrue(shadowOf(alarm.operation).isCanceled());
	}

	@Test
	public void widgetWithoutMatchSaysOfflineOrPromptsAndItsTapOpensTheMatchList() throws Exception {
		ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		// No active network counts as offline.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		alarm(10000);
		assertEquals("Your internet connection is down!", text(R.id.empty_view));
		// Restores the network saved earlier, so the next update gets past the offline check.
		shadowOf(connectivity).setActiveNetworkInfo(network);
		alarm(10000);
		assertEquals(PROMPT, text(R.id.empty_view));
		view(R.id.main).performClick();
		assertEquals(LiveMatchesForWidget.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void refreshShowsTheChosenLiveMatchWithItsLastBallsAndAlerts() throws Exception {
		SharedPreferencesHelper.setCURRENT_MATCH_LINK(app, "match/42");
		SharedPreferencesHelper.setSixNotify(app, true);
		server.answer("matchdetails", details("live", "['1','2','3','4','6','1'],['w','4','6']"));
		alarm(1000);
		assertEquals("match/42", server.posted("matchdetails").get("url"));
		// After the refresh alarm has shown the chosen match, the refresh flag reads 0.
		assertEquals(0, SharedPreferencesHelper.get_REFRESH(app));
		assertEquals(View.VISIBLE, view(R.id.ll_live_view).getVisibility());
		assertEquals("IND 250/6 (50) AUS 120/3 (21.2)", text(R.id.team1text) + " " + text(R.id.team2text));
		// Current over w,4,6 takes three slots, the marker 'o' one, and the last two balls of the
		// previous over (6,1) fill the rest.
		assertEquals("61ow46", balls());
		// Per slot: '6' gets circle_g, '1' round_blank, the marker's image is hidden, and 'w' gets
		// circle.
		assertEquals("circle_g round_blank hidden circle", image(R.id.imageviewball1) + " " + image(R.id.imageviewball2) + " "
				+ image(R.id.imageviewball3) + " " + image(R.id.imageviewball4));
		// The marker slot's text is red.
		assertEquals(Color.RED, ((TextView) view(R.id.textViewBall3)).getCurrentTextColor());
		Notification six = shadowOf(notifications).getNotification(12345);
		// The last ball is a six and six alerts are on, so the alert says "Its a Six" with the six
		// sound.
		assertEquals("Its a Six six", six.extras.getCharSequence(Notification.EXTRA_TEXT) + " "
				+ app.getResources().getResourceEntryName(Integer.parseInt(six.sound.getLastPathSegment())));
		server.answer("matchdetails", details("live", "['1','2','3','4','6','1'],['w','4','6','1']"));
		alarm(1000);
		// With the flag at 0 the refresh alarm leaves the slots as they were; the update alarm
		// then shows the new ball.
		assertEquals("61ow46", balls());
		alarm(10000);
		// Four balls in the current over leave room for one ball of the previous over:
		// 1,o,w,4,6,1.
		assertEquals("1ow461", balls());
	}

	@Test
	public void ballSlotsShowPreviousOverMarkerOnlyAfterMoreThanOneBallAndDotsForMissingOnes() throws Exception {
		SharedPreferencesHelper.setCURRENT_MATCH_LINK(app, "match/42");
		// Pairs of recentOvers and the slots shown. One over of two balls gives dots then "12".
		// One ball before two gives "...123" with no marker. Three overs use only the last two,
		// with the marker between "12" and "3". A full over and an empty current one give its last
		// five balls and then the marker.
		String[][] shown = { { "['1','2']", "....12" }, { "['1'],['2','3']", "...123" }, { "['6','6'],['1','2'],['3']", "..12o3" },
				{ "['1','2','3','4','6','1'],[]", "23461o" } };
		for (String[] overs : shown) {
			server.answer("matchdetails", details("live", overs[0]));
			alarm(10000);
			assertEquals(overs[0], overs[1], balls());
		}
	}

	@Test
	public void alertsOnlyForAnAlertThatIsOnWhenTheBallCountChangesAndWicketsFirst() throws Exception {
		SharedPreferencesHelper.setCURRENT_MATCH_LINK(app, "match/42");
		SharedPreferencesHelper.setfourNotify(app, true);
		// A ball holding 'w' raises the wicket alert, ahead of the four in it.
		assertEquals("Wicket Down", poll("'1','w4'"));
		// The same balls again raise nothing.
		assertNull(poll("'1','w4'"));
		// A six raises nothing while six alerts are off.
		assertNull(poll("'1','w4','6'"));
		assertEquals("Its a Four", poll("'1','w4','6','4'"));
		SharedPreferencesHelper.setNotification(app, false);
		// With notifications off, even a four raises nothing.
		assertNull(poll("'4'"));
		SharedPreferencesHelper.setNotification(app, true);
		SharedPreferencesHelper.setWicketNotify(app, false);
		assertNull(poll("'4','w'"));
	}

	@Test
	public void endedMatchClearsTheLinkAndKeepsTheFinalResultForNextTime() throws Exception {
		SharedPreferencesHelper.setCURRENT_MATCH_LINK(app, "match/42");
		// status "end" ends the match shown.
		server.answer("matchdetails", details("end", "['1']"));
		alarm(10000);
		String result = "Final Result: India won by 5 runs\nTap to select a new match.";
		assertEquals(result, text(R.id.empty_view));
		assertEquals("", SharedPreferencesHelper.getCURRENT_MATCH_LINK(app));
		assertEquals(result, SharedPreferencesHelper.getFinalResult(app));
		server.answer("matchdetails", details("live", "['1']"));
		alarm(10000);
		// The link is now empty, so the later live reply is not shown and the stored result stays.
		assertEquals(result, text(R.id.empty_view));
	}

	/**
	 * One picker entry: live flag, title in matchDetails, the link stored on tap, and yourtime as
	 * the time shown.
	 */
	private static String match(String live, String details, String link) {
		return "{'live':'" + live + "','firstTeam':'','firstTeamFlag':'http://flags.example/a.png','status':'',"
				+ "'secondTeam':'','secondTeamFlag':'http://flags.example/b.png','matchDetails':'" + details + "','link':'"
				+ link + "','yourtime':'14:30'}";
	}

	@Test
	public void matchListTapStoresTheMatchAndRefreshFlagAndCloses() {
		server.answer("livematches", "{'success':1,'results':[" + match("1", "India v Australia, 1st ODI", "match/1") + ","
				+ match("0", "England v Pakistan, 2nd T20", "match/2") + "," + match("0", "Asia Cup Final, Dubai", "match/3") + "]}");
		// Starts at 0 so the check after the tap shows the flag being set.
		SharedPreferencesHelper.set_REFRESH(app, 0);
		LiveMatchesForWidget screen = Robolectric.buildActivity(LiveMatchesForWidget.class).setup().get();
		server.settle();
		ListView list = screen.findViewById(R.id.live_match_list_widget);
		assertEquals(3, list.getAdapter().getCount());
		// A title without " v " shows before "v" with nothing after it. "England v Pakistan, 2nd
		// T20" shows as "England v Pakistan".
		assertEquals("Asia Cup Final v  14:30", teams(list.getAdapter().getView(2, null, list)));
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("England v Pakistan 14:30", teams(row));
		// The tap stores the row's link, sets the refresh flag to 1 and closes the picker.
		list.performItemClick(row, 1, 1);
		assertEquals("match/2", SharedPreferencesHelper.getCURRENT_MATCH_LINK(app));
		assertEquals(1, SharedPreferencesHelper.get_REFRESH(app));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void matchListWithoutLiveMatchClearsTheMatchAndResult() {
		SharedPreferencesHelper.setCURRENT_MATCH_LINK(app, "match/1");
		SharedPreferencesHelper.setFinalResult(app, "Final Result: India won");
		server.answer("livematches", "{'success':0}");
		Robolectric.buildActivity(LiveMatchesForWidget.class).setup();
		server.settle();
		// A reply with success 0 clears both the chosen match and the stored result.
		assertEquals("", SharedPreferencesHelper.getCURRENT_MATCH_LINK(app) + SharedPreferencesHelper.getFinalResult(app));
		PushMessagesTest.assertOfflineAlert(() -> Robolectric.buildActivity(LiveMatchesForWidget.class).setup());
	}
}
