package com.velmeren.room;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Stand-in for the room SDK's observer: the room's events, as {@link TKRoomManager} reports them
 * on the main thread.
 */
public interface TKRoomObserver {
    void onRoomConnected();

    void onRoomJoined();

    void onRoomLeft();

    void onUserJoined(RoomUser user);

    void onUserLeft(RoomUser user);

    void onUserPropertyChanged(RoomUser user, Map<String, Object> changed, String fromId);

    /** state: 1 publishing, 0 not. */
    void onUserVideoStatus(String peerId, int state);

    void onUserAudioStatus(String peerId, int state);

    /** ts: the message's time on the server, in ms. */
    void onRemotePubMsg(String name, String id, long ts, Object data, boolean inList, String fromId);

    void onRemoteDelMsg(String name, String id, long ts, Object data, boolean inList, String fromId);

    void onMessageReceived(RoomUser from, JSONObject message, long ts);

    void onGetRoomUsers(List<RoomUser> users);

    void onVideoStatsReport(String peerId, TkVideoStatsReport report);
}
