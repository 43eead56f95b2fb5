/*
 * Shows a cash-deposit receipt built from the launching intent's extras. onCreate inflates the
 * layout, init binds the views and keeps the extras bundle, and BalanceInquireGUI fills the fields
 * and picks success, pending or failed styling from two status codes. The same bundle feeds print,
 * which hands label/value rows to the platform print service, and closeActivity, which uses the
 * TransactionType extra to return to the deposit screen. Sharing captures the scroll view and
 * title bar as an image, first asking for storage permission on newer platforms and resuming in
 * onRequestPermissionsResult.
 */
package org.briradex.aepslib.aeps.CashDeposite;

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

import org.briradex.aepslib.R;
import org.briradex.aepslib.apiService.Body.PrintDataModel;
import org.briradex.aepslib.other.AllString;
import org.briradex.aepslib.other.AuthorizedSingleton;
import org.briradex.aepslib.other.MyInterpolator;
import org.briradex.aepslib.other.PrintAepsFlowReceiptAdapter;
import org.briradex.aepslib.other.ScreenNShare;
import org.briradex.aepslib.other.util;

/**
 * Listens for clicks itself, so the cross, share and printer icons all route to onClick.
 */
public class IciciCashDepostieRecepit extends AppCompatActivity implements View.OnClickListener {

    private View cross;
    private View titlebar;
    private ImageView share;
    private ImageView iv_printer;
    private ImageView logo_appHeader;
    /**
     * Kept as a field so Glide, the return intent and ScreenNShare all get the same activity
     * context.
     */
    private Context context = this;
    /**
     * Holds the launching intent's extras; display, print and close all read from it, so init must
     * run before any of them.
     */
    private Bundle bundle;
    private LinearLayout parentlayoutesd;
    private LinearLayout StatusLayoutes;
    private LinearLayout hideShowBranding;
    private ScrollView scrollView;
    /**
     * Request code that onRequestPermissionsResult matches to resume sharing.
     */
    private final int PERMISSION_CODE = 1;
    private TextView tv_transactionStatus;
    private TextView RemBalanceTextView;

