/*
 * Shows a receipt screen for one AEPS transaction whose details all arrive as string extras in the
 * launching Intent, and lets the user share it, print it or query its status again. onCreate calls
 * init to bind the views and store the extras bundle in data. It then fills the views and picks
 * the wording, logo, icon and colours from the AepsTopTxn, typeoftxn and status extras. onClick
 * routes taps: the two recheck buttons send a Retrofit request built from the same bundle and
 * rewrite the status views from the reply, share captures the scroll view as an image, and print
 * builds a label/value list for a print adapter. Every path reads data, so init must run before
 * anything else touches it.
 */
package org.briradex.aepslib.aeps;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.print.PrintManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import org.briradex.aepslib.R;
import org.briradex.aepslib.apiService.ApiService;
import org.briradex.aepslib.apiService.Body.AepsIciciReCheckTxnBody;
import org.briradex.aepslib.apiService.Body.PrintDataModel;
import org.briradex.aepslib.apiService.DataModel.GetIciciReCheckTxnModel;
import org.briradex.aepslib.apiService.DataModel.GetIciciRecheckCDTxnModel;
import org.briradex.aepslib.apiService.RetroClient;
import org.briradex.aepslib.other.AllString;
import org.briradex.aepslib.other.AuthorizedSingleton;
import org.briradex.aepslib.other.MyInterpolator;
import org.briradex.aepslib.other.PrintAepsFlowReceiptAdapter;
import org.briradex.aepslib.other.ScreenNShare;
import org.briradex.aepslib.other.util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IciciKotakAllTxnReceiptActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Receipt text fields filled in onCreate from the extras bundle; status, icici_rrn and
     * icici_remark are rewritten again by the recheck callbacks.
     */
    private TextView icici_bankName, icici_rrn, icici_stanNo, icici_terminalId, icici_custNo, icici_bcName, icici_bcId, icici_bcLocation,
            icici_txnDate, icici_balance, status, icici_remark, tv_bcMobileNo, tv_bcEmailid, aepsConsentText, textCustomerName,
            textReferenceId, textAadharNumber, textAadharNumber1, icici_BeneName;
    private ImageView logo_appHeader, icon_status, iv_printer, icon_bankLogo, share;
    /**
     * Row containers whose visibility onCreate toggles. For typeoftxn CD, linear_aadhaar and
     * linear_terminal are hidden and linear_account and lienar_bene are shown. ll_hideShow_kotak
     * is shown only when AepsTopTxn is "3".
     */
    private LinearLayout parentLayout, balance_dynamic, StatusLayout, hideShowBranding, linear_aadhaar, linear_account, linear_terminal, lienar_bene,
            ll_hideShow_kotak;
    /**
     * titlebar is passed together with scrollView to ScreenNShare when sharing.
     */
    private View cross, titlebar;
    /**
     * Intent extras stored by init. This bundle is the single source for every displayed value,
     * every printed value and every recheck request, and the recheck replies never update it.
     */
    private Bundle data;
    /**
     * Aliases this activity for Glide and ScreenNShare, which take a Context.
     */
    private Context context = this;
    /**
     * btn_ReCheckTxn rechecks CW and AP transactions and btn_cd_recheck rechecks CD ones; each is
     * hidden again once its reply arrives.
     */
    private Button btn_ReCheckTxn, btn_cd_recheck;
    private ScrollView scrollview;
    private final int BT_Enable = 10;


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * Binds every view and registers this activity as the click listener for the close, share,
     * print and both recheck buttons, so all taps land in onClick. It also stores the Intent
     * extras in data, which is why onCreate calls it before reading any field.
     */
    private void init() {
        parentLayout = findViewById(R.id.parentLayout);
        scrollView = findViewById(R.id.screen);
        cross = findViewById(R.id.cross);
        icon_status = findViewById(R.id.icon_status);
        icon_bankLogo = findViewById(R.id.icon_bankLogo);
        share = findViewById(R.id.share);
        icici_bankName = findViewById(R.id.icici_bankName);
        icici_rrn = findViewById(R.id.icici_rrn);
        icici_stanNo = findViewById(R.id.icici_stanNo);
        icici_terminalId = findViewById(R.id.icici_terminalId);
        icici_custNo = findViewById(R.id.icici_custNo);
        icici_bcName = findViewById(R.id.icici_bcName);
        icici_bcId = findViewById(R.id.icici_bcId);
        icici_bcLocation = findViewById(R.id.icici_bcLocation);
        icici_txnDate = findViewById(R.id.icici_txnDate);
        icici_balance = findViewById(R.id.icici_balance);
        status = findViewById(R.id.status);
        icici_remark = findViewById(R.id.icici_remark);
        tv_bcEmailid = findViewById(R.id.tv_bcEmailid);
        tv_bcMobileNo = findViewById(R.id.tv_bcMobileNo);
        logo_appHeader = findViewById(R.id.logo_appHeader);
        balance_dynamic = findViewById(R.id.balance_dynamic);
        StatusLayout = findViewById(R.id.StatusLayout);
        titlebar = findViewById(R.id.titlebar);
        iv_printer = findViewById(R.id.iv_printer);
        btn_ReCheckTxn = findViewById(R.id.btn_ReCheckTxn);
        // Hidden at start; onCreate makes it visible only for a pending or timed-out CW or AP
        // transaction when AepsTopTxn is "2".
        btn_ReCheckTxn.setVisibility(View.GONE);
        aepsConsentText = findViewById(R.id.aepsConsentText);
        ll_hideShow_kotak = findViewById(R.id.ll_hideShow_kotak);

        textCustomerName = findViewById(R.id.textCustomerName);
        textReferenceId = findViewById(R.id.textReferenceId);
        textAadharNumber = findViewById(R.id.textAadharNumber);

        hideShowBranding = findViewById(R.id.hideShowBranding);
        linear_aadhaar = findViewById(R.id.linear_aadhaar);
        linear_account = findViewById(R.id.linear_account);
        linear_terminal = findViewById(R.id.linear_terminal);
        lienar_bene = findViewById(R.id.lienar_bene);
        textAadharNumber1 = findViewById(R.id.textAadharNumber1);
        icici_BeneName = findViewById(R.id.icici_BeneName);

        // The deposit recheck button has the id btn_done_cd, and that is the id onClick matches
        // for it.
        btn_cd_recheck = findViewById(R.id.btn_done_cd);


        hideShowBranding.setVisibility(View.GONE);
        // getExtras returns null when the Intent carries no extras; every data.getString call in
        // onCreate would then throw, and onCreate's catch turns that into a snackbar.
        data = getIntent().getExtras();
        cross.setOnClickListener(this);
        share.setOnClickListener(this);
        iv_printer.setOnClickListener(this);
        btn_ReCheckTxn.setOnClickListener(this);
        btn_cd_recheck.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_icici_kotak_all_txn_receipt);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().hide();
        }
        init();
        // Glide loads the logo from the URL held in AuthorizedSingleton and shows the packaged
        // aeps_logo drawable while the image loads.
        Glide.with(context).load(AuthorizedSingleton.getInstance().getAndroidlogourl())
                .apply(new RequestOptions().placeholder(R.drawable.aeps_logo))
                .into(logo_appHeader);
        try {
            // AepsTopTxn picks the bank logo, the consent text and whether ll_hideShow_kotak
            // appears. Any value other than "2", "3" or "4" leaves all three as the layout defines
            // them.
            if (data.getString("AepsTopTxn").equalsIgnoreCase("2")) {
                icon_bankLogo.setImageResource(R.drawable.icici_logo);
                aepsConsentText.setText(getResources().getString(R.string.icici_consentString));
                ll_hideShow_kotak.setVisibility(View.GONE);
            } else if (data.getString("AepsTopTxn").equalsIgnoreCase("3")) {
                icon_bankLogo.setImageResource(R.drawable.icon_kotak_bank);
                aepsConsentText.setText(getResources().getString(R.string.kotak_consentString));
                ll_hideShow_kotak.setVisibility(View.VISIBLE);
            } else if (data.getString("AepsTopTxn").equalsIgnoreCase("4")) {
                icon_bankLogo.setImageResource(R.drawable.ic_airtel_logo);
                aepsConsentText.setText(getResources().getString(R.string.Airtel_constent_string));
                ll_hideShow_kotak.setVisibility(View.GONE);
            }
            // Plain field copies; getString returns null for an absent key, and the TextView then
            // shows nothing.
            textCustomerName.setText(data.getString("customerName"));
            textReferenceId.setText(data.getString("mhRefId"));


            icici_bankName.setText(data.getString("bankname"));
            icici_rrn.setText(data.getString("rrn"));
            icici_stanNo.setText(data.getString("stan_no"));
            icici_terminalId.setText(data.getString("tid"));
            icici_custNo.setText(data.getString("custmobile"));
            icici_bcName.setText(data.getString("bcname"));
            icici_bcId.setText(data.getString("bc_id"));
            icici_bcLocation.setText(data.getString("bc_loc"));
            icici_txnDate.setText(data.getString("trnx_date"));
            icici_remark.setText(data.getString("remarks"));
            textAadharNumber.setText(data.getString("Aadhar"));
            textAadharNumber1.setText(data.getString("accountno"));
            icici_BeneName.setText(data.getString("benename"));
            // The helpline email and phone are split across two TextViews; the leading comma in
            // the second label makes them read as one line.
            tv_bcEmailid.setText("Email id : " + data.getString("emailid"));
            tv_bcMobileNo.setText(", Mobile : " + data.getString("phone1"));

            // typeoftxn chooses the headline wording and which rows show. Matching ignores case,
            // and each status branch checks for null first. Example: typeoftxn "cw", status
            // "Timeout" and AepsTopTxn "2" take the CW branch, set "Cash Withdrawal Timeout" and
            // reveal btn_ReCheckTxn. A typeoftxn or status outside these lists leaves the status
            // text as the layout defines it.
            if (data.getString("typeoftxn") != null && data.getString("typeoftxn").equalsIgnoreCase("BE")) {
                // A balance inquiry carries no transaction amount, so the amount row is hidden.
                balance_dynamic.setVisibility(View.GONE);
                if (data.getString("status") != null && data.getString("status").equalsIgnoreCase("Success")) {
                    status.setText("Balance Inquiry Successful");
                } else if (data.getString("status") != null && data.getString("status").equalsIgnoreCase("Failure")) {
                    status.setText("Balance Inquiry Failed");
                } else if (data.getString("status") != null && data.getString("status").equalsIgnoreCase("Pending")) {
                    status.setText("Balance Inquiry Pending");
                } else if (data.getString("status") != null && data.getString("status").equalsIgnoreCase("Timeout")) {
                    status.setText("Balance Inquiry Timeout");
                }
            } else if (data.getString("typeoftxn") != null && data.getString("typeoftxn").equalsIgnoreCase("CW")) {
                balance_dynamic.setVisibility(View.VISIBLE);
                // The amount is shown as stored in the extras with a rupee sign in front; nothing
                // is parsed or formatted, so "1500" shows as ₹1500.
                icici_balance.setText("₹" + data.getString("amount"));
                if (data.getString("status") != null && data.getString("status").equalsIgnoreCase("Success")) {
                    status.setText("Cash Withdrawal Successful");
                } else if (data.getString("status") != null && data.getString("status").equalsIgnoreCase("Failure")) {
                    status.setText("Cash Withdrawal Failed");
                } else if (data.getString("status") != null && data.getString("status").equalsIgnoreCase("Pending")) {
                    status.setText("Cash Withdrawal Pending");
                    // The recheck button is offered only when AepsTopTxn is "2"; for other values
                    // a pending withdrawal gets no recheck action.
                    if (data.getString("AepsTopTxn").equalsIgnoreCase("2")) {
                        btn_ReCheckTxn.setVisibility(View.VISIBLE);
                    }
                } else if (data.getString("status") != null && data.getString("status").equalsIgnoreCase("Timeout")) {
                    status.setText("Cash Withdrawal Timeout");
                    if (data.getString("AepsTopTxn").equalsIgnoreCase("2")) {
                        btn_ReCheckTxn.setVisibility(View.VISIBLE);
                    }
                }
            } else if (data.getString("typeoftxn") != null && data.getString("typeoftxn").equalsIgnoreCase("AP")) {
                balance_dynamic.setVisibility(View.VISIBLE);
                icici_balance.setText("₹" + data.getString("amount"));
                if (data.getString("status") != null && data.getString("status").equalsIgnoreCase("Success")) {
                    status.setText("Aadhaar Pay Successful");
                } else if (data.getString("status") != null && data.getString("status").equalsIgnoreCase("Failure")) {
                    status.setText("Aadhaar Pay Failed");
                } else if (data.getString("status") != null && data.getString("status").equalsIgnoreCase("Pending")) {
                    status.setText("Aadhaar Pay Pending");
                    if (data.getString("AepsTopTxn").equalsIgnoreCase("2")) {
                        btn_ReCheckTxn.setVisibility(View.VISIBLE);
                    }
                } else if (data.getString("status") != null && data.getString("status").equalsIgnoreCase("Timeout")) {
                    status.setText("Aadhaar Pay Timeout");
                    if (data.getString("AepsTopTxn").equalsIgnoreCase("2")) {
                        btn_ReCheckTxn.setVisibility(View.VISIBLE);
                    }
                }
            } else if (data.getString("typeoftxn") != null && data.getString("typeoftxn").equalsIgnoreCase("CD")) {
                balance_dynamic.setVisibility(View.VISIBLE);
                icici_balance.setText("₹" + data.getString("amount"));
                // Cash deposit identifies the customer by account number and beneficiary rather
                // than by Aadhaar number and terminal, so these rows swap visibility.
                linear_aadhaar.setVisibility(View.GONE);
                linear_account.setVisibility(View.VISIBLE);
                lienar_bene.setVisibility(View.VISIBLE);
                linear_terminal.setVisibility(View.GONE);
                textAadharNumber1.setText(data.getString("accountno"));
                if (data.getString("status") != null && data.getString("status").equalsIgnoreCase("Success")) {
                    status.setText("Cash Deposit Successful");
                } else if (data.getString("status") != null && data.getString("status").equalsIgnoreCase("Failure")) {
                    status.setText("Cash Deposit Failed");
                } else if (data.getString("status") != null && data.getString("status").equalsIgnoreCase("Pending")) {
                    status.setText("Cash Deposit Pending");
                    // Deposits use their own recheck button and endpoint, so the general button is
                    // kept hidden and btn_cd_recheck is shown.
                    if (data.getString("AepsTopTxn").equalsIgnoreCase("2")) {
                        btn_ReCheckTxn.setVisibility(View.GONE);
                        btn_cd_recheck.setVisibility(View.VISIBLE);
                    }
                } else if (data.getString("status") != null && data.getString("status").equalsIgnoreCase("Timeout")) {
                    status.setText("Cash Deposit Timeout");
                    if (data.getString("AepsTopTxn").equalsIgnoreCase("2")) {
                        btn_ReCheckTxn.setVisibility(View.GONE);
                        btn_cd_recheck.setVisibility(View.VISIBLE);
                    }
                }
            }

            // Icon and colour are chosen apart from the wording and depend only on status, so they
            // apply to every typeoftxn. Success is green, Pending yellow, and Failure and Timeout
            // both red. Example: status "Timeout" with typeoftxn "BE" gives "Balance Inquiry
            // Timeout" in red with the failed icon.
            if (data.getString("status") != null && data.getString("status").equalsIgnoreCase("Success")) {
                icon_status.setImageResource(R.drawable.hotel_booked_success);
                status.setTextColor(getResources().getColor(R.color.darkGreen2));
                icici_remark.setTextColor(getResources().getColor(R.color.darkGreen2));
            } else if (data.getString("status") != null && data.getString("status").equalsIgnoreCase("Pending")) {
                icon_status.setImageResource(R.drawable.icon_pend);
                status.setTextColor(getResources().getColor(R.color.yellow_dark));
                icici_remark.setTextColor(getResources().getColor(R.color.yellow_dark));
            } else if (data.getString("status") != null && (data.getString("status").equalsIgnoreCase("Failure") ||
                    data.getString("status").equalsIgnoreCase("Timeout"))) {
                icon_status.setImageResource(R.drawable.icon_failed);
                status.setTextColor(getResources().getColor(R.color.red1));
                icici_remark.setTextColor(getResources().getColor(R.color.red1));
            }
        } catch (Exception e) {
            // Reached on any exception in the block above, including a null extras bundle or a
            // missing AepsTopTxn.
            new util().snackBar(parentLayout, "Something went wrong.Please try again later.", AllString.SnackBarBackGroundColor);
        }

        // The bounce animation is built here with MyInterpolator but started from the posted
        // Runnable below.
        final Animation animation = AnimationUtils.loadAnimation(this, R.anim.bounce);
        MyInterpolator interpolator = new MyInterpolator(0.2, 20);
        animation.setInterpolator(interpolator);

        // The no-argument Handler uses the main looper here; posting with a 1 ms delay defers
        // startAnimation to a later message, after onCreate has returned.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {


                StatusLayout.startAnimation(animation);
            }
        }, 1L);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.cross) {
            finish();
        } else if (id == R.id.iv_printer) {
            print();
        } else if (id == R.id.share) {
            shareImage();
        } else if (id == R.id.btn_ReCheckTxn) {
            Dialog dialog = new util().showDialog(this);
            getReCheckTransactionApi(dialog);
        } else if (id == R.id.btn_done_cd) {
            Dialog dialogs = new util().showDialog(this);
            getReCheckTransactioncdApi(dialogs);
        }
    }

    /**
     * Target captured when sharing, bound in init to R.id.screen.
     */
    private ScrollView scrollView;

    /**
     * Request code matched in onRequestPermissionsResult so that a share resumes after the
     * permission prompt.
     */
    private static final int PERMISSION_CODE = 1;

    /**
     * Captures the receipt through ScreenNShare.sendImage with the scroll view and title bar. From
     * Android M, storage permission is checked at runtime, and either read or write being granted
     * is enough. Otherwise only write is requested, and the share resumes from
     * onRequestPermissionsResult. Below M no runtime check is made and it shares directly.
     */
    private void shareImage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if ((checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) ||
                    (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                ScreenNShare screenNShare = new ScreenNShare();
                screenNShare.sendImage(scrollView, titlebar, context);
            } else {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_CODE);
            }
        } else {
            ScreenNShare screenNShare = new ScreenNShare();
            screenNShare.sendImage(scrollView, titlebar, context);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            shareImage();
        }
    }


    /**
     * Rechecks a CW or AP transaction. The body sends stan_no as both the transaction id and the
     * STAN, plus the BC id from AuthorizedSingleton and rrn, with a null rrn mapped to an empty
     * string. Retrofit enqueues the call and delivers onResponse or onFailure on the main thread,
     * so the callbacks update views directly; each path dismisses the dialog passed in.
     */
    private void getReCheckTransactionApi(final Dialog dialog) {

        AepsIciciReCheckTxnBody txnBody = new AepsIciciReCheckTxnBody();
        txnBody.setTrxId(data.getString("stan_no"));
        txnBody.setBcid(AuthorizedSingleton.getInstance().getBcId());
        txnBody.setStanNo(data.getString("stan_no"));
        txnBody.setRrnNo(data.getString("rrn") == null ? "" : data.getString("rrn"));

        // The same base URL is repeated in getReCheckTransactioncdApi, so changing the endpoint
        // means changing both.
        ApiService apiService = RetroClient.getApiService("https://uat.aeps-provider.example/AEPS/");
        Call<GetIciciReCheckTxnModel> call = apiService.getIciciReCheckTxnApi(txnBody);
        call.enqueue(new Callback<GetIciciReCheckTxnModel>() {
            @Override
            public void onResponse(Call<GetIciciReCheckTxnModel> call, Response<GetIciciReCheckTxnModel> response) {

                // Only HTTP 200 is parsed; any other code, including other 2xx codes, shows the
                // server-error snackbar and leaves the receipt unchanged.
                if (response.code() == 200) {
                    try {
                        // Status code "000", in any case, is the only success value; any other
                        // code, or a null one, marks the transaction failed. A null body throws
                        // inside the try and ends in the generic snackbar, and the dialog is still
                        // dismissed below.
                        if (response.body().getStatuscode() != null && response.body().getStatuscode().equalsIgnoreCase("000")) {
                            // The button is hidden on either outcome, so a settled transaction
                            // cannot be rechecked again from this screen.
                            btn_ReCheckTxn.setVisibility(View.GONE);
                            icon_status.setImageResource(R.drawable.hotel_booked_success);
                            status.setTextColor(getResources().getColor(R.color.darkGreen1));
                            icici_remark.setTextColor(getResources().getColor(R.color.darkGreen1));
                            icici_rrn.setText(response.body().getRRN() + "");
                            icici_remark.setText(response.body().getBankMessage() + "");
                            // The headline is rewritten only for CW and AP, the only types for
                            // which onCreate shows this button. data is left unchanged, so print
                            // still uses the original status.
                            if (data.getString("typeoftxn").equalsIgnoreCase("CW")) {
                                status.setText("Cash Withdrawal Successful");
                            } else if (data.getString("typeoftxn").equalsIgnoreCase("AP")) {
                                status.setText("Aadhaar Pay Successful");
                            }
                        } else {
                            btn_ReCheckTxn.setVisibility(View.GONE);
                            icon_status.setImageResource(R.drawable.icon_failed);
                            status.setTextColor(getResources().getColor(R.color.red1));
                            icici_remark.setTextColor(getResources().getColor(R.color.red1));
                            icici_rrn.setText(response.body().getRRN() == null ? "" : response.body().getRRN());
                            icici_remark.setText(response.body().getBankMessage() == null ? "" : response.body().getBankMessage());
                            if (data.getString("typeoftxn").equalsIgnoreCase("CW")) {
                                status.setText("Cash Withdrawal Failed");
                            } else if (data.getString("typeoftxn").equalsIgnoreCase("AP")) {
                                status.setText("Aadhaar Pay Failed");
                            }
                        }
                    } catch (Exception e) {
                        new util().snackBar(parentLayout, "Something went wrong.Please try again later.", AllString.SnackBarBackGroundColor);
                    }
                } else {
                    new util().snackBar(parentLayout, "Server Error.Please try again later", AllString.SnackBarBackGroundColor);
                }
                // Runs after both the try/catch and the non-200 branch, so the dialog closes
                // whatever the response.
                dialog.dismiss();

            }

            @Override
            public void onFailure(Call<GetIciciReCheckTxnModel> call, Throwable t) {
                // Network errors and replies that cannot be converted arrive here; the dialog is
                // dismissed before the snackbar so it does not outlive the request.
                dialog.dismiss();
                new util().snackBar(parentLayout, "Connection Problem.Please try again later.", AllString.SnackBarBackGroundColor);
            }

        });
    }

    /**
     * Deposit counterpart of getReCheckTransactionApi, with the same request body and the same
     * reply handling but its own endpoint and response model. The headline always uses the Cash
     * Deposit wording, because only CD transactions show btn_cd_recheck.
     */
    private void getReCheckTransactioncdApi(final Dialog dialog) {

        AepsIciciReCheckTxnBody txnBodys = new AepsIciciReCheckTxnBody();
        txnBodys.setTrxId(data.getString("stan_no"));
        txnBodys.setBcid(AuthorizedSingleton.getInstance().getBcId());
        txnBodys.setStanNo(data.getString("stan_no"));
        txnBodys.setRrnNo(data.getString("rrn") == null ? "" : data.getString("rrn"));

        ApiService apiService = RetroClient.getApiService("https://uat.aeps-provider.example/AEPS/");
        Call<GetIciciRecheckCDTxnModel> call = apiService.getIciciReCheckTxnCDApi(txnBodys);
        call.enqueue(new Callback<GetIciciRecheckCDTxnModel>() {
            @Override
            public void onResponse(Call<GetIciciRecheckCDTxnModel> call, Response<GetIciciRecheckCDTxnModel> response) {

                if (response.code() == 200) {
                    try {
                        // Same success rule as the withdrawal recheck: only status code "000"
                        // turns the receipt green. Anything else, including null, turns it red as
                        // a failed deposit.
                        if (response.body().getStatuscode() != null && response.body().getStatuscode().equalsIgnoreCase("000")) {
                            btn_cd_recheck.setVisibility(View.GONE);
                            icon_status.setImageResource(R.drawable.hotel_booked_success);
                            status.setTextColor(getResources().getColor(R.color.darkGreen2));
                            icici_remark.setTextColor(getResources().getColor(R.color.darkGreen2));
                            icici_rrn.setText(response.body().getRRN() + "");
                            status.setText("Cash Deposit Successful");
                            icici_remark.setText(response.body().getBankMessage() + "");
                        } else {
                            btn_cd_recheck.setVisibility(View.GONE);
                            icon_status.setImageResource(R.drawable.icon_failed);
                            status.setTextColor(getResources().getColor(R.color.red1));
                            icici_remark.setTextColor(getResources().getColor(R.color.red1));
                            status.setText("Cash Deposit Failed");
                            icici_rrn.setText(response.body().getRRN() == null ? "" : response.body().getRRN());
                            icici_remark.setText(response.body().getBankMessage() == null ? "" : response.body().getBankMessage());
                        }
                    } catch (Exception e) {
                        new util().snackBar(parentLayout, "Something went wrong.Please try again later.", AllString.SnackBarBackGroundColor);
                    }
                } else {
                    new util().snackBar(parentLayout, "Server Error.Please try again later", AllString.SnackBarBackGroundColor);
                }
                // Reached after the try/catch and after the non-200 snackbar alike, so the dialog
                // always closes once a response arrives.
                dialog.dismiss();

            }

            @Override
            public void onFailure(Call<GetIciciRecheckCDTxnModel> call, Throwable t) {
                dialog.dismiss();
                new util().snackBar(parentLayout, "Connection Problem.Please try again later.", AllString.SnackBarBackGroundColor);
            }

        });
    }

    /**
     * Sends the receipt to the Android print framework as an ordered list of label/value rows plus
     * a headline status, which PrintAepsFlowReceiptAdapter renders. All values come from data, so
     * a recheck result shown on screen is not reflected here. Below KitKat, where PrintManager
     * does not exist, only a snackbar is shown.
     */
    private void print() {
        // Stays null when typeoftxn or status matches none of the branches below; the adapter then
        // receives null as the headline.
        String TXN_STATUS = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            PrintManager printManager = (PrintManager) this
                    .getSystemService(Context.PRINT_SERVICE);
            // The job name is the app name followed by " Document".
            String jobName = getString(R.string.app_name) + " Document";
            ArrayList<PrintDataModel> contentData = new ArrayList<>();
            contentData.add(new PrintDataModel("Bank Name", data.getString("bankname")));
            contentData.add(new PrintDataModel("BC Name", data.getString("bcname")));
            contentData.add(new PrintDataModel("BC Id", data.getString("bc_id")));
            contentData.add(new PrintDataModel("BC Location", data.getString("bc_loc")));
            contentData.add(new PrintDataModel("Terminal Id", data.getString("tid")));
            contentData.add(new PrintDataModel("Customer Number", data.getString("custmobile")));
            // The Aadhaar row is printed for every type, including CD, where the screen hides it
            // in favour of the account number.
            contentData.add(new PrintDataModel("Aadhaar Number", data.getString("Aadhar")));
            // The customer name and reference id rows are added only when AepsTopTxn is "3",
            // between the Aadhaar row and the RRN row.
            if (data.getString("AepsTopTxn").equalsIgnoreCase("3")) {
                contentData.add(new PrintDataModel("Customer Name", data.getString("customerName")));
                contentData.add(new PrintDataModel("Reference Id", data.getString("mhRefId")));
            }
            contentData.add(new PrintDataModel("RRN", data.getString("rrn")));
            contentData.add(new PrintDataModel("Stan Number", "" + (data.getString("stan_no"))));
            contentData.add(new PrintDataModel("Date", data.getString("trnx_date")));

            // Same type and status mapping as onCreate, except that a balance inquiry adds no
            // amount row. Example: typeoftxn "AP", amount "500" and status "Success" add a Txn
            // Amount row of ₹500 and set TXN_STATUS to "Aadhaar Pay Successful".
            if (data.getString("typeoftxn") != null && data.getString("typeoftxn").equalsIgnoreCase("CW")) {
                contentData.add(new PrintDataModel("Txn Amount", "₹" + data.getString("amount")));
                if (data.getString("status") != null && data.getString("status").equalsIgnoreCase("Success")) {
                    TXN_STATUS = "Cash Withdrawal Successful";
                } else if (data.getString("status") != null && data.getString("status").equalsIgnoreCase("Pending")) {
                    TXN_STATUS = "Cash Withdrawal Pending";
                } else if (data.getString("status") != null && data.getString("status").equalsIgnoreCase("Failure")) {
                    TXN_STATUS = "Cash Withdrawal Failed";
                } else if (data.getString("status") != null && data.getString("status").equalsIgnoreCase("Timeout")) {
                    TXN_STATUS = "Cash Withdrawal Timeout";
                }
            } else if (data.getString("typeoftxn") != null && data.getString("typeoftxn").equalsIgnoreCase("BE")) {
                if (data.getString("status") != null && data.getString("status").equalsIgnoreCase("Success")) {
                    TXN_STATUS = "Balance Inquiry Successful";
                } else if (data.getString("status") != null && data.getString("status").equalsIgnoreCase("Pending")) {
                    TXN_STATUS = "Balance Inquiry Pending";
                } else if (data.getString("status") != null && data.getString("status").equalsIgnoreCase("Failure")) {
                    TXN_STATUS = "Balance Inquiry Failed";
                } else if (data.getString("status") != null && data.getString("status").equalsIgnoreCase("Timeout")) {
                    TXN_STATUS = "Balance Inquiry Timeout";
                }
            } else if (data.getString("typeoftxn") != null && data.getString("typeoftxn").equalsIgnoreCase("AP")) {
                contentData.add(new PrintDataModel("Txn Amount", "₹" + data.getString("amount")));
                if (data.getString("status") != null && data.getString("status").equalsIgnoreCase("Success")) {
                    TXN_STATUS = "Aadhaar Pay Successful";
                } else if (data.getString("status") != null && data.getString("status").equalsIgnoreCase("Pending")) {
                    TXN_STATUS = "Aadhaar Pay Pending";
                } else if (data.getString("status") != null && data.getString("status").equalsIgnoreCase("Failure")) {
                    TXN_STATUS = "Aadhaar Pay Failed";
                } else if (data.getString("status") != null && data.getString("status").equalsIgnoreCase("Timeout")) {
                    TXN_STATUS = "Aadhaar Pay Timeout";
                }
            } else if (data.getString("typeoftxn") != null && data.getString("typeoftxn").equalsIgnoreCase("CD")) {
                contentData.add(new PrintDataModel("Txn Amount", "₹" + data.getString("amount")));
                if (data.getString("status") != null && data.getString("status").equalsIgnoreCase("Success")) {
                    TXN_STATUS = "Cash Deposit Successful";
                } else if (data.getString("status") != null && data.getString("status").equalsIgnoreCase("Pending")) {
                    TXN_STATUS = "Cash Deposit Pending";
                } else if (data.getString("status") != null && data.getString("status").equalsIgnoreCase("Failure")) {
                    TXN_STATUS = "Cash Deposit Failed";
                } else if (data.getString("status") != null && data.getString("status").equalsIgnoreCase("Timeout")) {
                    TXN_STATUS = "Cash Deposit Timeout";
                }
            }


            // The remark and helpline rows always close the list, so they print after any amount
            // row.
            contentData.add(new PrintDataModel("Remark", data.getString("remarks")));
            contentData.add(new PrintDataModel("Helpline - ", "Email id : " + data.getString("emailid")
                    + ", Mobile : " + data.getString("phone1")));

            // Passing null print attributes lets the system print dialog supply its defaults.
            printManager.print(jobName, new PrintAepsFlowReceiptAdapter(this, contentData, TXN_STATUS, "Icici"), null);
        } else {
            new util().snackBar(parentLayout, "Sorry, your device does not support this feature"
                    , AllString.SnackBarBackGroundColor);
        }
    }

}
