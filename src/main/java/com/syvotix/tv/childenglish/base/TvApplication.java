/*
 * Sets up app-wide services when each process starts and keeps a list of live activities so the
 * whole app can be closed at once. onCreate first works out the current process name. In the
 * webregister process it only sets a separate WebView data directory suffix and returns, so
 * sInstance stays null and no activity tracking happens there. In every other process it stores
 * the singleton and initializes preferences, cache, Umeng analytics, ARouter and Sensors tracking.
 * It then runs the classroom module's setup by reflection and registers itself for activity
 * lifecycle callbacks. Those callbacks fill the activities list that exit() walks.
 */
package com.syvotix.tv.childenglish.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.umeng.commonsdk.UMConfigure;

import app.thread.ChannelUtil;
import app.common.Logger;
import app.common.CacheManager;
import app.common.PrefsHelper;
import app.tracking.ClickTracker;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class TvApplication extends Application implements Application.ActivityLifecycleCallbacks {
    public static TvApplication sInstance;

    public static TvApplication getInstance() {
        return sInstance;
    }

    /**
     * Filled by onActivityCreated and emptied by onActivityDestroyed. It is only populated in
     * processes that reach registerActivityLifecycleCallbacks in onCreate.
     */
    public List<Activity> activities = new ArrayList<>();
    public static final String CLASSROOM_PROCESS = "com.syvotix.tv.childenglish:classroom";
    public static final String OTHER_PROCESS = "com.syvotix.tv.childenglish:webregister";
    /**
     * Finds this process's name by matching the current pid among running processes. Returns null
     * if the list is unavailable or has no matching entry, and then full initialization runs.
     */
    private String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == android.os.Process.myPid()) {
                String processName = info.processName;
                if (processName != null) {
                    return processName;
                }
            }
        }
        return null;
    }
    private void initSensors() {
        // A user id above zero is passed as a string. Otherwise an empty id is used, so tracking
        // starts without a logged-in user. This reads PrefsHelper, so it must run after
        // PrefsHelper is initialized in onCreate.
        int userId = PrefsHelper.getInstance().getUserId();
        String uId = userId > 0 ? String.valueOf(userId) : "";

        ClickTracker.init(
                "https://sensors.analytics.example:4006/sa?project=production",
                "62",
                false,
                getApplicationContext(),
                uId);

    }
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the secondary dex files right after the base context is attached, so their
        // classes are loadable before onCreate runs.
        MultiDex.install(this);
    }

    /**
     * Finishes every tracked activity. Entries leave the list through onActivityDestroyed as each
     * activity is torn down, not in this loop.
     */
    public void exit() {
        if (!activities.isEmpty()) {
            for (Activity activity : activities) {
                Logger.debug(activity + "=>finish");
                activity.finish();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
        Logger.debug(activity + "=>onCreate");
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
        activities.remove(activity);
        Logger.debug(activity + "=>onDestroy");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ChannelUtil.setApplication(this);
        String mProcessName = getProcessName(this);
        if (mProcessName != null && !TextUtils.isEmpty(mProcessName)) {
            // The webregister process needs only its own WebView data directory suffix, which is
            // set on API 28 and above, so it skips the rest of the setup.
            if ( mProcessName.equals(OTHER_PROCESS)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    WebView.setDataDirectorySuffix("webregister");
                }
                return;
            }
        }
        sInstance = this;
        // Preferences are initialized before initSensors, which reads the stored user id.
        PrefsHelper.getInstance().init(this);
        CacheManager.getInstance().init(this);
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_BOX, "");
        ARouter.init(this);
        initSensors();
        tryInitClassroomApp();
        // Registered last, so only activities created after setup completes are added to the list.
        registerActivityLifecycleCallbacks(this);

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Logger.info("--->");
        // Passes low-memory and trim signals to Glide so it can release its memory caches.
        Glide.get(this).onLowMemory();  //强制清除
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Logger.info("--->");
        Glide.get(this).onTrimMemory(level);
    }

    //初始化教室APP代码
    public void tryInitClassroomApp() {
        // Loads the classroom application class by name, builds it with its no-argument
        // constructor and calls initThirdPart with this Application. If the class or method is
        // absent or the call fails, the listed reflection exceptions are logged and startup
        // continues.
        try {
            Class<?> aClass = Class.forName("com.syvotix.tvclassroom.base.TCApplication");
            Method method = aClass.getDeclaredMethod("initThirdPart", Application.class);
            Object newInstance = aClass.newInstance();
            method.invoke(newInstance, this);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException | InstantiationException e) {
            e.printStackTrace();
            Logger.error(e.getMessage());
        }
    }
}
