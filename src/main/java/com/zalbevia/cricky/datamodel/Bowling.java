/*
 * Holds one bowler's figures as strings. Each value can be reached through its public field or
 * through a getter and setter pair, and both routes read and write that same field. Every field
 * starts as an empty string.
 */
package com.zalbevia.cricky.datamodel;

public class Bowling {

 public String Name = "";
public String Maiden = "";
public String Over = "";
public String Run = "";
public String Wicket = "";

public String getName() {
	return Name;
}
public void setName(String name) {
	Name = name;
}
public String getMaiden() {
	return Maiden;
}
public void setMaiden(String maiden) {
	Maiden = maiden;
}
public String getOver() {
	return Over;
}
public void setOver(String over) {
	Over = over;
}
public String getRun() {
	return Run;
}
public void setRun(String run) {
	Run = run;
}
public String getWicket() {
	return Wicket;
}
public void setWicket(String wicket) {
	Wicket = wicket;
}
 
 
}
