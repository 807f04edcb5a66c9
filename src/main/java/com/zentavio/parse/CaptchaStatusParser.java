/*
 * Reads the captcha-status reply into a CaptchaStatusBean: the return code, whether a captcha must
 * be shown, and its prompt text.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.CaptchaStatusBean;
import com.zentavio.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class CaptchaStatusParser implements ResponseParser {

	@Override
	public Object parse(Activity activity, String json) throws JSONException {
		CaptchaStatusBean csb = new CaptchaStatusBean();
		JSONObject jobj = new JSONObject(json);
		csb.setResponse(jobj.optString("response"));// 接口返回码
		// optBoolean gives false when isShow is absent or isn't a boolean.
		csb.setShow(jobj.optBoolean("isShow"));// 是否需要验证码
		csb.setShowText(jobj.optString("showText"));// 提示文字
		return csb;
	}

}
