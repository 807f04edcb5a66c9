/*
 * Reads response and loginurl into a ZhifubaoBean. Both keys are required, since getString throws
 * JSONException when either is missing.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.ZhifubaoBean;
import com.zentavio.net.ResponseParser;
import com.zentavio.tools.AppException;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhifubaoParser implements ResponseParser {

	@Override
	public Object parse(Activity activity, String jsonStr)
			throws JSONException, AppException {
		JSONObject json = new JSONObject(jsonStr);
		ZhifubaoBean bean = new ZhifubaoBean();
		bean.response = json.getString("response");
		bean.loginurl = json.getString("loginurl");
		return bean;
	}

}
