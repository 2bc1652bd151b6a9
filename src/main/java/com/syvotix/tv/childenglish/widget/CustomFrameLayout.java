/*
 * Frame layout that draws a focus frame over its children through a FocusFrameHelper, and can
 * shake the focused view when directional navigation finds nowhere to go. The helper is created in
 * the constructor and adds its drawing view after inflation. It registers its focus and draw
 * listeners only while the layout is attached, so the lifecycle overrides below must keep calling
 * through to it.
 */
package com.syvotix.tv.childenglish.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v17.leanback.widget.BaseGridView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import app.common.FocusUtil;

public class CustomFrameLayout extends FrameLayout {

    public FocusFrameHelper mFocusHelper;
    /**
     * Off by default; while false, focusSearch returns the framework result with no side effects.
     */
    public boolean isAutoShake=false;

    public CustomFrameLayout(Context context) {
        this(context, null);
    }

    public CustomFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mFocusHelper = new FocusFrameHelper(this);
    }

    public void addFocusDrawable(Class<? extends View> clazz, FocusFrameDrawable drawable) {
        mFocusHelper.addFocusDrawable(clazz, drawable);
    }

    public void clipCanvas(Rect display) {
        mFocusHelper.clipCanvas(display);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        View view = super.focusSearch(focused, direction);
        if (isAutoShake) {
            boolean isGrid = false;
            // Any view inside a leanback grid, at any depth, is excluded from shaking here, which
            // leaves edge feedback to the grid.
            ViewParent parent = focused.getParent();
            while (parent != null) {
                if (parent instanceof BaseGridView) {
                    isGrid = true;
                    break;
                }
                parent = parent.getParent();
            }
            // A null or unchanged result means focus cannot move. Left and right shake
            // horizontally; every other direction, including up and down, shakes vertically.
            if ((view == null || view == focused) && !isGrid) {
                if (direction == FOCUS_LEFT || direction == FOCUS_RIGHT) {
                    FocusUtil.shakeHorizontal(focused);
                } else {
                    FocusUtil.shakeVertical(focused);
                }
            }
        }
        return view;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mFocusHelper.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mFocusHelper.onDetachedFromWindow();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        mFocusHelper.onFinishInflate();
    }

    public void setAutoShake(boolean autoShake) {
        isAutoShake = autoShake;
    }
}
