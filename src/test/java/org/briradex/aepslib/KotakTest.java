/*
 * Runs the KotakBalanceInquiryActivity and KotakCashWithdrawActivity journeys from the Dashboard's
 * tiles through MobileVerifyActivity to KotakAepsReceiptActivity. The bank is picked, the Aadhaar
 * typed, the form submitted, and then Flow.consent answers the capture. The checks cover the
 * receipt texts, the server balance after a withdrawal, the form reopened from the receipt with
 * its extras, and a tile refused when the server's partner flag marks the pipe not live.
 * balanceReceipt is package-visible so that IciciTest can end its registration journey with the
 * same inquiry.
 */
package org.briradex.aepslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import org.briradex.aepslib.aeps.MobileVerifyActivity;
import org.briradex.aepslib.aeps.kotakAeps.KotakAepsReceiptActivity;
import org.briradex.aepslib.aeps.kotakAeps.KotakBalanceInquiryActivity;
import org.briradex.aepslib.aeps.kotakAeps.KotakCashWithdrawActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Kotak pipe: balance inquiry and cash withdrawal, from the Dashboard's Kotak tiles. */
@RunWith(RobolectricTestRunner.class)
public class KotakTest {
    /**
     * SBI is the bank code under which the test reads this account's balance from the server.
     */
    private static final String ASHA_MOBILE = "9812345601", ASHA_AADHAAR = "234567890124", SBI = "607094";

    @Test
    public void balanceInquiryShowsTheBalanceOnTheKotakReceipt() throws Exception {
        String shows = Flow.shows(balanceReceipt());
        assertTrue(shows, shows.contains("Balance Inquiry Success"));
        // 12500.50 is this account's starting balance at the bank picked here.
        assertTrue(shows, shows.contains("\u20B912500.50"));
    }

    @Test
    public void withdrawalShowsTheAmountAndTheBalanceLeft() throws Exception {
        KotakCashWithdrawActivity form = open(R.id.kotak_cash_withdraw, KotakCashWithdrawActivity.class);
        Flow.pickBank(form, "State Bank of India");
        Flow.type(form, R.id.AadharNumberEditText, ASHA_AADHAAR);
        Flow.tap(form, R.id.buttonColor1); // the visible quick-add button of its denomination
        // The quick-add button fills the amount field with 1000.
        assertEquals("1000", ((TextView) form.findViewById(R.id.edit_amount)).getText().toString());
        // Typing replaces the quick-added amount entirely, so the limit check sees 10001, one
        // above the maximum.
        Flow.type(form, R.id.edit_amount, "10001");
        Flow.tap(form, R.id.btn_submit);
        // The refused amount opens no consent sheet, so the form stays open for the corrected
        // amount.
        assertTrue(Flow.shows(form), Flow.shows(form).contains("Amount should be less than \u20B910000!"));
        Flow.type(form, R.id.edit_amount, "500");
        Flow.tap(form, R.id.btn_submit);
        Flow.consent(form);
        KotakAepsReceiptActivity receipt = Flow.next(KotakAepsReceiptActivity.class);
        String shows = Flow.shows(receipt);
        assertTrue(shows, shows.contains("Cash Withdraw Success"));
        assertTrue(shows, shows.contains("\u20B9500.00"));
        // 12500.50 − 500.00 = 12000.50, shown on the receipt and held by the server.
        assertTrue(shows, shows.contains("\u20B912000.50"));
        assertEquals(12000.50, Flow.server().balance(ASHA_AADHAAR, SBI), 0.001);
    }

    @Test
    public void closingTheReceiptReopensTheFormForTheSameCustomer() throws Exception {
        KotakAepsReceiptActivity receipt = balanceReceipt();
        // Closing the receipt starts a new balance form instead of only finishing the receipt.
        Flow.tap(receipt, R.id.cross);
        KotakBalanceInquiryActivity again = Flow.next(KotakBalanceInquiryActivity.class);
        assertTrue(Flow.shows(again), Flow.shows(again).contains("Namaste, Asha Devi"));
        // The reopened form gets the verified mobile as an extra, so the customer need not pass
        // the mobile check again.
        assertEquals(ASHA_MOBILE, again.getIntent().getStringExtra("edit_mobile_verify"));
        assertEquals(receipt.getIntent().getStringExtra("IciciPidData"), again.getIntent().getStringExtra("IciciPidData"));
        // The PID options text is passed through from the receipt unchanged, so the next capture
        // can use it.
        assertTrue(again.getIntent().getStringExtra("IciciPidData").contains("<PidOptions"));
    }

    @Test
    public void aKotakTileWhenThePipeIsNotLiveSaysSoAndOpensNothing() throws Exception {
        DashboardActivity d = Flow.dashboard();
        // Set after the Dashboard has started, so the refusal comes from a check made when the
        // tile is tapped and not from the Dashboard's start.
        Flow.server().setPartnerFlag("BC100001", "iskotaklive", "false");
        Flow.tap(d, R.id.kotak_cash_withdraw);
        Flow.await("the answer", () -> Flow.shows(d).contains("Sorry, This service is not available right now!"));
        // The refused tap started no screen.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** A balance inquiry for Asha's SBI account through the Kotak pipe, up to its receipt. */
    static KotakAepsReceiptActivity balanceReceipt() throws Exception {
        // Starts from a new Dashboard; within one test the server and its records stay the same.
        return balanceReceipt(open(R.id.kotak_balance_inquiry, KotakBalanceInquiryActivity.class));
    }

    /** The same inquiry on a Kotak balance form already open. */
    static KotakAepsReceiptActivity balanceReceipt(KotakBalanceInquiryActivity form) throws Exception {
        Flow.pickBank(form, "State Bank of India");
        Flow.type(form, R.id.AadharNumberEditText, ASHA_AADHAAR);
        // This form's submit button has its own id, unlike the other forms' btn_balInq.
        Flow.tap(form, R.id.btn_inquiry_submit);
        Flow.consent(form);
        return Flow.next(KotakAepsReceiptActivity.class);
    }

    /** Opens a Kotak tile on the Dashboard and passes the customer's mobile check. */
    private static <T extends Activity> T open(int tile, Class<T> form) throws Exception {
        return Flow.customer(Flow.dashboard(), tile, MobileVerifyActivity.class, ASHA_MOBILE, form);
    }
}
