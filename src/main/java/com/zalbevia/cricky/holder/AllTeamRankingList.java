/*
 * Shares a single flat static list of TeamRanking entries, apart from the position-keyed map in
 * AllTeamRankingDataList. setTeamrankdata swaps in the whole list.
 */
package com.zalbevia.cricky.holder;

import com.zalbevia.cricky.datamodel.TeamRanking;

import java.util.ArrayList;

public class AllTeamRankingList {

	public static ArrayList<TeamRanking> teamrankdata = new ArrayList<TeamRanking>();

	public static ArrayList<TeamRanking> getTeamrankdata() {
		return teamrankdata;
	}

	public static void setTeamrankdata(ArrayList<TeamRanking> teamrankdata) {
		AllTeamRankingList.teamrankdata = teamrankdata;
	}

}
