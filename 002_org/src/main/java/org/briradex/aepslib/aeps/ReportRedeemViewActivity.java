/*
 * Loads and shows a redeem/settlement report. onCreate reads filter values from the launch extras,
 * shows a progress dialog and sends an AepsRedeemReportBody through RetrofitClient. The
 * asynchronous callback dismisses the dialog. A 200 response with a body goes to populateReport,
 * which either fills the RecyclerView through the inner ReportAdapter or shows the no-data panel
 * with a reason text. Failed calls, non-200 codes and exceptions are reported through snackbars on
 * parentLayout or through the reason text. The cross view and the back key both end in
 * finishActivity, which plays the close animation.
 */
package org.briradex.aepslib.aeps;

import android.app.Dialog;
import android.content.Context;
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

import maha.AppConstants;
import maha.AppUtils;
import maha.RetrofitClient;
import maha.SessionData;
import maha.SettlementResponse;

import org.briradex.aepslib.R;
import org.briradex.aepslib.apiService.Body.AepsRedeemReportBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The view fields are only assigned in onCreate after setContentView, so fetchReport,
 * populateReport and the adapter must not run before then.
 */
public class ReportRedeemViewActivity extends AppCompatActivity {
    public Bundle bundle;
    public LinearLayout DataList;
    public View cross;
    public ImageView logo_appHeader;
    /**
     * The activity itself serves as the Context for Glide, the adapter and the layout manager.
     */
    public Context context = this;
    public RecyclerView recyclerView;
    /**
     * Static, so it is shared by every instance and outlives the activity. It starts at -1 and
     * onBindViewHolder raises it to the highest position bound so far; binding rows 0, 1 and 2
     * leaves it at 2.
     */
    public static int selectedIndex = -1;
    public TextView reasonText;
    public View NoDataFound;
    public LinearLayout parentLayout;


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
        setContentView(R.layout.activity_report_redeem_view);
        // The action bar is hidden, so the layout's own cross view and logo act as the header.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().hide();
        }

        // fetchReport reads FromDate, ToDate, statusType and RedeemReportType from this bundle, so
        // the launching intent has to carry these extras.
        bundle = getIntent().getExtras();
        recyclerView = findViewById(R.id.recyclerView);
        parentLayout = findViewById(R.id.parentLayout);
        NoDataFound = findViewById(R.id.no_result_found);
        DataList = findViewById(R.id.DataList);
        reasonText = findViewById(R.id.Reason);
        cross = findViewById(R.id.cross);
        logo_appHeader = findViewById(R.id.logo_appHeader);
        // The value from SessionData's getAmount is passed to Glide as the image source for the
        // header logo. The aeps_logo drawable is shown while it loads.
        Glide.with(context).load(SessionData.getInstance().getAmount())
                .apply(new RequestOptions().placeholder(R.drawable.aeps_logo)).into(logo_appHeader);
        // The no-data panel stays hidden until populateReport decides what the response means.
        NoDataFound.setVisibility(View.GONE);
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeScreen(ReportRedeemViewActivity.this);
            }
        });
        // The dialog is created before the request and passed in, so that both onResponse and
        // onFailure can dismiss it.
        Dialog progressDialog = new AppUtils().showProgressDialog(ReportRedeemViewActivity.this);
        fetchReport(progressDialog);
    }

    public static void closeScreen(ReportRedeemViewActivity reportRedeemViewActivity) {
        reportRedeemViewActivity.finishActivity();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishActivity();
    }

    /**
     * Builds the request body from the launch extras and enqueues the call. All UI updates happen
     * later, in the callback.
     */
    public final void fetchReport(Dialog progressDialog) {
        AepsRedeemReportBody redeemReportBody = new AepsRedeemReportBody();
        // The concatenation with an empty string turns a missing BcId extra into the text "null"
        // rather than a null value.
        redeemReportBody.setBcId("" + getIntent().getStringExtra("BcId"));
        redeemReportBody.setFromdate(bundle.getString("FromDate"));
        redeemReportBody.setTodate(bundle.getString("ToDate"));
        redeemReportBody.setStts(bundle.getString("statusType"));
        redeemReportBody.setPipe(bundle.getString("RedeemReportType"));
        Call<SettlementResponse> call = RetrofitClient.createService("https://uat.payments.example/AEPS/").aepsRedeemReport(redeemReportBody);

        // enqueue returns at once. On Android, Retrofit delivers onResponse and onFailure on the
        // main thread, which is why they can touch views directly.
        call.enqueue(new Callback<SettlementResponse>(){
            @Override
            public void onResponse(Call<SettlementResponse> call, Response<SettlementResponse> response) {
                progressDialog.dismiss();
                int statusCode = response.code();
                // Only an exact 200 counts as success; any other code, including other 2xx codes,
                // shows the server error snackbar. A 200 with a null body dismisses the dialog and
                // leaves the screen unchanged.
                if (statusCode == 200) {
                    try {
                        if (response.body() != null) {
                            populateReport(response);
                        }
                    } catch (Exception e) {
                        new AppUtils().showSnackBar(parentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                    }
                } else {
                    new AppUtils().showSnackBar(parentLayout, "Server Error.Please try again later", AppConstants.snackBarColor);
                }
            }

            @Override
            public void onFailure(Call<SettlementResponse> call, Throwable t) {
                progressDialog.dismiss();
                new AppUtils().showSnackBar(parentLayout, "Connection Problem.Please try again later.", AppConstants.snackBarColor);
            }
        });
    }

    /**
     * A status code of "000" is treated as success. Any other value shows the server message as
     * the reason. Because equalsIgnoreCase is called on the status code and on the message, a null
     * in either throws and lands in the catch at the end.
     */
    public final void populateReport(Response<SettlementResponse> response) {
        try {
            if (response.body().getStatusCode().equalsIgnoreCase("000")) {
                DataList.setVisibility(View.VISIBLE);
                NoDataFound.setVisibility(View.GONE);
                // Each successful call builds a new adapter and replaces any earlier one on the
                // RecyclerView.
                if (response.body().getData() != null && !response.body().getData().isEmpty()) {
                    ReportAdapter reportAdapter = new ReportAdapter(context, response.body());
                    // A grid with a span count of 1 lays the rows out as a single-column list.
                    RecyclerView.LayoutManager layoutManager = new GridLayoutManager(context, 1);
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    recyclerView.setAdapter(reportAdapter);
                } else {
                    NoDataFound.setVisibility(View.VISIBLE);
                    DataList.setVisibility(View.GONE);
                    reasonText.setText("Reason: No Data Found!");
                    new AppUtils().showSnackBar(parentLayout, "No Data Found!", AppConstants.snackBarColor);
                }
            } else {
                NoDataFound.setVisibility(View.VISIBLE);
                DataList.setVisibility(View.GONE);
                // An empty message gives "Reason:Unknown"; a message "Invalid date" gives
                // "Reason:Invalid date". There is no space after the colon.
                reasonText.setText("Reason:" + (response.body().getMessage().equalsIgnoreCase("") ? "Unknown" : response.body().getMessage()));
                new AppUtils().showSnackBar(parentLayout, response.body().getMessage() + "", AppConstants.snackBarColor);
            }
        } catch (Exception e) {
            NoDataFound.setVisibility(View.VISIBLE);
            DataList.setVisibility(View.GONE);
            reasonText.setText("Reason:" + "Something went wrong.Please try again later.");
            e.printStackTrace();
        }
    }

    /**
     * overridePendingTransition is called right after finish so the close1/close2 animations
     * replace the default exit transition.
     */
    public final void finishActivity() {
        finish();
        overridePendingTransition(R.anim.close1, R.anim.close2);
    }

    /**
     * Holds the whole SettlementResponse and reads each row by position from its data list.
     * Entries are never copied or changed here.
     */
    private class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.ReportViewHolder> {
        public SettlementResponse reportData;
        public Context mContext;
        public View itemView;

        public ReportAdapter(Context mContext, SettlementResponse statementData) {
            this.mContext = mContext;
            this.reportData = statementData;
        }

        @NonNull
        @Override
        public ReportViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
            // itemView is overwritten by each inflation, so it only ever refers to the most
            // recently created row.
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.redeem_report_view, parent, false);
            return new ReportViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull ReportViewHolder holder, int i) {
            // The wallet branch below hides settleFee and nothing sets it visible again. Turning
            // recycling off keeps that hidden state from carrying over into a bank-settlement row.
            holder.setIsRecyclable(false);
            holder.bcID.setText(reportData.getData().get(i).getBcId());
            holder.refId.setText("Txn Id : " + reportData.getData().get(i).getReferenceId());
            holder.redeemType.setText(reportData.getData().get(i).getRedeemType());
            // The amount is shown as text behind a rupee sign, for example txnAmount "500" gives
            // "₹500".
            String settl_Amt = "₹" + reportData.getData().get(i).getTxnAmount();
            holder.settleAmount.setText(settl_Amt);
            holder.settleDate.setText(reportData.getData().get(i).getTxnDate());
            holder.status.setText(reportData.getData().get(i).getStatus());
            holder.availLimit.setText("Limit: ₹" + reportData.getData().get(i).getAvailLimit());
            // Wallet settlements show a reference number without fee; bank settlements show the settlement reference and fee
            if (reportData.getData().get(i).getRedeemType().equalsIgnoreCase("Aeps Wallet Settlement")||reportData.getData().get(i).getRedeemType().equalsIgnoreCase("MICRO ATM Wallet Settlement")) {
                String settl_Ref_Id = "Ref No.: " + reportData.getData().get(i).getReferenceNo();
                holder.settleRefID.setText(settl_Ref_Id);
                holder.settleFee.setVisibility(View.GONE);

            } else if (reportData.getData().get(i).getRedeemType().equalsIgnoreCase("Aeps Bank Settlement")||reportData.getData().get(i).getRedeemType().equalsIgnoreCase("MICRO ATM Bank Settlement")) {
                String settl_Ref_Id = "Stt Ref No.: " + reportData.getData().get(i).getSettlementReferId();
                holder.settleRefID.setText(settl_Ref_Id);
                String settl_Fee = "Fee: " + reportData.getData().get(i).getTxnFee();
                holder.settleFee.setText(settl_Fee);
            }
            // Tracks the highest position bound so far in the shared static field.
            if (i > selectedIndex) {
                selectedIndex = i;
            }
            // Colours and drawables come from the outer activity's resources through the static
            // accessor, not from the adapter's mContext.
            Resources resources = getActivityContext(ReportRedeemViewActivity.this).getResources();
            // "Settlement Done" gets a green icon and text, "Settlement InProgress" gets yellow,
            // and every other status text gets red.
            if (reportData.getData().get(i).getStatus().equalsIgnoreCase("Settlement Done")) {
                holder.iconLayout.setBackground(resources.getDrawable(R.drawable.circle_filled));
                holder.status.setTextColor(resources.getColor(R.color.darkGreen2));
            } else if (reportData.getData().get(i).getStatus().equalsIgnoreCase("Settlement InProgress")) {
                holder.iconLayout.setBackground(resources.getDrawable(R.drawable.circle_filled_yellow));
                holder.status.setTextColor(resources.getColor(R.color.yellow_dark));
            } else {
                holder.iconLayout.setBackground(resources.getDrawable(R.drawable.circle_filled_red));
                holder.status.setTextColor(resources.getColor(R.color.red1));
            }
        }

        @Override
        public int getItemCount() {
            // The adapter is only created when the data list is non-empty, so the count is at
            // least 1 when it is first attached.
            return reportData.getData().size();
        }

        /**
         * Looks up all row views once per inflated row so that onBindViewHolder only sets text,
         * colours and visibility.
         */
        public class ReportViewHolder extends RecyclerView.ViewHolder {
            public LinearLayout iconLayout;
            public TextView bcID,refId,settleRefID,redeemType,settleAmount,settleDate,status,settleFee,availLimit;

            public ReportViewHolder(@NonNull View itemView) {
                super(itemView);
                iconLayout = itemView.findViewById(R.id.ico);
                bcID = itemView.findViewById(R.id.bcID);
                refId = itemView.findViewById(R.id.refId);
                settleRefID = itemView.findViewById(R.id.settleRefID);
                redeemType = itemView.findViewById(R.id.redeemType);
                settleAmount= itemView.findViewById(R.id.settleAmount);
                settleDate = itemView.findViewById(R.id.settleDate);
                status = itemView.findViewById(R.id.status);
                settleFee = itemView.findViewById(R.id.settleFee);
                availLimit = itemView.findViewById(R.id.availLimit);
            }
        }
    }

    /**
     * Static pass-through to populateReport. It takes a raw Response, so the caller must supply
     * one whose body is a SettlementResponse.
     */
    public static void handleResponse(ReportRedeemViewActivity reportRedeemViewActivity, Response response) {
        reportRedeemViewActivity.populateReport(response);
    }

    /**
     * Overwrites the shared index and returns the value it was given.
     */
    public static int setSelectedIndex(int i) {
        selectedIndex = i;
        return i;
    }

    public static int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Returns null if the activity's onCreate has not yet run.
     */
    public static LinearLayout getParentLayout(ReportRedeemViewActivity reportRedeemViewActivity) {
        return reportRedeemViewActivity.parentLayout;
    }

    /**
     * Returns the context field, which is the activity itself.
     */
    public static Context getActivityContext(ReportRedeemViewActivity reportRedeemViewActivity) {
        return reportRedeemViewActivity.context;
    }

}
