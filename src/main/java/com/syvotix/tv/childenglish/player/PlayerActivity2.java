/*
 * Full-screen player for one album: it loads the album's videos page by page, picks a starting
 * item from the launch intent or the user's saved history, and plays the items in order.
 * readIntentExtras starts a presenter request. The presenter's callbacks (onVideoListLoaded,
 * onPlayProgressLoaded, onHistoryFailed) choose an index and call playVideo. The player's prepared
 * and completion listeners then record history and move on to the next item. One Handler, shared
 * by the key, touch and back handlers, carries two messages: 1 hides the bottom menu and 2
 * refreshes the seek bar every second. playVideo blocks VIP-only episodes for users without VIP,
 * and onResume checks that gate again when the user returns.
 */
package com.syvotix.tv.childenglish.player;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.syvotix.tv.childenglish.R;
import com.syvotix.tv.childenglish.base.BaseActivity;
import com.syvotix.tv.childenglish.login.LoginActivity3;
import com.syvotix.tv.childenglish.vip.VipPayActivity;
import com.syvotix.tv.childenglish.widget.CustomFrameLayout;
import com.syvotix.tv.childenglish.widget.FocusImageDrawable;
import com.syvotix.tv.childenglish.widget.OnItemClickListener;
import com.syvotix.tv.childenglish.widget.VideoItemDecoration;
import com.syvotix.tv.netrepository.model.VideoList;
import com.syvotix.tv.netrepository.model.VideoList.BodyBean.VideoListBean;
import com.syvotix.tv.uilib.ExLayoutManager;
import com.syvotix.tv.uilib.ExRecyclerView;
import com.syvotix.tv.uilib.ExoVideoView;
import com.alibaba.android.arouter.facade.annotation.Route;

import app.tracking.ClickTracker;
import app.config.AppConfig;
import app.thread.ChannelUtil;
import app.common.DensityUtil;
import app.common.ErrorLog;
import app.common.LoginChecker;
import app.common.Logger;
import app.common.PrefsHelper;
import app.common.TimeUtil;
import app.common.ToastUtil;
import app.tv.core.common.util.VideoUrlRecorder;
import app.media.presenter.VideoHistoryPresenter;
import app.media.presenter.VideoListView;
import app.ui.video.VideoListAdapter;
import app.ui.ProgressOverlay;

import java.util.HashMap;
import java.util.List;

@Route(path = "/app/player")
public class PlayerActivity2 extends BaseActivity implements VideoListView, OnItemClickListener, ExRecyclerView.OnLoadMoreListener {

    public String videoUrl;
    public VideoListAdapter adapter;
    public ExoVideoView videoView;
    public CustomFrameLayout focusLayout;
    public ProgressOverlay focusManager;
    public ExRecyclerView recyclerView;
    public SeekBar seekBar;
    public TextView durationText, seekTimeText, videoNameText, titleText;
    public View footerView, pauseOverlay;
    public ImageView logoImage, playPauseIcon;
    public LinearLayout bottomLayout;
    public VideoHistoryPresenter presenter;
    /**
     * currentIndex is the shared cursor into the adapter that every play, report and focus call
     * reads. resultIndex is the zero-based position that finishWithResult returns to the caller.
     */
    public int currentIndex, albumId, playType, resultIndex;


    static {
        String deviceKey = Build.DEVICE + "_" + Build.ID;
    }

    /**
     * menuStep counts DOWN/MENU presses while the bottom menu is opening: 0 means hidden, 1 means
     * partly shown, 2 means fully shown. videoId -1 and totalVideoCount -1 mean no video has
     * started and no list response has arrived yet. playPosition is in milliseconds.
     */
    public int menuStep = 0, videoId = -1, playPosition = 0, totalVideoCount = -1, pageNumber = 0;
    /**
     * lastBackPressTime -1 means back has not been pressed yet. startTime marks the last onResume,
     * so onPause can add the visible time to AppConfig.totalPlayTime.
     */
    public long lastBackPressTime = -1, startTime;
    public boolean bufferLoading = false, finishedPlaying = false;
    public String albumName;


