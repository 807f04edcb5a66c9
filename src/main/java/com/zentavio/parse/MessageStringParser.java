/*
 * Returns only the message string of a JSON response, or an empty string when that key is absent.
 * Malformed text throws JSONException.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.net.ResponseParser;
import com.zentavio.tools.AppException;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageStringParser implements ResponseParser {


	@Override
	public Object parse(Activity activity, String content)throws JSONException, AppException {

        JSONObject jsonObject = new JSONObject(content);
        String message = jsonObject.optString("message");
		return message;
	}
}
