/*
 * Collects a customer's name and mobile number, asks the AEPS service to send an OTP to that
 * number, and on success hands both values to OtpTestingActivity. onCreate finds the views through
 * init, fills in the number from the launching intent, and registers the activity as the text
 * watcher for both fields. Every edit then reruns validate, which enables Proceed only for a
 * non-empty name and a ten-character number. Proceed checks the name with a regular expression
 * before CustomerRegisterOTP sends the request. Back and the cross both open confirmationDialog,
 * which on yes returns to a screen chosen by the TransactionType extra.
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

import org.briradex.aepslib.R;
import org.briradex.aepslib.aeps.Aadharpay.CustomerRegistrationActivity;
import org.briradex.aepslib.apiService.ApiService;
import org.briradex.aepslib.apiService.Body.AepsCustResendOtpBody;
import org.briradex.aepslib.apiService.DataModel.GetAepsCustResendOtpModel;
import org.briradex.aepslib.apiService.RetroClient;
import org.briradex.aepslib.other.AllString;
import org.briradex.aepslib.other.AuthorizedSingleton;
import org.briradex.aepslib.other.util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CustomerRegisterActivity extends AppCompatActivity implements TextWatcher {

    private EditText NameEditText, PhoneNumberEditText;
    private Button ProceedButton;
    private View cross;
    private RelativeLayout ParentLayout;
    private ImageView logo_appHeader;
    /**
     * Kept so anonymous listeners and Retrofit callbacks can pass the activity as a Context
     * without qualifying this.
     */
    private Context context=this;

    /**
     * Must run after setContentView, since each lookup searches the inflated layout. The header
     * logo is loaded from the URL held in AuthorizedSingleton, and the bundled aeps_logo shows
     * until Glide finishes.
     */
    private void init() {
        NameEditText = findViewById(R.id.NameEditText);
        PhoneNumberEditText = findViewById(R.id.PhoneNumberEditText);
        ProceedButton = findViewById(R.id.ProceedButton);
        cross = findViewById(R.id.cross);
        ParentLayout = findViewById(R.id.ParentLayout);
        logo_appHeader = findViewById(R.id.logo_appHeader);

        Glide
                .with(context)
                .load(AuthorizedSingleton.getInstance().getAndroidlogourl())
                .apply(new RequestOptions().placeholder(R.drawable.aeps_logo))
                .into(logo_appHeader);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_register);

        // The bar is configured and then hidden, so the layout's own header, with the cross and
        // logo, acts as the top bar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().hide();
        }

        init();

        // Fills in the number passed by the previous screen under edit_mobile_verify. If that
        // extra is missing, the field stays empty.
        PhoneNumberEditText.setText(getIntent().getStringExtra("edit_mobile_verify"));

        NameEditText.addTextChangedListener(this);
        PhoneNumberEditText.addTextChangedListener(this);

        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmationDialog();
            }
        });

        ProceedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The class matches any character that is not a letter or whitespace, and the
                // case-insensitive flag lets uppercase letters pass. For example, "abc de" has no
                // match and goes on to the request, while "abc1" matches at "1" and shows the
                // snackbar.
                Pattern pattern = Pattern.compile("[^a-z \\s]", Pattern.CASE_INSENSITIVE);
                Matcher matcher = pattern.matcher(NameEditText.getText().toString().trim());

                boolean result = matcher.find();
                if (result) {
                    new util().snackBar(ParentLayout, "Special character and number not allowed in name field!", AllString.SnackBarBackGroundColor);
                } else {
                    CustomerRegisterOTP();
                }
            }
        });

        // Runs last because setOnClickListener above makes the button clickable again. Calling
        // validate after it restores the disabled state when the filled-in fields are incomplete.
        validate();
    }

    /**
     * Shows a progress dialog, then sends the BcId, the trimmed number, and the salt and secret
     * keys from AuthorizedSingleton. The reply is handled later on Retrofit's callback.
     */
    private void CustomerRegisterOTP() {

        final Dialog dialog = new util().showDialog(CustomerRegisterActivity.this);

        AepsCustResendOtpBody body = new AepsCustResendOtpBody();
        body.setBcId(AuthorizedSingleton.getInstance().getBcId());
        body.setCustno(PhoneNumberEditText.getText().toString().trim());
        body.setSaltkey(AuthorizedSingleton.getInstance().getSaltkey());
        body.setSecretkey(AuthorizedSingleton.getInstance().getSecretkey());

        ApiService apiService = RetroClient.getApiService("https://uat.service.example/AEPS/");
        Call<ArrayList<GetAepsCustResendOtpModel>> call = apiService.getAepsCustResendOtp(body);
        call.enqueue(new Callback<ArrayList<GetAepsCustResendOtpModel>>() {
            @Override
            public void onResponse(Call<ArrayList<GetAepsCustResendOtpModel>> call, Response<ArrayList<GetAepsCustResendOtpModel>> response) {
                if(response.code()==200){
                    try {
                        if(response.body()!=null&& !response.body().isEmpty()){
                            // Only status code 001 in the first list element leads on to the OTP
                            // screen. Any other code shows the server's message, and a null code
                            // ends up in the catch below.
                            if(response.body().get(0).getStatusCode().equalsIgnoreCase("001")){
                                dialog.dismiss();
                                Intent toOtpActivity=new Intent(context, OtpTestingActivity.class);
                                toOtpActivity.putExtra("Activity","CustOtp");
                                // The OTP screen gets the number currently in the field, which is
                                // what the request sent.
                                toOtpActivity.putExtra("TransactionType",getIntent().getStringExtra("TransactionType"));
                                toOtpActivity.putExtra("edit_mobile_verify",PhoneNumberEditText.getText().toString().trim());
                                // Runs of spaces are collapsed, so "ab   cd" is sent as "ab cd".
                                toOtpActivity.putExtra("Name",NameEditText.getText().toString().trim().replaceAll(" +", " "));
                                // FLAG_ACTIVITY_FORWARD_RESULT hands this activity's result target
                                // to the OTP screen. A caller that used startActivityForResult
                                // then receives the result from there after this screen finishes.
                                toOtpActivity.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                startActivity(toOtpActivity);
                                CustomerRegisterActivity.this.finish();
                                new util().OpenActivityAnimation(CustomerRegisterActivity.this);
                            }else{
                                new util().snackBar(ParentLayout, ""+response.body().get(0).getMessage(), AllString.SnackBarBackGroundColor);
                            }
                        }else{
                            new util().snackBar(ParentLayout, "Server Error.Please try again later", AllString.SnackBarBackGroundColor);
                        }
                    }catch (Exception e){
                        new util().snackBar(ParentLayout, "Something went wrong.Please try again later.", AllString.SnackBarBackGroundColor);
                        e.printStackTrace();
                    }
                }else{
                    new util().snackBar(ParentLayout, "Server Error.Please try again later", AllString.SnackBarBackGroundColor);
                }
                // Reached after whichever branch above ran, including the catch, so the progress
                // dialog closes once a response arrives.
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<ArrayList<GetAepsCustResendOtpModel>> call, Throwable t) {
                // Retrofit calls this when no response was obtained or it could not be processed.
                // The dialog is closed first so the snackbar is not hidden behind it.
                dialog.dismiss();
                new util().snackBar(ParentLayout, "Connection Problem.Please try again later.", AllString.SnackBarBackGroundColor);
            }
        });
    }

    private void validate() {
        // Both lengths use trimmed text, so a name of only spaces counts as empty, and a number
        // padded with spaces passes if ten characters remain.
        if (NameEditText.getText().toString().trim().length() != 0 && PhoneNumberEditText.getText().toString().trim().length() == 10) {
            ProceedButton.setClickable(true);
            ProceedButton.setBackgroundColor(getResources().getColor(R.color.blue1));
        } else {
            // The button stays visible but ignores taps, and the bitGreen background sets it apart
            // from the blue1 enabled state.
            ProceedButton.setClickable(false);
            ProceedButton.setBackgroundColor(getResources().getColor(R.color.bitGreen));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Each change in either field re-evaluates the Proceed state.
        validate();
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    public void confirmationDialog() {

        final Dialog d = new Dialog(this, R.style.Base_Theme_AppCompat_Light_Dialog_Alert);
        // Not cancelable, so back or a tap outside cannot close it; only yes or no can.
        d.setCancelable(false);
        d.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        d.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        View v = LayoutInflater.from(this).inflate(R.layout.confirmation_dialog, null);
        d.setContentView(v);

        // A transparent window background lets the inflated layout's own shape show instead of the
        // theme's frame.
        d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView btn_yes = d.findViewById(R.id.btn_yes);
        TextView btn_no = d.findViewById(R.id.btn_no);

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                d.dismiss();
                // IciciAadhaarPay goes back to the Aadhaar Pay CustomerRegistrationActivity, and
                // every other type goes to MobileVerifyActivity. Both forward the result, finish
                // this screen and slide in from the right.
                if(getIntent().getStringExtra("TransactionType").equals("IciciAadhaarPay")){
                    Intent intent=new Intent(context, CustomerRegistrationActivity.class);
                    intent.putExtra("TransactionType",getIntent().getStringExtra("TransactionType"));
                    intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                }else {
                    Intent intent=new Intent(context, MobileVerifyActivity.class);
                    intent.putExtra("TransactionType",getIntent().getStringExtra("TransactionType"));
                    intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                }
            }
        });

        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                d.dismiss();
            }
        });

        d.show();
    }

    @Override
    public void onBackPressed() {
        // Back does not finish directly; the same confirmation used by the cross decides.
        confirmationDialog();
    }
}
