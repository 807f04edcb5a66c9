/*
 * Reads the cart selection status reply into a new ShoppingCartSelectStatusBean with three text
 * values: flag, price and shoppingCartType.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.ShoppingCartSelectStatusBean;
import com.zentavio.net.ResponseParser;
import com.zentavio.tools.AppException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该解析类继承于ResponseParser类
 */
public class ShoppingCartSelectStatusParser implements ResponseParser {

	@Override
	public Object parse(Activity activity, String jsonString)
			throws JSONException, AppException {
		ShoppingCartSelectStatusBean shoppingCartSelectStatus = new ShoppingCartSelectStatusBean();
		// Input is not checked first, so empty or malformed text throws JSONException from the
		// constructor.
		JSONObject jsonObject2 = new JSONObject(jsonString);
		// Each value uses optString, so a missing key gives an empty string.
		shoppingCartSelectStatus.setFlag(jsonObject2.optString("flag"));
		shoppingCartSelectStatus.setPrice(jsonObject2.optString("price"));
		shoppingCartSelectStatus.setShoppingCartType(jsonObject2.optString("shoppingCartType"));
		return shoppingCartSelectStatus;
	}
}
