/*
 * Parses a product-size response into a GetProSizeBean whose size list holds one NameValueBean per
 * size entry. parse builds a bean only when response equals getproductsize, and otherwise, or for
 * null input, returns null. setGetProSize fixes the key names, and addNameValueBean does the
 * generic mapping from an array to a list.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.GetProSizeBean;
import com.zentavio.bean.NameValueBean;
import com.zentavio.net.ResponseParser;
import com.zentavio.tools.AppException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 【方法功能说明】: 商品尺寸
 */
public class GetProSizeParser implements ResponseParser
{

	@Override
	public Object parse(Activity ac, String json) throws JSONException,
			AppException
	{
		GetProSizeBean gsb = null;
		if (json != null)
		{
			JSONObject jsonBoot = new JSONObject(json);
			String response = jsonBoot.optString("response").trim();
			if ("getproductsize".equals(response))
			{
				gsb = new GetProSizeBean();
				setGetProSize(gsb, jsonBoot);
			}
		}
		return gsb;
	}
	
	/**
	 * 
	 * @param gsb
	 * @param jsonObj 由json对象重新组装gsb
	 */
	private void setGetProSize(GetProSizeBean gsb,JSONObject jsonObj){
		// The order matters: keys[0] fills name, keys[1] value and keys[2] isdefault in
		// addNameValueBean.
		String[] keys = {"id","value","isdefault"};
		gsb.size = addNameValueBean(jsonObj, "size", keys);
	}
	
	/**
	 * 把jsonObj中key对应数组的元素按keys(名称,值,是否默认)包装成NameValueBean的list
	 */
	private ArrayList<NameValueBean> addNameValueBean(JSONObject jsonObj,String key,String[] keys)
	{
		ArrayList<NameValueBean> list = new ArrayList<NameValueBean>();
		// A missing key gives an empty list, never null, and elements that are not objects are
		// skipped.
		if (jsonObj.has(key))
		{
			JSONArray sizeArray = jsonObj.optJSONArray(key);
			int len = sizeArray.length();
			for (int i = 0; i < len; i++)
			{
				JSONObject sizeObj = sizeArray.optJSONObject(i);
				if (sizeObj != null)
				{
					NameValueBean nbb = new NameValueBean();
					nbb.name = sizeObj.optString(keys[0]);
					nbb.value = sizeObj.optString(keys[1]);
					// optBoolean accepts true or the string "true" in any case, and yields false
					// for anything else or for a missing key.
					nbb.isdefault = sizeObj.optBoolean(keys[2]);
					list.add(nbb);
				}
			}
		}
		return list;
	}
	
}
