/*
 * Gives LinearLayoutManager the same scroll rule as ExGridLayoutManager: on a request to show a
 * child, it centers the child or moves its leading edge to offsetX or offsetY, and otherwise falls
 * back to the default. setCenterPending(true) zeros both offsets so the centering branch can be
 * chosen.
 */
package com.syvotix.tv.uilib;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ExLayoutManager extends LinearLayoutManager {

    public int offsetX = 0;
    public int offsetY = 0;
    public boolean centerPending = false;

    public ExLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setCenterPending(boolean pending) {
        centerPending = pending;
        if (pending) {
            offsetX = 0;
            offsetY = 0;
        }
    }

    @Override
    public boolean requestChildRectangleOnScreen(@NonNull RecyclerView parent, @NonNull View child, @NonNull Rect rect, boolean immediate, boolean focusedChildVisible) {
        final int l = child.getLeft();
        final int t = child.getTop();

        int dx = 0;
        int dy = 0;
        int orientation = getOrientation();
        // When centering is not chosen, the child's left edge moves to offsetX: with offsetX 40
        // and a child at left 300 the list scrolls by 260. An offsetX at or past parent.getRight()
        // leaves dx at 0.
        if (orientation == HORIZONTAL) {
            if (centerPending && offsetX == 0)
                dx = l - (parent.getWidth() - child.getWidth()) / 2;
            else if (offsetX < parent.getRight())
                dx = l - offsetX;

        } else {
            if (centerPending && offsetY == 0)
                dy = t - (parent.getHeight() - child.getHeight()) / 2;

            else if (offsetY < parent.getBottom())
                dy = t - offsetY;

        }
        if (focusedChildVisible == false && (dx != 0 || dy != 0)) {
            // immediate picks an instant scrollBy over an animated smoothScrollBy.
            if (immediate)
                parent.scrollBy(dx, dy);
            else
                parent.smoothScrollBy(dx, dy);
            return true;
        }
        return super.requestChildRectangleOnScreen(parent, child, rect, immediate, focusedChildVisible);
    }
}
