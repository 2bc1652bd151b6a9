/*
 * Checks that LoginChecker reads what PrefsHelper stores: VIP counts only with a user id set, and
 * clearLoginInfo drops the login and VIP but leaves the ad flag.
 */
package app.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Login and VIP state that gate playback, favourites and the VIP screens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginCheckerTest {

    private final PrefsHelper prefs = PrefsHelper.getInstance();

    @Before
    public void setUp() {
        prefs.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void vipNeedsALoginAndTheFlag() {
        prefs.setUserVip(1);
        // A VIP flag alone, without a user id, is neither a login nor VIP.
        assertFalse(LoginChecker.isLoggedIn());
        assertFalse(LoginChecker.isVip());

        prefs.setUserId(42);
        assertTrue(LoginChecker.isLoggedIn());
        assertTrue(LoginChecker.isVip());

        prefs.setUserVip(0);
        assertFalse(LoginChecker.isVip());
    }

    @Test
    public void logoutClearsLoginAndVip() {
        prefs.setUserId(42);
        prefs.setUserVip(1);
        // Set beforehand to show that logout leaves it untouched.
        prefs.setAdShow(true);
        prefs.clearLoginInfo();
        assertFalse(LoginChecker.isLoggedIn());
        assertFalse(LoginChecker.isVip());
        assertTrue(prefs.isAdShow());
    }
}
