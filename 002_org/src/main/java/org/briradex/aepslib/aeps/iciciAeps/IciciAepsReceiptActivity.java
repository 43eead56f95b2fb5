/*
 * Shows a receipt for an ICICI AEPS cash withdrawal or balance inquiry, built entirely from
 * strings in the launching intent's extras. onCreate picks a layout from the "TransactionType"
 * extra, init binds the header views both layouts share, and one fill method copies extras into
 * that layout and colours the status from StatusCode and BankStatusCode. The same extras later
 * feed printReceipt, which turns them into label/value rows for a print job, and
 * navigateBackToTransaction, which relaunches the matching transaction screen. Sharing captures
 * the scroll view as a screenshot, asking for storage permission first on API 23 and above.
 */
package org.briradex.aepslib.aeps.iciciAeps;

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

/**
 * Acts as its own click listener for the close, share and print views, dispatching by view id in
 * onClick.
 */
public class IciciAepsReceiptActivity extends AppCompatActivity implements View.OnClickListener {
    public Context context = this;
    public ImageView iv_printer, share, logo_appHeader;
    public View cross, titlebar;
    /**
     * RemBalanceTextView is filled only by fillWithdrawalDetails, and printReceipt reads its
     * displayed text back, so the printed "Remaining Balance" carries the same ₹ prefix, "NA" or
     * "N/A" shown on screen.
     */
    public TextView tv_transactionStatus, RemBalanceTextView;
    /**
     * Bundle from the launching intent; every fill, print and navigation step reads its values
     * from here, so it is set first in onCreate.
     */
    public Bundle intentExtras;
    public LinearLayout parentLayout, StatusLayout, hideShowBranding;
    public ScrollView scrollView;
    public final int defaultState = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the switch because the layout, the fill method and later the print rows and
        // back navigation are all keyed off TransactionType.
        intentExtras = getIntent().getExtras();
        // Each known type sets its own content view before init, since init's findViewById calls
        // search whichever layout is currently set.
        switch (intentExtras.getString("TransactionType")) {

            case "IciciCashWithdrawActivity":
                setContentView(R.layout.icici_aeps_withdrawal_receipt);
                init();
                fillWithdrawalDetails();
                break;

            case "IciciBalanceInquiryActivity":
                setContentView(R.layout.icici_aeps_bal_inq_receipt);
                init();
                fillBalanceInquiryDetails();
                break;

            default:
                init();
        }
        //supports action bar
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The action bar is hidden; the layout supplies its own titlebar view and a cross view
            // that closes the receipt.
            getSupportActionBar().hide();
        }
       //Animation
        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);
        //Bounce Interpolator
        double amplitude = 0.2;
        double frequency = 20;
        // Amplitude 0.2 and frequency 20 are handed to DampedCosineInterpolator, which replaces
        // the bounce animation's own timing curve.
        DampedCosineInterpolator interpolator = new DampedCosineInterpolator(amplitude, frequency);
        myAnim.setInterpolator(interpolator);

        // Only the status block animates; the rest of the receipt appears still.
        StatusLayout.startAnimation(myAnim);

        //Listeners
        cross.setOnClickListener(this);
        share.setOnClickListener(this);
        iv_printer.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Any click on a view other than these three ids does nothing.
        if (id == R.id.cross) {
            navigateBackToTransaction();
        } else if (id == R.id.share) {
            shareReceipt();
        } else if (id == R.id.iv_printer) {
            printReceipt();
        }
    }
    //Result after runtime permission
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Completes the share started in shareReceipt once the user answers the storage prompt.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Request code 1 is the one shareReceipt passes; only the first result is checked,
            // matching the single permission it asks for.
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    new ScreenshotSharer().shareScreenshot(scrollView, titlebar, context);
                else
                    new AppUtils().showSnackBar(parentLayout, "Permission Denied", AppConstants.snackBarColor);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back behaves like the cross view: it relaunches the transaction screen rather than just
        // popping this one.
        navigateBackToTransaction();
    }


    /**
     * Binds the views common to both receipt layouts; must run after setContentView and before the
     * fill methods and listeners that use these fields.
     */
    public final void init() {
        parentLayout = findViewById(R.id.parentLayout);
        tv_transactionStatus = findViewById(R.id.tv_transactionStatus);
        StatusLayout = findViewById(R.id.StatusLayout);
        cross = findViewById(R.id.cross);
        iv_printer = findViewById(R.id.iv_printer);
        share = findViewById(R.id.share);
        logo_appHeader = findViewById(R.id.logo_appHeader);
        titlebar = findViewById(R.id.titlebar);
        scrollView = findViewById(R.id.screen);
        hideShowBranding =  findViewById(R.id.hideShowBranding);
        // Branding is hidden on every receipt; the header logo below is loaded with Glide from the
        // session value, showing aeps_logo while it loads.
        hideShowBranding.setVisibility(View.GONE);
        //Set BC logo
        Glide.with(context)
                .load(SessionData.getInstance().getAmount())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.aeps_logo))
                .into(logo_appHeader);

    }

    /**
     * Fills the withdrawal layout; unlike the balance inquiry, the balance shown depends on the
     * transaction status.
     */
    public final void fillWithdrawalDetails() {

        ImageView iv_transStatus = findViewById(R.id.iv_transStatus);
        TextView DateTimeTextView = findViewById(R.id.DateTimeTextView);
        TextView bankName = findViewById(R.id.tv_bankName);
        TextView custMobileNo = findViewById(R.id.tv_custMobileNo);
        TextView bcCode = findViewById(R.id.tv_bcCode);
        TextView BCNameTextView = findViewById(R.id.BCNameTextView);
        TextView BCLocationTextView = findViewById(R.id.BCLocationTextView);
        TextView TerminalIdTextView = findViewById(R.id.TerminalIdTextView);
        TextView RRNTextView = findViewById(R.id.RRNTextView);
        TextView StanTextView = findViewById(R.id.StanTextView);
        TextView TxnAmountTextView = findViewById(R.id.TxnAmountTextView);
        TextView RemarksTextView = findViewById(R.id.RemarksTextView);
        TextView bcEmailTextView = findViewById(R.id.tv_bcEmailid);
        TextView bcMobileNo = findViewById(R.id.tv_bcMobileNo);
        RemBalanceTextView = findViewById(R.id.RemBalanceTextView);

        // Success needs StatusCode "000" and BankStatusCode "10000", pending needs "999" and
        // "10000" (both case-insensitive); everything else is failed, e.g. "000" with "20001"
        // shows "Cash Withdrawal Failed" and balance "N/A".
        if ((intentExtras.getString("StatusCode")).equalsIgnoreCase("000") && (intentExtras.getString("BankStatusCode")).equalsIgnoreCase("10000")) {
            tv_transactionStatus.setText("Cash Withdrawal Success");
            iv_transStatus.setImageResource(R.drawable.hotel_booked_success);
            RemarksTextView.setTextColor(getResources().getColor(R.color.darkGreen2));
            //get balance detail
            RemBalanceTextView.setText("\u20B9" + intentExtras.getString("BalanceDetails"));
        } else if ((intentExtras.getString("StatusCode")).equalsIgnoreCase("999") && (intentExtras.getString("BankStatusCode")).equalsIgnoreCase("10000")) {
            tv_transactionStatus.setText("Cash Withdrawal Pending");
            iv_transStatus.setImageResource(R.drawable.icon_pend);
            // For pending, BalanceDetails shows as "₹NA" when it is empty or the literal text
            // "null", e.g. "" gives "₹NA"; success prints the value without that check.
            RemarksTextView.setTextColor(getResources().getColor(R.color.yellow_dark));
            //get balance details
            RemBalanceTextView.setText("\u20B9" + ((intentExtras.getString("BalanceDetails").equalsIgnoreCase("null") || intentExtras.getString("BalanceDetails").isEmpty()) ? "NA" : intentExtras.getString("BalanceDetails")));
        } else {
            tv_transactionStatus.setText("Cash Withdrawal Failed");
            iv_transStatus.setImageResource(R.drawable.icon_wrong);
            // Failed shows "N/A" with no ₹ prefix, and printReceipt copies that text as is.
            RemarksTextView.setTextColor(getResources().getColor(R.color.red1));
            //get balance details
            RemBalanceTextView.setText("N/A");
        }

        // Withdrawal reads "DateTime" and "Stan", while the balance inquiry reads "dateTime" and
        // "StanNo"; callers must send the key spelling for their type.
        DateTimeTextView.setText(intentExtras.getString("DateTime"));
        TerminalIdTextView.setText(intentExtras.getString("TerminalId"));
        RRNTextView.setText(intentExtras.getString("RRN"));
        StanTextView.setText(intentExtras.getString("Stan"));
        // Amount is shown as sent, only prefixed with the rupee sign; no number formatting is
        // applied.
        TxnAmountTextView.setText("\u20B9" + intentExtras.getString("TxnAmount"));

        BCNameTextView.setText(intentExtras.getString("BCName"));
        BCLocationTextView.setText(intentExtras.getString("BCLocation"));

        bankName.setText(intentExtras.getString("bankName"));
        custMobileNo.setText(intentExtras.getString("customerNo"));
        bcCode.setText(intentExtras.getString("bcCode"));
        // The remark text is the bank's message, already coloured green, yellow or red by the
        // status branch above.
        RemarksTextView.setText(intentExtras.getString("bankMessage"));

        // Email and contact sit in two views, the second starting with ", " so they read as one
        // line; the print Helpline row joins the same strings.
        bcEmailTextView.setText("Email Id : " + intentExtras.getString("bcEmail"));
        bcMobileNo.setText(", Contact No : " + intentExtras.getString("bcMobile"));

    }

    /**
     * Fills the balance inquiry layout; it leaves RemBalanceTextView unset, and that field is read
     * only on the withdrawal print path.
     */
    public final void fillBalanceInquiryDetails() {

        ImageView iv_transStatus = findViewById(R.id.iv_transStatus);
        TextView DateTimeTextView = findViewById(R.id.DateTimeTextView);
        TextView bankName = findViewById(R.id.tv_bankName);
        TextView custMobileNo = findViewById(R.id.tv_custMobileNo);
        TextView bcCode = findViewById(R.id.tv_bcCode);
        TextView BCNameTextView = findViewById(R.id.BCNameTextView);
        TextView BCLocationTextView = findViewById(R.id.BCLocationTextView);
        TextView TerminalIdTextView = findViewById(R.id.TerminalIdTextView);
        TextView StanNoTextView = findViewById(R.id.StanNoTextView);
        TextView RRNTextView = findViewById(R.id.RRNTextView);
        TextView BalanceTextView = findViewById(R.id.BalanceTextView);
        TextView RemarksTextView = findViewById(R.id.RemarksTextView);
        TextView bcEmailTextView = findViewById(R.id.tv_bcEmailid);
        TextView bcMobileNo = findViewById(R.id.tv_bcMobileNo);

        // Same three-way status rule as the withdrawal, but here only the heading, icon and remark
        // colour change.
        if ((intentExtras.getString("StatusCode")).equalsIgnoreCase("000") && (intentExtras.getString("BankStatusCode")).equalsIgnoreCase("10000")) {
            tv_transactionStatus.setText("Balance Inquiry Success");
            iv_transStatus.setImageResource(R.drawable.hotel_booked_success);
            RemarksTextView.setTextColor(getResources().getColor(R.color.darkGreen2));
        } else if ((intentExtras.getString("StatusCode")).equalsIgnoreCase("999") && (intentExtras.getString("BankStatusCode")).equalsIgnoreCase("10000")) {
            tv_transactionStatus.setText("Balance Inquiry Pending");
            iv_transStatus.setImageResource(R.drawable.icon_pend);
            RemarksTextView.setTextColor(getResources().getColor(R.color.yellow_dark));

        } else {
            tv_transactionStatus.setText("Balance Inquiry Failed");
            iv_transStatus.setImageResource(R.drawable.icon_wrong);
            RemarksTextView.setTextColor(getResources().getColor(R.color.red1));

        }

        bankName.setText(intentExtras.getString("bankName"));
        custMobileNo.setText(intentExtras.getString("customerNo"));
        bcCode.setText(intentExtras.getString("bcCode"));
        BCNameTextView.setText(intentExtras.getString("BCName"));
        BCLocationTextView.setText(intentExtras.getString("BCLocation"));
        RemarksTextView.setText(intentExtras.getString("bankMessage"));
        // Balance inquiry keys are "StanNo" and "dateTime", unlike the withdrawal's "Stan" and
        // "DateTime".
        StanNoTextView.setText(intentExtras.getString("StanNo"));
        RRNTextView.setText(intentExtras.getString("RRN"));
        DateTimeTextView.setText(intentExtras.getString("dateTime"));
        TerminalIdTextView.setText(intentExtras.getString("TerminalId"));

        bcEmailTextView.setText("Email Id : " + intentExtras.getString("bcEmail"));
        bcMobileNo.setText(", Contact No : " + intentExtras.getString("bcMobile"));

        // The balance is shown with ₹ regardless of status, so a failed inquiry still shows
        // whatever "Balance" holds.
        BalanceTextView.setText("\u20B9" + intentExtras.getString("Balance"));
    }

    /**
     * Builds one label/value row per receipt field, in display order, and hands them to
     * ReceiptPrintAdapter with the current status heading as title.
     */
    public final void printReceipt() {
        try {
            // The Android print framework needs API 19 (KITKAT); older devices get a snackbar
            // instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                //Print
                PrintManager printManager = (PrintManager) this.getSystemService(Context.PRINT_SERVICE);
                // Job name is the app name plus " Document", as listed in the system print queue.
                String jobName = this.getString(R.string.app_name) + " Document";

                ArrayList<PrintDataModel> data = new ArrayList<>();

                // requireNonNull turns a missing type into an exception caught below; a type
                // matching neither case leaves data empty.
                switch (Objects.requireNonNull(intentExtras.getString("TransactionType"))) {

                    case "IciciCashWithdrawActivity":
                        data.add(new PrintDataModel("Bank Name", intentExtras.getString("bankName")));
                        data.add(new PrintDataModel("Customer Mobile", intentExtras.getString("customerNo")));
                        data.add(new PrintDataModel("BC Code", intentExtras.getString("bcCode")));
                        data.add(new PrintDataModel("BC Name", intentExtras.getString("BCName")));
                        data.add(new PrintDataModel("BC Location", intentExtras.getString("BCLocation")));
                        data.add(new PrintDataModel("Terminal Id", intentExtras.getString("TerminalId")));
                        data.add(new PrintDataModel("RRN", intentExtras.getString("RRN")));

                        // The "" + concatenation turns a missing value into the text "null" rather
                        // than passing null to the row.
                        data.add(new PrintDataModel("Stan Number", "" + intentExtras.getString("Stan")));
                        data.add(new PrintDataModel("Date", intentExtras.getString("DateTime")));
                        data.add(new PrintDataModel("Txn Amount", "\u20B9" + intentExtras.getString("TxnAmount")));
                        // Reads the on-screen text, so this must run after fillWithdrawalDetails;
                        // onCreate fills before any listener exists, which guarantees that order.
                        data.add(new PrintDataModel("Remaining Balance", RemBalanceTextView.getText().toString()));
                        data.add(new PrintDataModel("Remarks", intentExtras.getString("bankMessage")));
                        data.add(new PrintDataModel("Helpline", "Email Id : " + intentExtras.getString("bcEmail") + ", Contact No : " + intentExtras.getString("bcMobile")));

                        break;

                    case "IciciBalanceInquiryActivity":
                        data.add(new PrintDataModel("Bank Name", intentExtras.getString("bankName")));
                        data.add(new PrintDataModel("Customer Mobile", intentExtras.getString("customerNo")));
                        data.add(new PrintDataModel("BC Code", intentExtras.getString("bcCode")));
                        data.add(new PrintDataModel("BC Name", intentExtras.getString("BCName")));
                        data.add(new PrintDataModel("BC Location", intentExtras.getString("BCLocation")));
                        data.add(new PrintDataModel("Terminal Id", intentExtras.getString("TerminalId")));
                        data.add(new PrintDataModel("RRN", intentExtras.getString("RRN")));

                        data.add(new PrintDataModel("Stan Number", "" + intentExtras.getString("StanNo")));
                        data.add(new PrintDataModel("Date", intentExtras.getString("dateTime")));
                        // The balance row is built from the extra again, not from BalanceTextView.
                        data.add(new PrintDataModel("Balance", "\u20B9" + intentExtras.getString("Balance")));
                        data.add(new PrintDataModel("Remarks", intentExtras.getString("bankMessage")));
                        data.add(new PrintDataModel("Helpline", "Email Id : " + intentExtras.getString("bcEmail") + ", Contact No : " + intentExtras.getString("bcMobile")));

                        break;

                }

                // The title is the status heading, e.g. "Cash Withdrawal Success"; the last
                // argument identifies the bank for the adapter.
                printManager.print(jobName, new ReceiptPrintAdapter(this, data,
                        tv_transactionStatus.getText().toString() + "", "Icici"), null);

            } else {
                new AppUtils().showSnackBar(parentLayout, "Sorry, your device does not support this feature", AppConstants.snackBarColor);
            }
        } catch (Exception e) {
            // Any exception while building rows or starting the print job ends here with a generic
            // message instead of closing the screen.
            new AppUtils().showSnackBar(parentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
        }
    }


    /**
     * Shares a screenshot of the receipt scroll view with the title bar via ScreenshotSharer.
     */
    public final void shareReceipt() {
        //call runtime permissions first

        if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // On API 23+, when neither storage permission is held, asks for write access under
            // code 1 and leaves sharing to onRequestPermissionsResult; otherwise it shares at
            // once.
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            new ScreenshotSharer().shareScreenshot(scrollView, titlebar, context);
        }
    }

    /**
     * Returns to the screen matching TransactionType, passing the PID data, mobile and customer
     * name extras back to it.
     */
    public final void navigateBackToTransaction() {

        // TransactionType must be present here; a type matching neither branch leaves this screen
        // open but still runs the close transition.
        if (intentExtras.getString("TransactionType").equalsIgnoreCase("IciciBalanceInquiryActivity")) {

            Intent intent = new Intent(context, IciciBalanceInquiryActivity.class);
            // The "" + prefixes make missing extras arrive as the text "null", so the target
            // screen never receives null for these keys.
            intent.putExtra("TransactionType", "" + intentExtras.getString("TransactionType"));
            intent.putExtra("IciciPidData", "" + intentExtras.getString("IciciPidData"));
            intent.putExtra("edit_mobile_verify", "" + intentExtras.getString("edit_mobile_verify"));
            intent.putExtra("customerName", "" + intentExtras.getString("customerName"));
            // FLAG_ACTIVITY_FORWARD_RESULT hands this activity's result target on to the
            // relaunched screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            startActivity(intent);
            // Finishing keeps the receipt off the back stack, so back from the transaction screen
            // does not return here.
            finish();

        } else if (intentExtras.getString("TransactionType").equalsIgnoreCase("IciciCashWithdrawActivity")) {

            Intent intent = new Intent(context, IciciCashWithdrawActivity.class);
            // Unlike the balance branch, TransactionType is passed without the "" prefix, so a
            // missing value would stay null.
            intent.putExtra("TransactionType", intentExtras.getString("TransactionType"));
            intent.putExtra("IciciPidData", "" + intentExtras.getString("IciciPidData"));
            intent.putExtra("edit_mobile_verify", "" + intentExtras.getString("edit_mobile_verify"));
            intent.putExtra("customerName", "" + intentExtras.getString("customerName"));

            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            startActivity(intent);
            finish();
        }
        // Runs after either branch's finish, and also when neither branch matched, applying the
        // close1/close2 exit animation.
        overridePendingTransition(R.anim.close1, R.anim.close2);
    }


}
