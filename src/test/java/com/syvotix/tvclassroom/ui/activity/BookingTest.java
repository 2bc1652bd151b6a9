/*
 * Runs the booking screens under Robolectric in a 960x540 landscape configuration, with a fresh
 * server store and a logged-in classroom set up before each test. Each test builds BookActivity or
 * BookDetailActivity, picks a time by moving focus onto day, period and hour tabs, clicks through
 * the confirmation dialog, and then checks both the screen and the store's lessons table. Every
 * read or write of the store's tables happens while holding the store object's lock. Helpers find
 * hour tabs, laid-out rows and dialog texts, and turn "HH:mm" strings into minutes so they can be
 * compared with the current time.
 */
package com.syvotix.tvclassroom.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.ScreenTesting.logInToClassroom;
import static start.ScreenTesting.waitWhileClockRuns;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syvotix.tvclassroom.R;
import com.syvotix.tvclassroom.model.DateBean;
import com.syvotix.tvclassroom.model.TeacherBean;
import com.syvotix.tvclassroom.ui.dialog.ContinueReminderDialog;
import com.syvotix.tvclassroom.ui.fragment.BookTeacherFragment;
import com.syvotix.tvclassroom.ui.fragment.BookTimeFragment;
import com.syvotix.tvclassroom.widget.CheckableTab;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.ApiClient;
import app.common.CacheManager;
import app.config.HourSlotConfig;
import app.config.PermissionConfig;
import app.thread.DateUtil;
import start.StartApplication;
import stubserver.Store;
import stubserver.StubServer;

