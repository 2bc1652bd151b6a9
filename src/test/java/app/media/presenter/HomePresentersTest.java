/*
 * Runs the home presenters against the server started by StubServer in setUp and compares what
 * reaches their views with rows read from that server's Store. Each test hands in a view that
 * writes its result into an AtomicReference, then await drives the main looper until the reference
 * is set. The recommends test checks each album section against the matching store filter, the
 * banner count and the newest video. The profile test checks that loading user info copies the
 * stored user's fields into PrefsHelper.
 */
package app.media.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.syvotix.tv.netrepository.model.Album;
import com.syvotix.tv.netrepository.model.HomeRecommends;
import com.syvotix.tv.netrepository.model.Video;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.common.CacheManager;
import app.common.PrefsHelper;
import stubserver.Store;
import stubserver.StubServer;

/**
 * The home presenters through app.api.ApiClient, over HTTPS to the stand-in server at the host
 * that the code names: what they hand on is what the server's store holds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomePresentersTest {

    private Store store;

    @Before
    public void setUp() {
        // The returned Store holds the rows the server answers from; every expected value is read
        // from it.
        store = StubServer.start();
        // What TvApplication.onCreate does for these two.
        CacheManager.getInstance().init(RuntimeEnvironment.getApplication());
        PrefsHelper.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void recommendsReachTheViewAsStored() {
        final AtomicReference<HomeRecommends.BodyBean> loaded = new AtomicReference<>();
        new HomeRecommendsPresenter(new HomeRecommendsView() {
            @Override
            public void onRecommendsLoaded(HomeRecommends.BodyBean body) {
                loaded.set(body);
            }

            @Override
            public void onRecommendsFailed() {
                // fail throws from the delivered callback, ending the test instead of waiting out
                // await's limit.
                fail("recommends failed");
            }
        }).loadRecommends(1);
        HomeRecommends.BodyBean body = await(loaded);

        // Lists are compared in order, so each section must list its albums in the same order as
        // the store's rows.
        assertEquals(ids(store.where("albums", "IsVIP", "1")), albumIds(body.getVIP().getAlbumList()));
        assertEquals(ids(store.where("albums", "CategoryType", "1")), albumIds(body.getEnglishsong().getAlbumList()));
        assertEquals(ids(store.where("albums", "CategoryType", "4")),
                albumIds(body.getPrimaryschoolforeignteachers().getAlbumList()));
        // The banner's pages, and the newest video first.
        assertEquals(store.find("home", "Page", "1").getAsJsonArray("Advert").size(),
                body.getTop().getAdvertList().size());
        // Finds the latest CreateTime by comparing strings, which takes text order as time order;
        // the first video of the newly list must carry it.
        String newest = "";
        for (JsonObject v : store.table("videos")) {
            String time = v.get("CreateTime").getAsString();
            newest = time.compareTo(newest) > 0 ? time : newest;
        }
        Video first = body.getNewly().getVideoList().get(0);
        assertEquals(newest, first.getCreateTime());
        // The total is the size of the whole videos table, not of the list returned.
        assertEquals(store.table("videos").size(), body.getNewly().getVideoTotal());
    }

    @Test
    public void userInfoOfTheStoredUserIdFillsThePrefs() {
        // Uses the store's second user row; its UID is set as the user id before loading.
        JsonObject user = store.table("users").get(1);
        PrefsHelper.getInstance().setUserId(user.get("UID").getAsInt());
        final AtomicReference<Boolean> loaded = new AtomicReference<>();
        new ProfilePresenter(new ProfileView() {
            @Override
            public void onUserInfoLoaded() {
                loaded.set(true);
            }

            @Override
            public void onUserInfoFailed() {
                loaded.set(false);
            }
        }).loadUserInfo("");
        // A timeout fails in await first, so false here means onUserInfoFailed was called.
        assertEquals(true, await(loaded));

        assertEquals(user.get("ChildName").getAsString(), PrefsHelper.getInstance().getUserName());
        assertEquals(user.get("ChildBirthday").getAsString(), PrefsHelper.getInstance().getUserBirthday());
        assertEquals(user.get("IsVip").getAsInt(), PrefsHelper.getInstance().getUserVip());
    }

    /**
     * Runs the main looper, where Retrofit delivers, until the view has been called (at most about
     * 20 s; counted in sleeps, since Robolectric's clock stands still).
     */
    private static <T> T await(AtomicReference<T> result) {
        // Idling comes before the sleep, so an answer already queued is taken without waiting.
        for (int i = 0; i < 2000 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Reached with null only when the loop ran out with nothing set.
        assertNotNull("no answer from the stand-in server", result.get());
        return result.get();
    }

    /**
     * Album ids of the raw store rows, in row order, to compare with albumIds of the parsed
     * models.
     */
    private static List<Integer> ids(List<JsonObject> albums) {
        List<Integer> ids = new ArrayList<>();
        for (JsonObject a : albums) {
            ids.add(a.get("AlbumID").getAsInt());
        }
        return ids;
    }

    private static List<Integer> albumIds(List<Album> albums) {
        List<Integer> ids = new ArrayList<>();
        for (Album a : albums) {
            ids.add(a.getAlbumID());
        }
        return ids;
    }
}
