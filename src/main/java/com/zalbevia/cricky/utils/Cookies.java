/*
 * Keeps one process-wide cookie list. It is null until setCookies runs and null again after
 * resetCookies, and the stored reference is the caller's own list.
 */
package com.zalbevia.cricky.utils;

import java.util.List;

import org.apache.http.cookie.Cookie;

public class Cookies {

	private static List<Cookie> cookies = null;

	public static List<Cookie> getCookies() {
		return cookies;
	}
	
	public static void resetCookies() {
		cookies = null;
	}
	public static void setCookies(List<Cookie> cookies) {
		Cookies.cookies = cookies;
	}
	
}
