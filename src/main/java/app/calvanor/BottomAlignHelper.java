/*
 * Positions every video frame with ItemPositioner, passing the frame count. It then pins each
 * frame's root to the bottom of its parent by zeroing the top, bottom and left margins, swapping
 * the top-alignment rule for a bottom one and clearing any translation.
 */
package app.calvanor;

import android.widget.RelativeLayout;

import java.util.ArrayList;

import classroom.holder.VideoFrameHolder;

public class BottomAlignHelper {
    public static void layoutItems(ArrayList<VideoFrameHolder> allVideoVector, RelativeLayout layoutVideo, double videoHeightPercent) {
        for (int i = 0; i < allVideoVector.size(); i++) {
            VideoFrameHolder holder = allVideoVector.get(i);
            ItemPositioner.position(holder, layoutVideo, allVideoVector.size(), 1, videoHeightPercent);
            // The cast requires each rootLayout to sit inside a RelativeLayout; any other parent's
            // params would throw ClassCastException.
            RelativeLayout.LayoutParams childParams = (RelativeLayout.LayoutParams) holder.rootLayout.getLayoutParams();
            childParams.bottomMargin = 0;
            childParams.topMargin = 0;
            childParams.leftMargin = 0;
            childParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            childParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            holder.rootLayout.setTranslationX(0);
            holder.rootLayout.setTranslationY(0);
            // The params are reapplied last so the changed rules and margins take effect in the
            // next layout pass.
            holder.rootLayout.setLayoutParams(childParams);
        }
    }
}
