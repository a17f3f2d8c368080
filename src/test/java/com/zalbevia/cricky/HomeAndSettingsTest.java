/*
 * Robolectric tests for the team picker, the home screen and the settings screen. Each test that
 * needs network points the app at a FixtureServer, and settle runs the app's background tasks. The
 * static helpers are package-visible so the other screen tests here can read rows, texts,
 * drawables and started activities. Intents the app starts are only recorded, so started() pops
 * one per call, and a test can check that nothing was started.
 */
package com.zalbevia.cricky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalbevia.cricky.utils.AllUrl;
import com.zalbevia.cricky.utils.SharedPreferencesHelper;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;

@RunWith(RobolectricTestRunner.class)
public class HomeAndSettingsTest {

	private final Application app = RuntimeEnvironment.getApplication();

	// Helpers for the screen tests of this package.

	/** JSON written with single quotes. */
	static String q(String json) {
		// Lets JSON be written inside Java strings, for example "{'a':1}" becomes {"a":1}; a value
		// that itself contains an apostrophe cannot be written this way.
		return json.replace('\'', '"');
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static String drawable(Drawable d) {
		// Works only for drawables loaded from a resource id; it returns that resource's entry
		// name, for example "flag_sa".
		return RuntimeEnvironment.getApplication().getResources().getResourceEntryName(shadowOf(d).getCreatedFromResId());
	}

	static String image(View root, int id) {
		return drawable(((ImageView) root.findViewById(id)).getDrawable());
	}

	static String started() {
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Pops the recorded intent, so calling it twice after one start returns null the second
		// time.
		return next == null ? null : next.getComponent().getClassName();
	}

	static void offline() {
		// With no active network, the app's connectivity check sees the device as offline.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
	}

	static void assertOfflineAlert() {
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Status", shadowOf(alert).getTitle());
		assertEquals("Please check internet Connection", shadowOf(alert).getMessage());
	}

	/** The list of a pager's page, once the pager has made it. */
	static ListView page(FragmentActivity a, int position) {
		// Finds the page by the tag a FragmentPagerAdapter gives its fragments,
		// "android:switcher:<pager id>:<position>"; the page must already have been created.
		return (ListView) a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position)
				.getView().findViewById(R.id.listmatch);
	}

	static View row(ListView list, int position) {
		// Passing a null convertView makes the adapter inflate and bind a fresh row.
		return list.getAdapter().getView(position, null, list);
	}

	/** A match row of the live pager or the schedule. */
	static String teams(View row) {
		// For example "India v Australia Live" or "England v Pakistan 14:30".
		return text(row, R.id.teamname1) + " v " + text(row, R.id.teamname2) + " " + text(row, R.id.matchStatus);
	}

