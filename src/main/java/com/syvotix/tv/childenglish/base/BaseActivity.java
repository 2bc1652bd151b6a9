/*
 * Gives screens a shared base that polls every five seconds and shows a login prompt dialog while
 * the shared SessionFlags say a prompt is ready and the session is not running. Polling starts in
 * onResume for every screen except the login, user, favourite and history ones. It stops in
 * onPause, and it also stops once a login screen handles a message or SessionFlags.running becomes
 * true. While the dialog is up, SessionFlags.deadline is held at Long.MAX_VALUE and video in the
 * player screens is paused. Dismissing the dialog resets the deadline to the current uptime and
 * resumes playback. The base also dispatches HOME for one channel and handles window setup and
 * teardown.
 */
package com.syvotix.tv.childenglish.base;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.syvotix.tv.childenglish.R;
import com.syvotix.tv.childenglish.fav_history.FavouriteActivity;
import com.syvotix.tv.childenglish.fav_history.HistoryActivity;
import com.syvotix.tv.childenglish.login.LoginActivity3;
import com.syvotix.tv.childenglish.login.LoginBindActivity;
import com.syvotix.tv.childenglish.openclass.OpenClassPlaybackActivity;
import com.syvotix.tv.childenglish.player.PlayerActivity2;
import com.syvotix.tv.childenglish.user.UserActivity;
import com.syvotix.tv.childenglish.widget.ProgressView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

import app.thread.ChannelUtil;
import app.common.Logger;
import app.common.DensityUtil;
import app.common.ErrorLog;
import app.common.ScreenAdapter;
import app.state.SessionFlags;
import app.tracking.ClickTracker;

public abstract class BaseActivity extends AppCompatActivity {
    @SuppressLint("HandlerLeak")
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (BaseActivity.this instanceof LoginActivity3
                    || BaseActivity.this instanceof LoginBindActivity
            ) {
                // Returning here skips the re-post below, so a login screen ends the polling loop
                // instead of only skipping the dialog.
                return;
            } else {

                if (SessionFlags.ready && !SessionFlags.running) {
                    try {
                        showLoginPrompt();
                    } catch (Exception e) {
                        // If showing the dialog throws, the deadline is reset to now, as a
                        // dismissal would do, so it is not left at Long.MAX_VALUE.
                        synchronized (SessionFlags.class) {
                            // dismiss before time pass deadline, and set it to current time
                            SessionFlags.deadline =SystemClock.uptimeMillis();
                        }
                    }
                }
            }
            // Once the session is running, no further message is queued and the loop ends.
            if (!SessionFlags.running) {
                messageHandler.sendEmptyMessageDelayed(1, 5000);
            } else {
                ErrorLog.info("已登录，关闭弹窗轮询");
            }
        }

    };

    /**
     * Shows the login dialog, blocks further prompts by clearing the ready flag, and pauses the
     * current player screen until the dialog closes.
     */
    public void showLoginPrompt() {

            // dismiss before time pass deadline, and set it to max
            synchronized (SessionFlags.class) {
                // Long.MAX_VALUE marks the dialog as showing. Clearing ready stops the handler
                // from opening a second dialog on its next five-second tick.
                SessionFlags.deadline =(Long.MAX_VALUE);
                SessionFlags.ready = (false);
            }

        //构建Dialog
        final Dialog dialog = new Dialog(this, R.style.transparent_dialog);
        Window dialogWindow = dialog.getWindow();
        if(dialogWindow==null)return;
        //设置特征，去掉标题栏
        dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
        //设置背景透明
        dialogWindow.setBackgroundDrawable(null);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_login_prompt, null, false);
        Button button = contentView.findViewById(R.id.btnLoginPrompt);
        ClickTracker.track(button,"首页弹窗登录");
        button.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      @SensorsDataInstrumented
                                      public void onClick(View v) {
                                          Intent startIntent = new Intent(BaseActivity.this, LoginActivity3.class);
                                          startActivity(startIntent);
                                          ErrorLog.debug(BaseActivity.this + "---->跳转登陆页面");
                                          dialog.dismiss();
                                          SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                      }
                                  }
        );

        dialog.setContentView(contentView);
        //获取窗口属性
        WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
        // The dialog is sized 537 by 318 dp, converted to pixels for the current screen density.
        attributes.width =  DensityUtil.dp2px(this,537F);
        attributes.height = DensityUtil.dp2px(this,318F);
        //点击外部可取消
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Dismissal covers both the button tap and cancellation by back or an outside
                // touch, so playback resumes and the deadline resets on every path.
                if (BaseActivity.this instanceof PlayerActivity2) {
                    ((PlayerActivity2) BaseActivity.this).resumeIfControlsHidden();
                }
                if (BaseActivity.this instanceof OpenClassPlaybackActivity) {
                    ((OpenClassPlaybackActivity) BaseActivity.this).resumePlayback();
                }

                synchronized (SessionFlags.class) {
                    SessionFlags.deadline = SystemClock.uptimeMillis();
                }
            }
        });
        dialog.show();
        // The video is paused only after the dialog is shown, so it does not keep playing behind
        // the prompt.
        if ((BaseActivity.this instanceof PlayerActivity2) ){
            ((PlayerActivity2) BaseActivity.this).getPlayerView().pause();
        }
        if (BaseActivity.this instanceof OpenClassPlaybackActivity) {
            ((OpenClassPlaybackActivity) BaseActivity.this).getVideoView().pause();
        }

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // For the one channel string matched here, a HOME key press finishes every tracked
        // activity through the application. The event is still passed on to the default dispatch
        // afterwards.
        if (ChannelUtil.getChannel().equals("4662912")){

            if (event.getAction()==KeyEvent.ACTION_DOWN){

                if (event.getKeyCode()==KeyEvent.KEYCODE_HOME){
                    TvApplication.getInstance().exit();
                    Logger.debug("-->key home, kill app");
                }
            }
        }

        return super.dispatchKeyEvent(event);

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Screen adaptation and the fullscreen flag run before super.onCreate, so they are in
        // place before a subclass inflates its layout after calling this method.
        ScreenAdapter.adaptScreen(this, getApplication());
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        // ProgressView is a single shared instance, so closing any screen dismisses a progress
        // view that may be showing.
        ProgressView.getInstance().dismiss();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Removing every pending message stops the login-prompt polling while the screen is not in
        // the foreground. onResume restarts it.
        messageHandler.removeCallbacksAndMessages(null);

        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        if (this instanceof LoginActivity3
                || this instanceof LoginBindActivity
                || this instanceof UserActivity
                || this instanceof FavouriteActivity
                || this instanceof HistoryActivity ) {

        }else {
// Restarts polling at once on return to the foreground.
messageHandler.sendEmptyMessage(1);
            // A deadline still at Long.MAX_VALUE means a prompt was left marked as showing, so it
            // is reset to the current uptime.
            if (SessionFlags.deadline ==Long.MAX_VALUE) {
                SessionFlags.deadline =SystemClock.uptimeMillis();
            }

        }
    }
}
