/*
 * Reads a one-click login reply into a new QuicklyLoginMobileverifyBean: the response,
 * mobileverify and type strings plus the geetestVerifyAgain flag, which is false when absent. The
 * parsed JSON and bean stay in fields until the next call replaces them.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.QuicklyLoginMobileverifyBean;
import com.zentavio.net.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：一键登陆
 */

public class QuicklyLoginParser implements ResponseParser {

    private JSONObject json;
    QuicklyLoginMobileverifyBean bean;



    @Override
    public Object parse(Activity activity, String responses) throws JSONException {
        json = new JSONObject(responses);
        bean = new QuicklyLoginMobileverifyBean();
        bean.response=json.optString("response");
        bean.mobileverify=json.optString("mobileverify");
        bean.type=json.optString("type");
        bean.geetestVerifyAgain=json.optBoolean("geetestVerifyAgain");
        return bean;
    }
}
