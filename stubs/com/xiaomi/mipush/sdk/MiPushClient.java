// Stand-in for the Xiaomi push client: push, registers nothing.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

	public static void registerPush(Context context, String appId, String appKey) {
	}

	public static void setAlias(Context context, String alias, String category) {
	}

	public static void setUserAccount(Context context, String userAccount, String category) {
	}

	public static void unsetUserAccount(Context context, String userAccount, String category) {
	}
}
