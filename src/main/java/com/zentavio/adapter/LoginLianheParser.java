/*
 * Parses a login response JSON object into a LoginLianheBean, copying six fields as strings.
 */
package com.zentavio.adapter;

import android.app.Activity;

import com.zentavio.bean.LoginLianheBean;
import com.zentavio.net.ResponseParser;
import com.zentavio.tools.AppException;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginLianheParser implements ResponseParser{

	@Override
	public Object parse(Activity activity, String responseText)
			throws JSONException, AppException {
		
		JSONObject json = null;
		
		json = new JSONObject(responseText);
		
		LoginLianheBean loginLianheBean=new LoginLianheBean();
		// getString throws JSONException when a key is absent, so all six keys must be present for
		// parsing to succeed.
		loginLianheBean.response = json.getString("response");
		loginLianheBean.userid = json.getString("userid");
		loginLianheBean.usersession = json.getString("usersession");
		loginLianheBean.message = json.getString("message");
		loginLianheBean.isshowmessage = json.getString("isshowmessage");
		loginLianheBean.userinfo = json.getString("userinfo");
		return loginLianheBean;
	}

}
