/*
 * Lets the user set a four-digit password. Digits reach the SeparatedEditText by typing or through
 * InputHelper, and a fourth digit hides the keyboard and clicks confirm 100 ms later. onClick then
 * encrypts the text and sends it to settingTeenagerPwd through ResponseHandler. The reply comes
 * back under that tag: success parses an EditStudentTypeBean, closes the dialog only when its
 * body's isIsEdit is true, and shows a success toast either way. A failure toasts the server
 * message and leaves the dialog open to try again.
 */
package com.syvotix.tvclassroom.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.syvotix.tv.uilib.SeparatedEditText;
import com.syvotix.tvclassroom.R;
import com.syvotix.tvclassroom.model.EditStudentTypeBean;

import lib.modules.base.common.utils.EncryptUtils;
import lib.modules.base.common.utils.TouchUtils;
import app.api.ApiClient;
import app.api.ResponseHandler;
import lib.modules.classroom.ui.dialog.InputHelper;
import lib.modules.classroom.ui.dialog.SettingPwdValueListener;
import app.common.ToastUtil;

import retrofit2.Call;

import java.util.HashMap;
import java.util.Map;

/**
 * 设置密码弹窗
 */
public class SettingPwdDialog extends BaseDialog implements View.OnClickListener, View.OnKeyListener, TextWatcher {

    public SeparatedEditText pwdInput;//密码输入框
    public TextView confirmButton;//确认按钮

    /**
     * Created in setListeners and released in onDestroyView; its SettingPwdValueListener is given
     * this dialog.
     */
    public InputHelper pwdHelper;//屏幕输入键盘

    @Override
    public int getLayoutRes() {
        return R.layout.tc_dialog_setting_pwd;
    }

    public final void initViews(View view) {
        pwdInput = (SeparatedEditText) view.findViewById(R.id.et);
        confirmButton = (TextView) view.findViewById(R.id.btn_confirm);
    }


    public final void setListeners() {
        confirmButton.setOnClickListener(this);
        confirmButton.setOnKeyListener(this);
        pwdInput.addTextChangedListener(this);

        pwdHelper = new InputHelper(getActivity());
        pwdHelper.setListener(new SettingPwdValueListener(this));
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirm) {//确认
            final String text = pwdInput.getText().toString().trim();
            // The length is checked after trimming, so "12 " is too short and only a hint toast is
            // shown, with no request.
            if (text.length()!=4) {
                ToastUtil.showHint(getContext() ,getString( R.string.tc_please_input_pwd));
                return;
            }
            Map<String, String> map = new HashMap<>();
            // The map holds only the encrypted text, never the plain digits.
            map.put("youthPwd", EncryptUtils.encrypt(text));
            Call<String> call = ApiClient.getInstance().getService().settingTeenagerPwd(map);
            ResponseHandler.getInstance().enqueue(call, this, "settingTeenagerPwd");
        }
    }

    @Override
    public void onDestroyView() {
        // pwdHelper was set by setListeners during onViewCreated and is released before the base
        // class tears down the view.
        pwdHelper.release();
        super.onDestroyView();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Only the key-down of DPAD_UP is consumed: a simulated touch lands on the password
            // field, and returning true stops the normal upward focus move.
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                TouchUtils.simulateTouch(pwdInput, pwdInput.getWidth() / 2 - pwdInput.getX(),
                        pwdInput.getHeight() / 2 + pwdInput.getY());
                return true;
            }
        }
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run before setListeners, which dereferences confirmButton and pwdInput.
        initViews(view);
        setListeners();
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs each time the text becomes exactly four characters. The posted click runs 100 ms
        // later, after this callback, and goes through onClick.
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
        // Replies carrying other tags are ignored after the base class call.
        switch (tag) {
            case "settingTeenagerPwd":
                ToastUtil.showMessage(getContext(), msg);
                break;
        }
    }

    @Override
    public void onSuccess(String result, String tag) {
        super.onSuccess(result, tag);
        switch (tag) {
            case "settingTeenagerPwd":
                // The reply is parsed with the shared ResponseHandler.gson. When isIsEdit is
                // false, the dialog stays open but the success toast below still shows.
                EditStudentTypeBean editStudentTypeBean = ResponseHandler.gson.fromJson(result, EditStudentTypeBean.class);
                if (editStudentTypeBean.getBody().isIsEdit()) {
                    dismiss();
                }
                ToastUtil.showMessage(getContext(), getString(R.string.tc_setting_pwd_success));
                break;
        }
    }

}
