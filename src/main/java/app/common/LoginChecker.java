/*
 * Answers login and VIP from stored values without a server call, and network state from the
 * system connectivity service.
 */
package app.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Login, VIP and network state as the screens ask for it. Login and VIP are read from what the
 * server last stored in {@link PrefsHelper}.
 */
public class LoginChecker {

    /**
     * Logged in means a user id has been stored: PrefsHelper keeps 0 for "no id".
     */
    public static boolean isLoggedIn() {
        return PrefsHelper.getInstance().getUserId() > 0;
    }

    /**
     * VIP needs a login and the stored VIP flag 1; a flag left over without a user id does not
     * count.
     */
    public static boolean isVip() {
        return isLoggedIn() && PrefsHelper.getInstance().getUserVip() == 1;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service or no active network both count as no network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that is still connecting counts as unavailable.
        return info != null && info.isConnected();
    }
}
