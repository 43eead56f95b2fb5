/*
 * Collects a customer's 10-digit mobile number, inserts spaces as it is typed, and looks the
 * customer up on the server to choose the next screen. A TextWatcher on edit_mobile_verify
 * reshapes the text. The proceed button strips the spaces and checks the length, and
 * lookupCustomerByMobile sends the number with session credentials from SessionData. A found
 * customer goes on to AadhaarpayBankselectionActivity, an unknown one to CustomerRegisterActivity,
 * and other outcomes are reported in a snackbar on parentLayout.
 */
package org.briradex.aepslib.aeps.Aadharpay;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import maha.ApiClient;
import maha.AppConstants;
import maha.CustomerLookupResponse;
import maha.DialogHelper;
import maha.SessionData;

import org.briradex.aepslib.R;
import org.briradex.aepslib.aeps.CustomerRegisterActivity;
import org.briradex.aepslib.apiService.Body.AepsCustomersDetailsbyMobileBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CustomerRegistrationActivity extends AppCompatActivity {

    public EditText edit_mobile_verify;
    public Button btn_proceed;
    public Context context = CustomerRegistrationActivity.this;

    /**
     * The proceed click acts only while this holds Exist, ignoring case; with any other value the
     * button does nothing.
     */
    public String existStatus = "Exist";
    public LinearLayout parentLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_registration);

        findIds();

        // The action bar, when present, is hidden, so the up arrow it enables is not shown on this
        // screen.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().hide();
        }

        edit_mobile_verify.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Inserts spaces while typing so the number reads as "XXX XXXX XXX"
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Length is measured on the trimmed text, so a trailing space added after a group
                // does not count; for example, the field "987 " trims to length 3.
                String str = edit_mobile_verify.getText().toString().trim();

                // The listener is detached while setText runs, because setText fires this watcher
                // again and would otherwise recurse.
                edit_mobile_verify.removeTextChangedListener(this);

                // A count of 0 means characters were removed. At trimmed lengths 3 and 7, the
                // trailing space is dropped.
                if (count == 0) {
                    if (str.length() == 3) {
                        edit_mobile_verify.setText(str);
                    } else if (str.length() == 7) {
                        edit_mobile_verify.setText(str);
                    }
                } else {
                    // Tracing the input 9876543210 through this code: at trimmed length 3, "987"
                    // becomes "987 ". Typing continues to "987 654" with no rewrite. At trimmed
                    // length 8, "987 6543" gets a space before its last digit and becomes "987 654
                    // 3". The remaining digits then give "987 654 3210".
                    if (str.length() >= 1 && str.length() <= 10) {
                        if (str.length() == 3) {
                            edit_mobile_verify.setText(str.substring(0, str.length()) + " ");
                        } else if (str.length() == 4) {
                            edit_mobile_verify.setText(str.substring(0, str.length() - 1) + " " + str.charAt(str.length() - 1));
                        } else if (str.length() == 8) {
                            edit_mobile_verify.setText(str.substring(0, str.length() - 1) + " " + str.charAt(str.length() - 1));
                        } else if (str.length() == 9) {
                            edit_mobile_verify.setText(str.substring(0, str.length()) + " ");
                        }
                    }
                }

                edit_mobile_verify.addTextChangedListener(this);

                // Twelve characters is the full "987 654 3210" form, ten digits and two spaces.
                // The keyboard is hidden only if the field still has focus.
                if (edit_mobile_verify.getText().toString().length() == 12) {
                    if (edit_mobile_verify.isFocused()) {
                        DialogHelper dialogHelper = new DialogHelper();
                        dialogHelper.hideKeyboard(edit_mobile_verify, CustomerRegistrationActivity.this);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the cursor at the end after each change, including the rewrites above.
                edit_mobile_verify.setSelection(edit_mobile_verify.getText().toString().length());
            }
        });

        btn_proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (existStatus.equalsIgnoreCase("Exist")) {

                    // The spaces added by the formatter are removed before validation. An empty
                    // field and any length other than 10 get the same prompt, and only the length
                    // is checked here.
                    final String verifyMobileNumber = edit_mobile_verify.getText().toString().replace(" ", "");

                    if (TextUtils.isEmpty(verifyMobileNumber)) {

                        DialogHelper d = new DialogHelper();
                        d.showSnackbar(
                                parentLayout,
                                "Please enter customer's 10 digit mobile number!",
                                AppConstants.snackBarColor
                        );
                    } else if (verifyMobileNumber.length() == 10) {
                        lookupCustomerByMobile(verifyMobileNumber);
                    } else {
                        DialogHelper d = new DialogHelper();
                        d.showSnackbar(
                                parentLayout,
                                "Please enter customer's 10 digit mobile number!",
                                AppConstants.snackBarColor
                        );
                    }
                }
            }
        });

        // A caller can set fromInside to show the prompt as soon as the screen opens.
        if (getIntent().getBooleanExtra("fromInside", false)) {

            DialogHelper d = new DialogHelper();
            d.showSnackbar(parentLayout,
                    "Please Enter Customer Mobile Number!",
                    AppConstants.snackBarColor);
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // Clearing on every start empties the field whenever the user comes back to this screen.
        // The watcher then sees an empty string and makes no change.
        edit_mobile_verify.setText("");
    }

    @Override
    public void onBackPressed() {
        DialogHelper d = new DialogHelper();
        // Back opens an exit dialog instead of closing the screen directly.
        d.showExitDialog(CustomerRegistrationActivity.this);
    }

    public final void findIds() {
        btn_proceed = findViewById(R.id.btn_proceed);
        edit_mobile_verify = findViewById(R.id.edit_mobile_verify);

        ImageView aepsLogo = findViewById(R.id.AepsTypeLogo);

        parentLayout = findViewById(R.id.ParentLayout);
    }

    /**
     * Posts the number together with the BC id and keys held by SessionData, and handles the reply
     * asynchronously through the Retrofit callback. A progress dialog stays up until a response or
     * failure arrives. Only the first element of the returned list decides where the user goes
     * next.
     */
    public final void lookupCustomerByMobile(String mobileNo) {

        DialogHelper d = new DialogHelper();
        final Dialog progress = d.showProgressDialog(context);

        AepsCustomersDetailsbyMobileBody requestBody = new AepsCustomersDetailsbyMobileBody();
        requestBody.setBcId(SessionData.getInstance().getBcId());
        requestBody.setCustno(mobileNo);
        requestBody.setSaltkey(SessionData.getInstance().getSaltkey());
        requestBody.setSecretkey(SessionData.getInstance().getSecretkey());

        Call<ArrayList<CustomerLookupResponse>> call = ApiClient.createService("https://uat.payments.example/AEPS/")
                .getCustomerDetailsByMobile(requestBody);

        call.enqueue(new Callback<ArrayList<CustomerLookupResponse>>() {
            @Override
            public void onResponse(Call<ArrayList<CustomerLookupResponse>> call, Response<ArrayList<CustomerLookupResponse>> response) {
                try {

                    // Only HTTP 200 is read further; any other code shows a server error. An empty
                    // or null body shows Data not found.
                    if (response.code() == 200) {
                        if (response.body() != null && !response.body().isEmpty()) {
                            /*
                             * 001	Customer found: continue to bank selection.
                             * 002	Customer not found: continue to registration.
                             * */
                            if (response.body().get(0).getStatusCode().equalsIgnoreCase("001")) {
                                progress.dismiss();

                                // The PID options XML is built here and passed on as IciciPidData
                                // for the next screen.
                                String pidOptionsXml = "<?xml version=\"1.0\"?> " +
                                        "<PidOptions ver=\"1.0\"> <Opts fCount=\"1\" fType=\"0\" " +
                                        "iCount=\"0\" pCount=\"0\" format=\"0\" pidVer=\"2.0\" " +
                                        "timeout=\"10000\" posh=\"UNKNOWN\" env=\"P\" /> " +
                                        "<CustOpts><Param name=\"mantrakey\" value=\"\" /></CustOpts> " +
                                        "</PidOptions>";

                                Intent intent = new Intent(context, AadhaarpayBankselectionActivity.class);
                                // TransactionType is passed on from this screen's own Intent, and
                                // the space-free number travels as edit_mobile_verify. The receipt
                                // screen later sends these same keys back to bank selection.
                                intent.putExtra("TransactionType", getIntent().getStringExtra("TransactionType"));
                                intent.putExtra("customerName", response.body().get(0).getCustomerName());
                                intent.putExtra("IciciPidData", pidOptionsXml);
                                intent.putExtra("edit_mobile_verify", mobileNo);
                                // FLAG_ACTIVITY_FORWARD_RESULT passes any result request on to the
                                // next screen. finish then takes this one off the back stack
                                // before the transition is applied.
                                intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                startActivity(intent);
                                finish();
                                DialogHelper d = new DialogHelper();
                                d.applyTransition(CustomerRegistrationActivity.this);
                            } else if (response.body().get(0).getStatusCode().equalsIgnoreCase("002")) {
                                progress.dismiss();
                                // An unknown number goes to registration carrying the number and
                                // TransactionType, but no customer name.
                                Intent intent = new Intent(context, CustomerRegisterActivity.class);
                                intent.putExtra("edit_mobile_verify", mobileNo);
                                intent.putExtra("TransactionType", getIntent().getStringExtra("TransactionType"));
                                intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                startActivity(intent);
                                finish();
                                DialogHelper d = new DialogHelper();
                                d.applyTransition(CustomerRegistrationActivity.this);
                            } else {
                                // Any other status shows the server's message. Appending an empty
                                // string turns a null message into the text null.
                                DialogHelper d = new DialogHelper();
                                d.showSnackbar(
                                        parentLayout,
                                        response.body().get(0).getMessage() + "",
                                        AppConstants.snackBarColor
                                );
                            }

                        } else {
                            DialogHelper d = new DialogHelper();
                            d.showSnackbar(
                                    parentLayout,
                                    "Data not found!",
                                    AppConstants.snackBarColor
                            );
                        }
                    } else {
                        DialogHelper d = new DialogHelper();
                        d.showSnackbar(
                                parentLayout,
                                "Server Error.Please try again later",
                                AppConstants.snackBarColor
                        );
                    }
                } catch (Exception ex) {
                    // Any exception while reading the body, such as a null status code, ends in a
                    // generic snackbar rather than a crash.
                    ex.printStackTrace();
                    DialogHelper d = new DialogHelper();
                    d.showSnackbar(
                            parentLayout,
                            "Something went wrong.Please try again later.",
                            AppConstants.snackBarColor
                    );
                }
                // Runs after every branch, including the exception path, so the dialog is closed
                // on each route through onResponse. In the 001 and 002 branches it was already
                // dismissed.
                progress.dismiss();
            }

            @Override
            public void onFailure(Call<ArrayList<CustomerLookupResponse>> call, Throwable t) {
                progress.dismiss();
                DialogHelper d = new DialogHelper();
                d.showSnackbar(
                        parentLayout,
                        "Connection Problem.Please try again later.",
                        AppConstants.snackBarColor
                );
            }

        });
    }
}
