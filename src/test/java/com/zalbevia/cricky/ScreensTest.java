/*
 * Robolectric tests for the small screens and helpers. They cover About, Terms, the pushed message
 * display, the display-message broadcast while the splash or team picker is open, and the time-ago
 * formatter. opened() reads the next activity started from the application. closes() checks both
 * ways out of a screen with a home bar.
 */
package com.zalbevia.cricky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;
import android.widget.TextView;

import com.zalbevia.cricky.pushnotification.CommonUtilities;
import com.zalbevia.cricky.pushnotification.DisplayMessengae;
import com.zalbevia.cricky.utils.GetTimeCovertAgo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	private final Application app = RuntimeEnvironment.getApplication();

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * getNextStartedActivity takes intents from a queue, so each call returns the next one in
	 * click order, as "action data".
	 */
	private String opened() {
		Intent intent = shadowOf(app).getNextStartedActivity();
		return intent.getAction() + " " + intent.getDataString();
	}

	/** The home bar closes the screen, and so does back. */
	private static void closes(Class<? extends Activity> screen) {
		// Each exit path gets a fresh activity, since the first one is already finishing.
		Activity a = Robolectric.buildActivity(screen).setup().get();
		a.findViewById(R.id.setting_home).performClick();
		assertTrue(a.isFinishing());
		a = Robolectric.buildActivity(screen).setup().get();
		a.onBackPressed();
		assertTrue(a.isFinishing());
	}

	@Test
	public void aboutShowsVersionOpensFacebookPageAndWebsite() {
		Activity a = Robolectric.buildActivity(ActivityAbout.class).setup().get();
		assertEquals("1.0", text(a, R.id.version));
		a.findViewById(R.id.attendrofacebook).performClick();
		assertEquals(Intent.ACTION_VIEW + " https://www.facebook.com/pages/ExamplePage/000000000000000", opened());
		a.findViewById(R.id.linktowebsite).performClick();
		assertEquals(Intent.ACTION_VIEW + " http://website.example", opened());
		closes(ActivityAbout.class);
	}

	@Test
	public void termsShowsTheTerms() {
		Activity a = Robolectric.buildActivity(ActivityTermsAndCondition.class).setup().get();
		ArrayList<View> found = new ArrayList<>();
		// Exactly one view in the window must show the terms string.
		a.getWindow().getDecorView().findViewsWithText(found, a.getString(R.string.terms_text), View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, found.size());
		closes(ActivityTermsAndCondition.class);
	}

	@Test
	public void displayMessageShowsTheMessage() {
		// The message arrives in the "message" extra.
		Intent intent = new Intent(app, DisplayMessengae.class).putExtra("message", "Rain stops play");
		assertEquals("Rain stops play", text(Robolectric.buildActivity(DisplayMessengae.class, intent).setup().get(), R.id.textView1));
	}

	@Test
	public void broadcastMessageToastsAndSplashAndTeamPickerTakeAndReleaseWakeLock() {
		ActivitySplashTest.giveCertificate(app);
		for (Class<? extends Activity> screen : List.of(ActivitySplash.class, ActivityFavouriteTeamPick.class)) {
			// The screen stays open while the broadcast is sent.
			ActivityController<? extends Activity> open = Robolectric.buildActivity(screen).setup();
			// Cleared after setup, so the latest wake lock below is the one taken for this
			// broadcast.
			ShadowPowerManager.clearWakeLocks();
			CommonUtilities.displayMessage(app, "Toss won");
			// Idling the main looper delivers the broadcast and shows the toast.
			shadowOf(Looper.getMainLooper()).idle();
			// The toast always reads "displaymesseage", not the message itself.
			assertEquals("displaymesseage", ShadowToast.getTextOfLatestToast());
			List<Intent> sent = shadowOf(app).getBroadcastIntents();
			Intent message = sent.get(sent.size() - 1);
			assertEquals(CommonUtilities.DISPLAY_MESSAGE_ACTION + " Toss won", message.getAction() + " " + message.getStringExtra("message"));
			PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
			// The lock was taken once and released again.
			assertEquals(1, shadowOf(lock).getTimesHeld());
			assertFalse(lock.isHeld());
			// Destroyed before the loop opens the next screen.
			open.destroy();
		}
	}

	@Test
	public void timeAgoNamesTheLargestWholeUnit() {
		// The margin of 300 ms puts each time just short of or just past a unit boundary.
		long s = 1000, m = 60 * s, h = 60 * m, d = 24 * h, margin = 300;
		long[] ago = { s, m, h, d, 7 * d, 30 * d, 360 * d };
		// The units are 1 s, 1 min, 1 h, 1 day, 7 days (week), 30 days (month) and 360 days
		// (year). For a minute, now−60000+300 is 59.7 s ago, giving "59 Secound ago", while
		// now−60300 gives "1 minute ago". Under one second gives "no time converiton".
		String[] under = { "no time converiton", "59 Secound ago", "59 minute ago", "23 hour ago", "6 day ago", "4 Weak ago", "11 month ago" };
		String[] at = { "1 Secound ago", "1 minute ago", "1 hour ago", "1 day ago", "1 Weak ago", "1 month ago", "1 year ago" };
		for (int i = 0; i < ago.length; i++) {
			// getTime takes the past moment as a string of epoch milliseconds.
			assertEquals(under[i], GetTimeCovertAgo.getTime("" + (System.currentTimeMillis() - ago[i] + margin)));
			assertEquals(at[i], GetTimeCovertAgo.getTime("" + (System.currentTimeMillis() - ago[i] - margin)));
		}
	}
}
