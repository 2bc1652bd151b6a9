/*
 * Runs a microphone check page that records a short clip to an AAC file in the app cache and then
 * plays it back, so the user can judge whether the mic works. The record button toggles between
 * recording and playback. The recorder and player calls are not made on the UI thread: they are
 * queued as messages to a private background looper. After the first playback, pass and fail
 * buttons appear, and they report the outcome to the inherited step controller. Detaching the view
 * stops both the recorder and the player and shuts the background thread down.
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
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.syvotix.tvclassroom.R;
import com.airbnb.lottie.LottieAnimationView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.common.Logger;
import app.thread.AacRecorder;
import app.thread.AudioPlayer;
import app.common.ToastUtil;

@Deprecated
public class MicTestPage extends BaseMicTestPage implements OnClickListener {
    /**
     * Field initializers run after the super constructor returns, so the context is already set
     * here and the cache directory can be resolved.
     */
    public final String cachePath = getContext().getCacheDir() + "/test.aac";
    public LottieAnimationView animationView;
    public Button recordButton;
    public Button passButton;
    public Button failedButton;
    public TextView playingHint;
    /**
     * False means the next record-button press starts recording; true means the next press stops
     * recording and plays the clip back.
     */
    public boolean recording;
    /**
     * Starts at -1, so the first press always passes the 3-second check, because uptime is far
     * larger than 3000 ms.
     */
    public long lastClickTime = -1;
    public HandlerThread handlerThread;
    public Handler handler;

    public MicTestPage(Context context) {
        this(context, null);
    }

    public MicTestPage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MicTestPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Below API 28 the Lottie layout is used and animationView is set. On 28 and above
        // animationView stays null, so every later use of it sits behind the same version check.
        if (Build.VERSION.SDK_INT < 28) {
            LayoutInflater.from(context).inflate(R.layout.tc_page_mic_test, this, true);
            animationView = findViewById(R.id.animation_view);
            animationView.setImageAssetsFolder("images");
        } else {
            LayoutInflater.from(context).inflate(R.layout.tc_page_mic_test_android_p, this, true);
        }
        recordButton = findViewById(R.id.btn_record);
        passButton = findViewById(R.id.btn_pass);
        failedButton = findViewById(R.id.btn_failed);
        playingHint = findViewById(R.id.playing_hint);
        recordButton.setOnClickListener(this);
        passButton.setOnClickListener(this);
        failedButton.setOnClickListener(this);
        passButton.setVisibility(INVISIBLE);
        failedButton.setVisibility(INVISIBLE);
        // Consumes key-down on DPAD_UP at all times. It also consumes DPAD_DOWN until the pass
        // button is shown, which keeps focus on the record button until a result can be chosen.
        recordButton.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //屏蔽按键
                return event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_DPAD_UP || (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && passButton.getVisibility() != VISIBLE));
            }
        });
        handlerThread = new HandlerThread("Player");
        handlerThread.start();
        // The handler is bound to the Player thread's looper, so message 1 (stop recording, then
        // play the file) and message 2 (stop playback, then record to the file) run in the order
        // they were queued.
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    AacRecorder.getInstance().stop();
                    AudioPlayer.getInstance().play(getContext(), cachePath);
                } else if (msg.what == 2) {
                    AudioPlayer.getInstance().stop();
                    AacRecorder.getInstance().start(cachePath);
                }
            }
        };
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoFocus) {
            recordButton.requestFocus();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_record) {
            // Presses within 3000 ms of the last accepted press are rejected. For example, with an
            // accepted press at 10000 and another at 11500, the gap is 1500, so a hint is shown
            // and the timestamp stays at 10000.
            if (SystemClock.uptimeMillis() - lastClickTime < 3000) {
                ToastUtil.showHint(getContext(), getContext().getResources().getString(R.string.tc_record_hint));
                // The early return skips the tracking call at the end of the method, so the click
                // is tracked here as well.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            lastClickTime = SystemClock.uptimeMillis();
            if (Build.VERSION.SDK_INT < 28) {
                if (!animationView.isAnimating()) {
                    animationView.playAnimation();
                }
            }
            if (!recording) {
                recordButton.setText(R.string.tc_start_play);
                // Message 2 stops any playback still running from the previous round before
                // recording over the same file.
                handler.sendEmptyMessage(2);
                playingHint.setVisibility(VISIBLE);
                playingHint.setText(R.string.tc_recording);
                recording = true;
            } else {
                // The second press ends the recording and plays it. Only from this point can the
                // user give a verdict, so pass and fail become visible.
                recordButton.setText(R.string.tc_start_record);
                handler.sendEmptyMessage(1);
                playingHint.setVisibility(VISIBLE);
                playingHint.setText(R.string.tc_playing);
                passButton.setVisibility(VISIBLE);
                failedButton.setVisibility(VISIBLE);
                recording = false;
            }
        } else if (i == R.id.btn_pass) {
            // stepController is inherited and may not have been set; without it the pass and fail
            // buttons do nothing. Both buttons record a result for step 2 and then move on to step
            // 3.
            if (stepController != null) {
                Logger.log("pass");
                stepController.setStepResult(2, true);
                stepController.goToStep(3, true);
            }
        } else if (i == R.id.btn_failed) {
            if (stepController != null) {
                Logger.log("failed");
                stepController.setStepResult(2, false);
                stepController.goToStep(3, true);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AacRecorder.getInstance().stop();
        AudioPlayer.getInstance().stop();
        // Pending messages are cleared so that a queued start or play message cannot run after the
        // stop calls above. Quitting the thread then ends its looper.
        handler.removeCallbacksAndMessages(null);
        handlerThread.quit();
        Logger.log("release camera and mic");
    }
}
