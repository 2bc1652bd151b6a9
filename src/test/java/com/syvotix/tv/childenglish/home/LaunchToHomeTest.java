/*
 * Walks the app from a launcher intent through SplashActivity into HomeActivity against
 * StubServer. Time is measured on Robolectric's main-looper clock. setUp resets the SessionFlags
 * and AppConfig statics that tests change. The helpers build activities and keep their controllers
 * in started, so tearDown can destroy them all. idle moves virtual time for timed steps. waitFor
 * alternates looper work with real sleeps until answers from the server's threads arrive. rows and
 * waitFor are package-visible, and HomeRulesTest reuses them.
 */
package com.syvotix.tv.childenglish.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.syvotix.tv.childenglish.R;
import com.syvotix.tv.childenglish.home.page2.fragments.BaseHomeFragment2;
import com.syvotix.tv.childenglish.login.LoginActivity3;
import com.syvotix.tv.childenglish.player.PlayerActivity2;
import com.syvotix.tv.childenglish.splash.SplashActivity;
import com.syvotix.tv.netrepository.model.AdTypeBean;
import com.syvotix.tv.netrepository.model.HomeCommons;
import com.syvotix.tv.netrepository.model.HomeRecommends;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.common.CacheManager;
import app.common.PrefsHelper;
import app.config.AppConfig;
import app.state.SessionFlags;
import start.StartApplication;
import stubserver.StubServer;

