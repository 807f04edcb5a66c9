/*
 * Maps the whole after-sale application detail body onto SaleApplyDetail with Gson, returning null
 * for an empty body.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zentavio.bean.SaleApplyDetail;
import com.zentavio.net.ResponseParser;

import org.json.JSONException;

public class SaleApplyDetailParser implements ResponseParser {
	
	SaleApplyDetail saleApplyDetail;
	
	
	@Override
	public Object parse(Activity activity, String body) throws JSONException {
		
		if ("".equals(body)) {
			return null;
		}
		// Gson fills fields by matching JSON keys to the field names of SaleApplyDetail.
		saleApplyDetail = new Gson().fromJson(body,new TypeToken<SaleApplyDetail>() {}.getType());
		return saleApplyDetail;
	}
	
}
