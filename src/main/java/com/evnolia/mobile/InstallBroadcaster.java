/*
 * Copies the install broadcast to every receiver in the app's own package that listens for the
 * same action.
 */
package com.evnolia.mobile;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

/** Hands the install referrer on to the app's other receivers of it. */
class InstallBroadcaster {
	static void forward(Context context, Intent intent) {
		Intent query = new Intent(intent.getAction()).setPackage(context.getPackageName());
		for (ResolveInfo ri : context.getPackageManager().queryBroadcastReceivers(query, 0)) {
			String name = ri.activityInfo.name;
			// Skips InstallReceiver itself by class name so the forward does not loop back; each
			// copy is explicit to one receiver class.
			if (!InstallReceiver.class.getName().equals(name))
				context.sendBroadcast(new Intent(intent).setClassName(context.getPackageName(), name));
		}
	}
}
