/*
 * Holds the API base address and an API code in a mutable static field; AllUrl uses its own
 * literal URLs and its own apicode field instead.
 */
package com.zalbevia.cricky.utils;

public class BaseURL {

	public final static String HTTP = "http://scores.example/cricketscore_api/";
	public static String api_code="YOUR_API_CODE";
	
    }
