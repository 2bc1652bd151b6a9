/*
 * Backs a RecyclerView of album cards inflated from item_fav_history, each with a title, a poster
 * and a VIP mask. appendAlbums adds albums at the end and reports only the inserted range, while
 * clearAlbums removes them all and reports a full change; onBindViewHolder reads the list by
 * position through getData. Each holder gets click and focus listeners built from the holder and
 * this adapter when it is created. The OnItemListener from setListener is read back with the
 * static getListener.
 */
package com.syvotix.tv.childenglish.fav_history;

import app.tv.core.ui.common.OnItemListener;
import app.tv.core.ui.favhistory.CommonGridItemClickListener;
import app.tv.core.ui.favhistory.CommonGridItemFocusListener;
import app.tv.core.util.image.ImageLoader;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.media.R;
import androidx.recyclerview.widget.RecyclerView;

import com.syvotix.tv.netrepository.model.AlbumList;

import java.util.ArrayList;
import java.util.List;

public class CommonGridAdapter extends RecyclerView.Adapter<CommonGridAdapter.CommonGridViewHolder> {

    public List<AlbumList.BodyBean.AlbumListBean> albums = new ArrayList<>();

    public OnItemListener listener;

    public static OnItemListener getListener(CommonGridAdapter adapter) {
        return adapter.listener;
    }

    /**
     * Null only when the list is empty; otherwise an out-of-range position throws from
     * ArrayList.get.
     */
    public AlbumList.BodyBean.AlbumListBean getData(int position) {
        if (albums.size() > 0) {
            return albums.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    /**
     * albumList must be non-null, since addAll is called on it directly. Example: 5 held plus 10
     * appended gives startPos 5 and inserted positions 5 to 14.
     */
    public void appendAlbums(List<AlbumList.BodyBean.AlbumListBean> albumList) {
        int startPos = albums.size();
        this.albums.addAll(albumList);
        notifyItemRangeInserted(startPos, albumList.size());
    }

    @NonNull
    @Override
    public CommonGridViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(com.syvotix.tv.R.layout.item_fav_history, parent, false);
        return new CommonGridViewHolder(itemView);
    }

    public void clearAlbums() {
        albums.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull CommonGridViewHolder holder, int position) {
        AlbumList.BodyBean.AlbumListBean album = getData(position);
        holder.titleView.setText(album.getAlbumName());
        ImageLoader.load(album.getAlbumPoster(), holder.posterView);
        // Only isVIP equal to 1 shows the mask and any other value hides it; both branches run, so
        // a recycled holder never keeps an old mask.
        if (album.getIsVIP() ==1){
            holder.vipMask.setVisibility(View.VISIBLE);
        }else {
            holder.vipMask.setVisibility(View.INVISIBLE);
        }
    }

    public void setListener(OnItemListener listener) {
        this.listener = listener;
    }

    public class CommonGridViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView posterView;
        public ImageView vipMask;
        public CommonGridViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            posterView = itemView.findViewById(com.seagazer.ui.R.id.image);
            vipMask = itemView.findViewById(com.syvotix.tv.R.id.vipMask);

            itemView.setOnClickListener(new CommonGridItemClickListener(this, CommonGridAdapter.this));

            itemView.setOnFocusChangeListener(new CommonGridItemFocusListener(this, CommonGridAdapter.this));
        }
    }
}
