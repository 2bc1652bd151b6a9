/*
 * Registers itself on the decor view's layout observer when made and, after each layout, measures
 * the keyboard as the root's height minus the bottom of the visible frame. Only a change of that
 * height reaches the listener, so repeated layouts at one height send nothing. release unregisters
 * the observer and drops the listener.
 */
package lib.modules.classroom.ui.dialog;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the on-screen keyboard of an activity: the part of the window that it covers, told to
 * the listener each time it changes (0 once the keyboard is gone).
 */
public class InputHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface Listener {
        void onKeyboardHeight(int height);
    }

    private final View root;
    private Listener listener;
    /**
     * Starts at 0, so a first layout with no keyboard reports nothing.
     */
    private int keyboardHeight;

    public InputHelper(Activity activity) {
        root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        // E.g. a root 1080 tall with a visible bottom of 680 gives 400; a negative result counts
        // as 0.
        int height = Math.max(0, root.getHeight() - visible.bottom);
        if (height != keyboardHeight) {
            keyboardHeight = height;
            if (listener != null) {
                listener.onKeyboardHeight(height);
            }
        }
    }

    public void release() {
        root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        listener = null;
    }
}
