/*
 * Shows the receipt for an AEPS cash withdrawal or balance inquiry, built from the launching
 * intent's extras, and lets the user print it, share a screenshot of it, or go back to the
 * transaction screen. onCreate reads the "ActivityName" extra to pick one of two layouts. init
 * then binds the shared views, so it must run after setContentView. The matching GUI method fills
 * those views from the same bundle. The bundle is kept in a field and read again by print and
 * closeActivity, and print also reuses the remaining-balance text that CashWithdrawGUI wrote.
 * Closing through the cross icon or the back key starts the transaction screen with the PID and
 * customer extras and finishes this receipt.
 */
package org.briradex.aepslib.aeps.airtelaeps;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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
import androidx.appcompat.widget.AppCompatButton;

import java.util.ArrayList;
import java.util.Objects;

import org.briradex.aepslib.R;
import org.briradex.aepslib.apiService.Body.PrintDataModel;
import org.briradex.aepslib.other.AllString;
import org.briradex.aepslib.other.MyInterpolator;
import org.briradex.aepslib.other.PrintAepsFlowReceiptAdapter;
import org.briradex.aepslib.other.ScreenNShare;
import org.briradex.aepslib.other.util;

public class AirtelAepsReceipt extends AppCompatActivity implements View.OnClickListener {

    /**
     * Points at this activity from construction onward; it is passed to intents and to
     * ScreenNShare as the context.
     */
    private Context context = AirtelAepsReceipt.this;
    /**
     * Holds the intent extras captured in onCreate; every later method reads receipt values from
     * here instead of from the intent again.
     */
    private Bundle bundle;
    /**
     * Request code sent with the storage permission request and matched in
     * onRequestPermissionsResult to resume sharing.
     */
    private final int PERMISSION_CODE = 1;
    private LinearLayout parentLayout;
    private ImageView ShareImage, iv_transStatus;
    private AppCompatButton btn_dones;
    private TextView tv_transactionStatus, RemBalanceTextView;
    private View cross, titlebar;
    private ScrollView scrollView;
    private LinearLayout StatusLayout;

