/*
 * Turns an epoch time in milliseconds, given as a string, into a coarse "N units ago" text
 * measured back from the current time.
 */
package com.zalbevia.cricky.utils;

import java.util.Calendar;
import java.util.Date;

public class GetTimeCovertAgo {

	/**
	 * Long.parseLong throws NumberFormatException for null or non-numeric input.
	 */
	public static String getTime(String milisecond)
	{
		String inputString="";
		int month =0;
		int hourTime = 60*60;
		int dayTime = 24*hourTime;
		int weekTime = 7*dayTime;
		// Month and year are fixed lengths here, 30 days and 360 days, expressed in seconds.
		int monthTime  = 30 * dayTime;
		int yearTime = 12*monthTime;
		long totalday = Long.parseLong(milisecond);
		Calendar cal = Calendar.getInstance();
		Date today = cal.getTime();
		long lDateTime = today.getTime();
		  long mainday = lDateTime-totalday; 
		// A difference of 1000 ms or less, which includes any future time, yields the fallback
		// text.
		if(mainday >1000)
		{
			 // Integer division truncates in every bucket: 5,400,000 ms is 5400 s, which lies
			 // between 3600 and 86400, giving 5400/3600 = 1 hour. Differences above about 68 years
			 // overflow this int cast.
			 int sec = (int) (mainday / 1000);
			if((sec < 60))
			{  inputString= Integer.toString(sec) +" Secound ago";}
		    else if((sec >= 60)&&(sec<hourTime))
		    {
		    	int min = sec/60;
		    	inputString= Integer.toString(min) +" minute ago";
		    }
		    else if((sec >= hourTime)&&(sec<dayTime))
		    {
		    	int hour = sec/hourTime;
		    	inputString= Integer.toString(hour) +" hour ago";
		    }
		    else if((sec >= dayTime)&&(sec<weekTime))
		    {
		    	int day = sec/dayTime;
		    	inputString= Integer.toString(day) +" day ago";
		    }
		    else if((sec >= weekTime)&&(sec<monthTime))
		    {
		    	int week =sec/weekTime;
		    	inputString= Integer.toString(week)+" Weak ago";
		    }
		    else if((sec >= monthTime)&&(sec<yearTime))
		    {
		    	month =sec/monthTime;
		    	inputString= Integer.toString(month)+" month ago";
		    }
		    else if((sec >= yearTime))
		    {
		    	int year =sec/yearTime;
		    	inputString= Integer.toString(year)+" year ago";
		    }
		    }
		else{
			inputString="no time converiton";
		}
		return inputString;
	}
	
	
}
