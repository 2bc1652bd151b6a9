/*
 * Application entry point that installs MultiDex and keeps a static reference to itself. It starts
 * UMConfigure with logging off as a box device, then sets up API base addresses and the utility,
 * screen scaling, skin and channel libraries. Because it registers itself for activity lifecycle
 * callbacks in onCreate, mActivities holds each activity created since start and not yet
 * destroyed. exit() uses that list to finish them.
 */
package com.syvotix.tvclassroom.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.util.Pair;

import com.blankj.utilcode.util.Utils;
import com.talmeno.tools.ScreenScale;
import com.umeng.commonsdk.UMConfigure;

import app.common.Logger;
import app.api.ApiClient;
import app.thread.ChannelUtil;

import java.util.ArrayList;
import java.util.List;

import skin.support.SkinCompatManager;

public class TCApplication extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * Assigned only in onCreate, so getInstance returns null before the application has been
     * created.
     */
    public static TCApplication sInstance;

    public static TCApplication getInstance() {
        return sInstance;
    }

    private void initUMENG() {
        UMConfigure.setLogEnabled(false);
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_BOX, "");

    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing here, in attachBaseContext, loads the secondary dex files before onCreate
        // runs and before any class in them is used.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the initialisation below, so code reached from it can already call
        // getInstance.
        sInstance = this;
        initUMENG();
        initThirdPart(this);
        registerActivityLifecycleCallbacks(this);
    }


    /**
     * Changed only by onActivityCreated and onActivityDestroyed below.
     */
    public List<Activity> mActivities = new ArrayList<>();

    public void exit() {
        for (Activity activity : mActivities) {
            // finish only requests destruction; each activity leaves the list later through
            // onActivityDestroyed, not while this loop runs.
            activity.finish();
        }
    }

    public void initThirdPart(Application application) {
        //注册各业务接口的域名
        ApiClient.getInstance().addHeader(new Pair<>("PrimarySchool", "http://api-one.example/"));
        ApiClient.getInstance().addHeader(new Pair<>("ClassIn", "http://api-two.example/"));

        Utils.init(application);
        ScreenScale.init(application);

        SkinCompatManager.withoutActivity(application).loadSkin();//初始化换肤框架并加载皮肤
        // The skin is still loaded above, but it is not applied to all activities automatically.
        SkinCompatManager.getInstance().setSkinAllActivityEnable(false);

        // The application is handed to ChannelUtil before the channel is read for the log line
        // below.
        ChannelUtil.setApplication(application);
        Logger.log("init source = " + ChannelUtil.getUmengChannel());
        Logger.log("init third part :" + application);

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mActivities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mActivities.remove(activity);
    }
}
