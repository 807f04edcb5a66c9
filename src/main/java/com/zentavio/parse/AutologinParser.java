/*
 * Reads the coupon-card message, its show flag and the unpaid-order count from an auto-login
 * response into an AutologinBean.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.AutologinBean;
import com.zentavio.net.ResponseParser;
import com.zentavio.tools.AppException;

import org.json.JSONException;
import org.json.JSONObject;

public class AutologinParser implements ResponseParser {

	@Override
	public Object parse(Activity activity, String body) throws JSONException,
			AppException {
		
		AutologinBean bean = new AutologinBean();
		JSONObject json = new JSONObject(body);
		JSONObject sendcouponcard = json.optJSONObject("sendcouponcard");
		bean.message=sendcouponcard.optString("message");
		// Boolean.valueOf is true only for the text "true" in any letter case; an absent key gives
		// "" and therefore false.
		bean.isshowmessage=Boolean.valueOf(sendcouponcard.optString("isshowmessage"));
		bean.nopaynum=json.optString("nopaynum");
		return bean;
	}

}
