/*
 * Lets the user pick a day, a part of the day and an hour with the D-pad, then lists teachers free
 * at that time and books one of them. The day tabs (one per entry from DateUtil.getNext14Days),
 * the three period tabs from the layout and a row of hour tabs share the selected-tab fields. The
 * hour row is built from lists trimmed against the clock. Every focus change removes handler
 * message 2 and may post it again with a 500 ms delay, so loadTeachers runs only once the user
 * stops moving. Requests go through ResponseHandler with a tag string that onSuccess and
 * handleError switch on. Booking runs from onItemClick, sometimes through a server check and a
 * reminder dialog, to a confirm dialog and then requestBookClass.
 */
package com.syvotix.tvclassroom.ui.fragment;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.OrientationHelper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvotix.tvclassroom.R;
import com.syvotix.tvclassroom.base.BaseFragment;
import com.syvotix.tvclassroom.model.DateBean;
import com.syvotix.tvclassroom.model.TeacherBean;
import com.syvotix.tvclassroom.model.TeenagerContinueBean;
import com.syvotix.tvclassroom.ui.activity.BookActivity;
import com.syvotix.tvclassroom.ui.dialog.ContinueReminderDialog;
import com.syvotix.tvclassroom.widget.CheckableTab;
import com.syvotix.tvclassroom.widget.FixFocusLayoutManager;
import com.syvotix.tvclassroom.widget.SlowScrollRecyclerView;
import com.syvotix.tvclassroom.widget.StudyItemDecoration;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.classroom.adapter.OnItemClickListener2;
import app.classroom.adapter.TeacherAdapter;
import app.api.ApiClient;
import app.api.ResponseHandler;
import callback.string.StringCallback;
import app.common.Logger;
import app.config.HourSlotConfig;
import app.config.PermissionConfig;
import app.thread.DateUtil;
import app.common.DensityUtil;
import app.thread.DialogUtil;
import app.common.ToastUtil;
import app.common.CacheManager;
import retrofit2.Call;
import app.tracking.ClickTracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the adapter's item click listener and as the recycler view's load-more listener;
 * bindViews registers it for both.
 */
public class BookTimeFragment extends BaseFragment implements OnItemClickListener2, SlowScrollRecyclerView.DataLoaderListener {

    public RelativeLayout topBar;
    public View noDataHint;
    public View loadingView;
    public HorizontalScrollView hourScrollView;
    public LinearLayout hourListLayout;
    public TextView monthText;
    public Button teacherSelectorButton;
    public SlowScrollRecyclerView recyclerView;
    /**
     * Adapter position of the teacher last clicked; confirmBooking and the bookClass success and
     * error cases read it to fetch or remove that teacher.
     */
    public int selectedTeacherIndex;
    public TeacherAdapter teacherAdapter;
    public View rootView;
    /**
     * Layout ids of the period tabs; their array order gives indexes 0, 1 and 2, which
     * selectPeriod maps to the morning, afternoon and night hour lists.
     */
    public int[] periodTabIds = {R.id.morning, R.id.afternoon, R.id.night};

    // 午别Tab
    public List<CheckableTab> periodTabs = new ArrayList<>();
    /**
     * Period tab that last took focus, used as the D-pad target when moving down from a day or up
     * from an hour; initPeriodTabs sets it to the default tab.
     */
    public View selectedPeriodTab;
    /**
     * Index of the chosen period; updateAvailableHours passes it to selectPeriod after trimming
     * the lists.
     */
    public int selectedPeriodIndex;

    //小时Tab
    public List<CheckableTab> hourTabs = new ArrayList<>();
    /**
     * Set back to null each time buildHourTabs rebuilds the row, so the key handlers then fall
     * back to the first hour tab.
     */
    public View selectedHourTab;

    //日期Tab
    public List<CheckableTab> dayTabs = new ArrayList<>();
    public View selectedDayTab;
    /**
     * Position in dates of the chosen day; index 0 is the day that updateAvailableHours trims by
     * the clock and buildHourTabs checks against the latest slot.
     */
    public int selectedDayIndex;

