/*
 * Turns a JSON object string into an AddCarBean holding its response, state and total_count values
 * as strings; the Activity argument is not read.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.AddCarBean;
import com.zentavio.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class AddCarBeanParser implements ResponseParser{

	@SuppressWarnings("unused")
	@Override
	public Object parse(Activity activity, String buffer) throws JSONException {

		AddCarBean bean = new AddCarBean();
		JSONObject jsonObj = new JSONObject(buffer);
		{
			// optString gives an empty string for a missing key, so absent fields do not fail
			// here; only text that is not a JSON object throws.
			String response = jsonObj.optString("response");
			bean.response = response;
		}
		{
			String state = jsonObj.optString("state");
			bean.state = state;
		}
		{
			String total_count = jsonObj.optString("total_count");
			bean.total_count = total_count;
		}
		
		return bean;
	}

}
