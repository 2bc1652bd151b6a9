package com.velmeren.utils;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the room SDK's internal log reporter. The real one uploads
 * logs to the room host; this one only remembers the room it was set up for and logs locally.
 */
public class LogReporter {
    private static final LogReporter INSTANCE = new LogReporter();
    private String peerId;
    private String roomId;
    private String host;

    /** Sets the reporter up for one room. */
    public static void setUp(Context context, String peerId, String roomId, String host) {
        INSTANCE.peerId = peerId;
        INSTANCE.roomId = roomId;
        INSTANCE.host = host;
    }

    /** The reporter singleton. */
    public static LogReporter getInstance() {
        return INSTANCE;
    }

    /** Starts reporting. */
    public void start() {
        Log.d("room", "log reporter for room " + roomId + " peer " + peerId + " at " + host);
    }
}
