/*
 * Base holder for poster rows, keeping the slot ids, a listener and the bound item.
 */
package app.home.poster;

import android.support.v17.leanback.widget.Presenter;
import android.view.View;

import app.ui.presenter.listener.ItemActionListener;

public abstract class BaseViewHolder<T> extends Presenter.ViewHolder {

    public ItemActionListener listener;
    public int[] ids;
    public T item;

    public BaseViewHolder(View view) {
        super(view);
    }

    public abstract void initViews(View view);

    public abstract void bindItems();

    public abstract int[] getIds();

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Runs setup in a fixed order: ids first, then initViews, then bindItems, which uses both. The
     * base constructor does not call it, so each subclass calls it once its own fields are set.
     */
    public void bind() {
        ids = getIds();
        initViews(view);
        bindItems();
    }

    public void setItem(T item) {
        this.item = item;
    }
}
