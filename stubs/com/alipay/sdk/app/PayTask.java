// Stand-in for the Alipay PayTask: payment answers "not paid" (resultStatus 6001, cancelled by the user).
package com.alipay.sdk.app;

import android.app.Activity;

import com.alipay.sdk.util.H5PayResultModel;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

	public PayTask(Activity activity) {
	}

	static Map<String, String> cancelled() {
		Map<String, String> result = new HashMap<String, String>();
		result.put("resultStatus", "6001");
		result.put("result", "");
		result.put("memo", "cancelled");
		return result;
	}

	public Map<String, String> payV2(String orderInfo, boolean showLoading) {
		// No payment screen is shown, unlike the SDK's payV2; always resultStatus 6001.
		return cancelled();
	}

	/** No H5 order is taken over: "" means the page keeps loading the URL itself. */
	public String fetchOrderInfoFromH5PayUrl(String url) {
		return "";
	}

	public H5PayResultModel h5Pay(String orderInfo, boolean showLoading) {
		return new H5PayResultModel();
	}
}
