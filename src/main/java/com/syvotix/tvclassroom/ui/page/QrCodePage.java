/*
 * Shows a login QR code image with a loading spinner, and lets the user ask for a new code by
 * clicking the image. Callers pair showLoading, which hides the image behind the spinner, with
 * loadImage, which loads a URL into the image view and hides the spinner when the load reports
 * back. Refresh requests go to an optional RefreshListener and are throttled to one per 10
 * seconds. Focusing the image shows a hint that explains how to refresh.
 */
package com.syvotix.tvclassroom.ui.page;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.syvotix.tvclassroom.R;
import com.syvotix.tvclassroom.ui.activity.LoginActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.common.Logger;
import app.thread.ImageLoader;
import app.common.ToastUtil;

public class QrCodePage extends FrameLayout implements OnFocusChangeListener, OnClickListener {
    public ImageView qrCodeView;
    public ProgressBar loadingBar;
    /**
     * May be null, either before it is set or after clearRefreshListener; clicks then do nothing
     * beyond the throttle bookkeeping.
     */
    public RefreshListener refreshListener;
    /**
     * -1 marks that no click has happened yet, so the first click always triggers a refresh.
     */
    public long lastClickTime = -1;

    public QrCodePage(Context context) {
        this(context, null);
    }

    public QrCodePage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QrCodePage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.tc_page_login_qrcode, this, true);
        qrCodeView = findViewById(R.id.qr_code);
        loadingBar = findViewById(R.id.loading);
        qrCodeView.setOnFocusChangeListener(this);
        qrCodeView.setOnClickListener(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // A refresh fires only if more than 10000 ms have passed since the previous click.
        if (lastClickTime == -1 || SystemClock.uptimeMillis() - lastClickTime > 1000 * 10) {
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        } else {
            ToastUtil.showHint(getContext(), getResources().getString(R.string.tc_qrcode_refresh_click_hint));
        }
        // The timestamp is updated on rejected clicks as well, so repeated clicking keeps pushing
        // the next allowed refresh back. For example, clicks at 0 s, 5 s and 12 s refresh once,
        // then show the hint twice, because 12 − 5 = 7 s.
        lastClickTime = SystemClock.uptimeMillis();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void loadImage(String url) {
        Logger.log("loadImage url == " + url);
        // The callback hides the spinner on both success and failure, and shows a toast only when
        // the load reports that it failed.
        ImageLoader.loadImage(getContext(), url, qrCodeView, new LoginActivity.LoginCallback() {
            @Override
            public void onResult(boolean failed) {
                loadingBar.setVisibility(View.INVISIBLE);
                if (failed) {
                    ToastUtil.show(getContext(), getResources().getString(R.string.tc_qrcode_load_fail));
                }
            }
        });
        // The image view is made visible right away rather than in the callback, so it is shown
        // while the load is still in progress.
        qrCodeView.setVisibility(VISIBLE);
    }

    public void showLoading() {
        loadingBar.setVisibility(View.VISIBLE);
        // The image is hidden while loading so that a stale code is not displayed next to the
        // spinner.
        qrCodeView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            ToastUtil.showHint(getContext(), getResources().getString(R.string.tc_qrcode_refresh_hint));
        }
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void clearRefreshListener() {
        this.refreshListener = null;
    }

    public interface RefreshListener {
        void onRefresh();
    }
}
