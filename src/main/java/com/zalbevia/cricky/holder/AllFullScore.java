/*
 * Shares one static list of team scorecards. setAllTeamFullScore swaps in the caller's list, so
 * references taken earlier still point at the old one.
 */
package com.zalbevia.cricky.holder;

import com.zalbevia.cricky.datamodel.TeamFullScore;

import java.util.ArrayList;

public class AllFullScore {

	public static ArrayList<TeamFullScore> AllTeamFullScore = new ArrayList<TeamFullScore>();

	public static ArrayList<TeamFullScore> getAllTeamFullScore() {
		return AllTeamFullScore;
	}

	public static void setAllTeamFullScore(
			ArrayList<TeamFullScore> allTeamFullScore) {
		AllTeamFullScore = allTeamFullScore;
	}

}
