package com.zalbevia.cricky.parser;

import android.content.Context;

import com.zalbevia.cricky.datamodel.MatchList;
import com.zalbevia.cricky.holder.AllMatchList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the live match list into the team list and AllMatchList; returns the reply's success
 * value.
 */
public class LiveMatchParser {

	public static int connect(Context con, String jsonresults, ArrayList<MatchList> team) throws JSONException {
		// The shared list is cleared before parsing, so a failed request or parse
		// leaves it empty rather than stale.
		AllMatchList.matchdata.clear();
		JSONObject json_ob = new JSONObject(jsonresults);
		// getInt throws when "success" is absent. Any value other than 1 returns at once, leaving
		// team untouched and the shared list empty.
		int success = json_ob.getInt("success");
		if (success == 1) {

			// "results" is read only on success, so a failure reply may omit it.
			JSONArray JsonArray = json_ob.getJSONArray("results");
			// Each item must carry every key read here; getString throws on a
			// missing key, the caller's catch swallows it, and items already added to
			// team stay in that field while setMatchdata is never reached.
			for (int x = 0; x < JsonArray.length(); x++) {
				JSONObject jobject = JsonArray.getJSONObject(x);
				MatchList data = new MatchList();
				data.setLive(jobject.getString("live"));
				data.setFirstTeam(jobject
						.getString("firstTeam"));
				data.setFirstTeamFlag(jobject.getString("firstTeamFlag"));
				data.setStatus(jobject.getString("status"));
				data.setSecondTeam(jobject
						.getString("secondTeam"));
				data.setSecondTeamFlag(jobject.getString("secondTeamFlag"));
				data.setMatchDetails(jobject
						.getString("matchDetails"));
				data.setLink(jobject.getString("link"));
				data.setYourtime(jobject.getString("yourtime"));
				// team is only cleared in initUI, so a second call to LoadLiveData
				// appends to the earlier results.
				team.add(data);
			}
			// The shared holder receives the caller's list itself, not a copy of it.
			AllMatchList.setMatchdata(team);
		}
		return success;
	}
}
