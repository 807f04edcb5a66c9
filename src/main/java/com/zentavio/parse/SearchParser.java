/*
 * Parses a search-page response into a SearchBean when response is search. It reads the trimmed
 * default search word and the keyword, size and target groups; any other response type returns
 * null.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.KeyValueBean;
import com.zentavio.bean.SearchBean;
import com.zentavio.net.ResponseParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchParser implements ResponseParser {

	/**
	 * Returns null when parentElement is absent or an empty array.
	 */
	private ArrayList<KeyValueBean> parseKeyValues(JSONObject json,
			String parentElement, String childElement) {
		JSONArray array = json.optJSONArray(parentElement);
		if (array != null && array.length() != 0) {
			ArrayList<KeyValueBean> keyValues = new ArrayList<KeyValueBean>();
			
			return keyValues;
		} else {
			return null;
		}
	}

	  @Override
	  public Object parse(Activity activity, String sourceString) throws JSONException {
		  
		  if(sourceString == null || "".equals(sourceString)){
			  return null;
		  }
		  
	      SearchBean bean = null;
		  // Trimmed so leading or trailing whitespace does not reach the JSON parser.
		  sourceString = sourceString.trim();
		  
	      JSONObject json = new JSONObject(sourceString);
	      // getString and getJSONObject make response, search_box, default and search_filter
	      // required; a missing one throws JSONException.
	      String responseString = json.getString("response");
	      if (responseString.equals("search")) {
	          bean = new SearchBean();
	          
	          // 解析默认搜索词
	          JSONObject searchBox = json.getJSONObject("search_box");
	          bean.searchBoxDefault = searchBox.getString("default").trim();
	          
	          // 解析搜索过滤条件
	          JSONObject searchFilter = json.getJSONObject("search_filter");
	          // Keywords come from the top level of the response, while size and target come from
	          // search_filter.
	          bean.listKeywords = parseKeyValues(json, "search_keywords", "kword");
	          bean.size = parseKeyValues(searchFilter, "size", "size_list");
	          bean.target = parseKeyValues(searchFilter, "target", "target");
	      }
		return bean;
	}
}
