/*
 * Lists category names in a RecyclerView; each item gets only a title and a focus listener, with
 * no click listener. appendCategories adds to the end of the categories list, and onBindViewHolder
 * reads it through getData. The ItemFocusListener stored by setListener is returned by the static
 * getListener, and each holder's focus listener is built from the holder and this adapter.
 */
package com.syvotix.tv.childenglish.browser;

import app.tv.core.ui.browser.CategoryItemFocusListener;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.media.R;
import androidx.recyclerview.widget.RecyclerView;

import com.syvotix.tv.netrepository.model.Category;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

    public List<Category.BodyBean> categories = new ArrayList<>();
    public ItemFocusListener listener;

    public static ItemFocusListener getListener(CategoryAdapter adapter) {
        return adapter.listener;
    }

    /**
     * Null only when the list is empty; on a non-empty list an out-of-range position throws from
     * ArrayList.get.
     */
    public Category.BodyBean getData(int position) {
        if (categories.size() > 0) {
            return categories.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * Reports a full data-set change, so every row rebinds even though items are only appended;
     * the list passed in must be non-null, since addAll is called on it directly.
     */
    public void appendCategories(List<Category.BodyBean> categories) {
        this.categories.addAll(categories);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(com.syvotix.tv.R.layout.item_category_list, parent, false);
        return new CategoryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        Category.BodyBean category = getData(position);
        holder.titleView.setText(category.getListName());
    }

    public void setListener(ItemFocusListener listener) {
        this.listener = listener;
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public CategoryViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            itemView.setOnFocusChangeListener(new CategoryItemFocusListener(this, CategoryAdapter.this));
        }
    }

    /**
     * Callback that receives the focused item view and its adapter position.
     */
    public interface ItemFocusListener {
        void onItemFocus(View itemView, int position);
    }
}
