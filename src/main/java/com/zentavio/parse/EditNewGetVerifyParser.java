/*
 * Fills a new EditNewGetVerify from a reply whose "response" key is required, throwing
 * JSONException without it. The optional "mobileverify" and "succmsg" strings are copied only when
 * present and non-empty, so otherwise those fields keep their initial values.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.EditNewGetVerify;
import com.zentavio.net.ResponseParser;
import com.zentavio.tools.AppException;

import org.json.JSONException;
import org.json.JSONObject;

public class EditNewGetVerifyParser implements ResponseParser
{

	@Override
	public Object parse(Activity activity, String responses) throws JSONException, AppException
	{
		EditNewGetVerify verify = new EditNewGetVerify();
		JSONObject json = new JSONObject(responses);
		verify.response = json.getString("response");
		if(json.has("mobileverify") && !json.optString("mobileverify").equals("")){
			verify.mobileverify = json.getString("mobileverify");
		}
		if(json.has("succmsg") && !json.optString("succmsg").equals("")){
			verify.succmsg = json.getString("succmsg");
		}
		return verify;
	}

}
