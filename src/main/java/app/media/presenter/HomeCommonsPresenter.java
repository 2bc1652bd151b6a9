/*
 * Fetches a page of home-screen items and passes only the inner body of the response to a
 * HomeCommonsView, or signals failure.
 */
package app.media.presenter;

import com.syvotix.tv.netrepository.model.HomeCommons;

import app.api.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeCommonsPresenter implements HomeCommonsContract {

    private HomeCommonsView view;

    public HomeCommonsPresenter(HomeCommonsView view) {
        this.view = view;
    }

    /**
     * The parameters are declared as pageSize, page but forwarded to the service as page,
     * pageSize, so callers must pass the page size first.
     */
    public void loadHomeCommons(int pageSize, int page) {
        ApiClient.getInstance().getService().getHomeCommons(page, pageSize, 1).enqueue(new Callback<HomeCommons>() {
            @Override
            public void onResponse(Call<HomeCommons> call, Response<HomeCommons> response) {
                HomeCommons homeRecommends = response.body();

                if (view != null) {
                    // A response counts as loaded only with a body, a non-null inner body and
                    // error code 0, so the view never receives a null body bean.
                    if (homeRecommends == null || homeRecommends.getBody() == null || homeRecommends.getErrorCode() != 0) {
                        view.onHomeCommonsFailed();
                        return;
                    }
                    view.onHomeCommonsLoaded(homeRecommends.getBody());
                }
            }

            @Override
            public void onFailure(Call<HomeCommons> call, Throwable t) {
                if (view != null) {
                    view.onHomeCommonsFailed();
                }
            }
        });
    }
}
