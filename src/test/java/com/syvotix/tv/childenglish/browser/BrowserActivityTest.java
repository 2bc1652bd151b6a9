/*
 * Drives BrowserActivity and VipBrowserActivity under Robolectric against the data that
 * StubServer.start() serves. It checks the category lists, album grids, count labels and the
 * intents a click sends to AlbumDetailActivity. Each test opens a screen, then moves the main
 * looper on with hold, item and scrollToEnd, and waitUntil waits for the server's answers to reach
 * the adapters. A focus change only loads albums after 500 ms of looper time, so focusCategory is
 * always followed by hold before albums are checked. The paging test adds CategoryType 9 rows, and
 * tearDown removes them so the shared store keeps its default data.
 */
package com.syvotix.tv.childenglish.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static start.ScreenTesting.waitUntil;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.syvotix.tv.childenglish.album.AlbumDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import start.StartApplication;
import stubserver.Store;
import stubserver.StubServer;

/**
 * Browse by category and the VIP albums, as the home page opens them, against the
 * stand-in server; then the 500 ms category focus and paging.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class, qualifiers = "w960dp-h540dp-land")
public class BrowserActivityTest {

    /**
     * Handle returned by StubServer.start(); the paging test inserts rows through it and tearDown
     * deletes them.
     */
    private Store store;

    @Before
    public void setUp() {
        // Started before every test so the activities' requests have a server to answer them.
        store = StubServer.start();
    }

    @After
    public void tearDown() {
        // Only the CategoryType 9 rows are deleted, so the default data the other tests count on
        // stays: 3 entries for type 1, 2 albums for the type and 4 VIP albums.
        store.remove("albums", a -> a.get("CategoryType").getAsInt() == 9);
        store.remove("categories", c -> c.get("CategoryType").getAsInt() == 9);
    }

    @Test
    public void aFocusedCategoryShowsItsAlbumsFromTheServerAndAClickOpensOne() {
        BrowserActivity browser = open(1, "英文儿歌");
        assertEquals("英文儿歌", browser.titleView.getText().toString());
        // Categories arrive asynchronously, so the test waits for all three entries of type 1
        // before reading position 1.
        waitUntil("the categories", () -> browser.categoryAdapter.getItemCount() == 3);
        assertEquals("字母歌", browser.categoryAdapter.getCategory(1).getListName());

        // The first entry takes focus and, held 500 ms, shows every album of the type.
        hold(500);
        // The held first entry lists every album of type 1, two in the default data.
        waitUntil("the type's albums", () -> browser.albumAdapter.getItemCount() == 2);
        // The label shows the total the server reports, here 2.
        assertEquals("共2个专辑", browser.countView.getText().toString());

        // Focus on "童谣" shows its one album and opens nothing.
        focusCategory(browser, 2);
        // Moving focus starts a fresh 500 ms wait before position 2's albums are requested.
        hold(500);
        waitUntil("the category's albums", () -> browser.albumAdapter.getItemCount() == 1);
        assertEquals("英文童谣", browser.albumAdapter.getAlbum(0).getAlbumName());
        // Focus alone starts no activity; only the click below does.
        assertNull(shadowOf(browser).getNextStartedActivity());

        // item idles the looper first so that the holder for position 0 is laid out.
        item(browser.albumRecycler, 0).performClick();
        Intent detail = shadowOf(browser).getNextStartedActivity();
        assertEquals(AlbumDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The extras carry album 102's id, name, description and VIP flag, as the store holds
        // them.
        assertEquals(102, detail.getIntExtra("album_id", 0));
        assertEquals("英文童谣", detail.getStringExtra("album_name"));
        assertEquals("经典英文童谣合集", detail.getStringExtra("album_description"));
        assertEquals(1, detail.getIntExtra("album_vip", 0));
    }

    @Test
    public void theVipBrowserShowsTheVipAlbumsAndAClickOpensOne() {
        // The intent carries no extras; the screen still lists the four VIP albums on its own.
        VipBrowserActivity vip = Robolectric.buildActivity(VipBrowserActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VipBrowserActivity.class)).setup().get();
        waitUntil("the VIP albums", () -> vip.albumAdapter.getItemCount() == 4);
        assertEquals("共4个专辑", vip.countView.getText().toString());
        // Every album in the VIP list has IsVIP 1.
        for (int i = 0; i < 4; i++) {
            assertEquals(1, vip.albumAdapter.getAlbum(i).getIsVIP());
        }
        // The VIP grid is looked up by its view id rather than through a field.
        RecyclerView grid = vip.findViewById(com.syvotix.tv.childenglish.R.id.watch_list);
        item(grid, 1).performClick();
        Intent detail = shadowOf(vip).getNextStartedActivity();
        assertEquals(AlbumDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The test compares against whatever id sits at position 1 rather than a fixed number, so
        // the order of the VIP albums does not matter.
        assertEquals(vip.albumAdapter.getAlbum(1).getAlbumID(), detail.getIntExtra("album_id", 0));
    }

    @Test
    public void onlyACategoryHeldFor500MsIsLoaded() {
        BrowserActivity browser = open(1, "英文儿歌");
        waitUntil("the categories", () -> browser.categoryAdapter.getItemCount() == 3);
        hold(500);
        waitUntil("the type's albums", () -> browser.albumAdapter.getItemCount() == 2);

        // Passing over "字母歌" on the way to "童谣" loads nothing for it.
        focusCategory(browser, 1);
        // 300 ms is less than the 500 ms needed, so position 1 never commits and loads nothing.
        hold(300);
        // Moving on restarts the wait, now for position 2.
        focusCategory(browser, 2);
        hold(300);
        // 300 ms into position 2, neither move has committed, so the index still points at the
        // first entry, 0.
        assertEquals(0, browser.categoryIndex);
        hold(200);
        // 300 + 200 = 500 ms on position 2 commits it: categoryIndex becomes 2 and listId 12.
        assertEquals(2, browser.categoryIndex);
        assertEquals(12, browser.listId);
        waitUntil("the category's albums", () -> browser.albumAdapter.getItemCount() == 1);
    }

    @Test
    public void scrollingToTheEndLoadsPagesUntilTheTotalAndANewCategoryStartsAtPageZero() {
        // A category of its own, ListId 91 under CategoryType 9, so the default categories are
        // left untouched.
        JsonObject category = new JsonObject();
        category.addProperty("ListId", 91);
        category.addProperty("ListName", "测试");
        category.addProperty("CategoryType", 9);
        store.insert("categories", category);
        // 45 albums of type 9: ids 9000 to 9024 are in list 91 and ids 9025 to 9044 are in list
        // 92.
        for (int i = 0; i < 45; i++) {
            JsonObject album = new JsonObject();
            album.addProperty("AlbumID", 9000 + i);
            album.addProperty("AlbumName", "专辑" + i);
            album.addProperty("IsVIP", 0);
            album.addProperty("CategoryType", 9);
            album.addProperty("ListId", i < 25 ? 91 : 92);
            store.insert("albums", album);
        }
        BrowserActivity browser = open(9, "测试");
        // Two entries: the first one, which covers the whole type, and the inserted list 91.
        waitUntil("the categories", () -> browser.categoryAdapter.getItemCount() == 2);
        hold(500);
        // Page 0 holds 20 albums while the label already shows the whole type's total of 45.
        waitUntil("page 0", () -> browser.albumAdapter.getItemCount() == 20);
        assertEquals("共45个专辑", browser.countView.getText().toString());

        // Scrolling to the last item requests the next page: 20 + 20 = 40, and then the last 5
        // bring it to 45.
        scrollToEnd(browser.albumRecycler);
        waitUntil("page 1", () -> browser.albumAdapter.getItemCount() == 40);
        scrollToEnd(browser.albumRecycler);
        waitUntil("page 2", () -> browser.albumAdapter.getItemCount() == 45);
        // Pages are appended in order, so position 44 holds album 9044.
        assertEquals(9044, browser.albumAdapter.getAlbum(44).getAlbumID());
        // With 45 of 45 loaded, another scroll requests nothing: page stays 2 and the count stays
        // 45.
        scrollToEnd(browser.albumRecycler);
        assertEquals(2, browser.page);
        assertEquals(45, browser.albumAdapter.getItemCount());

        // Position 1 is the inserted list 91.
        focusCategory(browser, 1);
        hold(500);
        // The first id is checked too, so the type's old 20-item page 0 is not taken for list
        // 91's.
        waitUntil("the category's page 0", () -> browser.albumAdapter.getItemCount() == 20
                && browser.albumAdapter.getAlbum(0).getAlbumID() == 9000);
        // A new category resets paging to page 0, with list 91's total of 25.
        assertEquals(0, browser.page);
        assertEquals("共25个专辑", browser.countView.getText().toString());
        scrollToEnd(browser.albumRecycler);
        // The second page adds the remaining 5: 20 + 5 = 25 on page 1.
        waitUntil("its page 1", () -> browser.albumAdapter.getItemCount() == 25);
        assertEquals(1, browser.page);
    }

    /** BrowserActivity as the home page's category cards start it. */
    private static BrowserActivity open(int categoryType, String title) {
        // category_type chooses which categories and albums load, and the category string becomes
        // the title text.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class)
                .putExtra("category_type", categoryType)
                .putExtra("category", title);
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        // Runs the posted startup work so the first requests go out before the test waits on them.
        shadowOf(Looper.getMainLooper()).idle();
        return browser;
    }

    private static void focusCategory(BrowserActivity browser, int position) {
        // requestFocus only starts the 500 ms wait; nothing loads until hold moves the clock on.
        item(browser.categoryRecycler, position).requestFocus();
    }

    private static android.view.View item(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, and
        // then this line throws a NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void scrollToEnd(RecyclerView list) {
        // The paging test relies on reaching the last position, followed by the idle below, to
        // make the list request its next page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets `ms` of main-thread time pass. */
    private static void hold(long ms) {
        // idleFor moves the looper clock forward and runs every task that falls due, so delayed
        // posts fire once their delay is reached.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
