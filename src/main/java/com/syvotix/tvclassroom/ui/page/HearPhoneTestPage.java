/*
 * A headphone check step: pressing play starts a looping-style animation on older Android versions
 * and plays an audio asset on a background thread, then reveals pass and fail buttons. Pass and
 * fail each record a boolean result for step 1 and move the step controller to step 2. Playback
 * requests go as message 1 to a handler on a dedicated HandlerThread, which is created in the
 * constructor and quit on detach. Key handling keeps focus on the play button until the result
 * buttons have been shown.
 */
package com.syvotix.tvclassroom.ui.page;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvotix.tvclassroom.R;
import com.airbnb.lottie.LottieAnimationView;

import core.app.tv.step.StepController;
import app.thread.AudioPlayer;
import app.tracking.ClickTracker;

public class HearPhoneTestPage extends RelativeLayout implements View.OnClickListener {

    public LottieAnimationView animationView;
    public Button playBtn;
    public Button passButton;
    public Button failedButton;
    public TextView playingHint;
    public HandlerThread playerThread;
    public Handler playerHandler;

    public long lastClickTime = -1;
    public StepController stepController;
    public boolean autoFocus = true;

    public HearPhoneTestPage(Context context) {
        this(context, null);
    }

    public HearPhoneTestPage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HearPhoneTestPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Below API 28 the layout has a Lottie animation; from 28 up a different layout is used
        // and animationView stays null. Every later use of it is guarded by the same version
        // check.
        if (Build.VERSION.SDK_INT < 28) {
            LayoutInflater.from(context).inflate(R.layout.tc_page_hearphone_test, this, true);
            animationView = findViewById(R.id.animation_view);
            animationView.setImageAssetsFolder("images");
        } else {
            LayoutInflater.from(context).inflate(R.layout.tc_page_hearphone_test_android_p, this, true);
        }
        playingHint = findViewById(R.id.playing_hint);
        playBtn = findViewById(R.id.btn_play);
        playBtn.setOnClickListener(this);
        passButton = findViewById(R.id.btn_pass);
        passButton.setOnClickListener(this);
        failedButton = findViewById(R.id.btn_failed);
        failedButton.setOnClickListener(this);

        passButton.setVisibility(INVISIBLE);
        failedButton.setVisibility(INVISIBLE);
        // 拦截向上键；结果按钮未显示时也拦截向下键
        playBtn.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                return keyCode == KeyEvent.KEYCODE_DPAD_UP
                        || keyCode == KeyEvent.KEYCODE_DPAD_DOWN && passButton.getVisibility() != VISIBLE;
            }
            return false;
        });

        playerThread = new HandlerThread("Player");
        playerThread.start();
        // Runs on the player thread's looper so starting playback does not block the UI thread.
        // Stopping before playing makes each accepted press restart the asset from the beginning.
        playerHandler = new Handler(playerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    AudioPlayer.getInstance().stop();
                    AudioPlayer.getInstance().play(getContext(),"Syvotix.mp3");
                }
            }
        };
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_play) {
            ClickTracker.track(v, "播放");
            long currentTime = SystemClock.uptimeMillis();
            long diff = currentTime - lastClickTime;
            // 2 秒内的重复点击忽略
            if (diff < 2000) {
                return;
            }
            lastClickTime = SystemClock.uptimeMillis();
            if (Build.VERSION.SDK_INT < 28 && !animationView.isAnimating()) {
                animationView.playAnimation();
            }
            playerHandler.sendEmptyMessage(1);
            // The result buttons become visible only after the first accepted play, which also
            // lifts the DPAD_DOWN block in the key listener.
            passButton.setVisibility(VISIBLE);
            failedButton.setVisibility(VISIBLE);
            playingHint.setVisibility(VISIBLE);
        } else if (v.getId() == R.id.btn_pass) {
            ClickTracker.track(v, "耳机测试有声音");
            if (stepController != null) {
                stepController.setStepResult(1, true);
                stepController.goToStep(2, true);
            }
        } else if (v.getId() == R.id.btn_failed) {
            ClickTracker.track(v, "耳机测试没声音");
            if (stepController != null) {
                stepController.setStepResult(1, false);
                stepController.goToStep(2, true);
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoFocus) {
            playBtn.requestFocus();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AudioPlayer.getInstance().stop();
        // Pending play messages are dropped before the looper quits, so no playback starts after
        // the page is gone. The thread is not recreated, so this page is meant to be attached
        // once.
        playerHandler.removeCallbacksAndMessages(null);
        playerThread.quit();
    }

    public void setStepController(StepController stepController) {
        this.stepController = stepController;
    }

    public void setAutoFocus(boolean autoFocus) {
        this.autoFocus = autoFocus;
    }
}
