/*
 * Builds the mini-statement receipt screen from the extras handed to it, and lets the user close
 * it or share it as an image. onCreate binds the views, fills the header fields and the
 * transaction list from the Bundle in MiniStatementGUI, then wires the close and share buttons.
 * The "ministatement" extra is cut into comma-separated parts; each inner part becomes one row of
 * the inner MiniStatementAdapter. Sharing goes through ScreenNShare, once storage permission is
 * held or granted in onRequestPermissionsResult. Both the close button and Back call
 * closeActivity, which returns to Airtelbalanceinquiryactivity with a few of the extras passed
 * back.
 */
package org.briradex.aepslib.aeps.airtelaeps;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.briradex.aepslib.R;
import org.briradex.aepslib.other.AllString;
import org.briradex.aepslib.other.ScreenNShare;
import org.briradex.aepslib.other.util;

public class AirtelMiniStatement extends AppCompatActivity implements View.OnClickListener {
    private Context context;
    /**
     * Extras of the launching intent; read again in MiniStatementGUI and closeActivity, so it must
     * be set before either runs.
     */
    private Bundle bundle;
    private LinearLayout parentLayout,StatusLayout,hideShowBranding,linear_no_transaction;
    private ImageView logo_appHeader,share,iv_printer;
    private View cross,titlebar;
    private ScrollView scrollView;
    /**
     * Request code that ties requestPermissions in shareImage to the matching case in
     * onRequestPermissionsResult.
     */
    private final int PERMISSION_CODE=1;
    private TextView tv_transactionStatus,RemBalanceTextView;
    /**
     * dateList holds the rows shown by the adapter and gets one entry per statement part.
     */
    ArrayList<String> dateList,transactionList,amountList,crDrList;
    private void init(){
        parentLayout=findViewById(R.id.parentLayout);
        StatusLayout=(findViewById(R.id.StatusLayout));
        cross=findViewById(R.id.cross);
        iv_printer=findViewById(R.id.iv_printer);
        share=findViewById(R.id.share);
        titlebar=findViewById(R.id.titlebar);
        scrollView=findViewById(R.id.screen);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_airtel_mini_statement);
        // context and bundle are set before init and MiniStatementGUI, because both use them.
        context=AirtelMiniStatement.this;
        bundle= getIntent().getExtras();
        dateList=new ArrayList<>();
        transactionList=new ArrayList<>();
        amountList=new ArrayList<>();
        crDrList=new ArrayList<>();

