/*
 * Groups the matches of one date.
 */
package com.zalbevia.cricky.datamodel;

import java.util.ArrayList;

/**
 * The matches of one schedule date.
 */
public class Schedule {

	String date = "";
	/**
	 * Starts empty; getSchedules returns this same list, so a caller adding to it changes this
	 * Schedule.
	 */
	ArrayList<DateResults> schedules = new ArrayList<DateResults>();

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public ArrayList<DateResults> getSchedules() {
		return schedules;
	}

	public void setSchedules(ArrayList<DateResults> schedules) {
		this.schedules = schedules;
	}
}
