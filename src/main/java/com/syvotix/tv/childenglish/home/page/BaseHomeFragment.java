/*
 * Shared base for the home tab pages. onCreate builds a HomePresenter that reports back to this
 * fragment and reads the page kind from the "type" argument; subclasses fill posters and call
 * presenter.loadAlbums in their view setup. On success, onAlbumsLoaded sorts the album list,
 * paints the posters in order, keeps the list in albums and saves it under getCacheKey(). On
 * failure, onLoadFailed asks AlbumCache for the saved copy through a CacheFallbackListener. A
 * poster click is turned into an index in the subclass's id array, and the album at that index
 * opens in the player.
 */
package com.syvotix.tv.childenglish.home.page;

import core.common.app.base.image.ImageLoader;
import core.common.app.base.util.AlbumCache;
import core.common.app.base.util.ErrorLogger;
import core.common.app.base.util.LogHelper;
import core.common.app.base.util.NetworkHelper;
import core.common.app.base.util.ToastHelper;
import core.common.app.data.home.callback.CacheFallbackListener;
import core.common.app.data.home.callback.PosterOrderComparator;
import core.common.app.presenter.home.HomeDataListener;
import core.common.app.presenter.home.HomePresenter;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.syvotix.tv.childenglish.R;
import com.syvotix.tv.childenglish.base.BaseFragment;
import com.syvotix.tv.childenglish.player.PlayerActivity2;
import com.syvotix.tv.childenglish.widget.TvPosterView;
import com.syvotix.tv.netrepository.model.HomeAlbums;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 首页数据类
 */
public abstract class BaseHomeFragment extends BaseFragment implements HomeDataListener {

    /**
     * 标记这个页面的类型
     */
    public int type;

    /**
     * 获取下载的资源
     */
    public HomePresenter presenter;

    /**
     * 需要聚焦到的控件id
     */
    public int pendingFocusId = -1;

    /**
     * 保存最新一次获取资源列表缓存
     */
    public HomeAlbums albums;

    /**
     * 设置向上移动焦点的目标控件
     */
    public abstract void setFocusUpId(int id);

    /**
     * 让卡片获取焦点
     */
    public abstract void focusCard();

    /**
     * 保存资源，用于load成功时候重新设置数据
     */
    public List<TvPosterView> posters = new ArrayList<>();

    /**
     * type is read here, before any view exists, so getCacheKey and the subclasses'
     * loadAlbums(type) call see the argument value; with no arguments type stays 0.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new HomePresenter(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getInt("type");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The presenter is created in onCreate and released here, so it lives for the whole attach
        // period.
        presenter.detach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // -1 means no pending target; any other id is reapplied on every resume, not only the
        // first.
        if (pendingFocusId != -1) {
            setFocusUpId(pendingFocusId);
        }
    }

    public void setPendingFocusId(int pendingFocusId) {
        this.pendingFocusId = pendingFocusId;
    }

    @Override
    public void onAlbumsLoaded(HomeAlbums albums) {
        LogHelper.debug("load " + getCacheKey() + " success = " + albums.toString());
        this.albums = albums;
        List<HomeAlbums.BodyBean> body = albums.getBody();
        // Sorting in place fixes which album goes to which poster. Album i fills poster i, and
        // onPosterClicked later reads this same sorted list by index, so the two stay aligned.
        Collections.sort(body, new PosterOrderComparator(this));
        // Only the shorter list is walked. With 8 albums and 10 posters, posters 0–7 are painted
        // and 8–9 are left as they were; with 12 albums and 6 posters, the last 6 albums are not
        // shown.
        int min = Math.min(body.size(), posters.size());
        for (int i = 0; i < min; i++) {
            HomeAlbums.BodyBean bean = body.get(i);
            TvPosterView poster = posters.get(i);
            // An isVIP value of exactly 1 marks the poster as VIP; any other value clears the
            // mark.
            poster.setVipState(bean.getIsVIP() == 1);
            ImageLoader.load(bean.getRecomPoster(), poster.getImageView());
        }
        // The response is saved after painting, so a later failed load can restore it from the
        // cache under the same key.
        AlbumCache.getInstance().save(getCacheKey(), albums);
    }

    /**
     * Types 1–6 map to their own keys; any other value, including 0 when no argument was given,
     * falls back to the same key as type 1.
     */
    public String getCacheKey() {
        String cache = "cache_recommend";
        switch (type) {
            case 1:
                cache = "cache_recommend";
                break;
            case 2:
                cache = "cache_song";
                break;
            case 3:
                cache = "cache_education";
                break;
            case 4:
                cache = "cache_cartoon";
                break;
            case 5:
                cache = "cache_school";
                break;
            case 6:
                cache = "cache_vip";
                break;
        }
        return cache;
    }

    @Override
    public void onLoadFailed() {
        ErrorLogger.error("load " + getCacheKey() + " failed");
        // The last saved list for this page's key is requested, and this fragment is handed to the
        // CacheFallbackListener.
        AlbumCache.getInstance()
                .load(getCacheKey(), new CacheFallbackListener(this));
    }

    /**
     * id is the clicked view's id and payload is the subclass's poster id array in poster order;
     * the matching position is the album index. For example, a click on the third id in payload
     * gives i = 2 and opens the third album of the sorted list.
     */
    public void onPosterClicked(int id, int[] payload) {
        // With no network, a toast is shown and nothing opens, even if albums came from the cache.
        if (!NetworkHelper.isNetworkAvailable(getContext())) {
            ToastHelper.show(getContext(), getResources().getString(R.string.tip_netword_anomaly));
            return;
        }
        for (int i = 0; i < payload.length; i++) {
            if (id == payload[i]) {
                // If no list has loaded yet, from the network or the cache, the click does
                // nothing.
                if (albums != null) {
                    List<HomeAlbums.BodyBean> body = albums.getBody();
                    // A poster past the end of the loaded list shows a "no source" tip; for
                    // example, 4 albums and a click on index 5.
                    if (i < body.size()) {
                        openPlayer(body.get(i));
                    } else {
                        ToastHelper.showTip(getContext(), getResources().getString(R.string.tip_no_source));
                        return;
                    }
                }
            }
        }
    }

    /**
     * 调用player
     *
     * @param bean 资源
     */
    public void openPlayer(HomeAlbums.BodyBean bean) {
        Intent intent = new Intent(getActivity(), PlayerActivity2.class);
        intent.putExtra("album_id", bean.getAlbumID());
        // The player gets only the album id, and play_type is always 2 from the home pages.
        intent.putExtra("play_type", 2);
        startActivity(intent);
    }
}
