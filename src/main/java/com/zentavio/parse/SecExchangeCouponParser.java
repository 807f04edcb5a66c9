/*
 * Maps the coupon-exchange reply onto SecExchangeCouponBean with Gson.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.google.gson.Gson;
import com.zentavio.bean.SecExchangeCouponBean;
import com.zentavio.net.ResponseParser;
import com.zentavio.tools.AppException;

import org.json.JSONException;

/**
 * 功能描述 : 园活动-兑换现金卷   
 */
public class SecExchangeCouponParser implements ResponseParser {

	@Override
	public Object parse(Activity activity, String json) throws JSONException,
			AppException {
		// Gson matches JSON keys to the bean's fields by name; malformed text makes fromJson throw
		// Gson's unchecked JsonSyntaxException, not a JSONException.
		Gson gson = new Gson();
		SecExchangeCouponBean bean = gson.fromJson(json,
				SecExchangeCouponBean.class);
		return bean;
	}
	
}
