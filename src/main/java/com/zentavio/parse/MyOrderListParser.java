/*
 * Turns orders_list into a list of MyOrderItemBean, one per order, reading the optional group
 * key/value, id, time, price, status and the URLs of the order's pictures. A missing orders_list
 * gives an empty list.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.MyOrderItemBean;
import com.zentavio.net.ResponseParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderListParser implements ResponseParser {

	@Override
	public Object parse(Activity activity, String s) throws JSONException {
		ArrayList<MyOrderItemBean> ma = new ArrayList<MyOrderItemBean>();
		JSONObject json = new JSONObject(s);
		JSONArray jsonArray = json.optJSONArray("orders_list");
		if (jsonArray != null) {
			int length = jsonArray.length();

			for (int i = 0; i < length; i++) {
				JSONObject object = jsonArray.optJSONObject(i);
				MyOrderItemBean bean = new MyOrderItemBean();
				if (object.has("ordergroup")) {
					JSONObject jsonInfo = object.optJSONObject("ordergroup");
					bean.orderType = jsonInfo.optString("ordertype");
					bean.orderKey = jsonInfo.optString("orderkey");
					bean.orderValue = jsonInfo.optString("ordervalue");
				}
				
				if (object.has("orderid")) {
					// Runs after the ordergroup block, so when both are present orderid replaces
					// the group's ordervalue.
					bean.orderValue = object.getString("orderid");
				}
				// time and price are required; getString throws JSONException when either is
				// missing, which fails the whole list.
				bean.time = object.getString("time");
				bean.price = object.getString("price");
				if (object.has("status")) {
					bean.status = object.getString("status");
				}
				
				if (object.has("pic_list")) {
					JSONArray picArr = object.optJSONArray("pic_list");
					if (picArr != null && picArr.length() > 0) {
						// pic_list is created only for a non-empty array, so an order without
						// pictures keeps the bean's default.
						bean.pic_list = new ArrayList<String>();
						for (int j = 0; j < picArr.length(); j++) {
							JSONObject temp = picArr.getJSONObject(j);
							bean.pic_list.add(temp.getString("pic_url"));
						}
					}
				}
				
				ma.add(bean);
			}
		}
		return ma;
	}
}
