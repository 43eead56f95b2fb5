/*
 * Collects a customer's 10-digit mobile number, looks the customer up on the AEPS service, and
 * opens either a transaction screen or a registration screen. onCreate binds the views, starts a
 * background bank-list fetch into ReportCache, themes the screen from the TransactionType extra,
 * and installs the number-formatting watcher and the proceed handler. Pressing proceed strips the
 * spaces, checks for ten digits and calls fetchCustomerDetails, whose callback picks the next
 * activity from the lookup status code. Both network calls are asynchronous Retrofit requests that
 * report problems as snack bars on ParentLayout, so init must bind that view before either request
 * starts.
 */
package org.briradex.aepslib.aeps;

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
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import maha.AppConstants;
import maha.AppUtils;
import maha.Bank;
import maha.CustomerDetailsResponse;
import maha.ReportCache;
import maha.RetrofitClient;
import maha.SessionData;

import org.briradex.aepslib.R;
import org.briradex.aepslib.aeps.iciciAeps.IciciBalanceInquiryActivity;
import org.briradex.aepslib.aeps.iciciAeps.IciciCashWithdrawActivity;
import org.briradex.aepslib.aeps.kotakAeps.KotakBalanceInquiryActivity;
import org.briradex.aepslib.aeps.kotakAeps.KotakCashWithdrawActivity;
import org.briradex.aepslib.apiService.Body.AepsCustomersDetailsbyMobileBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MobileVerifyActivity extends AppCompatActivity {


    public Button btn_proceed;
    public EditText edit_mobile_verify;
    public ImageView AepsTypeLogo;
    /**
     * Captured at construction and refers to this activity itself; it is used for the progress
     * dialog and the explicit intents built in fetchCustomerDetails.
     */
    public Context context = MobileVerifyActivity.this;
    /**
     * Proceed acts only while this equals "Exist"; this class sets it once here and never
     * reassigns it.
     */
    public String status = "Exist";
    public RelativeLayout ParentLayout;
    public LinearLayout bottomLogo;
    /**
     * Read from the launching intent in onCreate for theming only; fetchCustomerDetails reads the
     * extra from the intent again instead of using this field.
     */
    public String transactionType;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_verify);
        // Must run before anything below touches a view, because every widget field stays null
        // until init binds it.
        init();
        // Fires asynchronously and is not awaited; the customer lookup does not wait for the bank
        // list.
        loadBankList();

        // The bottom logo is shown only when the session's customer name is the literal string
        // "true", otherwise it keeps its space but stays hidden.
        if (SessionData.getInstance().getCustomerName().equals("true")){
            bottomLogo.setVisibility(View.VISIBLE);
        }else {
            bottomLogo.setVisibility(View.INVISIBLE);
        }
        transactionType = getIntent().getStringExtra("TransactionType");
        // Only ICICI and Kotak transaction types get a bank logo and colours; any other type keeps
        // the layout's defaults.
        if (transactionType.equalsIgnoreCase("IciciCashWithdrawActivity") || transactionType.equalsIgnoreCase("IciciBalanceInquiryActivity")||transactionType.equalsIgnoreCase("IciciMiniStatementActivity")) {
            AepsTypeLogo.setImageResource(R.drawable.icici_logo);
            edit_mobile_verify.setTextColor(getResources().getColor(R.color.iciciColor1));
            btn_proceed.setBackgroundColor(getResources().getColor(R.color.iciciColor1));
        } else if (transactionType.equalsIgnoreCase("KotakCashWithdrawActivity") || transactionType.equalsIgnoreCase("KotakBalanceInquiryActivity")) {
            AepsTypeLogo.setImageResource(R.drawable.icon_kotak_bank);
            edit_mobile_verify.setTextColor(getResources().getColor(R.color.kotakRed1));
            btn_proceed.setBackgroundColor(getResources().getColor(R.color.kotakRed1));
        }

        if (getSupportActionBar() != null) {
            // Up navigation is enabled and then the bar is hidden at once, so the screen shows no
            // action bar.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().hide();
        }


        edit_mobile_verify.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int count, int after) {

                // Trimming means a trailing separator space is not counted, which is what lets the
                // length checks below detect group boundaries.
                String inputString = edit_mobile_verify.getText().toString().trim();
                // Detached while the text is rewritten so that setText does not re-enter this
                // callback and reformat its own output.
                edit_mobile_verify.removeTextChangedListener(this);

                // The fourth parameter of onTextChanged holds the count of characters just
                // inserted, so zero means the edit was a deletion.
                if (after == 0) {
                    // Example: deleting the last digit of "987 456 7" leaves "987 456 ", trimmed
                    // to length 7, so the text is reset to "987 456" with no dangling space; "987
                    // " shrinks to "987" the same way.
                    if (inputString.length() == 3
                            || inputString.length() == 7) {
                        // deleting: drop the trailing separator at a group boundary
                        edit_mobile_verify.setText(inputString);
                    }
                } else {

                    // Formatting is applied only while the trimmed text is at most ten characters,
                    // so later keystrokes of a full number are left alone.
                    if (inputString.length() >= 1 && inputString.length() <= 10) {

                        // Typing the third digit turns "987" into "987 ", opening the first group.
                        if (inputString.length() == 3
                                || inputString.length() == 9) {
                            // typing: append a separating space
                            edit_mobile_verify.setText(inputString.substring(0,
                                    inputString.length()) + " ");
                        }

                        // Typing the eighth character turns "987 4567" into "987 456 7"; the
                        // length-4 case handles a fourth character typed with no space before it.
                        if (inputString.length() == 4
                                || inputString.length() == 8) {
                            // typing: insert a separating space before the last digit
                            edit_mobile_verify.setText(inputString.substring(0,
                                    inputString.length() - 1)
                                    + " "
                                    + inputString.charAt(inputString.length() - 1));
                        }
                    }
                }

                edit_mobile_verify.addTextChangedListener(this);

                // Twelve characters means ten digits plus two separators, for example "987 456
                // 7890"; the focus check keeps a programmatic setText from triggering the
                // completion hook.
                if (edit_mobile_verify.getText().toString().length() == 12 && edit_mobile_verify.isFocused()) {
                    new AppUtils().onMobileNumberComplete(edit_mobile_verify, MobileVerifyActivity.this);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Moves the cursor to the end after every edit, since setText inside onTextChanged
                // would otherwise leave it at the start.
                edit_mobile_verify.setSelection(edit_mobile_verify.getText().toString().length());
            }
        });

        btn_proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status.equalsIgnoreCase("Exist")) {
                    // Spaces inserted by the watcher are removed, so "987 456 7890" becomes
                    // "9874567890" before validation.
                    String number = edit_mobile_verify.getText().toString().replace(" ", "");
                    if (TextUtils.isEmpty(number)) {
                        new AppUtils().showSnackBar(ParentLayout, "Please enter customer's 10 digit mobile number!", AppConstants.snackBarColor);
                    } else if (number.length() != 10) {
                        new AppUtils().showSnackBar(ParentLayout, "Please enter customer's 10 digit mobile number!", AppConstants.snackBarColor);
                    } else {
                        fetchCustomerDetails(number);
                    }
                }

            }

        });

        Intent intentExtra = getIntent();
        // Set by callers that return the user here, so the screen repeats its prompt for a number.
        if (intentExtra.getBooleanExtra("fromInside", false)) {
            new AppUtils().showSnackBar(ParentLayout, "Please Enter Customer Mobile Number!", AppConstants.snackBarColor);
        }
    }

    public void loadBankList() {

        RetrofitClient.createService("https://uat.aeps-service.example/Common/").getBankList()
                .enqueue(new Callback<ArrayList<Bank>>() {

                    @Override
                    public void onResponse(Call<ArrayList<Bank>> call, Response<ArrayList<Bank>> response) {
                        // Only HTTP 200 is treated as success; any other code shows a server error
                        // without touching the cache.
                        if (response.code() == 200) {
                            try {
                                if (response.body() != null && !response.body().isEmpty()) {
                                    // The same list is stored as both the items and the history of
                                    // ReportCache.
                                    ReportCache.getInstance().setItems(response.body());
                                    ReportCache.getInstance().setHistory(response.body());
                                } else {
                                    // An empty or null body leaves ReportCache unchanged.
                                    new AppUtils().showSnackBar(ParentLayout, "Bank list not found!", AppConstants.snackBarColor);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                new AppUtils().showSnackBar(ParentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                            }
                        } else {
                            new AppUtils().showSnackBar(ParentLayout, "Server Error.Please try again later", AppConstants.snackBarColor);
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<Bank>> call, Throwable t) {
                        new AppUtils().showSnackBar(ParentLayout, "Connection Problem.Please try again later.", AppConstants.snackBarColor);

                    }
                });

    }

    @Override
    public void onStart() {
        super.onStart();
        // Clears the field each time the activity becomes visible again, including a return from
        // another screen, so a stale number is never resubmitted.
        edit_mobile_verify.setText("");
    }


    @Override
    public void onBackPressed() {
        // Back navigation is delegated entirely to AppUtils; the default behaviour of the
        // superclass is not invoked.
        new AppUtils().handleBackPress(this);
    }

    public final void init() {
        btn_proceed = findViewById(R.id.btn_proceed);
        edit_mobile_verify = findViewById(R.id.edit_mobile_verify);
        AepsTypeLogo = findViewById(R.id.AepsTypeLogo);
        ParentLayout = findViewById(R.id.ParentLayout);
        bottomLogo = findViewById(R.id.bottomLogo);
    }

    public final void fetchCustomerDetails(String mobile) {
        // Shown before the request and dismissed on every outcome: a success path, an exception,
        // an unknown status, or a connection failure.
        Dialog progressDialog = new AppUtils().showProgressDialog(context);
        AepsCustomersDetailsbyMobileBody body = new AepsCustomersDetailsbyMobileBody();
        // The request carries the BC id and key pair from SessionData together with the
        // digits-only mobile number.
        body.setBcId(SessionData.getInstance().getBcId());
        body.setCustno(mobile);
        body.setSaltkey(SessionData.getInstance().getSaltkey());
        body.setSecretkey(SessionData.getInstance().getSecretkey());
        RetrofitClient.createService("https://uat.aeps-service.example/AEPS/").getCustomerDetails(body)
                .enqueue(new Callback<ArrayList<CustomerDetailsResponse>>() {
                    public void onResponse(Call<ArrayList<CustomerDetailsResponse>> call, Response<ArrayList<CustomerDetailsResponse>> response) {
                        try {
                            if (response.code() == 200) {
                                if (response.body() != null && !response.body().isEmpty()) {
                                    // Status "001" means the customer was found; only the first
                                    // element of the response list is examined.
                                    if (response.body().get(0).getStatusCode().equalsIgnoreCase("001")) {
                                        progressDialog.dismiss();

                                        // Two PID option strings are prepared; they differ only in
                                        // the format attribute, and both are passed on so the
                                        // receiving screen can choose.
                                        String aepsPidData = "<?xml version=\"1.0\"?> <PidOptions ver=\"1.0\"> <Opts fCount=\"1\" fType=\"0\" iCount=\"0\" pCount=\"0\" format=\"1\" pidVer=\"2.0\" timeout=\"10000\" posh=\"UNKNOWN\" env=\"P\" /> <CustOpts><Param name=\"mantrakey\" value=\"\" /></CustOpts> </PidOptions>";
                                        String icciciAepsPidData = "<?xml version=\"1.0\"?> <PidOptions ver=\"1.0\"> <Opts fCount=\"1\" fType=\"0\" iCount=\"0\" pCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\" posh=\"UNKNOWN\" env=\"P\" /> <CustOpts><Param name=\"mantrakey\" value=\"\" /></CustOpts> </PidOptions>";

                                        // Replaced below when TransactionType matches a known
                                        // screen.
                                        Intent intentCustomerName = new Intent();


                                        // Each branch maps a TransactionType name to its screen;
                                        // the mini-statement type opens the ICICI balance inquiry
                                        // screen.
                                        if (getIntent().getStringExtra("TransactionType").equalsIgnoreCase("CashWithdrawActivity"))
                                            intentCustomerName = new Intent(context, CashWithdrawActivity.class);
                                        else if (getIntent().getStringExtra("TransactionType").equalsIgnoreCase("IciciCashWithdrawActivity"))
                                            intentCustomerName = new Intent(context, IciciCashWithdrawActivity.class);

                                        else if (getIntent().getStringExtra("TransactionType").equalsIgnoreCase("KotakCashWithdrawActivity"))
                                            intentCustomerName = new Intent(context, KotakCashWithdrawActivity.class);
                                        else if (getIntent().getStringExtra("TransactionType").equalsIgnoreCase("BalanceInquiryActivity"))
                                            intentCustomerName = new Intent(context, BalanceInquiryActivity.class);
                                        else if (getIntent().getStringExtra("TransactionType").equalsIgnoreCase("IciciBalanceInquiryActivity"))
                                            intentCustomerName = new Intent(context, IciciBalanceInquiryActivity.class);
                                        else if (getIntent().getStringExtra("TransactionType").equalsIgnoreCase("IciciMiniStatementActivity"))
                                            intentCustomerName = new Intent(context, IciciBalanceInquiryActivity.class);
                                        else if (getIntent().getStringExtra("TransactionType").equalsIgnoreCase("KotakBalanceInquiryActivity"))
                                            intentCustomerName = new Intent(context, KotakBalanceInquiryActivity.class);


                                        // The original TransactionType is forwarded unchanged, so
                                        // a mini-statement request reaches the inquiry screen
                                        // still labelled IciciMiniStatementActivity.
                                        intentCustomerName.putExtra("TransactionType", getIntent().getStringExtra("TransactionType"));
                                        intentCustomerName.putExtra("customerName", response.body().get(0).getCustName());
                                        intentCustomerName.putExtra("pidData", aepsPidData);
                                        intentCustomerName.putExtra("IciciPidData", icciciAepsPidData);
                                        intentCustomerName.putExtra("edit_mobile_verify", mobile);
                                        // With FLAG_ACTIVITY_FORWARD_RESULT, a result set by the
                                        // next activity goes back to whatever started this one,
                                        // which is why this activity can finish immediately.
                                        intentCustomerName.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                        startActivity(intentCustomerName);
                                        // This activity is finished before onActivityFinished
                                        // runs, so it is removed from the back stack once the next
                                        // screen opens.
                                        finish();
                                        new AppUtils().onActivityFinished(MobileVerifyActivity.this);

                                    } else if (response.body().get(0).getStatusCode().equalsIgnoreCase("002")) {
                                        progressDialog.dismiss();
                                        Intent intent = new Intent(context, CustomerRegisterActivity.class);
                                        intent.putExtra("edit_mobile_verify",mobile);
                                        intent.putExtra("TransactionType", getIntent().getStringExtra("TransactionType"));
                                        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                        startActivity(intent);
                                        finish();
                                        new AppUtils().onActivityFinished(MobileVerifyActivity.this);

                                    } else {
                                        // Any other status shows the server's message; the
                                        // empty-string concatenation turns a null message into the
                                        // text "null" and does not throw.
                                        new AppUtils().showSnackBar(ParentLayout, response.body().get(0).getMessage()
                                                + "", AppConstants.snackBarColor);
                                    }
                                } else {
                                    new AppUtils().showSnackBar(ParentLayout, "Data not found!", AppConstants.snackBarColor);
                                }
                            } else {
                                new AppUtils().showSnackBar(ParentLayout, "Server Error.Please try again later", AppConstants.snackBarColor);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            new AppUtils().showSnackBar(ParentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                        }
                        // Also reached after the success branches, where the dialog was already
                        // dismissed.
                        progressDialog.dismiss();
                    }

                    public void onFailure(Call<ArrayList<CustomerDetailsResponse>> call, Throwable t) {
                        // Network or parsing failures reach here rather than onResponse; the user
                        // stays on this screen and can retry.
                        progressDialog.dismiss();
                        new AppUtils().showSnackBar(ParentLayout, "Connection Problem.Please try again later.", AppConstants.snackBarColor);
                    }
                });
    }
}
