/*
 * Inflates the banner row once and fills it from a BaseTopBeanWrapper. An album whose recomIndex
 * is 3 triggers loading the wrapper's advert list into the rotating banner. Every other album with
 * a poster at its slot gets its image and VIP badge drawn there. Banner pages are rebuilt only
 * when a different advert list object arrives, so rebinding the same list does not restart the
 * carousel.
 */
package app.home.poster;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syvotix.tv.childenglish.R;
import com.syvotix.tv.childenglish.widget.TvPosterView;
import com.syvotix.tv.childenglish.widget.banner.HolderCreator;
import com.syvotix.tv.netrepository.model.Album;
import com.syvotix.tv.netrepository.model.BaseTopBeanWrapper;

import app.common.Logger;
import app.thread.ImageLoader;

import java.util.List;

/**
 * 带banner的view位
 */
public class BannerPresenter extends BasePresenter {
    /**
     * Once this is true the banner is filled again only when a bind brings a different advert
     * list.
     */
    public boolean advertLoaded = false;
    /**
     * The advert list last given to the banner; it is compared by reference, not by content, to
     * decide whether to rebuild the pages.
     */
    private List loadedAdvertList;
    public BannerPosterHolder bannerHolder;

    public BannerPresenter(int nextFocusUpId, ViewGroup parent) {
        // Inflated with attachToRoot false, so the row is added to a parent only by whoever
        // displays the holder.
        View rowView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.poster_row_banner, parent, false);
        bannerHolder = new BannerPosterHolder(rowView, nextFocusUpId);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        return bannerHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        super.onBindViewHolder(viewHolder, item);
        if (viewHolder instanceof BannerPosterHolder) {
            BannerPosterHolder holder1 = (BannerPosterHolder) viewHolder;
            if (item instanceof BaseTopBeanWrapper) {
                BaseTopBeanWrapper entity = (BaseTopBeanWrapper) item;
                // The item must be set before any click, since the holder's click handlers read
                // the album and advert lists from it.
                holder1.setItem(entity);
                List<Album> listBean = entity.getAlbumList();
                if (listBean == null) {
                    Logger.warn("后台数据为null");
                    return;
                }
                int count = listBean.size();
                for (int i = 0; i < count; i++) {
                    Album bean = listBean.get(i);
                    // Slot 3 means the banner; the banner is filled only when such an album is
                    // present, even though its pages come from AdvertList.
                    if (bean.getRecomIndex() == 3) {
                        // banner页的位置
                        final List advertList = entity.AdvertList;
                        // Rebuild when the list is non-null and either nothing has loaded yet or a
                        // different list instance arrives; a second bind with the same list object
                        // skips this, while a refreshed list replaces the pages.
                        if (advertList != null && (!advertLoaded || advertList != loadedAdvertList)) {
                            advertLoaded = true;
                            loadedAdvertList = advertList;
                            holder1.banner.setHolderCreator(new HolderCreator() {
                                @Override
                                public View createView(Context context, int position, Object data) {
                                    ImageView image = new ImageView(context);
                                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);//设置ImageView的属性
                                    image.setLayoutParams(new ViewGroup.LayoutParams(
                                            ViewGroup.LayoutParams.MATCH_PARENT,
                                            ViewGroup.LayoutParams.MATCH_PARENT));
                                    // Each page loads the poster of the advert at its position,
                                    // taken from the list captured when this creator was set.
                                    Album a = (Album) advertList.get(position);
                                    ImageLoader.load(a.getAlbumPoster(), image);
                                    return image;
                                }
                            });
                            holder1.banner.setPages(advertList);
                            // A single advert stays still; with two or more, the banner turns
                            // every 3000 ms.
                            if (advertList.size() > 1) {
                                holder1.banner.setAutoPlay(true);
                                holder1.banner.setAutoTurningTime(3000L);
                            }
                        }
                    } else {
                        TvPosterView poster = holder1.posters.get(bean.getRecomIndex());
                        // Albums whose slot has no poster in this row, such as slot 0 or 10, are
                        // skipped.
                        if (poster == null) continue;
                        // The badge shows only when isVIP is 1 and relatedType is 4 or -1; for
                        // example, isVIP 1 with relatedType 7 shows no badge.
                        boolean isVip = bean.getIsVIP() == 1 && (bean.getRelatedType() == 4 || bean.getRelatedType() == -1);
                        poster.setVipState(isVip);
                        ImageLoader.load(bean.getAlbumPoster(), poster.getImageView());
                    }
                }
            }
        }
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        Logger.debug("");
        super.onUnbindViewHolder(viewHolder);
    }

}
