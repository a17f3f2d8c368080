/*
 * Robolectric tests that follow push messages from GCMIntentService to the stored row, the posted
 * notification, the notifications list and the ActivityPushMessage screen. receive hands each
 * payload to one service instance and drains its worker looper, so every message is handled, in
 * order, before the test inspects shared preferences, DatabaseQueryHelper rows and notifications.
 * VOTE, type 1, shows two choice buttons and hides Close, while a NEWS message, type 2, hides the
 * button row. Votes are posted to a FixtureServer, whose recorded fields and the resulting row
 * deletion or kept screen are checked.
 */
package com.zalbevia.cricky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalbevia.cricky.database.DatabaseQueryHelper;
import com.zalbevia.cricky.database.NotificationDB;
import com.zalbevia.cricky.utils.SharedPreferencesHelper;

import java.util.Map;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {

	/**
	 * Stored unchanged, single quotes included, as the last push message. NEWS leaves b1 and b2
	 * empty.
	 */
	static final String VOTE = "{'id':'7','b1':'India','b2':'Australia','msg':'Who wins?','title':'Vote','type':'1'}";
	static final String NEWS = "{'id':'8','b1':'','b2':'','msg':'Rain stops play','title':'News','type':'2'}";

	private final Application app = RuntimeEnvironment.getApplication();
	private final NotificationManager notifications = app.getSystemService(NotificationManager.class);

	/** Android hands the push messages to the service, which handles them in turn on its worker thread. */
	private void receive(String... payloads) {
		// One instance receives every payload with start ids 1, 2 and so on. Its looper is read
		// from IntentService's private mServiceLooper and idled, which runs all queued intents
		// before destroy.
		ServiceController<GCMIntentService> service = Robolectric.buildService(GCMIntentService.class).create();
		for (int i = 0; i < payloads.length; i++)
			service.withIntent(new Intent("com.google.android.c2dm.intent.RECEIVE").setClass(app, GCMIntentService.class)
					.putExtra("data", payloads[i])).startCommand(0, i + 1);
		shadowOf((Looper) ReflectionHelpers.getField(service.get(), "mServiceLooper")).idle();
		service.destroy();
	}

	private static String fields(UnaryOperator<String> field) {
		// The six payload keys are read in a fixed order and joined with "|". A null extra would
		// show as the word null, so an expected "9|||||" means the service put empty values for
		// every key but id.
		return Stream.of("id", "b1", "b2", "msg", "title", "type").map(field).collect(Collectors.joining("|"));
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** The latest notification's tap, as home hands it on to the push message screen. */
	private ActivityPushMessage openLatest() {
		// Uses the first posted notification. Its tap intent's extras are copied onto an explicit
		// ActivityPushMessage intent.
		Intent tap = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
		return Robolectric.buildActivity(ActivityPushMessage.class, new Intent(app, ActivityPushMessage.class).putExtras(tap))
				.setup().get();
	}

	static void assertOfflineAlert(Runnable action) {
		// Clearing the active network info makes the action see no connection. The newest alert's
		// title and message, joined by ": ", must match exactly.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		action.run();
		ShadowAlertDialog alert = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Status: Please check internet Connection", alert.getTitle() + ": " + alert.getMessage());
	}

	@Test
	public void pushMessageIsStoredAndItsNotificationOpensHomeWithIt() {
		receive(VOTE);
		assertEquals(VOTE, SharedPreferencesHelper.getPUSHMESSAGE(app));
		NotificationDB row = DatabaseQueryHelper.getAll().get(0);
		assertEquals("7|India|Australia|Who wins?|Vote|1", String.join("|", row.notificationid, row.b1, row.b2, row.msg, row.title, row.type));
		// The notification is posted under the service_started string resource id. It is titled
		// with the app name, and its text is the message title.
		Notification notification = shadowOf(notifications).getNotification(R.string.service_started);
		assertEquals("Cricky Notification: Vote", notification.extras.getCharSequence(Notification.EXTRA_TITLE) + ": "
				+ notification.extras.getCharSequence(Notification.EXTRA_TEXT));
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		// The tap opens ActivityHome with all six payload fields as string extras.
		assertEquals(ActivityHome.class.getName(), tap.getComponent().getClassName());
		assertEquals("7|India|Australia|Who wins?|Vote|1", fields(tap::getStringExtra));
	}

	@Test
	public void payloadMissingAKeyIsNotifiedWithNothingOfTheLastMessageButNotStored() {
		// The second payload lacks most keys. The notification still replaces the first one, yet
		// only the VOTE row is stored.
		receive(VOTE, "{'id':'9','title':'Half'}");
		assertEquals(1, DatabaseQueryHelper.getAll().size());
		Notification notification = shadowOf(notifications).getNotification(R.string.service_started);
		// Title Half is present but still comes out empty, and nothing of the earlier VOTE carries
		// over.
		assertEquals("9|||||", fields(shadowOf(notification.contentIntent).getSavedIntent()::getStringExtra));
	}

	@Test
	public void notificationsListClearsTheNotificationAndOpensATappedMessage() {
		ActivityNotification none = Robolectric.buildActivity(ActivityNotification.class).setup().get();
		// With no stored messages the list is hidden.
		assertEquals(View.GONE, none.findViewById(R.id.lVmyEvent).getVisibility());
		receive(VOTE, NEWS);
		ListView list = Robolectric.buildActivity(ActivityNotification.class).setup().get().findViewById(R.id.lVmyEvent);
		// Opening the list cancels every posted notification.
		assertEquals(0, shadowOf(notifications).size());
		assertEquals(2, list.getAdapter().getCount());
		// Rows keep arrival order, so index 1 is NEWS.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("News: Rain stops play", text(row, R.id.tv_notification_title) + ": " + text(row, R.id.tv_notification_msg));
		list.performItemClick(row, 1, 1);
		Intent open = shadowOf(app).getNextStartedActivity();
		assertEquals(ActivityPushMessage.class.getName(), open.getComponent().getClassName());
		// The tap passes the row's stored fields, so b1 and b2 come out empty.
		assertEquals("8|||Rain stops play|News|2", fields(open::getStringExtra));
	}

	@Test
	public void voteSendsTheChoiceDeletesTheMessageAndCloses() throws Exception {
		// ANDROID_ID is what the vote sends as udid.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
		receive(VOTE);
		try (FixtureServer server = new FixtureServer()) {
			server.answer("vote", "{'success':1,'msg':'Thanks'}");
			ActivityPushMessage screen = openLatest();
			View view = screen.getWindow().getDecorView();
			assertEquals("Vote: Who wins? India/Australia", text(view, R.id.text_push) + ": " + text(view, R.id.details_push)
					+ " " + text(view, R.id.btn_left) + "/" + text(view, R.id.btn_right));
			assertEquals(View.GONE, screen.findViewById(R.id.Close_btn).getVisibility());
			screen.findViewById(R.id.btn_left).performClick();
			server.settle();
			Map<String, String> vote = server.posted("vote");
			// The left choice posts b1=1 and b2=0 with the message id. After a successful reply
			// the row is deleted and the screen finishes.
			assertEquals("device-1 1 0 7", vote.get("udid") + " " + vote.get("b1") + " " + vote.get("b2") + " " + vote.get("id"));
			assertTrue(DatabaseQueryHelper.getAll().isEmpty());
			assertTrue(screen.isFinishing());
		}
	}

	@Test
	public void failedOrOfflineVoteKeepsTheMessageAndTheScreen() throws Exception {
		receive(VOTE);
		try (FixtureServer server = new FixtureServer()) {
			// A reply with success 0 must leave both the stored row and the screen in place.
			server.answer("vote", "{'success':0,'msg':'Voting closed'}");
			ActivityPushMessage screen = openLatest();
			screen.findViewById(R.id.btn_right).performClick();
			server.settle();
			Map<String, String> vote = server.posted("vote");
			assertEquals("0 1", vote.get("b1") + " " + vote.get("b2"));
			assertEquals(1, DatabaseQueryHelper.getAll().size());
			assertFalse(screen.isFinishing());
			// With no network, a further click shows the offline alert.
			assertOfflineAlert(() -> screen.findViewById(R.id.btn_left).performClick());
		}
	}

	@Test
	public void closingAMessageDeletesEveryRowWithItsId() {
		// Both NEWS rows share id 8, so closing the latest one deletes both and leaves only the
		// VOTE row, id 7.
		receive(NEWS, VOTE, NEWS);
		ActivityPushMessage screen = openLatest();
		// A type 2 message keeps its choice buttons invisible.
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.push_btn_layout).getVisibility());
		screen.findViewById(R.id.Close_btn).performClick();
		assertEquals(1, DatabaseQueryHelper.getAll().size());
		assertEquals("7", DatabaseQueryHelper.getAll().get(0).notificationid);
		assertTrue(screen.isFinishing());
	}
}
