// Stand-in for android.support.v17.leanback.widget.OnChildViewHolderSelectedListener (Android
// leanback library, not served by the registry). Written from this project's callers; not the
// library's code.
package android.support.v17.leanback.widget;

import android.support.v7.widget.RecyclerView;

/** Told by a BaseGridView when its selected child changes. */
public abstract class OnChildViewHolderSelectedListener {

    /** child is null when the selected position has no view laid out yet. */
    public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
    }
}
