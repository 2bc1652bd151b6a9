/*
 * Completes the phone binding step reached from the QR login, using a code sent by SMS. Sending
 * asks LoginPresenterImpl for a code; success locks the send button for a 60-second countdown, and
 * failure shows a tip dialog. Submitting checks the phone and code and calls login. On success the
 * returned profile is saved, the session is marked running, and showWindowType decides between a
 * gift-membership dialog and finishing at once. The should_go_vip extra decides whether
 * VipPayActivity opens on the way out, and the countdown and presenter are released in onDestroy.
 */
package com.syvotix.tv.childenglish.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvotix.tv.childenglish.R;
import com.syvotix.tv.childenglish.base.BaseActivity;
import com.syvotix.tv.childenglish.vip.VipPayActivity;
import com.syvotix.tv.netrepository.model.SimpleUserInfo3;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.common.DensityUtil;
import app.common.Logger;
import app.common.PrefsHelper;
import app.common.ToastUtil;
import app.media.presenter.LoginPresenterImpl;
import app.media.presenter.LoginView;
import app.state.SessionFlags;
import app.tracking.ClickTracker;

import java.util.Locale;

public class LoginBindActivity extends BaseActivity implements View.OnClickListener, LoginView {

    public EditText phoneEdit;
    public EditText codeEdit;
    public Button sendCodeButton;
    public Button loginButton;
    public LoginPresenterImpl loginPresenter;
    public Dialog tipDialog;
    /**
     * Only one timer is kept: startCountDown cancels the previous one before creating the next.
     */
    public CountDownTimer countDownTimer;
    /**
     * Tracks whether the code field has focus; updateCodeBackground reads it to pick the
     * background drawable.
     */
    public boolean codeFocused;
    public LinearLayout codeLayout;
    public boolean shouldGoVip;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login_bind);

        // Read from the extra forwarded by the QR login screen; decides whether leaving after
        // login opens VipPayActivity.
        shouldGoVip = getIntent().getBooleanExtra("should_go_vip", false);

        initViews();

        loginPresenter = new LoginPresenterImpl(this);
    }

    @Override
    public void onDestroy() {
        // Cancelling stops onTick and onFinish from touching the send button after the screen is
        // gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        loginPresenter.detachView();
        super.onDestroy();
    }

    /**
     * True only for non-empty text that matches Android's phone pattern; on false it also shows
     * the invalid-number toast, so callers need not show their own.
     */
    public final boolean isPhoneValid() {
        String phone = phoneEdit.getText().toString();
        if (!TextUtils.isEmpty(phone) && Patterns.PHONE.matcher(phone).matches()) {
            return true;
        } else {
            ToastUtil.showLongToast(this, getResources().getString(R.string.phone_number_invalid));
        }

        return false;
    }

    public final void submitBind() {
        // The phone text is read before validation but only used once isPhoneValid has passed.
        String phone = phoneEdit.getText().toString();

        if (!isPhoneValid()) {
            return;
        }

        String code = codeEdit.getText().toString();
        // Only an empty code is rejected here; any other text is passed to login as typed.
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showLongToast(this, "请输入正确的验证码");
            return;
        }

        loginPresenter.login(phone, code);
    }

    public final void initViews() {
        phoneEdit = findViewById(R.id.login_phone_edit);
        codeEdit = findViewById(R.id.login_code_edit);

        sendCodeButton = findViewById(R.id.login_code);
        loginButton = findViewById(R.id.login_button);

        sendCodeButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);

        codeLayout = findViewById(R.id.login_code_layout);

        // The listener is attached only to the code field and only that id updates codeFocused;
        // the background is refreshed on every focus change it receives.
        View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                switch (v.getId()) {
                    case R.id.login_code_edit:
                        codeFocused = hasFocus;
                        break;
                }

                updateCodeBackground();
            }
        };

        codeEdit.setOnFocusChangeListener(onFocusChangeListener);
    }

    public final void updateCodeBackground() {
        if (!codeFocused) {
            codeLayout.setBackgroundResource(R.drawable.login_edit_normal);
        } else {
            codeLayout.setBackgroundResource(R.drawable.login_edit_focus);
        }
    }

    public final void showBindDialog() {
        // An existing tip dialog is dismissed first, so repeated send failures leave a single
        // dialog on screen instead of a stack.
        if (tipDialog != null) {
            tipDialog.dismiss();
            tipDialog = null;
        }

        tipDialog = new Dialog(this, R.style.ThemeDialogCustom);
        Window window = tipDialog.getWindow();
        if (window != null) {
            // Android requires window features to be requested before setContentView is called
            // below.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            View view = getLayoutInflater().inflate(R.layout.dialog_bind, null);
            view.findViewById(R.id.btnKnow).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    tipDialog.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            tipDialog.setContentView(view);

            WindowManager.LayoutParams attributes = window.getAttributes();
            // 288 by 125 dp, converted to pixels for the screen density.
            attributes.width = DensityUtil.dp2px(this, 288);
            attributes.height = DensityUtil.dp2px(this, 125);
        }

        tipDialog.show();
    }

    public final void showCodeSent() {
        ToastUtil.showLongToast(this, getResources().getString(R.string.code_send));
    }

    public final void startCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        // Runs 60 seconds in 1-second steps; each tick shows the whole seconds left, rounded down,
        // so 59,400 ms shows 59s.
        countDownTimer = new CountDownTimer(60_000, 1_000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // A fixed locale keeps the number format from following the device settings.
                sendCodeButton.setText(String.format(Locale.CHINA, "%ds", millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                sendCodeButton.setText(getResources().getString(R.string.get_code));

                sendCodeButton.setEnabled(true);
            }
        };

        countDownTimer.start();
        // Disabled right after starting, so no new code can be requested until onFinish re-enables
        // the button.
        sendCodeButton.setEnabled(false);
    }

    @Override
    public void onSendCodeSuccess() {
        // The countdown starts only after a successful send request; a failure goes to
        // onSendCodeFailed instead.
        startCountDown();
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_code:
                // Send code
                if (isPhoneValid()) {
                    // No request is sent for an invalid number, and isPhoneValid has already shown
                    // the toast.
                    loginPresenter.sendCode(phoneEdit.getText().toString());
                }

                break;
            case R.id.login_button:
                // The click is tracked before validation, so it is recorded even when submitBind
                // stops early.
                ClickTracker.track(v, "绑定手机号确定注册");

                // Do the login stuff
                submitBind();

                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onSendCodeFailed(String reason) {
        // A failed send shows the tip dialog from the bind layout rather than a toast with the
        // reason.
        showBindDialog();
    }

    @Override
    public void onLoginSuccess(SimpleUserInfo3 simpleUserInfo) {
        showCodeSent();

        // The session is marked running before the profile is saved, and the user id is also
        // passed to ClickTracker at the end.
        SessionFlags.running = true;

        SimpleUserInfo3.BodyBean body = simpleUserInfo.getBody();

        PrefsHelper.getInstance().setUserId(body.getUID());
        PrefsHelper.getInstance().setUserUnionId(body.getUnionId());
        PrefsHelper.getInstance().setUserName(body.getChildName());
        PrefsHelper.getInstance().setUserSex(body.getChildSex());
        PrefsHelper.getInstance().setUserImage(body.getHeadPortrait());
        PrefsHelper.getInstance().setUserBirthday(body.getChildBirthday());
        PrefsHelper.getInstance().setUserVip(body.getIsVip());
        PrefsHelper.getInstance().setUserExpiryDate(body.getExpiryDate());
        PrefsHelper.getInstance().setUserUnionId(body.getUnionId());
        ClickTracker.trackUser(String.valueOf(body.getUID()));

        // 1 and 2 show the 7-day or 30-day dialog, whose close button ends the screen; 3 ends the
        // screen at once; any other value leaves the screen open.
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
    }

    @Override
    public void onLoginFailed(String reason) {
        // The reason from the presenter is shown as given, and the typed phone and code stay in
        // place for another attempt.
        ToastUtil.showLongToast(this, reason);
    }

    /**
     * Vip dialog
     */
    public void showVipDialog(final Context context, boolean sevenDay) {
        // Sevenday picks the 7-day background and title, otherwise the 30-day ones; the close
        // button is the only exit, because the dialog is made non-cancelable below.
        final Dialog dialog = new Dialog(context, R.style.ThemeDialogCustom);
        Window window = dialog.getWindow();
        if (window != null) {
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
                    // Closing ends this screen, after first opening VipPayActivity when
                    // should_go_vip was set.
                    if (shouldGoVip) {
                        Intent intent = new Intent(LoginBindActivity.this, VipPayActivity.class);
                        startActivity(intent);
                    }

                    finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            dialog.setContentView(view);

            WindowManager.LayoutParams wl = window.getAttributes();
            // Size is given in dp and converted to pixels for the screen density.
            wl.width = DensityUtil.dpToPx(context, 258);
            wl.height = DensityUtil.dpToPx(context, 305);

            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }
}
