/*
 * Binds the views of a layout that places a video container, a content area, a whiteboard
 * container and a menu alongside the shared classroom views.
 */
package classroom.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalnotra.R;

public class VideoLayoutHolder extends ClassroomViewHolder {

    public FrameLayout videoContainer;
    public RelativeLayout contentLayout;
    public RelativeLayout whiteboardLayout;
    public LinearLayout menuLayout;

    /**
     * Sets rootView before calling bindViews, whose lookups all start from it, so the holder is
     * fully bound once it is constructed.
     */
    public VideoLayoutHolder(View rootView) {
        this.rootView = rootView;
        bindViews();
    }

    @Override
    public void bindViews() {
        super.bindViews();
        videoContainer = rootView.findViewById(R.id.video_container);
        contentLayout = rootView.findViewById(R.id.rl_web);
        whiteboardLayout = rootView.findViewById(R.id.ll_wb_container);
        menuLayout = rootView.findViewById(R.id.lin_menu);
        FrameLayout protogenesis = rootView.findViewById(R.id.wb_protogenesis);
    }

}
