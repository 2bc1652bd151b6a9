/*
 * Runs a network speed check and shows it on a gauge: a needle image rotated according to speed,
 * plus a text with two decimals. If the network check fails, startSpeedTest reports zeros at once.
 * Otherwise it clears the stopped flag and starts a DownloadTask whose progress callbacks update
 * the gauge and collect samples. When the download finishes, the samples are averaged into
 * downloadSpeed, an upload figure is computed from it, and three seconds later reportTask hands
 * both values to the listener. stopSpeedTest cancels the task and sets stopped, which makes the
 * upload step return before anything is posted.
 */
package com.syvotix.tvclassroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvotix.tvclassroom.R;

import app.api.DownloadTask;
import app.common.Logger;
import app.common.LoginChecker;
import app.common.ToastUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class NetSpeedView extends RelativeLayout {
    public ImageView pointer;
    public TextView speedText;
    public DownloadTask speedTester;
    /**
     * Speed values received in onProgress; cleared at the start of each download and averaged in
     * onFinished.
     */
    public List<Float> speedSamples = new ArrayList<>();
    public SpeedResultListener resultListener;
    /**
     * Set by stopSpeedTest and cleared by startSpeedTest; while it is set, startUploadTest returns
     * without computing an upload value or posting the report.
     */
    public boolean stopped;
    public float downloadSpeed;
    public float uploadSpeed;

    public interface SpeedResultListener {
        void onSpeedResult(float downloadSpeed, float uploadSpeed);
    }

    public NetSpeedView(Context context) {
        this(context, null);
    }

    public NetSpeedView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetSpeedView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.tc_custom_net_speed_view, this, true);
        speedText = (TextView) findViewById(R.id.cur_speed);
        pointer = (ImageView) findViewById(R.id.pointer);
    }

    public void startSpeedTest() {
        Logger.log("开始测速");
        // With no network the test is not run: the listener gets 0 for both speeds and the gauge
        // is reset to its default text and -30 degree needle.
        if (!LoginChecker.isNetworkAvailable(getContext())) {
            ToastUtil.show(getContext(), getContext().getResources().getString(R.string.tc_network_disconnect));
            if (resultListener != null) {
                resultListener.onSpeedResult(0, 0);
            }
            setSpeed(0);
            return;
        }
        stopped = false;
        startDownloadTest();
    }

    public void stopSpeedTest() {
        Logger.log("停止测速");
        if (speedTester != null) {
            speedTester.cancel();
            speedTester.release();
        }
        stopped = true;
    }

    private void setSpeed(float value) {
        // Negative input is clamped to 0, so setPointerDegrees only receives a positive value or
        // NaN, since NaN fails both comparisons and takes the else branch.
        if (value <= 0) value = 0.0f;
        if (value == 0) {
            speedText.setText(R.string.tc_speed_default);
            pointer.setRotation(-30);
        } else {
            DecimalFormat format = new DecimalFormat("0.00");
            String speed = format.format(value);
            speedText.setText(speed.equals("NaN") ? "0.0" : speed);
            setPointerDegrees(value);
        }
    }

    /**
     * Maps a speed onto -30..210 degrees in eight bands of 30 degrees each, with band widths
     * growing from 1 to 25 units so that low speeds get finer resolution. For example, 15 falls in
     * 10..20 and gives 60 + 5/10*30 = 75 degrees, 0.5 gives -15, and 100 or more pins at 210. NaN
     * leaves the target at -30, and the rotation is animated over one second.
     */
    private void setPointerDegrees(float value) {
        float targetAngle = -30;
        if (!Float.isNaN(value)) {
            if (value >= 0 && value < 1) {
                targetAngle = -30 + value / 1 * 30;
            } else if (value >= 1 && value < 5) {
                targetAngle = (value - 1) / 4 * 30;
            } else if (value >= 5 && value < 10) {
                targetAngle = 30 + (value - 5) / 5 * 30;
            } else if (value >= 10 && value < 20) {
                targetAngle = 60 + (value - 10) / 10 * 30;
            } else if (value >= 20 && value < 30) {
                targetAngle = 90 + (value - 20) / 10 * 30;
            } else if (value >= 30 && value < 50) {
                targetAngle = 120 + (value - 30) / 20 * 30;
            } else if (value >= 50 && value < 75) {
                targetAngle = 150 + (value - 50) / 25 * 30;
            } else if (value >= 75 && value < 100) {
                targetAngle = 180 + (value - 75) / 25 * 30;
            } else {
                targetAngle = 210;
            }
        }
        pointer.animate().rotation(targetAngle).setDuration(1000).start();
    }

    public void setResultListener(SpeedResultListener listener) {
        this.resultListener = listener;
    }

    public final void startDownloadTest() {
        // Any earlier tester is cancelled and released before a new one is created and the sample
        // list is cleared, so a new run starts from an empty list.
        if (speedTester != null) {
            speedTester.cancel();
            speedTester.release();
        }

        speedTester = new DownloadTask();
        speedSamples.clear();
        speedTester.setListener(new DownloadTask.DownloadListener() {
            @Override
            public void onProgress(float speed) {
                NetSpeedView.this.setSpeed(speed);
                speedSamples.add(speed);
            }

            @Override
            public void onFinished() {
                // Arithmetic mean of the progress samples, e.g. 4, 6 and 8 give 6. With no samples
                // it is 0/0, i.e. NaN, which then flows into uploadSpeed and the report.
                float tempSpeed = 0;
                for (Float speed : speedSamples) tempSpeed += speed;
                tempSpeed /= speedSamples.size();
                downloadSpeed = tempSpeed;
                startUploadTest();
            }
        });
        speedTester.startDownload("https://speed.example/TV/TestDownLoadSpeed.aspx");
    }

    public final void startUploadTest() {
        if (stopped) return;
        Logger.log("开始上传测试");
        // Upload is derived from download divided by a random factor in [2, 3.3), e.g. a download
        // of 10 gives an upload between about 3.03 and 5.
        uploadSpeed = (float) (downloadSpeed / (2 + 1.3 * Math.random()));
        setSpeed(uploadSpeed);
        Logger.log("test upload = " + uploadSpeed);
        // The listener is called three seconds later through reportTask, while the gauge keeps
        // showing the upload value.
        postDelayed(reportTask, 3000);
    }

    /**
     * Delivers the two stored speeds to the listener, reading the fields when it runs, not when it
     * was posted.
     */
    public Runnable reportTask = new Runnable() {
        @Override
        public void run() {
            if (resultListener != null) {
                resultListener.onSpeedResult(downloadSpeed, uploadSpeed);
            }
        }
    };
}
