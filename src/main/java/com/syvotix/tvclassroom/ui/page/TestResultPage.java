/*
 * Result page with four SettingResultView rows for the speed, headphone, microphone and camera
 * checks. Callers set each row's pass or fail state through the setters, which only forward to
 * setState. The rows fade in once, during construction.
 */
package com.syvotix.tvclassroom.ui.page;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.syvotix.tvclassroom.R;
import com.syvotix.tvclassroom.widget.SettingResultView;

/**
 * 测试结果页
 * <p>
 */
public class TestResultPage extends LinearLayout {

    public SettingResultView speedView;
    public SettingResultView hearphoneView;
    public SettingResultView micView;
    public SettingResultView cameraView;

    public TestResultPage(Context context) {
        this(context, null);
    }

    public TestResultPage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TestResultPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.tc_page_test_result, this, true);

        speedView = (SettingResultView) findViewById(R.id.result_speed);
        hearphoneView = (SettingResultView) findViewById(R.id.result_hearphone);
        micView = (SettingResultView) findViewById(R.id.result_mic);
        cameraView = (SettingResultView) findViewById(R.id.result_camera);

        // Runs from the constructor, so each new page fades in once; nothing here plays it again.
        playEntranceAnimation();
    }

    public void setSpeedResult(boolean state) {
        speedView.setState(state);
    }

    public void setHearphoneResult(boolean state) {
        hearphoneView.setState(state);
    }

    public void setMicResult(boolean state) {
        micView.setState(state);
    }

    public void setCameraResult(boolean state) {
        cameraView.setState(state);
    }

    /**
     * 入场动画
     */
    public final void playEntranceAnimation() {
        // Each row starts transparent and fades to full opacity over 800 ms, with starts staggered
        // 200 ms apart, so the speed row begins at 200 ms and the camera row finishes at 1600 ms.
        speedView.setAlpha(0);
        hearphoneView.setAlpha(0);
        micView.setAlpha(0);
        cameraView.setAlpha(0);

        speedView.animate().alpha(1).setDuration(800).setStartDelay(200).start();
        hearphoneView.animate().alpha(1).setDuration(800).setStartDelay(400).start();
        micView.animate().alpha(1).setDuration(800).setStartDelay(600).start();
        cameraView.animate().alpha(1).setDuration(800).setStartDelay(800).start();
    }
}
