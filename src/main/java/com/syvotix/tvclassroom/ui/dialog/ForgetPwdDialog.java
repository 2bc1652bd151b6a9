/*
 * Shows a forgot-password notice with one image and a confirm button that only dismisses the
 * dialog. It sends no request and hands back no result. onViewCreated looks up the views before
 * attaching the click listener, and onStart then sets the window's dim and height.
 */
package com.syvotix.tvclassroom.ui.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvotix.tvclassroom.R;

import app.thread.ImageLoader;
import app.common.DensityUtil;

/**
 * 忘记密码
 */
public class ForgetPwdDialog extends BaseDialog implements View.OnClickListener {

    public ImageView image;
    public TextView confirmButton;

    public final void initViews(View view) {
        confirmButton = (TextView) view.findViewById(R.id.btn_confirm);
        image = (ImageView) view.findViewById(R.id.iv);
        ImageLoader.load(R.drawable.tc_speed_bg, image);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.tc_dialog_forget_pwd;
    }

    public final void setListeners() {
        // confirmButton must already be set by initViews, so this runs only after it.
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirm) {
            dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window attributes are changed in onStart, where the dialog window is available, and only
        // take effect once passed back through setAttributes.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams param = window.getAttributes();
        // A dim of 0.3 lightly darkens what is behind the dialog. The 305 dp height goes through
        // DensityUtil.dp2px, so the pixel height follows the screen.
        param.dimAmount = 0.3f;
        param.height = DensityUtil.dp2px(getContext(), 305f);
        window.setAttributes(param);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        setListeners();
    }
}
