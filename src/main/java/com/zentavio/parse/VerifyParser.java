/*
 * Reads a verification response and returns a string result. The "mobileverify" value wins if
 * present. Otherwise the "codeverify" value is returned, and a non-empty "usersession" first
 * stores the user id and session in the shared UserEntityBean and saves it. "true" is returned
 * when neither key appears.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.UserEntityBean;
import com.zentavio.net.ResponseParser;
import com.zentavio.tools.AppException;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyParser implements ResponseParser{
	
	@Override
	public Object parse(Activity activity, String strData) throws JSONException, AppException {
		
		JSONObject jsonobj = new JSONObject(strData);
		String verical = "true";
		if(jsonobj.has("mobileverify")){
			verical = jsonobj.optString("mobileverify");
		}else if(jsonobj.has("codeverify")){
			String usersession = jsonobj.optString("usersession");
			// optString yields an empty string for an absent key, so a codeverify reply without a
			// session leaves the stored user untouched.
			if(!"".equals(usersession)){
				UserEntityBean.getInstance().setUserid(jsonobj.optString("userid"));
				UserEntityBean.getInstance().setUserSession(jsonobj.optString("usersession"));
				UserEntityBean.getInstance().setSave(true);
				UserEntityBean.getInstance().save(activity, UserEntityBean.getInstance());
			}
			verical = jsonobj.optString("codeverify");
		}
		
		return verical;
	}

}
