/*
 * Runs ICICI Aadhaar Pay through its screens against the test server and checks the result in
 * three places: the receipt's text, the server's balance for the customer's Aadhaar and bank, and
 * the server's transaction log. pay() does the shared walk from the Dashboard tile up to consent,
 * and each test then waits for the receipt screen. Both tests start from the same balance of
 * 4200.00, so a payment of 500 succeeds and one of 5000 is declined.
 */
package org.briradex.aepslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.google.gson.JsonObject;

import org.briradex.aepslib.aeps.Aadharpay.AadhaarpayBankselectionActivity;
import org.briradex.aepslib.aeps.Aadharpay.AadharpayRecepitActivity;
import org.briradex.aepslib.aeps.Aadharpay.CustomerRegistrationActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** ICICI Aadhaar Pay: customer by mobile, Aadhaar + bank + amount, consent, fingerprint, receipt. */
@RunWith(RobolectricTestRunner.class)
public class AadhaarPayTest {
    /**
     * The Aadhaar and bank code that pay() enters; the server's balance is read back under the
     * same pair, so changing one here changes both sides of the check.
     */
    static final String AADHAAR = "234567890124";
    static final String ICICI = "508534";

    @Test
    public void aPaymentDebitsTheAccountAndTheReceiptShowsItAndSharesItsScreenshot() throws Exception {
        pay("500");
        AadharpayRecepitActivity receipt = Flow.next(AadharpayRecepitActivity.class);
        // 4200.00 before, minus the 500 paid, gives 3700.00.
        assertEquals(3700.00, Flow.server().balance(AADHAAR, ICICI), 0.001);
        List<JsonObject> txns = Flow.server().transactions();
        // The newest entry in the server's log is the one this payment wrote; its rrn must also
        // appear on the receipt.
        JsonObject txn = txns.get(txns.size() - 1);
        assertEquals("AP", txn.get("typeoftxn").getAsString());
        String shown = Flow.shows(receipt);
        for (String text : new String[]{"Successfully paid", "500.00", "Asha Devi", "ICICI Bank", txn.get("rrn").getAsString(), "Aadhaar Pay successful."}) {
            assertTrue(text + " in " + shown, shown.contains(text));
        }

        // The permission is granted before tapping share, so the receipt can save its screenshot
        // and hand it on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Flow.tap(receipt, R.id.btnshare);
        // Sharing starts a chooser; the real ACTION_SEND, carrying the PNG as a stream, is wrapped
        // inside it as EXTRA_INTENT.
        Intent chooser = shadowOf(receipt).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void anAmountOverTheBalanceIsRefusedAndTheReceiptShowsTheFailure() throws Exception {
        pay("5000");
        AadharpayRecepitActivity receipt = Flow.next(AadharpayRecepitActivity.class);
        // 5000 is more than the 4200.00 held, so the server declines and the balance is unchanged
        // while the receipt still opens, showing the failure.
        assertEquals(4200.00, Flow.server().balance(AADHAAR, ICICI), 0.001);
        String shown = Flow.shows(receipt);
        assertTrue(shown, shown.contains("Transaction Failed") && shown.contains("Insufficient funds in the customer's account."));
    }

    /** From the Dashboard's tile to the payment sent from Asha Devi's ICICI account. */
    static void pay(String amount) throws Exception {
        DashboardActivity d = Flow.dashboard();
        // The tile leads through CustomerRegistrationActivity with the customer's mobile before
        // the bank-selection form opens.
        AadhaarpayBankselectionActivity pay = Flow.customer(d, R.id.icici_aadharPay, CustomerRegistrationActivity.class, "9812345601", AadhaarpayBankselectionActivity.class);
        Flow.pickBank(pay, "ICICI Bank");
        Flow.type(pay, R.id.AadharNumberEditText, AADHAAR);
        Flow.type(pay, R.id.edit_amount, amount);
        Flow.tap(pay, R.id.btn_proceed);
        Flow.consent(pay);
    }
}
