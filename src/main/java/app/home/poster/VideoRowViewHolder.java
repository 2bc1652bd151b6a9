/*
 * Holds the row of five video slots, all of which are kept and all of which send their clicks to
 * this holder. On a click, the holder looks up the clicked slot's video in the bound wrapper's
 * list by matching index. It then forwards that video to the listener as a video action.
 */
package app.home.poster;

import android.view.View;

import com.syvotix.tv.childenglish.R;
import com.syvotix.tv.childenglish.widget.HomeItemView;
import com.syvotix.tv.netrepository.model.BaseNewlyBeanWrapper;
import com.syvotix.tv.netrepository.model.Video;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.ui.presenter.listener.ItemActionListener;
import app.tracking.ClickTracker;

import java.util.ArrayList;
import java.util.List;

public class VideoRowViewHolder extends BaseViewHolder<BaseNewlyBeanWrapper> implements View.OnClickListener {

    public List<HomeItemView> homeItemViews;

    public VideoRowViewHolder(View view) {
        super(view);
        bind();
    }

    @Override
    public void initViews(View view) {
        homeItemViews = new ArrayList<>();
    }

    @Override
    public void bindItems() {
        // Slot order in homeItemViews follows getIds, which is the order in which the presenter
        // fills them with videos.
        for (int id :
                ids) {
            HomeItemView item = view.findViewById(id);
            item.setOnClickListener(this);
            homeItemViews.add(item);
        }
    }

    @Override
    public int[] getIds() {
        return new int[]{R.id.video_1, R.id.video_2, R.id.video_3, R.id.video_4, R.id.video_5,};
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (listener != null) {
            int id = v.getId();
            List<Video> list = item.getVideoList();
            if (list == null) {
                // The analytics report is made on every exit path, including this one.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            Video video = null;
            Object data = null;
            // Only indexes within the list are searched; with two videos in the list, clicking
            // video_4 finds nothing.
            int length = Math.min(ids.length, list.size());
            for (int i = 0; i < length; i++) {
                if (ids[i] == id) {
                    video = list.get(i);
                    data = video;
                    break;
                }
            }
            if (data != null) {
                ClickTracker.trackClick(v, video.getVideoName());
            }
            // When no video matched, a new empty Object is passed instead of null, and no click is
            // tracked.
            listener.onAction(v, ItemActionListener.VIDEO, data == null ? new Object() : data);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
