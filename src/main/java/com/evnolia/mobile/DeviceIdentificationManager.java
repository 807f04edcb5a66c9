/*
 * Reads the device's ANDROID_ID and IMEI through the context TrackingManager holds.
 */
package com.evnolia.mobile;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

class DeviceIdentificationManager {
	static String getAndroidID() {
		// Throws NullPointerException before TrackingManager.initialize, since context() is null
		// then.
		return Settings.Secure.getString(TrackingManager.context().getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/** The device id, or "" where the phone state may not be read. */
	static String getIMEI() {
		try {
			return ((TelephonyManager) TrackingManager.context().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (SecurityException e) {
			return "";
		}
	}
}