    /**
     * Records the buffering state so dispatchKeyEvent can ignore play/pause presses while loading,
     * and shows or hides the progress overlay to match.
     */
    public ExoVideoView.OnBufferLoadingListener bufferListener = new ExoVideoView.OnBufferLoadingListener() {
        @Override
        public void onBufferingChanged(boolean loading) {
            bufferLoading = loading;
            if (loading) {
                focusManager.show(getResources().getString(R.string.loading_network));
            } else {
                focusManager.hide();
            }
        }
    };

    public SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // User seeks that land within the last 5000 ms are not sent to the player, but the
            // thumb text and buffer bar below still update. The pending tick is removed first so a
            // stale position cannot snap the thumb back; ticking resumes one second later.
            if (fromUser && progress < seekBar.getMax() - 5000) {
                handler.removeMessages(2);  //remove progress update msg
                videoView.seekTo(progress);
                handler.sendEmptyMessageDelayed(2, 1000);
            }
            // This path also runs for the programmatic setProgress calls in message 2. Example:
            // progress 150000 of max 600000 gives 0.25, so on a track 800 px wide (width minus
            // padding) the label moves 200 px.
            float percent = (progress * 1F / seekBar.getMax());
            //keep the seek time text above the thumb
            seekTimeText.setTranslationX(percent * (seekBar.getWidth() - seekBar.getPaddingLeft() -
                    seekBar.getPaddingRight()));
            seekTimeText.setText(TimeUtil.formatDuration(progress));
            // Buffered percentage is scaled onto the millisecond range. Example: 50 percent of a
            // 600000 max sets the secondary progress to 300000. Values above 100 are ignored.
            int p = videoView.getBufferedPercentage();
            if( p <= 100 ){
                seekBar.setSecondaryProgress((int) ((p * 1F / 100) * seekBar.getMax()));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };
    public ExoVideoView.OnPreparedListener preparedListener = new ExoVideoView.OnPreparedListener() {
        @Override
        public void onPrepare() {
            Logger.log("-->ready to play");
            // Called on every prepare, so each item that reaches playback is reported once and the
            // history is written with the current playPosition.
            savePlayRecord();
            uploadPlayHistory();

            durationText.setText(TimeUtil.formatDuration(videoView.getDuration()));    //update duration text
            // Seek bar units are milliseconds, which is why the 2000 key increment equals two
            // seconds.
            seekBar.setMax((int) videoView.getDuration());
            handler.sendEmptyMessageDelayed(2, 1000);
        }
    };

