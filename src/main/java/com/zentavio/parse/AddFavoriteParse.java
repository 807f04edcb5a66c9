/*
 * Reads the "response" value of a JSON object string into the addFavorite field of a new
 * AddFavoriteBean.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.AddFavoriteBean;
import com.zentavio.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class AddFavoriteParse implements ResponseParser{

	@Override
	public Object parse(Activity activity, String buffer) throws JSONException {
		
		AddFavoriteBean favoriteBean = new AddFavoriteBean();
		JSONObject jsonObj = new JSONObject(buffer);
		// getString throws JSONException when "response" is absent.
		String addFavorite = jsonObj.getString("response");
		favoriteBean.addFavorite = addFavorite;
		return favoriteBean;
	}

}
