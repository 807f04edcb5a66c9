/*
 * Turns an event map into a tracking query string headed by the account id and sends it on a
 * background task.
 */
package com.evnolia.mobile;

import java.util.HashMap;
import java.util.Map;

/** Sends an app event (param e100..e500 with its keys) as a tracking hit. */
public class EvnoliaEventLogger {
	public static void logEvent(HashMap<String, String> event) {
		String params = "account_id=" + AccountConfig.getAccountId();
		for (Map.Entry<String, String> e : event.entrySet())
			params += "&" + e.getKey() + "=" + EncodingManager.encodeString(e.getValue(), "");
		new TrackingRequestTask().execute(params);
	}
}
