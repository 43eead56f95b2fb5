/*
 * Collects a four-digit OTP in four single-character boxes and submits it to one of two flows,
 * picked by the "Activity" intent extra: customer registration ("CustOtp"), or BC OTP verification
 * ("BcOtp" or "RegisterDeviceOtp"). Each request body is built from intent extras plus the session
 * salt and secret keys, then enqueued through Retrofit behind a progress dialog. On success the
 * next screen is started with the needed extras forwarded, and this activity finishes. Resending
 * starts a ten-second countdown that keeps the resend button disabled. Text watchers move focus
 * between the boxes, and the back key asks for confirmation before returning to the dashboard.
 */
package org.briradex.aepslib.aeps;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import maha.AppConstants;
import maha.ApiClient;
import maha.CustomerResponse;
import maha.DialogHelper;
import maha.MessageResponse;
import maha.OtpResponse;
import maha.SessionData;

import org.briradex.aepslib.DashboardActivity;
import org.briradex.aepslib.R;
import org.briradex.aepslib.aeps.Aadharpay.AadhaarpayBankselectionActivity;
import org.briradex.aepslib.aeps.CashDeposite.IciciCashDepositActivity;
import org.briradex.aepslib.aeps.airtelaeps.Airtelbalanceinquiryactivity;
import org.briradex.aepslib.aeps.airtelaeps.Airtelcashwithdrawlactivity;
import org.briradex.aepslib.aeps.iciciAeps.IciciBalanceInquiryActivity;
import org.briradex.aepslib.aeps.iciciAeps.IciciCashWithdrawActivity;
import org.briradex.aepslib.aeps.kotakAeps.KotakBalanceInquiryActivity;
import org.briradex.aepslib.aeps.kotakAeps.KotakCashWithdrawActivity;
import org.briradex.aepslib.apiService.Body.AepsBcOtpBody;
import org.briradex.aepslib.apiService.Body.AepsBcVerifyOtp;
import org.briradex.aepslib.apiService.Body.AepsCustRegistrationBody;
import org.briradex.aepslib.apiService.Body.AepsCustResendOtpBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OtpTestingActivity extends AppCompatActivity {

    /**
     * Anchor view for every snackbar this activity shows, both validation messages and server
     * responses.
     */
    public RelativeLayout parentLayout;
    /**
     * Read in order 1 to 4 by isOtpComplete, getOtp, moveFocus and clearOtpFields, so field 1
     * always holds the first OTP digit.
     */
    public EditText otpField1, otpField2, otpField3, otpField4;
    /**
     * resendButton is disabled and relabelled by startResendTimer while its countdown runs, and
     * re-enabled when the countdown finishes.
     */
    public Button resendButton, verifyButton;

    /**
     * A field initializer can use the instance because it already exists at that point. Views
     * still cannot be looked up before setContentView in onCreate.
     */
    public Context context = OtpTestingActivity.this;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls below, which search this inflated layout and
        // would return null without it.
        setContentView(R.layout.otp_testing_activity);

        // Hide the ActionBar
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().hide();
        }

        parentLayout = findViewById(R.id.parentLayout);

        // The four IDs are also the values the text watchers pass to moveFocus, which compares
        // against them to tell the boxes apart.
        otpField1 = findViewById(R.id.edit_otp_1);
        otpField2 = findViewById(R.id.edit_otp_2);
        otpField3 = findViewById(R.id.edit_otp_3);
        otpField4 = findViewById(R.id.edit_otp_4);

        resendButton = findViewById(R.id.btn_resend);
        verifyButton = findViewById(R.id.btn_verify);

        // Nothing is sent until every box holds exactly one character. Otherwise only a snackbar
        // is shown, so a half-typed OTP never reaches the server.
        verifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOtpComplete()) {

                    // A missing extra becomes "" because switching on a null String throws
                    // NullPointerException. An empty value simply matches no case.
                    String activityName = getIntent().getStringExtra("Activity") != null ? getIntent().getStringExtra("Activity") : "";
                    // Any value other than these three makes the button do nothing. "BcOtp" and
                    // "RegisterDeviceOtp" share a verifier, which then branches on the same extra.
                    switch (activityName) {
                        case "CustOtp":
                            registerCustomer();
                            break;
                        case "BcOtp":
                        case "RegisterDeviceOtp":
                            verifyBcOtp();
                            break;

                    }

                } else {
                    new DialogHelper().showSnackBar(parentLayout, "Please Fill OTP First!", AppConstants.snackBarColor);
                }
            }
        });
        // Resend needs no completeness check, since it sends no OTP. It uses the same "Activity"
        // dispatch as verify, so the resend endpoint always matches the verify endpoint.
        resendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String activityName = getIntent().getStringExtra("Activity") != null ? getIntent().getStringExtra("Activity") : "";
                switch (activityName) {
                    case "CustOtp":
                        resendCustOtp();
                        // The boxes are cleared as soon as the request is enqueued, without
                        // waiting for the response, so the user starts the new OTP from an empty
                        // first box.
                        clearOtpFields();
                        break;
                    case "BcOtp":
                    case "RegisterDeviceOtp":
                        sendBcOtp();
                        clearOtpFields();
                        break;
                }
            }
        });

        // Window.setStatusBarColor exists only from API 21, so older devices keep the default
        // status bar colour.
        int currentVersion = Build.VERSION.SDK_INT;
        if (currentVersion >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary1));
        }

        // Each watcher only uses onTextChanged and passes its own box's ID to moveFocus. For
        // example, typing "3" into box 1 gives it length 1, so focus jumps to box 2.
        otpField1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                moveFocus(R.id.edit_otp_1);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        otpField2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                moveFocus(R.id.edit_otp_2);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        otpField3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                moveFocus(R.id.edit_otp_3);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Box 4 has no next box, so filling it hides the keyboard through moveFocus instead of
        // moving focus.
        otpField4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                moveFocus(R.id.edit_otp_4);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    //This method are used for show confirmation dialog before going back to the dashboard
    public void showConfirmationDialog() {
        // The dialog is built fresh on each back press, so nothing about a previous dialog is kept
        // between calls.
        final Dialog dialogRef = new Dialog(context, R.style.Base_Theme_AppCompat_Light_Dialog_Alert);
        // Non-cancelable, so back and outside touches are ignored and only the yes or no button
        // can close it.
        dialogRef.setCancelable(false);
        // Window features must be requested before content is set, so this call has to stay above
        // setContentView or the dialog raises an exception.
        dialogRef.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialogRef.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        dialogRef.setContentView(LayoutInflater.from(context).inflate(R.layout.confirmation_dialog, null));
        // A transparent window background lets only the inflated layout's own drawing show, rather
        // than the default dialog frame behind it.
        dialogRef.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView yesButton = dialogRef.findViewById(R.id.btn_yes);
        TextView noButton = dialogRef.findViewById(R.id.btn_no);

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogRef.dismiss();
                // fromReceipt is set to true for DashboardActivity, and
                // FLAG_ACTIVITY_FORWARD_RESULT hands any pending result target of this activity on
                // to the dashboard.
                Intent intent = new Intent(context, DashboardActivity.class);
                intent.putExtra("fromReceipt", true);
                intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                startActivity(intent);
                // finish removes this OTP screen from the back stack. The transition override
                // after it applies the slide animation to this switch.
                finish();
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogRef.dismiss();
            }
        });
        dialogRef.show();
    }

    //This method override default back button activity
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the activity never finishes directly from the back
        // key. Only the dialog's yes button leaves the screen.
        showConfirmationDialog();
    }


    //This api is used for verify bc otp
    public final void verifyBcOtp() {
        // BcId and PhoneNumber come from intent extras, and the OTP comes from the four boxes. The
        // same extras are forwarded to whichever screen opens on success.
        AepsBcVerifyOtp aepsBcVerifyOtp = new AepsBcVerifyOtp();
        aepsBcVerifyOtp.setBcId(getIntent().getStringExtra("BcId"));
        aepsBcVerifyOtp.setPhone1(getIntent().getStringExtra("PhoneNumber"));
        aepsBcVerifyOtp.setSaltkey(SessionData.getInstance().getSaltkey());
        aepsBcVerifyOtp.setSecretkey(SessionData.getInstance().getSecretkey());
        aepsBcVerifyOtp.setOtp(getOtp());


        // The dialog is closed on every callback path: at the end of onResponse whatever the
        // outcome, or in onFailure.
        Dialog progressDialog = new DialogHelper().showProgress(OtpTestingActivity.this);

        ApiClient.createService("https://uat.aepsgateway.example/AEPS/").verifyOtp(aepsBcVerifyOtp).enqueue(new Callback<ArrayList<OtpResponse>>() {
            @Override
            public void onResponse(Call<ArrayList<OtpResponse>> call, Response<ArrayList<OtpResponse>> response) {
                // Only status 200 is parsed. Any other HTTP code, other 2xx codes included, shows
                // the generic server error.
                if (response.code() == 200) {
                    try {
                        // A 200 with a null or empty list shows no message at all. The progress
                        // dialog is still dismissed below.
                        if (response.body() != null && !response.body().isEmpty()) {

                            // Only the first list element is consulted, and its status is compared
                            // with "1" ignoring case.
                            boolean isSuccess = response.body().get(0).getStatus().equalsIgnoreCase("1");
                            if (isSuccess) {
                                // Device re-registration goes to ChangeDeviceRegisterActivity
                                // without any KYC check. The "Activity" extra is passed on so that
                                // screen receives the same value.
                                if (getIntent().getStringExtra("Activity").equalsIgnoreCase("RegisterDeviceOtp")) {

                                    Intent intent = new Intent(context, ChangeDeviceRegisterActivity.class);
                                    intent.putExtra("Activity", getIntent().getStringExtra("Activity"));
                                    intent.putExtra("BcId", getIntent().getStringExtra("BcId"));
                                    intent.putExtra("PhoneNumber", getIntent().getStringExtra("PhoneNumber"));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                    startActivity(intent);
                                    finish();

                                    new DialogHelper().hideProgress(OtpTestingActivity.this);


                                } else {

                                    // For "BcOtp" the flow continues only when the KYC status of
                                    // the first element equals "K", ignoring case. Otherwise it
                                    // stays on this screen with a snackbar.
                                    boolean isKycUpdated = response.body().get(0).getKycStatus().equalsIgnoreCase("K");

                                    if (isKycUpdated) {

                                        Intent intent = new Intent(context, AgentRegisterSecondActivity.class);
                                        intent.putExtra("BcId", getIntent().getStringExtra("BcId"));
                                        intent.putExtra("PhoneNumber", getIntent().getStringExtra("PhoneNumber"));
                                        intent.putExtra("ActivityName", getIntent().getStringExtra("ActivityName"));
                                        // onlyKyc is set to true, and the server message travels
                                        // along under "Msg", together with the ActivityName extra
                                        // this screen received.
                                        intent.putExtra("onlyKyc", true);
                                        intent.putExtra("Msg", response.body().get(0).getMessage() + "");
                                        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                        startActivity(intent);
                                        finish();

                                        new DialogHelper().hideProgress(OtpTestingActivity.this);

                                    } else {
                                        new DialogHelper().showSnackBar(parentLayout, "KYC not uploaded!", AppConstants.snackBarColor);
                                    }

                                }
                            } else {
                                // When the status is not "1", the server's own message for the
                                // first element is shown.
                                new DialogHelper().showSnackBar(parentLayout, response.body().get(0).getMessage() + "", AppConstants.snackBarColor);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        new DialogHelper().showSnackBar(parentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                    }

                } else {
                    new DialogHelper().showSnackBar(parentLayout, "Server Error.Please try again later", AppConstants.snackBarColor);
                }
                // Placed after the try/catch so it runs for 200 and non-200 responses alike,
                // including after an exception was caught.
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<ArrayList<OtpResponse>> call, Throwable t) {
                // Reached when no HTTP response was received at all, such as on a network error.
                progressDialog.dismiss();
                new DialogHelper().showSnackBar(parentLayout, "Connection Problem.Please try again later.", AppConstants.snackBarColor);
            }
        });
    }


    //To Resend Bc Otp
    public final void sendBcOtp() {
        // The progress dialog is shown before the body is built and stays until a callback
        // dismisses it.
        final Dialog progressDialog = new DialogHelper().showProgress(OtpTestingActivity.this);

        AepsBcOtpBody otpBody = new AepsBcOtpBody();
        otpBody.setSecretkey(SessionData.getInstance().getSecretkey());
        otpBody.setSaltkey(SessionData.getInstance().getSaltkey());
        // Uses the same PhoneNumber and BcId extras as verifyBcOtp, so the new OTP goes to the
        // same BC and phone that verification will check.
        otpBody.setPhone1(getIntent().getStringExtra("PhoneNumber"));
        otpBody.setBcId(getIntent().getStringExtra("BcId"));


        ApiClient.createService("https://uat.aepsgateway.example/AEPS/").sendBcOtp(otpBody).enqueue(new Callback<ArrayList<OtpResponse>>() {
            @Override
            public void onResponse(Call<ArrayList<OtpResponse>> call, Response<ArrayList<OtpResponse>> response) {
                try {
                    if (response.code() == 200) {
                        if (response.body() != null && !response.body().isEmpty()) {
                            // Only when the status of the first element is "1" does the countdown
                            // start. This keeps the resend button enabled after a failed resend.
                            if (response.body().get(0).getStatus().equalsIgnoreCase("1")) {

                                startResendTimer();

                                // Green colour marks success. "Otp Send" is used when the server
                                // message is null.
                                new DialogHelper().showSnackBar(parentLayout, response.body().get(0).getMessage() != null ? response.body().get(0).getMessage() : "Otp Send", AppConstants.lightDarkGreenColor);

                            } else {
                                new DialogHelper().showSnackBar(parentLayout, response.body().get(0).getMessage(), AppConstants.snackBarColor);
                            }
                        }
                    } else {
                        new DialogHelper().showSnackBar(parentLayout, "Server Error.Please try again later", AppConstants.snackBarColor);
                    }
                } catch (Exception e) {
                    new DialogHelper().showSnackBar(parentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                    e.printStackTrace();
                }
                // Runs after the try/catch, so the dialog closes on every onResponse path.
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<ArrayList<OtpResponse>> call, Throwable t) {
                progressDialog.dismiss();
                new DialogHelper().showSnackBar(parentLayout, "Connection Problem.Please try again later.", AppConstants.snackBarColor);
            }
        });
    }


    //This method checks that every otp field holds exactly one digit
    public final boolean isOtpComplete() {

        // Trimming means a box containing only spaces counts as empty.
        int otpLength1 = otpField1.getText().toString().trim().length();
        int otpLength2 = otpField2.getText().toString().trim().length();
        int otpLength3 = otpField3.getText().toString().trim().length();
        int otpLength4 = otpField4.getText().toString().trim().length();

        // Example: boxes "1", "2", "" and "4" give lengths 1, 1, 0 and 1, so the result is false.
        // A box holding two characters fails too.
        if (otpLength1 == 1 && otpLength2 == 1 && otpLength3 == 1 && otpLength4 == 1) {
            return true;
        } else {
            return false;
        }
    }


    //Timer for resend otp
    public final void startResendTimer() {
        // The button is disabled before the timer starts, so a second tap during the countdown
        // cannot send another OTP.
        resendButton.setEnabled(false);
        resendButton.setBackground(getResources().getDrawable(R.drawable.round_corner_disable));
        // Runs for 10,000 ms in total and ticks every 1,000 ms.
        new CountDownTimer(10000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Integer division drops the remainder: 9,400 ms remaining shows "RESEND IN 9".
                resendButton.setText("RESEND IN " + millisUntilFinished / 1000);
            }

            public void onFinish() {
                // The label, enabled state and normal background are restored together, undoing
                // everything done before start.
                resendButton.setText("RESEND OTP");
                resendButton.setEnabled(true);
                resendButton.setBackground(getResources().getDrawable(R.drawable.round_corner));
            }
        }.start();
    }


    //This method will return you the otp
    public final String getOtp() {
        // Example: boxes "4", "7", "0" and "2" give "4702". Callers reach this only after
        // isOtpComplete, so the result has four characters.
        return otpField1.getText().toString().trim() + otpField2.getText().toString().trim() + otpField3.getText().toString().trim() + otpField4.getText().toString().trim();
    }


    //This api is used for register customer
    public final void registerCustomer() {
        // Shown before the request is built, and dismissed as the first step of onResponse, in its
        // catch, or in onFailure.
        final Dialog progressDialog = new DialogHelper().showProgress(OtpTestingActivity.this);

        AepsCustRegistrationBody bodyRef = new AepsCustRegistrationBody();
        // Unlike the BC flows, the BC ID here comes from the session, not from an intent extra.
        bodyRef.setBcId(SessionData.getInstance().getBcId());
        // The customer's mobile is read from the "edit_mobile_verify" extra and later forwarded
        // under the same key to the next screen.
        bodyRef.setCustno(getIntent().getStringExtra("edit_mobile_verify"));
        bodyRef.setSaltkey(SessionData.getInstance().getSaltkey());
        bodyRef.setSecretkey(SessionData.getInstance().getSecretkey());
        bodyRef.setCustName(getIntent().getStringExtra("Name"));
        bodyRef.setOtp(getOtp());

        ApiClient.createService("https://uat.aepsgateway.example/AEPS/").registerCustomer(bodyRef).enqueue(new Callback<ArrayList<CustomerResponse>>() {
            @Override
            public void onResponse(Call<ArrayList<CustomerResponse>> call, Response<ArrayList<CustomerResponse>> integerResponse) {
                try {
                    progressDialog.dismiss();

                    if (integerResponse.code() == 200) {
                        if (integerResponse.body() != null && !integerResponse.body().isEmpty()) {

                            // Success here is the first element's status code equal to "001",
                            // ignoring case, not a "1" status as in the BC flows.
                            if (integerResponse.body().get(0).getStatusCode().equalsIgnoreCase("001")) {

                                progressDialog.dismiss();

                                // The two PID option strings differ only in their format
                                // attribute, "1" against "0". BalanceInquiryActivity and
                                // CashWithdrawActivity get iFormat1; the Aadhaar pay, Icici, Kotak and Airtel
                                // screens get iFormat0.
                                String iFormat1 = "<?xml version=\"1.0\"?> <PidOptions ver=\"1.0\"> <Opts fCount=\"1\" fType=\"0\" iCount=\"0\" pCount=\"0\" format=\"1\" pidVer=\"2.0\" timeout=\"10000\" posh=\"UNKNOWN\" env=\"P\" /> <CustOpts><Param name=\"mantrakey\" value=\"\" /></CustOpts> </PidOptions>";
                                String iFormat0 = "<?xml version=\"1.0\"?> <PidOptions ver=\"1.0\"> <Opts fCount=\"1\" fType=\"0\" iCount=\"0\" pCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\" posh=\"UNKNOWN\" env=\"P\" /> <CustOpts><Param name=\"mantrakey\" value=\"\" /></CustOpts> </PidOptions>";

                                // The TransactionType extra picks the next screen. A value
                                // matching no case opens nothing, and the code falls through to
                                // the snackbar below.
                                switch (getIntent().getStringExtra("TransactionType")) {


                                    // Aadhaar pay opens the bank selection screen with the format
                                    // 0 options under the "IciciPidData" key.
                                    case "IciciAadhaarPay": {
                                        Intent intent = new Intent(context, AadhaarpayBankselectionActivity.class);
                                        intent.putExtra("TransactionType", getIntent().getStringExtra("TransactionType"));
                                        intent.putExtra("customerName", integerResponse.body().get(0).getCustName());
                                        intent.putExtra("IciciPidData", iFormat0);
                                        intent.putExtra("edit_mobile_verify", getIntent().getStringExtra("edit_mobile_verify"));
                                        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                        startActivity(intent);
                                        finish();

                                        new DialogHelper().hideProgress(OtpTestingActivity.this);
                                        break;
                                    }

                                    // These cases use the "pidData" key with the format 1 options.
                                    // The next screen gets the customer name returned by the
                                    // registration response.
                                    case "BalanceInquiryActivity": {
                                        Intent intent = new Intent(context, BalanceInquiryActivity.class);
                                        intent.putExtra("TransactionType", getIntent().getStringExtra("TransactionType"));
                                        intent.putExtra("customerName", integerResponse.body().get(0).getCustName());
                                        intent.putExtra("pidData", iFormat1);
                                        intent.putExtra("edit_mobile_verify", getIntent().getStringExtra("edit_mobile_verify"));
                                        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                        startActivity(intent);
                                        finish();

                                        new DialogHelper().hideProgress(OtpTestingActivity.this);
                                        break;
                                    }

                                    case "IciciBalanceInquiryActivity": {
                                        Intent intent = new Intent(context, IciciBalanceInquiryActivity.class);
                                        intent.putExtra("TransactionType", getIntent().getStringExtra("TransactionType"));
                                        intent.putExtra("customerName", integerResponse.body().get(0).getCustName());
                                        // The Icici, Kotak, Airtel and Aadhaar pay screens read the
                                        // options under "IciciPidData"; the Equitas ones read "pidData".
                                        intent.putExtra("IciciPidData", iFormat0);
                                        intent.putExtra("edit_mobile_verify", getIntent().getStringExtra("edit_mobile_verify"));
                                        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                        startActivity(intent);
                                        finish();

                                        new DialogHelper().hideProgress(OtpTestingActivity.this);
                                        break;
                                    }

                                    // Mini statement reuses IciciBalanceInquiryActivity. The
                                    // forwarded TransactionType still holds
                                    // "IciciMiniStatementActivity", which is the only difference
                                    // from the balance inquiry case.
                                    case "IciciMiniStatementActivity": {
                                        Intent intent = new Intent(context, IciciBalanceInquiryActivity.class);
                                        intent.putExtra("TransactionType", getIntent().getStringExtra("TransactionType"));
                                        intent.putExtra("customerName", integerResponse.body().get(0).getCustName());
                                        intent.putExtra("IciciPidData", iFormat0);
                                        intent.putExtra("edit_mobile_verify", getIntent().getStringExtra("edit_mobile_verify"));
                                        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                        startActivity(intent);
                                        finish();

                                        new DialogHelper().hideProgress(OtpTestingActivity.this);
                                        break;
                                    }

                                    case "IciciCashWithdrawActivity": {
                                        Intent intent = new Intent(context, IciciCashWithdrawActivity.class);
                                        intent.putExtra("TransactionType", getIntent().getStringExtra("TransactionType"));
                                        intent.putExtra("customerName", integerResponse.body().get(0).getCustName());
                                        intent.putExtra("IciciPidData", iFormat0);
                                        intent.putExtra("edit_mobile_verify", getIntent().getStringExtra("edit_mobile_verify"));
                                        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                        startActivity(intent);
                                        finish();

                                        new DialogHelper().hideProgress(OtpTestingActivity.this);
                                        break;
                                    }

                                    // Same extras as the balance inquiry case: format 1 options
                                    // under "pidData".
                                    case "CashWithdrawActivity": {
                                        Intent intent = new Intent(context, CashWithdrawActivity.class);
                                        intent.putExtra("TransactionType", getIntent().getStringExtra("TransactionType"));
                                        intent.putExtra("customerName", integerResponse.body().get(0).getCustName());
                                        intent.putExtra("pidData", iFormat1);
                                        intent.putExtra("edit_mobile_verify", getIntent().getStringExtra("edit_mobile_verify"));
                                        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                        startActivity(intent);
                                        finish();

                                        new DialogHelper().hideProgress(OtpTestingActivity.this);
                                        break;
                                    }

                                    // The screens MobileVerifyActivity opens for a known mobile of these types.
                                    case "KotakBalanceInquiryActivity":
                                    case "KotakCashWithdrawActivity":
                                    case "IciciCashDepositActivity":
                                    case "AirtelBalanceInquiryActivity":
                                    case "AirtelMiniStatementActivity":
                                    case "AirtelCashWithdrawActivity": {
                                        String type = getIntent().getStringExtra("TransactionType");
                                        // Trace: "AirtelMiniStatementActivity" fails all four
                                        // equality tests and opens Airtelbalanceinquiryactivity,
                                        // as "AirtelBalanceInquiryActivity" does. The
                                        // TransactionType extra keeps the original value.
                                        Intent intent = new Intent(context, type.equals("KotakBalanceInquiryActivity") ? KotakBalanceInquiryActivity.class
                                                : type.equals("KotakCashWithdrawActivity") ? KotakCashWithdrawActivity.class
                                                : type.equals("IciciCashDepositActivity") ? IciciCashDepositActivity.class
                                                : type.equals("AirtelCashWithdrawActivity") ? Airtelcashwithdrawlactivity.class : Airtelbalanceinquiryactivity.class);
                                        intent.putExtra("TransactionType", type);
                                        intent.putExtra("customerName", integerResponse.body().get(0).getCustName());
                                        intent.putExtra("IciciPidData", iFormat0);
                                        intent.putExtra("edit_mobile_verify", getIntent().getStringExtra("edit_mobile_verify"));
                                        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                        startActivity(intent);
                                        finish();

                                        new DialogHelper().hideProgress(OtpTestingActivity.this);
                                        break;
                                    }
                                }
                                // Runs after whichever case executed, and also when none matched.
                                // A null message is shown as an empty string.
                                new DialogHelper().showSnackBar(parentLayout, integerResponse.body().get(0).getMessage() != null ? integerResponse.body().get(0).getMessage() : "", AppConstants.snackBarColor);
                            } else {
                                // A non-"001" status shows the server message and leaves the user
                                // on this screen to retry.
                                new DialogHelper().showSnackBar(parentLayout, "" + integerResponse.body().get(0).getMessage(), AppConstants.snackBarColor);
                            }
                        }
                    } else {
                        // Any HTTP code other than 200 gives this generic message. The dialog was
                        // already dismissed at the top of the try block.
                        new DialogHelper().showSnackBar(parentLayout, "Server Error.Please try again later", AppConstants.snackBarColor);
                    }
                } catch (Exception e) {
                    // Dismissed again here because an exception can occur before the first
                    // statement of the try block has completed.
                    progressDialog.dismiss();
                    new DialogHelper().showSnackBar(parentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<CustomerResponse>> call, Throwable t) {

                // Reached when no HTTP response arrived.
                progressDialog.dismiss();
                new DialogHelper().showSnackBar(parentLayout, "Connection Problem.Please try again later.", AppConstants.snackBarColor);
            }
        });
    }


    //Resend Cust Otp
    public final void resendCustOtp() {
        // The progress dialog stays up until onResponse finishes or onFailure runs.
        final Dialog progressDialog = new DialogHelper().showProgress(OtpTestingActivity.this);

        AepsCustResendOtpBody resendOtpBody = new AepsCustResendOtpBody();
        // Same BC ID and customer mobile as registerCustomer, so the new OTP belongs to the
        // registration that verify will submit. No OTP is sent here.
        resendOtpBody.setBcId(SessionData.getInstance().getBcId());
        resendOtpBody.setCustno(getIntent().getStringExtra("edit_mobile_verify"));
        resendOtpBody.setSaltkey(SessionData.getInstance().getSaltkey());
        resendOtpBody.setSecretkey(SessionData.getInstance().getSecretkey());


        //Api call for resend customer otp
        ApiClient.createService("https://uat.aepsgateway.example/AEPS/").resendCustOtp(resendOtpBody).enqueue(new Callback<ArrayList<MessageResponse>>() {
            @Override
            public void onResponse(Call<ArrayList<MessageResponse>> call, Response<ArrayList<MessageResponse>> integerResponse) {
                try {
                    if (integerResponse.code() == 200) {
                        if (integerResponse.body() != null && !integerResponse.body().isEmpty()) {

                            // Uses the same "001" success code as registerCustomer.
                            if (integerResponse.body().get(0).getStatusCode().equalsIgnoreCase("001")) {

                                // The countdown starts only on success, so a failed resend leaves
                                // the button usable.
                                startResendTimer();

                                new DialogHelper().showSnackBar(parentLayout, integerResponse.body().get(0).getMessage() + "", AppConstants.lightDarkGreenColor);

                            } else {
                                new DialogHelper().showSnackBar(parentLayout, "" + integerResponse.body().get(0).getMessage(), AppConstants.snackBarColor);
                            }
                        } else {
                            // Unlike sendBcOtp, an empty or null body here shows the server error
                            // message instead of nothing.
                            new DialogHelper().showSnackBar(parentLayout, "Server Error.Please try again later", AppConstants.snackBarColor);
                        }
                    } else {
                        new DialogHelper().showSnackBar(parentLayout, "Server Error.Please try again later", AppConstants.snackBarColor);
                    }
                } catch (Exception e) {
                    new DialogHelper().showSnackBar(parentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                    e.printStackTrace();
                }
                // Placed after the try/catch so every onResponse path closes the dialog.
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<ArrayList<MessageResponse>> call, Throwable t) {
                progressDialog.dismiss();
                new DialogHelper().showSnackBar(parentLayout, "Connection Problem.Please try again later.", AppConstants.snackBarColor);

            }
        });
    }


    //Moves focus between the otp fields as digits are typed or deleted
    public final void moveFocus(int id) {

        // Box 1 only moves forward, once it holds one character. Clearing it leaves focus where it
        // is, since no box comes before it.
        if (id == R.id.edit_otp_1) {
            if (otpField1.getText().toString().trim().length() == 1) {
                otpField2.requestFocus();
            }
        } else if (id == R.id.edit_otp_2) {
            // Boxes 2 and 3 go back a box when emptied, as on a delete, and forward otherwise. For
            // example, deleting the digit in box 3 moves focus to box 2.
            if (otpField2.getText().toString().trim().length() == 0) {
                otpField1.requestFocus();
            } else {
                otpField3.requestFocus();
            }
        } else if (id == R.id.edit_otp_3) {
            if (otpField3.getText().toString().trim().length() == 0) {
                otpField2.requestFocus();
            } else {
                otpField4.requestFocus();
            }
        } else if (id == R.id.edit_otp_4) {
            // An emptied box 4 returns focus to box 3. A filled one ends entry by hiding the soft
            // keyboard.
            if (otpField4.getText().toString().trim().length() == 0) {
                otpField3.requestFocus();
            } else {
                new DialogHelper().hideKeyboard(otpField4, OtpTestingActivity.this);
            }
        }
    }

    /**
     * Each setText("") fires that box's watcher. Clearing boxes 2, 3 and 4 moves focus back to
     * boxes 1, 2 and 3, so the final requestFocus returns the cursor to box 1.
     */
    public final void clearOtpFields() {
        otpField1.setText("");
        otpField2.setText("");
        otpField3.setText("");
        otpField4.setText("");
        otpField1.requestFocus();
    }
}
