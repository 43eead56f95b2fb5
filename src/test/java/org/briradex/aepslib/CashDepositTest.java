package org.briradex.aepslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonObject;

import org.briradex.aepslib.aeps.CashDeposite.IciciCashDepositActivity;
import org.briradex.aepslib.aeps.CashDeposite.IciciCashDepositeOtpActivity;
import org.briradex.aepslib.aeps.CashDeposite.IciciCashDepostieRecepit;
import org.briradex.aepslib.aeps.MobileVerifyActivity;
import org.briradex.aepslib.stubs.server.AepsServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** ICICI cash deposit: account, amount and depositor's mobile, the OTP sent to that mobile, the receipt. */
@RunWith(RobolectricTestRunner.class)
public class CashDepositTest {
    /**
     * The mobile typed into the form; the server files the deposit OTP under it, which is how the
     * tests read the OTP back.
     */
    static final String DEPOSITOR = "9812345602";

    @Test
    public void aDepositWithTheOtpCreditsTheAccountAndTheReceiptShowsIt() throws Exception {
        IciciCashDepositeOtpActivity otp = deposit("1500");
        Flow.type(otp, R.id.otp_view_one, Flow.server().lastOtp(DEPOSITOR));
        Flow.tap(otp, R.id.Next_btn_otp);
        IciciCashDepostieRecepit receipt = Flow.next(IciciCashDepostieRecepit.class);
        // The starting balance of 4200.00 (asserted in the refusal test) plus the 1500 deposit
        // gives 5700.00.
        assertEquals(5700.00, Flow.server().balance("234567890124", "508534"), 0.001);
        List<JsonObject> txns = Flow.server().transactions();
        // The newest transaction is the last one in the list.
        JsonObject txn = txns.get(txns.size() - 1);
        // The server formats amounts with two decimals, so "1500" typed into the form is recorded
        // as "1500.00".
        assertEquals("CD 1500.00 001201556677", txn.get("typeoftxn").getAsString() + " " + txn.get("amount").getAsString() + " " + txn.get("to_account").getAsString());
        String shown = Flow.shows(receipt);
        for (String text : new String[]{"Cash Deposit Success", "Asha Devi", DEPOSITOR, txn.get("rrn").getAsString(), "Cash deposit successful."}) {
            assertTrue(text + " in " + shown, shown.contains(text));
        }
        // Closing the receipt opens a fresh deposit form rather than returning to the Dashboard.
        Flow.tap(receipt, R.id.cross);
        Flow.next(IciciCashDepositActivity.class);
    }

    @Test
    public void aWrongOtpIsRefusedAndNothingIsCreditedUntilAResentOneIsEntered() throws Exception {
        IciciCashDepositeOtpActivity otp = deposit("1500");
        // The server's OTPs never start with 0, so "000000" cannot match the one it sent.
        Flow.type(otp, R.id.otp_view_one, "000000");
        Flow.tap(otp, R.id.Next_btn_otp);
        Flow.await("the refusal", () -> Flow.shows(otp).contains("Invalid OTP."));
        assertEquals(4200.00, Flow.server().balance("234567890124", "508534"), 0.001);
        // The unchanged balance and the empty list show that a refused OTP records nothing.
        assertTrue(Flow.server().transactions().isEmpty());
        AepsServer server = Flow.server();
        // Kept before the resend so the wait can tell when a new OTP has replaced it.
        String sent = server.lastOtp(DEPOSITOR);
        Flow.tap(otp, R.id.text_resned_otp);
        Flow.await("a new OTP", () -> !sent.equals(server.lastOtp(DEPOSITOR)));
        Flow.type(otp, R.id.otp_view_one, server.lastOtp(DEPOSITOR));
        Flow.tap(otp, R.id.Next_btn_otp);
        Flow.next(IciciCashDepostieRecepit.class);
        assertEquals(5700.00, server.balance("234567890124", "508534"), 0.001);
    }

    @Test
    public void theTileIsHiddenWhenThePartnersCashDepositFlagIsOff() throws Exception {
        // The flag is set before Flow.dashboard() opens the screen, so the screen reads it as off
        // when it loads.
        Flow.server().setPartnerFlag("BC100001", "CD", "false");
        assertEquals(View.GONE, Flow.dashboard().findViewById(R.id.icici_cash_Deposit).getVisibility());
    }

    /** From the Dashboard's tile (customer Asha Devi) to the OTP screen for a deposit into her ICICI account by Ravi Kumar. */
    static IciciCashDepositeOtpActivity deposit(String amount) throws Exception {
        // Customer 9812345601 is checked on MobileVerifyActivity before the deposit form opens.
        IciciCashDepositActivity form = Flow.customer(Flow.dashboard(), R.id.icici_cash_Deposit, MobileVerifyActivity.class, "9812345601", IciciCashDepositActivity.class);
        Flow.type(form, R.id.edit_mobile, DEPOSITOR);
        Flow.type(form, R.id.account_edit, "001201556677");
        Flow.type(form, R.id.ammount_edit, amount);
        Flow.tap(form, R.id.btn_scan_cashdeposite);
        return Flow.next(IciciCashDepositeOtpActivity.class);
    }
}
