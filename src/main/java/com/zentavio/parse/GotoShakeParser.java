/*
 * Parses a shake-game result with strict getters, so a missing or mistyped top-level key or coupon
 * field throws JSONException. Each couponcard entry becomes an inner couponCardBean and is
 * appended to the bean's couponcard list.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.GotoShakeBean;
import com.zentavio.bean.GotoShakeBean.couponCardBean;
import com.zentavio.net.ResponseParser;
import com.zentavio.tools.AppException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GotoShakeParser implements ResponseParser {

	@Override
	public Object parse(Activity activity, String jsonStr) throws JSONException, AppException {

		GotoShakeBean bean = new GotoShakeBean();
		JSONObject json = new JSONObject(jsonStr);
		bean.response = json.getString("response");
		bean.shakeid = json.getString("shakeid");
		bean.ishave = json.getBoolean("ishave");
		bean.Message = json.getString("Message");
		bean.rule = json.getString("rule");
		bean.isSendIntegral = json.getBoolean("isSendIntegral");

		JSONArray couponcard = json.getJSONArray("couponcard");
		int length = couponcard.length();

		for (int i = 0; i < length; i++) {
			JSONObject json2 = couponcard.optJSONObject(i);

			// couponCardBean is an inner class, so each instance is created through the owning
			// bean.
			couponCardBean couponCard = bean.new couponCardBean();
			couponCard.id = json2.getString("id");
			couponCard.parvalue = json2.getString("parvalue");
			// getInt throws when weight is missing or is not a number.
			couponCard.weight = json2.getInt("weight");
			bean.couponcard.add(couponCard);

		}
		return bean;
	}

}
