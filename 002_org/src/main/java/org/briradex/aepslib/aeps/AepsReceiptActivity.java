/*
 * Shows the outcome of a biometric cash withdrawal or balance inquiry as an on-screen receipt, and
 * lets the user print it, share a screenshot of it, or go back to the transaction screen. The
 * "TransactionType" extra picks the layout and which populate method fills it, and the
 * "StatusCode" extra picks success or failure wording, icon and colours. init() must run after
 * setContentView so its view lookups find the inflated layout. The views cached by init() are
 * shared by the click handlers, the permission callback and the print and share paths. Back and
 * the close button both leave through returnToTransaction(), which reopens the originating screen.
 */
package org.briradex.aepslib.aeps;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.Objects;

import maha.AppConstants;
import maha.AppUtils;
import maha.DampedCosineInterpolator;
import maha.ReceiptPrintAdapter;
import maha.ScreenshotSharer;
import maha.SessionData;

import org.briradex.aepslib.R;
import org.briradex.aepslib.apiService.Body.PrintDataModel;

public class AepsReceiptActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Intent extras captured in onCreate and read again by every populate, print and share path,
     * so they must be set before any of those run.
     */
    public Bundle extras;
    public LinearLayout parentLayout, StatusLayout, hideShowBranding;
    public Context context = this;
    public ImageView logo_appHeader, iv_printer, share;
    public ScrollView scrollView;
    public View titlebar, cross;
    /**
     * Request code passed to requestPermissions in shareReceipt and matched again in
     * onRequestPermissionsResult.
     */
    public final int initialState = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        extras = getIntent().getExtras();
        // The intent must carry a "TransactionType" extra, because a switch on a null String
        // throws a NullPointerException.
        switch (extras.getString("TransactionType")) {
            case "CashWithdrawActivity":
                setContentView(R.layout.aeps_withdraw_receipt);
            // Runs after setContentView so that findViewById resolves against the chosen receipt
            // layout.
            init();
                populateWithdrawReceipt();
                break;
            case "BalanceInquiryActivity":
                setContentView(R.layout.aeps_balance_receipt);
                init();
                populateBalanceReceipt();
                break;
            default:
                // No layout is set on this path, so the lookups in init() have no inflated views
                // to find.
                init();
        }
        // The action bar is hidden so the receipt's own title bar stands in for it.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().hide();

        }
        // animation part
        Animation bounce = AnimationUtils.loadAnimation(this, R.anim.bounce);
        // Replaces the bounce animation's default timing curve before the status block starts
        // animating.
        DampedCosineInterpolator interpolator = new DampedCosineInterpolator(0.2, 20);
        bounce.setInterpolator(interpolator);
        StatusLayout.startAnimation(bounce);
        // click listeners
        cross.setOnClickListener(this);
        iv_printer.setOnClickListener(this);
        share.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; only the close, printer and share views are wired
        // to this listener.
        int id = v.getId();
        if (id == R.id.cross) {
            returnToTransaction();
        } else if (id == R.id.iv_printer) {
            printReceipt();
        } else if (id == R.id.share) {
            shareReceipt();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the code sent by shareReceipt is handled; results for any other code are passed to
        // the superclass and then ignored here.
        switch (requestCode) {
            case initialState:
                // An empty grantResults array, as when the request is cancelled, falls through to
                // the denied message just like a refusal does.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    // Permission is now granted, so the screenshot share that shareReceipt
                    // deferred is carried out here.
                    new ScreenshotSharer().shareScreenshot(scrollView, titlebar, context);
                } else {
                    new AppUtils().showSnackBar(parentLayout, "Permission Denied", AppConstants.snackBarColor);
                }
        }
    }

    @Override
    public void onBackPressed() {
        // Back navigation goes through the same relaunch path as the close button instead of just
        // popping this activity.
        returnToTransaction();
    }

    public final void init() {
        parentLayout = findViewById(R.id.parentLayout);
        StatusLayout = findViewById(R.id.StatusLayout);
        hideShowBranding = findViewById(R.id.hideShowBranding);
        cross = findViewById(R.id.cross);
        share = findViewById(R.id.share);
        iv_printer = findViewById(R.id.iv_printer);
        logo_appHeader = findViewById(R.id.logo_appHeader);
        titlebar = findViewById(R.id.titlebar);
        scrollView = findViewById(R.id.screen);

        // The branding block is always hidden when the receipt is built.
        hideShowBranding.setVisibility(View.GONE);
        // Loads into the header image the value stored under the session's amount, showing the
        // placeholder drawable until the load completes.
        Glide.with(context).load(SessionData.getInstance().getAmount()).apply(new RequestOptions().placeholder(R.drawable.aeps_logo)).into(logo_appHeader);
    }

    /**
     * Fills the withdrawal layout from the extras. Both branches set the same views, and they
     * differ only in the heading, the icon, the remarks colour and the balance. Example:
     * StatusCode "001" shows "Cash Withdraw Success" with the BalanceDetails value, and any other
     * code shows "Cash Withdraw Failed" with "N/A".
     */
    public final void populateWithdrawReceipt() {
        ImageView iv_transStatus = findViewById(R.id.iv_transStatus);
        TextView tv_transactionStatus = findViewById(R.id.tv_transactionStatus), tv_date_time = findViewById(R.id.DateTimeTextView),
                tv_bank_name = findViewById(R.id.tv_bankName), tv_customerNo = findViewById(R.id.tv_custMobileNo),
                tv_bc_code = findViewById(R.id.tv_bcCode), tv_bc_name = findViewById(R.id.BCNameTextView),
                tv_bc_location = findViewById(R.id.BCLocationTextView), tv_rrn = findViewById(R.id.RRNTextView),
                tv_stan = findViewById(R.id.StanTextView), tv_amount = findViewById(R.id.TxnAmountTextView),
                tv_balance = findViewById(R.id.RemBalanceTextView), tv_UIDAICode = findViewById(R.id.uidaiCodeTextView),
                tv_remarks = findViewById(R.id.RemarksTextView), tv_bc_email = findViewById(R.id.tv_bcEmailid),
                tv_bc_mobile = findViewById(R.id.tv_bcMobileNo);
        // The status is read from the intent directly, so a missing "StatusCode" extra throws
        // here; the comparison ignores case.
        if (getIntent().getStringExtra("StatusCode").equalsIgnoreCase("001")) {
            tv_transactionStatus.setText("Cash Withdraw Success");
            iv_transStatus.setImageResource(R.drawable.hotel_booked_success);
            tv_date_time.setText(extras.getString("DateTime"));
            tv_rrn.setText(extras.getString("RRN"));
            tv_stan.setText(extras.getString("Stan"));
            tv_amount.setText(extras.getString("TxnAmount"));
            tv_bc_name.setText(extras.getString("BCName"));
            tv_bc_location.setText(extras.getString("BCLocation"));
            tv_bank_name.setText(extras.getString("bankName"));
            tv_customerNo.setText(extras.getString("customerNo"));
            tv_bc_code.setText(extras.getString("bcCode"));
            tv_remarks.setTextColor(getResources().getColor(R.color.darkGreen2));
            // String concatenation turns a missing "Message" or "bankMessage" extra into the
            // literal text "null" within the remarks.
            tv_remarks.setText(extras.getString("Message") + ", " + extras.getString("bankMessage"));
            tv_bc_email.setText("Email Id : " + extras.getString("bcEmail"));
            // The leading comma and space make this line read as a continuation of the email line
            // shown beside it.
            tv_bc_mobile.setText(", Contact No : " + extras.getString("bcMobile"));
            tv_balance.setText(extras.getString("BalanceDetails"));
            tv_UIDAICode.setText(extras.getString("UIDAICode"));
        } else {
            tv_transactionStatus.setText("Cash Withdraw Failed");
            iv_transStatus.setImageResource(R.drawable.icon_wrong);
            tv_date_time.setText(extras.getString("DateTime"));
            tv_rrn.setText(extras.getString("RRN"));
            tv_stan.setText(extras.getString("Stan"));
            tv_amount.setText(extras.getString("TxnAmount"));
            tv_bc_name.setText(extras.getString("BCName"));
            tv_bc_location.setText(extras.getString("BCLocation"));
            tv_bank_name.setText(extras.getString("bankName"));
            tv_customerNo.setText(extras.getString("customerNo"));
            tv_bc_code.setText(extras.getString("bcCode"));
            tv_remarks.setTextColor(getResources().getColor(R.color.red1));
            tv_remarks.setText(extras.getString("Message") + ", " + extras.getString("bankMessage"));
            tv_bc_email.setText("Email Id : " + extras.getString("bcEmail"));
            tv_bc_mobile.setText(", Contact No : " + extras.getString("bcMobile"));
            tv_balance.setText("N/A");
            tv_UIDAICode.setText(extras.getString("UIDAICode"));
        }
    }

    /**
     * Fills the balance layout from the extras. This method uses the "StanNo" and "dateTime" keys,
     * while the withdrawal receipt uses "Stan" and "DateTime", so the caller must use the matching
     * key set for each type.
     */
    public final void populateBalanceReceipt() {
        ImageView iv_transStatus = findViewById(R.id.iv_transStatus);
        TextView tv_transactionStatus = findViewById(R.id.tv_transactionStatus), tv_date_time = findViewById(R.id.DateTimeTextView),
                tv_bank_name = findViewById(R.id.tv_bankName), tv_customerNo = findViewById(R.id.tv_custMobileNo),
                tv_bc_code = findViewById(R.id.tv_bcCode), tv_bc_name = findViewById(R.id.BCNameTextView),
                tv_bc_location = findViewById(R.id.BCLocationTextView), tv_stanno = findViewById(R.id.StanNoTextView),
                tv_rrn = findViewById(R.id.RRNTextView), tv_balance = findViewById(R.id.BalanceTextView),
                tv_UIDAICode = findViewById(R.id.uidaiCodeTextView),
                tv_remarks = findViewById(R.id.RemarksTextView), tv_bc_email = findViewById(R.id.tv_bcEmailid),
                tv_bc_mobile = findViewById(R.id.tv_bcMobileNo);
        if (getIntent().getStringExtra("StatusCode").equalsIgnoreCase("001")) {
            tv_transactionStatus.setText("Balance Inquiry Success");
            iv_transStatus.setImageResource(R.drawable.hotel_booked_success);
            tv_bc_name.setText(extras.getString("BCName"));
            tv_bc_location.setText(extras.getString("BCLocation"));
            tv_bank_name.setText(extras.getString("bankName"));
            tv_customerNo.setText(extras.getString("customerNo"));
            tv_bc_code.setText(extras.getString("bcCode"));
            tv_remarks.setTextColor(getResources().getColor(R.color.darkGreen2));
            tv_remarks.setText(extras.getString("Message") + ", " + extras.getString("bankMessage"));
            tv_bc_email.setText("Email Id : " + extras.getString("bcEmail"));
            tv_bc_mobile.setText(", Contact No : " + extras.getString("bcMobile"));
            // Prefixing with "" turns a missing extra into the text "null" instead of leaving the
            // view empty.
            tv_stanno.setText("" + extras.getString("StanNo"));
            tv_rrn.setText("" + extras.getString("RRN"));
            // Only the success branch prefixes the balance with the rupee sign; the failure branch
            // shows the raw value.
            tv_balance.setText("\u20B9" + extras.getString("Balance"));
            tv_date_time.setText("" + extras.getString("dateTime"));
            tv_UIDAICode.setText("" + extras.getString("UIDAICode"));
        } else {
            tv_transactionStatus.setText("Balance Inquiry Failed");
            iv_transStatus.setImageResource(R.drawable.icon_wrong);
            tv_bc_name.setText(extras.getString("BCName"));
            tv_bc_location.setText(extras.getString("BCLocation"));
            tv_bank_name.setText(extras.getString("bankName"));
            tv_customerNo.setText(extras.getString("customerNo"));
            tv_bc_code.setText(extras.getString("bcCode"));
            tv_remarks.setTextColor(getResources().getColor(R.color.red1));
            tv_remarks.setText(extras.getString("Message") + ", " + extras.getString("bankMessage"));
            tv_bc_email.setText("Email Id : " + extras.getString("bcEmail"));
            tv_bc_mobile.setText(", Contact No : " + extras.getString("bcMobile"));
            tv_stanno.setText("" + extras.getString("StanNo"));
            tv_rrn.setText("" + extras.getString("RRN"));
            tv_balance.setText("" + extras.getString("Balance"));
            tv_date_time.setText("" + extras.getString("dateTime"));
            tv_UIDAICode.setText("" + extras.getString("UIDAICode"));
        }
    }

    /**
     * Builds an ordered list of label/value rows plus a status heading and hands both to
     * ReceiptPrintAdapter for the system print dialog. The order of the add calls is the printed
     * row order: 13 rows for a withdrawal and 12 for a balance inquiry.
     */
    public final void printReceipt() {
        try {
            // The Android print framework (PrintManager) exists only from API 19, so older devices
            // get a message instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                PrintManager printManager = (PrintManager) this.getSystemService(Context.PRINT_SERVICE);
                String jobName = this.getString(R.string.app_name) + " Document";
                // Stays null, and the row list stays empty, when the transaction type matches
                // neither case.
                String stausString = null;
                ArrayList<PrintDataModel> printDataModels = new ArrayList<>();
                // requireNonNull throws when the type extra is missing, and the catch below turns
                // that into the generic error message.
                switch (Objects.requireNonNull(extras.getString("TransactionType"))) {
                    case "CashWithdrawActivity":
                        printDataModels.add(new PrintDataModel("Bank Name ", extras.getString("bankName")));
                        printDataModels.add(new PrintDataModel("Customer Mobile", extras.getString("customerNo")));
                        printDataModels.add(new PrintDataModel("BC Code", extras.getString("bcCode")));
                        printDataModels.add(new PrintDataModel("BC Name", extras.getString("BCName")));
                        printDataModels.add(new PrintDataModel("BC Location", extras.getString("BCLocation")));

                        printDataModels.add(new PrintDataModel("RRN", extras.getString("RRN")));
                        printDataModels.add(new PrintDataModel("Stan Number", "" + extras.getString("Stan")));
                        printDataModels.add(new PrintDataModel("Date", extras.getString("DateTime")));
                        printDataModels.add(new PrintDataModel("Txn Amount", "\u20B9" + extras.getString("TxnAmount")));
                        // On the printout a successful withdrawal shows the balance with the rupee
                        // sign, and a failed one prints "N/A" in its place.
                        if (getIntent().getStringExtra("StatusCode").equalsIgnoreCase("001")) {
                            stausString = "Cash Withdraw Success";
                            printDataModels.add(new PrintDataModel("Remaining Balance", "\u20B9" + extras.getString("BalanceDetails")));
                        } else {
                            stausString = "Cash Withdrawal Failed";
                            printDataModels.add(new PrintDataModel("Remaining Balance", "N/A"));
                        }
                        // Unlike the on-screen remarks, the printed remarks use only the bank
                        // message.
                        printDataModels.add(new PrintDataModel("Remarks", extras.getString("bankMessage")));
                        // Joins email and mobile into one helpline row, which the screen shows as
                        // two views.
                        printDataModels.add(new PrintDataModel("Helpline", "Email Id : " + extras.getString("bcEmail") + ", Contact No : " + extras.getString("bcMobile")));
                        printDataModels.add(new PrintDataModel("Auth Code", extras.getString("UIDAICode")));
                        break;
                    case "BalanceInquiryActivity":
                        printDataModels.add(new PrintDataModel("Bank Name", extras.getString("bankName")));
                        printDataModels.add(new PrintDataModel("Customer Mobile", extras.getString("customerNo")));
                        printDataModels.add(new PrintDataModel("BC Code", extras.getString("bcCode")));
                        printDataModels.add(new PrintDataModel("BC Name", extras.getString("BCName")));
                        printDataModels.add(new PrintDataModel("BC Location", extras.getString("BCLocation")));

                        printDataModels.add(new PrintDataModel("Stan Number", "" + extras.getString("StanNo")));
                        printDataModels.add(new PrintDataModel("RRN", extras.getString("RRN")));
                        printDataModels.add(new PrintDataModel("Date", extras.getString("dateTime")));
                        printDataModels.add(new PrintDataModel("Balance", "\u20B9" + extras.getString("Balance")));
                        if (getIntent().getStringExtra("StatusCode").equalsIgnoreCase("001")) {
                            stausString = "Balance Inquiry Success";
                        } else {
                            stausString = "Balance Inquiry Failed";
                        }
                        printDataModels.add(new PrintDataModel("Remarks", extras.getString("bankMessage")));
                        printDataModels.add(new PrintDataModel("Helpline", "Email Id : " + extras.getString("bcEmail") + ", Contact No : " + extras.getString("bcMobile")));
                        printDataModels.add(new PrintDataModel("Auth Code", extras.getString("UIDAICode")));
                        break;
                }
                // The adapter takes the row list and the status heading, and it lays out the
                // document once the print job starts.
                PrintDocumentAdapter adapter = new ReceiptPrintAdapter(this, printDataModels, stausString, "Northwind");
                // Passing null attributes leaves page size and other settings to the print
                // dialog's defaults.
                printManager.print(jobName, adapter, null);
            } else {
                new AppUtils().showSnackBar(parentLayout, "Sorry, your device does not support this feature", AppConstants.snackBarColor);
            }
        } catch (Exception e) {
            new AppUtils().showSnackBar(parentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
        }
    }

    /**
     * Shares a screenshot of the scroll view and title bar. On API 23 and later, when neither
     * storage permission is held, it first asks for write access, and the share then runs from
     * onRequestPermissionsResult.
     */
    public final void shareReceipt() {
        // The request is made only when both write and read are missing; if either one is granted,
        // the share goes ahead at once.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) && (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, initialState);
        } else {
            new ScreenshotSharer().shareScreenshot(scrollView, titlebar, context);
        }
    }

    /**
     * Reopens the screen matching the transaction type and forwards the customer details it needs
     * to run another transaction. The "" prefix turns a missing extra into the string "null".
     */
    public final void returnToTransaction() {
        if (getIntent().getStringExtra("TransactionType").equalsIgnoreCase("BalanceInquiryActivity")) {
            Intent intent = new Intent(context, BalanceInquiryActivity.class);
            intent.putExtra("TransactionType", "" + getIntent().getStringExtra("TransactionType"));
            intent.putExtra("pidData", "" + getIntent().getStringExtra("pidData"));
            intent.putExtra("edit_mobile_verify", "" + getIntent().getStringExtra("edit_mobile_verify"));
            intent.putExtra("customerName", "" + getIntent().getStringExtra("customerName"));
            // FLAG_ACTIVITY_FORWARD_RESULT passes this activity's result target on to the new
            // activity, so any result reaches the original caller.
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            startActivity(intent);
            // Finishing removes the receipt from the back stack, so Back from the transaction
            // screen does not return here.
            finish();
        } else if (getIntent().getStringExtra("TransactionType").equalsIgnoreCase("CashWithdrawActivity")) {
            Intent intent = new Intent(context, CashWithdrawActivity.class);
            intent.putExtra("TransactionType", "" + getIntent().getStringExtra("TransactionType"));
            intent.putExtra("pidData", "" + getIntent().getStringExtra("pidData"));
            intent.putExtra("edit_mobile_verify", "" + getIntent().getStringExtra("edit_mobile_verify"));
            intent.putExtra("customerName", "" + getIntent().getStringExtra("customerName"));
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            startActivity(intent);
            finish();
        }
        // Sits outside both branches, so the custom exit transition is set even when the type
        // matches neither branch and nothing is started or finished.
        overridePendingTransition(R.anim.close1, R.anim.close2);
    }
}
