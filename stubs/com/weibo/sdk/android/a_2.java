// Stand-in for the old Sina Weibo SDK Oauth2AccessToken (obfuscated name a_2).
package com.weibo.sdk.android;

public class a_2 {

	private final String token;

	public a_2(String token) {
		this.token = token == null ? "" : token;
	}

	/** The access token, "" when none. */
	public String b() {
		return token;
	}
}
