/*
 * Wraps android.util.Log and System.out so that every call is dropped unless MyApplication.isDebug
 * is true at the moment it runs. Long messages are split and logged piece by piece. The many short
 * aliases all reduce to d, logInfo, logLongInfo or error, and those carry the debug check
 * themselves.
 */
package com.zentavio.tools;

import android.util.Log;

public class DebugLog {
    /**
     * Default tag used by every overload that takes no tag argument.
     */
    private static final String TAG = "info";
    // Long messages are logged in pieces of this many characters
    static int MAX_CHUNK_LENGTH = 3000;

    /**
     * Loops msg.length()/MAX_CHUNK_LENGTH + 1 times and clamps the last end to the length: a
     * 7000-character message gives 7000/3000 = 2, so the pieces are [0,3000), [3000,6000) and
     * [6000,7000). An empty message still makes one pass and logs an empty string, and a null
     * message throws NullPointerException while debugging is on.
     */
    public static void logLongError(String msg) {
        if (MyApplication.isDebug) {
            int index = 0;
            while (index <= msg.length() / MAX_CHUNK_LENGTH) {
                int start = index * MAX_CHUNK_LENGTH;
                index++;
                int end = index * MAX_CHUNK_LENGTH;
                end = end > msg.length() ? msg.length() : end;
                Log.e(TAG, msg.substring(start, end));
            }
        }
    }

    public static void logLongErrorAlt(String msg) {
        if (MyApplication.isDebug) {
            // Splits the same way as logLongError, but reads the chunk size once into a local for
            // the whole loop.
            int MAX_LENGTH = MAX_CHUNK_LENGTH;
            int index = 0;
            while (index <= msg.length() / MAX_LENGTH) {
                int start = MAX_LENGTH * index;
                index++;
                int end = MAX_LENGTH * index;
                end = end > msg.length() ? msg.length() : end;
                Log.e(TAG, msg.substring(start, end));
            }
        }
    }

    public static void logLongInfo(String TAG, String msg) {
        if (MyApplication.isDebug) {
            int MAX_LENGTH = MAX_CHUNK_LENGTH;
            int index = 0;
            while (index <= msg.length() / MAX_LENGTH) {
                int start = MAX_LENGTH * index;
                index++;
                int end = MAX_LENGTH * index;
                end = end > msg.length() ? msg.length() : end;
                Log.i(TAG, msg.substring(start, end));
            }
        }
    }

    public static void logLongInfoWithThrowable(String TAG, String msg, Throwable tr) {
        if (MyApplication.isDebug) {
            int MAX_LENGTH = MAX_CHUNK_LENGTH;
            int index = 0;
            while (index <= msg.length() / MAX_LENGTH) {
                int start = MAX_LENGTH * index;
                index++;
                int end = MAX_LENGTH * index;
                end = end > msg.length() ? msg.length() : end;
                // The throwable is attached to every piece, so its stack trace is written once per
                // chunk.
                Log.i(TAG, msg.substring(start, end), tr);
            }
        }
    }

    /**
     * Writes to standard output instead of the Android log, still only in debug mode.
     */
    public static void printDebug(String msg) {
        if (MyApplication.isDebug) {
            System.out.println(msg);
        }
    }

    public static void logInfo(String TAG, String msg) {
        if (MyApplication.isDebug) {
            Log.i(TAG, msg);
        }
    }

    public static void logTagged(String TAG, String msg) {
        if (MyApplication.isDebug) {
            // Passes an empty third argument to TaggedLog.log.
            TaggedLog.log(TAG, msg, "");
        }
    }

    public static void logTaggedWithExtra(String prefix, String msg, String msg2) {
        if (MyApplication.isDebug)
            TaggedLog.log(prefix, msg, msg2);
    }

    /**
     * These aliases do no checks of their own; the debug gate is applied inside d, logInfo or
     * logLongInfo.
     */
    public static void log(String msg) { d(TAG, msg); }
    public static void log(String tag, String msg) { d(tag, msg); }
    public static void d(String msg) { d(TAG, msg); }
    public static void debug(String msg) { d(TAG, msg); }
    public static void debugInfo(String msg) { d(TAG, msg); }
    public static void debugInfo(String tag, String msg) { d(tag, msg); }
    public static void debugTag(String tag, String msg) { d(tag, msg); }
    public static void debugWithTag(String tag, String msg) { d(tag, msg); }
    public static void logWithTag(String tag, String msg) { d(tag, msg); }
    public static void logDebug(String msg) { d(TAG, msg); }
    public static void logDebug(String tag, String msg) { d(tag, msg); }
    /**
     * Logs at info level and in chunks, through logLongInfo with the default tag.
     */
    public static void logLongDebug(String msg) { logLongInfo(TAG, msg); }
    public static void info(String msg) { logInfo(TAG, msg); }
    public static void info(String tag, String msg) { logInfo(tag, msg); }

    public static void error(String msg) {
        // String.valueOf turns a null message into the text "null" instead of throwing.
        if (MyApplication.isDebug) Log.e(TAG, String.valueOf(msg));
    }

    public static void debugError(String msg) { error(msg); }
    public static void logError(String msg) { error(msg); }

    public static void d(String tag, String msg) {
        if (MyApplication.isDebug) Log.d(tag, String.valueOf(msg));
    }
}
