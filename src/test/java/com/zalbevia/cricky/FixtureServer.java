package com.zalbevia.cricky;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The score API inside a test: answers each endpoint with the reply the test gives (404 without
 * one) and keeps the last form posted to each. The JVM's proxy settings point the app at it.
 */
public class FixtureServer implements AutoCloseable {

	private final HttpServer server;
	private final Map<String, String> replies = new ConcurrentHashMap<>();
	private final Map<String, Map<String, String>> posted = new ConcurrentHashMap<>();
	private final PausedExecutorService background = new PausedExecutorService();

	public FixtureServer() throws IOException {
		// Port 0 lets the system pick a free port, bound to loopback only.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			// Only the last path segment counts, so /api/v1/user and /user both map to "user".
			String endpoint = path.substring(path.lastIndexOf('/') + 1);
			Map<String, String> form = new HashMap<>();
			// Pairs without '=' are dropped; a repeated name keeps its last value.
			for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&"))
				if (pair.contains("="))
					form.put(URLDecoder.decode(pair.substring(0, pair.indexOf('=')), StandardCharsets.UTF_8),
							URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), StandardCharsets.UTF_8));
			// Recorded even when no reply is set, so a 404 request can still be checked.
			posted.put(endpoint, form);
			String reply = replies.get(endpoint);
			byte[] body = (reply == null ? "" : reply).getBytes(StandardCharsets.UTF_8);
			// A length of -1 tells HttpServer there is no body; an empty 200 reply is sent that
			// way too.
			exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length == 0 ? -1 : body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		// HttpURLConnection sends every plain-http request through this proxy, so any host in the
		// app's URLs reaches this server.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
		// The app's AsyncTasks then wait here until settle runs them.
		ShadowPausedAsyncTask.overrideExecutor(background);
	}

	public FixtureServer answer(String endpoint, String json) {
		replies.put(endpoint, json);
		return this;
	}

	/** The last form posted to the endpoint, or null when none was. */
	public Map<String, String> posted(String endpoint) {
		return posted.get(endpoint);
	}

	/** Runs the app's background work and the main looper until both are idle. */
	public void settle() {
		do {
			shadowOf(Looper.getMainLooper()).idle();
		} while (background.runAll() > 0);
		// Delivers the onPostExecute of the last batch.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Override
	public void close() {
		server.stop(0);
		// Cleared so later tests connect directly; a request made after close gets no fixture
		// reply.
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}
}
