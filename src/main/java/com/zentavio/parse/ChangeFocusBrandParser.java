/*
 * Maps the response body with Gson straight onto ChangeFocusBrandStateBean after trimming
 * surrounding whitespace; a null or empty body returns null without calling Gson.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.google.gson.Gson;
import com.zentavio.bean.ChangeFocusBrandStateBean;
import com.zentavio.net.ResponseParser;
import com.zentavio.tools.AppException;

import org.json.JSONException;

public class ChangeFocusBrandParser implements ResponseParser{

	@Override
	public Object parse(Activity context, String jsonData) throws JSONException,
			AppException {
		ChangeFocusBrandStateBean changeState = null;
		if(jsonData != null && !"".equals(jsonData)){
			Gson gson = new Gson();
			changeState = gson.fromJson(jsonData.trim(), ChangeFocusBrandStateBean.class);
		}
		return changeState;
	}

}
