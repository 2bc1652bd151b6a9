/*
 * A RecyclerView that never handles touches itself and only intercepts a gesture when the touch
 * lands outside every attached child. onInterceptTouchEvent compares the event's raw screen
 * coordinates with each child's on-screen bounds through isPointInView. A hit lets the event go to
 * that child. A miss intercepts it, and because onTouchEvent returns false the event then goes
 * back up to the parent.
 */
package com.zalnotra.tools;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CustomRecyclerView extends RecyclerView {

    public CustomRecyclerView(Context context) {
        super(context);
    }

    public CustomRecyclerView(Context context, @android.support.annotation.Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecyclerView(Context context, @android.support.annotation.Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    //触摸坐标点是否在控件内
    public final boolean isPointInView(View v, int parentX, int parentY) {
        // A null view can't contain the point, so it counts as a miss.
        if (v == null)
            return false;
        int[] vLoc = new int[2];
        // Screen coordinates are used so the bounds match the raw event coordinates. Both edges
        // are inclusive, so a 100 px wide view at x 20 accepts x 20 through 120.
        v.getLocationOnScreen(vLoc);
        int vX = vLoc[0];
        int vY = vLoc[1];
        int vX4 = vX + v.getMeasuredWidth();
        int vY4 = vY + v.getMeasuredHeight();
        boolean insideHeight = parentY >= vY && parentY <= vY4;
        boolean insideWidth = parentX >= vX && parentX <= vX4;
        return insideHeight && insideWidth;
    }


    //传递事件
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false means the list never scrolls or consumes touches on its own, and
        // intercepted events pass up unhandled.
        return false;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int cChildCounts = getChildCount();
        // With no children there is nothing to deliver the touch to, so it is intercepted.
        if (cChildCounts == 0)
            return true;
        int mx = (int) ev.getRawX();
        int my = (int) ev.getRawY();
        for (int i = 0; i < cChildCounts; i++) {
            View child = getChildAt(i);
            // The first child under the touch ends the scan and lets the event reach the children.
            if (isPointInView(child, mx, my)) {
                return false;
            }
        }

        return true;
    }
}
