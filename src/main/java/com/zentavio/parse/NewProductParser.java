/*
 * Turns a JSON response into a list of NewProductBean, one per object in the top-level "new"
 * array. Each bean carries its type and key and, when present, a productList whose entries
 * BaseProductBean.parserBaseBean fills from the "value" array.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.BaseProductBean;
import com.zentavio.bean.NewProductBean;
import com.zentavio.net.ResponseParser;
import com.zentavio.tools.AppException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewProductParser implements ResponseParser {

	@Override
	public Object parse(Activity activity, String json) throws JSONException, AppException {

		// Null input gives null, while a response without "new" gives an empty list.
		if (json == null) {
			return null;
		}
		ArrayList<NewProductBean> newBeanList = new ArrayList<NewProductBean>();
		JSONObject jsonBoot = new JSONObject(json);
		if (jsonBoot.has("new")) {
			JSONArray jsonArray = jsonBoot.optJSONArray("new");
			int len = jsonArray.length();
			for (int i = 0; i < len; i++) {
				JSONObject jsonObj = jsonArray.optJSONObject(i);
				NewProductBean bean = new NewProductBean();
				bean.type = jsonObj.optString("type");
				bean.key = jsonObj.optString("key");
				if (jsonObj.has("value")) {
					// Unlike the opt calls, getJSONArray throws JSONException when "value" is not
					// an array, and that ends the whole parse. Without "value", the bean's
					// productList is never assigned.
					JSONArray valueArray = jsonObj.getJSONArray("value");
					bean.productList = new ArrayList<BaseProductBean>();
					int valueLen = valueArray.length();
					for (int j = 0; j < valueLen; j++) {
						JSONObject valueObj = valueArray.optJSONObject(j);
						BaseProductBean productBean = new BaseProductBean();
						productBean.parserBaseBean(valueObj);
						bean.productList.add(productBean);
					}
				}

				newBeanList.add(bean);
			}
		}
		return newBeanList;
	}
}
