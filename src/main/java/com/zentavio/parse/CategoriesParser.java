/*
 * Turns a JSON response into a tree of CategoriesBean lists: parse reads the top-level
 * "categories_pictext" array, and parseCategories recurses into each entry's "sub_categories", so
 * the nesting depth of the result follows the JSON.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.CategoriesBean;
import com.zentavio.net.ResponseParser;
import com.zentavio.tools.DebugLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoriesParser implements ResponseParser {

	/**
	 * Returns an empty list, never null, when the named key is missing or its array is empty, so
	 * every node's child list is non-null; e.g. one entry with one sub-entry gives a root whose
	 * child has an empty list.
	 */
	private ArrayList<CategoriesBean> parseCategories(JSONObject jo, String name) {
		ArrayList<CategoriesBean> cateBeanList = new ArrayList<CategoriesBean>();
		JSONArray cateArray = jo.optJSONArray(name);
		if (cateArray == null || cateArray.length() == 0) {
			return cateBeanList;
		}
		int size = cateArray.length();
		JSONObject cate;
		for (int i = 0; i < size; i++) {
			cate = (JSONObject) cateArray.opt(i);
			if (cate != null) {
				CategoriesBean cateBean = new CategoriesBean();
				cateBeanList.add(cateBean);
				cateBean.setId(cate.optString("id"));
				cateBean.setTitle(cate.optString("title"));
				// The flag is read as text, so only "true" in any case gives true and a missing
				// key gives false.
				cateBean.setIsleafnode(Boolean.valueOf(cate
						.optString("isleafnode")));
				cateBean.setChildList(parseCategories(cate, "sub_categories"));
			}
		}
		return cateBeanList;
	}

	@Override
	public Object parse(Activity context, String jsonData) throws JSONException {
		JSONObject jo = new JSONObject(jsonData);
		ArrayList<CategoriesBean> cateBeanList = parseCategories(jo,
				"categories_pictext");
		DebugLog.logLongErrorAlt("cateBeanList=="+cateBeanList);
		return cateBeanList;
	}
}
