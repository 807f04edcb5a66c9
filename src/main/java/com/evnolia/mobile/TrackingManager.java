/*
 * Keeps one process-wide instance with the application context, the advertising id and the
 * limit-ad-tracking flag that tracking hits read.
 */
package com.evnolia.mobile;

import android.content.Context;

/** Holds the application context the tracking classes read their settings through. */
public class TrackingManager {
	private static TrackingManager instance;
	final Context context;
	String advertisingId = "";
	boolean isLat = false;

	private TrackingManager(Context context) {
		// The application context lives as long as the process, so holding it does not keep an
		// activity alive.
		this.context = context.getApplicationContext();
	}

	public static TrackingManager getInstance() {
		return instance;
	}

	public static synchronized void initialize(Context context) {
		// Only the first call creates the instance; later calls keep the first context.
		if (instance == null)
			instance = new TrackingManager(context);
	}

	static Context context() {
		return instance == null ? null : instance.context;
	}
}
