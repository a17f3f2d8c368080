/*
 * Builds one HTTPPostHelper per server API call from an endpoint URL and a list of form name-value
 * pairs. Most builders send the stored apicode, the device's first non-loopback IP address and the
 * default time-zone ID; some also add a url, user fields or vote fields. apicode and version are
 * mutable static state read when each builder runs, so they must be set before requests are built.
 * Helpers built earlier keep the values that were current then.
 */
package com.zalbevia.cricky.utils;

import android.util.Log;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.TimeZone;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AllUrl {

/**
 * Public, so it can be assigned directly as well as through setapicode; the builders always read
 * it through getapicode.
 */
public static String apicode ="";
  /**
   * Only setFavouriteTeam sends this value.
   */
  private static String version="";
  public static String getVersion() {
		return version;
	}

	public static void setVersion(String version) {
		AllUrl.version = version;
	}
  
	public static void setapicode(String code) {
		
		apicode=code;
			
	}
	
	public static String getapicode() {
		
		return apicode;
			
	}
	
	/**
	 * Each builder creates a fresh parameter list and looks up the IP address and time zone again,
	 * so the values reflect the moment of the call.
	 */
	public static HTTPPostHelper getRankingList()
	{	
		 List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		 nvps.add(new BasicNameValuePair("apicode", getapicode()));
		 nvps.add(new BasicNameValuePair("ip",getLocalIpAddress()));
		 nvps.add(new BasicNameValuePair("timezone", getTimeZone()));
		 
		 HTTPPostHelper helper=new HTTPPostHelper("http://scores.example/cricketscore_api/ranking", nvps);
		 return helper;
		 
	               
	}
	
	public static HTTPPostHelper getPlayerRankingList()
	{	
		 List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		 nvps.add(new BasicNameValuePair("apicode", getapicode()));
		 nvps.add(new BasicNameValuePair("ip",getLocalIpAddress()));
		 nvps.add(new BasicNameValuePair("timezone", getTimeZone()));
		 
		 HTTPPostHelper helper=new HTTPPostHelper("http://scores.example/cricketscore_api/player_ranking", nvps);
		 return helper;
		   
	}
	
	public static HTTPPostHelper getLiveMatches()
	{	
		 List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		 nvps.add(new BasicNameValuePair("apicode", getapicode()));
		 nvps.add(new BasicNameValuePair("ip", getLocalIpAddress()));
		 nvps.add(new BasicNameValuePair("timezone", getTimeZone()));
		 
		 HTTPPostHelper helper=new HTTPPostHelper("http://scores.example/cricketscore_api/livematches", nvps);
		 return helper;
		 
	              
	}
	
	
	
	
	public static HTTPPostHelper getMatchSchedule()
	{	
		 List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		 nvps.add(new BasicNameValuePair("apicode", getapicode()));
		 nvps.add(new BasicNameValuePair("ip", getLocalIpAddress()));
		 nvps.add(new BasicNameValuePair("timezone", getTimeZone()));
		 
		 HTTPPostHelper helper=new HTTPPostHelper("http://scores.example/cricketscore_api/matchscheduletest", nvps);
		 return helper;
		 
	             
	}
	
	
	
	/**
	 * Concatenating ""+url turns a null argument into the text "null" rather than a missing value.
	 * The url pair comes first here, but last in getScorecard.
	 */
	public static HTTPPostHelper getdetails(String url)
	{
		 List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		 nvps.add(new BasicNameValuePair("url", ""+url));
		 nvps.add(new BasicNameValuePair("apicode", getapicode()));
		 nvps.add(new BasicNameValuePair("ip", getLocalIpAddress()));
		 nvps.add(new BasicNameValuePair("timezone", getTimeZone()));
		 
		 HTTPPostHelper helper=new HTTPPostHelper("http://scores.example/cricketscore_api/matchdetails", nvps);
		 return helper;
	                  
	}
	
	
	
	public static HTTPPostHelper getNewsFeedData()
	{	
		 List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		 nvps.add(new BasicNameValuePair("apicode", getapicode()));
		 nvps.add(new BasicNameValuePair("ip", getLocalIpAddress()));
		 nvps.add(new BasicNameValuePair("timezone", getTimeZone()));
		 
		 HTTPPostHelper helper=new HTTPPostHelper("http://scores.example/cricketscore_api/bbcnews", nvps);
		 return helper;
		 
	              
	}
	
	
	
	/**
	 * This is the only builder that sends version. udid, favorite_team and pushkey also go through
	 * ""+ concatenation, so null arguments are sent as the text "null".
	 */
	public static HTTPPostHelper setFavouriteTeam(String udid, String favorite_team, String pushkey)
	{	
		 List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		 nvps.add(new BasicNameValuePair("apicode", getapicode()));
		 nvps.add(new BasicNameValuePair("version", getVersion()));
		 nvps.add(new BasicNameValuePair("ip", getLocalIpAddress()));
		 nvps.add(new BasicNameValuePair("timezone", getTimeZone()));
		 nvps.add(new BasicNameValuePair("udid", ""+udid));
		 nvps.add(new BasicNameValuePair("favorite_team", ""+favorite_team));
		 nvps.add(new BasicNameValuePair("pushkey", ""+pushkey));
		 
		 Log.w("pushkey", ""+pushkey);
		 
		 HTTPPostHelper helper=new HTTPPostHelper(
		          "http://scores.example/cricketscore_api/user", nvps);
		 return helper;
		 
	       
	               
	}
	
	
	
	
/**
 * Sends only the four given values, without apicode, IP or time zone. They are passed unchanged,
 * so a null stays null.
 */
public static HTTPPostHelper getVoteData(String udid, String b1, String b2, String id)
	{
		 List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		 nvps.add(new BasicNameValuePair("udid", udid));
		 nvps.add(new BasicNameValuePair("b1", b1));
		 nvps.add(new BasicNameValuePair("b2", b2));
		 nvps.add(new BasicNameValuePair("id", id));
	                     
		 HTTPPostHelper helper=new HTTPPostHelper("http://scores.example/cricketscore_api/vote", nvps);
		 return helper;
		 

	}
	
	
		public static HTTPPostHelper getScorecard(String url)
	       {	
			 List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			 nvps.add(new BasicNameValuePair("apicode", getapicode()));
			 nvps.add(new BasicNameValuePair("ip", getLocalIpAddress()));
			 nvps.add(new BasicNameValuePair("timezone", getTimeZone()));
			 nvps.add(new BasicNameValuePair("url", ""+url));
			 
			 HTTPPostHelper helper=new HTTPPostHelper("http://scores.example/cricketscore_api/scorecard", nvps);
			 return helper;

	       	 
		}
	
	
	
	        
	        /**
	         * POSTKEYNAME is appended to the API base path, so the caller picks the endpoint, and
	         * only apicode and url are sent. Example: a POSTKEYNAME of "scorecard" targets the
	         * same endpoint as getScorecard, but without the ip and timezone pairs.
	         */
	        public static HTTPPostHelper getFullScoreInfo(String url, String POSTKEYNAME)
	       {	
			 List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			 nvps.add(new BasicNameValuePair("apicode", getapicode()));
			 nvps.add(new BasicNameValuePair("url", ""+url));
			 
			 HTTPPostHelper helper=new HTTPPostHelper("http://scores.example/cricketscore_api/"+POSTKEYNAME, nvps);
			 
			 return helper;

	       	 
		}
	     	 
	        /**
	         * Posts an empty parameter list.
	         */
	        public static HTTPPostHelper gettest()
	        {	
				 List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			
				 HTTPPostHelper helper=new HTTPPostHelper("http://scores.example/cricketscore_api/testinglive", nvps);
				 return helper;

		       	 
			}
	
	
	
	    // returns the first non-loopback address of any network interface
	    public static String getLocalIpAddress() {
			
	        try {
	            // Interfaces and their addresses are visited in the order the platform enumerates
	            // them. Which address is returned, IPv4 or IPv6, depends on that order, and
	            // link-local addresses are not skipped.
	            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
	                NetworkInterface intf = en.nextElement();
	                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
	                    InetAddress inetAddress = enumIpAddr.nextElement();
	                    if (!inetAddress.isLoopbackAddress()) {
	                       
	                        String ip = inetAddress.getHostAddress();
	                        Log.i("IP", "***** IP="+ ip);
	                        return ip;
	                        
	                    }
	                }
	            }
	        } catch (SocketException ex) {
	        	
	        }
			// Reached when no interface has a non-loopback address or when enumeration throws
			// SocketException; builders then put null into their ip pair.
			return null;
	        
	    }


	    public static String getTimeZone()
	    {
	    	// Returns an ID such as "Europe/London" for the device's default zone and logs it on
	    	// every call.
	    	String timezoneID = TimeZone.getDefault().getID();
	    	Log.i("TimeZone", "TimeZone="+ timezoneID);
	    	return timezoneID;

	    }
	    
	    
	    
}
