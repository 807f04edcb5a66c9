/*
 * Turns a login response JSON string into a LoginLianheBean by copying six string fields.
 */
package com.zentavio.adapter;

import android.app.Activity;

import com.zentavio.bean.LoginLianheBean;
import com.zentavio.net.ResponseParser;
import com.zentavio.tools.AppException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录返回的解析类
 */
public class LoginResponseParser implements ResponseParser {

    @Override
    public Object parse(Activity activity, String response) throws JSONException, AppException {
        // getString throws JSONException when any of the six keys is missing, so a partial
        // response produces no bean.
        JSONObject json = new JSONObject(response);
        LoginLianheBean info = new LoginLianheBean();
        info.response = json.getString("response");
        info.userid = json.getString("userid");
        info.usersession = json.getString("usersession");
        info.message = json.getString("message");
        info.isshowmessage = json.getString("isshowmessage");
        info.userinfo = json.getString("userinfo");
        return info;
    }

}
