// Stand-in for the Xiaomi push SDK's receiver: hands a delivered message (extra "key_message") to the callbacks.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
	public static final String RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
	public static final String MESSAGE_ARRIVED = "com.xiaomi.mipush.MESSAGE_ARRIVED";
	public static final String KEY_MESSAGE = "key_message";

	@Override
	public final void onReceive(Context context, Intent intent) {
		// The callbacks run here on the broadcast's main thread, while the Xiaomi SDK runs them on
		// a worker thread of its own.
		MiPushMessage message = (MiPushMessage) intent.getSerializableExtra(KEY_MESSAGE);
		if (message == null)
			return;
		if (MESSAGE_ARRIVED.equals(intent.getAction()))
			onNotificationMessageArrived(context, message);
		else if (message.getPassThrough() == 1)
			onReceivePassThroughMessage(context, message);
		else
			onNotificationMessageClicked(context, message);
	}

	public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
	}

	public void onNotificationMessageClicked(Context context, MiPushMessage message) {
	}

	public void onNotificationMessageArrived(Context context, MiPushMessage message) {
	}
}
