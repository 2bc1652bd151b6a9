/*
 * Plays a list of video URLs in order in a full-screen player, with a control bar that slides up
 * in response to remote-control keys or touch. parseIntent fills urls from the "data" extra
 * according to the "flag" extra. onResume then plays the item at playIndex, and onCompletion moves
 * playIndex forward until the list runs out. The key, touch and seek handlers share one Handler
 * that carries three delayed messages: 1 hides the bar, 2 refreshes the seek bar once a second,
 * and 3 closes the screen. The bar counts as hidden whenever its translationY is nonzero.
 */
package com.syvotix.tvclassroom.ui.activity;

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

import com.syvotix.tv.uilib.ExoVideoView;
import com.syvotix.tvclassroom.R;
import com.syvotix.tvclassroom.base.BaseActivity;
import com.syvotix.tvclassroom.model.PlaybackBean;
import com.syvotix.tvclassroom.model.UrlBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.common.Logger;
import app.common.TimeUtil;
import app.common.ToastUtil;
import app.ui.ProgressOverlay;

import app.config.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class ClassPlaybackActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener, ExoVideoView.OnPreparedListener,
        ExoVideoView.OnCompletionListener, ExoVideoView.OnErrorListener, ExoVideoView.OnBufferLoadingListener {
    public ExoVideoView videoView;
    public SeekBar seekBar;
    public ImageView playImage;
    public TextView durationText, currentDurationText;
    public View playPauseView;
    /**
     * Last playback position in milliseconds; message 2 copies it into the seek bar.
     */
    public int progress = 0;
    public FrameLayout rootView;
    public LinearLayout controlGroup;
    public ProgressOverlay loadingOverlay;
    /**
     * Counts down/menu presses made while the bar's translationY was nonzero, and message 1 resets
     * it to 0. Only the first press slides the bar in. The left/right and back handlers read it to
     * tell whether an opening is already under way.
     */
    public int hideCount = 0;
    /**
     * Uptime of the last back press that showed the exit hint; -1 means no hint has been shown
     * yet.
     */
    public long backPressTime = -1L;
    public List<String> urls = new ArrayList<>();
    /**
     * Index into urls of the current item. onCompletion increments it, and onResume plays it only
     * while it is below urls.size().
     */
    public int playIndex;
    public long resumeTime;
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Blocking descendant focus keeps D-pad keys from reaching the seek bar while
                    // the bar is off screen.
                    controlGroup.setFocusable(false);
                    controlGroup.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                    // Slides the bar down by its own height, the same offset initControls gives
                    // it, so the translationY != 0 checks read it as hidden.
                    controlGroup.animate().translationY(controlGroup.getHeight()).start();
                    hideCount = 0;
                    break;
                case 2:
                    progress = (int) videoView.getCurrentPosition();
                    seekBar.setProgress(progress);
                    // Reposts itself, so the tick keeps running until removeMessages(2) or
                    // onDestroy clears it.
                    handler.sendEmptyMessageDelayed(2, 1000);
                    break;
                case 3:
                    finish();
                    break;
            }
        }
    };

    public static void start(Context context, Bundle extras) {
        Intent intent = new Intent(context, ClassPlaybackActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    /**
     * With flag 1 it flattens every file set's play sets, in order, into urls. With flag 2 it
     * copies the UrlBean's list. Any other flag, or a null "data" extra, leaves urls empty, and
     * onResume then finishes the activity.
     */
    public final void parseIntent() {
        Intent intent = getIntent();
        int flag = intent.getIntExtra("flag", 0);
        if (flag == 1) {
            PlaybackBean playbackBean = (PlaybackBean) intent.getSerializableExtra("data");
            if (playbackBean != null) {
                List<PlaybackBean.DataBean.FileSetBean.PlaySetBean> playSetBeans = new ArrayList<>();
                for (PlaybackBean.DataBean.FileSetBean bean : playbackBean.getData().getFileSet()) {
                    playSetBeans.addAll(bean.getPlaySet());
                }
                for (PlaybackBean.DataBean.FileSetBean.PlaySetBean setBean : playSetBeans) {
                    urls.add(setBean.getUrl());
                }
            }
        } else if (flag == 2) {
            UrlBean urlBean = (UrlBean) intent.getSerializableExtra("data");
            if (urlBean != null) {
                urls.addAll(urlBean.getUrl());
            }
        }
    }

    public final void initRootView() {
        rootView = (FrameLayout) findViewById(R.id.root_view);
        loadingOverlay = new ProgressOverlay(rootView);
        videoView = (ExoVideoView) findViewById(R.id.video_view);
    }

    public final void initControls() {
        seekBar = (SeekBar) findViewById(R.id.seek_bar);
        playImage = (ImageView) findViewById(R.id.image_play);
        durationText = (TextView) findViewById(R.id.duration);
        currentDurationText = (TextView) findViewById(R.id.current_duration);
        playPauseView = findViewById(R.id.play_pause_img);

        // The seek bar's max is the duration in milliseconds, so each left/right key step moves it
        // 2000 ms.
        seekBar.setKeyProgressIncrement(2 * 1000);
        seekBar.setOnSeekBarChangeListener(this);

        controlGroup = (LinearLayout) findViewById(R.id.control_group);
        // The height is 0 until layout has run, so the hide offset is applied in a post; the bar
        // therefore starts hidden.
        controlGroup.post(new Runnable() {
            @Override
            public void run() {
                controlGroup.setTranslationY(controlGroup.getHeight());
            }
        });
        videoView.setOnPreparedListener(this);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
        videoView.setOnBufferLoadingListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tc_activity_class_playback);
        parseIntent();
        initRootView();
        initControls();
    }

    /**
     * Requires playIndex to be inside urls. The player calls onPrepare once the path has loaded,
     * and onPrepare sets the seek bar's range.
     */
    public void playCurrent() {
        if (videoView.getVisibility() != View.VISIBLE) {
            videoView.setVisibility(View.VISIBLE);
        }
        videoView.setVideoPath(urls.get(playIndex));
        updatePlayIcon(false);
    }

    /**
     * true shows the pause overlay and the small pause icon; false hides the overlay and shows the
     * play icon.
     */
    public final void updatePlayIcon(boolean isPause) {
        if (isPause) {
            playPauseView.setVisibility(View.VISIBLE);
            playImage.setImageResource(R.drawable.ic_pause_small);
        } else {
            playPauseView.setVisibility(View.INVISIBLE);
            playImage.setImageResource(R.drawable.ic_play_small);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            // Every key down cancels a pending hide, and every key up (the else branch) schedules
            // one in 3000 ms. The bar therefore hides 3 s after the last key is released.
            handler.removeMessages(1);
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_DOWN:
                case KeyEvent.KEYCODE_MENU:
                    // Consumes down/menu while the bar is offset. It opens the bar only on the
                    // first press and counts the rest.
                    if (controlGroup.getTranslationY() != 0) {
                        if (hideCount == 0) {
                            controlGroup.setFocusable(true);
                            controlGroup.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                            controlGroup.animate().translationY(0).start();
                            seekBar.requestFocus();
                        }
                        hideCount++;
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    // Opens the bar and consumes the key only when it is hidden and not already
                    // opening. Otherwise the key falls through to super, where the focused seek
                    // bar steps.
                    if (controlGroup.getTranslationY() != 0 && hideCount == 0) {
                        controlGroup.setFocusable(true);
                        controlGroup.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                        controlGroup.animate().translationY(0).start();
                        seekBar.requestFocus();
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    // Toggles playback only when the bar is fully hidden or the seek bar has
                    // focus. Otherwise it breaks to super so the focused control handles the
                    // click. Until the player is ready the key is consumed and ignored.
                    if (controlGroup.getTranslationY() != controlGroup.getHeight() && !seekBar.isFocused()) {
                        break;
                    }
                    if (!videoView.isReady())
                        return true;
                    togglePlayback();
                    return true;
                default:
                    break;
            }
        } else {
            handler.sendEmptyMessageDelayed(1, 3000);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch down shows the bar and schedules a hide in 3000 ms. It does not change
        // focusability or hideCount.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            handler.removeMessages(1);
            if (controlGroup.getTranslationY() != 0) {
                controlGroup.animate().translationY(0).start();
                handler.sendEmptyMessageDelayed(1, 3000);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public final void togglePlayback() {
        if (videoView.getVisibility() != View.VISIBLE) {
            videoView.setVisibility(View.VISIBLE);
        }
        if (videoView.isPlaying()) {
            Logger.d("video pause");
            videoView.pause();
            updatePlayIcon(true);
        } else {
            Logger.d("video start");
            videoView.play();
            updatePlayIcon(false);
        }
    }

    @Override
    public void onDestroy() {
        // Messages are cleared first because message 2 reads videoView, which is released and set
        // to null below.
        handler.removeCallbacksAndMessages(null);
        loadingOverlay.dismiss();
        videoView.setOnCompletionListener(null);
        videoView.setOnErrorListener(null);
        videoView.setOnPreparedListener(null);
        videoView.release();
        videoView = null;
        urls.clear();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // While the bar is hidden and not opening, two back presses within 2000 ms exit. For
        // example, presses at 0 and 1500 ms exit, while presses at 0 and 2500 ms show the hint
        // again and restart the window. When the bar is showing, back hides it at once through
        // message 1.
        if (hideCount < 1 && controlGroup.getTranslationY() != 0) {
            if (backPressTime == -1L) {
                ToastUtil.showLongToast(this, getResources().getString(R.string.tc_hint_logout));
                backPressTime = SystemClock.uptimeMillis();
            } else if ((SystemClock.uptimeMillis() - backPressTime) > 2000L) {
                ToastUtil.showLongToast(this, getResources().getString(R.string.tc_hint_logout));
                backPressTime = SystemClock.uptimeMillis();
            } else
                super.onBackPressed();
        } else {
            handler.removeMessages(1);
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user changes seek, and never into the last 5000 ms. With a max of 600000, a
        // progress of 596000 updates the label but does not seek. The tick is restarted so it
        // resumes from the seek.
        if (fromUser && progress < seekBar.getMax() - 5000) {
            handler.removeMessages(2);
            videoView.seekTo(progress);
            handler.sendEmptyMessageDelayed(2, 1000);
        }
        float ratio = progress * 1.0f / seekBar.getMax();
        // Moves the time label along the track width without padding. For example, 300000 of
        // 600000 on a 1000 px bar with 20 px padding on each side gives 0.5 × 960 = 480 px.
        currentDurationText.setTranslationX(ratio * (seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight()));
        currentDurationText.setText(TimeUtil.formatDuration(progress));
        // Scales the buffered percentage onto the seek bar's range; 40 of a 600000 max gives a
        // secondary progress of 240000. Values above 100 are ignored.
        int bufferPosition = videoView.getBufferedPercentage();
        if (bufferPosition <= 100)
            seekBar.setSecondaryProgress((int) ((bufferPosition * 1.0f / 100) * seekBar.getMax()));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    @SensorsDataInstrumented
    public void onStopTrackingTouch(SeekBar seekBar) {
        SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
    }

    @Override
    public void onPrepare() {
        durationText.setText(TimeUtil.formatDuration(videoView.getDuration()));
        // The duration in milliseconds becomes the seek bar's max, which makes progress values
        // player positions. This also starts the one-second tick.
        seekBar.setMax((int) videoView.getDuration());
        handler.sendEmptyMessageDelayed(2, 1000);
    }

    @Override
    public void onCompletion() {
        Logger.d("-->completed, play next");
        playIndex++;
        // Moves to the next URL. After the last one it shows a toast and closes the screen 2000 ms
        // later through message 3, so the toast can be read.
        if (playIndex < urls.size()) {
            playCurrent();
        } else {
            Logger.d("-->play all completed, finish");
            ToastUtil.showLongToast(this, getResources().getString(R.string.play_all_completed));
            handler.sendEmptyMessageDelayed(3, 2000);
        }
    }

    @Override
    public void onBufferingChanged(boolean loading) {
        if (loading) {
            loadingOverlay.show(getResources().getString(R.string.video_buffer_loading));
        } else {
            loadingOverlay.hide();
        }
    }

    /**
     * Any player error ends the whole playlist, not just the current item.
     */
    @Override
    public void onError(Exception e) {
        Logger.d("-->play error = " + e);
        ToastUtil.showLongToast(this, getResources().getString(R.string.hint_player_error));
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The start of the foreground time that onPause adds to AppConfig.totalPlayTime.
        resumeTime = System.currentTimeMillis();
        int size = urls.size();
        // Each resume reloads the current URL. An empty list or an index past the end closes the
        // screen instead.
        if (size > 0 && playIndex <= (size - 1))
            playCurrent();
        else finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Adds the milliseconds since the matching onResume to the app-wide total.
        AppConfig.totalPlayTime += System.currentTimeMillis() - resumeTime;
        videoView.pause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Shows the pause overlay so the icon matches the player paused in onPause.
        updatePlayIcon(true);
        loadingOverlay.hide();
    }

    @SensorsDataInstrumented
    public void onClick(View v) {
        // Toggles playback, then reports the click to the analytics helper.
        togglePlayback();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
