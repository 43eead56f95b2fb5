/*
 * Displays a mini statement receipt built from the launching intent's extras: header fields are
 * copied into text views, and a JSON array string of transactions is parsed into four parallel
 * lists that an inner RecyclerView adapter renders, one row per entry. onCreate creates the lists
 * before populateStatement fills them, and the adapter keeps references to those same lists. The
 * share button captures the scroll view and title bar through a screenshot helper, asking for
 * storage permission first on API 23 and later, and the permission callback repeats the capture
 * when it is granted. Closing or pressing back starts the balance inquiry activity with four
 * extras forwarded and finishes this one.
 */
package org.briradex.aepslib.aeps;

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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import maha.AppConstants;
import maha.SessionData;
import maha.ReceiptScreenshotHelper;
import maha.DialogHelper;

import org.briradex.aepslib.R;
import org.briradex.aepslib.aeps.iciciAeps.IciciBalanceInquiryActivity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IciciMiniStatement extends AppCompatActivity implements View.OnClickListener {

    public View closeButton, titleBar;
    public ImageView shareButton, headerLogo;
    /**
     * The activity itself serves as the context for Glide, the adapter, intents and the screenshot
     * helper.
     */
    public Context context=this;
    public Bundle extras;
    public LinearLayout parentLayout;
    public ScrollView screenScroll;

    /**
     * Parallel lists: index i in each belongs to the same transaction, and populateStatement
     * appends to all four per entry in a single pass.
     */
    public ArrayList<String> dates, narrations, amounts, txnTypes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_icici_mini_statement);
        // Every later read of transaction data goes through these extras, so they are fetched
        // before initViews and populateStatement run.
        extras = getIntent().getExtras();

        dates = new ArrayList<>();
        narrations = new ArrayList<>();
        amounts = new ArrayList<>();
        txnTypes = new ArrayList<>();
        initViews();
        populateStatement();

        // The action bar is hidden, so the layout's own title bar and cross button provide
        // navigation.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().hide();
        }
        // Listeners are attached only after initViews has assigned these fields.
        closeButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cross) {
            returnToBalanceInquiry();
        } else if (id == R.id.share) {
            shareScreenshot();
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 1 matches the request made in shareScreenshot; only the first result is
        // checked because only one permission is requested there.
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ReceiptScreenshotHelper screenShotHelper = new ReceiptScreenshotHelper();
                screenShotHelper.captureAndShare(screenScroll, titleBar, context);
            } else {
                DialogHelper dialogHelper = new DialogHelper();
                dialogHelper.showSnackbar(parentLayout, "Permission Denied", AppConstants.snackBarColor);
            }
        }
    }

    /**
     * Back does not simply pop this screen; it relaunches the balance inquiry screen with the
     * forwarded extras.
     */
    @Override
    public void onBackPressed() {
        returnToBalanceInquiry();
    }

    /**
     * Caches the views used later by the click, share and permission handlers, then starts the
     * async header logo load.
     */
    public final void initViews() {
        parentLayout = findViewById(R.id.parentLayout);
        LinearLayout statusLayout = findViewById(R.id.StatusLayout);
        closeButton = findViewById(R.id.cross);
        ImageView printerView = findViewById(R.id.iv_printer);
        shareButton = findViewById(R.id.share);
        headerLogo = findViewById(R.id.logo_appHeader);
        titleBar = findViewById(R.id.titlebar);
        screenScroll = findViewById(R.id.screen);
        final RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.aeps_logo);
        // The logo URL comes from the shared session singleton; the bundled placeholder is shown
        // while the request loads.
        Glide.with(context)
                .load(SessionData.getInstance().getAndroidlogourl())
                .apply(options)
                .into(headerLogo);


    }

    /**
     * Fills the receipt header from the extras, then either shows the empty-state panel or parses
     * the transaction list and attaches the adapter.
     */
    public final void populateStatement() {
        TextView bcCodeView = findViewById(R.id.tv_bcCode);
        TextView stanNoView = findViewById(R.id.StanNoTextView);
        TextView rrnView = findViewById(R.id.RRNTextView);
        TextView balanceView = findViewById(R.id.BalanceTextView);
        TextView remarksView = findViewById(R.id.RemarksTextView);
        TextView aadharView = findViewById(R.id.tv_custAadharNo);

        RecyclerView recyclerView = findViewById(R.id.rcministatement);
        ImageView image_bank_logo = findViewById(R.id.image_bank_logo);
        LinearLayout linear_no_transaction = findViewById(R.id.linear_no_transaction);

        recyclerView.setFocusable(false);
        bcCodeView.setText(extras.getString("bcCode"));
        // A missing extra is concatenated as the text "null", so the label would read "Due to :
        // null".
        remarksView.setText("Due to : " + extras.getString("bankMessage"));
        stanNoView.setText(extras.getString("StanNo"));
        rrnView.setText(extras.getString("RRN"));
        aadharView.setText(extras.getString("aadharNo"));
        // Prefixes the balance with the rupee sign, U+20B9.
        balanceView.setText("\u20B9" + extras.getString("Balance"));
        // The bank logo is loaded only when a URL extra exists; otherwise the layout's own image
        // stays.
        if (extras.getString("BankImageUrl") != null) {
            final RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.icon_bank);
            Glide.with(context).
                    load(extras.getString("BankImageUrl")).
                    apply(options).
                    into(image_bank_logo);
        }

        // Prefixing "" turns a missing extra into the string "null", which the next check treats
        // as empty, the same as "[]" or "".
        String ministatement = "" + extras.getString("ministatement");
        if (ministatement.equals("[]") || ministatement.equals("null") || ministatement.equals("")) {
            linear_no_transaction.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            // Strips every pair of adjacent single quotes from the raw text.
            String filteredStatement = ministatement.replaceAll("\'\'", "");

            // Only this space-free copy is parsed, so spaces inside values are lost too: a
            // narration "ATM WDL" is shown as "ATMWDL".
            String filteredStatement2 = filteredStatement.replaceAll(" ", "");
            String statement = "" + filteredStatement;
            // A malformed array or a missing key throws here and ends the loop without any message
            // to the user; the adapter is still attached with whatever the lists hold.
            try {
                JSONArray jsonArray = new JSONArray(filteredStatement2);
                for (int x = 0; x < jsonArray.length(); x++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(x);

                    narrations.add(jsonObject.getString("narration"));
                    amounts.add(jsonObject.getString("amount"));
                    txnTypes.add(jsonObject.getString("txnType"));
                    dates.add(jsonObject.getString("date"));

                    statement = statement + jsonObject.getString("date");
                }
            } catch (JSONException exception) {
                statement = statement + exception;
            }

            // The adapter receives the activity's lists directly, so it renders exactly what the
            // loop appended.
            TransactionAdapter transactionAdapter = new TransactionAdapter(context, dates, narrations, amounts, txnTypes);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(transactionAdapter);
        }
    }

    /**
     * Each forwarded extra is prefixed with "", so a missing one arrives at the balance inquiry
     * screen as the text "null". FORWARD_RESULT passes this activity's result target on to the new
     * one, and finish plus the close animation make the switch look like a dismissal.
     */
    public final void returnToBalanceInquiry() {
        Intent intent = new Intent(context, IciciBalanceInquiryActivity.class);
        intent.putExtra("TransactionType", "" + extras.getString("TransactionType"));
        intent.putExtra("IciciPidData", "" + extras.getString("IciciPidData"));
        intent.putExtra("edit_mobile_verify", "" + extras.getString("edit_mobile_verify"));
        intent.putExtra("customerName", "" + extras.getString("customerName"));
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.close1, R.anim.close2);
    }

    /**
     * The permission request happens only when neither storage permission is granted; if either
     * one is held the capture runs at once. Below API 23 permissions are granted at install, so
     * capture runs directly.
     */
    public final void shareScreenshot() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED &&
                    checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                ReceiptScreenshotHelper screenShotHelper = new ReceiptScreenshotHelper();
                screenShotHelper.captureAndShare(screenScroll, titleBar, context);
            }
        } else {
            ReceiptScreenshotHelper screenShotHelper = new ReceiptScreenshotHelper();
            screenShotHelper.captureAndShare(screenScroll, titleBar, context);
        }
    }

    /**
     * Declared as an inner, non-static class so that onBindViewHolder can call the enclosing
     * activity's getResources.
     */
    public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.TransactionViewHolder> {

        public Context context;
        public ArrayList<String> dates, narrations, amounts, txnTypes;

        public TransactionAdapter(
                Context context,
                ArrayList<String> dates,
                ArrayList<String> narrations,
                ArrayList<String> amounts,
                ArrayList<String> txnTypes) {

            this.context = context;
            this.dates = dates;
            this.narrations = narrations;
            this.amounts = amounts;
            this.txnTypes = txnTypes;
        }

        @NonNull
        @Override
        public TransactionViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // attachToRoot is false because the RecyclerView itself adds the row to the parent.
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View products = layoutInflater.inflate(R.layout.icic_ministatement_list, viewGroup, false);
            return new TransactionViewHolder(products);
        }

        @Override
        public void onBindViewHolder(@NonNull TransactionViewHolder viewHolder, int i) {
            viewHolder.narrationView.setText(narrations.get(i));
            viewHolder.dateView.setText("On " + dates.get(i));

            // "Cr" shows "+ ₹amount" in green and "Dr" shows "- ₹amount" in purple; any other
            // value sets neither the text nor the color of the amount view.
            if (txnTypes.get(i).equals("Cr")) {
                viewHolder.amountView.setText("+ \u20B9" + amounts.get(i));
                viewHolder.amountView.setTextColor(getResources().getColor(R.color.greeneministatement));
            } else if (txnTypes.get(i).equals("Dr")) {
                viewHolder.amountView.setText("- \u20B9" + amounts.get(i));
                viewHolder.amountView.setTextColor(getResources().getColor(R.color.purpleministatement));
            }
        }

        @Override
        public int getItemCount() {
            // The count comes from dates alone; the other three lists are read at the same
            // indices.
            return dates.size();
        }

        /**
         * Looks up the three row text views once per inflated row so binding does not repeat
         * findViewById.
         */
        public class TransactionViewHolder extends RecyclerView.ViewHolder {
            public TextView narrationView, dateView, amountView;

            public TransactionViewHolder(@NonNull View itemView) {
                super(itemView);
                amountView = itemView.findViewById(R.id.txt_amount);
                dateView = itemView.findViewById(R.id.txt_date);
                narrationView = itemView.findViewById(R.id.txt_transaction);
            }
        }
    }

}
