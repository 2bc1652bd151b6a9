/*
 * Runs a WeChat sign-in through two independent requests: getting a ticket for a WeChat code, and
 * logging in with a code to get user info. Both report to a WechatView, which detachView clears,
 * and results arriving after that are dropped. Neither request triggers the other, so the caller
 * decides their order.
 */
package app.media.presenter;

import com.syvotix.tv.netrepository.model.UserInfo3;
import com.syvotix.tv.netrepository.model.WechatTicket;

import app.api.ApiClient;
import app.thread.ChannelUtil;
import app.common.ParamEncoder;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WechatPresenter implements WechatContract {

    private WechatView view;

    public WechatPresenter(WechatView view) {
        this.view = view;
    }

    public void fetchWechatTicket(String wechatCode) {
        ApiClient.getInstance().getService().getWechatTicket(wechatCode).enqueue(new Callback<WechatTicket>() {
            @Override
            public void onResponse(Call<WechatTicket> call, Response<WechatTicket> response) {
                // With no view attached, the response body is not read at all.
                if (view != null) {
                    WechatTicket wechatTicket = response.body();
                    // Failures are reported as text: a fixed message when the body is missing, and
                    // the server's msg for a non-zero error code.
                    if (wechatTicket == null) {
                        view.onTicketFailed("数据异常");
                        return;
                    }

                    if (wechatTicket.getErrorCode() != 0) {
                        view.onTicketFailed(wechatTicket.getMsg());
                        return;
                    }

                    view.onTicketLoaded(wechatTicket);
                }
            }

            @Override
            public void onFailure(Call<WechatTicket> call, Throwable t) {
                if (view != null) {
                    view.onTicketFailed(t.getMessage());
                }
            }
        });
    }

    public void login(String wechatCode) {

        // The login-time argument encodes the fixed string "0" rather than a stored user id. The
        // device model from ChannelUtil is sent along with the fixed login type.
        String logintime = ParamEncoder.encode("0");

        String logintype = "Android";
        String model = ChannelUtil.getModel();

        ApiClient.getInstance().getService().login(wechatCode, logintime, logintype, model, 1).enqueue(new Callback<UserInfo3>() {
            @Override
            public void onResponse(Call<UserInfo3> call, Response<UserInfo3> response) {
                if (view == null) {
                    return;
                }

                UserInfo3 userInfo3 = response.body();
                if (userInfo3 == null) {
                    view.onUserInfoFailed("数据异常");
                } else {
                    // Error codes 0, 91 and 92 all count as loaded and are passed to the view as
                    // the result argument, so the view must tell them apart. Any other code goes
                    // to onUserInfoFailed with the server's msg.
                    int result = userInfo3.getErrorCode();
                    if (result == 0) {
                        view.onUserInfoLoaded(userInfo3, 0);
                    } else if (result == 91) {
                        view.onUserInfoLoaded(userInfo3, 91);
                    } else if (result == 92) {
                        view.onUserInfoLoaded(userInfo3, 92);
                    } else {
                        view.onUserInfoFailed(userInfo3.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<UserInfo3> call, Throwable t) {
                if (view != null) {
                    // A transport failure reuses the fixed message used for a missing body, so the
                    // view cannot tell the two apart.
                    view.onUserInfoFailed("数据异常");
                }
            }
        });
    }

    public void detachView() {
        view = null;
    }
}
