/*
 * Keeps one shared instance, made on first request; playScreen records in peerId whose screen is
 * shown.
 */
package com.zalnotra.ui;

/**
 * A peer's shared screen.
 */
public class ScreenFragment extends ShareFragment {
    private static ScreenFragment instance;

    public static ScreenFragment getInstance() {
        if (instance == null) {
            instance = new ScreenFragment();
        }
        return instance;
    }

    public void playScreen(String peerId) {
        this.peerId = peerId;
    }
}
