/*
 * Shows a redeem/settlement report for the values passed in the launching Intent. onCreate binds
 * the views, loads the header logo, wires the close button and creates a progress dialog that
 * loadReport dismisses once its Retrofit callback runs. On an HTTP 200 with a body, showReport
 * either shows the no-result panel with a reason or fills the RecyclerView through the inner
 * RedeemReportAdapter. The adapter formats one row per data entry and records the highest bound
 * position in the static maxPosition. The cross button and back both leave through
 * closeWithAnimation.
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

import maha.ApiClient;
import maha.AppConstants;
import maha.DialogHelper;
import maha.SessionData;
import maha.SettlementResponse;

import org.briradex.aepslib.R;
import org.briradex.aepslib.apiService.Body.AepsRedeemReportBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportRedeemViewActivity extends AppCompatActivity {
    public Context context=this;
    public Bundle extras;
    public RecyclerView recyclerView;
    public LinearLayout parentLayout,dataList;
    public ImageView logoView;
    public View crossButton,noResultView;
    public TextView reasonView;
    /**
     * Static, so every instance of this activity shares it; -1 means no row has been bound yet.
     * Only onBindViewHolder raises it and only setMaxPosition lowers it.
     */
    public static int maxPosition=-1;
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

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().hide();
        }
        // loadReport reads FromDate, ToDate, statusType and RedeemReportType from this Bundle, so
        // the activity is expected to be started with them.
        extras=getIntent().getExtras();

        recyclerView = findViewById(R.id.recyclerView);
        parentLayout = findViewById(R.id.parentLayout);
        noResultView = findViewById(R.id.no_result_found);
        dataList= findViewById(R.id.DataList);
        reasonView= findViewById(R.id.Reason);
        crossButton = findViewById(R.id.cross);
        logoView= findViewById(R.id.logo_appHeader);

        // Whatever SessionData returns as the logo URL is used as the Glide model; the aeps_logo
        // placeholder shows until that load completes.
        Glide.with(context)
                .load(SessionData.getInstance().getAndroidlogourl())
                .apply(new RequestOptions().placeholder(R.drawable.aeps_logo))
                .into(logoView);

        // Kept hidden until showReport decides between the list and the no-result panel.
        noResultView.setVisibility(View.GONE);

        crossButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeActivity(ReportRedeemViewActivity.this);
            }
        });

        // The dialog is handed to loadReport so that both the response and the failure callback
        // can dismiss it.
        Dialog progressDialog = new DialogHelper().createProgressDialog(this);
        loadReport(progressDialog);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed already finishes the activity; closeWithAnimation calls finish again
        // and then applies the close1/close2 transition.
        closeWithAnimation();
    }

    public final void loadReport(Dialog progressDialog){
        AepsRedeemReportBody aepsRedeemReportBody=new AepsRedeemReportBody();
        // BcId is read straight from the Intent. Appending "" turns a missing extra into the text
        // "null" instead of a null reference.
        aepsRedeemReportBody.setBcId(getIntent().getStringExtra("BcId")+"");
        aepsRedeemReportBody.setFromdate(extras.getString("FromDate"));
        aepsRedeemReportBody.setTodate(extras.getString("ToDate"));
        aepsRedeemReportBody.setStts(extras.getString("statusType"));
        aepsRedeemReportBody.setPipe(extras.getString("RedeemReportType"));

        // The call is queued, not run here, so onCreate returns before any result. The results
        // show up only through the two callbacks below.
        ApiClient.createService("https://uat.aeps-service.example/AEPS/").fetchRedeemReport(aepsRedeemReportBody).enqueue(new Callback<SettlementResponse>() {
            @Override
            public void onResponse(Call<SettlementResponse> call, Response<SettlementResponse> response) {
                progressDialog.dismiss();

                // Only an exact 200 counts; any other code, other 2xx included, takes the
                // server-error snackbar. A 200 with a null body only dismisses the dialog and
                // shows nothing.
                if(response.code()==200){
                    try{
                        if(response.body()!=null){
                            showReport(response);
                        }
                    }
                    catch (Exception e){
                        new DialogHelper().showSnackBar(parentLayout,"Something went wrong.Please try again later.",AppConstants.snackBarColor);
                    }
                }
                else{
                    new DialogHelper().showSnackBar(parentLayout,"Server Error.Please try again later",AppConstants.snackBarColor);
                }

            }
            @Override
            public void onFailure(Call<SettlementResponse> call, Throwable t) {
                progressDialog.dismiss();
                new DialogHelper().showSnackBar(parentLayout,"Connection Problem.Please try again later.",AppConstants.snackBarColor);
            }
        });
    }

    public final void showReport( Response<SettlementResponse> response){
        try{
            // "000" is treated as success, compared case-insensitively. A null status code throws,
            // and the catch below turns that into the generic reason text.
            if(response.body().getStatusCode().equalsIgnoreCase("000")){
                dataList.setVisibility(View.VISIBLE);
                noResultView.setVisibility(View.GONE);
                // A successful reply whose list is null or empty swaps to the no-result panel, so
                // the adapter is only ever built with at least one entry.
                if (response.body().getData()==null || response.body().getData().isEmpty()) {
                    noResultView.setVisibility(View.VISIBLE);
                    dataList.setVisibility(View.GONE);
                    reasonView.setText("Reason: No Data Found!");
                    new DialogHelper().showSnackBar(parentLayout, "No Data Found!", AppConstants.snackBarColor);
                } else {
                    RedeemReportAdapter redeemReportAdapter = new RedeemReportAdapter(context, response.body());
                    // A span count of 1 makes the grid a single-column list.
                    GridLayoutManager mLayoutManager = new GridLayoutManager(context, 1);
                    recyclerView.setLayoutManager(mLayoutManager);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    recyclerView.setAdapter(redeemReportAdapter);
                }

            }
            else{
                noResultView.setVisibility(View.VISIBLE);
                dataList.setVisibility(View.GONE);
                // An empty message becomes "Reason:Unknown". A null message throws here and lands
                // in the catch. The snackbar shows the raw message.
                reasonView.setText("Reason:"+(response.body().getMessage().equalsIgnoreCase("")?"Unknown":response.body().getMessage()));
                new DialogHelper().showSnackBar(parentLayout,""+response.body().getMessage(),AppConstants.snackBarColor);
            }

        }
        catch (Exception e){
            // Any exception while reading the body still leaves the screen in the no-result state
            // with a generic reason, not a half-filled list.
            noResultView.setVisibility(View.VISIBLE);
            dataList.setVisibility(View.GONE);
            reasonView.setText("Reason:"+"Something went wrong.Please try again later.");
            e.printStackTrace();
        }
    }

