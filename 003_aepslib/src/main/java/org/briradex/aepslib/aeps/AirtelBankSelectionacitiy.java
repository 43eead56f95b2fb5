/*
 * Shows a searchable list of banks fetched from the Airtel AePS gateway and returns the chosen
 * bank to the caller as an activity result. onCreate binds the views, shows a progress dialog and
 * starts getCommonBankList. The asynchronous callback fills bankList, the adapter, and the full
 * and temp lists of the AirtelCommonBankList singleton. Typing in the filter box runs the
 * adapter's filter. Tapping a row reads the bank name and IIN from the singleton's temp list and
 * finishes with RESULT_OK. The cross button and the back key both go through closeActivity, which
 * finishes with RESULT_CANCELED.
 */
package org.briradex.aepslib.aeps;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import org.briradex.aepslib.DashboardActivity;
import org.briradex.aepslib.R;
import org.briradex.aepslib.aeps.airtelaeps.BankListCommonAdaptorAirtel;
import org.briradex.aepslib.apiService.ApiService;
import org.briradex.aepslib.apiService.Body.AirtelAepsGetbanksBody;
import org.briradex.aepslib.apiService.DataModel.AirtelAepsGetbanksModel;
import org.briradex.aepslib.apiService.RetroClient;
import org.briradex.aepslib.other.AirtelCommonBankList;
import org.briradex.aepslib.other.AllString;
import org.briradex.aepslib.other.AuthorizedSingleton;
import org.briradex.aepslib.other.util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AirtelBankSelectionacitiy extends AppCompatActivity {
    private ListView listView;
    private Context context=this;
    private BankListCommonAdaptorAirtel bankListCommonAdaptor;
    private RelativeLayout ParentLayout;
    /**
     * Stays null until a successful response arrives, and the filter listener treats it as the
     * sign that data is loaded.
     */
    private ArrayList<AirtelAepsGetbanksModel.Datum> bankList = null;
    private EditText filterEditText;
    private View cross;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_airtel_bank_selectionacitiy);


        //Find ActionBar
        if(getSupportActionBar()!=null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The action bar is hidden, so the up arrow enabled just above is not shown, and the
            // cross view serves as the way out instead.
            getSupportActionBar().hide();
        }

        listView = findViewById(R.id.listView);
        ParentLayout=findViewById(R.id.ParentLayout);
          filterEditText = findViewById(R.id.filterEditTexts);
        cross=findViewById(R.id.crosss);
        // The dialog returned by showDialog is handed to the request so that each callback can
        // dismiss it.
        getCommonBankList(new util().showDialog(context));

        //Adding on Click Listner to cross button
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });


        //Adding TextWather to FilterEdittext
        filterEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering is skipped until the list has loaded and is non-empty, and text typed
                // before then is not applied to the list when it arrives.
                if(bankListCommonAdaptor!=null && bankList!=null && !bankList.isEmpty())
                    bankListCommonAdaptor.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        //Adding ItemClickListner to listView
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                Intent intent=new Intent();
                // Position i is looked up in the temp list of AirtelCommonBankList, not in the
                // adapter, so that list has to hold the rows in the order they appear on screen.
                intent.putExtra("BankName",AirtelCommonBankList.getInstance().getTempList().get(i).getBankname());
                // The IIN becomes a String by concatenation, so a null value arrives as the text
                // "null".
                intent.putExtra("BankIIN","" +AirtelCommonBankList.getInstance().getTempList().get(i).getIin());
                // The caller reads the BankName and BankIIN extras from this result.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }


    //Rest Call For get Bank List of All Level
    public void getCommonBankList(final Dialog dialog) {
        // Builds the request body from the BC id and the Airtel access token, then sends it
        // asynchronously. The dialog passed in should already be showing, because every callback
        // path dismisses it.
        AirtelAepsGetbanksBody body=new AirtelAepsGetbanksBody();
        body.setBcId(AuthorizedSingleton.getInstance().getBcId());
        // Concatenating with "" turns a null token into the text "null" instead of passing null,
        // and the same holds for the secret and salt keys on the request below.
        body.setAccesstoken(""+ DashboardActivity.accesstokenAirtel);
        ApiService apiService = RetroClient.getApiService("https://203.0.113.10/Airtel/AePS_Gateway/");
        Call<AirtelAepsGetbanksModel> listCall = apiService.getAirtelAepsGetbanks(""+AuthorizedSingleton.getInstance().getSecretkey(),""+AuthorizedSingleton.getInstance().getSaltkey(),body);
        listCall.enqueue(new Callback<AirtelAepsGetbanksModel>() {
            @Override
            public void onResponse(Call<AirtelAepsGetbanksModel> call, Response<AirtelAepsGetbanksModel> response) {
                // Dismissed first so the progress dialog closes on every response, including
                // errors.
                dialog.dismiss();
                if(response.code()==200)
                {
                    try {
                        // Only the status code "000" counts as success. A null body or a null
                        // status code throws here and falls into the catch branch with the generic
                        // error message.
                        if(response.body().getStatuscode().equals("000"))
                        {
                            bankList=response.body().getData();
                            bankListCommonAdaptor = new BankListCommonAdaptorAirtel(context, response.body().getData());
                           listView.setAdapter(bankListCommonAdaptor);
                            // The full list and the temp list both start as the same response
                            // list, and the temp list is the one the row click reads.
                            AirtelCommonBankList.getInstance().setBankListData(response.body().getData());
                            AirtelCommonBankList.getInstance().setTempList(response.body().getData());
                        }
                        else
                        {
                            new util().snackBar(ParentLayout,"Bank list not found!", AllString.SnackBarBackGroundColor);
                        }
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                        Log.e("ExceptionMessage",""+e);
                        new util().snackBar(ParentLayout,"Something went wrong.Please try again later.", AllString.SnackBarBackGroundColor);
                    }

                }
                else
                {
                    new util().snackBar(ParentLayout,"Server Error.Please try again later", AllString.SnackBarBackGroundColor);
                }
            }

            @Override
            public void onFailure(Call<AirtelAepsGetbanksModel> call, Throwable t) {
                dialog.dismiss();
                // Retrofit reaches this path on network errors and on responses it could not
                // convert.
                new util().snackBar(ParentLayout,"Connection Problem.Please try again later.", AllString.SnackBarBackGroundColor);
            }
        });

    }


    //Closing Activity
    private void closeActivity()
    {
        // Hides the keyboard tied to the filter box before the activity finishes.
        new util().hideKeyBoard(filterEditText,this);
        Intent intent=new Intent();
        this.setResult(RESULT_CANCELED,intent);
        Toast.makeText(context, AllString.BackPressBankSelection, Toast.LENGTH_SHORT).show();
        this.finish();
        // Called after finish so that the slide animation replaces the default exit transition.
        this.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }


    @Override
    public void onBackPressed() {
        // Back follows the same cancel path as the cross button, so both give the caller
        // RESULT_CANCELED with an empty intent.
        closeActivity();
    }
}
