/*
 * Only forwards the context and attribute constructors to AppCompatEditText and adds no behaviour,
 * so everything beyond a plain edit text comes from the attributes its layout passes in.
 */
package com.syvotix.tv.uilib;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * The field of a short numeric password (the youth password dialogs); its layout gives it the
 * boxes and the length.
 */
public class SeparatedEditText extends AppCompatEditText {

    public SeparatedEditText(Context context) {
        super(context);
    }

    public SeparatedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
