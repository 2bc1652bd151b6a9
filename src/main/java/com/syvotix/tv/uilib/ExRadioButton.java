/*
 * Radio button that can take focus even in touch mode and checks itself whenever it gains focus,
 * so moving focus onto it selects it.
 */
package com.syvotix.tv.uilib;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

public class ExRadioButton extends AppCompatRadioButton {
    

    public ExRadioButton(Context context) {
        this(context, null);
    }

    public ExRadioButton(Context context, AttributeSet attrs) {
        this(context, attrs,0);

    }

    public ExRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupFocusable();
    }


    /**
     * Marked final so a subclass cannot override it, since every constructor reaches it through
     * the three-argument one.
     */
    public final void setupFocusable(){
        setFocusable(true);
        setFocusableInTouchMode(true);
    }


    @Override
    public void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            setChecked(true);
        }
    }

}
