/*
 * Static cookie holder with the same get, set and reset pattern as Cookies, but with its own
 * separate list, so setting one does not affect the other. setCookies also logs a fixed message.
 */
package com.zalbevia.cricky.utils;

import android.content.SharedPreferences;
import android.util.Log;

import java.util.List;

import org.apache.http.cookie.Cookie;

public class CurrentData {
	
	private static List<Cookie> cookies = null;
	static SharedPreferences myprefer;
	static SharedPreferences.Editor editor;

	public static List<Cookie> getCookies() {
		return cookies;
	}
	
	
	public static void setCookies(List<Cookie> cookies) {
		Log.w("web browser","started");
		CurrentData.cookies = cookies;
	}

	public static void resetCookies() {
		CurrentData.cookies = null;
	}
}
