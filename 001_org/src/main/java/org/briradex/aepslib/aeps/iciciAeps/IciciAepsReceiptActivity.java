/*
 * Shows the receipt of an ICICI AEPS transaction from values passed in the launching Intent's
 * extras, and lets the user close, share or print it. onCreate uses the TransactionType extra to
 * choose the cash-withdrawal or balance-inquiry layout. It then calls initViews to bind the views
 * both layouts share, and then the matching show method to fill in the fields and pick a success,
 * pending or failed look from StatusCode and BankStatusCode. printReceipt reads
 * remainingBalanceText after showWithdrawalStatus has filled it, so printing a withdrawal depends
 * on that display step having run first.
 */
package org.briradex.aepslib.aeps.iciciAeps;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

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
 * The activity is its own click listener, so the cross, share and printer views all route through
 * onClick.
 */
public class IciciAepsReceiptActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set when the instance is constructed and used as the Context for Glide, the screenshot
     * helper and the back-navigation Intents.
     */
    public Context context = this;
    public Bundle extras;

    public TextView transactionStatusText, remainingBalanceText;
    public LinearLayout statusLayout, parentLayout, brandingLayout;

    /**
     * titleBar and screenView are handed together to ReceiptScreenshotHelper when sharing, from
     * both shareReceipt and the permission callback.
     */
    public View crossButton,titleBar;
    public ImageView printerButton, shareButton, logoImage;
    public ScrollView screenView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every later method reads the receipt values from this Bundle, so it must stay populated
        // for the whole life of the activity.
        extras = getIntent().getExtras();

        // The TransactionType extra decides the layout and the fill method. Only the two exact
        // strings below inflate a receipt layout; the same extra later chooses the print rows and
        // the back target.
        switch (extras.getString("TransactionType")) {
            case "IciciCashWithdrawActivity":
                setContentView(R.layout.icici_aeps_withdrawal_receipt);
                initViews();
                showWithdrawalStatus();
                break;
            case "IciciBalanceInquiryActivity":
                setContentView(R.layout.icici_aeps_bal_inq_receipt);
                initViews();
                showBalanceStatus();
                break;
            default:
                initViews();
                break;
        }

        // The action bar is hidden, and the layout's own cross view closes the screen instead.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().hide();
        }

        // The bounce animation runs only on the status block. It uses a custom interpolator built
        // with the two fixed parameters shown.
        final Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);
        DampedCosineInterpolator interpolator = new DampedCosineInterpolator(0.2, 20.0);
        myAnim.setInterpolator(interpolator);
        statusLayout.startAnimation(myAnim);
        crossButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        printerButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Views are matched by resource id, and an id outside these three is ignored.
        int id = v.getId();
        if (id == R.id.cross) {
            navigateBack();
        } else if (id == R.id.share) {
            shareReceipt();
        } else if (id == R.id.iv_printer) {
            printReceipt();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String permissions[],
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 is the one shareReceipt passes to requestPermissions. Only the first
        // result is checked because only one permission is requested there.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ReceiptScreenshotHelper receiptScreenshotHelper = new ReceiptScreenshotHelper();
                receiptScreenshotHelper.shareScreenshot(screenView,titleBar,context);
            } else {
                new DialogHelper().showMessage(parentLayout, "Permission Denied", AppConstants.snackBarColor);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The system back action and the cross button both go through navigateBack, so both return
        // to the same screen.
        navigateBack();
    }

    /**
     * Binds the views that both receipt layouts must provide, and always hides the branding block.
     */
    public final void initViews() {

        parentLayout = findViewById(R.id.parentLayout);
        transactionStatusText = findViewById(R.id.tv_transactionStatus);
        statusLayout = findViewById(R.id.StatusLayout);

        crossButton = findViewById(R.id.cross);
        printerButton = findViewById(R.id.iv_printer);
        shareButton = findViewById(R.id.share);
        logoImage = findViewById(R.id.logo_appHeader);

        titleBar = findViewById(R.id.titlebar);
        screenView = findViewById(R.id.screen);
        brandingLayout = findViewById(R.id.hideShowBranding);
        brandingLayout.setVisibility(View.GONE);

        // The session logo URL is passed to Glide as the image source. aeps_logo shows while it
        // loads.
        Glide.with(context).load(SessionData.getInstance().getAndroidlogourl()).apply(new RequestOptions().placeholder(R.drawable.aeps_logo)).into(logoImage);
    }

    /**
     * Fills the withdrawal layout. It also sets the remainingBalanceText field, which printReceipt
     * later copies onto the printed receipt.
     */
    public final void showWithdrawalStatus() {

        ImageView transactionStatusIconImageView = findViewById(R.id.iv_transStatus);
        TextView dateTimeTextView = findViewById(R.id.DateTimeTextView);
        TextView bankNameTextView = findViewById(R.id.tv_bankName);
        TextView customerMobileNoTextView = findViewById(R.id.tv_custMobileNo);
        TextView bcCodeTextView = findViewById(R.id.tv_bcCode);
        TextView bcNameTextView = findViewById(R.id.BCNameTextView);
        TextView bcLocationTextView = findViewById(R.id.BCLocationTextView);
        TextView terminalIdTextView = findViewById(R.id.TerminalIdTextView);
        TextView rrnTextView = findViewById(R.id.RRNTextView);
        TextView stanTextView = findViewById(R.id.StanTextView);
        TextView txnAmountTextView = findViewById(R.id.TxnAmountTextView);
        TextView remarksTextView = findViewById(R.id.RemarksTextView);
        TextView bcEmailIdTextView = findViewById(R.id.tv_bcEmailid);
        TextView customerAadhaarNoTextView = findViewById(R.id.tv_custaddhar);

        TextView bcMobileNoTextView = findViewById(R.id.tv_bcMobileNo);
        remainingBalanceText = findViewById(R.id.RemBalanceTextView);

        // A transaction counts as a success only when StatusCode is "000" and BankStatusCode is
        // "10000", compared case-insensitively. "999" with "10000" is pending. Every other pair is
        // a failure, so StatusCode "000" with BankStatusCode "20000" shows "Cash Withdrawal
        // Failed" and a balance of "N/A".
        if (extras.getString("StatusCode").equalsIgnoreCase("000") &&
                extras.getString("BankStatusCode").equalsIgnoreCase("10000")) {

            transactionStatusText.setText("Cash Withdrawal Success");
            transactionStatusIconImageView.setImageResource(R.drawable.hotel_booked_success);
            remarksTextView.setTextColor(getResources().getColor(R.color.darkGreen2));
            remainingBalanceText.setText("₹" + extras.getString("BalanceDetails"));

        } else if (extras.getString("StatusCode").equalsIgnoreCase("999") &&
                extras.getString("BankStatusCode").equalsIgnoreCase("10000")) {
            transactionStatusText.setText("Cash Withdrawal Pending");
            transactionStatusIconImageView.setImageResource(R.drawable.icon_pend);
            remarksTextView.setTextColor(getResources().getColor(R.color.yellow_dark));
            // In the pending case the balance falls back to NA when BalanceDetails is empty or is
            // the literal text "null". For example, "null" displays as "₹NA", while "1500.00"
            // displays as "₹1500.00".
            remainingBalanceText.setText("₹" +
                    (!extras.getString("BalanceDetails").equalsIgnoreCase("null") && !extras.getString("BalanceDetails").isEmpty() ? extras.getString("BalanceDetails") : "NA"));

        } else {
            transactionStatusText.setText("Cash Withdrawal Failed");
            transactionStatusIconImageView.setImageResource(R.drawable.icon_wrong);
            remarksTextView.setTextColor(getResources().getColor(R.color.red1));
            remainingBalanceText.setText("N/A");
        }

        // These fields are filled the same way whatever the status, so a failed withdrawal still
        // shows its amount, RRN and remarks.
        dateTimeTextView.setText(extras.getString("DateTime"));
        terminalIdTextView.setText(extras.getString("TerminalId"));
        rrnTextView.setText(extras.getString("RRN"));
        stanTextView.setText(extras.getString("Stan"));
        txnAmountTextView.setText("₹" + extras.getString("TxnAmount"));
        bcNameTextView.setText(extras.getString("BCName"));
        bcLocationTextView.setText(extras.getString("BCLocation"));
        bankNameTextView.setText(extras.getString("bankName"));
        customerMobileNoTextView.setText(extras.getString("customerNo"));
        customerAadhaarNoTextView.setText(extras.getString("customeraadharno"));
        bcCodeTextView.setText(extras.getString("bcCode"));
        remarksTextView.setText(extras.getString("bankMessage"));
        // The helpline text is split across two views. The contact view's leading comma assumes it
        // appears right after the email view.
        bcEmailIdTextView.setText("Email Id : " + extras.getString("bcEmail"));
        bcMobileNoTextView.setText(", Contact No : " + extras.getString("bcMobile"));
    }

    /**
     * Fills the balance-inquiry layout. Unlike the withdrawal screen, the status branches here
     * change only the heading, the icon and the remark colour.
     */
    public final void showBalanceStatus() {

        ImageView transactionStatusIconImageView = findViewById(R.id.iv_transStatus);
        TextView dateTimeTextView = findViewById(R.id.DateTimeTextView);
        TextView bankNameTextView = findViewById(R.id.tv_bankName);
        TextView customerMobileNoTextView = findViewById(R.id.tv_custMobileNo);
        TextView bcCodeTextView = findViewById(R.id.tv_bcCode);
        TextView bcNameTextView = findViewById(R.id.BCNameTextView);
        TextView bcLocationTextView = findViewById(R.id.BCLocationTextView);
        TextView terminalIdTextView = findViewById(R.id.TerminalIdTextView);
        TextView stanNoTextView = findViewById(R.id.StanNoTextView);
        TextView rrnTextView = findViewById(R.id.RRNTextView);
        TextView balanceTextView = findViewById(R.id.BalanceTextView);
        TextView remarksTextView = findViewById(R.id.RemarksTextView);
        TextView bcEmailIdTextView = findViewById(R.id.tv_bcEmailid);
        TextView bcMobileNoTextView = findViewById(R.id.tv_bcMobileNo);

        TextView aadharNoInqTextView = findViewById(R.id.tv_custaddhars);

        // Uses the same status rule as the withdrawal receipt: "000" or "999" counts only together
        // with BankStatusCode "10000", and anything else is shown as failed.
        if (extras.getString("StatusCode").equalsIgnoreCase("000") &&
                extras.getString("BankStatusCode").equalsIgnoreCase("10000")) {

            transactionStatusText.setText("Balance Inquiry Success");
            transactionStatusIconImageView.setImageResource(R.drawable.hotel_booked_success);
            remarksTextView.setTextColor(getResources().getColor(R.color.darkGreen2));

        } else if (extras.getString("StatusCode").equalsIgnoreCase("999") &&
                extras.getString("BankStatusCode").equalsIgnoreCase("10000")) {

            transactionStatusText.setText("Balance Inquiry Pending");
            transactionStatusIconImageView.setImageResource(R.drawable.icon_pend);
            remarksTextView.setTextColor(getResources().getColor(R.color.yellow_dark));
        } else {

            transactionStatusText.setText("Balance Inquiry Failed");
            transactionStatusIconImageView.setImageResource(R.drawable.icon_wrong);
            remarksTextView.setTextColor(getResources().getColor(R.color.red1));
        }
        bankNameTextView.setText(extras.getString("bankName"));
        customerMobileNoTextView.setText(extras.getString("customerNo"));
        aadharNoInqTextView.setText(extras.getString("customeraadharno"));
        bcCodeTextView.setText(extras.getString("bcCode"));
        bcNameTextView.setText(extras.getString("BCName"));
        bcLocationTextView.setText(extras.getString("BCLocation"));
        remarksTextView.setText(extras.getString("bankMessage"));

        // This screen reads the keys StanNo and lowercase dateTime, whereas the withdrawal screen
        // reads Stan and DateTime. The caller has to supply the keys that match the transaction
        // type.
        stanNoTextView.setText(extras.getString("StanNo"));
        rrnTextView.setText(extras.getString("RRN"));
        dateTimeTextView.setText(extras.getString("dateTime"));
        terminalIdTextView.setText(extras.getString("TerminalId"));

        bcEmailIdTextView.setText("Email Id : " + extras.getString("bcEmail"));
        bcMobileNoTextView.setText(", Contact No : " + extras.getString("bcMobile"));

        // The balance is shown with the rupee sign whatever the status, so a missing extra appears
        // as "₹null".
        balanceTextView.setText("₹" + extras.getString("Balance"));
    }

    /**
     * Builds an ordered list of label and value rows from the same extras shown on screen, and
     * hands it to the system print framework through ReceiptPrintAdapter.
     */
    public final void printReceipt() {
        // Creating Print Adapter instance
        try {

            // PrintManager is only available from KitKat onward, so older devices get a message
            // instead of a print job.
            if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)) {
                PrintManager printManager = (PrintManager) this.getSystemService(Context.PRINT_SERVICE);
                String jobName = this.getString(R.string.app_name) + " Document";
                ArrayList<PrintDataModel> printList = new ArrayList<>();

                // requireNonNull makes a missing TransactionType throw here, and the catch below
                // turns that into the generic error message. Any other unrecognised value leaves
                // printList empty, but the print job still starts.
                switch (Objects.requireNonNull(extras.getString("TransactionType"))) {
                    case "IciciCashWithdrawActivity":

                        printList.add(new PrintDataModel("Bank Name", extras.getString("bankName")));
                        printList.add(new PrintDataModel("Customer Mobile", extras.getString("customerNo")));
                        printList.add(new PrintDataModel("BC Code", extras.getString("bcCode")));
                        printList.add(new PrintDataModel("BC Name", extras.getString("BCName")));
                        printList.add(new PrintDataModel("BC Location", extras.getString("BCLocation")));
                        printList.add(new PrintDataModel("Terminal Id", extras.getString("TerminalId")));
                        printList.add(new PrintDataModel("RRN", extras.getString("RRN")));
                        // Concatenating with an empty string turns a missing extra into the text
                        // "null" rather than passing null to PrintDataModel.
                        printList.add(new PrintDataModel("Stan Number", (extras.getString("Stan") + "")));
                        printList.add(new PrintDataModel("Date", extras.getString("DateTime")));
                        printList.add(new PrintDataModel("Txn Amount", "₹" + extras.getString("TxnAmount")));
                        // The balance row is copied from the view rather than from the extras, so
                        // it carries the formatting chosen in showWithdrawalStatus, such as "N/A"
                        // for a failed transaction.
                        printList.add(new PrintDataModel("Remaining Balance", remainingBalanceText.getText().toString()));
                        printList.add(new PrintDataModel("Remarks", extras.getString("bankMessage")));
                        printList.add(new PrintDataModel("Helpline", "Email Id : " + extras.getString("bcEmail") + ", Contact No : " + extras.getString("bcMobile")));

                        break;
                    case "IciciBalanceInquiryActivity":

                        printList.add(new PrintDataModel("Bank Name", extras.getString("bankName")));
                        printList.add(new PrintDataModel("Customer Mobile", extras.getString("customerNo")));
                        printList.add(new PrintDataModel("BC Code", extras.getString("bcCode")));
                        printList.add(new PrintDataModel("BC Name", extras.getString("BCName")));
                        printList.add(new PrintDataModel("BC Location", extras.getString("BCLocation")));
                        printList.add(new PrintDataModel("Terminal Id", extras.getString("TerminalId")));
                        printList.add(new PrintDataModel("RRN", extras.getString("RRN")));
                        printList.add(new PrintDataModel("Stan Number", ("" + extras.getString("StanNo"))));
                        printList.add(new PrintDataModel("Date", extras.getString("dateTime")));
                        printList.add(new PrintDataModel("Balance", "₹" + extras.getString("Balance")));

                        printList.add(new PrintDataModel("Remarks", extras.getString("bankMessage")));
                        printList.add(new PrintDataModel("Helpline", "Email Id : " + extras.getString("bcEmail") + ", Contact No : " + extras.getString("bcMobile")));

                        break;
                }

                // The on-screen status text and the literal "Icici" are passed to the adapter
                // together with the rows. The null third argument lets the print framework use its
                // default attributes.
                printManager.print(jobName, new ReceiptPrintAdapter(this, printList,
                        transactionStatusText.getText().toString() + "","Icici"), null);
            } else {
                new DialogHelper().showMessage(parentLayout,
                        "Sorry, your device does not support this feature", AppConstants.snackBarColor);
            }
        } catch (Exception e) {
            // Any exception during job setup, including the missing TransactionType case above,
            // shows the same generic message.
            new DialogHelper().showMessage(parentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
        }
    }

    /**
     * Shares a screenshot of the receipt. On Marshmallow and later it may first request storage
     * permission, and onRequestPermissionsResult finishes the share once the permission is
     * granted.
     */
    public final void shareReceipt() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The permission is requested only when both write and read access are denied, and
            // then only write access is asked for. If either one is already granted, the share
            // goes ahead at once.
            if ((checkSelfPermission(WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) && checkSelfPermission(READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                String[] permissions = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
                requestPermissions(permissions, 1);

            } else {
                ReceiptScreenshotHelper receiptScreenshotHelper = new ReceiptScreenshotHelper();
                receiptScreenshotHelper.shareScreenshot(screenView,titleBar,context);

            }
        } else {
            // Before Marshmallow, permissions are granted at install time, so the screenshot is
            // shared directly.
            ReceiptScreenshotHelper receiptScreenshotHelper = new ReceiptScreenshotHelper();
            receiptScreenshotHelper.shareScreenshot(screenView,titleBar,context);
        }
    }

    /**
     * Restarts the screen that produced this receipt, passing back the PID data, the mobile-verify
     * flag and the customer name, then closes the receipt.
     */
    public final void navigateBack() {

        if (extras.getString("TransactionType").equalsIgnoreCase("IciciBalanceInquiryActivity")) {
            // The "" + prefix turns each missing extra into the text "null", so the restarted
            // screen always gets a non-null String for these keys.
            Intent intent = new Intent(context, IciciBalanceInquiryActivity.class)
                    .putExtra("TransactionType", "" + extras.getString("TransactionType"))
                    .putExtra("IciciPidData", "" + extras.getString("IciciPidData"))
                    .putExtra("edit_mobile_verify", "" + extras.getString("edit_mobile_verify"))
                    .putExtra("customerName", "" + extras.getString("customerName"));
            // FLAG_ACTIVITY_FORWARD_RESULT passes any pending result target on to the restarted
            // screen instead of leaving it with this receipt.
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            startActivity(intent);
            finish();
        } else if (extras.getString("TransactionType").equalsIgnoreCase("IciciCashWithdrawActivity")) {
            Intent intent = new Intent(context, IciciCashWithdrawActivity.class)
                    .putExtra("TransactionType", extras.getString("TransactionType"))
                    .putExtra("IciciPidData", "" + extras.getString("IciciPidData"))
                    .putExtra("edit_mobile_verify", "" + extras.getString("edit_mobile_verify"))
                    .putExtra("customerName", "" + extras.getString("customerName"));
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            startActivity(intent);
            finish();
        }
        // The closing transition is applied on every call. When TransactionType matches neither
        // branch, no new screen starts and the receipt is not finished.
        overridePendingTransition(R.anim.close1, R.anim.close2);
    }
}
