/*
 * Sends debug and error lines to logcat under the tag Evnolia.
 */
package com.evnolia.mobile;

import android.util.Log;

class AppLogger {
	static void debug(String msg) {
		Log.d("Evnolia", msg);
	}

	static void error(String msg) {
		Log.e("Evnolia", msg);
	}
}
