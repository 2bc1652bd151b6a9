/*
 * Shows a growable list of videos in a RecyclerView, with a cover image, a title and a VIP lock
 * mask on each row. addVideos appends pages and tells the view only about the new range. Each view
 * holder sends clicks to the listener set through setItemClickListener and reports them to the
 * SensorsData tracker. On focus changes it marks the title as selected and passes the focus state
 * to FocusUtil.animateFocus.
 */
package app.video.list;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvotix.tv.childenglish.widget.OnItemClickListener;
import com.syvotix.tv.netrepository.model.VideoList;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.common.FocusUtil;

import app.thread.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import com.syvotix.tv.childenglish.R;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VideoViewHolder> {

    /**
     * Only appended to; nothing in this class removes or replaces videos.
     */
    public List<VideoList.BodyBean.VideoListBean> videos = new ArrayList<>();
    public OnItemClickListener itemClickListener;

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public void addVideos(List<VideoList.BodyBean.VideoListBean> videos) {
        // The old size is the index of the first new row: with 10 rows and 5 added, rows 10 to 14
        // are announced as inserted.
        int position = this.videos.size();
        this.videos.addAll(videos);
        notifyItemRangeInserted(position, videos.size());
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_video_list, viewGroup, false);
        return new VideoViewHolder(itemView);
    }

    public VideoList.BodyBean.VideoListBean getVideo(int position) {
        // Returns null for a position at or past the end, so callers have to check for null.
        return (videos.size() > 0 && position < videos.size()) ? videos.get(position) : null;
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder viewHolder, int i) {
        VideoList.BodyBean.VideoListBean video = videos.get(i);
        // Non-VIP items hide the mask, so a recycled row does not keep it.
        if (video.getIsVIP() == 1) {
            // Uses the row's index in the list: with a VIPWatchEpisode of 3, rows 0 to 2 play
            // without the mask and rows from 3 on show it.
            if (i < video.getVIPWatchEpisode()) {
                viewHolder.vipMask.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.vipMask.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.vipMask.setVisibility(View.INVISIBLE);
        }
        viewHolder.titleView.setText(video.getVideoName());
        ImageLoader.load(video.getVideoPoster(), viewHolder.coverImage);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView coverImage;
        public ImageView vipMask;
        public TextView titleView;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.cover_image);
            vipMask = itemView.findViewById(R.id.vipMask_image_view);
            titleView = itemView.findViewById(R.id.title);
            /*点击选中监听*/
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The position is NO_POSITION while the row is being removed or the adapter is
                    // not yet laid out; then the click is not passed on.
                    if (itemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        itemClickListener.onItemClick(v, getAdapterPosition());
                    }
                    // The click is tracked even when no listener is set or the position is
                    // invalid.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            /*焦点变化监听*/
            itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Selected state follows focus, so the title is drawn as selected only on the
                    // focused row.
                    titleView.setSelected(hasFocus);
                    FocusUtil.animateFocus(v, hasFocus);
                }
            });
        }
    }

}
