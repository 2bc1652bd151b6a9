/*
 * Holds one album row built from a fixed set of ten slot ids. On construction it keeps the first
 * columnCount slots, wires their clicks to itself and removes the rest from the row. A click maps
 * the clicked slot's position in the id array to the album at the same index of the bound
 * wrapper's list, then forwards that album to the listener as an album action.
 */
package app.home.poster;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvotix.tv.childenglish.R;
import com.syvotix.tv.childenglish.widget.HomeItemView;
import com.syvotix.tv.netrepository.model.Album;
import com.syvotix.tv.netrepository.model.BaseAlbumBeanWrapper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.ui.presenter.listener.ItemActionListener;
import app.tracking.ClickTracker;

import java.util.ArrayList;
import java.util.List;

public class AlbumRowViewHolder extends BaseViewHolder<BaseAlbumBeanWrapper> implements View.OnClickListener {

    public ViewGroup container;
    public List<HomeItemView> homeItemViews;
    public int columnCount;
    public TextView titleView;

    public AlbumRowViewHolder(View view, int columnCount) {
        super(view);
        container = (ViewGroup) view;
        this.columnCount = columnCount;

        // bind() comes last because bindItems reads container and columnCount, which must already
        // be set.
        bind();
    }

    @Override
    public void initViews(View view) {
        homeItemViews = new ArrayList<>();
        titleView = view.findViewById(R.id.title_text);
    }

    @Override
    public void bindItems() {
        // Slots beyond the column count are removed from the layout
        int max = Math.min(ids.length, columnCount);
        // For example, a columnCount of 5 keeps album_0 to album_4 in homeItemViews and removes
        // album_5 to album_9; a columnCount of 0 removes all ten.
        for (int i = 0; i < ids.length; i++) {
            int id = ids[i];
            HomeItemView item = view.findViewById(id);
            if (i < max) {
                item.setOnClickListener(this);
                homeItemViews.add(item);
            } else {
                container.removeView(item);
            }
        }
    }

    @Override
    public int[] getIds() {
        return new int[]{R.id.album_0, R.id.album_1, R.id.album_2, R.id.album_3,
                R.id.album_4, R.id.album_5, R.id.album_6, R.id.album_7,
                R.id.album_8, R.id.album_9,
        };
    }

    public void hideTitle() {
        titleView.setVisibility(View.GONE);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (listener != null) {
            int id = v.getId();
            List<Album> list = item.getAlbumList();
            if (list == null) {
                // The analytics report runs on every exit, including this early return.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            Album album = null;
            // Indexes past the end of the list are not searched, so clicking slot 4 while the list
            // holds 3 albums leaves album null; the listener is still called, with null data and
            // no click tracking.
            int length = Math.min(ids.length, list.size());
            for (int i = 0; i < length; i++) {
                if (ids[i] == id) {
                    album = list.get(i);
                    break;
                }
            }
            if (album != null) {
                ClickTracker.trackClick(v, album.getAlbumName());
            }
            listener.onAction(v, ItemActionListener.ALBUM, album);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