/**
 * Booking a lesson against the stand-in server, by teacher and by time, and the rules it
 * rests on: today offers only hours still ahead, a teenager is asked before booking next to
 * another lesson, a booked teacher leaves the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class, qualifiers = "w960dp-h540dp-land")
public class BookingTest {

    /**
     * The account setUp logs in with; the first test matches each lesson's UserAccount against it.
     */
    private static final String ACCOUNT = "13800000001";

    /**
     * Replaced in every setUp by StubServer.start(), so tables seeded or booked in one test do not
     * carry into the next.
     */
    private Store store;

    @Before
    public void setUp() {
        store = StubServer.start();
        // Grants every permission in PermissionConfig.permissions to the application before any
        // screen is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionConfig.permissions);
        // What the classroom login and home leave behind.
        logInToClassroom(store, ACCOUNT);
        // The cached course id 5001 matches the COID the teenager test books with and the coid
        // extra it passes to the detail screen.
        CacheManager.getInstance().put("coid", 5001L);
    }

    @After
    public void tearDown() {
        // powerClassify is a static field that the teenager test sets to 2; resetting it to 0
        // keeps that value out of later tests run in the same JVM.
        PermissionConfig.powerClassify = 0;
    }

    @Test
    public void bookAnHourFromATeachersDetail() {
        BookActivity book = Robolectric.buildActivity(BookActivity.class).setup().get();
        book.teacherTab.requestFocus();
        // The checks run left to right, so each one guards the next against null until the
        // fragment exists, has an adapter and holds at least one teacher.
        waitWhileClockRuns("the course's teachers", () -> book.teacherFragment != null
                && book.teacherFragment.adapter != null && book.teacherFragment.adapter.getItemCount() > 0);
        BookTeacherFragment teachers = book.teacherFragment;
        assertEquals("Emma", teachers.adapter.getTeacher(0).getFullName());
        itemView(teachers.recyclerView, 0).performClick();

        // Under Robolectric the click only records the started intent, so the detail screen is
        // built from that intent and receives its extras.
        Intent intent = shadowOf(book).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), intent.getComponent().getClassName());
        BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class, intent).setup().get();
        waitWhileClockRuns("the teacher", () -> "Emma".equals(detail.teacherName.getText().toString()));

        // Tomorrow: its first free hour starts checked.
        showDay(detail, 1);
        String time = detail.getSelectedTime();
        // Keeps the text after the first space, so a selected value of the form "<date> 09:00"
        // yields "09:00", the form teacherTimes holds.
        String hour = time.substring(time.indexOf(' ') + 1);
        detail.bookButton.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirmation shows the same selected time after a fixed label.
        assertEquals("上课时间：" + time, text(confirm, R.id.book_time));
        confirm.findViewById(R.id.confirm).performClick();
        // The result dialog is a new dialog, so a latest dialog different from confirm means the
        // booking response has arrived.
        waitWhileClockRuns("the booking's result", () -> ShadowDialog.getLatestDialog() != confirm);
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals(time, text(result, R.id.time));

        synchronized (store) {
            // Exactly one lesson at this time for teacher 9001 and this account, with Status 0 and
            // ClassTool "A-Classroom", shows the booking was stored once with those values.
            List<JsonObject> lessons = store.where("lessons", l -> l.get("ClassTime").getAsString().equals(time)
                    && l.get("TUID").getAsInt() == 9001 && l.get("UserAccount").getAsString().equals(ACCOUNT));
            assertEquals(1, lessons.size());
            assertEquals(0, lessons.get(0).get("Status").getAsInt());
            assertEquals("A-Classroom", lessons.get(0).get("ClassTool").getAsString());
        }
        // OK reloads the day: the hour is no longer free.
        detail.teacherTimes.clear();
        result.findViewById(R.id.dialog_btn_ok).performClick();
        waitWhileClockRuns("the day's hours again", () -> !detail.teacherTimes.isEmpty());
        assertFalse(detail.teacherTimes.contains(hour));
    }

    @Test
    public void todayOffersOnlyHoursAtLeastTenMinutesAhead() {
        BookTimeFragment times = timeFragment();
        Calendar now = Calendar.getInstance();
        // Minutes since midnight, for example 14:35 gives 14 * 60 + 35 = 875.
        int nowMinutes = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        List<String> grid = new ArrayList<>();
        grid.addAll(Arrays.asList(HourSlotConfig.MORNING_HOURS));
        grid.addAll(Arrays.asList(HourSlotConfig.AFTERNOON_HOURS));
        grid.addAll(Arrays.asList(HourSlotConfig.NIGHT_HOURS));
        List<String> today = new ArrayList<>();
        today.addAll(times.morningHours);
        today.addAll(times.afternoonHours);
        today.addAll(times.nightHours);

        // Today keeps the end of the grid: every hour at least ten minutes ahead, and no more.
        assertEquals(grid.subList(grid.size() - today.size(), grid.size()), today);
        for (String hour : today) {
            // Every kept hour must be at least nowMinutes + 9; at 875, a 15:00 hour (900) passes
            // because 900 >= 884.
            assertTrue(hour + " at " + now.getTime(), minutes(hour) >= nowMinutes + 9);
        }
        if (today.size() < grid.size()) {
            // The hour just before the kept suffix is the latest one dropped; it must be at most
            // nowMinutes + 10, so at 875 a dropped 14:30 (870) passes.
            String dropped = grid.get(grid.size() - today.size() - 1);
            assertTrue(dropped + " at " + now.getTime(), minutes(dropped) <= nowMinutes + 10);
        }

        // Any other day offers the whole grid.
        times.dayTabs.get(1).requestFocus();
        assertEquals(Arrays.asList(HourSlotConfig.MORNING_HOURS), times.morningHours);
        assertEquals(Arrays.asList(HourSlotConfig.NIGHT_HOURS), times.nightHours);
    }

    @Test
    public void aTeenagerIsAskedBeforeBookingNextToAnotherLesson() throws Exception {
        // Level 2 is the setting this test needs for the reminder; tearDown returns it to 0.
        PermissionConfig.powerClassify = 2;
        // Index 2 of the next fourteen days, the same day the detail screen later shows with
        // showDay(detail, 2).
        DateBean day = DateUtil.getNext14Days()[2];
        // Joined as year-month-day so it matches the date part of the times the dialogs show.
        String date = day.getYearString() + "-" + day.getMonthString() + "-" + day.getDayString();
        // The student already has Jack at 19:00 that day.
        Map<String, String> booking = new HashMap<>();
        booking.put("TUID", "9002");
        booking.put("COID", "5001");
        booking.put("SelectTime", date + " 19:00");
        booking.put("ClassTools", "8");
        // Books through the API rather than the screens and requires ErrorCode 0 in the body, so
        // the 19:00 lesson already exists when the detail screen loads.
        assertTrue(ApiClient.getInstance().getApi().bookClass(booking).execute().body().contains("\"ErrorCode\":0"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookDetailActivity.class)
                .putExtra("tuid", 9002L).putExtra("coid", 5001L);
        BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class, intent).setup().get();
        waitWhileClockRuns("the teacher", () -> "Jack".equals(detail.teacherName.getText().toString()));
        showDay(detail, 2);
        // Period tab 2 is the one whose hour tabs include 19:30 and 21:00.
        detail.periodTabs.get(2).requestFocus();

        // 19:30 follows the 19:00 lesson: the reminder comes first, then the confirmation.
        hourTab(detail.hourTabs, "19:30").requestFocus();
        detail.bookButton.performClick();
        waitWhileClockRuns("the reminder", () -> reminder(detail) != null);
        ContinueReminderDialog reminder = reminder(detail);
        // The reminder is a fragment dialog found by tag, and its message must be the teenager
        // text.
        assertEquals(detail.getString(R.string.tc_teenager_can_not_continue_book_class), reminder.messageText.getText().toString());
        reminder.confirmButton.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("上课时间：" + date + " 19:30", text(confirm, R.id.book_time));
        // Cancelling the confirmation and idling the main looper must leave no reminder fragment
        // behind before the second attempt.
        confirm.findViewById(R.id.cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(reminder(detail));

        // 21:00 has no lesson beside it: straight to the confirmation.
        hourTab(detail.hourTabs, "21:00").requestFocus();
        detail.bookButton.performClick();
        // confirm is the dialog cancelled above, so a different latest dialog is the new
        // confirmation for 21:00.
        waitWhileClockRuns("the confirmation", () -> ShadowDialog.getLatestDialog() != confirm);
        assertEquals("上课时间：" + date + " 21:00", text(ShadowDialog.getLatestDialog(), R.id.book_time));
        assertNull(reminder(detail));
    }

    @Test
    public void aBookedTeacherLeavesTheListOfTheTime() {
        BookTimeFragment times = timeFragment();
        times.dayTabs.get(1).requestFocus();
        times.periodTabs.get(2).requestFocus();
        hourTab(times.hourTabs, "21:00").requestFocus();
        // Lets main-looper tasks due within the next 600 ms run before waiting for the loading
        // view to hide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        waitWhileClockRuns("the teachers free then", () -> times.loadingView.getVisibility() != View.VISIBLE);
        int before = times.teacherAdapter.getItemCount();
        assertTrue(before > 0);
        TeacherBean.BodyBean teacher = times.teacherAdapter.getTeacher(0);
        // Taken before booking because the store lookup at the end needs the exact time string
        // that was booked.
        String time = times.buildSelectedTime();

        itemView(times.recyclerView, 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        // The success toast text marks the end of the booking round trip.
        waitWhileClockRuns("the booking", () -> times.getString(R.string.tc_book_success).equals(ShadowToast.getTextOfLatestToast()));

        // The list shrinks by exactly one, and no remaining teacher has the booked TUID.
        assertEquals(before - 1, times.teacherAdapter.getItemCount());
        for (TeacherBean.BodyBean left : times.teacherAdapter.teachers) {
            assertFalse(left.getTUID() == teacher.getTUID());
        }
        synchronized (store) {
            assertEquals(1, store.where("lessons", l -> l.get("ClassTime").getAsString().equals(time)
                    && l.get("TUID").getAsLong() == teacher.getTUID()).size());
        }
    }

    @Test
    public void onlyTheFirstTeacherOfTheTimeGoesUpToTheSelectorAfterScrolling() {
        synchronized (store) {
            // Nine copies of the first teacher with TUIDs 9101 to 9109 bring the list to at least
            // ten rows, enough to scroll row by row.
            for (int i = 1; i <= 9; i++) {
                // deepCopy lets the TUID and name change without touching the original teacher
                // row.
                JsonObject teacher = store.table("teachers").get(0).deepCopy();
                teacher.addProperty("TUID", 9100 + i);
                teacher.addProperty("FullName", "Teacher " + i);
                store.insert("teachers", teacher);
            }
        }
        BookTimeFragment times = timeFragment();
        times.dayTabs.get(1).requestFocus();
        times.periodTabs.get(2).requestFocus();
        hourTab(times.hourTabs, "21:00").requestFocus();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        waitWhileClockRuns("the teachers free then", () -> times.teacherAdapter.getItemCount() >= 10);
        // Only the first row points its focus-up at the teacher selector button.
        assertEquals(R.id.btn_teacher_selector, itemView(times.recyclerView, 0).getNextFocusUpId());

        // Row by row to the end, so the first row's holder comes back for a later teacher.
        for (int i = 1; i < 10; i++) {
            times.recyclerView.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            for (int c = 0; c < times.recyclerView.getChildCount(); c++) {
                View row = times.recyclerView.getChildAt(c);
                // Rows past position 0, including a holder reused from the first row, must carry
                // no focus-up target.
                if (times.recyclerView.getChildAdapterPosition(row) > 0) {
                    assertEquals(View.NO_ID, row.getNextFocusUpId());
                }
            }
        }
    }

    @Test
    public void rightOnTheTimeTabBeforeItsPageExistsIsNotConsumed() {
        BookActivity book = Robolectric.buildActivity(BookActivity.class).setup().get();
        book.timeTab.requestFocus();
        assertNull(book.timeFragment);
        // Right on the time tab must return false while timeFragment is still null, so the key is
        // not consumed; the fragment then appears on its own.
        assertFalse(book.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT)));
        waitWhileClockRuns("the by-time tab", () -> book.timeFragment != null && book.timeFragment.getView() != null);
    }

    /** The by-time tab of a booking screen, its first load done. */
    private BookTimeFragment timeFragment() {
        BookActivity book = Robolectric.buildActivity(BookActivity.class).setup().get();
        book.timeTab.requestFocus();
        waitWhileClockRuns("the by-time tab", () -> book.timeFragment != null && book.timeFragment.getView() != null);
        // Same 600 ms advance as in the booked-teacher test, so queued delayed work can run before
        // the loading check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // The loading view going away marks the first teacher load as done.
        waitWhileClockRuns("the first teachers", () -> book.timeFragment.loadingView.getVisibility() != View.VISIBLE);
        return book.timeFragment;
    }

    /** Focuses a day of the detail screen and waits for its free hours. */
    private static void showDay(BookDetailActivity detail, int index) {
        // Cleared so the wait cannot pass on the previous day's hours still in the list.
        detail.teacherTimes.clear();
        detail.dayTabs.get(index).requestFocus();
        waitWhileClockRuns("the day's free hours", () -> !detail.teacherTimes.isEmpty());
    }

    /**
     * Returns null when no reminder is showing, since the dialog is looked up by its simple class
     * name as the fragment tag.
     */
    private static ContinueReminderDialog reminder(BookDetailActivity detail) {
        return (ContinueReminderDialog) detail.getSupportFragmentManager()
                .findFragmentByTag(ContinueReminderDialog.class.getSimpleName());
    }

    /**
     * Matches the tab text exactly, as "21:00"; an hour with no tab fails the test with an
     * AssertionError instead of returning null.
     */
    private static CheckableTab hourTab(List<CheckableTab> tabs, String hour) {
        for (CheckableTab tab : tabs) {
            if (hour.equals(tab.getText())) {
                return tab;
            }
        }
        throw new AssertionError("no hour " + hour);
    }

    private static View itemView(android.support.v7.widget.RecyclerView list, int position) {
        // Advances the main looper by 100 ms so the list can lay out, then fails with a message
        // naming the position if no holder is bound to it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        android.support.v7.widget.RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " is laid out", holder);
        return holder.itemView;
    }

    private static String text(Dialog dialog, int id) {
        // Expects the id to be a TextView inside the given dialog.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static int minutes(String hour) {
        // Splits "HH:mm" on the colon; "19:30" gives 19 * 60 + 30 = 1170.
        String[] parts = hour.split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }
}
