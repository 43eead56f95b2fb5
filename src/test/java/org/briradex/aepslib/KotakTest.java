package org.briradex.aepslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.ListView;

import org.briradex.aepslib.aeps.BankSelectionActivity;
import org.briradex.aepslib.aeps.MobileVerifyActivity;
import org.briradex.aepslib.aeps.kotakAeps.KotakAepsReceiptActivity;
import org.briradex.aepslib.aeps.kotakAeps.KotakBalanceInquiryActivity;
import org.briradex.aepslib.aeps.kotakAeps.KotakCashWithdrawActivity;
import org.briradex.aepslib.apiService.DataModel.GetCommonBankListModel;
import org.briradex.aepslib.stubs.host.AepsHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Kotak pipe: balance inquiry and cash withdrawal, from the Dashboard's Kotak tiles. */
@RunWith(RobolectricTestRunner.class)
public class KotakTest {
    private static final String ASHA_MOBILE = "9812345601", ASHA_AADHAAR = "234567890124", SBI = "607094";

    @Test
    public void balanceInquiryShowsTheBalanceOnTheKotakReceipt() throws Exception {
        String shows = Flow.shows(balanceReceipt());
        assertTrue(shows, shows.contains("Balance Inquiry Success"));
        assertTrue(shows, shows.contains("\u20B912500.50"));
    }

    @Test
    public void withdrawalShowsTheAmountAndTheBalanceLeft() throws Exception {
        KotakCashWithdrawActivity form = open(R.id.kotak_cash_withdraw, KotakCashWithdrawActivity.class);
        pickBank(form, "State Bank of India");
        Flow.type(form, R.id.AadharNumberEditText, ASHA_AADHAAR);
        Flow.type(form, R.id.edit_amount, "10001");
        Flow.tap(form, R.id.btn_submit);
        assertTrue(Flow.shows(form), Flow.shows(form).contains("Amount should be less than \u20B910000!"));
        Flow.type(form, R.id.edit_amount, "500");
        Flow.tap(form, R.id.btn_submit);
        consent(form);
        KotakAepsReceiptActivity receipt = Flow.next(KotakAepsReceiptActivity.class);
        String shows = Flow.shows(receipt);
        assertTrue(shows, shows.contains("Cash Withdraw Success"));
        assertTrue(shows, shows.contains("\u20B9500.00"));
        assertTrue(shows, shows.contains("\u20B912000.50"));
        assertEquals(12000.50, Flow.server().balance(ASHA_AADHAAR, SBI), 0.001);
    }

    @Test
    public void closingTheReceiptReopensTheFormForTheSameCustomer() throws Exception {
        KotakAepsReceiptActivity receipt = balanceReceipt();
        Flow.tap(receipt, R.id.cross);
        KotakBalanceInquiryActivity again = Flow.next(KotakBalanceInquiryActivity.class);
        assertTrue(Flow.shows(again), Flow.shows(again).contains("Namaste, Asha Devi"));
        assertEquals(ASHA_MOBILE, again.getIntent().getStringExtra("edit_mobile_verify"));
        assertEquals(receipt.getIntent().getStringExtra("IciciPidData"), again.getIntent().getStringExtra("IciciPidData"));
        assertTrue(again.getIntent().getStringExtra("IciciPidData").contains("<PidOptions"));
    }

    @Test
    public void aKotakTileWhenThePipeIsNotLiveSaysSoAndOpensNothing() throws Exception {
        DashboardActivity d = Flow.dashboard();
        Flow.server().setPartnerFlag("BC100001", "iskotaklive", "false");
        Flow.tap(d, R.id.kotak_cash_withdraw);
        Flow.await("the answer", () -> Flow.shows(d).contains("Sorry, This service is not available right now!"));
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** A balance inquiry for Asha's SBI account through the Kotak pipe, up to its receipt. */
    private static KotakAepsReceiptActivity balanceReceipt() throws Exception {
        KotakBalanceInquiryActivity form = open(R.id.kotak_balance_inquiry, KotakBalanceInquiryActivity.class);
        pickBank(form, "State Bank of India");
        Flow.type(form, R.id.AadharNumberEditText, ASHA_AADHAAR);
        Flow.tap(form, R.id.btn_inquiry_submit);
        consent(form);
        return Flow.next(KotakAepsReceiptActivity.class);
    }

    /** Opens a Kotak tile on the Dashboard and passes the customer's mobile check. */
    private static <T extends Activity> T open(int tile, Class<T> form) throws Exception {
        DashboardActivity d = Flow.dashboard();
        Flow.tap(d, tile);
        MobileVerifyActivity mobile = Flow.next(MobileVerifyActivity.class);
        Flow.type(mobile, R.id.edit_mobile_verify, ASHA_MOBILE);
        Flow.tap(mobile, R.id.btn_proceed);
        return Flow.next(form);
    }

    /** Picks the bank through the bank list screen and hands its choice back to the form. */
    private static void pickBank(Activity form, String name) throws Exception {
        Flow.tap(form, R.id.BankLayout);
        BankSelectionActivity banks = Flow.next(BankSelectionActivity.class);
        ListView list = banks.findViewById(R.id.listView);
        Flow.await("the bank list", () -> list.getAdapter() != null);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((GetCommonBankListModel) list.getAdapter().getItem(i)).getNAME())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                break;
            }
        }
        assertTrue(banks.isFinishing());
        shadowOf(form).receiveResult(banks.getIntent(), shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
        AepsHost.settle(50);
    }

    /** Ticks the consent sheet, submits it, and answers the fingerprint capture. */
    private static void consent(Activity form) throws Exception {
        ((CheckBox) ShadowDialog.getLatestDialog().findViewById(R.id.consentPermission)).setChecked(true);
        Flow.tapInDialog(R.id.consentSubmitButton);
        Flow.capture(form);
    }
}
