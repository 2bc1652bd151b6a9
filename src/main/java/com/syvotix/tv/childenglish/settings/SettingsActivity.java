/*
 * Shows the app version and two remote-focusable rows, privacy policy and logout. Focus starts on
 * the privacy row, and moving focus onto the logout row shows a prompt to press again. The logout
 * click handler then clears the stored login data and cache, resets the shared running flag and
 * exits the application, or only reports that no one is logged in. The privacy handler opens a
 * fixed policy page through the router's webview route.
 */
package com.syvotix.tv.childenglish.settings;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvotix.tv.childenglish.R;
import com.syvotix.tv.childenglish.base.BaseActivity;
import com.syvotix.tv.childenglish.base.TvApplication;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.common.CacheManager;
import app.common.LoginChecker;
import app.common.PrefsHelper;
import app.common.ToastUtil;
import app.state.SessionFlags;
import app.tracking.ClickTracker;

public class SettingsActivity extends BaseActivity implements View.OnFocusChangeListener {

    public LinearLayout logoutLayout;
    public LinearLayout privacyLayout;

    @Override
    public void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        TextView textView = (TextView) findViewById(R.id.version_text);
        // If the package lookup fails, the exception is only printed and the text view keeps
        // whatever its layout defines.
        try {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            textView.setText(String.format("版本号V %s", versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        logoutLayout = (LinearLayout) findViewById(R.id.logout_layout);
        logoutLayout.setOnFocusChangeListener(this);
        privacyLayout = (LinearLayout) findViewById(R.id.private_layout);
        // Initial focus goes to the privacy row so the logout row does not gain focus at launch
        // and show its prompt.
        privacyLayout.requestFocus();
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Only gaining focus on the logout row counts; losing focus shows nothing.
        if (view.getId() == R.id.logout_layout && hasFocus) {
            ToastUtil.showLongToast(this, "再点击一下进行退出登录");
        }
    }

    @SensorsDataInstrumented
    public void onClick(View view) {
        ClickTracker.trackClick(view, "退出登录");
        // Logout runs only for a logged-in user: login preferences and cache are cleared and the
        // running flag is reset before the whole application exits.
        if (LoginChecker.isLoggedIn()) {
            PrefsHelper prefsHelper = PrefsHelper.getInstance();
            prefsHelper.clearLoginInfo();
            CacheManager.getInstance().clear();
            ToastUtil.showShortToast(this, "已注销登录");
            SessionFlags.running = false;
            TvApplication.getInstance().exit();
        } else {
            ToastUtil.showShortToast(this, "当前您未登录");
        }
        // The click is reported to analytics in both branches, after whichever toast was shown.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void onPrivateClick(View view) {
        ClickTracker.trackClick(view, "隐私政策");
        ARouter.getInstance().build("/app/webview")
                .withString("url", "http://www.kidsenglish.example/agreement/agree.html")
                .navigation();
    }
}
