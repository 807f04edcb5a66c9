/*
 * Copies response, code and message from a coupon-exchange response into an ExchangecouponBean.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.ExchangecouponBean;
import com.zentavio.net.ResponseParser;
import com.zentavio.tools.AppException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 换领现金券解析器
 *  
 */
public class ExchangeCouponParser implements ResponseParser {
	private JSONObject json;
	/**
	 * Held as a field, so a null or empty body returns the bean from an earlier call on this
	 * instance, or null on the first call.
	 */
	private ExchangecouponBean coupon;

	@Override
	public Object parse(Activity activity, String body) throws JSONException,
			AppException {
		if (body != null && !"".equals(body)) {
			json = new JSONObject(body);
			coupon = new ExchangecouponBean();
			coupon.response = json.optString("response");
			coupon.code = json.optString("code");
			coupon.message = json.optString("message");

		}
		return coupon;
	}
}
