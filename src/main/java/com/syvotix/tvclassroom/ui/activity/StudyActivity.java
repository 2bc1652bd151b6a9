/*
 * Shows a TV study screen with four focusable tabs, each backed by a lazily created fragment, plus
 * a summary of the user's course package. Focusing a tab updates every tab's checked state at
 * once. The fragment swap is posted through handler with a 150 ms delay, so quick D-pad moves only
 * load the last tab. onCreate finds the views, restores any saved fragments, then requests the
 * course order list; the response reaches onSuccess or handleError by request tag and fills the
 * summary text views. onResume may show a one-time study-time reminder.
 */
package com.syvotix.tvclassroom.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.syvotix.tvclassroom.R;
import com.syvotix.tvclassroom.base.FragmentControlActivity;
import com.syvotix.tvclassroom.model.MealBean;
import com.syvotix.tvclassroom.ui.dialog.ReminderDialog;
import com.syvotix.tvclassroom.ui.fragment.DeviceTestFragment;
import com.syvotix.tvclassroom.ui.fragment.FeedbackFragment;
import com.syvotix.tvclassroom.ui.fragment.StudyCompletedFragment;
import com.syvotix.tvclassroom.ui.fragment.StudyUsefulFragment;
import com.syvotix.tvclassroom.widget.CheckableTab;

import app.api.ApiClient;
import app.api.ResponseHandler;
import app.common.Logger;
import app.common.TimeUtil;
import app.config.AppConfig;
import app.common.DensityUtil;
import app.common.ToastUtil;
import callback.string.StringCallback;

