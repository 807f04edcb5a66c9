/*
 * Reads the login reply and returns a String flag rather than a bean, and stores the user session
 * as a side effect when one is present.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.UserEntityBean;
import com.zentavio.net.ResponseParser;
import com.zentavio.tools.AppException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能描述 : 登录接口
 */
public class LoginResultParser implements ResponseParser {

	@Override
	public Object parse(Activity activity, String json) throws JSONException,
			AppException {
        JSONObject owner = new JSONObject(json);
        // Keys are checked in order: mobileverify wins over codeverify, and a reply with neither
        // returns "true".
        if(owner.has("mobileverify")){
            return owner.optString("mobileverify");
        }
        if(owner.has("codeverify")){
            // The user id and session are saved through UserEntityBean only when usersession is
            // non-empty; optString turns a missing key into "", which also skips the save.
            if(!"".equals(owner.optString("usersession"))){
                UserEntityBean.getInstance().setUserid(owner.optString("userid"));
                UserEntityBean.getInstance().setUserSession(owner.optString("usersession"));
                UserEntityBean.getInstance().setSave(true);
                UserEntityBean.getInstance().save(activity, UserEntityBean.getInstance());
            }
            return owner.optString("codeverify");
        }
        return "true";
    }


}
