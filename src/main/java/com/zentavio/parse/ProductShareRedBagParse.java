/*
 * Reads the response string and the isSuccess flag of a share red-bag reply into a
 * ProductShareRedBagBean.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.ProductShareRedBagBean;
import com.zentavio.net.ResponseParser;
import com.zentavio.tools.AppException;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductShareRedBagParse implements ResponseParser{
	private JSONObject jsonObject;
	private ProductShareRedBagBean bean;
	@Override
	public Object parse(Activity activity, String result)
			throws JSONException, AppException {
		// Null or empty input returns the field as it stands.
		if(result != null && !"".equals(result)){
			jsonObject = new JSONObject(result);
			bean = new ProductShareRedBagBean();
			bean.setResponse(jsonObject.optString("response"));
			// optBoolean gives false when the key is missing or cannot be read as a boolean.
			bean.isSuccess = jsonObject.optBoolean("isSuccess");
		}
		
		return bean;
	}

}
