/*
 * Starts a class in a fixed order. It stores the host and port in ServerConfig, clears the joined
 * flag, the old listener, RoomState and userLeave, and inits the room manager. It then registers
 * RoomConfig as the observer and joins. The join callback opens the room screen on code 0 and
 * otherwise hands the code to the error listener. The listeners and the userLeave flag are shared
 * state that other code reads through the getters.
 */
package app.classroom.manage;

import android.app.Activity;
import android.content.Intent;

import com.velmeren.room.TKRoomManager;
import com.zalnotra.ui.OneToOneActivity;

import java.util.Map;

import app.room.listener.ClassStateListener;
import app.room.listener.EnterErrorListener;

/**
 * Entry to the live classroom: joins the room with the caller's parameters (host, port, serial,
 * password, clientType, nickname, userrole[, roomtype]) and opens the room screen once the room
 * host has accepted them; a refusal goes to the {@link EnterErrorListener}.
 */
public class ClassManager {
    /** The room host (stubs/hosts points it at this machine). */
    public static String host = "room.classroom.example";
    private static final ClassManager INSTANCE = new ClassManager();
    private ClassStateListener stateListener;
    private EnterErrorListener errorListener;
    private boolean userLeave;

    public static ClassManager getInstance() {
        return INSTANCE;
    }

    public void setListeners(ClassStateListener stateListener, EnterErrorListener errorListener) {
        this.stateListener = stateListener;
        this.errorListener = errorListener;
    }

    public ClassStateListener getStateListener() {
        return stateListener;
    }

    public void enterClass(final Activity activity, Map<String, Object> params) {
        String roomHost = String.valueOf(params.get("host"));
        // A port that is absent or not an Integer, such as the string "443", falls back to 80.
        int port = params.get("port") instanceof Integer ? (Integer) params.get("port") : 80;
        ServerConfig.host = roomHost;
        ServerConfig.port = port;
        RoomConfig.isJoined = false;
        // The room screen of a class before must not get this class's events.
        RoomConfig.getInstance().setListener(null);
        RoomState.getInstance().reset();
        // Cleared for each class so that a leave flagged in the last class does not carry over.
        userLeave = false;
        TKRoomManager.init(activity);
        TKRoomManager.getInstance().registerRoomObserver(RoomConfig.getInstance());
        TKRoomManager.getInstance().joinRoom(roomHost, port, params, (code, response) -> {
            // Code 0 is success; any other code goes to the error listener, or is dropped when
            // none is set.
            if (code == 0) {
                activity.startActivity(new Intent(activity, OneToOneActivity.class));
            } else if (errorListener != null) {
                errorListener.onEnterError(code);
            }
        });
    }

    public void setUserLeave(boolean userLeave) {
        this.userLeave = userLeave;
    }

    public boolean isUserLeave() {
        return userLeave;
    }

    /** Forgets the room state of the last class. */
    public void resetState() {
        // Unlike enterClass, this also clears isClassBegin, but it leaves the listener and
        // userLeave as they are.
        RoomConfig.isJoined = false;
        RoomConfig.isClassBegin = false;
        RoomState.getInstance().reset();
    }
}
