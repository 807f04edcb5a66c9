/*
 * Deserializes a focus-list reply into FocusListBean with Gson; null or empty input returns null,
 * and other text is trimmed before mapping.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.google.gson.Gson;
import com.zentavio.bean.FocusListBean;
import com.zentavio.net.ResponseParser;
import com.zentavio.tools.AppException;

import org.json.JSONException;

public class FocusListParser implements ResponseParser {

	@Override
	public Object parse(Activity activity, String json) throws JSONException,
			AppException {
		FocusListBean result = null;

		if (json!=null&&!"".equals(json)) {
			Gson gson = new Gson();
			result = gson.fromJson(json.trim(),
					FocusListBean.class);
		}

		return result;
	}

}
