/*
 * Drives PlayerActivity2 under Robolectric against the Store that backs the test server. Each test
 * logs in through ScreenTesting, builds the activity with start(), waits for playback, and then
 * checks titles, history rows, play counts and result codes. playCount() and progress() read the
 * videos and history tables that the player updates through the server. key() sends remote keys
 * and performs the right-arrow focus move itself when the window leaves that key unhandled. setUp
 * zeroes the static play-time counter so the first test can see it grow, and tearDown empties
 * history so saved positions never decide another test's starting episode.
 */
package com.syvotix.tv.childenglish.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.ScreenTesting.logIn;
import static start.ScreenTesting.startLoggedOut;
import static start.ScreenTesting.waitUntil;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.syvotix.tv.childenglish.R;
import com.syvotix.tv.childenglish.login.LoginActivity3;
import com.syvotix.tv.childenglish.vip.VipPayActivity;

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

import app.common.PrefsHelper;
import app.config.AppConfig;
import start.StartApplication;
import stubserver.Store;

/**
 * The player as album detail and the home and history screens start it, playing the stand-in
 * server's video files on the ExoPlayer stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class, qualifiers = "w960dp-h540dp-land")
public class PlayerActivity2Test {

    /**
     * The same Store the server answers from, so tests can seed tables and read back what the
     * player wrote.
     */
    private Store store;
    private Application app;

    @Before
    public void setUp() {
        // Each test starts from a logged-out session and logs in itself with the user and VIP
        // state it needs.
        store = startLoggedOut();
        // AppConfig.totalPlayTime is static and survives between tests; without this reset the
        // final check of the first test could pass on time played earlier.
        AppConfig.totalPlayTime = 0;
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // A predicate that is always true clears the whole table. Without it, the row seeded in
        // the resume test would make later album-101 launches start at index 1 at 30 s.
        store.remove("history", row -> true);
    }

    @Test
    public void playsTheAlbumsFirstVideoAndReportsHistory() {
        logIn(1, 0);
        // The count is read before launch, so the report is checked as exactly one increment
        // whatever earlier tests played.
        int plays = playCount(10101);
        ActivityController<PlayerActivity2> controller = start(1, 101, 0);
        PlayerActivity2 player = controller.get();
        waitUntil("playback", () -> player.videoView.isPlaying());
        // The length is the one in the served file's MP4 header.
        assertEquals(62000, player.videoView.getDuration());
        assertEquals("A 到 G", player.titleText.getText().toString());
        // 62000 ms is 62 s, which is shown as one minute two seconds, 01:02.
        assertEquals("01:02", player.durationText.getText().toString());
        // The history row for video 10101 exists with progress 0 right after the start, before any
        // position has been saved.
        waitUntil("the play report and history", () -> playCount(10101) == plays + 1 && progress(1, 101, 10101) == 0);

        // Five seconds of looper time pass while playing, which is why the position saved on pause
        // is expected to be at least 4000 ms.
        idleFor(5000);
        // Enter on a playing video pauses it and shows the pause overlay.
        key(player, KeyEvent.KEYCODE_ENTER);
        assertFalse(player.videoView.isPlaying());
        assertEquals(View.VISIBLE, player.pauseOverlay.getVisibility());

        // Back twice leaves, handing album detail the episode played.
        player.onBackPressed();
        // The first back only shows the exit toast and keeps the activity; the second one finishes
        // it.
        assertEquals(player.getString(R.string.sure_exit_game), ShadowToast.getTextOfLatestToast());
        assertFalse(player.isFinishing());
        player.onBackPressed();
        assertTrue(player.isFinishing());
        // The result carries code 11 and video_index 0, the index of the only episode played here.
        assertEquals(11, shadowOf(player).getResultCode());
        assertEquals(0, shadowOf(player).getResultIntent().getIntExtra("video_index", -1));

        // Pausing the activity is what stores the position in history, so the wait polls the
        // server's row after it.
        controller.pause();
        waitUntil("the position saved", () -> progress(1, 101, 10101) >= 4000);
        // Play time is added to the static counter, which setUp left at 0.
        assertTrue(AppConfig.totalPlayTime > 0);
    }

    @Test
    public void startedFromHomeItResumesWhereTheHistoryLeftOff() {
        logIn(1, 0);
        // A history row for user 1 puts album 101 at its second video, 10102, 30000 ms in.
        JsonObject row = new JsonObject();
        row.addProperty("UID", 1);
        row.addProperty("AlbumID", 101);
        row.addProperty("VideoID", 10102);
        row.addProperty("PlayProgress", 30000);
        row.addProperty("Seq", 0);
        store.insert("history", row);

        // play_type 2 with index -1 sends no video_index, so the player has to pick the episode
        // from history.
        PlayerActivity2 player = start(2, 101, -1).get();
        waitUntil("playback", () -> player.videoView.isPlaying());
        // Video 10102 is the album's second entry, so the resumed index is 1.
        assertEquals(1, player.currentIndex);
        assertEquals("H 到 N", player.titleText.getText().toString());
        // The check uses >= because playback moves on past the seek point before the check runs.
        assertTrue(player.videoView.getCurrentPosition() >= 30000);

        // Without history it starts at the first video.
        PlayerActivity2 fresh = start(2, 202, -1).get();
        waitUntil("playback", () -> fresh.videoView.isPlaying());
        assertEquals(0, fresh.currentIndex);
        assertTrue(fresh.videoView.getCurrentPosition() < 1000);
    }

    @Test
    public void episodesFromVipWatchEpisodeOnNeedVip() {
        // Album 201 has two free episodes.
        logIn(1, 0);
        // Index 2 is the third episode, past the two free ones, so the VIP gate applies.
        ActivityController<PlayerActivity2> controller = start(1, 201, 2);
        PlayerActivity2 player = controller.get();
        // The gate is decided once the three-item episode list has loaded, so the test waits for
        // that rather than for playback.
        waitUntil("the gate", () -> player.adapter.getItemCount() == 3);
        assertEquals(player.getString(R.string.player_free_tip), ShadowToast.getTextOfLatestToast());
        assertEquals(VipPayActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
        // videoId stays -1 because nothing was started while the gate was open.
        assertEquals(-1, player.videoId);
        // Back from payment without VIP: the player closes.
        controller.pause().resume();
        assertTrue(player.isFinishing());

        // Index 1 is a free episode, so it plays and no other activity is started.
        PlayerActivity2 free = start(1, 201, 1).get();
        waitUntil("playback", () -> free.videoView.isPlaying());
        assertNull(shadowOf(free).getNextStartedActivity());

        // Clearing the login makes the gate send the user to LoginActivity3 instead, with
        // should_go_vip true so login continues to payment.
        PrefsHelper.getInstance().clearLoginInfo();
        PlayerActivity2 loggedOut = start(1, 201, 2).get();
        waitUntil("the gate", () -> loggedOut.adapter.getItemCount() == 3);
        Intent login = shadowOf(loggedOut).getNextStartedActivity();
        assertEquals(LoginActivity3.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("should_go_vip", false));

        // When logged in again as the VIP case, the same index 2 plays, and that episode is video
        // 20103.
        logIn(1, 1);
        PlayerActivity2 vip = start(1, 201, 2).get();
        waitUntil("playback", () -> vip.videoView.isPlaying());
        assertEquals(20103, vip.videoId);
    }

    @Test
    public void theRemotePicksAnEpisodeSeeksAndPauses() {
        logIn(1, 0);
        PlayerActivity2 player = start(1, 101, 0).get();
        waitUntil("playback", () -> player.videoView.isPlaying());

        // Down shows the episode strip on the current episode; right, then enter plays the next.
        key(player, KeyEvent.KEYCODE_DPAD_DOWN);
        // Half a second lets the strip appear and its focus settle before getFocusedChild is read.
        idleFor(500);
        View first = player.recyclerView.getFocusedChild();
        assertNotNull(first);
        assertEquals(0, player.recyclerView.getChildAdapterPosition(first));
        // The window leaves this right arrow unhandled, so key() moves the focus from position 0
        // to position 1.
        key(player, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(1, player.recyclerView.getChildAdapterPosition(player.recyclerView.getFocusedChild()));
        // Enter on the focused item switches episode. The title changes at once, while the 58000
        // ms duration appears only after the new file loads.
        key(player, KeyEvent.KEYCODE_ENTER);
        assertEquals("H 到 N", player.titleText.getText().toString());
        waitUntil("the second video", () -> player.videoView.isPlaying() && player.videoView.getDuration() == 58000);
        assertEquals(10102, player.videoId);

        // Down again focuses the seek bar; right seeks 2 s on.
        key(player, KeyEvent.KEYCODE_DPAD_DOWN);
        idleFor(500);
        assertTrue(player.seekBar.isFocused());
        long before = player.videoView.getCurrentPosition();
        // Right on the focused seek bar seeks at least 2000 ms past the position read just before.
        key(player, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(player.videoView.getCurrentPosition() >= before + 2000);

        // Enter toggles: the first press pauses, and the second resumes.
        key(player, KeyEvent.KEYCODE_ENTER);
        assertFalse(player.videoView.isPlaying());
        key(player, KeyEvent.KEYCODE_ENTER);
        assertTrue(player.videoView.isPlaying());
    }

    @Test
    public void stoppedBeforeTheListHasLoadedItClosesQuietly() {
        logIn(1, 0);
        // No album_name and no video_index are sent; the activity is paused and stopped while its
        // adapter is still empty. The test passes if that sequence throws nothing.
        Intent intent = new Intent(app, PlayerActivity2.class).putExtra("play_type", 1).putExtra("album_id", 101);
        ActivityController<PlayerActivity2> controller = Robolectric.buildActivity(PlayerActivity2.class, intent).create().start().resume();
        assertEquals(0, controller.get().adapter.getItemCount());
        controller.pause().stop();
    }

    /** The player as album detail (play_type 1) or home and history (play_type 2) start it. */
    private ActivityController<PlayerActivity2> start(int playType, int albumId, int index) {
        // The album name is read from the albums table so it matches the album the id refers to.
        Intent intent = new Intent(app, PlayerActivity2.class)
                .putExtra("play_type", playType)
                .putExtra("album_id", albumId)
                .putExtra("album_name", store.find("albums", "AlbumID", String.valueOf(albumId)).get("AlbumName").getAsString());
        // A negative index leaves out video_index, as the home and history launches do.
        if (index >= 0) {
            intent.putExtra("video_index", index);
        }
        // setup() takes the activity through create, start and resume, so playback can begin.
        return Robolectric.buildActivity(PlayerActivity2.class, intent).setup();
    }

    private int playCount(int videoId) {
        JsonObject video = store.find("videos", "VideoID", String.valueOf(videoId));
        // A video that has never been reported has no PlayCount field and counts as 0.
        return video.has("PlayCount") ? video.get("PlayCount").getAsInt() : 0;
    }

    /** The saved position of the user's history of the album, if it is at the video; else -1. */
    private int progress(int uid, int albumId, int videoId) {
        // The first row matching both the album and the video wins. A row for the album at a
        // different video also gives -1.
        for (JsonObject row : store.where("history", "UID", String.valueOf(uid))) {
            if (row.get("AlbumID").getAsInt() == albumId && row.get("VideoID").getAsInt() == videoId) {
                return row.get("PlayProgress").getAsInt();
            }
        }
        return -1;
    }

    /** A remote key; an arrow that the window leaves unhandled moves the focus, as the view root does. */
    private static void key(PlayerActivity2 player, int code) {
        // Both down and up are dispatched, but only the down event's handled flag decides the
        // focus fallback.
        boolean handled = player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        View focused = player.getWindow().getDecorView().findFocus();
        // Only right arrows get the fallback; the down arrows in these tests must be handled by
        // the activity itself.
        if (!handled && code == KeyEvent.KEYCODE_DPAD_RIGHT && focused != null) {
            View next = focused.focusSearch(View.FOCUS_RIGHT);
            if (next != null) {
                next.requestFocus(View.FOCUS_RIGHT);
            }
        }
        // Running the posted work lets assertions right after key() see the effect of the key.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(long ms) {
        // Advances the paused main looper clock by the given time and runs the delayed work that
        // falls due, such as the 5000 ms of play in the first test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
