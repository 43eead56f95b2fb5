/*
 * Runs the OTP step of a cash deposit. The user types a six-digit code, the server validates it,
 * and a passing check starts the final deposit call, whose reply fills a receipt screen. Account,
 * amount, phone and request ids come in as extras on the launching Intent and are read again at
 * each call, so the resend path overwrites those same extras to swap in fresh ids. Each network
 * call takes a progress dialog opened by its caller and dismisses it in every callback branch.
 * Only status "000" inside an HTTP 200 reply moves the flow on; anything else shows a snackbar and
 * keeps the user here.
 */
package org.briradex.aepslib.aeps.CashDeposite;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mukesh.OnOtpCompletionListener;
import com.mukesh.OtpView;

import java.util.Timer;
import java.util.TimerTask;

import org.briradex.aepslib.R;
import org.briradex.aepslib.apiService.ApiService;
import org.briradex.aepslib.apiService.Body.CashDepositeOtpBody;
import org.briradex.aepslib.apiService.Body.CashDepositefinal;
import org.briradex.aepslib.apiService.Body.CashDepostieInputBody;
import org.briradex.aepslib.apiService.DataModel.CashDeposoteDataModel;
import org.briradex.aepslib.apiService.DataModel.CashDepositeOtpModel;
import org.briradex.aepslib.apiService.DataModel.GetIciciBalInquiryDataModel;
import org.briradex.aepslib.apiService.RetroClient;
import org.briradex.aepslib.other.AllString;
import org.briradex.aepslib.other.AuthorizedSingleton;
import org.briradex.aepslib.other.util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The Next button and the resend label share one onClick, split by view id. The close cross and
 * the back key go to a confirmation dialog instead.
 */
public class IciciCashDepositeOtpActivity extends AppCompatActivity implements View.OnClickListener {

    private Context context=this;
    private LinearLayout Next_btn_otp;
    private TextView text_resned_otp;
    private TextView text_no_verificaion;
    private RelativeLayout ParentLayout_otp;
    /**
     * Holds the entered code, which is read both for validation and again when the final deposit
     * body is built.
     */
    private OtpView otpView_one;
    private ImageView logo_appHeader;
    private View cross,tittlebar;

