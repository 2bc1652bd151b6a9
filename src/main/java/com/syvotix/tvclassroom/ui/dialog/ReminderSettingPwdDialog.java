/*
 * Shows a reminder with a message and one confirm button. Pressing confirm passes an empty string
 * to the result listener but does not close the dialog. The text is the SpannableString from
 * setMessage, or defaultText when none is set. It is written to the view only once, in
 * onViewCreated, so setMessage must come before the view is created.
 */
package com.syvotix.tvclassroom.ui.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import com.syvotix.tvclassroom.R;

import callback.string.StringCallback;

/**
 * 提醒设置密码弹窗
 */
public class ReminderSettingPwdDialog extends BaseDialog implements View.OnClickListener {

    public String defaultText = "";
    public SpannableString message;//信息
    public TextView msgText;//信息
    public TextView confirmButton;//确认按钮
    public StringCallback resultListener;

    @Override
    public int getLayoutRes() {
        return R.layout.tc_dialog_reminder_setting_pwd;
    }

    public final void initViews(View view) {
        confirmButton = (TextView) view.findViewById(R.id.btn_confirm);
        msgText = (TextView) view.findViewById(R.id.tv_msg);
    }


    public final void setListeners() {
        confirmButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirm) {//确认
            // With no listener set, confirm does nothing.
            if (resultListener != null) {
                resultListener.onResult("");
            }
        }
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        setListeners();
        // showMessage needs msgText, so it runs after initViews.
        showMessage();
    }

    public final void showMessage() {
        if (message != null) {
            msgText.setText(message);
        } else {
            // defaultText starts empty; the null check covers it being reassigned to null, which
            // also shows empty text.
            msgText.setText(defaultText != null ? defaultText : "");
        }
    }

    /**
     * 设置弹窗中间提示文字
     */
    public void setMessage(SpannableString message) {
        this.message = message;
    }

    public void setResultListener(StringCallback resultListener) {
        this.resultListener = resultListener;
    }
}
