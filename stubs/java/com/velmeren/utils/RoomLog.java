package com.velmeren.utils;

import android.util.Log;

/**
 * Stand-in for the room SDK's internal logger.
 * Writes to the Android log; the attached reporter is only kept.
 */
public class RoomLog {
    private static LogReporter reporter;

    /** Logs {@code msg} under {@code tag} with the caller's line number. */
    public static void log(String msg, String tag, int line) {
        Log.d(tag == null ? "room" : tag, msg + " (line " + line + ")");
    }

    /** Attaches the log reporter. */
    public static void setReporter(LogReporter logReporter) {
        reporter = logReporter;
    }
}
