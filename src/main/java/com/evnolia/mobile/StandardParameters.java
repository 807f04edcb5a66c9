/*
 * Builds a query-string fragment of ampersand-prefixed key=value pairs from the given advertising
 * id and limit-ad-tracking flag, plus app and device details from AppDetectionManager and
 * DeviceIdentificationManager, with each value run through EncodingManager.encodeString.
 */
package com.evnolia.mobile;

/**
 * This class calculates the Standard Parameters to be sent to the server.
 * 
 */
class StandardParameters {
    static String getString(String advertisingId, Boolean isLat) {
        // Set only by the final append, so any Throwable partway through, such as a null isLat,
        // returns the empty string rather than a partial fragment.
        String standardParameters = "";
		try {
			String url = "&csm=3";
			url = url + "&advertising_id=" + EncodingManager.encodeString(advertisingId, "");
			url = url + "&is_lat=" + EncodingManager.encodeString(isLat.toString(),"");
			url = url + "&app_name=" + EncodingManager.encodeString(AppDetectionManager.getAppName(), "");
			url = url + "&i_dt=" + EncodingManager.encodeString(AppDetectionManager.getInstallDate(), "");
			url = url + "&u_dt=" + EncodingManager.encodeString(AppDetectionManager.getLastUpdatedDate(), "");
			url = url + "&api_ver=" + EncodingManager.encodeString("3.6", "");
			url = url + "&app_ver=" + EncodingManager.encodeString(AppDetectionManager.getAppVersion(), "");
			url = url + "&android_id="	+ EncodingManager.encodeString(DeviceIdentificationManager.getAndroidID(),"");
			standardParameters = url + "&i=" + EncodingManager.encodeString(DeviceIdentificationManager.getIMEI(), "");
		} catch (Throwable t) {
		}
        return standardParameters;
    }
}
