/*
 * Each alarm intent carries a requestCode and a channelId. The code becomes both the PendingIntent
 * request code and the notification id, so reminders with different codes stay apart, while a
 * repeat of the same code replaces its earlier notification. The channelId is forwarded to
 * IndexActivity in the tap intent.
 */
package com.zentavio.tools;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.zentavio.IndexActivity;
import com.zentavio.R;

/**
 * Fires for the seckill reminders ReminderAlarmHelper sets, three minutes before the sale starts,
 * and posts the reminder notification; tapping it opens the app.
 */
public class MyAlarmReceiver extends BroadcastReceiver {
	private static final String CHANNEL_ID = "seckill_reminder";

	@Override
	public void onReceive(Context context, Intent intent) {
		// An alarm without this extra gets 0, so all such alarms share one notification.
		int code = intent.getIntExtra("requestCode", 0);
		DebugLog.logLongErrorAlt("MyAlarmReceiver channelId=" + intent.getStringExtra("channelId") + " code=" + code);
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Channels exist from Android 8; creating an existing id again changes nothing, so this
		// step runs on every alarm.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "秒杀提醒",
					NotificationManager.IMPORTANCE_DEFAULT));
		Intent open = new Intent(context, IndexActivity.class);
		// REORDER_TO_FRONT brings a running IndexActivity forward instead of stacking a new one.
		open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		open.putExtra("channelId", intent.getStringExtra("channelId"));
		// FLAG_UPDATE_CURRENT lets a later alarm with the same code replace the extras.
		// FLAG_IMMUTABLE is added only from API 23, where it exists.
		PendingIntent pi = PendingIntent.getActivity(context, code, open,
				PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0));
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
				.setSmallIcon(R.drawable.icon)
				.setContentTitle("秒杀提醒")
				.setContentText("您设置提醒的秒杀活动3分钟后开始，快去看看吧")
				.setAutoCancel(true)
				.setContentIntent(pi);
		manager.notify(code, builder.build());
	}
}
