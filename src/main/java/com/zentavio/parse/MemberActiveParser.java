/*
 * Parses the VIP product response into a list of TopiceBean, one per element of the VipProductList
 * array. The list and the bean being filled are held in fields, so what is returned can depend on
 * earlier calls on the same instance.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.TopiceBean;
import com.zentavio.bean.TopiceShowBean;
import com.zentavio.net.ResponseParser;
import com.zentavio.tools.DebugLog;
import com.zentavio.tools.AppException;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：VIP会员专享解析类
 */
public class MemberActiveParser implements ResponseParser {
	/**
	 * Replaced by a new list only when the response type is VipProductList; otherwise it keeps
	 * what an earlier call left, which is null on a fresh parser.
	 */
	ArrayList<TopiceBean> tbList;
	TopiceBean tb;
	TopiceShowBean tsb;

	@Override
	public Object parse(Activity activity, String content) throws JSONException, AppException {
		if (content != null && !"".equals(content)) {
			content = content.trim();
			JSONObject rootJO = new JSONObject(content);
			if ("VipProductList".equals(rootJO.optString("response"))) {
				tbList = new ArrayList<TopiceBean>();
				if (rootJO.has("VipProductList")) {
					// A VipProductList key that is present but not an array returns null here,
					// while a missing key returns the new empty list below.
					if (rootJO.optJSONArray("VipProductList") == null) {
						return null;
					}
					int len = rootJO.optJSONArray("VipProductList").length();
					JSONObject jsonOb;

					for (int i = 0; i < len; i++) {
						jsonOb = (JSONObject) rootJO.optJSONArray("VipProductList").opt(i);
						tb = new TopiceBean();
						tb.id = jsonOb.optString("id");
						tb.name = jsonOb.optString("name");
						tb.pic = jsonOb.optString("pic");
						tb.activeId = jsonOb.optString("activeid");
						tb.type = jsonOb.optString("type");
						// account is read from the root object, so every bean in the list gets the
						// same value.
						tb.account = rootJO.optString("account");
						DebugLog.debugInfo("tb.account" + tb.account);
						// Each price entry is a nested object whose key and value become the
						// bean's name and value pair.
						if (jsonOb.has("price1")){
							tb.price1Name=jsonOb.optJSONObject("price1").optString("key");
							tb.price1Value=jsonOb.optJSONObject("price1").optString("value");
						}				
						if (jsonOb.has("price2")){
							tb.price2Name=jsonOb.optJSONObject("price2").optString("key");
							tb.price2Value=jsonOb.optJSONObject("price2").optString("value");
						}
						
						DebugLog.debugInfo(tb.toString());
						tbList.add(tb);	
					}
					return tbList;
				}
			}
			return tbList;
		}
		return null;
	}

}
