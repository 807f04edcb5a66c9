/*
 * Deserializes the after-sale totals reply with Gson into MySaleAfterTotelBean.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zentavio.bean.MySaleAfterTotelBean;
import com.zentavio.net.ResponseParser;

import org.json.JSONException;

public class MySaleAfterTotalParser implements ResponseParser {
	/**
	 * Holds the result of the latest parse on this instance; an empty body returns null and leaves
	 * the field unchanged.
	 */
	MySaleAfterTotelBean lastResult;

	@Override
	public Object parse(Activity activity, String json) throws JSONException {
		if (!"".equals(json)) {
			Gson gson = new Gson();
			lastResult = gson.fromJson(json,
					new TypeToken<MySaleAfterTotelBean>() {
					}.getType());
			return lastResult;
		}
		return null;
	}

}
