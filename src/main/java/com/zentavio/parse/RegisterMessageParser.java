/*
 * Returns the "message" text of a JSON reply, or an empty string when the key is absent.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.net.ResponseParser;
import com.zentavio.tools.AppException;

import org.json.JSONException;
import org.json.JSONObject;

/**
* @name: RegisterMessageParser
* @description: 返回消息文本的网络数据解析类
*/
public class RegisterMessageParser implements ResponseParser{
	
	
	@Override
	public Object parse(Activity activity, String data) throws JSONException,
			AppException {
		JSONObject jsonObject = new JSONObject(data);
		return jsonObject.optString("message");
	}

}
