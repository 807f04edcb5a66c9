/*
 * Installs itself as the process-wide handler for uncaught exceptions. On a crash it logs the
 * exception's message, schedules the app's index activity to reopen after a short delay, and then
 * kills the process. getInstance returns one lazily created instance. init must run before any
 * crash, because uncaughtException uses the context stored there.
 */
package com.zentavio.tools;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.lang.Thread.UncaughtExceptionHandler;

public class CrashHandler implements UncaughtExceptionHandler {

	private static final String TAG = "o";
	private UncaughtExceptionHandler defaultHandler;
	private static CrashHandler instance;
	private Context context;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		if (instance == null) {
			synchronized (CrashHandler.class) {
				if (instance == null) {
					instance = new CrashHandler();
				}
			}
		}
		return instance;
	}

	public void init(Context ctx) {
		this.context = ctx;
		// The handler that was in place before is kept in defaultHandler before this instance
		// replaces it.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable e) {
		try {
			if (e != null) {
				// String.valueOf turns a null message into the text "null", so the log calls never
				// receive null.
				String lm = String.valueOf(e.getMessage());
				String ll = String.valueOf(e.getLocalizedMessage());
				// 崩溃错误输出
				DebugLog.logLongError(lm);
				DebugLog.logLongError(ll);
			}

			Intent intent = new Intent();
			// 重启后打开首页
			intent.setClassName(context.getPackageName(), "com.zentavio.IndexActivity");
			// The hook calls before and after getActivity receive the same context, request code
			// 0, intent and flags as getActivity itself.
			PushAutoTrackHelper.hookIntentGetActivity(context, 0, intent, Intent.FLAG_ACTIVITY_NEW_TASK);
			final PendingIntent restartIntent = PendingIntent.getActivity(context, 0, intent, Intent.FLAG_ACTIVITY_NEW_TASK);
			PushAutoTrackHelper.hookPendingIntentGetActivity(restartIntent, context, 0, intent, Intent.FLAG_ACTIVITY_NEW_TASK);
			AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, restartIntent); // 1秒钟后重启
			// 杀死进程
			android.os.Process.killProcess(android.os.Process.myPid());
		} catch (Exception e1) {
			// Any failure while logging or scheduling is rethrown from inside the handler, wrapped
			// in a RuntimeException. This includes a null context when init was never called.
			throw new RuntimeException(e1);
		}
	}

}
