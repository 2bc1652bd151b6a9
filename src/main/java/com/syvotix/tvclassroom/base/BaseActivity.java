/*
 * Base activity for screens to extend. On creation it adapts screen scaling and registers with
 * ActivityManager2, and on destruction it unregisters. It reports resume and pause to
 * MobclickAgent analytics. As a RequestCallback, it sends error code -101 to LoginActivity and
 * every other code to handleError, which subclasses override.
 */
package com.syvotix.tvclassroom.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.syvotix.tvclassroom.ui.activity.LoginActivity;
import com.umeng.analytics.MobclickAgent;

import app.common.ActivityManager2;
import app.api.RequestCallback;
import app.common.ScreenAdapter;

public class BaseActivity extends AppCompatActivity implements RequestCallback {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the adaptation is already in place when a subclass
        // inflates its layout after calling this method.
        ScreenAdapter.adaptScreen(this, getApplication());
        super.onCreate(savedInstanceState);
        ActivityManager2.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        ActivityManager2.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // MobclickAgent onResume here and onPause below are paired, so every subclass reports both
        // ends of its visible period.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Empty by default; subclasses override it to react to any error code other than -101.
     */
    public void handleError(int code, String errorMessage, String logPath, String remoteUrl){

    }

    @Override
    public void onSuccess(String response, String tag) {

    }

    @Override
    public void onError(int code, String errorMessage, String logPath, String remoteUrl) {
        // Code -101 is handled once here for all subclasses: LoginActivity is launched with the
        // boolean extra isTokenAInvalid set to true, and handleError is not called.
        if(code == -101){
            Bundle bundle = new Bundle();
            bundle.putBoolean("isTokenAInvalid", true);
            LoginActivity.launch(this, bundle);
        }else{
            handleError(code, errorMessage, logPath, remoteUrl);
        }
    }
}
