/*
 * Shows the result of a mini-statement transaction using values passed in the launching intent's
 * extras: reference numbers, balance, bank logo and a list of transactions parsed from a JSON
 * array string. onCreate reads the extras and binds views in init. populateViews then fills the
 * text fields and splits the "ministatement" extra into four parallel lists, which the inner
 * TransactionAdapter renders one row per index. The share button captures the scroll view and
 * title bar through ScreenshotSharer, asking for storage permission first on Android 6 and later.
 * The close button and back press reopen IciciBalanceInquiryActivity with the customer extras
 * carried over.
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

import maha.AppConstants;
import maha.ScreenshotSharer;
import maha.SessionData;
import maha.AppUtils;

import org.briradex.aepslib.R;
import org.briradex.aepslib.aeps.iciciAeps.IciciBalanceInquiryActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IciciMiniStatement extends AppCompatActivity implements View.OnClickListener {
    /**
     * Parallel lists filled by populateViews, one entry per statement row at the same index; the
     * adapter reads all four by position and sizes itself from dates, so they must stay the same
     * length.
     */
    public ArrayList<String> dates, narrations, amounts, txnTypes;
    public ImageView iv_printer, share, logo_appHeader;
    public LinearLayout parentLayout, StatusLayout;
    public final int initialIndex = 1;
    public View cross;
    /**
     * The activity itself, used as the Context for Glide, the adapter, the screenshot sharer and
     * the outgoing intent.
     */
    public Context context = IciciMiniStatement.this;
    public ScrollView scrollView;
    public View titlebar;
    public Bundle extras;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_icici_mini_statement);
        // Extras must be read before populateViews and returnToBalanceInquiry, which take every
        // shown or forwarded value from this bundle.
        extras = getIntent().getExtras();
        dates = new ArrayList<>();
        narrations = new ArrayList<>();
        amounts = new ArrayList<>();
        txnTypes = new ArrayList<>();
        // init assigns cross and share, so it has to run before the click listeners are attached
        // below.
        init();
        populateViews();

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The action bar is hidden because the layout supplies its own title bar, which the
            // shared screenshot also includes.
            getSupportActionBar().hide();
        }
        cross.setOnClickListener(this);
        share.setOnClickListener(this);
    }

    public final void init() {
        parentLayout = findViewById(R.id.parentLayout);
        StatusLayout = findViewById(R.id.StatusLayout);
        cross = findViewById(R.id.cross);
        iv_printer = findViewById(R.id.iv_printer);
        share = findViewById(R.id.share);
        logo_appHeader = findViewById(R.id.logo_appHeader);
        titlebar = findViewById(R.id.titlebar);
        scrollView = findViewById(R.id.screen);

        // Loads whatever SessionData returns from getAmount as the header image, showing the
        // bundled logo placeholder while it loads.
        Glide.with(context)
                .load(SessionData.getInstance().getAmount())
                .apply(new RequestOptions().placeholder(R.drawable.aeps_logo))
                .into(logo_appHeader);
    }

    public final void populateViews() {

        TextView bcTextView = findViewById(R.id.tv_bcCode);
        TextView stanNoTextView = findViewById(R.id.StanNoTextView);
        TextView RRNTextView = findViewById(R.id.RRNTextView);
        TextView BalanceTextView = findViewById(R.id.BalanceTextView);
        TextView RemarksTextView = findViewById(R.id.RemarksTextView);
        TextView TransactionTypeTextView = findViewById(R.id.tv_custAadharNo);
        RecyclerView rcyView = findViewById(R.id.rcministatement);
        ImageView bank_logo_image = findViewById(R.id.image_bank_logo);
        LinearLayout linearNoTransaction = findViewById(R.id.linear_no_transaction);

        // Keeps the RecyclerView from taking focus inside the surrounding ScrollView.
        rcyView.setFocusable(false);

        bcTextView.setText(extras.getString("bcCode"));
        RemarksTextView.setText("Due to : " + extras.getString("bankMessage"));
        stanNoTextView.setText(extras.getString("StanNo"));
        RRNTextView.setText(extras.getString("RRN"));
        TransactionTypeTextView.setText(extras.getString("aadharNo"));
        // String concatenation turns a missing Balance extra into the text "₹null".
        BalanceTextView.setText("₹" + extras.getString("Balance"));

        // The bank logo is loaded only when a URL is supplied; otherwise the layout's own image
        // stays.
        if (extras.getString("BankImageUrl") != null) {
            Glide.with(context)
                    .load(extras.getString("BankImageUrl"))
                    .apply(new RequestOptions().placeholder(R.drawable.icon_bank))
                    .into(bank_logo_image);
        }
        // Prefixing "" turns a missing extra into the literal "null", which the check below
        // handles like an empty statement.
        String string = "" + extras.getString("ministatement");

        // Rows are parsed only for non-empty JSON text; "[]", a missing extra or an empty string
        // shows the no-transaction panel instead.
        if (!string.equals("[]") && !string.equals("null") && !string.equals("")) {
            // Doubled single quotes are stripped and then every space is removed before parsing,
            // so spaces also vanish inside values, e.g. a narration "CASH WDL" is shown as
            // "CASHWDL".
            String jsonMini = string.replaceAll("''", "");
            String str_12 = jsonMini.replaceAll(" ", "");
            Log.e("string", "" + jsonMini);
            try {
                // Each element must be an object with date, narration, amount and txnType;
                // getString throws on a missing key, which ends the loop.
                JSONArray jsonArray = new JSONArray(str_12);

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json_data = jsonArray.getJSONObject(i);
                    String date = json_data.getString("date");
                    String narration = json_data.getString("narration");
                    String amount = json_data.getString("amount");
                    String txnType = json_data.getString("txnType");
                    // All four values are read before any list is appended, so a failing object
                    // never leaves the lists with different lengths.
                    dates.add(date);
                    narrations.add(narration);
                    amounts.add(amount);
                    txnTypes.add(txnType);
                    Log.e("date", "" + json_data.getString("date"));
                }


            } catch (JSONException e5) {
                // Rows parsed before the error stay in the lists and are still shown; if the first
                // element fails, the list is empty and the no-transaction panel stays hidden.
                Log.e("excption", "" + e5);
            }

            // The adapter keeps references to these same lists.
            TransactionAdapter adapter = new TransactionAdapter(context, dates, narrations, amounts, txnTypes);
            rcyView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            rcyView.setAdapter(adapter);
        } else {
            linearNoTransaction.setVisibility(View.VISIBLE);
            rcyView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View view) {
        // Only the close and share views register this listener, in onCreate.
        int id = view.getId();
        if (id == R.id.cross) {
            returnToBalanceInquiry();
        } else if (id == R.id.share) {
            shareStatement();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 is the one shareStatement uses when asking for the storage permission.
        switch (requestCode) {
            case 1:
                // An empty grantResults array, as when the request is interrupted, is handled as a
                // denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    new ScreenshotSharer().captureAndShare(scrollView, titlebar, context);
                } else {
                    new AppUtils().showSnackBar(parentLayout, "Permission Denied", AppConstants.snackBarColor);
                }
                break;
        }
    }


    /**
     * A non-static inner class, so onBindViewHolder can call the activity's getResources for the
     * amount colours.
     */
    public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.TransactionViewHolder> {

        public Context context;
        public ArrayList<String> dates;
        public ArrayList<String> narrations;
        public ArrayList<String> amount;
        public ArrayList<String> txnTypes;

        public TransactionAdapter(Context context, ArrayList<String> dates, ArrayList<String> narrations, ArrayList<String> amounts, ArrayList<String> txnTypes) {
            this.context = context;
            this.dates = dates;
            this.narrations = narrations;
            this.amount = amounts;
            this.txnTypes = txnTypes;
        }

        @NonNull
        @Override
        public TransactionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The row is inflated without attaching to the parent; RecyclerView attaches it
            // itself.
            View view = inflater.inflate(R.layout.icic_ministatement_list, parent, false);
            TransactionViewHolder vh = new TransactionViewHolder(view);
            return vh;
        }

        @Override
        public void onBindViewHolder(@NonNull TransactionViewHolder holder, int position) {

            holder.txt_transaction.setText(narrations.get(position));
            holder.txt_date.setText("On " + dates.get(position));

            // "Cr" rows get a plus sign and the green statement colour, "Dr" rows a minus sign and
            // the purple one, e.g. amount "500.00" with "Dr" shows "- ₹500.00"; any other txnType
            // leaves the amount text and colour as the holder already had them.
            if (txnTypes.get(position).equals("Cr")) {
                holder.txt_amount.setText("+ ₹" + amount.get(position));
                holder.txt_amount.setTextColor(getResources().getColor(R.color.greeneministatement));
            } else if (txnTypes.get(position).equals("Dr")) {
                holder.txt_amount.setText("- ₹" + amount.get(position));
                holder.txt_amount.setTextColor(getResources().getColor(R.color.purpleministatement));
            }


        }

        @Override
        public int getItemCount() {
            // The count comes from dates alone, relying on the four lists being the same length.
            return dates.size();
        }

        /**
         * Looks up the three row text views once per holder so binding does no view lookups.
         */
        public class TransactionViewHolder extends RecyclerView.ViewHolder {

            public TextView txt_date, txt_transaction, txt_amount;

            public TransactionViewHolder(@NonNull View itemView) {
                super(itemView);
                txt_amount = itemView.findViewById(R.id.txt_amount);
                txt_date = itemView.findViewById(R.id.txt_date);
                txt_transaction = itemView.findViewById(R.id.txt_transaction);


            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back behaves exactly like the close button.
        returnToBalanceInquiry();
    }

    public final void returnToBalanceInquiry() {
        Intent intent = new Intent(context, IciciBalanceInquiryActivity.class);
        // The "" prefix turns each missing extra into the string "null" in the forwarded intent.
        intent.putExtra("TransactionType", "" + extras.getString("TransactionType"));
        intent.putExtra("IciciPidData", "" + extras.getString("IciciPidData"));
        intent.putExtra("edit_mobile_verify", "" + extras.getString("edit_mobile_verify"));
        intent.putExtra("customerName", "" + extras.getString("customerName"));
        // REORDER_TO_FRONT brings an existing balance inquiry instance forward instead of stacking
        // a new one, and finish removes this screen from the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.close1, R.anim.close2);
    }


    public final void shareStatement() {
        // From Android 6 storage access is a runtime permission: the write permission is requested
        // only when neither read nor write is granted, and the result arrives in
        // onRequestPermissionsResult with code 1; otherwise, and on older versions where
        // permissions are granted at install, the screenshot is taken at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                    checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else
                new ScreenshotSharer().captureAndShare(scrollView, titlebar, context);
        else
            new ScreenshotSharer().captureAndShare(scrollView, titlebar, context);
    }

}
