/*
 * Deserializes the body with Gson into a SelVerifyWay and caches it in verifyWay; only an empty
 * string is turned away, and a null body reaches Gson, which returns null for null input.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zentavio.bean.SelVerifyWay;
import com.zentavio.net.ResponseParser;

import org.json.JSONException;

/**
 * @Description: 获取校验方式
 */
public class SelVerifyWayParser implements ResponseParser{
	
	SelVerifyWay verifyWay;

	@Override
	public Object parse(Activity context, String jsonData) throws JSONException {
		if(!"".equals(jsonData)){
			verifyWay = new Gson().fromJson(jsonData,new TypeToken<SelVerifyWay>(){}.getType());
			return verifyWay;
		}
		return null;
	}
	
}
