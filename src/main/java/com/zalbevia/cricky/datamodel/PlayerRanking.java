package com.zalbevia.cricky.datamodel;

/**
 * One row of the player ranking list: a player (flag true) or the heading of a category and
 * format (flag false).
 */
public class PlayerRanking {

	/**
	 * The heading fields belong to flag-false rows and the player fields to flag-true rows; unused
	 * ones stay "".
	 */
	String heading1 = "", heading2 = "", rank = "", name = "", team = "", rating = "";
	/**
	 * Defaults to false, so a new row counts as a heading until setFlag(true).
	 */
	boolean flag;

	public String getHeading1() {
		return heading1;
	}

	public void setHeading1(String heading1) {
		this.heading1 = heading1;
	}

	public String getHeading2() {
		return heading2;
	}

	public void setHeading2(String heading2) {
		this.heading2 = heading2;
	}

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTeam() {
		return team;
	}

	public void setTeam(String team) {
		this.team = team;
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
