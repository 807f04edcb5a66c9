/*
 * Uses Gson to turn the body into a SelectAllCartBaen and stores it in selectAllCart, replacing
 * the previous result; an empty string returns null, while null passes the check and Gson returns
 * null for it.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zentavio.bean.SelectAllCartBaen;
import com.zentavio.net.ResponseParser;
import com.zentavio.tools.AppException;

import org.json.JSONException;

/**
 * 购物车一键全选
 *
 */
public class SelectAllCartParser implements ResponseParser{
	
	SelectAllCartBaen selectAllCart;

	@Override
	public Object parse(Activity context, String jsonData) throws JSONException,
			AppException {
		if(!"".equals(jsonData)){
			selectAllCart = new Gson().fromJson(jsonData,new TypeToken<SelectAllCartBaen>(){}.getType());
			return selectAllCart;
		}
		return null;
	}
	
}
