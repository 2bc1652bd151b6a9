/*
 * Tests entering a live class from the study list's upcoming tab against a StubServer store.
 * openStudyList logs in, opens StudyActivity and waits for the lessons that every test reuses
 * through the lessons fragment and its adapter. A test either clicks a lesson card or calls
 * enterClassroom directly. It then checks that the room screen opened joined, that a refusal was
 * toasted with the progress dialog closed, or that an unreachable host ends in the network toast.
 * The static ClassManager.host and any opened room are restored in restore after each test.
 */
package com.syvotix.tvclassroom.ui.fragment;

import static com.zalnotra.ui.LiveClassTesting.leave;
import static com.zalnotra.ui.LiveClassTesting.openRoom;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.ScreenTesting.logInToClassroom;
import static start.ScreenTesting.nextStarted;
import static start.ScreenTesting.waitWhileClockRuns;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.syvotix.tvclassroom.R;
import com.syvotix.tvclassroom.model.LessonBean;
import com.syvotix.tvclassroom.ui.activity.StudyActivity;
import com.syvotix.tvclassroom.widget.StudyItemView;
import com.velmeren.room.TKRoomManager;
import com.zalnotra.ui.OneToOneActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.classroom.manage.ClassManager;
import app.common.CacheManager;
import start.StartApplication;
import stubserver.Store;
import stubserver.StubServer;

/**
 * Entering the live class from the study list: the lesson's room is checked by the room
 * host (checkroom, getconfig) and the room screen opens joined; a refusal is toasted by the study
 * list, which closes its progress dialog; a room host that does not answer is asked again with a
 * growing delay before the join gives up with code 11.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class, qualifiers = "w960dp-h540dp-land")
public class EnterLiveClassTest {

    private Store store;
    private StudyActivity study;
    private StudyUsefulFragment lessons;
    private OneToOneActivity room;
    /**
     * Captured when the test instance is created, before each test, so restore can undo the change
     * made in the offline-host test.
     */
    private final String roomHost = ClassManager.host;

    @Before
    public void openStudyList() {
        store = StubServer.start();
        logInToClassroom(store, store.table("accounts").get(0).get("UserAccount").getAsString());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudyActivity.class).putExtras(new Bundle());
        study = Robolectric.buildActivity(StudyActivity.class, intent).setup().get();
        study.findViewById(R.id.tab_useful).requestFocus();
        waitWhileClockRuns("the upcoming lessons", () -> study.usefulFragment != null
                && ((StudyUsefulFragment) study.usefulFragment).mAdapter != null
                && ((StudyUsefulFragment) study.usefulFragment).mAdapter.getItemCount() > 0);
        lessons = (StudyUsefulFragment) study.usefulFragment;
    }

    @After
    public void restore() {
        ClassManager.host = roomHost;
        // leave runs after every test, including those that never open a room and leave it null.
        leave(room);
    }

    @Test
    public void lessonOfTheStudyListEntersItsLiveRoom() {
        int position = 0;
        // Scans from position 0 to the first "A-Classroom" lesson, so the list must hold one.
        while (!"A-Classroom".equals(lessons.mAdapter.getLesson(position).getClassTool())) {
            position++;
        }
        LessonBean.BodyBean lesson = lessons.mAdapter.getLesson(position);
        RecyclerView list = lessons.mRecyclerView;
        final int row = position;
        list.scrollToPosition(row);
        waitWhileClockRuns("the lesson's card", () -> list.getLayoutManager().findViewByPosition(row) != null);
        StudyItemView card = (StudyItemView) list.getLayoutManager().findViewByPosition(row);
        assertTrue(card.isEnterRoom());

        card.performClick();
        // The progress dialog must already show when the click returns, before any room check has
        // answered.
        assertTrue(study.progressDialog.isShowing());
        Intent started = nextStarted(() -> shadowOf(study).getNextStartedActivity());
        assertEquals(OneToOneActivity.class.getName(), started.getComponent().getClassName());

        // openRoom builds the room activity from the started intent, and the fields read below
        // come from it.
        room = openRoom(started).get();
        JsonObject roomRow = store.find("rooms", "Serial", String.valueOf(lesson.getSerial()));
        assertEquals(roomRow.get("RoomName").getAsString(), room.views.roomNameText.getText().toString());
        // The joined self must have role 2 and be the peer the student view shows, named by the
        // cached userAccount.
        assertEquals(2, TKRoomManager.getInstance().getMySelf().role);
        assertEquals(TKRoomManager.getInstance().getMySelf().peerId, room.studentView.peerId);
        assertEquals(CacheManager.getInstance().getString("userAccount"), room.studentView.nameText.getText().toString());
        // The seconds text reads "00" right after joining.
        assertEquals("00", room.views.secondText.getText().toString());
    }

    @Test
    public void eachRefusalOfTheRoomHostIsToastedAndClosesTheProgress() {
        String[][] refusals = {
                {"880001", "0000", "密码错误"},           // 4008 wrong password
                {"880001", "", "需要输入密码"},            // 4110 password needed
                {"889999", "2468", "教室不存在"},          // 4007 no such room
                {"880002", "1357", "教室被删除或过期"}};    // 3003 the room's end time has passed
        for (String[] refusal : refusals) {
            // Every round reuses lesson 0 and overwrites its Serial and password in place before
            // asking enterClassroom to join.
            LessonBean.BodyBean lesson = lessons.mAdapter.getLesson(0);
            lesson.setSerial(Long.parseLong(refusal[0]));
            lesson.setConfuserPwd(refusal[1]);
            // The reset makes the wait below see only this round's toast.
            ShadowToast.reset();
            lessons.enterClassroom(lesson);
            assertTrue(study.progressDialog.isShowing());
            // The dialog is open as the request starts and must be closed once the refusal is
            // toasted.
            waitWhileClockRuns("the toast for " + refusal[2], () -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(refusal[2], ShadowToast.getTextOfLatestToast());
            assertFalse(study.progressDialog.isShowing());
        }
        assertNull(shadowOf(study).getNextStartedActivity());
    }

    @Test
    public void roomHostThatDoesNotAnswerIsAskedAgainThenGivesCode11() {
        // A host that nothing answers for (not in stubs/hosts).
        ClassManager.host = "offline.classroom.example";
        ShadowToast.reset();
        // Elapsed uptime must cover the three retry delays: 1000 + 2000 + 3000 = 6000 ms.
        long asked = SystemClock.uptimeMillis();
        lessons.enterClassroom(lessons.mAdapter.getLesson(0));
        waitWhileClockRuns("the network toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("网络暂时不可用", ShadowToast.getTextOfLatestToast());
        // Three retries, 1 s, 2 s and 3 s after each failure, before code 11.
        assertTrue(SystemClock.uptimeMillis() - asked >= 6000);
        assertFalse(study.progressDialog.isShowing());
        assertNull(shadowOf(study).getNextStartedActivity());
    }
}
