/*
 * Interprets a register response by its response value. register with a usersession fills the user
 * id and session. register without a usersession, and logout, both produce a logout result, and
 * logout also unsets the current user's account in MiPushClient. Any other value yields a bean
 * with its fields left unset.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.xiaomi.mipush.sdk.MiPushClient;
import com.zentavio.bean.RegisterBean;
import com.zentavio.bean.UserEntityBean;
import com.zentavio.net.ResponseParser;
import com.zentavio.tools.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterParser implements ResponseParser {
    @Override
    public Object parse(Activity activity, String result) throws JSONException {

        RegisterBean bean = new RegisterBean();
        JSONObject json = new JSONObject(result);
        String response = json.optString("response");

        if (response == null) {
            return null;
        } else if (response.trim().equals("register")) {
            // a register response without a session is treated as logged out
            if (!json.has("usersession")) {
                bean.response = "logout";
                return bean;
            }
            // The trimmed value is stored, so callers can compare it against plain register.
            bean.response = response.trim();
            bean.userid = json.optString("userid").trim();
            bean.usersession = json.optString("usersession").trim();
        } else if (response.trim().equals("logout")) {
            bean.response = "logout";
            //退出登录解除推送消息唯一标识
            MiPushClient.unsetUserAccount(activity,
                    UserEntityBean.getInstance().getUserid(), null);
            DebugLog.logLongErrorAlt("MiPushClient:unsetUserAccount-->" + UserEntityBean.getInstance().getUserid());
        }
        return bean;
    }
}
