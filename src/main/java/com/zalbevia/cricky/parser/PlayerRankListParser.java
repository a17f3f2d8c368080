/*
 * Flattens a ranking reply into one list of PlayerRanking rows and stores it with
 * AllPlayerRankingDataList.setPlayerranking. Each element of "results" holds "batting", "bowling"
 * and "allrounders" arrays, and each of their elements holds "TEST", "ODI" and "T20" arrays of
 * players. For each category in that order, and each format within it, the method adds a heading
 * row followed by one row per player, giving a single flat list. The list is stored only after
 * everything has parsed. A null or empty reply returns false without touching the holder, and any
 * missing key throws JSONException.
 */
package com.zalbevia.cricky.parser;

import android.content.Context;

import com.zalbevia.cricky.datamodel.PlayerRanking;
import com.zalbevia.cricky.holder.AllPlayerRankingDataList;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayerRankListParser {

	public static boolean connect(Context con,String result) throws JSONException, IOException {
	ArrayList<PlayerRanking> alldata = new ArrayList<PlayerRanking>();
	alldata.clear();
	if(result!=null && result.length()>=1){
    JSONObject json_ob = new JSONObject(result);
	// The array key here is "results" (plural), while the match parsers read "result".
	JSONArray JsonArray = json_ob.getJSONArray("results");					
	
	// Every element of "results" adds its own batting rows, then bowling, then allrounders, so two
	// elements give two runs of the three categories one after the other.
	for (int x = 0; x < JsonArray.length(); x++) {
		JSONObject jobject = JsonArray.getJSONObject(x);
		// All three category keys must be present. An empty array is allowed and simply adds
		// nothing.
		JSONArray battingarray = jobject.getJSONArray("batting");
		JSONArray bowlingarray = jobject.getJSONArray("bowling");
		JSONArray allroundersarray = jobject.getJSONArray("allrounders");
		
				for (int y = 0; y < battingarray.length(); y++) {
					String heading1 = "Batting";
					JSONObject jobject2 = battingarray.getJSONObject(y);
					// Each entry must carry all three format arrays. A format with no players is
					// allowed and just gets no heading row.
					JSONArray TESTarray = jobject2.getJSONArray("TEST");
					JSONArray ODIarray = jobject2.getJSONArray("ODI");
					JSONArray T20array = jobject2.getJSONArray("T20");
								// each format starts with an empty heading row (flag false)
								if(TESTarray.length()>0){
									// A heading row has empty strings for rank, name, team and
									// rating, and flag false. Only flag tells it apart from a
									// player row, since both carry heading1 and heading2.
									String heading2 = "TEST";
									PlayerRanking data = new PlayerRanking();
									data.setHeading1(heading1);
									data.setHeading2(heading2);
									data.setRank("");
									data.setName("");
									data.setTeam("");
									data.setRating("");
									data.setFlag(false);
									
									alldata.add(data);
									// Example: TEST with 2 players, ODI empty and T20 with 1
									// player give five rows: the TEST heading, 2 players, the T20
									// heading and 1 player. ODI adds none.
									for(int z=0; z<TESTarray.length(); z++){
										JSONObject mObject = TESTarray.getJSONObject(z);
										data = new PlayerRanking();
										data.setHeading1(heading1);
										data.setHeading2(heading2);
										data.setRank(mObject.getString("rank"));
										data.setName(mObject.getString("name"));
										data.setTeam(mObject.getString("team"));
										data.setRating(mObject.getString("rating"));
										// Player rows carry both headings too, so any row can be
										// grouped without scanning back to its heading row.
										data.setFlag(true);
										alldata.add(data);
									}
								}
								// Each format check is independent rather than an else-if, so one
								// entry can add up to three heading-and-player blocks.
								if(ODIarray.length()>0){
									String heading2 = "ODI";
									PlayerRanking data = new PlayerRanking();
									data.setHeading1(heading1);
									data.setHeading2(heading2);
									data.setRank("");
									data.setName("");
									data.setTeam("");
									data.setRating("");
									data.setFlag(false);
									alldata.add(data);
									for(int z=0; z<ODIarray.length(); z++){
										JSONObject mObject2 = ODIarray.getJSONObject(z);
										data = new PlayerRanking();
										data.setHeading1(heading1);
										data.setHeading2(heading2);
										data.setRank(mObject2.getString("rank"));
										data.setName(mObject2.getString("name"));
										data.setTeam(mObject2.getString("team"));
										data.setRating(mObject2.getString("rating"));
										data.setFlag(true);
										alldata.add(data);
									}
							    }
								// T20 always comes last within a category, after TEST and ODI.
								if(T20array.length()>0){
									String heading2 = "T20";
									PlayerRanking data = new PlayerRanking();
									data.setHeading1(heading1);
									data.setHeading2(heading2);
									data.setRank("");
									data.setName("");
									data.setTeam("");
									data.setRating("");
									data.setFlag(false);
									alldata.add(data);
									for(int z=0; z<T20array.length(); z++){
										JSONObject mObject3 = T20array.getJSONObject(z);
										data = new PlayerRanking();
										data.setHeading1(heading1);
										data.setHeading2(heading2);
										data.setRank(mObject3.getString("rank"));
										data.setName(mObject3.getString("name"));
										data.setTeam(mObject3.getString("team"));
										data.setRating(mObject3.getString("rating"));
										data.setFlag(true);
										alldata.add(data);
									}
								}
				}
				// The bowling pass repeats the batting pass with heading1 set to "Bowling". The
				// row layout is written out separately in all three category loops, so changing it
				// means changing each copy.
				for (int y = 0; y < bowlingarray.length(); y++) {
					String heading1 = "Bowling";
					JSONObject jobject2 = bowlingarray.getJSONObject(y);
					JSONArray TESTarray = jobject2.getJSONArray("TEST");
					JSONArray ODIarray = jobject2.getJSONArray("ODI");
					JSONArray T20array = jobject2.getJSONArray("T20");
								if(TESTarray.length()>0){
									String heading2 = "TEST";
									PlayerRanking data = new PlayerRanking();
									data.setHeading1(heading1);
									data.setHeading2(heading2);
									data.setRank("");
									data.setName("");
									data.setTeam("");
									data.setRating("");
									data.setFlag(false);
									alldata.add(data);
									for(int z=0; z<TESTarray.length(); z++){
										JSONObject mObject = TESTarray.getJSONObject(z);
										data = new PlayerRanking();
										data.setHeading1(heading1);
										data.setHeading2(heading2);
										data.setRank(mObject.getString("rank"));
										data.setName(mObject.getString("name"));
										data.setTeam(mObject.getString("team"));
										data.setRating(mObject.getString("rating"));
										data.setFlag(true);
										alldata.add(data);
									}
								}
								 // ODI blocks for bowling sit between the TEST and T20 blocks, the
								 // same as for batting.
								 if(ODIarray.length()>0){
									String heading2 = "ODI";
									PlayerRanking data = new PlayerRanking();
									data.setHeading1(heading1);
									data.setHeading2(heading2);
									data.setRank("");
									data.setName("");
									data.setTeam("");
									data.setRating("");
									data.setFlag(false);
									alldata.add(data);
									for(int z=0; z<ODIarray.length(); z++){
										JSONObject mObject = ODIarray.getJSONObject(z);
										data = new PlayerRanking();
										data.setHeading1(heading1);
										data.setHeading2(heading2);
										data.setRank(mObject.getString("rank"));
										data.setName(mObject.getString("name"));
										data.setTeam(mObject.getString("team"));
										data.setRating(mObject.getString("rating"));
										data.setFlag(true);
										alldata.add(data);
									}
							    }
								   if(T20array.length()>0){
									String heading2 = "T20";
									PlayerRanking data = new PlayerRanking();
									data.setHeading1(heading1);
									data.setHeading2(heading2);
									data.setRank("");
									data.setName("");
									data.setTeam("");
									data.setRating("");
									data.setFlag(false);
									alldata.add(data);
									for(int z=0; z<T20array.length(); z++){
										JSONObject mObject = T20array.getJSONObject(z);
										data = new PlayerRanking();
										data.setHeading1(heading1);
										data.setHeading2(heading2);
										data.setRank(mObject.getString("rank"));
										data.setName(mObject.getString("name"));
										data.setTeam(mObject.getString("team"));
										data.setRating(mObject.getString("rating"));
										data.setFlag(true);
										alldata.add(data);
									}
								}
				}
				// Allrounders are added last, so they always end the rows for a given results
				// element.
				for (int y = 0; y < allroundersarray.length(); y++) {
					String heading1 = "Allrounders";
					JSONObject jobject2 = allroundersarray.getJSONObject(y);
					JSONArray TESTarray = jobject2.getJSONArray("TEST");
					JSONArray ODIarray = jobject2.getJSONArray("ODI");
					JSONArray T20array = jobject2.getJSONArray("T20");
								// A category entry whose three formats are all empty adds no rows
								// at all, not even a heading.
								if(TESTarray.length()>0){
											String heading2 = "TEST";
											PlayerRanking data = new PlayerRanking();
											data.setHeading1(heading1);
											data.setHeading2(heading2);
											data.setRank("");
											data.setName("");
											data.setTeam("");
											data.setRating("");
											data.setFlag(false);
											alldata.add(data);
											for(int z=0; z<TESTarray.length(); z++){
												JSONObject mObject = TESTarray.getJSONObject(z);
												data = new PlayerRanking();
												data.setHeading1(heading1);
												data.setHeading2(heading2);
												data.setRank(mObject.getString("rank"));
												data.setName(mObject.getString("name"));
												data.setTeam(mObject.getString("team"));
												data.setRating(mObject.getString("rating"));
												data.setFlag(true);
												alldata.add(data);
											}
								   }
								 if(ODIarray.length()>0){
									String heading2 = "ODI";
									PlayerRanking data = new PlayerRanking();
									data.setHeading1(heading1);
									data.setHeading2(heading2);
									data.setRank("");
									data.setName("");
									data.setTeam("");
									data.setRating("");
									data.setFlag(false);
									alldata.add(data);
									for(int z=0; z<ODIarray.length(); z++){
										JSONObject mObject = ODIarray.getJSONObject(z);
										data = new PlayerRanking();
										data.setHeading1(heading1);
										data.setHeading2(heading2);
										data.setRank(mObject.getString("rank"));
										data.setName(mObject.getString("name"));
										data.setTeam(mObject.getString("team"));
										data.setRating(mObject.getString("rating"));
										data.setFlag(true);
										alldata.add(data);
									}
							    }
								   if(T20array.length()>0){
									String heading2 = "T20";
									PlayerRanking data = new PlayerRanking();
									data.setHeading1(heading1);
									data.setHeading2(heading2);
									data.setRank("");
									data.setName("");
									data.setTeam("");
									data.setRating("");
									data.setFlag(false);
									alldata.add(data);
									for(int z=0; z<T20array.length(); z++){
										JSONObject mObject = T20array.getJSONObject(z);
										data = new PlayerRanking();
										data.setHeading1(heading1);
										data.setHeading2(heading2);
										data.setRank(mObject.getString("rank"));
										data.setName(mObject.getString("name"));
										data.setTeam(mObject.getString("team"));
										data.setRating(mObject.getString("rating"));
										data.setFlag(true);
										alldata.add(data);
									}
								}
					}
	}
	// setPlayerranking receives the full list once, after all three categories of every results
	// element. An empty "results" array stores an empty list and still returns true.
	AllPlayerRankingDataList.setPlayerranking(alldata);
	return true;
}
else
	return false;
}
}
