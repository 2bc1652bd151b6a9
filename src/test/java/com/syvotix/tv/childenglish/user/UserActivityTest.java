/*
 * Tests UserActivity and its two fragments against the StubServer store. openAs logs a user in,
 * runs ProfilePresenter.loadUserInfo as the home page does, and waits for either callback. It then
 * builds UserActivity and returns its UserInfoFragment, whose form the tests fill and save. setUp
 * deep-copies user 1's row so tearDown can restore the three child fields a save changes; tearDown
 * also empties favourites. settle keeps idling the main looper for a second of real time, for
 * checks that something did not happen.
 */
package com.syvotix.tv.childenglish.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.ScreenTesting.addRow;
import static start.ScreenTesting.logIn;
import static start.ScreenTesting.waitUntil;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.google.gson.JsonObject;
import com.syvotix.tv.childenglish.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import app.common.PrefsHelper;
import app.media.presenter.ProfilePresenter;
import app.media.presenter.ProfileView;
import start.StartApplication;
import stubserver.Store;
import stubserver.StubServer;

/**
 * The user centre, opened from the home page by a logged-in user whose profile the home
 * page has loaded: the profile form saved on the stand-in server and read back, the liked albums;
 * then the form's checks and a refused save.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class, qualifiers = "w960dp-h540dp-land")
public class UserActivityTest {

    private Store store;
    /**
     * Snapshot of user 1's row before any test; saves change the store's row in place.
     */
    private JsonObject saved;

    @Before
    public void setUp() {
        store = StubServer.start();
        // deepCopy is needed because a plain reference would follow the row as saves rewrite it,
        // and the comparison at the end of the validation test would then always pass.
        saved = store.find("users", "UID", "1").deepCopy();
        PrefsHelper.getInstance().clearLoginInfo();
    }

    @After
    public void tearDown() {
        JsonObject user = store.find("users", "UID", "1");
        for (String key : new String[]{"ChildName", "ChildBirthday", "ChildSex"}) {
            // Only the child fields are put back, the ones the form's save writes.
            user.add(key, saved.get(key));
        }
        store.remove("favourites", row -> true);
    }

    @Test
    public void theProfileIsSavedOnTheServerAndReadBackAndTheSecondTabShowsTheLikedAlbums() {
        // Gives user 1 one liked album, 401, for the second tab to list.
        addRow(store, "favourites", 1, 401, 1);
        UserInfoFragment form = openAs(1);
        // These values come from the profile openAs loaded before the activity was built.
        assertEquals("小明", form.nicknameEdit.getText().toString());
        assertEquals("2018", form.yearEdit.getText().toString());
        assertEquals("5", form.monthEdit.getText().toString());
        assertEquals("1", form.dayEdit.getText().toString());
        assertTrue(form.secondGenderButton.isChecked());

        form.nicknameEdit.setText("小刚");
        form.yearEdit.setText("2017");
        // Month and day are typed with leading zeros to check how they are stored.
        form.monthEdit.setText("03");
        form.dayEdit.setText("09");
        form.firstGenderButton.setChecked(true);
        form.getView().findViewById(R.id.btn_save).performClick();
        waitUntil("the save", () -> "信息更新成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject user = store.find("users", "UID", "1");
        assertEquals("小刚", user.get("ChildName").getAsString());
        // The birthday is stored as year/month/day without leading zeros: "2017", "03", "09"
        // become 2017/3/9.
        assertEquals("2017/3/9", user.get("ChildBirthday").getAsString());
        // With the first gender button checked, the saved ChildSex is 0.
        assertEquals(0, user.get("ChildSex").getAsInt());

        // The form is filled again from what the server gives back.
        waitUntil("the profile read back", () -> "2017/3/9".equals(PrefsHelper.getInstance().getUserBirthday()));
        assertEquals("小刚", form.nicknameEdit.getText().toString());
        assertEquals("3", form.monthEdit.getText().toString());
        assertEquals("9", form.dayEdit.getText().toString());
        assertTrue(form.firstGenderButton.isChecked());

        UserActivity user1 = (UserActivity) form.getActivity();
        // Down from the first tab reaches the second, which shows the liked albums.
        user1.firstTab.requestFocus();
        user1.firstTab.focusSearch(View.FOCUS_DOWN).requestFocus();
        assertEquals(1, user1.viewPager.getCurrentItem());
        UserLikeFragment likes = fragment(user1, UserLikeFragment.class);
        // The liked albums arrive from the server after the page is shown, so the test waits for
        // the adapter.
        waitUntil("the liked albums", () -> likes.adapter.getItemCount() == 1);
        assertEquals("一年级外教课", likes.adapter.getAlbum(0).getAlbumName());
    }

    @Test
    public void aWrongFieldIsNamedAndNothingIsSent() {
        UserInfoFragment form = openAs(1);
        // The current year plus one is always in the future, so the year check fails whatever the
        // date.
        int nextYear = Calendar.getInstance().get(Calendar.YEAR) + 1;
        // Each row holds nickname, year, month, day and the toast expected. 99999999999 is larger
        // than Integer.MAX_VALUE, so it also tests a year that cannot be parsed as an int.
        String[][] cases = {
                {"", "2017", "3", "9", "昵称填写有误，请重新填写"},
                {" 小刚", "2017", "3", "9", "昵称不能以空格开头，请重新填写"},
                {"小刚", String.valueOf(nextYear), "3", "9", "年份填写有误，请重新填写"},
                {"小刚", "", "3", "9", "年份填写有误，请重新填写"},
                {"小刚", "99999999999", "3", "9", "年份填写有误，请重新填写"},
                {"小刚", "2017", "13", "9", "月份填写有误，请重新填写"},
                {"小刚", "2017", "3", "32", "日期填写有误，请重新填写"},
        };
        for (String[] c : cases) {
            form.nicknameEdit.setText(c[0]);
            form.yearEdit.setText(c[1]);
            form.monthEdit.setText(c[2]);
            form.dayEdit.setText(c[3]);
            // Each click must stop at that row's field and show its toast.
            form.getView().findViewById(R.id.btn_save).performClick();
            assertEquals(c[4], ShadowToast.getTextOfLatestToast());
        }
        // After a second of idling, the latest toast is still the day error and the row still
        // equals the snapshot, so no save reached the server late.
        settle();
        assertEquals("日期填写有误，请重新填写", ShadowToast.getTextOfLatestToast());
        assertEquals(saved, store.find("users", "UID", "1"));
    }

    @Test
    public void anUnsetSexStaysUnsetWhenTheNicknameIsSaved() {
        // Sets ChildSex to 2 before the form opens, so the test can check that a nickname-only
        // save keeps it.
        store.find("users", "UID", "1").addProperty("ChildSex", 2);
        UserInfoFragment form = openAs(1);
        form.nicknameEdit.setText("小刚");
        form.getView().findViewById(R.id.btn_save).performClick();
        waitUntil("the save", () -> "信息更新成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject user = store.find("users", "UID", "1");
        assertEquals("小刚", user.get("ChildName").getAsString());
        // Saving only a new nickname leaves the stored 2 in place.
        assertEquals(2, user.get("ChildSex").getAsInt());
    }

    @Test
    public void aRefusedSaveKeepsWhatWasTyped() {
        // A user the server does not know: it refuses the edit.
        UserInfoFragment form = openAs(77);
        form.nicknameEdit.setText("小刚");
        form.yearEdit.setText("2017");
        form.monthEdit.setText("3");
        form.dayEdit.setText("9");
        form.getView().findViewById(R.id.btn_save).performClick();
        waitUntil("the refusal", () -> "信息更新失败".equals(ShadowToast.getTextOfLatestToast()));
        // After settling, the form still holds the typed text, and the prefs birthday stays empty
        // because no profile was ever loaded for this user.
        settle();
        assertEquals("小刚", form.nicknameEdit.getText().toString());
        assertEquals("2017", form.yearEdit.getText().toString());
        assertEquals("", PrefsHelper.getInstance().getUserBirthday());
    }

    /** Logs the user in, loads the profile as the home page does, and opens the user centre. */
    private static UserInfoFragment openAs(int uid) {
        logIn(uid);
        // A one-element array is used as the flag because the anonymous class can only capture
        // effectively final locals.
        final boolean[] answered = {false};
        new ProfilePresenter(new ProfileView() {
            @Override
            public void onUserInfoLoaded() {
                answered[0] = true;
            }

            @Override
            public void onUserInfoFailed() {
                // A failure also counts as an answer, so openAs(77) does not wait forever.
                answered[0] = true;
            }
        }).loadUserInfo(PrefsHelper.getInstance().getUserUnionId());
        waitUntil("the profile", () -> answered[0]);
        UserActivity user = Robolectric.buildActivity(UserActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UserActivity.class)).setup().get();
        // Idling lets the pager attach its fragments before they are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return fragment(user, UserInfoFragment.class);
    }

    private static <T extends Fragment> T fragment(UserActivity user, Class<T> type) {
        // Pending fragment transactions run first, so getFragments includes pages added by the
        // pager.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : user.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        // A missing fragment fails the test with the type's name.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Gives the server time to answer and the main looper time to handle the answer. */
    private static void settle() {
        // Wall-clock time with 20 ms sleeps gives about 50 idle passes, so answers that arrive
        // from outside the looper get time to be posted and handled.
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
