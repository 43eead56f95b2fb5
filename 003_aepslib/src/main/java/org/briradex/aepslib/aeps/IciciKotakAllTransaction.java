/*
 * Shows the list of transactions the server returns for the "BcId" and "AepsTopTxn" values in the
 * launching intent, and opens a receipt screen for the row the user taps. onCreate binds the
 * views, loads the header logo and shows a progress dialog, then passes that dialog to
 * getIciciAllTransaction. When the call returns 200 with a body, the Retrofit callback dismisses
 * the dialog and hands the response to showDetails. showDetails shows either the list container or
 * the no-data panel, depending on the status code and the data list, and installs the inner
 * adapter when there are rows. A tap copies that row's fields into extras for
 * IciciKotakAllTxnReceiptActivity and finishes this screen.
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

import org.briradex.aepslib.R;
import org.briradex.aepslib.apiService.ApiService;
import org.briradex.aepslib.apiService.Body.AepsIciciBalanceBody;
import org.briradex.aepslib.apiService.DataModel.GetIciciTotalTxnModel;
import org.briradex.aepslib.apiService.RetroClient;
import org.briradex.aepslib.other.AllString;
import org.briradex.aepslib.other.AuthorizedSingleton;
import org.briradex.aepslib.other.util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IciciKotakAllTransaction extends AppCompatActivity {
    /**
     * showDetails toggles DataList and NoDataFound in opposite directions, so only one of them is
     * visible at a time.
     */
    private LinearLayout parentLayout,DataList;
    /**
     * Holds the activity itself and is used for Glide, the progress dialog, the adapter and
     * resource lookups.
     */
    private Context context=this;
    private View NoDataFound,cross;
    private TextView ReasonTextView;
    /**
     * Stays null until showDetails receives a success status with at least one row.
     */
    private IciciAllTxnListAdaptor listAdaptor = null;
    private RecyclerView aeps_recyclerView;
    private ArrayList<GetIciciTotalTxnModel.Datum> txnList = null;
    /**
     * Static, so its value carries over between instances of this activity; onBindViewHolder only
     * ever raises it to the highest position bound so far.
     */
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
        // The layout must be set before any findViewById call below, or those calls return null.
        setContentView(R.layout.activity_icici_kotak_all_transaction);
        // Some themes supply no action bar, so it is only configured and hidden when one exists.
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().hide();
        }

        aeps_recyclerView = findViewById(R.id.aeps_recyclerView);
        parentLayout = findViewById(R.id.parentLayout);
        NoDataFound = findViewById(R.id.no_result_found);
        DataList = findViewById(R.id.DataList);
        ReasonTextView = findViewById(R.id.Reason);
        cross = findViewById(R.id.cross);
        logo_appHeader = findViewById(R.id.logo_appHeader);
        // The logo URL comes from the shared AuthorizedSingleton, and the bundled aeps_logo shows
        // while Glide loads it.
        Glide.with(context).load(AuthorizedSingleton.getInstance().getAndroidlogourl())
                .apply(new RequestOptions().placeholder(R.drawable.aeps_logo)).into(logo_appHeader);

        // Hidden at start so that only the list container is visible until a response decides
        // which panel to show.
        NoDataFound.setVisibility(View.GONE);

        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The dialog is created here and passed in so the asynchronous callback can dismiss it
        // once the request ends.
        getIciciAllTransaction(new util().showDialog(context));
    }

    /**
     * The request body takes both fields from intent extras; if an extra is absent, getStringExtra
     * returns null and that field is sent as null.
     */
    private void getIciciAllTransaction(final Dialog dialog){

        AepsIciciBalanceBody bcBody = new AepsIciciBalanceBody();
        bcBody.setBcid(getIntent().getStringExtra("BcId"));
        bcBody.setPipe(getIntent().getStringExtra("AepsTopTxn"));


        ApiService apiService = RetroClient.getApiService("https://uat.api.example/AEPS/");
        Call<GetIciciTotalTxnModel> call1 = apiService.getIciciTotalTxnList(bcBody);
        // enqueue runs the request off the main thread, and Retrofit on Android delivers both
        // callbacks on the main thread, which is why they can touch views directly.
        call1.enqueue(new Callback<GetIciciTotalTxnModel>() {
            @Override
            public void onResponse(Call<GetIciciTotalTxnModel> call, Response<GetIciciTotalTxnModel> response) {
                // Dismissed before any branch, so the dialog closes for every response outcome.
                dialog.dismiss();

                // Only exactly 200 is treated as success; any other code, including other 2xx
                // codes, ends in the server-error snackbar.
                if (response.code() == 200) {
                    try {
                        // A 200 with a null body shows nothing more, and the views stay in their
                        // initial state.
                        if (response.body() != null) {
                            showDetails(response);

                        }
                    }
                    catch (Exception e) {
                        // showDetails catches its own exceptions, so this handler only covers what
                        // escapes it.
                        new util().snackBar(parentLayout, "Something went wrong.Please try again later.", AllString.SnackBarBackGroundColor);

                    }
                } else {
                    new util().snackBar(parentLayout, "Server Error.Please try again later", AllString.SnackBarBackGroundColor);

                }

            }

            @Override
            public void onFailure(Call<GetIciciTotalTxnModel> call, Throwable t) {
                dialog.dismiss();
                dialog.dismiss();
                // Covers network errors and responses that cannot be converted; after the snackbar
                // the screen is closed.
                new util().snackBar(parentLayout, "Connection Problem.Please try again later.", AllString.SnackBarBackGroundColor);
                IciciKotakAllTransaction.this.finish();
            }
        });

    }

    /**
     * Expects a non-null body, which the caller checks first. Any exception thrown while reading
     * the body, such as a null status code, lands in the catch at the end and shows the generic
     * reason.
     */
    private void showDetails(Response<GetIciciTotalTxnModel> response){

        try {

            // Compared case-insensitively with "000"; only that value leads to the list, and every
            // other status shows the server's message.
            if (response.body().getStatuscode().equalsIgnoreCase("000")){

                DataList.setVisibility(View.VISIBLE);
                NoDataFound.setVisibility(View.GONE);

                // A success status with a null or empty data list is shown as "No Data Found!" and
                // does not fail.
                if (response.body().getData()!=null && !response.body().getData().isEmpty()){
                    // The adapter keeps the whole response body, not only the list, because the
                    // row click also forwards the top-level status code and message.
                    listAdaptor = new IciciAllTxnListAdaptor(context,response.body());
                    // A GridLayoutManager with one span lays rows out in a single column, like a
                    // vertical list.
                    RecyclerView.LayoutManager layoutManager = new GridLayoutManager(context,1);
                    aeps_recyclerView.setLayoutManager(layoutManager);
                    aeps_recyclerView.setItemAnimator(new DefaultItemAnimator());
                    aeps_recyclerView.setAdapter(listAdaptor);
                }
                else
                {
                    NoDataFound.setVisibility(View.VISIBLE);
                    DataList.setVisibility(View.GONE);
                    ReasonTextView.setText("Reason: No Data Found!");
                    new util().snackBar(parentLayout, "No Data Found!", AllString.SnackBarBackGroundColor);

                }


            }
            else {
                NoDataFound.setVisibility(View.VISIBLE);
                DataList.setVisibility(View.GONE);
                // An empty message gives "Reason:Unknown", and a message "X" gives "Reason:X". A
                // null message throws here and ends in the catch below.
                ReasonTextView.setText("Reason:"+(response.body().getMessage().equalsIgnoreCase("") ? "Unknown": response.body().getMessage()));
                new util().snackBar(parentLayout, ""+response.body().getMessage(), AllString.SnackBarBackGroundColor);
            }


        }
        catch (Exception e){
            // Any failure while reading the body falls back to the no-data panel with a generic
            // reason and shows no snackbar.
            NoDataFound.setVisibility(View.VISIBLE);
            DataList.setVisibility(View.GONE);
            ReasonTextView.setText("Reason:Something went wrong.Please try again later.");

            e.printStackTrace();
        }

    }

    /*--------- Adapter Class For Showing All Transaction  -------------*/

    private class IciciAllTxnListAdaptor extends RecyclerView.Adapter<IciciAllTxnListAdaptor.MyViewHolder> {
        private Context mContext;
        /**
         * Rows are read through getData() on every bind and click, so this object is the adapter's
         * only data source.
         */
        private GetIciciTotalTxnModel iciciTxnListData;

        public IciciAllTxnListAdaptor(Context context,GetIciciTotalTxnModel iciciTxnList) {
            mContext=context;
            this.iciciTxnListData=iciciTxnList;

        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // attachToRoot is false because RecyclerView attaches the row itself. The inflated
            // view is stored in the itemView field before being wrapped in a holder.
            itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.icici_aeps_list, viewGroup, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull MyViewHolder holder, int pos) {

            // Holders are not reused, so every row binds into freshly inflated views. A type code
            // outside the four below therefore leaves txnType and the amount at the layout's
            // defaults instead of another row's text.
            holder.setIsRecyclable(false);

            // Appending "" turns a null field into the text "null" rather than throwing.
            holder.customerName.setText(iciciTxnListData.getData().get(pos).getBcname() + "");
            holder.refId.setText("Ref No.: " + iciciTxnListData.getData().get(pos).getRrn());
            holder.txnId.setText("Txn Id: " + iciciTxnListData.getData().get(pos).getId());
            holder.bankName.setText(iciciTxnListData.getData().get(pos).getBankname() + "");
            holder.txnDate.setText(iciciTxnListData.getData().get(pos).getTrnxDate()+"");
            holder.status.setText(iciciTxnListData.getData().get(pos).getStatus() + "");




            // Maps type codes, ignoring case: BE gives "Balance Inquiry" with a blank amount, and
            // CW, AP and CD show the rupee sign before the amount, so CW with amount 500 shows
            // "Cash Withdrawal" and "₹500".
            if (iciciTxnListData.getData().get(pos).getTypeoftxn()!=null && iciciTxnListData.getData().get(pos).getTypeoftxn().equalsIgnoreCase("BE")){
                holder.txnType.setText("Balance Inquiry");
                holder.AmountTextView.setText("");

            }
            else if (iciciTxnListData.getData().get(pos).getTypeoftxn()!=null && iciciTxnListData.getData().get(pos).getTypeoftxn().equalsIgnoreCase("CW")){

                holder.txnType.setText("Cash Withdrawal");
                holder.AmountTextView.setText("\u20B9"+iciciTxnListData.getData().get(pos).getAmount());

            }
            else if (iciciTxnListData.getData().get(pos).getTypeoftxn()!=null && iciciTxnListData.getData().get(pos).getTypeoftxn().equalsIgnoreCase("AP")){
                holder.txnType.setText("Aadhaar Pay");
                holder.AmountTextView.setText("\u20B9"+iciciTxnListData.getData().get(pos).getAmount());
            }

            else if (iciciTxnListData.getData().get(pos).getTypeoftxn()!=null && iciciTxnListData.getData().get(pos).getTypeoftxn().equalsIgnoreCase("CD")){
                holder.txnType.setText("Cash Deposit");
                holder.AmountTextView.setText("\u20B9"+iciciTxnListData.getData().get(pos).getAmount());
            }


            if (pos > lastPosition) {

                lastPosition = pos;
            }

            //txnStatus Circle-----*-----//
            Resources res =context.getResources();

            // The literal is the receiver, so a null status does not throw; it falls through to
            // the blue default.
            if ("Success".equalsIgnoreCase(iciciTxnListData.getData().get(pos).getStatus())){
                holder.circleIco.setBackground(res.getDrawable(R.drawable.circle_filled));
                holder.status.setTextColor(res.getColor(R.color.darkGreen2));

            }
            else if ("Failure".equalsIgnoreCase(iciciTxnListData.getData().get(pos).getStatus())){

                holder.circleIco.setBackground(res.getDrawable(R.drawable.circle_filled_red));
                holder.status.setTextColor(res.getColor(R.color.red1));
            }
            else if ("Pending".equalsIgnoreCase(iciciTxnListData.getData().get(pos).getStatus())){
                holder.circleIco.setBackground(res.getDrawable(R.drawable.circle_filled_yellow));
                holder.status.setTextColor(res.getColor(R.color.yellow_dark));
            }
            else {
                // Covers every status other than Success, Failure and Pending, including null.
                holder.circleIco.setBackground(res.getDrawable(R.drawable.circle_filled_blue));
                holder.status.setTextColor(res.getColor(R.color.darkTimeout));
            }


            // The listener captures the bind position. Holders are never recycled and the data
            // list is never changed here, so pos keeps pointing at this row.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(mContext,IciciKotakAllTxnReceiptActivity.class);
                    // The receipt gets the response-level status code and message plus every field
                    // of the tapped row.
                    intent.putExtra("statuscode",iciciTxnListData.getStatuscode());
                    intent.putExtra("message",iciciTxnListData.getMessage());
                    intent.putExtra("id",iciciTxnListData.getData().get(pos).getId());
                    intent.putExtra("bcname",iciciTxnListData.getData().get(pos).getBcname());
                    intent.putExtra("cp_id",iciciTxnListData.getData().get(pos).getCpId());
                    intent.putExtra("custmobile",iciciTxnListData.getData().get(pos).getCustmobile());
                    intent.putExtra("rrn",iciciTxnListData.getData().get(pos).getRrn());
                    intent.putExtra("stan_no",iciciTxnListData.getData().get(pos).getStanNo());
                    intent.putExtra("tid",iciciTxnListData.getData().get(pos).getTid());
                    intent.putExtra("amount",iciciTxnListData.getData().get(pos).getAmount());
                    intent.putExtra("typeoftxn",iciciTxnListData.getData().get(pos).getTypeoftxn());
                    intent.putExtra("trnx_date",iciciTxnListData.getData().get(pos).getTrnxDate());
                    intent.putExtra("status",iciciTxnListData.getData().get(pos).getStatus());
                    intent.putExtra("bc_id",iciciTxnListData.getData().get(pos).getBcId());
                    intent.putExtra("emailid",iciciTxnListData.getData().get(pos).getEmailid());
                    intent.putExtra("phone1",iciciTxnListData.getData().get(pos).getPhone1());
                    intent.putExtra("bc_loc",iciciTxnListData.getData().get(pos).getBcLoc());
                    intent.putExtra("bankname",iciciTxnListData.getData().get(pos).getBankname());
                    intent.putExtra("remarks",iciciTxnListData.getData().get(pos).getRemarks());
                    intent.putExtra("Aadhar",iciciTxnListData.getData().get(pos).getAadhar());
                    // Forwarded from this activity's own intent, not from the row, so the receipt
                    // sees the same pipe value that was used for the list request.
                    intent.putExtra("AepsTopTxn",getIntent().getStringExtra("AepsTopTxn"));
                    intent.putExtra("customerName",iciciTxnListData.getData().get(pos).getCustName());
                    intent.putExtra("mhRefId",iciciTxnListData.getData().get(pos).getMhReferId());

                    // The extra keys differ from the getters: getTo_account goes under "accountno"
                    // and getUdf4 under "benename".
                    intent.putExtra("accountno",iciciTxnListData.getData().get(pos).getTo_account());
                    intent.putExtra("benename",iciciTxnListData.getData().get(pos).getUdf4());
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    // Finishing after the receipt starts means that going back from the receipt
                    // does not return to this list.
                    IciciKotakAllTransaction.this.finish();
                }
            });

        }

        @Override
        public int getItemCount() {
            // The adapter is only built when the data is non-empty, so this count is at least one.
            return iciciTxnListData.getData().size();
        }

        /**
         * Looks up each row's views once, when the holder is created, so onBindViewHolder only
         * sets text, colours and backgrounds.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            private TextView customerName,refId,txnId,bankName,status,txnDate,AmountTextView,txnType;

            private ImageView icon;
            private LinearLayout circleIco;
            public MyViewHolder(View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.icon);
                // A LinearLayout whose background onBindViewHolder swaps for a coloured circle
                // that matches the transaction status.
                circleIco = itemView.findViewById(R.id.ico);
                customerName = itemView.findViewById(R.id.customerName);
                refId = itemView.findViewById(R.id.refId);
                txnId = itemView.findViewById(R.id.txnId);
                bankName = itemView.findViewById(R.id.bankName);
                AmountTextView = itemView.findViewById(R.id.AmountTextView);
                txnDate =  itemView.findViewById(R.id.txnDate);
                status =  itemView.findViewById(R.id.status);
                txnType =  itemView.findViewById(R.id.txnType);
            }
        }
        /**
         * Overwritten by each onCreateViewHolder call; onBindViewHolder uses the holder's own
         * itemView, so this field only carries the view into the holder constructor.
         */
        private View itemView;
    }

}
