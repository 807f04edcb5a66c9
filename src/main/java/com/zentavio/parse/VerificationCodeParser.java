/*
 * Reads the verification-code check reply into a VerificationCodeBean with the response code and
 * the verifyresult flag.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.VerificationCodeBean;
import com.zentavio.net.ResponseParser;
import com.zentavio.tools.AppException;

import org.json.JSONException;
import org.json.JSONObject;

public class VerificationCodeParser implements ResponseParser {

	@Override
	public Object parse(Activity activity, String json) throws JSONException,
			AppException {
		VerificationCodeBean codeBean = new VerificationCodeBean();
		JSONObject obj = new JSONObject(json);
		codeBean.response=obj.optString("response");
		// A missing or non-boolean verifyresult reads as false.
		codeBean.verifyresult=obj.optBoolean("verifyresult");//验证码验证成功:true
		return codeBean;
	}

}
