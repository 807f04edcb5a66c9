/*
 * Builds a GetGiftBean from a response whose product array lists gift products, each with its own
 * size options. Each product becomes a Product and each size entry becomes a Size. Both are
 * created through the outer bean because they are inner classes. The result is also kept in the
 * public bean field.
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

/**
 * 领取赠品第一步
 */
public class GetGiftListParser implements ResponseParser{
	
	public GetGiftBean bean;
	
	@Override
	public Object parse(Activity ac, String json) throws JSONException,
			AppException {
		bean = new GetGiftBean();
		JSONObject contentJson = new JSONObject(json);
		JSONArray procuctArray = contentJson.optJSONArray("product");
		bean.productList = new ArrayList<GetGiftBean.Product>();
		for(int i = 0;i<procuctArray.length();i++)
		{
			JSONObject detailJson = procuctArray.optJSONObject(i);
			GetGiftBean.Product pdb = bean.new Product();
			pdb.imgurl = detailJson.optString("imgurl");
			pdb.productname = detailJson.optString("productname");
			pdb.productid = detailJson.optString("productid");
			JSONArray procuctSize = detailJson.optJSONArray("size");
			// sizeList is always created, so a product without a size array gets an empty list
			// rather than null.
			pdb.sizeList = new ArrayList<GetGiftBean.Size>();
			if(null!=procuctSize && procuctSize.length()>0){
				for (int j = 0; j < procuctSize.length(); j++) {
					GetGiftBean.Size sizeBean = bean.new Size();
					JSONObject procuctSizeDetail = procuctSize.optJSONObject(j);
					sizeBean.id = procuctSizeDetail.optString("id");
					sizeBean.value=procuctSizeDetail.optString("value");
					// isChoose is kept as the raw string and is not converted to a boolean.
					sizeBean.isChoose=procuctSizeDetail.optString("isChoose");
					pdb.sizeList.add(sizeBean);
				}
			}
			bean.productList.add(pdb);
		}
		
		return bean;
	}

}
