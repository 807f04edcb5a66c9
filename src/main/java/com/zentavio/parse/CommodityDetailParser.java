/*
 * Maps a product-detail JSON string onto CommodityDetailBean with Gson in one call, matching JSON
 * keys to bean fields by name.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zentavio.bean.CommodityDetailBean;
import com.zentavio.net.ResponseParser;
import com.zentavio.tools.AppException;

import org.json.JSONException;

/**该解析类继承于ResponseParser类
 * 商品详情-新
 */
public class CommodityDetailParser implements ResponseParser {

	CommodityDetailBean commodityDetail;
	@Override
	public Object parse(Activity activity, String json) throws JSONException,
			AppException {
		Gson gson = new Gson();
		// The anonymous TypeToken subclass supplies the target type. The result is also kept in
		// the commodityDetail field.
		commodityDetail = gson.fromJson(json, new TypeToken<CommodityDetailBean>() {
		}.getType()); 
		return commodityDetail;
	}
}
