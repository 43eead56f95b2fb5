/*
 * Shows the list of AEPS transactions for the BC whose id and pipe arrive as intent extras "BcId"
 * and "AepsTopTxn". onCreate binds the views, shows a progress dialog and calls loadTransactions,
 * which posts the request with Retrofit and hands a successful HTTP 200 body to handleResponse.
 * handleResponse either fills the RecyclerView through TransactionAdapter or shows the no-data
 * panel with a reason line. Tapping a row opens IciciKotakAllTxnReceiptActivity with that record's
 * fields and closes this screen.
 */
package org.briradex.aepslib.aeps;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import maha.AppConstants;
import maha.AppUtils;
import maha.RetrofitClient;
import maha.SessionData;
import maha.TxnListResponse;

import org.briradex.aepslib.R;
import org.briradex.aepslib.apiService.Body.AepsIciciBalanceBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*This activity is used for displaying the transactions of a BC*/
public class IciciKotakAllTransaction extends AppCompatActivity {

    private Context context = this;
    private RecyclerView aeps_recyclerView;
    private LinearLayout parentLayout, DataList;
    private TextView reasonView;
    private TransactionAdapter adapter = null;
    private View noDataFound, cross;
    private ArrayList<TxnListResponse.TxnRecord> transactions = null;
    private static int lastPosition = -1;
    private ImageView logo_appHeader;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_icici_kotak_all_transaction);
        // The action bar is hidden, so the layout's own header and cross view act as the title bar
        // and close control.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().hide();
        }
        aeps_recyclerView = findViewById(R.id.aeps_recyclerView);
        parentLayout = findViewById(R.id.parentLayout);
        noDataFound = findViewById(R.id.no_result_found);
        DataList = findViewById(R.id.DataList);
        reasonView = findViewById(R.id.Reason);
        cross = findViewById(R.id.cross);
        logo_appHeader = findViewById(R.id.logo_appHeader);

        // Whatever SessionData returns from getAmount is used as the image source for the header;
        // the aeps_logo drawable shows until it loads or if it fails.
        Glide.with(context).load(SessionData.getInstance().getAmount()).apply(new RequestOptions().placeholder(R.drawable.aeps_logo)).into(logo_appHeader);
        noDataFound.setVisibility(View.GONE);
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The dialog is created before the request and passed along, so each callback path can
        // dismiss it.
        Dialog dialog = new AppUtils().showProgressDialog(context);
        loadTransactions(dialog);
    }

    /**
     * Builds the request body from this activity's intent extras and calls the transaction
     * endpoint asynchronously; results come back on Retrofit's callbacks.
     */
    private void loadTransactions(Dialog dialog) {

        AepsIciciBalanceBody body = new AepsIciciBalanceBody();
        // A missing extra gives null here; the body is still sent.
        body.setBcid(getIntent().getStringExtra("BcId"));
        body.setPipe(getIntent().getStringExtra("AepsTopTxn"));

        RetrofitClient.getApi("https://uat.aeps-service.example/AEPS/")
                .getIciciKotakTransactions(body).enqueue(new Callback<TxnListResponse>() {

            @Override
            public void onResponse(Call<TxnListResponse> call, Response<TxnListResponse> response) {
                // Dismissed first so the spinner goes away on every response branch, including
                // errors.
                dialog.dismiss();
                if (response.code() == 200) {
                    try {
                        // A 200 with an empty body is ignored after the dialog closes, leaving the
                        // screen blank with no message.
                        if (!(response.body() == null))
                            handleResponse(response);
                    } catch (Exception e) {
                        new AppUtils().showSnackBar(parentLayout,"Something went wrong.Please try again later.",AppConstants.snackBarColor);
                    }
                } else {
                    new AppUtils().showSnackBar(parentLayout,"Server Error.Please try again later",AppConstants.snackBarColor);
                }
            }

            @Override
            public void onFailure(Call<TxnListResponse> call, Throwable t) {
                // Network failures close the screen after the snackbar, so the user returns to the
                // previous activity.
                dialog.dismiss();
                dialog.dismiss();
                new AppUtils().showSnackBar(parentLayout,"Connection Problem.Please try again later.", AppConstants.snackBarColor);
                finish();
            }
        });
    }

    /**
     * Decides between list and no-data panel from the body's status code and data list; it expects
     * a non-null body, which the caller checks.
     */
    private void handleResponse(Response<TxnListResponse> response) {

        try{
        // Only the status code "000" counts as success; for example "000" with three records shows
        // three rows, while any other code shows the server's message as the reason.
        if (response.body().getStatusCode().equalsIgnoreCase("000")){

            DataList.setVisibility(View.VISIBLE);
            noDataFound.setVisibility(View.GONE);
            // The adapter is only built when data is non-null and non-empty, so getItemCount never
            // sees a null list.
            if (response.body().getData() != null && !response.body().getData().isEmpty()) {

                adapter = new TransactionAdapter(context, response.body());
                // A one-column grid lays the rows out like a vertical list.
                RecyclerView.LayoutManager layoutManager = new GridLayoutManager(context, 1);
                aeps_recyclerView.setLayoutManager(layoutManager);
                aeps_recyclerView.setItemAnimator(new DefaultItemAnimator());
                aeps_recyclerView.setAdapter(adapter);



            } else {
                // Success with no records still switches to the no-data panel, with a fixed reason
                // text.
                noDataFound.setVisibility(View.VISIBLE);
                DataList.setVisibility(View.GONE);
                reasonView.setText("Reason: No Data Found!");
                new AppUtils().showSnackBar(parentLayout, "No Data Found!", AppConstants.snackBarColor);
            }
        }else {

            noDataFound.setVisibility(View.VISIBLE);
            DataList.setVisibility(View.GONE);
            // An empty message shows "Reason:Unknown"; a null message throws here and lands in the
            // catch block below.
            reasonView.setText("Reason:"+(response.body().getMessage().equalsIgnoreCase("") ? "Unknown" : response.body().getMessage()));
            new AppUtils().showSnackBar(parentLayout, "" + response.body().getMessage(), AppConstants.snackBarColor);
        }
    } catch (Exception e) {
        // Any failure while reading the body, such as a null status code or message, falls back to
        // the no-data panel with a generic reason.
        noDataFound.setVisibility(View.VISIBLE);
        DataList.setVisibility(View.GONE);
        reasonView.setText("Reason:Something went wrong.Please try again later.");
        e.printStackTrace();
    }
    }

    /**
     * Adapter over the records of one TxnListResponse; it reads each row straight from the
     * response by position and launches the receipt screen on tap.
     */
    private class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.TransactionViewHolder> {

        @Override
        @NonNull
        public TransactionAdapter.TransactionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The inflated view is also kept in the itemView field, which is overwritten on each
            // call.
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.icici_aeps_list, parent, false);
            return new TransactionAdapter.TransactionViewHolder(itemView);
        }

        /**
         * Holds the whole response, not just the list, because the click handler forwards the
         * response-level status code and message.
         */
        public TransactionAdapter(Context mContext, TxnListResponse response) {
            this.mContext = mContext;
            this.response = response;
        }

        private Context mContext;
        private TxnListResponse response;
        private View itemView;

        @Override
        public void onBindViewHolder(@NonNull TransactionAdapter.TransactionViewHolder holder, final int position) {


            // Holders are never reused, so text left unset on a branch below keeps its layout
            // default rather than a value from another row.
            holder.setIsRecyclable(false);

            holder.customerName.setText(response.getData().get(position).getBcName() + "");
            holder.refId.setText("Ref No.: " + response.getData().get(position).getRrn());
            holder.txnId.setText("Txn Id: " + response.getData().get(position).getId());
            holder.bankName.setText(response.getData().get(position).getBankName() + "");
            holder.txnDate.setText(response.getData().get(position).getTxnDate() + "");
            holder.status.setText(response.getData().get(position).getStatus() + "");

            // Only "BE" and "CW", in any case, are mapped to labels; BE clears the amount and CW
            // shows it with a rupee sign, for example amount 500 gives "₹500". Other or null types
            // leave the type and amount views as inflated.
            if(response.getData().get(position).getTxnType()!=null && response.getData().get(position).getTxnType().equalsIgnoreCase("BE")){
                holder.txnType.setText("Balance Inquiry");
                holder.AmountTextView.setText("");
            }else if(response.getData().get(position).getTxnType()!=null && response.getData().get(position).getTxnType().equalsIgnoreCase("CW")){
                holder.txnType.setText("Cash Withdrawal");
                holder.AmountTextView.setText("₹"+response.getData().get(position).getAmount());
            }

            // remember the highest bound position
            if (position > lastPosition) {
                lastPosition = position;

            }
            // Status picks both the icon background and text colour; "success", "FAILURE" and
            // "pending" match regardless of case, while any other value, including null, falls to
            // the blue timeout style.
            Resources resources = context.getResources();
            if ("Success".equalsIgnoreCase(response.getData().get(position).getStatus())) {
                holder.icoContainer.setBackground(resources.getDrawable(R.drawable.circle_filled));
                holder.status.setTextColor(resources.getColor(R.color.darkGreen2));
            } else if ("Failure".equalsIgnoreCase(response.getData().get(position).getStatus())) {
                holder.icoContainer.setBackground(resources.getDrawable(R.drawable.circle_filled_red));
                holder.status.setTextColor(resources.getColor(R.color.red1));
            } else if ("Pending".equalsIgnoreCase(response.getData().get(position).getStatus())) {
                holder.icoContainer.setBackground(resources.getDrawable(R.drawable.circle_filled_yellow));
                holder.status.setTextColor(resources.getColor(R.color.yellow_dark));
            } else {
                holder.icoContainer.setBackground(resources.getDrawable(R.drawable.circle_filled_blue));
                holder.status.setTextColor(resources.getColor(R.color.darkTimeout));
            }


            // The listener captures this row's position, so the tap always opens the record that
            // was bound here.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent i = new Intent(mContext, IciciKotakAllTxnReceiptActivity.class);
                    // The first two extras come from the overall response, the rest from the
                    // tapped record.
                    i.putExtra("statuscode", response.getStatusCode());
                    i.putExtra("message", response.getMessage());
                    i.putExtra("id", response.getData().get(position).getId());
                    i.putExtra("bcname", response.getData().get(position).getBcName());
                    i.putExtra("cp_id",response.getData().get(position).getCpId());
                    i.putExtra("custmobile",response.getData().get(position).getCustMobile());
                    i.putExtra("rrn",response.getData().get(position).getRrn());
                    i.putExtra("stan_no",response.getData().get(position).getStanNo());
                    i.putExtra("tid",response.getData().get(position).getTid());
                    i.putExtra("amount",response.getData().get(position).getAmount());
                    i.putExtra("typeoftxn",response.getData().get(position).getTxnType());
                    i.putExtra("trnx_date", response.getData().get(position).getTxnDate());
                    i.putExtra("status", response.getData().get(position).getStatus());
                    i.putExtra("bc_id", response.getData().get(position).getBcId());
                    i.putExtra("emailid", response.getData().get(position).getEmailid());
                    i.putExtra("phone1", response.getData().get(position).getPhone1());
                    i.putExtra("bc_loc", response.getData().get(position).getBcLocation());
                    i.putExtra("bankname", response.getData().get(position).getBankName());
                    i.putExtra("remarks", response.getData().get(position).getRemarks());
                    i.putExtra("Aadhar", response.getData().get(position).getAadhar());
                    // The pipe value is forwarded from this activity's own intent rather than from
                    // the record.
                    i.putExtra("AepsTopTxn", getIntent().getStringExtra("AepsTopTxn"));
                    i.putExtra("customerName",response.getData().get(position).getCustName());
                    i.putExtra("mhRefId",response.getData().get(position).getMhRefId());
                    startActivity(i);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    // Finishing here means back from the receipt does not return to this list.
                    finish();
                }
            });

        }

        /**
         * Row count equals the size of the response's data list.
         */
        @Override
        public int getItemCount() {
            return response.getData().size();
        }

        /**
         * View holder class
         * */
        public class TransactionViewHolder extends RecyclerView.ViewHolder {

            private ImageView icon;
            private LinearLayout icoContainer;
            private TextView customerName, refId, txnId, bankName, txnType,txnDate, status,AmountTextView;

            /**
             * Looks up every row view once when the holder is created; onBindViewHolder only sets
             * values on these references.
             */
            public TransactionViewHolder(View view) {
                super(view);

                icon = view.findViewById(R.id.icon);
                icoContainer = view.findViewById(R.id.ico);
                customerName = view.findViewById(R.id.customerName);
                refId = view.findViewById(R.id.refId);
                txnId = view.findViewById(R.id.txnId);
                bankName = view.findViewById(R.id.bankName);
                AmountTextView = view.findViewById(R.id.AmountTextView);
                txnDate = view.findViewById(R.id.txnDate);
                status = view.findViewById(R.id.status);
                txnType = view.findViewById(R.id.txnType);


            }
        }
    }
}
