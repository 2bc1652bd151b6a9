/*
 * Tests the study screen against a StubServer store, logged in as the first account row. It covers
 * the course header, the upcoming list with its enter or change-tool button, the tool change,
 * playback of finished lessons and the 40-minute reminder. Expected values are derived from the
 * store: lessons(status) filters and sorts the account's lessons into list order. card() scrolls a
 * RecyclerView position on screen, and lesson() finds an adapter bean by CLID. Every wait goes
 * through waitWhileClockRuns, which runs the main-looper clock until the asynchronous list or
 * header load has landed.
 */
package com.syvotix.tvclassroom.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.ScreenTesting.logInToClassroom;
import static start.ScreenTesting.nextStarted;
import static start.ScreenTesting.waitWhileClockRuns;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syvotix.tvclassroom.R;
import com.syvotix.tvclassroom.model.LessonBean;
import com.syvotix.tvclassroom.model.PlaybackBean;
import com.syvotix.tvclassroom.model.UrlBean;
import com.syvotix.tvclassroom.ui.dialog.ReminderDialog;
import com.syvotix.tvclassroom.ui.fragment.StudyCompletedFragment;
import com.syvotix.tvclassroom.ui.fragment.StudyUsefulFragment;
import com.syvotix.tvclassroom.widget.StudyItemView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import app.classroom.adapter.LessonAdapter;
import app.config.AppConfig;
import start.StartApplication;
import stubserver.Store;
import stubserver.StubServer;

