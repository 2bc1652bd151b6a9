/*
 * A camera check step that previews the first camera it can open on a SurfaceView, or shows a
 * disconnected image and text when no camera exists. The surface callbacks and the open button
 * both go through openCamera, and surfaceReady, set and cleared by those callbacks, decides
 * whether a preview can be bound. firstConnect makes the first surface creation open the camera on
 * its own. Releasing happens on detach and before leaving the step, and the result handed to the
 * step controller comes from the camera count and the outcome of the last open attempt.
 */
package com.syvotix.tvclassroom.ui.page;

import android.content.Context;
import android.hardware.Camera;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvotix.tvclassroom.R;

import app.common.Logger;
import core.app.tv.step.StepController;
import app.common.ToastUtil;
import app.tracking.ClickTracker;

import java.io.IOException;

public class CameraTestPage extends RelativeLayout implements View.OnClickListener, SurfaceHolder.Callback {

    public TextView connectStateText;
    public TextView connectHintText;
    public ImageView cameraImage;
    public SurfaceView surfaceView;
    public View cameraOverlay;
    public Button openCameraButton;

    public SurfaceHolder surfaceHolder;
    public Camera camera;

    /**
     * Starts at -1 so the first press normally passes the two-second check against the uptime
     * clock.
     */
    public long lastClickTime = -1;
    public boolean firstConnect = true;
    public boolean surfaceReady;
    /**
     * Set only by openCamera and never cleared by releaseCamera, so it keeps the outcome of the
     * latest open attempt.
     */
    public boolean cameraOpened = false;
    public boolean autoFocus = true;
    public StepController stepController;

    public CameraTestPage(Context context) {
        this(context, null);
    }

    public CameraTestPage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraTestPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.tc_page_camera_test, this, true);
        openCameraButton = findViewById(R.id.btn_open_camera);
        Button btnNext = findViewById(R.id.btn_next);
        surfaceView = findViewById(R.id.surface_view);
        cameraOverlay = findViewById(R.id.camera_overlay);
        connectStateText = findViewById(R.id.connect_state);
        connectHintText = findViewById(R.id.connect_hint);
        cameraImage = findViewById(R.id.image_camera);

        surfaceHolder = surfaceView.getHolder();
        // Registering before the surface exists lets surfaceCreated trigger the automatic first
        // open.
        surfaceHolder.addCallback(this);

        openCameraButton.setOnClickListener(this);
        btnNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_open_camera) {
            long currentTime = SystemClock.uptimeMillis();
            long diff = currentTime - lastClickTime;
            // 2 秒内的重复点击忽略
            if (diff < 2000) {
                return;
            }
            ClickTracker.track(v, "打开摄像头");
            lastClickTime = SystemClock.uptimeMillis();
            // 已经打开了摄像头，不做任何操作
            if (camera != null) {
                Logger.log("已经打开了摄像头，不做任何操作");
                return;
            }
            // The camera count is checked again on each press because a camera may be plugged in
            // or removed after the page appeared.
            if (Camera.getNumberOfCameras() > 0) {
                Logger.log("摄像头已连接");
                showDisconnectOverlay(false);
                openCamera();
            } else {
                Logger.log("摄像头未连接");
                releaseCamera();
                showDisconnectedState();
                showDisconnectOverlay(true);
            }
        } else if (v.getId() == R.id.btn_next) {
            ClickTracker.track(v, "完成测试");
            // Releasing comes first, so the reported result uses cameraOpened as left by the last
            // open, not a fresh check.
            releaseCamera();
            if (stepController != null) {
                // Records true only if at least one camera exists and the last open attempt
                // started a preview, then moves to step 4.
                stepController.setStepResult(3,
                        Camera.getNumberOfCameras() > 0 && cameraOpened);
                stepController.goToStep(4, true);
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoFocus) {
            openCameraButton.requestFocus();
        }
    }

    public final void showDisconnectedState() {
        cameraImage.setImageResource(R.drawable.tc_ic_camera_disconnect);
        connectStateText.setText(getResources().getString(R.string.tc_disconnect));
        connectHintText.setText(getResources().getString(R.string.tc_hint_disconnect));
    }

    public final void showDisconnectOverlay(boolean flag) {
        Logger.log("-->showDisconnectOverlay:" + flag);
        if (flag) {
            cameraOverlay.setVisibility(View.VISIBLE);
            surfaceView.setVisibility(View.INVISIBLE);
        } else {
            cameraOverlay.setVisibility(View.INVISIBLE);
            surfaceView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Tries camera index 0 and falls back to index 1 only when open(0) returns null. If open
     * throws, the fallback is skipped and a failure toast is shown. A preview starts only when a
     * camera was obtained and the surface is ready. Otherwise the disconnected state is shown,
     * even if a camera was opened before the surface existed. That held camera is picked up again
     * in surfaceCreated.
     */
    public final void openCamera() {
        Logger.log("打开摄像头");
        if (camera == null) {
            try {
                camera = Camera.open(0);
                if (camera == null) {
                    camera = Camera.open(1);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger.log("-->open failed");
                camera = null;
                ToastUtil.show(getContext(), getResources().getString(R.string.tc_camera_connect_failed));
                cameraOpened = false;
            }

            if (camera != null && surfaceReady) {
                Logger.log("-->open");
                try {
                    camera.setPreviewDisplay(surfaceHolder);
                    // An orientation of 0 degrees means the frames are shown without any rotation.
                    camera.setDisplayOrientation(0);
                    camera.startPreview();
                    Logger.log("-->startPreview");
                    cameraOpened = true;
                } catch (IOException ex) {
                    ex.printStackTrace();
                    cameraOpened = false;
                }
            } else {
                showDisconnectedState();
            }
        }
    }

    public void setStepController(StepController stepController) {
        this.stepController = stepController;
    }

    public void setAutoFocus(boolean autoFocus) {
        this.autoFocus = autoFocus;
    }

    public final void releaseCamera() {
        if (camera != null) {
            Logger.log("-->releaseCamera");
            // 停止预览并释放 Camera
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.lock();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releaseCamera();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Logger.log("surfaceCreated");
        surfaceReady = true;
        // With no cameras the overlay replaces the preview. firstConnect is also cleared, so a
        // later surface creation will not auto-open.
        if (Camera.getNumberOfCameras() <= 0) {
            Logger.log("numberOfCameras <= 0");
            showDisconnectedState();
            showDisconnectOverlay(true);
            firstConnect = false;
            return;
        }
        if (firstConnect) {
            Logger.log("初次已连接摄像头，默认尝试打开");
            openCamera();
            firstConnect = false;
        } else if (camera != null) {
            releaseCamera();
            openCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing this stops openCamera from binding a preview to a surface that no longer
        // exists.
        surfaceReady = false;
    }
}
