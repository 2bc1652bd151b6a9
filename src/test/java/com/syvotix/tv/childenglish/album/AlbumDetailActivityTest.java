/*
 * Tests AlbumDetailActivity in a landscape 960x540 dp configuration, opened with the intent extras
 * built by open and served from the Store behind the running server. Each test starts logged out
 * with the play time reset, logs in as it needs through ScreenTesting and waits for asynchronous
 * loads with waitUntil. Started activities are read back with nextStarted, toasts with
 * ShadowToast, and server effects straight from the favourites and history tables. tearDown
 * empties both tables so rows added by one test never reach the next.
 */
package com.syvotix.tv.childenglish.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.ScreenTesting.logIn;
import static start.ScreenTesting.resetPlayTime;
import static start.ScreenTesting.startLoggedOut;
import static start.ScreenTesting.waitUntil;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.google.gson.JsonObject;
import com.syvotix.tv.childenglish.R;
import com.syvotix.tv.childenglish.login.LoginActivity3;
import com.syvotix.tv.childenglish.player.PlayerActivity2;
import com.syvotix.tv.childenglish.vip.VipPayActivity;
import com.syvotix.tvclassroom.ui.dialog.ReminderDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.common.PrefsHelper;
import app.config.AppConfig;
import start.StartApplication;
import stubserver.Store;

