/*
 * Builds a SimilarBean in two passes: Gson maps the whole reply first, then org.json re-reads
 * "similarGoods" to set the total and a product list filled by BaseProductBean's own parser.
 * Without that object the Gson result is returned as is.
 */
package com.zentavio.parse;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zentavio.bean.BaseProductBean;
import com.zentavio.bean.SimilarBean;
import com.zentavio.net.ResponseParser;
import com.zentavio.tools.AppException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SimilarParser implements ResponseParser {

	SimilarBean similar;

	@Override
	public Object parse(Activity activity, String responses) throws JSONException, AppException {
		if(!TextUtils.isEmpty(responses)){
			Gson gson = new Gson();
			similar = gson.fromJson(responses, new TypeToken<SimilarBean>(){}.getType());
			// The goods are rebuilt from this second parse, so their fields come from
			// parserBaseBean rather than from the Gson mapping.
			JSONObject similarGoods = new JSONObject(responses).optJSONObject("similarGoods");
			if(similarGoods == null){
				return similar;
			}
			similar.total = similarGoods.optInt("total");
			JSONArray goods = similarGoods.optJSONArray("goods");
			if(goods != null){
				// A new list replaces the one Gson set; null elements are skipped, so the list can
				// be shorter than the array.
				similar.goods = new ArrayList<BaseProductBean>();
				int length = goods.length();
				for (int i = 0; i < length; i++) {
					JSONObject opt = (JSONObject) goods.opt(i);
					if(opt != null){
						BaseProductBean goodBean = new BaseProductBean();
						goodBean.parserBaseBean(opt);
						similar.goods.add(goodBean);
					}
				}
			}
			return similar;
		}
		return null;
	}

}
