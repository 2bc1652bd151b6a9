package com.velmeren.room;

/**
 * Stand-in for the room SDK's recorded-class player. There is no recorded stream to play here; it
 * keeps the position and the paused state it is given.
 */
public class TKPlayBackManager {
    private static final TKPlayBackManager INSTANCE = new TKPlayBackManager();
    private long position;
    private boolean paused;

    public static TKPlayBackManager getInstance() {
        return INSTANCE;
    }

    public void seekPlayback(long time) {
        position = time;
    }

    public void resumePlayBack() {
        paused = false;
    }

    public void pausePlayback() {
        paused = true;
    }
}
