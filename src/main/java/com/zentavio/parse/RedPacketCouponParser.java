/*
 * Parses a red-packet coupon response into a RedPacketCoupon. The top level supplies response,
 * type, state and message, and the coupons array is mapped to Coupon objects through their
 * setters.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.Coupon;
import com.zentavio.bean.RedPacketCoupon;
import com.zentavio.net.ResponseParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RedPacketCouponParser implements ResponseParser {

	@Override
	public Object parse(Activity activity, String content) throws JSONException {
		RedPacketCoupon redPacketCoupon = new RedPacketCoupon();
		JSONObject jsonObject = new JSONObject(content);
		// Every top-level getter is strict, so any missing or mistyped key throws JSONException
		// and no partial result is returned.
		redPacketCoupon.setResponse(jsonObject.getString("response"));
		redPacketCoupon.setType(jsonObject.getInt("type"));
		redPacketCoupon.setState(jsonObject.getInt("state"));
		redPacketCoupon.setMessage(jsonObject.getString("message"));
		
		JSONArray optJSONArray = jsonObject.optJSONArray("coupons");
		// The coupon list is set only when the array exists and has entries. Otherwise the coupons
		// field keeps whatever RedPacketCoupon starts with.
		if(null!=optJSONArray&&0!=optJSONArray.length()){
			List<Coupon> coupons =new ArrayList<Coupon>();
			for (int index = 0, len = optJSONArray.length(); index < len; index++) {
				// Every coupon key is required, so one entry missing validDays, for example, fails
				// the whole parse.
				JSONObject object = (JSONObject)optJSONArray.opt(index);
				Coupon coupon = new Coupon();
				coupon.setCouponName(object.getString("couponName"));
				coupon.setId(object.getString("id"));
				coupon.setUseScopeStatement(object.getString("useScopeStatement"));
				coupon.setValidDays(object.getString("validDays"));
				coupon.setLowestPay(object.getString("lowestPay"));
				coupon.setParValue(object.getString("parValue"));
				coupon.setPlatform(object.getString("platform"));
				coupon.setUseEnddate(object.getString("useEnddate"));
				coupon.setUseStartdate(object.getString("useStartdate"));
				coupons.add(coupon);
			}
			redPacketCoupon.setCoupons(coupons);
		}
		return redPacketCoupon;
	}
}
