/*
 * Lists album-list entries in a RecyclerView with the item_browser_list layout. Pages are appended
 * through addAlbums and the list is emptied through clear. Each bound row shows the entry's name
 * and poster, and shows a VIP mask when its VIP flag is 1. Row clicks report the adapter position
 * to the OnItemClickListener, and focus changes mark the title selected and animate the row.
 */
package app.ui.list;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvotix.tv.childenglish.widget.OnItemClickListener;
import com.syvotix.tv.netrepository.model.AlbumList;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.thread.ImageLoader;
import app.common.FocusUtil;

import java.util.ArrayList;
import java.util.List;

import com.syvotix.tv.childenglish.R;

public class AlbumListAdapter extends RecyclerView.Adapter<AlbumListAdapter.AlbumListViewHolder> {

    public List<AlbumList.BodyBean.AlbumListBean> albums = new ArrayList<>();
    public OnItemClickListener listener;

    public void clear() {
        albums.clear();
        // The whole list is refreshed because every row is gone.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    /**
     * A null list is ignored. For example, with 10 albums held and 5 added, rows from index 10 on
     * are notified as inserted, for a count of 5.
     */
    public void addAlbums(List<AlbumList.BodyBean.AlbumListBean> albums) {
        if (albums != null) {
            int begin = this.albums.size();
            this.albums.addAll(albums);
            notifyItemRangeInserted(begin, albums.size());
        }
    }

    @Override
    @NonNull
    public AlbumListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_browser_list, parent, false);
        return new AlbumListViewHolder(view);
    }

    public AlbumList.BodyBean.AlbumListBean getAlbum(int position) {
        // Positions at or beyond the size give null, and an empty list always gives null.
        if (albums.size() > 0 && position < albums.size()) {
            return albums.get(position);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull AlbumListViewHolder holder, int position) {
        // Positions bound by RecyclerView are below getItemCount, which is the list size, so an
        // entry is always found.
        AlbumList.BodyBean.AlbumListBean album = getAlbum(position);
        holder.titleView.setText(album.getAlbumName());
        ImageLoader.load(album.getAlbumPoster(), holder.posterView);
        if (album.getIsVIP() == 1) {
            holder.vipView.setVisibility(View.VISIBLE);
        } else {
            // Any VIP value other than 1 hides the mask but keeps its space.
            holder.vipView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The listener is read on each click, so it may be set or replaced after the holders exist.
     */
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public class AlbumListViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView posterView;
        public ImageView vipView;

        public AlbumListViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            posterView = itemView.findViewById(R.id.image);
            vipView = itemView.findViewById(R.id.vipMask);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Clicks are dropped when there is no listener or the holder has no adapter
                    // position, as happens once its row is removed and before the next layout.
                    if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onItemClick(v, getAdapterPosition());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Focus changes select the title while the row is focused and run the shared focus
            // animation on the whole row.
            itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    titleView.setSelected(hasFocus);
                    FocusUtil.animateFocus(v, hasFocus);
                }
            });
        }
    }
}
