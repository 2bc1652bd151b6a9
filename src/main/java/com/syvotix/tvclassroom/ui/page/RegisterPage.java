/*
 * Phone-number registration panel built from tc_page_login_register: the user types a phone
 * number, requests an SMS code, types the code and registers. onClick checks the inputs and calls
 * sendVerificationCode or registerAccount, which queue requests through ResponseHandler with this
 * view as the callback. onSuccess and onError then branch on the tag string passed to enqueue. A
 * successful registration calls login with the same phone and fixed password, and the parsed
 * UserBean goes to loginStateListener. The countdownHandler keeps the code button disabled for 60
 * seconds after each code request.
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
import app.api.RequestCallback;
import app.api.ResponseHandler;
import app.api.ApiClient;
import app.thread.ChannelUtil;
import app.common.ToastUtil;
import callback.user.UserCallback;
import com.blankj.utilcode.util.AppUtils;
import retrofit2.Call;

import java.util.HashMap;
import java.util.Map;

public class RegisterPage extends FrameLayout implements View.OnClickListener, View.OnFocusChangeListener, RequestCallback {

    public EditText phoneEdit;
    public EditText codeEdit;

    public Button codeButton;
    public Button registerButton;

    /**
     * Set by onFocusChange whenever a listened view gains focus; codeButton has no focus listener,
     * so it is never stored here.
     */
    public View lastFocusedView;

    /**
     * Phone text captured on the latest button click; the automatic login after registration reads
     * this field, so a later click can replace the number it uses.
     */
    public String phone;

    /**
     * Seconds left before the code button is re-enabled; onClick resets it to 60 for each request
     * and each handler message takes one off.
     */
    public int countdownSeconds = 60;

    @SuppressLint("HandlerLeak")
    public Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each message with what 1 counts down once and reschedules itself a second later, so
            // from 60 the label shows 59, 58 and so on; on the sixtieth tick the count reaches 0,
            // the label resets and the button is enabled again.
            if (msg.what == 1) {
                countdownSeconds--;
                codeButton.setText(String.format(getResources().getString(R.string.tc_unit_second), countdownSeconds));
                if (countdownSeconds > 0) {
                    countdownHandler.sendEmptyMessageDelayed(1, 1000);
                } else {
                    codeButton.setText(R.string.tc_get_verification_code);
                    codeButton.setEnabled(true);
                }
            }
        }
    };

    public UserCallback loginStateListener;

    public RegisterPage(Context context) {
        this(context, null);
    }

    public RegisterPage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RegisterPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.tc_page_login_register, this, true);

        phoneEdit = (EditText) findViewById(R.id.reg_edit_phone);
        codeEdit = (EditText) findViewById(R.id.reg_edit_code);

        codeButton = (Button) findViewById(R.id.reg_btn_get_code);
        registerButton = (Button) findViewById(R.id.reg_btn_register);

        codeButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);

        phoneEdit.setOnFocusChangeListener(this);
        codeEdit.setOnFocusChangeListener(this);
        registerButton.setOnFocusChangeListener(this);

        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whenever a change leaves exactly 11 characters, this hides the keyboard and
                // moves focus to the code button; the 100 ms post gives the keyboard time to close
                // before focus moves.
                if (s.length() == 11) {
                    InputMethodManager imm = ((InputMethodManager) getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE));
                    imm.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            codeButton.requestFocus();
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
                // Same shortcut for a 6-character code, sending focus to the register button.
                if (s.length() == 6) {
                    InputMethodManager imm = ((InputMethodManager) getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE));
                    imm.hideSoftInputFromWindow(getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            registerButton.requestFocus();
                        }
                    }, 100);
                }
            }
        });
    }

    /**
     * Returns the last focused input or register button, storing phoneEdit as the default when no
     * listened view has gained focus yet.
     */
    public View getLastFocused() {
        if (lastFocusedView == null) {
            lastFocusedView = phoneEdit;
        }
        return lastFocusedView;
    }

    @Override
    public void onClick(View v) {
        // Both buttons read the phone here, so each branch and the later auto-login see the text
        // as it was at this click.
        phone = phoneEdit.getEditableText().toString();
        int id = v.getId();
        if (id == R.id.reg_btn_get_code) {
            // 发送验证码
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.showHint(getContext(), getContext().getString(R.string.tc_hint_phone_not_null));
                return;
            }
            // The countdown starts as soon as the request is queued and runs whether or not the
            // request succeeds; an empty phone returns above and leaves the button enabled.
            sendVerificationCode(phone);
            codeButton.setEnabled(false);
            countdownSeconds = 60;
            countdownHandler.sendEmptyMessageDelayed(1, 1000);
        } else if (id == R.id.reg_btn_register) {
            // 注册登录
            String code = codeEdit.getEditableText().toString();
            // The phone is checked before the code, so with both fields empty only the phone hint
            // appears.
            if (TextUtils.isEmpty(phone)) {
                ToastUtil.showHint(getContext(), getContext().getString(R.string.tc_hint_phone_not_null));
                return;
            }
            if (TextUtils.isEmpty(code)) {
                ToastUtil.showHint(getContext(), getContext().getString(R.string.tc_hint_code_not_null));
                return;
            }
            registerAccount(phone, code);
        }
    }

    public void setOnLoginStateListener(UserCallback listener) {
        loginStateListener = listener;
    }

    public void clearLoginStateListener(){
        loginStateListener =null;
    }

    /**
     * 发送验证码
     *
     * @param phone 手机号码
     */
    public final void sendVerificationCode(String phone) {
        // Only Phone is passed through ParamEncoder; the type fields are sent as fixed "0" values.
        Map<String, String> params = new HashMap<>();
        params.put("Phone", ParamEncoder.encode(phone));
        params.put("VerifyType", "0");
        params.put("smsType", "0");
        params.put("code_type", "0");

        params.put("AppSystemType", "0");
        params.put("AppVersion", AppUtils.getAppVersionName());

        // The tag "getRegistSMSCode" must match the case labels in onSuccess and onError, or the
        // reply is ignored.
        Call<String> call = ApiClient.getInstance().getApi().getSmsCode(params);
        ResponseHandler.
                getInstance().
                enqueue(call, this, "getRegistSMSCode");
    }

    /**
     * 注册账号
     *
     * @param phone 手机号码
     * @param code  验证码
     */
    public final void registerAccount(String phone, String code) {
        Map<String, String> params = new HashMap<>();
        // Phone and password go through ParamEncoder while the code is sent as typed; the fixed
        // password here must stay identical to the one onSuccess passes to login, because the
        // automatic sign-in depends on it.
        params.put("phone", ParamEncoder.encode(phone));
        params.put("Code", (code));
        params.put("UserPwd", ParamEncoder.encode("123456"));
        // Source is the TV_ prefix followed by the channel id from ChannelUtil.
        params.put("Source", "TV_" + ChannelUtil.getChannelId());

        Call<String> call = ApiClient.getInstance().getApi().register(params);
        ResponseHandler.
                getInstance().
                enqueue(call, this, "registAccount");
    }

    /**
     * 登录
     *
     * @param username 用户名
     * @param password 密码
     */
    public final void login(String username, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("UserAccount", ParamEncoder.encode(username));
        params.put("UserPwd", ParamEncoder.encode(password));
        params.put("AppSystemType", "0");
        Call<String> call = ApiClient.getInstance().getApi().loginByAccount(params);
        ResponseHandler.getInstance().enqueue(call, this, "loginByAccount");
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only focus gains are recorded, so the stored view is the latest one to receive focus,
        // not necessarily the one that holds it now.
        if (hasFocus) {
            lastFocusedView = v;
        }
    }

    @Override
    public void onSuccess(String requestResult, String methodName) {
        // Tags not listed here are ignored.
        switch (methodName) {
            case "getRegistSMSCode":
                // 提示验证码发送成功
                ToastUtil.showMessage(getContext(), getResources().getString(R.string.tc_verification_code_success));
                break;
            case "registAccount":
                Logger.debug("regist bean == " + requestResult);
                ToastUtil.showMessage(getContext(), getContext().getString(R.string.tc_hint_register_success));
                // 自动登录
                login(phone, "123456");
                break;
            case "loginByAccount":
                // Parses the raw response with the shared gson; without a listener the parsed bean
                // is dropped.
                UserBean bean = ResponseHandler.
                        gson.
                        fromJson(requestResult, UserBean.class);
                if (loginStateListener != null) {
                    loginStateListener.onResult(bean);
                }
                break;
        }
    }

    @Override
    public void onError(int errCode, String errMessage, String methodName, String log) {
        // All three requests are handled the same way: errCode and log are ignored and only
        // errMessage is shown.
        switch (methodName) {
            case "getRegistSMSCode":
            case "registAccount":
            case "loginByAccount":
                ToastUtil.showMessage(getContext(), errMessage);
                break;
        }
    }
}
