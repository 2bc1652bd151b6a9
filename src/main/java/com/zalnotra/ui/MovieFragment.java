/*
 * Keeps one shared instance, made on first request, and records in the inherited peerId whose
 * movie to show.
 */
package com.zalnotra.ui;

/**
 * A movie file that a peer shares from its own machine.
 */
public class MovieFragment extends ShareFragment {
    private static MovieFragment instance;

    public static MovieFragment getInstance() {
        if (instance == null) {
            instance = new MovieFragment();
        }
        return instance;
    }

    public void playFile(String peerId) {
        this.peerId = peerId;
    }
}
