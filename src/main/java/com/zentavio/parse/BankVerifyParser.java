/*
 * Copies the response and isPass fields of a JSON reply, both as strings, into a new
 * BankVerifyForReturnGoodsBean.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.BankVerifyForReturnGoodsBean;
import com.zentavio.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class BankVerifyParser implements ResponseParser {

	@Override
	public Object parse(Activity activity, String json) throws JSONException {
		BankVerifyForReturnGoodsBean bankVerifyForReturnGoodsBean=new BankVerifyForReturnGoodsBean();
		JSONObject obj = new JSONObject(json);
		bankVerifyForReturnGoodsBean.response=obj.optString("response");//操作状态
		// optString turns a boolean into text, so true becomes "true", and a missing key becomes
		// an empty string.
		bankVerifyForReturnGoodsBean.isPass=obj.optString("isPass");//是否可以退货
		return bankVerifyForReturnGoodsBean;
	}
	

}
