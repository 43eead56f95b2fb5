/*
 * Shows the receipt for a finished balance inquiry or cash withdrawal, built entirely from the
 * extras of the Intent that launched it. onCreate picks a layout from the "TransactionType" extra,
 * binds the shared views in initViews, and then fills the fields with populateBalanceReceipt or
 * populateWithdrawReceipt. Success or failure is chosen by whether the "StatusCode" extra equals
 * "001", ignoring case. The print button turns the same extras into label/value rows for
 * ReceiptPrintAdapter. The share button captures the scroll view through ReceiptScreenshotHelper,
 * asking for storage permission first with request code 1. Closing or going back reopens the
 * matching transaction screen and finishes this one.
 */
package org.briradex.aepslib.aeps;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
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
import maha.SessionData;
import maha.DampedCosineInterpolator;
import maha.ReceiptPrintAdapter;
import maha.ReceiptScreenshotHelper;
import maha.DialogHelper;

import org.briradex.aepslib.R;
import org.briradex.aepslib.apiService.Body.PrintDataModel;

/**
 * Receipt screen that also handles its own close, print and share clicks, so each of those buttons
 * must exist in whichever layout onCreate inflates.
 */
public class AepsReceiptActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * Extras of the launching Intent, read by both populate methods and by printReceipt. onCreate
     * needs a non-null bundle that holds a "TransactionType" string.
     */
    public Bundle transactionData;
    /**
     * Both layouts are looked up in initViews; statusLayout gets the bounce animation and
     * brandingLayout is always hidden.
     */
    public LinearLayout statusLayout, brandingLayout;
    public LinearLayout parentLayout;

    public ImageView logoImage;

    //Receipt related
    public View close, titleBar;
    /**
     * Print and share buttons in the custom title bar, wired to this activity in onCreate.
     */
    public ImageView printer, share;
    /**
     * Scrollable receipt body that ReceiptScreenshotHelper captures together with titleBar when
     * sharing.
     */
    public ScrollView screenScroll;

    /**
     * Activity reference used for Glide and for the Intents built in goBack; field initializers
     * run after the instance exists, so it refers to this activity.
     */
    public Context context = AepsReceiptActivity.this;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        transactionData = getIntent().getExtras();

        // Switching on a null String throws NullPointerException, so a missing "TransactionType"
        // extra stops the activity here.
        switch (transactionData.getString("TransactionType")) {
            case "BalanceInquiryActivity":
                setContentView(R.layout.aeps_balance_receipt);
                initViews();
                populateBalanceReceipt();
                break;
            case "CashWithdrawActivity":
                setContentView(R.layout.aeps_withdraw_receipt);
                initViews();
                populateWithdrawReceipt();
                break;
            default:
                initViews();
        }

        // The layouts draw their own title bar with close, print and share, so the platform action
        // bar is hidden.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().hide();
        }

        // The interpolator set below replaces whatever interpolator the bounce resource declares,
        // so the status block settles with a decaying swing when the screen opens.
        final Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);

        DampedCosineInterpolator interpolator = new DampedCosineInterpolator(0.2, 20.0);
        myAnim.setInterpolator(interpolator);

        statusLayout.startAnimation(myAnim);

        // Listeners are attached only after initViews, because close, printer and share stay null
        // until a layout has been inflated and searched.
        close.setOnClickListener(this);
        printer.setOnClickListener(this);
        share.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // Dispatch by view id; the ids are the same ones initViews looks up.
        int id = view.getId();
        if (id == R.id.cross) {
            goBack();
        } else if (id == R.id.iv_printer) {
            printReceipt();
        } else if (id == R.id.share) {
            shareReceipt();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 is the only request made, from shareReceipt, so any other code is ignored.
        switch (requestCode) {
            case 1: {

                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Only one permission is requested, so the first grant result decides whether
                    // the screenshot is taken now or a denial snackbar is shown.
                    ReceiptScreenshotHelper helper = new ReceiptScreenshotHelper();
                    helper.captureAndSave(screenScroll, titleBar, context);
                } else {
                    new DialogHelper().showMessage(parentLayout, "Permission Denied", AppConstants.snackBarColor);
                }
                return;
            }
        }
    }

    /**
     * Back takes the same path as the close button, reopening the transaction screen rather than
     * just popping this one.
     */
    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * Must run after setContentView, because findViewById searches the inflated layout and every
     * field here would otherwise be null.
     */
    public final void initViews() {
        parentLayout = findViewById(R.id.parentLayout);
        statusLayout = findViewById(R.id.StatusLayout);
        brandingLayout = findViewById(R.id.hideShowBranding);

        close = findViewById(R.id.cross);
        share = findViewById(R.id.share);
        printer = findViewById(R.id.iv_printer);
        logoImage = findViewById(R.id.logo_appHeader);
        titleBar = findViewById(R.id.titlebar);
        screenScroll = findViewById(R.id.screen);
        brandingLayout.setVisibility(View.GONE);
        // The header logo is loaded from whatever SessionData's getAndroidlogourl() returns. The
        // aeps_logo drawable is shown until that load finishes.
        Glide.with(context).load(SessionData.getInstance().getAndroidlogourl())
                .apply(new RequestOptions().placeholder(R.drawable.aeps_logo)).into(logoImage);

    }

    /**
     * Fills the withdrawal layout. Both branches read the same keys; they differ only in the
     * status text and icon, the remarks colour, and the remaining balance. That balance comes from
     * "BalanceDetails" on success and is always "N/A" on failure.
     */
    public final void populateWithdrawReceipt() {

        ImageView iv_status = findViewById(R.id.iv_transStatus);
        TextView tv_status = findViewById(R.id.tv_transactionStatus);
        TextView tv_DateTime = findViewById(R.id.DateTimeTextView);

        TextView bankName = findViewById(R.id.tv_bankName);
        TextView customerNo = findViewById(R.id.tv_custMobileNo);
        TextView bcId = findViewById(R.id.tv_bcCode);
        TextView bcName = findViewById(R.id.BCNameTextView);
        TextView bcLoc = findViewById(R.id.BCLocationTextView);
        TextView rrNo = findViewById(R.id.RRNTextView);
        TextView stanNo = findViewById(R.id.StanTextView);
        TextView txnAmt = findViewById(R.id.TxnAmountTextView);
        TextView reBalance = findViewById(R.id.RemBalanceTextView);
        TextView uidai = findViewById(R.id.uidaiCodeTextView);
        TextView remarks = findViewById(R.id.RemarksTextView);

        TextView bcEmailId = findViewById(R.id.tv_bcEmailid);
        TextView bcMobile = findViewById(R.id.tv_bcMobileNo);

        // Read from the Intent directly, with the same data as transactionData. A missing
        // "StatusCode" returns null and equalsIgnoreCase then throws. Example: "001" gives "Cash
        // Withdraw Success"; "002" or "" gives "Cash Withdraw Failed".
        if (getIntent().getStringExtra("StatusCode").equalsIgnoreCase("001")) {
            tv_status.setText("Cash Withdraw Success");
            iv_status.setImageResource(R.drawable.hotel_booked_success);
            tv_DateTime.setText(transactionData.getString("DateTime"));

            //bank responses

            rrNo.setText(transactionData.getString("RRN"));
            stanNo.setText(transactionData.getString("Stan"));
            txnAmt.setText(transactionData.getString("TxnAmount"));
            bcName.setText(transactionData.getString("BCName"));
            bcLoc.setText(transactionData.getString("BCLocation"));
            bankName.setText(transactionData.getString("bankName"));
            customerNo.setText(transactionData.getString("customerNo"));
            bcId.setText(transactionData.getString("bcCode"));

            remarks.setTextColor(getResources().getColor(R.color.darkGreen2));
            // Shows the general message and the bank's message joined by a comma; a missing key
            // becomes the text "null" through string concatenation.
            remarks.setText(transactionData.getString("Message") + ", " + transactionData.getString("bankMessage"));

            // Email and mobile sit in two views, and the second starts with ", " so together they
            // read "Email Id : x, Contact No : y".
            bcEmailId.setText("Email Id : " + transactionData.getString("bcEmail"));
            bcMobile.setText(", Contact No : " + transactionData.getString("bcMobile"));

            reBalance.setText(transactionData.getString("BalanceDetails"));
            uidai.setText(transactionData.getString("UIDAICode"));

        } else {
            tv_status.setText("Cash Withdraw Failed");
            iv_status.setImageResource(R.drawable.icon_wrong);
            tv_DateTime.setText(transactionData.getString("DateTime"));

            //bank responses

            rrNo.setText(transactionData.getString("RRN"));
            stanNo.setText(transactionData.getString("Stan"));
            txnAmt.setText(transactionData.getString("TxnAmount"));
            bcName.setText(transactionData.getString("BCName"));
            bcLoc.setText(transactionData.getString("BCLocation"));
            bankName.setText(transactionData.getString("bankName"));
            customerNo.setText(transactionData.getString("customerNo"));
            bcId.setText(transactionData.getString("bcCode"));

            remarks.setTextColor(getResources().getColor(R.color.red1));
            remarks.setText(transactionData.getString("Message") + ", " + transactionData.getString("bankMessage"));
            bcEmailId.setText("Email Id : " + transactionData.getString("bcEmail"));
            bcMobile.setText(", Contact No : " + transactionData.getString("bcMobile"));

            reBalance.setText("N/A");
            uidai.setText(transactionData.getString("UIDAICode"));

        }
    }

    /**
     * Fills the balance layout. Unlike the withdrawal keys, this uses "StanNo" and lowercase
     * "dateTime", and it reads the STAN view from StanNoTextView rather than StanTextView.
     */
    public final void populateBalanceReceipt() {

        ImageView iv_status = findViewById(R.id.iv_transStatus);
        TextView tv_status = findViewById(R.id.tv_transactionStatus);
        TextView tv_DateTime = findViewById(R.id.DateTimeTextView);

        TextView bankName = findViewById(R.id.tv_bankName);
        TextView customerNo = findViewById(R.id.tv_custMobileNo);
        TextView bcId = findViewById(R.id.tv_bcCode);
        TextView bcName = findViewById(R.id.BCNameTextView);
        TextView bcLoc = findViewById(R.id.BCLocationTextView);
        TextView stanNo = findViewById(R.id.StanNoTextView);
        TextView rrNo = findViewById(R.id.RRNTextView);
        TextView balance = findViewById(R.id.BalanceTextView);
        TextView uidai = findViewById(R.id.uidaiCodeTextView);
        TextView remarks = findViewById(R.id.RemarksTextView);

        TextView bcEmailId = findViewById(R.id.tv_bcEmailid);
        TextView bcMobile = findViewById(R.id.tv_bcMobileNo);


        if (getIntent().getStringExtra("StatusCode").equalsIgnoreCase("001")) {
            tv_status.setText("Balance Inquiry Success");
            iv_status.setImageResource(R.drawable.hotel_booked_success);

            bcName.setText(transactionData.getString("BCName"));
            bcLoc.setText(transactionData.getString("BCLocation"));
            bankName.setText(transactionData.getString("bankName"));

            customerNo.setText(transactionData.getString("customerNo"));
            bcId.setText(transactionData.getString("bcCode"));

            remarks.setTextColor(getResources().getColor(R.color.darkGreen2));
            remarks.setText(transactionData.getString("Message") + ", " + transactionData.getString("bankMessage"));
            bcEmailId.setText("Email Id : " + transactionData.getString("bcEmail"));
            bcMobile.setText(", Contact No : " + transactionData.getString("bcMobile"));

            //bank response
            stanNo.setText("" + transactionData.getString("StanNo"));
            rrNo.setText("" + transactionData.getString("RRN"));
            // On success the balance is shown with the rupee sign U+20B9, for example "500.00"
            // becomes "₹500.00"; the failure branch below shows the raw value without it.
            balance.setText("\u20B9" + transactionData.getString("Balance"));
            tv_DateTime.setText("" + transactionData.getString("dateTime"));
            uidai.setText("" + transactionData.getString("UIDAICode"));

        } else {
            tv_status.setText("Balance Inquiry Failed");
            iv_status.setImageResource(R.drawable.icon_wrong);

            bcName.setText(transactionData.getString("BCName"));
            bcLoc.setText(transactionData.getString("BCLocation"));
            bankName.setText(transactionData.getString("bankName"));
            customerNo.setText(transactionData.getString("customerNo"));
            bcId.setText(transactionData.getString("bcCode"));

            remarks.setTextColor(getResources().getColor(R.color.red1));
            remarks.setText(transactionData.getString("Message") + ", " + transactionData.getString("bankMessage"));
            bcEmailId.setText("Email Id : " + transactionData.getString("bcEmail"));
            bcMobile.setText(", Contact No : " + transactionData.getString("bcMobile"));


            //bank response
            stanNo.setText("" + transactionData.getString("StanNo"));
            rrNo.setText("" + transactionData.getString("RRN"));
            balance.setText("" + transactionData.getString("Balance"));
            tv_DateTime.setText("" + transactionData.getString("dateTime"));

            uidai.setText("" + transactionData.getString("UIDAICode"));

        }

    }

    /**
     * Builds an ordered list of label/value rows plus a status line and sends them to the system
     * print service. Any exception, including a missing extra, ends in a generic snackbar instead
     * of a crash.
     */
    public final void printReceipt() {
        try {
            // PrintManager exists only from API 19, so older devices get a not-supported message.
            if (Build.VERSION.SDK_INT >= 19) {
                PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
                String jobName = getString(R.string.app_name) + " Document";

                ArrayList<PrintDataModel> printDataModels = new ArrayList<>();
                String status = null;

                // A null type throws here and is caught by the outer handler. An unknown type
                // matches no case, so the list stays empty, status stays null, and that is still
                // sent to print.
                switch (Objects.requireNonNull(transactionData.getString("TransactionType"))) {
                    case "BalanceInquiryActivity":

                        printDataModels.add(new PrintDataModel("Bank Name", transactionData.getString("bankName")));
                        printDataModels.add(new PrintDataModel("Customer Mobile", transactionData.getString("customerNo")));
                        printDataModels.add(new PrintDataModel("BC Code", transactionData.getString("bcCode")));
                        printDataModels.add(new PrintDataModel("BC Name", transactionData.getString("BCName")));
                        printDataModels.add(new PrintDataModel("BC Location", transactionData.getString("BCLocation")));

                        printDataModels.add(new PrintDataModel("Stan Number", "" + transactionData.getString("StanNo")));
                        printDataModels.add(new PrintDataModel("RRN", transactionData.getString("RRN")));
                        printDataModels.add(new PrintDataModel("Date", transactionData.getString("dateTime")));
                        printDataModels.add(new PrintDataModel("Balance", "\u20B9" + transactionData.getString("Balance")));

                        status = getIntent().getStringExtra("StatusCode").equalsIgnoreCase("001") ? "Balance Inquiry Success" : "Balance Inquiry Failed";

                        // The printed remarks use only "bankMessage", while the on-screen remarks
                        // also prepend "Message".
                        printDataModels.add(new PrintDataModel("Remarks", transactionData.getString("bankMessage")));

                        printDataModels.add(new PrintDataModel("Helpline", "Email Id : " + transactionData.getString("bcEmail") + ", Contact No : " + transactionData.getString("bcMobile")));

                        printDataModels.add(new PrintDataModel("Auth Code", transactionData.getString("UIDAICode")));
                        break;
                    case "CashWithdrawActivity":
                        printDataModels.add(new PrintDataModel("Bank Name ", transactionData.getString("bankName")));
                        printDataModels.add(new PrintDataModel("Customer Mobile", transactionData.getString("customerNo")));
                        printDataModels.add(new PrintDataModel("BC Code", transactionData.getString("bcCode")));
                        printDataModels.add(new PrintDataModel("BC Name", transactionData.getString("BCName")));
                        printDataModels.add(new PrintDataModel("BC Location", transactionData.getString("BCLocation")));
                        printDataModels.add(new PrintDataModel("RRN", transactionData.getString("RRN")));
                        printDataModels.add(new PrintDataModel("Stan Number", "" + transactionData.getString("Stan")));
                        printDataModels.add(new PrintDataModel("Date", transactionData.getString("DateTime")));
                        printDataModels.add(new PrintDataModel("Txn Amount", "\u20B9" + transactionData.getString("TxnAmount")));

                        // Example: "001" prints "Cash Withdraw Success" with "₹" plus
                        // "BalanceDetails"; any other code prints "Cash Withdrawal Failed" with
                        // "N/A" as the remaining balance.
                        if (getIntent().getStringExtra("StatusCode").equalsIgnoreCase("001")) {
                            status = "Cash Withdraw Success";
                            printDataModels.add(new PrintDataModel("Remaining Balance", "\u20B9" + transactionData.getString("BalanceDetails")));
                        } else {
                            status = "Cash Withdrawal Failed";
                            printDataModels.add(new PrintDataModel("Remaining Balance", "N/A"));
                        }

                        printDataModels.add(new PrintDataModel("Remarks", transactionData.getString("bankMessage")));

                        printDataModels.add(new PrintDataModel("Helpline", "Email Id : " + transactionData.getString("bcEmail") + ", Contact No : " + transactionData.getString("bcMobile")));
                        printDataModels.add(new PrintDataModel("Auth Code", transactionData.getString("UIDAICode")));
                        break;
                }

                // The rows appear in the order they were added. The fixed string is the bank name
                // shown on the printout, and null attributes let the print dialog use its
                // defaults.
                printManager.print(jobName, new ReceiptPrintAdapter(this, printDataModels, status, "Acme Bank"), null);

            } else {
                new DialogHelper().showMessage(parentLayout, "Sorry, your device does not support this feature", AppConstants.snackBarColor);
            }

        } catch (Exception e) {
            new DialogHelper().showMessage(parentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
        }
    }

    /**
     * Captures the receipt as an image, asking for storage permission at runtime first on API 23
     * and above.
     */
    public final void shareReceipt() {

        if (Build.VERSION.SDK_INT >= 23) {
            // A request is made only when both write and read are ungranted; if either one is
            // granted, the capture runs straight away. Only the write permission is asked for, and
            // the answer arrives in onRequestPermissionsResult with code 1.
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                ReceiptScreenshotHelper helper = new ReceiptScreenshotHelper();
                helper.captureAndSave(screenScroll, titleBar, context);
            }
        } else {
            // Below API 23, storage permissions are granted at install time, so no runtime check
            // is needed.
            ReceiptScreenshotHelper helper = new ReceiptScreenshotHelper();
            helper.captureAndSave(screenScroll, titleBar, context);
        }
    }

    /**
     * Reopens the screen named by "TransactionType" and forwards four of the original extras. A
     * missing extra arrives there as the text "null" because of the "" prefix.
     */
    public final void goBack() {

        if (getIntent().getStringExtra("TransactionType").equalsIgnoreCase("BalanceInquiryActivity")) {
            Intent intent = new Intent(context, BalanceInquiryActivity.class);
            intent.putExtra("TransactionType", "" + getIntent().getStringExtra("TransactionType"));
            intent.putExtra("pidData", "" + getIntent().getStringExtra("pidData"));
            intent.putExtra("edit_mobile_verify", "" + getIntent().getStringExtra("edit_mobile_verify"));
            intent.putExtra("customerName", "" + getIntent().getStringExtra("customerName"));
            // FLAG_ACTIVITY_FORWARD_RESULT passes this activity's result target on to the new
            // screen, so whoever started the flow can still get a result from it.
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            startActivity(intent);
            // Finishing removes the receipt, so pressing back on the reopened screen does not
            // return here.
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
        // Runs for every type, but for a type matching neither branch nothing is started or
        // finished, so only the transition is set and the receipt stays open.
        overridePendingTransition(R.anim.close1, R.anim.close2);
    }
}
