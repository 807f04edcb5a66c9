package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.net.IParser;
import com.zentavio.tools.ServerCustomException;

import org.json.JSONException;
import org.json.JSONObject;

/**
* @name: RegisterMessageParser
* @description: 返回消息文本的网络数据解析类
*/
public class RegisterMessageParser implements IParser{
	
	
	/**
	 * Returns the "message" text, or an empty string when it is missing. data must be valid JSON.
	 */
	@Override
	public Object parse(Activity activity, String data) throws JSONException,
			ServerCustomException {
		JSONObject jsonObject = new JSONObject(data);
		return jsonObject.optString("message");
	}

}
