/*
 * Plays recordings in ClassPlaybackActivity under Robolectric, using the extras the
 * finished-lessons list would pass. These are either a PlaybackBean fetched through the API with
 * flag 1, or a UrlBean with flag 2. setUp picks the first finished A-Classroom lesson that has
 * Videos, recording() turns its CLID into extras, and controller() builds the activity through
 * setup(). idle() then advances the main looper's clock, so playback, control-bar animations and
 * the back-press window run without real waiting.
 */
package com.syvotix.tvclassroom.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.ScreenTesting.key;
import static start.ScreenTesting.waitWhileClockRuns;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syvotix.tvclassroom.R;
import com.syvotix.tvclassroom.model.PlaybackBean;
import com.syvotix.tvclassroom.model.UrlBean;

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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.api.ApiClient;
import app.api.ResponseHandler;
import app.config.AppConfig;
import start.StartApplication;
import stubserver.Store;
import stubserver.StubServer;

/**
 * Class playback with the extras the finished-lessons list gives it, playing the stand-in
 * server's video files (their length is read from the file).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class, qualifiers = "w960dp-h540dp-land")
public class ClassPlaybackActivityTest {

    /**
     * Created fresh for each test by StubServer.start(). Its "videos" rows give each file's
     * Duration.
     */
    private Store store;
    private JsonObject lesson;

    @Before
    public void setUp() {
        store = StubServer.start();
        // Status 1 marks the lesson as finished. get(0) makes setUp throw if no row matches all
        // three conditions.
        lesson = store.where("lessons", row -> row.get("Status").getAsInt() == 1
                && "A-Classroom".equals(row.get("ClassTool").getAsString()) && row.has("Videos")).get(0);
    }

    @Test
    public void aFinishedLessonPlaysItsRecordingInOrder() throws Exception {
        List<JsonObject> videos = new ArrayList<>();
        for (JsonElement id : lesson.getAsJsonArray("Videos")) {
            // Looked up by VideoID in the lesson's order, so video i here should be the player's
            // playIndex i.
            videos.add(store.find("videos", "VideoID", id.getAsString()));
        }
        // totalPlayTime is static and keeps growing across tests, so only the difference is
        // checked.
        long playedBefore = AppConfig.totalPlayTime;
        // Wall-clock start, the upper bound for the time playback may add.
        long openedAt = System.currentTimeMillis();
        ActivityController<ClassPlaybackActivity> controller = controller(recording());
        ClassPlaybackActivity playback = controller.get();

        for (int i = 0; i < videos.size(); i++) {
            // Copies for the lambda, which captures only effectively final locals.
            int index = i;
            int duration = videos.get(i).get("Duration").getAsInt();
            // A seek bar max equal to the file's Duration shows the player has loaded this file
            // and does not still hold the previous one.
            waitWhileClockRuns("video " + i + " playing", () -> playback.playIndex == index && playback.videoView.isPlaying()
                    && playback.seekBar.getMax() == duration);
            assertEquals(View.VISIBLE, playback.videoView.getVisibility());
            // Idling one full Duration plays the file to its end, which moves playback to the next
            // index.
            idle(duration);
        }
        assertEquals(playback.getString(R.string.play_all_completed), ShadowToast.getTextOfLatestToast());
        assertFalse(playback.isFinishing());
        // After the last video the screen stays open and finishes by itself 2 s later.
        idle(2000);
        assertTrue(playback.isFinishing());

        // The time on screen (wall-clock) goes to the 40-minute reminder's counter.
        controller.pause().stop().destroy();
        // The added time is wall-clock time, so it must be positive and no larger than the real
        // time since opening. The looper's virtual idle time is not counted.
        long added = AppConfig.totalPlayTime - playedBefore;
        assertTrue(added > 0 && added <= System.currentTimeMillis() - openedAt);
    }

    /** DOWN shows the control bar, RIGHT seeks a key step, OK pauses, Back twice leaves. */
    @Test
    public void theRemoteSeeksPausesAndLeaves() throws Exception {
        ClassPlaybackActivity playback = open(recording());
        waitWhileClockRuns("the video playing", () -> playback.videoView.isPlaying() && playback.seekBar.getMax() > 0);
        // Playing for 3 s first puts the progress past the start before the seek.
        idle(3000);

        key(playback, KeyEvent.KEYCODE_DPAD_DOWN);
        idle(500);
        // A translationY of 0 means the bar is fully shown after its slide.
        assertEquals(0f, playback.controlGroup.getTranslationY(), 0f);
        assertTrue(playback.seekBar.isFocused());
        int progress = playback.seekBar.getProgress();
        key(playback, KeyEvent.KEYCODE_DPAD_RIGHT);
        // RIGHT moves the player by the seek bar's key increment, within 50 ms.
        assertEquals(progress + playback.seekBar.getKeyProgressIncrement(), playback.videoView.getCurrentPosition(), 50);

        key(playback, KeyEvent.KEYCODE_DPAD_CENTER);
        assertFalse(playback.videoView.isPlaying());
        assertEquals(View.VISIBLE, playback.playPauseView.getVisibility());
        long paused = playback.videoView.getCurrentPosition();
        idle(1000);
        // An unchanged position after 1 s of looper time shows that the pause really stopped
        // playback.
        assertEquals(paused, playback.videoView.getCurrentPosition());
        key(playback, KeyEvent.KEYCODE_DPAD_CENTER);
        assertTrue(playback.videoView.isPlaying());

        // The bar hides by itself 3 s after the last key; MENU shows it again, its seek bar able to take focus.
        idle(3500);
        // Hidden means moved down by its own height, with half a pixel of float slack.
        assertEquals(playback.controlGroup.getHeight(), playback.controlGroup.getTranslationY(), 0.5f);
        key(playback, KeyEvent.KEYCODE_MENU);
        idle(500);
        assertEquals(0f, playback.controlGroup.getTranslationY(), 0f);
        // true shows the seek bar can take focus again once the bar is back.
        assertTrue(playback.seekBar.requestFocus());

        // Hidden again, Back asks before it leaves.
        idle(3500);
        assertEquals(playback.controlGroup.getHeight(), playback.controlGroup.getTranslationY(), 0.5f);
        // The first Back only shows the leave hint toast.
        playback.onBackPressed();
        assertEquals(playback.getString(R.string.tc_hint_logout), ShadowToast.getTextOfLatestToast());
        assertFalse(playback.isFinishing());
        // The second Back comes 500 ms later and finishes the activity.
        idle(500);
        playback.onBackPressed();
        assertTrue(playback.isFinishing());
    }

    @Test
    public void aRecordingThatCannotBeReadClosesPlayback() {
        UrlBean missing = new UrlBean();
        // A file the stub server does not have. flag 2 marks the UrlBean form of the extras.
        missing.url = Collections.singletonList("https://api.classroom.example/stub/media/999999.mp4");
        Bundle extras = new Bundle();
        extras.putSerializable("data", missing);
        extras.putInt("flag", 2);
        ClassPlaybackActivity playback = open(extras);
        // The player's error closes the activity, so the test waits until it is finishing.
        waitWhileClockRuns("the player error", playback::isFinishing);
        assertEquals(playback.getString(R.string.hint_player_error), ShadowToast.getTextOfLatestToast());
    }

    /** The extras the finished-lessons list gives for the lesson's A-Classroom recording. */
    private Bundle recording() throws Exception {
        String answer = ApiClient.getInstance().getApi().getVideoByTv(lesson.get("CLID").getAsLong(), 0).execute().body();
        Bundle extras = new Bundle();
        // Parsed with the app's own gson, so the bean is built as the finished-lessons list would
        // build it.
        extras.putSerializable("data", ResponseHandler.gson.fromJson(answer, PlaybackBean.class));
        extras.putInt("flag", 1);
        return extras;
    }

    private static ClassPlaybackActivity open(Bundle extras) {
        return controller(extras).get();
    }

    private static ActivityController<ClassPlaybackActivity> controller(Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassPlaybackActivity.class).putExtras(extras);
        // setup() takes the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(ClassPlaybackActivity.class, intent).setup();
    }

    private static void idle(long ms) {
        // Advances the main looper's virtual clock by ms, running every message due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
