/*
 * Numbered step label for a test flow, whose title comes from the text XML attribute or from
 * setTitle. setStepIndex sets the number badge. setFocused toggles the badge between a focused
 * background that shows the number and a normal background with the number blanked out.
 */
package com.syvotix.tvclassroom.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvotix.tvclassroom.R;

public class TestStepView extends LinearLayout {
    public TextView indexView;
    public TextView titleView;
    /**
     * Stored as text so setFocused can restore the number after blanking it; it stays null until
     * setStepIndex is called.
     */
    public String stepIndex;

    public TestStepView(Context context) {
        this(context, null);
    }

    public TestStepView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TestStepView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.tc_custom_step_view, this, true);
        indexView = (TextView) findViewById(R.id.step_index);
        titleView = (TextView) findViewById(R.id.step_text);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TestStepView);
        String text = array.getString(R.styleable.TestStepView_text);
        array.recycle();

        titleView.setText(text);
    }

    public void setStepIndex(int index) {
        stepIndex = String.valueOf(index);
        indexView.setText(stepIndex);
    }

    public void setFocused(boolean isFocused) {
        if (isFocused) {
            indexView.setText(stepIndex);
            indexView.setBackgroundResource(R.drawable.tc_bg_step_focused);
        } else {
            // The number is removed from the badge but kept in stepIndex, e.g. after
            // setStepIndex(3) the badge shows 3 only while focused.
            indexView.setText("");
            indexView.setBackgroundResource(R.drawable.tc_bg_step_normal);
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
