package app.thread;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

/**
 * The distribution channel, from the manifest meta-data UMENG_CHANNEL written as
 * "name_channelId[_channelCode]" (default "childDangbei_4569037"), and device facts sent with it.
 */
public class ChannelUtil {

    public static Application application;

    /**
     * The Skyworth store's channel (its code image is code_chuangwei), which BaseActivity also
     * treats apart; its splash shows the November 11 art.
     */
    private static final String SPECIAL_CHANNEL = "4662912";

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

    /**
     * The numeric channel id, e.g. "4569037".
     */
    public static String getChannel() {
        return getChannelId();
    }

    /**
     * The third "_"-separated part of the channel (an invite or sign-up code), or "" when there is
     * none.
     */
    public static String getChannelCode() {
        String[] split = getUmengChannel().split("_");
        return split.length > 2 ? split[2] : "";
    }

    public static boolean hasChannelCode() {
        return !getChannelCode().isEmpty();
    }

    /**
     * The payment type an order is created with: one product for every channel.
     */
    public static int getProductId() {
        return 1;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * The Android id of the device.
     */
    public static String getDeviceId() {
        String id = Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static boolean isSpecialChannel() {
        return SPECIAL_CHANNEL.equals(getChannelId());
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
