/*
 * Home tab that fetches one category's page through HomeCommonsPresenter and shows it as grid
 * rows. The rows are a TopBean row drawn by PosterGridPresenter, an optional ad row, a NewlyBean
 * row drawn by VideoRowPresenter and a TotalBean row drawn by AlbumRowPresenter. Each successful
 * load is cached under getCacheKey before display, and a failed load falls back to that cache. A
 * cache miss takes the base failure path. Item clicks from the row presenters go to
 * BaseHomeFragment2.onAction.
 */
package com.syvotix.tv.childenglish.home.page2.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.syvotix.tv.childenglish.R;
import com.syvotix.tv.netrepository.model.AdTypeBean;
import com.syvotix.tv.netrepository.model.HomeCommons;

import app.common.CacheManager;
import app.common.Logger;
import app.common.PrefsHelper;
import app.media.presenter.HomeCommonsPresenter;
import app.media.presenter.HomeCommonsView;
import app.ui.presenter.ModelPresenterSelector;
import app.ui.presenter.listener.ItemActionListener;
import app.home.poster.AdPresenter;
import app.home.poster.AlbumRowPresenter;
import app.home.poster.BasePresenter;
import app.home.poster.PosterGridPresenter;
import app.home.poster.VideoRowPresenter;

public class CommonFragment2 extends BaseHomeFragment2 implements ItemActionListener, HomeCommonsView {

    public HomeCommonsPresenter presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate has built rowsAdapter. This fragment receives the loaded or
        // failed callbacks.
        presenter = new HomeCommonsPresenter(this);
    }

    public CommonFragment2() {    }

    public static CommonFragment2 newInstance(int layoutType, int categoryId) {
        CommonFragment2 fragment = new CommonFragment2();
        // Unlisted ids keep this default. The title is passed to the top row's
        // PosterGridPresenter.
        String title = "全部儿歌";
        switch (categoryId) {
            case 2:
                title = "全部儿歌";
                break;
            case 3:
                title = "全部早教";
                break;
            case 4:
                title = "全部动画";
                break;
            case 5:
                title = "全部外教";
                break;
            case 6:
                title = "全部VIP";
                break;
        }
        fragment.setLayoutType(layoutType);
        fragment.setCategoryId(categoryId);
        fragment.setTitle(title);
        return fragment;
    }
    
    @Override
    public void setupRows(View view) {
        // Presenters are chosen by the row model's class, so each object added in showBody is
        // drawn by the presenter registered for its type.
        ModelPresenterSelector presenterSelector = new ModelPresenterSelector();

        BasePresenter topPresenter = new PosterGridPresenter(layoutType, title, gridView);
        topPresenter.setListener(this);
        presenterSelector.registerPresenter(HomeCommons.BodyBean.TopBean.class, topPresenter);

        presenterSelector.registerPresenter(AdTypeBean.class, new AdPresenter());
        
        BasePresenter newlyPresenter = new VideoRowPresenter(gridView);
        newlyPresenter.setListener(this);
        presenterSelector.registerPresenter(HomeCommons.BodyBean.NewlyBean.class, newlyPresenter);

        BasePresenter totalPresenter = new AlbumRowPresenter(getResources().getString(R.string.info_reserved_update), R.drawable.tag_4, 10, gridView);
        totalPresenter.setListener(this);
        presenterSelector.registerPresenter(HomeCommons.BodyBean.TotalBean.class, totalPresenter);

        rowsAdapter.setPresenterSelector(presenterSelector);
    }

    @Override
    public void onAction(View view, int action, Object object) {
        super.onAction(view, action, object);
    }
    
    @Override
    public void onHomeCommonsLoaded(HomeCommons.BodyBean bean) {
        // Stored before display so that a later network failure can show this page from the cache.
        CacheManager.getInstance().put(getCacheKey(), bean);
        showBody(bean);
    }

    // Falls back to the cached page when loading from the network fails.
    @Override
    public void onHomeCommonsFailed() {
        CacheManager.getInstance().get(getCacheKey(), new CacheManager.CacheCallback() {
            @Override
            public void onSuccess(Object data) {
                if (data instanceof HomeCommons.BodyBean) {
                    Logger.debug("load cache success");
                    applyBody(CommonFragment2.this, (HomeCommons.BodyBean) data);
                } else {
                    // Cached data of the wrong type counts as a failure, the same as a cache miss.
                    onPauseFragment();
                }
            }

            @Override
            public void onFailure() {
                onPauseFragment();
            }
        });
    }

    public static void applyBody(CommonFragment2 common, HomeCommons.BodyBean body) {
        common.showBody(body);
    }

    public final void showBody(HomeCommons.BodyBean body) {
        // Marks the page loaded and hides the indicator. Rows are then added in display order:
        // top, the ad row only when the preference allows, newly and total, which makes 3 or 4
        // rows.
        onResumeFragment();
        HomeCommons.BodyBean.TopBean top = body.getTop();
        HomeCommons.BodyBean.NewlyBean newly = body.getNewly();
        HomeCommons.BodyBean.TotalBean total = body.getTotal();

        rowsAdapter.add(top);
        if (PrefsHelper.getInstance().isAdShow()) {
            rowsAdapter.add(new AdTypeBean());
        }
        rowsAdapter.add(newly);
        rowsAdapter.add(total);
    }
    
    @Override
    public void loadData(int category) {
        // For example, category 3 calls loadHomeCommons(3, 2), and an unlisted category 1 calls
        // loadHomeCommons(1, 1).
        int categoryType = getCategoryType(category);
        presenter.loadHomeCommons(category, categoryType);
    }
}
