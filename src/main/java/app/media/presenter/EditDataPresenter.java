/*
 * Sends the user's edited profile fields to the server and tells an EditDataView whether the edit
 * took effect. The current user id from PrefsHelper, encoded by ParamEncoder, is sent as the first
 * argument ahead of the edited values.
 */
package app.media.presenter;

import com.syvotix.tv.netrepository.model.EditPersonalDataBean;

import app.api.ApiClient;
import app.common.ParamEncoder;
import app.common.PrefsHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditDataPresenter implements EditDataContract {

    private EditDataView view;

    public EditDataPresenter(EditDataView view) {
        this.view = view;
    }

    public void editPersonalData(String isSync, String headPortrait, int childSex, String childBirthday) {

        // The stored user id is read when editPersonalData runs, not when the presenter is built,
        // so the request reflects whoever is logged in at call time.
        final String logintime = ParamEncoder.encode(String.valueOf(PrefsHelper.getInstance().getUserId()));

        ApiClient.getInstance().getService().editPersonalData(
                logintime,
                isSync,
                headPortrait,
                childSex
        ).enqueue(new Callback<EditPersonalDataBean>() {
            @Override
            public void onResponse(Call<EditPersonalDataBean> call, Response<EditPersonalDataBean> response) {
                if (view != null) {

                    EditPersonalDataBean editPersonalDataBean = response.body();

                    // Success needs all four checks to pass: a body, error code 0, a non-null
                    // inner body and a data value above zero. A data value of 0 or below is
                    // reported as a failed edit even when the server returned error code 0.
                    if ((editPersonalDataBean == null) || (editPersonalDataBean.getErrorCode() != 0) || (editPersonalDataBean.getBody() == null) || (editPersonalDataBean.getBody().getData() <= 0)) {

                        view.onEditFailed();

                        return;
                    }

                    view.onEditSuccess();
                }
            }

            @Override
            public void onFailure(Call<EditPersonalDataBean> call, Throwable t) {
                if (view != null) {
                    view.onEditFailed();
                }
            }
        });
    }
}
