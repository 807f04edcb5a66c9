/*
 * Logs each broadcast it receives: the action and every extra as a key/value pair.
 */
package com.zentavio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zentavio.tools.DebugLog;

public class MyReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		DebugLog.log("MyReceiver", "onReceive - " + intent.getAction() + ", extras: " + describeExtras(bundle));
	}
	
	/**
	 * Returns an empty string for a null or empty bundle. Otherwise each key starts its own
	 * newline-prefixed entry.
	 */
	private static String describeExtras(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		if (bundle != null)
			for (String key : bundle.keySet())
				sb.append("\nkey:").append(key).append(", value:").append(bundle.get(key));
		return sb.toString();
	}
}
