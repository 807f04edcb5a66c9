/*
 * Builds a GrouponProductDetailBean in three layers from one reply. The shared product fields come
 * first, then the seckill fields, then the group-buy counts and price3 from the nested
 * product_skill object. Each layer is handed the same bean, so later layers add to what the
 * earlier ones set.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.GrouponProductDetailBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Group-buy product detail (code 128000): the product detail reply read into a
 * GrouponProductDetailBean, with the timing of "product_skill", its haveNumber/mixNumber counts and its group price3.
 */
public class GrouponDetailParser extends ProductDetailParser {

	@Override
	public Object parse(Activity activity, String responseString) throws JSONException {
		JSONObject product = new JSONObject(responseString).optJSONObject("product");
		GrouponProductDetailBean bean = new GrouponProductDetailBean();
		parseProductDetail(bean, product);
		parseSeckillProduct(bean, product);
		JSONObject groupon = product.optJSONObject("product_skill");
		// Without product_skill, the group-buy fields keep the bean's defaults; optString gives ""
		// for any missing key inside it.
		if (groupon != null) {
			bean.haveNumber = groupon.optString("haveNumber");
			bean.mixNumber = groupon.optString("mixNumber");
			JSONObject price3 = groupon.optJSONObject("price3");
			// The price3 pair supplies a label through "key" and the amount through "value".
			if (price3 != null) {
				bean.price3Name = price3.optString("key");
				bean.price3Value = price3.optString("value");
			}
		}
		return bean;
	}
}
