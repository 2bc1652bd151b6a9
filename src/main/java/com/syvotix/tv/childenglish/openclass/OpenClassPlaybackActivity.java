/*
 * Plays the videos of an open class one after another in an ExoVideoView, with a seek bar, a
 * bottom menu that slides in and out, and a play/pause control bar. onCreate reads the video URLs
 * from the intent extra "OPEN_CLASS" and wires the views. onResume starts or resumes the video at
 * currentIndex, and onCompletion moves to the next one until the list runs out. uiHandler runs the
 * timed work: message 1 hides the menu, message 2 polls the position every second, and message 3
 * finishes the activity. The control bar's visibility doubles as the pause state: it is visible
 * exactly when playback was paused by these methods.
 */
package com.syvotix.tv.childenglish.openclass;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.syvotix.tv.childenglish.R;
import com.syvotix.tv.childenglish.base.BaseActivity;
import com.syvotix.tv.netrepository.model.HistoryOpenClass;
import com.syvotix.tv.uilib.ExoVideoView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.common.Logger;
import app.common.TimeUtil;
import app.common.ToastUtil;
import app.config.AppConfig;
import app.ui.ProgressOverlay;

import java.util.ArrayList;
import java.util.List;

public class OpenClassPlaybackActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener,
        ExoVideoView.OnPreparedListener, ExoVideoView.OnCompletionListener,
        ExoVideoView.OnErrorListener, ExoVideoView.OnBufferLoadingListener {
    /**
     * Loading overlay drawn over videoContainer; buffering callbacks show and hide it, and
     * onDestroy dismisses it.
     */
    public ProgressOverlay loadingHelper;
    public FrameLayout videoContainer;
    /**
     * Counts MENU/DOWN presses seen while the menu is not fully shown, so zero means the next such
     * press opens it; only message 1 resets it, and onBackPressed treats any nonzero value as
     * "menu open".
     */
    public int keyPressCount = 0;
    public LinearLayout menuLayout;
    public SeekBar seekBar;
    public ExoVideoView videoView;
    /**
     * Index into videoUrls of the current video; starts at 0 and only onCompletion advances it.
     */
    public int currentIndex;
    public List<String> videoUrls = new ArrayList<>();
    public View controlBar;
    public TextView positionText;
    public TextView durationText;
    public ImageView playIcon;

    /**
     * Uptime in milliseconds of the back press that last showed the exit toast; -1 until the first
     * one.
     */
    public long lastBackPressTime = -1;
    /**
     * Wall-clock time of the last onResume, which onPause subtracts to add the visible time to
     * AppConfig.totalPlayTime.
     */
    public long resumeTime;
    /**
     * Set in onStop before it shows the controls, so onResume can tell that playback was running
     * even though the control bar is now visible.
     */
    private boolean playingAtStop;

    /**
     * The Handler is built on the thread that creates the activity, so every message runs there
     * and may touch views.
     */
    @SuppressLint("HandlerLeak")
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // hide the bottom menu
                    menuLayout.setFocusable(false);
                    // Blocks focus on the menu's children so the D-pad cannot reach them while the
                    // menu is off-screen.
                    menuLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                    // Moving down by its own height is the off-screen position that the key and
                    // back handling compare translationY against.
                    menuLayout.animate()
                            .translationY(menuLayout.getHeight())
                            .start();
                    keyPressCount = 0;
                    break;
                case 2:
                    // refresh the progress every second
                    int time = (int) videoView.getCurrentPosition();
                    // A progress set here reports fromUser false to onProgressChanged, which then
                    // only moves the position label and the buffer bar.
                    seekBar.setProgress(time);
                    // Reposts itself, so polling continues until message 2 is removed, as
                    // onProgressChanged does during a seek and onDestroy does for all messages.
                    uiHandler.sendEmptyMessageDelayed(2, 1000);
                    break;
                case 3:
                    finish();
                    break;
            }
        }
    };

    public final void loadVideoList() {
        Intent intent = getIntent();
        // A missing extra gives null and leaves videoUrls empty, which makes onResume finish the
        // activity.
        HistoryOpenClass.BodyBean.OCClassListBean bean = (HistoryOpenClass.BodyBean.OCClassListBean) intent.getSerializableExtra("OPEN_CLASS");
        if (bean != null) {
            for (HistoryOpenClass.BodyBean.OCClassListBean.VideoListBean videoListBean : bean.getVideoList()) {
                videoUrls.add(videoListBean.getVideoUrl());
            }
        }
    }

    public final void initVideoViews() {
        videoContainer = (FrameLayout) findViewById(R.id.container);
        loadingHelper = new ProgressOverlay(videoContainer);
        videoView = (ExoVideoView) findViewById(R.id.playback_video_view);
    }

    public final void initViews() {
        seekBar = findViewById(R.id.playback_seek_bar);
        playIcon = findViewById(R.id.play_btn);
        durationText = findViewById(R.id.play_duration);
        positionText = findViewById(R.id.play_position);
        controlBar = findViewById(R.id.control_panel);
        // Progress units are milliseconds because onPrepare sets max to the duration, so each
        // D-pad step seeks 2 seconds.
        seekBar.setKeyProgressIncrement(2000);
        seekBar.setOnSeekBarChangeListener(this);
        menuLayout = findViewById(R.id.menu_layout);
        // The height is still 0 before layout, so hiding the menu off-screen is deferred until the
        // view has been measured.
        menuLayout.post(new Runnable() {
            @Override
            public void run() {
                menuLayout.setTranslationY(menuLayout.getHeight());
            }
        });

        // Needs videoView, which initVideoViews must have looked up first.
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
        videoView.setOnBufferLoadingListener(this);
    }

    public ExoVideoView getVideoView() {
        return videoView;
    }

    public void playCurrent() {
        if (videoView.getVisibility() != View.VISIBLE) {
            videoView.setVisibility(View.VISIBLE);
        }
        // Loads the current URL; duration, buffering and errors then come back through the
        // listener callbacks.
        videoView.setVideoPath(videoUrls.get(currentIndex));
        setControlsVisible(false);
    }

    public final void togglePlayPause() {
        if (videoView.getVisibility() != View.VISIBLE) {
            videoView.setVisibility(View.VISIBLE);
        }
        if (videoView.isPlaying()) {
            Logger.log("video pause");
            videoView.pause();
            setControlsVisible(true);
        } else {
            Logger.log("video start");
            videoView.play();
            setControlsVisible(false);
        }
    }

    /**
     * Visible means paused, so the icon then offers "play"; when hidden, playback is running and
     * the icon shows "pause".
     */
    public final void setControlsVisible(boolean visible) {
        if (visible) {
            controlBar.setVisibility(View.VISIBLE);
            playIcon.setImageResource(R.drawable.ic_play_arrow_white_24dp);
        } else {
            controlBar.setVisibility(View.INVISIBLE);
            playIcon.setImageResource(R.drawable.ic_pause_white_24dp);
        }
    }

    /**
     * Resumes only if the control bar is hidden, meaning the user had not paused.
     */
    public void resumePlayback() {
        if (controlBar.getVisibility() != View.VISIBLE) {
            videoView.play();
            setControlsVisible(false);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            uiHandler.removeMessages(1);
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                if (menuLayout.getTranslationY() != 0 && keyPressCount == 0) {
                    menuLayout.setFocusable(true);
                    menuLayout.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                    menuLayout.animate().translationY(0).start();
                    seekBar.requestFocus();
                    return true;
                }
            } else if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                // True only when the menu is fully hidden, not in the middle of its animation, or
                // when the seek bar has focus.
                if (menuLayout.getTranslationY() == menuLayout.getHeight() || seekBar.isFocused()) {
                    // Consumed even when the player is not ready, so the press does nothing rather
                    // than reaching other views.
                    if (!videoView.isReady()) return true;
                    togglePlayPause();
                    return true;
                }
            } else if (keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                if (menuLayout.getTranslationY() != 0) {
                    if (keyPressCount == 0) {
                        menuLayout.setFocusable(true);
                        menuLayout.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                        menuLayout.animate().translationY(0).start();
                        seekBar.requestFocus();
                    }
                    keyPressCount++;
                    return true;
                }
            }
        } else {
            uiHandler.sendEmptyMessageDelayed(1, 3000);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            uiHandler.removeMessages(1);
            if (menuLayout.getTranslationY() != 0) {
                // Unlike the key path, this leaves the menu's focusability unchanged and does not
                // focus the seek bar.
                menuLayout.animate().translationY(0).start();
                uiHandler.sendEmptyMessageDelayed(1, 3000);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        // If the menu is open, back only hides it at once. Otherwise leaving takes two presses
        // within 2000 ms: a press at 10000 shows the toast, and a press at 11500 (1500 ms later)
        // exits, while one at 13000 (3000 ms later) shows the toast again and restarts the window.
        if (keyPressCount >= 1 || menuLayout.getTranslationY() == 0) {
            uiHandler.removeMessages(1);
            uiHandler.sendEmptyMessage(1);
            return;
        }
        if (lastBackPressTime == -1) {
            ToastUtil.showLongToast(this, getResources().getString(R.string.back_key_press_toast));
            lastBackPressTime = SystemClock.uptimeMillis();
            return;
        }
        if (SystemClock.uptimeMillis() - lastBackPressTime > 2000) {
            ToastUtil.showLongToast(this, getResources().getString(R.string.back_key_press_toast));
            lastBackPressTime = SystemClock.uptimeMillis();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_class_playback);
        // The list is loaded before the views, and initVideoViews must run before initViews, which
        // registers listeners on videoView.
        loadVideoList();
        initVideoViews();
        initViews();
    }

    @Override
    public void onDestroy() {
        // Pending messages are cleared first so none can reach videoView after it is released and
        // set to null below.
        uiHandler.removeCallbacksAndMessages(null);
        loadingHelper.dismiss();
        videoView.setOnCompletionListener(null);
        videoView.setOnErrorListener(null);
        videoView.setOnPreparedListener(null);
        videoView.release();
        videoView = null;
        videoUrls.clear();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Counts all time since onResume, whether the video was playing or paused.
        AppConfig.totalPlayTime += System.currentTimeMillis() - resumeTime;
    }

    @Override
    public void onPrepare() {
        durationText.setText(TimeUtil.formatDuration(videoView.getDuration()));
        // Makes seek bar units milliseconds; the message posted next starts the one-second
        // position polling.
        seekBar.setMax((int) videoView.getDuration());
        uiHandler.sendEmptyMessageDelayed(2, 1000);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // A drag seeks only if it ends more than 5000 ms before the end: with a 60000 ms video,
        // 56000 seeks and 57000 does not, though the thumb still moves. Polling stops during the
        // seek and restarts 1 s later so it cannot snap the thumb back.
        if (fromUser) {
            if (progress < seekBar.getMax() - 5000) {
                uiHandler.removeMessages(2);
                videoView.seekTo(progress);
                uiHandler.sendEmptyMessageDelayed(2, 1000);
            }
        }
        float percent = progress * 1.0f / seekBar.getMax();
        int right = seekBar.getPaddingLeft() + seekBar.getPaddingRight();
        // The label tracks the thumb across the track width: width 1000 with 20 + 20 padding at
        // 30000 of 60000 gives (1000 - 40) * 0.5 = 480.
        float translationX = (seekBar.getWidth() - right) * percent;
        positionText.setTranslationX(translationX);
        positionText.setText(TimeUtil.formatDuration((long) progress));
        int currentBufferPercent = videoView.getBufferedPercentage();
        if (currentBufferPercent <= 100) {
            // Scales the buffered percent to seek bar units, so 40% of 60000 gives 24000; values
            // above 100 are skipped.
            seekBar.setSecondaryProgress((int) ((currentBufferPercent * 1.0f / 100) * seekBar.getMax()));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeTime = System.currentTimeMillis();
        int maxCount = videoUrls.size() - 1;
        // Finishes when there are no videos or the index has run past the end.
        if (maxCount < 0 || currentIndex > maxCount) {
            finish();
            return;
        }
        // Play if playback was running at onStop, or if the controls are hidden. A ready player
        // resumes where it stopped; otherwise playCurrent reloads the current URL.
        boolean playing = playingAtStop || controlBar.getVisibility() != View.VISIBLE;
        // Cleared so a later resume with no stop in between does not reuse an old value.
        playingAtStop = false;
        if (videoView.isReady() && playing) {
            setControlsVisible(false);
            videoView.play();
        } else {
            playCurrent();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStop() {
        super.onStop();
        videoView.pause();
        // Must be read before setControlsVisible(true) below makes the bar visible.
        playingAtStop = controlBar.getVisibility() != View.VISIBLE;
        setControlsVisible(true);
        loadingHelper.hide();
    }

    @Override
    @SensorsDataInstrumented
    public void onStopTrackingTouch(SeekBar seekBar) {
        SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
    }

    @Override
    public void onCompletion() {
        Logger.log("-->completed, play next");
        currentIndex++;
        // Past the last video, index equals size, so onResume would also finish; the 2000 ms delay
        // leaves time for the toast to be seen.
        if (currentIndex < videoUrls.size()) {
            playCurrent();
        } else {
            Logger.log("-->play all completed, finish");
            ToastUtil.showLongToast(this, getResources().getString(R.string.openclass_finish));
            uiHandler.sendEmptyMessageDelayed(3, 2000);
        }
    }

    @Override
    public void onBufferingChanged(boolean isBuffering) {
        if (isBuffering) {
            loadingHelper.show(getResources().getString(R.string.loading));
        } else {
            loadingHelper.hide();
        }
    }

    @Override
    public void onError(Exception e) {
        Logger.log("-->play error = " + e);
        ToastUtil.showLongToast(this, getResources().getString(R.string.openclass_play_error));
        // Any playback error ends the whole class, not just the current video.
        finish();
    }

    /**
     * The args are copied as extras; the player expects a serializable class bean under
     * "OPEN_CLASS".
     */
    public static void start(Context context, Bundle args) {
        Intent intent = new Intent(context, OpenClassPlaybackActivity.class);
        if (args != null) {
            intent.putExtras(args);
        }
        context.startActivity(intent);
    }

    @SensorsDataInstrumented
    public void onClick(View v) {
        togglePlayPause();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
