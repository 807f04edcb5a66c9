/*
 * Turns a shopping-cart JSON response into a ShopCarBean. Each object in car_productlist becomes a
 * ShopCarProductBean, filed in an offline list when its trimmed state is 2 or 6 and in the product
 * list otherwise. Each object in car_statistics becomes a PayStatisticBean in a fixed-size array.
 * The merchant and merList fields keep the previous product's merchant and the merchants seen so
 * far, across loop passes and across parse calls on the same instance.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.PayStatisticBean;
import com.zentavio.bean.ShopCarBean;
import com.zentavio.bean.ShopCarProductBean;
import com.zentavio.net.ResponseParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

///@Description 此解析用于购物车的列表,产品列表
public class ShopCarJsonParser implements ResponseParser {

	/**
	 * Merchant of the previously parsed product; a product whose merchant differs from it starts a
	 * new merchant group.
	 */
	String merchant = "";
	/**
	 * A single list handed to every product that starts a merchant group, so all of them share one
	 * object and each later addition shows through every one.
	 */
	ArrayList<String> merList = new ArrayList<String>();

	@Override
	public ShopCarBean parse(Activity activity, String strJson)throws JSONException {

		ShopCarBean bean = null;
		// A null body yields null, while any non-null body yields a bean even when neither array
		// is present.
		if (strJson != null) {
			bean = new ShopCarBean();
			JSONObject jsonBoot = new JSONObject(strJson);
			if (jsonBoot.has("car_productlist")) {
				ArrayList<ShopCarProductBean> shopCarProductList = new ArrayList<ShopCarProductBean>();
				ArrayList<ShopCarProductBean> shopCarOfflineList = new ArrayList<ShopCarProductBean>();
				JSONArray jsonList = jsonBoot.optJSONArray("car_productlist");
				int len = jsonList.length();

				for (int i = 0; i < len; i++) {
					ShopCarProductBean productBean = new ShopCarProductBean();
					// Products that do not start a merchant group keep this empty list.
					productBean.merchantlist = new ArrayList<String>();
					JSONObject jsonobj = jsonList.optJSONObject(i);
					if (jsonobj != null) {
						productBean.parserBaseBean(jsonobj);
						productBean.productid = jsonobj.optString("productid");
						productBean.color = jsonobj.optString("color");
						productBean.isGift = jsonobj.optBoolean("isGift");
						productBean.size = jsonobj.optString("size");
						productBean.state = jsonobj.optString("state");
						productBean.number = jsonobj.optString("number");
						productBean.tip = jsonobj.optString("tip");
						productBean.merchant = jsonobj.optString("merchant");
						// 商家变化时记录新的商家
						if (!merchant.equals(productBean.merchant)) {
							// For merchants A, A, B the first A and B each add one to
							// merchantLength and append to merList, while the second A does
							// neither.
							productBean.merchantLength += 1;
							merList.add(productBean.merchant);
							productBean.merchantlist = merList;
							merchant = productBean.merchant;
						}
						productBean.merchantid = jsonobj
								.optString("merchantid");
						if (productBean.state != null
								&& ("2".equals(productBean.state.trim()) || "6"
										.equals(productBean.state.trim()))) {
							shopCarOfflineList.add(productBean);
						} else {
							shopCarProductList.add(productBean);
						}

					}
				}
				// These lists are set only when car_productlist is present; otherwise they keep
				// the bean's defaults.
				bean.shopCarProductList = shopCarProductList;
				bean.shopCarOfflineList = shopCarOfflineList;
			}
			bean.msg = jsonBoot.optString("msg");
			JSONArray jsonStatisList = jsonBoot.optJSONArray("car_statistics");
			if (jsonStatisList != null) {
				int size = jsonStatisList.length();
				// Slots whose entry is not a JSON object stay null, so an array of three with one
				// bad entry leaves one null slot.
				bean.payStatisticList = new PayStatisticBean[size];
				for (int i = 0; i < size; i++) {
					JSONObject jsonStatisItem = jsonStatisList.optJSONObject(i);
					if (jsonStatisItem != null) {
						PayStatisticBean bean2 = new PayStatisticBean();
						bean2.name = jsonStatisItem.optString("name");
						bean2.value = jsonStatisItem.optString("value");
						bean2.unit = jsonStatisItem.optString("unit");
						// An absent or non-numeric style gives 0.
						bean2.style = jsonStatisItem.optInt("style");
						bean.payStatisticList[i] = bean2;
					}

				}
			}
		}
		return bean;
	}

}