    public ExoVideoView.OnCompletionListener completionListener = new ExoVideoView.OnCompletionListener() {
        @Override
        public void onCompletion() {
            Logger.log("-->completed, play next");
            // The finish event is reported for the item that just ended, before currentIndex moves
            // on, because reportGameFinished reads the item at currentIndex.
            reportGameFinished(true);
            currentIndex++;
            if (currentIndex < adapter.getItemCount()) {
                VideoListBean video = adapter.getItem(currentIndex);
                playVideo(video);
            } else {
                // Past the last loaded item, currentIndex equals the item count, and onStop then
                // skips its report for the same reason.
                Logger.log("-->play all completed, finish");
                ToastUtil.showLongToast(PlayerActivity2.this, getResources().getString(R.string.play_all_completed));
                videoView.setVisibility(View.INVISIBLE);
                // finishedPlaying stops onPause from overwriting the history written below with
                // the position of the finished item.
                playPosition = 0;   //reset playPosition to zero
                finishedPlaying = true;
                if(LoginChecker.isLoggedIn() && videoId != -1){
                    // For logged-in users, history is pointed at the first item at position 0, so
                    // the next history-mode launch restarts the album from the beginning.
                    presenter.addHistoryRecord(PrefsHelper.getInstance().getUserUnionId(), albumId, adapter.getItem(0).getVideoID(), 0L, 1);
                }
                // Closes one second later, leaving time for the toast, and returns position 0.
                videoView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        resultIndex = 0;
                        finishWithResult();
                    }
                },1000);
            }
        }
    };

    public ExoVideoView.OnErrorListener errorListener = new ExoVideoView.OnErrorListener() {
        @Override
        public void onError(Exception e) {
            // Any playback error shows a toast and closes the activity without setting a result.
            Logger.log("-->play error = " + e);
            ToastUtil.showLongToast(PlayerActivity2.this, getResources().getString(R.string.player_err_tip));
            finish(); //放弃吧 ~
        }
    };

    /**
     * 上报游戏结束事件
     * @param isPlay 视频是否播放完成
     */
    public final void reportGameFinished(boolean isPlay) {
        // currentIndex must be a valid adapter index here; onStop checks this before calling.
        VideoList.BodyBean.VideoListBean item = adapter.getItem(currentIndex);
        HashMap<String, Object> map = new HashMap<>();
        map.put("enter_game", PrefsHelper.getInstance().getSaMarkerEnterGame());
        map.put("is_play", isPlay);
        map.put("game_name", item.getVideoName());
        map.put("model_name", albumName);
        ClickTracker.trackEvent("finish_game", map);
    }

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Auto-hide: the menu blocks focus and slides down by its own height, the title
                // slides up by its own height, and menuStep is reset. This message is posted three
                // seconds after any key-up or touch, and immediately by onBackPressed.
                case 1: //自动隐藏底部导航栏
                    bottomLayout.setFocusable(false);
                    bottomLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                    bottomLayout.animate().translationY(bottomLayout.getHeight()).start();
                    menuStep = 0;
                    titleText.animate().translationY(-titleText.getHeight()).start();
                    break;
                // Tick: the player's position feeds the seek bar, which triggers onProgressChanged
                // with fromUser false to refresh the label and buffer bar. Each tick then
                // schedules the next one.
                case 2: //定时更新进度条
                    playPosition = (int) videoView.getCurrentPosition();
                    seekBar.setProgress(playPosition);
                    handler.sendEmptyMessageDelayed(2, 1000);
                    break;

            }
        }
    };

    public final void uploadPlayHistory() {
        // Skipped for guests and before any item has started (videoId -1).
        if (LoginChecker.isLoggedIn() && videoId != -1) {
            Logger.log("upload play history--->" + playPosition);
            presenter.addHistoryRecord(PrefsHelper.getInstance().getUserUnionId(), albumId, videoId, playPosition, 1);
        }
    }

    public final void savePlayRecord() {
        // Sends the album/video pair to the presenter's play record whether or not the user is
        // logged in.
        if (videoId != -1) {
            presenter.reportPlayRecord(albumId, videoId);
        }
    }

    /**
     * 已登录则跳转支付页
     * 否则跳转登录页
     */
    public void openVipOrLogin() {
        // The toast shows first. Logged-in users without VIP go straight to payment. Guests go to
        // login with should_go_vip set.
        ToastUtil.showLongToast(this, getResources().getString(R.string.player_free_tip));
        if (LoginChecker.isLoggedIn()) {
            startActivity(new Intent(this, VipPayActivity.class));
        } else {
            Intent intent = new Intent(this, LoginActivity3.class);
            intent.putExtra("should_go_vip", true);
            startActivity(intent);
        }
    }

    public void finishWithResult() {
        Logger.log("");
        Intent resIntent = new Intent();
        resIntent.putExtra("video_index", resultIndex);  //resultIndex 记录的是位置 并非round
        // The caller receives result code 11 with the zero-based position set by playVideo or by
        // the completion handler.
        setResult(11, resIntent);
        finish();
    }

    public final void readIntentExtras() {
        // The presenter is created here, after the views, because its callbacks use the adapter
        // and recycler view. onDestroy relies on this having run.
        presenter = new VideoHistoryPresenter(this);
        Intent intent = getIntent();
        // play_type defaults to 2, the mode that resumes from saved history for logged-in users.
        // Any other value starts at video_index.
        playType = intent.getIntExtra("play_type", 2);
        currentIndex = intent.getIntExtra("video_index", 0);//视频位置
        albumId = intent.getIntExtra("album_id", 0);
        albumName = intent.getStringExtra("album_name");
        // Page size is 100. Paging beyond the first page goes through onLoadMore.
        presenter.loadVideoList(albumId, pageNumber, 100);   //load video list first, success -> load play history
    }

    public ExoVideoView getPlayerView() {
        return videoView;
    }

    public final void setDeviceLogo() {
        logoImage = (ImageView) findViewById(R.id.device_logo);
        // channel specific logos
        switch (ChannelUtil.getChannel()) {
            case "4741159":
                logoImage.setImageResource(R.drawable.code_sony);
                break;
            case "4569037":
            case "4596413":
                logoImage.setImageResource(R.drawable.code_dangbei);
                break;
            case "4605364":
                logoImage.setImageResource(R.drawable.code_xiaomi);
                break;
            case "4605361":
                logoImage.setImageResource(R.drawable.code_alibaba);
                break;
            case "4605391":
                logoImage.setImageResource(R.drawable.code_konka);
                break;
            case "4662912":
                logoImage.setImageResource(R.drawable.code_chuangwei);
                break;
            case "4863907":
                logoImage.setImageResource(R.drawable.code_hisense);
                break;
            case "4863691":
                logoImage.setImageResource(R.drawable.code_huawei);
                break;
            case "4905295":
                break;
        }
    }

    public final void initPlayerViews() {
        focusLayout = (CustomFrameLayout) findViewById(R.id.focus_layout);
        // The focus highlight drawable is registered for CardView children. Its two size arguments
        // are 40 dp, converted to pixels for this screen.
        FocusImageDrawable drawable = new FocusImageDrawable(getResources().getDrawable(R.drawable.focus_bg), DensityUtil.dpToPx(this, 40), DensityUtil.dpToPx(this, 40));
        focusLayout.addFocusDrawable(CardView.class, drawable);
        // The overlay wraps the focus layout and serves as the loading indicator that
        // bufferListener shows and hides.
        focusManager = new ProgressOverlay(focusLayout);
        // This must run before initViews, which attaches the player listeners to videoView.
        videoView = (ExoVideoView) findViewById(R.id.evv_video);
    }

    public final void initViews() {
        titleText = (TextView) findViewById(R.id.title);
        recyclerView = (ExRecyclerView) findViewById(R.id.recycler_view);
        seekBar = (SeekBar) findViewById(R.id.seek);
        playPauseIcon = (ImageView) findViewById(R.id.play_pause);
        durationText = (TextView) findViewById(R.id.duration);
        seekTimeText = (TextView) findViewById(R.id.seek_time);
        videoNameText = (TextView) findViewById(R.id.video_name);
        footerView = findViewById(R.id.control_layout);
        pauseOverlay = findViewById(R.id.evv_overlay);
        // Consumes every touch so nothing beneath the overlay receives it, and turns a finger lift
        // into a click on the overlay.
        pauseOverlay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    view.performClick();
                }
                return true;
            }
        });
        setDeviceLogo();

        // Each D-pad step on the focused seek bar moves two seconds.
        seekBar.setKeyProgressIncrement(2000);
        seekBar.setOnSeekBarChangeListener(seekListener);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_menu);

        //hide the bottom menu once ready
        bottomLayout.post(new Runnable() {
            @Override
            public void run() {
                bottomLayout.setTranslationY(bottomLayout.getHeight());
            }
        });

        videoView.setOnPreparedListener(preparedListener);
        videoView.setOnCompletionListener(completionListener);
        videoView.setOnErrorListener(errorListener);
        videoView.setOnBufferLoadingListener(bufferListener);

        // Horizontal list of the album's items; focus memory and setFocusPosition let the current
        // item regain focus when the menu opens.
        ExLayoutManager layoutManager = new ExLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        layoutManager.setCenterPending(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setFocusMemory(true);
        recyclerView.setKeyDrop(0);
        int spacing = DensityUtil.dpToPx(this, 9);
        recyclerView.addItemDecoration(new VideoItemDecoration(spacing, spacing));
        adapter = new VideoListAdapter();
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadMoreListener(this);
        recyclerView.setFocusKeys(new int[]{17});
        recyclerView.setEnterKey(KeyEvent.KEYCODE_ENTER);
    }


    public final void togglePlayPause() {
        // Makes the player visible again if the end of the album hid it.
        if (videoView.getVisibility() != View.VISIBLE) {
            videoView.setVisibility(View.VISIBLE);
        }
        // Pausing shows the overlay and resuming hides it. The overlay's visibility is therefore
        // the paused flag that resumeIfControlsHidden and onResume test.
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
     * controls 不可见时 resume video
     */
    public void resumeIfControlsHidden() {
        // Resumes only when the user has not paused; a visible overlay means a deliberate pause.
        if (pauseOverlay.getVisibility() != View.VISIBLE) {
            videoView.play();
            setControlsVisible(false);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int code = event.getKeyCode();
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            Logger.log("isBufferLoading ---->" + bufferLoading);
                // Any key press cancels the pending auto-hide. The else branch posts a new one
                // three seconds after each key-up, so the menu hides after three idle seconds.
                handler.removeMessages(1);
                switch (code) {
                    case KeyEvent.KEYCODE_ENTER:
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                        // Enter toggles playback only when the menu is fully hidden or the seek
                        // bar has focus; otherwise it reaches the focused list item. While
                        // buffering, the press is swallowed.
                        if (bottomLayout.getTranslationY() == bottomLayout.getHeight() || seekBar.isFocused()) {
                            if (bufferLoading) return true;
                            togglePlayPause();
                            return true;
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_LEFT:
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        // Left/right on a hidden menu open it fully with the seek bar focused, but
                        // only from step 0, and menuStep is not advanced.
                        if (bottomLayout.getTranslationY() != 0) {
                            titleText.animate().translationY(0).start();
                            if (menuStep == 0) {
                                recyclerView.setFocusPosition(currentIndex);
                                bottomLayout.setFocusable(true);
                                bottomLayout.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                                bottomLayout.animate().translationY(0.0F).start();
                                seekBar.requestFocus();
                                return true;
                            }
                        }
                        break;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                    case KeyEvent.KEYCODE_MENU:
                        if (bottomLayout.getTranslationY() != 0) {//已隐藏
                            //进度条隐藏视频标题也会显示
                            titleText.animate().translationY(0).start();
                            // Worked sequence from hidden: the first DOWN moves the menu to the
                            // control layout's height and focuses the current list item (step
                            // becomes 1). The second DOWN slides it fully in and focuses the seek
                            // bar (step becomes 2). Further presses fall through because the
                            // translation is now 0.
                            if (menuStep == 0) {
                                bottomLayout.setFocusable(true);
                                bottomLayout.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
                                bottomLayout.animate().translationY(footerView.getHeight()).start();
                                recyclerView.setFocusPosition(currentIndex);
                                recyclerView.focusFirstItem();
                            } else if (menuStep == 1) {
                                bottomLayout.animate().translationY(0).start();
                                seekBar.requestFocus();
                            }
                            menuStep++;
                            return true;
                        }
                        break;
                }
        } else {
            handler.sendEmptyMessageDelayed(1, 3000);   //reset handler
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onBackPressed() {
        // An open or opening menu is closed at once by message 1, which also resets menuStep.
        if (menuStep >= 1 || bottomLayout.getTranslationY() == 0) {
            handler.removeMessages(1);
            handler.sendEmptyMessage(1);
            return;
        }
        if (lastBackPressTime == -1) {
            ToastUtil.showLongToast(this, getResources().getString(R.string.sure_exit_game));
            lastBackPressTime = SystemClock.uptimeMillis();
        } else {
            // Exit needs two presses within 2000 ms. Example: presses at 1000 and 2500 exit, while
            // presses at 1000 and 3500 show the toast again and restart the window from 3500.
            if (SystemClock.uptimeMillis() - lastBackPressTime > 2000) {
                ToastUtil.showLongToast(this, getResources().getString(R.string.sure_exit_game));
                lastBackPressTime = SystemClock.uptimeMillis();
                return;
            }
            //finish the activity
            finishWithResult();
        }
    }

    public void onClick(View view) {
        // The tracked label reflects the state before toggling: the pause label while playing, the
        // resume label otherwise.
        if (videoView.isPlaying()) {
            ClickTracker.trackClick(view, "暂停播放");
        } else {
            ClickTracker.trackClick(view, "继续播放");
        }
        togglePlayPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        initPlayerViews();
        initViews();
        readIntentExtras();
    }

    @Override
    public void onDestroy() {
        // Pending ticks are removed first so none can touch videoView after it is released and
        // nulled. Listeners are cleared before release so none fire during teardown.
        handler.removeCallbacksAndMessages(null);
        presenter.detachView();
        focusManager.dismiss();
        videoView.setOnCompletionListener(null);
        videoView.setOnErrorListener(null);
        videoView.setOnPreparedListener(null);
        videoView.release();
        videoView = null;
        super.onDestroy();
        Logger.log("-->");
    }

    @Override
    public void onItemClick(View view, int position) {
        // Focus moves before currentIndex changes so the list keeps the clicked item focused.
        // playVideo then applies the VIP gate to the clicked position.
        recyclerView.setFocusPosition(position);//关键调用
        VideoListBean video = adapter.getData().get(position);
        ErrorLog.log(video.toString());
        currentIndex = position;
        playVideo(video);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Adds the time since the last onResume to the app-wide play-time total.
        long span = System.currentTimeMillis() - startTime;
        AppConfig.totalPlayTime += span;
        Logger.log(" onPause -->");
        if (!finishedPlaying) {   //避免play all 完成后 记录位置为0
            uploadPlayHistory();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log("-->");
        startTime = System.currentTimeMillis();
        // Nothing to resume until the list has loaded and currentIndex is in range.
        if (adapter.getItemCount() <= 0 || currentIndex > adapter.getItemCount() - 1) { // prevent exceeding the boundary
            return;
        }
        VideoListBean item = adapter.getItem(currentIndex);
        if (item == null) return;
        Logger.log("videoIsVip =" + item.getIsVIP() + ", curPlayIndex =" + currentIndex + ", freeWatchIndex =" + item.getVIPWatchEpisode());
        // Re-checks the VIP gate after returning from payment or login. Once the user is VIP, the
        // item restarts through playVideo; otherwise the player closes with its result.
        if (item.getIsVIP() == 1 && currentIndex >= item.getVIPWatchEpisode()) {
            if (LoginChecker.isLoggedIn() && LoginChecker.isVip()) {
                playVideo(item);
            } else {
                finishWithResult();
            }
        } else {
            // Resumes only a prepared player that the user had not paused.
            if (videoView.isReady() && pauseOverlay.getVisibility() != View.VISIBLE) {
                setControlsVisible(false);
                videoView.play();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.log(" onStop -->");
        // Leaving the screen always pauses and shows the overlay, so onResume does not auto-play
        // until the user resumes.
        videoView.pause();
        setControlsVisible(true);
        focusManager.hide();
        if (currentIndex < adapter.getItemCount()) {
            reportGameFinished(false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch down reveals the full menu and schedules it to hide three seconds later.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            handler.removeMessages(1);
            if (bottomLayout.getTranslationY() != 0) {
                bottomLayout.animate().translationY(0).start();
                handler.sendEmptyMessageDelayed(1, 3000);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onHistoryFailed() {
        Logger.log("查询视频历史记录失败");
        //从第一个视频开始播放
        currentIndex = 0;
        playVideo(adapter.getItem(currentIndex));
    }

    @Override
    public void onVideoListLoaded(VideoList videoList) {
        ErrorLog.log(videoList.toString());
        VideoList.BodyBean bodyBean = videoList.getBody();
        if (bodyBean == null) {
            return;
        }
        List<VideoListBean> list = bodyBean.getVideoList();
        // The total comes from the first response only; onLoadMore compares the loaded count
        // against it.
        if (totalVideoCount == -1) {    //not init
            totalVideoCount = bodyBean.getVideoTotal();
        }
        if (list != null) {
            adapter.addData(list);
            // In history mode with a logged-in user, the first page triggers a history request
            // whose callback picks the item. Later pages only append.
            if(playType == 2 && LoginChecker.isLoggedIn()) {
                if (pageNumber == 0) {
                    Logger.log("play history");
                    presenter.loadVideoHistory(PrefsHelper.getInstance().getUserUnionId(), albumId);     //load history play record，and jump the correct index
                }
            }
            else if (currentIndex >= adapter.getItemCount()) {
                onLoadMore();
            }
            else if (currentIndex >= adapter.getItemCount() - list.size()) {
                Logger.log("play normal");
                recyclerView.setFocusPosition(currentIndex);
                playVideo(adapter.getItem(currentIndex));
            }
        } else {
            // An empty reply on an empty list ends the activity; an empty later page is ignored.
            if (adapter.getItemCount() == 0) {
                ToastUtil.showLongToast(this, getResources().getString(R.string.error_video_list));
                finishWithResult();
            }
        }

    }

    public void playVideo(VideoListBean video) {
        ErrorLog.log("playVideo =" + video);
        if (video == null) return;
        // Closes the timed finish event before a new item starts.
        ClickTracker.endEvent("finish_game");
        titleText.setText(video.getVideoName());
        // An item is locked when it is VIP-only and its position is at or past its free-episode
        // count, and the user is not both logged in and VIP. Example: with VIPWatchEpisode 3,
        // positions 0 to 2 play and position 3 opens payment or login without changing the player.
        if (video.getIsVIP() == 1 && currentIndex >= video.getVIPWatchEpisode() && (!LoginChecker.isLoggedIn() || !LoginChecker.isVip())) {
            openVipOrLogin();
            return;
        }
        //强行打开播放器 假若之前关闭
        if (videoView.getVisibility() != View.VISIBLE) {
            videoView.setVisibility(View.VISIBLE);
        }
        try {
            // Scrolling can throw while the list is laying out; the failure is only logged so
            // playback still starts.
            recyclerView.scrollToPosition(currentIndex);
        } catch (Exception ex) {
            Logger.log(ex.getMessage());
        }
        recyclerView.setFocusPosition(currentIndex);
        // videoId set here enables history uploads from this item on.
        videoId = video.getVideoID();
        String url = video.getVideoURL();
        VideoUrlRecorder.record(url);
        videoUrl = url;
        ErrorLog.log("video =" + videoUrl);
        videoNameText.setText(video.getVideoName());
        videoView.setVideoPath(videoUrl);
        setControlsVisible(false);

        //record index
        resultIndex = video.getVideoEpisode() - 1;
    }

    public final void setControlsVisible(boolean visible) {
        if (visible) {
            pauseOverlay.setVisibility(View.VISIBLE);
            playPauseIcon.setImageResource(R.drawable.icon_pause);
        } else {
            pauseOverlay.setVisibility(View.INVISIBLE);
            playPauseIcon.setImageResource(R.drawable.icon_play);
        }
    }

    @Override
    public void onLoadMore() {
        // Requests more only while fewer items are loaded than the server total. pageNumber is
        // incremented before the request, and onVideoListFailed rolls it back so a retry asks for
        // the same page.
        if (adapter.getItemCount() < totalVideoCount) {
            presenter.loadVideoList(albumId, ++pageNumber, 100);
        }
    }

    @Override
    public void onVideoListFailed() {
        if (pageNumber > 0) {
            pageNumber--;
        }
        ToastUtil.showLongToast(this, getResources().getString(R.string.error_video_list_failed));
    }

    @Override
    public void onPlayProgressLoaded(int index, long progress) {
        Logger.log("查询视频历史记录成功：" + index + "/" + progress);
        // The saved index is used as an adapter index; playVideo returns early if the adapter has
        // no item there.
        currentIndex = index;
        try {
            recyclerView.scrollToPosition(currentIndex);
        } catch (Exception ex) {
            Logger.log(ex.getMessage());
        }
        playVideo(adapter.getItem(currentIndex));
        // The saved offset in milliseconds is applied right after the new path is set; a zero
        // offset plays from the start.
        if (progress != 0) {
            videoView.seekTo((int) progress);
            Logger.log("video seek --->" + progress);
        }
    }



}
