// Stand-in for com.umeng.commonsdk.UMConfigure (Umeng common SDK, not served by the registry; the
// analytics jar with MobclickAgent is). Written from this project's callers; not the SDK's code.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

/** Start-up of the Umeng analytics service; the stand-in only notes the call in the log. */
public final class UMConfigure {

    public static final int DEVICE_TYPE_BOX = 2;

    private static boolean logEnabled;

    private UMConfigure() {
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    /**
     * Unlike the SDK's init, which starts Umeng's services, this stub only writes to the log.
     */
    public static void init(Context context, int deviceType, String pushSecret) {
        if (logEnabled) {
            Log.i("UMConfigure", "init, device type " + deviceType);
        }
    }
}
