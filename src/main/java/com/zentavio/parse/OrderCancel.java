/*
 * Reads an order-cancel JSON response into an OrderCanelBean holding its message and a
 * tradesuccess flag.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.OrderCanelBean;
import com.zentavio.net.ResponseParser;
import com.zentavio.tools.AppException;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderCancel implements ResponseParser {

	@Override
	public Object parse(Activity activity, String json) throws JSONException, AppException {
		OrderCanelBean orderCanelBean = new OrderCanelBean();
		JSONObject object = new JSONObject(json);
		orderCanelBean.message = object.optString("message");
		// Boolean.valueOf returns true only for "true" in any letter case, so " TRUE " counts once
		// trimmed, while a missing key yields "" and so false.
		orderCanelBean.tradesuccess = Boolean.valueOf(object.optString("tradesuccess").trim());
		return orderCanelBean;
	}

}
