/*
 * Resolves the tracking account id from manifest meta-data, falling back to the package name.
 */
package com.evnolia.mobile;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/** The tracking account: the application's meta-data "evnolia_account_id", else its package name. */
class AccountConfig {
	static String getAccountId() {
		Context c = TrackingManager.context();
		// Before TrackingManager.initialize there is no context, so the id is "".
		if (c == null)
			return "";
		try {
			Bundle meta = c.getPackageManager().getApplicationInfo(c.getPackageName(), PackageManager.GET_META_DATA).metaData;
			if (meta != null && meta.getString("evnolia_account_id") != null)
				return meta.getString("evnolia_account_id");
		} catch (PackageManager.NameNotFoundException e) {
		}
		// Also reached when the key is missing or the package lookup fails.
		return c.getPackageName();
	}
}
