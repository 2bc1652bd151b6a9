/*
 * Shows a message with confirm and cancel buttons and reports the choice to a StringCallback:
 * confirm sends "1" and cancel sends an empty string. Callers set the message and listener before
 * showing; onViewCreated finds the views, binds the clicks and then fills in the text.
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

public class ContinueReminderDialog extends BaseDialog implements View.OnClickListener {
    public TextView messageText;
    public String message = "";
    public String confirmText = "";
    public TextView confirmButton, cancelButton;
    public StringCallback listener;
    public SpannableString messageSpan;

    public void setListener(StringCallback listener) {
        this.listener = listener;
    }


    /**
     * Does nothing when no listener is set; the dialog never dismisses itself, so the listener has
     * to.
     */
    public final void dispatchResult(String result){
        if (listener!=null){
            listener.onResult(result);
        }
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.tc_dialog_contine_reminder;
    }


    /**
     * messageSpan, when set, takes priority over message, and a null message shows as empty. The
     * confirm label is replaced only when confirmText is non-empty; otherwise the layout's own
     * text stays.
     */
    public final void showContent() {
        if (messageSpan!=null){
            messageText.setText(messageSpan);
        }else{
            messageText.setText(message == null ? "" : message);
        }
        if (!TextUtils.isEmpty(confirmText)){
            confirmButton.setText(confirmText);
        }
    }

    public final void bindListeners() {
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_confirm) {
            dispatchResult("1");
        } else if (id == R.id.btn_cancel) {
            dispatchResult("");
        }
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // findViews must run first because bindListeners and showContent both dereference the
        // views it looks up.
        super.onViewCreated(view, savedInstanceState);
        findViews(view);
        bindListeners();
        showContent();
    }

    public final void findViews(View view) {
        confirmButton = view.findViewById(R.id.btn_confirm);
        cancelButton = view.findViewById(R.id.btn_cancel);
        messageText = view.findViewById(R.id.tv_msg);
    }
}
