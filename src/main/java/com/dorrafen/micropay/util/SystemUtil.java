/*
 * Reads the device id and SIM serial from TelephonyManager and returns "" when the call throws,
 * for example a SecurityException when phone-state permission is missing.
 */
package com.dorrafen.micropay.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The device's ids as the gateway is sent them; "" where the system withholds them.
 */
public class SystemUtil {
	public static String getIMEI(Context context) {
		try {
			return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (RuntimeException e) {
			return "";
		}
	}

	public static String getSimSeriaNo(Context context) {
		try {
			return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimSerialNumber();
		} catch (RuntimeException e) {
			return "";
		}
	}
}
