/*
 * Runs the three IciciBalanceInquiryActivity and IciciCashWithdrawActivity journeys, balance
 * inquiry, mini statement and withdrawal, from the Dashboard tiles through MobileVerifyActivity to
 * their result screens. open gives the mobile check, fill picks the bank through Flow.pickBank and
 * types the Aadhaar and amount, and Flow.consent answers the capture after the submit tap. All
 * trips in one test share one server, so earlier withdrawals change the balances and statements
 * that later trips show. The tests also cover registering new mobiles, grouping digits in the
 * mobile field, and refusals before any capture.
 */
package org.briradex.aepslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import org.briradex.aepslib.aeps.CustomerRegisterActivity;
import org.briradex.aepslib.aeps.IciciMiniStatement;
import org.briradex.aepslib.aeps.MobileVerifyActivity;
import org.briradex.aepslib.aeps.iciciAeps.IciciAepsReceiptActivity;
import org.briradex.aepslib.aeps.iciciAeps.IciciBalanceInquiryActivity;
import org.briradex.aepslib.aeps.iciciAeps.IciciCashWithdrawActivity;
import org.briradex.aepslib.aeps.kotakAeps.KotakBalanceInquiryActivity;
import org.briradex.aepslib.stubs.rdservice.RdService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** ICICI pipe: balance inquiry, mini statement and cash withdrawal, from the Dashboard's ICICI tiles. */
@RunWith(RobolectricTestRunner.class)
public class IciciTest {
    /**
     * ICICI is the bank code under which the test reads this account's balance from the server.
     */
    private static final String ASHA_MOBILE = "9812345601", ASHA_AADHAAR = "234567890124", ICICI = "508534";

    @Test
    public void balanceInquiryShowsTheBalanceOnTheReceipt() throws Exception {
        String shows = Flow.shows(balance());
        assertTrue(shows, shows.contains("Balance Inquiry Success"));
        assertTrue(shows, shows.contains("\u20B94200.00"));
    }

    @Test
    public void withdrawalLowersTheBalanceTheNextInquiryShows() throws Exception {
        String shows = Flow.shows(withdraw("1000"));
        assertTrue(shows, shows.contains("Cash Withdrawal Success"));
        // 4200.00 − 1000.00 = 3200.00, shown on the receipt and held by the server.
        assertTrue(shows, shows.contains("\u20B93200.00"));
        assertEquals(3200.00, Flow.server().balance(ASHA_AADHAAR, ICICI), 0.001);

        shows = Flow.shows(balance());
        assertTrue(shows, shows.contains("\u20B93200.00"));
    }

    @Test
    public void miniStatementListsTheWithdrawalsMadeBefore() throws Exception {
        // Both withdrawals run in the same test, so the statement and balance reflect them:
        // 4200.00 − 700.00 − 250.00 = 3250.00.
        withdraw("700");
        withdraw("250");
        // The mini statement tile opens the same form class and submit button as the balance
        // inquiry; the tile decides that IciciMiniStatement follows.
        IciciBalanceInquiryActivity form = open(R.id.icici_mini_statement, IciciBalanceInquiryActivity.class);
        fill(form, null);
        Flow.tap(form, R.id.btn_balInq);
        Flow.consent(form);
        String shows = Flow.shows(Flow.next(IciciMiniStatement.class));
        assertTrue(shows, shows.contains("- \u20B9700.00"));
        assertTrue(shows, shows.contains("- \u20B9250.00"));
        assertTrue(shows, shows.contains("\u20B93250.00"));
    }

    @Test
    public void newMobilesRegisteredFromTheWithdrawalAndKotakTilesGoOnToTheirReceipts() throws Exception {
        // 9812345698 is unknown to the server, so the mobile check leads to registration.
        CustomerRegisterActivity registration = Flow.customer(Flow.dashboard(), R.id.icici_cash_withdraw, MobileVerifyActivity.class, "9812345698", CustomerRegisterActivity.class);
        Flow.type(registration, R.id.PhoneNumberEditText, "9812345696"); // the customer corrects the number
        // The code is read for the corrected number, because that is the one the registration
        // sends it to.
        Flow.register(registration, "Ravi Kumar", "9812345696");
        IciciCashWithdrawActivity form = Flow.next(IciciCashWithdrawActivity.class);
        // fill types the fixed test Aadhaar, so the new customer withdraws from the same account:
        // 4200.00 − 600.00 = 3600.00.
        fill(form, "600");
        Flow.tap(form, R.id.btn_cashWithdraw);
        Flow.consent(form);
        String shows = Flow.shows(Flow.next(IciciAepsReceiptActivity.class));
        assertTrue(shows, shows.contains("\u20B9600.00") && shows.contains("\u20B93600.00"));

        // A second Dashboard in the same test keeps the server, so the first registration stays on
        // record.
        registration = Flow.customer(Flow.dashboard(), R.id.kotak_balance_inquiry, MobileVerifyActivity.class, "9812345697", CustomerRegisterActivity.class);
        Flow.register(registration, "Sita Ram", "9812345697");
        // Reuses KotakTest's inquiry steps on the form reached after registering.
        shows = Flow.shows(KotakTest.balanceReceipt(Flow.next(KotakBalanceInquiryActivity.class)));
        // The receipt shows the newly registered mobile together with the balance the Kotak
        // inquiry test shows.
        assertTrue(shows, shows.contains("9812345697") && shows.contains("\u20B912500.50"));
    }

