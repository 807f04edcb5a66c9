/*
 * Converts an activity-list JSON reply into a QuickGrouponBean. It first copies the top-level
 * response, totalpage and account values, then adds one LeftOverStocks inner object for each
 * element of the required "leftoverstocks" array.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.QuickGrouponBean;
import com.zentavio.net.ResponseParser;
import com.zentavio.tools.AppException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 
 * @name: QuickGrouponParser 
 * @description: 活动列表网络数据解析类
 */
public class QuickGrouponParser implements ResponseParser {
	@Override
	public Object parse(Activity activity, String data) throws JSONException,
			AppException {
		QuickGrouponBean quickBean = new QuickGrouponBean();

		// data must be valid JSON, or JSONException is thrown.
		JSONObject jsonData = new JSONObject(data);
		quickBean.response = jsonData.optString("response");
		// optInt yields 0 for a missing or non-numeric totalpage or account.
		quickBean.totalpage = jsonData.optInt("totalpage");
		quickBean.account = jsonData.optInt("account");
		
		// getJSONArray throws JSONException when the key is missing or not an array, so this key
		// is required while the scalars above are optional.
		JSONArray jsonArrayData = jsonData.getJSONArray("leftoverstocks");
		int dataLong = jsonArrayData.length();
		for(int i = 0; i < dataLong; i++){
			// Each element must be a JSON object, because optJSONObject returns null for anything
			// else and the reads below dereference it.
			JSONObject jsonObject = jsonArrayData.optJSONObject(i);
			// LeftOverStocks is an inner class, so instances are created through quickBean.
			QuickGrouponBean.LeftOverStocks leftOverBean = quickBean.new LeftOverStocks();
			leftOverBean.topicsid = jsonObject.optString("topicsid");
			leftOverBean.start_time = jsonObject.optString("start_time");
			leftOverBean.end_time = jsonObject.optString("end_time");
			// leftsecond is kept as text here and is not converted to a number.
			leftOverBean.leftsecond = jsonObject.optString("leftsecond");
			leftOverBean.adspic = jsonObject.optString("adspic");
			leftOverBean.logo = jsonObject.optString("logo");
			leftOverBean.title = jsonObject.optString("title");
			leftOverBean.discount = jsonObject.optString("discount");
			quickBean.leftOverStocks.add(leftOverBean);
		}
		return quickBean;
	}
}
