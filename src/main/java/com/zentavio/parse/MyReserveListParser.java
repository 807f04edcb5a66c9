/*
 * Turns a reservation-list JSON response into a MyReserveListBean. The top-level "flag" string
 * goes into totalPage, and each object in the "appointment" array becomes one ReserveItem in
 * reserveList, kept in array order. The bean and the loop state live in fields, so they persist on
 * the instance between calls.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.MyReserveListBean;
import com.zentavio.net.ResponseParser;
import com.zentavio.tools.AppException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyReserveListParser implements ResponseParser {

	private JSONObject item;
	private MyReserveListBean bean;
	private JSONArray itemList;

	@Override
	public Object parse(Activity activity, String json) throws JSONException, AppException {

		// With null json nothing is built, and the bean field is returned as an earlier call left
		// it, or null on the first call.
		if (json != null) {
			JSONObject jsonObject = new JSONObject(json);
			itemList = jsonObject.optJSONArray("appointment");
			bean = new MyReserveListBean();
			bean.totalPage = jsonObject.optString("flag");
			bean.reserveList = new ArrayList<MyReserveListBean.ReserveItem>();
			// A missing "appointment" array leaves reserveList empty rather than null.
			for (int i = 0; itemList != null && i < itemList.length(); i++) {
				MyReserveListBean.ReserveItem reserveItem = bean.new ReserveItem();
				item = itemList.optJSONObject(i);
				reserveItem.setBuyTime(item.optString("buyTime"));
				reserveItem.setColor(item.optString("color"));
				reserveItem.setCommodityName(item.optString("commodityName"));
				reserveItem.setPicUrl(item.optString("picUrl"));
				reserveItem.setPrice(item.optString("price"));
				reserveItem.setProductNo(item.optString("productNo"));
				reserveItem.setType(item.optString("type"));

				bean.reserveList.add(reserveItem);
			}
		}
		return bean;
	}
}
