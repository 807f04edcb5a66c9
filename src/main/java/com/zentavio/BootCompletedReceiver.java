/*
 * On each broadcast it receives, reports it to the analytics tracker, registers with the push
 * service, and then names this install for targeted pushes: by the logged-in user ID when one is
 * stored, and always by an alias made from the device IMEI and MAC address.
 */
package com.zentavio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.zentavio.bean.UserEntityBean;
import com.zentavio.tools.DebugLog;
import com.zentavio.tools.DeviceUtils;

public class BootCompletedReceiver extends BroadcastReceiver {

	private static final String TAG = "BootCompletedReceiver";
	@Override
	public void onReceive(Context context, Intent intent) {
		PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
		intent.getExtras();
		DebugLog.logLongInfo(TAG, "BootCompletedReceiver:onReceive");

		// 注册小米推送服务
		String APP_ID = "YOUR_MIPUSH_APP_ID";
		String APP_KEY = "YOUR_MIPUSH_APP_KEY";
		MiPushClient.registerPush(context, APP_ID, APP_KEY);

		// 已登录时以用户ID作为推送账号
		if (!TextUtils.isEmpty(UserEntityBean.getInstance().getUserid())) {
			MiPushClient.setUserAccount(context,
					UserEntityBean.getInstance().getUserid(), null);
		}
		// 以 imei_mac 作为推送别名
		String alias = DeviceUtils.getImei(context) + "_"+ DeviceUtils.getMacAddress(context);
		MiPushClient.setAlias(context, alias, null);
		DebugLog.logLongErrorAlt("setAlias:imei_mac-->"+ alias);
		DebugLog.logLongErrorAlt("setUserAccount:Userid-->"+ UserEntityBean.getInstance().getUserid());
	}


}
