/*
 * Gathers one team's full scorecard: name, score, extras, total, the yet-to-bat text and the flag,
 * plus lists of Batting and Bowling entries. The fields are public and also have accessors, so
 * both routes touch the same storage.
 */
package com.zalbevia.cricky.datamodel;

import java.util.ArrayList;

public class TeamFullScore {

	public String teamname = "", teamScore = "", extras = "", total = "",
			yetTobat = "";

	/**
	 * Each scorecard gets its own empty list. getAllBatsman returns this same instance, so entries
	 * can be added to it in place without calling the setter.
	 */
	public ArrayList<Batting> AllBatsman = new ArrayList<Batting>();

	public ArrayList<Bowling> AllBowler = new ArrayList<Bowling>();

	public String teamFlag = "";

	

	public String getTeamFlag() {
		return teamFlag;
	}

	public void setTeamFlag(String teamFlag) {
		this.teamFlag = teamFlag;
	}

	public String getTeamname() {
		return teamname;
	}

	public void setTeamname(String teamname) {
		this.teamname = teamname;
	}

	public String getTeamScore() {
		return teamScore;
	}

	public void setTeamScore(String teamScore) {
		this.teamScore = teamScore;
	}

	public String getExtras() {
		return extras;
	}

	public void setExtras(String extras) {
		this.extras = extras;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getYetTobat() {
		return yetTobat;
	}

	public void setYetTobat(String yetTobat) {
		this.yetTobat = yetTobat;
	}

	public ArrayList<Batting> getAllBatsman() {
		return AllBatsman;
	}

	public void setAllBatsman(ArrayList<Batting> allBatsman) {
		AllBatsman = allBatsman;
	}

	public ArrayList<Bowling> getAllBowler() {
		return AllBowler;
	}

	public void setAllBowler(ArrayList<Bowling> allBowler) {
		AllBowler = allBowler;
	}

}
