/*
 * Deserializes a non-empty reply into a ReceiveCouponBean with Gson and returns it, or null for
 * null or empty input. The field keeps the latest result; Gson reports malformed JSON through an
 * unchecked exception.
 */
package com.zentavio.parse;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zentavio.bean.ReceiveCouponBean;
import com.zentavio.net.ResponseParser;
import com.zentavio.tools.AppException;

import org.json.JSONException;

public class ReceiveCouponParser implements ResponseParser {

	ReceiveCouponBean receiveCoupon;
	@Override
	public Object parse(Activity activity, String responses) throws JSONException, AppException {
		if(TextUtils.isEmpty(responses)){ return null;}
		Gson gson = new Gson();
		
		receiveCoupon = gson.fromJson(responses, new TypeToken<ReceiveCouponBean>(){}.getType());
		
		return receiveCoupon;
	}

}
