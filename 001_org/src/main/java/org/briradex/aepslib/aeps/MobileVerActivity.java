/*
 * Collects a customer mobile number, looks the customer up through a remote call, and opens a
 * transaction or registration screen based on the reply. onCreate binds the views and starts a
 * bank-list fetch that fills the shared ListCache. It also adds a text watcher so the proceed
 * button only responds once the field holds exactly ten characters. Pressing proceed runs
 * fetchCustomerDetails, which shows a progress dialog and sends the number with session
 * credentials. On a recognised status it launches the activity named by the incoming
 * TransactionType extra and finishes this one. Both network calls are asynchronous and report back
 * through Retrofit callbacks.
 */
package org.briradex.aepslib.aeps;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import maha.AppConstants;
import maha.Bank;
import maha.CustomerLookupResponse;
import maha.DialogHelper;
import maha.ApiClient;
import maha.ListCache;
import maha.SessionData;

import org.briradex.aepslib.R;
import org.briradex.aepslib.aeps.iciciAeps.IciciBalanceInquiryActivity;
import org.briradex.aepslib.aeps.iciciAeps.IciciCashWithdrawActivity;
import org.briradex.aepslib.aeps.kotakAeps.KotakBalanceInquiryActivity;
import org.briradex.aepslib.aeps.kotakAeps.KotakCashWithdrawActivity;
import org.briradex.aepslib.apiService.Body.AepsCustomersDetailsbyMobileBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MobileVerActivity extends AppCompatActivity {
    /**
     * Root layout that anchors every snackbar shown by this screen; it is assigned in bindViews,
     * so messages need that method to have run first.
     */
    public RelativeLayout parentLayout;
    public EditText mobileEditText;
    public View closeButton;
    public Button proceedButton;
    public ImageView logoImage;
    /**
     * This activity itself, used as the Context for Glide and for the Intents built inside the
     * lookup callback.
     */
    public Context hostContext =MobileVerActivity.this;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.aeps_mobile_ver_activity);

      // The action bar is hidden, so leaving the screen goes through the close view or the back
      // key instead.
      if (getSupportActionBar() != null) {
         getSupportActionBar().setDisplayHomeAsUpEnabled(true);
         getSupportActionBar().hide();
      }

      // bindViews must run before the listeners below, because they use the fields it assigns; the
      // bank list is requested right away, independent of the lookup.
      bindViews();
      fetchBankList();

      closeButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            // The close view and the system back key both go through handleBackPress, so both
            // exits behave the same.
            new DialogHelper().handleBackPress(MobileVerActivity.this);
         }
      });

      mobileEditText.addTextChangedListener(new TextWatcher() {
         @Override
         public void beforeTextChanged(CharSequence s, int start, int count, int after) {

         }

         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count)
         {
            // Re-evaluated on every edit, so the button state always follows the current length.
            updateProceedButton();
         }

         @Override
         public void afterTextChanged(Editable s) {

         }
      });

      proceedButton.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            fetchCustomerDetails();
         }
      });

      // Sets the initial state, since the watcher only reacts to later edits; an empty field
      // leaves the button unclickable.
      updateProceedButton();
   }

   @Override
   public void onStart() {
      super.onStart();
      // Clears the field whenever the activity becomes visible, so a number from an earlier visit
      // is not shown again.
      mobileEditText.setText("");
   }

   /**
    * Sends the typed number to the lookup service and routes on the first element of the returned
    * list; every outcome either starts another activity and finishes this one, or shows a snackbar
    * and stays.
    */
   public final void fetchCustomerDetails(){
      // The dialog is created before the request and dismissed in both callbacks, so it covers the
      // whole round trip.
      final Dialog dialog=new DialogHelper().showProgressDialog(MobileVerActivity.this);

      AepsCustomersDetailsbyMobileBody aepsCustomersDetailsbyMobileBody=new AepsCustomersDetailsbyMobileBody();
      aepsCustomersDetailsbyMobileBody.setBcId(SessionData.getInstance().getBcId());
      // The trimmed text is sent, while updateProceedButton counts the untrimmed length; for
      // example " 987654321" passes the ten-character check but sends nine characters.
      aepsCustomersDetailsbyMobileBody.setCustno(mobileEditText.getText().toString().trim());
      aepsCustomersDetailsbyMobileBody.setSaltkey(SessionData.getInstance().getSaltkey());
      aepsCustomersDetailsbyMobileBody.setSecretkey(SessionData.getInstance().getSecretkey());

      // A service is created for each lookup, and enqueue runs the request off the main thread and
      // reports back through the callback below.
      Call<ArrayList<CustomerLookupResponse>> call=
              ApiClient.createService("https://uat.payments.example/AEPS/").getCustomerDetailsByMobile(aepsCustomersDetailsbyMobileBody);
      call.enqueue(new Callback<ArrayList<CustomerLookupResponse>>() {
         @Override
         public void onResponse(Call<ArrayList<CustomerLookupResponse>> call, Response<ArrayList<CustomerLookupResponse>> response) {
            try {
               // Only HTTP 200 is treated as a reply; any other code shows the server error
               // snackbar.
               int statusCode=response.code();

               if (statusCode == 200) {
                  // Only the first element is read; a missing or empty body shows the generic
                  // error.
                  if (response.body() != null && !response.body().isEmpty()) {

                     // Status "001" leads to a transaction screen and "002" to customer
                     // registration, and any other status shows the server's message; a null
                     // status throws into the catch below.
                     if(response.body().get(0).getStatus().equalsIgnoreCase("001")){
                        dialog.dismiss();

                        // The two option strings differ only in the format attribute: pidOpts goes
                        // to the plain screens under the key pidData, and pidOpts_0 goes to the
                        // Icici and Kotak screens under IciciPidData.
                        String pidOpts="<?xml version=\"1.0\"?> <PidOptions ver=\"1.0\"> <Opts fCount=\"1\" fType=\"0\" iCount=\"0\" pCount=\"0\" format=\"1\" pidVer=\"2.0\" timeout=\"10000\" posh=\"UNKNOWN\" env=\"P\" /> <CustOpts><Param name=\"mantrakey\" value=\"\" /></CustOpts> </PidOptions>";

                        String pidOpts_0="<?xml version=\"1.0\"?> <PidOptions ver=\"1.0\"> <Opts fCount=\"1\" fType=\"0\" iCount=\"0\" pCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"10000\" posh=\"UNKNOWN\" env=\"P\" /> <CustOpts><Param name=\"mantrakey\" value=\"\" /></CustOpts> </PidOptions>";

                        // The TransactionType extra that started this activity picks the
                        // destination. A value that matches no case starts nothing and leaves this
                        // screen open with the dialog gone, and a missing extra makes the switch
                        // throw into the catch.
                        switch (getIntent().getStringExtra("TransactionType")){
                           case "CashWithdrawActivity":
                              Intent intent9=new Intent(hostContext, CashWithdrawActivity.class);
                              intent9.putExtra("TransactionType",getIntent().getStringExtra("TransactionType"));
                              intent9.putExtra("customerName",response.body().get(0).getCustomerName());
                              intent9.putExtra("pidData",pidOpts);
                              // The number is read from the field again when the response arrives,
                              // not captured when the request was sent.
                              intent9.putExtra("edit_mobile_verify",mobileEditText.getText().toString().trim());

                              // FORWARD_RESULT hands this activity's result target to the new one,
                              // so the original caller receives the result even though this screen
                              // finishes.
                              intent9.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                              startActivity(intent9);
                              // Finishing after startActivity removes this screen from the back
                              // stack, so back from the next screen skips it; the transition is
                              // applied after both.
                              finish();
                              new DialogHelper().applyActivityTransition(MobileVerActivity.this);
                              break;

                           case "BalanceInquiryActivity":
                              Intent intent10=new Intent(hostContext, BalanceInquiryActivity.class);
                              intent10.putExtra("TransactionType",getIntent().getStringExtra("TransactionType"));
                              intent10.putExtra("customerName",response.body().get(0).getCustomerName());
                              intent10.putExtra("pidData",pidOpts);
                              intent10.putExtra("edit_mobile_verify",mobileEditText.getText().toString().trim());

                              intent10.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                              startActivity(intent10);
                              finish();
                              new DialogHelper().applyActivityTransition(MobileVerActivity.this);
                              break;

                           // The four bank-specific cases follow the same steps as the first two,
                           // changing only the target class and passing pidOpts_0 under
                           // IciciPidData.
                           case "IciciCashWithdrawActivity":
                              Intent intent11=new Intent(hostContext, IciciCashWithdrawActivity.class);
                              intent11.putExtra("TransactionType",getIntent().getStringExtra("TransactionType"));
                              intent11.putExtra("customerName",response.body().get(0).getCustomerName());
                              intent11.putExtra("IciciPidData",pidOpts_0);
                              intent11.putExtra("edit_mobile_verify",mobileEditText.getText().toString().trim());

                              intent11.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                              startActivity(intent11);
                              finish();
                              new DialogHelper().applyActivityTransition(MobileVerActivity.this);
                              break;

                           case "IciciBalanceInquiryActivity":
                              Intent intent12=new Intent(hostContext, IciciBalanceInquiryActivity.class);
                              intent12.putExtra("TransactionType",getIntent().getStringExtra("TransactionType"));
                              intent12.putExtra("customerName",response.body().get(0).getCustomerName());
                              intent12.putExtra("IciciPidData",pidOpts_0);
                              intent12.putExtra("edit_mobile_verify",mobileEditText.getText().toString().trim());

                              intent12.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                              startActivity(intent12);
                              finish();
                              new DialogHelper().applyActivityTransition(MobileVerActivity.this);
                              break;

                           case "KotakCashWithdrawActivity":
                              Intent intent13=new Intent(hostContext, KotakCashWithdrawActivity.class);
                              intent13.putExtra("TransactionType",getIntent().getStringExtra("TransactionType"));
                              intent13.putExtra("customerName",response.body().get(0).getCustomerName());
                              intent13.putExtra("IciciPidData",pidOpts_0);
                              intent13.putExtra("edit_mobile_verify",mobileEditText.getText().toString().trim());

                              intent13.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                              startActivity(intent13);
                              finish();
                              new DialogHelper().applyActivityTransition(MobileVerActivity.this);
                              break;

                           case "KotakBalanceInquiryActivity":
                              Intent intent14=new Intent(hostContext, KotakBalanceInquiryActivity.class);
                              intent14.putExtra("TransactionType",getIntent().getStringExtra("TransactionType"));
                              intent14.putExtra("customerName",response.body().get(0).getCustomerName());
                              intent14.putExtra("IciciPidData",pidOpts_0);
                              intent14.putExtra("edit_mobile_verify",mobileEditText.getText().toString().trim());

                              intent14.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                              startActivity(intent14);
                              finish();
                              new DialogHelper().applyActivityTransition(MobileVerActivity.this);
                              break;
                        }

                     }
                     else if(response.body().get(0).getStatus().equalsIgnoreCase("002")){
                        dialog.dismiss();

                        // Registration gets the number and the original TransactionType but no
                        // customer name or option string.
                        Intent intent = new Intent(hostContext, CustomerRegisterActivity.class);
                        intent.putExtra("edit_mobile_verify",mobileEditText.getText().toString().trim());
                        intent.putExtra("TransactionType",getIntent().getStringExtra("TransactionType"));

                        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                        startActivity(intent);
                        finish();
                        new DialogHelper().applyActivityTransition(MobileVerActivity.this);
                     }
                     else {
                        // Appending "" turns a null message into the text "null" instead of
                        // throwing.
                        new DialogHelper().showSnackbar(parentLayout, response.body().get(0).getMessage()+"", AppConstants.snackBarColor);
                     }
                  }
                  else {
                     new DialogHelper().showSnackbar(parentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                  }
               }
               else {
                  new DialogHelper().showSnackbar(parentLayout, "Server Error.Please try again later", AppConstants.snackBarColor);
               }
            }
            catch (Exception e){
               // Any exception raised while reading or routing the reply ends here, including a
               // null status or a missing TransactionType.
               e.printStackTrace();
               new DialogHelper().showSnackbar(parentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
            }

            // Runs on every path out of onResponse, so the dialog closes even when only a snackbar
            // is shown; the success branches have already dismissed it once.
            dialog.dismiss();
         }

         @Override
         public void onFailure(Call<ArrayList<CustomerLookupResponse>> call, Throwable t) {
            // Retrofit calls onFailure only when no HTTP response arrived, such as a network
            // error; error status codes reach onResponse instead.
            dialog.dismiss();
            new DialogHelper().showSnackbar(parentLayout, "Connection Problem.Please try again later.", AppConstants.snackBarColor);
         }
      });
   }

   /**
    * Loads the bank list into the shared cache for other screens; it runs independently of the
    * lookup, and a failure only shows a snackbar without blocking this screen.
    */
   public void fetchBankList(){
      Call<ArrayList<Bank>> call = ApiClient.createService("https://uat.payments.example/Common/").getBankList();
      call.enqueue(new Callback<ArrayList<Bank>>() {
         @Override
         public void onResponse(Call<ArrayList<Bank>> call, Response<ArrayList<Bank>> response) {
            if(response.code()==200){
               try {
                  if (response.body() != null && !response.body().isEmpty()){
                     // The same list is stored as both the primary and the secondary items, so
                     // both start with identical banks.
                     ListCache.getInstance().setItems(response.body());
                     ListCache.getInstance().setSecondaryItems(response.body());
                  }

                  else {
                     // A null or empty body leaves the cache unchanged.
                     new DialogHelper().showSnackbar(parentLayout,"Bank list not found!", AppConstants.snackBarColor);
                  }
               }
               catch (Exception e){
                  e.printStackTrace();
                  new DialogHelper().showSnackbar(parentLayout,"Something went wrong.Please try again later.", AppConstants.snackBarColor);
               }
            }
            else {
               new DialogHelper().showSnackbar(parentLayout, "Server Error.Please try again later", AppConstants.snackBarColor);
            }
         }

         @Override
         public void onFailure(Call<ArrayList<Bank>> call, Throwable t) {
            new DialogHelper().showSnackbar(parentLayout,"Connection Problem.Please try again later.", AppConstants.snackBarColor);
         }
      });
   }

   @Override
   public void onBackPressed() {
      // Routes the system back key through the same helper as the close view.
      new DialogHelper().handleBackPress(MobileVerActivity.this);
   }

   /////////////////////////////////////METHODS/////////////////////////////////////////////////

    public final void bindViews(){
        // These lookups must succeed before the listeners in onCreate are attached, since each
        // field is used without a null check.
        parentLayout=findViewById(R.id.parentLayout);
        mobileEditText = findViewById(R.id.edit_mobile_verify);
        proceedButton = findViewById(R.id.btn_proceed);
        closeButton = findViewById(R.id.cross);

        // Focus starts in the number field so typing can begin at once.
        mobileEditText.requestFocus();

        logoImage = findViewById(R.id.logo_appHeader);
        // The logo comes from a URL held in SessionData, and the bundled logo is shown as a
        // placeholder while it loads.
        Glide.with(hostContext).load(SessionData.getInstance().getAndroidlogourl()).apply(new RequestOptions().placeholder(R.drawable.aeps_logo)).into(logoImage);
    }

    /**
     * Makes the proceed button clickable and blue only at exactly ten characters, and unclickable
     * and green otherwise; eleven characters disable it again.
     */
    public final void updateProceedButton(){
       // The length counts raw characters, including leading or trailing spaces.
       boolean isTextLengthCorrect=mobileEditText.getText().toString().length()==10;

       if (isTextLengthCorrect){
          // Reaching ten characters also hides the keyboard, since no more input is needed.
          new DialogHelper().hideKeyboard(mobileEditText, MobileVerActivity.this);
          proceedButton.setClickable(true);
          proceedButton.setBackgroundColor(getResources().getColor(R.color.blue1));
       }
       else {
          // Only clickability blocks the press; the button is never disabled, and the colour
          // change is the only visual cue.
          proceedButton.setClickable(false);
          proceedButton.setBackgroundColor(getResources().getColor(R.color.bitGreen));
       }
    }
}
