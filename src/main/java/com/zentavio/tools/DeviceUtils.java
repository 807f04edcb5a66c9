/*
 * Static readers that each ask one system service, setting or the network interfaces. Every null
 * or exception becomes "" (false for the network check), so callers can put a result straight into
 * a request. getDeviceChannel is the only reader that takes no context; it uses the application
 * instance and gives "" while that is null.
 */
package com.zentavio.tools;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * Device and app facts sent with requests and analytics. A value the system withholds comes back
 * as "".
 */
public class DeviceUtils {

	public static String getImei(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// getDeviceId throws a SecurityException when the phone permission is missing; the
			// catch turns that into "".
			String imei = tm == null ? null : tm.getDeviceId();
			return imei == null ? "" : imei;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getMacAddress(Context context) {
		try {
			WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			// A null manager or null connection info both give "" rather than an exception.
			String mac = wm == null || wm.getConnectionInfo() == null ? null : wm.getConnectionInfo().getMacAddress();
			return mac == null ? "" : mac;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getDeviceId(Context context) {
		// Returns "" in place of a null setting.
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	public static String getDeviceModel() {
		return Build.MODEL == null ? "" : Build.MODEL;
	}

	public static String getOsVersion() {
		return Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
	}

	/** Width*height in pixels, e.g. "1080*1920". */
	public static String getScreenSize() {
		// Resources.getSystem() reads the display metrics without going through any context.
		DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
		return dm.widthPixels + "*" + dm.heightPixels;
	}

	/** The first IPv4 address that is not loopback, or "". */
	public static String getLocalIpAddress(Context context) {
		try {
			// Interfaces are walked in the order the system lists them, and the first non-loopback
			// IPv4 address wins. With Wi-Fi and mobile both up, the result depends on that order;
			// IPv6 addresses are skipped.
			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en != null && en.hasMoreElements();) {
				for (Enumeration<InetAddress> addrs = en.nextElement().getInetAddresses(); addrs.hasMoreElements();) {
					InetAddress addr = addrs.nextElement();
					if (!addr.isLoopbackAddress() && addr instanceof Inet4Address)
						return addr.getHostAddress();
				}
			}
		} catch (Exception e) {
			// A failure is logged and falls through to "".
			DebugLog.logLongErrorAlt("getLocalIpAddress: " + e);
		}
		return "";
	}

	/** The UMENG_CHANNEL meta-data of the manifest, or "". */
	public static String getAppChannel(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// Read as an Object because a number-like meta-data value comes back as an Integer;
			// toString covers both kinds.
			Object channel = info.metaData == null ? null : info.metaData.get("UMENG_CHANNEL");
			return channel == null ? "" : channel.toString();
		} catch (Exception e) {
			return "";
		}
	}

	public static String getDeviceChannel() {
		MyApplication app = MyApplication.getInstance();
		return app == null ? "" : getAppChannel(app);
	}

	public static String getAppVersionName(Context context) {
		try {
			// Flag 0 asks for no extra package data; only versionName is used.
			String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			return name == null ? "" : name;
		} catch (Exception e) {
			return "";
		}
	}

	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// No active network, or one that is not connected yet, counts as offline.
		return info != null && info.isConnected();
	}
}
