/*
 * Runs a verification-code login. sendCode asks the server to send a code to a phone number. login
 * then submits that number and the code together with identifiers read from PrefsHelper and
 * channel values from ChannelUtil. Both calls are asynchronous and report back only through the
 * LoginView, and only while the view is still attached. The phone number and the code pass through
 * ParamEncoder.encode before they are sent.
 */
package app.media.presenter;

import app.thread.ChannelUtil;
import app.common.ParamEncoder;
import app.common.PrefsHelper;
import app.api.ApiClient;
import com.syvotix.tv.netrepository.model.SimpleUserInfo3;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import okhttp3.ResponseBody;
import org.json.JSONObject;

public class LoginPresenterImpl implements LoginPresenter {

    public LoginView view;

    public LoginPresenterImpl(LoginView view) {
        this.view = view;
    }

    /**
     * 获取验证码
     * @param username 用户手机号
     */
    public void sendCode(String username) {
        String phone = ParamEncoder.encode(username);
        // The reply is read as raw text and parsed with JSONObject instead of being mapped to a
        // model class; the 2 is sent unchanged.
        ApiClient.getInstance().getService().sendCode(phone, 2).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (view != null) {
                    try {
                        // string() consumes the body, so it can be read only once. A null body
                        // throws here and lands in the catch below, as does a missing ErrorCode or
                        // Msg key.
                        String code = response.body().string();
                        JSONObject jsonObject = new JSONObject(code);
                        int errorCode = jsonObject.getInt("ErrorCode");
                        if (errorCode == 0) {
                            view.onSendCodeSuccess();
                        } else {
                            String msg = jsonObject.getString("Msg");
                            view.onSendCodeFailed(msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Parse and read errors are reported with the exception's message, which
                        // can be null.
                        view.onSendCodeFailed(e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (view != null) {
                    view.onSendCodeFailed(t.getMessage());
                }
            }
        });
    }

    /**
     * 登录
     * @param username 用户手机号
     * @param code     验证码
     */
    public void login(String username, String code) {
        String phone = ParamEncoder.encode(username);
        String vCode = ParamEncoder.encode(code);
        String unionId = PrefsHelper.getInstance().getUserUnionId();
        String oid = PrefsHelper.getInstance().getUserOpenId();
        String channel = ChannelUtil.getChannelId();
        String upcode;
        // Without a channel code, the upcode parameter is sent as an empty string.
        if (ChannelUtil.hasChannelCode()) {
            upcode = ChannelUtil.getChannelCode();
        } else {
            upcode = "";
        }
        // A null body, for example from a non-2xx status, is reported with a fixed message; a
        // non-zero code passes the server's Msg through.
        ApiClient.getInstance().getService().login(unionId, phone, vCode, PrefsHelper.getInstance().getUserImage(), oid, channel,3,upcode).enqueue(new Callback<SimpleUserInfo3>() {
            @Override
            public void onResponse(Call<SimpleUserInfo3> call, Response<SimpleUserInfo3> response) {
                if (view != null) {
                    SimpleUserInfo3 user = response.body();
                    if (user != null) {
                        if (user.getErrorCode() == 0) {
                            view.onLoginSuccess(user);
                        } else {
                            view.onLoginFailed(user.getMsg());
                        }
                    } else {
                        view.onLoginFailed("数据异常");
                    }
                }
            }

            @Override
            public void onFailure(Call<SimpleUserInfo3> call, Throwable t) {
                if (view != null) {
                    view.onLoginFailed(t.getMessage());
                }
            }
        });
    }

    /**
     * Clears the view so that callbacks arriving later are ignored.
     */
    public void detachView() {
        this.view = null;
    }
}
