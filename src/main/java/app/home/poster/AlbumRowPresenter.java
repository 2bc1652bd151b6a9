/*
 * Drives one row of album posters. The constructor inflates the row layout once and keeps its
 * single holder, which onCreateViewHolder hands back every time. Binding takes an album wrapper,
 * sets the row's icon and title, fills one slot per album in list order and hides the unused slots
 * in the current group of five. Wrappers that are also VIP wrappers get VIP colours for the row
 * title and for each slot.
 */
package app.home.poster;

import android.support.annotation.IntRange;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvotix.tv.childenglish.R;
import com.syvotix.tv.childenglish.widget.HomeItemView;
import com.syvotix.tv.netrepository.model.Album;
import com.syvotix.tv.netrepository.model.BaseAlbumBeanWrapper;
import com.syvotix.tv.netrepository.model.BaseVipBeanWrapper;

import app.common.Logger;

import java.util.List;

public class AlbumRowPresenter extends BasePresenter {

    public AlbumRowViewHolder rowHolder;

    public String title;

    public int iconRes;

    public AlbumRowPresenter(String title, int iconRes, @IntRange(from = 0, to = 10) int maxCount, ViewGroup container) {
        // maxCount is the number of poster slots kept, so together with the annotated range only
        // 0, 5 or 10 get past this check.
        if (maxCount % 5 != 0) {
            throw new IllegalArgumentException("The max count must in multiples of 5");
        }

        this.title = title;
        this.iconRes = iconRes;

        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        View view = inflater.inflate(R.layout.poster_row_album, container, false);
        rowHolder = new AlbumRowViewHolder(view, maxCount);
        // The title is hidden when either the text or the icon is missing (iconRes of -1), though
        // binding still applies whichever of the two is present.
        if (TextUtils.isEmpty(title) || iconRes == -1) {
            rowHolder.hideTitle();
        }
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        // The base call hands the presenter's listener to the holder before any data is shown.
        super.onBindViewHolder(viewHolder, item);
        if (viewHolder instanceof AlbumRowViewHolder && item instanceof BaseAlbumBeanWrapper) {
            AlbumRowViewHolder holder = (AlbumRowViewHolder) viewHolder;
            BaseAlbumBeanWrapper beanWrapper = (BaseAlbumBeanWrapper) item;

            holder.setItem(beanWrapper);

            if (iconRes != -1) {
                holder.titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(holder.titleView.getResources().getDrawable(iconRes), null, null, null);
            }
            if (!TextUtils.isEmpty(title)) {
                holder.titleView.setText(title);
            }

            boolean isVip = item instanceof BaseVipBeanWrapper;
            if (isVip) {
                holder.titleView.setTextColor(holder.titleView.getResources().getColor(R.color.vip_row_title));
            }

            List<Album> albums = beanWrapper.getAlbumList();
            if (albums == null) {
                Logger.e("后台数据为null");
                return;
            }
            // Only as many slots are filled as both the list and the kept slots allow; any extra
            // albums are not shown.
            int max = Math.min(albums.size(), holder.homeItemViews.size());
            for (int i = 0; i < max; i++) {
                Album album = albums.get(i);
                HomeItemView view = holder.homeItemViews.get(i);
                view.setItemTitle(album.getAlbumName());
                view.setIvBg(album.getAlbumPoster());
                view.setVipVisible(album.getIsVIP() == 1);
                if (isVip) {
                    view.setItemTitleBg(R.drawable.bg_item_view_text_vip);
                    view.setItemTitleTextColor(view.getResources().getColor(R.color.vip_item_title));
                }
            }

            // Hide the empty slots up to the end of the row of five after the last filled one
            int next = (max / 5 + 1) * 5;
            // For example, with 3 albums next is 5, so slots 3 and 4 become invisible; with 5
            // albums next is 10 and slots 5 to 9 are hidden; with 10 albums next is 15 and nothing
            // is hidden. INVISIBLE keeps each slot's space in the layout.
            for (int i = max; i < holder.homeItemViews.size(); i++) {
                Logger.d("max = " + max + ", i =" + i);
                if (i < next) {
                    holder.homeItemViews.get(i).setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        return rowHolder;
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        super.onUnbindViewHolder(viewHolder);
    }
}
