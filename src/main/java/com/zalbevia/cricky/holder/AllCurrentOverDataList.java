/*
 * Keeps one process-wide list of LiveDataList entries in a static field, shared by every caller of
 * its static accessors.
 */
package com.zalbevia.cricky.holder;

import com.zalbevia.cricky.datamodel.LiveDataList;

import java.util.ArrayList;

public class AllCurrentOverDataList {

	public static ArrayList<LiveDataList> team = new ArrayList<LiveDataList>();

	public static ArrayList<LiveDataList> getTeam() {
		return team;
	}

	public static void setTeam(ArrayList<LiveDataList> team) {
		AllCurrentOverDataList.team = team;
	}


}
