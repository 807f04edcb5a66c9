/*
 * Parses a JSON response and copies its required "response" string into a new AddFavoriteBean. A
 * missing key or malformed text throws JSONException.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.AddFavoriteBean;
import com.zentavio.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class AddFavoriteParser implements ResponseParser {
	@Override
	public Object parse(Activity activity, String content) throws JSONException {
		AddFavoriteBean addFavorite = new AddFavoriteBean();
		JSONObject jsonObject = new JSONObject(content);
		addFavorite.addFavorite = jsonObject.getString("response");
		return addFavorite;
	}
}
