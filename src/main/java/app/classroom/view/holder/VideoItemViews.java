package app.classroom.view.holder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalnotra.R;
import com.zalnotra.ui.CircleView;
import com.zalnotra.ui.VolumeView;

import org.tkwebrtc.SurfaceViewRenderer;

/**
 * One video tile of the one-to-one classroom (tk_item_video_frame_one_to_one) and the peer it
 * shows.
 */
public class VideoItemViews {
    public View rootView;
    public View videoFrame;
    public SurfaceViewRenderer surfaceView;
    public View placeholderLayout;
    public ImageView placeholderImage;
    public ImageView raiseHandIcon;
    public View giftLayout;
    public ImageView giftImage;
    public TextView giftCountText;
    public ImageView penIcon;
    public CircleView penColorView;
    public TextView nameText;
    public ImageView micIcon;
    public VolumeView volumeIndicator;
    public View infoBar;
    public View infoBarBackground;
    public View clickArea;
    public View backgroundLayout;
    public TextView backgroundText;
    public String peerId;

    public VideoItemViews(Activity activity) {
        rootView = LayoutInflater.from(activity).inflate(R.layout.tk_item_video_frame_one_to_one, null);
        videoFrame = rootView.findViewById(R.id.rel_group);
        surfaceView = rootView.findViewById(R.id.sf_video);
        placeholderLayout = rootView.findViewById(R.id.rel_video_label);
        placeholderImage = rootView.findViewById(R.id.img_video_back);
        raiseHandIcon = rootView.findViewById(R.id.img_hand_up);
        giftLayout = rootView.findViewById(R.id.lin_gift);
        giftImage = rootView.findViewById(R.id.icon_gif);
        giftCountText = rootView.findViewById(R.id.txt_gift_num);
        penIcon = rootView.findViewById(R.id.img_pen);
        penColorView = rootView.findViewById(R.id.cv_draw);
        nameText = rootView.findViewById(R.id.txt_name);
        micIcon = rootView.findViewById(R.id.img_mic);
        volumeIndicator = rootView.findViewById(R.id.volume);
        infoBar = rootView.findViewById(R.id.lin_name_label);
        infoBarBackground = rootView.findViewById(R.id.bg_video_back);
        clickArea = rootView.findViewById(R.id.view_choose_selected);
        backgroundLayout = rootView.findViewById(R.id.re_background);
        backgroundText = rootView.findViewById(R.id.tv_home);
    }
}
