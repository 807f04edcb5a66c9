/*
 * Deserializes a non-empty reply into a LogisticsListBean with Gson, returning null for null or
 * empty text. The result is also kept in a field, which each successful call overwrites.
 */
package com.zentavio.parse;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zentavio.bean.LogisticsListBean;
import com.zentavio.net.ResponseParser;

import org.json.JSONException;

/**
 * 功能说明：物流列表
 */

public class LogisticsListParser implements ResponseParser {
	LogisticsListBean logisticsList;
	@Override
	public Object parse(Activity activity, String responses) throws JSONException {
		if(!TextUtils.isEmpty(responses)){
			Gson gson = new Gson();
			logisticsList = gson.fromJson(responses, new TypeToken<LogisticsListBean>(){}.getType());
			return logisticsList;
		}
		return null;
	}
}
