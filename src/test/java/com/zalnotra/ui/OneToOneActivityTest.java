/*
 * Runs the one-to-one live class screen under Robolectric: each test enters the room through
 * enterRoom, acts as the student, and leaves in the @After method. Teacher actions are simulated
 * by publishing messages and changing user properties through the TKRoomManager instance, and the
 * main looper is then idled so the screen's listeners run. Results are read from the screen's
 * views, from shared static state such as RoomConfig.chatList, RoomConfig.isJoined and
 * PageRange.classTimer, from the student's properties map, and from the latest toast, dialog or
 * popup Robolectric recorded.
 */
package com.zalnotra.ui;

import static com.zalnotra.ui.LiveClassTesting.enterRoom;
import static com.zalnotra.ui.LiveClassTesting.leave;
import static com.zalnotra.ui.LiveClassTesting.teacherBeginsClass;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.ScreenTesting.waitWhileClockRuns;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.velmeren.room.RoomUser;
import com.velmeren.room.TKRoomManager;
import com.zalnotra.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import app.calvanor.PhotoMenuPopup;
import app.classroom.ServerClock;
import app.classroom.manage.ClassManager;
import app.classroom.manage.PageRange;
import app.classroom.manage.RoomConfig;
import start.StartApplication;

/**
 * In the live class, as the app's student (role 2) in the stand-in room: the class timer
 * and the end-time rule, chat and the teacher's chat ban, raising a hand, leaving, the network
 * popup and level, camera flip and photo menu, the background notice, and the whiteboard's pen
 * tools.
 * What the teacher does (begin the class, ban chat, let the student draw) comes through the room
 * as the teacher's screen sends it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class, qualifiers = "w960dp-h540dp-land")
public class OneToOneActivityTest {

    /**
     * Kept so the background test can drive pause, stop, start and resume on the same activity.
     */
    private ActivityController<OneToOneActivity> controller;
    private OneToOneActivity room;
    /**
     * The student's own room user; its properties map is where raisehand and isInBackGround are
     * checked.
     */
    private RoomUser me;

    @Before
    public void enter() {
        controller = enterRoom();
        room = controller.get();
        me = TKRoomManager.getInstance().getMySelf();
    }

    @After
    public void leaveRoom() {
        leave(room);
    }

    private static void idle() {
        // Runs tasks already queued on the main looper without moving its clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PopupWindow latestPopup() {
        // If a click shows no new popup, this still returns the earlier one, so after a blocked
        // click the check falls on the popup already closed.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private String text(int id) {
        return room.getString(id);
    }

    @Test
    public void classTimerRunsAndTheClassEndsAtTheRoomsEndTime() throws Exception {
        assertEquals("00", room.views.secondText.getText().toString());
        teacherBeginsClass();
        waitWhileClockRuns("the class timer", () -> !"00".equals(room.views.secondText.getText().toString()));

        // Five minutes before the room's end time (on a whole second, away from a tick's edge).
        while (ServerClock.getInstance().currentTime() % 1000 > 500) {
            Thread.sleep(20);
        }
        long now = ServerClock.getInstance().currentTime() / 1000;
        // endtime is in seconds; now + 300 places the end five minutes ahead, the case in which a
        // tick shows the end_class_time toast.
        TKRoomManager.getInstance().getRoomProperties().put("endtime", now + 300);
        // Runs one timer tick directly on the test thread instead of waiting for a scheduled one.
        room.new ClassTimerTask().run();
        assertEquals(text(R.string.end_class_time), ShadowToast.getTextOfLatestToast());

        // At the end time the timer stops and the student is asked to leave.
        TKRoomManager.getInstance().getRoomProperties().put("endtime", now);
        room.new ClassTimerTask().run();
        // Reaching the end time clears the static class timer before the leave dialog is checked.
        assertNull(PageRange.classTimer);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(text(R.string.lesson_end), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitWhileClockRuns("the room screen to close", room::isFinishing);
        assertFalse(RoomConfig.isJoined);
    }

    @Test
    public void chatLineIsSentAndTheTeachersBanBlocksTheInput() throws Exception {
        room.views.openInputButton.performClick();
        PopupWindow input = latestPopup();
        assertTrue(input.isShowing());
        // find takes the first EditText and the first Button in the popup's view tree, searched
        // depth-first.
        find(input.getContentView(), EditText.class).setText("hello teacher");
        find(input.getContentView(), Button.class).performClick();
        idle();
        assertFalse(input.isShowing());
        assertEquals(1, room.views.chatListView.getAdapter().getCount());
        assertEquals("hello teacher", RoomConfig.chatList.get(0).getContent());

        // The teacher bans chat for everyone, as the ban check box of the teacher's screen does.
        TKRoomManager.getInstance().pubMsg("EveryoneBanChat", "EveryoneBanChat", "__all", "{\"isAllBanSpeak\":true}", true, null, null);
        HashMap<String, Object> ban = new HashMap<>();
        ban.put("disablechat", true);
        // The ban is sent in two steps, an all-users message and disablechat set on every role-2
        // user; the chat list then gains a prompt line at index 1.
        TKRoomManager.getInstance().changeUserPropertyByRole(new int[]{2}, "__all", ban);
        idle();
        assertEquals(text(R.string.chat_prompt_yes), RoomConfig.chatList.get(1).getContent());
        room.views.openInputButton.performClick();
        // While banned, the input button only shows a toast, and the latest popup is the one
        // closed after sending.
        assertEquals(text(R.string.the_user_is_forbid_speak), ShadowToast.getTextOfLatestToast());
        assertFalse(latestPopup().isShowing());

        // The teacher lifts the ban.
        TKRoomManager.getInstance().delMsg("EveryoneBanChat", "EveryoneBanChat", "__all", "{\"isAllBanSpeak\":false}");
        ban.put("disablechat", false);
        TKRoomManager.getInstance().changeUserPropertyByRole(new int[]{2}, "__all", ban);
        idle();
        // Lifting the ban adds a third chat line at index 2, and the input popup opens again.
        assertEquals(text(R.string.chat_prompt_no), RoomConfig.chatList.get(2).getContent());
        room.views.openInputButton.performClick();
        assertTrue(latestPopup().isShowing());
    }

    @Test
    public void handIsRaisedInClassAndBackLeavesTheRoom() {
        // The raise-hand button stays hidden until the class has begun.
        assertEquals(View.GONE, room.views.raiseHandButton.getVisibility());
        teacherBeginsClass();
        assertEquals(View.VISIBLE, room.views.raiseHandButton.getVisibility());

        room.views.raiseHandButton.performClick();
        idle();
        // Each click toggles raisehand in the student's properties and swaps the button text
        // between raiseing and raise.
        assertEquals(Boolean.TRUE, me.properties.get("raisehand"));
        assertEquals(text(R.string.raiseing), room.views.raiseHandButton.getText().toString());
        room.views.raiseHandButton.performClick();
        idle();
        assertEquals(Boolean.FALSE, me.properties.get("raisehand"));
        assertEquals(text(R.string.raise), room.views.raiseHandButton.getText().toString());

        // With the class time running, the back icon asks too; Cancel stays.
        waitWhileClockRuns("the class timer", () -> !"00".equals(room.views.secondText.getText().toString()));
        room.findViewById(R.id.img_back).performClick();
        AlertDialog asked = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(text(R.string.logouts1), shadowOf(asked).getMessage().toString());
        asked.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Cancel leaves RoomConfig.isJoined true, so the student is still in the room.
        assertTrue(RoomConfig.isJoined);

        // The hardware back key leads to the same logouts1 question as the back icon; the positive
        // button leaves.
        room.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(text(R.string.logouts1), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitWhileClockRuns("the room screen to close", room::isFinishing);
        assertFalse(RoomConfig.isJoined);
        // After leaving through the dialog, isUserLeave is still false.
        assertFalse(ClassManager.getInstance().isUserLeave());
    }

    @Test
    public void studentsTitleBarOpensNetworkPopupFlipsCameraAndOpensPhotoMenu() {
        // The teacher's member list, course files and tool case are not the student's.
        assertEquals(View.GONE, room.views.memberListLayout.getVisibility());
        assertEquals(View.GONE, room.views.fileListCheckBox.getVisibility());
        assertEquals(View.GONE, room.views.toolCaseCheckBox.getVisibility());

        room.views.wifiLayout.performClick();
        // The first click on the network area shows the popup and the second one hides it.
        assertTrue(room.wifiPopup.popupWindow.isShowing());
        // The room's report of a poor network level (5 or 6) reads 网络差.
        TKRoomManager.getInstance().reportNetLevel(6);
        assertEquals(text(R.string.wifi_cha), room.views.wifiText.getText().toString());
        room.views.wifiLayout.performClick();
        assertFalse(room.wifiPopup.popupWindow.isShowing());

        // Each flip must change the frontCamera flag from its current value.
        boolean front = room.frontCamera;
        room.views.flipCameraButton.performClick();
        assertNotEquals(front, room.frontCamera);

        // Registers an activity that resolves ACTION_IMAGE_CAPTURE, so the menu's camera item has
        // something to start.
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ResolveInfo cameraApp = new ResolveInfo();
        cameraApp.activityInfo = new ActivityInfo();
        cameraApp.activityInfo.packageName = "camera.app";
        cameraApp.activityInfo.name = "camera.app.Capture";
        shadowOf(room.getPackageManager()).addResolveInfoForIntent(camera, cameraApp);
        room.views.choosePhotoCheckBox.performClick();
        PopupWindow menu = PhotoMenuPopup.getInstance().popupWindow;
        assertTrue(menu.isShowing());
        menu.getContentView().findViewById(R.id.ll_popu_camera).performClick();
        // The capture is started for a result with request code 1; cameraPaused is then set and
        // the photo menu is closed.
        ShadowActivity.IntentForResult started = shadowOf(room).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
        assertEquals(1, started.requestCode);
        assertTrue(room.cameraPaused);
        assertFalse(menu.isShowing());
    }

    @Test
    public void backgroundNoticeIsPostedWhileTheRoomIsHidden() {
        NotificationManager notifications = (NotificationManager) room.getSystemService(Context.NOTIFICATION_SERVICE);
        // Pausing and stopping posts notification id 2 and sets isInBackGround to true; starting
        // and resuming removes it and sets the flag back to false.
        controller.pause().stop();
        assertNotNull(shadowOf(notifications).getNotification(2));
        assertEquals(Boolean.TRUE, me.properties.get("isInBackGround"));
        controller.start().resume();
        assertNull(shadowOf(notifications).getNotification(2));
        assertEquals(Boolean.FALSE, me.properties.get("isInBackGround"));
    }

    @Test
    public void whiteboardPenToolsFollowTheTeachersDrawPermission() {
        assertNotNull(room.penToolbar);
        View penTools = room.findViewById(R.id.tools_include);
        // The pen tools stay hidden until the class has begun and candraw is set for this user.
        assertEquals(View.GONE, penTools.getVisibility());
        teacherBeginsClass();
        TKRoomManager.getInstance().changeUserProperty(me.peerId, "__all", "candraw", true);
        idle();
        assertEquals(View.VISIBLE, penTools.getVisibility());

        // Full-screen whiteboard mode does not keep the tools visible once candraw is withdrawn.
        room.findViewById(R.id.page_iv_full_screen).performClick();
        idle();
        assertTrue(room.fullScreenWhiteboard);
        TKRoomManager.getInstance().changeUserProperty(me.peerId, "__all", "candraw", false);
        idle();
        assertEquals(View.GONE, penTools.getVisibility());
    }

    /**
     * Returns the view itself if it is of the type, otherwise the first match among its
     * descendants in child order, depth-first, or null when nothing matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
