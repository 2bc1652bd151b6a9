/*
 * Vertical grid that wraps focus to the next or previous row when the framework finds no next view
 * within a row, instead of stopping, and can shake the focused view at the edges. Wrapping uses
 * FocusFinder on the parent to leave the row. It then runs repeated in-grid searches to walk to
 * the far end of the new row.
 */
package com.syvotix.tv.childenglish.widget;

import android.content.Context;
import android.support.v17.leanback.widget.VerticalGridView;
import android.util.AttributeSet;
import android.view.FocusFinder;
import android.view.View;
import android.view.ViewGroup;

import app.common.FocusUtil;

public class CustomVerticalGridView extends VerticalGridView {

    public boolean isAutoShake=false;

    public CustomVerticalGridView(Context context) {
        super(context);
    }

    public CustomVerticalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomVerticalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public View focusSearch(View focused, int direction) {
        View nextFocus = super.focusSearch(focused, direction);
        // Runs only when the grid cannot move focus itself and the selection is not at position 0;
        // at position 0 the framework result is returned unchanged.
        if (nextFocus == focused && getSelectedPosition() != 0) {
            View startFocus = nextFocus;
            if (direction == View.FOCUS_RIGHT) {
                ViewGroup parent = (ViewGroup) getParent();
                nextFocus = FocusFinder.getInstance().findNextFocus(parent, focused, View.FOCUS_DOWN);
                if (nextFocus == null || nextFocus == focused) {
                    if (isAutoShake) {
                        FocusUtil.shakeHorizontal(focused);
                    }
                    nextFocus = focused;
                } else {
                    // Focus moves to the row below right away. The loop then steps left until the
                    // search stops moving, which returns the first item of that row.
                    nextFocus.requestFocus();
                    do {
                        startFocus = nextFocus;
                        nextFocus = super.focusSearch(nextFocus, FOCUS_LEFT);
                    } while (nextFocus != startFocus);
                }
            } else if (direction == FOCUS_LEFT && getSelectedPosition() != 1) {
                ViewGroup parent = (ViewGroup) getParent();
                nextFocus = FocusFinder.getInstance().findNextFocus(parent, focused, FOCUS_UP);
                if (nextFocus == null || nextFocus == focused) {
                    nextFocus = focused;
                } else {
                    nextFocus.requestFocus();
                    do {
                        startFocus = nextFocus;
                        nextFocus = super.focusSearch(nextFocus, FOCUS_RIGHT);
                    } while (nextFocus != startFocus);
                }
            } else if (direction == FOCUS_DOWN && isAutoShake) {
                FocusUtil.shakeVertical(nextFocus);
            }
        }
        return nextFocus;
    }

    public void setAutoShake(boolean autoShake) {
        isAutoShake = autoShake;
    }
}
