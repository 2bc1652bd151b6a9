/*
 * Logs a TV user in by QR code: a per-attempt login id is sent to QrCodePresenter to get a QR
 * image, and once the image shows, LoginPresenter polls for the result with the AES-encrypted id.
 * Each pending result re-polls 1.5 seconds later through the handler. Success copies the user body
 * into UserManager and closes the screen, first opening VipPayActivity if the caller asked for it
 * and the user is not VIP. A failed load or failed QR request lets the user tap the image to retry
 * with a fresh id.
 */
package com.syvotix.tv.childenglish.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.syvotix.tv.childenglish.R;
import com.syvotix.tv.childenglish.base.BaseActivity;
import com.syvotix.tv.childenglish.vip.VipPayActivity;
import com.syvotix.tv.netrepository.model.UserInfo2;

import app.common.lib.utils.image.ImageLoader;
import app.common.lib.utils.tools.AesUtils;
import app.common.lib.utils.tools.IdUtils;
import app.common.lib.utils.tools.LogUtils;
import app.common.lib.utils.tools.UserManager;
import app.common.lib.utils.tools.ToastUtils;
import app.common.lib.net.presenter.LoginView;
import app.common.lib.net.presenter.LoginPresenter;
import app.common.lib.net.presenter.QrCodeView;
import app.common.lib.net.presenter.QrCodePresenter;

@Deprecated
public class LoginActivity2 extends BaseActivity implements LoginView, QrCodeView {

    /**
     * Appended to every login id and stripped again before encryption, so only its length matters
     * to getEncryptedLoginId.
     */
    public static final String LOGIN_ID_SUFFIX = "&" + IdUtils.getSuffix();

    /**
     * Message 1 is the delayed re-poll queued by onLoginPending; it always encrypts the current
     * loginId, so after a retry it polls with the new id.
     */
    @SuppressLint("HandlerLeak") public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                qrPresenter.pollLoginResult(getEncryptedLoginId());
            }
        }
    };
    public LoginPresenter qrPresenter;
    public QrCodePresenter tvPresenter;
    public ImageView qrImageView;
    public ProgressBar progressBar;
    public String loginId;
    /**
     * Set by showQrCodeError and cleared on a successful load or a retry; the image click only
     * retries while it is true.
     */
    public boolean qrFailed = false;
    public boolean shouldGoVip;

    /** 设备名_时间戳&后缀，超过32位时只保留末尾32位 */
    public final void generateLoginId() {
        loginId = Build.DEVICE + "_" + System.currentTimeMillis() + LOGIN_ID_SUFFIX;
        // Dropping leading characters keeps the suffix intact at the end. For example, a
        // 10-character device name, "_" and a 13-digit timestamp make 24 characters, so any suffix
        // longer than 8 cuts into the device name.
        if (loginId.length() > 32) {
            loginId = loginId.substring(loginId.length() - 32);
        }
        LogUtils.d("loginId-->" + loginId);
    }

    public String getEncryptedLoginId() {
        // Assumes the suffix is still at the end of loginId, which holds while the suffix is at
        // most 32 characters.
        int end = loginId.length() - LOGIN_ID_SUFFIX.length();
        String substring = loginId.substring(0, end);
        LogUtils.d("real loginId-->" + substring);
        String aseId = AesUtils.encrypt(substring);
        LogUtils.d("ase loginId-->" + aseId);
        return aseId;
    }

    public final void initView() {
        qrImageView = findViewById(R.id.iv_qr);
        progressBar = findViewById(R.id.pb_qr_loading);
        qrImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without this check a tap on a QR code that is already showing would replace it
                // and start a second login id.
                if (qrFailed) {
                    qrFailed = false;
                    progressBar.setVisibility(View.VISIBLE);
                    // 重新生成唯一id
                    generateLoginId();
                    // 重新获取二维码
                    tvPresenter.requestQrCode("pages/activePackage/pages/loginTV/loginTV", loginId);
                }
            }
        });
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_tv);
        initView();
        Intent intent = getIntent();
        // Defaults to false, so a plain launch only logs in and finishes.
        shouldGoVip = intent.getBooleanExtra("should_go_vip", false);
        qrPresenter = new LoginPresenter(this);
        tvPresenter = new QrCodePresenter(this);
        // The id must exist before the QR request, because the same id is later encrypted for
        // polling.
        generateLoginId();
        tvPresenter.requestQrCode("pages/activePackage/pages/loginTV/loginTV", loginId);
    }

    @Override public void onDestroy() {
        qrPresenter.detach();
        tvPresenter.detach();
        // Drops any queued re-poll, so no poll is sent after the presenters are detached.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override public void onLoginPending() {
        // Polling continues until the presenter reports success or the screen is destroyed.
        handler.sendEmptyMessageDelayed(1, 1500);
    }

    @Override public void onQrCodeLoaded(String url) {
        ImageLoader.load(url, qrImageView, new ImageLoader.Callback() {
            @Override
            public void onSuccess(Drawable drawable) {
                qrFailed = false;
                // 轮询登录结果
                qrPresenter.pollLoginResult(getEncryptedLoginId());
                // The spinner hides only after polling has started.
                progressBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onFailure() {
                showQrCodeError();
            }
        });
    }

    public void showQrCodeError() {
        // The toast asks the user to tap to retry.
        qrFailed = true;
        progressBar.setVisibility(View.INVISIBLE);
        ToastUtils.show(this, "获取二维码失败，请点击重试");
    }

    @Override public void onLoginSuccess(UserInfo2 info) {
        LogUtils.d(info.toString());
        UserInfo2.BodyBean body = info.getBody();
        // Assumes the response body is present.
        UserManager.getInstance().setUid(body.getUID());
        UserManager.getInstance().setChildName(body.getChildName());
        UserManager.getInstance().setChildSex(body.getChildSex());
        UserManager.getInstance().setHeadPortrait(body.getHeadPortrait());
        UserManager.getInstance().setChildBirthday(body.getChildBirthday());
        UserManager.getInstance().setIsVip(body.getIsVip());
        UserManager.getInstance().setExpiryDate(body.getExpiryDate());
        UserManager.getInstance().setUnionId(body.getUnionID());
        // Any isVip value other than 1 counts as not VIP.
        if (shouldGoVip && body.getIsVip() != 1) {
            Intent intent = new Intent(this, VipPayActivity.class);
            startActivity(intent);
        }
        // Runs in both cases, so the login screen never stays open after success.
        finish();
    }

    /**
     * Shares the retry path used when the image itself fails to load.
     */
    @Override public void onQrCodeFailed() {
        showQrCodeError();
    }
}
