/*
 * Shows the outcome of an Aadhaar Pay transaction from the extras on the starting Intent, and lets
 * the user share the receipt as an image. onCreate calls populateReceipt, which binds the views
 * and stores the extras in b, and only then wires the share button, so btnshare and b exist before
 * anything reads them. Sharing first checks storage permission; when a request is made,
 * onRequestPermissionsResult re-enters shareReceiptImage once permission is granted. Back
 * navigation reopens AadhaarpayBankselectionActivity with the customer and transaction extras
 * copied from b, then closes the receipt.
 */
package org.briradex.aepslib.aeps.Aadharpay;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import maha.ReceiptScreenshotHelper;

import org.briradex.aepslib.R;

public class AadharpayRecepitActivity extends AppCompatActivity {

    /**
     * Holds the extras from the launching Intent. populateReceipt sets it and
     * returnToBankSelection reads it again, so populateReceipt must run first.
     */
    public Bundle b;
    public Context context = AadharpayRecepitActivity.this;

    public TextView txtbankname, txtaadhar, txtdate, txtstanno, txtrrn, txtremarks, txtsuccssorfailed, txtCustName, txtamount;
    public ImageView imgicon, img_bank_logo_icon;
    public Button btnshare;
    public ScrollView scrollView;
    public View headerMarchent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aadharpay_recepit);

        populateReceipt();

        // btnshare is only assigned inside populateReceipt, which is why this listener is attached
        // after that call.
        btnshare.setOnClickListener(view -> {
            shareReceiptImage();
        });

    }

    public void populateReceipt() {
        LinearLayout parentLayout = findViewById(R.id.parentLayout);
        txtCustName = findViewById(R.id.txtCustName);
        txtbankname = findViewById(R.id.txtbankname);
        txtaadhar = findViewById(R.id.txtaadhar);
        txtdate = findViewById(R.id.txtdate);
        txtrrn = findViewById(R.id.txtrrn);
        txtstanno = findViewById(R.id.txtstanno);
        txtremarks = findViewById(R.id.txtremarks);
        txtsuccssorfailed = findViewById(R.id.txtsuccssorfailed);
        btnshare = findViewById(R.id.btnshare);
        imgicon = findViewById(R.id.imgicon);
        scrollView = findViewById(R.id.scrollView);
        headerMarchent = findViewById(R.id.tittle_bar);
        img_bank_logo_icon = findViewById(R.id.img_bank_logo_icon);
        txtamount = findViewById(R.id.txtamount);

        b = getIntent().getExtras();

        // The outcome depends on both codes together. StatusCode 000 with BankStatusCode 10000
        // shows success, and 999 with 10000 shows pending. Every other pair, such as 000 with
        // 20000, falls through to failed. The success branch leaves the status text colour as the
        // layout sets it.
        if (b.getString("StatusCode").equalsIgnoreCase("000") && b.getString("BankStatusCode").equalsIgnoreCase("10000")) {
            txtsuccssorfailed.setText("Successfully paid");
            imgicon.setImageResource(R.drawable.ic_check_icon);
            txtremarks.setTextColor(getResources().getColor(R.color.darkGreen2));
        } else if (b.getString("StatusCode").equalsIgnoreCase("999") && b.getString("BankStatusCode").equalsIgnoreCase("10000")) {
            txtsuccssorfailed.setText("Transaction Pending");
            imgicon.setImageResource(R.drawable.icon_pend);
            txtremarks.setTextColor(getResources().getColor(R.color.yellow_dark));
            txtsuccssorfailed.setTextColor(getResources().getColor(R.color.yellow_dark));
        } else {
            txtsuccssorfailed.setText("Transaction Failed");
            imgicon.setImageResource(R.drawable.icon_wrong);
            txtremarks.setTextColor(getResources().getColor(R.color.red1));
            txtsuccssorfailed.setTextColor(getResources().getColor(R.color.red1));
        }

        // The logo loads only when a URL extra is present; otherwise the layout's own image stays.
        // The placeholder shows while Glide loads.
        if (b.getString("BankImageUrl") != null) {
            Glide.with(context)
                    .load(b.getString("BankImageUrl"))
                    .apply(new RequestOptions().placeholder(R.drawable.icon_bank))
                    .into(img_bank_logo_icon);
        }

        // Each extra is shown as given, with no formatting. The remark colour chosen above applies
        // to the bankMessage text.
        txtrrn.setText(b.getString("RRN"));
        txtstanno.setText(b.getString("Stan"));
        txtremarks.setText(b.getString("bankMessage"));
        txtdate.setText(b.getString("DateTime"));
        txtaadhar.setText(b.getString("customeraadharno"));
        txtbankname.setText(b.getString("bankName"));
        txtCustName.setText(b.getString("customerName"));
        txtamount.setText(b.getString("TxnAmount"));
    }

    @Override
    public void onBackPressed() {
        // Back does not return to the previous screen; it rebuilds the bank-selection screen for
        // the same customer.
        returnToBankSelection();
    }

    public final void shareReceiptImage() {
        // Permission is requested only on API 23 and above, and only when neither storage
        // permission is held. Otherwise the screenshot is taken from scrollView, with
        // headerMarchent passed alongside, and shared right away.
        if (Build.VERSION.SDK_INT >= 23
                && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        } else {
            ReceiptScreenshotHelper receiptScreenshotHelper = new ReceiptScreenshotHelper();
            receiptScreenshotHelper.shareScreenshot(scrollView, headerMarchent, context);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 matches the request above. On a grant the share is retried; a denial does
        // nothing further.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            shareReceiptImage();
        }
    }

    public final void returnToBankSelection() {
        Intent intent = new Intent(context, AadhaarpayBankselectionActivity.class);
        intent.putExtra("TransactionType", b.getString("TransactionType"));
        // These keys mirror what CustomerRegistrationActivity passes to bank selection. Appending
        // an empty string turns a missing value into the text null rather than a null extra.
        intent.putExtra("IciciPidData", b.getString("IciciPidData") + "");
        intent.putExtra("edit_mobile_verify", b.getString("edit_mobile_verify") + "");
        intent.putExtra("customerName", b.getString("customerName") + "");
        // FLAG_ACTIVITY_FORWARD_RESULT hands any pending result request on to the new screen.
        // finish then removes the receipt from the back stack before the closing animation plays.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.close1, R.anim.close2);
    }
}
