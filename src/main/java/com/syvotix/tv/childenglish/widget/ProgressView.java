/*
 * Keeps one shared loading dialog: a borderless window of 190 by 130 dp whose layout shows a
 * message and a progress view that spins without end. show builds and displays the dialog only
 * when none is held. dismiss closes it, cancels the spin and clears both fields, and a user cancel
 * clears them through release. Each show therefore needs a dismiss before the next show.
 */
package com.syvotix.tv.childenglish.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.TextView;

import app.common.DensityUtil;
import app.common.Logger;

import com.syvotix.tv.childenglish.R;

public class ProgressView {
    public Dialog mDialog;
    public RotateAnimation mAnimation;

    /**
     * The JVM loads the holder class on the first getInstance call, so the singleton is created
     * lazily and only once under class-initialisation rules.
     */
    public static class Holder {
        public static ProgressView sInstance = new ProgressView();
    }

    private ProgressView() {
    }

    public static ProgressView getInstance() {
        return Holder.sInstance;
    }

    private void release() {
        if (mAnimation != null)
            mAnimation.cancel();
        mDialog = null;
        mAnimation = null;
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        if (mAnimation != null) {
            mAnimation.cancel();
            mAnimation = null;
        }
    }

    public void show(Context context, String message) {
        show(context, message, 0, 0);
    }

    public void show(Context context, String message, float horizontalMargin, float verticalMargin) {
        if (mDialog == null) {
            // dialog theme resource
            mDialog = new Dialog(context, R.style.transparent_dialog);
            Window window = mDialog.getWindow();
            if (window == null)
                return;
            // Window features must be requested before setContentView, which comes later in this
            // method.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(null);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = DensityUtil.dp2px(context, 190);
            attributes.height = DensityUtil.dp2px(context, 130);
            // These margins are fractions of the screen size, not pixels. The two-argument show
            // passes 0 for both.
            attributes.horizontalMargin = horizontalMargin;
            attributes.verticalMargin = verticalMargin;
            // progress dialog layout
            View mView = LayoutInflater.from(context).inflate(R.layout.progress_view, null, false);
            View progress = mView.findViewById(R.id.progress);
            TextView tvTitle = mView.findViewById(R.id.title);
            tvTitle.setText(message);
            // The pivot is the view's centre. The view makes one full turn per second and restarts
            // from 0 forever, until the animation is cancelled.
            mAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            mAnimation.setDuration(1000);
            mAnimation.setRepeatCount(Animation.INFINITE);
            mAnimation.setRepeatMode(Animation.RESTART);
            progress.startAnimation(mAnimation);
            mDialog.setContentView(mView);
            mDialog.show();
            mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Cancelling has already closed the dialog, so only the animation and the held
                    // references need clearing.
                    release();
                }
            });
        } else {
            // Calling show while a dialog is held closes that dialog and shows nothing new; the
            // caller must call show again.
            dismiss();
            Logger.print("You must call dismiss first !");
        }
    }
}
