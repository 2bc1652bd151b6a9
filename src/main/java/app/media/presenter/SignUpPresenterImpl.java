/*
 * Loads open-class lists, either by page or by course, and signs the current user up for an
 * activity, reporting the results to a SignUpView. The two loaders map outcomes the same way: code
 * 0 delivers the list, a non-zero code forwards the server's Msg, and a null body sends a fixed
 * failure text. All calls are asynchronous, and each callback checks the view before using it.
 */
package app.media.presenter;

import app.thread.ChannelUtil;
import app.common.ParamEncoder;
import app.common.PrefsHelper;
import app.api.ApiClient;
import com.syvotix.tv.netrepository.model.NewlyOpenClass;
import com.syvotix.tv.netrepository.model.SignUpOpenClassResult;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignUpPresenterImpl implements SignUpPresenter {

    /**
     * Nullable; every callback checks it before calling back.
     */
    public SignUpView view;


    public SignUpPresenterImpl(SignUpView view) {
        this.view = view;
    }

    /**
     * 加载公开课列表
     */
    public void loadOpenClassPage(int id, int index) {
        // The trailing 1 is sent unchanged, as in loadOpenClassesByCourse.
        ApiClient.getInstance().getService().getOpenClassPage(id, index, 1).enqueue(new Callback<NewlyOpenClass>() {
            @Override
            public void onResponse(Call<NewlyOpenClass> call, Response<NewlyOpenClass> response) {
                if (view != null) {
                    NewlyOpenClass result = response.body();
                    if (result != null && result.getErrorCode() == 0) {
                        view.onOpenClassLoaded(result);
                    }else if (result != null) {
                        view.onOpenClassFailed(result.getMsg());
                    }else {
                        view.onOpenClassFailed("获取数据失败");
                    }
                }
            }

            @Override
            public void onFailure(Call<NewlyOpenClass> call, Throwable t) {
                if (view != null) {
                    // Uses the same failure path as loadOpenClassesByCourse.
                    view.onOpenClassFailed(t.getMessage());
                }
            }
        });
    }

    public void loadOpenClassesByCourse(int courseId, int channel, int index) {
        // The course id is turned into text and encoded before it is sent; the channel and index
        // are sent as plain ints.
        String code = ParamEncoder.encode(String.valueOf(courseId));
        ApiClient.getInstance().getService().getOpenClassesByCourse(code,channel,index,1).enqueue(new Callback<NewlyOpenClass>() {
            @Override
            public void onResponse(Call<NewlyOpenClass> call, Response<NewlyOpenClass> response) {
                if (view != null) {
                    NewlyOpenClass result = response.body();
                    if (result != null && result.getErrorCode() == 0) {
                        view.onOpenClassLoaded(result);
                    }else if (result != null) {
                        view.onOpenClassFailed(result.getMsg());
                    }else {
                        view.onOpenClassFailed("获取数据失败");
                    }
                }
            }

            @Override
            public void onFailure(Call<NewlyOpenClass> call, Throwable t) {
                if (view != null) {
                    view.onOpenClassFailed(t.getMessage());
                }
            }
        });
    }

    public void signUp(int activeId) {
        String uid = ParamEncoder.encode(String.valueOf(PrefsHelper.getInstance().getUserId()));
        // The sign-up source is built by putting TV_ in front of the channel code from
        // ChannelUtil.
        ApiClient.getInstance().getService().signUp(uid, activeId, "TV_"+ChannelUtil.getChannelCode()).enqueue(new Callback<SignUpOpenClassResult>() {
            @Override
            public void onResponse(Call<SignUpOpenClassResult> call, Response<SignUpOpenClassResult> response) {
                if (view != null) {
                    SignUpOpenClassResult result = response.body();
                    // On a non-zero code, the message comes from the body's own Msg rather than
                    // the envelope's. If the body is missing, or the whole reply is null, a fixed
                    // text is used instead.
                    if (result != null && result.getErrorCode() == 0) {
                        view.onSignUpSuccess();
                    } else if (result != null && result.getBody()!=null) {
                        view.onSignUpFailed(result.getBody().getMsg());
                    }else {
                        view.onSignUpFailed("报名失败");
                    }
                }
            }

            @Override
            public void onFailure(Call<SignUpOpenClassResult> call, Throwable t) {
                if (view != null) {
                    // A transport failure forwards the Throwable's message, which may be null.
                    view.onSignUpFailed(t.getMessage());
                }
            }
        });
    }
}
