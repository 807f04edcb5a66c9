/*
 * Parses a JSON object string into the nested bean, copying state and msg, which default to empty
 * strings when absent.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class AddGiftToShopcarParser implements ResponseParser {

	/**
	 * A non-static inner class, so code outside this parser needs a parser instance to create one.
	 */
	public class AddGiftToShopcarBean{
		public String state;
		public String msg;
	}
	
	@Override
	public Object parse(Activity activity, String buffer) throws JSONException {
		AddGiftToShopcarBean updateBean = new AddGiftToShopcarBean();
		
		JSONObject object = new JSONObject(buffer);
		updateBean.state = object.optString("state");
		updateBean.msg = object.optString("msg");

		return updateBean;
	}

}
