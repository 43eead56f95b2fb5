/*
 * Collects a customer's name and a 10-character mobile number, then asks the server to send that
 * number an OTP before moving on to OTP entry. The activity is its own TextWatcher on both fields,
 * so each edit re-runs updateProceedButton to enable or disable the proceed button. Proceed checks
 * the name against a character pattern and then calls sendCustomerOtp through triggerSendOtp. On
 * status "001", that method opens OtpTestingActivity with the name and the incoming extras, then
 * finishes. Back press and the cross view both open a confirmation dialog. Its yes button leaves
 * for a screen chosen by the TransactionType extra.
 */
package org.briradex.aepslib.aeps;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.regex.Pattern;

import maha.ApiClient;
import maha.AppConstants;
import maha.DialogHelper;
import maha.MessageResponse;
import maha.SessionData;

import org.briradex.aepslib.R;
import org.briradex.aepslib.aeps.Aadharpay.CustomerRegistrationActivity;
import org.briradex.aepslib.apiService.Body.AepsCustResendOtpBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CustomerRegisterActivity extends AppCompatActivity implements TextWatcher {
    public Context context;
    public EditText nameEditText;
    public EditText phoneEditText;
    public Button proceedButton;
    public View crossView;
    public RelativeLayout parentLayout;
    public ImageView logoImage;

    public CustomerRegisterActivity() {
        this.context = this;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((AppCompatActivity) this).setContentView(R.layout.activity_customer_register);
        if (((AppCompatActivity) this).getSupportActionBar() != null) {
            ((AppCompatActivity) this).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            ((AppCompatActivity) this).getSupportActionBar().hide();
        }
        this.initViews();
        // Prefills the phone field from the caller's extra; a missing extra sets null, which
        // TextView shows as empty text.
        this.phoneEditText.setText((CharSequence) ((AppCompatActivity) this).getIntent().getStringExtra("edit_mobile_verify"));
        // The prefilled number is set before the watchers are added, so no watcher fires for it;
        // the updateProceedButton call at the end of onCreate covers that initial state.
        this.nameEditText.addTextChangedListener((TextWatcher) this);
        this.phoneEditText.addTextChangedListener((TextWatcher) this);
        this.crossView.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                showConfirmationDialog();
            }
        });
        this.proceedButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                // The pattern matches any character that is not a-z, a space or whitespace, so
                // find() returning true rejects the name. For example, "ab1" finds "1" and shows
                // the snackbar, while "ab cd" passes and the OTP request starts.
                if (!Pattern.compile("[^a-z \\s]", 2).matcher((CharSequence) CustomerRegisterActivity.this.nameEditText.getText().toString().trim()).find()) {
                    triggerSendOtp(CustomerRegisterActivity.this);
                } else {
                    new DialogHelper().showSnackbar(CustomerRegisterActivity.this.parentLayout, "Special character and number not allowed in name field!", AppConstants.snackBarColor);
                }
            }
        });
        // Must come after setOnClickListener above, because setting a click listener makes the
        // button clickable again; this call disables it again while the fields are not yet valid.
        this.updateProceedButton();
    }

    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    /**
     * Fires for edits in either field, since both share this watcher, so the button state always
     * follows the latest text.
     */
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        this.updateProceedButton();
    }

    public void afterTextChanged(final Editable s) {
    }

    public void showConfirmationDialog() {
        // The dialog cannot be cancelled, so touching outside it or pressing back does not close
        // it; the user must tap yes or no.
        final Dialog dialogRef = new Dialog(this, R.style.Base_Theme_AppCompat_Light_Dialog_Alert);
        dialogRef.setCancelable(false);
        dialogRef.getWindow().requestFeature(1);
        dialogRef.getWindow().setFlags(1024, 256);
        dialogRef.setContentView(LayoutInflater.from(this).inflate(R.layout.confirmation_dialog, null));
        dialogRef.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        final TextView btn_yes = dialogRef.findViewById(R.id.btn_yes);
        final TextView btn_no = dialogRef.findViewById(R.id.btn_no);
        btn_yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                dialogRef.dismiss();
                // Only the exact value "IciciAadhaarPay" routes to CustomerRegistrationActivity,
                // and every other TransactionType goes to MobileVerifyActivity. Both branches pass
                // TransactionType on and finish this screen, so the entered data is dropped.
                if (((AppCompatActivity) CustomerRegisterActivity.this).getIntent().getStringExtra("TransactionType").equals("IciciAadhaarPay")) {
                    final Intent intent0 = new Intent(CustomerRegisterActivity.this.context, (Class) CustomerRegistrationActivity.class);
                    intent0.putExtra("TransactionType", ((AppCompatActivity)CustomerRegisterActivity.this).getIntent().getStringExtra("TransactionType"));
                    intent0.addFlags(33554432);
                    ((AppCompatActivity) CustomerRegisterActivity.this).startActivity(intent0);
                    ((AppCompatActivity) CustomerRegisterActivity.this).finish();
                    ((AppCompatActivity) CustomerRegisterActivity.this).overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                } else {
                    final Intent intent1 = new Intent(CustomerRegisterActivity.this.context, (Class) MobileVerifyActivity.class);
                    intent1.putExtra("TransactionType", ((AppCompatActivity)CustomerRegisterActivity.this).getIntent().getStringExtra("TransactionType"));
                    intent1.addFlags(33554432);
                    ((AppCompatActivity) CustomerRegisterActivity.this).startActivity(intent1);
                    ((AppCompatActivity) CustomerRegisterActivity.this).finish();
                    ((AppCompatActivity) CustomerRegisterActivity.this).overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                }
            }
        });
        btn_no.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                // Tapping no just closes the dialog and leaves the entered name and number in
                // place.
                dialogRef.dismiss();
            }
        });
        dialogRef.show();
    }

    @Override
    public void onBackPressed() {
        // Back press asks for confirmation instead of closing directly, using the same dialog as
        // the cross view.
        this.showConfirmationDialog();
    }

    public final void initViews() {
        this.nameEditText = (EditText) ((AppCompatActivity) this).findViewById(R.id.NameEditText);
        this.phoneEditText = (EditText) ((AppCompatActivity) this).findViewById(R.id.PhoneNumberEditText);
        this.proceedButton = (Button) ((AppCompatActivity) this).findViewById(R.id.ProceedButton);
        this.crossView = ((AppCompatActivity) this).findViewById(R.id.cross);
        this.parentLayout = (RelativeLayout) ((AppCompatActivity) this).findViewById(R.id.ParentLayout);
        this.logoImage = (ImageView) ((AppCompatActivity) this).findViewById(R.id.logo_appHeader);
        Glide.with(this.context).load(SessionData.getInstance().getAndroidlogourl()).apply(new RequestOptions().placeholder(R.drawable.aeps_logo)).into(this.logoImage);
    }

    /**
     * Builds the request from the session's BC id, salt key and secret key plus the trimmed phone
     * text. It then shows a progress dialog and enqueues the call, so all outcomes are handled
     * later in the callback.
     */
    public final void sendCustomerOtp() {
        final Dialog progressDialog = new DialogHelper().showProgressDialog(this);
        final AepsCustResendOtpBody resendOtpBody = new AepsCustResendOtpBody();
        resendOtpBody.setBcId(SessionData.getInstance().getBcId());
        resendOtpBody.setCustno(this.phoneEditText.getText().toString().trim());
        resendOtpBody.setSaltkey(SessionData.getInstance().getSaltkey());
        resendOtpBody.setSecretkey(SessionData.getInstance().getSecretkey());
        Call<ArrayList<MessageResponse>> resendAepsCustOtpApi = ApiClient.createService("https://test.payments.example/AEPS/").resendAepsCustOtp(resendOtpBody);
        Callback<ArrayList<MessageResponse>> callback = new Callback<ArrayList<MessageResponse>>() {
        public void onResponse(final Call<ArrayList<MessageResponse>> call, final Response<ArrayList<MessageResponse>> response) {
            if (response.code() == 200) {
                try {
                    // Only the first element of the response list decides the outcome; a null or
                    // empty body is reported as a server error.
                    if (response.body() != null && !((ArrayList) response.body()).isEmpty()) {
                        // "001" marks a successfully sent OTP
                        if (((MessageResponse) ((ArrayList) response.body()).get(0)).getStatusCode().equalsIgnoreCase("001")) {
                            progressDialog.dismiss();
                            // The next screen gets the marker "CustOtp" and the incoming
                            // TransactionType. It also gets the original edit_mobile_verify extra
                            // rather than the possibly edited phone field. The name goes with runs
                            // of spaces collapsed, so "ab   cd" becomes "ab cd".
                            final Intent intent = new Intent(CustomerRegisterActivity.this.context, (Class) OtpTestingActivity.class);
                            intent.putExtra("Activity", "CustOtp");
                            intent.putExtra("TransactionType", ((AppCompatActivity)CustomerRegisterActivity.this).getIntent().getStringExtra("TransactionType"));
                            intent.putExtra("edit_mobile_verify", ((AppCompatActivity)CustomerRegisterActivity.this).getIntent().getStringExtra("edit_mobile_verify"));
                            intent.putExtra("Name", CustomerRegisterActivity.this.nameEditText.getText().toString().trim().replaceAll(" +", " "));
                            intent.addFlags(33554432);
                            ((AppCompatActivity)CustomerRegisterActivity.this).startActivity(intent);
                            ((AppCompatActivity)CustomerRegisterActivity.this).finish();
                            new DialogHelper().applyActivityTransition(CustomerRegisterActivity.this);
                        } else {
                            // Any other status code shows the server's own message; appending an
                            // empty string turns a null message into the text "null" instead of
                            // throwing.
                            new DialogHelper().showSnackbar(CustomerRegisterActivity.this.parentLayout, ((MessageResponse) ((ArrayList) response.body()).get(0)).getMessage() + "", AppConstants.snackBarColor);
                        }
                    } else {
                        new DialogHelper().showSnackbar(CustomerRegisterActivity.this.parentLayout, "Server Error.Please try again later", AppConstants.snackBarColor);
                    }
                } catch (Exception e) {
                    new DialogHelper().showSnackbar(CustomerRegisterActivity.this.parentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                    e.printStackTrace();
                }
            } else {
                new DialogHelper().showSnackbar(CustomerRegisterActivity.this.parentLayout, "Server Error.Please try again later", AppConstants.snackBarColor);
            }
            // Reached after each onResponse branch, including the error and exception paths, so
            // the progress dialog is dismissed once the response has been handled.
            progressDialog.dismiss();
        }

        public void onFailure(final Call<ArrayList<MessageResponse>> call, final Throwable t) {
            // Network or conversion failures skip onResponse, so the dialog has to be dismissed
            // here as well.
            progressDialog.dismiss();
            new DialogHelper().showSnackbar(CustomerRegisterActivity.this.parentLayout, "Connection Problem.Please try again later.", AppConstants.snackBarColor);
        }
        };
        resendAepsCustOtpApi.enqueue(callback);
    }

    public final void updateProceedButton() {
        // Example: name "a" with phone "9876543210" enables the button, while a 9-character phone
        // or a blank name disables it. Only the trimmed length is checked here, not whether the
        // characters are digits.
        if (this.nameEditText.getText().toString().trim().length() != 0 && this.phoneEditText.getText().toString().trim().length() == 10) {
            this.proceedButton.setClickable(true);
            this.proceedButton.setBackgroundColor(((AppCompatActivity) this).getResources().getColor(R.color.blue1));
        } else {
            this.proceedButton.setClickable(false);
            this.proceedButton.setBackgroundColor(((AppCompatActivity) this).getResources().getColor(R.color.bitGreen));
        }
    }

    /**
     * Static entry used by the proceed listener once the name passes the pattern check; it only
     * delegates to sendCustomerOtp.
     */
    public static void triggerSendOtp(final CustomerRegisterActivity activity) {
        activity.sendCustomerOtp();
    }
}
