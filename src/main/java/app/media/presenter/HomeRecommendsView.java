/*
 * Callbacks through which HomeRecommendsPresenter delivers the recommendations body or a failure.
 */
package app.media.presenter;

import com.syvotix.tv.netrepository.model.HomeRecommends;

public interface HomeRecommendsView  {
    void onRecommendsLoaded(HomeRecommends.BodyBean bodyBean);

    void onRecommendsFailed();
}