    /**
     * Binds the views that both receipt layouts have in common, so both layouts must define every
     * id looked up here. The done button is wired to this activity's onClick, which prints.
     */
    private void init() {
        tv_transactionStatus = findViewById(R.id.tv_transactionStatus);
        StatusLayout = findViewById(R.id.StatusLayout);
        parentLayout = findViewById(R.id.parentLayout);
        ShareImage = findViewById(R.id.share);
        cross = findViewById(R.id.cross);
        iv_transStatus = findViewById(R.id.iv_transStatus);
        titlebar = findViewById(R.id.titlebar);
        scrollView = findViewById(R.id.screen);
        btn_dones = findViewById(R.id.btn_dones);
        btn_dones.setOnClickListener(this);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The extras are stored before the switch because the layout choice and everything after
        // it depend on them.
        bundle = getIntent().getExtras();
        // Any ActivityName other than the two known screens finishes at once and returns, so no
        // listener or animation is set up for an unknown caller.
        switch (bundle.getString("ActivityName")) {
            case "AirtelCashWithdrawActivity":
                setContentView(R.layout.activity_airtel_aeps_cw_receipt);
                // init has to follow setContentView, because findViewById only resolves ids in the
                // layout that has already been inflated.
                init();
                CashWithdrawGUI();
                break;
            case "AirtelBalanceInquiryActivity":
                setContentView(R.layout.activity_airtel_aeps_be_receipt);
                init();
                BalanceInquireGUI();
                break;
            default:
                finish();
                return;
        }
        // Tapping the cross icon takes the same exit path as the back key.
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeActivity();
            }
        });
        final Animation animation = AnimationUtils.loadAnimation(this, R.anim.bounce);
        // Replaces the default timing of the bounce animation with the library's custom
        // interpolator before the animation is started.
        MyInterpolator interpolator = new MyInterpolator(0.2, 20);
        animation.setInterpolator(interpolator);
        ShareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runtime permission checks apply only from API 23. Older devices granted
                // permissions at install time, so they share straight away.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        // When permission is requested, sharing does not happen here. It resumes
                        // in onRequestPermissionsResult once the user answers.
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_CODE);
                    } else {
                        new ScreenNShare().sendImage(scrollView, titlebar, context);
                    }
                } else {
                    new ScreenNShare().sendImage(scrollView, titlebar, context);
                }
            }
        });

        // Posting the start with a 1 ms delay puts it on the main thread's queue, so the status
        // block bounces after onCreate returns rather than during setup.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                StatusLayout.startAnimation(animation);
            }
        }, 1);


    }

    /**
     * Fills the cash-withdrawal receipt. The StatusCode extra chooses the heading, the icon, the
     * remarks colour and the remaining-balance text, and the rest of the fields are copied from
     * the extras unchanged. RemBalanceTextView is stored in a field rather than a local because
     * print later reads its text back.
     */
    @SuppressLint("SetTextI18n")
    private void CashWithdrawGUI() {
        TextView TerminalIdTextView = findViewById(R.id.TerminalIdTextView);
        TextView AgentIdTextView = findViewById(R.id.AgentIdTextView);
        TextView RRNTextView = findViewById(R.id.RRNTextView);
        TextView StanTextView = findViewById(R.id.StanTextView);
        TextView TxnStatusTextView = findViewById(R.id.TxnStatusTextView);
        TextView TxnAmountTextView = findViewById(R.id.TxnAmountTextView);
        TextView tv_bankName = findViewById(R.id.tv_bankName);
        TextView tv_custMobileNo = findViewById(R.id.tv_custMobileNo);
        TextView tv_bcCode = findViewById(R.id.tv_bcCode);
        TextView BCNameTextView = findViewById(R.id.BCNameTextView);
        TextView BCLocationTextView = findViewById(R.id.BCLocationTextView);
        TextView tv_bcEmailid = findViewById(R.id.tv_bcEmailid);
        TextView tv_bcMobileNo = findViewById(R.id.tv_bcMobileNo);
        TextView RemarksTextView = findViewById(R.id.RemarksTextView);
        TextView AdharNumberTextView = findViewById(R.id.AdharNumberTextView);
        TextView uidaiauthcodetext = findViewById(R.id.uidaiauthcodetext);
        TextView tv_custName = findViewById(R.id.tv_custName);
        RemBalanceTextView = findViewById(R.id.RemBalanceTextView);
        //image set
        //Text Set
        if (bundle.getString("StatusCode").equalsIgnoreCase("000")) {
            // StatusCode "000" (compared case-insensitively) means success, and the balance
            // returned by the bank is shown with a rupee sign.
            tv_transactionStatus.setText("Cash Withdrawal Success");
            iv_transStatus.setImageResource(R.drawable.hotel_booked_success);
            RemarksTextView.setTextColor(getResources().getColor(R.color.darkGreen2));
            RemBalanceTextView.setText("\u20B9" + bundle.getString("BalanceDetails"));
        } else if (bundle.getString("StatusCode").equalsIgnoreCase("001")) {
            // "001" is a failure, so no balance is available and N/A is shown.
            tv_transactionStatus.setText("Cash Withdrawal Failed");
            iv_transStatus.setImageResource(R.drawable.icon_wrong);
            RemarksTextView.setTextColor(getResources().getColor(R.color.red1));
            RemBalanceTextView.setText("N/A");
        } else if (bundle.getString("StatusCode").equalsIgnoreCase("002")) {
            // A pending withdrawal may or may not carry a balance. For example, a BalanceDetails
            // of "null" or "" becomes "₹NA", while "1520.00" shows as "₹1520.00".
            tv_transactionStatus.setText("Cash Withdrawal Pending");
            iv_transStatus.setImageResource(R.drawable.icon_pend);
            RemarksTextView.setTextColor(getResources().getColor(R.color.yellow_dark));
            RemBalanceTextView.setText("\u20B9" + (!bundle.getString("BalanceDetails").equalsIgnoreCase("null") && !bundle.getString("BalanceDetails").isEmpty() ? bundle.getString("BalanceDetails") : "NA"));
        } else {
            // Any code other than 000, 001 or 002 is shown exactly like a failure.
            tv_transactionStatus.setText("Cash Withdrawal Failed");
            iv_transStatus.setImageResource(R.drawable.icon_wrong);
            RemarksTextView.setTextColor(getResources().getColor(R.color.red1));
            RemBalanceTextView.setText("N/A");
        }
        TerminalIdTextView.setText(bundle.getString("TerminalId"));
        AdharNumberTextView.setText(bundle.getString("customerAadharNo"));
        AgentIdTextView.setText(bundle.getString("AgentId"));
        RRNTextView.setText(bundle.getString("RRN"));
        StanTextView.setText(bundle.getString("StanNo"));
        TxnStatusTextView.setText(bundle.getString("TxnStatus"));
        TxnAmountTextView.setText("\u20B9" + bundle.getString("TxnAmount"));
        BCNameTextView.setText(bundle.getString("BCName"));
        BCLocationTextView.setText(bundle.getString("BCLocation"));
        tv_bankName.setText(bundle.getString("bankName"));
        tv_custMobileNo.setText(bundle.getString("customerNo"));
        tv_custName.setText(bundle.getString("customerNamee"));
        tv_bcCode.setText(bundle.getString("bcCode"));
        uidaiauthcodetext.setText(bundle.getString("uidaiauthcode"));
        // The remarks line combines the bank's message with its response code in brackets, for
        // example "Insufficient funds (51)".
        RemarksTextView.setText(bundle.getString("bankMessage") + " (" + bundle.getString("BankCode") + ")");
        tv_bcEmailid.setText("Email Id : " + bundle.getString("bcEmail"));
        // The leading comma and space make this label read as a continuation of the email label
        // next to it in the layout.
        tv_bcMobileNo.setText(", Contact No : " + bundle.getString("bcMobile"));
    }

    /**
     * Fills the balance-inquiry receipt. It uses the same status-code mapping as the withdrawal
     * receipt, and it also colours the heading text to match the status. The balance comes
     * straight from the "Balance" extra, with no pending or N/A handling.
     */
    @SuppressLint("SetTextI18n")
    private void BalanceInquireGUI() {
        TextView RemarksTextView = findViewById(R.id.RemarksTextView);
        TextView tv_bankName = findViewById(R.id.tv_bankName);
        TextView tv_custMobileNo = findViewById(R.id.tv_custMobileNo);
        TextView tv_bcCode = findViewById(R.id.tv_bcCode);
        TextView BCNameTextView = findViewById(R.id.BCNameTextView);
        TextView BCLocationTextView = findViewById(R.id.BCLocationTextView);
        TextView tv_bcEmailid = findViewById(R.id.tv_bcEmailid);
        TextView tv_bcMobileNo = findViewById(R.id.tv_bcMobileNo);
        TextView StanNoTextView = findViewById(R.id.StanNoTextView);
        TextView RRNTextView = findViewById(R.id.RRNTextView);
        TextView TerminalIdTextView = findViewById(R.id.TerminalIdTextView);
        TextView BalanceTextView = findViewById(R.id.BalanceTextView);
        TextView AdharNumberTextView = findViewById(R.id.AdharNumberTextView);
        TextView uidaiauthcodetext = findViewById(R.id.uidaiauthcodetext);
        TextView tv_custName = findViewById(R.id.tv_custName);
        TextView tv_bankcode = findViewById(R.id.tv_bankcode);

        //image set
        //Text Set
        if (bundle.getString("StatusCode").equalsIgnoreCase("000")) {
            // "000" is success: green heading, success icon and green remarks.
            tv_transactionStatus.setText("Balance Inquiry Success");
            tv_transactionStatus.setTextColor(getResources().getColor(R.color.darkGreen2));

            iv_transStatus.setImageResource(R.drawable.hotel_booked_success);
            RemarksTextView.setTextColor(getResources().getColor(R.color.darkGreen2));
        } else if (bundle.getString("StatusCode").equalsIgnoreCase("001")) {
            // "001" is failure, shown in red with the wrong icon.
            tv_transactionStatus.setText("Balance Inquiry Failed");
            tv_transactionStatus.setTextColor(getResources().getColor(R.color.red1));

            iv_transStatus.setImageResource(R.drawable.icon_wrong);
            RemarksTextView.setTextColor(getResources().getColor(R.color.red1));
        } else if (bundle.getString("StatusCode").equalsIgnoreCase("002")) {
            // "002" is pending, shown in dark yellow with the pending icon.
            tv_transactionStatus.setTextColor(getResources().getColor(R.color.yellow_dark));
            tv_transactionStatus.setText("Balance Inquiry Pending");
            iv_transStatus.setImageResource(R.drawable.icon_pend);
            RemarksTextView.setTextColor(getResources().getColor(R.color.yellow_dark));
        } else {
            // Unknown codes fall back to the failure look.
            tv_transactionStatus.setText("Balance Inquiry Failed");
            tv_transactionStatus.setTextColor(getResources().getColor(R.color.red1));

            iv_transStatus.setImageResource(R.drawable.icon_wrong);
            RemarksTextView.setTextColor(getResources().getColor(R.color.red1));
        }
        BCNameTextView.setText(bundle.getString("BCName"));
        AdharNumberTextView.setText(bundle.getString("customerAadharNo"));
        BCLocationTextView.setText(bundle.getString("BCLocation"));
        tv_bankName.setText(bundle.getString("bankName"));
        tv_custMobileNo.setText(bundle.getString("customerNo"));
        tv_custName.setText(bundle.getString("customerNamee"));
        tv_bcCode.setText(bundle.getString("bcCode"));
        RemarksTextView.setText(bundle.getString("bankMessage"));
        StanNoTextView.setText(bundle.getString("StanNo"));
        RRNTextView.setText(bundle.getString("RRN"));
        // This second assignment replaces the plain message set just above, so the screen shows
        // the message followed by the bank code in brackets.
        RemarksTextView.setText(bundle.getString("bankMessage") + " (" + bundle.getString("BankCode") + ")");

        TerminalIdTextView.setText(bundle.getString("TerminalId"));
        uidaiauthcodetext.setText(bundle.getString("uidaiauthcode"));
        BalanceTextView.setText("\u20B9" + bundle.getString("Balance"));
        tv_bcEmailid.setText("Email Id : " + bundle.getString("bcEmail"));
        tv_bcMobileNo.setText(", Contact No : " + bundle.getString("bcMobile"));
    }

    /**
     * Sends the receipt to the system print service as a list of label and value rows. The rows
     * are chosen by the same ActivityName as the screen, and the status heading on screen becomes
     * the printout's title. Any exception is caught and reported in a snackbar, so printing never
     * closes the receipt.
     */
    private void print() {
        try {
            // PrintManager exists only from API 19, so older devices get a snackbar instead of a
            // print job.
            if (Build.VERSION.SDK_INT >= 19) {
                PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
                String jobName = getString(R.string.app_name) + " Document";
                ArrayList<PrintDataModel> contentData = new ArrayList<>();
                // requireNonNull turns a missing ActivityName into an exception, which the catch
                // below reports as a generic error.
                switch (Objects.requireNonNull(bundle.getString("ActivityName"))){
                    case "AirtelCashWithdrawActivity":
                        contentData.add(new PrintDataModel("Bank Name", bundle.getString("bankName")));
                        contentData.add(new PrintDataModel("Customer Name", bundle.getString("customerNamee")));
                        contentData.add(new PrintDataModel("BC Code", bundle.getString("bcCode")));
                        contentData.add(new PrintDataModel("BC Name", bundle.getString("BCName")));
                        contentData.add(new PrintDataModel("BC Location", bundle.getString("BCLocation")));
                        contentData.add(new PrintDataModel("Terminal Id", bundle.getString("TerminalId")));
                        contentData.add(new PrintDataModel("Aadhaar Number", bundle.getString("customerAadharNo")));
                        contentData.add(new PrintDataModel("RRN", bundle.getString("RRN")));
                        // Concatenating an empty string turns a missing StanNo into the text
                        // "null" instead of passing null to the row.
                        contentData.add(new PrintDataModel("Stan Number", bundle.getString("StanNo") + ""));
                        contentData.add(new PrintDataModel("Uidai Auth Code", bundle.getString("uidaiauthcode")));
                        contentData.add(new PrintDataModel("Txn Amount", "\u20B9" + bundle.getString("TxnAmount")));
                        // The remaining balance is read from the screen rather than the bundle, so
                        // the printout carries the already resolved value (₹amount, ₹NA or N/A).
                        // This relies on CashWithdrawGUI having run first.
                        contentData.add(new PrintDataModel("Remaining Balance", RemBalanceTextView.getText().toString()));
                        contentData.add(new PrintDataModel("Remarks", bundle.getString("bankMessage")));
                        contentData.add(new PrintDataModel("Helpline", "Email Id : " + bundle.getString("bcEmail") + ", Contact No : " + bundle.getString("bcMobile")));
                        break;
                    case "AirtelBalanceInquiryActivity":
                        contentData.add(new PrintDataModel("Bank Name", bundle.getString("bankName")));
                        contentData.add(new PrintDataModel("Customer Name", bundle.getString("customerNamee")));
                        contentData.add(new PrintDataModel("BC Code", bundle.getString("bcCode")));
                        contentData.add(new PrintDataModel("BC Name", bundle.getString("BCName")));
                        contentData.add(new PrintDataModel("BC Location", bundle.getString("BCLocation")));
                        contentData.add(new PrintDataModel("Terminal Id", bundle.getString("TerminalId")));
                        contentData.add(new PrintDataModel("Aadhaar Number", bundle.getString("customerAadharNo")));
                        contentData.add(new PrintDataModel("RRN", bundle.getString("RRN")));
                        contentData.add(new PrintDataModel("Stan Number", bundle.getString("StanNo") + ""));
                        contentData.add(new PrintDataModel("Uidai Auth Code", bundle.getString("uidaiauthcode")));
                        // For a balance inquiry the balance is printed under the label "Amount".
                        contentData.add(new PrintDataModel("Amount", "\u20B9" + bundle.getString("Balance")));
                        contentData.add(new PrintDataModel("Remarks", bundle.getString("bankMessage")));
                        contentData.add(new PrintDataModel("Helpline", "Email Id : " + bundle.getString("bcEmail") + ", Contact No : " + bundle.getString("bcMobile")));
                        break;
                }
                // Passing null print attributes lets the print framework use its default
                // attributes. The adapter receives the rows, the current status heading text and a
                // fixed label string.
                printManager.print(jobName, new PrintAepsFlowReceiptAdapter(this, contentData, tv_transactionStatus.getText().toString() + "", "Icici"), null);
            } else {
                new util().snackBar(parentLayout, "Sorry, your device does not support this feature", AllString.SnackBarBackGroundColor);
            }
        } catch (Exception e) {
            new util().snackBar(parentLayout, "Something went wrong.Please try again later.", AllString.SnackBarBackGroundColor);
        }
    }


    /**
     * Returns to the screen that produced this receipt. It forwards AepsIntent, IciciPidData,
     * edit_mobile_verify and customerName from the bundle so that screen can continue without the
     * user re-entering them. ActivityName is compared case-insensitively.
     */
    private void closeActivity() {
        if (bundle.getString("ActivityName").equalsIgnoreCase("AirtelBalanceInquiryActivity")) {
            Intent intentfinos = new Intent(context, Airtelbalanceinquiryactivity.class);
            // Appending an empty string sends the text "null" when the extra is missing.
            intentfinos.putExtra("AepsIntent", bundle.getString("AepsIntent") + "");
            intentfinos.putExtra("IciciPidData", bundle.getString("IciciPidData") + "");
            intentfinos.putExtra("edit_mobile_verify", bundle.getString("edit_mobile_verify") + "");
            intentfinos.putExtra("customerName", bundle.getString("customerName") + "");
            startActivity(intentfinos);
            finish();
        } else if (bundle.getString("ActivityName").equalsIgnoreCase("AirtelCashWithdrawActivity")) {
            Intent intentfinos = new Intent(context, Airtelcashwithdrawlactivity.class);
            // Unlike the other forwarded extras, AepsIntent is passed without the empty-string
            // append, so a missing value stays null.
            intentfinos.putExtra("AepsIntent", bundle.getString("AepsIntent"));
            intentfinos.putExtra("IciciPidData", bundle.getString("IciciPidData") + "");
            intentfinos.putExtra("edit_mobile_verify", bundle.getString("edit_mobile_verify") + "");
            intentfinos.putExtra("customerName", bundle.getString("customerName") + "");
            startActivity(intentfinos);
            finish();
        }
        // The closing animation pair is applied after whichever branch ran, and also when neither
        // branch matched.
        overridePendingTransition(R.anim.close1, R.anim.close2);
    }

    /**
     * Back is routed through closeActivity, so leaving the receipt always starts the transaction
     * screen again instead of just popping this activity.
     */
    @Override
    public void onBackPressed() {
        closeActivity();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the storage request made by the share icon is handled. Any other request code is
        // ignored.
        switch (requestCode) {
            case (PERMISSION_CODE):
                // The results array can be empty if the request was interrupted, so its length is
                // checked before reading the first entry. Only that first entry, the storage write
                // permission, decides whether sharing goes ahead.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    new ScreenNShare().sendImage(scrollView, titlebar, context);
                } else {
                    new util().snackBar(parentLayout, "Permission Denied", AllString.SnackBarBackGroundColor);
                }
                break;
        }


    }

    /**
     * The done button is the only view registered with this listener in init, so any click that
     * arrives here starts printing.
     */
    @Override
    public void onClick(View v) {
        print();
    }
}
