/*
 * Shows a receipt screen for a cash withdrawal, balance inquiry or Aadhaar-pay result, whose
 * details all arrive as string extras on the launching Intent. onCreate reads the TransactionType
 * extra, inflates a layout, runs init and then one fill method that turns the status codes into a
 * label, icon and color and copies the other extras into text views. Printing builds label/value
 * rows from the same extras plus the remaining-balance text a fill method already set, so a fill
 * method must run first. Sharing captures the screen after a storage-permission check, and close
 * or back reopens the screen that started the transaction.
 */
package org.briradex.aepslib.aeps.iciciAeps;

import android.annotation.SuppressLint;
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
import org.briradex.aepslib.aeps.kotakAeps.KotakBalanceInquiryActivity;
import org.briradex.aepslib.aeps.kotakAeps.KotakCashWithdrawActivity;
import org.briradex.aepslib.apiService.Body.PrintDataModel;
import org.briradex.aepslib.other.AllString;
import org.briradex.aepslib.other.AuthorizedSingleton;
import org.briradex.aepslib.other.MyInterpolator;
import org.briradex.aepslib.other.PrintAepsFlowReceiptAdapter;
import org.briradex.aepslib.other.ScreenNShare;
import org.briradex.aepslib.other.util;

/**
 * Activity that owns every receipt variant; the shared bundle field is the single source for what
 * is shown, printed and passed back on close.
 */
public class IciciAepsReceiptActivity extends AppCompatActivity implements View.OnClickListener
{
    /**
     * Both are handed to ScreenNShare when sharing; cross is the close button wired in onCreate.
     */
    private View cross, titlebar;
    private TextView tv_transactionStatus;
    /**
     * StatusLayout is the block that gets the bounce animation; parentLayout anchors every
     * snackbar this screen shows.
     */
    private LinearLayout parentLayout,StatusLayout,hideShowBranding;
    /**
     * Set at construction to the activity itself and used as the Context for Glide, Intents and
     * sharing.
     */
    private Context context=this;
    private ImageView share,iv_printer,logo_appHeader;
    /**
     * Request code passed with the storage-permission request; onRequestPermissionsResult only
     * acts when the same value comes back.
     */
    private final int PERMISSION_CODE=1;
    /**
     * Extras of the launching Intent, read by every fill, print and close method; onCreate sets it
     * before anything else uses it.
     */
    private Bundle bundle;
    /**
     * The receipt's scrolling container, passed as the view to capture when sharing.
     */
    private ScrollView scrollView;
    /**
     * Kept as a field, unlike the other views, because print reads its displayed text back as the
     * "Remaining Balance" row for cash withdrawals.
     */
    private TextView RemBalanceTextView;

    /**
     * Looks up the views shared by both receipt layouts, so it must run after setContentView; the
     * views are null until a layout is set.
     */
    private void init(){
        parentLayout=findViewById(R.id.parentLayout);
        tv_transactionStatus=findViewById(R.id.tv_transactionStatus);
        StatusLayout=findViewById(R.id.StatusLayout);
        cross = findViewById(R.id.cross);
        iv_printer=findViewById(R.id.iv_printer);
        share=findViewById(R.id.share);
        logo_appHeader=findViewById(R.id.logo_appHeader);
        titlebar=findViewById(R.id.titlebar);
        scrollView=findViewById(R.id.screen);
        hideShowBranding=findViewById(R.id.hideShowBranding);
        // The branding block is always hidden on this screen, whatever the layout shows by
        // default.
        hideShowBranding.setVisibility(View.GONE);

        // Loads the header logo from the URL held by AuthorizedSingleton, showing the bundled
        // aeps_logo until it loads and if it fails.
        Glide.with(context) //pass where to get the image for ex. url
                .load(AuthorizedSingleton.getInstance().getAndroidlogourl())
                .apply(new RequestOptions().placeholder(R.drawable.aeps_logo)) // set placeholder to image while it is getting loaded and from drawable if any issue occurs
                .into(logo_appHeader); // pass name of your imageview
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every later method reads its data from this bundle, so it is taken before any layout
        // work.
        bundle=getIntent().getExtras();
        // Exact, case-sensitive match on the type name; an unknown type only runs init and fills
        // no receipt fields.
        switch (bundle.getString("TransactionType")) {
            case "IciciCashWithdrawActivity": {
                // Withdrawal layout plus the Icici fill, which also checks BankStatusCode.
                setContentView(R.layout.icici_aeps_withdrawal_receipt);
                init();
                CashWithdrawGUIIcici();
                break;
            }
            case "IciciBalanceInquiryActivity": {
                // Balance-inquiry layout; the Icici balance fill reads "dateTime" and "StanNo"
                // rather than the withdrawal keys.
                setContentView(R.layout.icici_aeps_bal_inq_receipt);
                init();
                BalanceInquireGUIIcici();
                break;
            }
            case "KotakCashWithdrawActivity": {
                // Same withdrawal layout as the Icici case, but filled by the method that judges
                // the result by StatusCode alone.
                setContentView(R.layout.icici_aeps_withdrawal_receipt);
                init();
                CashWithdrawGUI();
                break;
            }
            case "KotakBalanceInquiryActivity": {
                setContentView(R.layout.icici_aeps_bal_inq_receipt);
                init();
                BalanceInquireGUI();
                break;
            }
            case "KotakAadhaarPayActivity": {
                // Aadhaar pay reuses the balance-inquiry layout but is filled by the
                // withdrawal-style method that also shows an amount and a remaining balance.
                setContentView(R.layout.icici_aeps_bal_inq_receipt);
                init();
                CashWithdrawGUIA();
                break;
            }
            // With no matching type only the shared views are set up, which keeps the animation
            // and click listeners below from touching unset fields.
            default:init();
        }

        // Hides the action bar because the layouts carry their own title bar.
        if (getSupportActionBar() != null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().hide();
        }

        // Plays the bounce animation on the status block with the custom interpolator;
        // StatusLayout was found in init on every path of the switch.
        Animation Anim = AnimationUtils.loadAnimation(this, R.anim.bounce);
        MyInterpolator interpolator = new MyInterpolator(0.2, 20.0);
        Anim.setInterpolator(interpolator);
        StatusLayout.startAnimation(Anim);

        // Listeners are attached only after init has found these views; all three route to
        // onClick.
        cross.setOnClickListener(this);
        share.setOnClickListener(this);
        iv_printer.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id: cross closes, share captures and shares the screen,
        // iv_printer opens the print dialog.
        int id = v.getId();

        if (id == R.id.cross)
        {
            closeActivity();
        }
        else if (id == R.id.share)
        {
            shareImage();
        }
        else if (id == R.id.iv_printer)
        {
            print();
        }
    }

