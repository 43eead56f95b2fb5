/*
 * Fetches and lists redeem-report entries, filtered by a date range, status and type taken from
 * the launching intent's extras. onCreate binds views, shows a progress dialog from util and calls
 * AepsRedeemReportViewApi, which posts the filter body through Retrofit. The callback dismisses
 * the dialog and, for an HTTP 200 with a body, passes the response to showDetails. showDetails
 * either installs the inner adapter on the response's data list or swaps to the no-data panel with
 * a reason text. The adapter formats each entry, chooses which reference and fee fields to show by
 * redeem type, and colours the status by status text.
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

import org.briradex.aepslib.R;
import org.briradex.aepslib.apiService.ApiService;
import org.briradex.aepslib.apiService.Body.AepsRedeemReportBody;
import org.briradex.aepslib.apiService.DataModel.GetRedeemReportViewModel;
import org.briradex.aepslib.apiService.RetroClient;
import org.briradex.aepslib.other.AllString;
import org.briradex.aepslib.other.AuthorizedSingleton;
import org.briradex.aepslib.other.util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportRedeemViewActivity extends AppCompatActivity {
    private Context context = this;
    private RecyclerView recyclerView;
    private LinearLayout parentLayout;
    private View cross;
    private View NoDataFound;
    private TextView ReasonTextView;
    private LinearLayout DataList;
    /**
     * Static, so one value is shared by every instance of this activity in the process; the
     * adapter raises it to the highest position bound so far.
     */
    private static int lastPosition = -1;
    private Bundle bundle;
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
        setContentView(R.layout.activity_report_redeem_view);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().hide();
        }
        bundle = getIntent().getExtras();
        recyclerView = findViewById(R.id.recyclerView);
        parentLayout = findViewById(R.id.parentLayout);
        NoDataFound = findViewById(R.id.no_result_found);
        DataList = findViewById(R.id.DataList);
        ReasonTextView = findViewById(R.id.Reason);
        cross = findViewById(R.id.cross);
        logo_appHeader = findViewById(R.id.logo_appHeader);
        Glide.with(context)
                .load(AuthorizedSingleton.getInstance().getAndroidlogourl())
                .apply(new RequestOptions().placeholder(R.drawable.aeps_logo))
                .into(logo_appHeader);
        // Starts hidden so only DataList shows until the response decides which panel is visible.
        NoDataFound.setVisibility(View.GONE);
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();

            }
        });
        // The dialog is created before the call and passed in so that both callbacks can dismiss
        // it.
        AepsRedeemReportViewApi(new util().showDialog(this));

    }

    private void AepsRedeemReportViewApi(final Dialog dialog) {
        AepsRedeemReportBody aepsRedeemReportBody = new AepsRedeemReportBody();
        // BcId is read straight from the intent and prefixed with "", so a missing value is sent
        // as "null". The other four fields come from the same extras and are sent as-is, null when
        // absent.
        aepsRedeemReportBody.setBcId("" + getIntent().getStringExtra("BcId"));
        aepsRedeemReportBody.setFromdate(bundle.getString("FromDate"));
        aepsRedeemReportBody.setTodate(bundle.getString("ToDate"));
        aepsRedeemReportBody.setStts(bundle.getString("statusType"));
        aepsRedeemReportBody.setPipe(bundle.getString("RedeemReportType"));
        ApiService apiService = null;
        Call<GetRedeemReportViewModel> call = null;
        // A service for a fixed base URL is built on every call of this method.
        apiService = RetroClient.getApiService("https://uat.payments.example/AEPS/");
        call = apiService.getRedeemReportViewModelApi(aepsRedeemReportBody);
        // enqueue runs the request off the main thread. Retrofit on Android delivers these
        // callbacks on the main thread, so they can update views directly.
        call.enqueue(new Callback<GetRedeemReportViewModel>() {
            @Override
            public void onResponse(Call<GetRedeemReportViewModel> call, Response<GetRedeemReportViewModel> response) {
                dialog.dismiss();
                // Only exactly 200 counts as a reply; any other code shows the server-error snack
                // bar. A 200 with a null body only dismisses the dialog.
                if (response.code() == 200) {
                    try {
                        if (response.body() != null) {
                            showDetails(response);
                        }
                    } catch (Exception e) {
                        new util().snackBar(parentLayout, "Something went wrong.Please try again later." , AllString.SnackBarBackGroundColor);
                    }
                } else {
                    new util().snackBar(parentLayout, "Server Error.Please try again later", AllString.SnackBarBackGroundColor);
                }

            }

            @Override
            public void onFailure(Call<GetRedeemReportViewModel> call, Throwable t) {
                dialog.dismiss();
                new util().snackBar(parentLayout, "Connection Problem.Please try again later."  , AllString.SnackBarBackGroundColor);
            }
        });

    }

    /**
     * A status code of "000", compared ignoring case, means success. Any exception here, such as
     * one from a null status code or message, is caught below and shows a generic reason.
     */
    private void showDetails(Response<GetRedeemReportViewModel> response) {
        try {
            if (response.body().getStatuscode().equalsIgnoreCase("000")) {
                DataList.setVisibility(View.VISIBLE);
                NoDataFound.setVisibility(View.GONE);
                // Success with a null or empty data list still ends on the no-data panel, with a
                // fixed reason and a snack bar.
                if (response.body().getData() != null && !response.body().getData().isEmpty()) {
                    RedeemReportTxnListAdaptor redeemReportTxnListAdaptor = new RedeemReportTxnListAdaptor(context, response.body());
                    RecyclerView.LayoutManager layoutManager = new GridLayoutManager(context, 1);
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    recyclerView.setAdapter(redeemReportTxnListAdaptor);
                } else {
                    NoDataFound.setVisibility(View.VISIBLE);
                    DataList.setVisibility(View.GONE);
                    ReasonTextView.setText("Reason: No Data Found!");
                    new util().snackBar(parentLayout, "No Data Found!" , AllString.SnackBarBackGroundColor);
                }
            } else {
                NoDataFound.setVisibility(View.VISIBLE);
                DataList.setVisibility(View.GONE);
                // An empty message becomes "Unknown", e.g. "" gives "Reason:Unknown" while
                // "Invalid date" gives "Reason:Invalid date". A null message throws and lands in
                // the catch.
                ReasonTextView.setText("Reason:" + (response.body().getMessage().equalsIgnoreCase("") ? "Unknown" : response.body().getMessage()));
                new util().snackBar(parentLayout, "" + response.body().getMessage(), AllString.SnackBarBackGroundColor);
            }
        } catch (Exception e) {
            NoDataFound.setVisibility(View.VISIBLE);
            DataList.setVisibility(View.GONE);
            ReasonTextView.setText("Reason:Something went wrong.Please try again later.");
            e.printStackTrace();

        }


    }

    /**
     * Holds the whole response model and reads getData() on every bind and count. It is only
     * created after the data list was checked to be non-empty.
     */
    private class RedeemReportTxnListAdaptor extends RecyclerView.Adapter<RedeemReportTxnListAdaptor.MyViewHolder> {
        private Context mContext;
        private GetRedeemReportViewModel reportViewList;
        private View itemView;

        public RedeemReportTxnListAdaptor(Context context, GetRedeemReportViewModel TxnReportDataList) {
            mContext = context;
            this.reportViewList = TxnReportDataList;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // itemView is overwritten on each inflation; every holder keeps its own reference to
            // its row.
            itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.redeem_report_view, viewGroup, false);
            return new MyViewHolder(itemView);

        }

        @Override
        public void onBindViewHolder(@NonNull final MyViewHolder holder, final int pos) {
            // Marking the holder not recyclable stops RecyclerView from reusing it for another
            // position. Rows whose type or status branches leave a view untouched therefore never
            // show text left over from another row.
            holder.setIsRecyclable(false);
            holder.bcID.setText(reportViewList.getData().get(pos).getBcId());
            holder.refId.setText("Txn Id : " + reportViewList.getData().get(pos).getRefernceid());
            holder.redeemType.setText(reportViewList.getData().get(pos).getRedeemtype());
            holder.settleAmount.setText("\u20B9" + reportViewList.getData().get(pos).getTxnAmt());
            holder.settleDate.setText(reportViewList.getData().get(pos).getTxndate());
            holder.status.setText(reportViewList.getData().get(pos).getStatus());
            holder.availLimit.setText("Limit: \u20B9" + reportViewList.getData().get(pos).getAvailLimt());
            // Redeem types are matched ignoring case. The two wallet settlement types show the
            // reference number and hide the fee; the two bank settlement types show the settlement
            // reference id and the fee. Any other type leaves both views as inflated.
            if (reportViewList.getData().get(pos).getRedeemtype().equalsIgnoreCase("Aeps Wallet Settlement") || reportViewList.getData().get(pos).getRedeemtype().equalsIgnoreCase("MICRO ATM Wallet Settlement")) {
                holder.settleRefID.setText("Ref No.: " + reportViewList.getData().get(pos).getRefernceno());
                holder.settleFee.setVisibility(View.GONE);
            } else if ((reportViewList.getData().get(pos).getRedeemtype().equalsIgnoreCase("Aeps Bank Settlement")) || (reportViewList.getData().get(pos).getRedeemtype().equalsIgnoreCase("MICRO ATM Bank Settlement"))) {
                holder.settleRefID.setText("Stt Ref No.: " + reportViewList.getData().get(pos).getSettlementreferid());
                holder.settleFee.setText("Fee: " + reportViewList.getData().get(pos).getTxnfee());
            }
            if (pos > lastPosition)
                lastPosition = pos;
            Resources res = context.getResources();
            // "Settlement Done" gives green, "Settlement InProgress" gives yellow, and any other
            // status, empty text included, falls through to red.
            if (reportViewList.getData().get(pos).getStatus().equalsIgnoreCase("Settlement Done")) {
                holder.circleIco.setBackground(res.getDrawable(R.drawable.circle_filled));
                holder.status.setTextColor(res.getColor(R.color.darkGreen2));
            } else if (reportViewList.getData().get(pos).getStatus().equalsIgnoreCase("Settlement InProgress")) {
                holder.circleIco.setBackground(res.getDrawable(R.drawable.circle_filled_yellow));
                holder.status.setTextColor(res.getColor(R.color.yellow_dark));
            } else {
                holder.circleIco.setBackground(res.getDrawable(R.drawable.circle_filled_red));
                holder.status.setTextColor(res.getColor(R.color.red1));
            }
        }


        @Override
        public int getItemCount() {
            // The count comes from the same data list that onBindViewHolder indexes, so every
            // bound position is in range.
            return reportViewList.getData().size();
        }


        public class MyViewHolder extends RecyclerView.ViewHolder {
            private TextView bcID, refId, settleRefID, redeemType, settleAmount, settleDate, status, settleFee, availLimit;
            private LinearLayout circleIco;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                circleIco = itemView.findViewById(R.id.ico);
                bcID = itemView.findViewById(R.id.bcID);
                refId = itemView.findViewById(R.id.refId);
                settleRefID = itemView.findViewById(R.id.settleRefID);
                redeemType = itemView.findViewById(R.id.redeemType);
                settleAmount = itemView.findViewById(R.id.settleAmount);
                settleDate = itemView.findViewById(R.id.settleDate);
                status = itemView.findViewById(R.id.status);
                settleFee = itemView.findViewById(R.id.settleFee);
                availLimit = itemView.findViewById(R.id.availLimit);
            }
        }
    }

    private void closeActivity() {
        // finish is called first so that overridePendingTransition applies the close animations to
        // this exit.
        finish();
        overridePendingTransition(R.anim.close1, R.anim.close2);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity, and closeActivity then sets the close
        // animation.
        super.onBackPressed();
        closeActivity();
    }

}
