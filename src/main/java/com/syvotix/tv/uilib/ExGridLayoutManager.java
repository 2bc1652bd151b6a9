/*
 * Extends GridLayoutManager so that, when a child asks to be shown, the list scrolls by its own
 * rule instead of the default: it either centers the child or moves its leading edge to a set
 * offset. The public fields offsetX, offsetY and centerPending are state that outside code sets
 * before focus moves; setCenterPending(true) clears both offsets so centering can take effect.
 */
package com.syvotix.tv.uilib;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class ExGridLayoutManager extends GridLayoutManager {
    public int offsetX = 0;
    public int offsetY = 0;
    public boolean centerPending = false;

    public ExGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public ExGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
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
        // Only the delta on the layout's own axis is computed; the other stays 0.
        int orientation = getOrientation();
        if (orientation == HORIZONTAL) {
            // Centering applies only while offsetX is 0: with a parent 1000 wide, a child 200 wide
            // at left 600 gives dx = 600 - 400 = 200, leaving the child at 400 to 600.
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
        // If the focused child is already visible or no shift was found, the default handling runs
        // instead; returning true reports that the scroll was done here.
        if (focusedChildVisible == false && (dx != 0 || dy != 0)) {
            if (immediate)
                parent.scrollBy(dx, dy);
            else
                parent.smoothScrollBy(dx, dy);
            return true;
        }
        return super.requestChildRectangleOnScreen(parent, child, rect, immediate, focusedChildVisible);
    }
}
