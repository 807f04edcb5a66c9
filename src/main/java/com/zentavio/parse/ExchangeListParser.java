/*
 * Builds an ExchangelistBean from a coupon-exchange response. It reads the top-level response and
 * rule text, then makes one ExchangeCouponsGroup per category object in exchangelist, each holding
 * one ExchangeBean per coupon object. All intermediate values live in instance fields, and
 * currentObject holds first the whole reply and then each group in turn, so one instance should
 * serve one parse at a time.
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

public class ExchangeListParser implements ResponseParser {
	
	private ExchangelistBean exchangeList;
	private ExchangeCouponsGroup couponsGroup ;
	private ExchangeBean exchangeBean ;
	/** 服务器返回的json数组 **/
	private JSONArray exchangeListArray,couponArray ;
	private JSONObject currentObject ;
	private JSONObject couponObject ;
	
	@Override
	public Object parse(Activity activity, String json) throws JSONException,AppException {
		// On null or empty input nothing is assigned, so the return is whatever an earlier call
		// left in exchangeList, or null on the first call.
		if(json != null &&!"".equals(json)){
			currentObject = new JSONObject(json);
			exchangeList = new ExchangelistBean();
			exchangeList.response = currentObject.optString("response");
			exchangeList.exchangerule = currentObject.optString("exchangerule");
			exchangeListArray = currentObject.optJSONArray("exchangelist");//获取分类数组
			if(exchangeListArray!= null&& exchangeListArray.length()>0){
			for(int i = 0; i < exchangeListArray.length(); i++) { //优惠劵分组数据
				currentObject = exchangeListArray.optJSONObject(i);
				couponsGroup = new ExchangeCouponsGroup();
				couponsGroup.categoryid = currentObject.optString("categoryid");
				couponsGroup.categoryname = currentObject.optString("categoryname");
				couponArray = currentObject.optJSONArray("coupons");
				// A group whose coupons array is missing or empty is still added below, with no
				// coupons.
				if(couponArray != null && couponArray.length() > 0) {//判断优惠组数据是否为空
					for(int j = 0; j < couponArray.length(); j++) {//优惠组中数据
						couponObject = couponArray.optJSONObject(j);
						exchangeBean = new ExchangeBean();
						// Every coupon field is read as text, with an empty string for a missing
						// key.
						exchangeBean.couponid = couponObject.optString("couponid");
						exchangeBean.couponname = couponObject.optString("couponname");
						exchangeBean.min_parvalue = couponObject.optString("min_parvalue");
						exchangeBean.max_parvalue = couponObject.optString("max_parvalue");
						exchangeBean.integral = couponObject.optString("integral");
						exchangeBean.parexpire = couponObject.optString("parexpire");
						exchangeBean.parscope = couponObject.optString("parscope");
						exchangeBean.logo = couponObject.optString("logo");
						couponsGroup.coupons.add(exchangeBean); //单个优惠劵数据
					}
				}
				exchangeList.exchangegroups.add(couponsGroup); //优惠组数据
			}
			}
		}
		return exchangeList;
	}

}
