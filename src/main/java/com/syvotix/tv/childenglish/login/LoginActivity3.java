/*
 * Runs a WeChat QR-code login: a login id is generated, exchanged for a ticket through
 * WechatPresenter, and the ticket's QR image is loaded into qrImage. Once the image shows,
 * refreshHandler polls the login result with that id, and each failed check schedules another
 * after two seconds. A result code of 0 stores the profile and may show a gift-membership dialog,
 * 92 closes the screen, and 91 stores the WeChat identity and moves on to LoginBindActivity. The
 * should_go_vip extra is carried through so the flow can end in VipPayActivity.
 */
package com.syvotix.tv.childenglish.login;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syvotix.tv.childenglish.R;
import com.syvotix.tv.childenglish.base.BaseActivity;
import com.syvotix.tv.childenglish.vip.VipPayActivity;
import com.syvotix.tv.netrepository.model.UserInfo3;
import com.syvotix.tv.netrepository.model.WechatTicket;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.thread.ChannelUtil;
import app.common.DensityUtil;
import app.common.ErrorLog;
import app.common.Logger;
import app.common.PrefsHelper;
import app.common.ToastUtil;
import app.media.presenter.WechatPresenter;
import app.media.presenter.WechatView;
import app.state.SessionFlags;
import app.thread.ImageLoader;

import java.security.SecureRandom;

@Route(path = "/app/login")
public class LoginActivity3 extends BaseActivity implements WechatView {

    public ImageView qrImage;
    public WechatPresenter wechatPresenter;
    public String loginId;
    /**
     * Set when the ticket request or the QR image load fails; while true, tapping the image starts
     * a new attempt.
     */
    public boolean qrLoadFailed = false;
    public ProgressBar progressBar;
    /**
     * Read from the should_go_vip extra; decides whether leaving this screen after login also
     * opens VipPayActivity.
     */
    public boolean shouldGoVip;

