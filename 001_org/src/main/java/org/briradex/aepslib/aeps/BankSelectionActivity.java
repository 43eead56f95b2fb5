/*
 * Lets the user pick a bank from a list fetched from the server and returns that choice to the
 * calling activity. onCreate binds the views, shows a progress dialog and starts loadBanks. The
 * loadBanks callback builds the adapter and stores the list in ListCache. Typing in the filter box
 * filters the adapter. Tapping a row reads the bank at that position from ListCache's secondary
 * items, puts its name, IIN and image URL in the result intent and finishes. Back press and the
 * cross view both go through cancelAndFinish, which returns an intent with no extras and shows a
 * toast.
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

import maha.ApiClient;
import maha.AppConstants;
import maha.Bank;
import maha.BankListAdapter;
import maha.DialogHelper;
import maha.ListCache;

import org.briradex.aepslib.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BankSelectionActivity extends AppCompatActivity {
    public Context context;
    public ListView listView;
    public RelativeLayout parentLayout;
    public EditText filterEditText;
    public View crossView;
    public BankListAdapter adapter;
    /**
     * Stays null until loadBanks receives a non-empty list; the filter watcher checks it so that
     * typing before the data arrives does nothing.
     */
    public ArrayList<Bank> banks;

    public BankSelectionActivity() {
        this.context = this;
        this.banks = null;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((AppCompatActivity)this).setContentView(R.layout.activity_bank_filter);
        if (((AppCompatActivity)this).getSupportActionBar() != null) {
            ((AppCompatActivity)this).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((AppCompatActivity)this).getSupportActionBar().hide();
        }
        this.listView = (ListView)((AppCompatActivity)this).findViewById(R.id.listView);
        this.parentLayout = (RelativeLayout)((AppCompatActivity)this).findViewById(R.id.ParentLayout);
        this.filterEditText = (EditText)((AppCompatActivity)this).findViewById(R.id.filterEditText);
        this.crossView = ((AppCompatActivity)this).findViewById(R.id.cross);
        // The dialog is handed to loadBanks so that each response and failure path in its callback
        // can dismiss it.
        Dialog progressDialog = new DialogHelper().showProgressDialog(this.context);
        this.loadBanks(progressDialog);
        this.crossView.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                closeFromCross(BankSelectionActivity.this);
            }
        });
        this.filterEditText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                // All three checks are needed because the adapter only exists after a non-empty
                // response arrives.
                if (adapter != null && banks != null && !banks.isEmpty()) {
                    adapter.getFilter().filter(s);
                }
            }

            public void afterTextChanged(final Editable s) {
            }
        });
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                final Intent intent = new Intent();
                // The row position indexes ListCache's secondary list rather than the banks field,
                // so the lookup depends on loadBanks having filled that list.
                intent.putExtra("BankName", ((Bank) ListCache.getInstance().getSecondaryItems().get(position)).getBankName());
                intent.putExtra("BankIIN", ((Bank) ListCache.getInstance().getSecondaryItems().get(position)).getIin().toString());
                intent.putExtra("BankImageUrl", ((Bank) ListCache.getInstance().getSecondaryItems().get(position)).getImageUrl().toString());
                // The three extras travel back to whichever activity started this one for a
                // result.
                BankSelectionActivity.this.setResult(-1, intent);
                BankSelectionActivity.this.finish();
            }
        });
    }

    /**
     * Fetches the bank list asynchronously, so the list view stays empty until the callback
     * receives a 200 response with a non-empty body.
     */
    public void loadBanks(final Dialog dialog) {
        Call<ArrayList<Bank>> getBlankBodyApi = ApiClient.createService("https://test.payments.example/Common/").getBankList();
        Callback<ArrayList<Bank>> callback = new Callback<ArrayList<Bank>>() {
            public void onResponse(final Call<ArrayList<Bank>> call, final Response<ArrayList<Bank>> response) {
                dialog.dismiss();
                if (response.code() == 200) {
                    try {
                        // A non-empty body becomes the banks field, the adapter's data and both
                        // ListCache lists, and the early return skips the not-found snackbar; a
                        // null or empty body falls through to that snackbar.
                        if (response.body() != null && !((ArrayList)response.body()).isEmpty()) {
                            BankSelectionActivity.this.banks = (ArrayList<Bank>)response.body();
                            BankSelectionActivity.this.adapter = new BankListAdapter(BankSelectionActivity.this.context, (ArrayList<Bank>)response.body());
                            BankSelectionActivity.this.listView.setAdapter(BankSelectionActivity.this.adapter);
                            ListCache.getInstance().setItems((ArrayList<Bank>)response.body());
                            ListCache.getInstance().setSecondaryItems((ArrayList<Bank>)response.body());
                            return;
                        }
                        new DialogHelper().showSnackbar(BankSelectionActivity.this.parentLayout, "Bank list not found!", AppConstants.snackBarColor);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        new DialogHelper().showSnackbar(BankSelectionActivity.this.parentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                    }
                } else {
                    // Any status other than 200 only shows this message, and no retry is made.
                    new DialogHelper().showSnackbar(BankSelectionActivity.this.parentLayout, "Server Error.Please try again later", AppConstants.snackBarColor);
                }
            }

            public void onFailure(final Call<ArrayList<Bank>> call, final Throwable t) {
                // Network or conversion failures arrive here instead of onResponse, so the dialog
                // must be dismissed here too.
                dialog.dismiss();
                new DialogHelper().showSnackbar(BankSelectionActivity.this.parentLayout, "Connection Problem.Please try again later.", AppConstants.snackBarColor);
            }
        };
        getBlankBodyApi.enqueue(callback);
    }

    @Override
    public void onBackPressed() {
        this.cancelAndFinish();
    }

    /**
     * Hides the keyboard first, then sets result code 0 with an intent carrying no bank extras,
     * tells the user that no bank was chosen, and finishes with a slide animation.
     */
    public final void cancelAndFinish() {
        new DialogHelper().hideKeyboard(this.filterEditText, BankSelectionActivity.this);
        final Intent intent = new Intent();
        this.setResult(0, intent);
        Toast.makeText(this.context, AppConstants.bankNotSelectedMessage, Toast.LENGTH_SHORT).show();
        this.finish();
        ((AppCompatActivity)this).overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
    }

    /**
     * Static entry used by the cross view's listener; it only delegates to cancelAndFinish.
     */
    public static void closeFromCross(final BankSelectionActivity activity) {
        activity.cancelAndFinish();
    }
}
