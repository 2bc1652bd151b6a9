/*
 * SMS login form: the user enters a phone number, requests a verification code, then logs in with
 * that code. Both requests send encoded fields through the shared API client and come back through
 * the RequestCallback methods, routed by the tag string passed to enqueue. A successful code
 * request disables the get-code button and starts a one-second countdown handler. A successful
 * login parses the body into a UserBean and hands it to the registered UserCallback. Text watchers
 * and focus listeners move D-pad focus forward automatically and remember the last focused field.
 */
package com.syvotix.tvclassroom.ui.page;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.syvotix.tvclassroom.R;
import com.syvotix.tvclassroom.model.login.UserBean;

import app.common.Logger;
import app.common.ParamEncoder;
import app.api.ApiClient;
import app.api.RequestCallback;
import app.api.ResponseHandler;
import callback.user.UserCallback;
import app.common.ToastUtil;
import com.blankj.utilcode.util.AppUtils;
import app.tracking.ClickTracker;

import java.util.HashMap;
import java.util.Map;

public class MessagePage extends FrameLayout implements View.OnClickListener, View.OnFocusChangeListener, RequestCallback {

    public EditText phoneEdit;
    public EditText codeEdit;
    public Button getCodeButton;
    public Button loginButton;

    public View lastFocusedView;
    public UserCallback loginStateListener;

    /**
     * Reset to 60 on each successful code request. The handler decrements it before showing it, so
     * the first visible value is 59.
     */
    public int countdownSeconds = 60;

    // 验证码倒计时，每秒刷新一次按钮文字
    @SuppressLint("HandlerLeak")
    public Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                countdownSeconds--;
                getCodeButton.setText(String.format(getContext().getResources().
                        getString(R.string.tc_unit_second), countdownSeconds));
                if (countdownSeconds > 0) {
                    countdownHandler.sendEmptyMessageDelayed(1, 1000);
                } else {
                    getCodeButton.setText(R.string.tc_get_verification_code);
                    getCodeButton.setEnabled(true);
                }
            }
        }
    };

    public MessagePage(Context context) {
        this(context, null);
    }

    public MessagePage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessagePage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.tc_page_login_message, this, true);
        phoneEdit = findViewById(R.id.msg_edit_phone);
        codeEdit = findViewById(R.id.msg_edit_code);
        getCodeButton = findViewById(R.id.msg_btn_get_code);
        loginButton = findViewById(R.id.msg_btn_login);

        getCodeButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        phoneEdit.setOnFocusChangeListener(this);
        codeEdit.setOnFocusChangeListener(this);
        loginButton.setOnFocusChangeListener(this);
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on exactly 11 characters. The keyboard is hidden first, and focus moves to
                // the get-code button after a 100 ms delay so the hide can take effect before
                // focus changes.
                if (s.length() == 11) {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(MessagePage.this.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            getCodeButton.requestFocus();
                        }
                    }, 100);

                }
            }
        });

        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same pattern for a 6-character code, which moves focus to the login button.
                if (s.length() == 6) {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(MessagePage.this.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loginButton.requestFocus();
                        }
                    }, 100);
                }
            }
        });
    }

    /**
     * Falls back to the phone field when nothing has been focused yet, so callers restoring focus
     * always get a view.
     */
    public View getLastFocused() {
        if (lastFocusedView == null) {
            lastFocusedView = phoneEdit;
        }
        return lastFocusedView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only the phone field, code field and login button report here; the get-code button never
        // becomes lastFocusedView.
        if (hasFocus) {
            lastFocusedView = v;
        }
    }

    @Override
    public void onClick(View v) {
        // The phone text is read for every click, since both buttons need it and an empty value
        // blocks both requests.
        String phone = phoneEdit.getEditableText().toString();
        if (v.getId() == R.id.msg_btn_get_code) {
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.showHint(getContext(), getContext().getString(R.string.tc_hint_phone_not_null));
            } else {
                requestLoginSmsCode(phone);
            }
        } else if (v.getId() == R.id.msg_btn_login) {
            String code = codeEdit.getEditableText().toString();
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.showHint(getContext(), getContext().getString(R.string.tc_hint_phone_not_null));
            } else if (TextUtils.isEmpty(code)) {
                ToastUtil.showHint(getContext(), getContext().getString(R.string.tc_hint_code_not_null));
            } else {
                loginBySmsCode(phone, code);
            }
        }
        // Runs after either branch, including when validation showed a hint and sent nothing.
        ClickTracker.track(v, "短信登录");
    }

    public final void requestLoginSmsCode(String phone) {
        Map<String, String> params = new HashMap<>();
        // Phone and code are passed through ParamEncoder before sending. AppSystemType is the
        // fixed string "0" and AppVersion is the installed app's version name.
        params.put("TelePhone", ParamEncoder.encode(phone));
        params.put("AppSystemType", "0");
        params.put("AppVersion", AppUtils.getAppVersionName());
        retrofit2.Call<String> call = ApiClient.getInstance().getApi().getVerificationCode(params);
        // The tag given here is the key onSuccess switches on to tell the two responses apart.
        ResponseHandler.getInstance().enqueue(call, this, "getLoginSmsCode");
    }

    public final void loginBySmsCode(String phone, String code) {
        Map<String, String> params = new HashMap<>();
        params.put("TelePhone", ParamEncoder.encode(phone));
        params.put("Code", ParamEncoder.encode(code));
        params.put("AppSystemType", "0");
        params.put("AppVersion", AppUtils.getAppVersionName());
        retrofit2.Call<String> strCall = ApiClient.getInstance().getApi().loginByVerificationCode(params);
        ResponseHandler.getInstance().enqueue(strCall, this, "loginBySmsCode");
    }

    @Override
    public void onSuccess(String resultString, String callTag) {
        // Tags that match neither case are ignored.
        switch (callTag) {
            case "getLoginSmsCode":
                ToastUtil.showHint(getContext(), getResources().getString(R.string.tc_verification_code_success));
                getCodeButton.setEnabled(false);
                countdownSeconds = 60;
                // The first tick is delayed a full second, so the button shows its original text
                // until then.
                countdownHandler.sendEmptyMessageDelayed(1, 1000);
                break;
            case "loginBySmsCode":
                Logger.log("login bean == " + resultString);
                ToastUtil.showHint(getContext(), getContext().getString(R.string.tc_hint_login_success));
                // The listener is optional; the JSON is parsed either way, and a missing listener
                // just means the parsed user is dropped.
                UserBean bean = ResponseHandler.gson.fromJson(resultString, UserBean.class);
                if (loginStateListener != null) {
                    loginStateListener.onResult(bean);
                }
                break;
        }
    }

    @Override
    public void onError(int code, String msg, String api, String callTag) {
        // Matches on the api argument rather than callTag. Only these two names show the server
        // message as a toast, and any other failure is ignored.
        switch (api) {
            case "loginBySmsCode":
            case "getLoginSmsCode":
                ToastUtil.show(getContext(), msg);
                break;
        }
    }

    public void setOnLoginStateListener(UserCallback loginStateListener) {
        this.loginStateListener = loginStateListener;
    }

    /**
     * Detaching the listener stops later login responses from being delivered to it.
     */
    public void clearLoginStateListener() {
        loginStateListener = null;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes pending countdown ticks so no tick updates the button after the view leaves the
        // window.
        countdownHandler.removeCallbacksAndMessages(null);
    }
}
