/*
 * Shows an OTP entry screen for the Airtel AePS flow, sends the entered code with a verification
 * token to the gateway and, once it is accepted, opens AirtelScanverifyactivity. onCreate wires
 * the views through init, reads the first token from the launching intent, and lets the Next
 * button work only while the OTP view holds text. Tapping resend requests a new OTP through
 * AirtelAepsOtp, which replaces the stored token and starts a 20-second countdown on the resend
 * label. Both network methods take a progress dialog from the caller and dismiss it in every
 * response and failure branch.
 */
package org.briradex.aepslib.aeps.airtelaeps;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mukesh.OnOtpCompletionListener;
import com.mukesh.OtpView;

import java.util.Timer;
import java.util.TimerTask;

import org.briradex.aepslib.R;
import org.briradex.aepslib.apiService.ApiService;
import org.briradex.aepslib.apiService.Body.AirtelAepsOtpBody;
import org.briradex.aepslib.apiService.Body.AirtelAepsVerifyOtpBody;
import org.briradex.aepslib.apiService.DataModel.AirtelAepsOtpModel;
import org.briradex.aepslib.apiService.DataModel.AirtelAepsVerifyOtpModel;
import org.briradex.aepslib.apiService.RetroClient;
import org.briradex.aepslib.other.AllString;
import org.briradex.aepslib.other.AuthorizedSingleton;
import org.briradex.aepslib.other.util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AirtelOtpscreenactivity extends AppCompatActivity implements View.OnClickListener {
    private LinearLayout Next_btn;
    private TextView text_resned,text_no;
    private RelativeLayout ParentLayout;
    private View cross,tittlebares;
    /**
     * verificationToken starts as the "verificationtoken" intent extra and is overwritten by each
     * accepted resend, so AirtelAepsVerifyOtp always sends the most recent token it holds.
     */
    private String verificationToken,otp;
    private OtpView otpView;
    @SuppressLint("SetTextI18n")
    private void init() {
        Next_btn = findViewById(R.id.Next_btn);
        text_resned = findViewById(R.id.text_resned);
        text_no = findViewById(R.id.text_no);
        ParentLayout = findViewById(R.id.ParentLayout);
        otpView=findViewById(R.id.otp_view);
        cross = findViewById(R.id.cross);
        tittlebares=findViewById(R.id.titlebares);
        text_resned.setOnClickListener(this);
        Next_btn.setOnClickListener(this);
        // The phone number shown in the prompt comes from the shared AuthorizedSingleton, the same
        // value later sent as the BC mobile in both request bodies.
        text_no.setText("A text message with a 6-digit \nverification code was just \nsent to " +  AuthorizedSingleton.getInstance().getPhoneBc());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_airtel_otpscreenactivity);
        init();
        // The cross button and the back key both open the same confirmation dialog instead of
        // closing the screen directly.
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new util().confirmationDialog(AirtelOtpscreenactivity.this);
            }
        });
        otpView.setOtpCompletionListener(new OnOtpCompletionListener() {
            @Override
            public void onOtpCompleted(String otp) {
                new util().hideKeyBoard(otpView,AirtelOtpscreenactivity.this);
                // Re-running the input check here makes Next clickable once the OTP view reports
                // completion.
                isAllInputValid();
            }
        });
        verificationToken= getIntent().getStringExtra("verificationtoken");

        // On first display the OTP view is empty, so this call leaves Next unclickable with the
        // gray background.
        isAllInputValid();

    }

    @Override
    public void onClick(View v) {

        if(v.getId()==R.id.Next_btn){
            // Next checks for exactly six characters because isAllInputValid only tests for
            // emptiness; a 4-digit entry would pass that check but is rejected here with a
            // snackbar.
            if (otpView.getText().toString().length()!=6) {
                new util().snackBar(ParentLayout, "Please Fill OTP First!", AllString.SnackBarBackGroundColor);
            }else {
                // The "activityName" extra is passed on to the next screen; the string
                // concatenation turns a missing extra into the text "null" rather than a null
                // reference.
                AirtelAepsVerifyOtp(new util().showDialog(this),""+getIntent().getStringExtra("activityName"));
            }

        }else if (v.getId()==R.id.text_resned) {
            AirtelAepsOtp(new util().showDialog(this));
            // The TimerTask runs on a background thread, so re-enabling the resend label after
            // 10000 ms is posted back through runOnUiThread.
            Timer buttonTimer = new Timer();
            buttonTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            text_resned.setEnabled(true);
                        }
                    });
                }
            }, 10000);
        }
    }


    private void ResendButtonTimer(){
        text_resned.setEnabled(false);
        text_resned.setTextColor(getResources().getColor(R.color.bhartgray));
        // Counts down 20000 ms in 1000 ms ticks; integer division floors the remaining time, so
        // 19500 ms left shows "RESEND IN 19".
        CountDownTimer Count = new CountDownTimer(20000, 1000) {

            public void onTick(long millisUntilFinished) {
                text_resned.setText("RESEND IN " + millisUntilFinished / 1000);
            }
            public void onFinish() {
                text_resned.setText("RESEND OTP");
                text_resned.setEnabled(true);
                text_resned.setTextColor(Color.parseColor("#343352"));
            }
        };
        Count.start();
    }


    public void AirtelAepsOtp(Dialog dialog) {
        AirtelAepsOtpBody airtelAepsOtpBody=new AirtelAepsOtpBody();
        airtelAepsOtpBody.setBcId(AuthorizedSingleton.getInstance().getBcId());
        airtelAepsOtpBody.setBcMobile(AuthorizedSingleton.getInstance().getPhoneBc());

        ApiService apiService= RetroClient.getApiService("https://203.0.113.10/Airtel/AePS_Gateway/");
        // The singleton's two keys are passed as the first arguments of the request, followed by
        // the body holding the BC id and mobile.
        Call<AirtelAepsOtpModel> call = apiService.getAirtelAepsOtp(""+AuthorizedSingleton.getInstance().getSecretkey(),""+ AuthorizedSingleton.getInstance().getSaltkey(),airtelAepsOtpBody);
        call.enqueue(new Callback<AirtelAepsOtpModel>() {
            @Override
            public void onResponse(Call<AirtelAepsOtpModel> call, Response<AirtelAepsOtpModel> response) {
                if (response.code()== 200) {
                    // Only this status code counts as accepted; then the countdown starts and the
                    // token from the first data element replaces the stored one.
                    if (response.body().getStatuscode().equals("000")) {
                        dialog.dismiss();
                        ResendButtonTimer();
                        verificationToken=""+response.body().getData().get(0).getVerificationtoken();


                    }else {
                        dialog.dismiss();
                        // Any other status code shows a fixed server message, whereas the verify
                        // call shows the description from the response.
                        new util().snackBar(ParentLayout, "Server Error.Please try again later", AllString.SnackBarBackGroundColor);

                    }
                } else {
                    dialog.dismiss();
                    new util().snackBar(ParentLayout, "Server Error.Please try again later", AllString.SnackBarBackGroundColor);

                }
            }

            @Override
            public void onFailure(Call<AirtelAepsOtpModel> call, Throwable t) {
                dialog.dismiss();
                new util().snackBar(ParentLayout, "Connection Problem.Please try again later.", AllString.SnackBarBackGroundColor);

            }
        });
    }

    public void AirtelAepsVerifyOtp(Dialog dialog, String activityName) {
        AirtelAepsVerifyOtpBody airtelAepsVerifyOtpBody=new AirtelAepsVerifyOtpBody();
        airtelAepsVerifyOtpBody.setBcId(AuthorizedSingleton.getInstance().getBcId());
        airtelAepsVerifyOtpBody.setBcMobile(AuthorizedSingleton.getInstance().getPhoneBc());
        // The OTP text is read when the request is built, so it is the code in the view at the
        // moment Next passed the length check.
        airtelAepsVerifyOtpBody.setOtp(""+otpView.getText().toString());
        airtelAepsVerifyOtpBody.setVerificationToken(verificationToken);

        ApiService apiService= RetroClient.getApiService("https://203.0.113.10/Airtel/AePS_Gateway/");
        Call<AirtelAepsVerifyOtpModel> call = apiService.getAirtelAepsVerifyOtp(""+AuthorizedSingleton.getInstance().getSecretkey(),""+ AuthorizedSingleton.getInstance().getSaltkey(),airtelAepsVerifyOtpBody);
        call.enqueue(new Callback<AirtelAepsVerifyOtpModel>() {
            @Override
            public void onResponse(Call<AirtelAepsVerifyOtpModel> call, Response<AirtelAepsVerifyOtpModel> response) {
                if (response.code()== 200) {
                    if (response.body().getStatuscode().equals("000")) {
                        dialog.dismiss();
                        // After an accepted verification the next screen receives the activity
                        // name and the token returned by this call, not the one that was sent.
                        Intent intent =new Intent(AirtelOtpscreenactivity.this, AirtelScanverifyactivity.class);
                        intent.putExtra("activityName",""+activityName);
                        intent.putExtra("verificationtoken",""+response.body().getData().get(0).getVerificationtoken());
                        startActivity(intent);
                        // finish removes this screen from the back stack, so going back from the
                        // scan screen does not return to OTP entry.
                        finish();
                    }else {
                        dialog.dismiss();
                        // The server's description is shown as is; the concatenation shows "null"
                        // when the description is absent.
                        new util().snackBar(ParentLayout, "" +response.body().getDescription(), AllString.SnackBarBackGroundColor);

                    }
                } else {
                    dialog.dismiss();
                    new util().snackBar(ParentLayout, "Server Error.Please try again later", AllString.SnackBarBackGroundColor);

                }
            }

            @Override
            public void onFailure(Call<AirtelAepsVerifyOtpModel> call, Throwable t) {
                dialog.dismiss();
                new util().snackBar(ParentLayout, "Connection Problem.Please try again later.", AllString.SnackBarBackGroundColor);

            }
        });
    }

    /**
     * Only toggles Next's clickability and background; any non-empty text counts as valid, and
     * length is checked later in onClick.
     */
    private void isAllInputValid() {
        boolean isValid = false;
        if (TextUtils.isEmpty(otpView.getText().toString())) {
            isValid = false;
        } else {
            isValid = true;
        }

        if (isValid) {
            Next_btn.setClickable(true);
            Next_btn.setBackgroundResource(R.drawable.layout_button_bg);


        } else {
            Next_btn.setClickable(false);
            Next_btn.setBackgroundResource(R.drawable.curve_rect_gray);
        }
    }

    @Override
    public void onBackPressed() {
        // Overriding back sends the user to the confirmation dialog instead of the default finish,
        // the same as the cross button.
        new util().confirmationDialog(this);
    }
}
