/*
 * Holds the state common to the shared-stream fragments: the shown peer, the peer in full screen,
 * the layout params given for placement and the background flag. Its view is an empty black
 * FrameLayout, and subclasses set peerId.
 */
package com.zalnotra.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * What the shared video, movie and screen views of the classroom have in common: a dark area over
 * the whiteboard showing one peer's stream, placed where the screen says.
 */
public abstract class ShareFragment extends Fragment {
    protected String peerId;
    /**
     * Null means no one is in full screen; exitFullScreen and onUserLeft both reset it to null.
     */
    protected String fullScreenPeerId;
    protected RelativeLayout.LayoutParams publishLayoutParams;
    protected boolean background;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout area = new FrameLayout(inflater.getContext());
        // Fully opaque black, so the whiteboard beneath does not show through.
        area.setBackgroundColor(0xFF000000);
        return area;
    }

    public void setPublishLayoutParams(RelativeLayout.LayoutParams layoutParams) {
        publishLayoutParams = layoutParams;
    }

    public void exitFullScreen() {
        fullScreenPeerId = null;
    }

    public void showFullScreenUser(String peerId) {
        fullScreenPeerId = peerId;
    }

    /** The shown user (teacher role 0 or student) went to the background or came back. */
    public void setBackgroundState(boolean inBackground, int role) {
        background = inBackground;
    }

    public void setUserHasVideo(String peerId, boolean hasVideo) {
    }

    public void onUserLeft(int role) {
        // Any user leaving clears full screen, whatever the role.
        fullScreenPeerId = null;
    }
}
