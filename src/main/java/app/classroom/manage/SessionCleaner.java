package app.classroom.manage;

import android.app.Activity;

import java.util.Timer;

/**
 * Clears what one class leaves behind when its screen closes: timers, room state and lists.
 */
public class SessionCleaner {
    public static void release(Activity activity) {
        // Each timer is cancelled before its field is nulled, because dropping the reference alone
        // would leave a scheduled Timer running.
        Timer[] timers = {PageRange.classTimer, PageRange.beginTimer};
        for (Timer timer : timers) {
            if (timer != null) {
                timer.cancel();
            }
        }
        PageRange.classTimer = null;
        PageRange.beginTimer = null;
        PageRange.serverTime = 0;
        PageRange.classStartTime = 0;
        PageRange.classElapsedTime = 0;
        RoomConfig.getInstance().clear();
        RoomState.getInstance().reset();
    }
}
