/*
 * Exercises FavouriteActivity and HistoryActivity under Robolectric, using rows that addRow puts
 * into the StubServer store. setUp starts logged out and resets the play time. Each test logs in,
 * adds favourite or history rows, builds the activity and waits for the adapter to fill. A click
 * is checked through the intent the activity starts. The history test also checks that
 * ReminderDialog shows at forty minutes and clears AppConfig.showReminder. tearDown empties both
 * tables so rows never carry over between tests.
 */
package com.syvotix.tv.childenglish.fav_history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static start.ScreenTesting.addRow;
import static start.ScreenTesting.logIn;
import static start.ScreenTesting.resetPlayTime;
import static start.ScreenTesting.startLoggedOut;
import static start.ScreenTesting.waitUntil;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.syvotix.tv.childenglish.R;
import com.syvotix.tv.childenglish.album.AlbumDetailActivity;
import com.syvotix.tv.childenglish.player.PlayerActivity2;
import com.syvotix.tvclassroom.ui.dialog.ReminderDialog;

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

import app.common.PrefsHelper;
import app.config.AppConfig;
import start.StartApplication;
import stubserver.Store;

/**
 * Favourites and history, opened from the home page by a logged-in user, against the
 * stand-in server's favourite and history rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class, qualifiers = "w960dp-h540dp-land")
public class FavouriteHistoryTest {

    private Store store;

    @Before
    public void setUp() {
        // Every test begins logged out and calls logIn itself.
        store = startLoggedOut();
        resetPlayTime();
    }

    @After
    public void tearDown() {
        // Every row is deleted, not only the ones this test added.
        store.remove("favourites", row -> true);
        store.remove("history", row -> true);
    }

    @Test
    public void theFavouritesComeFromTheServerNewestFirstAndOpenTheirAlbum() {
        logIn(1);
        // User 1 gets albums 101 and 302 and user 2 gets album 201. The last argument orders the
        // rows: 302, with 2, is listed before 101, with 1.
        addRow(store, "favourites", 1, 101, 1);
        addRow(store, "favourites", 1, 302, 2);
        addRow(store, "favourites", 2, 201, 3);
        ActivityController<FavouriteActivity> controller = Robolectric.buildActivity(FavouriteActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FavouriteActivity.class)).setup();
        FavouriteActivity favourites = controller.get();
        // Only the logged-in user 1's two rows are listed; user 2's album 201 is not.
        waitUntil("the favourites", () -> favourites.adapter.getItemCount() == 2);
        assertEquals(302, favourites.adapter.getAlbum(0).getAlbumID());
        assertEquals(101, favourites.adapter.getAlbum(1).getAlbumID());

        item(favourites.recyclerView, 0).performClick();
        Intent detail = shadowOf(favourites).getNextStartedActivity();
        assertEquals(AlbumDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(302, detail.getIntExtra("album_id", 0));
        // The intent carries the album's name and VIP flag alongside its id.
        assertEquals("恐龙大冒险", detail.getStringExtra("album_name"));
        assertEquals(1, detail.getIntExtra("album_vip", 0));

        // Back from the album, where the favourite was cancelled: the list is read again.
        store.remove("favourites", row -> row.get("AlbumID").getAsInt() == 302);
        // pause followed by resume plays the return from the album screen, and the resume reads
        // the list again.
        controller.pause().resume();
        waitUntil("the new list", () -> favourites.adapter.getItemCount() == 1);
        assertEquals(101, favourites.adapter.getAlbum(0).getAlbumID());

        // With the table empty, the next resume shows the empty view.
        store.remove("favourites", row -> true);
        controller.pause().resume();
        waitUntil("the empty view", () -> favourites.emptyView.getVisibility() == View.VISIBLE);

        // A favourite added elsewhere: the list is shown again and the empty view goes.
        addRow(store, "favourites", 1, 101, 4);
        // The row comes back after the empty view was shown, so the resume must hide emptyView as
        // well as refill the adapter.
        controller.pause().resume();
        waitUntil("the added favourite", () -> favourites.adapter.getItemCount() == 1);
        assertEquals(View.GONE, favourites.emptyView.getVisibility());
    }

    @Test
    public void historyPlaysTheAlbumFromWhereItWasLeftAndRemindsOnceAfterFortyMinutes() {
        logIn(1);
        addRow(store, "history", 1, 202, 1);
        // 40 * 60 * 1000 = 2,400,000 ms, exactly forty minutes of play.
        AppConfig.totalPlayTime = 40 * 60 * 1000L;
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class)).setup().get();
        // Runs queued work so the dialog fragment is committed before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ReminderDialog dialog = reminder(history);
        assertNotNull(dialog);
        assertEquals(history.getString(R.string.dialog_reminder_msg), dialog.message);
        // Showing the reminder clears showReminder, which is why the second HistoryActivity shows
        // none although totalPlayTime has not changed.
        assertFalse(AppConfig.showReminder);

        waitUntil("the history", () -> history.adapter.getItemCount() == 1);
        item(history.recyclerView, 0).performClick();
        Intent play = shadowOf(history).getNextStartedActivity();
        assertEquals(PlayerActivity2.class.getName(), play.getComponent().getClassName());
        assertEquals(202, play.getIntExtra("album_id", 0));
        // A history click goes straight to PlayerActivity2 with play_type 2, whereas a favourite
        // click opens AlbumDetailActivity.
        assertEquals(2, play.getIntExtra("play_type", 0));

        HistoryActivity again = Robolectric.buildActivity(HistoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(reminder(again));
    }

    @Test
    public void loggedOutAClickOnlyAsksForALogin() {
        logIn(1);
        addRow(store, "history", 1, 101, 1);
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class)).setup().get();
        waitUntil("the history", () -> history.adapter.getItemCount() == 1);
        // Login info is cleared after the list has loaded, so the click itself must check whether
        // a user is logged in.
        PrefsHelper.getInstance().clearLoginInfo();
        item(history.recyclerView, 0).performClick();
        // The no_login toast is the only result; no activity starts.
        assertEquals(history.getString(R.string.no_login), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(history).getNextStartedActivity());
    }

    private static View item(android.support.v7.widget.RecyclerView list, int position) {
        // Idles first so that the holder is laid out; otherwise findViewHolderForAdapterPosition
        // returns null.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static ReminderDialog reminder(HistoryActivity activity) {
        // The dialog's tag is its simple class name. The lookup gives null when no reminder was
        // shown, and assertNull relies on that.
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag(ReminderDialog.class.getSimpleName());
        return (ReminderDialog) f;
    }
}
