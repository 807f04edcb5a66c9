/*
 * Fills a PayTradeBean from a payment-result response. The paytrade object and its nested price
 * supply the core order fields, while red_envelope_share and dividendShare are copied only when
 * present. The bean comes from PayTradeBean.getInstatnce rather than a constructor, so any field
 * this call does not write keeps whatever that object already held.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.PayTradeBean;
import com.zentavio.net.ResponseParser;
import com.zentavio.tools.AppException;

import org.json.JSONException;
import org.json.JSONObject;

public class PayTradeParser implements ResponseParser {
	/**
	 * Keeps a reference to the returned bean after the call ends.
	 */
	PayTradeBean payTrade;

	/* (non-Javadoc)
	 * @see com.zentavio.net.ResponseParser#parse(android.app.Activity, java.lang.String)
	 */
	@Override
	public Object parse(Activity activity, String jsonStr)
			throws JSONException, AppException {
		payTrade = PayTradeBean.getInstatnce();
		JSONObject json = new JSONObject(jsonStr);
		JSONObject jsonPay = json.optJSONObject("paytrade");

		payTrade.info = jsonPay.optString("info");
		payTrade.payway = jsonPay.optString("payway");
		payTrade.orderid = jsonPay.optString("orderid");

		// The price object supplies only the name and value fields.
		JSONObject jsonObjectPrice = jsonPay.optJSONObject("price");
		payTrade.name = jsonObjectPrice.optString("name");
		payTrade.value = jsonObjectPrice.optString("value");

		// The time field is filled from the orderstatus key.
		payTrade.time = jsonPay.optString("orderstatus");
		payTrade.ispay = jsonPay.optString("ispay");
		payTrade.nopaynum = jsonPay.optString("nopaynum");
		payTrade.msg = jsonPay.optString("msg");
		JSONObject red_envelope_share = json.optJSONObject("red_envelope_share");
		// When red_envelope_share is absent, the redbag fields keep their previous values.
		if(red_envelope_share != null){
			payTrade.redbag_is_show = red_envelope_share.optString("is_show");
			payTrade.redbag_img_url = red_envelope_share.optString("img_url");
		}
		JSONObject dividendShare = json.optJSONObject("dividendShare");
		// All nine share fields are written together, and only when dividendShare is an object.
		if(dividendShare != null){
			payTrade.share_active_type = dividendShare.optString("active_type");
			payTrade.share_img_url = dividendShare.optString("img_url");
			payTrade.share_link_url = dividendShare.optString("link_url");
			payTrade.share_content = dividendShare.optString("content");
			payTrade.share_title = dividendShare.optString("title");
			payTrade.share_hyperlink = dividendShare.optString("hyperlink");
			payTrade.share_images = dividendShare.optString("images");
			payTrade.share_link_type = dividendShare.optString("link_type");
			payTrade.show_type = dividendShare.optString("show_type");
		}
		return payTrade;
	}

}