    @Test
    public void oneBackspaceInTheGroupedMobileNumberDeletesOneDigit() throws Exception {
        Flow.tap(Flow.dashboard(), R.id.icici_balance_inquiry);
        EditText mobile = Flow.next(MobileVerifyActivity.class).findViewById(R.id.edit_mobile_verify);
        // Appending one digit at a time makes the field's formatting run after every change, as it
        // does during typing.
        for (char digit : ASHA_MOBILE.toCharArray()) {
            mobile.append(String.valueOf(digit));
        }
        // Ten digits grouped 3, 3 and 4 with single spaces.
        assertEquals("981 234 5601", mobile.getText().toString());
        // Two single-character deletes remove "1" and then "0", leaving no trailing space, so each
        // backspace removes exactly one digit.
        mobile.getText().delete(mobile.length() - 1, mobile.length());
        mobile.getText().delete(mobile.length() - 1, mobile.length());
        assertEquals("981 234 56", mobile.getText().toString());
    }

    @Test
    public void anAmountOverThePartnersMaximumIsRefusedBeforeCapture() throws Exception {
        IciciCashWithdrawActivity form = open(R.id.icici_cash_withdraw, IciciCashWithdrawActivity.class);
        // One rupee over the ₹10000 maximum.
        fill(form, "10001");
        Flow.tap(form, R.id.btn_cashWithdraw);
        String shows = Flow.shows(form);
        assertTrue(shows, shows.contains("Amount should be less than \u20B910000!"));
        // Drains every request the form made for a result. The bank picker's request carries no
        // action, while an RD-service request would, so any capture request fails the test.
        for (ShadowActivity.IntentForResult r; (r = shadowOf(form).getNextStartedActivityForResult()) != null; ) {
            assertNull("no RD request", r.intent.getAction());
        }
        assertTrue(Flow.server().transactions().isEmpty());
    }

    @Test
    public void aCaptureErrorSendsNothing() throws Exception {
        IciciCashWithdrawActivity form = open(R.id.icici_cash_withdraw, IciciCashWithdrawActivity.class);
        fill(form, "500");
        Flow.tap(form, R.id.btn_cashWithdraw);
        // Set after the submit tap and before the consent sheet is submitted, so the capture that
        // consent starts fails with 710.
        RdService.failNext("710", "Capture timed out");
        Flow.consent(form);
        String shows = Flow.shows(form);
        // The form stays open and shows the code and message instead of a receipt.
        assertTrue(shows, shows.contains("710 : Mantra Capture timed out"));
        assertTrue(Flow.server().transactions().isEmpty());
        // The failed capture left the balance at its starting 4200.00.
        assertEquals(4200.00, Flow.server().balance(ASHA_AADHAAR, ICICI), 0.001);
    }

    /** A balance inquiry of Asha's ICICI account, from the Dashboard to the receipt. */
    private static IciciAepsReceiptActivity balance() throws Exception {
        IciciBalanceInquiryActivity form = open(R.id.icici_balance_inquiry, IciciBalanceInquiryActivity.class);
        fill(form, null);
        Flow.tap(form, R.id.btn_balInq);
        Flow.consent(form);
        return Flow.next(IciciAepsReceiptActivity.class);
    }

    /** A cash withdrawal from Asha's ICICI account, from the Dashboard to the receipt. */
    private static IciciAepsReceiptActivity withdraw(String amount) throws Exception {
        IciciCashWithdrawActivity form = open(R.id.icici_cash_withdraw, IciciCashWithdrawActivity.class);
        fill(form, amount);
        Flow.tap(form, R.id.btn_cashWithdraw);
        Flow.consent(form);
        return Flow.next(IciciAepsReceiptActivity.class);
    }

    /** Opens an ICICI tile on the Dashboard and passes the customer's mobile check. */
    private static <T extends Activity> T open(int tile, Class<T> form) throws Exception {
        return Flow.customer(Flow.dashboard(), tile, MobileVerifyActivity.class, ASHA_MOBILE, form);
    }

    /** Picks ICICI Bank through the bank list screen, types Asha's Aadhaar and, for a withdrawal, the amount. */
    private static void fill(Activity form, String amount) throws Exception {
        Flow.pickBank(form, "ICICI Bank");
        Flow.type(form, R.id.AadharNumberEditText, ASHA_AADHAAR);
        // A null amount is used by the inquiry and mini statement forms, which have no amount
        // field.
        if (amount != null) Flow.type(form, R.id.edit_amount, amount);
    }
}
