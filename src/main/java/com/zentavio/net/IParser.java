/*
 * Declares a parser that turns an input string into a result object for an activity.
 */
package com.zentavio.net;

import android.app.Activity;

import com.zentavio.tools.AppException;

import org.json.JSONException;

/**
 * 解析接口
 * */
public interface IParser {

    public Object parse(Activity activity,String input) throws JSONException, AppException;

}
