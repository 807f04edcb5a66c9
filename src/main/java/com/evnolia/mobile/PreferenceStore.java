/*
 * Saves one string under key in the private preferences file evnoliaConfig; apply writes it in the
 * background.
 */
package com.evnolia.mobile;

import android.content.Context;

class PreferenceStore {
	static void put(String key, String value) {
		TrackingManager.context().getSharedPreferences("evnoliaConfig", Context.MODE_PRIVATE).edit().putString(key, value).apply();
	}
}
