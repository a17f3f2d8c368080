/*
 * Sends an HTTPPostHelper's fields as a URL-encoded POST body and returns the reply as a UTF-8
 * string, with 15-second connect and read timeouts.
 */
package com.zalbevia.cricky.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.apache.http.NameValuePair;

public class HTTPHandler {

	/**
	 * Posts the helper's fields as a UTF-8 form and returns the reply body; a failed connection or
	 * a reply other than 2xx throws IOException.
	 */
	public static String GetPostDataFromURL(HTTPPostHelper mHTTPPostHelper) throws IOException {
		StringBuilder form = new StringBuilder();
		for (NameValuePair pair : mHTTPPostHelper.getNvps()) {
			// '&' goes only between pairs, so two pairs give "a=1&b=2" with no leading separator.
			if (form.length() > 0)
				form.append('&');
			// Names and values are form-encoded, so the name "a b" with the value "x&y" becomes
			// "a+b=x%26y". A null value becomes the text "null" through the string concatenation.
			form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
					.append(URLEncoder.encode("" + pair.getValue(), "UTF-8"));
		}
		// The length sent is this byte count, not the character count, because multi-byte UTF-8
		// characters make the two differ.
		byte[] body = form.toString().getBytes("UTF-8");

		HttpURLConnection connection = (HttpURLConnection) new URL(mHTTPPostHelper.getUrl()).openConnection();
		try {
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			connection.setFixedLengthStreamingMode(body.length);
			OutputStream out = connection.getOutputStream();
			out.write(body);
			out.close();

			int code = connection.getResponseCode();
			// Any status outside 200 to 299 throws before the body is read; for example, a 404
			// throws "HTTP 404 from <url>".
			if (code < 200 || code > 299)
				throw new IOException("HTTP " + code + " from " + mHTTPPostHelper.getUrl());
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream reply = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) != -1)
				reply.write(buffer, 0, read);
			in.close();
			return reply.toString("UTF-8");
		} finally {
			// Runs on every path, including the exceptions above.
			connection.disconnect();
		}
	}
}
