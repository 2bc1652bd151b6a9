/*
 * Provides a microphone check page that records to a PCM file in the app cache through the shared
 * AudioRecorder instance. The record button toggles between starting and stopping, and after a
 * stop the pass and fail buttons appear, which report the result to the inherited step controller.
 * Unlike the message-driven version, the recorder calls are made directly from the click handler
 * on the UI thread. Detaching the view releases the recorder.
 */
package com.syvotix.tvclassroom.ui.page;

import android.content.Context;
import android.os.Build;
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

import app.tracking.ClickTracker;
import app.common.Logger;
import app.thread.AudioRecorder;
import app.common.ToastUtil;

public class MicTestPageCompact extends BaseMicTestPage implements OnClickListener {
    /**
     * This is resolved after the super constructor, so getContext() is valid here. The same file
     * is overwritten on each recording round.
     */
    public final String cachePath = getContext().getCacheDir() + "/test.pcm";
    public LottieAnimationView animationView;
    public Button recordButton, passButton, failedButton;
    public TextView playingHint;
    /**
     * Tracks which half of the cycle the next record-button press performs: false starts
     * recording, true stops it.
     */
    public boolean recording;
    /**
     * The initial value of -1 means the first press is never throttled.
     */
    public long lastClickTime = -1;

    public MicTestPageCompact(Context context) {
        this(context, null);
    }

    public MicTestPageCompact(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MicTestPageCompact(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only layouts below API 28 contain the Lottie view. On newer versions animationView
        // remains null and is only touched behind the same check.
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
        // Swallows key-down on DPAD_UP always, and on DPAD_DOWN while the pass button is hidden,
        // so focus cannot leave the record button before the results are offered.
        recordButton.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //屏蔽按键
                return event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_DPAD_UP || (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && passButton.getVisibility() != VISIBLE));
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoFocus) {
            recordButton.requestFocus();
        }
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_record) {
            // The press is tracked before the throttle check, so rejected presses are counted too.
            ClickTracker.track(v, "录音");
            // Accepted presses must be at least 3000 ms apart. A press 2000 ms after the last
            // accepted one shows a hint and leaves lastClickTime unchanged.
            if (SystemClock.uptimeMillis() - lastClickTime < 3000) {
                ToastUtil.showHint(getContext(), getContext().getResources().getString(R.string.tc_record_hint));
                // The early return bypasses the tracking call at the end of the method, so it is
                // repeated here.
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
                // The recorder receives the page context and the cache path. The button text
                // switches to the playback prompt for the next press.
                AudioRecorder.getInstance().startRecording(getContext(), cachePath);
                playingHint.setVisibility(VISIBLE);
                playingHint.setText(R.string.tc_recording);
                recording = true;
            } else {
                recordButton.setText(R.string.tc_start_record);
                // Stopping ends the round. The hint switches to the playback text and the verdict
                // buttons are shown.
                AudioRecorder.getInstance().stopRecording();
                playingHint.setVisibility(VISIBLE);
                playingHint.setText(R.string.tc_playing);
                passButton.setVisibility(VISIBLE);
                failedButton.setVisibility(VISIBLE);
                recording = false;
            }
        } else if (i == R.id.btn_pass) {
            ClickTracker.track(v, "话筒测试有声音");
            // Nothing happens if no step controller is attached. Pass and fail both record a
            // result for step 2 and then go to step 3.
            if (stepController != null) {
                Logger.log("pass");
                stepController.setStepResult(2, true);
                stepController.goToStep(3, true);
            }
        } else if (i == R.id.btn_failed) {
            ClickTracker.track(v, "话筒测试没声音");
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
        // Releases the shared recorder when the page leaves the window, whatever state the
        // recording toggle is in.
        AudioRecorder.getInstance().release();
        Logger.log("release camera and mic");
    }
}
