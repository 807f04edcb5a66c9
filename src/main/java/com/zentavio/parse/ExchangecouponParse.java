/*
 * Turns a JSON response string into an ExchangecouponBean holding its response, code and message
 * strings. A null or empty input returns the bean kept in the field by an earlier call, or null on
 * a first call.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.ExchangecouponBean;
import com.zentavio.net.ResponseParser;
import com.zentavio.tools.AppException;

import org.json.JSONException;
import org.json.JSONObject;

public class ExchangecouponParse implements ResponseParser {
	private JSONObject jObject;

	private ExchangecouponBean bean;

	@Override
	public Object parse(Activity activity, String json) throws JSONException,
			AppException {

		// optString gives an empty string for a missing key, so only a body that is not a JSON
		// object throws JSONException.
		if (json != null && !"".equals(json)) {
			jObject = new JSONObject(json);
			bean = new ExchangecouponBean();
			bean.response = jObject.optString("response");
			bean.code = jObject.optString("code");
			bean.message  = jObject.optString("message");
			
		}
		return bean;
	}

}
