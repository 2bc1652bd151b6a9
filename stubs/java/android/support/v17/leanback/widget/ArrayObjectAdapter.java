// Stand-in for android.support.v17.leanback.widget.ArrayObjectAdapter (Android leanback library, not
// served by the registry). Written from this project's callers; not the library's code.
package android.support.v17.leanback.widget;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of items with the PresenterSelector that presents them. Every change is reported to the
 * ItemBridgeAdapters that show this list.
 */
public class ArrayObjectAdapter {

    private final List<Object> items = new ArrayList<>();
    private final List<RecyclerView.Adapter<?>> bridges = new ArrayList<>();
    private PresenterSelector presenterSelector;

    public void setPresenterSelector(PresenterSelector presenterSelector) {
        this.presenterSelector = presenterSelector;
        for (RecyclerView.Adapter<?> bridge : bridges) {
            bridge.notifyDataSetChanged();
        }
    }

    public Presenter getPresenter(Object item) {
        return presenterSelector == null ? null : presenterSelector.getPresenter(item);
    }

    public void add(Object item) {
        items.add(item);
        for (RecyclerView.Adapter<?> bridge : bridges) {
            bridge.notifyItemInserted(items.size() - 1);
        }
    }

    /**
     * Reported as a whole change, so the old holders return to the pool and are bound again to
     * the items added next (presenters may have only one holder each).
     */
    public void clear() {
        // Leanback's clear instead reports a removed range, and does nothing on an empty list.
        items.clear();
        for (RecyclerView.Adapter<?> bridge : bridges) {
            bridge.notifyDataSetChanged();
        }
    }

    public int size() {
        return items.size();
    }

    public Object get(int position) {
        return items.get(position);
    }

    /** Called by an ItemBridgeAdapter that shows this list. */
    void registerBridge(RecyclerView.Adapter<?> bridge) {
        bridges.add(bridge);
    }
}
