package start;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import app.common.CacheManager;
import app.common.PrefsHelper;
import app.config.AppConfig;
import app.state.SessionFlags;
import stubserver.Store;
import stubserver.StubServer;

/**
 * What the screen tests share: the state a test starts from, a login as the login screen leaves
 * it, the rows they add to the stand-in server and its control path, and running the main looper
 * until the server's answers (sent on other threads) have arrived.
 */
public final class ScreenTesting {

    /** How long a wait may take in real time before the test fails. */
    private static final long TIMEOUT_MS = 20_000;

    private ScreenTesting() {
    }

    /** Starts the stand-in server with nobody logged in, as a fresh install; returns its store. */
    public static Store startLoggedOut() {
        // running is cleared so that no session counts as active; the returned Store is the one
        // the row and login helpers take.
        Store store = StubServer.start();
        PrefsHelper.getInstance().clearLoginInfo();
        SessionFlags.running = false;
        return store;
    }

    /** No play time counted yet, so the 40-minute reminder is due again, as at the app's start. */
    public static void resetPlayTime() {
        // Both are reset together, since a zero play time alone would leave showReminder as an
        // earlier test left it.
        AppConfig.totalPlayTime = 0;
        AppConfig.showReminder = true;
    }

    /** Logs user `uid` in, as the login screen stores it. */
    public static void logIn(int uid) {
        PrefsHelper prefs = PrefsHelper.getInstance();
        prefs.setUserId(uid);
        // The union id is built from uid, so logIn(7) stores "union-7" whether or not the server
        // has such a row.
        prefs.setUserUnionId("union-" + uid);
        SessionFlags.running = true;
    }

    /** Logs user `uid` in with the VIP flag `vip`, as the login screen stores it. */
    public static void logIn(int uid, int vip) {
        logIn(uid);
        PrefsHelper.getInstance().setUserVip(vip);
    }

    /** Stores user `uid` as its row on the server names it (union id and child name). */
    public static void logInAsStored(Store store, int uid) {
        // A users row with this UID, UnionId and ChildName must exist, because nothing here checks
        // for null; SessionFlags.running is left as it is.
        JsonObject user = store.find("users", "UID", String.valueOf(uid));
        PrefsHelper.getInstance().setUserId(uid);
        PrefsHelper.getInstance().setUserUnionId(user.get("UnionId").getAsString());
        PrefsHelper.getInstance().setUserName(user.get("ChildName").getAsString());
    }

    /** What a classroom login leaves: a session on the server, its token and the account in the cache. */
    public static void logInToClassroom(Store store, String account) {
        JsonObject session = new JsonObject();
        // nanoTime keeps tokens distinct, so two classroom logins add two sessions rows.
        session.addProperty("UserToken", "U-test-" + System.nanoTime());
        session.addProperty("UserAccount", account);
        synchronized (store) {
            store.insert("sessions", session);
        }
        // The cache key uid receives the session token, not a numeric user id.
        CacheManager.getInstance().put("uid", session.get("UserToken").getAsString());
        CacheManager.getInstance().put("userAccount", account);
    }

    /** A row {UID, AlbumID, Seq} (and VideoID for history) as the album and player screens write them. */
    public static void addRow(Store store, String table, int uid, int albumId, int seq) {
        JsonObject row = new JsonObject();
        row.addProperty("UID", uid);
        row.addProperty("AlbumID", albumId);
        row.addProperty("Seq", seq);
        if ("history".equals(table)) {
            // VideoID is that of the first video listed for the album, so videos must already hold
            // a row with this AlbumID or get(0) throws.
            row.addProperty("VideoID", store.where("videos", "AlbumID", String.valueOf(albumId)).get(0).get("VideoID").getAsInt());
            row.addProperty("PlayProgress", 0);
        }
        store.insert(table, row);
    }

    /** A GET on the stand-in server's control path, as a person or the phone does it. */
    public static JsonObject control(String path) throws Exception {
        // The response must be a JSON object or getAsJsonObject throws; try-with-resources closes
        // the stream either way.
        try (InputStream in = new URL("https://api.classroom.example/" + path).openStream()) {
            return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** Runs the main looper without moving its clock until `done` holds, checking after each run. */
    public static void waitUntil(String what, BooleanSupplier done) {
        // With a clock step of 0 the looper's clock is never moved, so each idle runs only tasks
        // already due; rounds sleep 20 ms between them.
        await(what, () -> {
            shadowOf(Looper.getMainLooper()).idle();
            return done.getAsBoolean();
        }, 0, 20);
    }

    /** Until `done` holds, runs the main looper 100 ms of its clock a round, 10 ms of real time apart. */
    public static void waitWhileClockRuns(String what, BooleanSupplier done) {
        await(what, done, 100, 10);
    }

    /** Until `done` holds, runs the main looper 20 ms of its clock a round, 20 ms of real time apart. */
    public static void waitWhileClockKeepsPace(String what, BooleanSupplier done) {
        await(what, done, 20, 20);
    }

    /** Runs the main looper while about ms of real time pass, its clock keeping pace (for real Timers). */
    public static void idleKeepingPace(long ms) {
        // Each round is 20 ms: ms = 50 gives rounds at t = 0, 20 and 40, so 60 ms of clock and
        // about 60 ms of sleep.
        for (long t = 0; t < ms; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            pause(20);
        }
    }

    /** A remote key pressed and released on the activity's window. */
    public static void key(Activity activity, int code) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    /** Waits for the next activity that the supplier (a shadow's getNextStartedActivity) gives. */
    public static Intent nextStarted(Supplier<Intent> started) {
        Intent[] next = new Intent[1];
        // The array carries the Intent out of the lambda, which can only capture effectively final
        // locals.
        waitWhileClockRuns("an activity to start", () -> (next[0] = started.get()) != null);
        return next[0];
    }

    /** Checks `done`; until it holds, runs clockStepMs of the main looper's clock (if any) and pauses. */
    private static void await(String what, BooleanSupplier done, long clockStepMs, long pauseMs) {
        // The deadline is fixed before the first check, so a condition that never holds fails
        // after about 20 s plus one round.
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            if (clockStepMs > 0) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(clockStepMs));
            }
            pause(pauseMs);
        }
    }

    private static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // An interrupt fails the test instead of letting the wait end early.
            throw new AssertionError(e);
        }
    }
}
