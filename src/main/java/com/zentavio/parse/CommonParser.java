/*
 * Reads only the response field of a JSON object into a new CommonBean, for replies that carry
 * nothing more.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.CommonBean;
import com.zentavio.net.ResponseParser;
import com.zentavio.tools.AppException;

import org.json.JSONException;
import org.json.JSONObject;

/**通用数据格式的解析*/
public class CommonParser implements ResponseParser {

	private CommonBean commonBean;

	@Override
	public Object parse(Activity inActivity, String inJsonString)
            throws JSONException, AppException {
		commonBean = new CommonBean();
		JSONObject jsonObject = new JSONObject(inJsonString);
		// optString gives an empty string when response is absent.
		commonBean.response = jsonObject.optString("response");
		return commonBean;
	}


}