/**
 * Album detail as a browse screen opens it, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class, qualifiers = "w960dp-h540dp-land")
public class AlbumDetailActivityTest {

    private Store store;
    private Application app;

    @Before
    public void setUp() {
        // Returns the Store that the tests read and seed.
        store = startLoggedOut();
        resetPlayTime();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // The predicate accepts every row, so both tables end empty.
        store.remove("favourites", row -> true);
        store.remove("history", row -> true);
    }

    @Test
    public void showsTheEpisodesAndTheFavouriteToggleChangesTheServer() {
        logIn(1, 0);
        AlbumDetailActivity album = open(101, 0);
        assertEquals("字母歌 ABC", album.titleText.getText().toString());
        assertEquals("跟着旋律学 26 个字母", album.descriptionText.getText().toString());

        // Episodes load after the screen opens, so the test waits for album 101's three before
        // checking the count label.
        waitUntil("the episodes", () -> album.adapter.getItemCount() == 3);
        assertEquals("共3集", album.countText.getText().toString());
        assertEquals("A 到 G", album.adapter.getVideo(0).getVideoName());
        waitUntil("the history label", () -> album.episodeText.getText().length() > 0);
        // With no history row for user 1, the label shows the no-history text.
        assertEquals(album.getString(R.string.no_play_history), album.episodeText.getText().toString());

        // The favourite check sent on resume answers first, else it would overwrite the add.
        long checked = System.currentTimeMillis() + 1000;
        waitUntil("the favourite check", () -> System.currentTimeMillis() > checked);

        // Add: the server keeps the album among user 1's favourites.
        album.favouriteButton.performClick();
        waitUntil("the favourite", () -> album.isFavourite);
        // Read straight from the store's favourites table, not from the screen.
        assertNotNull(favourite(1, 101));
        assertEquals(album.getString(R.string.text_add_collection), album.favouriteText.getText().toString());

        // Cancel: the server forgets it.
        album.favouriteButton.performClick();
        waitUntil("the cancel", () -> !album.isFavourite);
        assertNull(favourite(1, 101));
        assertEquals(album.getString(R.string.cancel_favourite_success), ShadowToast.getTextOfLatestToast());
        assertEquals(album.getString(R.string.fav_album), album.favouriteText.getText().toString());
    }

    @Test
    public void theFavouriteStateComesFromTheServerAndNeedsALogin() {
        JsonObject row = new JsonObject();
        row.addProperty("UID", 1);
        row.addProperty("AlbumID", 202);
        row.addProperty("Seq", 0);
        // Seeded before opening, so the favourite state on screen can only come from the server's
        // answer.
        store.insert("favourites", row);
        logIn(1, 0);
        AlbumDetailActivity album = open(202, 0);
        waitUntil("the favourite state", () -> album.isFavourite);
        assertEquals(album.getString(R.string.text_add_collection), album.favouriteText.getText().toString());

        PrefsHelper.getInstance().clearLoginInfo();
        AlbumDetailActivity loggedOut = open(202, 0);
        loggedOut.favouriteButton.performClick();
        assertEquals(loggedOut.getString(R.string.record_login), ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity3.class.getName(), nextStarted(loggedOut).getComponent().getClassName());
        // The seeded row is still there, so the logged-out click removed nothing on the server.
        assertNotNull(favourite(1, 202));
    }

    @Test
    public void aVipAlbumSendsOthersToPaymentOrLogin() {
        // Logged in without VIP: the play button opens payment, a paid episode plays nothing.
        logIn(1, 0);
        // The last argument marks the album as VIP in the extras.
        AlbumDetailActivity album = open(201, 1);
        waitUntil("the episodes", () -> album.adapter.getItemCount() == 3);
        // A non-VIP gets an empty label, unlike the no-history text shown for a free album.
        assertEquals("", album.episodeText.getText().toString());
        album.playButton.performClick();
        assertEquals(VipPayActivity.class.getName(), nextStarted(album).getComponent().getClassName());
        album.onItemClick(null, 2);
        assertEquals(album.getString(R.string.vip_to_play), ShadowToast.getTextOfLatestToast());
        // nextStarted gives null when nothing was started since the last read.
        assertNull(nextStarted(album));
        // The free episodes (VIPWatchEpisode 2) play.
        album.onItemClick(null, 1);
        Intent play = nextStarted(album);
        assertEquals(PlayerActivity2.class.getName(), play.getComponent().getClassName());
        // play_type 1, the album id from the extras and the clicked position as video_index.
        assertEquals(1, play.getIntExtra("play_type", 0));
        assertEquals(201, play.getIntExtra("album_id", 0));
        assertEquals(1, play.getIntExtra("video_index", -1));

        // Logged out: to login, flagged to go on to VIP.
        PrefsHelper.getInstance().clearLoginInfo();
        AlbumDetailActivity loggedOut = open(201, 1);
        loggedOut.playButton.performClick();
        Intent login = nextStarted(loggedOut);
        assertEquals(LoginActivity3.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("should_go_vip", false));

        // A VIP plays every episode, from the one last watched.
        logIn(1, 1);
        // A history row for video 20102, which the screen turns into the episode 2 label and a
        // resume at index 1.
        history(1, 201, 20102);
        AlbumDetailActivity vip = open(201, 1);
        // The label and the episodes load separately, so each is waited for on its own.
        waitUntil("the last episode", () -> "上次看到第2集".equals(vip.episodeText.getText().toString()));
        waitUntil("the episodes", () -> vip.adapter.getItemCount() == 3);
        vip.playButton.performClick();
        Intent resume = nextStarted(vip);
        assertEquals(PlayerActivity2.class.getName(), resume.getComponent().getClassName());
        assertEquals(1, resume.getIntExtra("video_index", -1));
    }

    @Test
    public void moreEpisodesLoadWhenTheGridScrollsToItsEnd() {
        // Copies album 101 under id 901 and gives it 25 episodes copied from video 10101, so
        // paging runs without changing the fixed rows.
        JsonObject a = store.find("albums", "AlbumID", "101").deepCopy();
        a.addProperty("AlbumID", 901);
        store.insert("albums", a);
        for (int i = 1; i <= 25; i++) {
            JsonObject v = store.find("videos", "VideoID", "10101").deepCopy();
            v.addProperty("VideoID", 90100 + i);
            v.addProperty("AlbumID", 901);
            v.addProperty("VideoEpisode", i);
            v.addProperty("VideoName", "第" + i + "集");
            store.insert("videos", v);
        }
        // finally removes album 901 and its videos even when an assertion fails.
        try {
            AlbumDetailActivity album = open(901, 0);
            // Pages hold 20 episodes: 25 give a first page of 20, while the count label already
            // shows all 25.
            waitUntil("the first page", () -> album.adapter.getItemCount() == 20);
            assertEquals("共25集", album.countText.getText().toString());
            // pageNumber counts from 0.
            assertEquals(0, album.pageNumber);

            // Scrolling to the last loaded row, index 19, brings the second page with the last 5.
            album.recyclerView.scrollToPosition(19);
            waitUntil("the second page", () -> album.adapter.getItemCount() == 25);
            assertEquals("第25集", album.adapter.getVideo(24).getVideoName());
            album.recyclerView.scrollToPosition(24);
            // Idling lets any further load run; pageNumber stays 1, as 25 episodes make only two
            // pages.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, album.pageNumber);
        } finally {
            store.remove("videos", v -> v.get("AlbumID").getAsInt() == 901);
            store.remove("albums", v -> v.get("AlbumID").getAsInt() == 901);
        }
    }

    @Test
    public void thePlayersResultUpdatesTheLastPlayedLabel() {
        logIn(1, 0);
        AlbumDetailActivity album = open(101, 0);
        waitUntil("the episodes", () -> album.adapter.getItemCount() == 3);
        album.onItemClick(null, 0);
        Intent play = nextStarted(album);
        // Delivers result code 11 with video_index 2 for the started player intent; the label
        // shows episode 3, one more than the index.
        shadowOf(album).receiveResult(play, 11, new Intent().putExtra("video_index", 2));
        assertEquals("上次看到第3集", album.episodeText.getText().toString());
        assertEquals(2, album.videoIndex);
    }

    @Test
    public void theReminderShowsOnceAfterFortyMinutesOfPlay() {
        // 39 minutes in ms, below the threshold, so no reminder.
        AppConfig.totalPlayTime = 39 * 60 * 1000L;
        AlbumDetailActivity early = open(101, 0);
        assertNull(reminder(early));

        // Exactly 40 minutes shows it, so the threshold is inclusive.
        AppConfig.totalPlayTime = 40 * 60 * 1000L;
        AlbumDetailActivity album = open(101, 0);
        ReminderDialog dialog = reminder(album);
        assertNotNull(dialog);
        assertEquals(album.getString(R.string.update_reminder), dialog.message);
        // Showing the dialog clears AppConfig.showReminder, which is why the next open shows none.
        assertFalse(AppConfig.showReminder);

        AlbumDetailActivity again = open(101, 0);
        assertNull(reminder(again));
    }

    private AlbumDetailActivity open(int albumId, int vip) {
        // The extras as BrowserActivity gives them.
        JsonObject a = store.find("albums", "AlbumID", String.valueOf(albumId));
        // Name, poster and description come from the store's album row, while album_vip is passed
        // on its own, so a test can open any album with either VIP flag.
        Intent intent = new Intent(app, AlbumDetailActivity.class)
                .putExtra("album_id", albumId)
                .putExtra("album_name", a.get("AlbumName").getAsString())
                .putExtra("album_poster", a.get("AlbumPoster").getAsString())
                .putExtra("album_description", a.get("AlbumDesc").getAsString())
                .putExtra("album_vip", vip);
        // setup runs create, start and resume; the idle then runs what they posted to the main
        // looper.
        AlbumDetailActivity album = Robolectric.buildActivity(AlbumDetailActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return album;
    }

    private JsonObject favourite(int uid, int albumId) {
        // Scans the user's favourites for the album; null when it is absent.
        for (JsonObject row : store.where("favourites", "UID", String.valueOf(uid))) {
            if (row.get("AlbumID").getAsInt() == albumId) {
                return row;
            }
        }
        return null;
    }

    private void history(int uid, int albumId, int videoId) {
        JsonObject row = new JsonObject();
        row.addProperty("UID", uid);
        row.addProperty("AlbumID", albumId);
        row.addProperty("VideoID", videoId);
        row.addProperty("PlayProgress", 0);
        row.addProperty("Seq", 0);
        store.insert("history", row);
    }

    private static ReminderDialog reminder(AlbumDetailActivity album) {
        // Looks the dialog up by its class's simple name as the fragment tag; null when not shown.
        Fragment f = album.getSupportFragmentManager().findFragmentByTag(ReminderDialog.class.getSimpleName());
        return (ReminderDialog) f;
    }

    private static Intent nextStarted(AlbumDetailActivity activity) {
        // Each call takes the next started intent off Robolectric's record, so a second call sees
        // only later starts.
        return shadowOf(activity).getNextStartedActivity();
    }
}
