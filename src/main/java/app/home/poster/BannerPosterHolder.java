/*
 * Binds a home-screen row that holds one rotating banner and eight fixed posters, and turns a
 * click on any of them into a listener call with a type code and the matching Album. bindItems
 * wires focus and click handlers and records each poster under the slot number the backend sends
 * in recomIndex, leaving slot 3 to the banner. A banner click picks the advert at the banner's
 * current page, and a poster click looks up the album whose recomIndex equals that poster's slot.
 * Both paths map relatedType to a type code and a tracking name, then report the click to the
 * Sensors Data helper.
 */
package app.home.poster;

import android.util.SparseArray;
import android.view.View;

import com.syvotix.tv.childenglish.R;
import com.syvotix.tv.childenglish.widget.TvPosterView;
import com.syvotix.tv.childenglish.widget.banner.Banner;
import com.syvotix.tv.netrepository.model.Album;
import com.syvotix.tv.netrepository.model.BaseTopBeanWrapper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.tracking.ClickTracker;

import java.util.List;

/**
 * banner页的海报
 */
public class BannerPosterHolder extends BaseViewHolder<BaseTopBeanWrapper> implements View.OnClickListener {
    /**
     * Poster views keyed by slot number (1, 2 and 4 to 9), filled once in bindItems and read both
     * by BannerPresenter when drawing data and by onClick to find the clicked slot.
     */
    public SparseArray<TvPosterView> posters;
    public Banner banner;
    public int nextFocusUpId;

    public BannerPosterHolder(View view, int nextFocusUpId) {
        super(view);
        this.nextFocusUpId = nextFocusUpId;
        bind();
    }

    @Override
    public void initViews(View view) {
        posters = new SparseArray<>();
    }

    @Override
    public void bindItems() {
        // banner位
        banner = (Banner) view.findViewById(R.id.poster_3);
        banner.setNextFocusUpId(nextFocusUpId);
        banner.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The banner's visible page is used as an index into the wrapper's advert list, so
                // this relies on the pages being in getAdvertList() order.
                int currentPager = banner.getCurrentPager();
                Album bean = item.getAdvertList().get(currentPager);
                // Type stays 0 for any relatedType not listed below, and the album name becomes
                // the track name; for example relatedType 4 gives type 0.
                int type = 0;
                if (bean.getRelatedType() == 7) { // 我的收藏
                    type = 4;
                    ClickTracker.setTrackName(v, "我的收藏");
                } else if (bean.getRelatedType() == 6) { // 最近播放
                    type = 3;
                    ClickTracker.setTrackName(v, "最近播放");
                } else if (bean.getRelatedType() == 8) { // 开通vip
                    type = 5;
                    ClickTracker.setTrackName(v, "VIP会员");
                } else if (bean.getRelatedType() == 10) { // 用户中心
                    type = 10;
                    ClickTracker.setTrackName(v, "用户中心");
                } else if (bean.getRelatedType() == 11) { // APP下载
                    type = 11;
                    ClickTracker.setTrackName(v, "APP下载");
                } else {
                    ClickTracker.setTrackName(v, bean.getAlbumName());
                }
                listener.onItemClick(v, type, bean);

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Index i maps to slot i+1 for the first two posters and to i+2 after that, so i=2 gets
        // slot 4 and the slots run 1, 2, then 4 to 9.
        for (int i = 0; i < ids.length; i++) {
            int id = ids[i];
            TvPosterView poster = view.findViewById(id);
            // Only the posters at slots 1, 6 and 7 send focus up to nextFocusUpId, together with
            // the banner.
            if (i == 0 || i == 4 || i == 5) {
                poster.setNextFocusUpId(nextFocusUpId);
            }
            poster.setOnClickListener(this);
            // 位置3是banner，后面的海报位置跳过它
            if (i < 2)
                posters.put(i + 1, poster);
            else
                posters.put(i + 2, poster);
        }
    }

    @Override
    public int[] getIds() {
        return new int[]{R.id.poster_1, R.id.poster_2, R.id.poster_4, R.id.poster_5, R.id.poster_6, R.id.poster_7, R.id.poster_8,
                R.id.poster_9};
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // With no listener nothing is dispatched, but the click is still reported to Sensors Data
        // at the end.
        if (listener != null) {
            List<Album> listBean = item.getAlbumList();
            if (listBean == null) {
                // This early exit must report the click itself, because it skips the tracking call
                // at the end of the method.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                return;
            }
            Album bean = null;
            int type = 0;
            // First find the clicked view's slot, then the first album whose recomIndex equals it;
            // if no album claims the slot, bean stays null.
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
                if (bean.getRelatedType() == 7) { // 我的收藏
                    type = 4;
                    ClickTracker.setTrackName(view, "我的收藏");
                } else if (bean.getRelatedType() == 6) { // 最近播放
                    type = 3;
                    ClickTracker.setTrackName(view, "最近播放");
                } else if (bean.getRelatedType() == 8) { // 开通vip
                    type = 5;
                    ClickTracker.setTrackName(view, "VIP会员");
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
            // A new Object is passed when no album matched, so the listener never receives null;
            // the type is then 0.
            this.listener.onItemClick(view, type, bean == null ? new Object() : bean);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
