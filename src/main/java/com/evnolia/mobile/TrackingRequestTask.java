/*
 * Sends one tracking request on a background thread and returns the HTTP status, or -1 when the
 * request fails.
 */
package com.evnolia.mobile;

import android.os.AsyncTask;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends one tracking hit: a full URL as is, or a parameter string (with the standard parameters
 * added) to the tracking pixel on the host set by the system property zentavio.host.
 */
class TrackingRequestTask extends AsyncTask<String, Void, Integer> {

	static String trackingUrl() {
		return System.getProperty("zentavio.host", "https://analytics.shop.example") + "/__track.gif";
	}

	@Override
	protected Integer doInBackground(String... params) {
		String url = params[0];
		// Anything not starting with "http" counts as a parameter string and gets the tracking URL
		// and standard parameters added.
		if (!url.startsWith("http")) {
			TrackingManager m = TrackingManager.getInstance();
			// Without a manager, the standard parameters get an empty advertising id and false for
			// limit-ad-tracking.
			url = trackingUrl() + "?" + url + StandardParameters.getString(m == null ? "" : m.advertisingId, m != null && m.isLat);
		}
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			int code = conn.getResponseCode();
			AppLogger.debug("Tracking hit " + code + ": " + url);
			return code;
		} catch (Exception e) {
			AppLogger.error("Tracking hit failed: " + e);
			// Any error, including a timeout after 10 seconds, is logged and reported as -1
			// instead of thrown.
			return -1;
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}
}
