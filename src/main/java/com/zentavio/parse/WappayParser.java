/*
 * Copies the "url" and "type" strings of a payment response into a WappayBean; missing keys become
 * empty strings, and invalid JSON throws JSONException.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.WappayBean;
import com.zentavio.net.ResponseParser;
import com.zentavio.tools.AppException;

import org.json.JSONException;
import org.json.JSONObject;

public class WappayParser implements ResponseParser {

	@Override
	public Object parse(Activity context, String jsonData) throws JSONException,
			AppException {
		JSONObject jo = new JSONObject(jsonData);
		WappayBean wp = new WappayBean();
		wp.url = jo.optString("url");
		wp.type = jo.optString("type");
		return wp;
	}
}
