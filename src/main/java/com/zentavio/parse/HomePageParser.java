/*
 * Uses Gson to map the home-page response onto HomePageBean and returns null for an empty body.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zentavio.bean.HomePageBean;
import com.zentavio.net.ResponseParser;

import org.json.JSONException;

public class HomePageParser implements ResponseParser
{
    /**
     * Holds the last parsed result, so reusing one parser instance overwrites it on each call.
     */
    HomePageBean homePage;

    @Override
    public Object parse(Activity activity, String jsonStr) throws JSONException
    {
        if (!"".equals(jsonStr))
        {
            Gson gson = new Gson();
            homePage = gson.fromJson(jsonStr, new TypeToken<HomePageBean>(){}.getType());
            return homePage;
        }
        else
        {
            return null;
        }
    }

}
