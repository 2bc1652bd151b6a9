/*
 * Fakes a tap by dispatching a down and an up event straight to the view, at view-local
 * coordinates.
 */
package lib.modules.base.common.utils;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/**
 * A tap made in code, for views that react to touch only (an edit field opens its keyboard).
 */
public class TouchUtils {

    /** Sends a press and a release at (x, y) of the view. */
    public static void simulateTouch(View view, float x, float y) {
        long downTime = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, x, y, 0);
        // Both events share downTime, as one gesture needs; the up's event time is read again.
        MotionEvent up = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        // Events from obtain come from a pool and go back to it once dispatched.
        down.recycle();
        up.recycle();
    }
}
