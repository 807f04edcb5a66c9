package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.OrderCanelBean;
import com.zentavio.net.ResponseParser;
import com.zentavio.tools.AppException;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderCancelParser implements ResponseParser {

	@Override
	public Object parse(Activity context, String jsonData) throws JSONException,
			AppException {
		OrderCanelBean order = new OrderCanelBean();
		JSONObject jo = new JSONObject(jsonData);
		order.message = jo.optString("message");
		// A missing "tradesuccess" gives false. Its trimmed text is true only when it reads "true",
		// in any case.
		order.tradesuccess = Boolean.valueOf(jo.optString("tradesuccess").trim());
		return order;
	}
}
