package app.thread;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ChannelUtil {

    public static Application application;

    /**
     * Must be called before getUmengChannel, which reads application.
     */
    public static void setApplication(Application application) {
        ChannelUtil.application = application;
    }

    /**
     * Returns the second "_"-separated part of the channel: "x_123_y" gives "123". Falls back to a
     * fixed id when there is no "_".
     */
    public static String getChannelId() {
        String umengChannel = getUmengChannel();
        String[] split = umengChannel.split("_");
        if (split.length > 1) {
            return split[1];
        } else {
            return "4569037";
        }
    }

    public static String getUmengChannel() {
        // Used when the package lookup fails or there is no meta-data.
        String channel = "childDangbei_4569037";
        try {
            PackageManager pm = application.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo != null) {
                if (appInfo.metaData != null) {
                    // A missing key yields null here instead of the default.
                    channel = appInfo.metaData.getString("UMENG_CHANNEL");
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channel;
    }
}
