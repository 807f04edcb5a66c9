// Stand-in for the Qiyu customer-service chat SDK entry: opens no chat.
package com.qiyukf.unicorn.api;

import android.content.Context;

public class Unicorn {

	public static boolean setUserInfo(YSFUserInfo userInfo) {
		return false;
	}

	public static void openServiceActivity(Context context, String title, ConsultSource source) {
	}
}
