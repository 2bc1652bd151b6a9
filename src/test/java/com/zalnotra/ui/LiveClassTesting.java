/*
 * Gives the live-class tests one way into and out of the room. joinParams builds the map that
 * ClassManager.enterClass reads, and enterRoom starts StubServer and enters room 880001 from a
 * bare activity. openRoom then builds OneToOneActivity from the Intent that entry started and
 * blocks until RoomConfig.isJoined. The room state lives in ClassManager, TKRoomManager and
 * RoomConfig, which are shared across tests, so leave must run after each test to return to no
 * class. teacherBeginsClass only has a room to act on once openRoom has returned.
 */
package com.zalnotra.ui;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static start.ScreenTesting.nextStarted;
import static start.ScreenTesting.waitWhileClockRuns;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.velmeren.room.TKRoomManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

import app.classroom.manage.ClassManager;
import app.classroom.manage.RoomConfig;
import stubserver.StubServer;

/**
 * What the live-class tests share: the join parameters as the study list builds them, entering
 * the stand-in server's live room 880001 and waiting until it is joined, and leaving the room as
 * the leave dialog does.
 */
public final class LiveClassTesting {

    /**
     * Only static helpers: the class is never instantiated.
     */
    private LiveClassTesting() {
    }

    /** The map StudyUsefulFragment.login hands to ClassManager.enterClass, with the role given. */
    public static Map<String, Object> joinParams(String serial, String password, int role) {
        // userrole goes in as the int given, while clientType stays the string "2" and port is the
        // int 80. host is read from ClassManager.host at call time.
        Map<String, Object> params = new HashMap<>();
        params.put("host", ClassManager.host);
        params.put("port", 80);
        params.put("serial", serial);
        params.put("password", password);
        params.put("clientType", "2");
        params.put("nickname", "kid");
        params.put("userrole", role);
        return params;
    }

    /** Enters live room 880001 as a student from a plain activity and returns the joined room screen. */
    public static ActivityController<OneToOneActivity> enterRoom() {
        StubServer.start();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The error listener turns any entry failure into a test failure that carries its code, so
        // a broken join shows at once rather than as a wait that runs out later.
        ClassManager.getInstance().setListeners(null, code -> fail("enter error " + code));
        ClassManager.getInstance().enterClass(caller, joinParams("880001", "2468", 2));
        // nextStarted waits for ClassManager to start the room screen from the caller. openRoom
        // then asserts that the Intent is present.
        return openRoom(nextStarted(() -> shadowOf(caller).getNextStartedActivity()));
    }

    /** Starts the room screen from the Intent ClassManager started and waits until the room is joined. */
    public static ActivityController<OneToOneActivity> openRoom(Intent intent) {
        assertNotNull(intent);
        ActivityController<OneToOneActivity> controller = Robolectric.buildActivity(OneToOneActivity.class, intent).setup();
        // setup returns before the join completes, so the wait polls RoomConfig.isJoined while the
        // clock runs. The idle after it drains the main-looper messages the join posted.
        waitWhileClockRuns("the room to be joined", () -> RoomConfig.isJoined);
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** The teacher begins the class: the saved "ClassBegin" message, as the teacher's screen publishes it. */
    public static void teacherBeginsClass() {
        // The message goes to __all, and the idle lets the screen react before the caller asserts.
        TKRoomManager.getInstance().pubMsg("ClassBegin", "ClassBegin", "__all", "{}", true, null, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Leaves the room as the leave dialog does, so that the next test starts from no class. */
    public static void leave(OneToOneActivity room) {
        // A null room (entry failed in the setup) or one already finishing (the test left by
        // itself) is skipped, so leave never waits on a screen that will not close.
        if (room != null && !room.isFinishing()) {
            // The leave is marked as the user's before the room is left, in the same order the
            // leave dialog uses.
            ClassManager.getInstance().setUserLeave(true);
            TKRoomManager.getInstance().leaveRoom();
            waitWhileClockRuns("the room screen to close", room::isFinishing);
        }
    }
}
