/*
 * The entry point a merchant app calls: it packs the command and order into a Bundle and hands it
 * to a background launch thread.
 */
package com.unionpay.upomp.lthj.util;

import android.app.Activity;
import android.os.Bundle;

import unnamed.AppState;
import unnamed.PluginLaunchRunnable;

/**
 * How a merchant app starts the payment plug-in. The result comes back to the activity's
 * onActivityResult for request code 1001: 2001 with the result XML under "xml", or 2002 when the
 * user left.
 */
public class PluginHelper {
	/** Lock the launch thread waits on until the plug-in's start-up has finished. */
	public static final Integer LAUNCH_LOCK = new Integer(1001);
	/**
	 * Command values compared by the plug-in's screens; CMD_USER opens account management without
	 * an order.
	 */
	public static final String CMD_PAY = "cmd_pay_plugin";
	public static final String CMD_USER = "cmd_user_plugin";

	/** Starts a pay of the order XML (merchantId, merchantOrderId, merchantOrderTime, sign). */
	public static void LaunchPlugin(Activity activity, byte[] orderXml) {
		Bundle bundle = new Bundle();
		bundle.putString("action_cmd", CMD_PAY);
		bundle.putByteArray("xml", orderXml);
		bundle.putBoolean("is_from_web", false);
		startPlugin(activity, bundle);
	}

	/** Starts the plug-in with the extras "action_cmd", "xml" and "is_from_web". */
	public static void startPlugin(Activity activity, Bundle bundle) {
		// Set before the thread starts, so the flag is up before MainActivity.notifyLauncher can
		// clear it.
		AppState.getInstance().waiting = true;
		new Thread(new PluginLaunchRunnable(activity, bundle), "upomp-launch").start();
	}
}
