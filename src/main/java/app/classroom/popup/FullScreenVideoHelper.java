/*
 * Shows one user's video across the classroom screen through TKRoomManager, remembering in
 * shownPeerId which peer it is playing. Every path that changes the view first stops the
 * remembered peer, so at most one full screen stream is played at a time. showPlaceholder swaps
 * the video view for the background and back icons whenever no video should show. toggleVideo and
 * onUserLeft act on the current full screen state, so they assume showVideo opened it first.
 */
package app.classroom.popup;

import android.view.View;

import com.velmeren.room.RoomUser;
import com.velmeren.room.TKRoomManager;
import com.zalnotra.R;

import org.tkwebrtc.RendererCommon;

import app.classroom.view.holder.ClassroomViews;

/**
 * One user's video over the whole classroom screen (rel_fullscreen_videoitem), with its
 * placeholder while the user has no video and its notice while the user is away.
 */
public class FullScreenVideoHelper {
    /**
     * Peer whose video plays in fullscreenVideoView, or null when none. All methods are static, so
     * every caller shares it.
     */
    private static String shownPeerId;

    /** Shows the user's video full screen, or hides it. A null user shows the placeholder. */
    public static void showVideo(ClassroomViews views, RoomUser user, boolean show) {
        // The previous peer is stopped first, even when the same user is shown again, so playVideo
        // never starts over an older stream.
        if (shownPeerId != null) {
            TKRoomManager.getInstance().unPlayVideo(shownPeerId);
            shownPeerId = null;
        }
        if (!show) {
            views.fullscreenVideoLayout.setVisibility(View.GONE);
            return;
        }
        views.fullscreenVideoLayout.setVisibility(View.VISIBLE);
        // Video plays only when the user has a camera and a publish state of 2 or 3; otherwise the
        // layout opens with the placeholder. Example: hasVideo true with publish state 1 shows the
        // placeholder.
        boolean hasVideo = user != null && user.hasVideo && (user.getPublishState() == 2 || user.getPublishState() == 3);
        if (hasVideo) {
            shownPeerId = user.peerId;
            TKRoomManager.getInstance().playVideo(user.peerId, views.fullscreenVideoView, RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        }
        showPlaceholder(views, !hasVideo);
    }

    /** The student's full screen view of the teacher. */
    public static void showVideoForStudent(ClassroomViews views, RoomUser user, boolean show) {
        showVideo(views, user, show);
    }

    /** A null user leaves full screen; otherwise the shown user's video turned on or off. */
    public static void toggleVideo(ClassroomViews views, RoomUser user, boolean hasVideo) {
        // && binds tighter than ||, so this acts when the user is the one shown, or when full
        // screen is open with nothing playing. A toggle for any other user is ignored.
        if (user == null) {
            showVideo(views, null, false);
        } else if (user.peerId.equals(shownPeerId) || shownPeerId == null
                && views.fullscreenVideoLayout.getVisibility() == View.VISIBLE) {
            // Playback starts only when nothing plays yet. Turning video off keeps shownPeerId
            // set, so the placeholder covers the view until showVideo or onUserLeft stops the
            // stream.
            if (hasVideo && shownPeerId == null) {
                shownPeerId = user.peerId;
                TKRoomManager.getInstance().playVideo(user.peerId, views.fullscreenVideoView, RendererCommon.ScalingType.SCALE_ASPECT_FIT);
            }
            showPlaceholder(views, !hasVideo);
        }
    }

    /** The full screen user left: only the placeholder stays. */
    public static void onUserLeft(ClassroomViews views, RoomUser user, boolean show, int role) {
        // The layout stays as it is; only playback stops and the placeholder returns.
        if (shownPeerId != null) {
            TKRoomManager.getInstance().unPlayVideo(shownPeerId);
            shownPeerId = null;
        }
        showPlaceholder(views, true);
    }

    /** Shows or hides the "in the background" notice of a teacher (role 0) or student. */
    public static void setBackgroundState(ClassroomViews views, boolean inBackground, int role) {
        views.fullscreenBackgroundLayout.setVisibility(inBackground ? View.VISIBLE : View.GONE);
        // The text is set even when the notice is hidden, so it is already right when the notice
        // next appears.
        views.inBackText.setText(role == 0 ? R.string.tea_background : R.string.stu_background);
    }

    /**
     * INVISIBLE rather than GONE keeps the video view's space in the layout while the icons show.
     */
    private static void showPlaceholder(ClassroomViews views, boolean placeholder) {
        views.fullscreenVideoView.setVisibility(placeholder ? View.INVISIBLE : View.VISIBLE);
        views.fullscreenBackgroundIcon.setVisibility(placeholder ? View.VISIBLE : View.GONE);
        views.fullscreenBackIcon.setVisibility(placeholder ? View.VISIBLE : View.GONE);
    }
}
