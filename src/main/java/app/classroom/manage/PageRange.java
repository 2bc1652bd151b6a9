/*
 * Holds class timing in static fields. serverTime and classStartTime are in seconds, and
 * classElapsedTime is their difference, set by RoomConfig when ClassBegin arrives. startClass
 * publishes ClassBegin once, and the begin timer, run only on a role-0 screen, retries that every
 * second until class has begun and then cancels itself. sendGift and the raise-hand button change
 * user properties for everyone through the room manager.
 */
package app.classroom.manage;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.velmeren.room.RoomUser;
import com.velmeren.room.TKRoomManager;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import app.classroom.ServerClock;
import app.classroom.tools.TimeFormatter;

/**
 * The class's clock and its begin/end, gifts and raising hands, plus the member list's page
 * (start, end).
 */
public class PageRange {
    private static final PageRange INSTANCE = new PageRange();
    public static Timer classTimer;
    public static Timer beginTimer;
    /** The server's time in s, advanced by the class timer once class has begun. */
    public static long serverTime;
    public static long classStartTime;
    public static long classElapsedTime;
    public static int start;
    public static int end;

    public static PageRange getInstance() {
        return INSTANCE;
    }

    /** Begins the class for everyone: the saved "ClassBegin" message. */
    public void startClass() {
        // The guard only avoids a second publish from this screen; isClassBegin is set when the
        // ClassBegin message comes back through RoomConfig.
        if (!RoomConfig.isClassBegin) {
            TKRoomManager.getInstance().pubMsg("ClassBegin", "ClassBegin", "__all", new JSONObject().toString(), true, null, null);
        }
    }

    /** Begins the class if the room's start time has come. */
    public void startClassWithCheck(Activity activity) {
        // starttime is in seconds, and a room without it reads 0, so the check passes at once. For
        // example, with starttime 1000 and the server clock at 999500 ms the check gives 999 <
        // 1000 and there is no start; at 1000000 ms the class starts.
        long startTime = TKRoomManager.getInstance().getRoomProperties().optLong("starttime");
        if (ServerClock.getInstance().currentTime() / 1000 >= startTime) {
            startClass();
        }
    }

    /** In rooms that begin by themselves, the teacher's screen begins the class at the start time. */
    public void startBeginTimer(final Activity activity) {
        if (TKRoomManager.getInstance().getMySelf().role != 0) {
            return;
        }
        beginTimer = new Timer();
        // The first check runs after 1 s and then every second. Each tick hops to the UI thread,
        // where isClassBegin is read, and the timer cancels itself once class has begun, whether
        // by this screen or another.
        beginTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (RoomConfig.isClassBegin) {
                            if (beginTimer != null) {
                                beginTimer.cancel();
                                beginTimer = null;
                            }
                        } else {
                            startClassWithCheck(activity);
                        }
                    }
                });
            }
        }, 1000L, 1000L);
    }

    /** Ends the class locally (the caller deletes "ClassBegin" for everyone). */
    public void endClass() {
        // Only the flag and the class timing are cleared; serverTime keeps the value from the last
        // UpdateTime message.
        RoomConfig.isClassBegin = false;
        classElapsedTime = 0;
        classStartTime = 0;
    }

    /** Gives each of {@code users} one more trophy (giftnumber), with the trophy's details if given. */
    public void sendGift(HashMap<String, RoomUser> users, Map<String, Object> trophyInfo, Activity activity) {
        for (RoomUser user : users.values()) {
            Object count = user.properties.get("giftnumber");
            // A missing or non-number count restarts at 1; for example, giftnumber 3 becomes 4.
            long number = count instanceof Number ? ((Number) count).longValue() + 1 : 1;
            HashMap<String, Object> properties = new HashMap<>();
            properties.put("giftnumber", number);
            if (trophyInfo != null) {
                // A fresh copy is made for each user, so every property map holds its own trophy
                // details.
                properties.put("giftinfo", new HashMap<>(trophyInfo));
            }
            TKRoomManager.getInstance().changeUserProperty(user.peerId, "__all", properties);
        }
    }

    /** The raise-hand button turns one's own "raisehand" on and off. */
    public void bindHandsUpButton(TextView button) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RoomUser me = TKRoomManager.getInstance().getMySelf();
                // Reads the current flag from one's own properties at tap time and sends the
                // opposite to "__all", so each tap toggles it.
                boolean raised = TimeFormatter.isTrue(me.properties.get("raisehand"));
                TKRoomManager.getInstance().changeUserProperty(me.peerId, "__all", "raisehand", !raised);
            }
        });
    }
}
