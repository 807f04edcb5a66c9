/*
 * Maps a marketing-image reply straight onto ImageCommodityBean with Gson; null or empty text
 * returns null.
 */
package com.zentavio.parse;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zentavio.bean.ImageCommodityBean;
import com.zentavio.net.ResponseParser;
import com.zentavio.tools.AppException;

import org.json.JSONException;

/***
 * 营销图解析
 */
public class ImageCommodityParser implements ResponseParser {

	/**
	 * Holds the latest parsed bean, so an instance reused across calls keeps the previous result.
	 */
	ImageCommodityBean commodityBean;

	@Override
	public Object parse(Activity activity, String responseString)
			throws JSONException, AppException {
		if (!TextUtils.isEmpty(responseString)) {
			Gson gson = new Gson();
			commodityBean = gson.fromJson(responseString,
					new TypeToken<ImageCommodityBean>() {
					}.getType());
			return commodityBean;
		}
		return null;
	}

}
