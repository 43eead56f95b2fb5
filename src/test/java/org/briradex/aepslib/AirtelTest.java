package org.briradex.aepslib;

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
import org.briradex.aepslib.aeps.airtelaeps.AirtelOtpscreenactivity;
import org.briradex.aepslib.aeps.airtelaeps.AirtelScanverifyactivity;
import org.briradex.aepslib.aeps.airtelaeps.Airtelbalanceinquiryactivity;
import org.briradex.aepslib.stubs.host.AepsHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** Airtel AEPS: onboarding (OTP and the agent's fingerprint, then an access token), balance, mini statement, withdrawal. */
@RunWith(RobolectricTestRunner.class)
public class AirtelTest {

    @Test
    public void firstUseOnboardsWithOtpAndFingerprintThenShowsTheBalance() throws Exception {
        Flow.server().setPartnerFlag("BC100002", "status", "A");
        Flow.server().setPartnerFlag("BC100002", "isairtellive", "true");
        DashboardActivity d = Flow.dashboard(secondPartner());
        Flow.tap(d, R.id.airtel_aeps_balance_inquiry);
        AirtelOtpscreenactivity otp = Flow.next(AirtelOtpscreenactivity.class);
        Flow.type(otp, R.id.otp_view, Flow.server().lastOtp("9876500002"));
        Flow.tap(otp, R.id.Next_btn);
        AirtelScanverifyactivity agent = Flow.next(AirtelScanverifyactivity.class);
        Flow.tap(agent, R.id.btn_scan);
        Flow.capture(agent);
        Airtelbalanceinquiryactivity screen = customer(Airtelbalanceinquiryactivity.class);
        Flow.type(screen, R.id.AadharNumberEditText, "234567890124");
        pickBank(screen, R.id.BankLayout, "State Bank of India");
        Flow.tap(screen, R.id.btn_balInq);
        consentAndCapture(screen);
        AirtelAepsReceipt receipt = Flow.next(AirtelAepsReceipt.class);
        System.out.println(Flow.shows(receipt));
    }

    private static Map<String, String> secondPartner() throws Exception {
        Map<String, String> keys = AepsHost.demoKeys();
        keys.put("saltKey", "KYC-SALT-44B0D9");
        keys.put("secretKey", "KYC-SECRET-0A7F63");
        keys.put("BcId", "BC100002");
        keys.put("UserId", "USR100002");
        keys.put("bcEmailId", "new.bc@example.com");
        keys.put("Phone1", "9876500002");
        return keys;
    }

    /** Taps the form's bank row, picks the bank by name on AirtelBankSelectionacitiy and hands the pick back. */
    private static void pickBank(Activity form, int row, String bank) throws Exception {
        Flow.tap(form, row);
        AirtelBankSelectionacitiy banks = Flow.next(AirtelBankSelectionacitiy.class);
        ListView list = banks.findViewById(R.id.listView);
        Flow.await("the Airtel bank list", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        int i = 0;
        while (!((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.OOpName)).getText().toString().equals(bank)) {
            i++;
        }
        list.performItemClick(null, i, i);
        Intent request = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(request, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
        AepsHost.settle(50);
    }

    /** Ticks the consent sheet, submits it and answers the fingerprint capture. */
    private static void consentAndCapture(Activity form) throws Exception {
        ((CheckBox) ShadowDialog.getLatestDialog().findViewById(R.id.consentPermission)).setChecked(true);
        Flow.tapInDialog(R.id.consentSubmitButton);
        Flow.capture(form);
    }

    /** The customer's mobile on MobileVerifyActivity, then the Airtel screen it routes to. */
    private static <T extends Activity> T customer(Class<T> expected) throws Exception {
        MobileVerifyActivity mobile = Flow.next(MobileVerifyActivity.class);
        Flow.type(mobile, R.id.edit_mobile_verify, "9812345601");
        Flow.tap(mobile, R.id.btn_proceed);
        return Flow.next(expected);
    }
}
