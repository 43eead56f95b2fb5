/*
 * Drives the onboarding and transaction screens end to end on Robolectric against the test server,
 * checking what each screen shows and what the server recorded. notOnboarded builds a dashboard
 * for a partner with no token, while Flow.dashboard() gives one that goes straight to the customer
 * step. customer passes MobileVerifyActivity, and transact picks a bank, ticks consent, answers
 * the capture and returns the result screen. Each test chains these helpers in the order a user
 * would tap.
 */
package org.briradex.aepslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.briradex.aepslib.aeps.AirtelBankSelectionacitiy;
import org.briradex.aepslib.aeps.MobileVerifyActivity;
import org.briradex.aepslib.aeps.airtelaeps.AirtelAepsReceipt;
import org.briradex.aepslib.aeps.airtelaeps.AirtelMiniStatement;
import org.briradex.aepslib.aeps.airtelaeps.AirtelOtpscreenactivity;
import org.briradex.aepslib.aeps.airtelaeps.AirtelScanverifyactivity;
import org.briradex.aepslib.aeps.airtelaeps.Airtelbalanceinquiryactivity;
import org.briradex.aepslib.aeps.airtelaeps.Airtelcashwithdrawlactivity;
import org.briradex.aepslib.stubs.host.AepsHost;
import org.briradex.aepslib.stubs.printer.StandInPdfDocument;
import org.briradex.aepslib.stubs.printer.StandInPrinter;
import org.briradex.aepslib.stubs.server.AepsServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

