/*
 * Holds the one-to-one classroom screen's views as public fields, so screen code reads them
 * directly instead of looking each one up. The base holder's bindViews binds the shared views and
 * containers. This class's override then binds the views only this screen has, all from the
 * inherited rootView.
 */
package app.classroom.view.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalnotra.R;

import org.tkwebrtc.SurfaceViewRenderer;

import classroom.holder.VideoLayoutHolder;

/**
 * The views of the one-to-one classroom screen (tk_activity_one_to_one): the shared classroom
 * views and containers of VideoLayoutHolder, and the ones only this screen has.
 */
public class ClassroomViews extends VideoLayoutHolder {
    public RelativeLayout rootLayout;
    public View titleBarCover;
    public ImageView settingsButton;
    public TextView roomNameText;
    public View unreadDot;
    public LinearLayout videoItemsLayout;
    public SurfaceViewRenderer publishRenderer;
    public RelativeLayout publishLayout;
    public ImageView publishBackground;
    public View publishMask;

    public ClassroomViews(View root) {
        super(root);
    }

    @Override
    public void bindViews() {
        // The base binding runs first so the shared fields are filled before the screen-only ones.
        // The lookups below do not depend on each other, so their order is free.
        super.bindViews();
        // findViewById gives null for an id that the inflated layout lacks. Each field therefore
        // stays null until bindViews runs, and stays null if its id is absent.
        rootLayout = rootView.findViewById(R.id.rel_parent);
        titleBarCover = rootView.findViewById(R.id.title_bar_cover);
        settingsButton = rootView.findViewById(R.id.iv_settings);
        roomNameText = rootView.findViewById(R.id.txt_room_name);
        unreadDot = rootView.findViewById(R.id.rl_unread_dot);
        videoItemsLayout = rootView.findViewById(R.id.ll_video_items);
        publishRenderer = rootView.findViewById(R.id.sf_publish);
        publishLayout = rootView.findViewById(R.id.rel_publish);
        publishBackground = rootView.findViewById(R.id.img_publish_back);
        publishMask = rootView.findViewById(R.id.view_publish_mask);
    }
}
