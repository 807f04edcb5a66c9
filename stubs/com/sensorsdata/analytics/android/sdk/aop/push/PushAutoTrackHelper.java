// Stand-in for the Sensors Analytics push/intent auto-track helper: analytics, records nothing.
package com.sensorsdata.analytics.android.sdk.aop.push;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PushAutoTrackHelper {

	public static void onNewIntent(Object activity, Intent intent) {
	}

	public static void onBroadcastReceiver(BroadcastReceiver receiver, Context context, Intent intent) {
	}

	public static void hookIntentGetActivity(Context context, int requestCode, Intent intent, int flags) {
	}

	public static void hookIntentGetBroadcast(Context context, int requestCode, Intent intent, int flags) {
	}

	public static void hookPendingIntentGetActivity(PendingIntent pendingIntent, Context context, int requestCode, Intent intent, int flags) {
	}

	public static void hookPendingIntentGetBroadcast(PendingIntent pendingIntent, Context context, int requestCode, Intent intent, int flags) {
	}
}
