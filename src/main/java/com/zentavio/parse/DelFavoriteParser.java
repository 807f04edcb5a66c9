/*
 * Reads the required "response" string into a new DelFavoriteBean; getString throws JSONException
 * when the key is missing, unlike the optString calls used elsewhere.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.DelFavoriteBean;
import com.zentavio.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class DelFavoriteParser implements ResponseParser {

	@Override
	public Object parse(Activity activity, String responses)
			throws JSONException {
		JSONObject json = new JSONObject(responses);
		DelFavoriteBean bean = new DelFavoriteBean();
		bean.favoritedel = json.getString("response");
		return bean;
	}

}
