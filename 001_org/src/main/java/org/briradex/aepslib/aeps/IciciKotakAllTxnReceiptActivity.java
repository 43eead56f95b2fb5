/*
 * Shows a transaction receipt built from the launching intent's extras: bank and terminal
 * identifiers, business correspondent details, the amount, and a status line whose text, icon and
 * colour follow the transaction type and status. onCreate calls initViews, which binds the views,
 * registers click handling and stores the extras. It then fills the receipt and starts a bounce
 * animation on the status block. One click handler closes the screen, prints, shares a screenshot,
 * or re-queries a pending or timed-out transaction. The extras bundle is shared state read by
 * onCreate, reCheckTxn and printReceipt. A recheck updates only the views, so printing still uses
 * the original extras.
 */
package org.briradex.aepslib.aeps;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.print.PrintManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import maha.ApiClient;
import maha.ApiResponse;
import maha.AppConstants;
import maha.DampedCosineInterpolator;
import maha.DialogHelper;
import maha.ReceiptPrintAdapter;
import maha.ReceiptScreenshotHelper;
import maha.SessionData;

import org.briradex.aepslib.R;
import org.briradex.aepslib.apiService.Body.AepsIciciReCheckTxnBody;
import org.briradex.aepslib.apiService.Body.PrintDataModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements View.OnClickListener so one onClick handles the close, share, print and recheck views
 * that initViews registers.
 */
public class IciciKotakAllTxnReceiptActivity extends AppCompatActivity implements View.OnClickListener {

    public ScrollView screenScroll;
    public LinearLayout parentLayout, balanceLayout, statusLayout,brandingLayout;
    public LinearLayout kotakLayout;
    /**
     * Intent extras bundle assigned in initViews. Every receipt value is read from it by string
     * key, and it is null when the intent carried no extras.
     */
    public Bundle extras;
    public TextView bankName, rrn, stanNo, terminalId, customerNo, bcName, bcId, bcLocation, txnDate, balance, statusText,
            remark, bcEmailId, bcMobileNo, consentText,customerName,referenceId,aadharNumber;
    public ImageView headerLogo, statusIcon, bankLogo, shareIcon, printerIcon;
    public View titlebar, closeButton;
    /**
     * Field initializer that refers to the activity itself. It is used as the Context for Glide
     * and the screenshot helper.
     */
    public Context context = IciciKotakAllTxnReceiptActivity.this;
    public Button reCheckButton;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initViews, because every findViewById there depends
        // on it.
        setContentView(R.layout.activity_icici_kotak_all_txn_receipt);

