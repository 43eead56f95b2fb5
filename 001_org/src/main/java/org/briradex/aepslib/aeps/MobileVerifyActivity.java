/*
 * Collects a customer's 10-digit mobile number, looks the customer up on the server and opens the
 * next AEPS screen. The screen is started with a "TransactionType" extra, which sets the bank logo
 * and colours and later picks the target activity. The bank list is fetched once at creation and
 * stored in the shared ListCache for later screens. The proceed button checks the number and calls
 * fetchCustomer. The lookup result either forwards to a transaction screen, forwards to customer
 * registration, or shows the server's message, and in the first two cases this activity finishes.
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

import maha.ApiClient;
import maha.AppConstants;
import maha.Bank;
import maha.CustomerLookupResponse;
import maha.DialogHelper;
import maha.ListCache;
import maha.SessionData;

import org.briradex.aepslib.R;
import org.briradex.aepslib.aeps.airtelaeps.Airtelbalanceinquiryactivity;
import org.briradex.aepslib.aeps.CashDeposite.IciciCashDepositActivity;
import org.briradex.aepslib.aeps.airtelaeps.Airtelcashwithdrawlactivity;
import org.briradex.aepslib.aeps.iciciAeps.IciciBalanceInquiryActivity;
import org.briradex.aepslib.aeps.iciciAeps.IciciCashWithdrawActivity;
import org.briradex.aepslib.aeps.kotakAeps.KotakBalanceInquiryActivity;
import org.briradex.aepslib.aeps.kotakAeps.KotakCashWithdrawActivity;
import org.briradex.aepslib.apiService.Body.AepsCustomersDetailsbyMobileBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MobileVerifyActivity extends AppCompatActivity {

    public Button proceedButton;
    public EditText mobileEdit;
    public ImageView logoImage;
    public RelativeLayout parentLayout;
    /**
     * Set when the instance is constructed; used as the Context for dialogs and for the Intents
     * built in fetchCustomer.
     */
    public Context context = MobileVerifyActivity.this;
    /**
     * The proceed button acts only while this equals "Exist", case-insensitively; it starts as
     * "Exist".
     */
    public String status = "Exist";
    /**
     * Read once in onCreate for theming; fetchCustomer reads the extra from the intent again
     * rather than this field.
     */
    public String transactionType;
    public LinearLayout bottomLogoLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_verify);

        // Views must be bound before the theming and listeners below use them. loadBankList is
        // asynchronous, so its result arrives after onCreate returns.
        initViews();
        loadBankList();

        // This is a required extra: equalsIgnoreCase is called on it directly, so the launching
        // screen must always supply it.
        transactionType = getIntent().getStringExtra("TransactionType");

        // ICICI transaction types get the ICICI logo and colour, Kotak types get the Kotak ones,
        // and every other type keeps the layout's defaults.
        if (transactionType.equalsIgnoreCase("IciciCashWithdrawActivity") ||
                transactionType.equalsIgnoreCase("IciciBalanceInquiryActivity") ||
                transactionType.equalsIgnoreCase("IciciMiniStatementActivity") ){
            logoImage.setImageResource(R.drawable.icici_logo);
            mobileEdit.setTextColor(getResources().getColor(R.color.iciciColor1));
            proceedButton.setBackgroundColor(getResources().getColor(R.color.iciciColor1));
        }else if (transactionType.equalsIgnoreCase("KotakCashWithdrawActivity") ||
                transactionType.equalsIgnoreCase("KotakBalanceInquiryActivity") ) {
            logoImage.setImageResource(R.drawable.icon_kotak_bank);
            mobileEdit.setTextColor(getResources().getColor(R.color.kotakRed1));
            proceedButton.setBackgroundColor(getResources().getColor(R.color.kotakRed1));
        }




        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().hide();
        }

        // Groups the digits with spaces while the mobile number is typed
        mobileEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String working = mobileEdit.getText().toString().trim();
                // The listener is detached before setText so the programmatic edit does not
                // re-enter onTextChanged, then re-attached below.
                mobileEdit.removeTextChangedListener(this);
                // A count of zero means characters were removed. Trimming then drops a trailing
                // space, so deleting the digit after "987 654 " leaves "987 654" without the
                // dangling space.
                if (count == 0) {
                    if (working.length() == 3 || working.length() == 7) {
                        mobileEdit.setText(working);
                    }
                } else {
                    // While typing, the text is grouped 3-3-4. At 3 or 9 characters a space is
                    // appended. At 4 or 8 a space is inserted before the last character, so "987
                    // 6543" becomes "987 654 3".
                    if (working.length() >= 1 && working.length() <= 10) {
                        if (working.length() == 3 || working.length() == 9) {
                            mobileEdit.setText(working.substring(0, working.length()) + " ");
                        } else if (working.length() == 4 || working.length() == 8) {
                            mobileEdit.setText(working.substring(0, working.length() - 1) + " " + working.charAt(working.length() - 1));
                        }

                    }
                }
                mobileEdit.addTextChangedListener(this);

                // 10 digits plus two separating spaces
                if (mobileEdit.getText().toString().length()==12 && mobileEdit.isFocused()) {
                    // The completion dialog is shown only while the field has focus, so text set
                    // while it is unfocused does not trigger it.
                    new DialogHelper().showMobileComplete(mobileEdit,MobileVerifyActivity.this);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

                // Formatting replaces the whole text, which would move the cursor, so it is put
                // back at the end after every change.
                mobileEdit.setSelection(mobileEdit.getText().toString().length());
            }
        });

        proceedButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                if (status.equalsIgnoreCase("Exist")) {

                    // The grouping spaces are stripped before validation. "987 654 3210" therefore
                    // becomes the 10 characters sent to the server.
                    String mobileNo = mobileEdit.getText().toString().replace(" ","");

                    // Empty input and any length other than 10 get the same message. Only the
                    // length is checked here, not whether the characters are digits.
                    if (TextUtils.isEmpty(mobileNo)) {

                        new DialogHelper().showSnackBar(parentLayout,"Please enter customer's 10 digit mobile number!",AppConstants.snackBarColor);
                    } else if (mobileNo.length()!=10) {
                        new DialogHelper().showSnackBar(parentLayout,"Please enter customer's 10 digit mobile number!",AppConstants.snackBarColor);
                    } else {

                        fetchCustomer(mobileNo);
                    }
                }
            }
        });

        // Callers can pass "fromInside" as true to show a prompt as soon as the screen opens.
        if (getIntent().getBooleanExtra("fromInside",false)) {
            new DialogHelper().showSnackBar(parentLayout,"Please Enter Customer Mobile Number!",AppConstants.snackBarColor);
        }

    }

    /**
     * Requests the bank list with a GET through ApiClient. A 200 response with a non-empty body is
     * stored in ListCache. An empty or null body, any other status, a thrown exception or a
     * network failure each shows a snack bar instead.
     */
    public void loadBankList() {

        ApiClient.createService("https://uat.api.example/Common/").getBankList().enqueue(new Callback<ArrayList<Bank>>() {
            @Override
            public void onResponse(Call<ArrayList<Bank>> call, Response<ArrayList<Bank>> response) {
                if (response.code()==200) {
                    try {
                        if (response.body() == null || response.body().isEmpty()) {
                            new DialogHelper().showSnackBar(parentLayout,"Bank list not found!",AppConstants.snackBarColor);
                        } else {
                            // The same response list is stored as both the primary and the
                            // secondary items of the cache.
                            ListCache.getInstance().setItems(response.body());
                            ListCache.getInstance().setSecondaryItems(response.body());

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        new DialogHelper().showSnackBar(parentLayout,"Something went wrong.Please try again later.",AppConstants.snackBarColor);
                    }
                } else {
                    new DialogHelper().showSnackBar(parentLayout,"Server Error.Please try again later",AppConstants.snackBarColor);

                }
            }

            @Override
            public void onFailure(Call<ArrayList<Bank>> call, Throwable t) {
                new DialogHelper().showSnackBar(parentLayout,"Connection Problem.Please try again later.",AppConstants.snackBarColor);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // The field is cleared each time the activity becomes visible, including on return from
        // another screen.
        mobileEdit.setText("");
    }



    @Override
    public void onBackPressed() {

        // Back does not simply close the screen; it goes through the exit dialog from
        // DialogHelper.
        new DialogHelper().showExitDialog(this);

    }


    /**
     * Binds the views used across the activity. The bottom logo is shown only when the session's
     * branding value equals "true", ignoring case.
     */
    public final void initViews() {

        proceedButton = findViewById(R.id.btn_proceed);
        mobileEdit = findViewById(R.id.edit_mobile_verify);
        logoImage = findViewById(R.id.AepsTypeLogo);
        parentLayout = findViewById(R.id.ParentLayout);
        bottomLogoLayout = findViewById(R.id.bottomLogo);
        if(SessionData.getInstance().getBranding().equalsIgnoreCase("true")){
            bottomLogoLayout.setVisibility(View.VISIBLE);
        }else{
            bottomLogoLayout.setVisibility(View.GONE);
        }
    }





    /**
     * Posts the mobile number together with the session's BC id, salt key and secret key. The
     * first element of the response list decides the outcome: result code "001" opens a
     * transaction screen, "002" opens customer registration, and any other code shows that
     * element's message.
     */
    public final void  fetchCustomer(String customerId) {


        // The progress dialog is shown before the request, and each response and failure path
        // dismisses it.
        final Dialog progressDialog = new DialogHelper().showProgressDialog(context);
        AepsCustomersDetailsbyMobileBody body = new AepsCustomersDetailsbyMobileBody();
        body.setBcId(SessionData.getInstance().getBcId());
        body.setCustno(customerId);
        body.setSaltkey(SessionData.getInstance().getSaltkey());
        body.setSecretkey(SessionData.getInstance().getSecretkey());

        ApiClient.createService("https://uat.api.example/AEPS/").fetchCustomerByMobile(body).enqueue(new Callback<ArrayList<CustomerLookupResponse>>() {
            @Override
            public void onResponse(Call<ArrayList<CustomerLookupResponse>> call, Response<ArrayList<CustomerLookupResponse>> response) {
                try {
                    if (response.code()==200) {

                        if (response.body() == null || response.body().isEmpty()) {

                            new DialogHelper().showSnackBar(parentLayout,"Data not found!",AppConstants.snackBarColor);
                        } else {

                            // Only the first element of the response list is examined; any further
                            // elements are ignored.
                            if (response.body().get(0).getResultCode().equalsIgnoreCase("001")) {
                                progressDialog.dismiss();
                                // The two PID option XML strings differ only in the format
                                // attribute. Both are passed on so that the next screen can choose
                                // the one it needs.
                                String evolutePidOptions = "<?xml version=\"1.0\"?> <PidOptions ver=\"1.0\"> <Opts fCount=\"1\" fType=\"0\" iCount=\"0\" pCount=\"0\" format=\"1\" pidVer=\"2.0\" timeout=\"10000\" posh=\"UNKNOWN\" env=\"P\" /> <CustOpts><Param name=\"mantrakey\" value=\"\" /></CustOpts> </PidOptions>";
                                String iciciPidOptions = "<?xml version=\"1.0\"?> <PidOptions ver=\"1.0\"> <Opts fCount=\"1\" fType=\"0\" iCount=\"0\" pCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\" posh=\"UNKNOWN\" env=\"P\" /> <CustOpts><Param name=\"mantrakey\" value=\"\" /></CustOpts> </PidOptions>";
                                Intent intent = new Intent();
                                // The original "TransactionType" extra selects the target screen,
                                // matched without regard to case.
                                if (getIntent().getStringExtra("TransactionType").equalsIgnoreCase("CashWithdrawActivity")) {
                                    intent = new Intent(context,CashWithdrawActivity.class);
                                } else if (getIntent().getStringExtra("TransactionType").equalsIgnoreCase("IciciCashWithdrawActivity")) {
                                    intent = new Intent(context,IciciCashWithdrawActivity.class);
                                } else if (getIntent().getStringExtra("TransactionType").equalsIgnoreCase("KotakCashWithdrawActivity")) {
                                    intent = new Intent(context,KotakCashWithdrawActivity.class);
                                } else if (getIntent().getStringExtra("TransactionType").equalsIgnoreCase("BalanceInquiryActivity")) {
                                    intent = new Intent(context,BalanceInquiryActivity.class);
                                } else if (getIntent().getStringExtra("TransactionType").equalsIgnoreCase("IciciBalanceInquiryActivity")) {
                                    intent = new Intent(context, IciciBalanceInquiryActivity.class);
                                } else if (getIntent().getStringExtra("TransactionType").equalsIgnoreCase("IciciMiniStatementActivity")) {
                                    // The mini statement type opens the ICICI balance inquiry
                                    // screen; the forwarded TransactionType extra lets that screen
                                    // tell the two requests apart.
                                    intent = new Intent(context, IciciBalanceInquiryActivity.class);
                                } else if (getIntent().getStringExtra("TransactionType").equalsIgnoreCase("KotakBalanceInquiryActivity")) {
                                    intent = new Intent(context, KotakBalanceInquiryActivity.class);
                                } else if (getIntent().getStringExtra("TransactionType").equalsIgnoreCase("IciciCashDepositActivity")) {
                                    intent = new Intent(context, IciciCashDepositActivity.class);
                                } else if (getIntent().getStringExtra("TransactionType").startsWith("Airtel")) {
                                    // Any type starting with "Airtel" is case-sensitive here.
                                    // "AirtelCashWithdrawActivity" opens the withdrawal screen and
                                    // every other Airtel type opens the balance inquiry screen.
                                    intent = new Intent(context, getIntent().getStringExtra("TransactionType").equalsIgnoreCase("AirtelCashWithdrawActivity") ? Airtelcashwithdrawlactivity.class : Airtelbalanceinquiryactivity.class);
                                }
                                // The new screen receives the transaction type, the customer name
                                // from the response, both PID option strings and the unformatted
                                // mobile number.
                                intent.putExtra("TransactionType", getIntent().getStringExtra("TransactionType"));
                                intent.putExtra("customerName", response.body().get(0).getCustomerName());
                                intent.putExtra("pidData", evolutePidOptions);
                                intent.putExtra("IciciPidData", iciciPidOptions);
                                intent.putExtra("edit_mobile_verify", customerId);
                                // FLAG_ACTIVITY_FORWARD_RESULT passes this activity's result
                                // target on to the new screen, so a result is delivered to the
                                // original caller even though this activity finishes.
                                intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                startActivity(intent);
                                // Finishing removes this screen from the back stack, so Back from
                                // the next screen does not return here.
                                finish();

                                new DialogHelper().showSuccessDialog(MobileVerifyActivity.this);
                            }else if(response.body().get(0).getResultCode().equalsIgnoreCase("002")){

                                progressDialog.dismiss();

                                // Result code "002" sends an unregistered number to registration,
                                // carrying the same mobile number and transaction type.
                                Intent intent = new Intent(context,CustomerRegisterActivity.class);
                                intent.putExtra("edit_mobile_verify", customerId);
                                intent.putExtra("TransactionType", getIntent().getStringExtra("TransactionType"));
                                intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                startActivity(intent);
                                finish();
                                new DialogHelper().showSuccessDialog(MobileVerifyActivity.this);

                            }else {
                                // Any other result code shows the server message; concatenating ""
                                // turns a null message into the text "null" instead of throwing.
                                new DialogHelper().showSnackBar(parentLayout,response.body().get(0).getMessage()+"",AppConstants.snackBarColor);
                            }
                        }
                    } else {
                        new DialogHelper().showSnackBar(parentLayout,"Server Error.Please try again later",AppConstants.snackBarColor);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    new DialogHelper().showSnackBar(parentLayout,"Something went wrong.Please try again later.",AppConstants.snackBarColor);
                }
                // Reached after every handled response, including the error and exception
                // branches, so the dialog is closed on all of them.
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<ArrayList<CustomerLookupResponse>> call, Throwable t) {
                // A network or conversion failure closes the dialog and reports a connection
                // problem; the number stays in the field for a retry.
                progressDialog.dismiss();
                new DialogHelper().showSnackBar(parentLayout,"Connection Problem.Please try again later.",AppConstants.snackBarColor);
            }
        });
    }

}
