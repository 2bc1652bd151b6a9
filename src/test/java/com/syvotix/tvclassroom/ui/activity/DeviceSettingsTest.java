/*
 * Covers SettingActivity's device test wizard and its device recommendations under Robolectric.
 * DeviceTestFragment shows one page at a time as the first child of pageContainer. Each page
 * records a pass or fail in stepResults, keyed by step index. TestResultPage then shows a hint
 * view for each failed step and hides it for a passed one. page() asserts which page is current
 * before a test touches it, so a step that did not advance fails there.
 */
package com.syvotix.tvclassroom.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static start.ScreenTesting.key;
import static start.ScreenTesting.waitWhileClockRuns;

import android.content.Context;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.syvotix.tvclassroom.R;
import com.syvotix.tvclassroom.ui.fragment.DeviceRecommendFragment;
import com.syvotix.tvclassroom.ui.fragment.DeviceTestFragment;
import com.syvotix.tvclassroom.ui.page.CameraTestPage;
import com.syvotix.tvclassroom.ui.page.HearPhoneTestPage;
import com.syvotix.tvclassroom.ui.page.MicTestPageCompact;
import com.syvotix.tvclassroom.ui.page.NetSpeedPage;
import com.syvotix.tvclassroom.ui.page.TestResultPage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.config.DeviceCatalog;
import app.config.PermissionConfig;
import start.StartApplication;
import stubserver.StubServer;

