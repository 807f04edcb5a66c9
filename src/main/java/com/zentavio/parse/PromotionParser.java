/*
 * Parses a coupon list reply into a PromotionBean whose promotionShow list holds one entry with
 * id, name and pic for each element of the "active" array. A bean is returned only when response
 * equals "active"; otherwise the result is null.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.PromotionBean;
import com.zentavio.bean.PromotionShowBean;
import com.zentavio.net.ResponseParser;
import com.zentavio.tools.AppException;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @name: PromotionParser
 * @description: 优惠券列表网络数据解析类
 */
public class PromotionParser implements ResponseParser {

	@Override
	public Object parse(Activity activity, String data) throws JSONException,
			AppException {
		PromotionBean pro = null;

		if (data != null && !"".equals(data)) {

			// 去除字符串中多余空格
			data = data.trim();

			// The input is trimmed before this point, and malformed JSON throws JSONException.
			JSONObject rootJO = new JSONObject(data);
			// A different or missing response (optString then gives "") leaves pro null.
			if (rootJO.optString("response").equals("active")) {
				pro = new PromotionBean();
				pro.promotionShow = new ArrayList<PromotionShowBean>();
				// Without an "active" key, the bean is returned with an empty list.
				if(rootJO.has("active")){
					if(rootJO.getJSONArray("active") == null){
						pro = null;
					}else{
						int len = rootJO.getJSONArray("active").length();
						for (int i = 0; i < len; i++) {
							// Each element must be a JSON object for this cast to succeed.
							JSONObject jsonOb = (JSONObject) rootJO
									.getJSONArray("active").opt(i);
							PromotionShowBean promotionShowBean = new PromotionShowBean();
							// getString throws JSONException when an entry lacks id, name or pic,
							// which ends the whole parse.
							promotionShowBean.id = jsonOb.getString("id");
							promotionShowBean.name = jsonOb.getString("name");
							promotionShowBean.pic = jsonOb.getString("pic");
							pro.promotionShow.add(promotionShowBean);
						}
					}
				}
			}
		}
		return pro;
	}
}
