/*
 * Backs a RecyclerView of album cards, each with a title, a poster and a VIP mask. The albums list
 * is filled by appendAlbums, which adds to the end and reports only the new range, and is emptied
 * by clearAlbums; onBindViewHolder reads it by position through getData. Click and focus listeners
 * built from each holder and this adapter are attached when the holder is created, and setListener
 * stores the OnItemListener that getListener hands back.
 */
package com.syvotix.tv.childenglish.browser;

import app.tv.core.ui.browser.BrowserItemClickListener;
import app.tv.core.ui.browser.BrowserItemFocusListener;
import app.tv.core.ui.common.OnItemListener;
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

public class BrowserListAdapter extends RecyclerView.Adapter<BrowserListAdapter.BrowserViewHolder> {

    public List<AlbumList.BodyBean.AlbumListBean> albums = new ArrayList<>();

    public OnItemListener listener;

    public static OnItemListener getListener(BrowserListAdapter adapter) {
        return adapter.listener;
    }

    /**
     * Null only for an empty list; otherwise an out-of-range position throws from ArrayList.get.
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
     * A null list is ignored. With 8 albums held and 6 appended, startPos is 8 and positions 8 to
     * 13 are reported as inserted.
     */
    public void appendAlbums(List<AlbumList.BodyBean.AlbumListBean> albumList) {
        if (albumList == null)
            return;
        int startPos = albums.size();
        this.albums.addAll(albumList);
        notifyItemRangeInserted(startPos, albumList.size());
    }

    @NonNull
    @Override
    public BrowserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(com.syvotix.tv.R.layout.item_browser_list, parent, false);
        return new BrowserViewHolder(itemView);
    }

    /**
     * Every position is removed at once, so a full data-set change is reported instead of a range.
     */
    public void clearAlbums() {
        albums.clear();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull BrowserViewHolder holder, int position) {
        AlbumList.BodyBean.AlbumListBean album = getData(position);
        holder.titleView.setText(album.getAlbumName());
        ImageLoader.load(album.getAlbumPoster(), holder.posterView);
        // Only isVIP equal to 1 shows the mask and any other value hides it; setting it on both
        // paths keeps a recycled holder from showing a stale mask.
        if (album.getIsVIP() ==1){
            holder.vipMask.setVisibility(View.VISIBLE);
        }else {
            holder.vipMask.setVisibility(View.INVISIBLE);
        }
    }

    public void setListener(OnItemListener listener) {
        this.listener = listener;
    }

    public class BrowserViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView posterView;
        public ImageView vipMask;
        public BrowserViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            posterView = itemView.findViewById(com.seagazer.ui.R.id.image);
            vipMask = itemView.findViewById(com.syvotix.tv.R.id.vipMask);

            itemView.setOnClickListener(new BrowserItemClickListener(this, BrowserListAdapter.this));

            itemView.setOnFocusChangeListener(new BrowserItemFocusListener(this, BrowserListAdapter.this));
        }
    }
}
