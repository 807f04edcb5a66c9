/*
 * Maps a shopping-cart JSON string onto ShoppingCart with Gson, matching keys to fields by name.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zentavio.bean.ShoppingCart;
import com.zentavio.net.ResponseParser;
import com.zentavio.tools.AppException;

import org.json.JSONException;

/**该解析类继承于ResponseParser类
 * 购物车列表-新
 */
public class ShoppingCartParser implements ResponseParser {

	ShoppingCart shoppingCart;
	@Override
	public Object parse(Activity activity, String json) throws JSONException,
			AppException {
		// An empty string returns null without parsing. The parsed cart is also kept in the
		// shoppingCart field.
		if (!"".equals(json)) {
			Gson gson = new Gson();
			shoppingCart = gson.fromJson(json, new TypeToken<ShoppingCart>() {}.getType()); 
			return shoppingCart;
		}
		return null;
	}
}
