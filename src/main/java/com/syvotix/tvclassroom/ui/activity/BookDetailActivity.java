/*
 * Shows a teacher's profile and lets a remote-control user pick one of the days in the day row, a
 * period (morning, afternoon or night) and an hour, then book a class with that teacher for a
 * course. onCreate builds the views, the day tabs, the period tabs and a background audio thread,
 * then reads the course and teacher ids from the intent and, if both are set, requests the
 * teacher's free hours for the first date. Network replies come back through onSuccess and
 * handleError, routed by the tag given when each request was queued. A teacher-detail reply fills
 * the profile once, picks the period of the first free hour and rebuilds the hour row as the
 * teacher's hours that fall in that period. Key listeners move focus between the day row, the
 * period row, the hour row and the book button, and focusing a day asks for that day's hours after
 * a 500 ms pause.
 */
package com.syvotix.tvclassroom.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.syvotix.tvclassroom.R;
import com.syvotix.tvclassroom.base.BaseActivity;
import com.syvotix.tvclassroom.model.DateBean;
import com.syvotix.tvclassroom.model.TeacherTimeBean;
import com.syvotix.tvclassroom.model.TeenagerContinueBean;
import com.syvotix.tvclassroom.ui.dialog.ContinueReminderDialog;
import com.syvotix.tvclassroom.widget.CheckableTab;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.api.ApiClient;
import app.api.ResponseHandler;
import app.common.Logger;
import app.config.HourSlotConfig;
import app.config.PermissionConfig;
import app.thread.AudioPlayer;
import app.thread.DateUtil;
import app.common.DensityUtil;
import app.thread.DialogUtil;
import app.thread.ImageLoader;
import app.common.ToastUtil;
import callback.string.StringCallback;

