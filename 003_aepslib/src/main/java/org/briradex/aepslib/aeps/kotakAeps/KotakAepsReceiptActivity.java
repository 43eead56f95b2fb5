/*
 * Shows the receipt screen after a Kotak AEPS cash withdrawal or balance inquiry, choosing a
 * layout and filling it from the extras of the launching intent. onCreate picks the layout by the
 * "TransactionType" extra, binds the views both layouts share in init, then calls the matching GUI
 * method to set status text, icon, remark colour and field values. The same extras Bundle is read
 * again later: print builds label/value rows from it for PrintAepsFlowReceiptAdapter, and
 * closeActivity forwards part of it to the entry screen. Sharing captures the scroll view through
 * ScreenNShare once a storage permission is granted, asking for it first when needed.
 */
package org.briradex.aepslib.aeps.kotakAeps;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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

/**
 * Implements View.OnClickListener itself, so the cross, printer and share views all route into the
 * single onClick below, which dispatches on view id.
 */
public class KotakAepsReceiptActivity extends AppCompatActivity implements View.OnClickListener{
    //xml
    private LinearLayout parentLayout,StatusLayout,hideShowBranding;
    /**
     * titlebar is passed with the scroll view to ScreenNShare when sharing; cross is the close
     * button.
     */
    private View titlebar,cross;
    private ImageView iv_transStatus,share,iv_printer,logo_appHeader;
    /**
     * Initialised with this at construction, so it is the activity itself and is used wherever a
     * Context is needed, including Glide and ScreenNShare.
     */
    private Context context=this;
    private TextView tv_transactionStatus;
    /**
     * Set from the intent extras at the start of onCreate and read by every later method, so
     * nothing may use it before onCreate has run.
     */
    private Bundle bundle;
    /**
     * Request code sent with the storage permission request and matched in
     * onRequestPermissionsResult to resume sharing.
     */
    private final int PERMISSION_CODE=1;
    private ScrollView scrollView;
    /**
     * Kept as a field rather than a local because print reads its displayed text. It is assigned
     * only in CashWithdrawGUI, and print reads it only in the cash withdrawal branch.
     */
    private TextView RemBalanceTextView;

    //init
    private void init()
    {
        // These ids are looked up right after either receipt layout is inflated, so both layouts
        // must define every one of them.
        iv_transStatus=findViewById(R.id.iv_transStatus);
        tv_transactionStatus=findViewById(R.id.tv_transactionStatus);
        parentLayout=findViewById(R.id.parentLayout);
        StatusLayout=findViewById(R.id.StatusLayout);
        cross=findViewById(R.id.cross);
        share=findViewById(R.id.share);
        iv_printer=findViewById(R.id.iv_printer);
        logo_appHeader=findViewById(R.id.logo_appHeader);
        titlebar=findViewById(R.id.titlebar);
        scrollView=findViewById(R.id.screen);
        hideShowBranding=findViewById(R.id.hideShowBranding);


        // The branding section is hidden on every receipt, whichever layout is used.
        hideShowBranding.setVisibility(View.GONE);

        // Loads the logo URL held by AuthorizedSingleton into the header; the local aeps_logo
        // drawable shows until the load completes.
        Glide.with(context)
                .load(AuthorizedSingleton.getInstance().getAndroidlogourl())
                .apply(new RequestOptions().placeholder(R.drawable.aeps_logo))
                .into(logo_appHeader);

    }


    //on create
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // All receipt data arrives as string extras; this activity does no network work of its
        // own.
        bundle=getIntent().getExtras();

        // The extra names the screen that launched the receipt; it decides both the layout and
        // which fields are filled.
        switch (bundle.getString("TransactionType"))
        {
            case "KotakCashWithdrawActivity":
                // setContentView must come before init, because init's findViewById calls only
                // find views in the layout already inflated.
                setContentView(R.layout.kotak_aeps_withdrawal_receipt);
                init();
                CashWithdrawGUI();
                break;
            case "KotakBalanceInquiryActivity":
                setContentView(R.layout.kotak_aeps_bal_inq_receipt);
                init();
                BalanceInquireGUI();
                break;
            // An unknown type closes the screen at once; the return skips the animation and
            // listener setup, whose views would not exist.
            default:
                finish();
                return;
        }

