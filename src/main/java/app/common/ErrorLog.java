/*
 * Sends messages to logcat under one fixed tag, turning each into text with String.valueOf, so
 * null prints as "null".
 */
package app.common;

import android.util.Log;

/**
 * Logcat wrapper for the records screens and presenters keep of server replies and failures, under
 * its own tag so they can be read apart from {@link Logger}'s output.
 */
public class ErrorLog {

    private static final String TAG = "ErrorLog";

    public static void log(Object msg) {
        // log, record, write and info all go out at info level; only debug and error use other
        // levels.
        Log.i(TAG, String.valueOf(msg));
    }

    public static void record(Object msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void write(Object msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void info(Object msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void debug(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void error(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
