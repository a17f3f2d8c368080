/*
 * Robolectric tests for the live score board activity. Each test stores a current match link,
 * serves a canned matchdetails reply through a FixtureServer and builds the activity. The views
 * are then read back as plain strings and compared. The match helper varies only the first team,
 * its score and the recent overs, so the rest of each expected string is the same in every test.
 * Activity threads are found by class-name prefix, and the @After hook pauses the board and
 * interrupts any that are left, so one test's polling cannot reach into the next. The over parsers
 * are also run directly, with no activity.
 */
package com.zalbevia.cricky;

import static com.zalbevia.cricky.HomeAndSettingsTest.drawable;
import static com.zalbevia.cricky.HomeAndSettingsTest.offline;
import static com.zalbevia.cricky.HomeAndSettingsTest.q;
import static com.zalbevia.cricky.HomeAndSettingsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zalbevia.cricky.datamodel.LiveDataList;
import com.zalbevia.cricky.fbshare.FacebookChallenge;
import com.zalbevia.cricky.holder.AllCurrentOverDataList;
import com.zalbevia.cricky.holder.AllCurrentOverDataListLive;
import com.zalbevia.cricky.parser.CurrentOverDataParser;
import com.zalbevia.cricky.parser.CurrentOverDataParserLive;
import com.zalbevia.cricky.utils.SharedPreferencesHelper;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LiveScoreBoardTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Set by open and by any test that rebuilds the activity. stopPolling pauses only the
	 * controller stored here last, so a second board must also be stored here.
	 */
	private ActivityController<ActivityLivescoreBoard> board;

	/** A matchdetails reply; overs is "" or ",'recentOvers':[...]". */
	static String match(String team1, String score1, String overs) {
		// The second team, the batting rows, the result, the last wicket and the status are fixed.
		// Every reply therefore yields Australia, "301/9\n50.0", "India need 40" and Dhoni as the
		// second batter.
		return q("{'success':1,'result':[{'finalResult':'India need 40','firstTeamScore':'','secondTeamScore':'',"
				+ "'1stTeamFlag':'','2ndTeamFlag':'','status':'live','lastWkt':'Kohli 50','lastStatus':'Drinks',"
				+ "'1stTeamName':'" + team1 + "','2ndTeamName':'AUS','1stTeamScore':'" + score1
				+ "','2ndTeamScore':'301/9 (50.0)','batting':[{'name':'Rohit','RB':'40(30)','4s':'5','6s':'1','SR':'133'},"
				+ "{'name':'Dhoni','RB':'2(3)','4s':'0','6s':'0','SR':'66'}]" + overs + "}]}");
	}

	private View open(String reply) throws Exception {
		// The link is stored before the activity is built, because the request made during setup
		// must carry it as its url field.
		SharedPreferencesHelper.setCURRENT_MATCH_LINK(app, "/m/1");
		// This server is closed when open returns, so a test that needs later replies opens its
		// own server.
		try (FixtureServer server = new FixtureServer().answer("matchdetails", reply)) {
			board = Robolectric.buildActivity(ActivityLivescoreBoard.class).setup();
			// Settling before reading server.posted ensures the setup request has been recorded
			// before its fields are checked.
			server.settle();
			assertEquals("/m/1", server.posted("matchdetails").get("url"));
		}
		return board.get().getWindow().getDecorView();
	}

	private static List<Thread> polling() {
		// Matches every thread whose own class name starts with the activity's name, which covers
		// nested or anonymous Thread subclasses such as ActivityLivescoreBoard$1. A plain Thread
		// running a Runnable from the activity would not match.
		return Thread.getAllStackTraces().keySet().stream()
				.filter(t -> t.getClass().getName().startsWith(ActivityLivescoreBoard.class.getName())).toList();
	}

	@After
	public void stopPolling() {
		// board is still null in tests that never open the activity, such as the parser test.
		if (board != null)
			board.pause();
		// Interrupting after the pause also reaches threads of a board that the pause did not
		// stop.
		polling().forEach(Thread::interrupt);
	}

	/** Each ball as text:background, "." for the dot between overs. */
	private static String balls(View root, int id) {
		ViewGroup row = (ViewGroup) root.findViewById(id);
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < row.getChildCount(); i++) {
			ViewGroup ball = (ViewGroup) row.getChildAt(i);
			// A ball without a background counts as the gap between overs. Any other ball joins
			// its first child's text with its drawable name, so the overs ['1','4'],['6'] read
			// "1:round_blank 4:circle_g . 6:circle_g".
			s.append(ball.getBackground() == null ? "." : ((TextView) ball.getChildAt(0)).getText() + ":"
					+ drawable(ball.getBackground())).append(' ');
		}
		// trim drops the space appended after the last ball.
		return s.toString().trim();
	}

	@Test
	public void liveBoardShowsTheMatchAndStopsPollingWhenLeft() throws Exception {
		// Three overs give two gaps. Both 4 and 6 take circle_g, w takes circle, and 1 and 2 take
		// round_blank.
		View w = open(match("IND", "245/6 (42.3)", ",'recentOvers':[['1','4'],['6'],['w','2']]"));
		assertEquals("India", text(w, R.id.live_country_name1));
		assertEquals("Australia", text(w, R.id.live_country_name2));
		// A score of the form "runs (overs)" is shown as runs, a newline, then the overs without
		// brackets.
		assertEquals("245/6\n42.3", text(w, R.id.tv_first_team_score));
		assertEquals("301/9\n50.0", text(w, R.id.tv_second_team_score));
		assertEquals("India need 40", text(w, R.id.tv_final_score));
		assertEquals("Last Wicket: Kohli 50", text(w, R.id.last_wicket));
		assertEquals("Drinks", text(w, R.id.last_status));
		assertEquals("1:round_blank 4:circle_g . 6:circle_g . w:circle 2:round_blank", balls(w, R.id.hv_over_container));
		ListView batting = (ListView) w.findViewById(R.id.Batsman_list);
		// Two batters give three rows, because row 0 is a bold Name heading; that puts Dhoni, the
		// second batter, at index 2.
		assertEquals(3, batting.getAdapter().getCount());
		TextView heading = (TextView) batting.getAdapter().getView(0, null, batting).findViewById(R.id.batsman_name);
		assertEquals("Name", heading.getText().toString());
		assertEquals(Typeface.DEFAULT_BOLD, heading.getTypeface());
		assertEquals("Dhoni", ((TextView) batting.getAdapter().getView(2, null, batting).findViewById(R.id.batsman_name)).getText());

		// Each polling thread must end within two seconds of the pause itself, before the @After
		// interrupts run, so this checks that the activity stops its own polling.
		board.pause();
		for (Thread t : polling()) {
			t.join(2000);
			assertFalse(t.isAlive());
		}
		// With no network, a freshly built board shows the offline layout instead of the live
		// content.
		offline();
		board = Robolectric.buildActivity(ActivityLivescoreBoard.class).setup();
		assertTrue(board.get().findViewById(R.id.offline_layout).isShown());
		assertFalse(board.get().findViewById(R.id.live_content).isShown());
	}

	@Test
	public void liveBoardKeepsUnknownCodesAndPlainScoresAndColoursWicketsFirst() throws Exception {
		// A code with no known full name, XYZ, stays as given, and a score without brackets is
		// shown unchanged. Wicket colouring is checked before boundary colouring, so w4 is circle,
		// not circle_g. 1lb4, which has no w, takes circle_g, and 0 stays round_blank.
		View w = open(match("XYZ", "Yet to bat", ",'recentOvers':[['W','w1','W2','w3','w4','1lb4','6','0']]"));
		assertEquals("XYZ", text(w, R.id.live_country_name1));
		assertEquals("Yet to bat", text(w, R.id.tv_first_team_score));
		assertEquals("W:circle w1:circle W2:circle w3:circle w4:circle 1lb4:circle_g 6:circle_g 0:round_blank",
				balls(w, R.id.hv_over_container));
	}

	/** A finger dragging the board down from its top and letting go. */
	private static void pull(View board) {
		// Every event shares one timestamp. The finger goes down at y 0, then makes 99 moves of
		// ten pixels from y 20 to y 1000, then lifts at y 1000.
		long t = SystemClock.uptimeMillis();
		board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 0, 0));
		for (int y = 20; y <= 1000; y += 10)
			board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
		board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 1000, 0));
	}

	@Test
	public void liveBoardRefreshesOnPullAndEveryTenSeconds() throws Exception {
		// The first reply gives 245/6. The pull must fetch 250/6 from a second server, and the
		// later poll must fetch 255/7.
		View w = open(match("IND", "245/6 (42.3)", ""));
		try (FixtureServer server = new FixtureServer().answer("matchdetails", match("IND", "250/6 (43.0)", ""))) {
			pull(w.findViewById(R.id.pull_refresh_scrollview));
			server.settle();
			assertEquals("250/6\n43.0", text(w, R.id.tv_first_team_score));
			server.answer("matchdetails", match("IND", "255/7 (44.0)", ""));
			// Sleeping past ten seconds means the 255/7 reply can only arrive through periodic
			// polling, not through a pull.
			Thread.sleep(10500);
			server.settle();
			assertEquals("255/7\n44.0", text(w, R.id.tv_first_team_score));
		}
	}

	private static String overs(LiveDataList d) {
		// Oldest first: two overs back, one over back, then the current over.
		return List.of(d.getPreviousover2(), d.getPreviousover1(), d.getCurrent()).toString();
	}

	@Test
	public void overParsersKeepTheLastThreeOvers() throws Exception {
		// An absent or empty recentOvers gives three empty lists. Fewer than three overs fill the
		// slots from the current end. With four overs the oldest, ['1'], is dropped.
		String[][] cases = { { "", "[[], [], []]" }, { ",'recentOvers':[]", "[[], [], []]" },
				{ ",'recentOvers':[['1']]", "[[], [], [1]]" }, { ",'recentOvers':[['1'],['2','w']]", "[[], [1], [2, w]]" },
				{ ",'recentOvers':[['1'],['2'],['3','4'],['6']]", "[[2], [3, 4], [6]]" } };
		for (String[] c : cases) {
			// Both parsers get the same reply and must fill their separate holders alike. The team
			// score is left empty because only the overs are compared.
			CurrentOverDataParser.connect(app, match("IND", "", c[0]));
			CurrentOverDataParserLive.connect(app, match("IND", "", c[0]));
			assertEquals(c[1], overs(AllCurrentOverDataList.getTeam().get(0)));
			assertEquals(c[1], overs(AllCurrentOverDataListLive.getTeam().get(0)));
		}
	}

	@Test
	public void shareDialogWritesTheScoreImageAndOpensTheChooser() throws Exception {
		// One over of eight balls. The share row keeps only the last six, from 3 onward, with no
		// gap marker.
		open(match("IND", "Yet to bat", ",'recentOvers':[['1','2','3','4','6','w','0','1']]"))
				.findViewById(R.id.share_img).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		View w = d.getWindow().getDecorView();
		assertEquals("India", text(w, R.id.share_live_country_name1));
		assertEquals("Australia", text(w, R.id.share_live_country_name2));
		assertEquals("Yet to bat", text(w, R.id.share_tv_first_team_score));
		assertEquals("301/9\n50.0", text(w, R.id.share_tv_second_team_score));
		assertEquals("India need 40", text(w, R.id.share_finalResult));
		assertEquals("3:round_blank 4:circle_g 6:circle_g w:circle 0:round_blank 1:round_blank", balls(w, R.id.ball_layout));

		File png = new File(Environment.getExternalStorageDirectory(), "Pictures/Cricky.png");
		// The Pictures folder is created and the main looper idled before the click, so pending
		// main-thread work has run. The share must then leave a non-empty Cricky.png and a chooser
		// whose SEND intent streams that file's Uri.
		png.getParentFile().mkdirs();
		shadowOf(Looper.getMainLooper()).idle();
		w.findViewById(R.id.btnshare).performClick();
		assertTrue(png.length() > 0);
		Intent chooser = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Uri.fromFile(png), send.getParcelableExtra(Intent.EXTRA_STREAM));
		w.findViewById(R.id.btncancle).performClick();
		assertFalse(d.isShowing());
	}

	@Test
	public void facebookShareHandsTheMatchToFacebookOrTheChooser() throws Exception {
		// Tapping the Facebook entry starts FacebookChallenge, with DESCRIPTION built from the two
		// full team names.
		open(match("IND", "245/6 (42.3)", "")).findViewById(R.id.rl_facebook_share).performClick();
		Intent challenge = shadowOf(app).getNextStartedActivity();
		assertEquals("India vs Australia", challenge.getStringExtra("DESCRIPTION"));

		// With no Facebook app installed, FacebookChallenge falls back to a chooser whose text
		// starts with the description and a newline. Once com.facebook.katana is installed, a
		// second run sends ACTION_SEND straight to that package.
		Robolectric.buildActivity(FacebookChallenge.class, challenge).setup();
		Intent chooser = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("India vs Australia\n"));

		PackageInfo facebook = new PackageInfo();
		facebook.packageName = "com.facebook.katana";
		shadowOf(app.getPackageManager()).installPackage(facebook);
		Robolectric.buildActivity(FacebookChallenge.class, challenge).setup();
		send = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("com.facebook.katana", send.getPackage());
	}
}
