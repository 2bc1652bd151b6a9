/*
 * Handles two independent requests: loading recommendations for a VIP type into a
 * HomeRecommendsView, and syncing a server flag into the ad-display preference. The sync path
 * never touches the view and writes its outcome only to PrefsHelper, so it keeps working after
 * detachView.
 */
package app.media.presenter;

import com.syvotix.tv.netrepository.model.HomeRecommends;

import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import app.api.ApiClient;
import app.common.PrefsHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeRecommendsPresenter implements HomeRecommendsContract {

    private HomeRecommendsView view;

    public HomeRecommendsPresenter(HomeRecommendsView view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    public void loadRecommends(int vipType) {
        ApiClient.getInstance().getService().getRecommends(vipType, 1).enqueue(new Callback<HomeRecommends>() {
            @Override
            public void onResponse(Call<HomeRecommends> call, Response<HomeRecommends> response) {


                HomeRecommends  recommends = response.body();

                if (view != null) {
                    // Only a response with a body, a non-null inner body and error code 0 reaches
                    // onRecommendsLoaded; every other outcome is reported as a failure.
                    if (recommends == null || recommends.getBody() == null || recommends.getErrorCode() != 0) {
                        view.onRecommendsFailed();
                        return;
                    }
                    view.onRecommendsLoaded(recommends.getBody());
                }
            }

            @Override
            public void onFailure(Call<HomeRecommends> call, Throwable t) {
                if (view != null) {
                    view.onRecommendsFailed();
                }
            }
        });
    }

    public void syncResult() {
        // The request is sent with an empty map, and the response is read as a raw body so the
        // JSON can be parsed by hand.
        ApiClient.getInstance().getService().syncResult(new HashMap<>()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    if (response.body() == null) {
                        PrefsHelper.getInstance().setAdShow(false);
                        return;
                    }

                    // An OkHttp body can be read with string() only once, because the call
                    // consumes the whole stream.
                    String resultStr = response.body().string();
                    JSONObject jsonObject = new JSONObject(resultStr);
                    // getJSONObject and getBoolean throw if Body or result is missing or has the
                    // wrong type, and the catch below turns that into setAdShow(false). For
                    // example {"Body":{"result":true}} enables the flag, while {"Body":{}}
                    // disables it.
                    JSONObject body = jsonObject.getJSONObject("Body");
                    boolean result = body.getBoolean("result");
                    PrefsHelper.getInstance().setAdShow(result);

                } catch (Exception ex) {
                    ex.printStackTrace();
                    PrefsHelper.getInstance().setAdShow(false);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A null body, a parse error and a network failure all leave the ad flag false, so
                // it is true only after a parsed true result.
                PrefsHelper.getInstance().setAdShow(false);
            }
        });
    }

}
