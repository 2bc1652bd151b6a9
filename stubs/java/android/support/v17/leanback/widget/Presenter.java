// Stand-in for android.support.v17.leanback.widget.Presenter (Android leanback library, not served
// by the registry). Written from this project's callers; not the library's code.
package android.support.v17.leanback.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * Creates the view of an item and binds an item to it; an ItemBridgeAdapter calls it for each item
 * that its PresenterSelector gives it.
 */
public abstract class Presenter {

    /** Holds the view of one item. */
    public static class ViewHolder {
        public final View view;

        public ViewHolder(View view) {
            this.view = view;
        }
    }

    public abstract ViewHolder onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(ViewHolder viewHolder, Object item);

    public abstract void onUnbindViewHolder(ViewHolder viewHolder);
}
