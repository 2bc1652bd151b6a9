/*
 * Builds the recommendation page of the home screen as a stack of rows. setupRows registers one
 * presenter per model class, and bindRecommends fills the rows adapter with a banner, an optional
 * ad slot, a newly-added row and five album rows. Loading goes through HomeRecommendsPresenter,
 * whose results come back through onRecommendsLoaded or onRecommendsFailed. A successful load is
 * written to CacheManager under getCacheKey, and a failed load reads that entry back so the last
 * saved page can still be shown. The presenter is created in onCreate and detached in onDestroy,
 * and a result sync is requested again whenever the page becomes visible.
 */
package com.syvotix.tv.childenglish.home.page2.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.syvotix.tv.childenglish.R;
import com.syvotix.tv.netrepository.model.AdTypeBean;
import com.syvotix.tv.netrepository.model.BaseAlbumBeanWrapper;
import com.syvotix.tv.netrepository.model.BaseNewlyBeanWrapper;
import com.syvotix.tv.netrepository.model.BaseTopBeanWrapper;
import com.syvotix.tv.netrepository.model.HomeRecommends;

import app.common.CacheManager;
import app.common.Logger;
import app.common.PrefsHelper;
import app.home.poster.AdPresenter;
import app.home.poster.AlbumRowPresenter;
import app.home.poster.BannerPresenter;
import app.home.poster.BasePresenter;
import app.home.poster.VideoRowPresenter;
import app.media.presenter.HomeRecommendsPresenter;
import app.media.presenter.HomeRecommendsView;
import app.ui.presenter.ModelPresenterSelector;
import app.ui.presenter.listener.ItemActionListener;

public class RecommendFragment2 extends BaseHomeFragment2 implements ItemActionListener, HomeRecommendsView {

    /**
     * Created in onCreate and null until then, which is why setUserVisibleHint checks it before
     * use.
     */
    public HomeRecommendsPresenter presenter;

    /**
     * Factory used instead of a constructor with arguments; layout type and category id are set on
     * the fresh instance through the base class setters.
     */
    public static RecommendFragment2 newInstance(int layoutType, int categoryId) {
        RecommendFragment2 fragment = new RecommendFragment2();
        fragment.setLayoutType(layoutType);
        fragment.setCategoryId(categoryId);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment passes itself as the view, so load results reach it through the
        // HomeRecommendsView callbacks below.
        presenter = new HomeRecommendsPresenter(this);
    }

    @Override
    public void onDestroy() {
        // Detaches the view before the base teardown runs, ending the link set up in onCreate.
        presenter.detachView();

        super.onDestroy();
    }

    @Override
    public void setupRows(View v) {
        // Each presenter is registered against a model class; the selector picks a row's presenter
        // from the type of the object added to rowsAdapter in bindRecommends.
        ModelPresenterSelector mps = new ModelPresenterSelector();

        // The banner and album row presenters get this fragment as listener, so their item actions
        // reach onAction; the ad presenter gets no listener.
        BasePresenter banner = new BannerPresenter(layoutType, gridView);
        banner.setListener(this);
        mps.registerPresenter(HomeRecommends.BodyBean.TopBean.class, banner);

        mps.registerPresenter(AdTypeBean.class, new AdPresenter());

        BasePresenter list = new VideoRowPresenter(gridView);
        list.setListener(this);
        mps.registerPresenter(HomeRecommends.BodyBean.NewlyBean.class, list);

        // All five album rows share AlbumRowPresenter and differ only in title string and icon; a
        // new section needs both a registration here and an add in bindRecommends.
        BasePresenter PresenterVIP = new AlbumRowPresenter(getResources().getString(R.string.ab_children_vip), R.drawable.ic_title_vip, 10, gridView);
        PresenterVIP.setListener(this);
        mps.registerPresenter(HomeRecommends.BodyBean.VIPBean.class, PresenterVIP);

        BasePresenter PrimaryschoolforeignteachersPresenter = new AlbumRowPresenter(getResources().getString(R.string.ab_fow_teacher), R.drawable.ic_title_school, 10, gridView);
        PrimaryschoolforeignteachersPresenter.setListener(this);
        mps.registerPresenter(HomeRecommends.BodyBean.PrimaryschoolforeignteachersBean.class, PrimaryschoolforeignteachersPresenter);

        BasePresenter englishsongPresenter = new AlbumRowPresenter(getResources().getString(R.string.ab_english_songs), R.drawable.ic_title_song, 10, gridView);
        englishsongPresenter.setListener(this);
        mps.registerPresenter(HomeRecommends.BodyBean.EnglishsongBean.class, englishsongPresenter);

        BasePresenter earlyEnlightenmentPresenter = new AlbumRowPresenter(getResources().getString(R.string.ab_enlightment), R.drawable.ic_title_education, 10, gridView);
        earlyEnlightenmentPresenter.setListener(this);
        mps.registerPresenter(HomeRecommends.BodyBean.EarlyEnlightenmentBean.class, earlyEnlightenmentPresenter);

        BasePresenter englishanimationPresenter = new AlbumRowPresenter(getResources().getString(R.string.ab_cartoon), R.drawable.ic_title_cartoon, 10, gridView);
        englishanimationPresenter.setListener(this);
        mps.registerPresenter(HomeRecommends.BodyBean.EnglishanimationBean.class, englishanimationPresenter);

        // Installing the selector on rowsAdapter is what lets the rows added later in
        // bindRecommends be rendered.
        rowsAdapter.setPresenterSelector(mps);
    }

