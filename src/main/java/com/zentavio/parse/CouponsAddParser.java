/*
 * Reads the "couponcard" object of a JSON response into a CouponsCardBean with its id and price,
 * status and time text. It returns null for a null or empty buffer or when "couponcard" is missing
 * or JSON null.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.CouponsCardBean;
import com.zentavio.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponsAddParser implements ResponseParser {

    @Override
    public Object parse(Activity activity, String buffer) throws JSONException {
	if (buffer != null && !"".equals(buffer)) {
	    JSONObject jsonBoot = new JSONObject(buffer);

	    // isNull is true both for an absent key and for a JSON null value.
	    if (!jsonBoot.isNull("couponcard")) {
		// A non-object "couponcard" gives null here, and the next line then throws
		// NullPointerException.
		JSONObject obj = jsonBoot.optJSONObject("couponcard");
		CouponsCardBean bean = new CouponsCardBean();
		
		bean.id = obj.optString("id");
		bean.priceinfo = obj.optString("priceinfo");
		bean.statusinfo = obj.optString("statusinfo");
		bean.timeinfo = obj.optString("timeinfo");

		return bean;
	    }
	}
	return null;
    }

}
