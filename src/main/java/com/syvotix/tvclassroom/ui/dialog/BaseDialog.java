/*
 * Base for the app's dialog fragments: subclasses supply a layout through getLayoutRes, which
 * onCreateView inflates, and onStart applies a shared window style. isShowing guards against
 * showing the same instance twice. Failed requests are routed so that errorState -101 opens
 * LoginActivity while other errors reach the overridable onRequestFailed.
 */
package com.syvotix.tvclassroom.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.syvotix.tvclassroom.ui.activity.LoginActivity;

import app.api.RequestCallback;
import app.common.DensityUtil;

public abstract class BaseDialog extends AppCompatDialogFragment implements RequestCallback {


    /**
     * Set by show and cleared by both dismiss and onDismiss, so closing by code or by the back key
     * lets the dialog be shown again.
     */
    public boolean isShowing = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutRes(), container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public abstract int getLayoutRes();

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.dimAmount = 0.3f;
        lp.width = DensityUtil.dp2px(getContext(), 368);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        isShowing = false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        isShowing = false;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // A second call while already showing is ignored instead of adding the fragment again.
        if (isShowing) return;
        super.show(manager, tag);
        isShowing = true;
    }

    @Override
    public void onSuccess(String t, String requestTag) {

    }

    @Override
    public void onError(int errorState, String errorMsg, String flag, String responseBody) {
        if (errorState == -101) {
            Bundle extras = new Bundle();
            extras.putBoolean("isTokenAInvalid", true);
            LoginActivity.launch(getActivity(), extras);
        } else {
            onRequestFailed(errorState, errorMsg, flag, responseBody);
        }
    }

    public void onRequestFailed(int errorState, String errorMsg, String flag, String responseBody) {

    }
}
