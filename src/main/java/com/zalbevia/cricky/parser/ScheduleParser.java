/*
 * Parses a schedule JSON string into the shared AllSchedule.allSchedules list. Each entry of the
 * top-level "results" array becomes one Schedule holding its date and a list of DateResults built
 * from its "dateResults" array. The holder is cleared first, so it holds only the latest parse.
 * Null or empty input leaves it empty and returns false.
 */
package com.zalbevia.cricky.parser;

import android.content.Context;
import android.util.Log;

import com.zalbevia.cricky.datamodel.DateResults;
import com.zalbevia.cricky.datamodel.Schedule;
import com.zalbevia.cricky.holder.AllSchedule;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleParser {
	public static boolean connect(Context con, String result) throws JSONException, IOException
	{
		boolean flag=true;

		// Cleared before the input check, so an empty or null result also removes schedules stored
		// by an earlier call.
		AllSchedule.allSchedules.clear();

		if(result==null||result.length()<1)
			flag=false;
		else{
			JSONObject jsobject = new JSONObject(result);
					JSONArray resultsArray = jsobject.getJSONArray("results");

					Log.w("resultsArray", ""+resultsArray.length());

					// Example: two results entries holding three and one dateResults objects give
					// two Schedules whose lists have sizes three and one.
					for(int i=0; i<resultsArray.length(); i++){
						JSONObject jsobject_ = resultsArray.getJSONObject(i);
						Schedule sch = new Schedule();
						sch.setDate(jsobject_.getString("date"));
						JSONArray date_results_arr = jsobject_.getJSONArray("dateResults");
						ArrayList<DateResults> scharr = new ArrayList<DateResults>();
						int count = date_results_arr.length();
						for(int j=0; j<count; j++)
						{
							DateResults dateResult = new DateResults();
							// getString throws JSONException when a key is missing, and the
							// exception propagates out of connect; Schedules added before that
							// point stay in the holder.
							JSONObject object = date_results_arr.getJSONObject(j);
							dateResult.setDate(object.getString("date"));
							dateResult.setLive(object.getString("live"));
							dateResult.setLink(object.getString("link"));
							dateResult.setMatchDetails(object.getString("matchDetails"));
							dateResult.setFirstTeamFlag(object.getString("firstTeamFlag"));
							dateResult.setSecondTeamFlag(object.getString("secondTeamFlag"));
							dateResult.setYourtime(object.getString("yourtime"));
							dateResult.setGround(object.getString("ground"));
							dateResult.setCity(object.getString("city"));
							dateResult.setVenue(object.getString("venue"));
							scharr.add(dateResult);
						}
						sch.setSchedules(scharr);
						AllSchedule.allSchedules.add(sch);
					}

					flag=true;
		
		}
		
		return flag;
		
	}

}
