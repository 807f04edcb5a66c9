/*
 * Every read and write opens the private "appPrefs" file, using the context kept by init or else
 * the application instance. Each save uses commit, which blocks the calling thread until the value
 * is written.
 */
package com.zentavio.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide preferences reached without a context once init has run (until then the application
 * is used).
 */
public class PrefsUtils2 {
	public static final String addressVersionKey = "addressVersion";
	public static final String addressUpdateKey = "addressUpdate";
	private static final String PREFS_NAME = "appPrefs";
	private static Context appContext;

	public static void init(Context context) {
		// Keeps the application context rather than the caller's, so an activity passed in is not
		// held.
		appContext = context.getApplicationContext();
	}

	private static SharedPreferences prefs() {
		Context context = appContext != null ? appContext : MyApplication.getInstance();
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static boolean loadBoolean(String key, boolean defValue) {
		return prefs().getBoolean(key, defValue);
	}

	public static int loadInt(String key, int defValue) {
		return prefs().getInt(key, defValue);
	}

	public static String loadString(String key, String defValue) {
		return prefs().getString(key, defValue);
	}

	public static void saveBoolean(String key, boolean value) {
		prefs().edit().putBoolean(key, value).commit();
	}

	public static void saveInt(String key, int value) {
		prefs().edit().putInt(key, value).commit();
	}

	public static void saveString(String key, String value) {
		prefs().edit().putString(key, value).commit();
	}
}
