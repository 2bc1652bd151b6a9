/*
 * Tests VipPayActivity's purchase paths against the test server's Store. start() opens the pay
 * screen and lets its profile load. A plan button then creates an order, which waitForOrder reads
 * from the orders table, and next() takes the intent the screen started so the test can build the
 * following activity itself. payBack runs DangBeiPayActivity and delivers its result to
 * DangbeiPay, as a return from it would. tearDown clears orders, resets user 1's VIP fields, and
 * resets the static MitvClient and DangBeiPayActivity answers so one test's answer never carries
 * into another.
 */
package com.syvotix.tv.childenglish.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.ScreenTesting.idleKeepingPace;
import static start.ScreenTesting.logInAsStored;
import static start.ScreenTesting.startLoggedOut;
import static start.ScreenTesting.waitWhileClockKeepsPace;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;
import com.google.gson.JsonObject;
import com.syvotix.tv.childenglish.R;
import com.syvotix.tv.childenglish.login.LoginActivity3;
import com.syvotix.tv.dangbeipay.DangbeiPay;
import com.xiaomi.mitv.client.MitvClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.common.LoginChecker;
import app.common.PrefsHelper;
import start.StartApplication;
import stubserver.Store;

/**
 * VIP purchase as the home, album and player screens start it: an order is stored on the
 * stand-in server and handed to the channel's pay screen, whose stand-ins answer unpaid; VIP only
 * ever comes from the server's profile. Also the code exchange and agreement pages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class, qualifiers = "w960dp-h540dp-land")
public class VipPayActivityTest {

    /**
     * The application meta-data key that setChannel rewrites; its value picks the pay route and
     * the order's Channel.
     */
    private static final String CHANNEL = "UMENG_CHANNEL";

    private Store store;
    private Application app;

    @Before
    public void setUp() {
        store = startLoggedOut();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        store.remove("orders", row -> true);
        JsonObject user = store.find("users", "UID", "1");
        user.addProperty("IsVip", 0);
        user.addProperty("ExpiryDate", "");
        // Both answers are static, so they are reset even when a test fails midway.
        MitvClient.setPayResultForTest(0);
        DangBeiPayActivity.setAnswerForTest(null);
    }

    @Test
    public void aPlanIsOrderedOnTheServerAndDangbeiLeavesItUnpaid() {
        logInAsStored(store, 1);
        ActivityController<VipPayActivity> controller = start();
        VipPayActivity vip = controller.get();
        // User 1 starts without VIP, so the screen shows the noVip text.
        assertEquals(vip.getString(R.string.noVip), vip.vipTimeText.getText().toString());

        // The season plan yields an order with PatchType 2 and Price 79. Its Channel is the digits
        // after the underscore of childDangbei_4569037, the value the childMi test restores.
        vip.findViewById(R.id.open_season).performClick();
        JsonObject order = waitForOrder();
        assertEquals(1, order.get("UID").getAsInt());
        assertEquals(2, order.get("PatchType").getAsInt());
        assertEquals(79, order.get("Price").getAsInt());
        assertEquals("4569037", order.get("Channel").getAsString());
        // The order is created unpaid; nothing in these tests ever marks it paid.
        assertFalse(order.get("Paid").getAsBoolean());

        // The default channel pays through Dangbei; its pay screen (the stand-in) answers cancelled.
        Intent launch = next(vip, DangbeiPay.class);
        assertEquals(1, launch.getIntExtra("uid", -1));
        assertEquals(2, launch.getIntExtra("productId", -1));
        assertEquals(order.get("OrderID").getAsString(), launch.getStringExtra("orderId"));
        // The pay screen is paused and stopped, as it would be while covered by DangbeiPay.
        controller.pause().stop();
        ActivityController<DangbeiPay> dangbei = Robolectric.buildActivity(DangbeiPay.class, launch).setup();
        Intent payIntent = next(dangbei.get(), DangBeiPayActivity.class);
        // The integer price 79 is passed on as the string "79.0".
        assertEquals("79.0", payIntent.getStringExtra("Pprice"));
        assertEquals("dangbei", payIntent.getStringExtra("Pchannel"));
        assertEquals(order.get("OrderID").getAsString(), payIntent.getStringExtra("order"));
        payBack(dangbei, payIntent);
        assertTrue(dangbei.get().isFinishing());

        // Back on the pay screen the profile is reloaded: a VIP flag kept on the TV does not
        // count, the server's profile does.
        PrefsHelper.getInstance().setUserVip(1);
        // restart, start, resume is the path of returning to the screen, which is what triggers
        // the profile reload.
        controller.restart().start().resume();
        waitWhileClockKeepsPace("the profile reload", () -> !LoginChecker.isVip());
        assertEquals(vip.getString(R.string.noVip), vip.vipTimeText.getText().toString());
        assertEquals(0, store.find("users", "UID", "1").get("IsVip").getAsInt());
        // A cancelled payment leaves the order unpaid.
        assertFalse(store.table("orders").get(0).get("Paid").getAsBoolean());
    }

    @Test
    public void anAnswerOfPaidGrantsNothingUntilTheProfileSaysVip() {
        logInAsStored(store, 1);
        // Dangbei: a paid answer set by this test only closes the pay screens with a notice.
        DangBeiPayActivity.setAnswerForTest(0);
        ActivityController<VipPayActivity> controller = start();
        VipPayActivity vip = controller.get();
        vip.findViewById(R.id.open_month).performClick();
        String orderId = waitForOrder().get("OrderID").getAsString();
        ActivityController<DangbeiPay> dangbei = Robolectric.buildActivity(DangbeiPay.class, next(vip, DangbeiPay.class)).setup();
        payBack(dangbei, next(dangbei.get(), DangBeiPayActivity.class));
        assertTrue(dangbei.get().isFinishing());
        // A paid answer only finishes DangbeiPay and shows the exit notice; it changes no VIP
        // state by itself.
        assertEquals(vip.getString(R.string.dangbei_hint_exit_pay), ShadowToast.getTextOfLatestToast());
        controller.pause().resume();
        // 500 ms gives the reload time to answer; the server row still says IsVip 0.
        idleKeepingPace(500);
        assertFalse(LoginChecker.isVip());

        // Only when the server's profile says VIP does the screen show it.
        JsonObject user = store.find("users", "UID", "1");
        // Only after the server's row changes does the next resume show VIP, with the expiry date
        // taken from that row.
        user.addProperty("IsVip", 1);
        user.addProperty("ExpiryDate", "2027-01-15");
        controller.pause().resume();
        waitWhileClockKeepsPace("VIP from the profile", LoginChecker::isVip);
        assertEquals("您已是VIP会员，会员有效期至2027-01-15", vip.vipTimeText.getText().toString());
        // The same single order is still unpaid, so VIP did not come from the order.
        assertEquals(1, store.where("orders", "OrderID", orderId).size());
        assertFalse(store.where("orders", "OrderID", orderId).get(0).get("Paid").getAsBoolean());
    }

    @Test
    public void theXiaomiChannelPaysByQrAndPollsUntilAnswered() throws Exception {
        // The channel is changed before the screen starts. The finally block restores the default
        // so the other tests keep the DangbeiPay route.
        setChannel("childMi_4605364");
        try {
            logInAsStored(store, 1);
            VipPayActivity vip = start().get();
            vip.findViewById(R.id.open_year).performClick();
            JsonObject order = waitForOrder();
            // The year plan costs 299, and the Channel comes from this channel's suffix, 4605364.
            assertEquals(299, order.get("Price").getAsInt());
            assertEquals("4605364", order.get("Channel").getAsString());
            waitWhileClockKeepsPace("the pay QR dialog", () -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.qr_code_image) != null);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals("年会员", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
            assertNotNull(((ImageView) dialog.findViewById(R.id.qr_code_image)).getDrawable());
            // No other pay screen: this channel never goes to Dangbei.
            assertEquals(null, shadowOf(vip).getNextStartedActivity());

            // Unpaid: the poll (after 3 s, then every 2 s) goes on and the dialog stays.
            idleKeepingPace(6000);
            assertTrue(dialog.isShowing());
            assertTrue(vip.payTimer != null);

            // Paid, as only this test can make the stand-in answer: a notice and a profile reload,
            // which still says not VIP.
            MitvClient.setPayResultForTest(1);
            waitWhileClockKeepsPace("the paid answer", () -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(dialog.isShowing());
            idleKeepingPace(500);
            // The reload after payment still reads the server's IsVip 0, so the screen keeps the
            // noVip text.
            assertFalse(LoginChecker.isVip());
            assertEquals(vip.getString(R.string.noVip), vip.vipTimeText.getText().toString());
        } finally {
            setChannel("childDangbei_4569037");
        }
    }

    @Test
    public void aLoggedOutUserIsSentToLoginWithoutAnOrder() {
        VipPayActivity vip = start().get();
        // Without a login the screen shows needLogin instead of a VIP state.
        assertEquals(vip.getString(R.string.needLogin), vip.vipTimeText.getText().toString());
        vip.findViewById(R.id.open_month).performClick();
        idle();
        assertEquals(LoginActivity3.class.getName(), shadowOf(vip).getNextStartedActivity().getComponent().getClassName());
        // No order row is written for a logged-out user.
        assertTrue(store.table("orders").isEmpty());
    }

    @Test
    public void theExchangeQrComesFromTheServerAndTheAgreementOpens() {
        logInAsStored(store, 1);
        VipPayActivity vip = start().get();
        vip.findViewById(R.id.tv_user_agreement).performClick();
        // The agreement activity is built through setup() only to show it starts from the intent
        // the screen sent.
        Robolectric.buildActivity(VipAgreementActivity.class, next(vip, VipAgreementActivity.class)).setup();

        vip.findViewById(R.id.tv_vip_exchange).performClick();
        VipExchangeActivity exchange = Robolectric.buildActivity(VipExchangeActivity.class,
                next(vip, VipExchangeActivity.class)).setup().get();
        // The QR code is ready once its drawable is set and the progress bar is hidden.
        waitWhileClockKeepsPace("the exchange QR", () -> exchange.qrImageView.getDrawable() != null
                && exchange.progressBar.getVisibility() == android.view.View.INVISIBLE);
        assertFalse(exchange.loadFailed);
        // The request id is at most 32 characters and ends with "&" followed by the default
        // channel digits.
        assertTrue(exchange.requestId.length() <= 32);
        assertTrue(exchange.requestId.endsWith("&4569037"));
    }

    /** The pay screen as the home, album and player screens start it, once its profile is in. */
    private ActivityController<VipPayActivity> start() {
        ActivityController<VipPayActivity> controller = Robolectric.buildActivity(VipPayActivity.class,
                new Intent(app, VipPayActivity.class)).setup();
        // The 500 ms lets the profile request answer, so vipTimeText shows the loaded state before
        // tests read it.
        idleKeepingPace(500);
        return controller;
    }

    private JsonObject waitForOrder() {
        waitWhileClockKeepsPace("the order", () -> !store.table("orders").isEmpty());
        List<JsonObject> orders = store.table("orders");
        // tearDown empties orders, so exactly one row means one click made one order.
        assertEquals(1, orders.size());
        return orders.get(0);
    }

    /** Runs the Dangbei pay stand-in for the intent and hands its answer back, as the system does. */
    private static void payBack(ActivityController<DangbeiPay> dangbei, Intent payIntent) {
        // DangbeiPay is paused and stopped, as it would be while the pay activity covers it.
        dangbei.pause().stop();
        Activity pay = Robolectric.buildActivity(DangBeiPayActivity.class, payIntent).setup().get();
        ShadowActivity shadow = shadowOf(pay);
        // The pay activity finishes during setup with its result already set, so its result code
        // and data can be read.
        assertTrue(pay.isFinishing());
        // Delivers the pay activity's result code and data to DangbeiPay as the result of the
        // request intent.
        shadowOf(dangbei.get()).receiveResult(payIntent, shadow.getResultCode(), shadow.getResultIntent());
        // Bringing DangbeiPay back to the front lets it act on the result, which the callers check
        // by its finishing.
        dangbei.restart().start().resume();
    }

    private static Intent next(Activity activity, Class<?> expected) {
        // Idling first lets posted startActivity calls run. Each call consumes the next intent
        // from the shadow's queue, so calls must follow the order the screens started them.
        idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no activity started, expected " + expected.getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private void setChannel(String channel) throws Exception {
        // Changes the package info Robolectric returns, so code that reads this meta-data through
        // the package manager sees the new channel.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.putString(CHANNEL, channel);
    }

    private static void idle() {
        // Runs all work already posted to the main looper without advancing its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
