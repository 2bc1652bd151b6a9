/*
 * Callbacks through which HomeCommonsPresenter delivers the response body or a failure.
 */
package app.media.presenter;

import com.syvotix.tv.netrepository.model.HomeCommons;

public interface HomeCommonsView  {
    void onHomeCommonsLoaded(HomeCommons.BodyBean commonsList);

    void onHomeCommonsFailed();
}
