/*
 * Parses the captcha-verification reply into a VerifyCaptchaBean with the response code and the
 * isverify flag.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.VerifyCaptchaBean;
import com.zentavio.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyCaptchaParser implements ResponseParser {
	/**
	 * Both fields keep the JSON and bean from the latest parse on this instance, and each call
	 * overwrites them.
	 */
	private JSONObject json;
	VerifyCaptchaBean bean;

	@Override
	public Object parse(Activity activity, String json) throws JSONException {
		this.json = new JSONObject(json);
		bean = new VerifyCaptchaBean();

		bean.response = this.json.optString("response");
		bean.isverify = this.json.optBoolean("isverify");
		return bean;
	}

}
