/*
 * Parses the one-hour flash-sale response into a SleepingOneHourBean that holds header fields and
 * a product list built by getListFromJson. Null or empty input returns null; otherwise the trimmed
 * text must be a JSON object, or JSONException propagates. The raw JSON and the finished bean are
 * both written to the debug log.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.SleepingOneHourBean;
import com.zentavio.bean.SleepingOneHourDetailBean;
import com.zentavio.net.ResponseParser;
import com.zentavio.tools.DebugLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活动详情页面 - 单品抢购 - 睡懒觉一小时列表
 */
public class SleepingOneHourParser implements ResponseParser {

	@Override
	public Object parse(Activity activity, String strJson) throws JSONException {
		SleepingOneHourBean bean = null;
		if (strJson != null && !"".equals(strJson)) {
			bean = new SleepingOneHourBean();
			String json = strJson.trim();
			DebugLog.debugInfo("OneHourParser==" + json);
			JSONObject jObject = new JSONObject(json);
			bean.response = jObject.optString("response");
			bean.title = jObject.optString("title");
			bean.sub_title = jObject.optString("sub_title");
			bean.active_time = jObject.optString("active_time");
			bean.notice_time = jObject.optString("notice_time");
			bean.active_status = jObject.optString("active_status");
			JSONArray opt = jObject.optJSONArray("products");
			// A missing or non-array products entry leaves onehour_details null rather than an
			// empty list.
			bean.onehour_details= getListFromJson(opt);
			DebugLog.debugInfo(bean.toString());
		}
		return bean;
	}

	private ArrayList<SleepingOneHourDetailBean> getListFromJson(JSONArray jsonArray) {
		ArrayList<SleepingOneHourDetailBean> jsonlist = null;
		// Null here, rather than an empty list, lets the caller tell an absent products array
		// apart from an empty one.
		if (jsonArray == null) {
			return null;
		}

		jsonlist= new ArrayList<SleepingOneHourDetailBean>();

		int len = jsonArray.length();
		for (int i = 0; i < len; i++) {

			JSONObject jsonOb = (JSONObject) jsonArray.opt(i);

			// Null elements are skipped, so the list can be shorter than the array.
			if (jsonOb != null) {
				SleepingOneHourDetailBean bean = new SleepingOneHourDetailBean();
				bean.commodity_no = jsonOb.optString("commodity_no");
				bean.commodity_name = jsonOb.optString("commodity_name");
				bean.commodity_image = jsonOb.optString("commodity_image");
				bean.brand_icon_image = jsonOb.optString("brand_icon_image");
				bean.market_price = jsonOb.optString("market_price");
				bean.phone_price = jsonOb.optString("phone_price");

				jsonlist.add(bean);
			}
		}
		return jsonlist;
	}
}