    @Override
    public void onAction(View itemView, int code, Object model) {

        // No handling of its own; every action is passed to the base class.
        super.onAction(itemView, code, model);
    }

    @Override
    public void loadData(int page) {
        // Starts the load for the requested page, then asks the presenter to sync its result;
        // outcomes are delivered through onRecommendsLoaded or onRecommendsFailed.
        presenter.loadRecommends(page);
        presenter.syncResult();
    }

    @Override
    public void onRecommendsLoaded(HomeRecommends.BodyBean body) {
        // Caching before binding keeps a copy that onRecommendsFailed can fall back to when a
        // later load fails.
        CacheManager.getInstance().put(getCacheKey(), body);

        bindRecommends(body);
    }

    public final void bindRecommends(HomeRecommends.BodyBean bean) {
        // Rows are cleared first, so rebinding from the network or from the cache replaces the
        // page instead of appending a second copy.
        clearRows();

        BaseTopBeanWrapper topwrapper = bean.getTop();

        BaseNewlyBeanWrapper wrapper = bean.getNewly();

        BaseAlbumBeanWrapper vipwrapper = bean.getVIP();
        BaseAlbumBeanWrapper primaryschoolforeignteachersWrapper = bean.getPrimaryschoolforeignteachers();
        BaseAlbumBeanWrapper englishsongWrapper = bean.getEnglishsong();
        BaseAlbumBeanWrapper earlyEnlightentWrapper = bean.getEarlyEnlightenment();
        BaseAlbumBeanWrapper englishanimationWrapper = bean.getEnglishanimation();

        // toString is called on each wrapper, so every getter above must return a non-null section
        // before any row is added.
        Logger.log(topwrapper.toString());
        Logger.log(wrapper.toString());
        Logger.log(vipwrapper.toString());
        Logger.log(primaryschoolforeignteachersWrapper.toString());
        Logger.log(englishsongWrapper.toString());
        Logger.log(earlyEnlightentWrapper.toString());
        Logger.log(englishanimationWrapper.toString());

        // Screen order follows the add order: banner, ad slot when enabled, newly row, then the
        // VIP, foreign teacher, song, early enlightenment and animation rows.
        rowsAdapter.add(topwrapper);

        // The ad row is a fresh empty AdTypeBean, added only when the saved preference allows ads,
        // and rendered by AdPresenter.
        if (PrefsHelper.getInstance().isAdShow()){
            rowsAdapter.add(new AdTypeBean());
        }
        rowsAdapter.add(wrapper);

        rowsAdapter.add(vipwrapper);
        rowsAdapter.add(primaryschoolforeignteachersWrapper);
        rowsAdapter.add(englishsongWrapper);
        rowsAdapter.add(earlyEnlightentWrapper);
        rowsAdapter.add(englishanimationWrapper);
    }

    @Override
    public void onRecommendsFailed() {
        // Falls back to the body cached by onRecommendsLoaded; a missing entry, a failed read or a
        // value of another type leaves the empty view shown.
        CacheManager.getInstance().get(getCacheKey(), new CacheManager.CacheCallback() {
            @Override
            public void onSuccess(Object o) {
                if (o instanceof HomeRecommends.BodyBean) {
                    Logger.log("load cache success");

                    HomeRecommends.BodyBean body = (HomeRecommends.BodyBean) o;
                    bindRecommends(body);
                } else {
                    showEmptyView();
                }
            }

            @Override
            public void onFailure() {
                showEmptyView();
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // setUserVisibleHint can be called before onCreate, while presenter is still null; each
        // switch to visible syncs the latest result again.
        if (isVisibleToUser && presenter != null) {
            presenter.syncResult();
        }
    }
}
