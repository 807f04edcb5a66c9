/*
 * Parses a JSON response into a DoServeBean with its type, msg and status strings, kept in a field
 * of the parser.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.zentavio.bean.DoServeBean;
import com.zentavio.net.ResponseParser;
import com.zentavio.tools.AppException;

import org.json.JSONException;
import org.json.JSONObject;

public class DoServeParser implements ResponseParser {

    /**
     * The field outlives each call: a null buffer returns the previous call's bean, or null on the
     * first call.
     */
    private DoServeBean doServeBean;

    @Override
    public Object parse(Activity activity, String buffer) throws JSONException, AppException {

	// An empty string passes this check and makes the JSONObject constructor throw JSONException.
	if (buffer != null) {
	    JSONObject jsonObject = new JSONObject(buffer);
	    doServeBean = new DoServeBean();
	    doServeBean.type = jsonObject.optString("type");
	    doServeBean.msg = jsonObject.optString("msg");
	    doServeBean.status = jsonObject.optString("status");
	}

	return doServeBean;
    }
}