        // The home-as-up setting has no visible effect because the bar is hidden right after; the
        // layout supplies its own title bar.
        if(getSupportActionBar()!=null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().hide();
        }


        // The bounce plays once on the status block when the receipt opens.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.bounce); // load bounce animation
        MyInterpolator interpolator = new MyInterpolator(0.2,20.0);     //(amplitude,frequency)
        animation.setInterpolator(interpolator);
        StatusLayout.startAnimation(animation);

        // Listeners are attached only after a layout was chosen, so every view referenced here
        // came from init.
        cross.setOnClickListener(this);
        iv_printer.setOnClickListener(this);
        share.setOnClickListener(this);

    }

    //onclick
    @Override
    public void onClick(View v) {
        // Compares ids with if/else rather than a switch; ids outside these three are ignored.
        int id = v.getId();
        if (id == R.id.cross) {
            closeActivity();
        } else if (id == R.id.iv_printer) {
            print();
        } else if (id == R.id.share) {
            shareImage();
        }
    }

    //cash withdraw gui
    private void CashWithdrawGUI() {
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
        TextView tv_bcMobileNo=findViewById(R.id.tv_bcMobileNo);

        TextView authCodeTextView=findViewById(R.id.uidaiCodeTextView);
        TextView textCustomerName=findViewById(R.id.textCustomerName);
        TextView textAadharNumber=findViewById(R.id.textAadharNumber);
        TextView textReferenceId=findViewById(R.id.textReferenceId);
        RemBalanceTextView=findViewById(R.id.RemBalanceTextView);
         // Success needs both codes: StatusCode "000" and BankStatusCode "00", compared
         // case-insensitively. For example, "000" with bank code "05" falls through to the failed
         // branch.
         if(bundle.getString("StatusCode").equalsIgnoreCase("000") && bundle.getString("BankStatusCode").equalsIgnoreCase("00"))
        {
            tv_transactionStatus.setText("Cash Withdraw Success");
            iv_transStatus.setImageResource(R.drawable.hotel_booked_success);
            RemarksTextView.setTextColor(getResources().getColor(R.color.darkGreen2));
            // On success the raw BalanceDetails text is shown after the rupee sign with no check,
            // so an empty value shows just "₹".
            RemBalanceTextView.setText("\u20B9"+bundle.getString("BalanceDetails"));
        }
        else if(bundle.getString("StatusCode").equalsIgnoreCase("999") && bundle.getString("BankStatusCode").equalsIgnoreCase("00"))
        {
            tv_transactionStatus.setText("Cash Withdraw Pending");
            iv_transStatus.setImageResource(R.drawable.icon_pend);
            RemarksTextView.setTextColor(getResources().getColor(R.color.yellow_dark));
            // A missing balance may arrive as the literal text "null" or as an empty string; both
            // become "₹NA", while a real value such as "1500.00" shows as "₹1500.00".
            RemBalanceTextView.setText("\u20B9"+(!bundle.getString("BalanceDetails").equalsIgnoreCase("null") && !bundle.getString("BalanceDetails").isEmpty()?bundle.getString("BalanceDetails"):"NA"));
        }
        else {
            tv_transactionStatus.setText("Cash Withdraw Failed");
            iv_transStatus.setImageResource(R.drawable.icon_wrong);
            RemarksTextView.setTextColor(getResources().getColor(R.color.red1));
            // Failed receipts show "N/A" with no rupee sign. This text is also what print copies
            // into the Remaining Balance row.
            RemBalanceTextView.setText("N/A");
        }


        // Key names differ between the two flows: cash withdrawal uses "DateTime" and "Stan",
        // balance inquiry uses "dateTime" and "StanNo". Keep them in step with print.
        DateTimeTextView.setText(bundle.getString("DateTime"));
        TerminalIdTextView.setText(bundle.getString("TerminalId"));
        RRNTextView.setText(bundle.getString("RRN"));
        StanTextView.setText(bundle.getString("Stan"));
        TxnAmountTextView.setText("\u20B9"+bundle.getString("TxnAmount"));
        BCNameTextView.setText(bundle.getString("BCName"));
        BCLocationTextView.setText(bundle.getString("BCLocation"));

        tv_bankName.setText(bundle.getString("bankName"));
        tv_custMobileNo.setText(bundle.getString("customerNo"));
        tv_bcCode.setText(bundle.getString("bcCode"));

        RemarksTextView.setText(bundle.getString("bankMessage"));
        // Email and contact number sit in two views; the leading comma on the second makes them
        // read as one helpline line, matching the single Helpline row in print.
        tv_bcEmailid.setText("Email Id : "+bundle.getString("bcEmail"));
        tv_bcMobileNo.setText(", Contact No : "+ bundle.getString("bcMobile"));

        authCodeTextView.setText(bundle.getString("UIDAICode"));
        textCustomerName.setText(bundle.getString("customerName"));
        textAadharNumber.setText(bundle.getString("customerAadharNo"));
        textReferenceId.setText(bundle.getString("refId"));

    }

    //balance inquire gui
    private void BalanceInquireGUI() {
        // Binds the balance inquiry layout, which has its own ids such as StanNoTextView and
        // BalanceTextView in place of the withdrawal's amount fields.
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

        TextView authCodeTextView=findViewById(R.id.uidaiCodeTextView);
        TextView textCustomerName=findViewById(R.id.textCustomerName);
        TextView textAadharNumber=findViewById(R.id.textAadharNumber);
        TextView textReferenceId=findViewById(R.id.textReferenceId);

        // Uses the same code pairs as the cash withdrawal receipt, but only the title, icon and
        // remark colour change; the balance field is filled whatever the status.
        if(bundle.getString("StatusCode").equalsIgnoreCase("000") && bundle.getString("BankStatusCode").equalsIgnoreCase("00"))
        {
            tv_transactionStatus.setText("Balance Inquiry Success");
            iv_transStatus.setImageResource(R.drawable.hotel_booked_success);
            RemarksTextView.setTextColor(getResources().getColor(R.color.darkGreen2));
        }
        else if(bundle.getString("StatusCode").equalsIgnoreCase("999") && bundle.getString("BankStatusCode").equalsIgnoreCase("00"))
        {
            tv_transactionStatus.setText("Balance Inquiry Pending");
            iv_transStatus.setImageResource(R.drawable.icon_pend);
            RemarksTextView.setTextColor(getResources().getColor(R.color.yellow_dark));
        }
        else {
            tv_transactionStatus.setText("Balance Inquiry Failed");
            iv_transStatus.setImageResource(R.drawable.icon_wrong);
            RemarksTextView.setTextColor(getResources().getColor(R.color.red1));
        }

        tv_bankName.setText(bundle.getString("bankName"));
        tv_custMobileNo.setText(bundle.getString("customerNo"));
        tv_bcCode.setText(bundle.getString("bcCode"));

        BCNameTextView.setText(bundle.getString("BCName"));
        BCLocationTextView.setText(bundle.getString("BCLocation"));
        RemarksTextView.setText(bundle.getString("bankMessage"));
        tv_bcEmailid.setText("Email Id : "+bundle.getString("bcEmail"));
        tv_bcMobileNo.setText(", Contact No : "+ bundle.getString("bcMobile"));

        // The STAN is read from "StanNo" here, not "Stan" as in the withdrawal flow.
        StanNoTextView.setText(bundle.getString("StanNo"));
        RRNTextView.setText(bundle.getString("RRN"));
        // The balance is shown with a rupee sign even on failure, so a missing value appears as
        // "₹null".
        BalanceTextView.setText("\u20B9"+bundle.getString("Balance"));
        DateTimeTextView.setText(bundle.getString("dateTime"));
        TerminalIdTextView.setText(bundle.getString("TerminalId"));

        authCodeTextView.setText(bundle.getString("UIDAICode"));
        textCustomerName.setText(bundle.getString("customerName"));
        textAadharNumber.setText(bundle.getString("customerAadharNo"));
        textReferenceId.setText(bundle.getString("refId"));
    }


    //print
    private void print() {
        try {
            // The print framework exists only from KitKat, so older devices get a snackbar
            // instead.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                PrintManager printManager = (PrintManager) this
                        .getSystemService(Context.PRINT_SERVICE);
                // The job name combines the app name string with " Document" and is shown in the
                // system print queue.
                String jobName = this.getString(R.string.app_name) + " Document";

                // Each entry is one label/value row; the adapter prints them in the order they are
                // added.
                ArrayList<PrintDataModel> contentData = new ArrayList<PrintDataModel>();


                // Matches the same type strings as onCreate. Any other value would leave the list
                // empty, but onCreate has already finished the activity in that case.
                switch (Objects.requireNonNull(bundle.getString("TransactionType"))) {

                    case "KotakCashWithdrawActivity":

                        contentData.add(new PrintDataModel("Bank Name",bundle.getString("bankName")));
                        contentData.add(new PrintDataModel("BC Code",bundle.getString("bcCode")));
                        contentData.add(new PrintDataModel("BC Name",bundle.getString("BCName")));
                        contentData.add(new PrintDataModel("BC Location",bundle.getString("BCLocation")));
                        contentData.add(new PrintDataModel("Terminal Id",bundle.getString("TerminalId")));
                        contentData.add(new PrintDataModel("Customer Mobile",bundle.getString("customerNo")));
                        contentData.add(new PrintDataModel("Customer Name",bundle.getString("customerName")));
                        contentData.add(new PrintDataModel("Aadhar Number",bundle.getString("customerAadharNo")));
                        contentData.add(new PrintDataModel("Reference Id",bundle.getString("refId")));
                        contentData.add(new PrintDataModel("RRN",bundle.getString("RRN")));
                        // Concatenating with "" turns a missing STAN into the text "null" instead
                        // of a null value.
                        contentData.add(new PrintDataModel("Stan Number",""+bundle.getString("Stan")));
                        contentData.add(new PrintDataModel("Date",bundle.getString("DateTime")));
                        contentData.add(new PrintDataModel("Txn Amount","\u20B9"+bundle.getString("TxnAmount")));
                        // Takes the balance from the screen instead of the bundle, so the printout
                        // matches what is displayed, including "₹NA" or "N/A".
                        contentData.add(new PrintDataModel("Remaining Balance",RemBalanceTextView.getText().toString()));
                        contentData.add(new PrintDataModel("Auth Code",bundle.getString("UIDAICode")));
                        contentData.add(new PrintDataModel("Remarks",bundle.getString("bankMessage")));
                        // Rebuilds on one row the helpline text that the layout splits across two
                        // views.
                        contentData.add(new PrintDataModel("Helpline","Email Id : "+bundle.getString("bcEmail")+", Contact No : "+ bundle.getString("bcMobile")));


                        break;

                        case "KotakBalanceInquiryActivity":

                        contentData.add(new PrintDataModel("Bank Name",bundle.getString("bankName")));
                        contentData.add(new PrintDataModel("BC Code",bundle.getString("bcCode")));
                        contentData.add(new PrintDataModel("BC Name",bundle.getString("BCName")));
                        contentData.add(new PrintDataModel("BC Location",bundle.getString("BCLocation")));
                        contentData.add(new PrintDataModel("Terminal Id",bundle.getString("TerminalId")));
                        contentData.add(new PrintDataModel("Customer Mobile",bundle.getString("customerNo")));
                        contentData.add(new PrintDataModel("Customer Name",bundle.getString("customerName")));
                        contentData.add(new PrintDataModel("Aadhar Number",bundle.getString("customerAadharNo")));
                        contentData.add(new PrintDataModel("Reference Id",bundle.getString("refId")));
                        contentData.add(new PrintDataModel("RRN",bundle.getString("RRN")));
                        contentData.add(new PrintDataModel("Stan Number",""+bundle.getString("StanNo")));
                        contentData.add(new PrintDataModel("Date",bundle.getString("dateTime")));
                        contentData.add(new PrintDataModel("Balance","\u20B9"+bundle.getString("Balance")));
                        contentData.add(new PrintDataModel("Auth Code",bundle.getString("UIDAICode")));
                        contentData.add(new PrintDataModel("Remarks",bundle.getString("bankMessage")));
                        contentData.add(new PrintDataModel("Helpline","Email Id : "+bundle.getString("bcEmail")+", Contact No : "+ bundle.getString("bcMobile")));

                        break;
                }




                // Start a print job, passing in a PrintDocumentAdapter implementation
                // to handle the generation of a print document

                printManager.print(jobName, new PrintAepsFlowReceiptAdapter(this,
                        contentData, tv_transactionStatus.getText().toString()+"","Kotak"), null);

            } else {
                // Shown when the device is below KitKat; nothing is printed.
                new util().snackBar(parentLayout,
                        "Sorry, your device does not support this feature",
                        AllString.SnackBarBackGroundColor);
            }
        } catch (Exception e) {

            // Any exception from building or starting the print job becomes this generic snackbar,
            // so the cause is not shown to the user.
            new util().snackBar(parentLayout, "Something went wrong.Please try again later.",
                    AllString.SnackBarBackGroundColor);
        }
    }

    //share
    private void shareImage() {

        // From Marshmallow, storage access is a runtime permission and must be checked before
        // sharing. Older versions grant it at install time and go straight to the else branch.
        if(android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.M) {

            // Either storage permission is enough to go ahead. If neither is granted, only the
            // write permission is requested.
            if(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)== PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)==PackageManager.PERMISSION_GRANTED)
            {

                new ScreenNShare().sendImage(scrollView,titlebar,context);

            }
            else
            {
                // The result arrives in onRequestPermissionsResult, which starts the share if it
                // was granted.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},  PERMISSION_CODE);

            }
        }
        else
        {
            new ScreenNShare().sendImage(scrollView,titlebar,context);

        }

    }

    //permission results
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode)
        {
            case PERMISSION_CODE:
                // Only the first result is checked, since the request holds just one permission;
                // an empty array, as on a cancelled request, counts as denied.
                if(grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED)
                {
                    new ScreenNShare().sendImage(scrollView,titlebar,context);


                }
                else
                {
                    // On denial nothing is shared; the user must tap share again to be asked once
                    // more.
                    new util().snackBar(parentLayout,"Permission Denied", AllString.SnackBarBackGroundColor);
                }
                break;
        }

    }

    //close activity
    private void closeActivity() {

        // Reopens the screen that launched the receipt with a few of the original extras, so it
        // can start again for the same customer. Prefixing with "" turns a missing extra into the
        // text "null".
        if (bundle.getString("TransactionType").equalsIgnoreCase("KotakBalanceInquiryActivity")) {
            Intent intent = new Intent(context, KotakBalanceInquiryActivity.class);
            intent.putExtra("TransactionType", "" + bundle.getString("TransactionType"));
            intent.putExtra("IciciPidData", "" + bundle.getString("IciciPidData"));
            intent.putExtra("edit_mobile_verify", "" + bundle.getString("edit_mobile_verify"));
            intent.putExtra("customerName", "" + bundle.getString("customerName"));
            // FLAG_ACTIVITY_FORWARD_RESULT passes any result this activity owes on to the new
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            startActivity(intent);
            finish();

        } else if (bundle.getString("TransactionType").equalsIgnoreCase("KotakCashWithdrawActivity")) {
            Intent intent = new Intent(context, KotakCashWithdrawActivity.class);
            // Here TransactionType is passed without the "" prefix, so a null would stay null,
            // unlike in the balance inquiry branch.
            intent.putExtra("TransactionType", bundle.getString("TransactionType"));
            intent.putExtra("IciciPidData", "" + bundle.getString("IciciPidData"));
            intent.putExtra("edit_mobile_verify", "" + bundle.getString("edit_mobile_verify"));
            intent.putExtra("customerName", "" + bundle.getString("customerName"));
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            startActivity(intent);
            finish();

        }


        // Sets the closing animation for the transition. It runs even when neither branch matched,
        // in which case the activity stays open.
        overridePendingTransition(R.anim.close1,R.anim.close2);
    }

    /**
     * Back goes through the same path as the cross button, so it reopens the entry screen instead
     * of only finishing this activity.
     */
    @Override
    public void onBackPressed() {
        closeActivity();
    }
}
