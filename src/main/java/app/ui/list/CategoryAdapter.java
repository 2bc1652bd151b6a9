/*
 * Lists category names in a RecyclerView and reports a category as chosen when its row gains focus
 * rather than when it is clicked. addCategories appends to the list and refreshes it in full. Each
 * bound row shows the category's list name.
 */
package app.ui.list;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvotix.tv.netrepository.model.Category;

import app.common.FocusUtil;

import java.util.ArrayList;
import java.util.List;

import com.syvotix.tv.childenglish.R;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

    public List<Category.BodyBean> categories = new ArrayList<>();
    public ItemClickListener listener;

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public void addCategories(List<Category.BodyBean> categorys) {
        // Appends rather than replaces, so calling it twice with the same list shows each category
        // twice; every row is then rebound.
        this.categories.addAll(categorys);
        notifyDataSetChanged();
    }

    @Override
    @NonNull
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_category_list, parent, false);
        return new CategoryViewHolder(view);
    }

    public Category.BodyBean getCategory(int position) {
        // Positions at or past the end, or any position on an empty list, give null.
        if (categories.size() > 0 && position < categories.size()) {
            return categories.get(position);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        Category.BodyBean category = getCategory(position);
        holder.titleView.setText(category.getListName());
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public interface ItemClickListener {
        /**
         * pos is the focused row's adapter position.
         */
        void onCategorySelected(View v, int pos);
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            // Categories are selected as soon as they gain focus
            itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus && listener != null) {
                        // Losing focus sends nothing; only gaining focus reports the row, so
                        // moving between rows selects each one in turn.
                        listener.onCategorySelected(v, getAdapterPosition());
                    }
                    // Unlike in the album adapters, the focus animation runs on the title view
                    // rather than on the whole row.
                    FocusUtil.animateFocus(titleView, hasFocus);
                }
            });
        }
    }
}
