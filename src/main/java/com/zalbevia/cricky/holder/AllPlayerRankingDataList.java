/*
 * Shares PlayerRanking entries through one static list that starts empty. The setter replaces the
 * reference, so code keeping the previous list does not see later additions to the new one.
 */
package com.zalbevia.cricky.holder;

import com.zalbevia.cricky.datamodel.PlayerRanking;

import java.util.ArrayList;

public class AllPlayerRankingDataList {

	public static ArrayList<PlayerRanking> playerranking = new ArrayList<PlayerRanking>();

	public static ArrayList<PlayerRanking> getPlayerranking() {
		return playerranking;
	}

	public static void setPlayerranking(ArrayList<PlayerRanking> playerranking) {
		AllPlayerRankingDataList.playerranking = playerranking;
	}

}
