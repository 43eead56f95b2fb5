/*
 * Captures the agent's fingerprint and posts it with the agent ids and the verification token to
 * the biometric endpoint. On success it stores the returned access token in the static
 * DashboardActivity.accesstokenAirtel, where the transaction requests later read it. The scan
 * button starts the capture through utilDevices.scanDevice. The device's reply comes back in
 * onActivityResult, where utilDevices.onScanResult turns it into a DeviceDataModel. Only a
 * non-null model leads to the network call, under a progress dialog that both callbacks dismiss.
 */
package org.briradex.aepslib.aeps.airtelaeps;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import org.briradex.aepslib.DashboardActivity;
import org.briradex.aepslib.R;
import org.briradex.aepslib.aeps.MobileVerifyActivity;
import org.briradex.aepslib.apiService.ApiService;
import org.briradex.aepslib.apiService.Body.AirtelAepsBiometricBody;
import org.briradex.aepslib.apiService.DataModel.AirtelAepsBiometricModel;
import org.briradex.aepslib.apiService.DataModel.DeviceDataModel;
import org.briradex.aepslib.apiService.RetroClient;
import org.briradex.aepslib.other.AllString;
import org.briradex.aepslib.other.AuthorizedSingleton;
import org.briradex.aepslib.other.util;
import org.briradex.aepslib.other.utilDevices;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Last step of the Airtel onboarding, after the OTP: the agent's own fingerprint through the device
 * saved on the Dashboard, posted to AirtelAepsBiometric with the verification token. The access token
 * it returns goes to DashboardActivity.accesstokenAirtel, and the agent goes on, as the Dashboard does
 * with a valid token, to the customer's mobile number for the transaction of the tile ("activityName").
 */
public class AirtelScanverifyactivity extends AppCompatActivity {
    /**
     * XML PID (format 0), one finger, as the ICICI options MobileVerifyActivity hands the transaction screens.
     */
    private static final String PID_OPTIONS = "<?xml version=\"1.0\"?> <PidOptions ver=\"1.0\"> <Opts fCount=\"1\" fType=\"0\" iCount=\"0\" pCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\" posh=\"UNKNOWN\" env=\"P\" /> <CustOpts><Param name=\"mantrakey\" value=\"\" /></CustOpts> </PidOptions>";
    /**
     * Anchor for every snackbar on this screen, and the parent handed to the device helpers.
     */
    private RelativeLayout ParentLayout;
    private View cross;
    private LinearLayout btn_scan;

    /**
     * Must run after setContentView, because findViewById searches the inflated layout; called
     * earlier, all three fields would stay null and the listener setup would fail.
     */
    private void init() {
        ParentLayout = findViewById(R.id.ParentLayout);
        cross = findViewById(R.id.cross);
        btn_scan = findViewById(R.id.btn_scan);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_airtel_scanverifyactivity);
        // A theme without an action bar returns null here, hence the check before hiding it.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        init();
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cross and the back key both go through the same confirmation instead of
                // closing the screen at once.
                new util().confirmationDialog(AirtelScanverifyactivity.this);
            }
        });
        btn_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This only starts the capture; its outcome arrives later in onActivityResult,
                // never as a return value here.
                utilDevices.scanDevice(AirtelScanverifyactivity.this, ParentLayout, PID_OPTIONS, false);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is treated as a capture, whatever its request code, and is read
        // with the same PID options the scan used.
        DeviceDataModel dataModel = utilDevices.onScanResult(this, ParentLayout, PID_OPTIONS, requestCode, resultCode, data);
        if (dataModel != null) {
            // The dialog opened here stays up until one of the two callbacks dismisses it.
            AirtelAepsBiometric(new util().showDialog(this), dataModel);
        }
    }

    public void AirtelAepsBiometric(final Dialog dialog, DeviceDataModel dataModel) {
        AirtelAepsBiometricBody airtelAepsBiometricBody = new AirtelAepsBiometricBody();
        airtelAepsBiometricBody.setBcId(AuthorizedSingleton.getInstance().getBcId());
        airtelAepsBiometricBody.setBcMobile(AuthorizedSingleton.getInstance().getPhoneBc());
        airtelAepsBiometricBody.setVerificationToken(getIntent().getStringExtra("verificationtoken"));
        // Same PID-block mapping the customer transactions use, so the agent's capture is posted
        // in the same shape.
        airtelAepsBiometricBody.setPidBlock(Airtelbalanceinquiryactivity.pidBlock(dataModel));

        ApiService apiService = RetroClient.getApiService("https://203.0.113.10/Airtel/AePS_Gateway/");
        // The "" + turns each key into text, so a null key is sent as the string "null" instead of
        // failing here.
        Call<AirtelAepsBiometricModel> call = apiService.getAirtelAepsBiometric("" + AuthorizedSingleton.getInstance().getSecretkey(), "" + AuthorizedSingleton.getInstance().getSaltkey(), airtelAepsBiometricBody);
        call.enqueue(new Callback<AirtelAepsBiometricModel>() {
            @Override
            public void onResponse(Call<AirtelAepsBiometricModel> call, Response<AirtelAepsBiometricModel> response) {
                // Dismissed before any branch so the spinner goes away whatever the outcome.
                dialog.dismiss();
                if (response.code() != 200 || response.body() == null) {
                    new util().snackBar(ParentLayout, "Server Error.Please try again later", AllString.SnackBarBackGroundColor);
                } else if (response.body().getStatuscode().equals("000") && response.body().getData() != null && !response.body().getData().isEmpty()) {
                    // A static field, so the token outlives this screen and is passed by
                    // Airtelbalanceinquiryactivity as the access-token argument of its requests.
                    DashboardActivity.accesstokenAirtel = response.body().getData().get(0).getAccesstoken();
                    Intent intent = new Intent(AirtelScanverifyactivity.this, MobileVerifyActivity.class);
                    // The tile name this screen received is passed on unchanged as
                    // TransactionType.
                    intent.putExtra("TransactionType", getIntent().getStringExtra("activityName"));
                    startActivity(intent);
                    // Finishing means back on the mobile screen does not return to this
                    // fingerprint step.
                    finish();
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } else {
                    // The "" + shows "null" when the server sends no description.
                    new util().snackBar(ParentLayout, "" + response.body().getDescription(), AllString.SnackBarBackGroundColor);
                }
            }

            @Override
            public void onFailure(Call<AirtelAepsBiometricModel> call, Throwable t) {
                dialog.dismiss();
                new util().snackBar(ParentLayout, "Connection Problem.Please try again later.", AllString.SnackBarBackGroundColor);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back behaves like the cross: it asks for confirmation.
        new util().confirmationDialog(this);
    }
}