/**
 * The study lists as the classroom home opens them, against the stand-in server: the
 * course header, the upcoming lessons with the tool switch, and the finished lessons to playback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class, qualifiers = "w960dp-h540dp-land")
public class StudyActivityTest {

    private Store store;
    private Application app;
    /**
     * The logged-in account row. Every expected lesson and order is filtered by its UserAccount or
     * DefaultCOID.
     */
    private JsonObject account;

    @Before
    public void setUp() {
        store = StubServer.start();
        app = RuntimeEnvironment.getApplication();
        account = store.table("accounts").get(0);
        logInToClassroom(store, account.get("UserAccount").getAsString());
    }

    @Test
    public void studyListShowsTheUsersUpcomingLessons() {
        StudyActivity study = open();
        // The header's expected values come from the first courseOrders row carrying the account's
        // DefaultCOID.
        JsonObject order = store.where("courseOrders", "COID", account.get("DefaultCOID").getAsString()).get(0);
        // Only the course name is awaited, and the other header fields are asserted right after it
        // without another wait.
        waitWhileClockRuns("the course header", () -> text(study, R.id.my_meal).equals(order.get("CourseName").getAsString()));
        assertEquals(account.get("CatName").getAsString(), text(study, R.id.my_book));
        // tc_used_course_num_and_unused_course_num takes UseCount first and LessonQuantity second.
        // For example, 3 and 10 fill its two arguments in that order.
        assertEquals(study.getString(R.string.tc_used_course_num_and_unused_course_num,
                order.get("UseCount").getAsInt(), order.get("LessonQuantity").getAsInt()), text(study, R.id.my_hours));
        assertEquals(order.get("ValidDate").getAsString(), text(study, R.id.my_useful));

        LessonAdapter adapter = showUpcoming(study);
        List<JsonObject> expected = lessons(0);
        RecyclerView list = study.findViewById(R.id.recycler_view);
        for (int i = 0; i < expected.size(); i++) {
            JsonObject lesson = expected.get(i);
            assertEquals(lesson.get("CLID").getAsLong(), adapter.getLesson(i).getCLID());
            StudyItemView card = card(list, i);
            // The time line ends with the lesson id label, so only that suffix is compared.
            assertTrue(card.studyTimeView.getText().toString().endsWith("课程ID: " + lesson.get("CLID").getAsLong()));
            assertEquals(lesson.get("FullName").getAsString(), card.teacherView.getText().toString());
            // Lessons on "A-Classroom" must offer tc_enter_classroom, and lessons on any other
            // tool must offer tc_change_tool.
            assertEquals(study.getString("A-Classroom".equals(lesson.get("ClassTool").getAsString())
                    ? R.string.tc_enter_classroom : R.string.tc_change_tool), card.tabButton.getText());
        }
    }

    /** A lesson on another tool offers the change; the change moves it to the app's classroom. */
    @Test
    public void changingTheToolMovesTheLessonToTheClassroom() {
        StudyActivity study = open();
        LessonAdapter adapter = showUpcoming(study);
        // position stays -1 until a lesson whose tool is not "A-Classroom" is met, and the loop
        // condition stops at the first one.
        int position = -1;
        for (int i = 0; i < adapter.getItemCount() && position < 0; i++) {
            position = "A-Classroom".equals(adapter.getLesson(i).getClassTool()) ? -1 : i;
        }
        long clid = adapter.getLesson(position).getCLID();
        RecyclerView list = study.findViewById(R.id.recycler_view);
        StudyItemView card = card(list, position);
        assertEquals(study.getString(R.string.tc_change_tool), card.tabButton.getText());

        // Clicking a change-tool card asks the server to move the lesson and then reloads the
        // list.
        card.performClick();
        // The lesson is looked up again by CLID on each check because the reload may place it
        // elsewhere, which is why its position is recomputed below.
        waitWhileClockRuns("the reloaded list", () -> "A-Classroom".equals(lesson(adapter, clid).getClassTool()));
        assertEquals("更换成功", ShadowToast.getTextOfLatestToast());
        JsonObject row = store.find("lessons", "CLID", String.valueOf(clid));
        JsonObject room = store.find("rooms", "Serial", row.get("Serial").getAsString());
        // After the change the lesson must carry the Password and Serial of the rooms row whose
        // Serial matches the lessons row.
        assertEquals(room.get("Password").getAsString(), lesson(adapter, clid).getConfuserPwd());
        assertEquals(room.get("Serial").getAsLong(), lesson(adapter, clid).getSerial());
        int changed = adapter.getLessons().indexOf(lesson(adapter, clid));
        // The redraw is awaited separately, because the adapter's data can change before the card
        // at that position shows the enter-room state.
        waitWhileClockRuns("the card redrawn", () -> {
            StudyItemView redrawn = (StudyItemView) list.getLayoutManager().findViewByPosition(changed);
            return redrawn != null && redrawn.isEnterRoom()
                    && study.getString(R.string.tc_enter_classroom).equals(redrawn.tabButton.getText());
        });
    }

    /**
     * A finished lesson opens playback by its tool: the A-Classroom recording by class id, the
     * ClassIn one by the address that a request signed with the network time gives; a lesson the
     * server has no recording of says so.
     */
    @Test
    public void finishedLessonsOpenTheirRecordingByTool() {
        // The copy keeps every field of lesson 700003 except three: a new CLID, an earlier
        // ClassTime, and no Videos. It therefore joins that lesson's list as a finished lesson
        // without a recording.
        JsonObject unrecorded = store.where("lessons", "CLID", "700003").get(0).deepCopy();
        unrecorded.addProperty("CLID", 709999);
        unrecorded.addProperty("ClassTime", "2020-01-01 09:00");
        unrecorded.remove("Videos");
        store.insert("lessons", unrecorded);
        try {
            openRecordings();
        } finally {
            store.remove("lessons", row -> row.get("CLID").getAsLong() == 709999);
        }
    }

    private void openRecordings() {
        StudyActivity study = open();
        study.findViewById(R.id.tab_completed).requestFocus();
        // The count awaited is that of lessons(1), which includes the inserted copy, so the wait
        // also shows the server returned it.
        waitWhileClockRuns("the finished lessons", () -> study.completedFragment != null
                && ((StudyCompletedFragment) study.completedFragment).adapter != null
                && ((StudyCompletedFragment) study.completedFragment).adapter.getItemCount() == lessons(1).size());
        StudyCompletedFragment completed = (StudyCompletedFragment) study.completedFragment;
        RecyclerView list = completed.recyclerView;

        for (JsonObject lesson : lessons(1)) {
            // Positions are found by CLID in the adapter, since cards are laid out in adapter
            // order.
            int position = completed.adapter.getLessons().indexOf(lesson(completed.adapter, lesson.get("CLID").getAsLong()));
            card(list, position).performClick();
            // A lesson without Videos must start no playback; the failure toast is awaited and the
            // loop moves on.
            if (!lesson.has("Videos")) {
                waitWhileClockRuns("the refusal", () -> study.getString(R.string.tc_get_class_playback_url_fail)
                        .equals(ShadowToast.getTextOfLatestToast()));
                continue;
            }
            Intent playback = nextStarted(() -> shadowOf(study).getNextStartedActivity());
            assertEquals(ClassPlaybackActivity.class.getName(), playback.getComponent().getClassName());
            List<String> urls = new ArrayList<>();
            // For "A-Classroom" the intent carries flag 1 and a PlaybackBean, and each file set's
            // first play URL is collected. Other tools carry flag 2 and a UrlBean's URL list.
            if ("A-Classroom".equals(lesson.get("ClassTool").getAsString())) {
                assertEquals(1, playback.getIntExtra("flag", 0));
                PlaybackBean bean = (PlaybackBean) playback.getSerializableExtra("data");
                for (PlaybackBean.DataBean.FileSetBean file : bean.getData().getFileSet()) {
                    urls.add(file.getPlaySet().get(0).getUrl());
                }
            } else {
                assertEquals(2, playback.getIntExtra("flag", 0));
                urls.addAll(((UrlBean) playback.getSerializableExtra("data")).getUrl());
            }
            List<String> recording = new ArrayList<>();
            // The expected URLs follow the order of the lesson's Videos ids, so the list
            // comparison also checks that order.
            for (JsonElement id : lesson.getAsJsonArray("Videos")) {
                recording.add(store.find("videos", "VideoID", id.getAsString()).get("VideoURL").getAsString());
            }
            assertEquals(recording, urls);
        }
    }

    /** Forty minutes of play time on the one counter bring the reminder, once. */
    @Test
    public void fortyMinutesOfPlayBringTheReminderOnce() {
        // 40 × 60 × 1000 = 2,400,000 ms. Both fields are static, so the finally block restores
        // them for later tests.
        AppConfig.totalPlayTime = 40 * 60 * 1000;
        AppConfig.showReminder = true;
        try {
            StudyActivity study = open();
            // Idling runs the posted work that shows the ReminderDialog, which is found by its
            // simple class name as tag.
            shadowOf(Looper.getMainLooper()).idle();
            ReminderDialog reminder = (ReminderDialog) study.getSupportFragmentManager()
                    .findFragmentByTag(ReminderDialog.class.getSimpleName());
            assertEquals(study.getString(R.string.study_reached_40_minute), reminder.messageText.getText().toString());
            // Showing the reminder clears showReminder, and that is why the second open below
            // finds no dialog.
            assertFalse(AppConfig.showReminder);
            reminder.confirmButton.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(reminder.isAdded());

            StudyActivity again = open();
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(again.getSupportFragmentManager().findFragmentByTag(ReminderDialog.class.getSimpleName()));
        } finally {
            AppConfig.totalPlayTime = 0;
            AppConfig.showReminder = true;
        }
    }

    private StudyActivity open() {
        // An empty Bundle is put as the extras, the way the home opens the screen.
        Intent intent = new Intent(app, StudyActivity.class).putExtras(new Bundle());
        return Robolectric.buildActivity(StudyActivity.class, intent).setup().get();
    }

    /** Focuses the upcoming tab, as the remote does, and waits for its list from the server. */
    private LessonAdapter showUpcoming(StudyActivity study) {
        // Focusing the tab attaches the upcoming fragment, and the wait ends once its adapter
        // holds as many lessons as the store has with status 0.
        study.findViewById(R.id.tab_useful).requestFocus();
        waitWhileClockRuns("the upcoming lessons", () -> study.usefulFragment != null
                && ((StudyUsefulFragment) study.usefulFragment).mAdapter != null
                && ((StudyUsefulFragment) study.usefulFragment).mAdapter.getItemCount() == lessons(0).size());
        return ((StudyUsefulFragment) study.usefulFragment).mAdapter;
    }

    /** The account's lessons of a status on the server, in the order the list gives them. */
    private List<JsonObject> lessons(int status) {
        // Status 0 sorts ascending by ClassTime, and any other status sorts descending. Because
        // ClassTime strings run from year to minute, string order is time order. For example,
        // "2020-01-01 09:00" sorts first, so the inserted copy comes last among the finished
        // lessons.
        List<JsonObject> rows = store.where("lessons", row ->
                row.get("UserAccount").equals(account.get("UserAccount")) && row.get("Status").getAsInt() == status);
        Comparator<JsonObject> byTime = Comparator.comparing(row -> row.get("ClassTime").getAsString());
        rows.sort(status == 0 ? byTime : byTime.reversed());
        return rows;
    }

    /** The card of a position, once the list has scrolled to it and laid it out. */
    private static StudyItemView card(RecyclerView list, int position) {
        // Scrolling only requests the position, and the view exists only after layout, which the
        // wait lets run.
        list.scrollToPosition(position);
        waitWhileClockRuns("card " + position + " on screen", () -> list.getLayoutManager().findViewByPosition(position) != null);
        return (StudyItemView) list.getLayoutManager().findViewByPosition(position);
    }

    private static LessonBean.BodyBean lesson(LessonAdapter adapter, long clid) {
        for (LessonBean.BodyBean lesson : adapter.getLessons()) {
            if (lesson.getCLID() == clid) {
                return lesson;
            }
        }
        // Failing with AssertionError makes a missing CLID fail the test at the lookup.
        throw new AssertionError("no lesson " + clid);
    }

    private static String text(StudyActivity study, int id) {
        return ((TextView) study.findViewById(id)).getText().toString();
    }
}
