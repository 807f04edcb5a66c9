package com.zentavio.tools;

import android.content.Context;

import com.weibo.sdk.android.a_2;

/**
 * The saved Weibo access token ("" while none was saved).
 */
public class AccessTokenStore {
	private static final String PREFS_NAME = "weibo_token";

	public static a_2 getAccessToken(Context context) {
		return new a_2(context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString("token", ""));
	}
}
