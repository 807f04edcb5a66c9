/*
 * Copies the "sale_apply_bill_id" and "response" strings of an exchange submission reply into a
 * new SubmitExchangeGoods; absent keys become empty strings and non-JSON text throws
 * JSONException.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.SubmitExchangeGoods;
import com.zentavio.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class SubmitExchangeParser implements ResponseParser
{

	@Override
	public Object parse(Activity activity, String responses) throws JSONException
	{
		JSONObject json = new JSONObject(responses);
		SubmitExchangeGoods eGoods = new SubmitExchangeGoods();
		eGoods.setSale_apply_bill_id(json.optString("sale_apply_bill_id"));
		eGoods.setResponse(json.optString("response"));
		return eGoods;
	}

}
