/*
 * Reads a shake prize response with strict getters. Only the first couponcard entry is used, and a
 * missing key, an empty couponcard array, or a non-numeric parvalue or point throws JSONException.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.ShakeBean;
import com.zentavio.net.ResponseParser;
import com.zentavio.tools.AppException;

import org.json.JSONException;
import org.json.JSONObject;

public class ShakeParser implements ResponseParser {

	@Override
	public Object parse(Activity activity, String jsonStr) throws JSONException,
			AppException {

		ShakeBean bean = new ShakeBean();
		JSONObject json = new JSONObject(jsonStr);

		JSONObject couponcard = json.getJSONArray("couponcard").getJSONObject(0);

		bean.id = couponcard.getString("id");
		bean.name = couponcard.getString("name");
		bean.pic = couponcard.getString("pic");
		bean.leftcount = couponcard.getString("leftcount");
		// parvalue is read as an int, while the other coupon fields are strings.
		bean.parvalue = couponcard.getInt("parvalue");
		bean.timeinfo = couponcard.getString("timeinfo");
		bean.Message = json.getString("Message");
		bean.ishave = json.getBoolean("ishave");
		bean.point = json.getInt("point");
		return bean;
	}

}
