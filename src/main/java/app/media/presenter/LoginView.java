package app.media.presenter;

import com.syvotix.tv.netrepository.model.SimpleUserInfo3;

/**
 * Callbacks that LoginPresenterImpl uses to report code-sending and login results; each failure
 * carries a message.
 */
public interface LoginView {
    // 登录成功
    void onLoginSuccess(SimpleUserInfo3 user);
    // 获取验证码失败
    void onSendCodeFailed(String msg);
    // 登录失败
    void onLoginFailed(String msg);
    // 获取验证码成功
    void onSendCodeSuccess();
}
