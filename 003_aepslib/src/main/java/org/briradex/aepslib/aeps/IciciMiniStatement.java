/*
 * Shows the result of a mini-statement request that arrives in the launching intent's extras. The
 * screen has two parts: receipt fields such as the codes, Aadhaar number and balance, and a list
 * of transactions parsed from a JSON array string. onCreate keeps the extras in bundle, creates
 * four parallel lists, binds views in init, then calls MiniStatementGUI. MiniStatementGUI fills
 * the receipt and parses the statement into those lists, which the inner adapter reads by index.
 * Closing, through the cross or Back, reopens IciciBalanceInquiryActivity with a subset of the
 * same extras. The share icon captures the scroll view as an image, asking for storage permission
 * first on Android 6.0 and later.
 */
package org.briradex.aepslib.aeps;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import org.briradex.aepslib.DashboardActivity;
import org.briradex.aepslib.R;
import org.briradex.aepslib.aeps.iciciAeps.IciciBalanceInquiryActivity;
import org.briradex.aepslib.other.AllString;
import org.briradex.aepslib.other.AuthorizedSingleton;
import org.briradex.aepslib.other.ScreenNShare;
import org.briradex.aepslib.other.util;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IciciMiniStatement extends AppCompatActivity implements View.OnClickListener {
    private Context context = this;
    private Bundle bundle;
    private LinearLayout parentLayout, StatusLayout, hideShowBranding, linear_no_transaction;
    private ImageView iv_printer, share, logo_appHeader;
    /**
     * Request code that ties the requestPermissions call in shareImage to its case in
     * onRequestPermissionsResult.
     */
    private final int PERMISSION_CODE = 1;
    private View cross, titlebar;
    private ScrollView scrollView;
    private TextView tv_transactionStatus, RemBalanceTextView;
    /**
     * Parallel lists: index i in each belongs to the same statement entry. MiniStatementGUI fills
     * them together and MiniStatementAdapter reads them by position, so they must stay the same
     * length.
     */
    ArrayList<String> dateList;
    ArrayList<String> transactionList;
    ArrayList<String> amountList;
    ArrayList<String> crDrList;
    private ImageView img_icici_airtel;

    /**
     * Binds the views used later by the click handlers and by sharing; scrollView and titlebar are
     * the views handed to ScreenNShare. Glide shows the aeps_logo placeholder until the logo URL
     * from AuthorizedSingleton loads.
     */
    private void init() {
        parentLayout = findViewById(R.id.parentLayout);
        StatusLayout = findViewById(R.id.StatusLayout);
        cross = findViewById(R.id.cross);
        iv_printer = findViewById(R.id.iv_printer);
        share = findViewById(R.id.share);
        logo_appHeader = findViewById(R.id.logo_appHeader);
        titlebar = findViewById(R.id.titlebar);
        scrollView = findViewById(R.id.screen);
        img_icici_airtel = findViewById(R.id.img_icici_airtel);
        Glide.with(context)
                .load(AuthorizedSingleton.getInstance().getAndroidlogourl())
                .apply(new RequestOptions().placeholder(R.drawable.aeps_logo))
                .into(logo_appHeader);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_icici_mini_statement);
        // Every later read of request data, in MiniStatementGUI and closeActivity, goes through
        // this bundle; without extras it is null.
        bundle = getIntent().getExtras();
        dateList = new ArrayList<String>();
        transactionList = new ArrayList<String>();
        amountList = new ArrayList<String>();
        crDrList = new ArrayList<String>();
        // Order matters: the lists must exist before MiniStatementGUI adds to them, and init must
        // bind the views before anything uses them.
        init();
        MiniStatementGUI();

        // equals is called on the static field, so it must be non-null here. Only these two exact
        // strings pick a logo; any other value leaves the image as set in the layout.
        if (DashboardActivity.toCheckAirtICICI.equals("ICICI")) {
            img_icici_airtel.setImageResource(R.drawable.icici_logo);
        } else if (DashboardActivity.toCheckAirtICICI.equals("Airtel")) {
            img_icici_airtel.setImageResource(R.drawable.ic_airtel_logo);
        }

        // The action bar is hidden, and the layout's own titlebar with its cross view acts as the
        // header instead.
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

    private void MiniStatementGUI() {
        TextView tv_bcCode =findViewById(R.id.tv_bcCode);
        TextView StanNoTextView =findViewById(R.id.StanNoTextView);
        TextView RRNTextView =findViewById(R.id.RRNTextView);
        TextView BalanceTextView =findViewById(R.id.BalanceTextView);
        TextView RemarksTextView =findViewById(R.id.RemarksTextView);
        TextView tv_custAadharNo =findViewById(R.id.tv_custAadharNo);
        RecyclerView rcministatement =findViewById(R.id.rcministatement);
        ImageView image_bank_logo =findViewById(R.id.image_bank_logo);
        LinearLayout linear_no_transaction =findViewById(R.id.linear_no_transaction);

        rcministatement.setFocusable(false);
        tv_bcCode.setText(bundle.getString("bcCode"));
        // A missing key gives null; concatenation turns it into text, e.g. no "bankMessage" extra
        // shows "Due to : null".
        RemarksTextView.setText("Due to : "+bundle.getString("bankMessage"));
        StanNoTextView.setText(bundle.getString("StanNo"));
        RRNTextView.setText(bundle.getString("RRN"));
        tv_custAadharNo.setText(bundle.getString("aadharNo"));
        BalanceTextView.setText("\u20B9" + bundle.getString("Balance"));
        // The bank logo is only requested when a URL is present; otherwise the layout's image
        // stays.
        if (bundle.getString("BankImageUrl") != null) {
            Glide.with(context)
                    .load(bundle.getString("BankImageUrl"))
                    .apply(new RequestOptions().placeholder(R.drawable.icon_bank))
                    .into(image_bank_logo);
        }

        // Prefixing "" turns a missing extra into the text "null", so the one check below covers
        // absent, empty and empty-array input. For example, no "ministatement" extra becomes
        // "null" and shows the no-transaction panel.
        String ministatement =""+bundle.getString("ministatement");
        if(ministatement.equals("[]")||ministatement.equals("null")||ministatement.equals("")) {
            linear_no_transaction.setVisibility(View.VISIBLE);
            rcministatement.setVisibility(View.GONE);
        }else {
        // Pairs of single quotes are removed first. Spaces are then stripped only from the copy
        // that is parsed; the logged string keeps them. For example, a narration of "ATM WDL" is
        // parsed and shown as "ATMWDL".
        ministatement=ministatement.replaceAll("''","");
        String compactStatement=ministatement.replaceAll(" ","");
        Log.e("string",""+ministatement);
        try {
            JSONArray jsonArray = new JSONArray(compactStatement);
            // Each entry must carry all four keys, or getString throws. The catch then ends the
            // loop, but entries already added stay and are still shown, because the adapter is
            // built after the catch. The four adds come only after all four reads succeed, so the
            // lists stay aligned.
            for(int iii =0; iii<jsonArray.length();iii++){
                JSONObject jsonObject = jsonArray.getJSONObject(iii);
                String date = jsonObject.getString("date");
                String narration = jsonObject.getString("narration");
                String amount = jsonObject.getString("amount");
                String txnType = jsonObject.getString("txnType");
                dateList.add(date);
                transactionList.add(narration);
                amountList.add(amount);
                crDrList.add(txnType);
                Log.e("date",""+jsonObject.getString("date"));
            }
        }catch (JSONException e){
            Log.e("excption",""+e);
        }
       // The adapter gets these same list instances, so it shows exactly what the loop above
       // collected.
       MiniStatementAdapter miniStatementAdapter = new MiniStatementAdapter(context,dateList,transactionList,amountList,crDrList);
       RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
       rcministatement.setLayoutManager(mLayoutManager);
       rcministatement.setAdapter(miniStatementAdapter);
        }
    }

    private void closeActivity() {
        // Each forwarded extra is prefixed with "", so a missing one reaches the next screen as
        // the text "null". FLAG_ACTIVITY_FORWARD_RESULT hands this activity's result target to the
        // new one. finish comes before overridePendingTransition so the close animations apply to
        // this exit.
        Intent intent = new Intent(context, IciciBalanceInquiryActivity.class);
        intent.putExtra("TransactionType", ""+bundle.getString("TransactionType"));
        intent.putExtra("IciciPidData", ""+bundle.getString("IciciPidData"));
        intent.putExtra("edit_mobile_verify", ""+bundle.getString("edit_mobile_verify"));
        intent.putExtra("customerName", ""+bundle.getString("customerName"));
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.close1, R.anim.close2);
    }


    private void shareImage() {
        // Below API 23 sharing starts at once. Otherwise the request is made only when both
        // storage permissions are missing, and it asks for the write permission alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Permission is not granted; request it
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
                // Only the first grant result is read, matching the single permission requested. A
                // denial shows a snack bar on parentLayout instead of sharing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    new ScreenNShare().sendImage(scrollView, titlebar, context);
                } else {
                    new util().snackBar(parentLayout, "Permission Denied", AllString.SnackBarBackGroundColor);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not call super; closeActivity both starts the next screen and finishes this
        // one.
        closeActivity();
    }

    /**
     * Row i draws element i of each of the four lists, and the row count comes from the date list.
     */
    public class MiniStatementAdapter extends RecyclerView.Adapter<MiniStatementAdapter.ViewHolder> {
         Context context;
         ArrayList<String> date;
          ArrayList<String> transaction;
         ArrayList<String> amount;
         ArrayList<String> crDr;

        public MiniStatementAdapter(Context context,ArrayList<String> date, ArrayList<String> transaction,ArrayList<String> amount, ArrayList<String> crDr){
          this.context = context;
          this.date = date;
          this.transaction = transaction;
          this.amount = amount;
          this.crDr = crDr;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            LayoutInflater layoutInflater =(LayoutInflater)context.getSystemService(LAYOUT_INFLATER_SERVICE);
            // attachToRoot is false because RecyclerView attaches rows itself; the parent is
            // passed only for layout params.
            View v = layoutInflater.inflate(R.layout.icic_ministatement_list,viewGroup,false);
            return new MiniStatementAdapter.ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            holder.txt_transaction.setText(transaction.get(position));
            holder.txt_date.setText("On "+date.get(position));
            // The match is exact and case-sensitive. "Cr" shows a plus sign in green and "Dr" a
            // minus sign in purple, e.g. amount "500.00" with "Dr" shows "- ₹500.00". Any other
            // value leaves the amount view as inflated or as last bound.
            if(crDr.get(position).equals("Cr")){
                holder.txt_amount.setText("+ \u20B9"+amount.get(position));
                holder.txt_amount.setTextColor(getResources().getColor(R.color.greeneministatement));
            }else if(crDr.get(position).equals("Dr")) {
                holder.txt_amount.setText("- \u20B9"+amount.get(position));
                holder.txt_amount.setTextColor(getResources().getColor(R.color.purpleministatement));
            }
        }

        @Override
        public int getItemCount() {
            return date.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder{
            TextView txt_amount,txt_date,txt_transaction;
            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                txt_amount = itemView.findViewById(R.id.txt_amount);
                txt_date = itemView.findViewById(R.id.txt_date);
                txt_transaction = itemView.findViewById(R.id.txt_transaction);

            }
        }
    }
}
