/*
 * Builds one video tile: it inflates the tile layout, prepares its WebRTC surface renderer, and
 * keeps references to the overlay views along with per-tile state for selection, drawing, a raised
 * hand, a label and ordering indexes. Every tile's renderer is initialised against one lazily
 * created static EglBase, so all tiles share a single EGL context. The constructor does all the
 * setup, so the fields are ready once it returns.
 */
package classroom.holder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnotra.R;
import com.zalnotra.ui.AutoFitTextView;
import com.zalnotra.ui.CircleView;
import com.zalnotra.ui.VolumeView;

import org.tkwebrtc.EglBase;
import org.tkwebrtc.RendererCommon;
import org.tkwebrtc.SurfaceViewRenderer;

public class VideoFrameHolder {
    public LinearLayout rootView;
    /** The same view as rootView, under the name the layout helpers use. */
    public LinearLayout rootLayout;
    public SurfaceViewRenderer surfaceView;
    public RelativeLayout videoLabelLayout;
    public RelativeLayout videoFrame;
    public ImageView placeholderImage;
    public ImageView infoBarBackground;
    public ImageView micIcon;
    public VolumeView volumeIndicator;
    public ImageView penIcon;
    public ImageView raiseHandIcon;
    public LinearLayout drawLayout;
    public CircleView penColorView;
    public AutoFitTextView nameText;
    public RelativeLayout giftLayout;
    public ImageView giftImage;
    public AutoFitTextView giftCountText;
    public RelativeLayout nameLabelLayout;
    public View clickArea;
    public RelativeLayout backgroundLayout;
    public TextView backgroundText;
    /**
     * Apart from getLabel returning label, nothing in this class reads or writes these state
     * fields after their initial values: false for the flags, an empty label and -1 for the three
     * indexes.
     */
    public boolean selected = false;
    public boolean drawing = false;
    public boolean handRaised = false;
    public String label = "";
    public int zOrder = -1;
    public int index = -1;
    public int groupIndex = -1;
    /**
     * Created on first use by sharedEglContext; nothing in this class releases or clears it.
     */
    private static EglBase sharedEglBase;

    public VideoFrameHolder(Activity activity) {
        initView(activity);
    }

    /**
     * Declared final so a subclass cannot replace it while the constructor is calling it. Calling
     * it again inflates a new tile, initialises a new renderer and overwrites every view field.
     */
    public final void initView(Activity activity) {
        // With a null parent, the root's layout_* attributes are ignored until the caller attaches
        // it. The cast needs that root to be a LinearLayout.
        rootView = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.tk_item_video_frame_one_to_one, null);
        rootLayout = rootView;
        surfaceView = rootView.findViewById(R.id.sf_video);
        // init must come first, because the renderer needs an EGL context before drawing. All
        // tiles share one EglBase.
        surfaceView.init(sharedEglContext(), null);
        // Stacks this surface above ordinary SurfaceViews while keeping it behind the window's own
        // views, so the tile's overlay views are drawn over the video.
        surfaceView.setZOrderMediaOverlay(true);
        // Aspect fit scales the whole frame into the view, leaving bars instead of cropping when
        // the aspect ratios differ.
        surfaceView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        videoLabelLayout = rootView.findViewById(R.id.rel_video_label);
        videoFrame = rootView.findViewById(R.id.rel_group);
        placeholderImage = rootView.findViewById(R.id.img_video_back);
        infoBarBackground = rootView.findViewById(R.id.bg_video_back);
        micIcon = rootView.findViewById(R.id.img_mic);
        volumeIndicator = rootView.findViewById(R.id.volume);
        penIcon = rootView.findViewById(R.id.img_pen);
        raiseHandIcon = rootView.findViewById(R.id.img_hand_up);
        drawLayout = rootView.findViewById(R.id.ll_draw);
        penColorView = rootView.findViewById(R.id.cv_draw);
        nameText = rootView.findViewById(R.id.txt_name);
        giftLayout = rootView.findViewById(R.id.lin_gift);
        giftImage = rootView.findViewById(R.id.icon_gif);
        giftCountText = rootView.findViewById(R.id.txt_gift_num);
        nameLabelLayout = rootView.findViewById(R.id.lin_name_label);
        clickArea = rootView.findViewById(R.id.view_choose_selected);
        backgroundLayout = rootView.findViewById(R.id.re_background);
        backgroundText = rootView.findViewById(R.id.tv_home);
    }

    public String getLabel() {
        return label;
    }

    /**
     * Synchronized so that concurrent first calls cannot create two EglBase instances; every later
     * call returns the context of the same instance.
     */
    private static synchronized EglBase.Context sharedEglContext() {
        if (sharedEglBase == null) {
            sharedEglBase = EglBase.create();
        }
        return sharedEglBase.getEglBaseContext();
    }

}
