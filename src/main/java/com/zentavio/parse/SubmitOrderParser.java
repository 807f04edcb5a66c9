/*
 * Writes an order submission reply into the shared SubmitResultBean obtained for the activity and
 * returns it. When the reply carries a user session, it also logs the user in by updating and
 * saving the UserEntityBean singleton.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.SubmitResultBean;
import com.zentavio.bean.UserEntityBean;
import com.zentavio.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class SubmitOrderParser implements ResponseParser {

	private JSONObject json = null;
	
	private SubmitResultBean submitResult = null;
	
	@Override
	public Object parse(Activity activity, String responses) throws JSONException {
		
		submitResult = SubmitResultBean.getInstatnce(activity);
		
		json = new JSONObject(responses);
		JSONObject submitorder = json.optJSONObject("submitorder");
		submitResult.info = submitorder.optString("info");
		// "orderid" is copied into both ordervalue and orderId.
		submitResult.ordervalue = submitorder.optString("orderid");

		submitResult.payWay = submitorder.optString("payway");
		submitResult.username = submitorder.optString("mobilephone");
		submitResult.password = submitorder.optString("password");
		
		submitResult.orderId = submitorder.optString("orderid");
		// Thousands separators are stripped so the total is a plain number string, for example
		// "1,299.00" becomes "1299.00".
		submitResult.total = submitorder.optJSONObject("price").optString("value").replace(",", "");
		submitResult.nopaynum = submitorder.optString("nopaynum");
		
		
		submitResult.orderkey = "订单号";
		
		submitResult.msg = submitorder.optString("msg");
		
		// An empty or missing "usersession" leaves the stored user untouched; the username saved
		// is the "mobilephone" value read above.
		if(!"".equals(submitorder.optString("usersession"))){
			UserEntityBean.getInstance().setUserid(submitorder.optString("userid"));
			UserEntityBean.getInstance().setUserSession(submitorder.optString("usersession"));
			UserEntityBean.getInstance().setUsername(submitResult.username);
			UserEntityBean.getInstance().setSave(true);
			UserEntityBean.getInstance().save(activity,
					UserEntityBean.getInstance());
		}
		return submitResult;
	}
}
