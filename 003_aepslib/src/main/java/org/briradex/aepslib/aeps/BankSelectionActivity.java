/*
 * Shows a searchable list of banks from the common bank-list API and returns the chosen bank's
 * name, IIN and logo URL to the caller as an activity result. onCreate binds the views, shows a
 * progress dialog and starts getCommonBankList. Its callback stores the response in bankList, in a
 * new BankListCommonAdaptor, and in both lists of the CommonBankList singleton. Typed text runs
 * the adapter's filter, which also replaces the singleton's temp list. A tap at position i
 * therefore reads the same entry the screen shows at that row. The cross button and the back key
 * both cancel through closeActivity.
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
import java.util.Objects;

import org.briradex.aepslib.R;
import org.briradex.aepslib.apiService.ApiService;
import org.briradex.aepslib.apiService.DataModel.GetCommonBankListModel;
import org.briradex.aepslib.apiService.RetroClient;
import org.briradex.aepslib.other.AllString;
import org.briradex.aepslib.other.CommonBankList;
import org.briradex.aepslib.other.util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BankSelectionActivity extends AppCompatActivity {
    private ListView listView;
    private Context context=this;
    private BankListCommonAdaptor bankListCommonAdaptor;
    private RelativeLayout ParentLayout;
    /**
     * Set only when the response holds at least one bank, and until then the filter listener does
     * nothing.
     */
    private ArrayList<GetCommonBankListModel> bankList = null;
    private EditText filterEditText;
    private View cross;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_filter);


        //Find ActionBar
        if(getSupportActionBar()!=null)
        {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().hide();
        }

        listView = findViewById(R.id.listView);
        ParentLayout=findViewById(R.id.ParentLayout);
          filterEditText = findViewById(R.id.filterEditText);
        cross=findViewById(R.id.cross);
        // The request dismisses this dialog in both of its callbacks.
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
                // Filtering waits for loaded, non-empty data, and anything typed earlier is not
                // applied again when the list arrives.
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
                // Position i indexes the singleton's temp list, which the adapter's filter keeps
                // equal to the shown rows. For example, after typing "axis", tapping the first row
                // returns the first matching bank, not the first bank of the full list.
                intent.putExtra("BankName",CommonBankList.getInstance().getTempList().get(i).getNAME());
                // The IIN and URL are converted to strings, and a null value is passed on as null.
                intent.putExtra("BankIIN",Objects.toString(CommonBankList.getInstance().getTempList().get(i).getIIN(), null));
                intent.putExtra("BankImageUrl",Objects.toString(CommonBankList.getInstance().getTempList().get(i).getUrl(), null));
                // The caller reads BankName, BankIIN and BankImageUrl from this result.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }


    //Rest Call For get Bank List of All Level
    public void getCommonBankList(final Dialog dialog) {

        // Fetches the bank list with no request body. The dialog passed in should already be
        // showing, because both callbacks dismiss it.
        ApiService apiService = RetroClient.getApiService("https://uat.example/Common/");
        Call<ArrayList<GetCommonBankListModel>> listCall = apiService.getBankListCommonApi();
        listCall.enqueue(new Callback<ArrayList<GetCommonBankListModel>>() {
            @Override
            public void onResponse(Call<ArrayList<GetCommonBankListModel>> call, Response<ArrayList<GetCommonBankListModel>> response) {
                // Dismissed before any check so the dialog closes on every response.
                dialog.dismiss();
                if(response.code()==200)
                {
                    try {
                        // A null or empty body is reported as no banks found rather than shown as
                        // an empty list.
                        if(response.body()!=null && !response.body().isEmpty())
                        {
                            bankList=response.body();
                            // The adapter and bankList share the response list, and the
                            // singleton's full and temp lists start as that same list.
                            bankListCommonAdaptor = new BankListCommonAdaptor(context, response.body());
                           listView.setAdapter(bankListCommonAdaptor);
                            CommonBankList.getInstance().setBankListData(response.body());
                            CommonBankList.getInstance().setTempList(response.body());
                        }
                        else
                        {
                            new util().snackBar(ParentLayout,"Bank list not found!", AllString.SnackBarBackGroundColor);
                        }
                    }catch (Exception e)
                    {
                        // Any exception while binding the list is printed and shown to the user as
                        // a generic error.
                        e.printStackTrace();
                        new util().snackBar(ParentLayout,"Something went wrong.Please try again later.", AllString.SnackBarBackGroundColor);
                    }

                }
                else
                {
                    // Any status other than 200 is reported as a server error, and the body is not
                    // read.
                    new util().snackBar(ParentLayout,"Server Error.Please try again later", AllString.SnackBarBackGroundColor);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<GetCommonBankListModel>> call, Throwable t) {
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
        // Runs after finish so the slide animation is used when this screen is left.
        this.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }


    @Override
    public void onBackPressed() {
        // Back uses the same cancel path as the cross button and returns RESULT_CANCELED.
        closeActivity();
    }
}
