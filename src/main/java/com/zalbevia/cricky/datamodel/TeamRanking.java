/*
 * Holds one row of the team ranking list, with every text field starting as "".
 */
package com.zalbevia.cricky.datamodel;

/**
 * One row of the team ranking list: a team (flag true) or a table's title and date (flag false).
 */
public class TeamRanking {

	String heading = "", date = "", team = "", matches = "", points = "", rating = "";
	/**
	 * Defaults to false, so a new row counts as a heading row until setFlag(true) is called.
	 */
	boolean flag;

	public String getHeading() {
		return heading;
	}

	public void setHeading(String heading) {
		this.heading = heading;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getTeam() {
		return team;
	}

	public void setTeam(String team) {
		this.team = team;
	}

	public String getMatches() {
		return matches;
	}

	public void setMatches(String matches) {
		this.matches = matches;
	}

	public String getPoints() {
		return points;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	public String getRating() {
		return rating;
	}

	public void setRating(String rating) {
		this.rating = rating;
	}

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}
}
