/*
 * Shows the receipt for an ICICI AePS cash withdrawal or balance inquiry, built entirely from the
 * launching intent's extras. onCreate picks a layout by the "TransactionType" extra, calls init to
 * bind the shared views and load the logo, then runs the matching GUI method to fill fields and
 * set the status colours from the two status codes. Printing rebuilds the same data as label/value
 * pairs and also reads the status and remaining-balance text already on screen, so it depends on
 * the GUI method having run. Closing, by the cross or back, relaunches the originating transaction
 * screen with a few extras and finishes this one.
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

import org.briradex.aepslib.R;
import org.briradex.aepslib.apiService.Body.PrintDataModel;
import org.briradex.aepslib.other.AllString;
import org.briradex.aepslib.other.AuthorizedSingleton;
import org.briradex.aepslib.other.MyInterpolator;
import org.briradex.aepslib.other.PrintAepsFlowReceiptAdapter;
import org.briradex.aepslib.other.ScreenNShare;
import org.briradex.aepslib.other.util;

public class IciciAepsReceiptActivity extends AppCompatActivity  implements View.OnClickListener{
    /**
     * Holds the activity itself, and is used wherever a Context is needed: Glide, intents and the
     * screenshot share.
     */
    private Context context=this;
    /**
     * Assigned once in onCreate and read by every later method. If the activity is started with no
     * extras it stays null, and the switch in onCreate throws.
     */
    private Bundle bundle;
    private LinearLayout parentLayout,StatusLayout,hideShowBranding;
    private ImageView iv_printer, share,logo_appHeader;
    /**
     * The same value is passed to requestPermissions in shareImage and matched in
     * onRequestPermissionsResult, which ties the result back to the share request.
     */
    private final int PERMISSION_CODE = 1;
    private ScrollView scrollView; // Variable to hold ScrollView
    private View cross; // Variable to hold close button
    private TextView  tv_transactionStatus,RemBalanceTextView;
    private View titlebar;

    /**
     * Must run after setContentView, because findViewById searches the current layout. Both
     * receipt layouts therefore need every id bound here.
     */
    private void init() {
        parentLayout = findViewById(R.id.parentLayout);
        tv_transactionStatus = findViewById(R.id.tv_transactionStatus);
        StatusLayout = findViewById(R.id.StatusLayout);
        cross = findViewById(R.id.cross);
        iv_printer = findViewById(R.id.iv_printer);
        share = findViewById(R.id.share);
        logo_appHeader = findViewById(R.id.logo_appHeader);

        titlebar=findViewById(R.id.titlebar);
        scrollView = findViewById(R.id.screen); // Get reference to the ScrollView
        hideShowBranding = findViewById(R.id.hideShowBranding);

        // Branding is hidden in both layouts, whatever the transaction outcome.
        hideShowBranding.setVisibility(View.GONE);


        // Loads the logo URL held by the singleton into the header, with the bundled drawable
        // shown while the load is in progress.
        Glide.with(context)
                .load(AuthorizedSingleton.getInstance().getAndroidlogourl())
                .apply(new RequestOptions().placeholder(R.drawable.aeps_logo))
                .into(logo_appHeader);


    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        bundle=getIntent().getExtras();

        // A switch on a String throws NullPointerException if the "TransactionType" extra is
        // missing. The case labels are exact, case-sensitive matches.
        switch (bundle.getString("TransactionType")){

            case "IciciCashWithdrawActivity":
                setContentView(R.layout.icici_aeps_withdrawal_receipt);
                init();
                CashWithdrawGUI();
                break;

            case "IciciBalanceInquiryActivity":
                setContentView(R.layout.icici_aeps_bal_inq_receipt);
                init();
                BalanceInquireGUI();
                break;


            // Unknown types close the screen without a layout. The return is required: the
            // animation and listener code below would otherwise touch views that were never bound
            // and are null.
            default:
                finish();
                return;

        }

        // The system action bar is hidden, so the titlebar view inside the layout serves as the
        // header and is also handed to the share capture.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().hide();
        }

        // Gives the status block a bounce on entry, using the custom interpolator built with the
        // two values below.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.bounce);
        MyInterpolator interpolator1 = new MyInterpolator(0.2, 20);
        animation.setInterpolator(interpolator1);
        StatusLayout.startAnimation(animation);


        // All three buttons share the one onClick, which dispatches on the view id.
        cross.setOnClickListener(this);
        share.setOnClickListener(this);
        iv_printer.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cross) {
            closeActivity();
        } else if (id == R.id.share) {
            shareImage();
        } else if (id == R.id.iv_printer) {
            print();
        }
    }
    /**
     * Fills the withdrawal receipt. Most views are locals, but RemBalanceTextView is a field
     * because print() later reads the text this method puts into it.
     */
    private void CashWithdrawGUI()
    {
        ImageView iv_transactionStatus;
        TextView  tv_DateTime,tv_bankName,tv_bcCode,tv_BCName,tv_BCLocation,tv_TerminalId,tv_RRN,tv_Stan ,TxnAmountTextView,RemarksTextView,tv_bcEmailid,tv_bcMobileNo,tv_custMobileNo,tv_custaddhar;


        iv_transactionStatus = findViewById(R.id.iv_transStatus);
        tv_DateTime = findViewById(R.id.DateTimeTextView);
        tv_bankName = findViewById(R.id.tv_bankName);
        tv_custMobileNo = findViewById(R.id.tv_custMobileNo);
        tv_bcCode = findViewById(R.id.tv_bcCode);
        tv_BCName = findViewById(R.id.BCNameTextView);
        tv_BCLocation = findViewById(R.id.BCLocationTextView);
        tv_TerminalId = findViewById(R.id.TerminalIdTextView);
        tv_RRN = findViewById(R.id.RRNTextView);
        tv_Stan = findViewById(R.id.StanTextView);
        TxnAmountTextView = findViewById(R.id.TxnAmountTextView);
        RemarksTextView = findViewById(R.id.RemarksTextView);
        tv_bcEmailid = findViewById(R.id.tv_bcEmailid);
        tv_custaddhar = findViewById(R.id.tv_custaddhar);
        tv_bcMobileNo = findViewById(R.id.tv_bcMobileNo);


        RemBalanceTextView = findViewById(R.id.RemBalanceTextView);


        // Success needs both StatusCode "000" and BankStatusCode "10000", compared ignoring case.
        // If either extra is absent, the call on null throws.
        if (bundle.getString("StatusCode").equalsIgnoreCase("000")
                && bundle.getString("BankStatusCode").equalsIgnoreCase("10000")) {

            tv_transactionStatus.setText("Cash Withdrawal Success");
            tv_transactionStatus.setTextColor(getResources().getColor(R.color.darkGreen2));
            iv_transactionStatus.setImageResource(R.drawable.hotel_booked_success);
            RemarksTextView.setTextColor(getResources().getColor(R.color.darkGreen2));
            // On success the balance is shown as received, with no "null" or empty check, unlike
            // the pending branch.
            RemBalanceTextView.setText("₹" + bundle.getString("BalanceDetails"));

        }


        else if(bundle.getString("StatusCode").equalsIgnoreCase("999") && bundle.getString("BankStatusCode").equalsIgnoreCase("10000"))
        {
            // Pending is StatusCode "999" with the same bank code "10000".
            tv_transactionStatus.setText("Cash Withdrawal Pending");
            iv_transactionStatus.setImageResource(R.drawable.icon_pend);
            RemarksTextView.setTextColor(getResources().getColor(R.color.yellow_dark));
            tv_transactionStatus.setTextColor(getResources().getColor(R.color.yellow_dark));
            // The literal string "null" or an empty value shows as "NA". For example,
            // BalanceDetails "null" displays "₹NA", while "1500.00" displays "₹1500.00".
            RemBalanceTextView.setText("₹" + (bundle.getString("BalanceDetails").equalsIgnoreCase("null") || bundle.getString("BalanceDetails").isEmpty() ? "NA" : bundle.getString("BalanceDetails")));


        }

        else
        {
            // Every other combination lands here, for example StatusCode "000" with BankStatusCode
            // "20000".
            tv_transactionStatus.setText("Cash Withdrawal Failed");
            iv_transactionStatus.setImageResource(R.drawable.icon_wrong);
            RemarksTextView.setTextColor(getResources().getColor(R.color.red1));
            tv_transactionStatus.setTextColor(getResources().getColor(R.color.red1));
            // Shown without the rupee sign, and this exact text is what print() copies for the
            // remaining balance.
            RemBalanceTextView.setText("N/A");



        }


        // These fields are filled whatever the outcome. The date key here is "DateTime" with a
        // capital D, whereas the balance inquiry uses "dateTime".
        tv_DateTime.setText(bundle.getString("DateTime"));
        tv_TerminalId.setText(bundle.getString("TerminalId"));
        tv_RRN.setText(bundle.getString("RRN"));
        tv_Stan.setText(bundle.getString("Stan"));
        TxnAmountTextView.setText("₹" + bundle.getString("TxnAmount"));
        tv_BCName.setText(bundle.getString("BCName"));
        tv_BCLocation.setText(bundle.getString("BCLocation"));
        tv_bankName.setText(bundle.getString("bankName"));
        tv_custMobileNo.setText(bundle.getString("customerNo"));
        tv_custaddhar.setText(bundle.getString("customeraadharno"));
        tv_bcCode.setText(bundle.getString("bcCode"));
        RemarksTextView.setText(bundle.getString("bankMessage"));
        // The email and contact texts go into two views. The contact text starts with a comma, so
        // the pair reads as one sentence.
        tv_bcEmailid.setText("Email Id : " + bundle.getString("bcEmail"));
        tv_bcMobileNo.setText(", Contact No : " + bundle.getString("bcMobile"));

    }


    /**
     * Fills the balance inquiry receipt with the same three-way status test as the withdrawal. Its
     * keys differ: "StanNo", "dateTime" and "Balance", and the Aadhaar view id is tv_custaddhars.
     */
    private void BalanceInquireGUI()
    {
        ImageView iv_transactionStatus;
        TextView  tv_DateTime,tv_bankName,tv_bcCode,tv_BCName,tv_BCLocation,tv_TerminalId,StanNoTextView,tv_RRN,BalanceTextView ,RemarksTextView,tv_bcEmailid,tv_bcMobileNo,tv_custMobileNo,tv_custaddhars;


        iv_transactionStatus = findViewById(R.id.iv_transStatus);
        tv_DateTime = findViewById(R.id.DateTimeTextView);
        tv_bankName = findViewById(R.id.tv_bankName);
        tv_custMobileNo = findViewById(R.id.tv_custMobileNo);
        tv_bcCode = findViewById(R.id.tv_bcCode);
        tv_BCName = findViewById(R.id.BCNameTextView);
        tv_BCLocation = findViewById(R.id.BCLocationTextView);
        tv_TerminalId = findViewById(R.id.TerminalIdTextView);
        StanNoTextView = findViewById(R.id.StanNoTextView);
        tv_RRN = findViewById(R.id.RRNTextView);
        BalanceTextView = findViewById(R.id.BalanceTextView);
        RemarksTextView = findViewById(R.id.RemarksTextView);
        tv_bcEmailid = findViewById(R.id.tv_bcEmailid);
        tv_bcMobileNo = findViewById(R.id.tv_bcMobileNo);
        tv_custaddhars = findViewById(R.id.tv_custaddhars);


        // The status codes are compared exactly as in CashWithdrawGUI, so the same codes give the
        // same outcome on both receipts.
        if (bundle.getString("StatusCode").equalsIgnoreCase("000")
                && bundle.getString("BankStatusCode").equalsIgnoreCase("10000")) {

            tv_transactionStatus.setText("Balance Inquiry Success");
            tv_transactionStatus.setTextColor(getResources().getColor(R.color.darkGreen2));
            iv_transactionStatus.setImageResource(R.drawable.hotel_booked_success);
            RemarksTextView.setTextColor(getResources().getColor(R.color.darkGreen2));

        }


        else if(bundle.getString("StatusCode").equalsIgnoreCase("999") && bundle.getString("BankStatusCode").equalsIgnoreCase("10000"))
        {
            tv_transactionStatus.setText("Balance Inquiry Pending");
            iv_transactionStatus.setImageResource(R.drawable.icon_pend);
            tv_transactionStatus.setTextColor(getResources().getColor(R.color.yellow_dark));
            RemarksTextView.setTextColor(getResources().getColor(R.color.yellow_dark));


        }

        else
        {
            tv_transactionStatus.setText("Balance Inquiry Failed");
            iv_transactionStatus.setImageResource(R.drawable.icon_wrong);
            tv_transactionStatus.setTextColor(getResources().getColor(R.color.red1));
            RemarksTextView.setTextColor(getResources().getColor(R.color.red1));



        }


        tv_bankName.setText(bundle.getString("bankName"));
        tv_custMobileNo.setText(bundle.getString("customerNo"));
        tv_custaddhars.setText(bundle.getString("customeraadharno"));
        tv_bcCode.setText(bundle.getString("bcCode"));
        tv_BCName.setText(bundle.getString("BCName"));
        tv_BCLocation.setText(bundle.getString("BCLocation"));
        RemarksTextView.setText(bundle.getString("bankMessage"));
        StanNoTextView.setText(bundle.getString("StanNo"));
        tv_RRN.setText(bundle.getString("RRN"));
        tv_DateTime.setText(bundle.getString("dateTime"));
        tv_TerminalId.setText(bundle.getString("TerminalId"));
        tv_bcEmailid.setText("Email Id : " + bundle.getString("bcEmail"));
        tv_bcMobileNo.setText(", Contact No : " + bundle.getString("bcMobile"));
        // The balance gets the rupee sign in every outcome, so a failed inquiry with no balance
        // shows "₹null".
        BalanceTextView.setText("₹" + bundle.getString("Balance"));
    }

    /**
     * Builds an ordered list of label/value rows for the current transaction type and hands it to
     * the platform print framework through the library's adapter. The rows are printed in the
     * order they are added.
     */
    private void print() {
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                PrintManager printManager = (PrintManager) this.getSystemService(Context.PRINT_SERVICE);
                String jobName = this.getString(R.string.app_name) + " Document";
                ArrayList<PrintDataModel> contentData = new ArrayList<>();
                // requireNonNull throws if the type is missing, and the catch below turns that
                // into a snackbar. An unmatched type would print an empty list, but onCreate has
                // already finished for those.
                switch (Objects.requireNonNull(bundle.getString("TransactionType")))
                {
                    case "IciciCashWithdrawActivity":
                        contentData.add(new PrintDataModel("Bank Name", bundle.getString("bankName")));
                        contentData.add(new PrintDataModel("Customer Mobile", bundle.getString("customerNo")));
                        contentData.add(new PrintDataModel("BC Code", bundle.getString("bcCode")));
                        contentData.add(new PrintDataModel("BC Name", bundle.getString("BCName")));
                        contentData.add(new PrintDataModel("BC Location",bundle.getString("BCLocation")));

                        contentData.add(new PrintDataModel("Terminal Id",bundle.getString("TerminalId")));
                        contentData.add(new PrintDataModel("RRN", bundle.getString("RRN")));
                        // Concatenating with "" turns a missing Stan into the text "null" rather
                        // than a null value.
                        contentData.add(new PrintDataModel("Stan Number", "" + bundle.getString("Stan")));
                        contentData.add(new PrintDataModel("Date", bundle.getString("DateTime")));
                        contentData.add(new PrintDataModel("Txn Amount", "₹" + bundle.getString("TxnAmount")));
                        // Copies what is on screen rather than the extra, so the printout matches
                        // the receipt, including "N/A" on failure or "₹NA" when pending.
                        contentData.add(new PrintDataModel("Remaining Balance", RemBalanceTextView.getText().toString()));
                        contentData.add(new PrintDataModel("Remarks", bundle.getString("bankMessage")));
                        contentData.add(new PrintDataModel("Helpline", "Email Id : " + bundle.getString("bcEmail") + ", Contact No : " + bundle.getString("bcMobile")));


                        break;

                    case "IciciBalanceInquiryActivity":

                        contentData.add(new PrintDataModel("Bank Name", bundle.getString("bankName")));
                        contentData.add(new PrintDataModel("Customer Mobile", bundle.getString("customerNo")));
                        contentData.add(new PrintDataModel("BC Code", bundle.getString("bcCode")));
                        contentData.add(new PrintDataModel("BC Name", bundle.getString("BCName")));
                        contentData.add(new PrintDataModel("BC Location",bundle.getString("BCLocation")));

                        contentData.add(new PrintDataModel("Terminal Id",bundle.getString("TerminalId")));
                        contentData.add(new PrintDataModel("RRN", bundle.getString("RRN")));
                        contentData.add(new PrintDataModel("Stan Number", "" + bundle.getString("StanNo")));
                        contentData.add(new PrintDataModel("Date", bundle.getString("dateTime")));
                        contentData.add(new PrintDataModel("Balance", "₹" + bundle.getString("Balance")));
                        contentData.add(new PrintDataModel("Remarks", bundle.getString("bankMessage")));
                        contentData.add(new PrintDataModel("Helpline", "Email Id : " + bundle.getString("bcEmail") + ", Contact No : " + bundle.getString("bcMobile")));


                        break;
                }

                // Passes the status heading currently on screen, such as "Cash Withdrawal
                // Pending", and the fixed "Icici" string along with the rows.
                PrintAepsFlowReceiptAdapter printAdapter = new PrintAepsFlowReceiptAdapter(this, contentData, tv_transactionStatus.getText().toString()+"","Icici");
                printManager.print(jobName, printAdapter, null);
            } else {
                // Shown on devices below API 19, where PrintManager is not available.
                new util().snackBar(parentLayout, "Sorry, your device does not support this feature", AllString.SnackBarBackGroundColor);
            }
        } catch (Exception e) {
            // Any exception while building or starting the print job ends up here, including the
            // null type from requireNonNull.
            new util().snackBar(parentLayout, "Something went wrong.Please try again later.", AllString.SnackBarBackGroundColor);
        }
    }


    /**
     * Asks for storage permission only when both read and write are denied on API 23 and above. If
     * either one is already granted, it goes straight to capturing and sharing the scroll view.
     */
    private void shareImage() {


        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Only the write permission is requested, so the result's first entry refers to it.
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_CODE);
        } else
            new ScreenNShare().sendImage(scrollView, titlebar, context);
    }

    /**
     * Shares on grant. On denial, or an empty result array from an interrupted request, it shows a
     * snackbar instead.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    new ScreenNShare().sendImage(scrollView, titlebar, context);
                else {
                    new util().snackBar(parentLayout, "Permission Denied", AllString.SnackBarBackGroundColor);
                }
                break;
        }
    }

    /**
     * Returns to the screen that started the transaction, passing back the type, PID data, mobile
     * flag and customer name. The "" prefix turns a missing extra into the string "null".
     */
    private void closeActivity() {
        if (bundle.getString("TransactionType").equalsIgnoreCase("IciciBalanceInquiryActivity")) {
            Intent intent = new Intent(context, IciciBalanceInquiryActivity.class);
            intent.putExtra("TransactionType", "" + bundle.getString("TransactionType"));
            intent.putExtra("IciciPidData", "" + bundle.getString("IciciPidData"));
            intent.putExtra("edit_mobile_verify", "" + bundle.getString("edit_mobile_verify"));
            intent.putExtra("customerName", "" + bundle.getString("customerName"));
            // FLAG_ACTIVITY_FORWARD_RESULT passes on to the new screen any result this activity
            // was expected to return, so the original caller still receives it.
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            startActivity(intent);
            finish();
        }
    else if (bundle.getString("TransactionType").equalsIgnoreCase("IciciCashWithdrawActivity")) {

            Intent intent = new Intent(context, IciciCashWithdrawActivity.class);
            // Here the type is passed without the "" prefix, so a null would stay null; it cannot
            // be null here, because the comparison above would already have thrown.
            intent.putExtra("TransactionType", bundle.getString("TransactionType"));
            intent.putExtra("IciciPidData", "" + bundle.getString("IciciPidData"));
            intent.putExtra("edit_mobile_verify", "" + bundle.getString("edit_mobile_verify"));
            intent.putExtra("customerName", "" + bundle.getString("customerName"));
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            startActivity(intent);

            finish();
        }
        // Runs even when neither type matches. In that case the activity is not finished, and only
        // the transition is set.
        overridePendingTransition(R.anim.close1, R.anim.close2);
    }


    /**
     * Back behaves exactly like the cross, so the user always leaves through closeActivity rather
     * than the default back handling.
     */
    @Override
    public void onBackPressed() {
        closeActivity();
    }
}
