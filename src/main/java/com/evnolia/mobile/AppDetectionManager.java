/*
 * Reads the app's label, version name and install and update times from the PackageManager,
 * through the context TrackingManager holds.
 */
package com.evnolia.mobile;

import android.content.Context;
import android.content.pm.PackageInfo;

class AppDetectionManager {
	private static PackageInfo info() throws Exception {
		Context c = TrackingManager.context();
		// Needs TrackingManager.initialize first; a failed lookup throws NameNotFoundException to
		// the caller.
		return c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
	}

	static String getAppName() {
		Context c = TrackingManager.context();
		return String.valueOf(c.getApplicationInfo().loadLabel(c.getPackageManager()));
	}

	static String getInstallDate() throws Exception {
		// Milliseconds since the epoch, as decimal text.
		return String.valueOf(info().firstInstallTime);
	}

	static String getLastUpdatedDate() throws Exception {
		return String.valueOf(info().lastUpdateTime);
	}

	static String getAppVersion() throws Exception {
		return info().versionName;
	}
}
