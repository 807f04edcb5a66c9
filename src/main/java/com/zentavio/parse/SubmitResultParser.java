/*
 * Fills the bean returned by SubmitResultBean.getInstatnce from the submitorder object of an
 * order-submission response. When that object carries a non-empty usersession, it also stores the
 * user id, session and phone number in the UserEntityBean instance and saves it. Both orderid
 * fields receive the same value.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.SubmitResultBean;
import com.zentavio.bean.UserEntityBean;
import com.zentavio.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

public class SubmitResultParser implements ResponseParser { 
	
	private JSONObject jsonObj = null;
	private SubmitResultBean submitBean = null;
	@Override
	public Object parse(Activity activity,String strJson) throws JSONException {		
		submitBean = SubmitResultBean.getInstatnce(activity);			
		jsonObj = new JSONObject(strJson);		
		JSONObject tempObj = jsonObj.optJSONObject("submitorder");	
		submitBean.info = tempObj.optString("info");			
		submitBean.ordervalue = tempObj.optString("orderid");	
		
		submitBean.payWay = tempObj.optString("payway");
		submitBean.username = tempObj.optString("mobilephone");
		submitBean.password = tempObj.optString("password");
		submitBean.orderId = tempObj.optString("orderid"); 
		// Commas are stripped from the price, so "1,299.00" becomes "1299.00".
		submitBean.total = tempObj.optJSONObject("price").optString("value").replace(",", "");
		submitBean.nopaynum = tempObj.optString("nopaynum");
		submitBean.orderkey = "\u8ba2\u5355\u53f7";
		submitBean.msg = tempObj.optString("msg");
		
		//获取USERSESSION和USERID，存入数据库
		String usersession = tempObj.optString("usersession");
	 	// optString gives an empty string for a missing key, so login data is saved only when the
	 	// response actually carries a session.
	 	if(!"".equals(usersession)){
	 		UserEntityBean.getInstance().setUserid(tempObj.optString("userid"));
	 		UserEntityBean.getInstance().setUserSession(tempObj.optString("usersession"));
	 		// The saved username is the mobilephone value read above.
	 		UserEntityBean.getInstance().setUsername(submitBean.username);
	 		UserEntityBean.getInstance().setSave(true);
	 		UserEntityBean.getInstance().save(activity, UserEntityBean.getInstance());
	 	} 
 
		return submitBean;
	}
}
