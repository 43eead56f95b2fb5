package org.briradex.aepslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Spinner;

import org.briradex.aepslib.aeps.AgentRegisterSecondActivity;
import org.briradex.aepslib.aeps.ChangeDeviceRegisterActivity;
import org.briradex.aepslib.aeps.OtpTestingActivity;
import org.briradex.aepslib.stubs.host.AepsHost;
import org.briradex.aepslib.stubs.rdservice.RdService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Map;

import javax.imageio.ImageIO;

/** Jobs 14 and 15: a BC changes its fingerprint device, and a BC in KYC state uploads its documents. */
@RunWith(RobolectricTestRunner.class)
public class DeviceAndKycTest {

    private static final String DEMO_PHONE = "9876500001";
    private static final String KYC_PHONE = "9876500002";

    /** Types the OTP into the four boxes and taps verify. */
    private static void enterOtp(OtpTestingActivity otp, String code) throws InterruptedException {
        int[] boxes = {R.id.edit_otp_1, R.id.edit_otp_2, R.id.edit_otp_3, R.id.edit_otp_4};
        for (int i = 0; i < 4; i++) {
            Flow.type(otp, boxes[i], code.substring(i, i + 1));
        }
        Flow.tap(otp, R.id.btn_verify);
    }

    private static OtpTestingActivity deviceOtpScreen() throws Exception {
        DashboardActivity d = Flow.dashboard();
        Flow.tap(d, R.id.aeps_change_device);
        return Flow.next(OtpTestingActivity.class);
    }

    @Test
    public void deviceChangeWithTheRightOtpRegistersTheScannedModelAndSerial() throws Exception {
        OtpTestingActivity otp = deviceOtpScreen();
        enterOtp(otp, Flow.server().lastOtp(DEMO_PHONE));
        ChangeDeviceRegisterActivity change = Flow.next(ChangeDeviceRegisterActivity.class);

        ((Spinner) change.findViewById(R.id.deviceName)).setSelection(2); // Morpho
        AepsHost.settle(100);
        Flow.tap(change, R.id.ll_scanDevice);
        Flow.capture(change);
        assertTrue(Flow.shows(change), Flow.shows(change).contains(RdService.serial("com.scl.rdservice")));
        Flow.tap(change, R.id.btn_changeDevice);
        Flow.await("the result dialog", () -> Flow.shows(change).contains("Your device updated successfully!"));
        assertEquals("Morpho.SmartChip", Flow.server().partner("BC100001").get("deviceid").getAsString());
        assertEquals("1920I016402", Flow.server().partner("BC100001").get("device_sno").getAsString());

        Flow.tapInDialog(R.id.btn_verify);
        DashboardActivity back = Flow.next(DashboardActivity.class);
        assertTrue(back.getIntent().getBooleanExtra("fromReceipt", false));
    }

    @Test
    public void aWrongOtpIsRefusedAndNoDeviceScreenOpens() throws Exception {
        OtpTestingActivity otp = deviceOtpScreen();
        String right = Flow.server().lastOtp(DEMO_PHONE);
        enterOtp(otp, right.startsWith("9") ? "1" + right.substring(1) : "9" + right.substring(1));
        Flow.await("the refusal", () -> Flow.shows(otp).contains("Invalid OTP."));
        assertFalse(otp.isFinishing());
        assertEquals(null, shadowOf(otp).peekNextStartedActivity());
        assertEquals("MANTRA.MSIPL", Flow.server().partner("BC100001").get("deviceid").getAsString());
    }
}
