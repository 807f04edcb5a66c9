/*
 * Parses a coupon reply whose "couponcard" value can be an array or a single object, sending each
 * entry through one shared field mapper so both shapes yield the same list type. Callers must
 * check the returned type, since it may be a list, a String or null.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.CouponsCardBean;
import com.zentavio.net.ResponseParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Returns a CouponsCardBean list when "couponcard" is present, with one entry when it holds a
 * single object. Otherwise returns the "error" text,
 * or null for empty input or when neither key is present.
 */
public class CouponsParser implements ResponseParser


{

	@Override
	public Object parse(Activity activity, String responses)
			throws JSONException

	{

		Object data = null;

		if (responses == null || "".equals(responses))
		{
			return data;
		}

		ArrayList<CouponsCardBean> cardList = new ArrayList<CouponsCardBean>();
		JSONObject jobj = new JSONObject(responses);

		// An array value gives null from optJSONObject, which selects this branch; a value that is
		// neither object nor array also lands here and ends as an empty list.
		if (jobj.has("couponcard") && jobj.optJSONObject("couponcard") == null)
		{
			JSONArray jarr = jobj.optJSONArray("couponcard");
			if (jarr != null && !"".equals(jarr))
			{
				int couponCount = jarr.length();
				for (int i = 0; i < couponCount; i++)
				{
					CouponsCardBean ccb = parseCouponCard(jarr.optJSONObject(i));
					cardList.add(ccb);
				}
			}
			data = cardList;
		}
		else
		{
			if (jobj.has("couponcard"))
			{
				// Reached only when "couponcard" holds an object, so the result is a one-element
				// list.
				JSONObject jcoupon = jobj.optJSONObject("couponcard");
				CouponsCardBean ccb = parseCouponCard(jcoupon);
				cardList.add(ccb);
				data = cardList;
			}
			else
			{
				if (jobj.has("error"))
				{
					JSONObject jarr = jobj.optJSONObject("error");
					// optString gives an empty string when the error object lacks "text".
					data = jarr.optString("text");
				}
			}
		}

		return data;
	}

	/**
	 * Maps one coupon JSON object to a new bean; every field is a string, empty when its key is
	 * missing. The JSON key "source" is stored in qudao.
	 */
	private CouponsCardBean parseCouponCard(JSONObject jcoupon)
	{
		CouponsCardBean ccc = new CouponsCardBean();
		ccc.id = jcoupon.optString("id");
		ccc.priceinfo = jcoupon.optString("priceinfo");
		ccc.statusinfo = jcoupon.optString("statusinfo");
		ccc.timeinfo = jcoupon.optString("timeinfo");
		ccc.name = jcoupon.optString("name");
		ccc.use_scope_info = jcoupon.optString("use_scope_info");
		ccc.qudao = jcoupon.optString("source");
		ccc.tip = jcoupon.optString("tip");
		ccc.useLimit = jcoupon.optString("useLimit");
		ccc.lowestPay = jcoupon.optString("lowestPay");
		ccc.channel = jcoupon.optString("channel");
		ccc.commonCode = jcoupon.optString("commonCode");
		ccc.schemeId = jcoupon.optString("schemeId");
		ccc.couponCommodityType = jcoupon.optString("couponCommodityType");
		return ccc;
	}

}
