/*
 * Drives the classroom home, the home's refusal of a stale login, and the settings logout under
 * Robolectric. Each test starts a fresh StubServer store and takes its expected values from the
 * store's "accounts" table. A test first puts a login into CacheManager, through logInToClassroom
 * or by direct puts, and then builds the activity. It advances the main-looper clock with
 * waitWhileClockRuns or nextStarted until the asynchronous requests have written to the cache or
 * started the next screen. The assertions compare the cached keys "actoken", "coid", "uid" and
 * "userAccount" with the rows the server served.
 */
package com.syvotix.tvclassroom.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.ScreenTesting.logInToClassroom;
import static start.ScreenTesting.nextStarted;
import static start.ScreenTesting.waitWhileClockRuns;

import android.app.Application;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.syvotix.tvclassroom.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.common.CacheManager;
import app.config.PermissionConfig;
import start.StartApplication;
import stubserver.Store;
import stubserver.StubServer;

/**
 * The classroom home with a login the stand-in server holds, a login it no longer
 * accepts (-101), and the logout of the settings screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class, qualifiers = "w960dp-h540dp-land")
public class HomeActivityTest {

    private Store store;
    private Application app;

    @Before
    public void setUp() {
        // StubServer.start() runs before every test, so each test reads its rows from the store
        // returned here.
        store = StubServer.start();
        app = RuntimeEnvironment.getApplication();
        // Grants every permission in PermissionConfig.permissions to the application's shadow
        // before any activity is built.
        shadowOf(app).grantPermissions(PermissionConfig.permissions);
    }

    @Test
    public void homeCachesTheRoomTokenAndCourseAndOpensItsTiles() {
        // The first account row is the login whose token, course and PowerClassify the assertions
        // expect.
        JsonObject account = store.table("accounts").get(0);
        logInToClassroom(store, account.get("UserAccount").getAsString());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Both values arrive asynchronously, and the condition treats an empty token or a zero
        // course id as not loaded yet.
        waitWhileClockRuns("the room token and the course", () -> !CacheManager.getInstance().getString("actoken").isEmpty()
                && CacheManager.getInstance().getLong("coid") != 0);
        assertEquals(account.get("AcToken").getAsString(), CacheManager.getInstance().getString("actoken"));
        assertEquals(account.get("DefaultCOID").getAsLong(), CacheManager.getInstance().getLong("coid"));

        // The study tile's start is read at once, without pumping the clock, so that start must
        // happen inside the click.
        home.findViewById(R.id.study).performClick();
        assertEquals(StudyActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Booking opens once the student type is known.
        home.findViewById(R.id.book).performClick();
        // The booking start is awaited with nextStarted because it comes only after a lookup. The
        // next two asserts check what that lookup cached: the fixed studentType string and the
        // account's PowerClassify copied into PermissionConfig.powerClassify.
        Intent book = nextStarted(() -> shadowOf(home).getNextStartedActivity());
        assertEquals(BookActivity.class.getName(), book.getComponent().getClassName());
        assertEquals("学生", CacheManager.getInstance().getString("studentType"));
        assertEquals(account.get("PowerClassify").getAsInt(), PermissionConfig.powerClassify);

        home.findViewById(R.id.settings_container).performClick();
        assertEquals(SettingActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLoginTheServerRefusesSendsBackToLogin() {
        // A uid that the server has no session for, so the home's first request is refused.
        CacheManager.getInstance().put("uid", "U-unknown");
        CacheManager.getInstance().put("userAccount", "13800000001");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        Intent relogin = nextStarted(() -> shadowOf(home).getNextStartedActivity());
        assertEquals(LoginActivity.class.getName(), relogin.getComponent().getClassName());
        // The extra must be true on the relogin intent, and the LoginActivity built from that
        // intent must stay open and toast tc_re_login.
        assertTrue(relogin.getBooleanExtra("isTokenAInvalid", false));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, relogin).setup().get();

        // The refusal finishes the home and resets uid and userAccount to empty strings, not to
        // null.
        assertTrue(home.isFinishing());
        assertFalse(login.isFinishing());
        assertEquals("", CacheManager.getInstance().getString("uid"));
        assertEquals("", CacheManager.getInstance().getString("userAccount"));
        assertEquals(login.getString(R.string.tc_re_login), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutForgetsTheLoginAndOpensLogin() {
        JsonObject account = store.table("accounts").get(0);
        logInToClassroom(store, account.get("UserAccount").getAsString());
        // Caching DefaultCOID first lets the last assertions show that logout resets "coid" to 0,
        // rather than it having been 0 all along.
        CacheManager.getInstance().put("coid", account.get("DefaultCOID").getAsLong());
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();

        settings.findViewById(R.id.tab_logout).performClick();
        // Logout goes through a confirmation dialog, and only its confirm button carries it out.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();

        assertTrue(settings.isFinishing());
        assertEquals("", CacheManager.getInstance().getString("uid"));
        assertEquals(0, CacheManager.getInstance().getLong("coid"));
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The LoginActivity built from this intent must not finish at once. In LoginActivityTest a
        // cached non-empty uid makes the login finish and go home, so this also proves the uid is
        // gone.
        assertFalse(Robolectric.buildActivity(LoginActivity.class, next).setup().get().isFinishing());
    }
}
