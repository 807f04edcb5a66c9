/*
 * Fills a UnionPayBean from a payment response: a required response, a payload taken from xml or
 * else from tn, and optional spid, sysProvider and istest fields.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.UnionPayBean;
import com.zentavio.net.ResponseParser;
import com.zentavio.tools.AppException;

import org.json.JSONException;
import org.json.JSONObject;

public class UnionPayParser implements ResponseParser {

	@Override
	public Object parse(Activity activity, String content) throws JSONException, AppException {
		UnionPayBean unionPay = new UnionPayBean();
		JSONObject jsonObject = new JSONObject(content);
		unionPay.response =  jsonObject.getString("response");
		// If neither xml nor tn is present, getString on tn throws JSONException.
		if(jsonObject.has("xml")){
			unionPay.xml = jsonObject.getString("xml");
		}else{
			unionPay.xml = jsonObject.getString("tn");
		}
		if(jsonObject.has("spid")){
			unionPay.spid=jsonObject.getString("spid");
		}
		// Optional keys are checked with has first, so absent ones leave the bean's existing
		// values.
		if(jsonObject.has("sysProvider")){
			unionPay.sysProvider = jsonObject.getString("sysProvider");
		}
		if(jsonObject.has("istest")){
			unionPay.istest = jsonObject.getBoolean("istest");
		}
		return unionPay;
	}

}
