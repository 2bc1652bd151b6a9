/*
 * LinearLayoutManager that keeps D-pad focus from leaving a RecyclerView at either end by
 * returning the focused view itself from onInterceptFocusSearch. Each of the four directions has a
 * flag, and all are on by default. Only left and up have setters.
 */
package com.syvotix.tvclassroom.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import app.common.Logger;

public class FixFocusLayoutManager extends LinearLayoutManager {

    public boolean blockFocusUp = true;
    public boolean blockFocusDown = true;
    public boolean blockFocusLeft = true;
    public boolean blockFocusRight = true;

    public FixFocusLayoutManager(Context context) {
        super(context);
    }

    public FixFocusLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public FixFocusLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setBlockFocusLeft(boolean blockFocusLeft) {
        this.blockFocusLeft = blockFocusLeft;
    }

    public void setBlockFocusUp(boolean blockFocusUp) {
        this.blockFocusUp = blockFocusUp;
    }

    @Override
    public View onFocusSearchFailed(View focused, int focusDirection, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Delegates to the default behaviour without change.
        return super.onFocusSearchFailed(focused, focusDirection, recycler, state);
    }


    @Nullable
    @Override
    public View onInterceptFocusSearch(@NonNull View focused, int direction) {
        // focused is expected to be an item view of this list, because getPosition reads the
        // position from its layout params.
        int currentPosition = getPosition(focused);
        // Right and down are blocked only on the last item, and left and up only on the first;
        // with a single item, position 0 is also the last, so this branch is taken and left and up
        // go on to the default search.
        if (currentPosition == getItemCount() - 1) {
            if (blockFocusRight && direction == View.FOCUS_RIGHT) {
                Logger.debug("-->last");
                // Returning the same view keeps focus where it is.
                return focused;
            }
            if (blockFocusDown && direction == View.FOCUS_DOWN) {
                Logger.debug("-->last");
                return focused;
            }
        } else if (currentPosition == 0) {
            if (blockFocusLeft && direction == View.FOCUS_LEFT) {
                Logger.debug("<--last");
                return focused;
            }
            if (blockFocusUp && direction == View.FOCUS_UP) {
                Logger.debug("<--last");
                return focused;
            }
        }
        return super.onInterceptFocusSearch(focused, direction);
    }
}
