/*
 * Requests a QR code for a given token and scene and passes the returned body string to a
 * QrCodeView, or signals failure.
 */
package app.media.presenter;

import android.text.TextUtils;

import com.syvotix.tv.netrepository.model.QrCode;

import app.api.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QrCodePresenter implements QrCodeContract {

    private QrCodeView view;

    public QrCodePresenter(QrCodeView view) {
        this.view = view;
    }

    public void fetchQrCode(String token, String scene) {
        // Only token and scene vary between calls; the other four arguments are constants written
        // into this call.
        ApiClient.getInstance().getService().getQrCode(token, 430, false, scene, "YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET").enqueue(new Callback<QrCode>() {
            @Override
            public void onResponse(Call<QrCode> call, Response<QrCode> response) {
                QrCode qrCode = response.body();

                if (view != null) {
                    // No error code is checked here. Any non-empty body string counts as success,
                    // and a null or empty body is a failure.
                    if (qrCode == null || TextUtils.isEmpty(qrCode.getBody())) {
                        view.onQrCodeFailed();
                        return;
                    }

                    String qrcodeUrl = qrCode.getBody();
                    view.onQrCodeLoaded(qrcodeUrl);
                }
            }

            @Override
            public void onFailure(Call<QrCode> call, Throwable t) {
                if (view != null) {
                    view.onQrCodeFailed();
                }
            }
        });
    }

    public void detachView() {
        view = null;
    }
}
