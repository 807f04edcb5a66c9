/*
 * Reads a code-check response into a NewUserCodeBean; "response" and "codeverify" are required and
 * throw JSONException when absent.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.NewUserCodeBean;
import com.zentavio.net.ResponseParser;
import com.zentavio.tools.AppException;

import org.json.JSONException;
import org.json.JSONObject;

public class NewUserCodeParser implements ResponseParser {

	@Override
	public Object parse(Activity context, String jsonData) throws JSONException, AppException {
		//{"response":"1","codeverify":"true","message":"校验成功!"}
		
		JSONObject jo = new JSONObject(jsonData);
		NewUserCodeBean bean = new NewUserCodeBean();
		bean.response = jo.getString("response");
		bean.codeverify = jo.getBoolean("codeverify");
		// message is optional: when the key is absent the bean keeps its default value rather than
		// getting an empty string.
		if (jo.has("message")) {
			bean.message = jo.getString("message");
		}
		return bean;
	}
}
