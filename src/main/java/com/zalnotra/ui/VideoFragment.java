/*
 * Keeps one shared instance, made on first request, holding the peer, the media attribute map and
 * the last reported position and pause state of the shared video.
 */
package com.zalnotra.ui;

import java.util.Map;

/**
 * The shared video of the classroom (a media file that someone plays to the room).
 */
public class VideoFragment extends ShareFragment {
    private static VideoFragment instance;
    private Map<String, Object> media;
    private long position;
    private boolean paused;

    public static VideoFragment getInstance() {
        if (instance == null) {
            instance = new VideoFragment();
        }
        return instance;
    }

    public void setMedia(String peerId, Map<String, Object> info) {
        this.peerId = peerId;
        media = info;
    }

    public void changeFullScreenUser(String peerId) {
        // Same effect as showFullScreenUser.
        showFullScreenUser(peerId);
    }

    public void updateProgress(Map<String, Object> attributes, long position, boolean paused) {
        // Replaces the whole media map with the new attributes rather than merging them.
        media = attributes;
        this.position = position;
        this.paused = paused;
    }
}
