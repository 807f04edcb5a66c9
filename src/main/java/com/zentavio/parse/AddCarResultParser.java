/*
 * Copies the top-level "response" and "car_total" strings of a JSON reply into a fresh
 * AddCarParseBean; missing keys become empty strings and text that is not a JSON object throws
 * JSONException.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.AddCarParseBean;
import com.zentavio.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class AddCarResultParser implements ResponseParser {

	@Override
	public Object parse(Activity activity, String responses)
			throws JSONException {
		AddCarParseBean addCarParseBean = new AddCarParseBean();
		JSONObject json = new JSONObject(responses);
		addCarParseBean.responseStr = json.optString("response");
		addCarParseBean.carTotal = json.optString("car_total");
		return addCarParseBean;
	}

}
