/*
 * Maps a shoe-detail reply onto ShoeDetailBean with Gson, matching JSON keys to field names.
 */
package com.zentavio.parse;

import android.app.Activity;

import com.google.gson.Gson;
import com.zentavio.bean.ShoeDetailBean;
import com.zentavio.net.ResponseParser;

import org.json.JSONException;

/**
 * 鞋详情Parser
 */

public class ShoeDetailParser implements ResponseParser {
	public ShoeDetailParser() {
	}

	@Override
	public Object parse(Activity activity, String response) throws JSONException {
		ShoeDetailBean shoeDetailBean = null;
		Gson gson = new Gson();
		// Malformed JSON makes Gson throw JsonSyntaxException, not the declared JSONException.
		shoeDetailBean = gson.fromJson(response, ShoeDetailBean.class);
		return shoeDetailBean;

	}
}
