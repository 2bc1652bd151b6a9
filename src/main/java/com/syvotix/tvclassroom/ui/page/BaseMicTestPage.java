/*
 * Abstract base layout for microphone test pages. It holds a step controller and an auto-focus
 * flag for subclasses to read, and inflates no layout of its own.
 */
package com.syvotix.tvclassroom.ui.page;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import core.app.tv.step.StepController;

public abstract class BaseMicTestPage extends RelativeLayout {

    public StepController stepController;
    /**
     * Starts true. Subclasses can read it when deciding whether to take focus once attached.
     */
    public boolean autoFocus = true;

    public BaseMicTestPage(Context context) {
        this(context, null);
    }

    public BaseMicTestPage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseMicTestPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAutoFocus(boolean autoFocus) {
        this.autoFocus = autoFocus;
    }

    public void setStepController(StepController stepController) {
        this.stepController = stepController;
    }
}