    /**
     * Binds views and wires listeners, so it must run after setContentView, before which
     * findViewById finds nothing. The header logo loads from the URL held by AuthorizedSingleton
     * and shows the bundled logo until it arrives.
     */
    @SuppressLint("SetTextI18n")
    private void init(){

        Next_btn_otp=findViewById(R.id.Next_btn_otp);
        text_resned_otp=findViewById(R.id.text_resned_otp);
        text_no_verificaion=findViewById(R.id.text_no_verfication);
        ParentLayout_otp=findViewById(R.id.ParentLayout_otp);
        otpView_one = findViewById(R.id.otp_view_one);
        cross=findViewById(R.id.cross);
        tittlebar=findViewById(R.id.titlebars);
        logo_appHeader=findViewById(R.id.logo_appHeader);


        text_resned_otp.setOnClickListener(this);
        Next_btn_otp.setOnClickListener(this);
        text_resned_otp.setOnClickListener(this);

        Glide.with(context)
                .load(AuthorizedSingleton.getInstance().getAndroidlogourl())
                .apply(new RequestOptions().placeholder(R.drawable.aeps_logo))
                .into(logo_appHeader);

        // String concatenation turns a missing mobilenumber extra into the text null inside the
        // prompt.
        text_no_verificaion.setText("A text message with a 6-digit \nverification code was just \nsent to "+getIntent().getStringExtra("mobilenumber"));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_icici_cash_deposite_otp);
        // When an action bar exists it is hidden, so the layout's own title bar and cross serve as
        // the header.
        if (getSupportActionBar()!=null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().hide();
        }
        // Must come before the listeners below, because cross and otpView_one are unset until init
        // binds them.
        init();


        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new util().confirmationDialog(IciciCashDepositeOtpActivity.this);
            }
        });


        // Fires once every OTP box is filled; it hides the keyboard and re-evaluates the Next
        // button.
        otpView_one.setOtpCompletionListener(new OnOtpCompletionListener() {
            @Override
            public void onOtpCompleted(String otp) {
                new util().hideKeyBoard(otpView_one,IciciCashDepositeOtpActivity.this);
                isAllInputValid();

            }
        });
        // With the view still empty, this first call greys out Next and makes it unclickable until
        // a code is typed.
        isAllInputValid();
    }

    @Override
    public void onClick(View v) {
        // Next checks the length itself, since isAllInputValid only tests for non-empty text; a
        // four-digit entry shows the snackbar and sends nothing.
        if (v.getId()==R.id.Next_btn_otp){
            if (otpView_one.getText().toString().length()==6){
                CashDepositeOtpApi(new util().showDialog(context));
            }else {
                new util().snackBar(ParentLayout_otp,"Please Fill OTP First!", AllString.SnackBarBackGroundColor);
            }


        }else if (v.getId()==R.id.text_resned_otp){

            /*resend otp from activity*/

            CashDepositeResendOtpApi(new util().showDialog(context));

            // java.util.Timer runs its task on a background thread, so the label is re-enabled
            // through runOnUiThread after 10 * 1000 ms, that is 10 seconds. A new Timer is created
            // on each tap.
            final Timer buttonTimer = new Timer();
            buttonTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            text_resned_otp.setEnabled(true);
                        }
                    });
                }
            }, 10 * 1000);



        }
    }

    /**
     * Disables and greys the resend label, then counts down 20 seconds in one-second ticks before
     * restoring the label's text, colour and enabled state. It is called from a Retrofit callback,
     * which Android delivers on the main thread, so the timer and the view updates run there.
     */
    private void ResendButtonTimer(){
        text_resned_otp.setEnabled(false);
        text_resned_otp.setTextColor(getResources().getColor(R.color.bhartgray));

        CountDownTimer Count = new CountDownTimer(20000, 1000) {
            // 1000 = 1 sec

            public void onTick(long millisUntilFinished) {
                // Integer division floors the remaining time, so 15400 ms left shows RESEND IN 15.
                text_resned_otp.setText("RESEND IN " + millisUntilFinished / 1000);
            }

            public void onFinish() {
                text_resned_otp.setText("RESEND OTP");
                text_resned_otp.setEnabled(true);
                text_resned_otp.setTextColor(Color.parseColor("#343352"));
            }
        };
        Count.start();
    }

    /**
     * Validates the typed OTP against the pending deposit named by the cdpkid, fingpay and
     * merchant ids in the Intent extras. On HTTP 200 with status "000", the first data entry
     * supplies the beneficiary name and bank RRN passed to cashDeopisteApi. Any other status shows
     * the server message, while non-200 codes and transport failures show fixed messages.
     */
    private void CashDepositeOtpApi(Dialog dialog){


        CashDepositeOtpBody cashDepositeOtpBodyes=new CashDepositeOtpBody();
        // Each extra is prefixed with an empty string, so a missing one is sent as the text null
        // rather than left out.
        cashDepositeOtpBodyes.setAccountNumber(""+getIntent().getStringExtra("Account_no"));
        cashDepositeOtpBodyes.setAmount(""+getIntent().getStringExtra("Amount"));
        cashDepositeOtpBodyes.setBcid(""+ AuthorizedSingleton.getInstance().getBcId());
        cashDepositeOtpBodyes.setCdPkId(""+getIntent().getStringExtra("cdpkid"));
        cashDepositeOtpBodyes.setFingpayTransactionId(""+getIntent().getStringExtra("fingpaytransactionid"));
        // The same merchant transaction id is sent here as MHreferid and in the final call as
        // stan.
        cashDepositeOtpBodyes.setMHreferid(""+getIntent().getStringExtra("merchanttranid"));
        cashDepositeOtpBodyes.setIin("508534");
        cashDepositeOtpBodyes.setMobileNumber(""+getIntent().getStringExtra("mobilenumber"));
        // Sent as typed here, while the final deposit call trims it.
        cashDepositeOtpBodyes.setOtp(otpView_one.getText().toString());

        ApiService apiService=RetroClient.getApiService("https://uat.paymentservice.example/aeps/");
        Call<CashDepositeOtpModel> call=apiService.getIcicICashDepositeVaildateOtp(cashDepositeOtpBodyes);
        call.enqueue(new Callback<CashDepositeOtpModel>() {
            @Override
            public void onResponse(Call<CashDepositeOtpModel> call, Response<CashDepositeOtpModel> response) {
                // Dismissed first in each callback branch, so the spinner is gone before any
                // message or follow-up call.
                dialog.dismiss();
                if (response.code()==200){
                    if (response.body().getStatuscode().equals("000")){

                        // Only index 0 of the data list is read. The deposit call gets its own
                        // fresh dialog, because this one has just been dismissed.
                        cashDeopisteApi(new util().showDialog(IciciCashDepositeOtpActivity.this),""+response.body().getData().get(0).getBeneficiaryname(),""+response.body().getData().get(0).getBankrrn());

                    }else {
                        new util().snackBar(ParentLayout_otp,""+response.body().getMessage(),AllString.SnackBarBackGroundColor);

                    }

                }else {
                    new util().snackBar(ParentLayout_otp,"Server Error.Please try again later",AllString.SnackBarBackGroundColor);

                }

            }

            @Override
            public void onFailure(Call<CashDepositeOtpModel> call, Throwable t) {
                dialog.dismiss();
                new util().snackBar(ParentLayout_otp,"Connection Problem.Please try again later.",AllString.SnackBarBackGroundColor);

            }
        });

    }

    /**
     * Posts the final deposit. It combines Intent extras, BC id and keys from AuthorizedSingleton,
     * the device IP, the trimmed OTP, and the name and RRN returned by validation. The reply is
     * parsed as GetIciciBalInquiryDataModel, and on status "000" its first data entry fills the
     * receipt.
     */
    private void cashDeopisteApi(Dialog dialog, String Benename,String RRN){

        CashDepositefinal cashDepositefinales=new CashDepositefinal();
        cashDepositefinales.setAccountNumber(""+getIntent().getStringExtra("Account_no"));
        cashDepositefinales.setAmount(""+getIntent().getStringExtra("Amount"));
        cashDepositefinales.setBcId(""+AuthorizedSingleton.getInstance().getBcId());
        // Salt and secret keys are read from the singleton at call time; an unset value goes out
        // as the text null.
        cashDepositefinales.setSaltkey(""+AuthorizedSingleton.getInstance().getSaltkey());
        cashDepositefinales.setSecretkey(""+AuthorizedSingleton.getInstance().getSecretkey());
        cashDepositefinales.setRrn(""+RRN);
        cashDepositefinales.setBenename(""+Benename);
        cashDepositefinales.setCdpkid(""+getIntent().getStringExtra("cdpkid"));
        cashDepositefinales.setFingpayid(""+getIntent().getStringExtra("fingpaytransactionid"));
        cashDepositefinales.setIin("508534");
        cashDepositefinales.setIp(new util().getIp(context));
        cashDepositefinales.setOtp(""+otpView_one.getText().toString().trim());
        cashDepositefinales.setPhone1(""+getIntent().getStringExtra("mobilenumber"));
        cashDepositefinales.setStan(""+getIntent().getStringExtra("merchanttranid"));


        ApiService apiService=RetroClient.getApiService("https://uat.paymentservice.example/aeps/");
        Call<GetIciciBalInquiryDataModel> call=apiService.getIciciCashDepostie(cashDepositefinales);
        call.enqueue(new Callback<GetIciciBalInquiryDataModel>() {
            @Override
            public void onResponse(Call<GetIciciBalInquiryDataModel> call, Response<GetIciciBalInquiryDataModel> response) {
                dialog.dismiss();

                // response.body() is read only inside the HTTP 200 branch; every other code gets
                // the generic server message.
                if (response.code()==200){
                    if (response.body().getStatuscode().equals("000")){

                        // Most receipt fields come from the reply's first data entry. The BC code,
                        // beneficiary name, customer name, PID data and edit_mobile_verify are
                        // carried over from this screen instead.
                        Intent afterActivity=new Intent(IciciCashDepositeOtpActivity.this,IciciCashDepostieRecepit.class);

                        afterActivity.putExtra("TransactionType",""+getIntent().getStringExtra("TransactionType"));
                        afterActivity.putExtra("StatusCode",""+response.body().getStatuscode());
                        afterActivity.putExtra("BankStatusCode",""+response.body().getData().get(0).getBankstatuscode());
                        afterActivity.putExtra("IIN",""+response.body().getData().get(0).getIin());
                        afterActivity.putExtra("StanNo",""+response.body().getData().get(0).getStanNo());
                        afterActivity.putExtra("RRN",""+response.body().getData().get(0).getRrn());
                        afterActivity.putExtra("TxnStatus",""+response.body().getData().get(0).getTxnStatus());
                        afterActivity.putExtra("Balance",""+response.body().getData().get(0).getBalanceDetails());
                        afterActivity.putExtra("customerNo",""+response.body().getData().get(0).getCustno());
                        afterActivity.putExtra("bcCode",""+ AuthorizedSingleton.getInstance().getBcId());
                        afterActivity.putExtra("bcMobile",""+response.body().getData().get(0).getBcmobile());
                        afterActivity.putExtra("BCLocation",""+response.body().getData().get(0).getBcloc());
                        afterActivity.putExtra("bcEmail",""+response.body().getData().get(0).getBcemail());
                        afterActivity.putExtra("dateTime",""+response.body().getData().get(0).getDt());
                        afterActivity.putExtra("BCName",""+response.body().getData().get(0).getBcname());
                        afterActivity.putExtra("benificaryname",""+Benename);
                        afterActivity.putExtra("bankMessage",""+response.body().getData().get(0).getBankmessage());
                        afterActivity.putExtra("customeraadharno",""+response.body().getData().get(0).getCustomeraadharno());
                        afterActivity.putExtra("customerName",""+getIntent().getStringExtra("customerName"));
                        afterActivity.putExtra("IciciPidData",""+getIntent().getStringExtra("IciciPidData"));
                        afterActivity.putExtra("edit_mobile_verify",""+getIntent().getStringExtra("edit_mobile_verify"));
                        // FLAG_ACTIVITY_FORWARD_RESULT passes the result this screen's caller is
                        // waiting for on to the receipt screen, which is why this activity can
                        // finish right away.
                        afterActivity.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                        startActivity(afterActivity);
                        // Finishing removes the OTP screen, so going back from the receipt does
                        // not return to a used code.
                        finish();
                        new util().OpenActivityAnimation(IciciCashDepositeOtpActivity.this);

                    }else{

                        new util().snackBar(ParentLayout_otp,""+response.body().getMessage(),AllString.SnackBarBackGroundColor);

                    }

                }else{
                    new util().snackBar(ParentLayout_otp,"Server Error.Please try again later",AllString.SnackBarBackGroundColor);

                }

            }

            @Override
            public void onFailure(Call<GetIciciBalInquiryDataModel> call, Throwable t) {
                dialog.dismiss();
                new util().snackBar(ParentLayout_otp,"Connection Problem.Please try again later.",AllString.SnackBarBackGroundColor);

            }
        });


    }

    /**
     * Asks for a new OTP with the same body as the deposit form. Only a "000" reply starts the
     * resend countdown, and its new request ids are the ones validated and deposited. Any other
     * reply shows the server message and leaves the label as it is.
     */
    private void CashDepositeResendOtpApi(Dialog dialog){

        // Carries no request ids, since the server issues new ones in its reply.
        CashDepostieInputBody cashDepositeOtpBodyes=new CashDepostieInputBody();
        cashDepositeOtpBodyes.setAccountNumber(""+getIntent().getStringExtra("Account_no"));
        cashDepositeOtpBodyes.setAmount(""+getIntent().getStringExtra("Amount"));
        cashDepositeOtpBodyes.setBcid(""+ AuthorizedSingleton.getInstance().getBcId());
        cashDepositeOtpBodyes.setIin("508534");
        cashDepositeOtpBodyes.setMobileNumber(""+getIntent().getStringExtra("mobilenumber"));

        ApiService apiService=RetroClient.getApiService("https://uat.paymentservice.example/aeps/");
        Call<CashDeposoteDataModel> call=apiService.getIcicICashDepositeOtp(cashDepositeOtpBodyes);
        call.enqueue(new Callback<CashDeposoteDataModel>() {
            @Override
            public void onResponse(Call<CashDeposoteDataModel> call, Response<CashDeposoteDataModel> response) {
                dialog.dismiss();
                if (response.code()==200){
                    if (response.body().getStatuscode().equals("000")){
                        // putExtra on getIntent() changes the Intent this activity keeps, so later
                        // getIntent() reads in CashDepositeOtpApi and cashDeopisteApi see the new
                        // ids.
                        getIntent().putExtra("cdpkid", ""+response.body().getData().get(0).getCdpkid());
                        getIntent().putExtra("fingpaytransactionid", ""+response.body().getData().get(0).getFingpaytransactionid());
                        getIntent().putExtra("merchanttranid", ""+response.body().getData().get(0).getMerchanttranid());

                        ResendButtonTimer();

                    }else {
                        // On this path the earlier ids stay in the extras and are the ones
                        // validated next.
                        new util().snackBar(ParentLayout_otp,""+response.body().getMessage(),AllString.SnackBarBackGroundColor);

                    }

                }else {
                    new util().snackBar(ParentLayout_otp,"Server Error.Please try again later",AllString.SnackBarBackGroundColor);

                }

            }

            @Override
            public void onFailure(Call<CashDeposoteDataModel> call, Throwable t) {
                dialog.dismiss();
                new util().snackBar(ParentLayout_otp,"Connection Problem.Please try again later.",AllString.SnackBarBackGroundColor);

            }
        });
    }

    /**
     * Checks only that some text is present, not six digits, so a single digit already gives Next
     * its active background. The six-digit rule is enforced in onClick.
     */
    private void isAllInputValid() {
        boolean isValid = false;

        if (TextUtils.isEmpty(otpView_one.getText().toString())) {
            isValid = false;
        } else {
            isValid = true;
        }

        if (isValid) {
            Next_btn_otp.setClickable(true);
            Next_btn_otp.setBackgroundResource(R.drawable.layout_button_bg);
        } else {
            // setClickable(false) stops taps on the greyed button, so onClick does not run for it
            // while the view is empty.
            Next_btn_otp.setClickable(false);
            Next_btn_otp.setBackgroundResource(R.drawable.curve_rect_gray);
        }
    }

    @Override
    public void onBackPressed() {

        new util().confirmationDialog(IciciCashDepositeOtpActivity.this);
    }
}
