/*
 * Asks for a four-digit password, encrypts it with EncryptUtils and sends it to confirmTeenagerPwd
 * through ResponseHandler, whose reply returns to onSuccess or onRequestFailed under the request
 * tag. Digits reach the SeparatedEditText by typing or through InputHelper. When the text reaches
 * four characters, afterTextChanged hides the keyboard and clicks confirm 100 ms later, so entry
 * submits itself. On success the error hint is hidden and the StringCallback receives an empty
 * string. Error code 1 shows the inline hint, and other errors toast the server message.
 */
package com.syvotix.tvclassroom.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.syvotix.tv.uilib.SeparatedEditText;
import com.syvotix.tvclassroom.R;

import app.common.DensityUtil;
import lib.modules.base.common.utils.EncryptUtils;
import lib.modules.base.common.utils.TouchUtils;
import app.api.ApiClient;
import app.api.ResponseHandler;
import lib.modules.classroom.ui.dialog.InputHelper;
import lib.modules.classroom.ui.dialog.InputPwdValueListener;
import app.common.ToastUtil;
import callback.string.StringCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * 输入密码
 */
public class InputPwdDialog extends BaseDialog implements View.OnClickListener, View.OnKeyListener, TextWatcher {

    public SeparatedEditText pwdInput;//密码输入框
    public TextView msgText;//信息
    public TextView confirmButton;//确认按钮
    public TextView forgetPwdButton;//忘记密码按钮
    public TextView pwdErrorHint;//密码错误提示

    /**
     * Copied to msgText only in onViewCreated, so setMessage must be called before the view is
     * created to show.
     */
    public SpannableString message;//信息
    public String time;
    public InputHelper inputHelper;//屏幕输入键盘
    /**
     * Read when a success reply arrives; if null, success only clears the hint.
     */
    public StringCallback resultListener;

    @Override
    public int getLayoutRes() {
        return R.layout.tc_dialog_input_pwd;
    }

    public final void initViews(View view) {
        pwdInput = (SeparatedEditText) view.findViewById(R.id.et);
        msgText = (TextView) view.findViewById(R.id.tv_msg);
        confirmButton = (TextView) view.findViewById(R.id.btn_confirm);
        forgetPwdButton = (TextView) view.findViewById(R.id.btn_forget_pwd);
        pwdErrorHint = (TextView) view.findViewById(R.id.tv_pwd_error_hint);
    }

    /**
     * 提交密码
     */
    public final void submitPwd() {
        final String text = pwdInput.getText().toString().trim();
        // The length is checked after trimming: " 12 " becomes "12", length 2, so a hint toast is
        // shown and no request is sent.
        if (text.length() != 4) {
            ToastUtil.showHint(getContext(), getString(R.string.tc_please_input_pwd));
            return;
        }
        requestConfirmPwd(text);
    }

    public final void applyArguments() {
        // Requires an arguments bundle, since getArguments() is dereferenced; a missing "time" key
        // leaves time null.
        time = getArguments().getString("time");
        if (message != null) {
            msgText.setText(message);
        }
    }

    public final void setListeners() {
        confirmButton.setOnClickListener(this);
        forgetPwdButton.setOnClickListener(this);
        confirmButton.setOnKeyListener(this);
        pwdInput.addTextChangedListener(this);

        // A new helper is made each time the view is created and is released in onDestroyView,
        // keeping the two paired.
        inputHelper = new InputHelper(getActivity());
        inputHelper.setListener(new InputPwdValueListener(this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_confirm) {//确认
            submitPwd();
        } else if (id == R.id.btn_forget_pwd) {//忘记密码
            // Opens the notice on top, tagged with its simple class name, without dismissing this
            // dialog.
            new ForgetPwdDialog().show(getActivity().getSupportFragmentManager(), ForgetPwdDialog.class.getSimpleName());
        }
    }

    @Override
    public void onDestroyView() {
        // inputHelper was set by setListeners during onViewCreated and is released before the base
        // class tears down the view.
        inputHelper.release();
        super.onDestroyView();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down of DPAD_UP is consumed. It simulates a touch on the password field and
        // returns true, so focus does not move up normally. For a 400x80 field at x=100, y=50 the
        // point passed is (100, 90). All other keys return false and keep default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                TouchUtils.simulateTouch(pwdInput, pwdInput.getWidth() / 2 - pwdInput.getX(),
                        pwdInput.getHeight() / 2 + pwdInput.getY());
                return true;
            }
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams param = window.getAttributes();
        param.dimAmount = 0.3f;
        param.height = DensityUtil.dp2px(getContext(), 305f);
        window.setAttributes(param);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run first because setListeners and applyArguments both dereference the
        // views it finds.
        initViews(view);
        setListeners();
        applyArguments();
    }

    /**
     * 设置弹窗中间提示文字
     */
    public void setMessage(SpannableString message) {
        this.message = message;
    }

    /**
     * 请求确认是否密码正确
     */
    public final void requestConfirmPwd(String text) {
        Map<String, String> params = new HashMap<>();
        // Only the encrypted form of the four digits is sent.
        params.put("YouthPwd", EncryptUtils.encrypt(text));
        retrofit2.Call<String> call = ApiClient.getInstance().getService().confirmTeenagerPwd(params);
        // The tag must match the cases in onRequestFailed and onSuccess, or the reply is
        // ignored there.
        ResponseHandler.getInstance().enqueue(call, this, "confirmTeenagerPwd");
    }

    public void setResultListener(StringCallback resultListener) {
        this.resultListener = resultListener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs each time the text becomes exactly four characters, so deleting to three and typing
        // again submits again. The click is posted to run 100 ms later, after this callback
        // returns, and goes through onClick into submitPwd.
        if (s.length() == 4) {
            ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).
                    hideSoftInputFromWindow(confirmButton.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            confirmButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    confirmButton.performClick();
                }
            }, 100);
        }
    }

    @Override
    public void onRequestFailed(int error, String msg, String tag, String from) {
        super.onRequestFailed(error, msg, tag, from);
        // Replies carrying any other tag fall through the switch untouched after the base class
        // call.
        switch (tag) {
            case "confirmTeenagerPwd":
                showError(error, msg, from);
                break;
        }
    }

    @Override
    public void onSuccess(String result, String tag) {
        super.onSuccess(result, tag);
        switch (tag) {
            case "confirmTeenagerPwd":
                // Clears a wrong-password hint left by an earlier failed attempt.
                if (pwdErrorHint.getVisibility()==View.VISIBLE) {
                    pwdErrorHint.setVisibility(View.INVISIBLE);
                }
                if (resultListener != null) {
                    // An empty string marks success; this dialog does not dismiss itself here.
                    resultListener.onResult("");
                }
                break;
        }
    }

    public final void showError(int error, String msg, String from) {
        // Code 1 gets only the inline hint with no toast; any other code hides the hint and toasts
        // msg.
        if (error == 1) {
            pwdErrorHint.setVisibility(View.VISIBLE);
        } else {
            pwdErrorHint.setVisibility(View.INVISIBLE);
            ToastUtil.showMessage(getContext(), msg);
        }
    }

}
