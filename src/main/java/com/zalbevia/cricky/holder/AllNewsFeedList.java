/*
 * Stores NewsFeedList entries in a static list shared across the program. setNewsFeed replaces the
 * list itself instead of copying entries into it.
 */
package com.zalbevia.cricky.holder;

import com.zalbevia.cricky.datamodel.NewsFeedList;

import java.util.ArrayList;

public class AllNewsFeedList {

	public static ArrayList<NewsFeedList> newsFeed = new ArrayList<NewsFeedList>();

	public static ArrayList<NewsFeedList> getNewsFeed() {
		return newsFeed;
	}

	public static void setNewsFeed(ArrayList<NewsFeedList> newsFeed) {
		AllNewsFeedList.newsFeed = newsFeed;
	}

	
	

}
