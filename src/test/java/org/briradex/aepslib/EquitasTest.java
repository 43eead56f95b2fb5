/*
 * Runs the balance inquiry and cash withdrawal screens reached through MobileVerActivity end to
 * end under Robolectric, with Flow doing the Dashboard tap, the mobile check, the bank picker, the
 * consent sheet and the RdService capture. Each test then reads the receipt text and the server's
 * transactions and balances. The helpers must run in the order open, fill, submit, then
 * Flow.capture, because the capture request only exists once the consent sheet is submitted. Every
 * test starts from Flow.dashboard(), which gives a new test a server back at its starting data.
 * Within one test the server keeps its state across screens, so a withdrawal's effect shows in the
 * next inquiry.
 */
package org.briradex.aepslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.briradex.aepslib.aeps.AepsReceiptActivity;
import org.briradex.aepslib.aeps.BalanceInquiryActivity;
import org.briradex.aepslib.aeps.BankSelectionActivity;
import org.briradex.aepslib.aeps.CashWithdrawActivity;
import org.briradex.aepslib.aeps.CustomerRegisterActivity;
import org.briradex.aepslib.aeps.MobileVerActivity;
import org.briradex.aepslib.aeps.OtpTestingActivity;
import org.briradex.aepslib.stubs.host.AepsHost;
import org.briradex.aepslib.stubs.rdservice.RdService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Equitas (pipe 1) balance inquiry and cash withdrawal, with customer look-up, registration and the bank picker. */
@RunWith(RobolectricTestRunner.class)
public class EquitasTest {
    /**
     * A mobile the server already knows, so the look-up goes straight to the form; the
     * registration test uses a number the server does not know.
     */
    private static final String ASHA = "9812345601";
    /**
     * Passes the Aadhaar check-digit test; the refusal test changes only its last digit so that
     * the check fails.
     */
    private static final String AADHAAR = "234567890124";

    /** Dashboard tile -> mobile number -> the screen the look-up leads to. */
    private static <T extends Activity> T open(int tile, String mobile, Class<T> screen) throws Exception {
        // A new Dashboard is started for every call, but the server is only reset for a new test,
        // so repeated calls in one test share balances and transactions.
        return Flow.customer(Flow.dashboard(), tile, MobileVerActivity.class, mobile, screen);
    }

