/*
 * Loads the current user's profile from the server, copies its fields into PrefsHelper, then tells
 * a ProfileView that loading finished. onUserInfoLoaded carries no data, so a view has to read the
 * result back from PrefsHelper.
 */
package app.media.presenter;

import com.syvotix.tv.netrepository.model.SimpleUserInfo3;

import app.api.ApiClient;
import app.common.ErrorLog;
import app.common.ParamEncoder;
import app.common.PrefsHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfilePresenter implements ProfileContract {

    private ProfileView view;

    public ProfilePresenter(ProfileView view) {
        this.view = view;
    }

    public void loadUserInfo(String userId) {

        // The request is keyed by the user id already stored in PrefsHelper, encoded through
        // ParamEncoder.
        final String logintime = ParamEncoder.encode(String.valueOf(PrefsHelper.getInstance().getUserId()));

        ApiClient.getInstance().getService().getUserInfo(logintime, 1).enqueue(new Callback<SimpleUserInfo3>() {
            @Override
            public void onResponse(Call<SimpleUserInfo3> call, Response<SimpleUserInfo3> response) {
                SimpleUserInfo3 userInfo = response.body();

                // A missing body or any non-zero error code stops before any preference is
                // written, so the stored profile keeps its previous values.
                if ((userInfo == null) || (userInfo.getErrorCode() != 0)) {
                    if (view != null) {
                        view.onUserInfoFailed();
                    }
                    return;
                }

                ErrorLog.log(userInfo.toString());

                SimpleUserInfo3.BodyBean user = userInfo.getBody();

                // The six preference writes happen before the view check, so the stored profile is
                // refreshed even if detachView ran while the request was in flight.
                PrefsHelper.getInstance().setUserImage(user.getHeadPortrait());
                PrefsHelper.getInstance().setUserSex(user.getChildSex());
                PrefsHelper.getInstance().setUserBirthday(user.getChildBirthday());
                PrefsHelper.getInstance().setUserName(user.getChildName());
                PrefsHelper.getInstance().setUserVip(user.getIsVip());
                PrefsHelper.getInstance().setUserExpiryDate(user.getExpiryDate());

                if (view != null) {
                    view.onUserInfoLoaded();
                }
            }

            @Override
            public void onFailure(Call<SimpleUserInfo3> call, Throwable t) {
                if (view != null) {
                    view.onUserInfoFailed();
                }
            }
        });
    }

    public void detachView() {
        view = null;
    }
}
