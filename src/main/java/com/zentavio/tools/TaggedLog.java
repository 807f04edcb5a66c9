/*
 * Logs msg followed directly by extra, at info level, under tag.
 */
package com.zentavio.tools;

import android.util.Log;

public class TaggedLog {
    public static void log(String tag, String msg, String extra) {
        Log.i(tag, msg + extra);
    }
}
