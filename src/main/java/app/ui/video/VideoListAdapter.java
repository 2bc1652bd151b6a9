/*
 * Binds a list of video episodes to RecyclerView rows that show the episode number, a poster, and
 * a VIP mask over episodes beyond the free range. Each holder forwards clicks with the row's
 * adapter position to the listener set by setOnItemClickListener, and animates focus changes
 * through FocusUtil. Data only grows through addData, which notifies the inserted range; getData
 * exposes the live list itself.
 */
package app.ui.video;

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

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.VideoListViewHolder> {

    /***********************************************辅助类*******************************************/
    public class VideoListViewHolder extends RecyclerView.ViewHolder {

        public TextView episodeView;
        public ImageView posterView;
        public ImageView vipMaskView;

        public VideoListViewHolder(View itemView) {
            super(itemView);

            // The episode number goes into the view with the title id.
            episodeView = itemView.findViewById(R.id.title);
            posterView = itemView.findViewById(R.id.image);
            vipMaskView = itemView.findViewById(R.id.vip_mask);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Forwarding is skipped when no listener is set or the holder has no valid
                    // position, for example right after its item was removed.
                    if (itemClickListener != null) {
                        if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                            itemClickListener.onItemClick(v, getAdapterPosition());
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Focus gain and loss both go to FocusUtil, so the row animates in both directions.
            itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    FocusUtil.animateFocus(v, hasFocus);
                }
            });
        }
    }

    /***********************************************常量&变量****************************************/
    public List<VideoList.BodyBean.VideoListBean> videos = new ArrayList<>();

    /**
     * Read at click time, so it can be set before or after the rows are created.
     */
    public OnItemClickListener itemClickListener;

    /***********************************************重写父类方法*************************************/
    @Override
    public int getItemCount() {
        return videos.size();
    }

    @NonNull
    @Override
    public VideoListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_player_video, parent, false);
        return new VideoListViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoListViewHolder holder, int position) {
        // Unlike getItem, this indexes the list directly, relying on RecyclerView to pass only
        // positions below getItemCount.
        VideoList.BodyBean.VideoListBean video = videos.get(position);
        // Non-VIP videos hide the mask, so a recycled row does not keep it.
        if (video.getIsVIP() == 1) {
            // The free range is compared with the list position, not the episode number: with
            // VIPWatchEpisode 3, positions 0 to 2 stay unmasked and position 3 onward is masked.
            if (position < video.getVIPWatchEpisode()) {
                holder.vipMaskView.setVisibility(View.INVISIBLE);
            } else {
                holder.vipMaskView.setVisibility(View.VISIBLE);
            }
        } else {
            holder.vipMaskView.setVisibility(View.INVISIBLE);
        }
        // The episode number is converted to a string so that setText takes it as text rather than
        // as a resource id.
        holder.episodeView.setText(String.valueOf(video.getVideoEpisode()));
        ImageLoader.load(video.getVideoPoster(), holder.posterView);
    }

    /***********************************************自定义方法***************************************/
    public void addData(List<VideoList.BodyBean.VideoListBean> data) {
        // With 10 videos and a page of 5 more, positions 10 to 14 are announced as inserted.
        int posStart = videos.size();
        videos.addAll(data);
        notifyItemRangeInserted(posStart, data.size());
    }

    public List<VideoList.BodyBean.VideoListBean> getData() {
        // This returns the live list, so changes made through it are not announced to the
        // RecyclerView.
        return videos;
    }

    public VideoList.BodyBean.VideoListBean getItem(int position) {
        // Positions at or past the end, including any position when the list is empty, return
        // null.
        if (videos.size() > 0 && position < videos.size()) {
            return videos.get(position);
        }
        return null;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

}
