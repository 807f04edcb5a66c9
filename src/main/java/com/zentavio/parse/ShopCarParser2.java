/*
 * Parses a shopping-cart response into a ShopCarBean holding active and offline item lists, a
 * message, and an array of payment statistics. Items are also tagged for grouping by merchant
 * through lastMerchant and merchantNames. Both are instance fields that keep their values between
 * calls, so a second parse on the same instance continues from the first one's last merchant and
 * list.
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

public class ShopCarParser2 implements ResponseParser {

	String lastMerchant = "";
	ArrayList<String> merchantNames = new ArrayList<String>();
	@Override
	public ShopCarBean parse(Activity activity, String json)
			throws JSONException {
		ShopCarBean resultObj = null;
		// Only null returns null. An empty string reaches the JSONObject constructor and fails
		// there.
		if (json == null) {
			return null;
		}
		resultObj = new ShopCarBean();
		JSONObject jsonObj = new JSONObject(json);

		if (jsonObj.has("car_productlist")) {
			ArrayList<ShopCarProductBean> shopCarProductList = new ArrayList<ShopCarProductBean>();
			ArrayList<ShopCarProductBean> offLineList = new ArrayList<ShopCarProductBean>();
			JSONArray jsonArr = jsonObj.optJSONArray("car_productlist");
			int lengh = jsonArr.length();
			for (int i = 0; i < lengh; i++) {
				ShopCarProductBean pickShopCar = new ShopCarProductBean();
				/*****按店铺分组********B*/
				pickShopCar.merchantlist = new ArrayList<String>();
				
				JSONObject obj = jsonArr.optJSONObject(i);
				if (obj != null) {
					pickShopCar.parserBaseBean(obj); // 父类
					pickShopCar.productid = obj.optString("productid");
					pickShopCar.color = obj.optString("color");
					pickShopCar.isGift = obj.optBoolean("isGift");
					pickShopCar.size = obj.optString("size");
					pickShopCar.state = obj.optString("state");
					pickShopCar.number = obj.optString("number");
					pickShopCar.tip = obj.optString("tip");
					pickShopCar.merchant = obj.optString("merchant");
					// Grouping compares each item only with the previous one, so items of one
					// merchant must come together. With merchants A, A, B, the first A and the B
					// each increment merchantLength and receive the shared list, which ends as [A,
					// B], while the second A keeps its empty list. A first item with an empty
					// merchant matches the initial empty lastMerchant and starts no group.
					if(!lastMerchant.equals(pickShopCar.merchant)){
						pickShopCar.merchantLength ++ ;
						merchantNames.add(pickShopCar.merchant);
						pickShopCar.merchantlist = merchantNames;
						lastMerchant = pickShopCar.merchant ;
					}
					pickShopCar.merchantid = obj.optString("merchantid");
					// 对List数据进行详细分析
					if (pickShopCar.state != null
							&& ("2".equals(pickShopCar.state.trim())
								|| "6".equals(pickShopCar.state.trim()))) {
						offLineList.add(pickShopCar);
					} else {
						shopCarProductList.add(pickShopCar);
					}

				}
			}
			/*****按店铺分组********E*/
			
			resultObj.shopCarProductList = shopCarProductList;
			resultObj.shopCarOfflineList = offLineList;
		}
		resultObj.msg = jsonObj.optString("msg");
		JSONArray statics = jsonObj.optJSONArray("car_statistics");
		if (statics != null) {
			int lengh = statics.length();
			// The array matches the JSON length, and a null element leaves a null slot at that
			// index. An empty or non-numeric style gives 0.
			resultObj.payStatisticList = new PayStatisticBean[lengh];
			for (int i = 0; i < lengh; i++) {
				JSONObject jsonStatics = statics.optJSONObject(i);
				if (jsonStatics != null) {
					PayStatisticBean pickPayStatistic = new PayStatisticBean();
					pickPayStatistic.name = jsonStatics.optString("name");
					pickPayStatistic.value = jsonStatics.optString("value");
					pickPayStatistic.unit = jsonStatics.optString("unit");
					pickPayStatistic.style = jsonStatics.optInt("style");
					resultObj.payStatisticList[i] = pickPayStatistic;
				}
			}
		}
		return resultObj;
	}

}
