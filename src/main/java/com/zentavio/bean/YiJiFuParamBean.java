/*
 * Parses YiJiFu payment parameters from a JSON string in its constructor, with one field per key
 * of the same name.
 */
package com.zentavio.bean;

import com.zentavio.tools.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付参数
 */
public class YiJiFuParamBean {
	public String partnerId;
	public String sellerId;
	public String orderId;
	public String signKey;
	public String memberId;

	/**
	 * Invalid JSON is logged and leaves all fields null rather than throwing; missing keys give
	 * empty strings via optString.
	 */
	public YiJiFuParamBean(String patramJson) {
		try {
			JSONObject param = new JSONObject(patramJson);
			partnerId = param.optString("partnerId");
			sellerId = param.optString("sellerId");
			orderId = param.optString("orderId");
			signKey = param.optString("signKey");
			memberId = param.optString("memberId");
		} catch (JSONException e) {
			DebugLog.logLongError("json error" + e.getMessage());
		}
	}

	@Override
	public String toString() {
		// Prints every field, signKey included.
		return "YiJiFuParamBean [partnerId=" + partnerId + ", sellerId="
				+ sellerId + ", orderId=" + orderId + ", signKey=" + signKey
				+ ", memberId=" + memberId + "]";
	}

}
