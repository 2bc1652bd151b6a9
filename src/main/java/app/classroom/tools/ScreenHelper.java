/*
 * Pads a view's top by the platform status bar height when the window draws under a visible status
 * bar.
 */
package app.classroom.tools;

import android.app.Activity;
import android.view.View;

/**
 * Keeps the classroom's top bar clear of a notch: pads the view by the status bar's height when
 * the window draws under it.
 */
public class ScreenHelper {
    private static final ScreenHelper INSTANCE = new ScreenHelper();

    public static ScreenHelper getInstance() {
        return INSTANCE;
    }

    public void adaptNotch(Activity activity, View view) {
        // getIdentifier returns 0 when the platform has no such dimension, and the padding is then
        // left alone.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The window counts as under the status bar when FULLSCREEN is not set and
        // FLAG_LAYOUT_NO_LIMITS lets content draw beneath the bar.
        boolean underStatusBar = (activity.getWindow().getDecorView().getSystemUiVisibility()
                & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0 && (activity.getWindow().getAttributes().flags
                & android.view.WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) != 0;
        if (id > 0 && underStatusBar) {
            // Only the top padding changes. It is set to the bar height rather than added to it,
            // so repeated calls do not grow it.
            view.setPadding(view.getPaddingLeft(), activity.getResources().getDimensionPixelSize(id),
                    view.getPaddingRight(), view.getPaddingBottom());
        }
    }
}