/** Airtel AEPS: onboarding (OTP and the agent's fingerprint, then an access token), balance, mini statement, withdrawal. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {StandInPrinter.class, StandInPdfDocument.class})
public class AirtelTest {

    // Covers first use: OTP, then the agent's capture, then a balance inquiry; a second tile on
    // the same dashboard must then skip the OTP.
    @Test
    public void firstUseOnboardsWithOtpAndFingerprintThenTheNextTileSkipsTheOtp() throws Exception {
        DashboardActivity d = notOnboarded();
        Flow.tap(d, R.id.airtel_aeps_balance_inquiry);
        AirtelOtpscreenactivity otp = Flow.next(AirtelOtpscreenactivity.class);
        // The OTP is read from the server for the phone number set as Phone1 in notOnboarded.
        Flow.type(otp, R.id.otp_view, Flow.server().lastOtp("9876500002"));
        Flow.tap(otp, R.id.Next_btn);
        AirtelScanverifyactivity agent = Flow.next(AirtelScanverifyactivity.class);
        Flow.tap(agent, R.id.btn_scan);
        // Answers the device request the scan button started, which leads to the biometric call.
        Flow.capture(agent);
        Airtelbalanceinquiryactivity balance = customer(Airtelbalanceinquiryactivity.class);
        Flow.type(balance, R.id.AadharNumberEditText, "234567890124");
        String receipt = Flow.shows(transact(balance, R.id.btn_balInq, AirtelAepsReceipt.class));
        assertTrue(receipt, receipt.contains("Balance Inquiry Success") && receipt.contains("₹12500.50") && receipt.contains("Asha Devi"));

        // The next step expected is MobileVerifyActivity inside customer, which proves the stored
        // token was reused without another OTP.
        Flow.tap(d, R.id.airtel_mini_statement);
        Airtelbalanceinquiryactivity mini = customer(Airtelbalanceinquiryactivity.class);
        Flow.type(mini, R.id.AadharNumberEditText, "234567890124");
        String statement = Flow.shows(transact(mini, R.id.btn_balInq, AirtelMiniStatement.class));
        assertTrue(statement, statement.contains("₹12500.50") && statement.contains("No transactions found"));
        assertEquals("[]", Flow.server().cleartext().toString()); // keys, OTP and fingerprints went over TLS only
    }

    @Test
    public void aWithdrawalShowsAmountAndBalanceLeftAndTheStatementListsIt() throws Exception {
        // This dashboard goes straight to the customer step, so its partner already holds a valid
        // token.
        DashboardActivity d = Flow.dashboard();
        Flow.tap(d, R.id.airtel_aeps_cash_withdraw);
        Airtelcashwithdrawlactivity cash = customer(Airtelcashwithdrawlactivity.class);
        Flow.type(cash, R.id.edit_amount_airtel, "1000");
        Flow.type(cash, R.id.AadharNumberEditText_airtel, "234567890124");
        Flow.tap(cash, R.id.BankLayout);
        // The picker is closed without a choice, and since Robolectric does not deliver results by
        // itself, the cancel with null data is handed to the form by hand.
        Flow.next(AirtelBankSelectionacitiy.class).finish(); // left without a choice
        shadowOf(cash).receiveResult(shadowOf(cash).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        // The bank name was cleared when the picker opened, so submit must stay unclickable.
        assertFalse(cash.findViewById(R.id.btn_cash_submit_airtel).isClickable());
        AirtelAepsReceipt done = transact(cash, R.id.btn_cash_submit_airtel, AirtelAepsReceipt.class);
        String receipt = Flow.shows(done);
        assertTrue(receipt, receipt.contains("Cash Withdrawal Success") && receipt.contains("₹1000.00") && receipt.contains("₹11500.50"));
        Flow.tap(done, R.id.btn_dones);
        // ISO-8859-1 maps each byte to one character, so the printed file's bytes can be searched
        // as plain text.
        String printed = new String(Files.readAllBytes(StandInPrinter.jobs().get(0).document.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(printed, printed.contains("(Customer Name)") && printed.contains("(: Asha Devi)"));
        // 12500.50 minus the 1000 withdrawn leaves 11500.50 on the server for this Aadhaar and
        // bank code.
        assertEquals(11500.50, Flow.server().balance("234567890124", "607094"), 0.001);

        Flow.tap(d, R.id.airtel_mini_statement);
        Airtelbalanceinquiryactivity mini = customer(Airtelbalanceinquiryactivity.class);
        Flow.type(mini, R.id.AadharNumberEditText, "234567890124");
        String statement = Flow.shows(transact(mini, R.id.btn_balInq, AirtelMiniStatement.class));
        // The withdrawal must appear on the statement as a debit of 1000.00.
        assertTrue(statement, statement.contains("Dr, 1000.00"));
        assertEquals("[]", Flow.server().cleartext().toString());
    }

    @Test
    public void aWrongOtpIsRefusedAndAResentOneGoesThrough() throws Exception {
        DashboardActivity d = notOnboarded();
        Flow.tap(d, R.id.airtel_aeps_cash_withdraw);
        AirtelOtpscreenactivity otp = Flow.next(AirtelOtpscreenactivity.class);
        String sent = Flow.server().lastOtp("9876500002");
        // Picks a code that is sure to differ from the one sent.
        Flow.type(otp, R.id.otp_view, sent.equals("111111") ? "222222" : "111111");
        Flow.tap(otp, R.id.Next_btn);
        // Waits, because the refusal arrives with the asynchronous response.
        Flow.await("the refusal", () -> Flow.shows(otp).contains("Invalid OTP."));
        Flow.tap(otp, R.id.text_resned);
        AepsServer server = Flow.server();
        // Waits until the server holds a new OTP before typing it.
        Flow.await("a new OTP", () -> !sent.equals(server.lastOtp("9876500002")));
        AepsHost.settle(300);
        Flow.type(otp, R.id.otp_view, Flow.server().lastOtp("9876500002"));
        Flow.tap(otp, R.id.Next_btn);
        Flow.next(AirtelScanverifyactivity.class);
    }

    @Test
    public void anExpiredTokenAsksForTheOtpAgain() throws Exception {
        Flow.server().setPartnerFlag("BC100001", "airtel.token", "AT-OLD");
        // The stored token is dated 25 hours earlier (90,000,000 ms), and the dashboard must then
        // ask for the OTP again instead of using it.
        Flow.server().setPartnerFlag("BC100001", "airtel.created", String.valueOf(System.currentTimeMillis() - 25 * 3600 * 1000L));
        DashboardActivity d = Flow.dashboard();
        Flow.tap(d, R.id.airtel_aeps_balance_inquiry);
        Flow.next(AirtelOtpscreenactivity.class);
    }

    /** The Dashboard of the second partner, made Airtel-live but not onboarded on Airtel. */
    private static DashboardActivity notOnboarded() throws Exception {
        // Status "A" and the live flag make this partner eligible, and no token flag is set, so
        // the dashboard starts onboarding.
        Flow.server().setPartnerFlag("BC100002", "status", "A");
        Flow.server().setPartnerFlag("BC100002", "isairtellive", "true");
        Map<String, String> keys = AepsHost.demoKeys();
        keys.put("saltKey", "KYC-SALT-44B0D9");
        keys.put("secretKey", "KYC-SECRET-0A7F63");
        keys.put("BcId", "BC100002");
        keys.put("UserId", "USR100002");
        keys.put("bcEmailId", "new.bc@example.com");
        // The OTP goes to this number, which the tests then use with lastOtp.
        keys.put("Phone1", "9876500002");
        return Flow.dashboard(keys);
    }

    /** Picks SBI on AirtelBankSelectionacitiy, submits the form, accepts the consent, answers the capture; the result screen. */
    private static <T extends Activity> T transact(Activity form, int submit, Class<T> result) throws Exception {
        // Opening the picker clears any earlier bank first.
        Flow.tap(form, R.id.BankLayout);
        AirtelBankSelectionacitiy banks = Flow.next(AirtelBankSelectionacitiy.class);
        ListView list = banks.findViewById(R.id.listView);
        // The list fills asynchronously, so the test waits until it has rows.
        Flow.await("the Airtel bank list", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        int i = 0;
        // Walks the rows until the OOpName label matches the wanted bank.
        while (!((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.OOpName)).getText().toString().equals("State Bank of India")) {
            i++;
        }
        list.performItemClick(null, i, i);
        // The picker's result code and intent are handed back to the form by hand, as Robolectric
        // does not pass them on by itself.
        Intent request = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(request, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
        Flow.tap(form, submit);
        ((CheckBox) ShadowDialog.getLatestDialog().findViewById(R.id.consentPermission)).setChecked(true);
        // Submit only works once the box is ticked, so the tick has to come first.
        Flow.tapInDialog(R.id.consentSubmitButton);
        // Answers the capture the consent submit started, which sends the request.
        Flow.capture(form);
        return Flow.next(result);
    }

    /** The customer's mobile on MobileVerifyActivity, then the Airtel screen it routes to. */
    private static <T extends Activity> T customer(Class<T> expected) throws Exception {
        MobileVerifyActivity mobile = Flow.next(MobileVerifyActivity.class);
        // A ten-digit customer number, the same length the transaction form requires.
        Flow.type(mobile, R.id.edit_mobile_verify, "9812345601");
        Flow.tap(mobile, R.id.btn_proceed);
        return Flow.next(expected);
    }
}
