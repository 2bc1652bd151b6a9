/*
 * Full-screen page with a pulsing invite button. A logged-in user's click opens a dialog showing a
 * QR code of an invite link that carries their encoded user id; otherwise the login screen opens.
 * The pulse animation started in onCreate is paused while the dialog is shown, resumed when it is
 * dismissed, and cancelled in onDestroy.
 */
package com.syvotix.tv.childenglish.other;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.syvotix.tv.childenglish.R;
import com.syvotix.tv.childenglish.login.LoginActivity3;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.common.DensityUtil;
import app.common.LoginChecker;
import app.common.ParamEncoder;
import app.common.PrefsHelper;
import app.common.ScreenAdapter;
import app.thread.QrCodeUtil;

@Route(path = "/app/adregister2")
public class AdRegisterActivity2 extends AppCompatActivity implements View.OnClickListener {

    /**
     * Shared by onCreate, the dialog callbacks and onDestroy; it drives both scale animations of
     * inviteButton.
     */
    public AnimatorSet animatorSet;
    public ImageButton inviteButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ScreenAdapter.adaptScreen(this, getApplication());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_register2);
        inviteButton = findViewById(R.id.invite_ad_btn);
        inviteButton.setOnClickListener(this);
        animatorSet = new AnimatorSet();
        // The set's duration applies to each child, so every half-cycle takes 600 ms: with REVERSE
        // and INFINITE, the scale goes 1 → 1.3 → 1 every 1.2 s without end.
        animatorSet.setDuration(600);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        ValueAnimator scaleXAnimator = ObjectAnimator.ofFloat(inviteButton, "scaleX", 1f, 1.3f);
        scaleXAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scaleXAnimator.setRepeatMode(ValueAnimator.REVERSE);
        ValueAnimator scaleYAnimator = ObjectAnimator.ofFloat(inviteButton, "scaleY", 1f, 1.3f);
        scaleYAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scaleYAnimator.setRepeatMode(ValueAnimator.REVERSE);
        animatorSet.playTogether(scaleXAnimator, scaleYAnimator);
        animatorSet.start();
    }

    /**
     * If the dialog has no window, nothing is shown and the pulse keeps running.
     */
    public final void showInviteDialog() {
        Dialog dialog = new Dialog(this, R.style.Dialog);
        Window window = dialog.getWindow();
        if(window != null){
            // Window features must be requested before content is set, so this comes ahead of
            // setContentView below.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(null);
            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_invite_qr, null, false);
            ImageView imageView = dialogView.findViewById(R.id.invite_qr_img);
            // The user id is encoded by ParamEncoder before being placed into the query string.
            String inviteLink = "http://www.invite-host.example/s/Invite_g.html?u=" +
                    ParamEncoder.encode(String.valueOf(PrefsHelper.getInstance().getUserId())) + "&t=T";
            // 300 dp is converted to pixels so the square QR bitmap has the same physical size on
            // any screen density.
            int qrCodeSize = DensityUtil.dp2px(this, 300);
            imageView.setImageBitmap(QrCodeUtil.encodeQrCode(inviteLink, qrCodeSize, qrCodeSize));
            dialog.setContentView(dialogView);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            // Back or an outside touch cancels the dialog, which also dismisses it, so the
            // listener below resumes the pulse in every case.
            animatorSet.pause();
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    animatorSet.resume();
                }
            });
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (LoginChecker.isLoggedIn()) {
            showInviteDialog();
        }else {
            startActivity(new Intent(this, LoginActivity3.class));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroy() {
        // Stops the endlessly repeating animation so it does not keep running on the button after
        // the activity is gone.
        animatorSet.cancel();
        super.onDestroy();
    }
}
