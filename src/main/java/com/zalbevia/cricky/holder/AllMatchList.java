/*
 * Holds match entries in one static list. getMatchdata returns that same list, so adding to it
 * changes what all callers see.
 */
package com.zalbevia.cricky.holder;

import com.zalbevia.cricky.datamodel.MatchList;

import java.util.ArrayList;

public class AllMatchList {

	public static ArrayList<MatchList> matchdata = new ArrayList<MatchList>();

	public static ArrayList<MatchList> getMatchdata() {
		return matchdata;
	}

	public static void setMatchdata(ArrayList<MatchList> matchdata) {
		AllMatchList.matchdata = matchdata;
	}


}
