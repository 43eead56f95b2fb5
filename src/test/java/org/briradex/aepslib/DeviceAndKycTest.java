/*
 * Covers two BC flows that start on the Dashboard under Robolectric. The first changes the
 * registered fingerprint device behind an OTP. The second uploads four KYC images and submits
 * them. A device change goes from the tile to the OTP screen and then to
 * ChangeDeviceRegisterActivity, where a spinner picks the make and a capture reads its serial from
 * the RdService stub; the test then checks the server's partner record. The KYC flow signs in as a
 * second BC, answers each gallery pick through a MediaStore provider registered here, and waits
 * for each upload to reach the server before picking the next one. Two tests end by checking that
 * nothing went over plain http.
 */
package org.briradex.aepslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;

import com.google.gson.JsonObject;

import org.briradex.aepslib.aeps.AgentRegisterSecondActivity;
import org.briradex.aepslib.aeps.ChangeDeviceRegisterActivity;
import org.briradex.aepslib.aeps.OtpTestingActivity;
import org.briradex.aepslib.stubs.host.AepsHost;
import org.briradex.aepslib.stubs.rdservice.RdService;
import org.briradex.aepslib.stubs.server.AepsServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Map;

import javax.imageio.ImageIO;

/** Jobs 14 and 15: a BC changes its fingerprint device, and a BC in KYC state uploads its documents. */
@RunWith(RobolectricTestRunner.class)
public class DeviceAndKycTest {

    /**
     * The BC phone that the default dashboard uses; the server files BC100001's OTPs under this
     * number.
     */
    private static final String DEMO_PHONE = "9876500001";
    /**
     * Set as Phone1 for BC100002 in kycScreen; its OTPs are read back under this number.
     */
    private static final String KYC_PHONE = "9876500002";

    private static OtpTestingActivity deviceOtpScreen() throws Exception {
        Flow.tap(Flow.dashboard(), R.id.aeps_change_device);
        return Flow.next(OtpTestingActivity.class);
    }

    /** From the change-device tile, past the OTP, scans the make at this spinner position and changes to it. */
    private static void changeTo(int make, String pkg) throws Exception {
        OtpTestingActivity otp = deviceOtpScreen();
        Flow.enterOtp(otp, Flow.server().lastOtp(DEMO_PHONE));
        ChangeDeviceRegisterActivity change = Flow.next(ChangeDeviceRegisterActivity.class);
        ((Spinner) change.findViewById(R.id.deviceName)).setSelection(make);
        // Waits so that the new selection is in place before the scan reads the chosen make.
        AepsHost.settle(100);
        Flow.tap(change, R.id.ll_scanDevice);
        Flow.capture(change);
        // The serial that the RdService stub reports for this package must be on screen before the
        // change is sent.
        assertTrue(Flow.shows(change), Flow.shows(change).contains(RdService.serial(pkg)));
        Flow.tap(change, R.id.btn_changeDevice);
        Flow.await("the result dialog", () -> Flow.shows(change).contains("Your device updated successfully!"));
        // The server stores the new serial only after an OTP has been verified.
        assertEquals(RdService.serial(pkg), Flow.server().partner("BC100001").get("device_sno").getAsString());
    }

    @Test
    public void deviceChangeWithTheRightOtpRegistersTheScannedModelAndSerial() throws Exception {
        changeTo(2, "com.scl.rdservice"); // Morpho
        assertEquals("Morpho.SmartChip", Flow.server().partner("BC100001").get("deviceid").getAsString());
        // Dismisses the success dialog, which returns to the Dashboard with fromReceipt set.
        Flow.tapInDialog(R.id.btn_verify);
        DashboardActivity back = Flow.next(DashboardActivity.class);
        assertTrue(back.getIntent().getBooleanExtra("fromReceipt", false));

        // The second change goes through the OTP screen again because the server clears the
        // verified mark once a device is registered.
        changeTo(4, "com.acpl.registersdk"); // Startek: its serial is read as additional_info's child node 0
        assertEquals("STARTEK.ACPL", Flow.server().partner("BC100001").get("deviceid").getAsString());
        // A balance inquiry after both changes shows that transactions still go through with the
        // newly registered device.
        String receipt = Flow.shows(KotakTest.balanceReceipt());
        assertTrue(receipt, receipt.contains("Balance Inquiry Success") && receipt.contains("\u20B912500.50"));
        // An empty list means every request in this test went through the TLS tunnel.
        assertEquals("[]", Flow.server().cleartext().toString());
    }

    @Test
    public void aWrongOtpIsRefusedAndNoDeviceScreenOpens() throws Exception {
        OtpTestingActivity otp = deviceOtpScreen();
        String right = Flow.server().lastOtp(DEMO_PHONE);
        // Makes a wrong OTP of the same length by changing only the first digit: a leading 9
        // becomes 1 and any other digit becomes 9, so "4821" becomes "9821".
        Flow.enterOtp(otp, right.startsWith("9") ? "1" + right.substring(1) : "9" + right.substring(1));
        Flow.await("the refusal", () -> Flow.shows(otp).contains("Invalid OTP."));
        assertFalse(otp.isFinishing());
        // No activity was started, so no device screen opened.
        assertNull(shadowOf(otp).peekNextStartedActivity());
        // The registered model is still the starting one.
        assertEquals("MANTRA.MSIPL", Flow.server().partner("BC100001").get("deviceid").getAsString());
    }

