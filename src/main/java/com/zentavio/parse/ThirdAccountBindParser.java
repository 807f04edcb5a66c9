/*
 * Maps a trimmed JSON response directly onto ThirdAccountBindBean with Gson, returning null for
 * null or empty input.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.google.gson.Gson;
import com.zentavio.bean.ThirdAccountBindBean;
import com.zentavio.net.ResponseParser;
import com.zentavio.tools.AppException;

import org.json.JSONException;

public class ThirdAccountBindParser implements ResponseParser {
    @Override
    public Object parse(Activity activity, String result) throws JSONException, AppException {
        ThirdAccountBindBean bindBean = null;
        if(result != null && !"".equals(result)){
            Gson gson = new Gson();
            // Gson reports bad JSON with its own unchecked JsonSyntaxException rather than
            // JSONException.
            bindBean = gson.fromJson(result.trim(), ThirdAccountBindBean.class);
        }
        return bindBean;
    }
}
