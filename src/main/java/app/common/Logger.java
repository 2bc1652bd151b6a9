/*
 * Sends messages to logcat under one tag, with String.valueOf so null prints as "null".
 */
package app.common;

import android.util.Log;

/**
 * Logcat wrapper used across the app under one tag.
 */
public class Logger {

    private static final String TAG = "ChildEnglish";

    public static void log(Object msg) {
        // log, print and info go out at info level; debug and d at debug; warn at warn; error and
        // e at error.
        Log.i(TAG, String.valueOf(msg));
    }

    public static void print(Object msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void info(Object msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void debug(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void warn(Object msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void error(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
