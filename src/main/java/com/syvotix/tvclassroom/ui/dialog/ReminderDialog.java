/*
 * Shows a message with a single confirm button; pressing it calls the listener with an empty
 * string, and the dialog stays open until that listener dismisses it. The message comes from
 * setMessage or, with priority, setMessageSpan, and is applied once the view exists.
 */
package com.syvotix.tvclassroom.ui.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syvotix.tvclassroom.R;

import callback.string.StringCallback;

public class ReminderDialog extends BaseDialog implements View.OnClickListener {
    public TextView messageText;
    public String message = "";
    public String buttonText = "";
    public TextView confirmButton;
    public StringCallback listener;
    public SpannableString messageSpan;

    public void setListener(StringCallback listener) {
        this.listener = listener;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.tc_dialog_reminder;
    }


    public final void showContent() {
        // A span set through setMessageSpan keeps its styling, such as the colored range built by
        // SettingStudentStatusDialog.
        if (messageSpan!=null){
            messageText.setText(messageSpan);
        }else{
            messageText.setText(message == null ? "" : message);
        }
        // buttonText replaces the layout's label only when it is non-empty.
        if (!TextUtils.isEmpty(buttonText)){
            confirmButton.setText(buttonText);
        }
    }

    public final void bindListeners() {
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_confirm) {
            if (listener != null) {
                listener.onResult("");
            }
        }
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViews(view);
        bindListeners();
        showContent();
    }

    public final void findViews(View view) {
        confirmButton = view.findViewById(R.id.btn_confirm);
        messageText = view.findViewById(R.id.tv_msg);
    }

    public void setMessageSpan(SpannableString messageSpan) {
        this.messageSpan = messageSpan;
    }
}
