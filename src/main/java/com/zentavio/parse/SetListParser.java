/*
 * Parses a settings reply into either a single Category or a SetList of Categories, depending on
 * whether the root has a "category" key. Because parse returns Object, callers must check which
 * type came back. Category and Categories carry the same three fields but are distinct types.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.net.ResponseParser;
import com.zentavio.tools.AppException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @name: SetListParser
 * @description: 系统设置 网络数据解析类
 */
public class SetListParser implements ResponseParser {
	/**
	 * Holds the list form of the reply; categories stays null until parse fills it.
	 */
	public class SetList {
		public ArrayList<Categories> categories;
	}

	public class Category {
		public String name;
		public String value;
		public boolean checked;
	}

	public class Categories {
		public String name;
		public String value;
		public boolean checked;
	}

	@Override
	public Object parse(Activity activity, String data) throws JSONException,
			AppException {
		// Only null returns early; an empty string reaches JSONObject and throws JSONException.
		if (data == null) {
			return null;
		}

		Object object = null;
		// setList is allocated even when the single-category branch is taken, in which case it is
		// not returned.
		SetList setList = new SetList();
		JSONObject jsonBoot = new JSONObject(data);

		// The "category" value must be a JSON object, because optJSONObject yields null otherwise
		// and the result is dereferenced next.
		if (jsonBoot.has("category")) {
			JSONObject jsonObject = jsonBoot.optJSONObject("category");
			Category category = new Category();
			category.name = jsonObject.optString("name");
			category.value = jsonObject.optString("value");
			// optBoolean gives false when "checked" is absent.
			category.checked = jsonObject.optBoolean("checked");
			object = category;
		} else {
			// Without a "category" key, the list is built from the "categories" array, and is empty
			// when that array is absent.
			setList.categories = new ArrayList<SetListParser.Categories>();
			JSONArray jsonArray = jsonBoot.optJSONArray("categories");
			for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
				JSONObject obj = jsonArray.optJSONObject(i);
				// Entries that are not JSON objects, such as strings or nulls, are skipped.
				if (obj == null) {
					continue;
				}
				Categories bean = new Categories();
				bean.name = obj.optString("name");
				bean.value = obj.optString("value");
				bean.checked = obj.optBoolean("checked");
				setList.categories.add(bean);
			}
			object = setList;
		}
		return object;
	}

}
