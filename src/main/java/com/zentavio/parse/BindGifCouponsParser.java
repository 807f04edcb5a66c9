/*
 * Turns a coupon-binding JSON reply into a BindGifCouponsBean that holds the response, type and
 * message strings.
 */
package com.zentavio.parse;

import android.app.Activity;
import android.text.TextUtils;

import com.zentavio.bean.BindGifCouponsBean;
import com.zentavio.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class BindGifCouponsParser implements ResponseParser {

	@Override
	public Object parse(Activity activity, String json) throws JSONException {
		// TextUtils.isEmpty is true for null and for length zero, so both yield null rather than a
		// bean; other non-JSON text still throws JSONException.
		if (TextUtils.isEmpty(json))
			return null;
		BindGifCouponsBean bean = new BindGifCouponsBean();
		JSONObject obj = new JSONObject(json);
		
		bean.response = obj.optString("response");// 有响应码
		bean.type = obj.optString("type");// 券类型
		bean.message = obj.optString("message");
		
		return bean;
	}

}
