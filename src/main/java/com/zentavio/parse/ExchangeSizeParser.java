/*
 * Builds a GetExchangeProductSizeBean from an exchange response: three top-level strings, then the
 * "color" and "size" arrays, with each entry mapped to a NameValueBean.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.GetExchangeProductSizeBean;
import com.zentavio.bean.NameValueBean;
import com.zentavio.net.ResponseParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExchangeSizeParser implements ResponseParser {

	@Override
	public Object parse(Activity context, String jsonData) throws JSONException {
		
		GetExchangeProductSizeBean size = new GetExchangeProductSizeBean();
		JSONObject jo = new JSONObject(jsonData);
		size.response = jo.optString("response");
		size.current_commodity_pic = jo.optString("current_commodity_pic");
		size.current_commodity_name = jo.optString("current_commodity_name");
		
		// getJSONArray throws JSONException when the key is missing or not an array, so both
		// "color" and "size" must be present; getJSONObject likewise throws on a non-object entry.
		JSONArray colorArray = jo.getJSONArray("color");
		if (colorArray != null) {
			size.color = new ArrayList<NameValueBean>();
			for (int i = 0; i < colorArray.length(); i++) {
				JSONObject colorObject = colorArray.getJSONObject(i);
				NameValueBean nvBean = new NameValueBean();
				// Color entries map color_name to name, color_pic to pic, commodity_no to value
				// and is_current to isdefault.
				nvBean.name = colorObject.optString("color_name");
				nvBean.pic = colorObject.optString("color_pic");
				nvBean.value = colorObject.optString("commodity_no");
				nvBean.isdefault = colorObject.optBoolean("is_current");
				
				size.color.add(nvBean);
			}
		}
		
		JSONArray sizeArray = jo.getJSONArray("size");
		if (sizeArray != null) {
			size.size = new ArrayList<NameValueBean>();
			for (int i = 0; i < sizeArray.length(); i++) {
				JSONObject sizeObject = sizeArray.getJSONObject(i);
				NameValueBean nvBean = new NameValueBean();
				// Size entries put "value" in value and "product_no" in name; pic and isdefault
				// stay unset.
				nvBean.value = sizeObject.optString("value");
				nvBean.name = sizeObject.optString("product_no");
				size.size.add(nvBean);
			}
		}
		return size;
	}
}
