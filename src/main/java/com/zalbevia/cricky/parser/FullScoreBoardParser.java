/*
 * Fills AllFullScore.AllTeamFullScore with one TeamFullScore per object in the reply's "result"
 * array, together with its batting and bowling rows. The holder list is cleared first, and each
 * team is appended as soon as it is complete. If a later team throws JSONException, the list keeps
 * the teams before it. False is returned only for a null or empty reply, which still leaves the
 * list empty.
 */
package com.zalbevia.cricky.parser;

import android.content.Context;

import com.zalbevia.cricky.datamodel.Batting;
import com.zalbevia.cricky.datamodel.Bowling;
import com.zalbevia.cricky.datamodel.TeamFullScore;
import com.zalbevia.cricky.holder.AllFullScore;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FullScoreBoardParser {
	
	
	public static boolean connect(Context con,String result) throws JSONException, IOException {
		AllFullScore.AllTeamFullScore.clear();
		if(result!=null && result.length()>=1){
		
	    JSONObject json_ob = new JSONObject(result);
		JSONArray JsonArray = json_ob.getJSONArray("result");					
		for(int i=0;i<JsonArray.length();i++){
			JSONObject jsonObject = JsonArray.getJSONObject(i);
			TeamFullScore teamFullScore = new TeamFullScore();
			teamFullScore.setTeamFlag(jsonObject.getString("teamFlag"));
			teamFullScore.setTeamname(jsonObject.getString("teamname"));
			teamFullScore.setTeamScore(jsonObject.getString("teamScore"));
			teamFullScore.setExtras(jsonObject.getString("extras"));
			teamFullScore.setTotal(jsonObject.getString("total"));
			teamFullScore.setYetTobat(jsonObject.getString("yetTobat"));
			
			// "batting" and "bowling" are both required here: there is no catch around either
			// lookup, so a missing array aborts the call.
			JSONArray battingArray = jsonObject.getJSONArray("batting");
			for(int j=0;j<battingArray.length();j++){
				Batting batting = new Batting();
				JSONObject object = battingArray.getJSONObject(j);
				batting.setName(object.getString("name"));
				// Batting keys are lower case here: "rb" and "sr".
				batting.setRb(object.getString("rb"));
				batting.setFours(object.getString("4s"));
				batting.setSixs(object.getString("6s"));
				batting.setStrikeRate(object.getString("sr"));
				batting.setStatus(object.getString("status"));
				teamFullScore.getAllBatsman().add(batting);
			}
			
			
			JSONArray bowlingArray = jsonObject.getJSONArray("bowling");
			for(int k=0;k<bowlingArray.length();k++){
				Bowling bowling = new Bowling();
				JSONObject object = bowlingArray.getJSONObject(k);
				bowling.setName(object.getString("name"));
				// Bowling rows use the one-letter keys "o", "m", "r" and "w" for overs, maidens,
				// runs and wickets.
				bowling.setOver(object.getString("o"));
				bowling.setMaiden(object.getString("m"));
				bowling.setRun(object.getString("r"));
				bowling.setWicket(object.getString("w"));
				teamFullScore.getAllBowler().add(bowling);
			}
			
			AllFullScore.AllTeamFullScore.add(teamFullScore);
		}
		return true;
	}else
		return false;
}
}
