package com.zalbevia.cricky.datamodel;

/**
 * One row of the live batting table, all as text; the first row holds the column headings.
 */
public class Batsman {

	/**
	 * Every column starts as "", so a header or short row never returns null from its getters.
	 */
	String Name = "", RB = "", Fourss = "", Sixes = "", SR = "";

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getRB() {
		return RB;
	}

	public void setRB(String rB) {
		RB = rB;
	}

	public String getFourss() {
		return Fourss;
	}

	public void setFourss(String fourss) {
		Fourss = fourss;
	}

	public String getSixes() {
		return Sixes;
	}

	public void setSixes(String sixes) {
		Sixes = sixes;
	}

	public String getSR() {
		return SR;
	}

	public void setSR(String sR) {
		SR = sR;
	}
}