    /** The phone's gallery (MediaStore's "media" provider): image N is the file N.png in DIR. */
    public static final class Gallery extends ContentProvider {
        /**
         * Static so that the tests and the provider instance that Robolectric creates share it;
         * kycScreen sets it before registering the provider.
         */
        static File dir;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Ignores the projection and selection and always returns one row, whose DATA column
            // is DIR plus the URI's last segment plus .png, so a URI ending in /3 gives DIR/3.png.
            MatrixCursor rows = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            rows.addRow(new Object[]{new File(dir, uri.getLastPathSegment() + ".png").getPath()});
            return rows;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** BC100002 (status K) taps ICICI balance inquiry, gets past the BC OTP and lands on the KYC upload screen. */
    private static AgentRegisterSecondActivity kycScreen() throws Exception {
        // Starts from the demo keys and swaps in BC100002's identity and keys, which the server
        // holds in state K.
        Map<String, String> keys = AepsHost.demoKeys();
        keys.put("saltKey", "KYC-SALT-44B0D9");
        keys.put("secretKey", "KYC-SECRET-0A7F63");
        keys.put("BcId", "BC100002");
        keys.put("UserId", "USR100002");
        keys.put("bcEmailId", "new.bc@example.com");
        keys.put("Phone1", KYC_PHONE);
        // Because BC100002 is in state K, the OTP screen routes to the KYC upload screen instead
        // of a balance inquiry.
        Flow.tap(Flow.dashboard(keys), R.id.icici_balance_inquiry);
        OtpTestingActivity otp = Flow.next(OtpTestingActivity.class);
        Flow.enterOtp(otp, Flow.server().lastOtp(KYC_PHONE));
        AgentRegisterSecondActivity kyc = Flow.next(AgentRegisterSecondActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // A new temporary directory for each test, so image files from one test do not show up in
        // another.
        Gallery.dir = Files.createTempDirectory("gallery").toFile();
        // Registers Gallery under the MediaStore authority so that the screen's queries on the
        // picked content URI reach it.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        return kyc;
    }

    /** Taps a document's row and picks image n (a real 40x30 PNG) in the gallery; waits for its upload. */
    private static void pick(AgentRegisterSecondActivity kyc, int row, int n) throws Exception {
        // The file is written before the tap so that it exists when the screen resolves the
        // returned URI.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", new File(Gallery.dir, n + ".png"));
        Flow.tap(kyc, row);
        Intent request = shadowOf(kyc).getNextStartedActivityForResult().intent;
        // Also drops the same pick from the list of started activities, so the next row's pick is
        // the next one read.
        shadowOf(kyc).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, request.getAction());
        shadowOf(kyc).receiveResult(request, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + n)));
        AepsServer server = Flow.server();
        // Each row's document number matches n in these tests (Identity 1, Address 2, Shop 3,
        // Passport 4), so the wait looks for kyc followed by n.
        Flow.await("upload " + n, () -> server.partner("BC100002").has("kyc")
                && server.partner("BC100002").getAsJsonObject("kyc").has("kyc" + n));
        AepsHost.settle(200);
    }

    /** A finger on the submit button (a tap the screen may refuse, unlike performClick). */
    private static void touchSubmit(Activity a) throws InterruptedException {
        View b = a.findViewById(R.id.btn_agentSubmit);
        long t = SystemClock.uptimeMillis();
        // A DOWN at (5,5) inside the button, then an UP 50 ms later; sending real touch events
        // lets a disabled or filtering view refuse the tap.
        b.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        b.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        // Time for the submit request and the dialog that follows.
        AepsHost.settle(1000);
    }

    @Test
    public void aKycBcUploadsFourImagesAndIsPendingApproval() throws Exception {
        AgentRegisterSecondActivity kyc = kycScreen();
        pick(kyc, R.id.IdentityLayout, 1);
        pick(kyc, R.id.AddressLayout, 2);
        pick(kyc, R.id.ShopLayout, 3);
        pick(kyc, R.id.PassportImageLayout, 4);
        assertTrue(Flow.shows(kyc), Flow.shows(kyc).contains("4.png"));
        touchSubmit(kyc);
        Flow.await("the pending dialog", () -> Flow.shows(kyc).contains("BC100002, Your Aeps Status Is Pending For Final Approval!"));
        JsonObject bc = Flow.server().partner("BC100002");
        // The server moves a BC from K to P only when all four documents are present.
        assertEquals("P", bc.get("status").getAsString());
        for (int n = 1; n <= 4; n++) {
            // The MIME decoder tolerates line breaks in the Base64; bytes 1 to 3 of every PNG
            // signature read "PNG".
            byte[] image = Base64.getMimeDecoder().decode(bc.getAsJsonObject("kyc").get("kyc" + n).getAsString());
            assertEquals("PNG", new String(image, 1, 3));
        }
        Flow.tapInDialog(R.id.btn_verify);
        assertTrue(Flow.next(DashboardActivity.class).getIntent().getBooleanExtra("fromReceipt", false));
        assertEquals("[]", Flow.server().cleartext().toString()); // the documents and keys went over TLS only
    }

    @Test
    public void submittingWithAnImageMissingIsRefused() throws Exception {
        AgentRegisterSecondActivity kyc = kycScreen();
        pick(kyc, R.id.IdentityLayout, 1);
        pick(kyc, R.id.AddressLayout, 2);
        // The shop image (document 3) is left out on purpose.
        pick(kyc, R.id.PassportImageLayout, 4);
        touchSubmit(kyc);
        // The server's refusal of an incomplete submission: the screen shows it if the tap goes through.
        assertFalse(Flow.shows(kyc), Flow.shows(kyc).contains("Upload all four KYC documents first."));
        // The status is still K, so no submission was accepted.
        assertEquals("K", Flow.server().partner("BC100002").get("status").getAsString());
    }
}
