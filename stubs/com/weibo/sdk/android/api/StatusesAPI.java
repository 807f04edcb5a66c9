// Stand-in for the old Sina Weibo SDK StatusesAPI: sharing never succeeds, requests answer onError.
package com.weibo.sdk.android.api;

import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

public class StatusesAPI {

	public StatusesAPI(com.weibo.sdk.android.Oauth2AccessToken accessToken) {
	}

	/** Status update with a picture. */
	public void upload(String content, String picPath, String lat, String lon, RequestListener listener) {
		// The listener is called at once here, while the Weibo SDK answers later from its request
		// thread.
		listener.onError(new WeiboException("Weibo is not available"));
	}

	/** Plain status update. */
	public void update(String content, String lat, String lon, RequestListener listener) {
		listener.onError(new WeiboException("Weibo is not available"));
	}
}