/**
 * The start from the launcher, through the real activities and the stand-in server: the splash with
 * the stored splash ad, the privacy consent, the home rows, and the login ad, login prompt and
 * 40-minute reminder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class, qualifiers = "w960dp-h540dp-land")
public class LaunchToHomeTest {

    private Application app;
    /**
     * Every controller built through the helpers, plus the one in the back test, so tearDown can
     * take each down.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void setUp() {
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
        // Resets SessionFlags to not running and not ready, with a deadline of Long.MAX_VALUE, the
        // largest a long holds.
        SessionFlags.running = false;
        SessionFlags.ready = false;
        SessionFlags.deadline = Long.MAX_VALUE;
        // Starts with no play time, and with the reminder allowed again after a test that showed
        // it.
        AppConfig.totalPlayTime = 0;
        AppConfig.showReminder = true;
    }

    @Test
    public void splashShowsTheStoredAdThenHome() {
        // First start: no ad stored yet, so home follows after 1.5 + 1.5 s.
        Intent home = startFromLauncher(3000);
        // The first start reaches HomeActivity within 3000 ms.
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Home stores the server's ads for the next start.
        home(home);
        // Home fetches the ads asynchronously; once the splash ad image is stored, the next splash
        // has an ad to show.
        waitFor(() -> !PrefsHelper.getInstance().getSplashAdImg().isEmpty());

        // Next start: the stored ad stays its StopTime (3 s) before home.
        SplashActivity splash = launchSplash();
        // 1500 + 2900 = 4400 ms is 100 ms short of 1500 + 3000, so nothing has started yet; 200 ms
        // more brings it to 4600 ms and home starts.
        idle(1500 + 2900);
        assertNull(shadowOf(app).getNextStartedActivity());
        idle(200);
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The splash finishes itself once home is started.
        assertTrue(splash.isFinishing());

        // OK on the ad opens its album (AssociationTypes 3, Href 101) instead of home.
        splash = launchSplash();
        idle(2000);
        // At 2000 ms the stored ad is showing, so the click lands on it.
        splash.splashImage.performClick();
        // 5000 ms passes the ad's display time, yet only the player starts.
        idle(5000);
        Intent player = shadowOf(app).getNextStartedActivity();
        assertEquals(PlayerActivity2.class.getName(), player.getComponent().getClassName());
        assertEquals(101, player.getIntExtra("album_id", 0));
        // No HomeActivity follows the player.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void privacyConsentDisagreeQuitsAndAgreeIsKept() {
        // A stored user id shows that disagreeing also resets it to 0.
        PrefsHelper.getInstance().setUserId(5);
        HomeActivity home = home(null).get();
        Dialog protocol = ShadowDialog.getLatestDialog();
        protocol.findViewById(R.id.btn_disagree).performClick();
        assertFalse(protocol.isShowing());
        assertTrue(home.isFinishing());
        assertEquals(0, PrefsHelper.getInstance().getUserId());

        // Consent was never stored, so a new HomeActivity shows the protocol dialog again.
        home = home(null).get();
        protocol = ShadowDialog.getLatestDialog();
        assertTrue(protocol.isShowing());
        protocol.findViewById(R.id.btn_agree).performClick();
        // Agreeing stores user_has_protocol in the app_protocol cache, the key that consent() and
        // HomeRulesTest set directly.
        assertTrue(CacheManager.getCache("app_protocol").get("user_has_protocol", false));
        assertFalse(home.isFinishing());
        // Agreeing also asks for a permission.
        assertNotNull(shadowOf(home).getLastRequestedPermission());
        // Logged out, the login prompt follows the consent; a later start asks no more.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btnLoginPrompt) != null);
        ShadowDialog.getLatestDialog().dismiss();
        // With consent stored, a later HomeActivity shows no protocol dialog, so the latest dialog
        // has no btn_agree.
        home(null);
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.btn_agree));
    }

    @Test
    public void homeShowsTheServerRowsOnEachTab() {
        consent();
        // HomeActivity is built with the intent the splash sent.
        HomeActivity home = home(startFromLauncher(3000)).get();
        BaseHomeFragment2 recommend = home.adapter.getFragment(0);
        // The recommend page has seven rows, not counting an ad row, with the top row first and
        // the animation row last.
        waitFor(() -> rows(recommend) == 7);
        assertTrue(recommend.rowsAdapter.get(0) instanceof HomeRecommends.BodyBean.TopBean);
        assertTrue(recommend.rowsAdapter.get(recommend.rowsAdapter.size() - 1) instanceof HomeRecommends.BodyBean.EnglishanimationBean);
        // A lower row hides the tab bar; Back scrolls to the top and shows it again.
        recommend.gridView.setSelectedPositionWithSub(1, 0, 0);
        assertEquals(View.INVISIBLE, home.tabGroup.getVisibility());
        home.onBackPressed();
        // 200 ms lets the scroll back to the top run before the tab bar is checked.
        idle(200);
        assertEquals(View.VISIBLE, home.tabGroup.getVisibility());

        // The tab_breath tab shows the fragment at index 2, which has three rows.
        home.findViewById(R.id.tab_breath).performClick();
        BaseHomeFragment2 songs = home.adapter.getFragment(2);
        waitFor(() -> rows(songs) == 3);
        assertTrue(songs.rowsAdapter.get(0) instanceof HomeCommons.BodyBean.TopBean);
        // The last row must be a TotalBean; any other type makes this cast throw.
        HomeCommons.BodyBean.TotalBean total = (HomeCommons.BodyBean.TotalBean) songs.rowsAdapter.get(songs.rowsAdapter.size() - 1);
        assertFalse(total.getAlbumList().isEmpty());
    }

    @Test
    public void backBeforeTheFirstTabIsCheckedDoesNothing() {
        consent();
        // Unlike setup(), this sequence skips postCreate and visible; after it no tab is checked,
        // as the assertNull below shows.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).create().start().resume();
        started.add(controller);
        HomeActivity home = controller.get();
        assertNull(home.checkedRadio);
        // With no checked tab, Back neither finishes the activity nor throws.
        home.onBackPressed();
        assertFalse(home.isFinishing());
    }

    @Test
    public void loggedOutUserIsPromptedToLogInAndRemindedAfterFortyMinutes() {
        consent();
        ActivityController<HomeActivity> controller = home(null);
        HomeActivity home = controller.get();
        Dialog prompt = ShadowDialog.getLatestDialog();
        // The prompt's button closes it and starts LoginActivity3.
        prompt.findViewById(R.id.btnLoginPrompt).performClick();
        assertFalse(prompt.isShowing());
        assertEquals(LoginActivity3.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Still logged out five minutes later: the prompt comes back.
        idle(5 * 60 * 1000);
        // 5 * 60 * 1000 = 300,000 ms of looper time have passed; a new prompt dialog must show,
        // not the old one.
        waitFor(() -> ShadowDialog.getLatestDialog() != prompt && ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btnLoginPrompt));
        ShadowDialog.getLatestDialog().dismiss();

        // 40 minutes played: the reminder shows on the next return to home, once.
        AppConfig.totalPlayTime = 40 * 60 * 1000;
        // By this resume 2,400,000 ms have been played, so the reminder shows.
        controller.pause().resume();
        // Looked up by the tag "ReminderDialog", the same simple class name FavouriteHistoryTest
        // uses.
        Fragment reminder = home.getSupportFragmentManager().findFragmentByTag("ReminderDialog");
        assertNotNull(reminder);
        assertFalse(AppConfig.showReminder);
    }

    @Test
    public void loggedInUserSeesTheLoginAdForTenSeconds() {
        consent();
        PrefsHelper.getInstance().setUserId(1);
        PrefsHelper.getInstance().setUserUnionId("union-1");
        ActivityController<HomeActivity> home = home(null);
        // The ads that home fetches show from its next start on.
        waitFor(() -> !PrefsHelper.getInstance().getLoginAdImg().isEmpty());
        // On this first start the login ad is only fetched; no dialog shows.
        assertNull(ShadowDialog.getLatestDialog());
        // Stopping and restarting counts as the next start, so the stored login ad now shows.
        home.pause().stop().restart().start().resume();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertNotNull(ad.findViewById(R.id.iv_ad_image));
        assertTrue(ad.isShowing());
        // 10500 ms is 500 ms past the ten-second display, so the ad has closed.
        idle(10500);
        assertFalse(ad.isShowing());
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
    }

    private ActivityController<HomeActivity> home(Intent intent) {
        // With a null intent, buildActivity makes a default one.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        started.add(home);
        return home;
    }

    private void consent() {
        CacheManager.getCache("app_protocol").put("user_has_protocol", true);
    }

    private SplashActivity launchSplash() {
        // Resolves the launcher activity from the manifest and sets the intent's class to the name
        // PackageManager gives.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        main.setClassName(app, app.getPackageManager().resolveActivity(main, 0).activityInfo.name);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, main).setup();
        started.add(splash);
        return splash.get();
    }

    /** Starts from the launcher and gives the activity that the splash opens after ms. */
    private Intent startFromLauncher(long ms) {
        launchSplash();
        idle(ms);
        Intent next = shadowOf(app).getNextStartedActivity();
        // Fails if the splash started nothing within ms.
        assertNotNull(next);
        return next;
    }

    /** The rows of a home page, less the optional ad row. */
    static int rows(BaseHomeFragment2 fragment) {
        int n = 0;
        // A null rowsAdapter counts as zero rows, so waitFor can poll before the page has built
        // its adapter.
        for (int i = 0; fragment.rowsAdapter != null && i < fragment.rowsAdapter.size(); i++) {
            // AdTypeBean rows are skipped, so a count of 7 holds whether or not an ad row is
            // present.
            n += fragment.rowsAdapter.get(i) instanceof AdTypeBean ? 0 : 1;
        }
        return n;
    }

    private static void idle(long ms) {
        // Virtual time only; the test does not wait in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper while the server answers on real threads, until the condition holds. */
    static void waitFor(BooleanSupplier condition) {
        // 30 seconds of wall-clock time, not looper time.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Each round gives 20 ms of looper time and 20 ms of real sleep, so both delayed posts
            // and network threads move on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interruption fails the test instead of letting the loop continue.
                throw new AssertionError(e);
            }
        }
    }
}
