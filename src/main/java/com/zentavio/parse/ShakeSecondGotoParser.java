/*
 * Reads title and desc into a new ShakeSecondGotoBean. Missing keys give empty strings, so only
 * malformed JSON throws.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.ShakeSecondGotoBean;
import com.zentavio.net.ResponseParser;
import com.zentavio.tools.AppException;

import org.json.JSONException;
import org.json.JSONObject;

public class ShakeSecondGotoParser implements ResponseParser{

	@Override
	public Object parse(Activity activity, String jsonStr) throws JSONException, AppException {
		ShakeSecondGotoBean bean = new ShakeSecondGotoBean();
		JSONObject json = new JSONObject(jsonStr);
		
		bean.setTitle(json.optString("title"));
		bean.setDesc(json.optString("desc"));
		
		return bean;
	}

}
