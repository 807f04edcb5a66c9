// Stand-in for the old Sina Weibo SDK Oauth2AccessToken.
package com.weibo.sdk.android;

public class Oauth2AccessToken {

	private final String token;

	public Oauth2AccessToken(String token) {
		this.token = token == null ? "" : token;
	}

	/** The access token, "" when none. */
	public String getToken() {
		return token;
	}
}
