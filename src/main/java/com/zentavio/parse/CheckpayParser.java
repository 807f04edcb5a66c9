package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.CheckpayBean;
import com.zentavio.bean.PaymentTypeBean;
import com.zentavio.net.ResponseParser;
import com.zentavio.tools.AppException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a CheckpayBean from the payment-check response. Entries in pay_way become PaymentTypeBean
 * objects in the same order.
 */
public class CheckpayParser implements ResponseParser {

	@Override
	public Object parse(Activity activity, String responseString)
			throws JSONException, AppException {
		CheckpayBean bean = new CheckpayBean();
		JSONObject json = new JSONObject(responseString);
		bean.message = json.optString("message");
		// "ispay" may come as a JSON boolean or a string. optString plus trim handles both, so "
		// true" also parses. Any text other than true, or a missing key, gives false.
		bean.ispay = Boolean
				.valueOf(json.optString("ispay").trim());
		JSONArray pay_way = json.optJSONArray("pay_way");
		// Without a pay_way array, paymentTypeBeans keeps its default value.
		if (pay_way != null) {
			final int size = pay_way.length();
			bean.paymentTypeBeans = new PaymentTypeBean[size];
			
			for (int i = 0; i < size; i++) {
				JSONObject jsonObject = pay_way.optJSONObject(i);
				bean.paymentTypeBeans[i] = new PaymentTypeBean();
				bean.paymentTypeBeans[i].payText = jsonObject.optString("payText");
				bean.paymentTypeBeans[i].activeInfo = jsonObject.optString("activeInfo");
				bean.paymentTypeBeans[i].id = jsonObject.optString("id");
				// The server's "desc" field fills selectionText.
				bean.paymentTypeBeans[i].selectionText = jsonObject.optString("desc");
				bean.paymentTypeBeans[i].selected = Boolean.valueOf(jsonObject.optString("selected"));
			}
		}
		return bean;
	}

}
