/*
 * Keeps a second static list of LiveDataList entries, separate from AllCurrentOverDataList, so
 * filling one leaves the other unchanged.
 */
package com.zalbevia.cricky.holder;

import com.zalbevia.cricky.datamodel.LiveDataList;

import java.util.ArrayList;

public class AllCurrentOverDataListLive {

	public static ArrayList<LiveDataList> team = new ArrayList<LiveDataList>();

	public static ArrayList<LiveDataList> getTeam() {
		return team;
	}

	public static void setTeam(ArrayList<LiveDataList> team) {
		AllCurrentOverDataListLive.team = team;
	}


}
