/*
 * Collects the eKYC OTP, submits it to a remote service and, once the service accepts it, moves on
 * to biometric capture. The launching Intent supplies "mobilenumber", "Encodefptxnid",
 * "PrimaryKeyId" and "aadharnumber", and both network calls send those identifiers together with
 * the BC id from AuthorizedSingleton. Filling the OTP only refreshes the submit button's state.
 * The actual submission happens from the submit button through getInputOtp, which on status "000"
 * starts CaptureEkycBIometric and finishes this screen. The resend link calls GetResendOtpnInput,
 * which on success locks the link behind ResendButtonTimer. The cross and the back button both go
 * through a confirmation dialog instead of closing directly.
 */
package org.briradex.aepslib.aeps.Ekyc;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mukesh.OnOtpCompletionListener;
import com.mukesh.OtpView;

import org.briradex.aepslib.R;
import org.briradex.aepslib.apiService.ApiService;
import org.briradex.aepslib.apiService.Body.GetAepsEkyInputBodyOtp;
import org.briradex.aepslib.apiService.Body.GetAepsEkyResendInputBodyOtp;
import org.briradex.aepslib.apiService.Body.GetEkycResendInputOtpModel;
import org.briradex.aepslib.apiService.DataModel.GetEkycInputOtpModel;
import org.briradex.aepslib.apiService.RetroClient;
import org.briradex.aepslib.other.AllString;
import org.briradex.aepslib.other.AuthorizedSingleton;
import org.briradex.aepslib.other.util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EnterekycOtpActivity extends AppCompatActivity {
    private TextView txt_resend,text_no;
    private LinearLayout btn_submit;
    private View cross;
    private OtpView otpView;
    private EditText EditText_otp;
    /**
     * Holds the most recent resend countdown; each successful resend assigns a new timer here.
     */
    CountDownTimer Count;
    /**
     * Assigned during construction; it is used only from init, after onCreate has started, so
     * Glide receives a live activity.
     */
    private Context context=this;
    private ImageView logo_appHeader;
    private RelativeLayout Parentlayoutes;
    @SuppressLint("SetTextI18n")
    public void init(){
        Parentlayoutes=findViewById(R.id.Parentlayoutes);
        txt_resend=findViewById(R.id.text_resned);
        text_no=findViewById(R.id.text_no);
        btn_submit=findViewById(R.id.btn_submit);
        cross=findViewById(R.id.cross);
        otpView=findViewById(R.id.otp_view_);
        logo_appHeader=findViewById(R.id.logo_appHeader);
        // Loads the header logo from the URL held by the singleton and shows the bundled aeps_logo
        // until the image arrives.
        Glide.with(context)
                .load(AuthorizedSingleton.getInstance().getAndroidlogourl())
                .apply(new RequestOptions().placeholder(R.drawable.aeps_logo))
                .into(logo_appHeader);
        text_no.setText("A text message with a 7-digit \n" +
                "verification code was just \n"+"sent to " +  (getIntent().getStringExtra("mobilenumber")));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterekyc_otp);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The action bar is hidden, so the layout's own header and cross view stand in for it.
            getSupportActionBar().hide();
        }
        // Views are bound before any listener is attached, because the listeners and
        // isAllInputValid read these fields.
        init();
        // Fires once every OTP cell is filled; it only hides the keyboard and restyles the button,
        // it does not submit.
        otpView.setOtpCompletionListener(new OnOtpCompletionListener() {
            @Override
            public void onOtpCompleted(String otp) {
                new util().hideKeyBoard(otpView,EnterekycOtpActivity.this);
                isAllInputValid();

            }
        });
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new util().confirmationDialog(EnterekycOtpActivity.this);
            }
        });
        txt_resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GetResendOtpnInput();
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an OTP of exactly 7 characters is sent; shorter input produces the snackbar
                // instead.
                if(otpView.getText().toString().length()==7){
                    getInputOtp();
                }
                else{
                    new util().snackBar(Parentlayoutes,"Please Enter Otp First",AllString.SnackBarBackGroundColor);
                }
            }
        });
        // Runs after setOnClickListener, which itself marks the view clickable, so
        // setClickable(false) here for an empty OTP is the state that stays in effect.
        isAllInputValid();
    }

    /**
     * Requests a new OTP using the same identifiers as submission, sent with an empty OTP field.
     */
    private void GetResendOtpnInput() {
        Dialog dialog = new util().showDialog(this);
        GetAepsEkyResendInputBodyOtp getAepsEkyResendInputBodyOtpes = new GetAepsEkyResendInputBodyOtp();
        // The "" + prefix turns each value into a String, so a missing extra is sent as the text
        // "null".
        getAepsEkyResendInputBodyOtpes.setBcid("" + AuthorizedSingleton.getInstance().getBcId());
        getAepsEkyResendInputBodyOtpes.setEncodeFPTxnId("" + getIntent().getStringExtra("Encodefptxnid"));
        getAepsEkyResendInputBodyOtpes.setPrimaryKeyId("" + getIntent().getStringExtra("PrimaryKeyId"));
        getAepsEkyResendInputBodyOtpes.setOtp("");
        ApiService apiService = RetroClient.getApiService("https://uat.aeps-gateway.example/aeps/");
        Call<GetEkycResendInputOtpModel> call = apiService.getIciciekycResenrdInputOtp(getAepsEkyResendInputBodyOtpes);
        // Retrofit on Android delivers these callbacks on the main thread, so the views can be
        // updated directly.
        call.enqueue(new Callback<GetEkycResendInputOtpModel>() {
            @Override
            public void onResponse(Call<GetEkycResendInputOtpModel> call, final Response<GetEkycResendInputOtpModel> response) {
                try {
                    if (response.code() == 200) {
                        if (response.body() != null) {
                            // When the data list is empty, neither branch runs and no message is
                            // shown; the dialog is still dismissed below.
                            if(!response.body().getData().isEmpty()) {
                                if (response.body().getStatuscode().equalsIgnoreCase("000")) {
                                    ResendButtonTimer();
                                    new util().snackBar(Parentlayoutes, response.body().getMessage(), AllString.SnackBarBackGroundColorGreen);
                                } else {
                                    // On a non-success status, the message is taken from the first
                                    // data entry rather than the top-level message.
                                    new util().snackBar(Parentlayoutes, response.body().getData().get(0).getMessage(), AllString.SnackBarBackGroundColor);
                                }
                            }
                        }
                    } else {
                        new util().snackBar(Parentlayoutes, "Server Error.Please try again later", AllString.SnackBarBackGroundColor);
                    }
                } catch (Exception e) {
                    new util().snackBar(Parentlayoutes, "Something went wrong.Please try again later.", AllString.SnackBarBackGroundColor);
                    e.printStackTrace();
                }

                // Placed after the try/catch so the progress dialog closes on every onResponse
                // path, including a caught exception.
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<GetEkycResendInputOtpModel> call, Throwable t) {
                dialog.dismiss();
                new util().snackBar(Parentlayoutes, "Connection Problem.Please try again later.", AllString.SnackBarBackGroundColor);
                Log.e("conn", "" + t);
            }
        });
    }

    /**
     * Sends the entered OTP with the transaction identifiers and branches on the returned status
     * code.
     */
    private void getInputOtp() {

        Dialog dialog = new util().showDialog(this);
        GetAepsEkyInputBodyOtp getAepsEkyInputBodyOtpes = new GetAepsEkyInputBodyOtp();
        getAepsEkyInputBodyOtpes.setBcid("" + AuthorizedSingleton.getInstance().getBcId());
        getAepsEkyInputBodyOtpes.setEncodeFPTxnId("" + getIntent().getStringExtra("Encodefptxnid"));
        getAepsEkyInputBodyOtpes.setPrimaryKeyId("" + getIntent().getStringExtra("PrimaryKeyId"));
        getAepsEkyInputBodyOtpes.setOtp("" + otpView.getText().toString());
        ApiService apiService = RetroClient.getApiService("https://uat.aeps-gateway.example/aeps/");
        Call<GetEkycInputOtpModel> call = apiService.getIciciekycInputOtp(getAepsEkyInputBodyOtpes);
        call.enqueue(new Callback<GetEkycInputOtpModel>() {
            @Override
            public void onResponse(Call<GetEkycInputOtpModel> call, final Response<GetEkycInputOtpModel> response) {
                // Dismissed first so every branch below leaves the screen without the progress
                // dialog.
                dialog.dismiss();
                if (response.code() == 200 && response.body() != null && response.body().getData() != null) {
                        // An empty data list is treated as a rejection and reports the top-level
                        // message.
                        if(response.body().getData().isEmpty()){
                            new util().snackBar(Parentlayoutes, ""+response.body().getMessage(), AllString.SnackBarBackGroundColor);
                        }
                        else{
                            // Success is an exact, case-sensitive match on "000", unlike the
                            // equalsIgnoreCase check in the resend path.
                            if (response.body().getStatuscode().equals("000")) {
                                // PID options handed to the biometric capture screen
                                String IciciPidDatas = "<?xml version=\"1.0\"?><PidOptions ver=\"1.0\"><Opts env=\"P\" fCount=\"1\" fType=\"0\" iCount=\"0\" format=\"0\" pidVer=\"2.0\" timeout=\"15000\" wadh=\"E0jzJ/P8UopUHAieZn8CKqS4WPMi5ZSYXgfnlfkWjrc=\" posh=\"UNKNOWN\" /></PidOptions>";

                                Intent intent = new Intent(EnterekycOtpActivity.this, CaptureEkycBIometric.class);
                                intent.putExtra("Encodefptxnid", "" + getIntent().getStringExtra("Encodefptxnid"));
                                intent.putExtra("PrimaryKeyId", "" + getIntent().getStringExtra("PrimaryKeyId"));
                                // The Aadhaar number arrives under the key "aadharnumber" and is
                                // forwarded under the key "AaddharNumber".
                                intent.putExtra("AaddharNumber", "" + getIntent().getStringExtra("aadharnumber"));
                                intent.putExtra("icipiddata", "" + IciciPidDatas);
                                // FORWARD_RESULT passes any result set by CaptureEkycBIometric
                                // back to this activity's caller, if this activity was started for
                                // a result. finish() then removes the OTP screen from the back
                                // stack.
                                intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                startActivity(intent);
                                finish();
                            }
                            else{
                                new util().snackBar(Parentlayoutes, ""+response.body().getMessage(), AllString.SnackBarBackGroundColor);
                            }

                        }
                } else {
                    new util().snackBar(Parentlayoutes, "Server Error.Please try again later", AllString.SnackBarBackGroundColor);
                }
            }

            @Override
            public void onFailure(Call<GetEkycInputOtpModel> call, Throwable t) {
                dialog.dismiss();
                new util().snackBar(Parentlayoutes, "Connection Problem.Please try again later.", AllString.SnackBarBackGroundColor);
            }
        });
    }
    @SuppressLint("ResourceAsColor")
    private void ResendButtonTimer() {
        // While the link is disabled, its click listener cannot start another resend during the
        // countdown.
        txt_resend.setEnabled(false);
        txt_resend.setTextColor(getResources().getColor(R.color.bhartgray));
        Count = new CountDownTimer(20000, 2000) {
            public void onTick(long millisUntilFinished) {
                txt_resend.setText("RESEND IN " + millisUntilFinished / 2000);
            }

            public void onFinish() {
                // Restores the label, the enabled state and the active colour so another resend
                // can be requested.
                txt_resend.setText("RESEND OTP");
                txt_resend.setEnabled(true);
                txt_resend.setTextColor(Color.parseColor("#343352"));
            }
        };
        Count.start();
    }
    /**
     * Any non-empty OTP makes the button clickable and coloured; a partial OTP then reaches the
     * 7-character check in the click handler.
     */
    private void isAllInputValid() {
        boolean isValid = false;
        if (TextUtils.isEmpty(otpView.getText().toString())) {
            isValid = false;
        } else {
            isValid = true;
        }
        if (isValid) {
            btn_submit.setClickable(true);
            btn_submit.setBackgroundResource(R.drawable.layout_button_bg);
        } else {
            btn_submit.setClickable(false);
            btn_submit.setBackgroundResource(R.drawable.curve_rect_gray);
        }
    }

    @Override
    public void onBackPressed() {
        new util().confirmationDialog(EnterekycOtpActivity.this);
    }
}
