/*
 * RelativeLayout that reorders how its children are drawn, so the focused child paints over any
 * overlapping siblings.
 */
package com.syvotix.tv.childenglish.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class TvRelativeLayout extends RelativeLayout {
    public TvRelativeLayout(Context context) {
        this(context, null);
    }

    public TvRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TvRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without this flag the framework never calls getChildDrawingOrder.
        setChildrenDrawingOrderEnabled(true);
    }

    // Draws the focused child last so it stays on top of its siblings
    @Override
    public int getChildDrawingOrder(int childCount, int drawPosition) {
        // With 4 children and child 1 focused, draw positions 0, 1, 2 and 3 map to children 0, 2,
        // 3 and 1. Every index is used once, and the focused child is last.
        View view = getFocusedChild();
        if (view == null) {
            return drawPosition;
        } else {
            int index = indexOfChild(view);
            if (drawPosition == childCount - 1) {
                return index;
            } else if (drawPosition < index) {
                return drawPosition;
            } else {
                return drawPosition + 1;
            }
        }
    }
}
