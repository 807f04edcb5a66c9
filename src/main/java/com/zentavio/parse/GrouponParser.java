/*
 * Parses a group-buying response into a GrouponListBean with a page count, rule text and two
 * product lists, one for today and one for next. parse reads the top level, and
 * getListContentByJson maps each of the two arrays inside the groupon object to GrouponProductBean
 * items. Null or empty input returns null. A non-empty body yields a bean whose fields stay at
 * their defaults for any keys it lacks.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.GrouponListBean;
import com.zentavio.bean.GrouponProductBean;
import com.zentavio.net.ResponseParser;
import com.zentavio.tools.DebugLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 特惠团购界面解析类
 * 
 * 
 */
public class GrouponParser implements ResponseParser
{

	@Override
	public Object parse(Activity ay, String json) throws JSONException
	{

		GrouponListBean grouponBean = null;
		if (null != json && !"".equals(json))
		{
			String str = json.trim();
			JSONObject rootJO = new JSONObject(str);
			grouponBean = new GrouponListBean();

			if (rootJO.has("totalpage"))
			{
				// opt().toString() accepts totalpage as a JSON integer or a numeric string, but a
				// value such as "abc" makes parseInt throw NumberFormatException.
				grouponBean.totalpage = Integer.parseInt(rootJO.opt("totalpage").toString());
			}

			DebugLog.debugInfo("grouponBean.totalpage " + grouponBean.totalpage);

			if (rootJO.has("groupon"))
			{
				// A missing groupon_ruleinfo becomes an empty string.
				JSONObject jsonObj = rootJO.optJSONObject("groupon");
				grouponBean.ruleinfo = jsonObj.optString("groupon_ruleinfo");
				grouponBean.todayProductList = getListContentByJson(jsonObj, "today");
				grouponBean.nextProductList = getListContentByJson(jsonObj, "next");
			}
		}

		return grouponBean;
	}

	/**
	 * Returns null, not an empty list, when the key is missing or its array is empty, so callers
	 * must check each list for null.
	 */
	private ArrayList<GrouponProductBean> getListContentByJson(JSONObject rootJO, String key) throws JSONException
	{
		ArrayList<GrouponProductBean> productList = null;
		if (rootJO.has(key))
		{
			JSONArray jsonArrayProduct = rootJO.optJSONArray(key);

			if (jsonArrayProduct != null && jsonArrayProduct.length() != 0)
			{
				productList = new ArrayList<GrouponProductBean>();
				int len = jsonArrayProduct.length();

				for (int i = 0; i < len; i++)
				{
					// The cast requires each array element to be a JSON object.
					JSONObject jsonObjectUnit = (JSONObject) jsonArrayProduct.opt(i);
					if (jsonObjectUnit != null)
					{
						GrouponProductBean bean = new GrouponProductBean();
						// parserBaseBean is given the same element before the groupon-specific
						// fields below are assigned.
						bean.parserBaseBean(jsonObjectUnit);

						bean.productid = jsonObjectUnit.optString("productid");
						bean.groupid = jsonObjectUnit.optString("groupid");
						bean.startTime = jsonObjectUnit.optString("start_time");
						bean.endTime = jsonObjectUnit.optString("end_time");
						// Commas are removed before conversion, so "1,800" becomes 1800L. A
						// missing or empty leftsecond makes Long.valueOf throw
						// NumberFormatException.
						bean.leftsecond = Long.valueOf(jsonObjectUnit.optString("leftsecond").replace(",", ""));

						// price3 is an object whose key and value are stored as a name and value
						// pair.
						if (jsonObjectUnit.has("price3"))
						{
							bean.price3Name = jsonObjectUnit.optJSONObject("price3").optString("key");
							bean.price3Value = jsonObjectUnit.optJSONObject("price3").optString("value");
						}

						productList.add(bean);
					}
				}
			}
		}
		return productList;
	}
}
