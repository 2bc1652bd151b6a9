/*
 * One shared instance switches classroom overlay views between VISIBLE and INVISIBLE; the list and
 * view variants pass straight to hide.
 */
package app.classroom.tools;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

/**
 * Shows and hides the classroom's overlay views (chat list, input and ban buttons, playback bar).
 */
public class ViewAutoHideManager {
    private static final ViewAutoHideManager INSTANCE = new ViewAutoHideManager();

    public static ViewAutoHideManager getInstance() {
        return INSTANCE;
    }

    public void show(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public void hide(View view) {
        // INVISIBLE keeps the view's space, so the layout around it does not shift as it hides and
        // shows.
        view.setVisibility(View.INVISIBLE);
    }

    public void hideList(ListView list, Activity activity) {
        hide(list);
    }

    public void hideView(View view, Activity activity) {
        hide(view);
    }
}
