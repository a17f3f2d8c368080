/*
 * Robolectric tests for the two scorecard screens. The list-based screen gets its JSON from a
 * FixtureServer under the "matchscorecard" key, and the WebView screen gets its reply under
 * "scorecard". card() opens the list screen from an intent, settles the server and keeps what the
 * screen posted in posted for the test to check. Helpers from HomeAndSettingsTest build replies
 * (q), read rows and text, and take the device offline.
 */
package com.zalbevia.cricky;

import static com.zalbevia.cricky.HomeAndSettingsTest.assertOfflineAlert;
import static com.zalbevia.cricky.HomeAndSettingsTest.offline;
import static com.zalbevia.cricky.HomeAndSettingsTest.q;
import static com.zalbevia.cricky.HomeAndSettingsTest.row;
import static com.zalbevia.cricky.HomeAndSettingsTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScoreCardTest {

	/**
	 * teamScore is total cut at its first space, so "287/8 (50 Ov)" gives "287/8"; total must hold
	 * a space, or indexOf returns -1 and substring throws. The first batsman's name is wrapped in
	 * spaces, and each team has two batsmen and two bowlers.
	 */
	static String team(String name, String total, String batsman, String status) {
		return "{'teamFlag':'','teamname':'" + name + "','teamScore':'" + total.substring(0, total.indexOf(' '))
				+ "','extras':'12 (w 7)','total':'" + total + "','yetTobat':'" + name + " XI','batting':[{'name':' " + batsman
				+ " ','rb':'90(80)','4s':'9','6s':'2','sr':'112','status':'" + status + "'},{'name':'Tail','rb':'2(3)',"
				+ "'4s':'0','6s':'0','sr':'66','status':'b Starc'}],'bowling':[{'name':'" + name + " Bowler','o':'10','m':'1',"
				+ "'r':'50','w':'3'},{'name':'Spinner','o':'5','m':'0','r':'30','w':'0'}]}";
	}

	/**
	 * India bats first with Rohit caught. Australia is second with Warner's status " Not Out ",
	 * blanks included.
	 */
	static final String CARD = q("{'success':1,'result':[" + team("India", "287/8 (50 Ov)", "Rohit", "c Smith b Starc")
			+ "," + team("Australia", "250 (48.2 Ov)", "Warner", " Not Out ") + "]}");

	/**
	 * Form fields posted for "matchscorecard" during the latest card() call; each call replaces
	 * them.
	 */
	private Map<String, String> posted;

	/** The full scorecard opened from the live board with the reply given. */
	private View card(String reply) throws Exception {
		// The first test expects the "URL" extra back as the posted "url" field.
		Intent intent = new Intent().putExtra("URL", "/m/1").putExtra("POSTKEYNAME", "matchscorecard");
		// Each call gets its own server with one answer, closed once the view has been read.
		try (FixtureServer server = new FixtureServer().answer("matchscorecard", reply)) {
			View card = Robolectric.buildActivity(ActivityFullScoreBoardNew.class, intent).setup().get().getWindow()
					.getDecorView();
			// Waits until the reply to the request made during setup has been handled; the view
			// returned before this would not show it.
			server.settle();
			posted = server.posted("matchscorecard");
			return card;
		}
	}

	/** A batting row as name:colour status:colour. */
	private static String batsman(View card, int position) {
		// %x prints the ARGB colour in hex, e.g. "Rohit:ffff495a". Only the status is trimmed
		// here, so an expected "Rohit" means the screen itself drops the spaces around " Rohit ".
		View row = row((ListView) card.findViewById(R.id.Batsman_list), position);
		TextView name = (TextView) row.findViewById(R.id.batsman_name), status = (TextView) row.findViewById(R.id.batsman_status);
		return String.format("%s:%x %s:%x", name.getText(), name.getCurrentTextColor(), status.getText().toString().trim(),
				status.getCurrentTextColor());
	}

	@Test
	public void fullScorecardShowsBothTeamsHeaderAndTheFirstInnings() throws Exception {
		View card = card(CARD);
		assertEquals("/m/1", posted.get("url"));
		assertEquals(View.VISIBLE, card.findViewById(R.id.ll_alldata).getVisibility());
		// The header splits total at the space and drops the brackets: "287/8 (50 Ov)" becomes
		// "287/8\n50 Ov".
		assertEquals("287/8\n50 Ov", text(card, R.id.share_tv_first_team_score));
		assertEquals("250\n48.2 Ov", text(card, R.id.share_tv_second_team_score));
		assertEquals("India", text(card, R.id.tv_Team));
		assertEquals("12 (w 7)", text(card, R.id.tv_extra));
		// tv_didNotBAt shows the team's yetTobat value.
		assertEquals("India XI", text(card, R.id.tv_didNotBAt));
		assertEquals("287/8 (50 Ov)", text(card, R.id.tv_total));
		assertEquals(2, ((ListView) card.findViewById(R.id.Batsman_list)).getAdapter().getCount());
		ListView bowling = (ListView) card.findViewById(R.id.Bowler_list);
		assertEquals(2, bowling.getAdapter().getCount());
		View bowler = row(bowling, 0);
		// Bowler rows reuse the batsman row ids: rb holds overs, fours maidens, sixs runs and sr
		// wickets.
		assertEquals("India Bowler 10 1 50 3", text(bowler, R.id.batsman_name) + " " + text(bowler, R.id.batsman_rb) + " "
				+ text(bowler, R.id.batsman_fours) + " " + text(bowler, R.id.batsman_sixs) + " " + text(bowler, R.id.batsman_sr));

		// A reply with success 0 hides the whole data block.
		assertEquals(View.GONE, card(q("{'success':0}")).findViewById(R.id.ll_alldata).getVisibility());
		offline();
		// Offline, even the good reply leaves the block hidden and raises the offline alert.
		assertEquals(View.GONE, card(CARD).findViewById(R.id.ll_alldata).getVisibility());
		assertOfflineAlert();
	}

	@Test
	public void fullScorecardColoursNotOutBatsmenAndSwitchesTeams() throws Exception {
		View card = card(CARD);
		// A batsman who is out has name and status both in ffff495a.
		assertEquals("Rohit:ffff495a c Smith b Starc:ffff495a", batsman(card, 0));
		card.findViewById(R.id.team2).performClick();
		assertEquals("Australia", text(card, R.id.tv_Team));
		// Not out gives a white name and a green status, trimmed to "Not Out".
		assertEquals("Warner:ffffffff Not Out:ff19aa26", batsman(card, 0));
		assertEquals("Tail:ffff495a b Starc:ffff495a", batsman(card, 1));
		assertEquals("Australia Bowler", text(row((ListView) card.findViewById(R.id.Bowler_list), 0), R.id.batsman_name));
		// Switching back restores the first team's header and rows.
		card.findViewById(R.id.team1).performClick();
		assertEquals("India", text(card, R.id.tv_Team));
		assertEquals("Rohit:ffff495a c Smith b Starc:ffff495a", batsman(card, 0));
	}

	@Test
	public void oldScorecardSwitchesBetweenTheTeamsPages() throws Exception {
		// The WebView screen reads the lowercase "url" extra and posts it under "scorecard".
		Intent intent = new Intent().putExtra("url", "/m/9");
		try (FixtureServer server = new FixtureServer().answer("scorecard", q("{'results':[{'Team1Name':'India',"
				+ "'Team1Scorecard':'<b>India 287</b> #1, 50%'},{'Team2Name':'Australia','Team2Scorecard':'<b>Australia 250</b>'}]}"))) {
			View card = Robolectric.buildActivity(ActivityFullScoreBoard.class, intent).setup().get().getWindow().getDecorView();
			server.settle();
			assertEquals("/m/9", server.posted("scorecard").get("url"));
			WebView page = (WebView) card.findViewById(R.id.full_scoreboard);
			// The page is the team's scorecard wrapped in html and body tags, with '#', ',' and
			// '%' kept as given.
			assertEquals("<html><body><b>India 287</b> #1, 50%</body></html>", shadowOf(page).getLastLoadDataWithBaseURL().data);
			// Button labels come from Team1Name and Team2Name.
			assertEquals("Australia", text(card, R.id.btnteam2));
			card.findViewById(R.id.btnteam2).performClick();
			assertEquals("<html><body><b>Australia 250</b></body></html>", shadowOf(page).getLastLoadDataWithBaseURL().data);
			assertEquals("India", text(card, R.id.btnteam1));
			card.findViewById(R.id.btnteam1).performClick();
			assertEquals("<html><body><b>India 287</b> #1, 50%</body></html>", shadowOf(page).getLastLoadDataWithBaseURL().data);
		}
	}
}
