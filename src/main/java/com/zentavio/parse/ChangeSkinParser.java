/*
 * Uses Gson to map the trimmed response body onto a ChangeSkinBean, returning null for a null or
 * empty body.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.google.gson.Gson;
import com.zentavio.bean.ChangeSkinBean;
import com.zentavio.net.ResponseParser;

import org.json.JSONException;

public class ChangeSkinParser implements ResponseParser{

	@Override
	public Object parse(Activity context, String jsonData) throws JSONException {
		ChangeSkinBean changeState = null;
		if(jsonData != null && !"".equals(jsonData)){
			Gson gson = new Gson();
			changeState = gson.fromJson(jsonData.trim(), ChangeSkinBean.class);
		}
		return changeState;
	}

}
