/*
 * Collects a customer's name and mobile number, asks the server to send an OTP to that number, and
 * on success opens OtpTestingActivity with the name, number and transaction type. The activity is
 * itself the TextWatcher for both fields, so every edit reruns validate. validate enables the
 * proceed button only for a non-blank name and a 10-character number. The proceed click rejects
 * names containing digits or symbols before calling sendOtpRequest. Closing by the cross or the
 * back button asks for confirmation and, on yes, goes back to MobileVerifyActivity. Both forward
 * navigations pass the result on to the original caller through FLAG_ACTIVITY_FORWARD_RESULT.
 */
package org.briradex.aepslib.aeps;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import maha.AppConstants;
import maha.AppUtils;
import maha.CustResendOtpResponse;
import maha.RetrofitClient;
import maha.SessionData;

import org.briradex.aepslib.R;
import org.briradex.aepslib.apiService.Body.AepsCustResendOtpBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CustomerRegisterActivity extends AppCompatActivity implements TextWatcher {

    public Button ProceedButton;
    public Context context = this;
    public EditText NameEditText, PhoneNumberEditText;
    public RelativeLayout ParentLayout;
    public ImageView logo_appHeader;
    public View cross;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_register);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().hide();
        }

        init();
        // Prefills the number handed over by the previous screen; an absent extra leaves the field
        // empty.
        PhoneNumberEditText.setText(getIntent().getStringExtra("edit_mobile_verify"));
        // The watchers are added after prefilling, so that setText does not trigger validate;
        // validate is instead called once at the end of onCreate.
        NameEditText.addTextChangedListener(this);
        PhoneNumberEditText.addTextChangedListener(this);

        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

               showConfirmationDialog();
            }
        });

        // proceed button listener.....
        ProceedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Matches any character that is not a letter, space or whitespace, ignoring case.
                // For example, "abc d" finds nothing and goes on to the OTP request, while "abc1"
                // or "ab.c" finds a match and shows the snackbar.
                Pattern special_characterAndNumberValidator = Pattern.compile("[^a-z \\s]", Pattern.CASE_INSENSITIVE);
                Matcher nameValidator=special_characterAndNumberValidator.matcher(NameEditText.getText().toString().trim());
                boolean containsSpecial_characterAndNumber=nameValidator.find();
                if (containsSpecial_characterAndNumber){
                    new AppUtils().showSnackBar(ParentLayout, "Special character and number not allowed in name field!", AppConstants.snackBarColor);
                }else{
                    //send otp request
                    sendOtpRequest();
                }

            }
        });

        // Must come after setOnClickListener, because that call makes the button clickable again;
        // validate then sets the real enabled state from the current field contents.
        validate();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Reevaluated on every keystroke in either field, since both share this watcher.
        validate();
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * Builds a non-cancelable dialog, so the user can leave only through the yes or no buttons and
     * not by tapping outside or pressing back.
     */
    public void showConfirmationDialog(){
        final Dialog dialog = new Dialog(this, R.style.Base_Theme_AppCompat_Light_Dialog_Alert);
        dialog.setCancelable(false);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Full-screen flags with a transparent background let the inflated confirmation layout
        // draw its own shape over the screen.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);

        dialog.setContentView(LayoutInflater.from(CustomerRegisterActivity.this).inflate(R.layout.confirmation_dialog, null));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView yesButton = dialog.findViewById(R.id.btn_yes);
        TextView noButton = dialog.findViewById(R.id.btn_no);

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                Intent intent=new Intent(context, MobileVerifyActivity.class);
                intent.putExtra("TransactionType",getIntent().getStringExtra("TransactionType"));
                // Starting the next screen with this flag and then finishing means whatever result
                // MobileVerifyActivity sets reaches the activity that started this one.
                intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    @Override
    public void onBackPressed() {
        showConfirmationDialog();
    }

    /**
     * Must run before anything in onCreate touches the fields, since every view reference is null
     * until this assigns it.
     */
    public final void init() {
        NameEditText = findViewById(R.id.NameEditText);
        PhoneNumberEditText = findViewById(R.id.PhoneNumberEditText);
        ProceedButton = findViewById(R.id.ProceedButton);
        cross=findViewById(R.id.cross);
        ParentLayout = findViewById(R.id.ParentLayout);
        logo_appHeader=findViewById(R.id.logo_appHeader);

        // Loads the header image from the value kept in SessionData, showing the aeps_logo
        // drawable as a placeholder while it loads.
        Glide.with(context).load(SessionData.getInstance().getAmount()).apply(new RequestOptions().placeholder(R.drawable.aeps_logo)).into(logo_appHeader);
    }

    /**
     * Sends the BC id, trimmed customer number and session salt and secret keys from SessionData.
     * The progress dialog stays up until the callback runs.
     */
    public final void sendOtpRequest() {
      final Dialog dialog=new AppUtils().showProgressDialog(this);
      final AepsCustResendOtpBody aepsCustResendOtpBody=new AepsCustResendOtpBody();
      aepsCustResendOtpBody.setBcId(SessionData.getInstance().getBcId());
      aepsCustResendOtpBody.setCustno(PhoneNumberEditText.getText().toString().trim());
      aepsCustResendOtpBody.setSaltkey(SessionData.getInstance().getSaltkey());
      aepsCustResendOtpBody.setSecretkey(SessionData.getInstance().getSecretkey());

      Call<ArrayList<CustResendOtpResponse>> call=RetrofitClient.createService("https://uat.aeps.example/AEPS/").resendCustomerOtp(aepsCustResendOtpBody);
      call.enqueue(new Callback<ArrayList<CustResendOtpResponse>>() {
          @Override
          public void onResponse(Call<ArrayList<CustResendOtpResponse>> call, Response<ArrayList<CustResendOtpResponse>> response) {
              if (response.code() == 200) {
                  try {
                      if (response.body() != null && !response.body().isEmpty()) {

                          // Only a first element whose status code equals "001", ignoring case,
                          // moves on to the OTP screen. Any other code shows the server's own
                          // message.
                          if (response.body().get(0).getStatusCode().equalsIgnoreCase("001")) {
                              dialog.dismiss();
                              //open next screen

                              Intent intent = new Intent(context, OtpTestingActivity.class);
                              intent.putExtra("Activity","CustOtp");
                              intent.putExtra("TransactionType", getIntent().getStringExtra("TransactionType"));
                              intent.putExtra("edit_mobile_verify",PhoneNumberEditText.getText().toString().trim());
                              // Trims the name and collapses runs of spaces, so "ab   cd " is sent
                              // as "ab cd".
                              intent.putExtra("Name",NameEditText.getText().toString().trim().replaceAll(" +", " "));
                              // Lets OtpTestingActivity's result go straight to this screen's
                              // caller, because this activity finishes on the next line.
                              intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                              startActivity(intent);
                              finish();
                              new AppUtils().hideKeyboard(CustomerRegisterActivity.this);

                          } else {
                              new AppUtils().showSnackBar(ParentLayout, ""+response.body().get(0).getMessage(), AppConstants.snackBarColor);
                          }
                      } else {
                          new AppUtils().showSnackBar(ParentLayout, "Server Error.Please try again later", AppConstants.snackBarColor);
                      }
                  } catch (Exception e) {
                      new AppUtils().showSnackBar(ParentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                      e.printStackTrace();
                  }

              } else {
                  new AppUtils().showSnackBar(ParentLayout, "Server Error.Please try again later", AppConstants.snackBarColor);
              }

              // Reached on every response path, so the spinner closes even when a snackbar is
              // shown.
              dialog.dismiss();
          }

          @Override
          public void onFailure(Call<ArrayList<CustResendOtpResponse>> call, Throwable t) {
              dialog.dismiss();
              new AppUtils().showSnackBar(ParentLayout, "Connection Problem.Please try again later.", AppConstants.snackBarColor);
          }
      });
    }

    /**
     * The name must be non-blank after trimming, and the trimmed number must have exactly 10
     * characters. For example, " 98765 43210" trims to 11 characters and keeps the button
     * disabled. Besides being unclickable, the disabled button shows bitGreen instead of blue1.
     */
    public final void validate() {
        if (!NameEditText.getText().toString().trim().isEmpty() && PhoneNumberEditText.getText().toString().trim().length() == 10) {
            ProceedButton.setClickable(true);
            ProceedButton.setBackgroundColor(getResources().getColor(R.color.blue1));
        } else {
            ProceedButton.setClickable(false);
            ProceedButton.setBackgroundColor(getResources().getColor(R.color.bitGreen));
        }
    }

}
