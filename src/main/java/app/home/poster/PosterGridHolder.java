/*
 * Binds a grid row of eleven posters, keyed by slot 1 to 11, and turns a click into a listener
 * call carrying a type code and the album whose recomIndex matches the clicked slot.
 * PosterGridPresenter draws images into the same posters map, and onClick resolves the album from
 * the wrapper set on the holder.
 */
package app.home.poster;

import android.util.SparseArray;
import android.view.View;

import com.syvotix.tv.childenglish.R;
import com.syvotix.tv.childenglish.widget.TvPosterView;
import com.syvotix.tv.netrepository.model.Album;
import com.syvotix.tv.netrepository.model.BaseTopBeanWrapper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.tracking.ClickTracker;

import java.util.List;

/**
 * 普通的海报view位
 */
public class PosterGridHolder extends BaseViewHolder<BaseTopBeanWrapper> implements View.OnClickListener {

    /**
     * Maps slots to views; index i in the id list becomes slot i+1, so the slots match recomIndex
     * values 1 to 11.
     */
    public SparseArray<TvPosterView> posters;
    public int nextFocusUpId;

    public PosterGridHolder(View root, int nextFocusUpId, String tag) {
        super(root);
        this.nextFocusUpId = nextFocusUpId;
        bind();
    }

    @Override
    public void initViews(View view) {
        posters = new SparseArray<>();
    }

    @Override
    public void bindItems() {
        for (int i = 0; i < ids.length; i++) {
            int id = ids[i];
            TvPosterView poster = view.findViewById(id);
            // Only the posters at slots 3, 4, 5, 8 and 11 send focus up to nextFocusUpId.
            if (i == 2 || i == 3 || i == 4 || i == 7 || i == 10) {
                poster.setNextFocusUpId(nextFocusUpId);
            }
            poster.setOnClickListener(this);
            // key为海报位置，从1开始
            posters.put(i + 1, poster);
        }
    }

    @Override
    public int[] getIds() {
        return new int[]{R.id.poster_1, R.id.poster_2, R.id.poster_3, R.id.poster_4, R.id.poster_5, R.id.poster_6, R.id.poster_7,
                R.id.poster_8, R.id.poster_9, R.id.poster_10, R.id.poster_11};
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (listener != null) {
            List<Album> listBean = item.getAlbumList();
            // This early exit reports the click itself, because it skips the final tracking call.
            if (listBean == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            Album bean = null;
            int type = 0;
            // This is a linear search: find the slot of the clicked view, then the first album
            // with that recomIndex; if no album matches, bean stays null and the type stays 0.
            for (int i = 0; i < posters.size(); i++) {
                if (posters.valueAt(i) == view) {
                    int posterId = posters.keyAt(i);
                    for (int j = 0; j < listBean.size(); j++) {
                        Album album = listBean.get(j);
                        if (album.getRecomIndex() == posterId) {
                            bean = album;
                            break;
                        }
                    }
                    break;
                }
            }
            if (bean != null) {
                // relatedType 9 gives type 6 and sets no track name; relatedType 6, 7 and 8 have
                // no case here, unlike the banner row, so they fall to type 0 with the album name.
                if (bean.getRelatedType() == 9) {
                    type = 6;
                } else if (bean.getRelatedType() == 10) { // 用户中心
                    type = 10;
                    ClickTracker.setTrackName(view, "用户中心");
                } else if (bean.getRelatedType() == 11) { // APP下载
                    type = 11;
                    ClickTracker.setTrackName(view, "APP下载");
                } else {
                    ClickTracker.setTrackName(view, bean.getAlbumName());
                }
            }
            // A new Object is passed in place of a missing album, so the listener never receives
            // null.
            this.listener.onItemClick(view, type, bean == null ? new Object() : bean);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
