/*
 * Shares Schedule entries through one static list. Because it starts as an empty list rather than
 * null, readers can iterate before any data is set.
 */
package com.zalbevia.cricky.holder;

import com.zalbevia.cricky.datamodel.Schedule;

import java.util.ArrayList;

public class AllSchedule {

	public static ArrayList<Schedule> allSchedules = new ArrayList<Schedule>();

	public static ArrayList<Schedule> getAllSchedules() {
		return allSchedules;
	}

	public static void setAllSchedules(ArrayList<Schedule> allSchedules) {
		AllSchedule.allSchedules = allSchedules;
	}

	
}
