/*
 * Shows a QR code for a membership exchange page and lets the user retry by clicking the image
 * after a failure. On create it binds a QrCodePresenter to this activity and requests a code with
 * a fresh request id. The presenter answers through onQrCodeLoaded or onQrCodeFailed. A loaded URL
 * goes to the image loader. The loadFailed flag is set by both failure paths, cleared on success
 * or retry, and is the only thing that enables the click-to-retry.
 */
package com.syvotix.tv.childenglish.vip;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.syvotix.tv.childenglish.R;
import com.syvotix.tv.childenglish.base.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.thread.ImageLoader;
import app.thread.ChannelUtil;
import app.common.ErrorLog;
import app.common.ToastUtil;
import app.media.presenter.QrCodePresenter;
import app.media.presenter.QrCodeView;

public class VipExchangeActivity extends BaseActivity implements QrCodeView {

    /**
     * Computed once when the class is initialised, so the channel is read a single time and shared
     * by every request id.
     */
    public static final String idSuffix = "&" + ChannelUtil.getChannel();
    public String requestId;

    public ImageView qrImageView;
    public ProgressBar progressBar;
    public QrCodePresenter qrPresenter;
    public boolean loadFailed = false;

    public final void generateRequestId() {
        // Joining the device name with the current time in milliseconds gives each retry a
        // different id.
        requestId = Build.DEVICE + "_" + System.currentTimeMillis() + idSuffix;
        ErrorLog.log("id = " + requestId);
    }

    public final void loadQrCode() {
        generateRequestId();
        // keep only the last 32 characters of the id
        if (requestId.length() > 32) {
            // For example, a 20-character device name, the 13-digit timestamp and a 7-character
            // channel make 42 characters. The first 10 characters of the device name are dropped,
            // and the timestamp and channel are kept.
            requestId = requestId.substring(requestId.length() - 32);
        }
        qrPresenter.fetchQrCode("pages/activePackage/pages/vipMemberExchange/vipMemberExchange", requestId);
    }

    public void showQrError() {
        // Both the presenter failure and an image download failure end here, which arms the
        // click-to-retry on the image.
        loadFailed = true;
        progressBar.setVisibility(View.INVISIBLE);
        ToastUtil.showLongToast(VipExchangeActivity.this, "获取二维码失败，请点击重试");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vip_exchange);

        qrImageView = (ImageView) findViewById(R.id.qr_code_image);
        progressBar = (ProgressBar) findViewById(R.id.pb_progress);

        qrImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Clicks while a load is pending or after a success do nothing, so repeated
                // presses do not start further requests.
                if (loadFailed) {
                    loadFailed = false;
                    progressBar.setVisibility(View.VISIBLE);
                    loadQrCode();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Must exist before loadQrCode runs, because that method calls through it.
        qrPresenter = new QrCodePresenter(this);
        loadQrCode();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        qrPresenter.detachView();
    }

    @Override
    public void onQrCodeLoaded(String url) {
        ImageLoader.load(url, qrImageView, new ImageLoader.LoadCallback() {
            @Override
            public void onSuccess(Drawable drawable) {
                // Clears the flag so later clicks on the shown code do not reload it.
                loadFailed = false;
                progressBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onFailure() {
                showQrError();
            }
        });
    }

    @Override
    public void onQrCodeFailed() {
        showQrError();
    }
}
