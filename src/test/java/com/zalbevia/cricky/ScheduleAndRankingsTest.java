/*
 * Robolectric tests for the schedule pager, the rankings screen and the two ranking parsers that
 * fill the player and team holders. SCHEDULE is one reply holding a Results group followed by two
 * dated groups. It must be saved to offlineschedule.txt, shown as one page per group with the
 * first dated page selected, and only result rows may open ActivityFullScoreBoardNew. The same
 * file, read back while offline, must rebuild the same pages. On the rankings screen each tab
 * click fetches again from the FixtureServer, and rows and headers flatten the views into strings.
 */
package com.zalbevia.cricky;

import static com.zalbevia.cricky.HomeAndSettingsTest.assertOfflineAlert;
import static com.zalbevia.cricky.HomeAndSettingsTest.offline;
import static com.zalbevia.cricky.HomeAndSettingsTest.page;
import static com.zalbevia.cricky.HomeAndSettingsTest.q;
import static com.zalbevia.cricky.HomeAndSettingsTest.row;
import static com.zalbevia.cricky.HomeAndSettingsTest.started;
import static com.zalbevia.cricky.HomeAndSettingsTest.teams;
import static com.zalbevia.cricky.HomeAndSettingsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalbevia.cricky.holder.AllPlayerRankingDataList;
import com.zalbevia.cricky.holder.AllTeamRankingList;
import com.zalbevia.cricky.parser.PlayerRankListParser;
import com.zalbevia.cricky.parser.TeamRankListParser;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ScheduleAndRankingsTest {

	private final Application app = RuntimeEnvironment.getApplication();

	static String match(String live, String details, String link) {
		// Only live, matchDetails and link vary. Every match has time 10:00 and venue MCG, so an
		// upcoming row ends in "10:00\nMCG" and a live one, with live '1', ends in "Live".
		return "{'date':'','live':'" + live + "','link':'" + link + "','matchDetails':'" + details + "','firstTeamFlag':'',"
				+ "'secondTeamFlag':'','yourtime':'10:00','ground':'','city':'','venue':'MCG'}";
	}

	/**
	 * Results come first, so page 0 holds results and the pager opens on page 1, 12 Jan.
	 */
	static final String SCHEDULE = q("{'results':[{'date':'Results','dateResults':["
			+ match("0", "India v Australia, 1st ODI", "/r/1") + "," + match("0", "England v Pakistan, 1st Test", "/r/2")
			+ "]},{'date':'12 Jan','dateResults':[" + match("1", "New Zealand v Sri Lanka, 2nd T20", "/m/3") + ","
			+ match("0", "South Africa v West Indies, 3rd ODI", "/m/4") + "]},{'date':'13 Jan','dateResults':["
			+ match("0", "Asia Cup Final, Dubai", "/m/5") + "]}]}");

	private ActivitySchedule schedule() {
		ActivitySchedule schedule = Robolectric.buildActivity(ActivitySchedule.class).setup().get();
		// Idling the main looper runs posted work before the test reads the pages.
		shadowOf(schedule.getMainLooper()).idle();
		return schedule;
	}

	@Test
	public void scheduleShowsOnePagePerDateAndOpensResultScorecards() throws Exception {
		ActivitySchedule schedule;
		try (FixtureServer server = new FixtureServer().answer("matchscheduletest", SCHEDULE)) {
			schedule = schedule();
			server.settle();
		}
		// The raw reply is cached as the offline schedule.
		assertEquals(SCHEDULE, Files.readString(app.getFileStreamPath("offlineschedule.txt").toPath()));
		ViewPager pager = (ViewPager) schedule.findViewById(R.id.pager);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		assertEquals("12 Jan", pager.getAdapter().getPageTitle(1));
		ListView today = page(schedule, 1);
		assertEquals("New Zealand v Sri Lanka Live", teams(row(today, 0)));
		assertEquals("South Africa v West Indies 10:00\nMCG", teams(row(today, 1)));
		// The text after the comma is dropped. A name with no " v " leaves the second team empty,
		// so the row reads "Asia Cup Final v " followed by the time.
		assertEquals("Asia Cup Final v  10:00\nMCG", teams(row(page(schedule, 2), 0)));
		today.performItemClick(row(today, 0), 0, 0);
		// A row of an upcoming date starts nothing.
		assertNull(started());

		ListView results = page(schedule, 0);
		assertEquals("England v Pakistan 10:00\nMCG", teams(row(results, 1)));
		results.performItemClick(row(results, 1), 1, 1);
		Intent card = shadowOf(app).getNextStartedActivity();
		assertEquals(ActivityFullScoreBoardNew.class.getName(), card.getComponent().getClassName());
		// A result row opens the full scorecard, passing its link as URL and matchresultscorecard
		// as POSTKEYNAME.
		assertEquals("/r/2 matchresultscorecard", card.getStringExtra("URL") + " " + card.getStringExtra("POSTKEYNAME"));
	}

	@Test
	public void scheduleOfflineShowsTheCachedScheduleElseTheAlert() throws Exception {
		// Offline with no cache file, only the alert appears. Once the file exists, a new activity
		// rebuilds the pages from it. After recreate, result rows still open a scorecard.
		offline();
		schedule();
		assertOfflineAlert();
		try (FileOutputStream cache = app.openFileOutput("offlineschedule.txt", 0)) {
			cache.write(SCHEDULE.getBytes());
		}
		ActivityController<ActivitySchedule> controller = Robolectric.buildActivity(ActivitySchedule.class).setup();
		assertEquals(1, ((ViewPager) controller.get().findViewById(R.id.pager)).getCurrentItem());
		assertEquals("New Zealand v Sri Lanka Live", teams(row(page(controller.get(), 1), 0)));
		controller.recreate();
		ListView results = page(controller.get(), 0);
		assertEquals("England v Pakistan 10:00\nMCG", teams(row(results, 1)));
		results.performItemClick(row(results, 1), 1, 1);
		assertEquals(ActivityFullScoreBoardNew.class.getName(), started());
	}

	static String formats(String test, String odi, String t20) {
		// Arrays are always emitted in TEST, ODI, T20 order.
		return "{'TEST':[" + test + "],'ODI':[" + odi + "],'T20':[" + t20 + "]}";
	}

	/**
	 * Only batting TEST has entries, so the list is one heading and two rows.
	 */
	static final String PLAYERS = q("{'results':[{'batting':[" + formats("{'rank':'1','name':'Root','team':'ENG','rating':'900'},"
			+ "{'rank':'2','name':'Smith','team':'AUS','rating':'880'}", "", "") + "],'bowling':[],'allrounders':[]}]}");

	/** The list's rows: headings as heading/subheading, other rows as their four columns. */
	private static String rows(ListView list) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = row(list, i);
			// A row whose heading is visible is read as heading/subheading; any other row is read
			// as its four columns.
			s.append(row.findViewById(R.id.heading).getVisibility() == View.VISIBLE
					? text(row, R.id.heading) + "/" + text(row, R.id.heading_date)
					: text(row, R.id.team_or_rank_value) + " " + text(row, R.id.matches_or_name_value) + " "
							+ text(row, R.id.points_or_country_value) + " " + text(row, R.id.rating_text_value))
					.append(" | ");
		}
		return s.toString();
	}

	/** The column headers and the tab shown in the selected colour. */
	private static String headers(View rank) {
		return text(rank, R.id.team_or_rank) + " " + text(rank, R.id.matches_or_name) + " " + text(rank, R.id.points_or_country)
				+ (((TextView) rank.findViewById(R.id.team_ranking)).getCurrentTextColor() == 0xffff495a ? " team" : " player");
	}

	@Test
	public void rankingsShowPlayersThenTeamsThenPlayersAgain() throws Exception {
		// Players load first. The team tab fetches ranking and shows title/date then team rows.
		// The player tab then fetches player_ranking again, which the Kohli reply proves.
		try (FixtureServer server = new FixtureServer().answer("player_ranking", PLAYERS)
				.answer("ranking", q("{'results':[{'title':'ODI','date':'1 May','team':['India','Australia'],"
						+ "'matches':['30','28'],'points':['3500','3200'],'ratings':['117','114']}]}"))) {
			View rank = Robolectric.buildActivity(ActivityRank.class).setup().get().getWindow().getDecorView();
			server.settle();
			ListView list = (ListView) rank.findViewById(R.id.rank_list);
			assertEquals("Rank Name Team player", headers(rank));
			assertEquals("Batting/TEST | 1 Root ENG 900 | 2 Smith AUS 880 | ", rows(list));

			rank.findViewById(R.id.team_ranking).performClick();
			server.settle();
			assertEquals("Team Matches Points team", headers(rank));
			assertEquals("ODI/1 May | India 30 3500 117 | Australia 28 3200 114 | ", rows(list));

			server.answer("player_ranking", PLAYERS.replace("Root", "Kohli"));
			rank.findViewById(R.id.player_ranking).performClick();
			server.settle();
			assertEquals("Rank Name Team player", headers(rank));
			assertEquals("Batting/TEST | 1 Kohli ENG 900 | 2 Smith AUS 880 | ", rows(list));
		}
	}

	@Test
	public void rankingParsersHeadEachNonEmptyTable() throws Exception {
		String p = "{'rank':'1','name':'A','team':'B','rating':'9'}";
		// Two passes swap which tables get the single entry. Pass 0 fills batting TEST and T20,
		// bowling ODI, and allrounders TEST and T20; pass 1 fills the rest. Only non-empty tables
		// get a heading, in batting, bowling, allrounders and TEST, ODI, T20 order.
		String[] expected = { "Batting/TEST 1AB9 Batting/T20 1AB9 Bowling/ODI 1AB9 Allrounders/TEST 1AB9 Allrounders/T20 1AB9",
				"Batting/ODI 1AB9 Bowling/TEST 1AB9 Bowling/T20 1AB9 Allrounders/ODI 1AB9" };
		for (int i = 0; i < 2; i++) {
			String a = i == 0 ? p : "", b = i == 0 ? "" : p;
			PlayerRankListParser.connect(app, q("{'results':[{'batting':[" + formats(a, b, a) + "],'bowling':["
					+ formats(b, a, b) + "],'allrounders':[" + formats(a, b, a) + "]}]}"));
			// isFlag marks a data row; the other rows are headings.
			assertEquals(expected[i], AllPlayerRankingDataList.getPlayerranking().stream().map(r -> r.isFlag()
					? r.getRank() + r.getName() + r.getTeam() + r.getRating() : r.getHeading1() + "/" + r.getHeading2())
					.collect(Collectors.joining(" ")));
		}
		// A team table gets its heading even when its lists are empty, as Test/1 May shows, unlike
		// the player tables.
		TeamRankListParser.connect(app, q("{'results':[{'title':'Test','date':'1 May','team':[],'matches':[],'points':[],"
				+ "'ratings':[]},{'title':'T20','date':'2 May','team':['India'],'matches':['9'],'points':['900'],'ratings':['100']}]}"));
		assertEquals("Test/1 May T20/2 May India9900100", AllTeamRankingList.getTeamrankdata().stream().map(r -> r.isFlag()
				? r.getTeam() + r.getMatches() + r.getPoints() + r.getRating() : r.getHeading() + "/" + r.getDate())
				.collect(Collectors.joining(" ")));
	}
}