//<-----------------------------------------------------Adapter starts--------------------------------------------------->

public class RedeemReportAdapter extends RecyclerView.Adapter<RedeemReportAdapter.RedeemReportViewHolder>{

    /**
     * Holds the whole response. Every bind and getItemCount indexes report.getData() by position,
     * so that list must stay non-null for as long as the adapter is attached.
     */
    public SettlementResponse report;
    public final ReportRedeemViewActivity activity;
    public View currentView;

    public RedeemReportAdapter(Context context,SettlementResponse response) {
        // The enclosing activity instance. getContext(activity) later returns its context for
        // loading colors and drawables.
        activity = ReportRedeemViewActivity.this;
        this.report = response;
    }

    @NonNull
    @Override
    public RedeemReportViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each inflation overwrites currentView, so it only refers to the most recently created
        // row.
        currentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.redeem_report_view, parent, false);
        return new RedeemReportViewHolder(currentView);
    }

    @Override
    public void onBindViewHolder(@NonNull RedeemReportViewHolder holder, int position) {
        // Non-recyclable holders are not reused for other positions. As a result, a fee view
        // hidden by the wallet branch, which the bank branch never makes visible again, cannot
        // carry over to another row.
        holder.setIsRecyclable(false);

        holder.getBcIdView().setText(report.getData().get(position).getBcId());
        holder.getRefIdView().setText("Txn Id : " + report.getData().get(position).getReferenceId());
        holder.getRedeemTypeView().setText( report.getData().get(position).getRedeemType());
        holder.getSettleAmountView().setText("₹" + report.getData().get(position).getTxnAmount());
        holder.getSettleDateView().setText(report.getData().get(position).getTxnDate());
        holder.getStatusView().setText( report.getData().get(position).getStatus());
        holder.getAvailLimitView().setText( "Limit: ₹" + report.getData().get(position).getAvailLimit());


        // Redeem types are matched case-insensitively. A type matching neither pair leaves the
        // settlement-reference and fee views as the layout defines them.
        if (report.getData().get(position).getRedeemType().equalsIgnoreCase("Aeps Wallet Settlement")
                || report.getData().get(position).getRedeemType().equalsIgnoreCase("MICRO ATM Wallet Settlement")
        ) {
            holder.getSettleRefIdView().setText("Ref No.: " +report.getData().get(position).getReferenceNo());
            holder.getSettleFeeView().setVisibility(View.GONE);
        }

        else if (report.getData().get(position).getRedeemType().equalsIgnoreCase("Aeps Bank Settlement")
                || report.getData().get(position).getRedeemType().equalsIgnoreCase("MICRO ATM Bank Settlement")
        ) {
            holder.getSettleRefIdView().setText("Stt Ref No.: " + report.getData().get(position).getSettlementReferId());
            holder.getSettleFeeView().setText("Fee: " +report.getData().get(position).getTxnFee());
        }

        // Keeps the highest position bound so far; binding positions 0 through 4 in any order
        // leaves it at 4.
        if(position>maxPosition)
            maxPosition=position;

        Resources resources=getContext(activity).getResources();
        // "Settlement Done" gives a green icon and status, "Settlement InProgress" gives yellow,
        // and any other status, for example "Failed", falls through to red.
        if(report.getData().get(position).getStatus().equalsIgnoreCase("Settlement Done")){
            holder.getIconLayout().setBackground(resources.getDrawable(R.drawable.circle_filled));
            holder.getStatusView().setTextColor(resources.getColor(R.color.darkGreen2));
        }
        else if(report.getData().get(position).getStatus().equalsIgnoreCase("Settlement InProgress")){
            holder.getIconLayout().setBackground(resources.getDrawable(R.drawable.circle_filled_yellow));
            holder.getStatusView().setTextColor(resources.getColor(R.color.yellow_dark));
        }
        else{
            holder.getIconLayout().setBackground(resources.getDrawable(R.drawable.circle_filled_red));
            holder.getStatusView().setTextColor(resources.getColor(R.color.red1));
        }
    }


    @Override
    public int getItemCount() {

        // One row per data entry; showReport only attaches this adapter when the list is
        // non-empty.
        return report.getData().size();
    }

    /**
     * Looks up all row views once in the constructor; the getters below just return those
     * references for onBindViewHolder.
     */
    public class RedeemReportViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout iconLayout;
        public TextView bcIdView,refIdView,settleRefIdView,redeemTypeView,settleAmountView,settleDateView,statusView,settleFeeView,availLimitView;

        public RedeemReportViewHolder(@NonNull View itemView) {
            super(itemView);
            iconLayout=itemView.findViewById(R.id.ico);
            bcIdView=itemView.findViewById(R.id.bcID);
            refIdView=itemView.findViewById(R.id.refId);
            settleRefIdView=itemView.findViewById(R.id.settleRefID);
            redeemTypeView=itemView.findViewById(R.id.redeemType);
            settleAmountView=itemView.findViewById(R.id.settleAmount);
            settleDateView=itemView.findViewById(R.id.settleDate);
            statusView=itemView.findViewById(R.id.status);
            settleFeeView=itemView.findViewById(R.id.settleFee);
            availLimitView=itemView.findViewById(R.id.availLimit);
        }

        public TextView getBcIdView() {
            return bcIdView;
        }

        public TextView getRefIdView() {
            return refIdView;
        }

        public TextView getRedeemTypeView() {
            return redeemTypeView;
        }

        public TextView getSettleAmountView() {
            return settleAmountView;
        }

        public TextView getSettleDateView() {
            return settleDateView;
        }

        public TextView getStatusView() {
            return statusView;
        }

        public TextView getAvailLimitView() {
            return availLimitView;
        }


        public TextView getSettleRefIdView() {
            return settleRefIdView;
        }

        public TextView getSettleFeeView() {
            return settleFeeView;
        }



        public LinearLayout getIconLayout() {
            return iconLayout;
        }
    }
}

