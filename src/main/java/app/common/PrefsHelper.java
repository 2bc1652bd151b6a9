/*
 * Keeps the signed-in user's profile, VIP state and ad and splash settings in one private
 * SharedPreferences file named "child_english", reached through a single shared instance.
 * init(Context) must run before any other method, because each getter and setter first calls
 * checkInit, which throws while prefs is still null. Getters return a fixed default when a key was
 * never written, and setters save each value with its own apply() call. clear() wipes the whole
 * file, while clearLoginInfo() drops only the user keys.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;

@SuppressWarnings("unused")
public class PrefsHelper {
    /**
     * The holder class is not initialised until its first use here, so the shared instance is
     * created on the first call, and every later call returns that same object.
     */
    public static PrefsHelper getInstance() {
        return PrefsHolder.instance;
    }

    /**
     * Stays null until init runs; checkInit uses that null to detect a missing init call.
     */
    public SharedPreferences prefs;

    /**
     * Safe to call more than once: it opens the same named file again, so stored values are kept.
     */
    public void init(Context context) {
        this.prefs = context.getSharedPreferences("child_english", Context.MODE_PRIVATE);
    }

    /**
     * Removes every key, including the ad and splash settings that clearLoginInfo leaves in place.
     */
    public void clear() {
        checkInit();
        prefs.edit().clear().apply();
    }

    /**
     * Removes the user's keys (id, profile, VIP state, WeChat ids), so the app reads as logged out.
     * Ad and splash settings stay.
     */
    public void clearLoginInfo() {
        checkInit();
        // Every key literal here must match the one its setter writes, including the mixed-case
        // "user_unionId", or that value would survive a logout.
        prefs.edit().remove("user_id").remove("user_name").remove("user_image")
                .remove("user_image_standby").remove("user_sex").remove("user_birthday")
                .remove("user_vip").remove("user_expiry_date").remove("user_open_id")
                .remove("user_unionId").apply();
    }

    /**
     * Only getInstance reads this holder's instance; the public constructor can still create
     * separate objects.
     */
    public static final class PrefsHolder {
        public static final PrefsHelper instance = new PrefsHelper();
    }

    public PrefsHelper() {
    }

    /*
     **********************************************************
     *                       Getter                           *
     **********************************************************
     */

    @SuppressWarnings("WeakerAccess")
    public boolean isAdShow() {
        checkInit();
        // False when the key was never written, so ads stay hidden until setAdShow(true) runs.
        return prefs.getBoolean("ad_show", false);
    }

    @SuppressWarnings("WeakerAccess")
    public String getLoginAdActionUrl() {
        checkInit();
        return prefs.getString("login_ad_action_url", "");
    }

    @SuppressWarnings("WeakerAccess")
    public String getLoginAdActionType() {
        checkInit();
        return prefs.getString("login_ad_action_type", "");
    }

    @SuppressWarnings("WeakerAccess")
    public String getLoginAdImg() {
        checkInit();
        return prefs.getString("login_ad_img", "");
    }

    @SuppressWarnings("WeakerAccess")
    public String getSaMarkerEnterGame() {
        checkInit();
        return prefs.getString("sa_marker_enter_game", "");
    }

    @SuppressWarnings("WeakerAccess")
    public String getSplashAdActionUrl() {
        checkInit();
        return prefs.getString("splash_ad_action_url", "");
    }

    @SuppressWarnings("WeakerAccess")
    public String getSplashAdActionType() {
        checkInit();
        return prefs.getString("splash_ad_action_type", "");
    }

    @SuppressWarnings("WeakerAccess")
    public int getSplashAdDuration() {
        checkInit();
        // Returns 0 when no duration was stored.
        return prefs.getInt("splash_ad_duration", 0);
    }

    @SuppressWarnings("WeakerAccess")
    public String getSplashAdImg() {
        checkInit();
        return prefs.getString("splash_ad_img", "");
    }

    @SuppressWarnings("WeakerAccess")
    public String getUserBirthday() {
        checkInit();
        return prefs.getString("user_birthday", "");
    }

    @SuppressWarnings("WeakerAccess")
    public String getUserExpiryDate() {
        checkInit();
        return prefs.getString("user_expiry_date", "");
    }

    public int getUserId() {
        checkInit();
        // Reads 0 when no user is stored, for example after clearLoginInfo; callers such as
        // PayLauncher pass this value on unchanged.
        return prefs.getInt("user_id", 0);
    }

    @SuppressWarnings("WeakerAccess")
    public String getUserImage() {
        checkInit();
        return prefs.getString("user_image", "");
    }

    @SuppressWarnings("WeakerAccess")
    public String getUserImageStandby() {
        checkInit();
        return prefs.getString("user_image_standby", "");
    }

    public String getUserName() {
        checkInit();
        // Unlike most string getters, this one falls back to "NA" rather than an empty string.
        return prefs.getString("user_name", "NA");
    }

    @SuppressWarnings("WeakerAccess")
    public String getUserOpenId() {
        checkInit();
        return prefs.getString("user_open_id", "");
    }

    public int getUserSex() {
        checkInit();
        // Defaults to 2 when no sex was saved, not 0.
        return prefs.getInt("user_sex", 2);
    }

    @SuppressWarnings("WeakerAccess")
    public String getUserUnionId() {
        checkInit();
        // Also falls back to "NA", while getUserOpenId falls back to "".
        return prefs.getString("user_unionId", "NA");
    }

    public int getUserVip() {
        checkInit();
        // Defaults to 0 when no VIP state was stored.
        return prefs.getInt("user_vip", 0);
    }

    /*
     **********************************************************
     *                       Setter                           *
     **********************************************************
     */

    public void setAdShow(boolean isShow) {
        checkInit();
        // apply() writes to memory at once and to disk in the background, so a getter called right
        // after this one already sees the new value.
        prefs.edit().putBoolean("ad_show", isShow).apply();
    }

    @SuppressWarnings("WeakerAccess")
    public void setLoginAdActionUrl(String url) {
        checkInit();
        prefs.edit().putString("login_ad_action_url", url).apply();
    }

    @SuppressWarnings("WeakerAccess")
    public void setLoginAdActionType(String actionType) {
        checkInit();
        prefs.edit().putString("login_ad_action_type", actionType).apply();
    }

    @SuppressWarnings("WeakerAccess")
    public void setLoginAdImg(String url) {
        checkInit();
        prefs.edit().putString("login_ad_img", url).apply();
    }

    @SuppressWarnings("WeakerAccess")
    public void setSaMarkerEnterGame(String markerEnterGame) {
        checkInit();
        prefs.edit().putString("sa_marker_enter_game", markerEnterGame).apply();
    }

    @SuppressWarnings("WeakerAccess")
    public void setSplashAdActionUrl(String url) {
        checkInit();
        prefs.edit().putString("splash_ad_action_url", url).apply();
    }

    @SuppressWarnings("WeakerAccess")
    public void setSplashAdActionType(String type) {
        checkInit();
        prefs.edit().putString("splash_ad_action_type", type).apply();
    }

    @SuppressWarnings("WeakerAccess")
    public void setSplashAdDuration(int duration) {
        checkInit();
        prefs.edit().putInt("splash_ad_duration", duration).apply();
    }

    @SuppressWarnings("WeakerAccess")
    public void setSplashAdImg(String img) {
        checkInit();
        prefs.edit().putString("splash_ad_img", img).apply();
    }

    public void setUserBirthday(String birthday) {
        checkInit();
        prefs.edit().putString("user_birthday", birthday).apply();
    }

    public void setUserExpiryDate(String expiryDate) {
        checkInit();
        prefs.edit().putString("user_expiry_date", expiryDate).apply();
    }

    public void setUserId(int id) {
        checkInit();
        prefs.edit().putInt("user_id", id).apply();
    }

    public void setUserImage(String image) {
        checkInit();
        prefs.edit().putString("user_image", image).apply();
    }

    public void setUserImageStandby(String imageStandby) {
        checkInit();
        prefs.edit().putString("user_image_standby", imageStandby).apply();
    }

    public void setUserName(String name) {
        checkInit();
        prefs.edit().putString("user_name", name).apply();
    }

    public void setUserOpenId(String openId) {
        checkInit();
        prefs.edit().putString("user_open_id", openId).apply();
    }

    public void setUserSex(int sex) {
        checkInit();
        prefs.edit().putInt("user_sex", sex).apply();
    }

    public void setUserUnionId(String unionId) {
        checkInit();
        prefs.edit().putString("user_unionId", unionId).apply();
    }

    public void setUserVip(int vip) {
        checkInit();
        prefs.edit().putInt("user_vip", vip).apply();
    }

    /**
     * Throws NullPointerException while prefs is null; the message text names a different class,
     * but the check itself concerns only this field.
     */
    public final void checkInit() {
        if (prefs == null) {
            throw new NullPointerException("Must call SharedPreferencesUtil#init(Context) first !");
        }
    }
}
