/*
 * Registered as the room manager's observer by ClassManager. Each callback first updates the
 * static lists and flags and then forwards to the single RoomEventListener, if one is set. A
 * connect that arrives with no listener is remembered and replayed, together with a join, on the
 * main thread when setListener supplies one. Members of roles 1 and 2 are kept in memberList,
 * published videos in playingUsers, and chat in chatList, with other senders' lines also in
 * unreadList. UpdateTime and ClassBegin messages drive the server clock and the class timing in
 * PageRange.
 */
package app.classroom.manage;

import android.os.Handler;
import android.os.Looper;

import com.velmeren.room.RoomUser;
import com.velmeren.room.TKRoomManager;
import com.velmeren.room.TKRoomObserver;
import com.velmeren.room.TkVideoStatsReport;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import app.classroom.ServerClock;
import app.classroom.bean.ChatMessage;
import app.classroom.listener.RoomEventListener;
import app.room.listener.ClassStateListener;

/**
 * The live room's state as the classroom screen reads it (flags, members, chat), kept up to date
 * from the room's events, which are then handed on to the screen's {@link RoomEventListener}.
 * Events that come before the screen has registered are replayed when it does.
 */
public class RoomConfig implements TKRoomObserver {
    private static final RoomConfig INSTANCE = new RoomConfig();
    public static ArrayList<ChatMessage> chatList = new ArrayList<>();
    /** Members of roles 1 and 2. */
    public static ArrayList<RoomUser> memberList = new ArrayList<>();
    /** Members whose video is published. */
    public static ArrayList<RoomUser> playingUsers = new ArrayList<>();
    /** Chat lines from others not read yet. */
    public static List<ChatMessage> unreadList = new ArrayList<>();
    public static boolean isClassBegin;
    public static boolean isJoined;
    public static boolean isPlayback;
    public static boolean isAudioOnly;
    public static boolean isPlayingAudio;
    public static boolean isSharingFile;
    public static boolean isSharingMovie;
    public static boolean isSharingScreen;
    public static boolean isVideoInFullScreen;
    public static boolean sendGiftEnabled = true;
    public static boolean syncEnabled = true;
    /**
     * Single receiver; setting another replaces it, and while it is null the callbacks only update
     * state.
     */
    private RoomEventListener listener;
    /**
     * True when onRoomConnected came with no listener; cleared by the replay or by clear().
     */
    private boolean connectPending;

    public static RoomConfig getInstance() {
        return INSTANCE;
    }

