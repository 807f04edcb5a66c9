/*
 * Schedules and cancels one-shot broadcast alarms through AlarmManager. setReminder keys its
 * PendingIntent to MyAlarmReceiver by a request code derived from the target time and returns it;
 * cancelReminder needs that same code to rebuild a matching PendingIntent. scheduleSaleReminder
 * instead keys by the intent's notifyId extra and uses a boot-relative clock. Each PendingIntent
 * creation is wrapped by the analytics SDK's tracking hooks with the same arguments.
 */
package com.zentavio.tools;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ReminderAlarmHelper {

    public static void cancelReminder(Context context, int code) {
        AlarmManager alarmManager = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);
        //闹钟接收器和对应的代码要和取消时一致，设置待处理
        Intent intent = new Intent(context, MyAlarmReceiver.class);
        // PendingIntent matching ignores extras, so this bare intent with the same receiver class
        // and request code finds the one setReminder created.
        PushAutoTrackHelper.hookIntentGetBroadcast(context, code, intent, 0);
        PendingIntent pintent = PendingIntent.getBroadcast(context, code,
                intent, 0);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(pintent, context, code, intent, 0);

        //取消闹钟，关掉一个之前设置过和这个相同的闹钟
        alarmManager.cancel(pintent);
    }

    @SuppressLint("SimpleDateFormat")
    public static int setReminder(Context context, String savetime, String channelId) {
        try {
            //：获取的AlarmManager对象，用于设置和取消定时器
            AlarmManager alarm = (AlarmManager) context.getSystemService(context.ALARM_SERVICE);

            //要启动的intent
            Intent intent = new Intent(context, MyAlarmReceiver.class);

            intent.putExtra("channelId", channelId);
            DebugLog.logLongErrorAlt("setReminder_put_channelId===" + channelId);

            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar c = Calendar.getInstance();
            // Parses in the device's default time zone; a malformed or null string throws, caught
            // below.
            c.setTime(df.parse(savetime));

            //保证不会重复（毫秒数）
            int code = (int) (c.getTimeInMillis());
            // The cast keeps only the low 32 bits of the millisecond time and abs flips negative
            // values; the same savetime always yields the same code, so a repeat call reuses the
            // PendingIntent and AlarmManager replaces the earlier alarm.
            code = Math.abs(code);

            intent.putExtra("requestCode",code);


            //封装有intent信息的包，execution intent的标志
            PushAutoTrackHelper.hookIntentGetBroadcast(context, code, intent, 0);
            PendingIntent pintent = PendingIntent.getBroadcast(context, code, intent, 0);
            PushAutoTrackHelper.hookPendingIntentGetBroadcast(pintent, context, code, intent, 0);

            //定时器设定提醒时间，在指定的时间触发pintent
            //提前三分钟提醒
            alarm.set(AlarmManager.RTC_WAKEUP, c.getTimeInMillis() - 3 * 60 * 1000, pintent);

            return code;
        }catch (Exception ex){
            // -1 tells callers scheduling failed.
            return -1;
        }
    }



    /**
     * 开售提醒通知
     *
     * @param context
     * @param startTime 开售时间，见 DateUtils.getMillisUntil
     * @param intent
     * @param isRepeat  是否每天重复提醒（未使用）
     */
    public void scheduleSaleReminder(Context context, String startTime, Intent intent, boolean isRepeat) {
        if (startTime == null || "".equals(startTime))
            return;
        Long disTime = DateUtils.getMillisUntil(startTime);
        DebugLog.logLongErrorAlt("start time=" + startTime + " ,disTime=" + disTime);
        if (disTime <= 0)
            return;


        long fiveMinutes = 5 * 60 * 1000;//提前五分钟提醒
        // If fewer than five minutes remain, disTime goes negative and the trigger lands in the
        // past, which AlarmManager fires at once.
        disTime = disTime - fiveMinutes;

        int notifyId = intent.getIntExtra("notifyId", 0);
        PushAutoTrackHelper.hookIntentGetBroadcast(context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with this notifyId,
        // so rescheduling the same id updates its payload; intents without notifyId all share id
        // 0.
        PendingIntent pi = PendingIntent.getBroadcast(context, notifyId,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(pi, context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);


        // Elapsed realtime counts from boot, so wall-clock changes do not shift this alarm.
        am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + disTime, pi);


        DialogUtils.showTipDialog(context, "已添加到开售提醒");
    }
}