        // init must run before the listeners are set below, since cross and share are only bound
        // there.
        init();
        MiniStatementGUI();

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().hide();
        }
        cross.setOnClickListener(this);
        share.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cross) {
            closeActivity();
        } else if (id == R.id.share) {
            shareImage();
        }
    }

    private void MiniStatementGUI(){
        //header
        TextView tv_bcCode=findViewById(R.id.tv_bcCode);
        TextView StanNoTextView=findViewById(R.id.StanNoTextView);
        TextView RRNTextView=findViewById(R.id.RRNTextView);
        TextView BalanceTextView=findViewById(R.id.BalanceTextView);
        TextView RemarksTextView=findViewById(R.id.RemarksTextView);
        TextView RemarksTextView1=findViewById(R.id.RemarksTextView1);
        TextView tv_custAadharNo=findViewById(R.id.tv_custAadharNo);
        RecyclerView rcministatement=findViewById(R.id.rcministatement);
        ImageView image_bank_logo=findViewById(R.id.image_bank_logo);
        TextView bankTextView=findViewById(R.id.bankTextView);
        TextView uidaiTextView=findViewById(R.id.uidaiTextView);

        // This local shadows the field of the same name, which stays unset; only this local is
        // used to show the empty-state view.
        LinearLayout linear_no_transaction=findViewById(R.id.linear_no_transaction);
        rcministatement.setFocusable(false);

        // Each header view shows one Bundle string as it is; a missing key puts null into the
        // view.
        tv_bcCode.setText(bundle.getString("terminalid"));
        RemarksTextView.setText("Due to : "+bundle.getString("bankMessage")+" ("+bundle.getString("BankCode")+")");
        StanNoTextView.setText(bundle.getString("StanNo"));
        RRNTextView.setText(bundle.getString("RRN"));
        tv_custAadharNo.setText(bundle.getString("aadharNo"));
        bankTextView.setText(bundle.getString("bankName"));
        uidaiTextView.setText(bundle.getString("uidaiauthcode"));
        // Prefixes the rupee sign, so a Balance of "250.00" shows as ₹250.00.
        BalanceTextView.setText("\u20b9"+bundle.getString("Balance"));
        if (bundle.getString("BankImageUrl") != null) {}

        // Concatenating with "" turns a missing extra into the text "null", which is why the check
        // below tests for "null" as well as "[]" and "".
        String ministatement=""+bundle.getString("ministatement");
        if(!ministatement.equals("[]")&&!ministatement.equals("null")&&!ministatement.equals("")){
             // Removes each pair of adjacent single quotes before the text is split on commas.
             String cleaned = ministatement.replaceAll("''", "");
            List<String> list = Arrays.asList(cleaned.split(","));

            // the first and last comma-separated parts are skipped
            for (int i = 1; i < list.size()-1; i++){
                // The loop skips the first and last comma parts. For example, "h,01/02 DR 50,02/02
                // CR 20,t" yields rows from indices 1 and 2 only. Each row is split on runs of
                // whitespace and stored through Arrays.toString, so "01/02 DR 50" becomes "[01/02,
                // DR, 50]".
                String[] separated = list.get(i).split("\\s+");
                dateList.add(""+ Arrays.toString(separated));

            }

            // The adapter keeps the same dateList reference, so it shows every row added above.
            MiniStatementAdapter miniStatementAdapter = new MiniStatementAdapter(context,dateList);

            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            rcministatement.setLayoutManager(mLayoutManager);
            rcministatement.setAdapter(miniStatementAdapter);

        }else {
            // Any of the three empty forms shows the no-transaction layout and removes the list
            // from layout.
            linear_no_transaction.setVisibility(View.VISIBLE);
            rcministatement.setVisibility(View.GONE);
        }

    }

    /**
     * Starts the balance-inquiry screen rather than just finishing. It forwards four extras, each
     * built with "" + value, so a missing one arrives as "null". finish() and the closing
     * animation run after startActivity.
     */
    private void closeActivity(){
        Intent intent=new Intent(context, Airtelbalanceinquiryactivity.class);
        intent.putExtra("TransactionType",""+bundle.getString("TransactionType"));
        intent.putExtra("IciciPidData",""+bundle.getString("IciciPidData"));
        intent.putExtra("edit_mobile_verify", ""+ bundle.getString("edit_mobile_verify"));
        intent.putExtra("customerName", ""+ bundle.getString("customerName"));
        // FLAG_ACTIVITY_FORWARD_RESULT passes this activity's result target on to the started
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.close1,R.anim.close2);

    }

    /**
     * Shows one row per string in the list it was given; each row inflates icic_ministatement_list
     * and fills only txt_date.
     */
    public class MiniStatementAdapter extends RecyclerView.Adapter<MiniStatementAdapter.ViewHolder> {

        ArrayList<String> date,transaction,amount,crDr;
        Context context;


        public MiniStatementAdapter(Context ctx, ArrayList<String> date) {
            this.context = ctx;
            this.date = date;

        }

        public class ViewHolder extends RecyclerView.ViewHolder {


            TextView txt_date;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);

                txt_date = itemView.findViewById(R.id.txt_date);
            }
        }

        @NonNull
        @Override
        public MiniStatementAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = layoutInflater.inflate(R.layout.icic_ministatement_list, parent, false);
            return new ViewHolder (v);
        }


        @Override
        public void onBindViewHolder(@NonNull AirtelMiniStatement.MiniStatementAdapter.ViewHolder holder, final int position) {
            // Each row reads "On " followed by the bracketed text built in MiniStatementGUI, e.g.
            // "On [01/02, DR, 50]".
            holder.txt_date.setText("On " + date.get(position));
        }

        @Override
        public int getItemCount() {
            return date.size();
        }


    }

    private void shareImage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A grant of either write or read storage permission is enough to share. Otherwise
            // only write permission is requested. Below API 23 the screenshot is sent straight
            // away.
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED ||
                    checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
                new ScreenNShare().sendImage(scrollView, titlebar,context);
            }else
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_CODE);
        }else new ScreenNShare().sendImage(scrollView, titlebar, context) ;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            case PERMISSION_CODE:
                // An empty grantResults, as when the request is cancelled, is treated as denied
                // and shows a snackbar.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    new ScreenNShare().sendImage(scrollView, titlebar,context);
                else
                    new util().snackBar(parentLayout, "Permission Denied",AllString.SnackBarBackGroundColor);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back does the same as the close button, so leaving this screen always returns to the
        // balance-inquiry screen.
        closeActivity();
    }


}
