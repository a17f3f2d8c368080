/*
 * Flattens ranking tables from the "results" array into one list of TeamRanking rows and hands it
 * to AllTeamRankingList. Each table yields a heading row with flag false and empty team fields,
 * followed by one row per team with flag true.
 */
package com.zalbevia.cricky.parser;

import android.content.Context;

import com.zalbevia.cricky.datamodel.TeamRanking;
import com.zalbevia.cricky.holder.AllTeamRankingList;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TeamRankListParser {

	public static boolean connect(Context con, String result) throws JSONException, IOException
	{
		boolean flag=false;
		ArrayList<TeamRanking> team =new ArrayList<TeamRanking>();
		team.clear();

		if(result==null||result.length()<1)
			flag=false;
		else{
			JSONObject jsobject = new JSONObject(result);
			flag=true;
			JSONArray JsonArray = jsobject.getJSONArray("results");
			for(int x=0;x<JsonArray.length();x++)
			{
				JSONObject jobject=JsonArray.getJSONObject(x);
				String title=jobject.getString("title");
				String date=jobject.getString("date");
				JSONArray teamArray=jobject.getJSONArray("team");
				JSONArray matchesArray=jobject.getJSONArray("matches");
				JSONArray pointsArray=jobject.getJSONArray("points");
				JSONArray ratingsArray=jobject.getJSONArray("ratings");
				
				// heading row for this ranking table
				TeamRanking data1=new TeamRanking();
				data1.setHeading(title);
				data1.setDate(date);
				data1.setTeam("");
				data1.setMatches("");
				data1.setPoints("");
				data1.setRating("");
				data1.setFlag(false);
				
				team.add(data1);
				
				if(teamArray.length()>0)
				{
					// team, matches, points and ratings are parallel arrays read at the same
					// index, so any of the last three being shorter than team throws
					// JSONException. Example: tables with 3 and 2 teams yield 1+3+1+2 = 7 rows.
					for(int index=0;index<teamArray.length();index++)
					{
						TeamRanking data=new TeamRanking();
						data.setHeading(title);
						data.setDate(date);
						data.setTeam(teamArray.getString(index));
						data.setMatches(matchesArray.getString(index));
						data.setPoints(pointsArray.getString(index));
						data.setRating(ratingsArray.getString(index));
						data.setFlag(true);
						team.add(data);
					}
				
				}
			}
			// The holder is replaced only after every table parses; null or empty input, or an
			// exception, leaves the previously stored list in place.
			AllTeamRankingList.setTeamrankdata(team);
			
		}
		
		
		return flag;
		
		
	}
	
	
}
