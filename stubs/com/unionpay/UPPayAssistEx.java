// Stand-in for the UnionPay payment control: its pay screen (uppay.PayActivity) answers "cancel", so nothing is paid.
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class UPPayAssistEx {

	public static final int PLUGIN_VALID = 0;
	public static final int PLUGIN_NOT_FOUND = -1;

	/** Opens the pay screen for request code 10; its result carries pay_result. */
	public static int startPay(Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
		// spId, sysProvider and mode are ignored here, while in the UnionPay control mode picks
		// the production or test environment.
		activity.startActivityForResult(new Intent(activity, com.unionpay.uppay.PayActivity.class).putExtra("tn", orderInfo), 10);
		return PLUGIN_VALID;
	}

	/** No phone pay (SE) is installed. */
	public static int startSEPay(Activity activity, String spId, String sysProvider, String orderInfo, String mode, String seType) {
		return PLUGIN_NOT_FOUND;
	}

	public static void installUPPayPlugin(Context context) {
	}

	/** No phone pay (SE) is available here: answers at once through onError. */
	public static int getSEPayInfo(Context context, UPQuerySEPayInfoCallback callback) {
		callback.onError(null, null, "01", "plugin not installed");
		return PLUGIN_NOT_FOUND;
	}
}
