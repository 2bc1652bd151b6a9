/*
 * Base for row presenters that share one ItemActionListener. Binding a BaseViewHolder gives it the
 * presenter's current listener, and unbinding sets it back to null, so subclasses that override
 * these methods must call super to keep that behaviour.
 */
package app.home.poster;

import android.support.v17.leanback.widget.Presenter;

import app.ui.presenter.listener.ItemActionListener;

public abstract class BasePresenter extends Presenter {

    public ItemActionListener listener;

    public void setListener(ItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        if (viewHolder instanceof BaseViewHolder) {
            BaseViewHolder holder = (BaseViewHolder) viewHolder;
            holder.setListener(listener);
        }
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        if (viewHolder instanceof BaseViewHolder) {
            BaseViewHolder holder = (BaseViewHolder) viewHolder;
            holder.setListener(null);
        }
    }
}
