/*
 * Builds the User-Agent string used by ApiRequester, plus a readable device description that
 * includes the phone number. getUserAgent assembles the agent once from DeviceUtils and
 * AppConstants.cachedText and keeps it in a static field. Each method is synchronized on the
 * class, so the cache and the telephony field are written by one thread at a time.
 */
package com.zentavio.net;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.zentavio.tools.AppConstants;
import com.zentavio.tools.DeviceUtils;

public class HttpUserAgent {

	/**
	 * With cachedText "5.2", versionPath is "/ExampleShop/Android/v5.2" and basePath is
	 * "/ExampleShop/Android/5.2".
	 */
	public final static String versionPath = "/ExampleShop/Android/v" + AppConstants.cachedText;   
	public final static String basePath    = "/ExampleShop/Android/" + AppConstants.cachedText; 
	private static TelephonyManager telephonyManager;
	
	private static String userAgentCache = "";
	private static String deviceModel = "" ;
	private static String osVersion = "";
	private static String deviceChannel = "";

	private static synchronized String getPhoneNumber(Context ctx){
		telephonyManager = (TelephonyManager)ctx.getSystemService(Context.TELEPHONY_SERVICE);
	    return  telephonyManager.getLine1Number();
	}

	public synchronized static String getUserAgent() {
		// 缓存
		if (TextUtils.isEmpty(userAgentCache)) {
			deviceModel = DeviceUtils.getDeviceModel();
			osVersion = DeviceUtils.getOsVersion();
			deviceChannel = DeviceUtils.getDeviceChannel();
			StringBuilder ua = new StringBuilder();
			ua.append("ExampleShop");
			ua.append(" ");
			ua.append(AppConstants.cachedText);
			ua.append(" ");
			ua.append("(");
			ua.append(deviceModel);
			ua.append(";");
			ua.append("android");
			ua.append(" ");
			ua.append(osVersion);
			ua.append(";");
			ua.append(deviceChannel);
			ua.append(")");
			// For example, model M1, OS 9, channel c1 and version 5.2 give "ExampleShop 5.2
			// (M1;android 9;c1)"; the result is never empty, so it is built once per process.
			userAgentCache = ua.toString();
		}
		return userAgentCache;
	}

	public  synchronized static String getDeviceInfo(Context ctx) {
		try {
			StringBuilder ua = new StringBuilder();
			ua.append(" (用户手机型号："); 
			ua.append(DeviceUtils.getDeviceModel());
			ua.append(";");
			ua.append("android");
			ua.append(" ");
			ua.append(DeviceUtils.getOsVersion());
			ua.append("；");
			ua.append("手机号码：");
			ua.append(getPhoneNumber(ctx));
			ua.append(")");
			return ua.toString();
		} catch (Exception e) {
			// Any exception, including one from the telephony lookup, is printed, and the method
			// returns null, so callers must handle null.
			e.printStackTrace();
		}
		return null;
	} 
}
