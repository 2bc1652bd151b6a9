/*
 * A PopupWindow set up to wrap its content, take focus, close on outside touches and close on the
 * back key. The background is kept in backgroundDrawable and is handed to the platform only while
 * outside touches are enabled; a transparent drawable is supplied when none was given.
 * setContentView measures the content and attaches a key listener that dismisses the window on
 * back.
 */
package com.zalnotra.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public class BasePopupWindow extends PopupWindow {

    public Drawable backgroundDrawable;

    public BasePopupWindow(Context context) {
        super();
        this.setupDefaults();
    }

    public final void setupDefaults() {
        this.setAnimationStyle(android.R.style.Animation_Dialog);
        this.setHeight(FrameLayout.LayoutParams.WRAP_CONTENT);
        this.setWidth(FrameLayout.LayoutParams.WRAP_CONTENT);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // This goes through the overridden setOutsideTouchable, so it also installs the
        // transparent default background.
        this.setOutsideTouchable(true);
        this.setFocusable(true);
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        // The drawable is only stored here. Re-applying the current outside-touch setting decides
        // whether the platform gets it, so with outside touches off no background is set.
        this.backgroundDrawable = background;
        this.setOutsideTouchable(this.isOutsideTouchable());
    }

    @Override
    public void setContentView(View contentView) {
        // A null content view is ignored, and any earlier content stays in place.
        if (contentView != null) {
            // Measuring with unspecified specs gives the content its natural size, which can be
            // read from getMeasuredWidth and getMeasuredHeight before the window is shown.
            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            super.setContentView(contentView);
            this.setupKeyListener(contentView);
        }
    }

    @Override
    public void setOutsideTouchable(boolean touchable) {
        super.setOutsideTouchable(touchable);
        if (touchable) {
            if(this.backgroundDrawable == null) {
                this.backgroundDrawable = new ColorDrawable(0x00000000);
            }
            super.setBackgroundDrawable(this.backgroundDrawable);
        } else {
            // The field is kept while the platform background is cleared, so a later call with
            // true restores the same drawable.
            super.setBackgroundDrawable(null);
        }
    }

    public final void setupKeyListener(final View contentView) {
        if(contentView==null) {
            return;
        }

        // The content has to be focusable in touch mode to receive key events, otherwise the
        // back-key listener never runs.
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);

        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the back key is consumed; other keys return false and continue through
                // normal handling.
                if(keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
    }

}
