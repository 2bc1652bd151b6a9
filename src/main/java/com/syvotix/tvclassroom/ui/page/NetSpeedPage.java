/*
 * Shows a network speed test page that drives a NetSpeedView and receives its download and upload
 * figures through a result callback. Pressing start disables the start button and hides the next
 * button until a result arrives. The result callback formats both speeds, records pass or fail for
 * step 0 on the step controller, and shows the next button. Pressing next, or detaching the view,
 * stops any test still running, and pressing next also advances to step 1.
 */
package com.syvotix.tvclassroom.ui.page;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvotix.tvclassroom.R;
import com.syvotix.tvclassroom.widget.NetSpeedView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.tracking.ClickTracker;
import app.common.Logger;
import core.app.tv.step.StepController;

import java.text.DecimalFormat;

public class NetSpeedPage extends RelativeLayout implements OnClickListener, NetSpeedView.SpeedResultListener {
    public NetSpeedView speedView;
    public Button startButton;
    public TextView uploadResult;
    public TextView downloadResult;
    public Button nextButton;
    public StepController stepController;
    /**
     * requestStartFocus only moves focus to the start button when this is true.
     */
    public boolean autoFocus = true;

    public NetSpeedPage(Context context) {
        this(context, null);
    }

    public NetSpeedPage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetSpeedPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.tc_page_net_speed_test, this, true);
        speedView = findViewById(R.id.net_speed_view);
        startButton = findViewById(R.id.btn_start);
        nextButton = findViewById(R.id.btn_next);
        uploadResult = findViewById(R.id.result_upload);
        downloadResult = findViewById(R.id.result_download);
        startButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        // The page registers itself as the result listener, so onSpeedResult is the only path that
        // re-enables the start button after a test.
        speedView.setResultListener(this);
        // The next button stays hidden until a result exists.
        nextButton.setVisibility(INVISIBLE);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger.log("--->stopTest");
        // Stopping the test here keeps it from running after the page is gone.
        speedView.stopSpeedTest();
    }

    public void setAutoFocus(boolean autoFocus) {
        this.autoFocus = autoFocus;
    }

    public void requestStartFocus() {
        if (autoFocus) {
            startButton.requestFocus();
        }
    }

    @Override
    public void onSpeedResult(float download, float upload) {
        startButton.setText(R.string.tc_start_speed_test);
        nextButton.setVisibility(VISIBLE);
        // Each speed shows "0" unless it is strictly positive. For example, download 12.3456
        // becomes "12.35M", while 0 or a negative value becomes "0M".
        DecimalFormat df = new DecimalFormat("0.00");//设置保留位数
        String downloadSpeed = "0";
        String uploadSpeed = "0";
        if (download > 0) {
            downloadSpeed = df.format(download);
        }
        if (upload > 0) {
            uploadSpeed = df.format(upload);
        }
        downloadResult.setText(String.format("%sM", downloadSpeed.equals("NAN") ? "0.0" : downloadSpeed));
        uploadResult.setText(String.format("%sM", uploadSpeed.equals("NAN") ? "0.0" : uploadSpeed));
        startButton.setEnabled(true);
        // The step passes only when both directions measured above zero. If either is 0, step 0 is
        // recorded as failed, even though the next button is still shown.
        if (download > 0 && upload > 0) {
            stepController.setStepResult(0, true);
        } else {
            stepController.setStepResult(0, false);
        }
    }

    public void setStepController(StepController stepController) {
        this.stepController = stepController;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_start) {
            startButton.setText(R.string.tc_speed_testing);
            // The button is disabled so that a second test cannot be started while one is running;
            // onSpeedResult enables it again.
            startButton.setEnabled(false);
            nextButton.setVisibility(INVISIBLE);
            speedView.startSpeedTest();
        } else if (i == R.id.btn_next) {
            ClickTracker.track(v, "网速测试下一步");
            // Any test still in progress is stopped before moving to step 1.
            speedView.stopSpeedTest();
            if (stepController != null) {
                stepController.goToStep(1, true);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
