/*
 * Uses a focus-then-delay tab scheme in which the message carries the tab's view id. selectTab
 * maps that id to a lazily built fragment and passes it to showFragment. dispatchKeyEvent switches
 * the first tab's focusability around the device test tab. A logout click goes through a confirm
 * dialog to logout, which clears the cache, closes every tracked activity and starts
 * LoginActivity.
 */
package com.syvotix.tvclassroom.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import com.syvotix.tvclassroom.R;
import com.syvotix.tvclassroom.base.FragmentControlActivity;
import com.syvotix.tvclassroom.ui.fragment.DeviceRecommendFragment;
import com.syvotix.tvclassroom.ui.fragment.DeviceTestFragment;
import com.syvotix.tvclassroom.widget.CheckableTab;

import app.common.ActivityManager2;
import app.thread.DialogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Classroom settings: tabs for the recommended devices, the device test and logout. A focused tab
 * is checked and, 150 ms later, its fragment shows in R.id.container; OK on logout asks, then
 * forgets the classroom login and opens LoginActivity.
 */
public class SettingActivity extends FragmentControlActivity implements View.OnFocusChangeListener, View.OnClickListener {

    /**
     * Kept in on-screen order; each tab's getIndex is compared with its place here when the check
     * marks are set.
     */
    public List<CheckableTab> tabs = new ArrayList<>();
    /**
     * Lets a refocus of the same tab skip scheduling the switch again.
     */
    public View lastFocusedView;
    public Fragment recommendFragment, deviceTestFragment;

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 2 is the only message; obj is the id of the tab where focus settled.
            if (msg.what == 2) {
                selectTab((int) msg.obj);
            }
        }
    };

    public static void launch(Context context, Bundle extras) {
        Intent intent = new Intent(context, SettingActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tc_activity_setting);
        tabs.add((CheckableTab) findViewById(R.id.tab_device_recommend));
        tabs.add((CheckableTab) findViewById(R.id.tab_device_test));
        tabs.add((CheckableTab) findViewById(R.id.tab_logout));
        for (CheckableTab tab : tabs) {
            tab.setOnFocusChangeListener(this);
        }
        // Only the logout tab acts on a click; the other tabs act on focus alone.
        findViewById(R.id.tab_logout).setOnClickListener(this);
        // Focusing the first tab at start schedules its fragment through onFocusChange.
        tabs.get(0).requestFocus();
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            int index = ((CheckableTab) view).getIndex();
            for (int i = 0; i < tabs.size(); i++) {
                tabs.get(i).setCheckState(index == i);
            }
            // A quick move across tabs cancels the earlier pending message, so only the tab where
            // focus stops gets its fragment.
            if (lastFocusedView != view) {
                handler.removeMessages(2);
                // Passes the view id, not the index, because selectTab switches on resource ids.
                handler.sendMessageDelayed(handler.obtainMessage(2, view.getId()), 150);
                lastFocusedView = view;
            }
        }
    }

    /**
     * Fragments are created on first selection and kept; the logout tab has none.
     */
    public final void selectTab(int tabId) {
        // The logout id matches neither branch, so focusing it leaves the current fragment
        // showing.
        if (tabId == R.id.tab_device_recommend) {
            if (recommendFragment == null) {
                recommendFragment = DeviceRecommendFragment.newInstance();
            }
            showFragment(recommendFragment);
        } else if (tabId == R.id.tab_device_test) {
            if (deviceTestFragment == null) {
                deviceTestFragment = DeviceTestFragment.newInstance();
                // Hidden, it lets go of the camera, recorder and player.
                Bundle bundle = new Bundle();
                bundle.putBoolean("isAutoFocus", true);
                deviceTestFragment.setArguments(bundle);
            }
            showFragment(deviceTestFragment);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // While the device test tab is checked, any key other than up or down makes the device
        // recommend tab unfocusable, so a test button that disables itself leaves the focus on the
        // device test tab. Up on the focused device test tab makes it focusable again.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            CheckableTab recommendTab = tabs.get(0), testTab = tabs.get(1);
            if (testTab.isChecked() && event.getKeyCode() != KeyEvent.KEYCODE_DPAD_UP && event.getKeyCode() != KeyEvent.KEYCODE_DPAD_DOWN) {
                recommendTab.setFocusable(false);
            } else if (testTab.isFocused() && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                recommendTab.setFocusable(true);
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tab_logout) {
            // logout runs only from onConfirm; dismissing the dialog changes nothing.
            DialogUtil.showReminderDialog(this, getString(R.string.tc_logout_confirm), true, new DialogUtil.ConfirmListener() {
                @Override
                public void onConfirm() {
                    logout();
                }
            });
        }
    }

    public final void logout() {
        // The cache is cleared first, so LoginActivity, started last, finds no token and shows its
        // pages. finishAll runs before launch, so the new login screen is not among the activities
        // it closes.
        LoginActivity.clearLogin();
        ActivityManager2.getInstance().finishAll();
        LoginActivity.launch(this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a tab switch that is still pending, so no fragment is shown after destroy.
        handler.removeCallbacksAndMessages(null);
    }
}
