package app.classroom.popup;

import android.view.View;
import android.widget.TextView;

import com.velmeren.room.RoomUser;
import com.velmeren.room.TKRoomManager;
import com.zalnotra.R;

import org.tkwebrtc.RendererCommon;
import org.tkwebrtc.SurfaceViewRenderer;

import app.classroom.view.holder.ClassroomViews;

/**
 * One user's video over the whole classroom screen (rel_fullscreen_videoitem), with its
 * placeholder while the user has no video and its notice while the user is away.
 */
public class FullScreenVideoHelper {
    private static String shownPeerId;

    /** Shows the user's video full screen, or hides it. A null user shows the placeholder. */
    public static void showVideo(View root, RoomUser user, boolean show) {
        View layout = root.findViewById(R.id.rel_fullscreen_videoitem);
        SurfaceViewRenderer renderer = root.findViewById(R.id.fullscreen_sf_video);
        if (shownPeerId != null) {
            TKRoomManager.getInstance().unPlayVideo(shownPeerId);
            shownPeerId = null;
        }
        if (!show) {
            layout.setVisibility(View.GONE);
            return;
        }
        layout.setVisibility(View.VISIBLE);
        boolean hasVideo = user != null && user.hasVideo && (user.getPublishState() == 2 || user.getPublishState() == 3);
        if (hasVideo) {
            shownPeerId = user.peerId;
            TKRoomManager.getInstance().playVideo(user.peerId, renderer, RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        }
        showPlaceholder(root, !hasVideo);
    }

    /** The student's full screen view of the teacher. */
    public static void showVideoForStudent(View root, RoomUser user, boolean show) {
        showVideo(root, user, show);
    }

    /** A null user leaves full screen; otherwise the shown user's video turned on or off. */
    public static void toggleVideo(View root, RoomUser user, boolean hasVideo) {
        if (user == null) {
            showVideo(root, null, false);
        } else if (user.peerId.equals(shownPeerId) || shownPeerId == null
                && root.findViewById(R.id.rel_fullscreen_videoitem).getVisibility() == View.VISIBLE) {
            showPlaceholder(root, !hasVideo);
        }
    }

    /** The full screen user left: only the placeholder stays. */
    public static void onUserLeft(View root, RoomUser user, boolean show, int role) {
        if (shownPeerId != null) {
            TKRoomManager.getInstance().unPlayVideo(shownPeerId);
            shownPeerId = null;
        }
        showPlaceholder(root, true);
    }

    /** Shows or hides the "in the background" notice of a teacher (role 0) or student. */
    public static void setBackgroundState(ClassroomViews views, boolean inBackground, int role) {
        View background = views.rootLayout.findViewById(R.id.re_suf_background);
        TextView text = views.rootLayout.findViewById(R.id.tv_inback);
        background.setVisibility(inBackground ? View.VISIBLE : View.GONE);
        text.setText(role == 0 ? R.string.tea_background : R.string.stu_background);
    }

    private static void showPlaceholder(View root, boolean placeholder) {
        root.findViewById(R.id.fullscreen_sf_video).setVisibility(placeholder ? View.INVISIBLE : View.VISIBLE);
        root.findViewById(R.id.fullscreen_bg_video_back).setVisibility(placeholder ? View.VISIBLE : View.GONE);
        root.findViewById(R.id.fullscreen_img_video_back).setVisibility(placeholder ? View.VISIBLE : View.GONE);
    }
}
