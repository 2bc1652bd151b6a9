/*
 * One shared instance holds the root view and the tip on it. attach first dismisses any tip on the
 * old root, so a tip does not stay on a screen that is being replaced.
 */
package app.classroom.popup;

import android.view.View;
import android.view.ViewGroup;

/**
 * The tip over the classroom that points at a raised hand; full screen video closes it.
 */
public class HandsUpTipHelper {
    private static final HandsUpTipHelper INSTANCE = new HandsUpTipHelper();
    private ViewGroup root;
    private View tip;

    public static HandsUpTipHelper getInstance() {
        return INSTANCE;
    }

    public void attach(View rootView) {
        dismiss();
        // A root that is not a ViewGroup is stored as null, so dismiss then only clears the tip
        // reference.
        root = rootView instanceof ViewGroup ? (ViewGroup) rootView : null;
    }

    public void dismiss() {
        if (root != null && tip != null) {
            root.removeView(tip);
        }
        tip = null;
    }
}
