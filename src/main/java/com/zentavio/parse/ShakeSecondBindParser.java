/*
 * Copies the result and shark_type texts into a ShakeSecondBindBean and, when commodity_shark is
 * present, builds a CommodityShark from its fields.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.CommodityShark;
import com.zentavio.bean.ShakeSecondBindBean;
import com.zentavio.net.ResponseParser;
import com.zentavio.tools.AppException;

import org.json.JSONException;
import org.json.JSONObject;

public class ShakeSecondBindParser implements ResponseParser{

	@Override
	public Object parse(Activity activity, String jsonStr) throws JSONException, AppException {
		ShakeSecondBindBean bean = new ShakeSecondBindBean();
		JSONObject json = new JSONObject(jsonStr);		
		
		bean.setResult(json.optString("result"));
		// shark_type is stored through setDesc.
		bean.setDesc(json.optString("shark_type"));
		// has() is true even for an explicit JSON null, and in that case getJSONObject throws. A
		// missing key simply leaves the commodity unset.
		if (json.has("commodity_shark")) {
			CommodityShark commodityShark = new CommodityShark();
			JSONObject jsonComShark = json.getJSONObject("commodity_shark");
			commodityShark.productid = jsonComShark.optString("productid");
			commodityShark.productName = jsonComShark.optString("productName");
			commodityShark.pic = jsonComShark.optString("pic");
			commodityShark.price = jsonComShark.optString("price");
			commodityShark.type = jsonComShark.optString("type");
			commodityShark.pricename = jsonComShark.optString("pricename");
			commodityShark.time = jsonComShark.optString("time");
			commodityShark.promotionType = jsonComShark.optString("promotionType");
			bean.setCommodity_shark(commodityShark);
		}

		return bean;
	}
}
