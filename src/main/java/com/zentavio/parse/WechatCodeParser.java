/*
 * Copies six string fields of a response into a WechatCodeBean through its setters, mapping each
 * key to the property of the same name.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.WechatCodeBean;
import com.zentavio.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class WechatCodeParser implements ResponseParser{

	@Override
	public Object parse(Activity context, String jsonData) throws JSONException {
		// Invalid JSON throws JSONException here; any missing key becomes an empty string rather
		// than null.
		JSONObject jo = new JSONObject(jsonData);
		WechatCodeBean bean = new WechatCodeBean();
		bean.setResponse(jo.optString("response"));
		bean.setAppQRcodeUrl(jo.optString("appQRcodeUrl"));
		bean.setLogoUrl(jo.optString("logoUrl"));
		bean.setWechatid(jo.optString("wechatid"));
		bean.setWechatName(jo.optString("wechatName"));
		bean.setHotline(jo.optString("hotline"));
		return bean;
	}

}
