/*
 * Copies applyNo, response and success from a JSON response into a SubmitReturnGoods bean. Missing
 * keys give empty strings or false, while malformed text throws JSONException.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.SubmitReturnGoods;
import com.zentavio.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class SubmitReturnGoodsParser implements ResponseParser {

	@Override
	public Object parse(Activity activity, String content) throws JSONException {
		JSONObject result = new JSONObject(content);
		SubmitReturnGoods bean = new SubmitReturnGoods();
		bean.setApplyNo(result.optString("applyNo"));
		bean.setResponse(result.optString("response"));
		bean.setSuccess(result.optBoolean("success"));
		return bean;
	}
}
