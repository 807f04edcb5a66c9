/*
 * Reads the "token" string from the private "weibo_token" preferences and wraps it in a new
 * Oauth2AccessToken on every call; nothing is cached.
 */
package com.zentavio.tools;

import android.content.Context;

import com.weibo.sdk.android.Oauth2AccessToken;

/**
 * The saved Weibo access token ("" while none was saved).
 */
public class AccessTokenStore {
	private static final String PREFS_NAME = "weibo_token";

	public static Oauth2AccessToken getAccessToken(Context context) {
		return new Oauth2AccessToken(context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString("token", ""));
	}
}