    /**
     * Filled by initDayTabs; each day tab's index is a position in this array.
     */
    public DateBean[] dates;
    /**
     * Holds the state animateTopBar last asked for, set as soon as the animation starts; the
     * teacher button's key and focus handlers read it.
     */
    public boolean topBarVisible = true;
    // 可用的时间段
    public List<String> morningHours = new ArrayList<>();
    public List<String> afternoonHours = new ArrayList<>();
    public List<String> nightHours = new ArrayList<>();
    /**
     * Numeric hour values that run in parallel with the label lists: each index in a Times list
     * matches the same index in its Hours list, and updateAvailableHours relies on that pairing
     * when it removes entries from both.
     */
    public List<Double> morningTimes = new ArrayList<>();
    public List<Double> afternoonTimes = new ArrayList<>();
    public List<Double> nightTimes = new ArrayList<>();
    /**
     * Sent with every teacher list request and every booking request.
     */
    public long coid;
    public TextView selectedTimeView;
    /**
     * Refers to whichever hour list buildHourTabs last rendered, not a copy; buildSelectedTime
     * reads the checked tab's label from it by tab index.
     */
    public List<String> hourLabels;
    // 筛选条件
    public String sexFilter = "-1";
    /**
     * Each filter starts as "-1" and is sent as it stands until loadTeachers stores new values.
     */
    public String hasCameraFilter = "-1";
    public String personalityFilter = "-1";
    public String teachStyleFilter = "-1";
    /**
     * Page sent with teacher list requests: loadTeachers resets it to 0, loadMore increments it
     * before sending, and the load-more error case steps it back.
     */
    public int pageIndex = 0;
    /**
     * Set when a load-more page comes back empty so that loadMore stops sending; loadTeachers
     * clears it.
     */
    public boolean noMoreData = false;
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 2) {
                loadTeachers(sexFilter, hasCameraFilter, personalityFilter, teachStyleFilter, selectedTimeText);
                Logger.log("刷新请求老师列表数据");
            }
        }

    };

    public static BookTimeFragment newInstance() {
        return new BookTimeFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated once and kept, so a later onCreateView reuses rootView;
        // onViewCreated still rebinds the views and rebuilds the tabs on it.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.tc_fragment_book_time, container, false);
        }
        // Runs on every onCreateView, so each new view schedules its own refresh.
        loadCoidAndScheduleRefresh();
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: bindViews sets monthText, hourScrollView and hourListLayout, which the
        // tab builders then use.
        bindViews(view);
        initDayTabs(view);
        initPeriodTabs(view);
    }

    @Override
    public void onItemClick(View view, int position) {
        ClickTracker.track(view, "按时间约课");
        selectedTeacherIndex = position;
        // With powerClassify 2 the server is asked first and handleContinueCheck decides between
        // the reminder and the confirm dialog; otherwise the confirm dialog opens at once.
        if (PermissionConfig.powerClassify == 2) {
            // 需要先向服务器请求是否能继续约课
            checkContinueBookClass();
        } else {
            confirmBooking();
        }
    }

    /**
     * Display text given to loadTeachers and shown in selectedTimeView; the handler refresh passes
     * it back in, so it keeps its last value.
     */
    public String selectedTimeText = "";

    @Override
    public void onStop() {
        // Drops any pending refresh so that no request fires while the fragment is stopped.
        handler.removeCallbacksAndMessages(null);
        super.onStop();
    }

    /**
     * Focuses the first day tab and returns true. Returns false when the top bar is hidden or
     * there are no day tabs, so the caller can move focus elsewhere.
     */
    public boolean requestDayFocus() {
        if (topBarVisible && dayTabs.size() > 0) {
            dayTabs.get(0).requestFocus();
            return true;
        }
        return false;
    }

    public void focusTeacherSelector() {
        teacherSelectorButton.requestFocus();
    }

    public final void handleRefreshResult(String response) {
        TeacherBean teacherInfo = ResponseHandler.gson.fromJson(response, TeacherBean.class);
        loadingView.setVisibility(View.INVISIBLE);

        if (!teacherInfo.getBody().isEmpty()) {
            noDataHint.setVisibility(View.INVISIBLE);
        } else {
            noDataHint.setVisibility(View.VISIBLE);
        }
        teacherAdapter.setTeachers(teacherInfo.getBody());
    }

    /**
     * An empty page sets noMoreData, so loadMore sends nothing more until the next refresh; the
     * empty list is still passed to appendTeachers.
     */
    public final void handleLoadMoreResult(String response) {
        TeacherBean teacherInfo = ResponseHandler.gson.fromJson(response, TeacherBean.class);
        if (teacherInfo.getBody().isEmpty()) {
            noMoreData = true;
            ToastUtil.show(getContext(), getResources().getString(R.string.tc_no_more_data));
        }
        teacherAdapter.appendTeachers(teacherInfo.getBody());
    }

    /**
     * 判断学生是否能继续约课
     */
    public final void checkContinueBookClass() {
        // The check sends the same time string that the booking will use.
        String selectTime = buildSelectedTime();
        Logger.log("selectTime == " + selectTime);
        Call<String> call = ApiClient.getInstance().getApi().getUserYouthLimitState(selectTime);
        // The tag matches the checkIsContinueBookClass cases in onSuccess and handleError.
        ResponseHandler.getInstance().enqueue(call, this, "checkIsContinueBookClass");
    }

    public final void handleContinueCheck(String response) {
        TeenagerContinueBean continueBean = ResponseHandler.gson.fromJson(response, TeenagerContinueBean.class);
        String isContinuity = continueBean.getBody().getIsContinuity();
        // Any non-empty isContinuity shows the reminder dialog first; an empty or null value goes
        // straight to the confirm dialog.
        if (!TextUtils.isEmpty(isContinuity)) {
            showContinueReminder();
        } else {
            confirmBooking();
        }
    }

    /**
     * 根据当前选择构建Request的时间参数
     */
    public final String buildSelectedTime() {
        // Builds "year-month-day hour" from the checked day tab and the checked hour tab; for
        // example, year Y, month M, day D and label H give "Y-M-D H". A part with no checked tab
        // stays empty, so when no hour is checked the result is "Y-M-D " with a trailing space.
        String selectDate = "";
        String selectTime = "";
        String selectHour = "";
        for (CheckableTab item : dayTabs) {
            if (item.isChecked()) {
                selectDate = dates[item.getIndex()].getYearString();
                break;
            }
        }
        for (CheckableTab item : dayTabs) {
            if (item.isChecked()) {
                DateBean dateBean = dates[item.getIndex()];
                selectTime = dateBean.getMonthString() + "-" + dateBean.getDayString();
                break;
            }
        }
        for (CheckableTab item : hourTabs) {
            if (item.isChecked()) {
                // The hour tab's index is a position in hourLabels, which buildHourTabs set to the
                // list those tabs were made from.
                selectHour = hourLabels.get(item.getIndex());
                break;
            }
        }
        selectTime = String.format("%s-%s %s", selectDate, selectTime, selectHour);
        Logger.log("当前选择的时间：" + selectTime);
        return selectTime;
    }

    public final void loadCoidAndScheduleRefresh() {
        coid = CacheManager.getInstance().getLong("coid");
        Logger.log("booktimefragment mCoid == " + coid);
        handler.sendEmptyMessageDelayed(2, 500);
    }

    /**
     * 加载约课可选时间点
     */
    public final void loadTimeSlots() {
        // Refills the lists in place, so references such as hourLabels keep pointing at the same
        // list objects.
        copyStrings(morningHours, HourSlotConfig.MORNING_HOURS);
        copyStrings(afternoonHours, HourSlotConfig.AFTERNOON_HOURS);
        copyDoubles(morningTimes, HourSlotConfig.MORNING_TIMES);
        copyDoubles(afternoonTimes, HourSlotConfig.AFTERNOON_TIMES);

        Logger.log("studenPowerClassify == " + PermissionConfig.powerClassify);
        // powerClassify 2 takes the TEENAGER_NIGHT arrays for the night period; the morning and
        // afternoon arrays are the same in both branches.
        if (PermissionConfig.powerClassify == 2) {
            copyStrings(nightHours, HourSlotConfig.TEENAGER_NIGHT_HOURS);
            copyDoubles(nightTimes, HourSlotConfig.TEENAGER_NIGHT_TIMES);
        } else {
            copyStrings(nightHours, HourSlotConfig.NIGHT_HOURS);
            copyDoubles(nightTimes, HourSlotConfig.NIGHT_TIMES);
        }
    }

    /**
     * 刷新当前时段可用的时间点
     */
    public final void updateAvailableHours() {
        // DateUtil.getHour is assigned to an int elsewhere in this class, so currentTime is a
        // whole hour; the branches below add the offset for the minutes.
        double currentTime = DateUtil.getHour();

        // Trims today's lists in place; any other day reloads the full lists.
        if (selectedDayIndex == 0) {
            // 如果当前为当天
            int remainder = 1 + DateUtil.getMinute();
            double removeHourPointer;

            // remainder is the minute plus one. Minutes 0 to 19 set the pointer to hour + 0.5,
            // minutes 20 to 49 to hour + 1, and minutes 50 to 59 to hour + 1.5. At 14:05 the
            // pointer is 14.5. At 14:20 remainder is 21, 31 > 30, and 21 - 50 = -29, giving 15.0.
            // At 14:55, 56 - 50 = 6 gives 15.5.
            if (remainder + 10 > 30) {
                // 剩余时间不够分钟冗余，取下一个时间点
                remainder = remainder - 50;
                if (remainder <= 0) {
                    // 取下一个小时的初点
                    removeHourPointer = currentTime + 1d;
                } else {
                    removeHourPointer = currentTime + 1.5d;
                }
            } else {
                removeHourPointer = currentTime + 0.5d;
            }

            // 将整天的时间点合并在一起查找当前时间点在列表中的索引，方便判断在哪个时间段
            List<Double> dayTimes = new ArrayList<>();
            // Joining the lists in period order lets one index name the period: an index below
            // morningTimes.size() is morning, an index below morning + afternoon is afternoon, and
            // anything else is night.
            dayTimes.addAll(morningTimes);
            dayTimes.addAll(afternoonTimes);
            dayTimes.addAll(nightTimes);

            // The first slot at or after the pointer. Before the first slot nothing is removed;
            // past the last one, hitIndex is the size and every slot of the day goes.
            int hitIndex = dayTimes.size();
            for (int i = 0; i < dayTimes.size(); i++) {
                // The list value is unboxed and compared by number.
                if (dayTimes.get(i) >= removeHourPointer) {
                    hitIndex = i;
                    break;
                }
            }

            // Worked case: with 5 morning slots and hitIndex 3, the first 3 morning labels and
            // times are removed and the afternoon and night lists stay whole.
            if (hitIndex < morningTimes.size()) {
                // 命中上午时间段
                List<String> remHours = new ArrayList<>();
                List<Double> remTimes = new ArrayList<>();
                for (int i = 0; i < hitIndex; i++) {
                    remHours.add(morningHours.get(i));
                    remTimes.add(morningTimes.get(i));
                }

                // removeAll matches by equals, so each collected value is removed wherever it
                // appears in the list.
                morningHours.removeAll(remHours);
                morningTimes.removeAll(remTimes);
            } else if (hitIndex < morningTimes.size() + afternoonTimes.size()) {
                // 命中中午时间段
                int removeItemCount = hitIndex - morningTimes.size();

                // 删除当天所有早上时间点
                morningTimes.clear();
                morningHours.clear();

                //删除下午到当前时段的
                List<String> remHours = new ArrayList<>();
                List<Double> remTimes = new ArrayList<>();
                for (int i = 0; i < removeItemCount; i++) {
                    remHours.add(afternoonHours.get(i));
                    remTimes.add(afternoonTimes.get(i));
                }

                afternoonHours.removeAll(remHours);
                afternoonTimes.removeAll(remTimes);
            } else {
                // 命中晚上时间段
                int removeItemCount = hitIndex - morningTimes.size() - afternoonTimes.size();

                // 删除当天所有早上、中午时间点
                morningTimes.clear();
                morningHours.clear();
                afternoonTimes.clear();
                afternoonHours.clear();

                // 删除晚上到当前时间的
                List<String> remHours = new ArrayList<>();
                List<Double> remTimes = new ArrayList<>();
                for (int i = 0; i < removeItemCount; i++) {
                    remHours.add(nightHours.get(i));
                    remTimes.add(nightTimes.get(i));
                }

                nightHours.removeAll(remHours);
                nightTimes.removeAll(remTimes);
            }

            Logger.log("上午：" + morningHours.toString());
            Logger.log("中午：" + afternoonHours.toString());
            Logger.log("下午：" + nightHours.toString());
        } else {
            // Runs for any day other than today. It restores the untrimmed lists, undoing any
            // earlier trimming.
            loadTimeSlots();
        }
        Logger.log("");

        // Rebuilds the hour row for the current period from the lists just trimmed or reloaded.
        selectPeriod(selectedPeriodIndex);
    }

    public final void initDayTabs(View root) {
        LinearLayout dayList = root.findViewById(R.id.day_list);
        // Clearing the container and dayTabs first lets a second onViewCreated on the cached
        // rootView rebuild the row without duplicates.
        dayList.removeAllViews();
        dayTabs.clear();

        // 产生可约课的日期列表数据
        dates = DateUtil.getNext14Days();
        // Starts from dates[0]; the focus handler below switches the label to the focused day's
        // month.
        monthText.setText(String.format(getResources().getString(R.string.tc_unit_month), dates[0].getMonth()));

        for (int index = 0; index < dates.length; index++) {
            CheckableTab item = new CheckableTab(getContext());
            item.setText(String.valueOf(dates[index].getDay()));
            item.setIndex(index);
            item.setTextColor(getResources().getColor(R.color.tc_textColor_purple));
            item.setTextSize(DensityUtil.sp2px(getContext(), 13));
            item.setCheckedBg(R.drawable.tc_bg_gradient);
            item.setBackground(getResources().getDrawable(R.drawable.tc_sl_book_day_tab));
            item.resetState();

            // 默认选中第一项
            if (index == 0) {
                item.setCheckState(true);
                item.setTextColor(getResources().getColor(R.color.tc_textColor_white));
                // Pressing left on the first day moves focus to the view with id tab_book_time.
                item.setNextFocusLeftId(R.id.tab_book_time);
            }

            // Zero width with weight 1 shares the row width equally among the day tabs.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            param.weight = 1;

            // 设置焦点变化事件
            item.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {

                    if (hasFocus) {
                        // Cancels the pending refresh on every focus gain; a new one is posted
                        // below only when the focused day differs from selectedDayTab.
                        handler.removeMessages(2);
                        Logger.log("day stop refresh");
                        CheckableTab view = (CheckableTab) v;
                        int index = view.getIndex();
                        selectedDayIndex = index;
                        monthText.setText(String.format(getResources().getString(R.string.tc_unit_month), dates[index].getMonth()));

                        for (int i = 0; i < dayTabs.size(); i++) {
                            boolean selected = (index == i);
                            CheckableTab item = dayTabs.get(i);
                            item.setCheckState(selected);

                            if (selected) {
                                item.setTextColor(getResources().getColor(R.color.tc_textColor_white));
                            } else {
                                item.setTextColor(getResources().getColor(R.color.tc_textColor_purple));
                            }
                        }

                        // 更新可用的时间点
                        if (selectedDayTab != view) {
                            updateAvailableHours();
                            selectedDayTab = view;
                            handler.sendEmptyMessageDelayed(2, 500);
                            Logger.log("day refresh");
                        }

                    }
                }
            });

            // 向下、向右按键
            item.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {

                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (KeyEvent.KEYCODE_DPAD_DOWN == keyCode) {
                            // The target is stored before focus moves, so the period focus handler
                            // sees no change and skips its refresh; the refresh is posted here
                            // instead.
                            if (selectedPeriodTab == null) {
                                CheckableTab item = periodTabs.get(0);
                                selectedPeriodTab = item;
                                handler.removeMessages(2);
                                handler.sendEmptyMessageDelayed(2, 500);
                            }
                            selectedPeriodTab.requestFocus();
                            return true;

                        } else if (KeyEvent.KEYCODE_DPAD_RIGHT == keyCode) {
                            CheckableTab item = (CheckableTab) v;
                            if (item.getIndex() == dates.length - 1) {
                                // 如果为最后一个日期，则向右键要消费掉，避免焦点移出
                                return true;
                            }
                        }
                    }
                    // Other keys and key-up events fall through to the default focus search.
                    return false;
                }
            });

            dayList.addView(item, param);
            dayTabs.add(item);
        }
    }

    /**
     * 初始化底部午别Tab，上午、中午、晚上
     */
    public final void initPeriodTabs(View root) {
        periodTabs.clear();
        // loadTimeSlots must run first, because updateAvailableHours trims those same lists for
        // today.
        loadTimeSlots();
        updateAvailableHours();

        int hour = DateUtil.getHour();
        int minute = DateUtil.getMinute();

        // Picks the default period from the clock: before 12:30 gives 0, 12:30 to 18:29 gives 1,
        // and 18:30 onward gives 2. For example, 12:45 gives 1 and 18:30 gives 2.
        int selectIndex = 0;
        if (hour < 13) {
            if (hour == 12 && minute >= 30) {
                selectIndex = 1;
            }
        } else if (hour < 19) {
            if (hour == 18 && minute >= 30) {
                selectIndex = 2;
            } else {
                selectIndex = 1;
            }
        } else {
            selectIndex = 2;
        }

        selectedPeriodIndex = selectIndex;

        for (int i = 0; i < periodTabIds.length; i++) {
            CheckableTab item = root.findViewById(periodTabIds[i]);
            item.setIndex(i);
            item.setCheckState(i == selectIndex);

            if (i == selectIndex) {
                // 将默认Tab选中
                item.setCheckState(true);
                selectedPeriodTab = item;
            }

            // 设置焦点变化事件
            item.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        Logger.log("time stop refresh");
                        // Same debounce as the day tabs: the pending refresh is dropped, and only
                        // a real change of period posts a new one.
                        handler.removeMessages(2);
                        CheckableTab view = (CheckableTab) v;
                        int index = view.getIndex();
                        selectedPeriodIndex = index;

                        for (int i = 0; i < periodTabs.size(); i++) {
                            periodTabs.get(i).setCheckState(index == i);
                        }

                        //重新设置hour
                        if (selectedPeriodTab != view) {
                            // selectPeriod rebuilds the hour row, which resets selectedHourTab and
                            // checks the first hour.
                            selectPeriod(index);
                            selectedPeriodTab = view;
                            Logger.log("time stop refresh");
                            handler.sendEmptyMessageDelayed(2, 500);
                        }
                    }
                }
            });

            // 设置上下按键
            item.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {

                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (KeyEvent.KEYCODE_DPAD_UP == keyCode) { // 向上
                            // Falls back to the first day tab when no day has been recorded yet.
                            if (selectedDayTab == null) {
                                CheckableTab item = dayTabs.get(0);
                                selectedDayTab = item;
                            }
                            selectedDayTab.requestFocus();
                        } else if (KeyEvent.KEYCODE_DPAD_DOWN == keyCode) { // 向下
                            // With no hour tabs, because the period is empty or today's last slot
                            // has passed, focus goes straight to the teacher button.
                            if (hourTabs.isEmpty()) {
                                teacherSelectorButton.requestFocus();
                                return true;
                            }
                            // As with the period fallback, the hour tab is recorded before it gets
                            // focus, so its focus handler posts nothing and the refresh is posted
                            // here.
                            if (selectedHourTab == null) {
                                CheckableTab item = hourTabs.get(0);
                                selectedHourTab = item;
                                handler.removeMessages(2);
                                handler.sendEmptyMessageDelayed(2, 500);
                            }
                            selectedHourTab.requestFocus();
                        } else {
                            // Only up and down are handled; other keys, and key-up events, keep
                            // their default handling.
                            return false;
                        }
                        return true;
                    }
                    return false;
                }
            });
            periodTabs.add(item);
        }

        // 直接渲染当前时间所对应的时间段的时间点
        switch (selectIndex) {
            case 0:
                buildHourTabs(morningHours);
                break;

            case 1:
                buildHourTabs(afternoonHours);
                break;

            case 2:
                buildHourTabs(nightHours);
                break;
        }
    }

    /**
     * 初始化时间段控件
     *
     * @param hours 时间点列表数据
     */
    public final void buildHourTabs(List<String> hours) {
        // Clearing first means both early returns below leave hourTabs empty, which loadTeachers
        // treats as no usable time.
        selectedHourTab = null;
        hourListLayout.removeAllViews();
        hourTabs.clear();

        double currentHour = DateUtil.getHour();
        // For today, once the current hour is past the last NIGHT_TIMES value no hours are
        // offered, whatever list was passed; hourLabels keeps its previous list in that case.
        if (selectedDayIndex == 0 && currentHour > HourSlotConfig.NIGHT_TIMES[HourSlotConfig.NIGHT_TIMES.length - 1]) {
            Logger.log("当前为当天，时间已经超过最晚可约课时间");
            return;
        }

        // hourLabels refers to the passed list, so buildSelectedTime reads labels from the same
        // list the tabs were made from.
        hourLabels = hours;
        if (hourLabels.isEmpty()) {
            Logger.log("mEnableHours.isEmpty()");
            return;
        }

        // Scrolls the hour row back to its start so that the first, checked tab is in view.
        hourScrollView.smoothScrollTo(0, 0);
        for (int index = 0; index < hours.size(); index++) {
            CheckableTab item = new CheckableTab(getContext());
            item.setText(hours.get(index));
            item.setIndex(index);
            item.setTextSize(DensityUtil.sp2px(getContext(), 13));
            item.setCheckedBg(R.drawable.tc_bg_gradient);
            item.setNormalBg(R.drawable.tc_bg_gray_stroke);
            item.resetState();

            // 默认选中第一项
            if (index == 0) {
                item.setCheckState(true);
            }

            // Each tab is 60 x 30 dp, with 14 dp of space before every tab after the first.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(DensityUtil.dpToPx(getContext(), 60), DensityUtil.dpToPx(getContext(), 30));
            if (index > 0) {
                param.setMarginStart(DensityUtil.dpToPx(getContext(), 14));
            }
            // Pressing down on any hour tab goes to the teacher selector button.
            item.setNextFocusDownId(R.id.btn_teacher_selector);

            // 设置焦点变化事件
            item.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        Logger.log("hour stop refresh");
                        handler.removeMessages(2);
                        CheckableTab view = (CheckableTab) v;
                        int index = view.getIndex();

                        for (int i = 0; i < hourTabs.size(); i++) {
                            hourTabs.get(i).setCheckState(index == i);
                        }
                        if (selectedHourTab != view) {
                            selectedHourTab = view;
                            handler.sendEmptyMessageDelayed(2, 500);
                            Logger.log("hour refresh");
                        }

                    }
                }
            });

            // 设置向上按键
            item.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {

                    // Pressing up on any hour tab returns to the recorded period tab, or to the
                    // first one.
                    if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_DPAD_UP == keyCode) {
                        if (selectedPeriodTab == null) {
                            CheckableTab item = periodTabs.get(0);
                            selectedPeriodTab = item;
                            handler.removeMessages(2);
                            handler.sendEmptyMessageDelayed(2, 500);
                        }
                        selectedPeriodTab.requestFocus();
                        return true;
                    }
                    return false;
                }
            });

            hourListLayout.addView(item, param);
            hourTabs.add(item);
        }
    }

    /**
     * 加载老师列表，并刷新列表
     *
     * @param sexFilter          性别
     * @param hasCameraFilter    是否有摄像头
     * @param personalityFilter  老师个性
     * @param teachingStyleILter 老师风格
     * @param selectedTimeText   当前选择的显示文本
     */
    public void loadTeachers(String sexFilter, String hasCameraFilter, String personalityFilter, String teachingStyleILter, String selectedTimeText) {
        // The display text is stored and shown even when no hour tab exists and no request is
        // sent.
        this.selectedTimeText = selectedTimeText;
        if (selectedTimeView != null) {
            selectedTimeView.setText(this.selectedTimeText);
        }
        pageIndex = 0;
        noMoreData = false;

        // No hour tabs means there is no valid time: the list is cleared, the hint is shown, and
        // the new filters are not stored.
        if (hourTabs.isEmpty()) {
            Logger.log("当前时间段不可用，需要选择时间点");
            teacherAdapter.clear();
            noDataHint.setVisibility(View.VISIBLE);
            return;
        }

        this.sexFilter = sexFilter;
        this.hasCameraFilter = hasCameraFilter;
        this.personalityFilter = personalityFilter;
        this.teachStyleFilter = teachingStyleILter;

        // The request time comes from the checked day and hour tabs, not from selectedTimeText.
        String selectTime = buildSelectedTime();
        Logger.log("请求老师列表：时间=" + selectTime + "，coid=" + coid);

        loadingView.setVisibility(View.VISIBLE);
        noDataHint.setVisibility(View.INVISIBLE);

        Map<String, String> params = new HashMap<>();
        // Asks for page 0 with 10 teachers per page; loadMore sends the same keys with the next
        // page index.
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("pageSize", "10");
        params.put("coid", String.valueOf(coid));
        params.put("start", selectTime);
        params.put("classtool", "8");
        params.put("sex", this.sexFilter);
        params.put("hascamera", this.hasCameraFilter);
        params.put("personality", this.personalityFilter);
        params.put("teachstyle", this.teachStyleFilter);

        Call<String> call = ApiClient.getInstance().getApi().getTutorByTime(params);
        ResponseHandler.getInstance().enqueue(call, this, "getTeacherListByConditionRefresh");
    }


    @Override
    public void handleError(int code, String message, String url, String param) {
        super.handleError(code, message, url, param);

        // Each case is keyed by the tag passed to enqueue; any other tag gets only BaseFragment's
        // handling.
        switch (url) {
            case "getTeacherListByConditionRefresh": // 刷新老师列表
                loadingView.setVisibility(View.INVISIBLE);
                teacherAdapter.clear();

                noDataHint.setVisibility(View.VISIBLE);
                break;
            case "bookClass": // 按时间约课
                ToastUtil.show(getContext(), message);

                // Any code other than -10001 also removes the teacher from the list. When that
                // empties the list, the top bar slides back in.
                if (code != -10001) {
                    teacherAdapter.removeTeacher(selectedTeacherIndex);
                    if (teacherAdapter.getItemCount() == 0) {
                        animateTopBar(true);
                    }
                }
                break;
            case "checkIsContinueBookClass": // 是否能够继续约课
                ToastUtil.show(getContext(), message);
                break;
            case "getTeacherListByConditionLoadMore": // 加载更多老师
                // Undoes the increment made by loadMore, so the next load-more asks for the same
                // page again.
                if (pageIndex > 0) pageIndex--;
                break;
        }
    }


    @Override
    public void onSuccess(String response, String url) {
        super.onSuccess(response, url);

        switch (url) {
            case "getTeacherListByConditionRefresh": // 刷新老师列表
                handleRefreshResult(response);
                break;
            case "bookClass": // 按时间约课
                ToastUtil.show(getContext(), getResources().getString(R.string.tc_book_success));
                // Removes the booked teacher at selectedTeacherIndex; if the list is then empty,
                // the top bar comes back.
                teacherAdapter.removeTeacher(selectedTeacherIndex);

                if (teacherAdapter.getItemCount() == 0) {
                    animateTopBar(true);
                }
                break;
            case "checkIsContinueBookClass": // 是否能够继续约课
                handleContinueCheck(response);
                break;

            case "getTeacherListByConditionLoadMore": // 加载更多老师
                handleLoadMoreResult(response);
                break;
        }
    }

    /**
     * Copies into dest in place instead of assigning a new list, so shared references still see
     * the new contents.
     */
    public final void copyStrings(List<String> dest, String[] source) {
        dest.clear();
        List<String> tmp = Arrays.asList(source);
        dest.addAll(tmp);
    }

    /**
     * Boxes each double so that updateAvailableHours can compare values and remove them from the
     * lists.
     */
    public final void copyDoubles(List<Double> dest, double[] source) {
        dest.clear();
        for (double item : source) {
            dest.add(item);
        }
    }

    /**
     * 选择指定时间段
     * 0：上午
     * 1：中午
     * 2：晚上
     */
    public final void selectPeriod(int index) {
        Logger.log("index = " + index);

        // An index outside 0 to 2 leaves the hour row as it is.
        switch (index) {
            case 0:
                buildHourTabs(morningHours);
                break;

            case 1:
                buildHourTabs(afternoonHours);
                break;

            case 2:
                buildHourTabs(nightHours);
                break;
        }
    }

    /**
     * 向服务器请求按时间约课的接口
     *
     * @param bodyBean   老师信息
     * @param mySelected 约课的时间
     **/
    public final void requestBookClass(TeacherBean.BodyBean bodyBean, String mySelected) {
        Map<String, String> params = new HashMap<>();
        // These keys differ in case from the teacher list keys; the time passed in is the one
        // captured when the confirm dialog opened.
        params.put("TUID", String.valueOf(bodyBean.getTUID()));
        params.put("COID", String.valueOf(coid));
        params.put("SelectTime", mySelected);
        params.put("ClassTools", "8");

        Call<String> request = ApiClient.getInstance().getApi().bookClass(params);
        ResponseHandler.getInstance().enqueue(request, this, "bookClass");
    }

    /**
     * 初始化老师列表控件
     */
    public final void bindViews(@NonNull View root) {
        // Runs on every onViewCreated, so a new adapter replaces the old one and the teacher list
        // stays empty until the next refresh.
        topBar = root.findViewById(R.id.top_bar);
        noDataHint = root.findViewById(R.id.hint_no_data);
        loadingView = root.findViewById(R.id.loading);
        hourScrollView = root.findViewById(R.id.hour);
        hourListLayout = root.findViewById(R.id.hour_list);
        monthText = root.findViewById(R.id.month);
        teacherSelectorButton = root.findViewById(R.id.btn_teacher_selector);
        selectedTimeView = root.findViewById(R.id.current_selected);

        teacherSelectorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The cast expects the host to be BookActivity; the null check covers a fragment
                // with no activity.
                BookActivity ctx = (BookActivity) getActivity();
                if (ctx != null) {
                    ctx.showTeacherSelect();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        teacherSelectorButton.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Up returns to the selected hour, or to the period tab when the hour row is
                // empty. Down with the top bar visible slides the bar away and lets focus move
                // into the list, but is consumed when the list is empty so focus stays here.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (KeyEvent.KEYCODE_DPAD_UP == keyCode) { // 向上
                        if (selectedHourTab != null) {
                            selectedHourTab.requestFocus();
                            return true;
                        }
                        if (hourTabs.isEmpty() && selectedPeriodTab != null) {
                            selectedPeriodTab.requestFocus();
                            return true;
                        }
                    } else if (KeyEvent.KEYCODE_DPAD_DOWN == keyCode) {
                        if (topBarVisible) {
                            if (teacherAdapter.getItemCount() > 0) {
                                animateTopBar(false);
                            } else {
                                return true;
                            }
                        }
                    }
                }
                return false;
            }
        });
        teacherSelectorButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Getting focus back slides the hidden top bar in again.
                if (hasFocus) {
                    if (!topBarVisible) {
                        animateTopBar(true);
                    }
                }
            }
        });


        recyclerView = root.findViewById(R.id.recycler_view);

        FixFocusLayoutManager layoutManager = new FixFocusLayoutManager(getActivity(), OrientationHelper.VERTICAL,
                false);
        layoutManager.setBlockFocusLeft(false);
        layoutManager.setBlockFocusUp(false);
        recyclerView.setLayoutManager(layoutManager);
        // Skips adding a second decoration when bindViews runs again on the cached rootView.
        if (recyclerView.getItemDecorationCount() == 0)
            recyclerView.addItemDecoration(new StudyItemDecoration(getActivity()));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);

        teacherAdapter = new TeacherAdapter(R.id.btn_teacher_selector, R.id.tab_book_time);
        teacherAdapter.setListener(this);
        recyclerView.setAdapter(teacherAdapter);
        // The recycler view reaches loadMore through this listener.
        recyclerView.setOnDataLoaderListener(this);
    }

    public final void animateTopBar(final boolean show) {
        topBarVisible = show;
        // Showing animates from 1 to 0 and hiding from 0 to 1. The fraction times the bar height
        // becomes a negative top margin, so hiding moves the margin from 0 to -h and showing from
        // -h to 0; with h at 80 px the midpoint margin is -40.
        ValueAnimator animator = ValueAnimator.ofFloat(show ? 1f : 0f, show ? 0f : 1f);
        // The height is read once, when the animation starts; a bar that has not been laid out yet
        // reports 0, and the margin then stays at 0.
        final int h = topBar.getHeight();

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                LinearLayout.LayoutParams valuesParams = (LinearLayout.LayoutParams) topBar.getLayoutParams();
                valuesParams.topMargin = (int) (-h * fraction);
                rootView.requestLayout();
            }
        });

        animator.setDuration(300);
        animator.start();
    }

    @Override
    public void loadMore() {
        if (noMoreData) {
            Logger.log("no more data");
            return;
        }
        // Incremented before the request; the load-more error case decrements it again.
        pageIndex++;
        ToastUtil.show(getContext(), getResources().getString(R.string.tc_loading_more));
        Map<String, String> params = new HashMap<>();
        params.put("pageIndex", String.valueOf(pageIndex));
        params.put("pageSize", "10");
        params.put("coid", String.valueOf(coid));
        params.put("start", buildSelectedTime());
        params.put("classtool", "8");
        params.put("sex", sexFilter);
        params.put("hascamera", hasCameraFilter);
        params.put("personality", personalityFilter);
        params.put("teachstyle", teachStyleFilter);

        Call<String> call = ApiClient.getInstance().getApi().getTutorByTime(params);
        ResponseHandler.getInstance().enqueue(call, this, "getTeacherListByConditionLoadMore");
    }

    public final void confirmBooking() {
        // Teacher and time are captured here, so the request sent on confirm uses them even if the
        // selection changes while the dialog is open.
        final TeacherBean.BodyBean teacher = teacherAdapter.getTeacher(selectedTeacherIndex);
        final String time = buildSelectedTime();
        Logger.log("time = " + time);
        FragmentActivity ctx = getActivity();
        if (ctx != null) {
            // No dialog is shown when the fragment has no activity.
            DialogUtil.showBookConfirmDialog(ctx, teacher.getFullName(), time, new DialogUtil.ConfirmListener() {
                @Override
                public void onConfirm() {
                    requestBookClass(teacher, time);
                }
            });
        }
    }

    public final void showContinueReminder() {
        final ContinueReminderDialog dialog = new ContinueReminderDialog();
        dialog.setMessage(getString(R.string.tc_teenager_can_not_continue_book_class));
        dialog.setListener(new StringCallback() {
            @Override
            public void onResult(String data) {
                dialog.dismiss();

                // A non-empty result from the dialog goes on to the confirm dialog; an empty one
                // only closes it.
                if (!TextUtils.isEmpty(data)) {
                    // 继续约课
                    confirmBooking();
                }
            }
        });
        dialog.show(getActivity().getSupportFragmentManager(), ContinueReminderDialog.class.getSimpleName());
    }
}
