package com.velmeren.room;

import android.content.Context;

import org.json.JSONObject;
import org.tkwebrtc.RendererCommon;
import org.tkwebrtc.SurfaceViewRenderer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the room SDK's room manager. Joining runs the real HTTP steps of
 * {@link TKRoomManagerImpl} against the room host. The signalling and media after that are an
 * in-process room: it holds the members, their properties and the saved messages, and reports
 * every change the local user makes (properties, messages, chat, leaving) to the observer, as the
 * signalling server would echo them. Video and audio calls are accepted and do nothing; the media
 * engine's statistics are reported only when {@link #reportNetLevel} is called.
 */
public class TKRoomManager {
    private static final TKRoomManager INSTANCE = new TKRoomManager();
    private final TKRoomManagerImpl impl = new TKRoomManagerImpl();
    private final Map<String, RoomUser> users = new LinkedHashMap<>();
    /** Saved messages by id, in the order they were published. */
    private final Map<String, JSONObject> messages = new LinkedHashMap<>();
    private TKRoomObserver observer;
    private boolean inBackground;
    private boolean frontCamera = true;
    private boolean localCameraPaused;

    public static TKRoomManager getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
        TKRoomManagerImpl.ApplicationContext = context.getApplicationContext();
    }

    public void registerRoomObserver(TKRoomObserver roomObserver) {
        observer = roomObserver;
    }

    /**
     * Joins a room: checkroom, then getconfig, then the signalling connection. {@code onJoin} gets
     * 0 once the room may be shown, or the failing step's code; after 0 the observer gets
     * onRoomConnected and onRoomJoined.
     */
    public void joinRoom(final String host, final int port, final Map<String, Object> params,
                         final TKRoomManagerImpl.ClassRoomManagerAsyncHandler onJoin) {
        // Clears members and saved messages from any earlier room, so connect replays only
        // messages published since this join; the new local user keeps the previous peer id.
        impl.isLeaveRoom = false;
        impl.isFirstArrive = false;
        users.clear();
        messages.clear();
        RoomUser me = new RoomUser();
        me.nickName = params.get("nickname") == null ? "" : String.valueOf(params.get("nickname"));
        me.peerId = TKRoomManagerImpl._myself.peerId;
        TKRoomManagerImpl._myself = me;
        impl.step1Checkroom(host, port, params, (code, response) -> {
            if (code != 0) {
                impl._status = 0;
                onJoin.onComplete(code, response);
                return;
            }
            // Only the first getconfig answer is acted on; any later call of this callback returns
            // at once.
            final boolean[] done = {false};
            impl.step2GetConfig(host, port, false, 0, (configCode, configResponse) -> {
                if (done[0]) {
                    return;
                }
                done[0] = true;
                if (configCode != 0) {
                    impl._status = 0;
                    onJoin.onComplete(configCode, configResponse);
                    return;
                }
                onJoin.onComplete(0, null);
                impl.RunOnUIThread(this::connect);
            });
        });
    }

    /** The signalling connection: the local user enters the in-process room. */
    private void connect() {
        // A leaveRoom that runs before this posted call keeps the user from entering the room.
        if (impl.isLeaveRoom) {
            return;
        }
        impl._status = 2;
        RoomUser me = getMySelf();
        me.properties.put("publishstate", me.publishState);
        users.put(me.peerId, me);
        if (observer == null) {
            return;
        }
        observer.onRoomConnected();
        observer.onRoomJoined();
        observer.onUserJoined(me);
        observer.onRemotePubMsg("UpdateTime", "UpdateTime", System.currentTimeMillis(), null, false, "");
        for (JSONObject msg : messages.values()) {
            observer.onRemotePubMsg(msg.optString("name"), msg.optString("id"), msg.optLong("ts"),
                    msg.opt("data"), true, msg.optString("fromID"));
        }
    }

    public RoomUser getMySelf() {
        return TKRoomManagerImpl._myself;
    }

    public RoomUser getUser(String peerId) {
        return peerId == null ? null : users.get(peerId);
    }

    public JSONObject getRoomProperties() {
        return impl._room_properties;
    }

    public String getRoomName() {
        return impl._room_name;
    }

    public String getRoomId() {
        return impl._room_id;
    }

    public int getRoomType() {
        return impl._room_type;
    }

    /**
     * tellWhom is not used: the change is applied here and reported to the local observer only; an
     * unknown peerId changes nothing.
     */
    public void changeUserProperty(String peerId, String tellWhom, String key, Object value) {
        HashMap<String, Object> changed = new HashMap<>();
        changed.put(key, value);
        changeUserProperties(users.get(peerId), changed);
    }

    public void changeUserProperty(String peerId, String tellWhom, HashMap<String, Object> properties) {
        changeUserProperties(users.get(peerId), new HashMap<>(properties));
    }

    public void changeUserPropertyByRole(int[] roles, String tellWhom, HashMap<String, Object> properties) {
        for (RoomUser user : new ArrayList<>(users.values())) {
            for (int role : roles) {
                if (user.role == role) {
                    changeUserProperties(user, new HashMap<>(properties));
                }
            }
        }
    }

    private void changeUserProperties(RoomUser user, Map<String, Object> changed) {
        if (user == null) {
            return;
        }
        int oldState = user.publishState;
        user.properties.putAll(changed);
        if (changed.get("publishstate") instanceof Number) {
            user.publishState = ((Number) changed.get("publishstate")).intValue();
        }
        if (changed.get("candraw") instanceof Boolean) {
            user.canDraw = (Boolean) changed.get("candraw");
        }
        if (changed.get("hasvideo") instanceof Boolean) {
            user.hasVideo = (Boolean) changed.get("hasvideo");
        }
        if (observer == null) {
            return;
        }
        observer.onUserPropertyChanged(user, changed, getMySelf().peerId);
        int newState = user.publishState;
        // Example: publishstate 1 to 3 turns video on, so onUserVideoStatus(peer, 1) fires and no
        // audio event does, since audio was on before and after.
        if (hasVideo(oldState) != hasVideo(newState)) {
            observer.onUserVideoStatus(user.peerId, hasVideo(newState) ? 1 : 0);
        }
        if (hasAudio(oldState) != hasAudio(newState)) {
            observer.onUserAudioStatus(user.peerId, hasAudio(newState) ? 1 : 0);
        }
    }

    private static boolean hasVideo(int publishState) {
        return publishState == 2 || publishState == 3;
    }

    private static boolean hasAudio(int publishState) {
        return publishState == 1 || publishState == 3;
    }

    /** Publishes a signalling message; a saved one is replayed to whoever joins later. */
    public int pubMsg(String name, String id, String toId, Object data, boolean save,
                      String associatedMsgId, String associatedUserId) {
        long ts = System.currentTimeMillis();
        if (save) {
            JSONObject msg = new JSONObject();
            try {
                msg.put("name", name).put("id", id).put("ts", ts).put("data", data)
                        .put("fromID", getMySelf().peerId);
            } catch (org.json.JSONException e) {
                return -1;
            }
            messages.put(id, msg);
        }
        // Messages addressed to another peer id are saved when asked but reported to no one.
        if (observer != null && reachesMe(toId)) {
            observer.onRemotePubMsg(name, id, ts, data, false, getMySelf().peerId);
        }
        return 0;
    }

    public int delMsg(String name, String id, String toId, Object data) {
        messages.remove(id);
        if (observer != null && reachesMe(toId)) {
            observer.onRemoteDelMsg(name, id, System.currentTimeMillis(), data, false, getMySelf().peerId);
        }
        return 0;
    }

    private boolean reachesMe(String toId) {
        return "__all".equals(toId) || getMySelf().peerId != null && getMySelf().peerId.equals(toId);
    }

    /** Sends a chat message to the room; it comes back as the room's chat line. */
    public int sendMessage(String text, String toId, Map<String, Object> extra) {
        // toId is not used; the text is echoed to the local observer, and before connect there is
        // no room, so the call gives -1.
        if (observer == null || impl._status != 2) {
            return -1;
        }
        JSONObject message = new JSONObject();
        try {
            message.put("msg", text).put("type", 0);
            if (extra != null) {
                for (Map.Entry<String, Object> entry : extra.entrySet()) {
                    message.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (org.json.JSONException e) {
            return -1;
        }
        observer.onMessageReceived(getMySelf(), message, System.currentTimeMillis());
        return 0;
    }

    /** Lists the members with one of {@code roles}, sorted by role, entries start to end-1. */
    public void getRoomUsers(int[] roles, int start, int end, Map<String, Object> filter, Map<String, Object> order) {
        List<RoomUser> found = new ArrayList<>();
        for (RoomUser user : users.values()) {
            for (int role : roles) {
                if (user.role == role) {
                    found.add(user);
                }
            }
        }
        if (order != null && order.containsKey("role")) {
            Collections.sort(found, (a, b) -> Integer.compare(a.role, b.role));
        }
        // filter is not used. Example: three matches, start 1, end 10 gives entries 1 and 2; a
        // negative start or end counts as 0.
        List<RoomUser> page = found.subList(Math.min(Math.max(start, 0), found.size()), Math.min(Math.max(end, 0), found.size()));
        if (observer != null) {
            observer.onGetRoomUsers(new ArrayList<>(page));
        }
    }

    /** The media engine's statistics of the local user's video, at network level 1 (best) to 6 (worst). */
    public void reportNetLevel(int netLevel) {
        if (observer != null && impl._status == 2) {
            TkVideoStatsReport report = new TkVideoStatsReport();
            report.video_net_level = netLevel;
            observer.onVideoStatsReport(getMySelf().peerId, report);
        }
    }

    public void leaveRoom() {
        impl.isLeaveRoom = true;
        impl._status = 0;
        impl.RunOnUIThread(() -> {
            RoomUser me = getMySelf();
            users.remove(me.peerId);
            if (observer != null) {
                observer.onRoomLeft();
            }
        });
    }

    public void destroy() {
        users.clear();
        impl._status = 0;
    }

    public void setInBackGround(boolean background) {
        inBackground = background;
    }

    public void pauseLocalCamera() {
        localCameraPaused = true;
    }

    public void resumeLocalCamera() {
        localCameraPaused = false;
    }

    public void selectCameraPosition(boolean front) {
        frontCamera = front;
    }

    public void playVideo(String peerId, SurfaceViewRenderer renderer, RendererCommon.ScalingType scalingType) {
    }

    public void unPlayVideo(String peerId) {
    }

    public void playAudio(String peerId) {
    }

    public void unPlayAudio(String peerId) {
    }

    public void unPlayScreen(String peerId) {
    }

    public void unPlayFile(String peerId) {
    }

    public void unPlayMedia(String peerId) {
    }

    public void setRemoteAudioVolume(double volume, String peerId, int type) {
    }

    public void startShareMedia(String url, boolean isVideo, String toId, HashMap<String, Object> attributes) {
    }

    public void stopShareMedia() {
    }

    public void playMedia(boolean pause) {
    }

    public void seekMedia(long position) {
    }
}
