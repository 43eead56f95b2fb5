/*
 * Displays a transaction receipt built entirely from the launching Intent's extras, which onCreate
 * stores in transactionExtras and every later method reads. The TransactionType extra picks either
 * the withdrawal or the balance-inquiry layout and its fill method. Each fill method sets the
 * status text, icon and remark color from the StatusCode and BankStatusCode pair, then copies the
 * other fields into views. The close, print and share buttons are dispatched through onClick.
 * Printing rebuilds the same fields as label/value rows for ReceiptPrintAdapter, sharing captures
 * the scroll view through ReceiptScreenshotHelper once storage permission is granted, and closing,
 * also reached by back, relaunches the transaction screen and finishes.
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
import maha.DampedCosineInterpolator;
import maha.DialogHelper;
import maha.ReceiptPrintAdapter;
import maha.ReceiptScreenshotHelper;
import maha.SessionData;

import org.briradex.aepslib.R;
import org.briradex.aepslib.apiService.Body.PrintDataModel;

/*
 *    Transaction Receipt Screen
 */
public class KotakAepsReceiptActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * The activity itself serves as the Glide context, the screenshot context and the source of
     * the relaunch Intents.
     */
    public Context context = KotakAepsReceiptActivity.this;
    /**
     * Views shared by both receipt layouts, assigned in bindViews and used by the fill, print and
     * share methods.
     */
    public ImageView statusIcon,shareButton, printerButton,logoImage;
    public View closeButton,titleBar;
    public TextView statusText;
    public LinearLayout parentLayout,statusLayout, brandingLayout;
    /**
     * Assigned first in onCreate and read by every later method. Bundle.getString returns null for
     * an absent key, so StatusCode, BankStatusCode and TransactionType must be present wherever
     * equalsIgnoreCase is called on them.
     */
    public Bundle transactionExtras;
    public ScrollView screenScrollView;
    /**
     * Assigned only by fillWithdrawReceipt. printReceipt reads its displayed text for the
     * withdrawal case.
     */
    public TextView remainingBalanceText;

    /**
     * The order is setContentView, then bindViews, then the fill method. findViewById searches the
     * current content view, and the fill methods write into statusText and statusIcon, which
     * bindViews binds.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        transactionExtras = getIntent().getExtras();
        // A String switch compares with equals, so the case labels must match exactly, unlike
        // closeReceipt, which uses equalsIgnoreCase.
        switch (transactionExtras.getString("TransactionType")) {
            case "KotakCashWithdrawActivity": {
                setContentView(R.layout.kotak_aeps_withdrawal_receipt);
                bindViews();
                fillWithdrawReceipt();
            }
            break;
            case "KotakBalanceInquiryActivity": {
                setContentView(R.layout.kotak_aeps_bal_inq_receipt);
                bindViews();
                fillBalanceReceipt();
            }
            break;
            default:
                bindViews();
        }

        // The action bar is hidden because each layout carries its own title bar view, which is
        // bound as titleBar and passed to the screenshot helper.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().hide();
        }

        // The status block plays the bounce animation once when the screen opens, with its timing
        // shaped by the damped interpolator.
        Animation animShake = AnimationUtils.loadAnimation(this, R.anim.bounce);
        animShake.setInterpolator(new DampedCosineInterpolator(0.2, 20.0));
        statusLayout.startAnimation(animShake);

        // Listeners are attached only after bindViews, so these fields are already set. All three
        // route through onClick.
        closeButton.setOnClickListener(this);
        printerButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // R ids in a library module are not compile-time constants, so they are compared with
        // if/else rather than used as switch labels.
        int id = v.getId();
        if(id == R.id.cross){
            closeReceipt();
        }else if(id == R.id.iv_printer) {
            printReceipt();
        }else if (id == R.id.share){
            shareReceipt();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 matches the one shareReceipt passes. Only the first result is checked
        // because that call asks for a single permission.
        if (requestCode == 1) {

            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // After a grant, the share runs immediately so the user does not have to tap share
                // again.
                ReceiptScreenshotHelper receiptScreenshotHelper = new ReceiptScreenshotHelper();
                receiptScreenshotHelper.shareScreenshot(screenScrollView, titleBar, context);
            } else {
                DialogHelper dialogHelper = new DialogHelper();
                dialogHelper.showSnackbar(parentLayout, "Permission Denied", AppConstants.snackBarColor);
            }
        }
    }

    /**
     * Back takes the same path as the close button, so the transaction screen is relaunched
     * instead of simply popping this activity.
     */
    @Override
    public void onBackPressed() {
        closeReceipt();
    }

    /**
     * Every id here must exist in both receipt layouts. brandingLayout, for one, is dereferenced
     * right after lookup to hide it.
     */
    public final void bindViews(){
        statusIcon = findViewById(R.id.iv_transStatus);
        statusText = findViewById(R.id.tv_transactionStatus);
        parentLayout = findViewById(R.id.parentLayout);
        statusLayout = findViewById(R.id.StatusLayout);
        closeButton = findViewById(R.id.cross);
        shareButton = findViewById(R.id.share);
        printerButton = findViewById(R.id.iv_printer);
        logoImage = findViewById(R.id.logo_appHeader);
        titleBar = findViewById(R.id.titlebar);
        screenScrollView = findViewById(R.id.screen);

        brandingLayout = findViewById(R.id.hideShowBranding);
        brandingLayout.setVisibility(View.GONE);

        // The session's logo URL is the Glide load source for the header logo; the placeholder
        // logo shows while it loads.
        Glide.with(context).load(SessionData.getInstance().getAndroidlogourl()).apply(
                new RequestOptions().
                        placeholder(R.drawable.aeps_logo))
                .into(logoImage);
    }

    /**
     * Status rule: StatusCode "000" with BankStatusCode "00" means success, "999" with "00" means
     * pending, and anything else, for example "000" with "05", means failed. Only this receipt
     * shows a remaining balance.
     */
    public final void fillWithdrawReceipt(){
        TextView textDateTime = findViewById(R.id.DateTimeTextView);
        TextView tvBankName = findViewById(R.id.tv_bankName);
        TextView tvCustMobileNo = findViewById(R.id.tv_custMobileNo);
        TextView tvBcCode = findViewById(R.id.tv_bcCode);
        TextView textBCName = findViewById(R.id.BCNameTextView);
        TextView textBCLocation = findViewById(R.id.BCLocationTextView);
        TextView textTerminalID = findViewById(R.id.TerminalIdTextView);
        TextView textRrnNo = findViewById(R.id.RRNTextView);
        TextView textStan = findViewById(R.id.StanTextView);
        TextView textTxnAmount = findViewById(R.id.TxnAmountTextView);
        TextView tvRemarks = findViewById(R.id.RemarksTextView);
        TextView tvBcEmail = findViewById(R.id.tv_bcEmailid);
        TextView tvBcMobileNo = findViewById(R.id.tv_bcMobileNo);
        TextView tv_authCode = findViewById(R.id.uidaiCodeTextView);
        TextView tv_customerName = findViewById(R.id.textCustomerName);
        TextView tv_customerAadharNumber = findViewById(R.id.textAadharNumber);
        TextView tv_referenceId = findViewById(R.id.textReferenceId);
        remainingBalanceText = findViewById(R.id.RemBalanceTextView);

        if ((transactionExtras.getString("StatusCode").equalsIgnoreCase("000") && transactionExtras.getString("BankStatusCode").equalsIgnoreCase("00"))) {
            statusText.setText("Cash Withdraw Success");
            statusIcon.setImageResource(R.drawable.hotel_booked_success);
            tvRemarks.setTextColor(getResources().getColor(R.color.darkGreen2));
            // On success, the balance is shown as the rupee sign followed by BalanceDetails as
            // received, for example "₹1500.00".
            remainingBalanceText.setText("\u20B9" + transactionExtras.getString("BalanceDetails"));
        }
        else if ((transactionExtras.getString("StatusCode").equalsIgnoreCase("999") && transactionExtras.getString("BankStatusCode").equalsIgnoreCase("00"))) {
            statusText.setText("Cash Withdraw Pending");
            statusIcon.setImageResource(R.drawable.icon_pend);
            tvRemarks.setTextColor(getResources().getColor(R.color.yellow_dark));
            // On pending, an absent key (read with default ""), an empty string or the literal
            // text "null" all display as "₹NA". A value such as "1500.00" displays as "₹1500.00".
            remainingBalanceText.setText("\u20B9" + ((transactionExtras.getString("BalanceDetails", "").equalsIgnoreCase("null") || transactionExtras.getString("BalanceDetails", "").isEmpty()) ? "NA" : transactionExtras.getString("BalanceDetails")));
        }
        else {
            statusText.setText("Cash Withdraw Failed");
            statusIcon.setImageResource(R.drawable.icon_wrong);
            tvRemarks.setTextColor(getResources().getColor(R.color.red1));
            // A failed withdrawal shows "N/A" with no rupee sign. The printed receipt repeats this
            // text because it reads this view.
            remainingBalanceText.setText("N/A");
        }

        // These fields are filled whatever the outcome. The keys are case-sensitive and differ
        // from the balance receipt, which uses "dateTime" and "StanNo" where this uses "DateTime"
        // and "Stan".
        textDateTime.setText(transactionExtras.getString("DateTime"));
        textTerminalID.setText(transactionExtras.getString("TerminalId"));
        textRrnNo.setText(transactionExtras.getString("RRN"));
        textStan.setText(transactionExtras.getString("Stan"));
        textTxnAmount.setText( "\u20B9" +  transactionExtras.getString("TxnAmount"));
        textBCName.setText(transactionExtras.getString("BCName"));
        textBCLocation.setText(transactionExtras.getString("BCLocation"));
        tvBankName.setText( transactionExtras.getString("bankName"));
        tvCustMobileNo.setText(transactionExtras.getString("customerNo"));
        tvBcCode.setText(transactionExtras.getString("bcCode"));
        tvRemarks.setText(transactionExtras.getString("bankMessage"));
        // The email and contact views sit side by side, reading "Email Id : x, Contact No : y".
        // The printed Helpline row joins the two values the same way.
        tvBcEmail.setText("Email Id : " + transactionExtras.getString("bcEmail"));
        tvBcMobileNo.setText(", Contact No : " + transactionExtras.getString("bcMobile"));
        tv_authCode.setText(transactionExtras.getString("UIDAICode"));
        tv_customerName.setText(transactionExtras.getString("customerName"));
        tv_customerAadharNumber.setText(transactionExtras.getString("customerAadharNo"));
        tv_referenceId.setText(transactionExtras.getString("refId"));

    }

    /**
     * This uses the same status rule as the withdrawal receipt, but there is no remaining-balance
     * view. The Balance extra goes into BalanceTextView whatever the outcome.
     */
    public final void fillBalanceReceipt(){
        TextView textDateTime = findViewById(R.id.DateTimeTextView);
        TextView tvBankName = findViewById(R.id.tv_bankName);
        TextView tvCustMobileNo = findViewById(R.id.tv_custMobileNo);
        TextView tvBcCode = findViewById(R.id.tv_bcCode);
        TextView textBCName = findViewById(R.id.BCNameTextView);
        TextView textBCLocation = findViewById(R.id.BCLocationTextView);
        TextView textTerminalID = findViewById(R.id.TerminalIdTextView);
        TextView textStanNo = findViewById(R.id.StanNoTextView);
        TextView textRrnNo = findViewById(R.id.RRNTextView);
        TextView textTxnAmount = findViewById(R.id.BalanceTextView);
        TextView tvRemarks = findViewById(R.id.RemarksTextView);
        TextView tvBcEmail = findViewById(R.id.tv_bcEmailid);
        TextView tvBcMobileNo = findViewById(R.id.tv_bcMobileNo);
        TextView tv_authCode = findViewById(R.id.uidaiCodeTextView);
        TextView tv_customerName = findViewById(R.id.textCustomerName);
        TextView tv_customerAadharNumber = findViewById(R.id.textAadharNumber);
        TextView tv_referenceId = findViewById(R.id.textReferenceId);

        if ((transactionExtras.getString("StatusCode").equalsIgnoreCase("000") && transactionExtras.getString("BankStatusCode").equalsIgnoreCase("00"))) {
            statusText.setText("Balance Inquiry Success");
            statusIcon.setImageResource(R.drawable.hotel_booked_success);
            tvRemarks.setTextColor(getResources().getColor(R.color.darkGreen2));
        }
        else if ((transactionExtras.getString("StatusCode").equalsIgnoreCase("999") && transactionExtras.getString("BankStatusCode").equalsIgnoreCase("00"))) {
            statusText.setText("Balance Inquiry Pending");
            statusIcon.setImageResource(R.drawable.icon_pend);
            tvRemarks.setTextColor(getResources().getColor(R.color.yellow_dark));
        }
        else {
            statusText.setText("Balance Inquiry Failed");
            statusIcon.setImageResource(R.drawable.icon_wrong);
            tvRemarks.setTextColor(getResources().getColor(R.color.red1));
        }

        tvBankName.setText( transactionExtras.getString("bankName"));
        tvCustMobileNo.setText(transactionExtras.getString("customerNo"));
        tvBcCode.setText(transactionExtras.getString("bcCode"));
        textBCName.setText(transactionExtras.getString("BCName"));
        textBCLocation.setText(transactionExtras.getString("BCLocation"));
        tvRemarks.setText(transactionExtras.getString("bankMessage"));
        tvBcEmail.setText("Email Id : " + transactionExtras.getString("bcEmail"));
        tvBcMobileNo.setText(", Contact No : " + transactionExtras.getString("bcMobile"));
        textStanNo.setText(transactionExtras.getString("StanNo"));
        textRrnNo.setText(transactionExtras.getString("RRN"));
        // The balance always gets the rupee sign, even when the inquiry failed.
        textTxnAmount.setText( "\u20B9" +  transactionExtras.getString("Balance"));
        textDateTime.setText(transactionExtras.getString("dateTime"));
        textTerminalID.setText(transactionExtras.getString("TerminalId"));
        tv_authCode.setText(transactionExtras.getString("UIDAICode"));
        tv_customerName.setText(transactionExtras.getString("customerName"));
        tv_customerAadharNumber.setText(transactionExtras.getString("customerAadharNo"));
        tv_referenceId.setText(transactionExtras.getString("refId"));
    }

    /**
     * PrintManager exists from API 19 (KitKat), so older devices get a snackbar instead of a print
     * job.
     */
    public final void printReceipt(){
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){

                PrintManager printManager = (PrintManager) this.getSystemService(Context.PRINT_SERVICE);

                // The job name shown by the print system is the app name followed by " Document".
                String jobName = getString(R.string.app_name) + " Document";
                ArrayList<PrintDataModel> printData = new ArrayList<>();

                // requireNonNull turns an absent TransactionType into a NullPointerException. The
                // catch below handles it and shows the generic snackbar.
                switch (Objects.requireNonNull(transactionExtras.getString("TransactionType"))) {
                    case "KotakCashWithdrawActivity":
                        printData.add(new PrintDataModel("Bank Name", transactionExtras.getString("bankName")));
                        printData.add(new PrintDataModel("BC Code", transactionExtras.getString("bcCode")));
                        printData.add(new PrintDataModel("BC Name", transactionExtras.getString("BCName")));
                        printData.add(new PrintDataModel("BC Location", transactionExtras.getString("BCLocation")));
                        printData.add(new PrintDataModel("Terminal Id", transactionExtras.getString("TerminalId")));
                        printData.add(new PrintDataModel("Customer Mobile", transactionExtras.getString("customerNo")));
                        printData.add(new PrintDataModel("Customer Name", transactionExtras.getString("customerName")));
                        printData.add(new PrintDataModel("Aadhar Number", transactionExtras.getString("customerAadharNo")));
                        printData.add(new PrintDataModel("Reference Id", transactionExtras.getString("refId")));
                        printData.add(new PrintDataModel("RRN", transactionExtras.getString("RRN")));
                        // The empty-string prefix turns an absent Stan into the text "null" rather
                        // than a null value.
                        printData.add(new PrintDataModel("Stan Number", "" + transactionExtras.getString("Stan")));
                        printData.add(new PrintDataModel("Date", transactionExtras.getString("DateTime")));
                        printData.add(new PrintDataModel("Txn Amount", "\u20B9"+ transactionExtras.getString("TxnAmount")));
                        // Remaining Balance is read from the on-screen view rather than from the
                        // extras, so the printout carries the same "₹NA" or "N/A" substitutions as
                        // the screen.
                        printData.add(new PrintDataModel("Remaining Balance", remainingBalanceText.getText().toString()));
                        printData.add(new PrintDataModel("Auth Code", transactionExtras.getString("UIDAICode")));
                        printData.add(new PrintDataModel("Remarks", transactionExtras.getString("bankMessage")));
                        printData.add(new PrintDataModel("Helpline", "Email Id : " + transactionExtras.getString("bcEmail") + ", Contact No : " + transactionExtras.getString("bcMobile")));

                        break;

                    case "KotakBalanceInquiryActivity":
                        printData.add(new PrintDataModel("Bank Name", transactionExtras.getString("bankName")));
                        printData.add(new PrintDataModel("BC Code", transactionExtras.getString("bcCode")));
                        printData.add(new PrintDataModel("BC Name", transactionExtras.getString("BCName")));
                        printData.add(new PrintDataModel("BC Location", transactionExtras.getString("BCLocation")));
                        printData.add(new PrintDataModel("Terminal Id", transactionExtras.getString("TerminalId")));
                        printData.add(new PrintDataModel("Customer Mobile", transactionExtras.getString("customerNo")));
                        printData.add(new PrintDataModel("Customer Name", transactionExtras.getString("customerName")));
                        printData.add(new PrintDataModel("Aadhar Number", transactionExtras.getString("customerAadharNo")));
                        printData.add(new PrintDataModel("Reference Id", transactionExtras.getString("refId")));
                        printData.add(new PrintDataModel("RRN", transactionExtras.getString("RRN")));
                        // The balance-inquiry rows read StanNo and dateTime, matching the keys
                        // used by fillBalanceReceipt.
                        printData.add(new PrintDataModel("Stan Number", "" + transactionExtras.getString("StanNo")));
                        printData.add(new PrintDataModel("Date", transactionExtras.getString("dateTime")));
                        printData.add(new PrintDataModel("Balance", "\u20B9" + transactionExtras.getString("Balance")));
                        printData.add(new PrintDataModel("Auth Code", transactionExtras.getString("UIDAICode")));
                        printData.add(new PrintDataModel("Remarks", transactionExtras.getString("bankMessage")));
                        printData.add(new PrintDataModel("Helpline", "Email Id : " + transactionExtras.getString("bcEmail") + ", Contact No : " + transactionExtras.getString("bcMobile")));

                        break;

                }

                // The rows, the current status text and a fixed label string go to the adapter.
                // Any other TransactionType reaches this point with an empty row list.
                ReceiptPrintAdapter receiptPrintAdapter = new ReceiptPrintAdapter(KotakAepsReceiptActivity.this, printData, statusText.getText().toString() + "", "Kotak");
                // Passing null PrintAttributes leaves paper size and the other options to the
                // system print dialog's defaults.
                printManager.print(jobName, receiptPrintAdapter, null);
            }
            else {
                DialogHelper dialogHelper = new DialogHelper();
                dialogHelper.showSnackbar(parentLayout, "Sorry, your device does not support this feature", AppConstants.snackBarColor);
            }
        }catch (Exception e){
            DialogHelper dialogHelper = new DialogHelper();
            dialogHelper.showSnackbar(parentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
        }
    }

    /**
     * From Android 6.0 (API 23), storage access is a runtime permission. Either a write or a read
     * grant is accepted here, but only write is requested. After the request, sharing continues in
     * onRequestPermissionsResult.
     */
    public final void shareReceipt() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                ReceiptScreenshotHelper receiptScreenshotHelper = new ReceiptScreenshotHelper();
                receiptScreenshotHelper.shareScreenshot(screenScrollView, titleBar, context);
            } else {
                String[] PERMISSION_STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                requestPermissions(PERMISSION_STORAGE, 1);
            }
        } else {
            // Below API 23, permissions are granted at install time, so the screenshot is shared
            // directly.
            ReceiptScreenshotHelper receiptScreenshotHelper = new ReceiptScreenshotHelper();
            receiptScreenshotHelper.shareScreenshot(screenScrollView, titleBar, context);
        }
    }

    /**
     * This relaunches the screen matching TransactionType and passes back TransactionType,
     * IciciPidData, edit_mobile_verify and customerName. The empty-string prefixes turn absent
     * extras into the text "null".
     */
    public final void closeReceipt() {
        if (transactionExtras.getString("TransactionType").equalsIgnoreCase("KotakBalanceInquiryActivity")) {
            Intent intent = new Intent(context, KotakBalanceInquiryActivity.class);
            intent.putExtra("TransactionType", "" + transactionExtras.getString("TransactionType"));
            intent.putExtra("IciciPidData", "" + transactionExtras.getString("IciciPidData"));
            intent.putExtra("edit_mobile_verify", "" + transactionExtras.getString("edit_mobile_verify"));
            intent.putExtra("customerName", "" + transactionExtras.getString("customerName"));
            // FLAG_ACTIVITY_FORWARD_RESULT hands this activity's result target to the relaunched
            // activity, so the original caller can still receive a result.
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            startActivity(intent);
            // finish removes the receipt from the back stack, so back from the relaunched screen
            // does not return here.
            finish();
        }
        else if (transactionExtras.getString("TransactionType").equalsIgnoreCase("KotakCashWithdrawActivity")){
            Intent intent = new Intent(context, KotakCashWithdrawActivity.class);
            // This branch passes TransactionType without the empty-string prefix, so it stays a
            // plain copy of the extra.
            intent.putExtra("TransactionType", transactionExtras.getString("TransactionType"));
            intent.putExtra("IciciPidData", "" + transactionExtras.getString("IciciPidData"));
            intent.putExtra("edit_mobile_verify", "" + transactionExtras.getString("edit_mobile_verify"));
            intent.putExtra("customerName", "" + transactionExtras.getString("customerName"));
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            startActivity(intent);
            finish();
        }
        // This runs after either branch's finish and replaces the default exit animation with the
        // close1 and close2 animations.
        overridePendingTransition(R.anim.close1,R.anim.close2);
    }
}
