// Stand-in for the Alipay AuthTask: sign-in answers "cancelled" (resultStatus 6001).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.Map;

public class AuthTask {

	public AuthTask(Activity activity) {
	}

	public Map<String, String> authV2(String authInfo, boolean showLoading) {
		// Never opens Alipay; always returns the cancelled result.
		return PayTask.cancelled();
	}
}
