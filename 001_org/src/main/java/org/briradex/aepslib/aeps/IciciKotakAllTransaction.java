/*
 * Shows an AEPS transaction history for one agent: onCreate sets up the views and a progress
 * dialog, then requestBalance posts the BcId and AepsTopTxn intent extras to the service
 * asynchronously. The callback dismisses the dialog and hands a 200 response to showResult, which
 * either fills the RecyclerView through ResultAdapter or switches to the no-result panel with a
 * reason. Tapping a row packs that row's fields into extras, opens IciciKotakAllTxnReceiptActivity
 * and closes this screen. The static helpers at the bottom read fields of a given activity or
 * adapter instance.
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

import maha.ApiClient;
import maha.AppConstants;
import maha.DialogHelper;
import maha.SessionData;
import maha.TransactionHistoryResponse;

import org.briradex.aepslib.R;
import org.briradex.aepslib.apiService.Body.AepsIciciBalanceBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IciciKotakAllTransaction extends AppCompatActivity {

    /**
     * Set when the activity is constructed, so Glide, DialogHelper and the adapter all receive
     * this activity as their Context.
     */
    public Context context = this;
    public RecyclerView recyclerView;
    /**
     * Stays null unless showResult receives a success status with at least one data row.
     */
    public ResultAdapter adapter = null;
    public LinearLayout parentLayout, dataList;
    public View noResultView, crossButton;
    public TextView Reason;

    // Highest adapter position bound so far
    public static int maxPosition=-1;
    public ImageView logo;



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
        setContentView(R.layout.activity_icici_kotak_all_transaction);

        // The action bar is hidden, so the header comes from the layout, with its own logo and
        // cross button.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().hide();
        }

        recyclerView = findViewById(R.id.aeps_recyclerView);
        parentLayout = findViewById(R.id.parentLayout);
        noResultView = findViewById(R.id.no_result_found);
        dataList = findViewById(R.id.DataList);
        Reason = findViewById(R.id.Reason);
        crossButton = findViewById(R.id.cross);
        logo=findViewById(R.id.logo_appHeader);

        // The header logo is loaded from whatever the session's logo URL holds, showing
        // aeps_logo while it loads.
        Glide.with(context).load(SessionData.getInstance().getAndroidlogourl()).apply(new RequestOptions()
                .placeholder(R.drawable.aeps_logo)).into(logo);



        // Hidden at start; showResult makes it visible for an empty list, a non-success status or
        // an exception.
        noResultView.setVisibility(View.GONE);
        crossButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The dialog is created here and passed to requestBalance so that both network callbacks
        // can dismiss it.
        Dialog dialog = new DialogHelper().showProgressDialog(context);

        requestBalance(dialog);

    }



    /**
     * getStringExtra returns null for a missing extra, so a screen started without BcId or
     * AepsTopTxn sends those body fields as null. enqueue returns at once, and Retrofit on Android
     * delivers the callback on the main thread, which lets it touch views directly.
     */
    public final void requestBalance(Dialog dialog) {
        AepsIciciBalanceBody balanceBody = new AepsIciciBalanceBody();
        balanceBody.setBcid(getIntent().getStringExtra("BcId"));
        balanceBody.setPipe(getIntent().getStringExtra("AepsTopTxn"));

        ApiClient.createService("https://test.aeps-service.example/AEPS/").requestAepsBalance(balanceBody).enqueue(new Callback<TransactionHistoryResponse>() {
            @Override
            public void onResponse(Call<TransactionHistoryResponse> call, Response<TransactionHistoryResponse> response) {
                dialog.dismiss();
                // Only HTTP 200 reaches showResult. For any other code a snackbar appears and the
                // list and no-result panel keep their initial state. A 200 with a null body only
                // dismisses the dialog.
                if(response.code() == 200){
                    try {
                        if (response.body() != null) {
                            showResult(response);
                        }
                    } catch (Exception e) {
                        // showResult catches its own exceptions, so this handler sees only what is
                        // thrown outside that try block.
                        new DialogHelper().showSnackBar(parentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                    }
                } else {
                    new DialogHelper().showSnackBar(parentLayout, "Server Error.Please try again later", AppConstants.snackBarColor);
                }
            }

            @Override
            public void onFailure(Call<TransactionHistoryResponse> call, Throwable t) {
                // On a transport failure the snackbar is shown and finish() is called, so the user
                // goes back to the previous screen.
                dialog.dismiss();
                dialog.dismiss();
                new DialogHelper().showSnackBar(parentLayout, "Connection Problem.Please try again later.", AppConstants.snackBarColor);
                finish();
            }
        });
    }

    /**
     * A statusCode of "000", compared without case, counts as success. Any other code, or a
     * success with a null or empty data list, leads to the no-result panel. A null statusCode or
     * message throws inside the try, and the catch shows the generic reason.
     */
    public final void showResult(Response<TransactionHistoryResponse> response) {
        try {
            if (response.body().getStatusCode().equalsIgnoreCase("000")) {

                dataList.setVisibility(View.VISIBLE);
                noResultView.setVisibility(View.GONE);
                if (response.body().getData() != null && !response.body().getData().isEmpty()) {
                    adapter = new ResultAdapter(context, response.body());
                    // A span count of 1 gives a single-column list.
                    GridLayoutManager mLayoutManager = new GridLayoutManager(context, 1);
                    recyclerView.setLayoutManager(mLayoutManager);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    recyclerView.setAdapter(adapter);
                } else {
                    noResultView.setVisibility(View.VISIBLE);
                    dataList.setVisibility(View.GONE);
                    Reason.setText("Reason: No Data Found!");
                    new DialogHelper().showSnackBar(parentLayout, "No Data Found!", AppConstants.snackBarColor);
                }
            } else {
                noResultView.setVisibility(View.VISIBLE);
                dataList.setVisibility(View.GONE);
                // A message of "" gives "Reason:Unknown", and "Invalid BC" gives "Reason:Invalid
                // BC". A null message throws at equalsIgnoreCase, so the catch block sets the
                // reason instead.
                Reason.setText("Reason:" + (response.body().getMessage().equalsIgnoreCase("") ? "Unknown" : response.body().getMessage()));
                new DialogHelper().showSnackBar(parentLayout, "" + response.body().getMessage(), AppConstants.snackBarColor);
            }
        } catch (Exception e) {
            // Any runtime failure while reading the body lands here, so the user always sees a
            // reason rather than an empty screen.
            noResultView.setVisibility(View.VISIBLE);
            dataList.setVisibility(View.GONE);
            Reason.setText("Reason:Something went wrong.Please try again later.");
            e.printStackTrace();
        }
    }


    /**
     * Binds one row per element of result.getData(). It keeps the whole response so the click
     * handler can read the top-level status code and message along with the chosen row.
     */
    public class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.ResultViewHolder> {

        public Context context;
        public TransactionHistoryResponse result;
        public View currentView;

        public ResultAdapter(Context context, TransactionHistoryResponse result) {
            this.context = context;
            this.result = result;
        }

        @Override
        @NonNull
        public ResultViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The inflated row is also stored in currentView, and onBindViewHolder sets the row
            // click listener on that field.
            currentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.icici_aeps_list, parent, false);
            return new ResultViewHolder(currentView);
        }

        @Override
        public void onBindViewHolder(@NonNull ResultViewHolder holder, int position) {
            // Marks this holder as not reusable, so RecyclerView does not recycle it for a later
            // position.
            holder.setIsRecyclable(false);
            // Concatenating with "" turns the value into a String, and a null field appears as the
            // text "null".
            holder.customerName.setText(result.getData().get(position).getBcName() + "");
            holder.refId.setText("Ref No.: " + result.getData().get(position).getRrn());
            holder.txnId.setText("Txn Id: " + result.getData().get(position).getId());
            holder.bankName.setText(result.getData().get(position).getBankName() + "");
            holder.txnDate.setText(result.getData().get(position).getTrnxDate() + "");
            holder.status.setText(result.getData().get(position).getStatus() + "");
            // Type codes are matched without case: BE shows "Balance Inquiry" with a blank amount,
            // while CW and AP show their labels with a rupee prefix, e.g. amount "500" becomes
            // "₹500". A null or other code matches no branch, so txnType and amount keep the
            // layout's text.
            if(result.getData().get(position).getTypeOfTxn() != null && result.getData().get(position).getTypeOfTxn().equalsIgnoreCase("BE")){
                holder.txnType.setText("Balance Inquiry");
                holder.amount.setText("");
            } else if(result.getData().get(position).getTypeOfTxn() != null && result.getData().get(position).getTypeOfTxn().equalsIgnoreCase("CW")){
                holder.txnType.setText("Cash Withdrawal");
                holder.amount.setText("₹"+result.getData().get(position).getAmount());
            } else if(result.getData().get(position).getTypeOfTxn() != null && result.getData().get(position).getTypeOfTxn().equalsIgnoreCase("AP")){
                holder.txnType.setText("Aadhaar Pay");
                holder.amount.setText("₹"+result.getData().get(position).getAmount());
            }

            // maxPosition is static, so the highest bound position is shared by every instance of
            // this activity, e.g. after binding rows 0, 1, 2 it holds 2.
            if (position > maxPosition) {

                maxPosition = position;
            }


            // Resources come through the outer activity's context field rather than the adapter's
            // own context.
            Resources r = getActivityContext(IciciKotakAllTransaction.this).getResources();
            // The constant is on the left, so a null status falls through to the blue timeout
            // style instead of throwing. Success is green, Failure red, Pending yellow, and
            // anything else blue.
            if ("Success".equalsIgnoreCase(result.getData().get(position).getStatus())) {
                holder.getIconLayout().setBackground(r.getDrawable(R.drawable.circle_filled));
                holder.status.setTextColor(r.getColor(R.color.darkGreen2));
            } else if ("Failure".equalsIgnoreCase(result.getData().get(position).getStatus())) {
                holder.getIconLayout().setBackground(r.getDrawable(R.drawable.circle_filled_red));
                holder.status.setTextColor(r.getColor(R.color.red1));
            } else if ("Pending".equalsIgnoreCase(result.getData().get(position).getStatus())) {
                holder.getIconLayout().setBackground(r.getDrawable(R.drawable.circle_filled_yellow));
                holder.status.setTextColor(r.getColor(R.color.yellow_dark));
            } else {
                holder.getIconLayout().setBackground(r.getDrawable(R.drawable.circle_filled_blue));
                holder.status.setTextColor(r.getColor(R.color.darkTimeout));
            }

            // The listener captures this call's position, so a click opens the receipt for the row
            // bound at that moment.
            currentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Every extra is read from the adapter's stored response at click time, so the
                    // receipt screen gets the row's values unchanged, nulls included.
                    Intent intent= new Intent(getAdapterContext(ResultAdapter.this), IciciKotakAllTxnReceiptActivity.class);
                    intent.putExtra("statuscode", getResult(ResultAdapter.this).getStatusCode());
                    intent.putExtra("message", getResult(ResultAdapter.this).getMessage());
                    intent.putExtra("id", getResult(ResultAdapter.this).getData().get(position).getId());
                    intent.putExtra("bcname", getResult(ResultAdapter.this).getData().get(position).getBcName());
                    intent.putExtra("cp_id", getResult(ResultAdapter.this).getData().get(position).getCpId());
                    intent.putExtra("custmobile", getResult(ResultAdapter.this).getData().get(position).getCustMobile());
                    intent.putExtra("rrn", getResult(ResultAdapter.this).getData().get(position).getRrn());
                    intent.putExtra("stan_no", getResult(ResultAdapter.this).getData().get(position).getStanNo());
                    intent.putExtra("tid", getResult(ResultAdapter.this).getData().get(position).getTid());
                    intent.putExtra("amount", getResult(ResultAdapter.this).getData().get(position).getAmount());
                    intent.putExtra("typeoftxn", getResult(ResultAdapter.this).getData().get(position).getTypeOfTxn());
                    intent.putExtra("trnx_date", getResult(ResultAdapter.this).getData().get(position).getTrnxDate());
                    intent.putExtra("status", getResult(ResultAdapter.this).getData().get(position).getStatus());
                    intent.putExtra("bc_id", getResult(ResultAdapter.this).getData().get(position).getBcId());
                    intent.putExtra("emailid", getResult(ResultAdapter.this).getData().get(position).getEmailId());
                    intent.putExtra("phone1", getResult(ResultAdapter.this).getData().get(position).getPhone1());
                    intent.putExtra("bc_loc", getResult(ResultAdapter.this).getData().get(position).getBcLoc());
                    intent.putExtra("bankname", getResult(ResultAdapter.this).getData().get(position).getBankName());
                    intent.putExtra("remarks", getResult(ResultAdapter.this).getData().get(position).getRemarks());
                    intent.putExtra("Aadhar", getResult(ResultAdapter.this).getData().get(position).getAadhar());
                    // The pipe value is forwarded from the intent that started this screen, not
                    // taken from the row.
                    intent.putExtra("AepsTopTxn", getIntent().getStringExtra("AepsTopTxn"));
                    intent.putExtra("customerName", getResult(ResultAdapter.this).getData().get(position).getCustName());
                    intent.putExtra("mhRefId", getResult(ResultAdapter.this).getData().get(position).getMhReferId());
                    startActivity(intent);
                    // Called right after startActivity so the slide animation applies to this
                    // transition. finish() then removes this screen from the back stack.
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    finish();


                }
            });

        }

        @Override
        public int getItemCount() {
            // showResult builds the adapter only for a non-null, non-empty list, so this count is
            // at least 1.
            return result.getData().size();
        }

        /**
         * Looks up the row's views once, when the holder is created; onBindViewHolder then writes
         * to these fields directly.
         */
        public class ResultViewHolder extends RecyclerView.ViewHolder {

            public LinearLayout iconLayout;
            public TextView customerName, refId, bankName, txnId, txnDate, status, txnType, amount;

            public ResultViewHolder(View itemView) {
                super(itemView);
                ImageView icon = itemView.findViewById(R.id.icon);
                iconLayout = itemView.findViewById(R.id.ico);
                customerName = itemView.findViewById(R.id.customerName);
                refId = itemView.findViewById(R.id.refId);
                txnId = itemView.findViewById(R.id.txnId);
                bankName = itemView.findViewById(R.id.bankName);
                amount= itemView.findViewById(R.id.AmountTextView);
                txnDate = itemView.findViewById(R.id.txnDate);
                status = itemView.findViewById(R.id.status);
                txnType = itemView.findViewById(R.id.txnType);
            }

            public TextView getCustomerName() {
                return customerName;
            }

            public TextView getRefId() {
                return refId;
            }

            public TextView getTxnId() {
                return txnId;
            }

            public TextView getBankName() {
                return bankName;
            }

            public TextView getTxnDate() {
                return txnDate;
            }

            public TextView getStatus() {
                return status;
            }

            public TextView getTxnType() {
                return txnType;
            }

            public TextView getAmount() {
                return amount;
            }

            public LinearLayout getIconLayout() {
                return iconLayout;
            }
        }

    }

    /**
     * The click listener reads the rows through this helper.
     */
    public static TransactionHistoryResponse getResult(ResultAdapter resultAdapter) {
        return resultAdapter.result;
    }

    public static int getMaxPosition() {
        return maxPosition;
    }

    /**
     * Stores the new value in the shared static field and returns the same value.
     */
    public static int setMaxPosition(int maxPosition) {
        IciciKotakAllTransaction.maxPosition = maxPosition;
        return maxPosition;
    }


    /**
     * Gives static code access to the snackbar anchor of a given activity.
     */
    public static LinearLayout getParentLayout(IciciKotakAllTransaction iciciAllTransaction) {
        return iciciAllTransaction.parentLayout;
    }

    /**
     * Returns the context the adapter was built with, which the click handler uses as the source
     * of the receipt intent.
     */
    public static Context getAdapterContext(ResultAdapter resultAdapter) {
        return resultAdapter.context;

    }

    /**
     * Delegates to the instance method, so the same status and empty-list rules apply.
     */
    public static void showResultFor(IciciKotakAllTransaction iciciAllTransaction, Response<TransactionHistoryResponse> response) {
        iciciAllTransaction.showResult(response);
    }

    /**
     * Returns the activity's context field; onBindViewHolder uses it to load drawables and
     * colours.
     */
    public static Context getActivityContext(IciciKotakAllTransaction iciciAllTransaction) {
        return iciciAllTransaction.context;

    }


}
