// Stand-in for android.support.v17.leanback.widget.ItemBridgeAdapter (Android leanback library, not
// served by the registry). Written from this project's callers; not the library's code.
package android.support.v17.leanback.widget;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows an ArrayObjectAdapter in a RecyclerView: each item gets the presenter its selector picks,
 * and the view type of an item is the index of that presenter, so holders are only reused by the
 * presenter that made them.
 */
public class ItemBridgeAdapter extends RecyclerView.Adapter<ItemBridgeAdapter.ViewHolder> {

    private final ArrayObjectAdapter adapter;
    private final List<Presenter> presenters = new ArrayList<>();

    public ItemBridgeAdapter(ArrayObjectAdapter adapter) {
        this.adapter = adapter;
        adapter.registerBridge(this);
    }

    @Override
    public int getItemViewType(int position) {
        Presenter presenter = adapter.getPresenter(adapter.get(position));
        int type = presenters.indexOf(presenter);
        if (type < 0) {
            presenters.add(presenter);
            type = presenters.size() - 1;
        }
        return type;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Presenter presenter = presenters.get(viewType);
        return new ViewHolder(presenter, presenter.onCreateViewHolder(parent));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.presenter.onBindViewHolder(holder.holder, adapter.get(position));
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        holder.presenter.onUnbindViewHolder(holder.holder);
    }

    @Override
    public int getItemCount() {
        return adapter.size();
    }

    /** The RecyclerView holder around a presenter's holder. */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Leanback's ViewHolder also keeps the bound item and offers getPresenter, getViewHolder
         * and getItem; this one holds only the presenter and its holder.
         */
        final Presenter presenter;
        final Presenter.ViewHolder holder;

        ViewHolder(Presenter presenter, Presenter.ViewHolder holder) {
            super(holder.view);
            this.presenter = presenter;
            this.holder = holder;
        }
    }
}
