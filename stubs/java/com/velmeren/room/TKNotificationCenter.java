package com.velmeren.room;

import com.talmeno.utils.NotificationCenter;

/**
 * Stand-in for the room SDK's notification centre: the whiteboard's notification centre code
 * ({@link NotificationCenter}) under the room SDK's name, with its own observers.
 */
public class TKNotificationCenter extends NotificationCenter {
    private static final TKNotificationCenter INSTANCE = new TKNotificationCenter();

    public static TKNotificationCenter getInstance() {
        return INSTANCE;
    }
}
