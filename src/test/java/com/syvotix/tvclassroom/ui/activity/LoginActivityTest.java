/*
 * Tests the classroom login screen: opening it through the "/classroom/main" ARouter route, SMS
 * login, QR login by polling, registration, the cached-login shortcut and the double back press.
 * Each test starts a StubServer store and drives the pages through their public fields and key
 * events. Values the server generates, such as the SMS code, are read back through control
 * requests to the stub. The tests advance the main-looper clock with waitWhileClockRuns or
 * nextStarted. assertCachedLogin then checks that the phone's newest session token, the phone and
 * the course id ended up in CacheManager under "uid", "userAccount" and "coid".
 */
package com.syvotix.tvclassroom.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.ScreenTesting.control;
import static start.ScreenTesting.key;
import static start.ScreenTesting.nextStarted;
import static start.ScreenTesting.waitWhileClockRuns;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.syvotix.tvclassroom.R;
import com.syvotix.tvclassroom.ui.page.MessagePage;
import com.syvotix.tvclassroom.ui.page.RegisterPage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import app.common.CacheManager;
import start.StartApplication;
import stubserver.Store;
import stubserver.StubServer;

/**
 * The classroom login: reached through the route of the home poster, each of its pages
 * logs in against the stand-in server and leaves what the module's requests read in the cache.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class, qualifiers = "w960dp-h540dp-land")
public class LoginActivityTest {

    private Store store;
    private Application app;

    @Before
    public void setUp() {
        store = StubServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void thePosterRouteOpensLoginAndAnSmsLoginReachesHome() throws Exception {
        // What the home poster of RelatedType 3 does.
        ARouter.getInstance().build("/classroom/main").navigation();
        // ARouter navigation without an activity starts from the application, so the start is read
        // from the application's shadow.
        Intent opened = nextStarted(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(LoginActivity.class.getName(), opened.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, opened).setup().get();

        // Tab 2 is the SMS page. Focusing the tab is enough to switch pages, but the page becomes
        // visible only after the clock runs.
        login.tabs.get(2).requestFocus();
        waitWhileClockRuns("the SMS page", () -> login.messagePage.getVisibility() == View.VISIBLE);
        MessagePage page = login.messagePage;
        JsonObject account = store.table("accounts").get(0);
        String phone = account.get("UserAccount").getAsString();
        page.phoneEdit.setText(phone);
        page.getCodeButton.requestFocus();
        // The button is pressed with a D-pad centre key, as a remote would press it, rather than
        // with performClick.
        key(login, KeyEvent.KEYCODE_DPAD_CENTER);
        waitWhileClockRuns("the code to be sent", () -> !page.getCodeButton.isEnabled());
        // The disabled button leaves the focus in the page, where the code is typed.
        assertTrue(page.hasFocus());
        // The stub's "stub/sms" control endpoint returns, in Body, the code it sent to this phone.
        page.codeEdit.setText(control("stub/sms?phone=" + phone).get("Body").getAsString());
        page.loginButton.performClick();

        Intent home = nextStarted(() -> shadowOf(login).getNextStartedActivity());
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertCachedLogin(phone, account.get("DefaultCOID").getAsLong());
    }

    @Test
    public void theQrLoginWaitsForTheScan() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The QR view becomes visible only after the code image has been fetched.
        waitWhileClockRuns("the QR code", () -> login.qrCodePage.qrCodeView.getVisibility() == View.VISIBLE);
        // Unscanned, each poll is answered and asked again 2 s later; nobody is logged in.
        for (int i = 0; i < 2; i++) {
            // Each round advances the clock by two seconds. It then waits until the login's
            // handler again holds a message with what 3 before the next round starts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            waitWhileClockRuns("a poll answer", () -> login.handler.hasMessages(3));
        }
        assertFalse(login.isFinishing());

        // After this control call the account with UID 1 counts as the scanner, and its row
        // supplies the expected cached values.
        control("stub/scan?uid=1");
        Intent home = nextStarted(() -> shadowOf(login).getNextStartedActivity());
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        JsonObject account = store.find("accounts", "UID", "1");
        assertCachedLogin(account.get("UserAccount").getAsString(), account.get("DefaultCOID").getAsLong());
    }

    @Test
    public void registeringLogsInWithTheAccountItMade() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.tabs.get(1).requestFocus();
        waitWhileClockRuns("the register page", () -> login.registerPage.getVisibility() == View.VISIBLE);
        RegisterPage page = login.registerPage;
        // The phone is fixed so that the account the registration creates can be found by it in
        // the store afterwards.
        String phone = "13900000031";
        page.phoneEdit.setText(phone);
        page.codeButton.performClick();
        // The code step of registration is awaited through its success toast, not through the
        // button's enabled state.
        waitWhileClockRuns("the code to be sent", () -> login.getString(R.string.tc_verification_code_success)
                .equals(ShadowToast.getTextOfLatestToast()));
        page.codeEdit.setText(control("stub/sms?phone=" + phone).get("Body").getAsString());
        page.registerButton.performClick();

        Intent home = nextStarted(() -> shadowOf(login).getNextStartedActivity());
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The created row's UserPwd must be "123456".
        assertEquals("123456", store.find("accounts", "UserAccount", phone).get("UserPwd").getAsString());
        // A new account has no course yet.
        assertCachedLogin(phone, 0);
    }

    @Test
    public void aCachedLoginGoesHomeAndBackLeavesOnlyWhenPressedTwice() throws Exception {
        // Any non-empty uid counts as a cached login: setup() already finishes this login and
        // starts HomeActivity.
        CacheManager.getInstance().put("uid", "U-earlier");
        LoginActivity cached = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(cached.isFinishing());
        assertEquals(HomeActivity.class.getName(),
                shadowOf(cached).getNextStartedActivity().getComponent().getClassName());

        // An empty uid is no login, so the next LoginActivity stays open.
        CacheManager.getInstance().put("uid", "");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The first back press only shows tc_hint_exit, and the second press finishes the
        // activity.
        login.onBackPressed();
        assertFalse(login.isFinishing());
        assertEquals(login.getString(R.string.tc_hint_exit), ShadowToast.getTextOfLatestToast());
        login.onBackPressed();
        assertTrue(login.isFinishing());
    }

    /** The login's token, account and course are cached where the module's requests read them. */
    private void assertCachedLogin(String phone, long coid) {
        // A phone can have several session rows, so the last one in table order must be the token
        // in "uid".
        List<JsonObject> sessions = store.where("sessions", "UserAccount", phone);
        assertEquals(sessions.get(sessions.size() - 1).get("UserToken").getAsString(),
                CacheManager.getInstance().getString("uid"));
        assertEquals(phone, CacheManager.getInstance().getString("userAccount"));
        // coid is compared as a long, so an account without a course must have cached 0.
        assertEquals(coid, CacheManager.getInstance().getLong("coid"));
    }
}
