/*
 * Maps a non-empty JSON reply onto a DestroyBean with Gson after trimming surrounding whitespace,
 * and returns null for null or empty input. Malformed JSON surfaces as Gson's unchecked exception
 * rather than JSONException.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.google.gson.Gson;
import com.zentavio.bean.DestroyBean;
import com.zentavio.net.ResponseParser;
import com.zentavio.tools.AppException;

import org.json.JSONException;

public class DestroyParser implements ResponseParser {
    @Override
    public Object parse(Activity activity, String responses) throws JSONException, AppException {
        if (responses!=null && !"".equals(responses)) {
            Gson gson = new Gson();
            DestroyBean destroyBean = gson.fromJson(responses.trim(), DestroyBean.class);
            return destroyBean;
        }
        return null;
    }
}
