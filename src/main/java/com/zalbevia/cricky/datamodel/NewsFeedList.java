/*
 * Holds one news item, filled field by field through its setters. Every field starts as "", so a
 * getter returns null only if its setter was given null.
 */
package com.zalbevia.cricky.datamodel;

/**
 * One news item, all as text.
 */
public class NewsFeedList {

	String title = "", link = "", guid = "", image = "", description = "", pubDate = "";

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setPubDate(String pubDate) {
		this.pubDate = pubDate;
	}
}
