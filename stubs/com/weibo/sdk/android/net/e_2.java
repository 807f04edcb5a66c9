// Stand-in for the old Sina Weibo SDK RequestListener (obfuscated name e_2).
package com.weibo.sdk.android.net;

import com.weibo.sdk.android.WeiboException;

import java.io.IOException;

public interface e_2 {

	void onComplete(String response);

	void onIOException(IOException e);

	void onError(WeiboException e);
}
