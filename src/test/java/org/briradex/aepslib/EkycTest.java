/*
 * Drives the ICICI BC e-KYC that an ICICI tile opens while the partner's pipe2_ekyc flag is off.
 * form() reaches the Aadhaar, PAN and mobile form, fill() completes it, and otpScreen() submits it
 * to reach the OTP screen. The tests check validation before any request, OTP refusal and resend,
 * and that a completed e-KYC lets the same tile open the customer's mobile screen.
 */
package org.briradex.aepslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;

import org.briradex.aepslib.aeps.Ekyc.AadhaarPanInput;
import org.briradex.aepslib.aeps.Ekyc.CaptureEkycBIometric;
import org.briradex.aepslib.aeps.Ekyc.EnterekycOtpActivity;
import org.briradex.aepslib.aeps.MobileVerifyActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** ICICI BC e-KYC: when LatLong says it is due, an ICICI tile asks for Aadhaar, PAN and mobile, then the OTP, then the BC's finger. */
@RunWith(RobolectricTestRunner.class)
public class EkycTest {
    /**
     * MOBILE is the demo partner's phone, which receives the e-KYC OTP.
     */
    private static final String MOBILE = "9876500001", AADHAAR = "234567890124", PAN = "ABCDE1234F";

    @Test
    public void eKycWithTheOtpAndFingerprintThenTheIciciTileGoesOn() throws Exception {
        EnterekycOtpActivity otp = otpScreen();
        assertTrue(Flow.shows(otp), Flow.shows(otp).contains("sent to " + MOBILE));
        Flow.type(otp, R.id.otp_view_, Flow.server().lastOtp(MOBILE));
        Flow.tap(otp, R.id.btn_submit);
        CaptureEkycBIometric capture = Flow.next(CaptureEkycBIometric.class);
        // The capture screen masks the Aadhaar down to its last four digits, 0124.
        assertTrue(Flow.shows(capture), Flow.shows(capture).contains("Aadhaar XXXX XXXX 0124"));
        Flow.tap(capture, R.id.btn_capture);
        Flow.capture(capture);
        Flow.await("the outcome", () -> Flow.shows(capture).contains("Your e-KYC is completed successfully!"));
        Flow.tapInDialog(R.id.btn_verify);

        DashboardActivity back = Flow.next(DashboardActivity.class);
        // The Dashboard loads again after the e-KYC; the wait ends once its tiles are visible.
        Flow.await("the Dashboard", () -> back.findViewById(R.id.parentLayout).getVisibility() == View.VISIBLE);
        Flow.tap(back, R.id.icici_balance_inquiry);
        // With e-KYC done, the same tile now opens the customer's mobile screen tagged for an
        // ICICI balance inquiry.
        assertEquals("IciciBalanceInquiryActivity", Flow.next(MobileVerifyActivity.class).getIntent().getStringExtra("TransactionType"));
    }

    @Test
    public void anInvalidPanOrAadhaarIsRefusedBeforeAnyRequest() throws Exception {
        AadhaarPanInput input = form();
        // ABCDE12345 ends in a digit where a PAN such as ABCDE1234F ends in a letter, so the
        // screen refuses it.
        fill(input, AADHAAR, "ABCDE12345");
        Flow.tap(input, R.id.btn_scan_verify);
        assertTrue(Flow.shows(input), Flow.shows(input).contains("Please Enter Valid Pan Number"));

        // The first snackbar is timed out so the next message is read on its own.
        Flow.snackbarTimesOut();
        // 234567890123 differs from the accepted 234567890124 only in its last digit, and the
        // screen refuses it.
        fill(input, "234567890123", PAN);
        Flow.tap(input, R.id.btn_scan_verify);
        assertTrue(Flow.shows(input), Flow.shows(input).contains("Please enter valid Aadhar Number!"));

        // No OTP was sent and no screen started: both refusals happen before any request.
        assertNull(Flow.server().lastOtp(MOBILE));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    @Test
    public void aWrongOtpIsRefusedAndAResendSendsANewOne() throws Exception {
        EnterekycOtpActivity otp = otpScreen();
        String sent = Flow.server().lastOtp(MOBILE);
        // Only the first six characters of the sent OTP are typed; the screen treats that short
        // entry as no OTP at all.
        Flow.type(otp, R.id.otp_view_, sent.substring(0, 6));
        Flow.tap(otp, R.id.btn_submit);
        assertTrue(Flow.shows(otp), Flow.shows(otp).contains("Please Enter Otp First"));

        // Whichever of 1111111 or 2222222 differs from the sent OTP is typed, a full-length but
        // wrong entry that the server refuses.
        Flow.type(otp, R.id.otp_view_, sent.equals("1111111") ? "2222222" : "1111111");
        Flow.tap(otp, R.id.btn_submit);
        Flow.await("the refusal", () -> Flow.shows(otp).contains("Invalid OTP."));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        Flow.tap(otp, R.id.text_resned);
        Flow.await("the resend", () -> Flow.shows(otp).contains("OTP resent."));
        // After a resend the resend link is disabled, and the server holds a different OTP.
        assertFalse(otp.findViewById(R.id.text_resned).isEnabled());
        assertNotEquals(sent, Flow.server().lastOtp(MOBILE));
    }

    /** The Dashboard of the demo partner with its ICICI e-KYC not yet done; its ICICI balance tile opens the e-KYC form. */
    private static AadhaarPanInput form() throws Exception {
        // pipe2_ekyc off marks the e-KYC as not done, so the ICICI tile opens the form.
        Flow.server().setPartnerFlag("BC100001", "pipe2_ekyc", "false");
        DashboardActivity d = Flow.dashboard();
        Flow.tap(d, R.id.icici_balance_inquiry);
        return Flow.next(AadhaarPanInput.class);
    }

    private static EnterekycOtpActivity otpScreen() throws Exception {
        AadhaarPanInput input = form();
        fill(input, AADHAAR, PAN);
        Flow.tap(input, R.id.btn_scan_verify);
        return Flow.next(EnterekycOtpActivity.class);
    }

    /**
     * Types the given Aadhaar and PAN with the fixed mobile and ticks consent, so only the Aadhaar
     * or PAN passed decides whether the screen accepts the form.
     */
    private static void fill(AadhaarPanInput input, String aadhaar, String pan) throws InterruptedException {
        Flow.type(input, R.id.EditText_Aadhar_Number, aadhaar);
        Flow.type(input, R.id.EditText_Pan_Number, pan);
        Flow.type(input, R.id.EditText_Mobile_Number, MOBILE);
        ((CheckBox) input.findViewById(R.id.consentPermission)).setChecked(true);
    }
}
