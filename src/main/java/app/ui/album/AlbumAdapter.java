/*
 * Lists albums in a RecyclerView, inflating item_fav_history for each row. addAlbums appends and
 * notifies only the new range, while clear empties the list. Each bound item shows the album's
 * name, its poster and a VIP mask. Clicks report the holder's adapter position to the
 * OnItemClickListener, and focus changes select the title and run the shared focus animation.
 */
package app.ui.album;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvotix.tv.childenglish.widget.OnItemClickListener;
import com.syvotix.tv.netrepository.model.Album;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.thread.ImageLoader;
import app.common.FocusUtil;

import java.util.ArrayList;
import java.util.List;

import com.syvotix.tv.childenglish.R;

public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.AlbumViewHolder> {

    public List<Album> albums = new ArrayList<>();
    public OnItemClickListener listener;

    public void clear() {
        albums.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    public void addAlbums(List<Album> albums) {
        // The inserted range starts at the old size; with 10 albums held and 5 added, positions 10
        // to 14 are notified.
        int begin = this.albums.size();
        this.albums.addAll(albums);
        notifyItemRangeInserted(begin, albums.size());
    }

    @Override
    @NonNull
    public AlbumViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_fav_history, parent, false);
        return new AlbumViewHolder(view);
    }

    public Album getAlbum(int position) {
        // Returns null for any position at or past the end, including any position on an empty
        // list.
        if (albums.size() > 0 && position < albums.size()) {
            return albums.get(position);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull AlbumViewHolder holder, int position) {
        // RecyclerView binds only positions below getItemCount, so an album is present here.
        Album album = getAlbum(position);
        holder.titleView.setText(album.getAlbumName());
        ImageLoader.load(album.getAlbumPoster(), holder.posterView);
        if (album.getIsVIP() == 1) {
            holder.vipView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the mask's space, so non-VIP items are laid out the
            // same way as VIP ones.
            holder.vipView.setVisibility(View.INVISIBLE);
        }
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public class AlbumViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView posterView;
        public ImageView vipView;

        public AlbumViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title);
            posterView = itemView.findViewById(R.id.image);
            vipView = itemView.findViewById(R.id.vipMask);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // getAdapterPosition is NO_POSITION while the holder is detached from the
                    // data, for example after its item was removed and before the next layout;
                    // such clicks are not reported to the listener.
                    if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onItemClick(v, getAdapterPosition());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // The title is marked selected only while the item holds focus.
                    titleView.setSelected(hasFocus);
                    FocusUtil.animateFocus(v, hasFocus);
                }
            });
        }
    }
}
