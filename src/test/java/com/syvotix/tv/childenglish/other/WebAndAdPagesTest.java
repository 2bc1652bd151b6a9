/*
 * Opens the web page and the two ad pages through their ARouter paths, picks up each navigation
 * from the intent it left on the application, and checks how each page behaves under Robolectric.
 * open checks the started activity's class and builds that activity from the same intent, and back
 * sends a full key press. Login info is cleared before each test, so the invite page always begins
 * logged out.
 */
package com.syvotix.tv.childenglish.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.syvotix.tv.childenglish.R;
import com.syvotix.tv.childenglish.home.HomeActivity;
import com.syvotix.tv.childenglish.login.LoginActivity3;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import app.common.ParamEncoder;
import app.common.PrefsHelper;
import start.StartApplication;

/**
 * The web page and the ad pages, opened through their ARouter paths as the splash, home and
 * posters open them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class, qualifiers = "w960dp-h540dp-land")
public class WebAndAdPagesTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PrefsHelper.getInstance().clearLoginInfo();
    }

    /** Follows an ARouter navigation as a device does: the activity it starts. */
    private <T extends Activity> T open(Class<T> type) {
        // The navigations here start from the application, so the intent is read from the
        // application's shadow rather than from an activity's.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void back(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void theSplashAdPageLoadsItsUrlWalksBackAndReturnsHome() {
        String url = "http://www.invite-host.example/s/Invite_g.html?search=4569037";
        // splash_nav marks the page as opened from the splash, and that is what sends it home on
        // leaving.
        ARouter.getInstance().build("/app/webview").withString("url", url).withBoolean("splash_nav", true).navigation();
        WebActivity web = open(WebActivity.class);

        ShadowWebView page = shadowOf(web.webView);
        assertEquals(url, page.getLastLoadedUrl());
        // The page loads, then a link on it is followed.
        page.pushEntryToHistory(url);
        web.webView.loadUrl("http://www.invite-host.example/s/rules.html");
        page.pushEntryToHistory("http://www.invite-host.example/s/rules.html");

        // Back reaches the page first, as a WebView hands keys to its key listener.
        View.OnKeyListener keys = ReflectionHelpers.getField(
                ReflectionHelpers.getField(web.webView, "mListenerInfo"), "mOnKeyListener");
        KeyEvent backDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // With a page to return to, the listener takes Back and goes back once.
        assertTrue(keys.onKey(web.webView, KeyEvent.KEYCODE_BACK, backDown));
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(web.isFinishing());

        // No page left to go back to: the key goes on to the screen.
        assertFalse(keys.onKey(web.webView, KeyEvent.KEYCODE_BACK, backDown));
        // The full key press then reaches the activity, which finishes.
        back(web);
        assertTrue(web.isFinishing());
        // Leaving a page opened from the splash starts home.
        assertEquals(HomeActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theInvitePageShowsTheUsersInviteCodeOrAsksForLogin() throws Exception {
        ARouter.getInstance().build("/app/adregister2").navigation();
        AdRegisterActivity2 page = open(AdRegisterActivity2.class);

        // Without a user id, the invite button sends the user to login.
        page.inviteButton.performClick();
        assertEquals(LoginActivity3.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // Once user 7 is saved, the same button shows a dialog holding a QR code.
        PrefsHelper.getInstance().setUserId(7);
        page.inviteButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Bitmap qr = ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.invite_qr_img)).getDrawable()).getBitmap();
        // The bitmap's pixels are decoded with ZXing to read the link the code holds.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        // The link carries the encoded user id and t=T.
        assertEquals("http://www.invite-host.example/s/Invite_g.html?u=" + ParamEncoder.encode("7") + "&t=T", link);
    }

    @Test
    public void theRegisterAdShowsTheChannelsImage() {
        ARouter.getInstance().build("/app/adregister").navigation();
        AdRegisterActivity page = open(AdRegisterActivity.class);

        ImageView image = page.findViewById(R.id.ad_img);
        // The manifest's channel is 4569037.
        assertEquals(R.drawable.code_dangbei, shadowOf(image.getDrawable()).getCreatedFromResId());
    }
}
