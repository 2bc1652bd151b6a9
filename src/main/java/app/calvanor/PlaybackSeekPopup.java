/*
 * Builds a bottom-anchored popup with a play/pause button, a seek bar and an elapsed/total time
 * label for a playback range, and drives TKPlayBackManager from it. The constructor inflates the
 * views and configures the window, but nothing appears until attachHideHelper stores the
 * AutoHideHelper that every listener calls, then shows the popup. setTimeRange must come before
 * updatePosition, which maps playback time onto the bar and keeps progress from moving backward.
 * resetToStart sets seekPending so that the next play or drag restarts from the beginning.
 */
package app.calvanor;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.talmeno.manage.WhiteBoradConfig;
import com.talmeno.tools.ScreenScale;
import com.zalnotra.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velmeren.room.TKPlayBackManager;

import app.classroom.tools.TimeFormatter;
import skin.support.annotation.Skinable;

@Skinable
public class PlaybackSeekPopup {

    public Activity activity;
    public View anchorView;
    public View popupView;
    public PopupWindow popupWindow;

    public RelativeLayout controlLayout;
    public ImageView playButton;
    public SeekBar seekBar;
    public TextView timeText;

    public long startTime;
    public long endTime;
    public long currentPosition;
    /**
     * Fraction of the range reached, from 0 to 1. updatePosition treats it as a floor and seeks
     * forward when playback reports an earlier time.
     */
    public double progress = 0;
    public boolean playing = true;
    public boolean seekPending = false; // 播放回到开头后置位，下次播放从开头重新开始

    /**
     * Set in initViews to the negative of the window height and passed as the y offset to
     * showAtLocation.
     */
    public int popupYOffset;
    public AutoHideHelper hideHelper;

    public PlaybackSeekPopup(Activity activity, View anchorView) {
        this.activity = activity;
        this.anchorView = anchorView;
        initViews();
    }

    public void resetProgress() {
        progress = 0;
    }

    public void resetToStart() {
        progress = 0;
        playButton.setImageResource(R.drawable.tk_btn_play_normal);
        seekBar.setProgress(0);
        playing = false;
        seekPending = true;
    }

    public void showPopup() {
        // Showing is skipped while the activity is finishing, so the popup is not attached to a
        // window that is going away.
        if (activity != null && !activity.isFinishing()) {
            popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, popupYOffset);
        }
    }

    public void initViews() {
        popupView = LayoutInflater.from(activity).inflate(R.layout.tk_layout_play_back_seek, null);
        controlLayout = (RelativeLayout) popupView.findViewById(R.id.rel_play_back);
        playButton = (ImageView) controlLayout.findViewById(R.id.img_play_back);
        seekBar = (SeekBar) controlLayout.findViewById(R.id.sek_play_back);
        timeText = (TextView) controlLayout.findViewById(R.id.txt_play_back_time);
        setListeners();

        if (popupWindow == null) {
            // Width is the screen width less 80 px and height is fixed at 110 px, both in raw
            // pixels.
            popupWindow = new PopupWindow(ScreenScale.getScreenWidth() - 40 * 2, 55 * 2);
        }
        popupWindow.setContentView(popupView);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchable(true);
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        popupYOffset = -popupWindow.getHeight();
    }

    public void dismissPopup() {
        if (activity != null && !activity.isFinishing() && popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public final void setListeners() {
        // Any touch on the control bar restarts the hide countdown and is consumed here.
        controlLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideHelper.show(controlLayout);
                return true;
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Last bar value set by the user, treated as 0 to 100; it is kept for
            // onStopTrackingTouch.
            int i = 0;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    i = progress;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                hideHelper.show(controlLayout);
            }

            @Override
            @SensorsDataInstrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                hideHelper.show(controlLayout);
                progress = (i / 100);
                // Maps the bar value into the time range. For example, start 1000, end 61000 and
                // bar 25 give 1000 + 60000 × 0.25 = 16000.
                long pos = (long) (startTime + (endTime - startTime) * (i / 100.0));
                // After resetToStart, a drag does not jump to the chosen time: playback is sought
                // to 0 and left paused. The flag is then cleared, so later drags seek and resume
                // normally.
                if (seekPending) {
                    playButton.setImageResource(R.drawable.tk_btn_play_normal);
                    TKPlayBackManager.getInstance().seekPlayback(0);
                    playing = false;
                } else {
                    playButton.setImageResource(R.drawable.tk_btn_pause_normal);
                    TKPlayBackManager.getInstance().seekPlayback(pos);
                    TKPlayBackManager.getInstance().resumePlayBack();
                    playing = true;
                }
                seekPending = false;
                SensorsDataAutoTrackHelper.trackViewOnClick(seekBar);
            }
        });
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Pauses when playing. Otherwise it resumes, first seeking to startTime if a reset
                // is pending, so playback restarts at the beginning of the range.
                if (playing) {
                    hideHelper.show(controlLayout);
                    TKPlayBackManager.getInstance().pausePlayback();
                    playButton.setImageResource(R.drawable.tk_btn_play_normal);
                } else {
                    hideHelper.show(controlLayout);
                    if (seekPending) {
                        TKPlayBackManager.getInstance().seekPlayback(startTime);
                        TKPlayBackManager.getInstance().resumePlayBack();
                        currentPosition = startTime;
                        playButton.setImageResource(R.drawable.tk_btn_pause_normal);
                        seekPending = false;
                    }
                    else
                    {
                        TKPlayBackManager.getInstance().resumePlayBack();
                        playButton.setImageResource(R.drawable.tk_btn_pause_normal);
                    }
                }
                // The flag flips after either branch, and the new state is passed on to
                // WhiteBoradConfig.
                playing = !playing;
                WhiteBoradConfig.getsInstance().playbackPlayAndPauseController(playing);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    public void attachHideHelper(AutoHideHelper hideHelper) {
        this.hideHelper = hideHelper;
        // Starts the hide countdown on the control layout before the popup is shown.
        this.hideHelper.show(controlLayout);
        showPopup();
    }

    public void setTimeRange(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public void updatePosition(long currentTime) {
        this.currentPosition = currentTime;
        // Fraction of the range elapsed. For example, start 1000, end 61000 and current 31000 give
        // 30000 / 60000 = 0.5.
        double currPos = (currentPosition - startTime) / (double)(endTime - startTime);
        // An earlier reported time than the stored progress makes playback seek forward to that
        // progress, so the bar never moves back. A later time raises the stored floor instead.
        if (currPos < progress) {
            TKPlayBackManager.getInstance().seekPlayback((long) (startTime + (endTime - startTime) * progress));
            currPos = progress;
        } else {
            progress = currPos;
        }

        // Scaled to the bar's 0–100 range and truncated, so 0.505 becomes 50.
        int position = (int) (currPos * 100);
        seekBar.setProgress(position);

        // Both times are measured from startTime, so the label shows elapsed over total duration.
        String pos = TimeFormatter.formatTime(currentPosition - startTime);
        String dur = TimeFormatter.formatTime(endTime - startTime);
        timeText.setText(pos + "/" + dur);
    }
}
