/*
 * Radio button for D-pad use. It drops its default background, becomes checked whenever it gains
 * focus, and lets FocusUtil animate focus changes.
 */
package com.syvotix.tv.childenglish.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

import app.common.FocusUtil;

public class TvRadioButton extends AppCompatRadioButton {
    public TvRadioButton(Context context) {
        super(context);
        // Each constructor calls super directly instead of chaining, so each one clears the
        // background itself.
        setBackground(null);
    }

    public TvRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackground(null);
    }

    public TvRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackground(null);
    }

    @Override
    public void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused) {
            // The button is checked only on focus gain, and losing focus leaves it checked. Inside
            // a RadioGroup, the group then unchecks the other buttons.
            setChecked(true);
        }
        FocusUtil.animateFocus(this, focused);
    }

}
