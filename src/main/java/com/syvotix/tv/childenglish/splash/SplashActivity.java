/*
 * Decides what the launch screen shows and when it hands over to the home screen. On a special
 * distribution channel, one fixed calendar day shows a bundled image and moves on after 1.5 s.
 * Every other path waits 1.5 s and then shows an advert configured in stored preferences. A valid
 * advert stays for its configured number of seconds before navigateRunnable opens the home screen,
 * and a click can open a webpage or an album instead, which cancels that pending navigation.
 * Invalid or failing advert configuration is logged and falls back to the 1.5 s navigation.
 */
package com.syvotix.tv.childenglish.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.syvotix.tv.childenglish.R;
import com.syvotix.tv.childenglish.home.HomeActivity;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.analytics.MobclickAgent;

import app.thread.ImageLoader;
import app.thread.ChannelUtil;
import app.common.ErrorLog;
import app.common.PrefsHelper;

import java.util.Calendar;

public class SplashActivity extends Activity {

    public ImageView splashImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        splashImage = (ImageView) findViewById(R.id.splash_image);
        // This extra image view is made visible only on the special channel outside the fixed day;
        // otherwise it keeps its layout visibility.
        final ImageView adView = findViewById(R.id.bftb_iv);
        if (ChannelUtil.isSpecialChannel()) {
            Calendar calendar = Calendar.getInstance();
            // Calendar months start at zero, so one is added to get a month from 1 to 12.
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            if (month == 11 && day == 11) {
                splashImage.setBackgroundResource(R.drawable.sk);
                scheduleNavigation();
            } else {
                adView.setVisibility(View.VISIBLE);
                showAdvertDelayed();
            }
        } else {
            showAdvertDelayed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each lifecycle callback is forwarded to the analytics agent, which expects onPause and
        // onResume to be reported in pairs.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Starts the home screen and finishes the splash so Back does not return here. The same
     * instance is posted on splashImage by every delayed navigation, so removeCallbacks on that
     * view cancels whichever one is pending.
     */
    public Runnable navigateRunnable =  new Runnable() {
        @Override
        public void run() {
            startActivity(new Intent(SplashActivity.this, HomeActivity.class));
            finish();
        }
    };

    public final void scheduleNavigation() {
        // Posting on splashImage rather than a separate Handler is what lets the advert click
        // cancel it.
        splashImage.postDelayed(navigateRunnable, 1500);
    }

    public final void showAdvertDelayed() {
        // A Handler created here on the main thread runs showAdvert after 1.5 s; nothing keeps a
        // reference to cancel it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showAdvert();
            }
        }, 1500);
    }

    public final void showAdvert() {
        String appImageOfLaunchImg = PrefsHelper.getInstance().getSplashAdImg();
        String appSkipTypeOfLaunchImg = PrefsHelper.getInstance().getSplashAdActionType();
        long appTimeOfLanchImg = PrefsHelper.getInstance().getSplashAdDuration();
        String appSkipLocationOfLaunchImg = PrefsHelper.getInstance().getSplashAdActionUrl();
        // An advert needs an image URL, an action type and a non-zero duration. The target may be
        // empty, in which case a click does nothing but get tracked.
        boolean valid = !TextUtils.isEmpty(appImageOfLaunchImg) && !TextUtils.isEmpty(appSkipTypeOfLaunchImg) && appTimeOfLanchImg != 0;
        if (valid) {
            try {
                ImageLoader.load(appImageOfLaunchImg, splashImage);
                splashImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        // With no target, the advert timer keeps running, so the advert still
                        // closes after its duration.
                        if (!TextUtils.isEmpty(appSkipLocationOfLaunchImg)) {
                            // Cancelling first keeps the timer from also opening the home screen
                            // after the click has navigated elsewhere.
                            splashImage.removeCallbacks(navigateRunnable);
                            if (appSkipTypeOfLaunchImg.equals("2")) { // 2 - 打开网页
                                // The channel is appended as a query parameter: a target of
                                // /a.html becomes /a.html?search= followed by the channel name.
                                String appSkipLocationOfLaunchImgWithArgs = appSkipLocationOfLaunchImg + "?search=" + ChannelUtil.getChannel();
                                ARouter.getInstance()
                                        .build("/app/webview")
                                        .withString("url", appSkipLocationOfLaunchImgWithArgs)
                                        .withBoolean("splash_nav", true)
                                        .navigation();
                                finish();
                            } else if (appSkipTypeOfLaunchImg.equals("3")) { // 3 - 跳转专辑
                                try {
                                    // A non-numeric target throws and is caught below; the
                                    // configuration is then logged and home opens after 1.5 s.
                                    int albumId = Integer.parseInt(appSkipLocationOfLaunchImg);
                                    ARouter.getInstance()
                                            .build("/app/player")
                                            .withInt("album_id", albumId)
                                            .withBoolean("splash_nav", true)
                                            .navigation();
                                    finish();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    ErrorLog.error("后台启动广告配置错误：image= " + appImageOfLaunchImg
                                            + ", type= " + appSkipTypeOfLaunchImg
                                            + ", href= " + appSkipLocationOfLaunchImg
                                            + ", duration= " + appTimeOfLanchImg);
                                    scheduleNavigation();
                                }
                            } else {
                                // An unknown action type ignores the target and restarts the 1.5 s
                                // home navigation, because the advert timer was already cancelled.
                                scheduleNavigation();
                            }
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                // Duration is in seconds: a stored value of 5 delays the home screen by 5000 ms.
                splashImage.postDelayed(navigateRunnable, appTimeOfLanchImg * 1000);
            } catch (Exception e) {
                // Any exception while loading the image or wiring the click falls back to the
                // fixed 1.5 s navigation.
                e.printStackTrace();
                ErrorLog.error("后台启动广告配置错误：image= " + appImageOfLaunchImg
                        + ", type= " + appSkipTypeOfLaunchImg
                        + ", href= " + appSkipLocationOfLaunchImg
                        + ", duration= " + appTimeOfLanchImg);
                scheduleNavigation();
            }
        } else {
            ErrorLog.error("后台启动广告配置错误：image= " + appImageOfLaunchImg
                    + ", type= " + appSkipTypeOfLaunchImg
                    + ", href= " + appSkipLocationOfLaunchImg
                    + ", duration= " + appTimeOfLanchImg);
            scheduleNavigation();
        }
    }
}
