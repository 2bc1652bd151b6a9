package app.media.presenter;

import com.syvotix.tv.netrepository.model.NewlyOpenClass;

/**
 * Callbacks that SignUpPresenterImpl uses for open-class list results and sign-up outcomes; each
 * failure carries a message text.
 */
public interface SignUpView {
    // 加载公开课列表成功
    void onOpenClassLoaded(NewlyOpenClass result);
    // 加载公开课列表失败
    void onOpenClassFailed(String error);

    // 报名失败
    void onSignUpFailed(String error);
    // 报名成功
    void onSignUpSuccess();
}
