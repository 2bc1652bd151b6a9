/*
 * Inflates the eleven-poster grid row once. On each bind it sets the holder's item and pushes each
 * album's poster image and VIP badge to the poster at its recomIndex slot. Every
 * onCreateViewHolder call returns the holder built in the constructor, so the presenter owns a
 * single row view.
 */
package app.home.poster;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvotix.tv.childenglish.R;
import com.syvotix.tv.childenglish.widget.TvPosterView;
import com.syvotix.tv.netrepository.model.Album;
import com.syvotix.tv.netrepository.model.BaseTopBeanWrapper;

import app.common.Logger;
import app.thread.ImageLoader;

import java.util.List;

public class PosterGridPresenter extends BasePresenter {
    public PosterGridHolder posterHolder;

    public PosterGridPresenter(int nextFocusUpId, String tag, ViewGroup parent) {
        // Inflated with attachToRoot false, so the row joins a parent only when the holder is
        // displayed.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.poster_row_grid, parent, false);
        posterHolder = new PosterGridHolder(rootView, nextFocusUpId, tag);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        return posterHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        super.onBindViewHolder(viewHolder, item);
        if (viewHolder instanceof PosterGridHolder) {
            PosterGridHolder holder1 = (PosterGridHolder) viewHolder;
            if (item instanceof BaseTopBeanWrapper) {
                BaseTopBeanWrapper entity = (BaseTopBeanWrapper) item;
                // The item is set first so the holder's click handler resolves albums from this
                // data.
                holder1.setItem(entity);
                List<Album> listBean = entity.getAlbumList();
                if (listBean == null) {
                    Logger.warn("后台数据为null");
                    return;
                }
                int count = listBean.size();
                for (int i = 0; i < count; i++) {
                    Album bean = listBean.get(i);
                    // Slots outside 1 to 11 find no poster and are skipped; albums sharing a
                    // recomIndex redraw the same poster, and the last one wins.
                    TvPosterView poster = holder1.posters.get(bean.getRecomIndex());
                    if (poster == null) continue;
                    // The VIP badge shows only when isVIP is 1 and relatedType is 4 or -1.
                    boolean isVip = bean.getIsVIP() == 1 && (bean.getRelatedType() == 4 || bean.getRelatedType() == -1);
                    poster.setVipState(isVip);
                    ImageLoader.load(bean.getAlbumPoster(), poster.getImageView());
                }
            }
        }
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        super.onUnbindViewHolder(viewHolder);
    }
}
