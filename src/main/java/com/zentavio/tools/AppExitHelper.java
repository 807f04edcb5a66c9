/*
 * Closes every activity held in two activity stacks and, unless the application reports a download
 * in progress, kills the process. clearAllActivities finishes the ActivityStack2 list through
 * finishAllActivities, then the ActivityStack3 list, clears each list, and wipes user data when it
 * is not marked saved.
 */
package com.zentavio.tools;

import android.app.Activity;
import android.os.Process;

import com.zentavio.bean.UserEntityBean;

import java.util.List;

/**
 * Activity页面关闭帮助类
 */
public class AppExitHelper {
	/**
	 * 关闭所有Activity并退出应用
	 */
	public static void exitApp(Activity acrivity) {
		clearAllActivities();
		DebugLog.logLongErrorAlt("myPid()"+ Process.myPid());
		// While a download is running, the activities are finished but the process stays alive.
		if (!MyApplication.getInstance().isDownload()) {
			Process.killProcess(Process.myPid());
		    System.exit(0);
		}
	}

	/**
	 * 结束所有activity
	 */
	public static void finishAllActivities() {
		List<Activity> list = ActivityStack2.getInstance().getActivities();
		for (Activity act : list) {
			if (act != null && !act.isFinishing())
				act.finish();
		}
		list.clear();
	}

	/**
	 * 结束所有activity
	 */
	public static void clearAllActivities() {
		//清除ActivityStack2中的Activity 执行此操作后,ActivityStack2中列表为空
		finishAllActivities();

		//清除ActivityStack3中的Activity
		List<Activity> list = ActivityStack3.getInstance().getActivities();
		DebugLog.logLongErrorAlt(" SingletonTopUtil.getInstance().getActivityList().size() = "+ActivityStack3.getInstance().getActivities().size());
		for (Activity act : list) {
			if (act != null && !act.isFinishing())
				act.finish();
		}
		list.clear();

		// 不记住密码要把用户数据清空
		if (!UserEntityBean.getInstance().isSave()) {
			UserEntityBean.getInstance().clearUserData();
		}
	}
}
