// Stand-in for the old Sina Weibo SDK WeiboException (obfuscated name h).
package com.weibo.sdk.android;

public class h extends Exception {

	public h(String message) {
		super(message);
	}
}
