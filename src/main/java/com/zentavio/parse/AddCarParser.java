/*
 * Turns a JSON reply into a new AddCarBean holding the "response", "state" and "total_count"
 * strings; optString leaves a field empty when its key is absent, and unparseable text throws
 * JSONException.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.AddCarBean;
import com.zentavio.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class AddCarParser implements ResponseParser {

	@Override
	public Object parse(Activity activity, String responses)
			throws JSONException {
		AddCarBean addCarBean = new AddCarBean();
		JSONObject addcarJson = new JSONObject(responses);
		addCarBean.response = addcarJson.optString("response");
		addCarBean.state = addcarJson.optString("state");
		addCarBean.total_count = addcarJson.optString("total_count");
		return addCarBean;
	}

}
