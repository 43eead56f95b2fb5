/*
 * Shows the receipt of a cash withdrawal or balance inquiry from values in the launching Intent's
 * extras, and lets the user print it, share a screenshot of it, or close it. onCreate reads the
 * TransactionType extra to pick a layout, init binds the views both layouts share, and one of the
 * two GUI methods fills the fields, choosing success or failure wording by whether StatusCode
 * equals "001" ignoring case. The extras Bundle is kept in a field so print can read it again and
 * build label/value rows for the print adapter. closeActivity reads the launching Intent to
 * restart the matching entry screen with some of its extras. On Marshmallow and later, sharing may
 * first ask for a storage permission and then resumes in onRequestPermissionsResult.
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

import org.briradex.aepslib.R;
import org.briradex.aepslib.apiService.Body.PrintDataModel;
import org.briradex.aepslib.other.AllString;
import org.briradex.aepslib.other.AuthorizedSingleton;
import org.briradex.aepslib.other.MyInterpolator;
import org.briradex.aepslib.other.PrintAepsFlowReceiptAdapter;
import org.briradex.aepslib.other.ScreenNShare;
import org.briradex.aepslib.other.util;

public class AepsReceiptActivity extends AppCompatActivity implements View.OnClickListener {
    private LinearLayout parentLayout,StatusLayout;
    private ImageView iv_printer;
    private View cross,titlebar;
    /**
     * Request code passed to requestPermissions in shareImage and matched in
     * onRequestPermissionsResult.
     */
    private final int PERMISSION_CODE = 1;
    private ImageView share,logo_appHeader;
    /**
     * Extras of the launching Intent, set at the start of onCreate; the GUI methods and print read
     * every receipt value from it.
     */
    private Bundle bundle;
    /**
     * Initialised when the object is built, so it points at this activity; Glide, the Intents in
     * closeActivity and ScreenNShare use it.
     */
    private Context context = this;
    /**
     * Captured together with titlebar by ScreenNShare when the receipt is shared as an image.
     */
    private ScrollView scrollView;
    private LinearLayout hideShowBranding;

    /**
     * Must run after setContentView, because findViewById only searches the inflated layout; both
     * receipt layouts need every id looked up here.
     */
    private void init()
    {
        parentLayout = findViewById(R.id.parentLayout);
        StatusLayout = findViewById(R.id.StatusLayout);

        hideShowBranding = findViewById(R.id.hideShowBranding);
        cross = findViewById(R.id.cross);
        share = findViewById(R.id.share);
        iv_printer = findViewById(R.id.iv_printer);
        logo_appHeader = findViewById(R.id.logo_appHeader);
        titlebar = findViewById(R.id.titlebar);
        scrollView = findViewById(R.id.screen);

        // The branding block is hidden on both receipt types.
        hideShowBranding.setVisibility(View.GONE);
        // The header logo URL comes from the shared AuthorizedSingleton; the bundled logo drawable
        // shows while Glide loads it.
        Glide.with(context).load(AuthorizedSingleton.getInstance().getAndroidlogourl()).apply(new RequestOptions().placeholder(R.drawable.aeps_logo)).into(logo_appHeader);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        bundle = getIntent().getExtras();

        // Only the two listed names select a layout. Any other value finishes the activity at
        // once, and the return skips the action bar, animation and listener setup below, whose
        // views were never bound.
        switch (bundle.getString("TransactionType"))
        {
            case "CashWithdrawActivity":
                setContentView(R.layout.aeps_withdraw_receipt);
                init();
                CashWithdrawGUI();
                break;
            case "BalanceInquiryActivity":
                setContentView(R.layout.aeps_balance_receipt);
                init();
                BalanceInquireGUI();
                break;
            default:
                finish();
                return;
        }

        // The system action bar is hidden; the layout's own titlebar view serves as the header.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().hide();
        }

        // The bounce animation is played once on the status block as the receipt appears.
        Animation bounce = AnimationUtils.loadAnimation(AepsReceiptActivity.this, R.anim.bounce);

        // Use bounce interpolator with amplitude 0.2 and frequency 20
        MyInterpolator interpolator = new MyInterpolator(0.2, 20.0);
        // Setting the interpolator after loading replaces the one the animation resource may
        // define.
        bounce.setInterpolator(interpolator);

        StatusLayout.startAnimation(bounce);

        // Listeners are attached only after a layout matched, so these views exist here.
        cross.setOnClickListener(this);
        iv_printer.setOnClickListener(this);
        share.setOnClickListener(this);
    }

    /**
     * Dispatches by view id with an if chain, since R ids in a library module are not constant
     * expressions and cannot be switch case labels.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.cross)
        {
            closeActivity();
        }
        else if (id == R.id.iv_printer)
        {
            print();
        }
        else if (id == R.id.share)
        {
            shareImage();
        }
    }

    /**
     * Fills the withdrawal receipt. Both branches set the same fields from the same keys; they
     * differ only in the title, the status icon, the remarks colour and the remaining balance,
     * which is shown only on success.
     */
    private void CashWithdrawGUI() {
        ImageView iv_transStatus = findViewById(R.id.iv_transStatus);
        TextView tv_transactionStatus = findViewById(R.id.tv_transactionStatus);
        TextView DateTimeTextView = findViewById(R.id.DateTimeTextView);
        TextView tv_bankName = findViewById(R.id.tv_bankName);
        TextView tv_custMobileNo = findViewById(R.id.tv_custMobileNo);
        TextView tv_bcCode = findViewById(R.id.tv_bcCode);
        TextView BCNameTextView = findViewById(R.id.BCNameTextView);
        TextView BCLocationTextView = findViewById(R.id.BCLocationTextView);
        TextView RRNTextView = findViewById(R.id.RRNTextView);
        TextView StanTextView = findViewById(R.id.StanTextView);
        TextView TxnAmountTextView = findViewById(R.id.TxnAmountTextView);
        TextView RemBalanceTextView = findViewById(R.id.RemBalanceTextView);
        TextView authCodeTextView = findViewById(R.id.uidaiCodeTextView);
        TextView RemarksTextView = findViewById(R.id.RemarksTextView);
        TextView tv_bcEmailid = findViewById(R.id.tv_bcEmailid);
        TextView tv_bcMobileNo = findViewById(R.id.tv_bcMobileNo);

        // StatusCode is read from the Intent, the same source as bundle. For example "001" gives
        // the success branch, while "002" or any other value gives the failure branch.
        if (getIntent().getStringExtra("StatusCode").equalsIgnoreCase("001"))
        {
            tv_transactionStatus.setText("Cash Withdraw Success");
            iv_transStatus.setImageResource(R.drawable.hotel_booked_success);
            DateTimeTextView.setText(bundle.getString("DateTime"));
            RRNTextView.setText(bundle.getString("RRN"));
            StanTextView.setText(bundle.getString("Stan"));
            TxnAmountTextView.setText(bundle.getString("TxnAmount"));
            BCNameTextView.setText(bundle.getString("BCName"));
            BCLocationTextView.setText(bundle.getString("BCLocation"));
            tv_bankName.setText(bundle.getString("bankName"));
            tv_custMobileNo.setText(bundle.getString("customerNo"));
            tv_bcCode.setText(bundle.getString("bcCode"));
            RemarksTextView.setTextColor(getResources().getColor(R.color.darkGreen2));
            // Joins the two messages with a comma; an absent key is concatenated as the text
            // "null".
            RemarksTextView.setText(bundle.getString("Message") + ", " + bundle.getString("bankMessage"));
            tv_bcEmailid.setText("Email Id : " + bundle.getString("bcEmail"));
            tv_bcMobileNo.setText(", Contact No : " + bundle.getString("bcMobile"));
            // BalanceDetails is shown as passed, with no currency sign, unlike the printed copy.
            RemBalanceTextView.setText(bundle.getString("BalanceDetails"));
            authCodeTextView.setText(bundle.getString("UIDAICode"));
        }
        else
        {
            tv_transactionStatus.setText("Cash Withdraw Failed");
            iv_transStatus.setImageResource(R.drawable.icon_wrong);
            DateTimeTextView.setText(bundle.getString("DateTime"));
            RRNTextView.setText(bundle.getString("RRN"));
            StanTextView.setText(bundle.getString("Stan"));
            TxnAmountTextView.setText(bundle.getString("TxnAmount"));
            BCNameTextView.setText(bundle.getString("BCName"));
            BCLocationTextView.setText(bundle.getString("BCLocation"));
            tv_bankName.setText(bundle.getString("bankName"));
            tv_custMobileNo.setText(bundle.getString("customerNo"));
            tv_bcCode.setText(bundle.getString("bcCode"));
            RemarksTextView.setTextColor(getResources().getColor(R.color.red1));
            RemarksTextView.setText(bundle.getString("Message") + ", " + bundle.getString("bankMessage"));
            tv_bcEmailid.setText("Email Id : " + bundle.getString("bcEmail"));
            tv_bcMobileNo.setText(", Contact No : " + bundle.getString("bcMobile"));
            // A failed withdrawal never shows a balance, even if BalanceDetails was passed.
            RemBalanceTextView.setText("N/A");
            authCodeTextView.setText(bundle.getString("UIDAICode"));
        }
    }

    /**
     * Fills the balance inquiry receipt. Its keys differ from the withdrawal screen: the STAN
     * comes from "StanNo" and the time from lower-case "dateTime". The "" + prefix turns a missing
     * value into the text "null" instead of passing null to setText.
     */
    private void BalanceInquireGUI() {
        ImageView iv_transStatus = findViewById(R.id.iv_transStatus);
        TextView tv_transactionStatus = findViewById(R.id.tv_transactionStatus);
        TextView DateTimeTextView = findViewById(R.id.DateTimeTextView);
        TextView tv_bankName = findViewById(R.id.tv_bankName);
        TextView tv_custMobileNo = findViewById(R.id.tv_custMobileNo);
        TextView tv_bcCode = findViewById(R.id.tv_bcCode);
        TextView BCNameTextView = findViewById(R.id.BCNameTextView);
        TextView BCLocationTextView = findViewById(R.id.BCLocationTextView);
        TextView StanNoTextView = findViewById(R.id.StanNoTextView);
        TextView RRNTextView = findViewById(R.id.RRNTextView);
        TextView BalanceTextView = findViewById(R.id.BalanceTextView);
        TextView authCodeTextView = findViewById(R.id.uidaiCodeTextView);
        TextView RemarksTextView = findViewById(R.id.RemarksTextView);
        TextView tv_bcEmailid = findViewById(R.id.tv_bcEmailid);
        TextView tv_bcMobileNo = findViewById(R.id.tv_bcMobileNo);

        if (getIntent().getStringExtra("StatusCode").equalsIgnoreCase("001"))
        {
            tv_transactionStatus.setText("Balance Inquiry Success");
            iv_transStatus.setImageResource(R.drawable.hotel_booked_success);
            BCNameTextView.setText(bundle.getString("BCName"));
            BCLocationTextView.setText(bundle.getString("BCLocation"));
            tv_bankName.setText(bundle.getString("bankName"));
            tv_custMobileNo.setText(bundle.getString("customerNo"));
            tv_bcCode.setText(bundle.getString("bcCode"));
            RemarksTextView.setTextColor(getResources().getColor(R.color.darkGreen2));
            RemarksTextView.setText(bundle.getString("Message") + ", " + bundle.getString("bankMessage"));
            tv_bcEmailid.setText("Email Id : " + bundle.getString("bcEmail"));
            tv_bcMobileNo.setText(", Contact No : " + bundle.getString("bcMobile"));
            StanNoTextView.setText("" + bundle.getString("StanNo"));
            RRNTextView.setText("" + bundle.getString("RRN"));
            // Only the success branch adds the rupee sign, so a Balance of "1500.00" shows as
            // "₹1500.00".
            BalanceTextView.setText("₹"+bundle.getString("Balance"));
            DateTimeTextView.setText("" + bundle.getString("dateTime"));
            authCodeTextView.setText("" + bundle.getString("UIDAICode"));
        }
        else
        {
            tv_transactionStatus.setText("Balance Inquiry Failed");
            iv_transStatus.setImageResource(R.drawable.icon_wrong);
            BCNameTextView.setText(bundle.getString("BCName"));
            BCLocationTextView.setText(bundle.getString("BCLocation"));
            tv_bankName.setText(bundle.getString("bankName"));
            tv_custMobileNo.setText(bundle.getString("customerNo"));
            tv_bcCode.setText(bundle.getString("bcCode"));
            RemarksTextView.setTextColor(getResources().getColor(R.color.red1));
            RemarksTextView.setText(bundle.getString("Message") + ", " + bundle.getString("bankMessage"));
            tv_bcEmailid.setText("Email Id : " + bundle.getString("bcEmail"));
            tv_bcMobileNo.setText(", Contact No : " + bundle.getString("bcMobile"));
            StanNoTextView.setText("" + bundle.getString("StanNo"));
            RRNTextView.setText("" + bundle.getString("RRN"));
            // On failure the balance is shown as passed, without a currency sign.
            BalanceTextView.setText("" + bundle.getString("Balance"));
            DateTimeTextView.setText("" + bundle.getString("dateTime"));
            authCodeTextView.setText("" + bundle.getString("UIDAICode"));
        }
    }

    /**
     * Builds an ordered list of label/value rows plus a status title from the same extras as the
     * screen, and hands them to the print framework through PrintAepsFlowReceiptAdapter. Any
     * exception on the way is caught and shown as a generic snackbar.
     */
    private void print() {
        try
        {
            // PrintManager is only available from API 19, so older devices get a snackbar instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            {
                // Get the print manager.
                PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);

                String jobName = getString(R.string.app_name) + " Document";

                // Stays null only if TransactionType matches neither case, which cannot happen
                // here because onCreate finishes the activity for other types.
                String TXN_STATUS = null;

                ArrayList<PrintDataModel> contentData = new ArrayList<>();
                // A missing TransactionType makes requireNonNull throw, which the catch below
                // turns into the generic error snackbar.
                switch (Objects.requireNonNull(bundle.getString("TransactionType"))) {
                    case "CashWithdrawActivity":
                        contentData.add(new PrintDataModel("Bank Name ", bundle.getString("bankName")));
                        contentData.add(new PrintDataModel("Customer Mobile", bundle.getString("customerNo")));
                        contentData.add(new PrintDataModel("BC Code", bundle.getString("bcCode")));
                        contentData.add(new PrintDataModel("BC Name", bundle.getString("BCName")));
                        contentData.add(new PrintDataModel("BC Location", bundle.getString("BCLocation")));
                        contentData.add(new PrintDataModel("RRN", bundle.getString("RRN")));
                        contentData.add(new PrintDataModel("Stan Number", "" + bundle.getString("Stan")));
                        contentData.add(new PrintDataModel("Date", bundle.getString("DateTime")));
                        // The rows are added in the order they should appear on the printed
                        // receipt.
                        contentData.add(new PrintDataModel("Txn Amount", "₹"+bundle.getString("TxnAmount")));

                        // Mirrors the screen: a remaining balance with rupee sign on success,
                        // "N/A" otherwise.
                        if (getIntent().getStringExtra("StatusCode").equalsIgnoreCase("001")) {
                            TXN_STATUS = "Cash Withdraw Success";
                            contentData.add(new PrintDataModel("Remaining Balance", "₹"+bundle.getString("BalanceDetails")));
                        } else {
                            TXN_STATUS = "Cash Withdrawal Failed";
                            contentData.add(new PrintDataModel("Remaining Balance", "N/A"));
                        }

                        // The printed remarks hold only bankMessage, while the screen joins
                        // Message and bankMessage.
                        contentData.add(new PrintDataModel("Remarks", bundle.getString("bankMessage")));
                        contentData.add(new PrintDataModel("Helpline", "Email Id : " + bundle.getString("bcEmail") + ", Contact No : " + bundle.getString("bcMobile")));
                        contentData.add(new PrintDataModel("Auth Code", bundle.getString("UIDAICode")));
                        break;
                    case "BalanceInquiryActivity":
                        contentData.add(new PrintDataModel("Bank Name", bundle.getString("bankName")));
                        contentData.add(new PrintDataModel("Customer Mobile", bundle.getString("customerNo")));
                        contentData.add(new PrintDataModel("BC Code", bundle.getString("bcCode")));
                        contentData.add(new PrintDataModel("BC Name", bundle.getString("BCName")));
                        contentData.add(new PrintDataModel("BC Location", bundle.getString("BCLocation")));
                        contentData.add(new PrintDataModel("Stan Number", "" + bundle.getString("StanNo")));
                        contentData.add(new PrintDataModel("RRN", bundle.getString("RRN")));
                        contentData.add(new PrintDataModel("Date", bundle.getString("dateTime")));
                        // The printed balance always carries the rupee sign, whatever the status,
                        // unlike the screen.
                        contentData.add(new PrintDataModel("Balance", "₹"+bundle.getString("Balance")));

                        if (getIntent().getStringExtra("StatusCode").equalsIgnoreCase("001")) {
                            TXN_STATUS = "Balance Inquiry Success";
                        } else {
                            TXN_STATUS = "Balance Inquiry Failed";
                        }
                        contentData.add(new PrintDataModel("Remarks", bundle.getString("bankMessage")));
                        contentData.add(new PrintDataModel("Helpline", "Email Id : " + bundle.getString("bcEmail") + ", Contact No : " + bundle.getString("bcMobile")));
                        contentData.add(new PrintDataModel("Auth Code", bundle.getString("UIDAICode")));
                        break;
                }

                // The adapter receives this activity, the rows, the status title and a fixed
                // string as its fourth argument.
                PrintAepsFlowReceiptAdapter StatementPrintforPhone = new PrintAepsFlowReceiptAdapter(AepsReceiptActivity.this, contentData, TXN_STATUS, "Equitas");

                // Start a print job, passing in a PrintDocumentAdapter implementation
                // to handle the generation of a print document.
                printManager.print(jobName, StatementPrintforPhone, null);
            }
            else
            {
                // Reached only below API 19.
                new util().snackBar(parentLayout,"Sorry, your device does not support this feature", AllString.SnackBarBackGroundColor);
            }
        }
        catch (Exception e)
        {
            // Catches failures from the print service lookup, the adapter or printManager.print.
            new util().snackBar(parentLayout,"Something went wrong.Please try again later.",AllString.SnackBarBackGroundColor);
        }
    }

    /**
     * Shares a screenshot of the receipt through ScreenNShare, first asking for storage permission
     * when needed.
     */
    private void shareImage() {
        // If API is lower than Marshmallow then no necessary to check permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
        {
            // The request is made only on Marshmallow and later, and only when neither storage
            // permission is held. It asks for write access alone, and the answer arrives in
            // onRequestPermissionsResult under PERMISSION_CODE.
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_CODE);
        }
        else
        {
            // The scroll view and title bar are passed so ScreenNShare can capture the receipt.
            new ScreenNShare().sendImage(scrollView,titlebar,context);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Requests with any other code are ignored by the switch below.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode)
        {
            case PERMISSION_CODE:
                // Only the first result is checked, since shareImage requests a single permission;
                // an empty result array counts as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Sharing continues here once the user grants access.
                    new ScreenNShare().sendImage(scrollView,titlebar,context);
                }
                else
                    new util().snackBar(parentLayout,"Permission Denied",AllString.SnackBarBackGroundColor);
                break;
        }
    }

    /**
     * Restarts the entry screen that matches TransactionType and finishes this receipt. Four
     * extras are forwarded, each prefixed with "" so a missing one becomes the text "null". If the
     * type matches neither name, nothing is started and the activity stays open.
     */
    private void closeActivity() {
        if (getIntent().getStringExtra("TransactionType").equalsIgnoreCase("BalanceInquiryActivity"))
        {
            Intent intent = new Intent(context,BalanceInquiryActivity.class);
            intent.putExtra("TransactionType","" + getIntent().getStringExtra("TransactionType"));
            intent.putExtra("pidData","" + getIntent().getStringExtra("pidData"));
            intent.putExtra("edit_mobile_verify","" + getIntent().getStringExtra("edit_mobile_verify"));
            intent.putExtra("customerName","" + getIntent().getStringExtra("customerName"));
            // FLAG_ACTIVITY_FORWARD_RESULT passes this activity's result target on to the
            // restarted screen, so any caller waiting for a result gets it from there.
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            startActivity(intent);
            // Finishing after startActivity keeps the receipt off the back stack.
            finish();
        }
        else if (getIntent().getStringExtra("TransactionType").equalsIgnoreCase("CashWithdrawActivity"))
        {
            Intent intent = new Intent(context,CashWithdrawActivity.class);
            intent.putExtra("TransactionType","" + getIntent().getStringExtra("TransactionType"));
            intent.putExtra("pidData","" + getIntent().getStringExtra("pidData"));
            intent.putExtra("edit_mobile_verify","" + getIntent().getStringExtra("edit_mobile_verify"));
            intent.putExtra("customerName","" + getIntent().getStringExtra("customerName"));
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            startActivity(intent);
            finish();
        }
        // Called after finish so the custom close animations replace the default transition.
        overridePendingTransition(R.anim.close1,R.anim.close2);
    }

    @Override
    public void onBackPressed() {
        // Back does not just pop the receipt; it goes through closeActivity and reopens the entry
        // screen.
        closeActivity();
    }
}