    public void setListener(RoomEventListener roomEventListener) {
        listener = roomEventListener;
        if (listener != null && connectPending) {
            connectPending = false;
            // Posted to the main looper so that the replay runs on the UI thread even if
            // setListener is called from another thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Checked again because setListener(null) may have run before the posted task
                    // executes.
                    if (listener != null) {
                        listener.onRoomConnected();
                        // isJoined is read when the task runs, so a join that came before or
                        // during the wait is replayed after the connect, keeping connect before
                        // joined.
                        if (isJoined) {
                            listener.onRoomJoined();
                        }
                    }
                }
            });
        }
    }

    /** Forgets the room's lists and flags. */
    public void clear() {
        chatList.clear();
        memberList.clear();
        playingUsers.clear();
        unreadList.clear();
        isClassBegin = false;
        isJoined = false;
        isPlayback = false;
        isAudioOnly = false;
        isPlayingAudio = false;
        isSharingFile = false;
        isSharingMovie = false;
        isSharingScreen = false;
        isVideoInFullScreen = false;
        // Clearing the flag drops a connect that has not yet been delivered.
        connectPending = false;
    }

    @Override
    public void onRoomConnected() {
        if (listener == null) {
            // Only the connect is held; other events that arrive with no listener update state and
            // are not replayed.
            connectPending = true;
        } else {
            listener.onRoomConnected();
        }
    }

    @Override
    public void onRoomJoined() {
        isJoined = true;
        // Role -1 marks playback.
        isPlayback = TKRoomManager.getInstance().getMySelf().role == -1;
        // While a connect is pending the join is left to the replay, so the listener never sees
        // joined before connected.
        if (listener != null && !connectPending) {
            listener.onRoomJoined();
        }
    }

    @Override
    public void onRoomLeft() {
        isJoined = false;
        if (listener != null) {
            listener.onRoomLeft();
        }
    }

    @Override
    public void onUserJoined(RoomUser user) {
        // Only roles 1 and 2 are listed, and contains relies on RoomUser equality to skip a user
        // who is already present.
        if ((user.role == 1 || user.role == 2) && !memberList.contains(user)) {
            memberList.add(user);
        }
        if (listener != null) {
            listener.onRoomMembersChanged(user, true);
        }
    }

    @Override
    public void onUserLeft(RoomUser user) {
        // The user is removed from both lists before the listener runs, so the listener reads
        // lists without that user.
        memberList.remove(user);
        playingUsers.remove(user);
        if (listener != null) {
            listener.onUserListChanged(user);
            listener.onRoomMembersChanged(user, false);
        }
    }

    @Override
    public void onUserPropertyChanged(RoomUser user, Map<String, Object> changed, String fromId) {
        if (listener != null) {
            listener.onUserPropertyChanged(user, changed, fromId);
        }
    }

    @Override
    public void onUserVideoStatus(String peerId, int state) {
        // Removing and then adding keeps at most one entry: state 1 puts the user in playingUsers
        // and any other value takes it out. An unknown peer id changes nothing but is still
        // forwarded.
        RoomUser user = TKRoomManager.getInstance().getUser(peerId);
        if (user != null) {
            playingUsers.remove(user);
            if (state == 1) {
                playingUsers.add(user);
            }
        }
        if (listener != null) {
            listener.onUserVideoChanged(peerId, state);
        }
    }

    @Override
    public void onUserAudioStatus(String peerId, int state) {
        if (listener != null) {
            listener.onUserAudioChanged(peerId, state);
        }
    }

    @Override
    public void onRemotePubMsg(String name, String id, long ts, Object data, boolean inList, String fromId) {
        ClassStateListener stateListener = ClassManager.getInstance().getStateListener();
        if ("UpdateTime".equals(name)) {
            // ts is handled as milliseconds here: it sets the clock offset, and
            // PageRange.serverTime gets it in seconds.
            ServerConfig.serverTime = String.valueOf(ts);
            ServerClock.getInstance().setServerTime(ts);
            PageRange.serverTime = ts / 1000;
        } else if ("ClassBegin".equals(name)) {
            isClassBegin = true;
            PageRange.classStartTime = ts / 1000;
            // If ClassBegin is newer than the last known server time, serverTime is taken from the
            // corrected clock. For example, ts 600000 gives a start of 600; with serverTime 650
            // the elapsed time is 50 s, and with serverTime 590 serverTime is first taken from the
            // clock.
            if (PageRange.serverTime < ts / 1000) {
                PageRange.serverTime = ServerClock.getInstance().currentTime() / 1000;
            }
            PageRange.classElapsedTime = PageRange.serverTime - PageRange.classStartTime;
            // The class state listener is notified before the screen's listener gets the message.
            if (stateListener != null) {
                stateListener.onClassBegin();
            }
        } else if ("OnlyAudioRoom".equals(name)) {
            isAudioOnly = true;
        }
        if (listener != null) {
            listener.onSignalEvent(name, ts, data, inList);
        }
    }

    @Override
    public void onRemoteDelMsg(String name, String id, long ts, Object data, boolean inList, String fromId) {
        if ("ClassBegin".equals(name)) {
            isClassBegin = false;
            ClassStateListener stateListener = ClassManager.getInstance().getStateListener();
            if (stateListener != null) {
                stateListener.onClassDismiss();
            }
        } else if ("OnlyAudioRoom".equals(name)) {
            isAudioOnly = false;
        }
        if (listener != null) {
            listener.onToolbarStateChanged(name, ts);
        }
    }

    @Override
    public void onMessageReceived(RoomUser from, JSONObject message, long ts) {
        ChatMessage chat = new ChatMessage();
        chat.setContent(message.optString("msg"));
        chat.setMessageType(message.optInt("type"));
        chat.setTimestamp(ts);
        // The time text uses the device's default time zone and locale, for example "10:05".
        chat.setTimeText(new SimpleDateFormat("HH:mm").format(new Date(ts)));
        chat.setSenderName(from.nickName);
        chatList.add(chat);
        // Own lines go to chatList only, while lines from others are also added to unreadList.
        if (!from.peerId.equals(TKRoomManager.getInstance().getMySelf().peerId)) {
            unreadList.add(chat);
        }
        if (listener != null) {
            listener.onUserUpdated(from);
        }
    }

    @Override
    public void onGetRoomUsers(List<RoomUser> users) {
        // The list is rebuilt from the full user list with the same role filter and duplicate
        // check, and the listener gets a null user to mark a full reload.
        memberList.clear();
        for (RoomUser user : users) {
            if ((user.role == 1 || user.role == 2) && !memberList.contains(user)) {
                memberList.add(user);
            }
        }
        if (listener != null) {
            listener.onRoomMembersChanged(null, true);
        }
    }

    @Override
    public void onVideoStatsReport(String peerId, TkVideoStatsReport report) {
        if (listener != null) {
            listener.onVideoStatsReport(peerId, report);
        }
    }
}
