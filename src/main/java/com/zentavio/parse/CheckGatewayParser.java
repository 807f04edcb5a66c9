/*
 * Maps a gateway-check response onto CheckGatewayBean with Gson and returns null for a null or
 * empty body instead of parsing it.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.google.gson.Gson;
import com.zentavio.bean.CheckGatewayBean;
import com.zentavio.net.ResponseParser;
import com.zentavio.tools.AppException;

import org.json.JSONException;

public class CheckGatewayParser implements ResponseParser {

	@Override
	public Object parse(Activity activity, String jsonStr) throws JSONException,
			AppException {
		CheckGatewayBean checkGateway = null;
		if (jsonStr != null && !"".equals(jsonStr)) {
			Gson gson = new Gson();
			// Surrounding whitespace is trimmed before Gson reads the text.
			checkGateway = gson.fromJson(jsonStr.trim(), CheckGatewayBean.class);

		}
		return checkGateway;
	}

}
