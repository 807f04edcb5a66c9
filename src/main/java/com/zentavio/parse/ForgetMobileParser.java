/*
 * Converts the forgotten-mobile reply into a ForgetMobileBean that holds response, type and a
 * mobileverify flag.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.ForgetMobileBean;
import com.zentavio.net.ResponseParser;
import com.zentavio.tools.AppException;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetMobileParser implements ResponseParser {

	@Override
	public Object parse(Activity activity, String json) throws JSONException,
			AppException {
		JSONObject joBject = new JSONObject(json);
		ForgetMobileBean forgetMobileBean = new ForgetMobileBean();
		forgetMobileBean.response = joBject.optString("response");
		// These reads are lenient: a missing mobileverify becomes false and missing strings become
		// empty text, so an absent key doesn't throw.
		forgetMobileBean.mobileverify = joBject.optBoolean("mobileverify");
		forgetMobileBean.type = joBject.optString("type");
				
		return forgetMobileBean;
	}

}
