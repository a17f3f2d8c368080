/*
 * Holds one scorecard line as text, filled through its setters. Every field starts as "", so a
 * getter returns null only after its setter was given null.
 */
package com.zalbevia.cricky.datamodel;

/**
 * One batsman's line of a full scorecard, all as text.
 */
public class Batting {

	/**
	 * Runs, balls, fours, sixes, strike rate and status are kept as text exactly as they arrive,
	 * with no parsing.
	 */
	String Name = "", Rb = "", Fours = "", Sixs = "", StrikeRate = "", Status = "";

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getRb() {
		return Rb;
	}

	public void setRb(String rb) {
		Rb = rb;
	}

	public String getFours() {
		return Fours;
	}

	public void setFours(String fours) {
		Fours = fours;
	}

	public String getSixs() {
		return Sixs;
	}

	public void setSixs(String sixs) {
		Sixs = sixs;
	}

	public String getStrikeRate() {
		return StrikeRate;
	}

	public void setStrikeRate(String strikeRate) {
		StrikeRate = strikeRate;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}
}
