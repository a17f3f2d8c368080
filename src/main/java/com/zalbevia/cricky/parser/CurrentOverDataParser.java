/*
 * Turns a JSON reply into LiveDataList entries for the current-over view and passes them to
 * AllCurrentOverDataList. connect clears the holder's shared team list first. It then reads every
 * element of the "result" array and copies its score, team and status strings. Finally it splits
 * the tail of the element's "recentOvers" array into two earlier overs and the current over. It
 * returns false only for a null or empty reply; malformed JSON or a missing key throws
 * JSONException to the caller.
 */
package com.zalbevia.cricky.parser;

import android.content.Context;

import com.zalbevia.cricky.datamodel.LiveDataList;
import com.zalbevia.cricky.holder.AllCurrentOverDataList;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CurrentOverDataParser {
	
	
	/**
	 * The holder is cleared before the null check, so a false return also leaves
	 * AllCurrentOverDataList.team empty.
	 */
	public static boolean connect(Context con,String result) throws JSONException, IOException {
		AllCurrentOverDataList.team.clear();
		ArrayList<LiveDataList> team = new ArrayList<LiveDataList>();
		team.clear();
		if(result!=null && result.length()>=1){
		
	    JSONObject json_ob = new JSONObject(result);
		// Unlike the "recentOvers" lookup below, a missing "result" key is not caught here and
		// ends the call with a JSONException.
		JSONArray JsonArray = json_ob.getJSONArray("result");
			
			for (int x = 0; x < JsonArray.length(); x++) {
				JSONObject jobject = JsonArray.getJSONObject(x);
				LiveDataList data = new LiveDataList();
				
				// Each getString needs its key to be present; one missing field aborts the parse,
				// after setTeam has already received the earlier matches.
				data.setFinalResult(jobject.getString("finalResult"));
				data.setFirstTeamScore(jobject.getString("firstTeamScore"));
				data.setSecondTeamScore(jobject.getString("secondTeamScore"));
				data.setFirstTeamFlag(jobject.getString("1stTeamFlag"));
				data.setSecondTeamFlag(jobject.getString("2ndTeamFlag"));
				data.setStatus(jobject.getString("status"));
				data.setLastWkt(jobject.getString("lastWkt"));
				data.setLastStatus(jobject.getString("lastStatus"));
				data.setFirstTeamName(jobject.getString("1stTeamName"));
				data.setSecondTeamName(jobject.getString("2ndTeamName"));
				
				data.setFirstTeamScoreonly(jobject.getString("1stTeamScore"));
				data.setSecondTeamScoreonly(jobject.getString("2ndTeamScore"));					
				ArrayList<String> previousover2 = new ArrayList<String>();
				ArrayList<String> previousover1 = new ArrayList<String>();
				ArrayList<String> current = new ArrayList<String>();
				previousover2.clear();previousover1.clear();current.clear();
				
				JSONArray overs = null;
				// A missing or non-array "recentOvers" is only logged. overs stays null, none of
				// the three over setters runs, and the match is still added.
				try{ overs = jobject.getJSONArray("recentOvers"); }catch(Exception e){ e.printStackTrace(); }
				if(overs!=null){
					// Only the last three overs are used: with 5 entries, index 2 fills
					// previousover2, index 3 previousover1 and index 4 current.
					if(overs.length()>=3){
						JSONArray prev2 = overs.getJSONArray(overs.length() - 3);				
						for(int j=0;j<prev2.length();j++)
							previousover2.add(prev2.getString(j));
						data.setPreviousover2(previousover2);
											
						JSONArray prev1 = overs.getJSONArray(overs.length() - 2);
						for(int j=0;j<prev1.length();j++)
							previousover1.add(prev1.getString(j));
						data.setPreviousover1(previousover1);
						
						JSONArray crnt = overs.getJSONArray(overs.length() - 1);
						for(int j=0;j<crnt.length();j++)
							current.add(crnt.getString(j));
						data.setCurrent(current);
					}				
					else if(overs.length()==2){					
						data.setPreviousover2(previousover2);
						
						JSONArray prev1 = overs.getJSONArray(overs.length() - 2);
						for(int j=0;j<prev1.length();j++)
							previousover1.add(prev1.getString(j));
						data.setPreviousover1(previousover1);
						
						JSONArray crnt = overs.getJSONArray(overs.length() - 1);
						for(int j=0;j<crnt.length();j++)
							current.add(crnt.getString(j));
						data.setCurrent(current);
					}				
					else if(overs.length()==1){
						// With a single entry, both earlier-over lists are set empty and only
						// current is filled.
						data.setPreviousover2(previousover2);
						
						data.setPreviousover1(previousover1);
						
						JSONArray crnt = overs.getJSONArray(overs.length() - 1);
						for(int j=0;j<crnt.length();j++)
							current.add(crnt.getString(j));
						data.setCurrent(current);
					}
					else{						
						// An empty "recentOvers" array still sets all three lists, each of them
						// empty.
						data.setPreviousover2(previousover2);
						data.setPreviousover1(previousover1);			
						data.setCurrent(current);
					}				
				}
				team.add(data);
				// setTeam is called once per match with the same list, which by then holds every
				// match parsed so far.
				AllCurrentOverDataList.setTeam(team);									
			}
			return true;	
	}else
		return false;	
}
}
