/*
 * Collects a mobile number, deposit amount and account number, validates them, and posts a
 * cash-deposit OTP request. On status "000" it forwards the first returned record plus the entered
 * values to IciciCashDepositeOtpActivity. onCreate binds views through initi and reads minimum and
 * maximum amounts from AuthorizedSingleton. It also attaches watchers that space-format the mobile
 * number and call isAllInputValid, which greys out the submit layout until all three fields look
 * complete. Quick-amount buttons add fixed sums to the current amount in onClick, capped by
 * maxAmount, while the cross and back both open util's confirmation dialog instead of closing.
 */
package org.briradex.aepslib.aeps.CashDeposite;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import org.briradex.aepslib.R;
import org.briradex.aepslib.apiService.ApiService;
import org.briradex.aepslib.apiService.Body.CashDepostieInputBody;
import org.briradex.aepslib.apiService.DataModel.CashDeposoteDataModel;
import org.briradex.aepslib.apiService.RetroClient;
import org.briradex.aepslib.other.AllString;
import org.briradex.aepslib.other.AuthorizedSingleton;
import org.briradex.aepslib.other.util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IciciCashDepositActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText edit_mobile, ammount_edit, account_edit;
    private LinearLayout btn_scan_cashdeposite;
    private RelativeLayout ParentUpLayout;
    private TextView tv_customerName_depoit;
    private View cross, tittlebar_top;
    /**
     * Stays at -1.0 if parsing the limits fails. Then the minimum check never rejects, while every
     * positive amount exceeds a maximum of -1.0 and is blocked.
     */
    private Double minAmount = -1.0;
    private Double maxAmount = -1.0;
    private AppCompatButton btn_one, btn_two, btn_three, btn_four, btn_five;
    String AepsIntent;
    private ImageView logo_appHeader;
    private Context context = this;


    /**
     * Binds views and wires the five quick-amount buttons to this activity's onClick; must run
     * before any listener in onCreate touches the fields.
     */
    public void initi() {

        edit_mobile = findViewById(R.id.edit_mobile);
        ammount_edit = findViewById(R.id.ammount_edit);
        account_edit = findViewById(R.id.account_edit);
        btn_scan_cashdeposite = findViewById(R.id.btn_scan_cashdeposite);
        ParentUpLayout = findViewById(R.id.ParentUpLayout);
        tv_customerName_depoit = findViewById(R.id.tv_customerName_depoit);
        cross = findViewById(R.id.cross);
        logo_appHeader =  findViewById(R.id.logo_appHeader);
        tittlebar_top = findViewById(R.id.tittlebar_top);

        btn_one = findViewById(R.id.btn_one);
        btn_two = findViewById(R.id.btn_two);
        btn_three = findViewById(R.id.btn_three);
        btn_four = findViewById(R.id.btn_four);
        btn_five = findViewById(R.id.btn_five);

        // App Logo dynamic
        Glide.with(context).load(AuthorizedSingleton.getInstance().getAndroidlogourl())
                .apply(new RequestOptions().placeholder(R.drawable.aeps_logo))
                .into(logo_appHeader);

        btn_one.setOnClickListener(this);
        btn_two.setOnClickListener(this);
        btn_three.setOnClickListener(this);
        btn_four.setOnClickListener(this);
        btn_five.setOnClickListener(this);

        // A missing customerName extra shows as "Welcome null !".
        tv_customerName_depoit.setText("Welcome " + getIntent().getStringExtra("customerName") + " !");
        AepsIntent = getIntent().getStringExtra("TransactionType");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_input);

        // The action bar is hidden, so the layout's own title bar and cross view act as the
        // header.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().hide();
        }

        initi();


        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new util().confirmationDialog(IciciCashDepositActivity.this);
            }
        });


        // Limits arrive as strings; on a parse failure the exception is only printed and both
        // limits keep their -1.0 defaults.
        try {
            minAmount = Double.parseDouble(AuthorizedSingleton.getInstance().getMinAmount());
            maxAmount = Double.parseDouble(AuthorizedSingleton.getInstance().getMaxAmount());


        } catch (Exception e) {
            e.printStackTrace();
        }

        btn_scan_cashdeposite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Spaces added by the formatter are stripped, so "987 654 3210" becomes ten digits
                // before the length check.
                String editTextAfter = edit_mobile.getText().toString().replace(" ", "");

                if (TextUtils.isEmpty(editTextAfter)) {
                    new util().snackBar(ParentUpLayout, "Please enter customer's 10 digit mobile number!", AllString.SnackBarBackGroundColor);
                } else if (editTextAfter.length() != 10) {
                    new util().snackBar(ParentUpLayout, "Please enter customer's 10 digit mobile number!", AllString.SnackBarBackGroundColor);
                } else if (minAmount > Float.parseFloat(ammount_edit.getText().toString())) {
                    new util().snackBar(ParentUpLayout, "Amount should be more than ₹" + AuthorizedSingleton.getInstance().getMinAmount() + "!", AllString.SnackBarBackGroundColor);
                } else if (maxAmount < Float.parseFloat(ammount_edit.getText().toString())) {
                    new util().snackBar(ParentUpLayout, "Amount should be less than ₹" + AuthorizedSingleton.getInstance().getMaxAmount() + "!", AllString.SnackBarBackGroundColor);
                } else if (TextUtils.isEmpty(account_edit.getText().toString().trim())) {
                    new util().snackBar(ParentUpLayout, "Please Input Account Number", AllString.SnackBarBackGroundColor);
                } else {

                    // The progress dialog opens before the call; both onResponse and onFailure
                    // dismiss it.
                    final Dialog dialog = new util().showDialog(IciciCashDepositActivity.this);
                    cashDepositeStart(dialog, editTextAfter);
                }
            }
        });

        // Mobile Number Field Text Watcher
        edit_mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String temp = edit_mobile.getText().toString().trim();
                // The watcher detaches itself so its own setText calls do not re-enter
                // onTextChanged; it is reattached below.
                edit_mobile.removeTextChangedListener(this);
                // count == 0 means characters were removed. At trimmed lengths 3 or 7, the
                // trailing space is dropped.
                if (count == 0) {
                    if (temp.length() == 3 || temp.length() == 7) {
                        edit_mobile.setText(temp);
                    }
                } else {
                    // Typing "1234567" goes "123" to "123 ", then at "123 4567" (8 chars) to "123
                    // 456 7". Ten digits end as "123 456 7890", 12 characters.
                    if (temp.length() >= 1 && temp.length() <= 10) {
                        if (temp.length() == 3 || temp.length() == 9) {
                            edit_mobile.setText(temp.substring(0, temp.length()) + " ");
                        } else if (temp.length() == 4 || temp.length() == 8) {
                            edit_mobile.setText(temp.substring(0, temp.length() - 1) + " " + temp.charAt(temp.length() - 1));
                        }
                    }
                }
                edit_mobile.addTextChangedListener(this);
                // Twelve characters means ten digits plus two spaces, so the keyboard closes once
                // the number is complete.
                if (edit_mobile.getText().toString().length() == 12 && edit_mobile.isFocused()) {
                    new util().hideKeyBoard(edit_mobile, IciciCashDepositActivity.this);
                }

                isAllInputValid();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // setText places the cursor at the start, so it is pushed back to the end after
                // each change.
                edit_mobile.setSelection(edit_mobile.getText().toString().length());
            }
        });

        // The account and amount watchers only refresh the submit button's state.
        account_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                isAllInputValid();

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ammount_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                isAllInputValid();

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Initial run so the submit layout starts grey and unclickable before any typing.
        isAllInputValid();


    }

    /**
     * Builds the request from trimmed field text and the BC id held by AuthorizedSingleton, then
     * sends it asynchronously; the caller supplies the dialog, which this method dismisses.
     */
    public void cashDepositeStart(Dialog dialog, String editTextAfter) {


        CashDepostieInputBody cashDepostieInputBodyes = new CashDepostieInputBody();
        cashDepostieInputBodyes.setAccountNumber("" + account_edit.getText().toString().trim());
        cashDepostieInputBodyes.setAmount("" + ammount_edit.getText().toString().trim());
        cashDepostieInputBodyes.setBcid("" + AuthorizedSingleton.getInstance().getBcId());
        // Iin is a fixed constant, not taken from user input.
        cashDepostieInputBodyes.setIin("508534");
        cashDepostieInputBodyes.setMobileNumber(editTextAfter);


        // A client for this fixed base URL is obtained on every submit.
        ApiService apiService = RetroClient.getApiService("https://uat.paymentsvc.example/aeps/");
        Call<CashDeposoteDataModel> call = apiService.getIcicICashDepositeOtp(cashDepostieInputBodyes);

        call.enqueue(new Callback<CashDeposoteDataModel>() {
            @Override
            public void onResponse(Call<CashDeposoteDataModel> call, Response<CashDeposoteDataModel> response) {

                dialog.dismiss();
                // Only HTTP 200 is inspected. A 200 body is assumed non-null, and with status
                // "000" its data list must hold at least one record.
                if (response.code() == 200) {
                    if (response.body().getStatuscode().equals("000")) {
                        Intent intent = new Intent(IciciCashDepositActivity.this, IciciCashDepositeOtpActivity.class);

                        intent.putExtra("TransactionType", "IciciCashDepositActivity");
                        // Every field comes from the first data record, and "" + turns a null
                        // value into the text "null".
                        intent.putExtra("fingpaytransactionid", "" + response.body().getData().get(0).getFingpaytransactionid());
                        intent.putExtra("cdpkid", "" + response.body().getData().get(0).getCdpkid());
                        intent.putExtra("bankrrn", "" + response.body().getData().get(0).getBankrrn());
                        intent.putExtra("fprrn", "" + response.body().getData().get(0).getFprrn());
                        intent.putExtra("stan", "" + response.body().getData().get(0).getStan());
                        intent.putExtra("merchanttranid", "" + response.body().getData().get(0).getMerchanttranid());
                        intent.putExtra("responsecode", "" + response.body().getData().get(0).getResponsecode());
                        intent.putExtra("responsemessage", "" + response.body().getData().get(0).getResponsemessage());
                        intent.putExtra("accountnumber", "" + response.body().getData().get(0).getAccountnumber());
                        intent.putExtra("mobilenumber", "" + response.body().getData().get(0).getMobilenumber());
                        intent.putExtra("beneficiaryname", "" + response.body().getData().get(0).getBeneficiaryname());
                        intent.putExtra("transactiontimestamp", "" + response.body().getData().get(0).getTransactiontimestamp());
                        // Amount and account are read from the fields when the response arrives,
                        // not when the request was sent.
                        intent.putExtra("Amount", "" + ammount_edit.getText().toString().trim());
                        intent.putExtra("Account_no", "" + account_edit.getText().toString().trim());
                        intent.putExtra("customerName", "" + getIntent().getStringExtra("customerName"));
                        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                        startActivity(intent);
                        // Finishing removes this form from the back stack, so leaving the OTP
                        // screen does not return here.
                        finish();
                        new util().OpenActivityAnimation(IciciCashDepositActivity.this);


                    } else {
                        // Any non-"000" status shows the server's own message and keeps the form
                        // for another try.
                        new util().snackBar(ParentUpLayout, "" + response.body().getMessage(), AllString.SnackBarBackGroundColor);

                    }
                } else {
                    new util().snackBar(ParentUpLayout, "Server Error.Please try again later", AllString.SnackBarBackGroundColor);
                }

            }

            @Override
            public void onFailure(Call<CashDeposoteDataModel> call, Throwable t) {
                dialog.dismiss();
                new util().snackBar(ParentUpLayout, "Connection Problem.Please try again later.", AllString.SnackBarBackGroundColor);

            }
        });

    }

    // on click of amount button
    @Override
    public void onClick(View view) {
        // An empty field counts as 0; otherwise the text must be a whole number. For example,
        // "1500" plus btn_one gives 2000.
        int amount = 0;

        if (!ammount_edit.getText().toString().equalsIgnoreCase("")) {
            amount = Integer.parseInt(ammount_edit.getText().toString().trim());
        } else {
            amount = 0;
        }



        if (view.getId() == R.id.btn_one) {
            amount = amount + 500;

            Animation animFadein = AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.zoom_in);

            btn_one.startAnimation(animFadein);

        } else if (view.getId() == R.id.btn_two) {
            amount = amount + 1000;
            Animation animFadein = AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.zoom_in);

            btn_two.startAnimation(animFadein);

        } else if (view.getId() == R.id.btn_three) {
            amount = amount + 2000;
            Animation animFadein = AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.zoom_in);

            btn_three.startAnimation(animFadein);
        } else if (view.getId() == R.id.btn_four) {
            amount = amount + 2000;
            Animation animFadein = AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.zoom_in);

            btn_four.startAnimation(animFadein);
        } else if (view.getId() == R.id.btn_five) {
            amount = amount + 2000;
            Animation animFadein = AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.zoom_in);

            btn_five.startAnimation(animFadein);
        }




        // The sum is compared with maxAmount before being written. For example, with a maximum of
        // 10000, 9500 plus 1000 is 10500, so the snackbar shows and the field keeps 9500.
        if (amount > maxAmount) {
            new util().snackBar(ParentUpLayout, "Amount Should be less than ₹" + AuthorizedSingleton.getInstance().getMaxAmount() + "!", AllString.SnackBarBackGroundColor);
        } else {
            ammount_edit.setText("" + amount);
        }

    }


    /**
     * Checks only that fields are filled and the mobile number has ten digits; amount limits are
     * enforced on submit.
     */
    private void isAllInputValid() {
        boolean isValid = false;
        if (edit_mobile.getText().toString().replace(" ", "").length() != 10) {
            isValid = false;
        } else if (TextUtils.isEmpty(ammount_edit.getText().toString().trim())) {
            isValid = false;
        } else if (TextUtils.isEmpty(account_edit.getText().toString().trim())) {
            isValid = false;
        } else {
            isValid = true;
        }

        if (isValid) {
            // The layout's background is swapped with its clickable state, giving the user a
            // visual cue.
            btn_scan_cashdeposite.setClickable(true);
            btn_scan_cashdeposite.setBackgroundResource(R.drawable.layout_button_bg);
        } else {
            btn_scan_cashdeposite.setClickable(false);
            btn_scan_cashdeposite.setBackgroundResource(R.drawable.curve_rect_gray);
        }
    }


    @Override
    public void onBackPressed() {

        // Back opens the same confirmation dialog as the cross instead of finishing directly.
        new util().confirmationDialog(IciciCashDepositActivity.this);

    }


}
