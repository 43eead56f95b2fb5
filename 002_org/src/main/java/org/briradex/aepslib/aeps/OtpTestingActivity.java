/*
 * Runs a four-box OTP screen that checks a one-time code for one of two flows, chosen by the
 * "Activity" intent extra: "CustOtp" for a customer, and "BcOtp" or "RegisterDeviceOtp" for a BC.
 * Text watchers on the boxes call onOtpDigitChanged to move focus, and validate and getOtp turn
 * the boxes into a single code. Verify and resend are async Retrofit calls, each wrapped in a
 * progress dialog that is dismissed on response or failure. Each call reports through a snack bar
 * on ParentLayout or moves to the next screen and finishes this one. After a successful resend,
 * the resend button is locked by a shared countdown.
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

import maha.CustRegistrationResponse;
import maha.CustResendOtpResponse;
import maha.BcOtpResponse;
import maha.RetrofitClient;
import maha.AppConstants;
import maha.SessionData;
import maha.AppUtils;

import org.briradex.aepslib.DashboardActivity;
import org.briradex.aepslib.R;
import org.briradex.aepslib.aeps.iciciAeps.IciciBalanceInquiryActivity;
import org.briradex.aepslib.aeps.iciciAeps.IciciCashWithdrawActivity;
import org.briradex.aepslib.apiService.Body.AepsBcOtpBody;
import org.briradex.aepslib.apiService.Body.AepsBcVerifyOtp;
import org.briradex.aepslib.apiService.Body.AepsCustRegistrationBody;
import org.briradex.aepslib.apiService.Body.AepsCustResendOtpBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OtpTestingActivity extends AppCompatActivity {

    /**
     * The activity itself, kept as a field so anonymous listeners and callbacks can build dialogs
     * and intents without qualifying OtpTestingActivity.this.
     */
    public Context context = this;

    /**
     * Root view that every snack bar in this class is anchored to.
     */
    public RelativeLayout ParentLayout;
    /**
     * One digit per box; validate, getOtp and onOtpDigitChanged all depend on this fixed order 1
     * to 4.
     */
    public EditText edit_otp_1, edit_otp_2, edit_otp_3, edit_otp_4;
    public Button btn_resend, btn_verify;


    /**
     * Binds the views and wires the verify and resend buttons and the four digit watchers; the
     * listeners read intent extras only when clicked.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.otp_testing_activity);

        // The support action bar is hidden, so this screen shows no up arrow even though up
        // navigation is turned on.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().hide();
        }
        ParentLayout = findViewById(R.id.parentLayout);
        edit_otp_1 = findViewById(R.id.edit_otp_1);
        edit_otp_2 = findViewById(R.id.edit_otp_2);
        edit_otp_3 = findViewById(R.id.edit_otp_3);
        edit_otp_4 = findViewById(R.id.edit_otp_4);
        btn_resend = findViewById(R.id.btn_resend);
        btn_verify = findViewById(R.id.btn_verify);

        btn_verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (validate()) {
                    // A missing extra becomes "" because switching on a null String throws; ""
                    // matches no case, so the click then does nothing.
                    String activityName = getIntent().getStringExtra("Activity") != null ? getIntent().getStringExtra("Activity") : "";
                    // "CustOtp" verifies against the customer registration endpoint, while both BC
                    // values share one verify call that later branches on the same extra.
                    switch (activityName) {
                        case "CustOtp":
                            invokeVerifyCustomerOtp();
                            break;
                        case "BcOtp":
                        case "RegisterDeviceOtp":
                            invokeVerifyBcOtp();
                            break;
                    }
                } else
                    new AppUtils().showSnackBar(ParentLayout, "Please Fill OTP First!", AppConstants.snackBarColor);


            }
        });

        // Resend needs no filled boxes, unlike verify; the same "Activity" extra selects the
        // customer or BC resend request.
        btn_resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String activityName = getIntent().getStringExtra("Activity") != null ? getIntent().getStringExtra("Activity") : "";
                switch (activityName) {
                    case "CustOtp":
                        invokeResendCustomerOtp();
                        // The boxes are cleared as soon as the request is queued, before any
                        // reply, so an old partial code is not sent with the new OTP.
                        reset();
                        break;
                    case "BcOtp":
                    case "RegisterDeviceOtp":
                        invokeResendBcOtp();
                        reset();
                        break;
                }

            }
        });

        // Window.setStatusBarColor exists only from API 21, which is why it is guarded.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary1));
        }
        // Each watcher reacts in onTextChanged only and passes its own box id, so a single method
        // decides where focus moves.
        edit_otp_1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onOtpDigitChanged(R.id.edit_otp_1);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edit_otp_2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onOtpDigitChanged(R.id.edit_otp_2);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edit_otp_3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onOtpDigitChanged(R.id.edit_otp_3);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edit_otp_4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onOtpDigitChanged(R.id.edit_otp_4);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Asks before leaving the OTP screen; it is shown from the back button instead of the default
     * back behaviour.
     */
    public void showConfirmationDialog() {
        final Dialog confirmDialog = new Dialog(context, R.style.Base_Theme_AppCompat_Light_Dialog_Alert);
        // Not cancelable, so a touch outside or the back key cannot close it; only Yes or No can.
        confirmDialog.setCancelable(false);
        confirmDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        confirmDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        confirmDialog.setContentView(LayoutInflater.from(context).inflate(R.layout.confirmation_dialog, null));
        confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView btn_yes = confirmDialog.findViewById(R.id.btn_yes);
        TextView btn_no = confirmDialog.findViewById(R.id.btn_no);

        // Yes goes to DashboardActivity with fromReceipt=true and finishes this screen, so back
        // from the dashboard does not return to the OTP entry.
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                Intent intent = new Intent(context, DashboardActivity.class);
                intent.putExtra("fromReceipt", true);
                // FLAG_ACTIVITY_FORWARD_RESULT hands this activity's result target to the started
                // one, so whatever launched the OTP screen gets its result from the next screen;
                // every forward navigation here sets it.
                intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        });
        // No only closes the dialog and stays on the OTP screen.
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });


        confirmDialog.show();
    }

    /**
     * The default back behaviour is replaced entirely: without the dialog, back does nothing else.
     */
    @Override
    public void onBackPressed() {
        showConfirmationDialog();
    }


    /**
     * Verifies the entered code for the BC flows, using the BcId and PhoneNumber extras plus the
     * session's salt and secret key values. On status "1" it routes by the "Activity" extra.
     */
    public final void invokeVerifyBcOtp() {

        AepsBcVerifyOtp aepsBcVerifyOtp = new AepsBcVerifyOtp();
        aepsBcVerifyOtp.setBcId(getIntent().getStringExtra("BcId"));
        aepsBcVerifyOtp.setPhone1(getIntent().getStringExtra("PhoneNumber"));
        aepsBcVerifyOtp.setSaltkey(SessionData.getInstance().getSaltkey());
        aepsBcVerifyOtp.setSecretkey(SessionData.getInstance().getSecretkey());
        // getOtp is only reached after validate passed, so this is exactly four characters, e.g.
        // boxes 4,0,7,1 give "4071".
        aepsBcVerifyOtp.setOtp(getOtp());

        // The progress dialog is made before the request is queued and closed in both callbacks,
        // so it never stays open after a reply or a network failure.
        final Dialog dialog = new AppUtils().showProgressDialog(this);

        Call<ArrayList<BcOtpResponse>> call = RetrofitClient.createService("https://uat.aepsapi.example/AEPS/").verifyBcOtp(aepsBcVerifyOtp);
        call.enqueue(new Callback<ArrayList<BcOtpResponse>>() {
            @Override
            public void onResponse(Call<ArrayList<BcOtpResponse>> call, Response<ArrayList<BcOtpResponse>> response) {

                // Any non-200 code skips parsing and shows a generic server error; a 200 with a
                // null or empty list shows nothing, though the dialog is still dismissed below.
                if (response.code() == 200) {
                    try {
                        if (response.body() != null) {
                            if (!response.body().isEmpty()) {

                                // Only the first list element is read; BC success is the status
                                // code "1", compared case-insensitively. A null status code throws
                                // and lands in the catch below.
                                if ((response.body().get(0).getStatusCode()).equalsIgnoreCase("1")) {

                                    // Safe to dereference here, because this method is only
                                    // reached when the extra is "BcOtp" or "RegisterDeviceOtp".
                                    if ((getIntent().getStringExtra("Activity")).equalsIgnoreCase("RegisterDeviceOtp")) {
                                        Intent intent = new Intent(context, ChangeDeviceRegisterActivity.class);
                                        intent.putExtra("Activity", getIntent().getStringExtra("Activity"));
                                        intent.putExtra("BcId", getIntent().getStringExtra("BcId"));
                                        intent.putExtra("PhoneNumber", getIntent().getStringExtra("PhoneNumber"));
                                        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                        startActivity(intent);
                                        finish();
                                        new AppUtils().applyTransition(OtpTestingActivity.this);
                                    } else {
                                        // For "BcOtp", a Status other than "K" (any case) stops
                                        // the flow with a KYC message and keeps the user on this
                                        // screen.
                                        if (!(response.body().get(0).getStatus()).equalsIgnoreCase("K")) {

                                            new AppUtils().showSnackBar(ParentLayout, "KYC not uploaded!", AppConstants.snackBarColor);

                                        } else {
                                            // Status "K" moves on to AgentRegisterSecondActivity
                                            // with onlyKyc=true, passing the BC identity, the
                                            // caller's ActivityName and the server message.
                                            Intent intent = new Intent(context, AgentRegisterSecondActivity.class);
                                            intent.putExtra("BcId", getIntent().getStringExtra("BcId"));
                                            intent.putExtra("PhoneNumber", getIntent().getStringExtra("PhoneNumber"));
                                            intent.putExtra("ActivityName", getIntent().getStringExtra("ActivityName"));
                                            intent.putExtra("onlyKyc", true);
                                            // Appending "" turns a null message into the text
                                            // "null" instead of a null extra.
                                            intent.putExtra("Msg", response.body().get(0).getMessage() + "");
                                            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                            startActivity(intent);
                                            finish();
                                            new AppUtils().applyTransition(OtpTestingActivity.this);
                                        }
                                    }


                                } else {
                                    // A non-"1" status shows the server's own message; a null
                                    // message shows as "null" because of the string concatenation.
                                    new AppUtils().showSnackBar(ParentLayout, response.body().get(0).getMessage() + "", AppConstants.snackBarColor);
                                }


                            }
                        }

                    } catch (Exception e) {
                        // Any runtime error in parsing or navigation, such as a null field in the
                        // first element, falls through to a generic message without crashing.
                        e.printStackTrace();
                        new AppUtils().showSnackBar(ParentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);

                    }
                } else
                    new AppUtils().showSnackBar(ParentLayout, "Server Error.Please try again later", AppConstants.snackBarColor);


                // Runs after every branch, including the catch, because nothing above returns
                // early.
                dialog.dismiss();

            }

            // Network or conversion failures land here; the dialog is closed first so the snack
            // bar is not covered.
            @Override
            public void onFailure(Call<ArrayList<BcOtpResponse>> call, Throwable t) {
                dialog.dismiss();
                new AppUtils().showSnackBar(ParentLayout, "Connection Problem.Please try again later.", AppConstants.snackBarColor);


            }
        });
    }

    /**
     * Asks the server to send a new BC OTP to the PhoneNumber extra; only a success reply starts
     * the resend lockout.
     */
    public final void invokeResendBcOtp() {
        final Dialog dialog = new AppUtils().showProgressDialog(this);

        AepsBcOtpBody aepsBcOtpBody = new AepsBcOtpBody();
        aepsBcOtpBody.setSecretkey(SessionData.getInstance().getSecretkey());
        aepsBcOtpBody.setSaltkey(SessionData.getInstance().getSaltkey());
        aepsBcOtpBody.setPhone1(getIntent().getStringExtra("PhoneNumber"));
        aepsBcOtpBody.setBcId(getIntent().getStringExtra("BcId"));

        // The request body carries the same BcId, phone and session key values as verify, but no
        // code.
        Call<ArrayList<BcOtpResponse>> call = RetrofitClient.createService("https://uat.aepsapi.example/AEPS/").sendBcOtp(aepsBcOtpBody);
        call.enqueue(new Callback<ArrayList<BcOtpResponse>>() {
            @Override
            public void onResponse(Call<ArrayList<BcOtpResponse>> call, Response<ArrayList<BcOtpResponse>> response) {

                try {
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            if (!response.body().isEmpty()) {

                                // The BC resend also treats "1" as success; the customer endpoints
                                // use "001" instead.
                                if ((response.body().get(0).getStatusCode()).equalsIgnoreCase("1")) {
                                    // The button is locked only after the server confirms, so a
                                    // failed resend leaves it enabled for another try.
                                    invokeStartResendCountdown();
                                    // Falls back to "Otp Send" when the server sends no message,
                                    // shown in the success colour.
                                    new AppUtils().showSnackBar(ParentLayout, response.body().get(0).getMessage() != null ? response.body().get(0).getMessage() : "Otp Send", AppConstants.lightDarkGreenColor);
                                } else
                                    new AppUtils().showSnackBar(ParentLayout, response.body().get(0).getMessage(), AppConstants.snackBarColor);

                            }
                        }
                    } else
                        new AppUtils().showSnackBar(ParentLayout, "Server Error.Please try again later", AppConstants.snackBarColor);

                } catch (Exception e) {
                    new AppUtils().showSnackBar(ParentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                    e.printStackTrace();
                }
                // Outside the try, so the dialog closes on every path through onResponse, the
                // catch included.
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<ArrayList<BcOtpResponse>> call, Throwable t) {
                dialog.dismiss();

                new AppUtils().showSnackBar(ParentLayout, "Connection Problem.Please try again later.", AppConstants.snackBarColor);


            }
        });
    }

    /**
     * Every box must hold exactly one character after trimming; a blank box or one holding only
     * spaces fails, e.g. "1","2"," ","4" returns false.
     */
    public final boolean validate() {
        if (edit_otp_1.getText().toString().trim().length() == 1
                && edit_otp_2.getText().toString().trim().length() == 1
                && edit_otp_3.getText().toString().trim().length() == 1
                && edit_otp_4.getText().toString().trim().length() == 1)
            return true;
        else
            return false;
    }

    /**
     * Disables resend for ten seconds and shows the remaining seconds on the button; it is called
     * only after a successful resend reply.
     */
    public final void invokeStartResendCountdown() {
        btn_resend.setEnabled(false);
        btn_resend.setBackground(getResources().getDrawable(R.drawable.round_corner_disable));
        // A total of 10000 ms with a tick every 1000 ms gives about ten updates before onFinish
        // restores the button.
        CountDownTimer countDownTimer = new CountDownTimer(10000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 4500 ms left shows "RESEND IN 4".
                btn_resend.setText("RESEND IN " + (millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // Restores the label, the enabled state and the normal background that were
                // changed when the countdown started.
                btn_resend.setText("RESEND OTP");
                btn_resend.setEnabled(true);
                btn_resend.setBackground(getResources().getDrawable(R.drawable.round_corner));
            }
        };
        countDownTimer.start();
    }

    /**
     * Joins the four trimmed boxes in order; callers run validate first, so the result has one
     * character per box.
     */
    public final String getOtp() {

        return edit_otp_1.getText().toString().trim() + edit_otp_2.getText().toString().trim() + edit_otp_3.getText().toString().trim() + edit_otp_4.getText().toString().trim();
    }

    /**
     * Verifies the customer code by sending it with the registration request; on status "001" it
     * opens the transaction screen named by the TransactionType extra.
     */
    public final void invokeVerifyCustomerOtp() {
        final Dialog dialog = new AppUtils().showProgressDialog(this);

        AepsCustRegistrationBody aepsCustRegistrationBody = new AepsCustRegistrationBody();
        // BcId comes from the session here, while the BC flows take it from the intent.
        aepsCustRegistrationBody.setBcId(SessionData.getInstance().getBcId());
        aepsCustRegistrationBody.setCustno(getIntent().getStringExtra("edit_mobile_verify"));
        aepsCustRegistrationBody.setSaltkey(SessionData.getInstance().getSaltkey());
        aepsCustRegistrationBody.setSecretkey(SessionData.getInstance().getSecretkey());
        aepsCustRegistrationBody.setCustName(getIntent().getStringExtra("Name"));
        aepsCustRegistrationBody.setOtp(getOtp());

        Call<ArrayList<CustRegistrationResponse>> call = RetrofitClient.createService("https://uat.aepsapi.example/AEPS/").registerCustomer(aepsCustRegistrationBody);
        call.enqueue(new Callback<ArrayList<CustRegistrationResponse>>() {
            @Override
            public void onResponse(Call<ArrayList<CustRegistrationResponse>> call, Response<ArrayList<CustRegistrationResponse>> response) {
                try {
                    // The dialog is dismissed before the checks, so the early returns below for an
                    // empty body do not leave it showing.
                    dialog.dismiss();
                    if (response.code() == 200) {
                        // A 200 with a null or empty body returns silently with no message.
                        if (response.body() == null) return;
                        if (response.body().isEmpty()) return;
                        // Customer success is "001"; any other code shows the server message
                        // through the "" prefix, which turns null into "null".
                        if ((response.body().get(0).getStatusCode()).equalsIgnoreCase("001")) {
                            dialog.dismiss();

                            // Two PID option XML strings that differ only in the Opts format
                            // attribute ("1" here, "0" in the next). The non-Icici screens get
                            // this one and the Icici screens get the other.
                            String pidDataMorpho = "<?xml version=\"1.0\"?> <PidOptions ver=\"1.0\"> <Opts fCount=\"1\" fType=\"0\" iCount=\"0\" pCount=\"0\" format=\"1\" pidVer=\"2.0\" timeout=\"10000\" posh=\"UNKNOWN\" env=\"P\" /> <CustOpts><Param name=\"mantrakey\" value=\"\" /></CustOpts> </PidOptions>";
                            String pidDataicici = "<?xml version=\"1.0\"?> <PidOptions ver=\"1.0\"> <Opts fCount=\"1\" fType=\"0\" iCount=\"0\" pCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\" posh=\"UNKNOWN\" env=\"P\" /> <CustOpts><Param name=\"mantrakey\" value=\"\" /></CustOpts> </PidOptions>";

                            // A missing TransactionType extra makes this switch throw, which the
                            // catch reports as a generic error; an unknown value matches no case
                            // and the screen stays open.
                            switch (getIntent().getStringExtra("TransactionType")) {
                                case "CashWithdrawActivity":
                                    Intent intent = new Intent(context, CashWithdrawActivity.class);
                                    intent.putExtra("TransactionType", getIntent().getStringExtra("TransactionType"));
                                    intent.putExtra("customerName", response.body().get(0).getCustName());
                                    intent.putExtra("pidData", pidDataMorpho);
                                    intent.putExtra("edit_mobile_verify", getIntent().getStringExtra("edit_mobile_verify"));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                    startActivity(intent);
                                    finish();
                                    new AppUtils().applyTransition(OtpTestingActivity.this);

                                    break;
                                case "BalanceInquiryActivity":
                                    intent = new Intent(context, BalanceInquiryActivity.class);
                                    intent.putExtra("TransactionType", getIntent().getStringExtra("TransactionType"));
                                    intent.putExtra("customerName", response.body().get(0).getCustName());
                                    intent.putExtra("pidData", pidDataMorpho);
                                    intent.putExtra("edit_mobile_verify", getIntent().getStringExtra("edit_mobile_verify"));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                    startActivity(intent);
                                    finish();
                                    new AppUtils().applyTransition(OtpTestingActivity.this);

                                    break;

                                // The Icici screens take the second PID string. This one sends it
                                // under "pidData", while the next two send it under
                                // "IciciPidData".
                                case "IciciCashWithdrawActivity":
                                    intent = new Intent(context, IciciCashWithdrawActivity.class);
                                    intent.putExtra("TransactionType", getIntent().getStringExtra("TransactionType"));
                                    intent.putExtra("customerName", response.body().get(0).getCustName());
                                    intent.putExtra("pidData", pidDataicici);
                                    intent.putExtra("edit_mobile_verify", getIntent().getStringExtra("edit_mobile_verify"));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                    startActivity(intent);
                                    finish();
                                    new AppUtils().applyTransition(OtpTestingActivity.this);

                                    break;
                                case "IciciBalanceInquiryActivity":
                                    intent = new Intent(context, IciciBalanceInquiryActivity.class);
                                    intent.putExtra("TransactionType", getIntent().getStringExtra("TransactionType"));
                                    intent.putExtra("customerName", response.body().get(0).getCustName());
                                    intent.putExtra("IciciPidData", pidDataicici);
                                    intent.putExtra("edit_mobile_verify", getIntent().getStringExtra("edit_mobile_verify"));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                    startActivity(intent);
                                    finish();
                                    new AppUtils().applyTransition(OtpTestingActivity.this);

                                    break;

                                // The mini statement value opens IciciBalanceInquiryActivity with
                                // the same extras as the balance case, so that screen must tell
                                // the two apart from the TransactionType it is given.
                                case "IciciMiniStatementActivity":
                                    intent = new Intent(context, IciciBalanceInquiryActivity.class);
                                    intent.putExtra("TransactionType", getIntent().getStringExtra("TransactionType"));
                                    intent.putExtra("customerName", response.body().get(0).getCustName());
                                    intent.putExtra("IciciPidData", pidDataicici);
                                    intent.putExtra("edit_mobile_verify", getIntent().getStringExtra("edit_mobile_verify"));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                    startActivity(intent);
                                    finish();
                                    new AppUtils().applyTransition(OtpTestingActivity.this);

                                    break;
                            }
                            // Runs after the switch whether or not an activity was started, so the
                            // message is shown just as this screen finishes; a null message is
                            // shown as empty.
                            new AppUtils().showSnackBar(ParentLayout, response.body().get(0).getMessage() != null ? response.body().get(0).getMessage() : "", AppConstants.snackBarColor);

                        } else
                            new AppUtils().showSnackBar(ParentLayout, "" + response.body().get(0).getMessage(), AppConstants.snackBarColor);


                    } else
                        new AppUtils().showSnackBar(ParentLayout, "Server Error.Please try again later", AppConstants.snackBarColor);


                } catch (Exception e) {
                    // Dismissing again here covers an exception thrown before the first dismiss
                    // call.
                    dialog.dismiss();
                    new AppUtils().showSnackBar(ParentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<CustRegistrationResponse>> call, Throwable t) {
                dialog.dismiss();

                new AppUtils().showSnackBar(ParentLayout, "Connection Problem.Please try again later.", AppConstants.snackBarColor);

            }
        });
    }

    /**
     * Requests a fresh customer OTP for the edit_mobile_verify number; the countdown starts only
     * on status "001".
     */
    public final void invokeResendCustomerOtp() {
        final Dialog dialog = new AppUtils().showProgressDialog(this);

        AepsCustResendOtpBody aepsCustResendOtpBody = new AepsCustResendOtpBody();
        // It uses the same session BcId and customer number as the customer verify call, so both
        // calls refer to the same registration.
        aepsCustResendOtpBody.setBcId(SessionData.getInstance().getBcId());
        aepsCustResendOtpBody.setCustno(getIntent().getStringExtra("edit_mobile_verify"));
        aepsCustResendOtpBody.setSaltkey(SessionData.getInstance().getSaltkey());
        aepsCustResendOtpBody.setSecretkey(SessionData.getInstance().getSecretkey());

        Call<ArrayList<CustResendOtpResponse>> call = RetrofitClient.createService("https://uat.aepsapi.example/AEPS/").resendCustomerOtp(aepsCustResendOtpBody);
        call.enqueue(new Callback<ArrayList<CustResendOtpResponse>>() {
            @Override
            public void onResponse(Call<ArrayList<CustResendOtpResponse>> call, Response<ArrayList<CustResendOtpResponse>> response) {
                try {

                    if (response.code() == 200) {
                        // Unlike the BC resend, a null or empty body here is reported as a server
                        // error rather than ignored.
                        if (response.body() != null && !response.body().isEmpty()) {
                            if ((response.body().get(0).getStatusCode()).equalsIgnoreCase("001")) {
                                invokeStartResendCountdown();
                                // The success message is shown in the success colour; a missing
                                // message shows as "null" through the concatenation.
                                new AppUtils().showSnackBar(ParentLayout, response.body().get(0).getMessage() + "", AppConstants.lightDarkGreenColor);

                            } else
                                new AppUtils().showSnackBar(ParentLayout, "" + response.body().get(0).getMessage(), AppConstants.snackBarColor);

                        } else
                            new AppUtils().showSnackBar(ParentLayout, "Server Error.Please try again later", AppConstants.snackBarColor);

                    } else
                        new AppUtils().showSnackBar(ParentLayout, "Server Error.Please try again later", AppConstants.snackBarColor);

                } catch (Exception e) {
                    new AppUtils().showSnackBar(ParentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                    e.printStackTrace();
                }
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<ArrayList<CustResendOtpResponse>> call, Throwable t) {
                dialog.dismiss();
                new AppUtils().showSnackBar(ParentLayout, "Connection Problem.Please try again later.", AppConstants.snackBarColor);
            }
        });
    }

    // Moves focus between the OTP boxes as digits are typed or deleted
    public final void onOtpDigitChanged(int id) {
        // Box 1 only moves forward: it advances when it holds exactly one character, and clearing
        // it leaves focus where it is, since there is no box before it.
        if (id == R.id.edit_otp_1) {
            if (edit_otp_1.getText().toString().trim().length() != 1) {
                return;
            } else {
                edit_otp_2.requestFocus();
                return;
            }

        } else if (id == R.id.edit_otp_2) {
            // Boxes 2 and 3 advance when they hold anything and step back to the previous box when
            // emptied, so deleting walks focus from right to left.
            if (edit_otp_2.getText().toString().trim().length() != 0) {
                edit_otp_3.requestFocus();
                return;
            } else {
                edit_otp_1.requestFocus();
                return;
            }


        } else if (id == R.id.edit_otp_3) {

            if (edit_otp_3.getText().toString().trim().length() != 0) {
                edit_otp_4.requestFocus();
                return;
            } else {
                edit_otp_2.requestFocus();
                return;
            }


        } else if (id == R.id.edit_otp_4) {
            // The last box has no next box, so a filled box 4 hides the keyboard; clearing it
            // moves focus back to box 3.
            if (edit_otp_4.getText().toString().trim().length() != 0) {
                new AppUtils().hideKeyboard(edit_otp_4, OtpTestingActivity.this);
                return;
            } else {
                edit_otp_3.requestFocus();
                return;
            }
        }
    }

    /**
     * Empties all four boxes for a new code after a resend request.
     */
    public final void reset() {
        edit_otp_1.setText("");
        edit_otp_2.setText("");
        edit_otp_3.setText("");
        edit_otp_4.setText("");
        // Clearing boxes 2 to 4 fires their watchers, which move focus backwards one box at a
        // time; this last request leaves focus on box 1 whatever they did.
        edit_otp_1.requestFocus();
    }
}
