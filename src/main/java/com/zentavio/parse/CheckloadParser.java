/*
 * Builds a CheckloadBean from a startup-check response in which response is mandatory and every
 * other key is copied only when present.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.CheckloadBean;
import com.zentavio.net.ResponseParser;
import com.zentavio.tools.AppException;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckloadParser implements ResponseParser{

	@Override
	public Object parse(Activity activity, String jsonStr) throws JSONException,
			AppException {
		// Malformed text makes this constructor throw JSONException before any field is set.
		JSONObject json=new JSONObject(jsonStr);
		CheckloadBean checkloadBean = new CheckloadBean();
		// getString throws JSONException when response is missing, so such a body fails the whole
		// parse.
		checkloadBean.response = json.getString("response");
		if (json.has("imgtype")) {
			checkloadBean.imgtype = json.getString("imgtype");
		}
		if (json.has("url")) {
			checkloadBean.url = json.getString("url");
		}
		if (json.has("displaytype")) {
			// The displaytype key lands in the bean's type field.
			checkloadBean.type = json.getString("displaytype");
		}
		if (json.has("type_argu")) {
			checkloadBean.type_argu = json.getString("type_argu");
		}
		if (json.has("starupimg")) {
			checkloadBean.starupimg = json.getString("starupimg");
		}
		if (json.has("staytime")) {
			checkloadBean.staytime = json.getString("staytime");
		}
		if (json.has("title")) {
			checkloadBean.title = json.getString("title");
		}
		return checkloadBean;
	}

}
