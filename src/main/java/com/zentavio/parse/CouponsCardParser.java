/*
 * Returns a CouponsCardBean built from the "couponcard" object, or null when the input is null or
 * empty or when that key is absent or JSON null. Only id, price, status and time text are filled.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.CouponsCardBean;
import com.zentavio.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponsCardParser implements ResponseParser {

	@Override
	public Object parse(Activity activity, String responses) throws JSONException {
		
		CouponsCardBean couponsCardBean = null;
		
		if (responses == null || "".equals(responses)){
			return couponsCardBean;
		}
		JSONObject obj = new JSONObject(responses);
		
		// isNull is true for a missing key as well as an explicit null, so both cases return null.
		if (!obj.isNull("couponcard")){
			JSONObject jsonCouponCard = obj.optJSONObject("couponcard");
			couponsCardBean = new CouponsCardBean();
			couponsCardBean.id = jsonCouponCard.optString("id");
			couponsCardBean.priceinfo = jsonCouponCard.optString("priceinfo");
			couponsCardBean.statusinfo = jsonCouponCard.optString("statusinfo");
			couponsCardBean.timeinfo  = jsonCouponCard.optString("timeinfo");
		}
		return couponsCardBean;
	}

}