        // The action bar is hidden because the layout supplies its own title bar and close button.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().hide();
        }

        // initViews also assigns extras, so it has to run before any extras read below.
        initViews();

        // The logo URL from the session is passed to Glide as the image model. The app logo
        // placeholder is shown until that load succeeds.
        Glide.with(context).load(SessionData.getInstance().getAndroidlogourl()).apply(new RequestOptions().placeholder(R.drawable.aeps_logo)).into(headerLogo);

        // Any exception in this block, such as a null or missing AepsTopTxn making
        // equalsIgnoreCase throw, skips the remaining assignments and shows a snackbar. Views
        // already set keep their values.
        try {

            // AepsTopTxn picks the bank branding. "2" sets one bank logo and consent string and
            // hides kotakLayout; "3" sets the other pair and shows it. Any other value leaves the
            // logo, consent text and that layout as the XML defines them.
            if (extras.getString("AepsTopTxn").equalsIgnoreCase("2")) {
                bankLogo.setImageResource(R.drawable.icici_logo);
                consentText.setText(getResources().getString(R.string.icici_consentString));
                kotakLayout.setVisibility(View.GONE);
            } else if (extras.getString("AepsTopTxn").equalsIgnoreCase("3")) {
                bankLogo.setImageResource(R.drawable.icon_kotak_bank);
                consentText.setText(getResources().getString(R.string.kotak_consentString));
                kotakLayout.setVisibility(View.VISIBLE);
            }

            customerName.setText(extras.getString("customerName"));
            referenceId.setText(extras.getString("mhRefId"));
            bankName.setText(extras.getString("bankname"));
            rrn.setText(extras.getString("rrn"));
            stanNo.setText(extras.getString("stan_no"));
            terminalId.setText(extras.getString("tid"));
            customerNo.setText(extras.getString("custmobile"));
            bcName.setText(extras.getString("bcname"));
            bcId.setText(extras.getString("bc_id"));
            bcLocation.setText(extras.getString("bc_loc"));
            txnDate.setText(extras.getString("trnx_date"));
            remark.setText(extras.getString("remarks"));
            aadharNumber.setText(extras.getString("Aadhar"));
            // The mobile text starts with a comma so that the two helpline views read as one line,
            // e.g. "Email id : x, Mobile : y".
            bcEmailId.setText("Email id : " + extras.getString("emailid"));
            bcMobileNo.setText(", Mobile : " + extras.getString("phone1"));

            // typeoftxn is matched case-insensitively, so "be", "cw" or "ap" also match. A type
            // outside these three leaves statusText and balanceLayout as the layout defines them.
            if (extras.getString("typeoftxn") != null && extras.getString("typeoftxn").equalsIgnoreCase("BE")) {
                // Balance inquiry has no amount to show, so the amount row is hidden.
                balanceLayout.setVisibility(View.GONE);

                if (extras.getString("status") != null && extras.getString("status").equalsIgnoreCase("Success"))
                    statusText.setText("Balance Inquiry Successful");
                else if (extras.getString("status") != null && extras.getString("status").equalsIgnoreCase("Failure"))
                    statusText.setText("Balance Inquiry Failed");
                else if (extras.getString("status") != null && extras.getString("status").equalsIgnoreCase("Pending"))
                    statusText.setText("Balance Inquiry Pending");
                else if (extras.getString("status") != null && extras.getString("status").equalsIgnoreCase("Timeout"))
                    statusText.setText("Balance Inquiry Timeout");

            } else if (extras.getString("typeoftxn") != null && extras.getString("typeoftxn").equalsIgnoreCase("CW")) {

                balanceLayout.setVisibility(View.VISIBLE);
                // The amount is prefixed with the rupee sign, e.g. amount "500" shows as "₹500".
                balance.setText("\u20b9" + extras.getString("amount"));

                if (extras.getString("status") != null && extras.getString("status").equalsIgnoreCase("Success"))
                    statusText.setText("Cash Withdrawal Successful");
                else if (extras.getString("status") != null && extras.getString("status").equalsIgnoreCase("Failure"))
                    statusText.setText("Cash Withdrawal Failed");
                else if (extras.getString("status") != null && extras.getString("status").equalsIgnoreCase("Pending")) {
                    statusText.setText("Cash Withdrawal Pending");
                    // The recheck button appears only for a withdrawal or Aadhaar Pay whose status
                    // is Pending or Timeout and whose AepsTopTxn is "2". Example: CW, Pending, "3"
                    // keeps it hidden as initViews left it.
                    if (extras.getString("AepsTopTxn").equalsIgnoreCase("2"))
                        reCheckButton.setVisibility(View.VISIBLE);
                } else if (extras.getString("status") != null && extras.getString("status").equalsIgnoreCase("Timeout")) {
                    statusText.setText("Cash Withdrawal Timeout");
                    if (extras.getString("AepsTopTxn").equalsIgnoreCase("2"))
                        reCheckButton.setVisibility(View.VISIBLE);
                }
            } else if (extras.getString("typeoftxn") != null && extras.getString("typeoftxn").equalsIgnoreCase("AP")) {

                balanceLayout.setVisibility(View.VISIBLE);
                balance.setText("\u20b9" + extras.getString("amount"));

                if (extras.getString("status") != null && extras.getString("status").equalsIgnoreCase("Success"))
                    statusText.setText("Aadhaar Pay Successful");
                else if (extras.getString("status") != null && extras.getString("status").equalsIgnoreCase("Failure"))
                    statusText.setText("Aadhaar Pay Failed");
                else if (extras.getString("status") != null && extras.getString("status").equalsIgnoreCase("Pending")) {
                    statusText.setText("Aadhaar Pay Pending");
                    if (extras.getString("AepsTopTxn").equalsIgnoreCase("2"))
                        reCheckButton.setVisibility(View.VISIBLE);
                } else if (extras.getString("status") != null && extras.getString("status").equalsIgnoreCase("Timeout")) {
                    statusText.setText("Aadhaar Pay Timeout");
                    if (extras.getString("AepsTopTxn").equalsIgnoreCase("2"))
                        reCheckButton.setVisibility(View.VISIBLE);
                }
            }

            // Icon and colour depend only on status, so they apply even when typeoftxn matched
            // none of the branches above. Failure and Timeout share the red failed styling, and an
            // unknown status keeps the layout defaults.
            if (extras.getString("status") != null && extras.getString("status").equalsIgnoreCase("Success")) {
                statusIcon.setImageResource(R.drawable.hotel_booked_success);
                statusText.setTextColor(getResources().getColor(R.color.darkGreen2));
                remark.setTextColor(getResources().getColor(R.color.darkGreen2));
            } else if (extras.getString("status") != null && extras.getString("status").equalsIgnoreCase("Pending")) {
                statusIcon.setImageResource(R.drawable.icon_pend);
                statusText.setTextColor(getResources().getColor(R.color.yellow_dark));
                remark.setTextColor(getResources().getColor(R.color.yellow_dark));
            } else if (extras.getString("status") != null && (extras.getString("status").equalsIgnoreCase("Failure") || extras.getString("status").equalsIgnoreCase("Timeout"))) {
                statusIcon.setImageResource(R.drawable.icon_failed);
                statusText.setTextColor(getResources().getColor(R.color.red1));
                remark.setTextColor(getResources().getColor(R.color.red1));
            }
        } catch (Exception err) {
            new DialogHelper().showSnackBar(parentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
        }

        // Loads the bounce animation and replaces its interpolator with a DampedCosineInterpolator
        // built from the two values below.
        final Animation bounceAnimation = AnimationUtils.loadAnimation(this, R.anim.bounce);
        double d = 0.2D;
        double d1 = 20D;
        bounceAnimation.setInterpolator(new DampedCosineInterpolator(d, d1));
        // A Handler created here uses the main thread's looper. The Runnable therefore runs on a
        // later pass of the message loop, after onCreate has returned, and not during creation.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                statusLayout.startAnimation(bounceAnimation);
            }
        }, 1);

    }

    @Override
    public void onClick(View v) {

        // Dispatches on the view id. The four ids match the views registered in initViews.
        int id = v.getId();
        if (id == R.id.cross) {
            finish();
        } else if (id == R.id.iv_printer) {
            printReceipt();
        } else if (id == R.id.share) {
            shareReceipt();
        } else if (id == R.id.btn_ReCheckTxn) {
            // The progress dialog is shown before the request starts. reCheckTxn dismisses it in
            // every callback path.
            Dialog dialog = new DialogHelper().showProgressDialog(IciciKotakAllTxnReceiptActivity.this);
            reCheckTxn(dialog);
        }
    }

    /**
     * Binds every view, hides the recheck button and branding block, stores the intent extras and
     * registers this activity as click listener. Views read later are null if their ids are absent
     * from the layout.
     */
    public final void initViews() {
        parentLayout = findViewById(R.id.parentLayout);
        screenScroll = findViewById(R.id.screen);
        closeButton = findViewById(R.id.cross);
        statusIcon = findViewById(R.id.icon_status);
        bankLogo = findViewById(R.id.icon_bankLogo);
        shareIcon = findViewById(R.id.share);
        bankName = findViewById(R.id.icici_bankName);
        rrn = findViewById(R.id.icici_rrn);
        stanNo = findViewById(R.id.icici_stanNo);
        terminalId = findViewById(R.id.icici_terminalId);
        customerNo = findViewById(R.id.icici_custNo);
        bcName = findViewById(R.id.icici_bcName);
        bcId = findViewById(R.id.icici_bcId);
        bcLocation = findViewById(R.id.icici_bcLocation);
        txnDate = findViewById(R.id.icici_txnDate);
        balance = findViewById(R.id.icici_balance);
        statusText = findViewById(R.id.status);
        remark = findViewById(R.id.icici_remark);
        bcEmailId = findViewById(R.id.tv_bcEmailid);
        bcMobileNo = findViewById(R.id.tv_bcMobileNo);
        headerLogo = findViewById(R.id.logo_appHeader);
        balanceLayout = findViewById(R.id.balance_dynamic);
        statusLayout = findViewById(R.id.StatusLayout);
        titlebar = findViewById(R.id.titlebar);
        printerIcon = findViewById(R.id.iv_printer);
        reCheckButton = findViewById(R.id.btn_ReCheckTxn);
        // Hidden here so that only the Pending and Timeout branches in onCreate can reveal the
        // button.
        reCheckButton.setVisibility(View.GONE);
        consentText = findViewById(R.id.aepsConsentText);

        kotakLayout = findViewById(R.id.ll_hideShow_kotak);
        customerName = findViewById(R.id.textCustomerName);
        referenceId = findViewById(R.id.textReferenceId);
        aadharNumber = findViewById(R.id.textAadharNumber);
        brandingLayout = findViewById(R.id.hideShowBranding);
        brandingLayout.setVisibility(View.GONE);

        // Stored as a field so that reCheckTxn and printReceipt can read the same values later.
        extras = getIntent().getExtras();

        closeButton.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        printerIcon.setOnClickListener(this);
        reCheckButton.setOnClickListener(this);

    }

    //For generating screenshot
    public final void shareReceipt() {
        // The permission request is made only when both read and write storage are ungranted. If
        // either is granted, the screenshot is taken directly. After a request, the screenshot is
        // taken in onRequestPermissionsResult once the permission is granted.
        if (Build.VERSION.SDK_INT >= 23
                && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 is the one onRequestPermissionsResult checks. Only the write
            // permission is requested, so grantResults[0] refers to it.
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            new ReceiptScreenshotHelper().takeScreenshot(screenScroll, titlebar, context);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // On grant, shareReceipt runs again. The write permission is now granted, so its condition
        // fails and it goes straight to the screenshot. A denial does nothing.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            shareReceipt();
        }
    }

    // Re-queries the transaction status and updates the receipt with the result
    public final void reCheckTxn(final Dialog dialog) {

        // The stan_no extra fills both the transaction id and the STAN. A null rrn is sent as an
        // empty string, while the other fields are passed as they are. The BC id comes from the
        // session singleton.
        AepsIciciReCheckTxnBody aepsIciciReCheckTxnBody = new AepsIciciReCheckTxnBody();
        aepsIciciReCheckTxnBody.setTrxId(extras.getString("stan_no"));
        aepsIciciReCheckTxnBody.setBcid(SessionData.getInstance().getBcId());
        aepsIciciReCheckTxnBody.setStanNo(extras.getString("stan_no"));
        aepsIciciReCheckTxnBody.setRrnNo(extras.getString("rrn") == null ? "" : extras.getString("rrn"));

        // enqueue runs the call asynchronously. Retrofit on Android delivers the callbacks on the
        // main thread, which is why they update views directly.
        ApiClient.createService("https://uat.aepsgateway.example/AEPS/").reCheckTransaction(aepsIciciReCheckTxnBody).enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                // Only HTTP 200 is parsed. Any other code shows the server-error snackbar, and the
                // dialog is still dismissed below.
                if (response.code() == 200) {

                    try {
                        // A response code of "000" switches the receipt to success styling. A null
                        // or any other code takes the failed branch. Both branches hide the
                        // recheck button so the query is not repeated, write the response message
                        // into the RRN view and write the reference number into the remark view.
                        if (response.body().getResponseCode() != null && response.body().getResponseCode().equalsIgnoreCase("000")) {
                            reCheckButton.setVisibility(View.GONE);
                            statusIcon.setImageResource(R.drawable.hotel_booked_success);
                            statusText.setTextColor(getResources().getColor(R.color.darkGreen1));
                            remark.setTextColor(getResources().getColor(R.color.darkGreen1));
                            rrn.setText(response.body().getResponseMessage() + "");
                            remark.setText(response.body().getReferenceNo() + "");
                            // The button is shown only for CW and AP transactions, so any type
                            // other than CW is treated as Aadhaar Pay here.
                            if (extras.getString("typeoftxn").equalsIgnoreCase("CW"))
                                statusText.setText("Cash Withdrawal Successful");
                            else
                                statusText.setText("Aadhaar Pay Successful");

                        } else {
                            reCheckButton.setVisibility(View.GONE);
                            statusIcon.setImageResource(R.drawable.icon_failed);
                            statusText.setTextColor(getResources().getColor(R.color.red1));
                            remark.setTextColor(getResources().getColor(R.color.red1));
                            // Null message and reference values are mapped to empty text in this
                            // branch.
                            rrn.setText(response.body().getResponseMessage() == null ? "" : response.body().getResponseMessage());
                            remark.setText(response.body().getReferenceNo() == null ? "" : response.body().getReferenceNo());
                            if (extras.getString("typeoftxn").equalsIgnoreCase("CW"))
                                statusText.setText("Cash Withdrawal Failed");
                            else
                                statusText.setText("Aadhaar Pay Failed");
                        }

                    } catch (Exception err) {
                        // Catches failures such as a null body or a null typeoftxn. Because the
                        // dismiss call sits outside the try, the dialog still closes.
                        new DialogHelper().showSnackBar(parentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                    }
                } else {
                    new DialogHelper().showSnackBar(parentLayout, "Server Error.Please try again later", AppConstants.snackBarColor);
                }
                // Runs after both the parsed and the non-200 paths, so the progress dialog never
                // stays open after a response arrives.
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                // Network or conversion failure: the dialog is dismissed first, then the
                // connection snackbar is shown.
                dialog.dismiss();
                new DialogHelper().showSnackBar(parentLayout, "Connection Problem.Please try again later.", AppConstants.snackBarColor);

            }
        });
    }

    /**
     * Builds an ordered list of label and value rows from the extras, plus a status string, and
     * hands them to ReceiptPrintAdapter through the system print service. Rows are printed in the
     * order they are added. Because the values come from extras, a status changed by a recheck is
     * not reflected.
     */
    public final void printReceipt() {
        // The print framework needs API 19 (KITKAT). Older devices skip to the snackbar at the
        // end.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
            String jobName = getString(R.string.app_name) + " Document";
            // Stays null when typeoftxn or status matches none of the branches below, and is
            // passed to the adapter as null.
            String status = null;
            ArrayList<PrintDataModel> printDataModel = new ArrayList<>();
            printDataModel.add(new PrintDataModel("Bank Name", extras.getString("bankname")));
            printDataModel.add(new PrintDataModel("BC Name", extras.getString("bcname")));
            printDataModel.add(new PrintDataModel("BC Id", extras.getString("bc_id")));
            printDataModel.add(new PrintDataModel("BC Location", extras.getString("bc_loc")));
            printDataModel.add(new PrintDataModel("Terminal Id", extras.getString("tid")));
            printDataModel.add(new PrintDataModel("Customer Number", extras.getString("custmobile")));
            printDataModel.add(new PrintDataModel("Aadhaar Number",extras.getString("Aadhar")));

            // For AepsTopTxn "3", customer name and reference id rows are inserted between the
            // Aadhaar number and the RRN, matching the extra layout shown on screen for that case.
            if (extras.getString("AepsTopTxn").equalsIgnoreCase("3")){
                printDataModel.add(new PrintDataModel("Customer Name", extras.getString("customerName")));
                printDataModel.add(new PrintDataModel("Reference Id", extras.getString("mhRefId")));
            }
            printDataModel.add(new PrintDataModel("RRN", extras.getString("rrn")));
            printDataModel.add(new PrintDataModel("Stan Number", extras.getString("stan_no") + ""));
            printDataModel.add(new PrintDataModel("Date", extras.getString("trnx_date")));

            // An amount row is added only for CW and AP, in step with balanceLayout being hidden
            // for BE in onCreate.
            if (extras.getString("typeoftxn") != null && extras.getString("typeoftxn").equalsIgnoreCase("CW")) {
                printDataModel.add(new PrintDataModel("Txn Amount", '\u20B9' + "" + extras.getString("amount")));

                if (extras.getString("status") != null && extras.getString("status").equalsIgnoreCase("Success"))
                    status = "Cash Withdrawal Successful";
                else if (extras.getString("status") != null && extras.getString("status").equalsIgnoreCase("Pending"))
                    status = "Cash Withdrawal Pending";
                else if (extras.getString("status") != null && extras.getString("status").equalsIgnoreCase("Failure"))
                    status = "Cash Withdrawal Failed";
                else if (extras.getString("status") != null && extras.getString("status").equalsIgnoreCase("Timeout"))
                    status = "Cash Withdrawal Timeout";

            } else if (extras.getString("typeoftxn") != null && extras.getString("typeoftxn").equalsIgnoreCase("BE")) {
                if (extras.getString("status") != null && extras.getString("status").equalsIgnoreCase("Success"))
                    status = "Balance Inquiry Successful";
                else if (extras.getString("status") != null && extras.getString("status").equalsIgnoreCase("Pending"))
                    status = "Balance Inquiry Pending";
                else if (extras.getString("status") != null && extras.getString("status").equalsIgnoreCase("Failure"))
                    status = "Balance Inquiry Failed";
                else if (extras.getString("status") != null && extras.getString("status").equalsIgnoreCase("Timeout"))
                    status = "Balance Inquiry Timeout";
            } else if (extras.getString("typeoftxn") != null && extras.getString("typeoftxn").equalsIgnoreCase("AP")) {
                printDataModel.add(new PrintDataModel("Txn Amount", '\u20B9' + "" + extras.getString("amount")));
                if (extras.getString("status") != null && extras.getString("status").equalsIgnoreCase("Success"))
                    status = "Aadhaar Pay Successful";
                else if (extras.getString("status") != null && extras.getString("status").equalsIgnoreCase("Pending"))
                    status = "Aadhaar Pay Pending";
                else if (extras.getString("status") != null && extras.getString("status").equalsIgnoreCase("Failure"))
                    status = "Aadhaar Pay Failed";
                else if (extras.getString("status") != null && extras.getString("status").equalsIgnoreCase("Timeout"))
                    status = "Aadhaar Pay Timeout";
            }

            printDataModel.add(new PrintDataModel("Remark", extras.getString("remarks")));
            // Email and mobile are combined into one value, mirroring the two helpline views on
            // screen.
            printDataModel.add(new PrintDataModel("Helpline - ", "Email id : " + extras.getString("emailid") + ", Mobile : " + extras.getString("phone1")));
            // Passing null print attributes leaves page and media settings to the print dialog.
            printManager.print(jobName, new ReceiptPrintAdapter(this, printDataModel, status, "Icici"), null);
            // Returns so that the unsupported-feature snackbar is shown only on devices below API
            // 19.
            return;
        }
        new DialogHelper().showSnackBar(parentLayout, "Sorry, your device does not support this feature", AppConstants.snackBarColor);
    }


}
