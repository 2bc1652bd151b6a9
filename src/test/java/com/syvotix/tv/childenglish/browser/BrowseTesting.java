package com.syvotix.tv.childenglish.browser;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;

import java.util.function.BooleanSupplier;

import app.common.PrefsHelper;
import app.state.SessionFlags;
import stubserver.Store;

/**
 * What the browse, favourites and user-centre tests share: a login as the login screen leaves it,
 * the user rows they add to the stand-in server, and waiting for its answers on the main looper.
 */
public final class BrowseTesting {

    private BrowseTesting() {
    }

    /** Logs user `uid` in, as the login screen stores it. */
    public static void logIn(int uid) {
        PrefsHelper prefs = PrefsHelper.getInstance();
        prefs.setUserId(uid);
        prefs.setUserUnionId("union-" + uid);
        SessionFlags.running = true;
    }

    /** A row {UID, AlbumID, Seq} (and VideoID for history) as the album and player screens write them. */
    public static void addRow(Store store, String table, int uid, int albumId, int seq) {
        JsonObject row = new JsonObject();
        row.addProperty("UID", uid);
        row.addProperty("AlbumID", albumId);
        row.addProperty("Seq", seq);
        if ("history".equals(table)) {
            row.addProperty("VideoID", store.where("videos", "AlbumID", String.valueOf(albumId)).get(0).get("VideoID").getAsInt());
            row.addProperty("PlayProgress", 0);
        }
        store.insert(table, row);
    }

    /** Runs the main looper until `done` holds (the server answers on other threads). */
    public static void waitUntil(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
