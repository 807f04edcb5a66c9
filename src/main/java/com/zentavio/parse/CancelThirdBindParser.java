/*
 * Maps the reply to unbinding a third-party account onto CancelThirdBindBean with Gson, matching
 * JSON keys to the bean's field names.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.google.gson.Gson;
import com.zentavio.bean.CancelThirdBindBean;
import com.zentavio.net.ResponseParser;
import com.zentavio.tools.AppException;

import org.json.JSONException;

/**
 * 功能描述 : 解绑第三方账号
 */
public class CancelThirdBindParser implements ResponseParser {

	@Override
	public Object parse(Activity activity, String json) throws JSONException,
			AppException {
		CancelThirdBindBean result = null;
		// Null or empty input skips Gson and returns null; other input is trimmed before mapping.
		if (json != null && !"".equals(json)) {
			Gson gson = new Gson();
			result = gson.fromJson(json.trim(),
					CancelThirdBindBean.class);
		}
		return result;
	}

}
