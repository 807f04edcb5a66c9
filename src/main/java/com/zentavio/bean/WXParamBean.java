/*
 * Parses WeChat payment parameters from a JSON string into public fields in its constructor.
 */
package com.zentavio.bean;

import com.zentavio.tools.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 微信支付信息
 */
public class WXParamBean {
	
	public String timeStamp;
	public String sign;
	public String partnerId;
	public String nonceStr;
	public String prepayId;
	public String packageInfo;
	public String appKey;
	public String appId;

	/**
	 * Malformed JSON is logged and swallowed, leaving every field null; a key absent from
	 * otherwise valid JSON becomes an empty string, since optString returns that by default.
	 */
	public WXParamBean(String patramJson){
		try {
			JSONObject param = new JSONObject(patramJson);
			// JSON keys are lowercase and differ from the field names; the package key lands in
			// packageInfo.
			timeStamp = param.optString("timestamp");
			sign = param.optString("sign");
			partnerId = param.optString("partnerid");
			nonceStr = param.optString("noncestr");
			prepayId = param.optString("prepayid");
			packageInfo = param.optString("package");
			appKey = param.optString("appkey");
			appId = param.optString("appid");
		} catch (JSONException e) {
			DebugLog.logLongError("json error"+ e.getMessage());
		}
	}

}