import retrofit2.Call;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BookDetailActivity extends BaseActivity
       implements View.OnClickListener, AudioPlayer.Listener
{
    /**
     * Views bound in bindViews; they must be set before buildDayTabs and initPeriodTabs, which
     * write to monthText and hourList.
     */
    public ImageView headerImage;
    public TextView teacherName;
    public RatingBar ratingBar;
    public View noHourHint;
    public TextView introduction;
    public LinearLayout hourList;
    public HorizontalScrollView hourScroll;

    public Button bookButton;
    /**
     * Background thread whose looper runs playerHandler, so audio starts off the UI thread; it is
     * started in initPlayer and quit in onStop.
     */
    public HandlerThread playerThread;

    public TextView monthText;

    /**
     * Index of the shown period: 0 morning, 1 afternoon, 2 night, matching the order of
     * periodTabIds.
     */
    public int periodIndex;
    /**
     * The array order gives each period tab its index, which refreshHourTabs and onTeacherDetail
     * rely on.
     */
    public int[] periodTabIds = {R.id.morning, R.id.afternoon, R.id.night};

    public ImageView playButton;

    /**
     * The three period tabs, in periodTabIds order.
     */
    public List<CheckableTab> periodTabs = new ArrayList<>();
    /**
     * Hour tabs currently in the row; their order and indexes match shownTimes.
     */
    public List<CheckableTab> hourTabs = new ArrayList<>();
    /**
     * One tab per entry of dates, same order and index.
     */
    public List<CheckableTab> dayTabs = new ArrayList<>();

    /**
     * Runs on playerThread; message 1 starts the teacher's audio.
     */
    public Handler playerHandler;

    /**
     * Hour strings for each period, filled once from HourSlotConfig and used as filters in
     * refreshHourTabs.
     */
    public List<String> morningTimes = new ArrayList<>();
    public List<String> afternoonTimes = new ArrayList<>();
    public List<String> nightTimes = new ArrayList<>();

    /**
     * Dates shown in the day row, from DateUtil.getNext14Days; index i belongs to day tab i.
     */
    public DateBean[] dates;
    /**
     * Index in dates of the last focused day; read later by dayHandler and by the booking result
     * dialog.
     */
    public int dayIndex;

    // 当前老师所有可用的时间
    public List<String> teacherTimes = new ArrayList<>();

    // 当前展示的时间
    public List<String> shownTimes = new ArrayList<>();

    /**
     * Read from the "tuid" and "coid" extras; 0 when an extra is missing, which blocks the first
     * request.
     */
    public long teacherId, courseId;
    /**
     * Audio file of the teacher, set on the first teacher-detail reply; playback is only queued
     * when it is not empty.
     */
    public String audioUrl;
    /**
     * Time string built by getSelectedTime just before a booking step, kept so the confirm and
     * result dialogs use the same value that was checked or sent.
     */
    public String selectedDate;
    /**
     * True until the first teacher-detail reply, so the profile and audio load only once per
     * screen.
     */
    public boolean firstLoad = true;

    /**
     * The order matters: bindViews sets the views the next steps write to, initPlayer must run
     * before any reply can post to playerHandler, and readIntentExtras comes last because it reads
     * dates and sends the first request.
     */
    public @Override void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tc_activity_book_detail);

        bindViews();
        buildDayTabs();
        initPeriodTabs();

        initPlayer();

        readIntentExtras();
    }

    /**
     * Only the book button is handled; every click is still passed to the analytics helper at the
     * end.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (view.getId() == R.id.btn_book) {
            // With no hour tabs there is no time to book, so only a toast is shown.
            if (hourTabs.isEmpty()) {
                // 无可用时间
                Logger.log("当前无可用时间，无法约课");
                ToastUtil.showMessage(this,
                        getResources().getString(R.string.tc_book_failed_no_time_selected));
            } else {
                // When powerClassify is 2 the youth limit is checked on the server first; any
                // other value goes straight to the confirm dialog.
                if (PermissionConfig.powerClassify == 2) {
                    checkContinueBook();
                } else {
                    showBookConfirm();
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Stops audio, drops this screen as listener and resets the play animation, then removes any
     * pending day request and quits the audio thread so no work runs after the screen is hidden.
     */
    public @Override void onStop() {
        super.onStop();

        AudioPlayer.getInstance().stop();
        AudioPlayer.getInstance().removeListener(this);
        onPlaybackStopped();

        dayHandler.removeCallbacksAndMessages(null);

        playerHandler.removeCallbacksAndMessages(null);
        playerThread.quit();
    }

    /**
     * Routes each reply by the tag passed to enqueue: a teacher-detail reply rebuilds the page, a
     * successful booking opens the result dialog, and a youth check decides which dialog comes
     * next.
     */
    public @Override void onSuccess(String response, String tag) {
        super.onSuccess(response, tag);
        switch (tag) {
            case "getTeacherDetail":
                onTeacherDetail(response);
                break;
            case "bookClass":
                confirmTeacherDetail();
                break;
            case "checkIsContinueBookClass":
                onContinueCheckResult(response);
                break;
        }
    }

    /**
     * Errors from the teacher-detail and booking requests use showMessage, while the youth check
     * uses show; other tags get only the base handling.
     */
    public @Override void handleError(int code, String message, String tag, String method) {
        super.handleError(code, message, tag, method);
        switch (tag) {
            case "getTeacherDetail":
            case "bookClass":

                ToastUtil.showMessage(this, message);
                break;
            case "checkIsContinueBookClass":
                ToastUtil.show(this, message);
                break;
        }
    }

    /**
     * A non-empty isContinuity value means the user may not keep booking, so the reminder is
     * shown; an empty or null value goes straight to the confirm dialog.
     */
    public final void onContinueCheckResult(String response) {
        TeenagerContinueBean bean = ResponseHandler.gson.fromJson(response, TeenagerContinueBean.class);
        String isShow = bean.getBody().getIsContinuity();
        if (!TextUtils.isEmpty(isShow)) {
            showContinueReminder();
        } else {
            showBookConfirm();
        }
    }

    /**
     * The reminder always closes on its callback; only a non-empty result carries on to the
     * confirm dialog, an empty one ends the flow.
     */
    public final void showContinueReminder() {
        final ContinueReminderDialog dialog = new ContinueReminderDialog();
        dialog.setMessage(getString(R.string.tc_teenager_can_not_continue_book_class));
        dialog.setListener(new StringCallback() {
            @Override
            public void onResult(String result) {
                dialog.dismiss();
                if (!TextUtils.isEmpty(result)) {
                    showBookConfirm();
                }
            }
        });
        dialog.show(getSupportFragmentManager(),
                ContinueReminderDialog.class.getSimpleName());
    }

    /**
     * After a booking succeeds the result dialog shows the teacher name and selectedDate;
     * confirming it reloads the hours for the focused day so the booked hour is refreshed.
     */
    public final void confirmTeacherDetail() {
        DialogUtil.showBookResultDialog(this, String.valueOf(teacherName.getText()),
                selectedDate, new DialogUtil.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // 重新请求当前日期的老师时间
                        DateBean curDD = dates[dayIndex];
                        // Same year-month-day form that requestDateDetail builds.
                        String date = curDD.getYearString() + "-"
                                + curDD.getMonthString() + "-" + curDD.getDayString();
                        requestTeacherDetail(date);
                    }
                });
    }

    /**
     * The time is captured before the dialog opens, so the listener books exactly what the user
     * saw, even if focus changes later.
     */
    public final void showBookConfirm() {
        // 显示约课确认对话框
        selectedDate = getSelectedTime();
        Logger.log("time = " + selectedDate);

        DialogUtil.showBookConfirmDialog(this,
                String.valueOf(teacherName.getText()),
                selectedDate,
                new DialogUtil.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // 提交约课申请
                        requestBookClass(selectedDate);
                    }
                });
    }

    /**
     * Builds one tab per date, each with weight 1 so all tabs share the row width equally, and
     * wires focus and key handling for the day row.
     */
    public final void buildDayTabs() {
        LinearLayout dayList = (LinearLayout) findViewById(R.id.day_list);

        // The month label starts with the first date's month and follows the focused day from then
        // on.
        dates = DateUtil.getNext14Days();

        // 默认选中的月份
        monthText.setText(String.format(getResources().getString(R.string.tc_unit_month), dates[0].getMonth()));

        for (int i = 0; i < dates.length; i++) {
            CheckableTab dayTab = new CheckableTab(this);
            dayTab.setText(String.valueOf(dates[i].getDay()));
            dayTab.setIndex(i);
            dayTab.setTextColor(getResources().getColor(R.color.tc_textColor_purple));
            dayTab.setTextSize(DensityUtil.sp2px(this, 13f));
            dayTab.setCheckedBg(R.drawable.tc_bg_gradient);
            dayTab.setBackground(getResources().getDrawable(R.drawable.tc_sl_book_day_tab));
            dayTab.resetState();

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
            dayTab.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (hasFocus) {
                        // Removing the pending message before sending a new one debounces the
                        // request: moving across three days within 500 ms sends a single request,
                        // for the last day reached.
                        dayHandler.removeMessages(3);

                        lastFocusedTab = view;
                        int index = ((CheckableTab) view).getIndex();

                        dayIndex = index;

                        monthText.setText(String.format(getResources().getString(R.string.tc_unit_month), dates[index].getMonth()));

                        // Only the focused day is checked and drawn in white, so getSelectedTime
                        // always finds one checked day.
                        for (int i = 0; i < dayTabs.size(); i++) {
                            boolean checkState = index == i;

                            CheckableTab tab = dayTabs.get(i);
                            tab.setCheckState(checkState);
                            if (checkState) {
                                tab.setTextColor(getResources().getColor(R.color.tc_textColor_white));
                            } else {
                                tab.setTextColor(getResources().getColor(R.color.tc_textColor_purple));
                            }
                        }

                        /*
                         * 延时500ms后请求该日期的老师详情，
                         * 期间再次切换日期会取消上一次的请求
                         */
                        dayHandler.sendEmptyMessageDelayed(3, 500);
                    }
                }
            });
            dayTab.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        // Down moves to the remembered period tab, or the first one if none was
                        // chosen yet, and consumes the key so default focus search does not pick
                        // another view.
                        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                            if (selectedPeriodTab == null) {
                                selectedPeriodTab = periodTabs.get(0);
                            }
                            selectedPeriodTab.requestFocus();
                            return true;
                        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                                && ((CheckableTab) view).getIndex() == (dates.length-1)) {
                            // 最后一个日期，阻断右移
                            return true;
                        }
                    }
                    // Other keys keep default handling, so Left and Right still move between days.
                    return false;
                }
            });
            dayList.addView(dayTab, lp);

            dayTabs.add(dayTab);
        }
    }

    // 切换日期延时
    public @SuppressLint("HandlerLeak") Handler dayHandler = new Handler() {
        @Override public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    requestDateDetail(dates[dayIndex]);
                    break;
            }
        }
    };

    /**
     * AudioPlayer calls this when playback ends, and onStop calls it too; posting to the decor
     * view runs the drawable change on the UI thread whatever thread calls it. The play button
     * drawable must be an AnimationDrawable for the cast to work.
     */
    @Override
    public void onPlaybackStopped() {
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                AnimationDrawable drawable = (AnimationDrawable) playButton.getDrawable();
                if (drawable.isRunning())
                    drawable.stop();
            }
        });
    }

    /**
     * Creates the audio thread and its handler; messages are only sent later, from
     * onTeacherDetail.
     */
    public final void initPlayer() {
        playerThread = new HandlerThread("Player");
        playerThread.start();

        playerHandler = new Handler(playerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        // play runs here on playerThread, after which this screen is registered to
                        // hear when playback stops.
                        AudioPlayer player = AudioPlayer.getInstance();
                        player.play(BookDetailActivity.this, audioUrl);
                        AudioPlayer.getInstance().setListener(BookDetailActivity.this);

                        // The play animation is started on the UI thread because this handler runs
                        // on the background thread.
                        getWindow().getDecorView().post(new Runnable() {
                            @Override
                            public void run() {
                                AnimationDrawable drawable = (AnimationDrawable) playButton.getDrawable();
                                drawable.start();
                            }
                        });
                        break;
                }
            }
        };
    }

    /**
     * Fills the three period filters, wires the three period tabs with their indexes, and marks
     * the first tab checked and remembered.
     */
    public final void initPeriodTabs() {
        addAllFrom(morningTimes, HourSlotConfig.MORNING_HOURS);
        addAllFrom(afternoonTimes, HourSlotConfig.AFTERNOON_HOURS);
        addAllFrom(nightTimes, HourSlotConfig.NIGHT_HOURS);

        for (int i = 0; i < periodTabIds.length; i++) {
            final CheckableTab tab = (CheckableTab) findViewById(periodTabIds[i]);
            tab.setIndex(i);

            if (i == 0) {
                tab.setCheckState(true);
                selectedPeriodTab = tab;
            }

            tab.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (hasFocus) {
                        int index = ((CheckableTab) view).getIndex();
                        for (int i = 0; i < periodTabs.size(); i++) {
                            periodTabs.get(i).setCheckState(index == i);
                        }

                        // The hour row is rebuilt only when a different period takes focus, so
                        // moving back onto the same period keeps the current hour selection.
                        if (selectedPeriodTab != view) {
                            selectPeriod(view.getId());
                        }

                        selectedPeriodTab = view;
                    }
                }
            });
            tab.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        // Up returns to the day last focused, or the first day if none was focused
                        // yet.
                        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                            if (lastFocusedTab == null) {
                                lastFocusedTab = dayTabs.get(0);
                            }
                            lastFocusedTab.requestFocus();
                            return true;
                        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                            // Down goes to the remembered hour, else the first hour, else the book
                            // button when the row is empty; the key is always consumed.
                            if (selectedHourTab == null && !hourTabs.isEmpty()) {
                                selectedHourTab = hourTabs.get(0);
                            }
                            if (selectedHourTab != null) {
                                selectedHourTab.requestFocus();
                            } else {
                                bookButton.requestFocus();
                            }
                            return true;
                        }
                    }
                    return false;
                }
            });
            periodTabs.add(tab);
        }

        // teacherTimes is still empty at this point, so this call only clears the hour row.
        refreshHourTabs(0);
    }

    /**
     * Both ids must be non-zero before the first request is sent; otherwise the page stays without
     * teacher data.
     */
    public final void readIntentExtras() {
        Intent intent = getIntent();
        courseId = intent.getLongExtra("coid", 0L);
        teacherId = intent.getLongExtra("tuid", 0L);

        if (teacherId != 0L && courseId != 0L) {
            requestDateDetail(dates[0]);
        }
    }

    public final void bindViews() {
        headerImage = (ImageView) findViewById(R.id.header_image);
        teacherName = (TextView) findViewById(R.id.name);
        ratingBar   = (RatingBar) findViewById(R.id.rating_bar);
        noHourHint = findViewById(R.id.no_hour_hint);

        // Layer 2 of the rating drawable (the filled stars) is tinted opaque yellow and layer 0
        // (the empty stars) opaque white; this needs the progress drawable to be a LayerDrawable
        // with at least three layers.
        LayerDrawable star = (LayerDrawable) ratingBar.getProgressDrawable();
        star.getDrawable(2).setColorFilter(0xFFFFFF00, PorterDuff.Mode.SRC_ATOP);
        star.getDrawable(0).setColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC_ATOP);

        introduction = (TextView) findViewById(R.id.introduce);
        hourList = (LinearLayout) findViewById(R.id.hour_list);
        hourScroll = (HorizontalScrollView) findViewById(R.id.hour);
        monthText = (TextView) findViewById(R.id.month);
        bookButton = (Button) findViewById(R.id.btn_book);
        playButton = (ImageView) findViewById(R.id.btn_play);

        // Up from the book button goes to the hour row if it has tabs, else to the period row;
        // other keys keep default handling.
        bookButton.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        if (hourTabs.size() > 0) {
                            if (selectedHourTab == null) {
                                selectedHourTab = hourTabs.get(0);
                            }
                            selectedHourTab.requestFocus();
                            return true;
                        } else if (selectedPeriodTab != null) {
                            selectedPeriodTab.requestFocus();
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        bookButton.setOnClickListener(this);
    }

    /**
     * Always clears the old selection, tabs and views first, so stale hours never stay on screen;
     * the parameter hides the field of the same name.
     */
    public final void refreshHourTabs(int periodIndex) {
        selectedHourTab = null;
        hourList.removeAllViews();
        hourTabs.clear();

        // With no teacher hours the row is left empty.
        if (teacherTimes.isEmpty()) {
            Logger.log("当前时间段该老师无可用时间");
            return;
        } else {
            Logger.log("老师所有时间：" + teacherTimes.toString());
        }

        // 先将全时间复制过来
        shownTimes = new ArrayList<>(teacherTimes);

        // 然后求出与对应时间段的交集，作为最终的展示时间
        switch (periodIndex) {
            case 0:
                shownTimes.retainAll(morningTimes);
                break;
            case 1:
                shownTimes.retainAll(afternoonTimes);
                break;
            case 2:
                shownTimes.retainAll(nightTimes);
                break;
            default:
                break;
        }

        Logger.log("当前展示时间：" + shownTimes.toString());

        // The row scrolls back to the start so the first new tab is visible.
        hourScroll.smoothScrollTo(0, 0);

        for (int i = 0; i < shownTimes.size(); i++) {
            final CheckableTab hourTab = new CheckableTab(this);
            hourTab.setText(shownTimes.get(i));
            hourTab.setIndex(i);
            hourTab.setTextSize(DensityUtil.sp2px(this, 13f));
            hourTab.setCheckedBg(R.drawable.tc_bg_gradient);
            hourTab.setNormalBg(R.drawable.tc_bg_gray_stroke);
            hourTab.resetState();

            // The first hour starts checked, so getSelectedTime has an hour even if the user never
            // focuses the hour row.
            if (i == 0)
                hourTab.setCheckState(true);

            // Tabs are 60 by 30 dp with a 14 dp gap before every tab but the first.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    DensityUtil.dp2px(this, 60f),
                    DensityUtil.dp2px(this, 30f));
            if (i > 0) {
                lp.setMarginStart(DensityUtil.dp2px(this, 14f));
            }
            // Down from any hour goes straight to the book button.
            hourTab.setNextFocusDownId(R.id.btn_book);
            hourTab.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (hasFocus) {
                        selectedHourTab = view;

                        int index = ((CheckableTab) view).getIndex();
                        // Only the focused hour is checked, which is what getSelectedTime reads.
                        for (int i = 0; i < hourTabs.size(); i++) {
                            boolean checkState = index == i;
                            hourTabs.get(i).setCheckState(checkState);
                        }
                    }
                }
            });
            hourTab.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View view, int keyCode, KeyEvent event) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        // Up returns to the remembered period tab, or the first one.
                        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                            if (selectedPeriodTab == null) {
                                selectedPeriodTab = periodTabs.get(0);
                            }
                            selectedPeriodTab.requestFocus();
                            return true;
                        }
                    }
                    return false;
                }
            });
            hourList.addView(hourTab, lp);
            hourTabs.add(hourTab);
        }
    }

    /**
     * Last focused day tab, remembered so Up from the period row returns there; null until a day
     * gains focus.
     */
    public View lastFocusedTab;
    /**
     * Hour tab to focus when coming down from the period row or up from the book button; reset to
     * null each time the hour row is rebuilt.
     */
    public View selectedHourTab;
    /**
     * Period tab to focus when moving down from the day row or up from an hour.
     */
    public View selectedPeriodTab;

    /**
     * Maps a period tab id to its index, rebuilds the hours for it, then stores the index; an
     * unknown id does nothing.
     */
    public final void selectPeriod(int periodTabId) {
        if (periodTabId == R.id.morning) {
            refreshHourTabs(0);
            periodIndex = 0;
        } else if (periodTabId == R.id.afternoon) {
            refreshHourTabs(1);
            periodIndex = 1;
        } else if (periodTabId == R.id.night) {
            refreshHourTabs(2);
            periodIndex = 2;
        }
    }

    /**
     * Formats the date as year-month-day from the DateBean's string parts.
     */
    public final void requestDateDetail(DateBean date) {
        String dateString = date.getYearString() + "-"
                + date.getMonthString() + "-" + date.getDayString();
        requestTeacherDetail(dateString);
    }

    /**
     * The "getTeacherDetail" tag sends the reply to onTeacherDetail through onSuccess.
     */
    public final void requestTeacherDetail(String date) {
        Map<String, String> params = new HashMap<>();
        params.put("COID", String.valueOf(courseId));
        params.put("TUID", String.valueOf(teacherId));
        params.put("SelectTime", date);

        Call<String> request = ApiClient.getInstance().getApi().getAvailableDuration(params);
        ResponseHandler.getInstance().enqueue(request, this, "getTeacherDetail");
    }

    /**
     * SelectTime is the full day and hour string from getSelectedTime; ClassTools is sent as the
     * fixed value shown.
     */
    public final void requestBookClass(String time) {
        Map<String, String> params = new HashMap<>();
        params.put("TUID", String.valueOf(teacherId));
        params.put("COID", String.valueOf(courseId));
        params.put("SelectTime", time);
        params.put("ClassTools", "8");

        Call<String> request = ApiClient.getInstance().getApi().bookClass(params);
        ResponseHandler.getInstance().enqueue(request, this, "bookClass");
    }

    /**
     * 检查青少年能否继续约课
     */
    public final void checkContinueBook() {
        // selectedDate is stored before the request, so the confirm dialog opened after the check
        // books the same time.
        selectedDate = getSelectedTime();
        Logger.log("selectTime == " + selectedDate);

        Call<String> request = ApiClient.getInstance().getApi().getUserYouthLimitState(selectedDate);
        ResponseHandler.getInstance().enqueue(request, this, "checkIsContinueBookClass");
    }

    /**
     * Fills the profile on the first reply only, then sets the period and hour row from the free
     * hours in every reply.
     */
    public final void onTeacherDetail(String response) {
        TeacherTimeBean teacherTimeBean = ResponseHandler.gson.fromJson(response, TeacherTimeBean.class);

        // 首次请求时加载老师详情（头像、名称、简介等），之后不做重复加载
        if (firstLoad) {
            TeacherTimeBean.BodyBean.TeacherInfoBean teacherInfo = teacherTimeBean.getBody().getTeacherInfo();
            // 加载头像
            ImageLoader.loadHeaderImage(this, teacherInfo.getTutorPic(), teacherInfo.getSex(), headerImage);
            // 加载老师名称
            teacherName.setText(teacherInfo.getFullName());
            // 加载老师简介
            introduction.setText(teacherInfo.getProfile());
            // 加载老师发音
            audioUrl = teacherInfo.getMp3File();
            // 加载老师评分
            String scoreStr = teacherInfo.getScore();
            // A missing or non-numeric score falls back to a zero rating instead of failing.
            float score;
            try {
                score = Float.parseFloat(scoreStr);
                ratingBar.setRating(score);
            } catch (NumberFormatException | NullPointerException e) {
                e.printStackTrace();
                ratingBar.setRating(0f);
            }

            // Audio is queued one second later on the player thread, and only when a file is
            // given.
            if (!TextUtils.isEmpty(audioUrl))
                playerHandler.sendEmptyMessageDelayed(1, 1000);

            firstLoad = false;
        }

        List<TeacherTimeBean.BodyBean.TimeBean> time = teacherTimeBean.getBody().getTime();
        if (!time.isEmpty()) {
            // Invisible rather than gone, so the layout keeps its space.
            noHourHint.setVisibility(View.INVISIBLE);

            // 根据第一个可用时间自动选择对应的时间段
            String h1 = time.get(0).getHour();
            // The hour before the colon picks the period: under 13 is morning, 13 to 18 afternoon,
            // 19 and up night; "14:30" gives 14, so period 1.
            int hint1 = Integer.valueOf(h1.split(":")[0]);
            if (hint1 < 13)
                periodIndex = 0;
            else if (hint1 < 19)
                periodIndex = 1;
            else
                periodIndex = 2;

            selectedPeriodTab = periodTabs.get(periodIndex);

            for (CheckableTab periodTab : periodTabs) {
                if (periodTab.getIndex() == periodIndex) {
                    periodTab.setCheckState(true);
                } else {
                    periodTab.setCheckState(false);
                }
            }

            // 刷新对应时间段的可用时间
            teacherTimes.clear();
            for (int i = 0; i < time.size(); i++)
                teacherTimes.add(time.get(i).getHour());
            refreshHourTabs(periodIndex);
        } else {
            // With no free hours the row is emptied and the hint shown, while periodIndex and the
            // checked period stay as they were.
            teacherTimes.clear();
            // 无可用时间时显示提示
            refreshHourTabs(periodIndex);
            noHourHint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Joins the checked day's year, month and day with dashes, then a space and the checked hour
     * from shownTimes; for year Y, month M, day D and hour H the result is "Y-M-D H". A part with
     * no checked tab stays empty in the result.
     */
    public final String getSelectedTime() {
        String day = "";
        for (CheckableTab tab : dayTabs) {   // 选中的日期
            if (tab.isChecked()) {
                DateBean dateBean = dates[tab.getIndex()];
                day = dateBean.getYearString();
                break;
            }
        }

        String date = "";
        for (CheckableTab tab : dayTabs) {   // 选中的日期
            if (tab.isChecked()) {
                DateBean dateBean = dates[tab.getIndex()];
                date = dateBean.getMonthString() + "-" + dateBean.getDayString();
                break;
            }
        }
        String hour = "";
        for (CheckableTab tab : hourTabs) {    // 选中的小时
            if (tab.isChecked()) {
                hour = shownTimes.get(tab.getIndex());
                break;
            }
        }

        return day + "-" + date + " " + hour;
    }

    /**
     * Appends without clearing, so calling it twice for one list would duplicate its entries.
     */
    public final void addAllFrom(List<String> list, String[] array) {
        list.addAll(Arrays.asList(array));
    }

    /**
     * Opens this screen with the given extras, which should carry the "coid" and "tuid" longs read
     * by readIntentExtras; null extras are skipped.
     */
    public static void start(Context context, Bundle extras) {
        Intent intent = new Intent(context, BookDetailActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.startActivity(intent);
    }

}
