/*
 * Deserializes a non-empty reply into a UserInfoBean with Gson, keeps it in a field and returns
 * it; null or empty input returns null without touching that field.
 */
package com.zentavio.parse;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zentavio.bean.UserInfoBean;
import com.zentavio.net.ResponseParser;

import org.json.JSONException;

public class UserInfoParser implements ResponseParser {
   UserInfoBean userInfo;
    @Override
    public Object parse(Activity activity, String responses) throws JSONException {
        if(TextUtils.isEmpty(responses)){
            return null;
        }
        userInfo = new Gson().fromJson(responses,UserInfoBean.class);
        return userInfo;
    }
}
