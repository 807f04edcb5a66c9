/*
 * Extracts the search_keywords array of a response as a list of strings, in array order.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.net.ResponseParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索关键字解析类
 * 
 * 
 */
public class KeywordParser implements ResponseParser
{

	@Override
	public Object parse(Activity activity, String json) throws JSONException
	{
		ArrayList<String> wrodList = new ArrayList<String>();
		JSONObject rootJO = new JSONObject(json);
		JSONArray activeArray = rootJO.optJSONArray("search_keywords");
		// A missing or empty array returns null rather than an empty list, so callers must check
		// for null.
		if (activeArray != null && activeArray.length() != 0)
		{
			int size = activeArray.length();
  			for (int i = 0; i < size; i++) 
  			{
  				// optString turns elements that are not strings, such as numbers, into their text
  				// form.
  				String str = activeArray.optString(i);
  				wrodList.add(str);
			}
		}
		else 
		{
			wrodList = null;
		}

		return wrodList;
	}
}
