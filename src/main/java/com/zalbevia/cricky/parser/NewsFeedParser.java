/*
 * Parses the "results" array of a JSON reply into NewsFeedList items and stores them with
 * AllNewsFeedList.setNewsFeed.
 */
package com.zalbevia.cricky.parser;

import android.content.Context;

import com.zalbevia.cricky.datamodel.NewsFeedList;
import com.zalbevia.cricky.holder.AllNewsFeedList;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsFeedParser {

	
	public static boolean connect(Context con,String result) throws JSONException, IOException {
		ArrayList<NewsFeedList> newsFeed = new ArrayList<NewsFeedList>();
		newsFeed.clear();
		if(result!=null && result.length()>=1){
	    JSONObject json_ob = new JSONObject(result);
		JSONArray JsonArray = json_ob.getJSONArray("results");
			
			for (int x = 0; x < JsonArray.length(); x++) {
				JSONObject jobject = JsonArray.getJSONObject(x);
				NewsFeedList data = new NewsFeedList();
					
				data.setTitle(jobject.getString("title"));
				data.setLink(jobject.getString("link"));
				data.setGuid(jobject.getString("guid"));
				data.setImage(jobject.getString("image"));
				data.setDescription(jobject.getString("description"));
				data.setPubDate(jobject.getString("pubDate"));		
				newsFeed.add(data);
			}
			// The holder is set only after every item has parsed. A missing key, or a null or
			// empty reply, leaves this method without touching it. An empty array stores an empty
			// list and returns true.
			AllNewsFeedList.setNewsFeed(newsFeed);
			return true;
	}else
		return false;
}
}
