/*
 * Parses the password-recovery reply into a FindBackBean with the response code and the
 * getpasswordverify flag.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.FindBackBean;
import com.zentavio.net.ResponseParser;
import com.zentavio.tools.AppException;

import org.json.JSONException;
import org.json.JSONObject;

public class FindBackParser implements ResponseParser {

	@Override
	public Object parse(Activity activity, String json) throws JSONException,
			AppException {
		FindBackBean findBackBean = new FindBackBean();
		JSONObject jsonObject = new JSONObject(json);
		// getString and getBoolean are strict: a missing key, or a getpasswordverify value that is
		// neither a boolean nor "true"/"false" text, throws JSONException.
		findBackBean.response = jsonObject.getString("response");
		findBackBean.mobileverify = jsonObject.getBoolean("getpasswordverify");
		return findBackBean;
	}

}