    /**
     * method to initialize layout elements
     */
    private void init() {

        parentlayoutesd = findViewById(R.id.parentlayoutesd);
        tv_transactionStatus = findViewById(R.id.tv_transactionStatus);
        StatusLayoutes = findViewById(R.id.StatusLayoutes);
        cross = findViewById(R.id.cross);
        iv_printer = findViewById(R.id.iv_printer);
        share = findViewById(R.id.share);
        logo_appHeader = findViewById(R.id.logo_appHeader);
        titlebar = findViewById(R.id.titlebar);
        scrollView = findViewById(R.id.screen);
        hideShowBranding = findViewById(R.id.hideShowBranding);
        // The branding block is always hidden on this receipt.
        hideShowBranding.setVisibility(View.GONE);

        // The logo URL comes from the shared singleton, and the bundled logo shows until the image
        // loads.
        Glide.with(context).load(AuthorizedSingleton.getInstance().getAndroidlogourl()).
                apply(new RequestOptions().placeholder(R.drawable.aeps_logo)).into(logo_appHeader);

        cross.setOnClickListener(this);
        share.setOnClickListener(this);
        iv_printer.setOnClickListener(this);
        // Read last, after the views are bound; BalanceInquireGUI depends on this value.
        bundle = getIntent().getExtras();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_icici_cash_depostie_recepit);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().hide();
        }
        // init must come first because BalanceInquireGUI reads the bundle and tv_transactionStatus
        // that init sets.
        init();
        BalanceInquireGUI();

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().hide();
        }

        final Animation animation = AnimationUtils.loadAnimation(this, R.anim.bounce);
        // Use custom animation interpolator to achieve the bounce effect
        MyInterpolator interpolator = new MyInterpolator(0.2, 20.0);
        animation.setInterpolator(interpolator);

        // Only the status block bounces; the other fields appear without animation.
        StatusLayoutes.startAnimation(animation);
    }

    /**
     * Fills every receipt field from the bundle and styles the status text, icon and remarks
     * colour to match the outcome.
     */
    private void BalanceInquireGUI() {
        ImageView iv_transStatus = findViewById(R.id.iv_transStatus);

        TextView DateTimeTextView = findViewById(R.id.DateTimeTextView);
        TextView tv_bankName = findViewById(R.id.tv_bankName);
        TextView tv_custMobileNo = findViewById(R.id.tv_custMobileNo);
        TextView tv_bcCode = findViewById(R.id.tv_bcCode);
        TextView BCNameTextView = findViewById(R.id.BCNameTextView);
        TextView BCLocationTextView = findViewById(R.id.BCLocationTextView);
        TextView TerminalIdTextView = findViewById(R.id.TerminalIdTextView);
        TextView StanNoTextView = findViewById(R.id.StanNoTextView);
        TextView RRNTextView = findViewById(R.id.RRNTextView);
        TextView BalanceTextView = findViewById(R.id.BalanceTextView);
        TextView RemarksTextView = findViewById(R.id.RemarksTextView);
        TextView tv_bcEmailid = findViewById(R.id.tv_bcEmailid);
        TextView tv_bcMobileNo = findViewById(R.id.tv_bcMobileNo);
        TextView tv_custaddhars = findViewById(R.id.tv_custaddhars);

        // Both codes must match, ignoring case: StatusCode "000" with BankStatusCode "10000" gives
        // success, "999" with "10000" gives pending, and anything else, such as "000" with any
        // other bank code, falls through to failed.
        if (bundle.getString("StatusCode").equalsIgnoreCase("000") &&
                bundle.getString("BankStatusCode").equalsIgnoreCase("10000")) {
            tv_transactionStatus.setText("Cash Deposit Success");
            tv_transactionStatus.setTextColor(getResources().getColor(R.color.darkGreen2));
            iv_transStatus.setImageResource(R.drawable.hotel_booked_success);
            RemarksTextView.setTextColor(getResources().getColor(R.color.darkGreen2));
        } else if (bundle.getString("StatusCode").equalsIgnoreCase("999") &&
                bundle.getString("BankStatusCode").equalsIgnoreCase("10000")) {
            tv_transactionStatus.setText("Cash Deposit Pending");
            tv_transactionStatus.setTextColor(getResources().getColor(R.color.yellow_dark));
            iv_transStatus.setImageResource(R.drawable.icon_pend);
            RemarksTextView.setTextColor(getResources().getColor(R.color.yellow_dark));
        } else {
            tv_transactionStatus.setText("Cash Deposit Failed");
            iv_transStatus.setImageResource(R.drawable.icon_wrong);
            RemarksTextView.setTextColor(getResources().getColor(R.color.red1));
            tv_transactionStatus.setTextColor(getResources().getColor(R.color.red1));
        }

        tv_custMobileNo.setText(bundle.getString("customerNo"));
        tv_custaddhars.setText(bundle.getString("customeraadharno"));
        tv_bcCode.setText(bundle.getString("bcCode"));
        BCNameTextView.setText(bundle.getString("BCName"));
        BCLocationTextView.setText(bundle.getString("BCLocation"));
        RemarksTextView.setText(bundle.getString("bankMessage"));
        StanNoTextView.setText(bundle.getString("StanNo"));
        RRNTextView.setText(bundle.getString("RRN"));
        DateTimeTextView.setText(bundle.getString("dateTime"));
        TerminalIdTextView.setText(bundle.getString("TerminalId"));
        // Email and mobile go into two adjacent views; the second starts with a comma so together
        // they read as one line.
        tv_bcEmailid.setText("Email Id : " + bundle.getString("bcEmail"));
        tv_bcMobileNo.setText(", Contact No : " + bundle.getString("bcMobile"));
        // Concatenating with an empty string shows a missing extra as the text "null" instead of
        // passing a null value.
        BalanceTextView.setText("" + bundle.getString("benificaryname"));
    }

    /**
     * print the cash deposit receipt through the print service
     */
    private void print() {
        try {

            // PrintManager exists only from KitKat on; older devices get a snackbar instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                PrintManager printManager = (PrintManager) this
                        .getSystemService(Context.PRINT_SERVICE);
                // The job name is the app name followed by " Document".
                String jobName = this.getString(R.string.app_name) + " Document";

                // Each pair is a label and its value from the bundle; the adapter also gets the
                // on-screen status text and the bank label "Icici".
                ArrayList<PrintDataModel> contentData = new ArrayList<>();
                contentData.add(new PrintDataModel("Customer Mobile", bundle.getString("customerNo")));
                contentData.add(new PrintDataModel("BC Code", bundle.getString("bcCode")));
                contentData.add(new PrintDataModel("BC Name", bundle.getString("BCName")));
                contentData.add(new PrintDataModel("BC Location", bundle.getString("BCLocation")));
                contentData.add(new PrintDataModel("Terminal Id", bundle.getString("TerminalId")));
                contentData.add(new PrintDataModel("RRN", bundle.getString("RRN")));
                contentData.add(new PrintDataModel("Stan Number", bundle.getString("StanNo") + ""));
                contentData.add(new PrintDataModel("Date", bundle.getString("dateTime")));
                contentData.add(new PrintDataModel("Remarks", bundle.getString("bankMessage")));
                // Uses the same email and contact wording as the on-screen helpline line.
                contentData.add(new PrintDataModel("Helpline", "Email Id : " + bundle.getString("bcEmail") +
                        ", Contact No : " + bundle.getString("bcMobile")));

                // Passing null attributes leaves paper size and other print settings to the print
                // dialog.
                printManager.print(jobName, new PrintAepsFlowReceiptAdapter(this, contentData,
                        tv_transactionStatus.getText().toString() + "",
                        "Icici"), null);

            } else {
                new util().snackBar(parentlayoutesd, "Sorry, your device does not support this feature",
                        AllString.SnackBarBackGroundColor);
            }
        } catch (Exception ignored) {
            // Any exception while building or starting the print job ends here with a generic
            // message.
            new util().snackBar(parentlayoutesd, "Something went wrong.Please try again later.",
                    AllString.SnackBarBackGroundColor);
        }
    }

    /**
     * share screen shot to other compatible apps
     */
    private void shareImage() {
        /**
         * android version larger than {@link Build.VERSION_CODES#M} requires permission to create file in the storage
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                        checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                ) {
            // Permission is requested only when both read and write are missing; if either is
            // granted, sharing goes straight ahead. Only the write permission is asked for.
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_CODE);
        } else {
            new ScreenNShare().sendImage(scrollView, titlebar, context);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_CODE:
                // Only one permission was requested, so index 0 is its result; an empty result
                // array, as on a cancelled dialog, counts as denied.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    new ScreenNShare().sendImage(scrollView, titlebar, context);
                } else {
                    new util().snackBar(parentlayoutesd, "Permission Denied", AllString.SnackBarBackGroundColor);
                }
                break;
        }
    }

    /**
     * method to close the activity
     */
    private void closeActivity() {
        // Navigation happens only when TransactionType is "IciciCashDepositActivity", ignoring
        // case; for any other value both back and the cross leave the receipt open.
        if (bundle.getString("TransactionType").equalsIgnoreCase("IciciCashDepositActivity")) {
            Intent intent = new Intent(context, IciciCashDepositActivity.class);
            // Forwards the transaction type and the customer name received by this screen so the
            // deposit screen can restore them.
            intent.putExtra("TransactionType", "" +       bundle.getString("TransactionType"));
            intent.putExtra("customerName", "" + getIntent().getStringExtra("customerName"));
            // Hands any pending result target on to the deposit screen, so a result it sets
            // reaches the original caller.
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            startActivity(intent);
            finish();
            // Called after finish so the closing animation replaces the default transition.
            overridePendingTransition(R.anim.close1, R.anim.close2);
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the system never closes the receipt on its own; closeActivity
        // alone decides.
        closeActivity();
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id: the cross closes, share sends a screenshot and the printer icon
        // prints.
        if (v.getId() == R.id.cross) {
            closeActivity();
        } else if (v.getId() == R.id.share) {
            shareImage();
        } else if (v.getId() == R.id.iv_printer) {
            print();

        }
    }
}
