/*
 * Keeps a process-wide flag that starts false and that setEvnoliaEntry overwrites on each call.
 */
package com.zentavio.net;

/**
 * Remembers that the app was entered through an Evnolia campaign link (DeeplinkActivity).
 */
public class AppConfigStore {

	private static boolean evnoliaEntry = false;

	public static void setEvnoliaEntry(boolean entry) {
		evnoliaEntry = entry;
	}
}
