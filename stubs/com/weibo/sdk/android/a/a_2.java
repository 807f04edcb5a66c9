// Stand-in for the old Sina Weibo SDK StatusesAPI (obfuscated a.a_2): sharing never succeeds, requests answer onError.
package com.weibo.sdk.android.a;

import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

public class a_2 {

	public a_2(com.weibo.sdk.android.Oauth2AccessToken accessToken) {
	}

	/** Status update with a picture. */
	public void a(String content, String picPath, String lat, String lon, RequestListener listener) {
		listener.onError(new WeiboException("Weibo is not available"));
	}

	/** Plain status update. */
	public void a(String content, String lat, String lon, RequestListener listener) {
		listener.onError(new WeiboException("Weibo is not available"));
	}
}