    /** Fills the form: Aadhaar, the bank found by searching the picker, and the amount (withdrawal form). */
    private static void fill(Activity form, String aadhaar, String bankSearch, String amount) throws Exception {
        Flow.type(form, R.id.AadharNumberEditText, aadhaar);
        Flow.tap(form, R.id.BankLayout);
        BankSelectionActivity banks = Flow.next(BankSelectionActivity.class);
        ListView list = banks.findViewById(R.id.listView);
        // Waiting for more than one entry proves the full list has loaded, so the count of 1
        // awaited after typing comes from the filter and not from an empty or partial list.
        Flow.await("the bank list", () -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        Flow.type(banks, R.id.filterEditText, bankSearch);
        // The search must narrow the list to exactly one bank so that position 0 is that bank; a
        // search matching two banks times out here.
        Flow.await("the search", () -> list.getAdapter().getCount() == 1);
        // Clicking the single entry makes the picker set its result and finish itself, which the
        // next assertion checks.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(banks.isFinishing());
        // Robolectric does not pass a finished screen's result back on its own, so the form's
        // pending request is paired with the picker's result code and intent and delivered by
        // hand; without this the form never learns the bank.
        ShadowActivity.IntentForResult asked = shadowOf(form).getNextStartedActivityForResult();
        shadowOf(form).receiveResult(asked.intent, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
        // A null amount means a balance inquiry, whose form has no amount field.
        if (amount != null) {
            Flow.type(form, R.id.edit_amount, amount);
        }
    }

    /** Submits the form, ticks the consent box, submits the sheet: the capture starts. */
    private static void submit(Activity form, int button) throws Exception {
        Flow.tap(form, button);
        // performClick toggles the box, so a second call on the same sheet would untick it.
        ShadowDialog.getLatestDialog().findViewById(R.id.consentPermission).performClick(); // a CheckBox: no click listener
        // Submitting the ticked sheet is what starts the RD-service request that Flow.capture
        // answers.
        Flow.tapInDialog(R.id.consentSubmitButton);
    }

    /**
     * Returns the receipt's visible text. The withdrawal test calls it after its withdrawal, and
     * the shared server makes the second inquiry show the reduced balance.
     */
    private static String balanceInquiry(String aadhaar, String bankSearch) throws Exception {
        BalanceInquiryActivity b = open(R.id.aeps_balance_inquiry, ASHA, BalanceInquiryActivity.class);
        fill(b, aadhaar, bankSearch, null);
        submit(b, R.id.btn_balInq);
        Flow.capture(b);
        return Flow.shows(Flow.next(AepsReceiptActivity.class));
    }

    /**
     * Drains every screen the app has started and fails on any capture or device-info request.
     * Draining also empties the queue for the next Flow.next.
     */
    private static void assertNoCaptureAsked() {
        Intent started;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            assertFalse(started.toString(), RdService.CAPTURE.equals(started.getAction()) || RdService.INFO.equals(started.getAction()));
        }
    }

    @Test
    public void balanceInquiryShowsTheBalanceOfThatAadhaarAtThatBank() throws Exception {
        String receipt = balanceInquiry(AADHAAR, "icici");
        assertTrue(receipt, receipt.contains("Balance Inquiry Success"));
        assertTrue(receipt, receipt.contains("₹4200.00"));
        assertTrue(receipt, receipt.contains("ICICI Bank"));
        // Exactly one transaction means the inquiry itself is recorded once, and the bank picker
        // and look-up add none.
        assertEquals(1, Flow.server().transactions().size());
    }

    @Test
    public void withdrawalShowsTheAmountAndTheBalanceLeftAndTheNextInquiryTheLowerBalance() throws Exception {
        CashWithdrawActivity w = open(R.id.aeps_cash_withdraw, ASHA, CashWithdrawActivity.class);
        fill(w, AADHAAR, "state bank", "1500");
        submit(w, R.id.btn_cashWithdraw);
        Flow.capture(w);
        String receipt = Flow.shows(Flow.next(AepsReceiptActivity.class));
        assertTrue(receipt, receipt.contains("Cash Withdraw Success"));
        assertTrue(receipt, receipt.contains("1500.00"));
        // The balance left is 12500.50 − 1500.00 = 11000.50, with 12500.50 being the same
        // account's balance that KotakTest's inquiry shows.
        assertTrue(receipt, receipt.contains("11000.50"));
        // The server keys balances by Aadhaar and bank code, so this checks the account debited
        // and not only the text printed.
        assertEquals(11000.50, Flow.server().balance(AADHAAR, "607094"), 0.001);

        // This is a fresh trip from the Dashboard in the same test, so it sees the server after
        // the withdrawal.
        String again = balanceInquiry(AADHAAR, "state bank");
        assertTrue(again, again.contains("₹11000.50"));
    }

    @Test
    public void anUnknownMobileRegistersWithTheRightOtpAndGoesOnToTheTransaction() throws Exception {
        // A number the server does not know, so the look-up leads to registration instead of the
        // form.
        String mobile = "9812345699";
        CustomerRegisterActivity reg = open(R.id.aeps_cash_withdraw, mobile, CustomerRegisterActivity.class);
        Flow.type(reg, R.id.NameEditText, "Meena Kumari");
        Flow.tap(reg, R.id.ProceedButton);
        OtpTestingActivity otp = Flow.next(OtpTestingActivity.class);
        // Read only after ProceedButton, because that tap is what makes the server send and record
        // the code.
        String sent = Flow.server().lastOtp(mobile);

        // Chooses a code sure to differ from the one sent: 2222 if 1111 was sent, otherwise 1111.
        Flow.enterOtp(otp, sent.equals("1111") ? "2222" : "1111");
        Flow.await("the refusal", () -> Flow.shows(otp).contains("Invalid OTP."));
        // peek leaves the queue as it is; an empty queue shows that a wrong code opened no screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        Flow.enterOtp(otp, sent);
        CashWithdrawActivity w = Flow.next(CashWithdrawActivity.class);
        // The name given at registration is carried on to the withdrawal form.
        assertTrue(Flow.shows(w), Flow.shows(w).contains("Meena Kumari"));
    }

    @Test
    public void aWrongAadhaarCheckDigitOrAnAmountOutsideTheLimitsIsRefusedBeforeAnyCapture() throws Exception {
        BalanceInquiryActivity b = open(R.id.aeps_balance_inquiry, ASHA, BalanceInquiryActivity.class);
        // Same number with the last digit raised by one, so the check digit no longer fits.
        fill(b, "234567890125", "icici", null);
        Flow.tap(b, R.id.btn_balInq);
        assertTrue(Flow.shows(b), Flow.shows(b).contains("Please enter valid Aadhar Number!"));
        // Only the bank picker may have been started; the wrong Aadhaar must stop the form before
        // any RD-service request.
        assertNoCaptureAsked();
        // Without this, the next refusal message would wait behind this bar and the next text
        // assertion would not find it.
        Flow.snackbarTimesOut();

        CashWithdrawActivity w = open(R.id.aeps_cash_withdraw, ASHA, CashWithdrawActivity.class);
        // 99 is one below the ₹100 minimum, and 10001 later is one above the ₹10000 maximum,
        // testing both limits at their edges.
        fill(w, AADHAAR, "icici", "99");
        Flow.tap(w, R.id.btn_cashWithdraw);
        assertTrue(Flow.shows(w), Flow.shows(w).contains("Amount should be more than ₹100!"));
        // Needed between the two refusals on the same form so that the second message shows at
        // once.
        Flow.snackbarTimesOut();
        Flow.type(w, R.id.edit_amount, "10001");
        Flow.tap(w, R.id.btn_cashWithdraw);
        assertTrue(Flow.shows(w), Flow.shows(w).contains("Amount should be less than ₹10000!"));
        assertNoCaptureAsked();
        // Neither refusal reached the server.
        assertTrue(Flow.server().transactions().isEmpty());
    }

    @Test
    public void aCaptureThatReturnsAnErrorCodeSendsNoTransaction() throws Exception {
        CashWithdrawActivity w = open(R.id.aeps_cash_withdraw, ASHA, CashWithdrawActivity.class);
        fill(w, AADHAAR, "icici", "500");
        submit(w, R.id.btn_cashWithdraw);
        // Set after submit and before the capture is answered, so that only this capture replies
        // with error code 720.
        RdService.failNext("720", "Device not ready");
        Flow.capture(w);
        // The form shows the device's error code and message instead of moving on to a receipt.
        assertTrue(Flow.shows(w), Flow.shows(w).contains("720 : Mantra Device not ready"));
        // Gives any late network call time to land, so the empty list below is not just an early
        // check.
        AepsHost.settle(500);
        assertTrue(Flow.server().transactions().isEmpty());
        // The balance at this bank code is still its starting 4200.00, the same value the inquiry
        // test prints.
        assertEquals(4200.00, Flow.server().balance(AADHAAR, "508534"), 0.001);
        // peek leaves the queue untouched; nothing was started after the failed capture, not even
        // a receipt.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }
}
