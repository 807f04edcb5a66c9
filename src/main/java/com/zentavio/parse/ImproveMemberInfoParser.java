/*
 * Reads "response" and "flag" from a reply into an ImproveMemberInfo, returning null for null or
 * empty text.
 */
package com.zentavio.parse;

import android.app.Activity;
import android.text.TextUtils;

import com.zentavio.bean.ImproveMemberInfo;
import com.zentavio.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class ImproveMemberInfoParser implements ResponseParser {
	@Override
	public Object parse(Activity activity, String responseString)
			throws JSONException {
		if (TextUtils.isEmpty(responseString)) {
			return null;
		}
		ImproveMemberInfo improveMemberInfo = new ImproveMemberInfo();
		JSONObject jsonObject = new JSONObject(responseString);
		improveMemberInfo.response = jsonObject.optString("response");
		// optBoolean accepts a JSON true or the string "true"; a missing or other value gives
		// false.
		improveMemberInfo.flag = jsonObject.optBoolean("flag");
		return improveMemberInfo;
	}

}
