/*
 * A video frame holder built for an activity, extended only by the id of the peer the tile shows.
 */
package app.classroom.view.holder;

import android.app.Activity;

import classroom.holder.VideoFrameHolder;

/**
 * One video tile of the one-to-one classroom and the peer it shows.
 */
public class VideoItemViews extends VideoFrameHolder {
    /**
     * Nothing here sets it; it stays null until a peer is assigned.
     */
    public String peerId;

    public VideoItemViews(Activity activity) {
        super(activity);
    }
}
