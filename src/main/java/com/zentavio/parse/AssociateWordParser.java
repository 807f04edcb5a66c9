/*
 * Parses search suggestions from wordList into an AssociateWordBean. Each element's count, pinyin,
 * brand, suggestion, type and category fields are copied as strings into the bean's wordList, and
 * the top-level response is copied afterwards.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.AssociateWordBean;
import com.zentavio.net.ResponseParser;
import com.zentavio.tools.AppException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssociateWordParser  implements ResponseParser {

	/**
	 * The result lives in this field rather than a local, so a call whose body is null or lacks a
	 * wordList array returns what an earlier call on the same instance built, or null if there was
	 * none.
	 */
	AssociateWordBean associateWords=null;
	@Override
	public Object parse(Activity activity, String body) throws JSONException,
			AppException {
		if(body!=null){
			
			JSONObject json = new JSONObject(body);
			if(json.optJSONArray("wordList") !=null){
				
				JSONArray jsonArray = json.optJSONArray("wordList");
				int length=jsonArray.length();
				// A new bean is made only when wordList is an array, even an empty one.
				associateWords = new AssociateWordBean();
				for (int i = 0; i < length; i++) {
					// optJSONObject gives null for a non-object element, and the field reads that
					// follow need an object.
					JSONObject objectInfo = jsonArray.optJSONObject(i);
					
					AssociateWordBean.AssociateBeans associateBeans = associateWords.new AssociateBeans();
					associateBeans.count=objectInfo.optString("count");
					associateBeans.update_time=objectInfo.optString("update_time");
					associateBeans.py=objectInfo.optString("py");
					associateBeans.cno=objectInfo.optString("cno");
					associateBeans.brand_en_name=objectInfo.optString("brand_en_name");
					associateBeans.suggest=objectInfo.optString("suggest");
					associateBeans.type=objectInfo.optString("type");
					associateBeans.suggest_alias=objectInfo.optString("suggest_alias");
					associateBeans.cnames=objectInfo.optString("cnames");
					
					associateWords.wordList.add(associateBeans);
					
				}
				// response is set only inside this branch, after all suggestions are added.
				associateWords.response = json.optString("response");
			}

		}
		return associateWords;
	}

}
