/*
 * Stores app settings and small values in one preferences file, opened with mode 0 (MODE_PRIVATE),
 * with a getter and a setter per key. Each setter opens an editor, writes one value and calls
 * commit, which writes to disk synchronously; its boolean result is ignored. Each getter falls
 * back to its own default when nothing has been stored, so reads before any write still return a
 * value.
 */
package com.zalbevia.cricky.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPreferencesHelper {

	/**
	 * Preference
	 */
	private static final String PREFS_FILE_NAME = "cricinfo";

	/**
	 * Writes the length under Count and each element under IntValue_ plus its index, all in one
	 * commit. Example: {7, 9} stores Count=2, IntValue_0=7 and IntValue_1=9. Storing a shorter
	 * array later leaves the higher keys behind, but Count limits what is read back.
	 */
	public static void SetIntArray(int[] cArray,Context ctx)
{
	SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, 0);
	SharedPreferences.Editor editor = prefs.edit();
	editor.putInt("Count", cArray.length);
  int i=0;
  for(int val :cArray)
   editor.putInt("IntValue_" + i++, val);
  
  editor.commit();
}
public static int[] getIntArray(Context ctx)
{
	SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, 0);
  // With no stored Count the result is an empty array; a missing element reads back as its own
  // index.
  int size = prefs.getInt("Count", 0);
  int values[] = new int[size];
  for(int i=0;i<size;i++)
   values[i] = prefs.getInt("IntValue_" + i, i);
  return values;
}
	
	private final static String FlagApiVersion = "FlagApiVersion";
	/**
	 * FlagApiVersion, PUSHMESSAGE, link, regid and FinalResult all read back as the empty string
	 * until a value is stored.
	 */
	public static String getFlagApiVersion(Context ctx) {
		
		return ctx.getSharedPreferences(PREFS_FILE_NAME, 0).getString(
				FlagApiVersion, "");

	}
	public static void setFlagApiVersion(Context ctx, String contentversion) 
	{
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(FlagApiVersion, contentversion);
		editor.commit();
	}
	private final static String PUSHMESSAGE = "pushmessage";
	public static String getPUSHMESSAGE(Context ctx) {
		
		return ctx.getSharedPreferences(PREFS_FILE_NAME, 0).getString(
				PUSHMESSAGE, "");

	}
	public static void setPUSHMESSAGE(Context ctx, String message) {
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(PUSHMESSAGE, message);
		editor.commit();
	}
	/**
	 * The stored key text is "link", not the constant's name.
	 */
	private final static String CURRENT_MATCH_LINK = "link";
	public static String getCURRENT_MATCH_LINK(Context ctx) {
		
		return ctx.getSharedPreferences(PREFS_FILE_NAME, 0).getString(
				CURRENT_MATCH_LINK, "");

	}
	public static void setCURRENT_MATCH_LINK(Context ctx, String link) {
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(CURRENT_MATCH_LINK, link);
		editor.commit();
	}
	
	private static final String Favourite_team = "Favourite_team";
	public static void setFavouriteTeam(Context ctx,int position){
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt(Favourite_team, position);
		editor.commit();
	}
	
/**
 * Returns 100 when no team position has been stored.
 */
public static int getFavouriteTeam(Context ctx){
		
		return ctx.getSharedPreferences(PREFS_FILE_NAME, 0).getInt(
				Favourite_team, 100);

	}

private static final String REG_ID = "regid";
	public static void setRegID(Context ctx,String regId){
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, 0);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(REG_ID, regId);
		editor.commit();
	}
	
public static String getRegId(Context ctx){
		
		return ctx.getSharedPreferences(PREFS_FILE_NAME, 0).getString(
				REG_ID, "");

	}
private final static String NOTIFICATION = "notifiction";
public static void setNotification(Context ctx, boolean isEnable) {
	SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, 0);
	SharedPreferences.Editor editor = prefs.edit();
	editor.putBoolean(NOTIFICATION, isEnable);
	editor.commit();
}

/**
 * Returns true until false is stored; getSoundVibration uses the same default.
 */
public static boolean getNotification(Context ctx) {
	return ctx.getSharedPreferences(PREFS_FILE_NAME, 0).getBoolean(NOTIFICATION, true);
}

private final static String SoundVibration = "soundvibration";
public static void setSoundVibration(Context ctx, boolean isEnable) {
	SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, 0);
	SharedPreferences.Editor editor = prefs.edit();
	editor.putBoolean(SoundVibration, isEnable);
	editor.commit();
}

public static boolean getSoundVibration(Context ctx) {
	return ctx.getSharedPreferences(PREFS_FILE_NAME, 0).getBoolean(SoundVibration, true);
}

private final static String REFRESH="refresh";
public static void set_REFRESH(Context ctx, int flag) {
	SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, 0);
	SharedPreferences.Editor editor = prefs.edit();
	editor.putInt(REFRESH, flag);
	editor.commit();
}
/**
 * Returns 1 until a value is stored.
 */
public static int get_REFRESH(Context ctx) {
	
	return ctx.getSharedPreferences(PREFS_FILE_NAME, 0).getInt(REFRESH, 1);
}
private final static String overcount="overcount";
public static void set_current_over_count(Context ctx,int size) {
	SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, 0);
	SharedPreferences.Editor editor = prefs.edit();
	editor.putInt(overcount, size);
	editor.commit();
}
public static int get_current_over_count(Context ctx) {
	
	// Returns 0 until a count is stored.
	return ctx.getSharedPreferences(PREFS_FILE_NAME, 0).getInt(overcount, 0);
}
private final static String fournotify="fournotify";
public static void setfourNotify(Context ctx,boolean isClick) {
	SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, 0);
	SharedPreferences.Editor editor = prefs.edit();
	editor.putBoolean(fournotify, isClick);
	editor.commit();
}
public static boolean GetfourNotify(Context ctx) {
	
	// The four and six flags default to false, while the wicket flag defaults to true.
	return ctx.getSharedPreferences(PREFS_FILE_NAME, 0).getBoolean(fournotify, false);
}
private final static String Sixnotify="Sixnotify";
public static void setSixNotify(Context ctx,boolean isClick) {
	SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, 0);
	SharedPreferences.Editor editor = prefs.edit();
	editor.putBoolean(Sixnotify, isClick);
	editor.commit();
}
public static boolean GetSixNotify(Context ctx) {
	
	return ctx.getSharedPreferences(PREFS_FILE_NAME, 0).getBoolean(Sixnotify, false);
}
private final static String wicketnotify="wicketnotify";
public static void setWicketNotify(Context ctx,boolean isClick) {
	SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, 0);
	SharedPreferences.Editor editor = prefs.edit();
	editor.putBoolean(wicketnotify, isClick);
	editor.commit();
}
public static boolean GetwicketNotify(Context ctx) {
	
	return ctx.getSharedPreferences(PREFS_FILE_NAME, 0).getBoolean(wicketnotify, true);
}


private final static String FinalResult = "FinalResult";
public static void setFinalResult(Context ctx, String finalResult) {
	SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, 0);
	SharedPreferences.Editor editor = prefs.edit();
	editor.putString(FinalResult, finalResult);
	editor.commit();
}

/**
 * Returns the empty string until a result is stored.
 */
public static String getFinalResult(Context ctx) {
	
	return ctx.getSharedPreferences(PREFS_FILE_NAME, 0).getString(
			FinalResult, "");

}

}
