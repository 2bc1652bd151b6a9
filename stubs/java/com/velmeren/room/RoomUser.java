package com.velmeren.room;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the room SDK's user: one member of a room with its role and the properties that
 * members set on each other (publishstate, candraw, raisehand, ...).
 * Roles: 0 teacher, 1 assistant, 2 student, 4 patrol, -1 playback.
 */
public class RoomUser {
    public String peerId;
    public String nickName;
    public int role;
    public boolean canDraw;
    public boolean hasVideo = true;
    public boolean hasAudio = true;
    public boolean disablevideo;
    public boolean disableaudio;
    /** 0 none, 1 audio, 2 video, 3 audio and video, 4 published with neither. */
    public int publishState;
    public Map<String, Object> properties = new HashMap<>();

    public int getPublishState() {
        return publishState;
    }
}
