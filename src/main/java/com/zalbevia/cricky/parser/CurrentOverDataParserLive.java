/*
 * Builds live-match LiveDataList entries from a JSON reply for AllCurrentOverDataListLive. It
 * follows the same steps as the current-over parser, with three differences. Status is always set
 * to "live" instead of being read, and each match gets a batsman table whose first row is a
 * heading row. A missing "result" array is logged rather than thrown. The holder's list is cleared
 * first, and the method returns false only for a null or empty reply.
 */
package com.zalbevia.cricky.parser;

import android.content.Context;

import com.zalbevia.cricky.datamodel.Batsman;
import com.zalbevia.cricky.datamodel.LiveDataList;
import com.zalbevia.cricky.holder.AllCurrentOverDataListLive;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CurrentOverDataParserLive {

	public static boolean connect(Context con, String result)
			throws JSONException, IOException {
		// Clearing comes before the null check, so a false return also leaves the holder empty.
		AllCurrentOverDataListLive.team.clear();
		ArrayList<LiveDataList> team = new ArrayList<LiveDataList>();
		team.clear();
		if (result != null && result.length() >= 1) {

			JSONObject json_ob = new JSONObject(result);
			JSONArray JsonArray = null;
			try {
				JsonArray = json_ob.getJSONArray("result");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// When "result" is missing or not an array, the loop is skipped. The method still
			// returns true, and the holder stays empty.
			if (JsonArray != null) {
				for (int x = 0; x < JsonArray.length(); x++) {
					JSONObject jobject = JsonArray.getJSONObject(x);
					LiveDataList data = new LiveDataList();

					data.setFinalResult(jobject.getString("finalResult"));
					data.setFirstTeamScore(jobject.getString("firstTeamScore"));
					data.setSecondTeamScore(jobject.getString("secondTeamScore"));
					// The reply's own status field is never read here; every entry is marked
					// "live".
					data.setStatus("live");
					data.setLastWkt(jobject.getString("lastWkt"));
					data.setLastStatus(jobject.getString("lastStatus"));
					data.setFirstTeamName(jobject.getString("1stTeamName"));
					data.setSecondTeamName(jobject.getString("2ndTeamName"));

					data.setFirstTeamScoreonly(jobject.getString("1stTeamScore"));
					data.setSecondTeamScoreonly(jobject.getString("2ndTeamScore"));
                    
					data.setFirstTeamFlag(jobject.getString("1stTeamFlag"));
					data.setSecondTeamFlag(jobject.getString("2ndTeamFlag"));
					
					
					// first row holds the column headings
					ArrayList<Batsman> batsmans = new ArrayList<Batsman>();
					// Because this heading row is added first, the batsman list always has at
					// least one row. Its size is one plus the number of "batting" entries, so two
					// batsmen give 3 rows.
					Batsman batsman = new Batsman();
					batsman.setName("Name");
					batsman.setRB("RB");
					batsman.setFourss("4s");
					batsman.setSixes("6s");
					batsman.setSR("SR");
					batsmans.add(batsman);
					JSONArray battingArray = null;
					try {
						// A missing "batting" key is only logged, which leaves just the heading
						// row.
						battingArray = jobject.getJSONArray("batting");
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (battingArray != null) {
						for (int i = 0; i < battingArray.length(); i++) {
							JSONObject object = battingArray.getJSONObject(i);
							Batsman batsman1 = new Batsman();
							batsman1.setName(object.getString("name"));
							// The keys here are upper case, "RB" and "SR", unlike the lower-case
							// "rb" and "sr" that the full scoreboard reads.
							batsman1.setRB(object.getString("RB"));
							batsman1.setFourss(object.getString("4s"));
							batsman1.setSixes(object.getString("6s"));
							batsman1.setSR(object.getString("SR"));
							batsmans.add(batsman1);
						}
					}

					data.setBatsmans(batsmans);

					ArrayList<String> previousover2 = new ArrayList<String>();
					ArrayList<String> previousover1 = new ArrayList<String>();
					ArrayList<String> current = new ArrayList<String>();
					previousover2.clear();
					previousover1.clear();
					current.clear();

					JSONArray overs = null;
					try {
						overs = jobject.getJSONArray("recentOvers");
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (overs != null) {
						// Only the last three overs are kept: with 4 entries, indices 1, 2 and 3
						// go to previousover2, previousover1 and current.
						if (overs.length() >= 3) {
							JSONArray prev2 = overs.getJSONArray(overs.length() - 3);
							for (int j = 0; j < prev2.length(); j++)
								previousover2.add(prev2.getString(j));
							data.setPreviousover2(previousover2);

							JSONArray prev1 = overs.getJSONArray(overs.length() - 2);
							for (int j = 0; j < prev1.length(); j++)
								previousover1.add(prev1.getString(j));
							data.setPreviousover1(previousover1);

							JSONArray crnt = overs.getJSONArray(overs.length() - 1);
							for (int j = 0; j < crnt.length(); j++)
								current.add(crnt.getString(j));
							data.setCurrent(current);
						} else if (overs.length() == 2) {
							data.setPreviousover2(previousover2);

							JSONArray prev1 = overs.getJSONArray(overs.length() - 2);
							for (int j = 0; j < prev1.length(); j++)
								previousover1.add(prev1.getString(j));
							data.setPreviousover1(previousover1);

							JSONArray crnt = overs.getJSONArray(overs.length() - 1);
							for (int j = 0; j < crnt.length(); j++)
								current.add(crnt.getString(j));
							data.setCurrent(current);
						} else if (overs.length() == 1) {
							data.setPreviousover2(previousover2);

							data.setPreviousover1(previousover1);

							JSONArray crnt = overs.getJSONArray(overs.length() - 1);
							for (int j = 0; j < crnt.length(); j++)
								current.add(crnt.getString(j));
							data.setCurrent(current);
						} else {
							data.setPreviousover2(previousover2);
							data.setPreviousover1(previousover1);
							data.setCurrent(current);
						}
					}
					team.add(data);
					// setTeam receives the same growing list after each match. So when a later
					// match throws, the holder has already been given the list with the earlier
					// ones.
					AllCurrentOverDataListLive.setTeam(team);
				}
			}
			return true;
		} else
			return false;
	}

	}
