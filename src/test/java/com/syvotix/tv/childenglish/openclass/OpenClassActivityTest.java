/*
 * Exercises the open-class hub and its replay player under Robolectric against the server data in
 * the Store. It covers the upcoming list (signing up, and entering a live class within ten minutes
 * of its start), the replays of past classes, and the mine tab that exists only when logged in.
 * Every test starts logged out with totalPlayTime at zero. logInAsStored picks a stored user,
 * start opens the hub with its upcoming tab focused, and row and label wait until a list row is
 * bound before reading it. waitWhileClockKeepsPace and idleKeepingPace advance the looper while
 * asynchronous loads arrive.
 */
package com.syvotix.tv.childenglish.openclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.ScreenTesting.idleKeepingPace;
import static start.ScreenTesting.logInAsStored;
import static start.ScreenTesting.startLoggedOut;
import static start.ScreenTesting.waitWhileClockKeepsPace;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.google.gson.JsonObject;
import com.syvotix.tv.childenglish.R;
import com.syvotix.tv.childenglish.login.LoginActivity3;
import com.syvotix.tv.netrepository.model.HistoryOpenClass;
import com.zalnotra.ui.OneToOneActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.config.AppConfig;
import start.StartApplication;
import stubserver.Store;

/**
 * Open classes as a home poster starts them: upcoming classes (sign up, enter the live
 * class within 10 minutes of the start), the replays of past classes, and the user's own classes,
 * against the stand-in server's open classes (3001 starts 5 minutes after it started, in live room
 * 880001; 3002 a day later; 3003 uses another classroom tool; user 1 is signed up for 3001).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class, qualifiers = "w960dp-h540dp-land")
public class OpenClassActivityTest {

    private Store store;
    private Application app;

    @Before
    public void setUp() {
        store = startLoggedOut();
        // Zeroed so the replay test can show that leaving the player adds the watched time.
        AppConfig.totalPlayTime = 0;
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // The predicate picks the rows to remove, so every sign-up except user 1's for 3001 goes,
        // including those a test inserted, and tests don't see each other's sign-ups.
        store.remove("openClassSignUps", s -> !(s.get("UID").getAsInt() == 1 && s.get("OpenClassid").getAsInt() == 3001));
    }

    @Test
    public void aSignUpIsStoredAndShowsInMine() {
        // User 2 has no sign-ups, so both upcoming classes start out offering sign-up.
        logInAsStored(store, 2);
        OpenClassActivity hub = start().get();
        // Page 0 of the pager is the upcoming list.
        NewlyOpenClassFragment newly = (NewlyOpenClassFragment) hub.pageAdapter.getItem(0);
        waitWhileClockKeepsPace("the upcoming classes", () -> newly.adapter.getItemCount() == 2);
        // Only classes of this classroom's tool are listed, soonest first.
        assertEquals(3001, newly.adapter.getItem(0).getOpenClassid());
        assertEquals(3002, newly.adapter.getItem(1).getOpenClassid());
        // Row 1 is class 3002, a day ahead.
        assertEquals(hub.getString(R.string.sign_up), label(newly.recyclerView, 1));
        // Right on a class stays on this page.
        row(newly.recyclerView, 1).requestFocus();
        hub.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        // Right on a row leaves the pager on page 0 instead of moving to the next tab.
        assertEquals(0, hub.viewPager.getCurrentItem());

        row(newly.recyclerView, 1).performClick();
        // Signing up is asynchronous; its success toast marks the server's reply.
        waitWhileClockKeepsPace("the sign-up", () -> "报名成功".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one sign-up is stored for user 2 and class 3002, and its source is TV_.
        assertEquals(1, store.where("openClassSignUps", s -> s.get("UID").getAsInt() == 2
                && s.get("OpenClassid").getAsInt() == 3002 && s.get("Source").getAsString().equals("TV_")).size());
        waitWhileClockKeepsPace("the signed-up label", () -> hub.getString(R.string.has_signed_up).equals(label(newly.recyclerView, 1)));
        MyOpenClassFragment mine = hub.myClassFragment;
        // The mine tab reloads and now lists the class just signed up for.
        waitWhileClockKeepsPace("the class in mine", () -> mine.adapter.getItemCount() == 1);
        assertEquals(3002, mine.adapter.getItem(0).getOpenClassid());
    }

    @Test
    public void aSignedUpClassIsEnteredOnlyWithinTenMinutesOfItsStart() {
        logInAsStored(store, 1);
        // A second sign-up for user 1, to 3002, so both rows count as signed up; tearDown removes
        // it afterwards.
        JsonObject later = new JsonObject();
        later.addProperty("UID", 1);
        later.addProperty("OpenClassid", 3002);
        store.insert("openClassSignUps", later);
        OpenClassActivity hub = start().get();
        NewlyOpenClassFragment newly = (NewlyOpenClassFragment) hub.pageAdapter.getItem(0);
        waitWhileClockKeepsPace("the upcoming classes", () -> newly.adapter.getItemCount() == 2);
        // Class 3001 starts within ten minutes, so its row already offers entering, while 3002
        // only shows as signed up.
        assertEquals(hub.getString(R.string.enter_classroom), label(newly.recyclerView, 0));
        assertEquals(hub.getString(R.string.has_signed_up), label(newly.recyclerView, 1));

        // A day ahead: not yet.
        row(newly.recyclerView, 1).performClick();
        assertEquals("课前十分钟可进入教室", ShadowToast.getTextOfLatestToast());
        // Gives any late start time to show up; none is expected.
        idleKeepingPace(200);
        assertNull(shadowOf(hub).peekNextStartedActivity());

        // Five minutes ahead: the live class is entered (room 880001).
        row(newly.recyclerView, 0).performClick();
        waitWhileClockKeepsPace("the live class", () -> shadowOf(hub).peekNextStartedActivity() != null);
        // getNextStartedActivity also takes the intent off the queue, unlike the peek used while
        // waiting.
        assertEquals(OneToOneActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void mineListsTheUsersClassesAndEntersTheLiveClass() {
        logInAsStored(store, 1);
        OpenClassActivity hub = start().get();
        // Logged in, the hub has three pages, and mine is page 2.
        assertEquals(3, hub.pageAdapter.getCount());
        assertEquals(View.VISIBLE, hub.myTab.getVisibility());
        // Focusing the tab is enough to switch the pager to it.
        hub.myTab.requestFocus();
        assertEquals(2, hub.viewPager.getCurrentItem());
        MyOpenClassFragment mine = hub.myClassFragment;
        waitWhileClockKeepsPace("mine", () -> mine.adapter.getItemCount() == 1);
        assertEquals(3001, mine.adapter.getItem(0).getOpenClassid());
        assertEquals(hub.getString(R.string.enter_classroom), label(mine.recyclerView, 0));

        row(mine.recyclerView, 0).performClick();
        waitWhileClockKeepsPace("the live class", () -> shadowOf(hub).peekNextStartedActivity() != null);
        assertEquals(OneToOneActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedOutTheUpcomingListSendsToLoginAndMineComesAfterIt() {
        ActivityController<OpenClassActivity> controller = start();
        OpenClassActivity hub = controller.get();
        // Logged out, only the upcoming and past pages exist and the mine tab is hidden.
        assertEquals(2, hub.pageAdapter.getCount());
        assertEquals(View.INVISIBLE, hub.myTab.getVisibility());
        NewlyOpenClassFragment newly = (NewlyOpenClassFragment) hub.pageAdapter.getItem(0);
        waitWhileClockKeepsPace("the upcoming classes", () -> newly.adapter.getItemCount() == 2);
        assertEquals(hub.getString(R.string.sign_up), label(newly.recyclerView, 0));

        // Signing up while logged out goes to login and stores nothing: the table still holds only
        // the seeded sign-up.
        row(newly.recyclerView, 0).performClick();
        assertEquals(LoginActivity3.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, store.table("openClassSignUps").size());

        // Back from the login: the tab "mine" is added and the list shows the user's sign-ups.
        controller.pause().stop();
        logInAsStored(store, 1);
        controller.restart().start().resume();
        assertEquals(3, hub.pageAdapter.getCount());
        assertEquals(View.VISIBLE, hub.myTab.getVisibility());
        // The same fragment reloads for user 1, whose row for 3001 now offers entering.
        waitWhileClockKeepsPace("the user's list", () -> newly.adapter.getItemCount() == 2
                && hub.getString(R.string.enter_classroom).equals(label(newly.recyclerView, 0)));
    }

    @Test
    public void aReplayPlaysTheClassVideosInOrder() {
        OpenClassActivity hub = start().get();
        // Focusing the past tab switches to page 1; the replays load with nobody logged in.
        hub.findViewById(R.id.tvTabHistory).requestFocus();
        HistoryOpenClassFragment history = (HistoryOpenClassFragment) hub.pageAdapter.getItem(1);
        waitWhileClockKeepsPace("the past classes", () -> history.adapter.getItemCount() == 2);
        assertEquals(hub.getString(R.string.history_playback), label(history.recyclerView, 0));

        // A class without replay videos.
        int without = history.adapter.getItem(0).getVideoList().isEmpty() ? 0 : 1;
        row(history.recyclerView, without).performClick();
        assertEquals("当前公开课没有回放视频", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(hub).peekNextStartedActivity());

        // The other row starts the player, with its class serialized under OPEN_CLASS.
        row(history.recyclerView, 1 - without).performClick();
        Intent intent = shadowOf(hub).getNextStartedActivity();
        assertEquals(OpenClassPlaybackActivity.class.getName(), intent.getComponent().getClassName());
        HistoryOpenClass.BodyBean.OCClassListBean replay =
                (HistoryOpenClass.BodyBean.OCClassListBean) intent.getSerializableExtra("OPEN_CLASS");
        assertEquals(4001, replay.getVCID());

        // The player is built from the intent the hub started.
        ActivityController<OpenClassPlaybackActivity> controller = Robolectric.buildActivity(OpenClassPlaybackActivity.class, intent).setup();
        OpenClassPlaybackActivity player = controller.get();
        waitWhileClockKeepsPace("the first video", () -> player.videoView.isPlaying());
        // Lengths come from the served files' MP4 headers.
        assertEquals(1200000, player.videoView.getDuration());
        assertEquals("20:00", player.durationText.getText().toString());

        // The first Right shows the menu with the seek bar; the next seeks one step (a twentieth
        // of the video, as a seek bar sets it for its max) on.
        key(player, KeyEvent.KEYCODE_DPAD_RIGHT);
        idleKeepingPace(500);
        assertEquals(0f, player.menuLayout.getTranslationY(), 0f);
        assertTrue(player.seekBar.isFocused());
        // The expected position after one step, taken from the seek bar's own key increment.
        int after = player.seekBar.getProgress() + player.seekBar.getKeyProgressIncrement();
        key(player, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(after, player.seekBar.getProgress());
        // The video follows the seek bar to within half a second.
        assertEquals(after, player.videoView.getCurrentPosition(), 500);

        // Back closes the menu; Enter pauses and resumes.
        player.onBackPressed();
        // With the menu open, Back only closes it and the player stays.
        idleKeepingPace(1000);
        assertFalse(player.isFinishing());
        key(player, KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(player.videoView.isPlaying());
        assertEquals(View.VISIBLE, player.controlBar.getVisibility());
        key(player, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(player.videoView.isPlaying());

        // Once the menu has hidden by itself, Down shows it again, its seek bar able to take focus.
        idleKeepingPace(3500);
        // Hidden means moved down by the menu's own height.
        assertEquals(player.menuLayout.getHeight(), player.menuLayout.getTranslationY(), 0.5f);
        key(player, KeyEvent.KEYCODE_DPAD_DOWN);
        idleKeepingPace(500);
        assertEquals(0f, player.menuLayout.getTranslationY(), 0f);
        assertTrue(player.seekBar.requestFocus());

        // Stopped and started again, it plays on from where it was.
        long position = player.videoView.getCurrentPosition();
        controller.pause().stop().restart().start().resume();
        waitWhileClockKeepsPace("playing on", () -> player.videoView.isPlaying());
        // The position survives the restart to within a second.
        assertEquals(position, player.videoView.getCurrentPosition(), 1000);

        // At its end the next video plays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(20));
        waitWhileClockKeepsPace("the second video", () -> player.currentIndex == 1 && player.videoView.isPlaying());
        // The second video is 15 minutes long.
        assertEquals(900000, player.videoView.getDuration());

        // Back twice within 2 s leaves; the time on screen goes to the reminder's counter.
        player.onBackPressed();
        // The first Back only shows the toast; the second within 2 s finishes the player.
        assertEquals(player.getString(R.string.back_key_press_toast), ShadowToast.getTextOfLatestToast());
        assertFalse(player.isFinishing());
        player.onBackPressed();
        assertTrue(player.isFinishing());
        controller.pause();
        // Pausing after the player finishes adds the watched time to the counter.
        assertTrue(AppConfig.totalPlayTime > 0);
    }

    /** The hub as the home screen's open-class poster starts it. */
    private ActivityController<OpenClassActivity> start() {
        // setup runs create, start and resume; focusing the upcoming tab afterwards selects page
        // 0.
        ActivityController<OpenClassActivity> controller = Robolectric.buildActivity(OpenClassActivity.class,
                new Intent(app, OpenClassActivity.class)).setup();
        controller.get().findViewById(R.id.tvTabNewly).requestFocus();
        return controller;
    }

    private static View row(RecyclerView list, int position) {
        // Rows bind only after the list has laid out, so it waits until the holder exists and then
        // looks it up again.
        waitWhileClockKeepsPace("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String label(RecyclerView list, int position) {
        // Each row's action button text names what clicking the row does: sign up, signed up,
        // enter, or replay.
        return ((Button) row(list, position).findViewById(R.id.action)).getText().toString();
    }

    private static void key(OpenClassPlaybackActivity player, int code) {
        // Down then up, as a remote sends them, then the looper runs whatever the keys posted.
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
