/*
 * Requests one page of the newest open classes for the current user and passes either the result
 * or a failure message to an OpenClassView. The user id is read from PrefsHelper and encoded
 * before it is sent.
 */
package app.media.presenter;

import app.common.ParamEncoder;
import app.common.PrefsHelper;
import app.api.ApiClient;
import com.syvotix.tv.netrepository.model.NewlyOpenClass;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OpenClassPresenterImpl implements OpenClassPresenter {

    /**
     * Nullable; each callback checks it before calling back.
     */
    public OpenClassView view;

    public OpenClassPresenterImpl(OpenClassView view) {
        this.view = view;
    }

    /**
     * 加载最新公开课列表
     * @param pageIndex 页码
     * @param pageSize  页尺寸
     */
    public void loadOpenClasses(int pageIndex, int pageSize) {
        String uid = ParamEncoder.encode(String.valueOf(PrefsHelper.getInstance().getUserId()));
        ApiClient.getInstance().getService().getOpenClasses(uid, pageIndex, pageSize, 1).enqueue(new Callback<NewlyOpenClass>() {
            @Override
            public void onResponse(Call<NewlyOpenClass> call, Response<NewlyOpenClass> response) {
                if (view != null) {
                    NewlyOpenClass newlyOpenClass = response.body();
                    // There are three outcomes: code 0 delivers the data, a non-zero code passes
                    // the server's Msg through, and a null body sends a fixed message.
                    if (newlyOpenClass != null && newlyOpenClass.getErrorCode() == 0) {
                        view.onOpenClassLoaded(newlyOpenClass);
                    } else if (newlyOpenClass != null) {
                        view.onOpenClassFailed(newlyOpenClass.getMsg());
                    } else {
                        view.onOpenClassFailed("获取数据失败");
                    }
                }
            }

            @Override
            public void onFailure(Call<NewlyOpenClass> call, Throwable t) {
                if (view != null) {
                    // A transport failure forwards the Throwable's message, which may be null.
                    view.onOpenClassFailed(t.getMessage());
                }
            }
        });
    }
}
