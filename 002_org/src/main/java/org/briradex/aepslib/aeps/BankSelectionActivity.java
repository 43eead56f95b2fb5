/*
 * Shows a searchable list of banks fetched from the server and hands the chosen bank back to the
 * calling activity as a result. onCreate binds the views, starts loadBanks behind a progress
 * dialog, and wires up the filter box, the close control and the list. loadBanks fills the adapter
 * and the shared ReportCache only when the response is a 200 with a non-empty list. The item click
 * then reads the picked bank back from ReportCache history by position. Closing by the cross or
 * the back button goes through cancelAndExit, which reports RESULT_CANCELED.
 */
package org.briradex.aepslib.aeps;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import maha.AppConstants;
import maha.AppUtils;
import maha.Bank;
import maha.BankListAdapter;
import maha.ReportCache;
import maha.RetrofitClient;

import org.briradex.aepslib.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BankSelectionActivity extends AppCompatActivity {

    public Context context = this;
    /**
     * Stays null until loadBanks receives a non-empty list; the filter listener checks it before
     * filtering.
     */
    public ArrayList<Bank> banks = null;
    public ListView listView;
    public RelativeLayout ParentLayout;
    public EditText filterEditText;
    public View cross;
    public BankListAdapter bankAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_filter);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().hide();
        }

        listView =findViewById(R.id.listView);
        ParentLayout = findViewById(R.id.ParentLayout);
        filterEditText = findViewById(R.id.filterEditText);
        cross=findViewById(R.id.cross);

         // The dialog is passed in so that both the response and failure callbacks of loadBanks
         // can dismiss it when the call ends.
         loadBanks(new AppUtils().showProgressDialog(context));

        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              cancelAndExit();
            }
        });

        filterEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Typing before the list has arrived, or after an empty or failed load, does
                // nothing because there is no adapter to filter yet.
                if (bankAdapter!=null && banks!=null && !banks.isEmpty())

                bankAdapter.getFilter().filter(charSequence);

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // The extras are read from ReportCache history, which loadBanks set to the same
                // list it gave the adapter. The caller receives BankName, BankIIN and BankImageUrl
                // together with RESULT_OK.
                intent.putExtra("BankName", ReportCache.getInstance().getHistory().get(position).getName());
                intent.putExtra("BankIIN", ReportCache.getInstance().getHistory().get(position).getIIN().toString());
                intent.putExtra("BankImageUrl", ReportCache.getInstance().getHistory().get(position).getUrl().toString());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Runs the bank-list request asynchronously. Each outcome (success, empty body, non-200
     * status, thrown exception, network failure) ends with the dialog dismissed and, apart from
     * success, a snackbar message.
     */
    public void loadBanks(final Dialog dialog) {
        Call<ArrayList<Bank>> call=RetrofitClient.createService("https://uat.aeps.example/Common/").getBankList();
        call.enqueue(new Callback<ArrayList<Bank>>() {
            @Override
            public void onResponse(Call<ArrayList<Bank>> call, Response<ArrayList<Bank>> response) {
                // Dismissed before any status check so the spinner closes on every response.
                dialog.dismiss();
                if (response.code() == 200) {
                    try {
                        if (response.body()!=null && !response.body().isEmpty()) {


                            banks = response.body();
                            bankAdapter = new BankListAdapter(context, response.body());
                            listView.setAdapter(bankAdapter);
                            // Both the items and the history of the shared ReportCache get the
                            // fetched list, so the item click and any other reader of the cache
                            // see the same banks.
                            ReportCache.getInstance().setItems(response.body());
                            ReportCache.getInstance().setHistory(response.body());
                        } else {
                            new AppUtils().showSnackBar(ParentLayout, "Bank list not found!", AppConstants.snackBarColor);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        new AppUtils().showSnackBar(ParentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                    }
                } else {
                    new AppUtils().showSnackBar(ParentLayout, "Server Error.Please try again later", AppConstants.snackBarColor);
                }

            }

            @Override
            public void onFailure(Call<ArrayList<Bank>> call, Throwable t) {
                dialog.dismiss();
                new AppUtils().showSnackBar(ParentLayout, "Connection Problem.Please try again later.", AppConstants.snackBarColor);
            }
        });
    }

    @Override
    public void onBackPressed() {
        cancelAndExit();
    }

    /**
     * Hides the keyboard tied to the filter box, sets RESULT_CANCELED with an empty intent, shows
     * the bank-not-selected toast, then finishes with a slide animation.
     */
    public final void cancelAndExit(){
        new AppUtils().hideKeyboard(filterEditText,this);
        Intent intent=new Intent();
        setResult(RESULT_CANCELED,intent);
        Toast.makeText(context,AppConstants.bankNotSelectedMessage, Toast.LENGTH_SHORT).show();
        finish();
        overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }
}
