/*
 * Builds a GetGiftBean holding one Product per entry of the "product" array, each with its list of
 * sizes, and also keeps the result in the public giftBean field, which each call replaces.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.GetGiftBean;
import com.zentavio.net.ResponseParser;
import com.zentavio.tools.AppException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetGiftParser implements ResponseParser {

	public GetGiftBean giftBean;

	@Override
	public Object parse(Activity context, String jsonData) throws JSONException, AppException {
		
		giftBean = new GetGiftBean();
		JSONObject jo = new JSONObject(jsonData);
		JSONArray products = jo.optJSONArray("product");
		giftBean.productList = new ArrayList<GetGiftBean.Product>();
		for(int i = 0;i < products.length();i++){
			JSONObject product = products.optJSONObject(i);
			// Product and Size are inner classes of GetGiftBean, so each is created through the
			// giftBean instance.
			GetGiftBean.Product p = giftBean.new Product();
			p.imgurl = product.optString("imgurl");
			p.productname = product.optString("productname");
			p.productid = product.optString("productid");
			JSONArray sizeArray = product.optJSONArray("size");
			// sizeList is always non-null: a missing or empty "size" array leaves it empty, and
			// isChoose keeps the raw text.
			p.sizeList = new ArrayList<GetGiftBean.Size>();
			if(sizeArray != null && sizeArray.length() > 0){
				for(int j = 0;j < sizeArray.length();j++){
					GetGiftBean.Size s = giftBean.new Size();
					JSONObject sizeObject = sizeArray.optJSONObject(j);
					s.id = sizeObject.optString("id");
					s.value = sizeObject.optString("value");
					s.isChoose =sizeObject.optString("isChoose");
					p.sizeList.add(s);
				}
				
			}
			giftBean.productList.add(p);
		}
		
		return giftBean;
	}

}
