/*
 * Logs the raw response, then copies its response, mobile and type strings into a RegistNextBean.
 * Null or empty input returns null without logging.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.RegistNextBean;
import com.zentavio.net.ResponseParser;
import com.zentavio.tools.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistNextParser implements ResponseParser {
    @Override
    public Object parse(Activity activity, String result) throws JSONException {
        if(result != null && !"".equals(result)){
            DebugLog.logLongErrorAlt(result);
            JSONObject json = new JSONObject(result);

            RegistNextBean bean = new RegistNextBean();
            bean.response = json.optString("response");
            bean.mobile = json.optString("mobile");
            bean.type = json.optString("type");
            return bean;
        }
        return null;
    }
}
