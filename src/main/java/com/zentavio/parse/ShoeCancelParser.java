/*
 * Maps the whole response body onto ShoeCancelBean with Gson. The text is passed as is, with no
 * empty check or trimming.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.google.gson.Gson;
import com.zentavio.bean.ShoeCancelBean;
import com.zentavio.net.ResponseParser;

import org.json.JSONException;

public class ShoeCancelParser implements ResponseParser {

    /* (non-Javadoc)
     * @see com.zentavio.net.ResponseParser#parse(android.app.Activity, java.lang.String)
     */
    @Override
    public Object parse(Activity activity, String jsonStr) throws JSONException
    {
        Gson gson = new Gson();
        ShoeCancelBean shoeCancelBean = gson.fromJson(jsonStr, ShoeCancelBean.class);

        return shoeCancelBean;
    }

}
