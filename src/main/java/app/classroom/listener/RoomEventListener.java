/*
 * Callback set that RoomConfig calls after updating its static state, one method per room event,
 * so an implementation can read lists and flags that are already changed. Only one implementation
 * is registered at a time.
 */
package app.classroom.listener;

import com.talmeno.bean.ShareDoc;
import com.velmeren.room.RoomUser;
import com.velmeren.room.TkVideoStatsReport;

import java.util.Map;

/**
 * The room's events as the classroom screen receives them from {@link app.classroom.manage.RoomConfig},
 * on the main thread, after the room state statics are updated.
 */
public interface RoomEventListener {
    void onRoomConnected();

    void onRoomDisconnected();

    void onRoomJoined();

    void onRoomLeft();

    void onRoomError(int code, String description);

    void onWarning(int code);

    void onRoomStateChanged();

    /**
     * When called from RoomConfig, user is null when the whole member list was reloaded, and
     * isEnter is false only when a member leaves.
     */
    void onRoomMembersChanged(RoomUser user, boolean isEnter);

    /** A member left the room. */
    void onUserListChanged(RoomUser user);

    void onUserPropertyChanged(RoomUser user, Map<String, Object> properties, String fromId);

    /**
     * A publish of 1 means the video is now published; RoomConfig adds the user to playingUsers on
     * 1 and removes it on any other value.
     */
    void onUserVideoChanged(String peerId, int publish);

    void onUserAudioChanged(String peerId, int publish);

    void onUserMediaChanged(String peerId, int volume);

    void onVideoStatsReport(String peerId, TkVideoStatsReport report);

    /** A room message was published (name, its time in s, its data, whether it was saved before one joined). */
    void onSignalEvent(String name, long ts, Object data, boolean inList);

    /** A room message was deleted. */
    void onToolbarStateChanged(String name, long ts);

    void onMediaStateChanged(String peerId, int isShare, Map<String, Object> info);

    void onMediaProgress(String peerId, long position, boolean isPause, Map<String, Object> attributes);

    void onScreenShareChanged(String peerId, int publish);

    void onFileStateChanged(String peerId, int isShare);

    void onRoomDocChange(boolean isNullDocuments, boolean isPptConversionFailed, ShareDoc shareDoc);

    /** A chat line from this user was added to the chat list. */
    void onUserUpdated(RoomUser user);

    void onTimeUpdate(long time);

    void onVideoFullScreenChanged(String peerId);

    void onChatTranslated(int position, String content);
}
