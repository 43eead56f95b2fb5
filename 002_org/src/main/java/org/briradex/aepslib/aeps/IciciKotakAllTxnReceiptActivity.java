/*
 * Shows a single AEPS transaction receipt built entirely from the launching Intent's extras, and
 * lets the user print it or share it as a screenshot. init binds every view and stores the extras
 * in data, so it must run before anything reads them. onCreate then uses three keys, "AepsTopTxn",
 * "typeoftxn" and "status", to pick the bank logo, consent text, headline, visible sections and
 * colours. printReceipt rebuilds the same content as ordered label/value rows for a print job.
 * shareReceipt captures the scroll view via ScreenshotSharer, going through a runtime permission
 * request first on API 23 and above.
 */
package org.briradex.aepslib.aeps;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.print.PrintManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import maha.AppConstants;
import maha.AppUtils;
import maha.DampedCosineInterpolator;
import maha.ReceiptPrintAdapter;
import maha.ScreenshotSharer;
import maha.SessionData;

import org.briradex.aepslib.R;
import org.briradex.aepslib.apiService.Body.PrintDataModel;

/**
 * One click handler serves the close, print and share views, dispatching on view id in onClick.
 */
public class IciciKotakAllTxnReceiptActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Holds the activity itself; it is passed to Glide and to ScreenshotSharer as their context.
     */
    public Context context = this;

    public TextView icici_bankName, icici_rrn, icici_stanNo, icici_terminalId, icici_custNo, icici_bcName, icici_bcId, icici_bcLocation, icici_txnDate, icici_balance, status, icici_remark, tv_bcMobileNo, tv_bcEmailid,aepsConsentText,textCustomerName,textReferenceId,textAadharNumber;

    public ImageView logo_appHeader, icon_status, iv_printer, icon_bankLogo,share;

    public LinearLayout parentLayout,balance_dynamic,ll_hideShow_kotak,StatusLayout,hideShowBranding;
    public Button btn_ReCheckTxn;
    public ScrollView scrollView;
    public View cross;
    public View titlebar;
    /**
     * The Intent extras, assigned in init; getExtras yields null when the Intent carries none, and
     * every getString call below would then throw.
     */
    public Bundle data;

    public final int retryLimit = 10;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_icici_kotak_all_txn_receipt);
        // The support action bar is hidden, so the cross view in the layout is the way to close
        // the screen.
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().hide();
        }
        init();

        // Loads whatever SessionData's getAmount returns into the header logo, showing aeps_logo
        // until the load completes or if it fails.
        Glide.with(context).load(SessionData.getInstance().getAmount()).apply(new RequestOptions().placeholder(R.drawable.aeps_logo)).into(logo_appHeader);

        try {
            // A missing "AepsTopTxn" gives null here and the resulting exception jumps straight to
            // the catch, leaving the rest of the receipt unfilled; "2" selects the ICICI logo and
            // consent with the Kotak-only section hidden, "3" the Kotak ones with it shown, and
            // any other value keeps the layout defaults.
            if (data.getString("AepsTopTxn").equalsIgnoreCase("2")) {
                icon_bankLogo.setImageResource(R.drawable.icici_logo);
                aepsConsentText.setText(getResources().getString(R.string.icici_consentString));
                ll_hideShow_kotak.setVisibility(View.GONE);

            } else if (data.getString("AepsTopTxn").equalsIgnoreCase("3")) {
                icon_bankLogo.setImageResource(R.drawable.icon_kotak_bank);
                aepsConsentText.setText(getResources().getString(R.string.kotak_consentString));
                ll_hideShow_kotak.setVisibility(View.VISIBLE);
            }
            textCustomerName.setText(data.getString("customerName"));
            textReferenceId.setText(data.getString("mhRefId"));

            icici_bankName.setText(data.getString("bankname"));
            icici_rrn.setText(data.getString("rrn"));
            icici_stanNo.setText(data.getString("stan_no"));
            icici_terminalId.setText(data.getString("tid"));
            icici_custNo.setText(data.getString("custmobile"));
            icici_bcName.setText(data.getString("bcname"));
            icici_bcId.setText(data.getString("bc_id"));
            icici_bcLocation.setText(data.getString("bc_loc"));
            icici_txnDate.setText(data.getString("trnx_date"));
            icici_remark.setText(data.getString("remarks"));

            textAadharNumber.setText(data.getString("Aadhar"));

            // Both helpline views are filled by string concatenation, so a missing key prints the
            // word "null"; the mobile text starts with a comma so it reads as a continuation of
            // the email view.
            tv_bcEmailid.setText("Email id : " + data.getString("emailid"));
            tv_bcMobileNo.setText(", Mobile : " + data.getString("phone1"));
            // balance dynamicley added layout
            if (data.getString("typeoftxn") != null && data.getString("typeoftxn").equalsIgnoreCase("BE")) {
                balance_dynamic.setVisibility(View.GONE);
                if (data.getString("status") != null && data.getString("status").equalsIgnoreCase("Success")) {
                    status.setText("Balance Inquiry Successful");
                } else if (data.getString("status") != null && data.getString("status").equalsIgnoreCase("Failure")) {
                    status.setText("Balance Inquiry Failed");
                } else if (data.getString("status") != null && data.getString("status").equalsIgnoreCase("Pending")) {
                    status.setText("Balance Inquiry Pending");
                } else if (data.getString("status") != null && data.getString("status").equalsIgnoreCase("Timeout")) {
                    status.setText("Balance Inquiry Timeout");
                }
            } else if (data.getString("typeoftxn") != null && data.getString("typeoftxn").equalsIgnoreCase("CW")) {
                balance_dynamic.setVisibility(View.VISIBLE);
                icici_balance.setText("₹" + data.getString("amount"));
                if (data.getString("status") != null && data.getString("status").equalsIgnoreCase("Success")) {
                    status.setText("Cash Withdrawal Successful");
                } else if (data.getString("status") != null && data.getString("status").equalsIgnoreCase("Failure")) {
                    status.setText("Cash Withdrawal Failed");
                } else if (data.getString("status") != null && data.getString("status").equalsIgnoreCase("Pending")) {
                    status.setText("Cash Withdrawal Pending");
                    // The re-check button, hidden in init, is revealed only for ICICI cash
                    // withdrawals that are Pending or Timeout.
                    if (data.getString("AepsTopTxn").equalsIgnoreCase("2")) {
                        btn_ReCheckTxn.setVisibility(View.VISIBLE);
                    }
                } else if (data.getString("status") != null && data.getString("status").equalsIgnoreCase("Timeout")) {
                    status.setText("Cash Withdrawal Timeout");
                    if (data.getString("AepsTopTxn").equalsIgnoreCase("2")) {
                        btn_ReCheckTxn.setVisibility(View.VISIBLE);
                    }
                }
            }

            // end of balance dynamicly added layout

            // receipt footer

            if (data.getString("status") != null && data.getString("status").equalsIgnoreCase("Success")) {
                icon_status.setImageResource(R.drawable.hotel_booked_success);
                status.setTextColor(getResources().getColor(R.color.darkGreen2));
                icici_remark.setTextColor(getResources().getColor(R.color.darkGreen2));
            } else if (data.getString("status") != null && data.getString("status").equalsIgnoreCase("Pending")) {
                icon_status.setImageResource(R.drawable.icon_pend);
                status.setTextColor(getResources().getColor(R.color.yellow_dark));
                icici_remark.setTextColor(getResources().getColor(R.color.yellow_dark));
            } else if (data.getString("status") != null && (data.getString("status").equalsIgnoreCase("Failure") || data.getString("status").equalsIgnoreCase("Timeout"))) {
                icon_status.setImageResource(R.drawable.icon_failed);
                status.setTextColor(getResources().getColor(R.color.red1));
                icici_remark.setTextColor(getResources().getColor(R.color.red1));
            }
            // end of receipt footer
        }catch (Exception e){
            // Any exception from the block above lands here; views already set before the failing
            // line keep their values and the rest stay at layout defaults.
            new AppUtils().showSnackBar(parentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
        }

        // Load the animation
        final Animation animation;
        animation = AnimationUtils.loadAnimation(this, R.anim.bounce);

// Use custom animation interpolator to achieve the bounce effect
        DampedCosineInterpolator interpolator = new DampedCosineInterpolator(0.2, 20);
        animation.setInterpolator(interpolator);

// After a 1 ms delay, start the animation on the status layout
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                StatusLayout.startAnimation(animation);
            }
        }, 1);
    }


    @Override
    public void onClick(View view) {
        // Ids other than the three matched below fall through with no action.
        int id = view.getId();
        if(id == R.id.cross){
            finish(); //close this activity
        }else if(id == R.id.iv_printer){
            printReceipt();
        }else if(id == R.id.share){
            shareReceipt();
        }
    }

    /**
     * Must be called after setContentView, because findViewById resolves against that layout; it
     * also sets the re-check button and the branding block to GONE, so onCreate only ever has to
     * reveal them.
     */
    public final void init(){
        parentLayout = findViewById(R.id.parentLayout);
        scrollView = findViewById(R.id.screen);
        cross = findViewById(R.id.cross);
        icon_status = findViewById(R.id.icon_status);
        icon_bankLogo = findViewById(R.id.icon_bankLogo);
        share = findViewById(R.id.share);

        icici_bankName = findViewById(R.id.icici_bankName);
        icici_rrn = findViewById(R.id.icici_rrn);
        icici_stanNo = findViewById(R.id.icici_stanNo);
        icici_terminalId = findViewById(R.id.icici_terminalId);
        icici_custNo = findViewById(R.id.icici_custNo);
        icici_bcName = findViewById(R.id.icici_bcName);
        icici_bcId = findViewById(R.id.icici_bcId);
        icici_bcLocation = findViewById(R.id.icici_bcLocation);
        icici_txnDate = findViewById(R.id.icici_txnDate);
        icici_balance = findViewById(R.id.icici_balance);
        status = findViewById(R.id.status);
        icici_remark = findViewById(R.id.icici_remark);
        tv_bcEmailid = findViewById(R.id.tv_bcEmailid);
        tv_bcMobileNo = findViewById(R.id.tv_bcMobileNo);
        logo_appHeader = findViewById(R.id.logo_appHeader);
        balance_dynamic = findViewById(R.id.balance_dynamic);
        StatusLayout = findViewById(R.id.StatusLayout);
        titlebar = findViewById(R.id.titlebar);
        iv_printer = findViewById(R.id.iv_printer);
        btn_ReCheckTxn = findViewById(R.id.btn_ReCheckTxn);
        btn_ReCheckTxn.setVisibility(View.GONE);
        aepsConsentText = findViewById(R.id.aepsConsentText);

        ll_hideShow_kotak = findViewById(R.id.ll_hideShow_kotak);

        textCustomerName = findViewById(R.id.textCustomerName);
        textReferenceId = findViewById(R.id.textReferenceId);
        textAadharNumber = findViewById(R.id.textAadharNumber);

        hideShowBranding = findViewById(R.id.hideShowBranding);
        hideShowBranding.setVisibility(View.GONE);



        data =  getIntent().getExtras();

        // Click listeners are attached only after all views are bound, so onClick never sees an
        // unbound field.
        cross.setOnClickListener(this);
        share.setOnClickListener(this);
        iv_printer.setOnClickListener(this);
        btn_ReCheckTxn.setOnClickListener(this);
    }

    /**
     * On API 23 and above it requests WRITE_EXTERNAL_STORAGE with code 1 only when neither storage
     * permission is held, and it shares at once when either one is; below API 23 permissions are
     * granted at install, so it shares directly.
     */
    public final void shareReceipt(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                ScreenshotSharer shareInstance = new ScreenshotSharer();
                shareInstance.shareScreenshot(scrollView,titlebar,context);
            }
        }
        else
        {
            ScreenshotSharer shareInstance = new ScreenshotSharer();
            shareInstance.shareScreenshot(scrollView,titlebar,context);

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 matches the request in shareReceipt; a denial or an empty result array, as when
        // the dialog is dismissed, leaves the share undone.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            ScreenshotSharer shareInstance = new ScreenshotSharer();
            shareInstance.shareScreenshot(scrollView,titlebar,context);
        }
    }

    /**
     * Builds label/value rows in display order and hands them, with a headline and the "Icici"
     * tag, to ReceiptPrintAdapter through the system PrintManager. This runs outside any try, so
     * "AepsTopTxn" must be present in the extras, because its value is dereferenced without a null
     * check.
     */
    public final void printReceipt(){
        // PrintManager exists only from API 19, hence the version gate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            PrintManager printManager = (PrintManager) getSystemService(PRINT_SERVICE);
            String jobName = getString(R.string.app_name) + " Document";

            // The headline stays null when "typeoftxn" is neither CW nor BE or the status is
            // unrecognised, and that null is passed on to the adapter.
            String msg = null;
            ArrayList<PrintDataModel> data1 = new ArrayList<>();
            data1.add(new PrintDataModel("Bank Name", data.getString("bankname")));
            data1.add(new PrintDataModel("BC Name", data.getString("bcname")));
            data1.add(new PrintDataModel("BC Id", data.getString("bc_id")));
            data1.add(new PrintDataModel("BC Location", data.getString("bc_loc")));
            data1.add(new PrintDataModel("Terminal Id", data.getString("tid")));
            data1.add(new PrintDataModel("Customer Number", data.getString("custmobile")));
            data1.add(new PrintDataModel("Aadhaar Number", data.getString("Aadhar")));

            // Only Kotak receipts ("3") get the customer name and reference id rows, inserted
            // between Aadhaar and RRN, so row positions differ between the two banks.
            if (data.getString("AepsTopTxn").equalsIgnoreCase("3")) {
                data1.add(new PrintDataModel("Customer Name", data.getString("customerName")));
                data1.add(new PrintDataModel("Reference Id", data.getString("mhRefId")));
            }
            data1.add(new PrintDataModel("RRN", data.getString("rrn")));
            // Unlike the other rows, this value goes through concatenation, so a missing "stan_no"
            // prints as the text "null" rather than passing null.
            data1.add(new PrintDataModel("Stan Number", "" + data.getString("stan_no")));
            data1.add(new PrintDataModel("Date", data.getString("trnx_date")));

            if (data.getString("typeoftxn") != null && data.getString("typeoftxn").equalsIgnoreCase("CW")) {
                // The amount row appears only for cash withdrawals, with the same rupee prefix as
                // on screen.
                data1.add(new PrintDataModel("Txn Amount", "₹" + data.getString("amount")));
                if (data.getString("status") != null && data.getString("status").equalsIgnoreCase("Success")) {
                    msg = "Cash Withdrawal Successful";
                }else if (data.getString("status") != null && data.getString("status").equalsIgnoreCase("Pending")) {
                    msg = "Cash Withdrawal Pending";
                } else if (data.getString("status") != null && data.getString("status").equalsIgnoreCase("Failure")) {
                    msg = "Cash Withdrawal Failed";
                } else if (data.getString("status") != null && data.getString("status").equalsIgnoreCase("Timeout")) {
                    msg = "Cash Withdrawal Timeout";
                }

            } else if (data.getString("typeoftxn") != null && data.getString("typeoftxn").equalsIgnoreCase("BE")) {
                if (data.getString("status") != null && data.getString("status").equalsIgnoreCase("Success")) {
                    msg = "Balance Inquiry Successful";
                } else if (data.getString("status") != null && data.getString("status").equalsIgnoreCase("Pending")) {
                    msg = "Balance Inquiry Pending";
                } else if (data.getString("status") != null && data.getString("status").equalsIgnoreCase("Failure")) {
                    msg = "Balance Inquiry Failed";
                } else if (data.getString("status") != null && data.getString("status").equalsIgnoreCase("Timeout")) {
                    msg = "Balance Inquiry Timeout";
                }

            }
            data1.add(new PrintDataModel("Remark", data.getString("remarks")));

            // Joins the two helpline extras that the screen shows in separate views, e.g. emailid
            // "x" and phone1 "123" give "Email id : x, Mobile : 123".
            data1.add(new PrintDataModel("Helpline - ", "Email id : " + data.getString("emailid") + ", Mobile : " + data.getString("phone1")));

            printManager.print(jobName, new ReceiptPrintAdapter(this, data1, msg, "Icici"), null);
        }else{
            // On devices below API 19 a snackbar on the root layout reports that printing is
            // unavailable.
            new AppUtils().showSnackBar(parentLayout, "Sorry, your device does not support this feature", AppConstants.snackBarColor);
        }
    }

}
