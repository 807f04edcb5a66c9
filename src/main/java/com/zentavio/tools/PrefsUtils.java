/*
 * Reads and writes single values in one SharedPreferences file opened in private mode, whose name
 * is held in a static field. In each getter pair, the short form supplies a fixed default and the
 * OrDefault form takes the default from the caller. Writes use commit, so they reach disk before
 * returning and report success as a boolean. Calling setPrefsName sends every later read and write
 * to another file.
 */
package com.zentavio.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 偏好设置通道工具类
 * 
 */
public class PrefsUtils
{
    /**
     * Static and shared by all calls; changing it does not move values already stored under the
     * old name.
     */
    private static String prefsName = "SharePfrsUtils";

    public static boolean getBoolean2(Context context, String key)
    {
        // A missing key reads as false, the same as a stored false.
        return getBooleanOrDefault(context, key, false);
    }

    public static boolean getBooleanOrDefault(Context context, String key,
            boolean defaultValue)
    {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                .getBoolean(key, defaultValue);
    }

    public static float getFloat2(Context context, String key)
    {
        // A missing key reads as -1, so a stored -1 cannot be told apart from no value; getInt2
        // and getLong2 behave the same way.
        return getFloatOrDefault(context, key, -1F);
    }

    public static float getFloatOrDefault(Context context, String key,
            float defaultValue)
    {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                .getFloat(key, defaultValue);
    }

    public static int getInt2(Context context, String key)
    {
        return getIntOrDefault(context, key, -1);
    }

    public static int getIntOrDefault(Context context, String key,
            int defaultValue)
    {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                .getInt(key, defaultValue);
    }

    public static long getLong2(Context context, String key)
    {
        return getLongOrDefault(context, key, -1L);
    }

    public static long getLongOrDefault(Context context, String key,
            long defaultValue)
    {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                .getLong(key, defaultValue);
    }

    public static String getString2(Context context, String key)
    {
        // A missing key reads as null.
        return getStringOrDefault(context, key, null);
    }

    public static String getStringOrDefault(Context context, String key,
            String defaultValue)
    {
        // Reading a key that holds a value of another type throws ClassCastException from
        // SharedPreferences.
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
                .getString(key, defaultValue);
    }

    public static boolean putBoolean(Context context, String key,
            boolean value)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);
        // commit writes synchronously on the calling thread and returns false if the write failed.
        return editor.commit();
    }

    public static boolean putFloat(Context context, String key, float value)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putFloat(key, value);
        return editor.commit();
    }

    public static boolean putInt(Context context, String key, int value)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putInt(key, value);
        return editor.commit();
    }

    public static boolean putLong(Context context, String key, long value)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putLong(key, value);
        return editor.commit();
    }

    public static boolean putString(Context context, String key, String value)
    {
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        return editor.commit();
    }

    /**
     * 设置偏好设置通道名称
     */
    public static void setPrefsName(String prefsName)
    {
        // Values read earlier are not affected; only later calls use the new file.
        PrefsUtils.prefsName = prefsName;
    }
}