/**
 * The classroom settings' device pages: the device test wizard from net speed to the
 * result, what decides a step's pass or fail, and the recommended devices.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StartApplication.class, qualifiers = "w960dp-h540dp-land")
public class DeviceSettingsTest {

    /**
     * Rebuilt in every setUp, after the server starts and permissions are granted.
     */
    private SettingActivity settings;

    @Before
    public void setUp() {
        StubServer.start();
        // Granted before the activity is built, so no page stops for a runtime permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionConfig.permissions);
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // ShadowCamera's camera info is static. Without clearing it, the camera that
        // aCameraThatShowsItsPreviewPasses adds would remain for later tests.
        ShadowCamera.clearCameraInfo();
    }

    @Test
    public void theWizardWalksEveryStepToTheResult() {
        DeviceTestFragment wizard = openDeviceTest();

        // OK on the focused start button, as the remote sends it: the disabled button leaves the
        // focus on the device test tab, and the test runs on.
        NetSpeedPage speed = page(wizard, NetSpeedPage.class);
        speed.startButton.requestFocus();
        // key sends the centre key through the activity, so it reaches whatever view holds focus.
        key(settings, KeyEvent.KEYCODE_DPAD_CENTER);
        // Next becomes visible only after the download measurement ends.
        waitWhileClockRuns("the speed of the server's test file", () -> speed.nextButton.getVisibility() == View.VISIBLE);
        // The shown result text is the failure message when no speed was measured.
        assertTrue(speed.downloadResult.getText().toString(), speed.speedView.downloadSpeed > 0);
        speed.nextButton.performClick();

        HearPhoneTestPage headphone = page(wizard, HearPhoneTestPage.class);
        // Playing the sound makes the pass button appear.
        headphone.playBtn.performClick();
        assertEquals(View.VISIBLE, headphone.passButton.getVisibility());
        headphone.passButton.performClick();

        // Record, then a second press plays it back; nothing was heard.
        MicTestPageCompact mic = page(wizard, MicTestPageCompact.class);
        mic.recordButton.performClick();
        assertEquals(settings.getString(R.string.tc_recording), mic.playingHint.getText().toString());
        // Four seconds of looper time pass while recording, before the second press switches to
        // playback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        mic.recordButton.performClick();
        assertEquals(settings.getString(R.string.tc_playing), mic.playingHint.getText().toString());
        mic.failedButton.performClick();

        // No camera here.
        CameraTestPage camera = page(wizard, CameraTestPage.class);
        camera.openCameraButton.performClick();
        // With no camera info registered, opening the camera shows the disconnected state.
        assertEquals(settings.getString(R.string.tc_disconnect), camera.connectStateText.getText().toString());
        camera.findViewById(R.id.btn_next).performClick();

        TestResultPage result = page(wizard, TestResultPage.class);
        // INVISIBLE means passed and VISIBLE means failed: speed and headphone passed, mic and
        // camera failed.
        assertEquals(View.INVISIBLE, result.speedView.hintView.getVisibility());
        assertEquals(View.INVISIBLE, result.hearphoneView.hintView.getVisibility());
        assertEquals(View.VISIBLE, result.micView.hintView.getVisibility());
        assertEquals(View.VISIBLE, result.cameraView.hintView.getVisibility());
    }

    @Test
    public void offlineTheSpeedStepFails() {
        DeviceTestFragment wizard = openDeviceTest();
        ConnectivityManager network = (ConnectivityManager) settings.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what the speed page treats as offline.
        shadowOf(network).setActiveNetworkInfo(null);

        NetSpeedPage speed = page(wizard, NetSpeedPage.class);
        speed.startButton.performClick();

        assertEquals(settings.getString(R.string.tc_network_disconnect), ShadowToast.getTextOfLatestToast());
        // With nothing downloaded, the result reads "0M" and step 0 is stored as failed.
        assertEquals("0M", speed.downloadResult.getText().toString());
        // Checks that step 0 has an entry at all, because get would also return false for a
        // missing key.
        assertTrue(wizard.stepResults.indexOfKey(0) >= 0);
        assertFalse(wizard.stepResults.get(0));
    }

    @Test
    public void aCameraThatShowsItsPreviewPasses() {
        // Registers camera id 0, so opening a camera finds a device.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        DeviceTestFragment wizard = openDeviceTest();
        // Jumps straight to step 3, which page() then asserts is the camera page.
        wizard.goToStep(3, true);
        CameraTestPage camera = page(wizard, CameraTestPage.class);
        // The device makes the preview surface, and the page opens the camera on it.
        camera.surfaceCreated(camera.surfaceHolder);
        // Non-null shows that the page opened the camera on the surface.
        assertNotNull(camera.camera);

        camera.findViewById(R.id.btn_next).performClick();
        // Pressing next with an open camera stores step 3 as passed, so its hint stays invisible
        // on the result page.
        assertTrue(wizard.stepResults.get(3));
        assertEquals(View.INVISIBLE, page(wizard, TestResultPage.class).cameraView.hintView.getVisibility());
    }

    @Test
    public void deviceRecommendShowsTheCatalog() {
        waitWhileClockRuns("the recommended devices", () -> settings.recommendFragment != null
                && settings.recommendFragment.getView() != null);
        DeviceRecommendFragment devices = (DeviceRecommendFragment) settings.recommendFragment;
        // One row per catalog name.
        assertEquals(DeviceCatalog.deviceNames.length, devices.adapter.getItemCount());
        // Lets the list lay out its first row so a holder exists for position 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView.ViewHolder first = devices.recyclerView.findViewHolderForAdapterPosition(0);
        assertNotNull(first);
        assertEquals(DeviceCatalog.deviceNames[0], ((TextView) first.itemView.findViewById(R.id.title)).getText().toString());

        first.itemView.requestFocus();
        // Focusing a row shows its code image.
        assertEquals(View.VISIBLE, first.itemView.findViewById(R.id.image_code).getVisibility());
        first.itemView.performClick();
        assertEquals(settings.getString(R.string.tc_device_click_hint), ShadowToast.getTextOfLatestToast());
    }

    /** The device test tab, as focus on it shows it. */
    private DeviceTestFragment openDeviceTest() {
        // Focus alone brings up the tab's fragment, as the D-pad would.
        settings.findViewById(R.id.tab_device_test).requestFocus();
        waitWhileClockRuns("the device test", () -> settings.deviceTestFragment != null
                && settings.deviceTestFragment.getView() != null);
        return (DeviceTestFragment) settings.deviceTestFragment;
    }

    private static <T extends View> T page(DeviceTestFragment wizard, Class<T> type) {
        // The wizard keeps its current page as the first child. The assertion message names the
        // actual page when it has another type.
        View page = wizard.pageContainer.getChildAt(0);
        assertTrue(String.valueOf(page), type.isInstance(page));
        return type.cast(page);
    }
}
