/*
 * Drives the single row of five video posters. The constructor inflates the row and keeps one
 * holder, which onCreateViewHolder returns every time. Binding a BaseNewlyBeanWrapper stores it on
 * the holder. Each slot is then filled in list order with the video's name, poster, VIP mark and
 * update label.
 */
package app.home.poster;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvotix.tv.childenglish.R;
import com.syvotix.tv.childenglish.widget.HomeItemView;
import com.syvotix.tv.netrepository.model.BaseNewlyBeanWrapper;
import com.syvotix.tv.netrepository.model.Video;

import app.common.Logger;

import java.util.List;

public class VideoRowPresenter extends BasePresenter {

    public VideoRowViewHolder viewHolder;

    public VideoRowPresenter(ViewGroup container) {
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        View view = inflater.inflate(R.layout.poster_row_video, container, false);
        viewHolder = new VideoRowViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder vh, Object item) {
        super.onBindViewHolder(vh, item);
        if (vh instanceof VideoRowViewHolder) {
            VideoRowViewHolder holder = (VideoRowViewHolder) vh;
            holder.setListener(listener);
            if (item instanceof BaseNewlyBeanWrapper) {
                BaseNewlyBeanWrapper newlyBeanWrapper = (BaseNewlyBeanWrapper) item;
                holder.setItem(newlyBeanWrapper);
                List<Video> videoList = newlyBeanWrapper.getVideoList();
                // A null list logs an error and leaves the slots as they were.
                if (videoList == null) {
                    Logger.e("后台数据为null");
                } else {
                    // Slots past the end of the list are neither filled nor hidden here.
                    int max = Math.min(videoList.size(), holder.homeItemViews.size());
                    for (int i = 0; i < max; i++) {
                        Video video = videoList.get(i);
                        HomeItemView view = holder.homeItemViews.get(i);
                        view.setItemTitle(video.getVideoName());
                        view.setIvBg(video.getVideoPoster());
                        view.setVipVisible(video.getIsVIP() == 1);
                        // Only the text before the first space of the create time is kept, after
                        // the update prefix; a time with no space is used whole.
                        view.setUpdateTime("更新于" + video.getCreateTime().split(" ")[0]);
                    }
                }
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        return viewHolder;
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        super.onUnbindViewHolder(viewHolder);
    }
}
