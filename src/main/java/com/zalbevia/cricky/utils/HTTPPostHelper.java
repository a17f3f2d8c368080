package com.zalbevia.cricky.utils;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * One form POST: the address and the fields sent with it.
 */
public class HTTPPostHelper {

	private String url;
	/**
	 * Kept as given and not copied, so changes to the caller's list before the POST are sent.
	 */
	private List<NameValuePair> nvps;

	public HTTPPostHelper(String url, List<NameValuePair> nvps) {
		this.url = url;
		this.nvps = nvps;
	}

	public String getUrl() {
		return url;
	}

	public List<NameValuePair> getNvps() {
		return nvps;
	}
}