    @SuppressLint("HandlerLeak")
    public Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Poll the login result
            if (msg.what == 1) {
                wechatPresenter.login(loginId);
            }
        }
    };

    public final void generateLoginId() {
        // Device, time, a random part and channel, kept to the last 32 characters
        String currentTimeMillis = String.valueOf(System.currentTimeMillis());
        String channel = ChannelUtil.getChannel();
        loginId = Build.DEVICE + currentTimeMillis + randomHex(8) + "&" + channel;
        // Underscores are removed before trimming, so the 32-character cut is measured on the
        // cleaned string and keeps its tail, where the random part and channel sit.
        loginId = loginId.replaceAll("_", "");
        // Example: a 3-character device, 13-digit time, 16 hex digits, the ampersand and a
        // 5-character channel make 38 characters, so the device and the first 3 time digits are
        // dropped.
        if (loginId.length() > 32) loginId = loginId.substring(loginId.length() - 32);
        ErrorLog.record("loginId-->" + loginId);
    }

    /**
     * Returns byteCount random bytes as lowercase hex, two digits per byte with the high nibble
     * first, so 8 bytes give 16 characters.
     */
    private static String randomHex(int byteCount) {
        byte[] bytes = new byte[byteCount];
        new SecureRandom().nextBytes(bytes);
        StringBuilder sb = new StringBuilder(byteCount * 2);
        for (byte b : bytes) {
            // The mask undoes sign extension: for byte -1, b >> 4 is still -1, and & 0xF turns it
            // into 15, written as f.
            sb.append(Character.forDigit((b >> 4) & 0xF, 16));
            sb.append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login3);

        qrImage = findViewById(R.id.login_wechat_image);
        progressBar = findViewById(R.id.login_progress);

        shouldGoVip = getIntent().getBooleanExtra("should_go_vip", false);

        generateLoginId();

        wechatPresenter = new WechatPresenter(this);
        // The first ticket request starts at once; the progress bar is hidden again only when the
        // image loads or an attempt fails.
        wechatPresenter.fetchWechatTicket(loginId);

        qrImage.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Taps do nothing unless the last attempt failed; a retry uses a freshly generated
                // login id rather than the old one.
                if (qrLoadFailed) {
                    qrLoadFailed = false;
                    progressBar.setVisibility(View.VISIBLE);
                    generateLoginId();
                    wechatPresenter.fetchWechatTicket(loginId);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void onDestroy() {
        refreshHandler.removeMessages(1);

        wechatPresenter.detachView();
        super.onDestroy();
    }

    @Override
    public void onTicketFailed(String error) {
        // Marks the screen for tap-to-retry and hides the progress bar; no login check is
        // scheduled on this path.
        qrLoadFailed = true;
        progressBar.setVisibility(View.INVISIBLE);
        ToastUtil.showLongToast(this, "获取二维码失败，请点击重试");
    }

    @Override
    public void onUserInfoFailed(String error) {
        // A failed check is retried after 2 seconds with the same login id; this is what keeps
        // polling going until a result code arrives.
        refreshHandler.sendEmptyMessageDelayed(1, 2_000);
    }

    @Override
    public void onTicketLoaded(WechatTicket ticket) {
        // The ticket from the response is appended to WeChat's QR image address; the image loaded
        // from it is what the user scans.
        String wechatUrl = "https://mp.weixin.qq.com/cgi-bin/showqrcode?ticket=" + ticket.getBody().getTicket();

        ImageLoader.load(wechatUrl, qrImage, new ImageLoader.LoadCallback() {
            @Override
            public void onSuccess(Drawable drawable) {
                qrLoadFailed = false;
                // Polling begins only after the QR image is on screen, and the first check is sent
                // without delay.
                refreshHandler.sendEmptyMessage(1);

                progressBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onFailure() {
                // An image failure is handled like a ticket failure, so the same tap-to-retry
                // applies.
                onTicketFailed("");
            }
        });
    }

    @Override
    public void onUserInfoLoaded(UserInfo3 userInfo, int code) {
        UserInfo3.BodyBean body = userInfo.getBody();

        ErrorLog.record(body.toString());

        // Any code other than 0, 91 or 92 stops polling without leaving the screen, since this
        // method schedules no further check.
        if (code == 0) {
            // Login success
            SessionFlags.running = true;

            // Profile fields are saved before the dialog branch, so they are stored whether or not
            // a dialog follows.
            PrefsHelper.getInstance().setUserId(body.getUID());
            PrefsHelper.getInstance().setUserName(body.getChildName());
            PrefsHelper.getInstance().setUserSex(body.getChildSex());
            PrefsHelper.getInstance().setUserImage(body.getHeadPortrait());
            PrefsHelper.getInstance().setUserBirthday(body.getChildBirthday());
            PrefsHelper.getInstance().setUserVip(body.getIsVip());
            PrefsHelper.getInstance().setUserExpiryDate(body.getExpiryDate());
            PrefsHelper.getInstance().setUserUnionId(body.getUnionID());
            PrefsHelper.getInstance().setUserOpenId(body.getWXUserInfo().getOpenId());
            PrefsHelper.getInstance().setUserImageStandby(body.getWXUserInfo().getHeadimgurl());

            // 1 and 2 show the gift-membership dialog in its 7-day or 30-day form, and its close
            // button ends the screen; 3 ends the screen at once; any other value leaves the screen
            // open.
            final int showWindowType = body.getShowWindowType();
            if (showWindowType == 1) {
                Logger.log("送7天会员");
                showVipDialog(this, true);
            } else if (showWindowType == 2) {
                Logger.log("送30天会员");
                showVipDialog(this, false);
            } else if(showWindowType == 3){
                Logger.log("无送会员");
                if (shouldGoVip) {
                    Intent intent = new Intent(this, VipPayActivity.class);
                    startActivity(intent);
                }

                finish();
            }
        } else if (code == 92) {
            // Marks the session as running and closes without storing any profile fields.
            SessionFlags.running = true;
            finish();
        } else if (code == 91) {
            // Need to bind
            UserInfo3.BodyBean.WXUserInfoBean wxUserInfo = body.getWXUserInfo();

            // Only the WeChat openid, unionid and avatar are saved here; should_go_vip is
            // forwarded so the bind screen can end the same way.
            PrefsHelper.getInstance().setUserOpenId(wxUserInfo.getOpenId());
            PrefsHelper.getInstance().setUserUnionId(wxUserInfo.getUnionid());
            PrefsHelper.getInstance().setUserImage(wxUserInfo.getHeadimgurl());

            Intent intent = new Intent(this, LoginBindActivity.class);
            intent.putExtra("should_go_vip", shouldGoVip);
            startActivity(intent);
            finish();
        }
    }


    /**
     * Shows a dialog whose only exit is the close button; sevenDay picks the 7-day background and
     * title, otherwise the 30-day ones are used.
     */
    public final void showVipDialog(final Context context, boolean sevenDay) {
        final Dialog dialog = new Dialog(context, R.style.ThemeDialogCustom);
        Window window = dialog.getWindow();
        if (window != null) {
            // Android requires window features to be requested before content is set, which
            // happens in setContentView below.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(null);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_vip_tip, null, false);

            // Views
            View centerContainer = view.findViewById(R.id.vip_center_container);
            TextView title = view.findViewById(R.id.vip_title);
            ImageButton close = view.findViewById(R.id.vip_close);

            if (sevenDay) {
                centerContainer.setBackgroundResource(R.drawable.vip_7);
                title.setText(context.getResources().getString(R.string.vip_7));
            } else {
                centerContainer.setBackgroundResource(R.drawable.vip_30);
                title.setText(context.getResources().getString(R.string.vip_30));
            }

            close.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    dialog.dismiss();

                    if (shouldGoVip) {
                        Intent intent = new Intent(LoginActivity3.this, VipPayActivity.class);
                        startActivity(intent);
                    }

                    // Closing ends the login screen, after first opening VipPayActivity when
                    // should_go_vip was set.
                    finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            dialog.setContentView(view);

            WindowManager.LayoutParams wl = window.getAttributes();
            // Size is given in dp and converted to pixels for the screen density.
            wl.width = DensityUtil.dpToPx(context, 258);
            wl.height = DensityUtil.dpToPx(context, 305);

            // Neither the back key nor a touch outside closes it, leaving the close button as the
            // only way out.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

}
