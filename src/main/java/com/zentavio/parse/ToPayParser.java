/*
 * Reads status, tradeData and statusMsg from a JSON response into a ToPayBean. Each missing key
 * becomes an empty string, and only malformed text throws JSONException.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.ToPayBean;
import com.zentavio.net.ResponseParser;
import com.zentavio.tools.AppException;

import org.json.JSONException;
import org.json.JSONObject;

public class ToPayParser implements ResponseParser {

	@Override
	public Object parse(Activity activity, String content) throws JSONException, AppException {
		JSONObject jsonObject = new JSONObject(content);
		ToPayBean toPay = new ToPayBean();
		toPay.status = jsonObject.optString("status");
		toPay.tradeData = jsonObject.optString("tradeData");
		toPay.statusMsg = jsonObject.optString("statusMsg");
		return toPay;
	}

}
