/*
 * Static helpers for time. They format the current time or a given time as "yyyy-MM-dd HH:mm:ss",
 * count the milliseconds until such a string, spell out the current moment with Chinese unit
 * characters, and test whether now lies in a fixed promotion window. Every method uses the
 * device's default time zone.
 */
package com.zentavio.tools;

import android.text.format.Time;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

	/**
	 * 获取当前时间
	 * @return
	 */
	public static String getCurrentTime() {
		long time = System.currentTimeMillis();
		Date curDate = new Date(time);
		// A new formatter is built on each call, so no SimpleDateFormat instance is shared between
		// threads.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		return formatter.format(curDate);
	}

	/**
	 * 根据输入的时间戳得到当前时间
	 * @param timestamp
	 * @return
	 */
	public static String formatTime(long timestamp) {

		Date curDate = new Date(timestamp);
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		return formatter.format(curDate);

	}
	/**
	 * 距输入时间还剩的毫秒数
	 * @param endTime
	 * @return
	 */
    public static Long getMillisUntil(String endTime){

		Long time;

		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date mnow = new Date();
		Date mendTime = null;
		try {
			mendTime = df.parse(endTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// The result is positive while endTime lies ahead and negative once it has passed. For
		// example, an end time one minute away gives about 60000.
		time = mendTime.getTime() - mnow.getTime();

		return time;

	}

	/**
	 * 获取当前日期（中文格式）
	 * @return
	 */
	public static String getCurrentDateChinese(){
		Time t=new Time();
		t.setToNow();
		// Time.month counts from 0, so January is 0 and the +1 makes it 1. Numbers are not
		// zero-padded, so 9:05:03 becomes "9时5分3秒".
		int month = t.month + 1;
		StringBuilder sb = new StringBuilder();
		sb.append(t.year).append("年").append(month).append("月")
				.append(t.monthDay).append("日").append(t.hour).append("时")
				.append(t.minute).append("分").append(t.second).append("秒");
		return sb.toString();
	}

	/**
	 * 判断当前时间是否在2016年6月17日10时至6月21日10时之间
	 * @return
     */
	public static boolean isPromotionTime(){
		Calendar cal = Calendar.getInstance();
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH)+1;
		int day = cal.get(Calendar.DATE);
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		if(year != 2016){
			return false;
		}
		if(month != 6){
			return false;
		}
		if(day < 17){
			return false;
		}
		if(day > 21){
			return false;
		}
		// The window opens at 10:00 on its first day and closes after hour 10 of its last day. So
		// 10:59 on the last day still returns true, while 11:00 returns false.
		if(day == 17 && hour<10){
			return false;
		}
		if(day == 21 && hour>10){
			return false;
		}
		return true;
	}
}
