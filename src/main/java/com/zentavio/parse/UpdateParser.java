/*
 * Copies response and the unpaid-order count from an update reply into an UpdateBean.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.UpdateBean;
import com.zentavio.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateParser implements ResponseParser{
	@Override
	public Object parse(Activity activity, String obj) throws JSONException {
		
		UpdateBean bean=new UpdateBean();
		JSONObject json=new JSONObject(obj);
		bean.value=json.optString("response");
		bean.nopaynum= json.optString("nopaynum");
		return bean;
	}
}
