/*
 * Builds a RecommendBean when the response value is recommend, filling two product lists from the
 * nested recommend object. Any other response value yields null. Each product is parsed by
 * BaseProductBean.parserBaseBean; if one product throws JSONException, the error is printed and
 * that product is skipped so the others still load.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.BaseProductBean;
import com.zentavio.bean.RecommendBean;
import com.zentavio.net.ResponseParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendParser implements ResponseParser {

	/**
	 * Each list is created only when its key is present, so a missing key leaves that field at the
	 * bean's default.
	 */
	private void fillRecommend(RecommendBean result,JSONObject recommend){

		if(recommend.has("end_buy")){
			JSONArray end_buy = recommend.optJSONArray("end_buy");
			result.endBuyRecommend = new ArrayList<BaseProductBean>();

			int len = end_buy.length();
			for(int i=0;i<len;i++){
				try {
					BaseProductBean bean = new BaseProductBean();
					bean.parserBaseBean(end_buy.optJSONObject(i));
					result.endBuyRecommend.add(bean);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		if(recommend.has("samecat_recommend")){
			JSONArray samecat_recommend = recommend.optJSONArray("samecat_recommend");
			result.sameRecommend = new ArrayList<BaseProductBean>();
			int len = samecat_recommend.length();
			for(int i=0;i<len;i++){
				try {
					BaseProductBean bean = new BaseProductBean();
					bean.parserBaseBean(samecat_recommend.optJSONObject(i));
					result.sameRecommend.add(bean);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}


	@Override
	public Object parse(Activity activity, String content) throws JSONException {
		// Only null returns early. Empty text fails in the JSONObject constructor with
		// JSONException.
		if(content == null){
			return null;
		}
		JSONObject result = new JSONObject(content);
		JSONObject recommend = result.optJSONObject("recommend");
		RecommendBean bean = null;
		// The response value is trimmed before the comparison, so surrounding whitespace still
		// matches.
		if("recommend".equals(result.optString("response").trim())){
			bean = new RecommendBean();
			fillRecommend(bean, recommend);
		}
		return bean;
	}


}
