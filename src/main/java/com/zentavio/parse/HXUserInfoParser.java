/*
 * Deserializes the trimmed response body with Gson into an HXUserInfoBean, and returns null
 * without calling Gson when the body is null or empty.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.google.gson.Gson;
import com.zentavio.bean.HXUserInfoBean;
import com.zentavio.net.ResponseParser;
import com.zentavio.tools.AppException;

import org.json.JSONException;

public class HXUserInfoParser implements ResponseParser {

	@Override
	public Object parse(Activity context, String jsonData) throws JSONException,
			AppException {
		HXUserInfoBean userInfo = null;
		if(jsonData != null && !"".equals(jsonData)){
			Gson gson = new Gson();
			userInfo = gson.fromJson(jsonData.trim(), HXUserInfoBean.class);
		}
		return userInfo;
	}

}