//<-----------------------------------------------------Adapter Ends--------------------------------------------------->


    //<----------------------------------------------Methods start -------------------------------------->

    public static int getMaxPosition() {
        return maxPosition;
    }

    /**
     * Overwrites the shared static counter for all instances and returns the value it was given.
     */
    public static int setMaxPosition(int maxPosition) {
        ReportRedeemViewActivity.maxPosition = maxPosition;
        return maxPosition;
    }

    /**
     * Static accessors take the activity explicitly, so code holding only an instance can reach
     * its context and views.
     */
    public static Context getContext(ReportRedeemViewActivity activity) {
        return activity.context;
    }

    public static LinearLayout getParentLayout(ReportRedeemViewActivity activity) {
        return activity.parentLayout;
    }

    /**
     * Static wrapper that forwards to the instance showReport on the given activity.
     */
    public static void showReport(ReportRedeemViewActivity activity, Response<SettlementResponse> response) {
        activity.showReport(response);
    }

    public static void closeActivity(ReportRedeemViewActivity activity) {
        activity.closeWithAnimation();
    }

    //<----------------------------------------------Methods end ---------------------------------------->

    public final void closeWithAnimation() {
        // overridePendingTransition has to follow finish directly so that the close1/close2
        // animations apply to this exit.
        finish();
        overridePendingTransition(R.anim.close1,R.anim.close2);
    }
}
