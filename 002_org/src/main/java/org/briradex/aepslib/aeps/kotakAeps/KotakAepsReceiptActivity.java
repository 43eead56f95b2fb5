/*
 * Shows the receipt screen after a Kotak AEPS cash withdrawal or balance inquiry, filling it from
 * string extras of the launching intent. onCreate picks a layout by the "TransactionType" extra.
 * init then binds the header views both layouts share, and one of the two init…Views methods sets
 * the status banner and the detail rows. The extras bundle and the bound views are kept in fields
 * so the click handlers can later print the same values through the Android print service, share a
 * screenshot after a storage permission check, or go back to the matching input screen. Views must
 * be bound before any handler runs.
 */
package org.briradex.aepslib.aeps.kotakAeps;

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
import maha.AppUtils;
import maha.DampedCosineInterpolator;
import maha.ReceiptPrintAdapter;
import maha.ScreenshotSharer;
import maha.SessionData;

import org.briradex.aepslib.R;
import org.briradex.aepslib.apiService.Body.PrintDataModel;

public class KotakAepsReceiptActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Held so that Glide, the screenshot sharer and the navigation intents get this activity as
     * their Context.
     */
    public Context context = this;
    public ImageView iv_transStatus, share, iv_printer, logo_appHeader;
    public TextView tv_transactionStatus;
    /**
     * A field rather than a local because printReceipt copies its displayed text into the printed
     * Remaining Balance row.
     */
    public TextView RemBalanceTextView;
    public LinearLayout parentLayout, StatusLayout, hideShowBranding;
    public View cross, titlebar;
    /**
     * Set once in onCreate from the launching intent, and every other method reads from it. A
     * missing bundle or a missing TransactionType therefore fails at the first getString or switch
     * that touches it.
     */
    public Bundle extras;
    public ScrollView scrollView;
    /**
     * Request code for the storage permission asked for in shareReceipt;
     * onRequestPermissionsResult acts only on this value.
     */
    public final int defaultCode = 1;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        extras = getIntent().getExtras();
        // The string switch needs a non-null value. setContentView has to come before init because
        // init looks its views up in the chosen layout.
        switch (extras.getString("TransactionType")) {
            case "KotakCashWithdrawActivity":
                setContentView(R.layout.kotak_aeps_withdrawal_receipt);
                init();
                initCashWithdrawViews();
                break;

            case "KotakBalanceInquiryActivity":
                setContentView(R.layout.kotak_aeps_bal_inq_receipt);
                init();
                initBalanceInquiryViews();
                break;

            default:
                init();
                break;
        }

        // The layouts supply their own titlebar view and cross button for closing, so the action
        // bar is hidden here.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().hide();
        }

        // The interpolator is set on the loaded animation before it starts, replacing any
        // interpolator the bounce resource declares, so its timing comes from
        // DampedCosineInterpolator.
        Animation bounce = AnimationUtils.loadAnimation(this, R.anim.bounce);
        DampedCosineInterpolator interpolator1 = new DampedCosineInterpolator(0.2, 20.0);
        bounce.setInterpolator(interpolator1);
        StatusLayout.startAnimation(bounce);

        // Listeners are attached last, after init has bound these views; all three route to
        // onClick.
        cross.setOnClickListener(this);
        iv_printer.setOnClickListener(this);
        share.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id; clicks from any other id are ignored.
        int id = view.getId();
        if (id == R.id.cross) {
            navigateBack();
        } else if (id == R.id.iv_printer) {
            printReceipt();
        } else if (id == R.id.share) {
            shareReceipt();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request made in shareReceipt is handled, and grantResults[0] is the
        // write-storage permission, the single one asked for. An empty result array, which Android
        // gives when the request is interrupted, falls to the denied branch.
        switch (requestCode) {
            case defaultCode:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    ScreenshotSharer screenshotSharer = new ScreenshotSharer();
                    screenshotSharer.shareScreenshot(scrollView, titlebar, context);
                } else {
                    new AppUtils().showSnackBar(parentLayout, "Permission Denied", AppConstants.snackBarColor);
                }
        }
    }

    /**
     * Back goes through navigateBack instead of the default finish, so the user returns to the
     * input screen for the same transaction type.
     */
    @Override
    public void onBackPressed() {
        navigateBack();
    }

    /**
     * Binds the views both receipt layouts share into fields, so onClick, printReceipt and
     * shareReceipt can reach them later.
     */
    public final void init() {
        iv_transStatus = findViewById(R.id.iv_transStatus);
        tv_transactionStatus = findViewById(R.id.tv_transactionStatus);
        parentLayout = findViewById(R.id.parentLayout);
        StatusLayout = findViewById(R.id.StatusLayout);

        cross = findViewById(R.id.cross);
        share = findViewById(R.id.share);
        iv_printer = findViewById(R.id.iv_printer);

        logo_appHeader = findViewById(R.id.logo_appHeader);

        titlebar = findViewById(R.id.titlebar);
        scrollView = findViewById(R.id.screen);
        hideShowBranding = findViewById(R.id.hideShowBranding);
        // The branding block is always hidden on this screen.
        hideShowBranding.setVisibility(View.GONE);
        // Glide loads whatever SessionData.getAmount() returns as the header logo source, showing
        // aeps_logo while that load is pending.
        Glide.with(context).load(SessionData.getInstance().getAmount()).apply(new RequestOptions().placeholder(R.drawable.aeps_logo)).into(logo_appHeader);
    }

    /**
     * Fills the cash withdrawal layout. Its keys differ from the balance inquiry ones: DateTime
     * and Stan here against dateTime and StanNo there, and BalanceDetails instead of Balance.
     */
    public final void initCashWithdrawViews() {
        TextView DateTimeTextView = findViewById(R.id.DateTimeTextView);
        TextView bankNameTextView = findViewById(R.id.tv_bankName);
        TextView customerMobileTextView = findViewById(R.id.tv_custMobileNo);
        TextView bcCodeTextView = findViewById(R.id.tv_bcCode);
        TextView BCNameTextView = findViewById(R.id.BCNameTextView);
        TextView BCLocationTextView = findViewById(R.id.BCLocationTextView);
        TextView TerminalIdTextView = findViewById(R.id.TerminalIdTextView);
        TextView RRNTextView = findViewById(R.id.RRNTextView);
        TextView StanTextView = findViewById(R.id.StanTextView);
        TextView TxnAmountTextView = findViewById(R.id.TxnAmountTextView);
        TextView RemarksTextView = findViewById(R.id.RemarksTextView);
        TextView bcEmailTextView = findViewById(R.id.tv_bcEmailid);
        TextView bcMobileTextView = findViewById(R.id.tv_bcMobileNo);
        TextView uidaiCodeTextView = findViewById(R.id.uidaiCodeTextView);
        TextView textCustomerName = findViewById(R.id.textCustomerName);
        TextView textAadharNumber = findViewById(R.id.textAadharNumber);
        TextView textReferenceId = findViewById(R.id.textReferenceId);
        RemBalanceTextView = findViewById(R.id.RemBalanceTextView);
        // Status rule: StatusCode 000 with BankStatusCode 00 is success, 999 with 00 is pending,
        // and anything else is failure. For example, 000 with 05 shows Failed. Both compares
        // ignore case and throw if either extra is absent.
        if (extras.getString("StatusCode").equalsIgnoreCase("000") && extras.getString("BankStatusCode").equalsIgnoreCase("00")) {
            tv_transactionStatus.setText("Cash Withdraw Success");
            iv_transStatus.setImageResource(R.drawable.hotel_booked_success);
            RemarksTextView.setTextColor(getResources().getColor(R.color.darkGreen2));
            // On success BalanceDetails is shown as it stands after the rupee sign, with no check
            // on its content.
            RemBalanceTextView.setText("₹" + extras.getString("BalanceDetails"));
        } else if (extras.getString("StatusCode").equalsIgnoreCase("999") && extras.getString("BankStatusCode").equalsIgnoreCase("00")) {
            tv_transactionStatus.setText("Cash Withdraw Pending");
            iv_transStatus.setImageResource(R.drawable.icon_pend);
            RemarksTextView.setTextColor(getResources().getColor(R.color.yellow_dark));
            // Pending swaps a literal "null" in any case, or an empty BalanceDetails, for NA,
            // giving ₹NA. A value of 1500.00 shows as ₹1500.00.
            RemBalanceTextView.setText("₹" + (!extras.getString("BalanceDetails").equalsIgnoreCase("null") && !extras.getString("BalanceDetails").isEmpty() ? extras.getString("BalanceDetails") : "NA"));
        } else {
            tv_transactionStatus.setText("Cash Withdraw Failed");
            iv_transStatus.setImageResource(R.drawable.icon_wrong);
            RemarksTextView.setTextColor(getResources().getColor(R.color.red1));
            // Failure shows N/A with no rupee sign, and printReceipt later prints this same text.
            RemBalanceTextView.setText("N/A");
        }
        DateTimeTextView.setText(extras.getString("DateTime"));
        TerminalIdTextView.setText(extras.getString("TerminalId"));
        RRNTextView.setText(extras.getString("RRN"));
        StanTextView.setText(extras.getString("Stan"));
        TxnAmountTextView.setText("₹" + extras.getString("TxnAmount"));
        BCNameTextView.setText(extras.getString("BCName"));
        BCLocationTextView.setText(extras.getString("BCLocation"));
        bankNameTextView.setText(extras.getString("bankName"));
        customerMobileTextView.setText(extras.getString("customerNo"));
        bcCodeTextView.setText(extras.getString("bcCode"));
        RemarksTextView.setText(extras.getString("bankMessage"));
        // Email and contact go into separate views with fixed labels. The contact text starts with
        // a comma so it reads as a continuation of the email text.
        bcEmailTextView.setText("Email Id : " + extras.getString("bcEmail"));
        bcMobileTextView.setText(", Contact No : " + extras.getString("bcMobile"));
        uidaiCodeTextView.setText(extras.getString("UIDAICode"));
        textCustomerName.setText(extras.getString("customerName"));
        textAadharNumber.setText(extras.getString("customerAadharNo"));
        textReferenceId.setText(extras.getString("refId"));
    }

    /**
     * Fills the balance inquiry layout with the same status rule as the cash withdrawal screen but
     * without a remaining-balance row; the balance comes from the Balance extra.
     */
    public final void initBalanceInquiryViews() {
        TextView DateTimeTextView = findViewById(R.id.DateTimeTextView);
        TextView bankNameTextView = findViewById(R.id.tv_bankName);
        TextView customerMobileTextView = findViewById(R.id.tv_custMobileNo);
        TextView bcCodeTextView = findViewById(R.id.tv_bcCode);
        TextView BCNameTextView = findViewById(R.id.BCNameTextView);
        TextView BCLocationTextView = findViewById(R.id.BCLocationTextView);
        TextView TerminalIdTextView = findViewById(R.id.TerminalIdTextView);
        TextView StanNoTextView = findViewById(R.id.StanNoTextView);
        TextView RRNTextView = findViewById(R.id.RRNTextView);
        TextView BalanceTextView = findViewById(R.id.BalanceTextView);
        TextView RemarksTextView = findViewById(R.id.RemarksTextView);
        TextView bcEmailTextView = findViewById(R.id.tv_bcEmailid);
        TextView bcMobileTextView = findViewById(R.id.tv_bcMobileNo);
        TextView uidaiCodeTextView = findViewById(R.id.uidaiCodeTextView);
        TextView textCustomerName = findViewById(R.id.textCustomerName);
        TextView textAadharNumber = findViewById(R.id.textAadharNumber);
        TextView textReferenceId = findViewById(R.id.textReferenceId);

        // Only the title, icon and remarks colour change with status here; the balance row below
        // is filled the same way whatever the outcome.
        if (extras.getString("StatusCode").equalsIgnoreCase("000") && extras.getString("BankStatusCode").equalsIgnoreCase("00")) {
            tv_transactionStatus.setText("Balance Inquiry Success");
            iv_transStatus.setImageResource(R.drawable.hotel_booked_success);
            RemarksTextView.setTextColor(getResources().getColor(R.color.darkGreen2));
        } else if (extras.getString("StatusCode").equalsIgnoreCase("999") && extras.getString("BankStatusCode").equalsIgnoreCase("00")) {
            tv_transactionStatus.setText("Balance Inquiry Pending");
            iv_transStatus.setImageResource(R.drawable.icon_pend);
            RemarksTextView.setTextColor(getResources().getColor(R.color.yellow_dark));
        } else {
            tv_transactionStatus.setText("Balance Inquiry Failed");
            iv_transStatus.setImageResource(R.drawable.icon_wrong);
            RemarksTextView.setTextColor(getResources().getColor(R.color.red1));
        }

        bankNameTextView.setText(extras.getString("bankName"));
        customerMobileTextView.setText(extras.getString("customerNo"));
        bcCodeTextView.setText(extras.getString("bcCode"));
        BCNameTextView.setText(extras.getString("BCName"));
        BCLocationTextView.setText(extras.getString("BCLocation"));
        RemarksTextView.setText(extras.getString("bankMessage"));
        bcEmailTextView.setText("Email Id : " + extras.getString("bcEmail"));
        bcMobileTextView.setText(", Contact No : " + extras.getString("bcMobile"));
        StanNoTextView.setText(extras.getString("StanNo"));
        RRNTextView.setText(extras.getString("RRN"));
        // An absent Balance extra concatenates as the text null after the rupee sign.
        BalanceTextView.setText("₹" + extras.getString("Balance"));
        DateTimeTextView.setText(extras.getString("dateTime"));
        TerminalIdTextView.setText(extras.getString("TerminalId"));
        uidaiCodeTextView.setText(extras.getString("UIDAICode"));
        textCustomerName.setText(extras.getString("customerName"));
        textAadharNumber.setText(extras.getString("customerAadharNo"));
        textReferenceId.setText(extras.getString("refId"));
    }

    /**
     * Builds an ordered list of label and value rows for the current transaction type and hands it
     * to ReceiptPrintAdapter through the system PrintManager.
     */
    public final void printReceipt() {
        try {
            // API 19 is the first level with PrintManager; older devices get a snackbar instead.
            if (Build.VERSION.SDK_INT >= 19) {
                PrintManager printManager = (PrintManager) getSystemService(PRINT_SERVICE);
                String jobName = getString(R.string.app_name) + " Document";
                ArrayList<PrintDataModel> printData = new ArrayList<>();

                // requireNonNull throws on a missing type, and the catch below turns that into the
                // generic snackbar. A type matching neither case leaves the list empty, yet the
                // job is still sent.
                switch (Objects.requireNonNull(extras.getString("TransactionType"))) {
                    case "KotakCashWithdrawActivity":
                        printData.add(new PrintDataModel("Bank Name", extras.getString("bankName")));
                        printData.add(new PrintDataModel("BC Code", extras.getString("bcCode")));
                        printData.add(new PrintDataModel("BC Name", extras.getString("BCName")));
                        printData.add(new PrintDataModel("BC Location", extras.getString("BCLocation")));
                        printData.add(new PrintDataModel("Terminal Id", extras.getString("TerminalId")));
                        printData.add(new PrintDataModel("Customer Mobile", extras.getString("customerNo")));
                        printData.add(new PrintDataModel("Customer Name", extras.getString("customerName")));
                        printData.add(new PrintDataModel("Aadhar Number", extras.getString("customerAadharNo")));
                        printData.add(new PrintDataModel("Reference Id", extras.getString("refId")));
                        printData.add(new PrintDataModel("RRN", extras.getString("RRN")));
                        // Concatenating with an empty string turns a missing value into the text
                        // null rather than passing null on.
                        printData.add(new PrintDataModel("Stan Number", extras.getString("Stan") + ""));
                        printData.add(new PrintDataModel("Date", extras.getString("DateTime")));
                        printData.add(new PrintDataModel("Txn Amount", "₹" + extras.getString("TxnAmount")));
                        // Read from the on-screen view rather than the extras, so the printed row
                        // matches the status rule result, such as ₹NA for pending or N/A for
                        // failure.
                        printData.add(new PrintDataModel("Remaining Balance", RemBalanceTextView.getText().toString()));
                        printData.add(new PrintDataModel("Auth Code", extras.getString("UIDAICode")));
                        printData.add(new PrintDataModel("Remarks", extras.getString("bankMessage")));
                        // Joins the email and contact parts, which the screen shows in two views,
                        // into one value.
                        printData.add(new PrintDataModel("Helpline", "Email Id : " + extras.getString("bcEmail") + ", Contact No : " + extras.getString("bcMobile")));
                        break;

                    case "KotakBalanceInquiryActivity":
                        printData.add(new PrintDataModel("Bank Name", extras.getString("bankName")));
                        printData.add(new PrintDataModel("BC Code", extras.getString("bcCode")));
                        printData.add(new PrintDataModel("BC Name", extras.getString("BCName")));
                        printData.add(new PrintDataModel("BC Location", extras.getString("BCLocation")));
                        printData.add(new PrintDataModel("Terminal Id", extras.getString("TerminalId")));
                        printData.add(new PrintDataModel("Customer Mobile", extras.getString("customerNo")));
                        printData.add(new PrintDataModel("Customer Name", extras.getString("customerName")));
                        printData.add(new PrintDataModel("Aadhar Number", extras.getString("customerAadharNo")));
                        printData.add(new PrintDataModel("Reference Id", extras.getString("refId")));
                        printData.add(new PrintDataModel("RRN", extras.getString("RRN")));
                        // Balance inquiry reads StanNo, dateTime and Balance, the same keys its
                        // screen uses, so print and screen stay in step.
                        printData.add(new PrintDataModel("Stan Number", extras.getString("StanNo") + ""));
                        printData.add(new PrintDataModel("Date", extras.getString("dateTime")));
                        printData.add(new PrintDataModel("Balance", "₹" + extras.getString("Balance")));
                        printData.add(new PrintDataModel("Auth Code", extras.getString("UIDAICode")));
                        printData.add(new PrintDataModel("Remarks", extras.getString("bankMessage")));
                        printData.add(new PrintDataModel("Helpline", "Email Id : " + extras.getString("bcEmail") + ", Contact No : " + extras.getString("bcMobile")));
                        break;

                }
                // The rows go to the adapter with the status title already on screen, for example
                // Cash Withdraw Success, and the fixed name Kotak. Null print attributes leave the
                // defaults to the print dialog.
                printManager.print(jobName, new ReceiptPrintAdapter(this, printData, tv_transactionStatus.getText().toString() + "", "Kotak"), null);
            } else {
                new AppUtils().showSnackBar(parentLayout, "Sorry, your device does not support this feature", AppConstants.snackBarColor);
            }
        } catch (Exception ex) {
            // Any exception while building or starting the job ends in this generic snackbar
            // instead of leaving the screen.
            new AppUtils().showSnackBar(parentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
        }
    }

    /**
     * Shares a screenshot of the scroll view and title bar, asking for storage permission first
     * when needed.
     */
    public final void shareReceipt() {

        // The request is made only on API 23 and up, and only when both write and read storage are
        // denied; if either one is held, the screenshot is shared at once. Only write is
        // requested, under defaultCode, and the answer arrives in onRequestPermissionsResult.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) && (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) && (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, defaultCode);
        } else {
            ScreenshotSharer screenshotSharer = new ScreenshotSharer();
            screenshotSharer.shareScreenshot(scrollView, titlebar, context);
        }
    }

    /**
     * Restarts the screen that matches the transaction type, carrying over four extras, then
     * finishes the receipt.
     */
    public final void navigateBack() {
        if (extras.getString("TransactionType").equalsIgnoreCase("KotakBalanceInquiryActivity")) {
            Intent intent = new Intent(context, KotakBalanceInquiryActivity.class);
            // The empty-string prefix sends a missing extra on as the text null, so the target
            // always receives a non-null String.
            intent.putExtra("TransactionType", "" + extras.getString("TransactionType"));
            intent.putExtra("IciciPidData", "" + extras.getString("IciciPidData"));
            intent.putExtra("edit_mobile_verify", "" + extras.getString("edit_mobile_verify"));
            intent.putExtra("customerName", "" + extras.getString("customerName"));
            // FORWARD_RESULT hands this activity's result target to the new one, so a result set
            // there reaches the original caller.
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            startActivity(intent);
            // Finishing removes the receipt from the back stack, so back from the input screen
            // does not return here.
            finish();
        } else if (extras.getString("TransactionType").equalsIgnoreCase("KotakCashWithdrawActivity")) {
            Intent intent = new Intent(context, KotakCashWithdrawActivity.class);
            // Passed without the prefix, but it cannot be null here because the equalsIgnoreCase
            // call above has already read it.
            intent.putExtra("TransactionType", extras.getString("TransactionType"));
            intent.putExtra("IciciPidData", "" + extras.getString("IciciPidData"));
            intent.putExtra("edit_mobile_verify", "" + extras.getString("edit_mobile_verify"));
            intent.putExtra("customerName", "" + extras.getString("customerName"));
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            startActivity(intent);
            finish();
        }
        // Runs for every type. For a type matching neither branch nothing is started or finished,
        // and only the transition is set.
        overridePendingTransition(R.anim.close1, R.anim.close2);
    }
}
