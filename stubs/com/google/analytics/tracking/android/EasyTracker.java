// Stand-in for Google Analytics v2 EasyTracker: analytics, records nothing.
package com.google.analytics.tracking.android;

public class EasyTracker {

	private static final EasyTracker TRACKER = new EasyTracker();

	public static EasyTracker getTracker() {
		return TRACKER;
	}

	public void trackView(String screen) {
	}
}
