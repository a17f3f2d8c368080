/*
 * Holds one snapshot of a match for display: team names, score text, status and last-wicket
 * strings, plus three lists of over entries and a list of batsmen. Every field is package-private,
 * so code in this package can read it directly as well as through the accessors. Strings start
 * empty, and each object starts with its own empty list instances.
 */
package com.zalbevia.cricky.datamodel;

import java.util.ArrayList;

public class LiveDataList {


/**
 * firstTeamScore and FirstTeamScoreonly are separate fields, and setting one never updates the
 * other, so a caller must fill each one it later reads.
 */
String finalResult = "", firstTeamScore = "", secondTeamScore = "",   lastWkt = "",
status = "",  lastStatus = "";

String FirstTeamName = "", FirstTeamScoreonly = "",SecondTeamName = "", SecondTeamScoreonly = "";

String firstTeamFlag = "", secondTeamFlag ="";

/**
 * The getters return these three over lists by reference, so adding to a returned list changes
 * this object's state directly.
 */
ArrayList<String> previousover2= new ArrayList<String>();
ArrayList<String> previousover1= new ArrayList<String>();
ArrayList<String> current= new ArrayList<String>();
ArrayList<Batsman> batsmans = new ArrayList<Batsman>();

public String getFirstTeamFlag() {
	return firstTeamFlag;
}
public void setFirstTeamFlag(String firstTeamFlag) {
	this.firstTeamFlag = firstTeamFlag;
}
public String getSecondTeamFlag() {
	return secondTeamFlag;
}
public void setSecondTeamFlag(String secondTeamFlag) {
	this.secondTeamFlag = secondTeamFlag;
}
public String getFinalResult() {
	return finalResult;
}
public void setFinalResult(String finalResult) {
	this.finalResult = finalResult;
}
public String getFirstTeamScore() {
	return firstTeamScore;
}
public void setFirstTeamScore(String firstTeamScore) {
	this.firstTeamScore = firstTeamScore;
}
public String getSecondTeamScore() {
	return secondTeamScore;
}
public void setSecondTeamScore(String secondTeamScore) {
	this.secondTeamScore = secondTeamScore;
}
public String getLastWkt() {
	return lastWkt;
}
public void setLastWkt(String lastWkt) {
	this.lastWkt = lastWkt;
}
public String getStatus() {
	return status;
}
public void setStatus(String status) {
	this.status = status;
}
public String getLastStatus() {
	return lastStatus;
}
public void setLastStatus(String lastStatus) {
	this.lastStatus = lastStatus;
}
public String getFirstTeamName() {
	return FirstTeamName;
}
public void setFirstTeamName(String firstTeamName) {
	FirstTeamName = firstTeamName;
}
public String getFirstTeamScoreonly() {
	return FirstTeamScoreonly;
}
public void setFirstTeamScoreonly(String firstTeamScoreonly) {
	FirstTeamScoreonly = firstTeamScoreonly;
}
public String getSecondTeamName() {
	return SecondTeamName;
}
public void setSecondTeamName(String secondTeamName) {
	SecondTeamName = secondTeamName;
}
public String getSecondTeamScoreonly() {
	return SecondTeamScoreonly;
}
public void setSecondTeamScoreonly(String secondTeamScoreonly) {
	SecondTeamScoreonly = secondTeamScoreonly;
}
public ArrayList<String> getPreviousover2() {
	return previousover2;
}
/**
 * Replaces the list reference rather than copying elements. The caller's list becomes this
 * object's list, and later changes to it show up here.
 */
public void setPreviousover2(ArrayList<String> previousover2) {
	this.previousover2 = previousover2;
}
public ArrayList<String> getPreviousover1() {
	return previousover1;
}
public void setPreviousover1(ArrayList<String> previousover1) {
	this.previousover1 = previousover1;
}
public ArrayList<String> getCurrent() {
	return current;
}
public void setCurrent(ArrayList<String> current) {
	this.current = current;
}
public ArrayList<Batsman> getBatsmans() {
	return batsmans;
}
/**
 * The same reference rule as the over lists applies: the stored batsman list is the caller's own
 * instance.
 */
public void setBatsmans(ArrayList<Batsman> batsmans) {
	this.batsmans = batsmans;
}








}
