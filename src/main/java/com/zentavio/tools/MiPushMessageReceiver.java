/*
 * On a notification tap, copies the title and content into the app's own message bean and parks it
 * in the static MyApplication.miPushMessage, then starts IndexActivity. The message travels only
 * through that static field, not through the intent, so it is set before the activity starts.
 */
package com.zentavio.tools;

import android.content.Context;
import android.content.Intent;

import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.zentavio.IndexActivity;
import com.zentavio.bean.MiPushMessage;

/**
 * 小米推送：点击通知后保存消息并启动应用，由MainActivity打开消息指向的页面
 */
public class MiPushMessageReceiver extends PushMessageReceiver {

	@Override
	public void onNotificationMessageClicked(Context context, com.xiaomi.mipush.sdk.MiPushMessage message) {
		DebugLog.logLongErrorAlt("mipush clicked-->" + message.getContent());
		MiPushMessage push = new MiPushMessage();
		push.title = message.getTitle();
		push.setContent(message.getContent());
		MyApplication.miPushMessage = push;
		Intent intent = new Intent(context, IndexActivity.class);
		// NEW_TASK is required because a receiver's context is not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