import retrofit2.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StudyActivity extends FragmentControlActivity implements View.OnFocusChangeListener {

    public CheckableTab tabUseful, tabCompleted, tabDeviceTest, tabFeedback;
    public TextView mTVMyBook, mTVMyMeal, mTVMyHours, mTVMyUseful;
    /**
     * Tabs in the order their getIndex values are matched against in onFocusChange.
     */
    public List<CheckableTab> tabs = new ArrayList<>();
    /**
     * Last tab that posted a switch, compared by reference, so refocusing the same tab posts
     * nothing new.
     */
    public View lastFocusedView;
    /**
     * Each is null until its tab is first selected or it is restored from saved state, and is
     * cleared again in onDestroy.
     */
    public Fragment usefulFragment, completedFragment, deviceTestFragment, feedbackFragment;
    /**
     * Only assigned in showProgressDialog; dismissProgressDialog tolerates it being null.
     */
    public Dialog progressDialog;

    /**
     * Message 2 carries the focused tab's view id as a boxed Integer in obj and becomes a
     * selectTab call on the main thread; other message codes are ignored.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            if (what == 2) {
                int tabId = (int) msg.obj;
                selectTab(tabId);
            }
        }
    };

    public void dismissProgressDialog() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }


    /**
     * Extras, when given, are copied onto the intent; null starts the activity without any.
     */
    public static void start(Context context, Bundle extras) {
        Intent starter = new Intent(context, StudyActivity.class);
        if (extras != null) {
            starter.putExtras(extras);
        }
        context.startActivity(starter);
    }

    /**
     * On a restore the fragment manager has already recreated the fragments, so each is looked up
     * under the simple class name key that onSaveInstanceState used; a tab never opened before the
     * save leaves its field null.
     */
    public final void initViews(Bundle savedInstanceState) {
        tabUseful = (CheckableTab) findViewById(R.id.tab_useful);
        tabCompleted = (CheckableTab) findViewById(R.id.tab_completed);
        tabDeviceTest = (CheckableTab) findViewById(R.id.tab_device_test);
        tabFeedback = (CheckableTab) findViewById(R.id.tab_feedback);
        // Insertion order must match each tab's getIndex value, or onFocusChange checks the wrong
        // tab.
        tabs.add(tabUseful);
        tabs.add(tabCompleted);
        tabs.add(tabDeviceTest);
        tabs.add(tabFeedback);
        tabUseful.setOnFocusChangeListener(this);
        tabCompleted.setOnFocusChangeListener(this);
        tabDeviceTest.setOnFocusChangeListener(this);
        tabFeedback.setOnFocusChangeListener(this);

        mTVMyBook = findViewById(R.id.my_book);
        mTVMyMeal = findViewById(R.id.my_meal);
        mTVMyHours = findViewById(R.id.my_hours);
        mTVMyUseful = findViewById(R.id.my_useful);
        if (savedInstanceState != null) {
            Logger.log("not init ,get cache fragment");
            usefulFragment = getSupportFragmentManager().getFragment(savedInstanceState, StudyUsefulFragment.class.getSimpleName());
            completedFragment = getSupportFragmentManager().getFragment(savedInstanceState, StudyCompletedFragment.class.getSimpleName());
            deviceTestFragment = getSupportFragmentManager().getFragment(savedInstanceState, DeviceTestFragment.class.getSimpleName());
            feedbackFragment = getSupportFragmentManager().getFragment(savedInstanceState, FeedbackFragment.class.getSimpleName());
            addFragment(usefulFragment);
            addFragment(completedFragment);
            addFragment(deviceTestFragment);
            addFragment(feedbackFragment);
        }
    }

    public final void loadData() {
        getCourseInfo();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tc_activity_study);
        initViews(savedInstanceState);
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending tab switch so selectTab cannot run after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        usefulFragment = null;
        completedFragment = null;
        deviceTestFragment = null;
        feedbackFragment = null;
    }


    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // Only the tab whose list position equals the focused tab's index is checked; focusing
            // the completed tab (index 1) checks it and unchecks the other three.
            int index = ((CheckableTab) view).getIndex();
            for (int i = 0; i < tabs.size(); i++) {
                tabs.get(i).setCheckState(index == i);
            }
            if (lastFocusedView != view) {
                // Cancels a switch still pending from an earlier focus, so moving across three
                // tabs within 150 ms loads only the third.
                handler.removeMessages(2);
                handler.sendMessageDelayed(handler.obtainMessage(2, view.getId()), 150);
                lastFocusedView = view;
            }
        }
    }


    /**
     * Maps a tab view id to its fragment, creating the fragment on first use and reusing it
     * afterwards, then passes it to showFragment; an id matching no tab does nothing.
     */
    public final void selectTab(int tabId) {
        if (tabId == R.id.tab_useful) {
            if (usefulFragment == null) {
                usefulFragment = StudyUsefulFragment.newInstance();
            }
            showFragment(usefulFragment);
        } else if (tabId == R.id.tab_completed) {
            if (completedFragment == null) {
                completedFragment = StudyCompletedFragment.newInstance();
            }
            showFragment(completedFragment);
        } else if (tabId == R.id.tab_device_test) {
            if (deviceTestFragment == null) {
                deviceTestFragment = DeviceTestFragment.newInstance();
                // The isAutoFocus argument is attached only when this method creates the fragment;
                // a restored instance keeps the arguments it was saved with.
                Bundle bundle = new Bundle();
                bundle.putBoolean("isAutoFocus", true);
                deviceTestFragment.setArguments(bundle);
            }
            showFragment(deviceTestFragment);
        } else if (tabId == R.id.tab_feedback) {
            if (feedbackFragment == null) {
                feedbackFragment = FeedbackFragment.newInstance();
            }
            showFragment(feedbackFragment);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Shown at most once while AppConfig.showReminder is true, because the flag is cleared
        // right after showing and later resumes skip it even if the time check still passes.
        // ReminderDialog does not close itself, so the listener dismisses it.
        if (TimeUtil.isTimeReached(AppConfig.totalPlayTime, 2400000L) && AppConfig.showReminder) {
            ReminderDialog dialog = new ReminderDialog();
            dialog.setMessage(getString(R.string.study_reached_40_minute));
            dialog.setListener(new StringCallback() {
                @Override
                public void onResult(String t) {
                    dialog.dismiss();
                }
            });
            dialog.show(getSupportFragmentManager(), ReminderDialog.class.getSimpleName());
            AppConfig.showReminder = false;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (tabDeviceTest.isChecked() && event.getKeyCode() != KeyEvent.KEYCODE_DPAD_UP && event.getKeyCode() != KeyEvent.KEYCODE_DPAD_DOWN) {
                setTabsFocusable(false);
            } else if (tabDeviceTest.isFocused() && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                setTabsFocusable(true);
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Touches only the useful and completed tabs and calls setFocusable only when the value
     * actually changes.
     */
    public final void setTabsFocusable(boolean focusable) {
        if (tabUseful.isFocusable() != focusable) {
            tabUseful.setFocusable(focusable);
        }
        if (tabCompleted.isFocusable() != focusable) {
            tabCompleted.setFocusable(focusable);
        }
    }

    @Override
    public void onStop() {
        // Closes the progress dialog whenever the activity stops being visible.
        super.onStop();
        Logger.log("onStop -> dismissEnterClassroomProgress");
        dismissProgressDialog();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (usefulFragment != null) {
            getSupportFragmentManager().putFragment(outState, StudyUsefulFragment.class.getSimpleName(), usefulFragment);
        }
        if (completedFragment != null) {
            getSupportFragmentManager().putFragment(outState, StudyCompletedFragment.class.getSimpleName(), completedFragment);
        }
        if (deviceTestFragment != null) {
            getSupportFragmentManager().putFragment(outState, DeviceTestFragment.class.getSimpleName(), deviceTestFragment);
        }
        if (feedbackFragment != null) {
            getSupportFragmentManager().putFragment(outState, FeedbackFragment.class.getSimpleName(), feedbackFragment);
        }
        super.onSaveInstanceState(outState);
        Logger.log("--------->onSaveInstanceState");
    }


    @Override
    public void onSuccess(String result, String requestTag) {
        super.onSuccess(result, requestTag);
        switch (requestTag) {
            case "getCourseOrderList":
                MealBean mealBean = ResponseHandler.gson.fromJson(result, MealBean.class);
                showCourseInfo(mealBean);
                break;
        }
    }

    /**
     * Fills the four summary views and uses the tc_na_data string for any empty value. A default
     * COID of 0 means no package is selected, so meal, hours and validity all show that
     * placeholder. Otherwise the first package whose COID equals the default supplies all three;
     * with a default of 5 and packages with COIDs 3 and 5, the second one is used. If none
     * matches, those three views keep whatever text they already had.
     */
    public final void showCourseInfo(MealBean mealBean) {
        String strNA = getResources().getString(R.string.tc_na_data);
        String catName = mealBean.getBody().getCourse().getCatName();
        mTVMyBook.setText(TextUtils.isEmpty(catName) ? strNA : catName);
        if (mealBean.getBody().getDefaultCOID() == 0){
            mTVMyMeal.setText(strNA);
            mTVMyHours.setText(strNA);
            mTVMyUseful.setText(strNA);
            return;
        }
        int size = mealBean.getBody().getPackage().size();
        for (int i = 0; i < size; i++) {
            MealBean.BodyBean.PackageBean packageBean = mealBean.getBody().getPackage().get(i);
            if (mealBean.getBody().getDefaultCOID() == packageBean.getCOID()) {
                String courseName = packageBean.getCourseName();
                mTVMyMeal.setText(TextUtils.isEmpty(courseName) ? strNA : courseName);

                // The format string receives the use count first and the lesson quantity second.
                mTVMyHours.setText(String.format(getString(R.string.tc_used_course_num_and_unused_course_num), packageBean.getUseCount(), packageBean.getLessonQuantity()));

                String validDate = packageBean.getValidDate();
                mTVMyUseful.setText(TextUtils.isEmpty(validDate) ? strNA : validDate);
                break;
            }
        }

    }

    @Override
    public void handleError(int errorState, String errorMsg, String flag, String responseBody) {
        super.handleError(errorState, errorMsg, flag, responseBody);
        switch (flag) {
            case "getCourseOrderList":
                ToastUtil.show(StudyActivity.this, errorMsg);
                break;
        }
    }

    public void showProgressDialog() {
        // Each call creates a new dialog and replaces the reference, so dismissProgressDialog only
        // closes the latest one.
        progressDialog = new Dialog(this);
        Window window = progressDialog.getWindow();
        if (window != null) {
            // The no-title feature has to be requested before setContentView, because the window
            // rejects feature requests once content is added.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            View dialogView = getLayoutInflater().inflate(R.layout.tc_dialog_progress, null);
            progressDialog.setContentView(dialogView);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = DensityUtil.dp2px(this, 220);
            params.height = DensityUtil.dp2px(this, 130);
        }
        progressDialog.show();
    }


    /**
     * Sends an empty parameter map; the tag given here is the one onSuccess and handleError switch
     * on.
     */
    public final void getCourseInfo() {
        HashMap<String, String> map = new HashMap<>();
        Call<String> call = ApiClient.getInstance().getApi().getCourseOrderList(map);
        ResponseHandler.getInstance().enqueue(call, this, "getCourseOrderList");
    }
}
