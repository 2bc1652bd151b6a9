/*
 * Feeds a RecyclerView with an album's episode rows, each showing a title, a poster and a VIP
 * mask. Rows come only from appendVideos, which adds to the end of the videos list and reports the
 * inserted range, and onBindViewHolder reads that same list by position. Each holder is given
 * click and focus listeners built from the holder and this adapter. The OnItemListener stored
 * through setListener is held on the adapter and is returned by the static getListener.
 */
package com.syvotix.tv.childenglish.album;

import app.tv.core.ui.album.AlbumVideoItemClickListener;
import app.tv.core.ui.album.AlbumVideoItemFocusListener;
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

import com.syvotix.tv.netrepository.model.VideoList;

import java.util.ArrayList;
import java.util.List;

public class AlbumVideoListAdapter extends RecyclerView.Adapter<AlbumVideoListAdapter.AlbumViewHolder> {

    public List<VideoList.BodyBean.VideoListBean> videos = new ArrayList<>();
    public OnItemListener listener;

    public static OnItemListener getListener(AlbumVideoListAdapter adapter) {
        return adapter.listener;
    }

    /**
     * Returns null only when the list is empty; on a non-empty list an out-of-range position
     * throws IndexOutOfBoundsException from ArrayList.get.
     */
    public VideoList.BodyBean.VideoListBean getData(int position) {
        if (videos.size() > 0) {
            return videos.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * The parameter shadows the field, so videos.size() in the notify call is the count of new
     * items and this.videos is the backing list. Example: with 10 rows held and 4 appended,
     * startPos is 10 and positions 10 to 13 are reported as inserted; startPos must be read before
     * addAll, or the range would start at 14.
     */
    public void appendVideos(List<VideoList.BodyBean.VideoListBean> videos) {
        int startPos = this.videos.size();
        this.videos.addAll(videos);
        notifyItemRangeInserted(startPos, videos.size());
    }

    @NonNull
    @Override
    public AlbumViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(com.syvotix.tv.R.layout.item_album_list, parent, false);
        return new AlbumViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull AlbumViewHolder holder, int position) {
        VideoList.BodyBean.VideoListBean video = videos.get(position);
        // Non-VIP videos hide the mask. With getVIPWatchEpisode() returning 3, rows 0 to 2 of a VIP
        // album hide the mask and row 3 onward shows it.
        if (video.getIsVIP() == 1) {
            if (position < video.getVIPWatchEpisode()) {
                holder.vipMask.setVisibility(View.INVISIBLE);
            } else {
                holder.vipMask.setVisibility(View.VISIBLE);
            }
        } else {
            holder.vipMask.setVisibility(View.INVISIBLE);
        }

        // Both branches above set the mask, so a recycled holder never keeps the previous row's
        // visibility.
        holder.titleView.setText(video.getVideoName());
        ImageLoader.load(video.getVideoPoster(), holder.posterView);
    }

    public void setListener(OnItemListener listener) {
        this.listener = listener;
    }

    public class AlbumViewHolder extends RecyclerView.ViewHolder {

        public ImageView posterView;
        public ImageView vipMask;
        public ImageView badgeView;
        public TextView titleView;
        public AlbumViewHolder(View itemView) {
            super(itemView);
            posterView = itemView.findViewById(2131165358);
            vipMask = itemView.findViewById(com.syvotix.tv.R.id.vipMask);
            badgeView = itemView.findViewById(com.syvotix.tv.R.id.badge);
            titleView = itemView.findViewById(R.id.title);

            itemView.setOnClickListener(new AlbumVideoItemClickListener(this, AlbumVideoListAdapter.this));

            itemView.setOnFocusChangeListener(new AlbumVideoItemFocusListener(this, AlbumVideoListAdapter.this));
        }
    }
}
