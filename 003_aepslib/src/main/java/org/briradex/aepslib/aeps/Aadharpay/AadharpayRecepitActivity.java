/*
 * Shows a transaction receipt built entirely from the launching intent's extras. init binds the
 * views and picks a success, pending or failed headline from two status codes. It also loads an
 * optional bank logo with Glide and copies the text fields. The share button either requests
 * storage permission or hands the scroll view and title bar to ScreenNShare, and a granted
 * permission result triggers the same share. Back does not simply pop: closeActivity starts
 * AadhaarpayBankselectionActivity with some of the same extras and finishes, so bundle must
 * already be set by init.
 */
package org.briradex.aepslib.aeps.Aadharpay;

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

import org.briradex.aepslib.R;
import org.briradex.aepslib.other.ScreenNShare;

public class AadharpayRecepitActivity extends AppCompatActivity {

    LinearLayout parentLayout;
    TextView txtCustName,txtbankname,txtaadhar,txtdate,txtrrn,txtstanno,txtremarks,txtsuccssorfailed,txtamount;
    Button btnshare;
    private ScrollView scrollView;
    ImageView imgicon,img_bank_logo_icon;
    private Bundle bundle;
    private final int PERMISSION_CODE = 1;
    private Context context = this;
    private View tittle_bar;


    /**
     * Must run after setContentView so findViewById can resolve the views; it also stores bundle,
     * which closeActivity reads later.
     */
    public  void init(){
        parentLayout = findViewById(R.id.parentLayout);
        txtCustName=findViewById(R.id.txtCustName);
        txtbankname=findViewById(R.id.txtbankname);
        txtaadhar=findViewById(R.id.txtaadhar);
        txtdate=findViewById(R.id.txtdate);
        txtrrn=findViewById(R.id.txtrrn);
        txtstanno=findViewById(R.id.txtstanno);
        txtremarks=findViewById(R.id.txtremarks);
        txtsuccssorfailed=findViewById(R.id.txtsuccssorfailed);
        btnshare=findViewById(R.id.btnshare);
        imgicon=findViewById(R.id.imgicon);
        scrollView= findViewById(R.id.scrollView);
        tittle_bar= findViewById(R.id.tittle_bar);
        img_bank_logo_icon= findViewById(R.id.img_bank_logo_icon);
        txtamount =  findViewById(R.id.txtamount);



        // Extras are assumed to exist; every later read goes through bundle, and getExtras returns
        // null when the intent carries none.
        bundle = getIntent().getExtras();



        // Success needs StatusCode "000" and BankStatusCode "10000" together. For example, "999"
        // with "10000" falls to pending, and "000" with any other bank code falls to failed. Both
        // keys must be present, since equalsIgnoreCase is called on the returned strings.
        if (bundle.getString("StatusCode").equalsIgnoreCase("000") && bundle.getString("BankStatusCode").equalsIgnoreCase("10000")) {

            txtsuccssorfailed.setText("Successfully paid");
            imgicon.setImageResource(R.drawable.ic_check_icon);
            txtremarks.setTextColor(getResources().getColor(R.color.darkGreen2));

        } else if(bundle.getString("StatusCode").equalsIgnoreCase("999") && bundle.getString("BankStatusCode").equalsIgnoreCase("10000")){

            // Pending also recolours the headline, which the success branch leaves at its layout
            // colour.
            txtsuccssorfailed.setText("Transaction Pending");
            imgicon.setImageResource(R.drawable.icon_pend);
            txtremarks.setTextColor(getResources().getColor(R.color.yellow_dark));
            txtsuccssorfailed.setTextColor(getResources().getColor(R.color.yellow_dark));

            
            
        }else {

            // Every other code combination, including a bank code other than "10000", lands here.
            txtsuccssorfailed.setText("Transaction Failed");
            imgicon.setImageResource(R.drawable.icon_wrong);
            txtremarks.setTextColor(getResources().getColor(R.color.red1));
            txtsuccssorfailed.setTextColor(getResources().getColor(R.color.red1));

        }


        // Without a URL the logo view keeps whatever the layout gives it; with one, icon_bank
        // shows until Glide finishes loading.
        if (bundle.getString("BankImageUrl")!=null){

            Glide.with(context).load(bundle.getString("BankImageUrl"))
                    .apply(new RequestOptions().placeholder(R.drawable.icon_bank))
                    .into(img_bank_logo_icon);
        }

        // Runs after the status branch, so the colour already chosen for txtremarks applies to the
        // bank message set here.
        txtrrn.setText(bundle.getString("RRN"));
        txtstanno.setText(bundle.getString("Stan"));
        txtremarks.setText(bundle.getString("bankMessage"));
        txtdate.setText(bundle.getString("DateTime"));
        txtaadhar.setText(bundle.getString("customeraadharno"));
        txtbankname.setText(bundle.getString("bankName"));
        txtCustName.setText(bundle.getString("customerName"));
        txtamount.setText(bundle.getString("TxnAmount"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aadharpay_recepit);

        init();



        btnshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below API 23 runtime permissions do not exist, so sharing goes straight through;
                // above it, a request is made only when neither storage permission is held.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                        checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                        checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ) {


                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                        // Only the write permission is requested; the answer comes back to
                        // onRequestPermissionsResult under PERMISSION_CODE.
                        requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE }, PERMISSION_CODE);
                    }


                } else {
                    shareImage();
                }

            }
        });




    }

    private void shareImage() {

        ScreenNShare screenNShare = new ScreenNShare();
        // A fresh ScreenNShare is created for each share and given the scrolling content plus the
        // title bar to capture.
        screenNShare.sendImage(scrollView, tittle_bar,context);



    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denied or cancelled request (empty grantResults) does nothing, so the user must tap
        // share again.
        if (requestCode == PERMISSION_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            shareImage();
        }
    }



    @Override
    public void onBackPressed() {

        closeActivity();
    }

    private void closeActivity() {

        // The bank selection screen is rebuilt from this receipt's extras rather than returned to
        // through the back stack.
        Intent intent = new Intent(context, AadhaarpayBankselectionActivity.class);

        intent.putExtra("TransactionType", bundle.getString("TransactionType"));
        // Concatenating with "" turns a missing extra into the text "null"; TransactionType is
        // passed unchanged and can stay null.
        intent.putExtra("IciciPidData", "" + bundle.getString("IciciPidData"));
        intent.putExtra("edit_mobile_verify", "" + bundle.getString("edit_mobile_verify"));
        intent.putExtra("customerName", "" + bundle.getString("customerName"));
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(intent);
        // finish before overridePendingTransition so the close animations apply to leaving this
        // screen.
        finish();
        overridePendingTransition(R.anim.close1, R.anim.close2);


    }
}
