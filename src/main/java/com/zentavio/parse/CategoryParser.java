/*
 * Parses a category response into one of two inner types: a single CategoryValue when the root has
 * a "category" key, otherwise a CategoryList of CategoryOption entries from the "categories"
 * array, so the type of the returned object depends on the input.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.net.ResponseParser;
import com.zentavio.tools.AppException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryParser implements ResponseParser {

	@Override
	public Object parse(Activity context, String jsonData) throws JSONException, AppException {
		// A null body yields null rather than an exception.
		if (jsonData == null )
			return null;
		
		CategoryList categoryList = new CategoryList();
		JSONObject sumObject = new JSONObject(jsonData);
		if(sumObject.has("category"))
		{
			JSONObject category = sumObject.optJSONObject("category");
			CategoryValue cv = new CategoryValue();
			cv.name = category.optString("name");
			cv.value = category.optString("value");
			cv.checked = category.optBoolean("checked");
			return cv;
		} 
		else
		{
			categoryList.options = new ArrayList<CategoryParser.CategoryOption>();
			
			JSONArray options = sumObject.optJSONArray("categories");
			// A missing "categories" array leaves options empty but non-null, non-object elements
			// are skipped, and a missing "checked" reads as false.
			for (int i = 0; options != null && i < options.length(); i++) {
				JSONObject option = options.optJSONObject(i);
				if(option != null)
				{
					CategoryOption co = new CategoryOption();
					co.name = option.optString("name");
					co.value = option.optString("value");
					co.checked = option.optBoolean("checked");
					categoryList.options.add(co);
				}
			}
		}
		
		return categoryList;
	}
	
	/**
	 * The three holders are non-static inner classes, so they can only be created through a
	 * CategoryParser instance, as parse does.
	 */
	public class CategoryList
	{
		public ArrayList<CategoryOption> options;

	}
	
	public class CategoryOption
	{ 
		public String value;
		public String name;
		public boolean checked;
		
	}
	public class CategoryValue
	{
		public String value;
		public String name;
		public boolean checked;
	}
}
