/*
 * Image view that can take key focus and clicks, and runs the shared focus animation from
 * FocusUtil each time it gains or loses focus.
 */
package com.syvotix.tv.childenglish.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import app.common.FocusUtil;

/**
 * 自适应焦点动画
 */
public class AutoAnimImageView extends AppCompatImageView {
    public AutoAnimImageView(Context context) {
        this(context, null);
    }

    public AutoAnimImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoAnimImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFocusable(true);
        setClickable(true);
    }

    @Override
    public void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Runs after the superclass has updated its focus state, so the animation fires for both
        // gain and loss, with the flag passed straight through.
        FocusUtil.animateFocus(this, gainFocus);
    }
}
