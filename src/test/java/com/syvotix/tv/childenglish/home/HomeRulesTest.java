/*
 * Checks two rules of HomeActivity's first page, the BaseHomeFragment2 at index 0. First, loadData
 * falls back to CacheManager's rows when the server's recommends path fails. Second, onAction
 * picks a screen from an album's RelatedType and link. setUp stores the privacy consent so
 * HomeActivity shows its pages without the protocol dialog. outage switches the failure on the
 * server through an HTTP request, and tearDown always switches it off before destroying the
 * activity.
 */
package com.syvotix.tv.childenglish.home;

import static com.syvotix.tv.childenglish.home.LaunchToHomeTest.rows;
import static com.syvotix.tv.childenglish.home.LaunchToHomeTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.syvotix.tv.childenglish.R;
import com.syvotix.tv.childenglish.home.page2.fragments.BaseHomeFragment2;
import com.syvotix.tv.childenglish.openclass.OpenClassActivity;
import com.syvotix.tv.childenglish.other.AdRegisterActivity;
import com.syvotix.tv.childenglish.other.AdRegisterActivity2;
import com.syvotix.tv.childenglish.other.WebActivity;
import com.syvotix.tv.childenglish.player.PlayerActivity2;
import com.syvotix.tv.netrepository.model.Album;
import com.syvotix.tvclassroom.ui.activity.LoginActivity;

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

import java.net.HttpURLConnection;
import java.net.URL;

import app.common.CacheManager;
import start.StartApplication;
import stubserver.StubServer;

/**
 * The rules the home rows rest on: a page falls back to its cached rows when the server fails, and
 * each poster opens the screen its RelatedType names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class, qualifiers = "w960dp-h540dp-land")
public class HomeRulesTest {

    /**
     * Context for the Views passed to onAction and for reading the activities that were started.
     */
    private Application app;
    private ActivityController<HomeActivity> home;

    @Before
    public void setUp() {
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
        // Without this stored consent, HomeActivity first shows the privacy dialog.
        CacheManager.getCache("app_protocol").put("user_has_protocol", true);
        home = Robolectric.buildActivity(HomeActivity.class).setup();
    }

    @After
    public void tearDown() throws Exception {
        // Switched off before anything else, so an outage left by a failing test does not reach
        // other tests.
        outage(false);
        home.pause().stop().destroy();
    }

    @Test
    public void pageFallsBackToItsCachedRowsWhenTheServerFails() throws Exception {
        BaseHomeFragment2 page = home.get().adapter.getFragment(0);
        // The first successful load fills the page and caches its seven rows, which the fallback
        // below reads.
        waitFor(() -> rows(page) == 7);

        outage(true);
        // Clearing the adapter makes the refill visible; with the outage on, the seven rows can
        // only come from the cache.
        page.rowsAdapter.clear();
        page.loadData(1);
        waitFor(() -> rows(page) == 7);
        // Falling back to the cache shows no toast.
        assertEquals(0, ShadowToast.shownToastCount());

        // Nothing cached: the page stays empty and says why.
        CacheManager.getInstance().clear();
        // With the cache empty and the server failing, the page gets no rows and shows exactly one
        // connect_error_hint toast.
        page.loadData(1);
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals(app.getString(R.string.connect_error_hint), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void postersOpenTheScreenTheirRelatedTypeNames() {
        BaseHomeFragment2 page = home.get().adapter.getFragment(0);
        // RelatedType 4 opens PlayerActivity2.
        assertOpens(PlayerActivity2.class, page, album(4, null)).getIntExtra("album_id", 0);
        // RelatedType -1 also opens the player, with album_id taken from the album's id, 7.
        assertEquals(7, assertOpens(PlayerActivity2.class, page, album(-1, null)).getIntExtra("album_id", 0));
        assertOpens(OpenClassActivity.class, page, album(2, null));
        assertOpens(LoginActivity.class, page, album(3, null));
        // RelatedType 1 with an empty link opens AdRegisterActivity. With a link, it opens
        // WebActivity with a search query appended to that link.
        assertOpens(AdRegisterActivity.class, page, album(1, ""));
        assertEquals("http://ad.example/a.html?search=4569037",
                assertOpens(WebActivity.class, page, album(1, "http://ad.example/a.html")).getStringExtra("url"));
        // RelatedType 12 opens AdRegisterActivity2, and RelatedType 5 passes its link to
        // WebActivity unchanged.
        assertOpens(AdRegisterActivity2.class, page, album(12, null));
        assertEquals("http://ad.example/b.html",
                assertOpens(WebActivity.class, page, album(5, "http://ad.example/b.html")).getStringExtra("url"));

        // An unknown RelatedType such as 9 starts nothing and shows a toast that names the type.
        page.onAction(new View(app), 0, album(9, null));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("后台数据配置异常: 9", ShadowToast.getTextOfLatestToast());
    }

    private Intent assertOpens(Class<?> screen, BaseHomeFragment2 page, Album album) {
        page.onAction(new View(app), 0, album);
        // getNextStartedActivity removes the intent it returns, so each assertOpens call sees only
        // the start made by its own onAction.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }

    private static Album album(int relatedType, String link) {
        Album album = new Album();
        // Every test album has id 7 and the same name; only relatedType and link vary.
        album.setAlbumID(7);
        album.setAlbumName("album");
        album.setRelatedType(relatedType);
        album.setUrlLink(link);
        return album;
    }

    private static void outage(boolean on) throws Exception {
        // A request to the stub server's outage path makes its recommends path fail (on=1) or
        // answer normally again (on=0).
        HttpURLConnection c = (HttpURLConnection) new URL(
                "http://127.0.0.1/stub/outage?path=api/home/recommends&on=" + (on ? 1 : 0)).openConnection();
        // Any other status fails the test, so the switch cannot go wrong without notice.
        assertTrue(c.getResponseCode() == 200);
        c.disconnect();
    }
}
