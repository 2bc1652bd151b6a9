/*
 * Opens SettingsActivity under Robolectric and clicks its rows: logout with a login present,
 * logout with none, and the privacy row. setUp clears login info so every test starts logged out.
 * The first test fills PrefsHelper, SessionFlags and CacheManager by hand, as a login would,
 * before the screen opens. Checks afterwards read the same singletons, so they show both what
 * logout clears and what it keeps.
 */
package com.syvotix.tv.childenglish.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.syvotix.tv.childenglish.R;
import com.syvotix.tv.childenglish.other.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.common.CacheManager;
import app.common.LoginChecker;
import app.common.PrefsHelper;
import app.state.SessionFlags;
import start.StartApplication;

/**
 * The settings screen as the home screen opens it: version, logout, privacy page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class, qualifiers = "w960dp-h540dp-land")
public class SettingsActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Login info lives in shared prefs and outlasts a single test, so it is cleared for the
        // logged-out case to hold.
        PrefsHelper.getInstance().clearLoginInfo();
    }

    private SettingsActivity open() {
        // setup() brings the activity to resumed so that row clicks are handled.
        return Robolectric.buildActivity(SettingsActivity.class, new Intent(app, SettingsActivity.class)).setup().get();
    }

    @Test
    public void logoutForgetsTheUserAndClosesTheApp() throws Exception {
        // As a login leaves it.
        PrefsHelper prefs = PrefsHelper.getInstance();
        prefs.setUserId(1);
        prefs.setUserName("小明");
        prefs.setUserVip(1);
        prefs.setUserUnionId("union-1");
        // The flag is set true so that logout resetting it to false can be seen.
        SessionFlags.running = true;
        CacheManager.getInstance().put("recommend", "cached home");
        // A splash ad value is set to show that logout leaves prefs that are not login
        // information.
        prefs.setSplashAdImg("splash.png");

        SettingsActivity settings = open();
        // The expected text is built from the package's versionName, so the test holds for any
        // version.
        String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        assertEquals("版本号V " + version, ((TextView) settings.findViewById(R.id.version_text)).getText().toString());

        settings.findViewById(R.id.logout_layout).performClick();

        assertFalse(LoginChecker.isLoggedIn());
        assertFalse(LoginChecker.isVip());
        // After logout, cleared name and union id read back as "NA", and the cached home entry
        // reads as an empty string.
        assertEquals("NA", prefs.getUserName());
        assertEquals("NA", prefs.getUserUnionId());
        assertEquals("", CacheManager.getInstance().getString("recommend"));
        assertFalse(SessionFlags.running);
        // Ads are no login information.
        assertEquals("splash.png", prefs.getSplashAdImg());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void logoutWhileLoggedOutOnlySaysSo() {
        // The cache is filled so that its survival shows nothing was cleared when no one was
        // logged in.
        CacheManager.getInstance().put("recommend", "cached home");
        SettingsActivity settings = open();

        settings.findViewById(R.id.logout_layout).performClick();

        // Only a toast is shown; the cache is kept and the screen stays open.
        assertEquals("当前您未登录", ShadowToast.getTextOfLatestToast());
        assertEquals("cached home", CacheManager.getInstance().getString("recommend"));
        assertFalse(settings.isFinishing());
    }

    @Test
    public void thePrivacyRowOpensThePolicyPage() {
        SettingsActivity settings = open();

        settings.findViewById(R.id.private_layout).performClick();

        // The started intent is looked up on the application's shadow rather than the activity's.
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.kidsenglish.example/agreement/agree.html", web.getStringExtra("url"));
    }
}
