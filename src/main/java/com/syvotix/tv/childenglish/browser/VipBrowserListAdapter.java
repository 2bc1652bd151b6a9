/*
 * Backs a RecyclerView of VIP album cards built from VipAlbumList items, using the same
 * item_browser_list layout and view ids as the browser list adapter. appendAlbums adds to the end
 * of albums and reports only the new range, and onBindViewHolder reads the list by position
 * through getData. Each holder gets click and focus listeners built from the holder and this
 * adapter. The OnItemListener set through setListener is read back with the static getListener.
 */
package com.syvotix.tv.childenglish.browser;

import app.tv.core.ui.browser.VipBrowserItemClickListener;
import app.tv.core.ui.browser.VipBrowserItemFocusListener;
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

import com.syvotix.tv.netrepository.model.VipAlbumList;

import java.util.ArrayList;
import java.util.List;

public class VipBrowserListAdapter extends RecyclerView.Adapter<VipBrowserListAdapter.VipBrowserViewHolder> {

    public List<VipAlbumList.BodyBean.AlbumListBean> albums = new ArrayList<>();

    public OnItemListener listener;

    public static OnItemListener getListener(VipBrowserListAdapter adapter) {
        return adapter.listener;
    }

    /**
     * Null only for an empty list; an out-of-range position on a non-empty list throws from
     * ArrayList.get.
     */
    public VipAlbumList.BodyBean.AlbumListBean getData(int position) {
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
     * albumList must be non-null, since addAll is called on it directly. Example: 12 albums held
     * plus 3 appended gives startPos 12 and an insert of positions 12 to 14.
     */
    public void appendAlbums(List<VipAlbumList.BodyBean.AlbumListBean> albumList) {
        int startPos = albums.size();
        this.albums.addAll(albumList);
        notifyItemRangeInserted(startPos, albumList.size());
    }

    @NonNull
    @Override
    public VipBrowserViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(com.syvotix.tv.R.layout.item_browser_list, parent, false);
        return new VipBrowserViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull VipBrowserViewHolder holder, int position) {
        VipAlbumList.BodyBean.AlbumListBean album = getData(position);
        holder.titleView.setText(album.getAlbumName());
        ImageLoader.load(album.getAlbumPoster(), holder.posterView);
        // The mask shows only for isVIP equal to 1; setting visibility on both paths keeps a
        // recycled card from carrying the last row's mask.
        if (album.getIsVIP() ==1){
            holder.vipMask.setVisibility(View.VISIBLE);
        }else {
            holder.vipMask.setVisibility(View.INVISIBLE);
        }
    }

    public void setListener(OnItemListener listener) {
        this.listener = listener;
    }

    public class VipBrowserViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView posterView;
        public ImageView vipMask;
        public VipBrowserViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            posterView = itemView.findViewById(com.seagazer.ui.R.id.image);
            vipMask = itemView.findViewById(com.syvotix.tv.R.id.vipMask);

            itemView.setOnClickListener(new VipBrowserItemClickListener(this, VipBrowserListAdapter.this));

            itemView.setOnFocusChangeListener(new VipBrowserItemFocusListener(this, VipBrowserListAdapter.this));
        }
    }
}
