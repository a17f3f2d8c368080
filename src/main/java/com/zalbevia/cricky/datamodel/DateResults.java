package com.zalbevia.cricky.datamodel;

/**
 * One match of the schedule: a MatchList with its date and where it is played.
 */
public class DateResults extends MatchList {

	/**
	 * date, ground and city can only be set here; venue is the only one read back.
	 */
	String date = "", ground = "", city = "", venue = "";

	public void setDate(String date) {
		this.date = date;
	}

	public void setGround(String ground) {
		this.ground = ground;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getVenue() {
		return venue;
	}

	public void setVenue(String venue) {
		this.venue = venue;
	}
}