	@Test
	public void teamPickerStoresThePickPostsItAndOpensHome() throws Exception {
		// These stored values must come back unchanged in the posted form.
		AllUrl.setapicode("K1");
		AllUrl.setVersion("1.0");
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "dev1");
		app.getSharedPreferences("com.google.android.gcm", 0).edit().putString("regId", "R1").commit();
		// The empty reply only needs a 200 status.
		try (FixtureServer server = new FixtureServer().answer("user", "{}")) {
			Activity picker = Robolectric.buildActivity(ActivityFavouriteTeamPick.class).setup().get();
			ListView list = (ListView) picker.findViewById(R.id.pick_listview);
			// The picker lists ten teams; position 0 is India and position 4 is South Africa.
			assertEquals(10, list.getAdapter().getCount());
			View southAfrica = row(list, 4);
			assertEquals("South Africa", text(southAfrica, R.id.picker_countryname));
			assertEquals("flag_sa", image(southAfrica, R.id.picker_countryflag));
			assertEquals("India", text(row(list, 0), R.id.picker_countryname));
			list.performItemClick(southAfrica, 4, 4);
			// Runs the background POST and the callback that opens home.
			server.settle();
			// The stored favourite is the list position, while the form carries the team's name.
			assertEquals(4, SharedPreferencesHelper.getFavouriteTeam(app));
			Map<String, String> form = server.posted("user");
			assertEquals("South Africa", form.get("favorite_team"));
			assertEquals("dev1", form.get("udid"));
			assertEquals("R1", form.get("pushkey"));
			assertEquals("1.0", form.get("version"));
			assertEquals("K1", form.get("apicode"));
			assertEquals(TimeZone.getDefault().getID(), form.get("timezone"));
			// The device's own address, as it is written.
			String ip = form.get("ip");
			// The ip field may be missing, but when present it must be an address of one of this
			// machine's interfaces.
			assertTrue(ip, ip == null || NetworkInterface.getByInetAddress(InetAddress.getByName(ip)) != null);
			assertEquals(ActivityHome.class.getName(), started());
			assertTrue(picker.isFinishing());

			// Offline, a pick shows the alert and stops there: nothing is started and the picker
			// stays open.
			offline();
			picker = Robolectric.buildActivity(ActivityFavouriteTeamPick.class).setup().get();
			list = (ListView) picker.findViewById(R.id.pick_listview);
			list.performItemClick(row(list, 1), 1, 1);
			assertOfflineAlert();
			assertNull(started());
			assertFalse(picker.isFinishing());
		}
	}

	/**
	 * The first match has live '1' and its row shows "Live"; the second has live '0' and its row
	 * shows its yourtime, "14:30".
	 */
	static final String LIVE = q("{'success':1,'results':["
			+ "{'live':'1','firstTeam':'India','firstTeamFlag':'http://f/ind.png','status':'','secondTeam':'Australia',"
			+ "'secondTeamFlag':'http://f/aus.png','matchDetails':'1st ODI','link':'/m/1','yourtime':'09:00'},"
			+ "{'live':'0','firstTeam':'England','firstTeamFlag':'','status':'','secondTeam':'Pakistan',"
			+ "'secondTeamFlag':'','matchDetails':'2nd Test','link':'/m/2','yourtime':'14:30'}]}");

	/**
	 * Loads home against both fixture replies. The server closes once the tasks have settled, so a
	 * later reload must open its own server.
	 */
	private ActivityController<ActivityHome> home(Intent intent) throws Exception {
		try (FixtureServer server = new FixtureServer().answer("livematches", LIVE)
				.answer("bbcnews", q("{'results':[{'title':'Kohli hits 50','link':'http://n/1','guid':'1',"
						+ "'image':'http://n/1.jpg','description':'A fine knock','pubDate':''},{'title':'Rain stops play',"
						+ "'link':'http://n/2','guid':'2','image':'http://n/2.jpg','description':'Wet','pubDate':''}]}"))) {
			ActivityController<ActivityHome> home = Robolectric.buildActivity(ActivityHome.class, intent).setup();
			server.settle();
			return home;
		}
	}

	@Test
	public void homeShowsLiveMatchesAndNewsAndOpensItsScreensAndPushMessages() throws Exception {
		// A plain launch intent has no "type" extra, so no push screen is started.
		ActivityController<ActivityHome> controller = home(new Intent(app, ActivityHome.class));
		ActivityHome home = controller.get();
		ListView matches = page(home, 0);
		assertEquals(2, matches.getAdapter().getCount());
		assertEquals("India v Australia Live", teams(row(matches, 0)));
		assertEquals("England v Pakistan 14:30", teams(row(matches, 1)));
		ListView news = (ListView) home.findViewById(R.id.news_list);
		assertEquals(2, news.getAdapter().getCount());
		assertEquals("Rain stops play", text(row(news, 1), R.id.newsfeed_title));
		// Row 0 is the first news item, so list order follows the reply order.
		assertEquals("A fine knock", text(row(news, 0), R.id.newsdescription));

		int[] menu = { R.id.menu_schedule, R.id.menu_rank, R.id.menu_notification, R.id.menu_settings, R.id.menu_widget };
		Class<?>[] screens = { ActivitySchedule.class, ActivityRank.class, ActivityNotification.class,
				ActivitySettings.class, ActivityWidgetMenu.class };
		// Each click is checked right after it because started() consumes the recorded intent.
		for (int i = 0; i < menu.length; i++) {
			home.findViewById(menu[i]).performClick();
			assertEquals(screens[i].getName(), started());
		}

		Intent push = new Intent(app, ActivityHome.class).putExtra("type", "1").putExtra("id", "7")
				.putExtra("b1", "Yes").putExtra("b2", "No").putExtra("msg", "Who wins?").putExtra("title", "Poll");
		// Delivered to the running activity, which goes through onNewIntent.
		controller.newIntent(push);
		Intent message = shadowOf(app).getNextStartedActivity();
		assertEquals(ActivityPushMessage.class.getName(), message.getComponent().getClassName());
		// Every extra is copied across, not just the ones ActivityHome reads.
		assertEquals("Who wins? Poll Yes No 1 7", String.join(" ", message.getStringExtra("msg"), message.getStringExtra("title"),
				message.getStringExtra("b1"), message.getStringExtra("b2"), message.getStringExtra("type"), message.getStringExtra("id")));
		// The same push delivered at creation is also forwarded, through onCreate.
		home(push);
		assertEquals("Who wins?", shadowOf(app).getNextStartedActivity().getStringExtra("msg"));

		// Only live matches are answered, so the news request gets a 404; the live list must still
		// load after the recreate.
		try (FixtureServer server = new FixtureServer().answer("livematches", LIVE)) {
			controller.recreate();
			server.settle();
		}
		assertEquals("India v Australia Live", teams(row(page(controller.get(), 0), 0)));
	}

	@Test
	public void liveMatchRowOpensTheLiveBoardUnlessNotStarted() throws Exception {
		// Starts at 0 so the test can see the live row tap change it.
		SharedPreferencesHelper.set_REFRESH(app, 0);
		ListView matches = page(home(new Intent(app, ActivityHome.class)).get(), 0);
		// A row for a match that has not started opens nothing and leaves the refresh value at 0.
		matches.performItemClick(row(matches, 1), 1, 1);
		assertNull(started());
		assertEquals(0, SharedPreferencesHelper.get_REFRESH(app));
		// A live row opens the live board, stores that match's link and sets the refresh value to
		// 1.
		matches.performItemClick(row(matches, 0), 0, 0);
		assertEquals(ActivityLivescoreBoard.class.getName(), started());
		assertEquals("/m/1", SharedPreferencesHelper.getCURRENT_MATCH_LINK(app));
		assertEquals(1, SharedPreferencesHelper.get_REFRESH(app));
	}

	@Test
	public void settingsShowAndChangeTheFavouriteTeam() throws Exception {
		// Index 1 is Australia, which the screen must show on opening.
		SharedPreferencesHelper.setFavouriteTeam(app, 1);
		try (FixtureServer server = new FixtureServer().answer("user", "{}")) {
			View settings = Robolectric.buildActivity(ActivitySettings.class).setup().get().getWindow().getDecorView();
			assertEquals("Australia", text(settings, R.id.countryname));
			assertEquals("flag_aus", image(settings, R.id.countryflag));
			settings.findViewById(R.id.select_team).performClick();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			ListView teams = (ListView) dialog.findViewById(R.id.pick_listview);
			assertEquals(10, teams.getAdapter().getCount());
			// Position 2 is England. The pick must close the dialog, store the index, post the
			// name and update the shown name and flag.
			teams.performItemClick(row(teams, 2), 2, 2);
			server.settle();
			assertFalse(dialog.isShowing());
			assertEquals(2, SharedPreferencesHelper.getFavouriteTeam(app));
			assertEquals("England", server.posted("user").get("favorite_team"));
			assertEquals("England", text(settings, R.id.countryname));
			assertEquals("flag_eng", image(settings, R.id.countryflag));
			settings.findViewById(R.id.terms_condition).performClick();
			assertEquals(ActivityTermsAndCondition.class.getName(), started());
			settings.findViewById(R.id.about).performClick();
			assertEquals(ActivityAbout.class.getName(), started());
		}
	}

	@Test
	public void settingsTogglesHideEventAlertsAndPlaySoundsOnlyWhenOn() throws Exception {
		List<ShadowMediaPlayer> played = new ArrayList<>();
		// Every player reports a 100 ms duration with no preparation delay, so playback finishes
		// once the clock advances 100 ms.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(100, 0));
		// Records each player the app creates, so the test can count the sounds played.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> played.add(shadow));
		SharedPreferencesHelper.setFavouriteTeam(app, 0);
		// With notifications off, the event option rows start hidden.
		SharedPreferencesHelper.setNotification(app, false);
		View settings = Robolectric.buildActivity(ActivitySettings.class).setup().get().getWindow().getDecorView();
		View fours = settings.findViewById(R.id.fours);
		assertFalse(fours.isShown() || settings.findViewById(R.id.wicket).isShown());
		settings.findViewById(R.id.nofify).performClick();
		assertTrue(SharedPreferencesHelper.getNotification(app));
		assertTrue(fours.isShown() && settings.findViewById(R.id.sixes).isShown());
		// With notifications on, the wicket option shows as on ("circle_g") and the four option
		// shows as off ("round_blank").
		assertEquals("circle_g round_blank", drawable(settings.findViewById(R.id.wicket).getBackground()) + " "
				+ drawable(fours.getBackground()));

		// Turning an option on plays a sound when sound is enabled.
		fours.performClick();
		assertTrue(SharedPreferencesHelper.GetfourNotify(app));
		assertEquals("circle_g", drawable(fours.getBackground()));
		assertEquals(ShadowMediaPlayer.State.STARTED, played.get(0).getState());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// END means the player was released once playback finished.
		assertEquals(ShadowMediaPlayer.State.END, played.get(0).getState());
		// Turning an option off plays nothing, so only one player exists.
		fours.performClick();
		assertFalse(SharedPreferencesHelper.GetfourNotify(app));
		assertEquals("round_blank", drawable(fours.getBackground()));
		assertEquals(1, played.size());

		// With sound and vibration off, turning sixes on creates no player.
		settings.findViewById(R.id.nofifysoundVibration).performClick();
		assertFalse(SharedPreferencesHelper.getSoundVibration(app));
		settings.findViewById(R.id.sixes).performClick();
		assertTrue(SharedPreferencesHelper.GetSixNotify(app));
		assertEquals(1, played.size());

		// Turning notifications off hides the option rows again.
		settings.findViewById(R.id.nofify).performClick();
		assertFalse(SharedPreferencesHelper.getNotification(app));
		assertFalse(fours.isShown());
	}
}
