/*
 * Drives the TV's WeChat QR login and its phone-binding screen end to end under Robolectric,
 * against a sign-in service whose data lives in the Store that startLoggedOut returns. Each test
 * starts logged out and shows the QR through showQr. It then uses control calls to play the
 * phone's part: scanning as a known or a new user, or reading the SMS code. pollUntil moves the
 * main looper through the screen's 2-second polls until the screen finishes or logs in. Results
 * are checked in PrefsHelper, LoginChecker, SessionFlags and the activity started next, and post
 * and read call the service directly to use up a ticket before the TV polls it.
 */
package com.syvotix.tv.childenglish.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static start.ScreenTesting.control;
import static start.ScreenTesting.startLoggedOut;
import static start.ScreenTesting.waitUntil;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syvotix.tv.childenglish.R;
import com.syvotix.tv.childenglish.vip.VipPayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.common.LoginChecker;
import app.common.PrefsHelper;
import app.state.SessionFlags;
import start.StartApplication;
import stubserver.Store;

/**
 * WeChat QR login (LoginActivity3) and phone binding (LoginBindActivity) against the stand-in
 * sign-in service, with the phone's part (scanning, reading the SMS) done through its control path.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class, qualifiers = "w960dp-h540dp-land")
public class WechatLoginTest {

    /**
     * Base for the direct requests made by post; paths such as the login endpoint are appended to
     * it without a leading slash.
     */
    private static final String SERVER = "https://api.classroom.example/";

    /**
     * Table store whose rows the assertions read and a few tests change in place; startLoggedOut
     * hands over a fresh one before every test.
     */
    private Store store;
    private Application app;

    @Before
    public void setUp() {
        // Every test begins with nobody logged in, so any login state checked at the end comes
        // only from that test's scan or binding.
        store = startLoggedOut();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void scanningAsAKnownUserLogsTheTvIn() throws Exception {
        LoginActivity3 login = showQr(new Intent(app, LoginActivity3.class));
        // Nobody has scanned yet: the poll is answered and asked again 2 s later.
        waitUntil("an unanswered poll", () -> login.refreshHandler.hasMessages(1));

        // Plays a scan by the stored user with UID 1; the TV learns of it only on its next poll,
        // so pollUntil advances time rather than waiting on the real clock.
        control("stub/scan?uid=1");
        pollUntil(login, login::isFinishing);

        // The stored row is what the login should have copied into the preferences, field by
        // field.
        JsonObject user = store.find("users", "UID", "1");
        assertTrue(LoginChecker.isLoggedIn());
        assertTrue(SessionFlags.running);
        assertEquals(1, PrefsHelper.getInstance().getUserId());
        assertEquals(user.get("ChildName").getAsString(), PrefsHelper.getInstance().getUserName());
        assertEquals(user.get("UnionId").getAsString(), PrefsHelper.getInstance().getUserUnionId());
        assertEquals(user.get("OpenId").getAsString(), PrefsHelper.getInstance().getUserOpenId());
        assertEquals(0, PrefsHelper.getInstance().getUserVip());
        // With no should_go_vip extra, a known user's login only closes the screen and starts
        // nothing after it.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aNewWechatUserBindsAPhoneAndIsLoggedIn() throws Exception {
        // As the player asks for it: login, then on to VIP.
        LoginActivity3 login = showQr(new Intent(app, LoginActivity3.class).putExtra("should_go_vip", true));
        // A scan by a WeChat account with no stored user, which sends the TV on to binding a phone
        // instead of logging in.
        control("stub/scan?new=1");
        pollUntil(login, login::isFinishing);

        // 91: the WeChat ids are kept for the binding, nobody is logged in yet.
        assertFalse(LoginChecker.isLoggedIn());
        // Kept so the user that the binding creates can later be checked against the same union
        // id.
        String unionId = PrefsHelper.getInstance().getUserUnionId();
        assertTrue(unionId.startsWith("union-"));
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(LoginBindActivity.class.getName(), next.getComponent().getClassName());
        // The VIP request is handed on to the binding screen through its intent.
        assertTrue(next.getBooleanExtra("should_go_vip", false));

        // The binding screen is built from the very intent the login screen started, as the system
        // would build it.
        LoginBindActivity bind = Robolectric.buildActivity(LoginBindActivity.class, next).setup().get();
        String phone = "13900000077";
        bind.phoneEdit.setText(phone);
        bind.sendCodeButton.performClick();
        // Requesting the code is asynchronous; the button is disabled once the number is accepted
        // and the 60-second countdown begins.
        waitUntil("the countdown", () -> !bind.sendCodeButton.isEnabled());
        // The label may already have ticked once by the time it is read, so both 60s and 59s are
        // accepted.
        assertTrue(bind.sendCodeButton.getText().toString().matches("(60|59)s"));
        // After 59 of the 60 virtual seconds the button is still counting; the last second enables
        // it again and restores the get_code label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertFalse(bind.sendCodeButton.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(bind.sendCodeButton.isEnabled());
        assertEquals(bind.getString(R.string.get_code), bind.sendCodeButton.getText().toString());

        // The code is the body of the SMS that the service recorded for this phone, read back
        // through the control path.
        bind.codeEdit.setText(control("stub/sms?phone=" + phone).get("Body").getAsString());
        bind.loginButton.performClick();
        waitUntil("the login", bind::isFinishing);

        // The binding stored a new user with this phone, tied to the union id from the scan.
        JsonObject user = store.find("users", "Phone", phone);
        assertNotNull(user);
        assertEquals(unionId, user.get("UnionId").getAsString());
        assertEquals(user.get("UID").getAsInt(), PrefsHelper.getInstance().getUserId());
        assertTrue(LoginChecker.isLoggedIn());
        assertTrue(SessionFlags.running);
        // should_go_vip, carried through both screens, sends the user on to the VIP purchase
        // screen once logged in.
        assertEquals(VipPayActivity.class.getName(),
                shadowOf(bind).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLoginAlreadyAnsweredClosesTheScreenWithoutAUser() throws Exception {
        LoginActivity3 login = showQr(new Intent(app, LoginActivity3.class));
        // One unanswered poll is awaited first, so the scan and the direct login below both land
        // between two polls of the TV.
        waitUntil("an unanswered poll", () -> login.refreshHandler.hasMessages(1));
        control("stub/scan?uid=1");
        // The ticket's login is taken before this TV polls it again.
        post("api/wechat/login", "loginId=" + URLEncoder.encode(login.loginId, "UTF-8"));
        // The TV's next poll finds its ticket already used and closes the screen.
        pollUntil(login, login::isFinishing);

        assertTrue(SessionFlags.running);
        // The screen closes without saving a login and without starting anything after it.
        assertFalse(LoginChecker.isLoggedIn());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aGiftShowsItsDialogAndClosingItGoesOnToVip() throws Exception {
        // The row is changed in place and set back in finally, so the service answers differently
        // for user 2 only during this test.
        JsonObject user = store.find("users", "UID", "2");
        // ShowWindowType 2 makes the login show a dialog titled with the vip_30 string.
        user.addProperty("ShowWindowType", 2);
        try {
            LoginActivity3 login = showQr(new Intent(app, LoginActivity3.class).putExtra("should_go_vip", true));
            control("stub/scan?uid=2");
            // The wait is for the login itself, because the gift dialog keeps the screen from
            // finishing.
            pollUntil(login, () -> LoginChecker.isLoggedIn());

            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals(login.getString(R.string.vip_30),
                    ((TextView) dialog.findViewById(R.id.vip_title)).getText().toString());
            assertFalse(login.isFinishing());

            // Only closing the dialog finishes the screen and goes on to VIP.
            dialog.findViewById(R.id.vip_close).performClick();
            assertTrue(login.isFinishing());
            assertEquals(VipPayActivity.class.getName(),
                    shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Sets the row to type 3 even when an assertion above fails, so later tests that read
            // user 2 see the same value.
            user.addProperty("ShowWindowType", 3);
        }
    }

    @Test
    public void phoneNumbersAndCodesAreChecked() throws Exception {
        // The binding screen is opened directly, with a union id saved as a new user's scan would
        // leave it.
        PrefsHelper.getInstance().setUserUnionId("union-check");
        LoginBindActivity bind = Robolectric.buildActivity(LoginBindActivity.class,
                new Intent(app, LoginBindActivity.class)).setup().get();

        // Not a phone number: refused on the TV, nothing is sent.
        bind.phoneEdit.setText("abc");
        bind.sendCodeButton.performClick();
        // A phone that isn't numeric is refused on the TV with a toast, and the button stays
        // enabled because no countdown starts.
        assertEquals(bind.getString(R.string.phone_number_invalid), ShadowToast.getTextOfLatestToast());
        assertTrue(bind.sendCodeButton.isEnabled());
        bind.phoneEdit.setText("");
        bind.codeEdit.setText("123456");
        bind.loginButton.performClick();
        // An empty phone is refused at login before the code is looked at; the second toast
        // repeats the same text.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(bind.getString(R.string.phone_number_invalid), ShadowToast.getTextOfLatestToast());

        // A number the server refuses: the tip dialog, no countdown.
        bind.phoneEdit.setText("123");
        bind.sendCodeButton.performClick();
        // A short number passes the check on the TV but the server refuses it, and the reply shows
        // in the tip dialog.
        waitUntil("the tip dialog", () -> bind.tipDialog != null && bind.tipDialog.isShowing());
        assertTrue(bind.sendCodeButton.isEnabled());
        assertEquals(1, control("stub/sms?phone=123").get("ErrorCode").getAsInt());

        // A wrong code: the server's message, no login.
        bind.phoneEdit.setText("13900000078");
        bind.sendCodeButton.performClick();
        waitUntil("the countdown", () -> !bind.sendCodeButton.isEnabled());
        String sent = control("stub/sms?phone=13900000078").get("Body").getAsString();
        // Picks a code that surely differs from the one sent: 000000, or 111111 when 000000 was
        // the code sent.
        bind.codeEdit.setText(sent.equals("000000") ? "111111" : "000000");
        bind.loginButton.performClick();
        // The server's refusal arrives as a toast; after it nobody is logged in and the screen
        // stays open.
        waitUntil("the refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(LoginChecker.isLoggedIn());
        assertFalse(bind.isFinishing());
    }

    /** Starts the login screen and waits until its QR code shows. */
    private LoginActivity3 showQr(Intent intent) {
        // setup() runs create, start and resume, which begins loading the QR.
        LoginActivity3 login = Robolectric.buildActivity(LoginActivity3.class, intent).setup().get();
        // The QR counts as shown once loading has not failed, the image holds a drawable and the
        // progress bar is hidden.
        waitUntil("the QR code", () -> !login.qrLoadFailed && login.qrImage.getDrawable() != null
                && login.progressBar.getVisibility() == View.INVISIBLE);
        return login;
    }

    /** Lets the 2-second polls run until the condition holds. */
    private static void pollUntil(Activity activity, BooleanSupplier done) {
        // A 20-second limit on the real clock, apart from the looper's virtual clock, so a poll
        // that never ends fails the test instead of hanging it.
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("the login poll of " + activity + " did not end");
            }
            // Each turn moves the virtual clock 500 ms, so a 2-second poll fires every fourth
            // turn; the short real sleep lets replies arriving on other threads come in.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            sleep();
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            // An interrupt fails the test instead of being swallowed.
            throw new AssertionError(e);
        }
    }

    private static JsonObject post(String path, String form) throws Exception {
        // A form POST made outside the app, to the same service the app calls.
        HttpURLConnection c = (HttpURLConnection) new URL(SERVER + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return read(c);
    }

    private static JsonObject read(HttpURLConnection c) throws Exception {
        // Parses the whole body as one JSON object; an error status makes getInputStream throw,
        // which fails the calling test.
        try (InputStream in = c.getInputStream()) {
            return new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
