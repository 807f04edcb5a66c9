/*
 * Turns a JSON response that lists the goods a coupon applies to into a CommoditiesCoupoBean. It
 * reads the top-level text fields and page count, then builds one BaseProductBean per object in
 * the commodities array, each filled by that bean's own parserBaseBean.
 */
package com.zentavio.parse;

import android.app.Activity;
import android.text.TextUtils;

import com.zentavio.bean.BaseProductBean;
import com.zentavio.bean.CommoditiesCoupoBean;
import com.zentavio.net.ResponseParser;
import com.zentavio.tools.AppException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**该解析类继承于ResponseParser类
 * 解析可使用该优惠券的商品列表
 */
public class CommoditiesCouponParser implements ResponseParser {

	CommoditiesCoupoBean coupoBean ;
	@Override
	public Object parse(Activity activity, String json) throws JSONException,
			AppException {
		// Null or empty input yields null, not an empty bean.
		if(TextUtils.isEmpty(json))return null ;
		coupoBean = new CommoditiesCoupoBean();
		JSONObject jsonObj = new JSONObject(json);
		coupoBean.response = jsonObj.optString("response");
		coupoBean.title = jsonObj.optString("title");
		// optInt gives 0 when totalpage is missing or not numeric.
		coupoBean.totalpage = jsonObj.optInt("totalpage");
		coupoBean.account = jsonObj.optString("account");
		JSONArray products = jsonObj.optJSONArray("commodities");
		// With no commodities array the list stays unset. Null entries are skipped, so the list
		// can be shorter than the array.
		if(products!=null){
			coupoBean.commodities = new ArrayList<BaseProductBean>();
			int lengh = products.length();
			for(int i = 0; i < lengh; i++) {
				JSONObject obj = (JSONObject) products.opt(i);
				if(obj != null) {
					BaseProductBean baseProBean = new BaseProductBean();
					baseProBean.parserBaseBean(obj);
					coupoBean.commodities.add(baseProBean);
				}
			}
		}
		return coupoBean;
	}

}
