/*
 * Groups TeamRanking lists in one static map whose keys are positions written as decimal strings.
 */
package com.zalbevia.cricky.holder;

import com.zalbevia.cricky.datamodel.TeamRanking;

import java.util.ArrayList;
import java.util.HashMap;

public class AllTeamRankingDataList {

	public static HashMap< String,ArrayList<TeamRanking>> teamrankdata = new HashMap<String,ArrayList<TeamRanking>>();  
 
	public static  HashMap< String,ArrayList<TeamRanking>> getAllEventData() {
		return teamrankdata;
	}

	public static void setAllEventData(HashMap< String,ArrayList<TeamRanking>> teamrankdata) {
		AllTeamRankingDataList.teamrankdata = teamrankdata;
	}

	
	
	/**
	 * Position 2 reads key "2". A position that was never stored returns null, as HashMap.get does
	 * for missing keys.
	 */
	public static ArrayList<TeamRanking> getPositiondataList(int pos) {
		return teamrankdata.get(pos+"");
	}

	/**
	 * Storing the same pos again replaces the earlier list.
	 */
	public static void setPositiondataList(ArrayList<TeamRanking> teamrankdata, int pos) {
		AllTeamRankingDataList.teamrankdata.put(pos+"", teamrankdata);
	}

}
