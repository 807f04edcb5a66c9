/*
 * Parses a points-summary response into a MyIntegralBean with scalar page and point fields, a list
 * of column headings from thead, and one IntegraltableBean per integraltable row holding that
 * row's cell texts. The result and the scratch JSON values live in fields. For null or empty
 * content the method returns the field as it stands: null on a fresh parser, or the result of the
 * previous call.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.IntegraltableBean;
import com.zentavio.bean.MyIntegralBean;
import com.zentavio.net.ResponseParser;
import com.zentavio.tools.AppException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyIntegralParse implements ResponseParser {
	private MyIntegralBean myIntegralBean;
	private IntegraltableBean integralBean;
	private JSONObject jObject;
	private JSONArray jArray;
	@Override
	public Object parse(Activity activity, String content) throws JSONException,AppException {
		if (content != null && !"".equals(content)) {
			jObject = new JSONObject(content);
			myIntegralBean = new MyIntegralBean();
			myIntegralBean.response = jObject.optString("response");
			myIntegralBean.exchangestate = jObject.optString("exchangestate");
			myIntegralBean.pagesize = jObject.optString("pagesize");
			myIntegralBean.currentpage = jObject.optString("currentpage");
			myIntegralBean.totalpage = jObject.optString("totalpage");
			myIntegralBean.totalintegral = jObject.optString("totalintegral");
			myIntegralBean.unusedintegral = jObject.optString("unusedintegral");
			myIntegralBean.isMember = jObject.optString("isMember");
			
			jArray = jObject.optJSONArray("thead");
			if (jArray != null && jArray.length() > 0) {
				for (int i = 0; i < jArray.length(); i++) {
					JSONObject object = jArray.optJSONObject(i);// 获取指定位置对象
					// Only each heading element's type string is kept, in array order.
					myIntegralBean.thead.add(object.optString("type"));
				}
			}
			jArray = jObject.optJSONArray("integraltable");
			if (jArray != null && jArray.length() > 0) {
				for (int i = 0; i < jArray.length(); i++) {
					JSONArray jsonArray = jArray.optJSONObject(i).optJSONArray("tbody");
					// A row bean is added even when its tbody is missing or empty, so the table
					// keeps one entry per row of the response.
					integralBean = new IntegraltableBean();
					if (jsonArray != null && jsonArray.length() > 0) {
						for (int k = 0; k < jsonArray.length(); k++) {
							JSONObject jsonObject2 = jsonArray.optJSONObject(k);
							// Each cell is an object whose table string is stored; a tbody of two
							// cells gives a tbody list of two strings.
							integralBean.tbody.add(jsonObject2.optString("table"));
						}
					}
					myIntegralBean.integraltable.add(integralBean);
				}
			}
		}
		return myIntegralBean;
	}

}
