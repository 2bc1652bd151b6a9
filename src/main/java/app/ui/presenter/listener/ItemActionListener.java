/*
 * Callback for row item actions, with ALBUM and VIDEO as distinct bit values; the default
 * onItemClick simply forwards to onAction.
 */
package app.ui.presenter.listener;

import android.view.View;

public interface ItemActionListener {
    int ALBUM = 1;
    int VIDEO = 1 << 1;

    void onAction(View view, int action, Object data);

    default void onItemClick(View view, int action, Object data) {
        onAction(view, action, data);
    }
}
