/*
 * Copies response and state from a shopping-cart update reply into an UpdateShopCarBean, with
 * empty strings for missing keys.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.UpdateShopCarBean;
import com.zentavio.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateShopCarParser implements ResponseParser {

	@Override
	public Object parse(Activity activity, String obj) throws JSONException {

		UpdateShopCarBean bean=new UpdateShopCarBean();
		JSONObject json=new JSONObject(obj);
		bean.response=json.optString("response");
		bean.state= json.optString("state");
		return bean;
	}

}
