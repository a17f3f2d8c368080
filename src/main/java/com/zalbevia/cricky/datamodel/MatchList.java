/*
 * Describes one entry in a list of matches: the two team names and their flag strings, a status, a
 * time string, a link and detail text, all held as strings. It implements Serializable, so a whole
 * entry can be written out with standard Java serialization, since every field is a String.
 */
package com.zalbevia.cricky.datamodel;

import java.io.Serializable;

public class MatchList implements Serializable {

	/**
	 * live is the only field with a non-empty default, so a new entry reports "0" from getLive
	 * until setLive is called.
	 */
	String live = "0", matchDetails = "", link = "", yourtime = "", secondTeamFlag = "", firstTeam = "",
	firstTeamFlag = "", secondTeam = "", status = "";

	public String getLive() {
		return live;
	}

	public void setLive(String live) {
		this.live = live;
	}

	public String getMatchDetails() {
		return matchDetails;
	}

	public void setMatchDetails(String matchDetails) {
		this.matchDetails = matchDetails;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getYourtime() {
		return yourtime;
	}

	public void setYourtime(String yourtime) {
		this.yourtime = yourtime;
	}

	public String getSecondTeamFlag() {
		return secondTeamFlag;
	}

	public void setSecondTeamFlag(String secondTeamFlag) {
		this.secondTeamFlag = secondTeamFlag;
	}

	public String getFirstTeam() {
		return firstTeam;
	}

	public void setFirstTeam(String firstTeam) {
		this.firstTeam = firstTeam;
	}

	public String getFirstTeamFlag() {
		return firstTeamFlag;
	}

	public void setFirstTeamFlag(String firstTeamFlag) {
		this.firstTeamFlag = firstTeamFlag;
	}

	public String getSecondTeam() {
		return secondTeam;
	}

	public void setSecondTeam(String secondTeam) {
		this.secondTeam = secondTeam;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}


	
	
	
}