    /**
     * Fills the withdrawal receipt by StatusCode alone: "000" success, "002" pending, "006"
     * failed; any other code leaves the status views, icon and remaining balance as the layout
     * defines them.
     */
    @SuppressLint("SetTextI18n")
    private void CashWithdrawGUI()
    {

        // Views are looked up here instead of in init because only the withdrawal layout contains
        // most of them.
        ImageView iv_transStatus=findViewById(R.id.iv_transStatus);
        TextView DateTimeTextView=findViewById(R.id.DateTimeTextView);
        TextView tv_bankName=findViewById(R.id.tv_bankName);
        TextView tv_custMobileNo=findViewById(R.id.tv_custMobileNo);
        TextView tv_bcCode=findViewById(R.id.tv_bcCode);
        TextView BCNameTextView=findViewById(R.id.BCNameTextView);
        TextView BCLocationTextView=findViewById(R.id.BCLocationTextView);
        TextView TerminalIdTextView=findViewById(R.id.TerminalIdTextView);
        TextView RRNTextView=findViewById(R.id.RRNTextView);
        TextView StanTextView=findViewById(R.id.StanTextView);
        TextView TxnAmountTextView=findViewById(R.id.TxnAmountTextView);
        TextView RemarksTextView=findViewById(R.id.RemarksTextView);
        TextView tv_bcEmailid=findViewById(R.id.tv_bcEmailid);
        TextView tv_custaddhar=findViewById(R.id.tv_custaddhar);
        TextView tv_bcMobileNo=findViewById(R.id.tv_bcMobileNo);
        // Assigned to the field, not a local, so print can later read the balance text shown here.
        RemBalanceTextView=findViewById(R.id.RemBalanceTextView);
        ImageView img_logo=findViewById(R.id.img_logo);


        // Success path: green label and remarks, and the balance shown as it came, for example
        // "1500.00" becomes "₹1500.00".
        if (bundle.getString("StatusCode").equalsIgnoreCase("000")) {
            tv_transactionStatus.setText("Cash Withdrawal Success");
            tv_transactionStatus.setTextColor(getResources().getColor(R.color.darkGreen2));
            iv_transStatus.setImageResource(R.drawable.hotel_booked_success);
            RemarksTextView.setTextColor(getResources().getColor(R.color.darkGreen2));
            RemBalanceTextView.setText("\u20B9" + bundle.getString("BalanceDetails"));
        }
        else if(bundle.getString("StatusCode").equalsIgnoreCase("002"))
        {
            tv_transactionStatus.setText("Cash Withdrawal Pending");
            iv_transStatus.setImageResource(R.drawable.icon_pend);
            RemarksTextView.setTextColor(getResources().getColor(R.color.yellow_dark));
            tv_transactionStatus.setTextColor(getResources().getColor(R.color.yellow_dark));
            // In the pending case the balance may be absent: the literal text "null" (any case) or
            // an empty string shows as "₹NA", any other value as "₹" plus the value.
            RemBalanceTextView.setText("\u20B9" +  (bundle.getString("BalanceDetails").equalsIgnoreCase("null") || bundle.getString("BalanceDetails").isEmpty() ? "NA" : bundle.getString("BalanceDetails")));
        }
        else if(bundle.getString("StatusCode").equalsIgnoreCase("006"))
        {
            tv_transactionStatus.setText("Cash Withdrawal Failed");
            iv_transStatus.setImageResource(R.drawable.icon_wrong);
            RemarksTextView.setTextColor(getResources().getColor(R.color.red1));
            tv_transactionStatus.setTextColor(getResources().getColor(R.color.red1));
            // A failed withdrawal shows "N/A" with no currency sign, and that text is also what
            // print copies.
            RemBalanceTextView.setText("N/A");
        }

        // These fields are copied whatever the status, using the "DateTime" and "Stan" keys of the
        // withdrawal payload.
        DateTimeTextView.setText(bundle.getString("DateTime"));
        TerminalIdTextView.setText(bundle.getString("TerminalId"));
        RRNTextView.setText(bundle.getString("RRN"));
        StanTextView.setText(bundle.getString("Stan"));
        TxnAmountTextView.setText("\u20B9" +bundle.getString("TxnAmount"));
        BCNameTextView.setText(bundle.getString("BCName"));
        BCLocationTextView.setText(bundle.getString("BCLocation"));
        tv_bankName.setText(bundle.getString("bankName"));
        // The bank logo is only requested when a URL was supplied; otherwise img_logo keeps the
        // image from the layout, and icon_bank shows while loading.
        if(bundle.getString("BankImageUrl")!=null) {
            Glide.with(context)
                    .load(bundle.getString("BankImageUrl"))
                    .apply(new RequestOptions().placeholder(R.drawable.icon_bank))
                    .into(img_logo);
        }
        tv_custMobileNo.setText(bundle.getString("customerNo"));
        tv_custaddhar.setText(bundle.getString("customeraadharno"));
        tv_bcCode.setText(bundle.getString("bcCode"));
        // Remarks combine message and bank code, for example "Success" and "00" give "Success ( 00
        // )".
        RemarksTextView.setText(bundle.getString("bankMessage") +" ( " + bundle.getString("BankStatusCode") + " )");
        // The helpline text is split over two views, the second starting with ", " so the pair
        // reads as one line.
        tv_bcEmailid.setText("Email Id : "+ bundle.getString("bcEmail"));
        tv_bcMobileNo.setText(", Contact No : "+ bundle.getString("bcMobile"));

    }
    /**
     * Icici variant of the withdrawal fill: success and pending both need BankStatusCode "10000",
     * and an else branch makes every other combination a failure.
     */
    @SuppressLint("SetTextI18n")
    private void CashWithdrawGUIIcici()
    {

        ImageView iv_transStatus=findViewById(R.id.iv_transStatus);
        TextView DateTimeTextView=findViewById(R.id.DateTimeTextView);
        TextView tv_bankName=findViewById(R.id.tv_bankName);
        TextView tv_custMobileNo=findViewById(R.id.tv_custMobileNo);
        TextView tv_bcCode=findViewById(R.id.tv_bcCode);
        TextView BCNameTextView=findViewById(R.id.BCNameTextView);
        TextView BCLocationTextView=findViewById(R.id.BCLocationTextView);
        TextView TerminalIdTextView=findViewById(R.id.TerminalIdTextView);
        TextView RRNTextView=findViewById(R.id.RRNTextView);
        TextView StanTextView=findViewById(R.id.StanTextView);
        TextView TxnAmountTextView=findViewById(R.id.TxnAmountTextView);
        TextView RemarksTextView=findViewById(R.id.RemarksTextView);
        TextView tv_bcEmailid=findViewById(R.id.tv_bcEmailid);
        TextView tv_custaddhar=findViewById(R.id.tv_custaddhar);
        TextView tv_bcMobileNo=findViewById(R.id.tv_bcMobileNo);
        RemBalanceTextView=findViewById(R.id.RemBalanceTextView);
        ImageView img_logo=findViewById(R.id.img_logo);


        // Both codes must match, so StatusCode "000" with BankStatusCode "10001" falls through to
        // the failed branch.
        if (bundle.getString("StatusCode").equalsIgnoreCase("000") && bundle.getString("BankStatusCode").equalsIgnoreCase("10000")) {
            tv_transactionStatus.setText("Cash Withdrawal Success");
            tv_transactionStatus.setTextColor(getResources().getColor(R.color.darkGreen2));
            iv_transStatus.setImageResource(R.drawable.hotel_booked_success);
            RemarksTextView.setTextColor(getResources().getColor(R.color.darkGreen2));
            RemBalanceTextView.setText("\u20B9" + bundle.getString("BalanceDetails"));
        }
        else if(bundle.getString("StatusCode").equalsIgnoreCase("999") && bundle.getString("BankStatusCode").equalsIgnoreCase("10000"))
        {
            tv_transactionStatus.setText("Cash Withdrawal Pending");
            iv_transStatus.setImageResource(R.drawable.icon_pend);
            RemarksTextView.setTextColor(getResources().getColor(R.color.yellow_dark));
            tv_transactionStatus.setTextColor(getResources().getColor(R.color.yellow_dark));
            // Same absent-balance rule as the other fill: "null" or empty shows as "₹NA".
            RemBalanceTextView.setText("\u20B9" +  (bundle.getString("BalanceDetails").equalsIgnoreCase("null") || bundle.getString("BalanceDetails").isEmpty() ? "NA" : bundle.getString("BalanceDetails")));
        }
        else
        {
            tv_transactionStatus.setText("Cash Withdrawal Failed");
            iv_transStatus.setImageResource(R.drawable.icon_wrong);
            RemarksTextView.setTextColor(getResources().getColor(R.color.red1));
            tv_transactionStatus.setTextColor(getResources().getColor(R.color.red1));
            RemBalanceTextView.setText("N/A");
        }

        DateTimeTextView.setText(bundle.getString("DateTime"));
        TerminalIdTextView.setText(bundle.getString("TerminalId"));
        RRNTextView.setText(bundle.getString("RRN"));
        StanTextView.setText(bundle.getString("Stan"));
        TxnAmountTextView.setText("\u20B9" +bundle.getString("TxnAmount"));
        BCNameTextView.setText(bundle.getString("BCName"));
        BCLocationTextView.setText(bundle.getString("BCLocation"));
        tv_bankName.setText(bundle.getString("bankName"));
        if(bundle.getString("BankImageUrl")!=null) {
            Glide.with(context)
                    .load(bundle.getString("BankImageUrl"))
                    .apply(new RequestOptions().placeholder(R.drawable.icon_bank))
                    .into(img_logo);
        }
        tv_custMobileNo.setText(bundle.getString("customerNo"));
        tv_custaddhar.setText(bundle.getString("customeraadharno"));
        tv_bcCode.setText(bundle.getString("bcCode"));
        // Icici remarks show the bank message alone, without the bracketed bank code.
        RemarksTextView.setText(bundle.getString("bankMessage"));
        tv_bcEmailid.setText("Email Id : "+ bundle.getString("bcEmail"));
        tv_bcMobileNo.setText(", Contact No : "+ bundle.getString("bcMobile"));

    }
    /**
     * Aadhaar-pay fill using the same StatusCode rules as the StatusCode-only withdrawal fill
     * ("000", "002", "006", others untouched) but with AadhaarPay labels.
     */
    @SuppressLint("SetTextI18n")
    private void CashWithdrawGUIA()
    {

        ImageView iv_transStatus=findViewById(R.id.iv_transStatus);
        TextView DateTimeTextView=findViewById(R.id.DateTimeTextView);
        TextView tv_bankName=findViewById(R.id.tv_bankName);
        TextView tv_custMobileNo=findViewById(R.id.tv_custMobileNo);
        TextView tv_bcCode=findViewById(R.id.tv_bcCode);
        TextView BCNameTextView=findViewById(R.id.BCNameTextView);
        TextView BCLocationTextView=findViewById(R.id.BCLocationTextView);
        TextView TerminalIdTextView=findViewById(R.id.TerminalIdTextView);
        TextView RRNTextView=findViewById(R.id.RRNTextView);
        TextView StanTextView=findViewById(R.id.StanTextView);
        TextView TxnAmountTextView=findViewById(R.id.TxnAmountTextView);
        TextView RemarksTextView=findViewById(R.id.RemarksTextView);
        TextView tv_bcEmailid=findViewById(R.id.tv_bcEmailid);
        TextView tv_custaddhar=findViewById(R.id.tv_custaddhar);
        TextView tv_bcMobileNo=findViewById(R.id.tv_bcMobileNo);

        // Assigned to the field like the withdrawal fills, though print has no Aadhaar-pay case
        // that reads it.
        RemBalanceTextView=findViewById(R.id.RemBalanceTextView);
        ImageView img_logo=findViewById(R.id.img_logo);


        if (bundle.getString("StatusCode").equalsIgnoreCase("000")) {
            tv_transactionStatus.setText("AadhaarPay Success");
            tv_transactionStatus.setTextColor(getResources().getColor(R.color.darkGreen2));
            iv_transStatus.setImageResource(R.drawable.hotel_booked_success);
            RemarksTextView.setTextColor(getResources().getColor(R.color.darkGreen2));
            RemBalanceTextView.setText("\u20B9" + bundle.getString("BalanceDetails"));
        }
        else if(bundle.getString("StatusCode").equalsIgnoreCase("002"))
        {
            tv_transactionStatus.setText("AadhaarPay Pending");
            iv_transStatus.setImageResource(R.drawable.icon_pend);
            RemarksTextView.setTextColor(getResources().getColor(R.color.yellow_dark));
            tv_transactionStatus.setTextColor(getResources().getColor(R.color.yellow_dark));
            // Pending balance rule again: the text "null" or an empty value becomes "₹NA".
            RemBalanceTextView.setText("\u20B9" +  (bundle.getString("BalanceDetails").equalsIgnoreCase("null") || bundle.getString("BalanceDetails").isEmpty() ? "NA" : bundle.getString("BalanceDetails")));
        }
        else if(bundle.getString("StatusCode").equalsIgnoreCase("006"))
        {
            tv_transactionStatus.setText("AadhaarPay Failed");
            iv_transStatus.setImageResource(R.drawable.icon_wrong);
            RemarksTextView.setTextColor(getResources().getColor(R.color.red1));
            tv_transactionStatus.setTextColor(getResources().getColor(R.color.red1));
            RemBalanceTextView.setText("N/A");
        }

        DateTimeTextView.setText(bundle.getString("DateTime"));
        TerminalIdTextView.setText(bundle.getString("TerminalId"));
        RRNTextView.setText(bundle.getString("RRN"));
        StanTextView.setText(bundle.getString("Stan"));
        TxnAmountTextView.setText("\u20B9" +bundle.getString("TxnAmount"));
        BCNameTextView.setText(bundle.getString("BCName"));
        BCLocationTextView.setText(bundle.getString("BCLocation"));
        tv_bankName.setText(bundle.getString("bankName"));
        if(bundle.getString("BankImageUrl")!=null) {
            Glide.with(context)
                    .load(bundle.getString("BankImageUrl"))
                    .apply(new RequestOptions().placeholder(R.drawable.icon_bank))
                    .into(img_logo);
        }
        tv_custMobileNo.setText(bundle.getString("customerNo"));
        tv_custaddhar.setText(bundle.getString("customeraadharno"));
        tv_bcCode.setText(bundle.getString("bcCode"));
        // Remarks in "message ( code )" form, the same as the StatusCode-only withdrawal fill.
        RemarksTextView.setText(bundle.getString("bankMessage") +" ( " + bundle.getString("BankStatusCode") + " )");
        tv_bcEmailid.setText("Email Id : "+ bundle.getString("bcEmail"));
        tv_bcMobileNo.setText(", Contact No : "+ bundle.getString("bcMobile"));

    }
    /**
     * Balance-inquiry fill judged by StatusCode alone: "000", "002" and "006" set the status
     * views, any other code leaves them as the layout defines them, and no remaining-balance view
     * is touched.
     */
    @SuppressLint("SetTextI18n")
    private void BalanceInquireGUI()
    {

        ImageView iv_transStatus=findViewById(R.id.iv_transStatus);
        TextView DateTimeTextView=findViewById(R.id.DateTimeTextView);
        TextView tv_bankName=findViewById(R.id.tv_bankName);
        TextView tv_custMobileNo=findViewById(R.id.tv_custMobileNo);
        TextView tv_bcCode=findViewById(R.id.tv_bcCode);
        TextView BCNameTextView=findViewById(R.id.BCNameTextView);
        TextView BCLocationTextView=findViewById(R.id.BCLocationTextView);
        TextView TerminalIdTextView=findViewById(R.id.TerminalIdTextView);
        // Balance layouts use StanNoTextView and tv_custaddhars, ids that differ from the
        // withdrawal layout.
        TextView StanNoTextView=findViewById(R.id.StanNoTextView);
        TextView RRNTextView=findViewById(R.id.RRNTextView);
        TextView BalanceTextView=findViewById(R.id.BalanceTextView);
        TextView RemarksTextView=findViewById(R.id.RemarksTextView);
        TextView tv_bcEmailid=findViewById(R.id.tv_bcEmailid);
        TextView tv_bcMobileNo=findViewById(R.id.tv_bcMobileNo);
        TextView tv_custaddhars=findViewById(R.id.tv_custaddhars);
        ImageView img_logoBal=findViewById(R.id.img_logoBal);


         // The inquiry status only recolors the label and remarks; the balance itself is written
         // below whatever the status.
         if (bundle.getString("StatusCode").equalsIgnoreCase("000")) {
            tv_transactionStatus.setText("Balance Inquiry Success");
            tv_transactionStatus.setTextColor(getResources().getColor(R.color.darkGreen2));
            iv_transStatus.setImageResource(R.drawable.hotel_booked_success);
            RemarksTextView.setTextColor(getResources().getColor(R.color.darkGreen2));
        }
        else if(bundle.getString("StatusCode").equalsIgnoreCase("002"))
         {
             tv_transactionStatus.setText("Balance Inquiry Pending");
             iv_transStatus.setImageResource(R.drawable.icon_pend);
             tv_transactionStatus.setTextColor(getResources().getColor(R.color.yellow_dark));
             RemarksTextView.setTextColor(getResources().getColor(R.color.yellow_dark));
         }
        else if(bundle.getString("StatusCode").equalsIgnoreCase("006"))
        {
            tv_transactionStatus.setText("Balance Inquiry Failed");
            iv_transStatus.setImageResource(R.drawable.icon_wrong);
            tv_transactionStatus.setTextColor(getResources().getColor(R.color.red1));
            RemarksTextView.setTextColor(getResources().getColor(R.color.red1));
        }

        tv_bankName.setText(bundle.getString("bankName"));
        tv_custMobileNo.setText(bundle.getString("customerNo"));
        tv_custaddhars.setText(bundle.getString("customeraadharno"));
        tv_bcCode.setText(bundle.getString("bcCode"));
        BCNameTextView.setText(bundle.getString("BCName"));
        BCLocationTextView.setText(bundle.getString("BCLocation"));
        // Remarks carry the bank code in brackets, for example "Success ( 00 )".
        RemarksTextView.setText(bundle.getString("bankMessage") +" ( " + bundle.getString("BankStatusCode") + " )");
        StanNoTextView.setText(bundle.getString("StanNo"));
        if(bundle.getString("BankImageUrl")!=null) {
            Glide.with(context)
                    .load(bundle.getString("BankImageUrl"))
                    .apply(new RequestOptions().placeholder(R.drawable.icon_bank))
                    .into(img_logoBal);
        }
        RRNTextView.setText(bundle.getString("RRN"));
        // Balance payloads use the lower-case "dateTime" key, unlike the withdrawal fills'
        // "DateTime".
        DateTimeTextView.setText(bundle.getString("dateTime"));
        TerminalIdTextView.setText(bundle.getString("TerminalId"));
        tv_bcEmailid.setText("Email Id : "+ bundle.getString("bcEmail"));
        tv_bcMobileNo.setText(", Contact No : "+ bundle.getString("bcMobile"));
        // The balance is shown with the rupee sign for every status, for example "2500" as
        // "₹2500".
        BalanceTextView.setText("\u20B9" +bundle.getString("Balance"));

    }
    /**
     * Icici balance fill: "000" with BankStatusCode "10000" is success, "999" with "10000" is
     * pending, and everything else is shown as failed.
     */
    @SuppressLint("SetTextI18n")
    private void BalanceInquireGUIIcici()
    {

        ImageView iv_transStatus=findViewById(R.id.iv_transStatus);
        TextView DateTimeTextView=findViewById(R.id.DateTimeTextView);
        TextView tv_bankName=findViewById(R.id.tv_bankName);
        TextView tv_custMobileNo=findViewById(R.id.tv_custMobileNo);
        TextView tv_bcCode=findViewById(R.id.tv_bcCode);
        TextView BCNameTextView=findViewById(R.id.BCNameTextView);
        TextView BCLocationTextView=findViewById(R.id.BCLocationTextView);
        TextView TerminalIdTextView=findViewById(R.id.TerminalIdTextView);
        TextView StanNoTextView=findViewById(R.id.StanNoTextView);
        TextView RRNTextView=findViewById(R.id.RRNTextView);
        TextView BalanceTextView=findViewById(R.id.BalanceTextView);
        TextView RemarksTextView=findViewById(R.id.RemarksTextView);
        TextView tv_bcEmailid=findViewById(R.id.tv_bcEmailid);
        TextView tv_bcMobileNo=findViewById(R.id.tv_bcMobileNo);
        TextView tv_custaddhars=findViewById(R.id.tv_custaddhars);
        ImageView img_logoBal=findViewById(R.id.img_logoBal);


        // Both codes are compared ignoring case, so any mismatch in BankStatusCode sends even
        // "000" to the failed branch.
        if (bundle.getString("StatusCode").equalsIgnoreCase("000") && bundle.getString("BankStatusCode").equalsIgnoreCase("10000")) {
            tv_transactionStatus.setText("Balance Inquiry Success");
            tv_transactionStatus.setTextColor(getResources().getColor(R.color.darkGreen2));
            iv_transStatus.setImageResource(R.drawable.hotel_booked_success);
            RemarksTextView.setTextColor(getResources().getColor(R.color.darkGreen2));
        }
        else if(bundle.getString("StatusCode").equalsIgnoreCase("999") && bundle.getString("BankStatusCode").equalsIgnoreCase("10000"))
        {
            tv_transactionStatus.setText("Balance Inquiry Pending");
            iv_transStatus.setImageResource(R.drawable.icon_pend);
            tv_transactionStatus.setTextColor(getResources().getColor(R.color.yellow_dark));
            RemarksTextView.setTextColor(getResources().getColor(R.color.yellow_dark));
        }
        else {
            tv_transactionStatus.setText("Balance Inquiry Failed");
            iv_transStatus.setImageResource(R.drawable.icon_wrong);
            tv_transactionStatus.setTextColor(getResources().getColor(R.color.red1));
            RemarksTextView.setTextColor(getResources().getColor(R.color.red1));
        }

        tv_bankName.setText(bundle.getString("bankName"));
        tv_custMobileNo.setText(bundle.getString("customerNo"));
        tv_custaddhars.setText(bundle.getString("customeraadharno"));
        tv_bcCode.setText(bundle.getString("bcCode"));
        BCNameTextView.setText(bundle.getString("BCName"));
        BCLocationTextView.setText(bundle.getString("BCLocation"));
        // Icici remarks show the bank message alone, matching the Icici withdrawal fill.
        RemarksTextView.setText(bundle.getString("bankMessage") );
        StanNoTextView.setText(bundle.getString("StanNo"));
        if(bundle.getString("BankImageUrl")!=null) {
            Glide.with(context)
                    .load(bundle.getString("BankImageUrl"))
                    .apply(new RequestOptions().placeholder(R.drawable.icon_bank))
                    .into(img_logoBal);
        }
        RRNTextView.setText(bundle.getString("RRN"));
        DateTimeTextView.setText(bundle.getString("dateTime"));
        TerminalIdTextView.setText(bundle.getString("TerminalId"));
        tv_bcEmailid.setText("Email Id : "+ bundle.getString("bcEmail"));
        tv_bcMobileNo.setText(", Contact No : "+ bundle.getString("bcMobile"));
        // Shown for every status, including the failed branch.
        BalanceTextView.setText("\u20B9" +bundle.getString("Balance"));

    }
    /**
     * Builds one label/value row per receipt field and hands them to the system print dialog
     * through PrintAepsFlowReceiptAdapter, using the current status label as the heading.
     */
    private void print() {
        // Any exception while building or starting the job, including the requireNonNull failure
        // for a missing type, ends in the generic snackbar in the catch block.
        try {
            // PrintManager exists only from KitKat onward; older devices get the not-supported
            // snackbar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
                // The print job name is the app name followed by " Document".
                String jobName = getString(R.string.app_name) + " Document";
                ArrayList<PrintDataModel> contentData = new ArrayList<>();
                // Rows differ by type; a type without a case here, such as Aadhaar pay, reaches
                // the adapter with an empty row list.
                switch (Objects.requireNonNull(bundle.getString("TransactionType"))) {
                    case "IciciCashWithdrawActivity": {
                        contentData.add(new PrintDataModel("Bank Name", bundle.getString("bankName")));
                        contentData.add(new PrintDataModel("Customer Mobile", bundle.getString("customerNo")));
                        contentData.add(new PrintDataModel("BC Code", bundle.getString("bcCode")));
                        contentData.add(new PrintDataModel("BC Name", bundle.getString("BCName")));
                        contentData.add(new PrintDataModel("BC Location", bundle.getString("BCLocation")));
                        contentData.add(new PrintDataModel("Terminal Id", bundle.getString("TerminalId")));
                        contentData.add(new PrintDataModel("RRN", bundle.getString("RRN")));
                        // The empty-string prefix turns a missing Stan into the text "null" rather
                        // than a null value.
                        contentData.add(new PrintDataModel("Stan Number", "" + bundle.getString("Stan")));
                        contentData.add(new PrintDataModel("Date", bundle.getString("DateTime")));
                        contentData.add(new PrintDataModel("Txn Amount", "\u20B9" + bundle.getString("TxnAmount")));
                        // Read from the screen rather than the bundle, so the printed balance
                        // matches what the fill method showed, such as "₹NA" or "N/A".
                        contentData.add(new PrintDataModel("Remaining Balance", RemBalanceTextView.getText().toString()));
                        // Printed remarks hold the bank message only, even for the Kotak types
                        // whose screen adds the bracketed code.
                        contentData.add(new PrintDataModel("Remarks", bundle.getString("bankMessage")));
                        contentData.add(new PrintDataModel("Helpline", "Email Id : " + bundle.getString("bcEmail") + ", Contact No : " + bundle.getString("bcMobile")));
                        break;
                    }
                    case "IciciBalanceInquiryActivity": {
                        contentData.add(new PrintDataModel("Bank Name", bundle.getString("bankName")));
                        contentData.add(new PrintDataModel("Customer Mobile", bundle.getString("customerNo")));
                        contentData.add(new PrintDataModel("BC Code", bundle.getString("bcCode")));
                        contentData.add(new PrintDataModel("BC Name", bundle.getString("BCName")));
                        contentData.add(new PrintDataModel("BC Location", bundle.getString("BCLocation")));
                        contentData.add(new PrintDataModel("Terminal Id", bundle.getString("TerminalId")));
                        contentData.add(new PrintDataModel("RRN", bundle.getString("RRN")));
                        // Balance inquiries take Stan from "StanNo" and the date from "dateTime",
                        // the same keys their fill methods read.
                        contentData.add(new PrintDataModel("Stan Number", "" + bundle.getString("StanNo")));
                        contentData.add(new PrintDataModel("Date", bundle.getString("dateTime")));
                        contentData.add(new PrintDataModel("Balance", "\u20B9" + bundle.getString("Balance")));
                        contentData.add(new PrintDataModel("Remarks", bundle.getString("bankMessage")));
                        contentData.add(new PrintDataModel("Helpline", "Email Id : " + bundle.getString("bcEmail") + ", Contact No : " + bundle.getString("bcMobile")));
                        break;
                    }
                    case "KotakBalanceInquiryActivity": {
                        contentData.add(new PrintDataModel("Bank Name", bundle.getString("bankName")));
                        contentData.add(new PrintDataModel("Customer Mobile", bundle.getString("customerNo")));
                        contentData.add(new PrintDataModel("BC Code", bundle.getString("bcCode")));
                        contentData.add(new PrintDataModel("BC Name", bundle.getString("BCName")));
                        contentData.add(new PrintDataModel("BC Location", bundle.getString("BCLocation")));
                        // The Kotak rows leave out Terminal Id, which the Icici rows include.
                        contentData.add(new PrintDataModel("RRN", bundle.getString("RRN")));
                        contentData.add(new PrintDataModel("Stan Number", "" + bundle.getString("StanNo")));
                        contentData.add(new PrintDataModel("Date", bundle.getString("dateTime")));
                        contentData.add(new PrintDataModel("Balance", "\u20B9" + bundle.getString("Balance")));
                        contentData.add(new PrintDataModel("Remarks", bundle.getString("bankMessage")));
                        contentData.add(new PrintDataModel("Helpline", "Email Id : " + bundle.getString("bcEmail") + ", Contact No : " + bundle.getString("bcMobile")));
                        break;
                    }
                    case "KotakCashWithdrawActivity": {
                        contentData.add(new PrintDataModel("Bank Name", bundle.getString("bankName")));
                        contentData.add(new PrintDataModel("Customer Mobile", bundle.getString("customerNo")));
                        contentData.add(new PrintDataModel("BC Code", bundle.getString("bcCode")));
                        contentData.add(new PrintDataModel("BC Name", bundle.getString("BCName")));
                        contentData.add(new PrintDataModel("BC Location", bundle.getString("BCLocation")));
                        contentData.add(new PrintDataModel("RRN", bundle.getString("RRN")));
                        contentData.add(new PrintDataModel("Stan Number", "" + bundle.getString("Stan")));
                        contentData.add(new PrintDataModel("Date", bundle.getString("DateTime")));
                        contentData.add(new PrintDataModel("Txn Amount", "\u20B9" + bundle.getString("TxnAmount")));
                        // Depends on CashWithdrawGUI having set RemBalanceTextView during
                        // onCreate.
                        contentData.add(new PrintDataModel("Remaining Balance", RemBalanceTextView.getText().toString()));
                        contentData.add(new PrintDataModel("Remarks", bundle.getString("bankMessage")));
                        contentData.add(new PrintDataModel("Helpline", "Email Id : " + bundle.getString("bcEmail") + ", Contact No : " + bundle.getString("bcMobile")));
                        break;
                    }
                }
                // The status label shown on screen, such as "Cash Withdrawal Pending", becomes the
                // receipt heading, and "Icici" is passed to the adapter for every type.
                printManager.print(jobName, new PrintAepsFlowReceiptAdapter(this, contentData, tv_transactionStatus.getText().toString() + "" ,"Icici"), null);
            } else {
                new util().snackBar(parentLayout, "Sorry, your device does not support this feature", AllString.SnackBarBackGroundColor);
            }
        }
        catch (Exception e) {
                new util().snackBar(parentLayout,"Something went wrong.Please try again later.",AllString.SnackBarBackGroundColor);

        }

    }
    /**
     * Shares a capture of scrollView and titlebar through ScreenNShare, asking for storage
     * permission first when needed.
     */
    private  void shareImage()
    {
        // Permission is requested only on Marshmallow and later, and only when neither write nor
        // read storage is granted; if either one is granted the capture goes ahead at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
        {

            // Only write permission is requested; the answer returns to onRequestPermissionsResult
            // with PERMISSION_CODE.
            requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_CODE);
        } else
            new ScreenNShare().sendImage(scrollView,titlebar,context);
    }

    /**
     * Finishes a share that was waiting for permission: the first result decides between sharing
     * now and showing a "Permission Denied" snackbar.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults)
    {
        // The superclass call runs first, then only results for PERMISSION_CODE are handled; other
        // request codes are ignored.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case PERMISSION_CODE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // permission was granted

                    new ScreenNShare().sendImage(scrollView,titlebar,context);

                } else {

                    // permission denied

                    new util().snackBar(parentLayout,"Permission Denied",AllString.SnackBarBackGroundColor);
                }
            }
        }
    }

    /**
     * Reopens the screen that launched this receipt, passing back its working extras, and then
     * finishes; unknown types just finish.
     */
    private void closeActivity()
    {
        // These checks ignore case, unlike the switches in onCreate and print, so a type that
        // differs only in case is routed here but got no receipt there.
        if(bundle.getString("TransactionType").equalsIgnoreCase("IciciBalanceInquiryActivity")){
            // The empty-string prefixes store a missing extra as the text "null"; for example an
            // absent customerName comes back as "null".
            Intent intent = new Intent(context, IciciBalanceInquiryActivity.class)
                    .putExtra("TransactionType", ""+bundle.getString("TransactionType"))
                    .putExtra("IciciPidData", ""+bundle.getString("IciciPidData"))
                    .putExtra("edit_mobile_verify", ""+bundle.getString("edit_mobile_verify"))
                    .putExtra("customerName", ""+bundle.getString("customerName"));
            // REORDER_TO_FRONT brings an existing instance of the target activity forward instead
            // of stacking a new one when it is still in the task.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            finish();
        }
        else if(bundle.getString("TransactionType").equalsIgnoreCase("IciciCashWithdrawActivity")){
            Intent intent = new Intent(context, IciciCashWithdrawActivity.class)
                    .putExtra("TransactionType", bundle.getString("TransactionType"))
                    .putExtra("IciciPidData", ""+bundle.getString("IciciPidData"))
                    .putExtra("edit_mobile_verify", ""+bundle.getString("edit_mobile_verify"))
                    .putExtra("customerName", ""+bundle.getString("customerName"));
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            finish();
        }
        else if(bundle.getString("TransactionType").equalsIgnoreCase("KotakCashWithdrawActivity")){
            // The Kotak routes forward the same four extras, including IciciPidData, under the
            // same key names.
            Intent intent = new Intent(context, KotakCashWithdrawActivity.class)
                    .putExtra("TransactionType", bundle.getString("TransactionType"))
                    .putExtra("IciciPidData", ""+bundle.getString("IciciPidData"))
                    .putExtra("edit_mobile_verify", ""+bundle.getString("edit_mobile_verify"))
                    .putExtra("customerName", ""+bundle.getString("customerName"));
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            finish();
        }
        else if(bundle.getString("TransactionType").equalsIgnoreCase("KotakBalanceInquiryActivity")){
            Intent intent = new Intent(context, KotakBalanceInquiryActivity.class)
                    .putExtra("TransactionType", bundle.getString("TransactionType"))
                    .putExtra("IciciPidData", ""+bundle.getString("IciciPidData"))
                    .putExtra("edit_mobile_verify", ""+bundle.getString("edit_mobile_verify"))
                    .putExtra("customerName", ""+bundle.getString("customerName"));
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
            finish();
        }
        else {
            // With no known type, closing only finishes, returning to whatever is below this
            // screen in the task.
            finish();
        }

        // Runs after finish on every path, so the close1/close2 animation is used for each way
        // out.
        overridePendingTransition(R.anim.close1, R.anim.close2);
    }

    /**
     * Back behaves like the close button, so the originating screen is reopened rather than simply
     * returned to.
     */
    @Override
    public void onBackPressed()
    {
        closeActivity();
    }

}
