/*
 * Parses a points-exchange response into an ExchangelistBean. It first reads the top-level
 * response and rule text. It then builds one ExchangeCouponsGroup per exchangelist entry and fills
 * each group with one ExchangeBean per coupon. Null or empty input returns the bean left in the
 * field by an earlier call, or null on the first call. Every intermediate object is held in an
 * instance field rather than a local, so calls on one instance share that state.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.ExchangeBean;
import com.zentavio.bean.ExchangeCouponsGroup;
import com.zentavio.bean.ExchangelistBean;
import com.zentavio.net.ResponseParser;
import com.zentavio.tools.AppException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 积分兑换列表解析
 */
public class IntegralExchangeParser implements ResponseParser{
	
	private JSONObject jsonObject;
	private JSONArray jsonArray;
	private ExchangelistBean exchangelistBean;
	private ExchangeCouponsGroup exchangeGroups;
	private JSONArray array;
	private JSONObject object;
	private ExchangeBean exchangeBean;

	@Override
	public Object parse(Activity activity, String json) throws JSONException,
			AppException {
		if (json != null && !"".equals(json)) {
			jsonObject= new JSONObject(json);
			exchangelistBean = new ExchangelistBean();
			exchangelistBean.response = jsonObject.optString("response");
			exchangelistBean.exchangerule = jsonObject.optString("exchangerule");
			//拿到积分交换窗口集合
			jsonArray = jsonObject.optJSONArray("exchangelist");
			if (jsonArray != null && jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					// jsonObject is reassigned from the root to each group element, and the root
					// is not read again after this point.
					jsonObject = jsonArray.optJSONObject(i);
					
					exchangeGroups = new ExchangeCouponsGroup();
					exchangeGroups.categoryid = jsonObject.optString("categoryid");
					exchangeGroups.categoryname = jsonObject.optString("categoryname");
					//拿到优惠卡集合
					
					array = jsonObject.optJSONArray("coupons");
					if (array !=null && array.length() > 0) {
						for( int j = 0; j < array.length(); j++){
							
							object  = array.optJSONObject(j);
							
							exchangeBean = new ExchangeBean();
							exchangeBean.couponid = object.optString("couponid");
							exchangeBean.couponname = object.optString("couponname");
							// Face values, integral and expiry stay as strings; nothing here is
							// parsed as a number.
							exchangeBean.min_parvalue = object.optString("min_parvalue");
							exchangeBean.max_parvalue = object.optString("max_parvalue");
							exchangeBean.integral = object.optString("integral");
							exchangeBean.parexpire = object.optString("parexpire");
							exchangeBean.parscope = object.optString("parscope");
							exchangeBean.logo = object.optString("logo");
							// Items are added straight to exchangeGroups.coupons and
							// exchangelistBean.exchangegroups, so ExchangeCouponsGroup and
							// ExchangelistBean must create those lists themselves.
							exchangeGroups.coupons.add(exchangeBean);
						}
					}
					// A group is added even when its coupons array is missing or empty, which
					// gives a group with no coupons.
					exchangelistBean.exchangegroups.add(exchangeGroups);
				}
			}
		}
		return exchangelistBean;
	}

}
