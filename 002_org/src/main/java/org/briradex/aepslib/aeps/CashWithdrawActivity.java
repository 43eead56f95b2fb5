/*
 * Collects an Aadhaar number, a bank and an amount for a cash withdrawal, captures a fingerprint
 * through an external RD service app, and posts the result to a gateway. onCreate wires every
 * input so that refreshSubmitButton re-evaluates after each edit. Tapping the withdraw button
 * checks the amount bounds and the Verhoeff checksum, then opens showConsentDialog, whose submit
 * calls selectDevice to launch the capture app named in SessionData. Each capture app answers
 * through onActivityResult under its own request code, where the PID XML is parsed and, on status
 * "0", submitCashWithdraw sends it and opens the receipt screen. The bank picker answers under
 * request code 100.
 */
package org.briradex.aepslib.aeps;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

import maha.AepsRequestParams;
import maha.TxnDetailResponse;
import maha.RetrofitClient;
import maha.AppConstants;
import maha.SessionData;
import maha.VerhoeffChecker;
import maha.AppUtils;
import maha.RdServiceHelper;

import org.briradex.aepslib.R;
import org.briradex.aepslib.apiService.Body.AepsCashWithdrawScanBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fields are shared across callbacks that run at different times: deviceInfo is filled by the
 * Morpho INFO result and read by the later Morpho capture result, while bankIin and the text
 * fields are read when the request body is built.
 */
public class CashWithdrawActivity extends AppCompatActivity implements View.OnClickListener {
    public ImageView logo_appHeader;
    public String[] deviceNames = {"Select Device", "Mantra", "Morpho", "Tatvik","Startek"};
    /**
     * Set when the activity object is constructed, so it is the activity itself; it is used for
     * dialogs, inflation and package-manager checks.
     */
    public Context context = this;
    public String pidData;
    public EditText edit_amount;
    public View addDenomination3, cross;
    public View addDenomination2;
    public View addDenomination1;
    public Button buttonColor1;
    public Button buttonColor2;
    public Button buttonColor3;
    public Button btn_cashWithdraw;
    public RelativeLayout ParentLayout;
    public TextView tv_customerName, BankNameTextView;
    public EditText AadharNumberEditText;
    /**
     * Both bounds start at -1.0 and keep that value if the session strings fail to parse in
     * onCreate; the withdraw button and the denomination taps compare against whatever value
     * remains.
     */
    public Double minAmount = -1.0, maxAmount = -1.0;
    public LinearLayout BankLayout;
    /**
     * Zero marks "no bank chosen": it is reset when the bank row is tapped and set from the
     * BankIIN extra of the request-code-100 result. It is sent to the gateway as a decimal string.
     */
    public int bankIin = 0;
    /**
     * Only the Morpho path uses this: request code 1 stores the parsed device info, and request
     * code 2 passes it to parseMorphoPid. For that reason, a Morpho capture has to follow an INFO
     * call.
     */
    public AepsRequestParams deviceInfo;
    public String pidOptions, transactionType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_withdraw);

        // The action bar is configured and then hidden, so this screen draws its own header and
        // close control from the layout.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().hide();
        }

        // init must run right after setContentView and before any listener is attached, because
        // every view field used below is null until init assigns it.
        init();

        // The lower bound comes from the session value returned by getTransactionType and the
        // upper bound from getPaymentMode. The same raw strings are shown in the snackbar
        // messages, so the shown limits match the parsed ones.
        try {
            minAmount = Double.parseDouble(SessionData.getInstance().getTransactionType());
            maxAmount = Double.parseDouble(SessionData.getInstance().getPaymentMode());

        } catch (Exception e) {
            e.printStackTrace();
        }

        // All six denomination views route to this activity's own onClick, which tells them apart
        // by view id.
        addDenomination1.setOnClickListener(this);
        addDenomination2.setOnClickListener(this);
        addDenomination3.setOnClickListener(this);
        buttonColor1.setOnClickListener(this);
        buttonColor2.setOnClickListener(this);
        buttonColor3.setOnClickListener(this);

        // pidData from the launching intent is passed unchanged as the PID_OPTIONS extra of every
        // capture intent, and it is forwarded to the receipt screen.
        pidData = getIntent().getStringExtra("pidData");
        tv_customerName.setText(getIntent().getStringExtra("customerName"));
        transactionType = getIntent().getStringExtra("TransactionType");

        cross.setOnClickListener(view -> new AppUtils().confirmExit(CashWithdrawActivity.this));

        // The old bank choice is cleared before the picker opens, so refreshSubmitButton sees
        // "Select Bank" and keeps submit unclickable until request code 100 returns a new bank.
        BankLayout.setOnClickListener(view -> {
            BankNameTextView.setText("Select Bank");
            bankIin = 0;
            Intent intent = new Intent(getContext(), BankSelectionActivity.class);
            startActivityForResult(intent, 100);
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            refreshSubmitButton();

        });

        // Formats the Aadhaar number as groups of four digits separated by spaces
        AadharNumberEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The whole current field text is read rather than the changed span, so the length
                // checks below describe the result after the edit.
                String mAadharNo = getAadharNumberEditText().getText().toString();
                // The watcher detaches itself before any setText, because setText would fire
                // onTextChanged again and reformat recursively. It is re-attached only after the
                // reformat is done.
                getAadharNumberEditText().removeTextChangedListener(this);

                // count of 0 means characters were removed. If that leaves a trailing group space,
                // for example "1234 5678 9" becoming "1234 5678 " (length 10), the space is
                // trimmed to give "1234 5678".
                if (count == 0) {
                    if ((mAadharNo.length() == 5 || mAadharNo.length() == 10)) {
                        getAadharNumberEditText().setText(mAadharNo.substring(0, mAadharNo.length() - 1));
                    }
                } else {
                    // When text is added and the length is still 10 or less, a space is appended
                    // after a full group ("1234" becomes "1234 "). A digit typed directly after a
                    // group is split off ("12345" becomes "1234 5"). A fully formatted number has
                    // 14 characters, three groups of four with two spaces.
                    if ((mAadharNo.length() >= 1 && mAadharNo.length() <= 10)) {
                        if ((mAadharNo.length() == 4 || mAadharNo.length() == 9)) {
                            getAadharNumberEditText().setText(mAadharNo.substring(0, mAadharNo.length()) + " ");
                        } else if ((mAadharNo.length() == 5 || mAadharNo.length() == 10)) {
                            getAadharNumberEditText().setText(mAadharNo.substring(0, mAadharNo.length() - 1) + " " + mAadharNo.charAt(mAadharNo.length() - 1));
                        }
                    }
                }

                getAadharNumberEditText().addTextChangedListener(this);
                // The log shows the number with spaces removed and every digit except the last
                // four masked: the regex replaces each digit that has four more digits after it,
                // so "123456789012" logs as "XXXXXXXX9012".
                Log.w("test", "card No: " + getAadharNumberEditText().getText().toString().replace(" ", "").replaceAll("\\d(?=\\d{4})", "X"));
                refreshSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Moves the cursor back to the end after a reformat replaces the whole text, so
                // typing keeps appending digits.
                AadharNumberEditText.setSelection(AadharNumberEditText.getText().length());

            }
        });

        edit_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Any amount edit, including the setText done by the denomination buttons,
                // re-evaluates whether submit is allowed.
                refreshSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Setting a click listener makes a view clickable, which is why refreshSubmitButton is
        // called again at the end of onCreate, after this listener is attached.
        btn_cashWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The amount is parsed here without a guard, relying on refreshSubmitButton to
                // keep the button unclickable while the amount is empty. With bounds 100 and
                // 10000, an amount of 50 fails this first check and 20000 fails the second.
                if (minAmount > Float.parseFloat(getAmountEditText().getText().toString())) {
                    new AppUtils().showSnackBar(getParentLayout(),
                            "Amount should be more than ₹" + SessionData.getInstance().getTransactionType() + "!", AppConstants.snackBarColor);
                } else if (getMaxAmount() < Float.parseFloat(getAmountEditText().getText().toString())) {
                    new AppUtils().showSnackBar(getParentLayout(),
                            "Amount should be less than ₹" + SessionData.getInstance().getPaymentMode() + "!", AppConstants.snackBarColor);
                } else if (VerhoeffChecker.isValid(getAadharNumberEditText().getText().toString().replace(" ", ""))) {
                    showConsentDialog();
                } else {
                    new AppUtils().showSnackBar(getParentLayout(), "Please enter valid Aadhar Number!", AppConstants.snackBarColor);

                }

            }


        });

        refreshSubmitButton();
    }

    @Override
    public void onClick(View v) {
        // An empty amount field counts as 0. Otherwise its trimmed text is parsed as an int, and
        // the tapped denomination is added to it.
        int amount = 0;
        if (!(edit_amount.getText().toString().equalsIgnoreCase(""))) {
            amount = Integer.parseInt(edit_amount.getText().toString().trim());
        }

        // Each denomination is reachable from two views, its add icon and its colored button, and
        // the colored button plays the zoom animation in both cases.
        if (v.getId() == R.id.addDenomination1 || v.getId() == R.id.buttonColor1) {
            amount = amount + 500;
            Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
            buttonColor1.startAnimation(myAnim);
        } else if (v.getId() == R.id.addDenomination2 || v.getId() == R.id.buttonColor2) {
            amount = amount + 1000;
            Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
            buttonColor2.startAnimation(myAnim);

        } else if (v.getId() == R.id.addDenomination3 || v.getId() == R.id.buttonColor3) {
            amount = amount + 2000;
            Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
            buttonColor3.startAnimation(myAnim);
        }
        // The bound is tested on the new total before it is written. With a current 1500 and a
        // maximum of 1800, tapping +500 gives 2000, so the snackbar appears and the field keeps
        // 1500.
        if (amount > maxAmount) {
            new AppUtils().showSnackBar(ParentLayout, "Amount Should be less than ₹" + SessionData.getInstance().getPaymentMode() + "!", AppConstants.snackBarColor);
        } else {
            // Writing the field fires the amount watcher, which calls refreshSubmitButton.
            edit_amount.setText("" + amount);
        }
    }

    /**
     * If the Startek package is installed, an explicit CAPTURE intent carrying pidData is sent
     * under request code 6. Otherwise a dialog offers to open the app's store listing, and any
     * failure to open it is only printed.
     */
    public void startStartekCapture() {
        if (AppUtils.isPackageInstalled("com.acpl.registersdk", context.getPackageManager())) {
            Intent intent = new Intent();
            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent.setComponent(new ComponentName("com.acpl.registersdk"
                    , "com.acpl.registersdk.MainActivity"));
            intent.putExtra("PID_OPTIONS", pidData);
            startActivityForResult(intent, 6);
        } else {
            final AlertDialog.Builder dlg = new AlertDialog.Builder(context);
            dlg.setTitle("Get Service");
            String msg = "Startek RD Service not found. Click OK to download now.";
            dlg.setMessage(msg);
            dlg.setPositiveButton("OK", (dialog, which) -> {
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.acpl.registersdk"));
                    startActivity(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            dlg.setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());
            dlg.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    String pidXML, deviceInfoXML;
                    // The DEVICE_INFO XML is parsed with the parent layout passed in. The Morpho
                    // capture is started only when the parsed getBcId equals "919"; any other
                    // value ends the flow here.
                    pidXML = data.getStringExtra("DEVICE_INFO");
                    deviceInfoXML = pidXML;
                    deviceInfo = new RdServiceHelper().parseDeviceInfo(ParentLayout, deviceInfoXML);

                    if (deviceInfo.getBcId().equalsIgnoreCase("919")) {
                        startMorphoCapture();
                    }
                }
                return;
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    String pidXML;
                    AepsRequestParams aepsRequestParams;
                    pidXML = data.getStringExtra("PID_DATA");
                    aepsRequestParams = new RdServiceHelper().parseMorphoPid(ParentLayout, pidXML, deviceInfo);
                    // In every capture case, the parsed params carry a status in getBcId, and "0"
                    // selects submission under a progress dialog. For any other value,
                    // getServiceError on the vendor package decides: an empty return shows the
                    // code and text in a snackbar, and a non-empty return is handed to
                    // launchService.
                    if (aepsRequestParams.getBcId().equalsIgnoreCase("0")) {
                        Dialog dialog = new AppUtils().showProgressDialog(this);
                        submitCashWithdraw(dialog, aepsRequestParams);
                    } else {
                        if (RdServiceHelper.getServiceError(this, "com.scl.rdservice").equalsIgnoreCase("")) {
                            new AppUtils().showSnackBar(ParentLayout, aepsRequestParams.getBcId() + " : Morpho " + aepsRequestParams.getCpId() + RdServiceHelper.getServiceError(this, "com.scl.rdservice"), AppConstants.snackBarColor);
                        } else {
                            RdServiceHelper rdServiceHelper = new RdServiceHelper();
                            rdServiceHelper.launchService(this, RdServiceHelper.getServiceError(this, "com.scl.rdservice"));
                        }
                    }
                    break;
                }
                return;

            case 3:
                if (resultCode == Activity.RESULT_OK) {
                    String pidXML;
                    AepsRequestParams aepsRequestParams;
                    pidXML = data.getStringExtra("PID_DATA");
                    aepsRequestParams = new RdServiceHelper().parseMantraPid(ParentLayout, pidXML);
                    if (aepsRequestParams.getBcId().equalsIgnoreCase("0")) {
                        Dialog dialog = new AppUtils().showProgressDialog(this);
                        submitCashWithdraw(dialog, aepsRequestParams);
                    } else {
                        if (RdServiceHelper.getServiceError(this, "com.mantra.rdservice").equalsIgnoreCase("")) {
                            new AppUtils().showSnackBar(ParentLayout, aepsRequestParams.getBcId() + " : Mantra " + aepsRequestParams.getCpId() + RdServiceHelper.getServiceError(this, "com.mantra.rdservice"), AppConstants.snackBarColor);
                        } else {
                            RdServiceHelper rdServiceHelper = new RdServiceHelper();
                            rdServiceHelper.launchService(this, RdServiceHelper.getServiceError(this, "com.mantra.rdservice"));
                        }
                    }
                    break;
                }
                return;
            case 4:
                if (resultCode == Activity.RESULT_OK) {
                    String pidXML;
                    AepsRequestParams aepsRequestParams;
                    pidXML = data.getStringExtra("PID_DATA");
                    aepsRequestParams = new RdServiceHelper().parseSecugenPid(ParentLayout, pidXML);
                    if (aepsRequestParams.getBcId().equalsIgnoreCase("0")) {
                        Dialog dialog = new AppUtils().showProgressDialog(this);
                        submitCashWithdraw(dialog, aepsRequestParams);
                    } else {
                        if (RdServiceHelper.getServiceError(this, "com.secugen.rdservice").equalsIgnoreCase("")) {
                            new AppUtils().showSnackBar(ParentLayout, aepsRequestParams.getBcId() + " : Sucugen " + aepsRequestParams.getCpId() + RdServiceHelper.getServiceError(this, "com.secugen.rdservice"), AppConstants.snackBarColor);
                        } else {
                            RdServiceHelper rdServiceHelper = new RdServiceHelper();
                            rdServiceHelper.launchService(this, RdServiceHelper.getServiceError(this, "com.secugen.rdservice"));
                        }
                    }
                    break;
                }
                return;

            case 5:
                if (resultCode == Activity.RESULT_OK) {
                    String pidXML;
                    AepsRequestParams aepsRequestParams;
                    pidXML = data.getStringExtra("PID_DATA");
                    aepsRequestParams = new RdServiceHelper().parseTatvikPid(ParentLayout, pidXML);
                    if (aepsRequestParams.getBcId().equalsIgnoreCase("0")) {
                        Dialog dialog = new AppUtils().showProgressDialog(this);
                        submitCashWithdraw(dialog, aepsRequestParams);
                    } else {
                        if (RdServiceHelper.getServiceError(this, "com.tatvik.bio.tmf20").equalsIgnoreCase("")) {
                            new AppUtils().showSnackBar(ParentLayout, aepsRequestParams.getBcId() + " : Tatvik " + aepsRequestParams.getCpId() + RdServiceHelper.getServiceError(this, "com.tatvik.bio.tmf20"), AppConstants.snackBarColor);
                        } else {
                            RdServiceHelper rdServiceHelper = new RdServiceHelper();
                            rdServiceHelper.launchService(this, RdServiceHelper.getServiceError(this, "com.tatvik.bio.tmf20"));
                        }
                    }
                    break;
                }
                return;
            case 6:
                if (resultCode == Activity.RESULT_OK) {
                    String pidXML;
                    AepsRequestParams aepsRequestParams;
                    pidXML = data.getStringExtra("PID_DATA");
                    aepsRequestParams = new RdServiceHelper().parseStartekPid(ParentLayout, pidXML);
                    if (aepsRequestParams.getBcId().equalsIgnoreCase("0")) {
                        Dialog dialog = new AppUtils().showProgressDialog(this);
                        submitCashWithdraw(dialog, aepsRequestParams);
                    } else {
                        if (RdServiceHelper.getServiceError(this, "com.acpl.registersdk").equalsIgnoreCase("")) {

                            new AppUtils().showSnackBar(ParentLayout, aepsRequestParams.getBcId() + " : Startek " + aepsRequestParams.getCpId() + RdServiceHelper.getServiceError(this, "com.acpl.registersdk"), AppConstants.snackBarColor);
                        } else {
                            RdServiceHelper rdServiceHelper = new RdServiceHelper();
                            // This branch passes the package name itself to launchService, where
                            // the other capture cases pass the getServiceError result.
                            rdServiceHelper.launchService(this, "com.acpl.registersdk");
                        }
                    }
                    break;
                }
                return;


            case 7:
                if (resultCode == Activity.RESULT_OK) {
                    String pidXML;
                    AepsRequestParams aepsRequestParams;
                    pidXML = data.getStringExtra("PID_DATA");
                    aepsRequestParams = new RdServiceHelper().parseEvolutePid(ParentLayout, pidXML);
                    if (aepsRequestParams.getBcId().equalsIgnoreCase("0")) {
                        Dialog dialog = new AppUtils().showProgressDialog(this);
                        submitCashWithdraw(dialog, aepsRequestParams);
                    } else {
                        if (RdServiceHelper.getServiceError(this, "com.evolute.rdservice").equalsIgnoreCase("")) {

                            new AppUtils().showSnackBar(ParentLayout, aepsRequestParams.getBcId() + " : Evolute" + aepsRequestParams.getCpId() + RdServiceHelper.getServiceError(this, "com.evolute.rdservice"), AppConstants.snackBarColor);
                        } else {
                            RdServiceHelper rdServiceHelper = new RdServiceHelper();
                            rdServiceHelper.launchService(this, RdServiceHelper.getServiceError(this, "com.evolute.rdservice"));
                        }
                    }
                    break;
                }
                return;

            case 100:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        // A missing or non-numeric BankIIN makes parseInt throw. The name shown
                        // may then already be updated while bankIin keeps 0, and a snackbar
                        // reports the error.
                        BankNameTextView.setText(data.getStringExtra("BankName"));
                        bankIin = Integer.parseInt(data.getStringExtra("BankIIN"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        new AppUtils().showSnackBar(ParentLayout, "Something went wrong!", AppConstants.snackBarColor);
                    }
                    break;
                }
                return;

            default:
                return;
        }
        // This is reached only through the break statements, that is, after an OK capture or bank
        // result. It is needed so a newly chosen bank name can enable submit.
        refreshSubmitButton();
    }

    /**
     * Builds the request body from three sources: the session credentials and ids, the parsed
     * capture params, and the current screen inputs. It then posts the body asynchronously. The
     * caller creates and shows the progress dialog, and both callbacks dismiss it.
     */
    public void submitCashWithdraw(Dialog dialog, AepsRequestParams aepsRequestParams) {
        AepsCashWithdrawScanBody body = new AepsCashWithdrawScanBody();
        body.setSaltkey(SessionData.getInstance().getSaltkey());
        body.setSecretkey(SessionData.getInstance().getSecretkey());
        body.setUserid(SessionData.getInstance().getUserId());
        // bankIin is concatenated as a decimal string, for example 607094 becomes "607094".
        body.setIIN(bankIin + "");
        body.setDpid(aepsRequestParams.getOtp());
        body.setRdsid(aepsRequestParams.getRdsid());
        body.setRdVer(aepsRequestParams.getBankIin());
        body.setMi(aepsRequestParams.getMi());
        body.setMc(aepsRequestParams.getMc());
        body.setDc(aepsRequestParams.getDc());
        body.setDeviceSn(aepsRequestParams.getTxnAmount());
        body.setTs(aepsRequestParams.getTs());
        body.setSysId(aepsRequestParams.getTxnType());
        body.setHmac(aepsRequestParams.getHmac());
        body.setSkey(aepsRequestParams.getSkey());
        body.setCi(aepsRequestParams.getCi());
        body.setFingerdata(aepsRequestParams.getDeviceId());
        body.setBcId(SessionData.getInstance().getBcId());
        body.setIp(new AppUtils().getIpAddress(this));
        body.setPhone1(SessionData.getInstance().getPhone1());
        // The Aadhaar and amount values are read from the fields at send time, with spaces removed
        // and whitespace trimmed, so they match what passed the checks before capture.
        body.setAadhar(AadharNumberEditText.getText().toString().replace(" ", ""));
        body.setAmount(edit_amount.getText().toString().trim());
        body.setFromaccount("000000000");
        // Concatenating with "" turns a missing extra into the string "null" rather than passing
        // null into the body.
        body.setCustno(getIntent().getStringExtra("edit_mobile_verify") + "");
        body.setBnknme(BankNameTextView.getText().toString() + "");


        // A service is created for each call from a fixed base URL, and cashWithdrawScan returns a
        // list of transaction details.
        Call<ArrayList<TxnDetailResponse>> call =
                RetrofitClient
                        .createService("https://uat.aeps-gateway.example/AEPS/")
                        .cashWithdrawScan(body);

        call.enqueue(new Callback<ArrayList<TxnDetailResponse>>() {
            @Override
            public void onResponse(Call<ArrayList<TxnDetailResponse>> call, Response<ArrayList<TxnDetailResponse>> response) {
                dialog.dismiss();
                // Only HTTP 200 is treated as an answer, and only the first list element is read.
                // A null body or empty list throws inside the try block and shows the server-error
                // snackbar.
                if (response.code() == 200) {
                    try {

                        // Status "013" shows the returned message and leaves the user on this
                        // screen. Any other status code opens the receipt.
                        if (response.body().get(0).getStatusCode().equalsIgnoreCase("013")) {
                            new AppUtils().showSnackBar(getParentLayout(), response.body().get(0).getMessage(), AppConstants.snackBarColor);
                        } else if (response.body().get(0).getStatusCode().equalsIgnoreCase("013")) {
                            new AppUtils().showSnackBar(getParentLayout(), response.body().get(0).getMessage(), AppConstants.snackBarColor);
                        } else {
                            // Every response field is passed as a string, and the "" + prefix
                            // turns null fields into "null". The bank and customer names are taken
                            // from this screen's views instead of from the response.
                            Intent intent = new Intent(CashWithdrawActivity.this, AepsReceiptActivity.class);
                            intent.putExtra("TransactionType", "CashWithdrawActivity");
                            intent.putExtra("StatusCode", "" + response.body().get(0).getStatusCode());
                            intent.putExtra("Message", "" + response.body().get(0).getMessage());
                            intent.putExtra("DateTime", "" + response.body().get(0).getDt());
                            intent.putExtra("TerminalId", "" + response.body().get(0).getTerminalId());
                            intent.putExtra("AgentId", "" + response.body().get(0).getAgentId());
                            intent.putExtra("RRN", "" + response.body().get(0).getRrn());
                            intent.putExtra("Stan", "" + response.body().get(0).getStanNo());
                            intent.putExtra("TxnStatus", "" + response.body().get(0).getTxnStatus());
                            intent.putExtra("TxnAmount", "" + response.body().get(0).getAmount());
                            intent.putExtra("BCName", "" + response.body().get(0).getBcName());
                            intent.putExtra("BCLocation", "" + response.body().get(0).getBcLoc());
                            intent.putExtra("customerNo", "" + response.body().get(0).getCustNo());
                            intent.putExtra("bankName", "" + getBankNameView().getText().toString());
                            intent.putExtra("bcCode", "" + SessionData.getInstance().getBcId());
                            intent.putExtra("bcMobile", "" + response.body().get(0).getBcMobile());
                            intent.putExtra("bcEmail", "" + response.body().get(0).getBcEmail());
                            intent.putExtra("Remarks", "" + response.body().get(0).getMessage());
                            intent.putExtra("bankMessage", "" + response.body().get(0).getBankMessage());
                            intent.putExtra("customerName", "" + getCustomerNameView().getText().toString());
                            intent.putExtra("UIDAICode", "" + response.body().get(0).getUidaiCode());
                            intent.putExtra("pidData", "" + getIntent().getStringExtra("pidData"));
                            intent.putExtra("BalanceDetails", "" + response.body().get(0).getBalanceDetails());
                            intent.putExtra("edit_mobile_verify", "" + getIntent().getStringExtra("edit_mobile_verify"));
                            // FLAG_ACTIVITY_FORWARD_RESULT makes the receipt screen answer whoever
                            // started this activity for a result, since this activity finishes
                            // right after.
                            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                            startActivity(intent);
                            finish();
                            new AppUtils().closeTransaction(CashWithdrawActivity.this);
                        }
                    } catch (Exception e) {
                        new AppUtils().showSnackBar(getParentLayout(), "Server Error.Please try again later", AppConstants.snackBarColor);
                        e.printStackTrace();
                    }

                } else {
                    new AppUtils().showSnackBar(getParentLayout(), "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                }
            }


            @Override
            public void onFailure(Call<ArrayList<TxnDetailResponse>> call, Throwable t) {
                // On a network failure the inputs stay as entered, so the user can retry, which
                // needs a new consent and capture.
                dialog.dismiss();
                new AppUtils().showSnackBar(getParentLayout(), "Connection Problem.Please try again later.", AppConstants.snackBarColor);
            }
        });
    }

    /**
     * A non-cancelable bottom sheet whose submit stays disabled until the consent box is ticked.
     * Submit dismisses the sheet and starts device selection, while the cross icon dismisses it
     * without capturing.
     */
    public void showConsentDialog() {
        final BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setCancelable(false);
        // The window feature has to be requested before setContentView adds content, or the
        // framework rejects it.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        View view = LayoutInflater.from(context).inflate(R.layout.consent_dialog, null);

        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        CheckBox consentPermissionCheckBox = dialog.findViewById(R.id.consentPermission);
        ImageView ivCrossIcon = dialog.findViewById(R.id.ivCrossIcon);
        Button consentSubmitButton = dialog.findViewById(R.id.consentSubmitButton);
        // The sheet opens unchecked with submit disabled. The checkbox listener toggles both the
        // enabled state and the color.
        consentSubmitButton.setEnabled(false);
        consentSubmitButton.setBackgroundColor(getResources().getColor(R.color.bitGreen));
        consentPermissionCheckBox.setChecked(false);

        consentPermissionCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    consentSubmitButton.setEnabled(true);
                    consentSubmitButton.setBackgroundColor(getResources().getColor(R.color.blue1));
                } else {
                    consentSubmitButton.setEnabled(false);
                    consentSubmitButton.setBackgroundColor(getResources().getColor(R.color.bitGreen));

                }
            }
        });

        consentSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                selectDevice();
            }
        });

        ivCrossIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    @Override
    public void onBackPressed() {
        // Back behaves like the cross icon and goes through the same exit confirmation.
        new AppUtils().confirmExit(CashWithdrawActivity.this);
    }

    /**
     * Submit is allowed only when the Aadhaar field holds exactly 12 non-space characters, the
     * bank label is not "Select Bank", and the trimmed amount is non-empty. The bank test uses the
     * label text, not bankIin. The button is toggled with setClickable and a color, not
     * setEnabled.
     */
    public final void refreshSubmitButton() {
        Log.w("testF", pidOptions + "");
        boolean shouldEnableSubmit = true;
        if ((AadharNumberEditText.getText().toString().replace(" ", "").length() != 12) ||
                BankNameTextView.getText().toString().equalsIgnoreCase("Select Bank")
                || TextUtils.isEmpty(edit_amount.getText().toString().trim()
        )) {
            shouldEnableSubmit = false;
        }

        // A length of 14 is a fully formatted number (12 digits plus two spaces). The hint is
        // shown only while the field has focus, so calls from other inputs do not trigger it.
        if (AadharNumberEditText.getText().toString().length() == 14 && AadharNumberEditText.isFocused()) {
            new AppUtils().showAadhaarHint(AadharNumberEditText, this);
        }

        if (shouldEnableSubmit) {
            btn_cashWithdraw.setClickable(true);
            btn_cashWithdraw.setBackgroundColor(getResources().getColor(R.color.blue1));
        } else {
            btn_cashWithdraw.setClickable(false);
            btn_cashWithdraw.setBackgroundColor(getResources().getColor(R.color.bitGreen));
        }
    }

    /**
     * The device name comes from the session value returned by getReceiptNumber. Appending ""
     * turns null into "null", which falls to the default snackbar. Morpho goes through the INFO
     * call first, and the other devices go straight to capture.
     */
    public final void selectDevice() {

        switch (SessionData.getInstance().getReceiptNumber() + "") {

            case "MANTRA.MSIPL":
                startMantraCapture();
                break;

            case "Morpho.SmartChip":
                startMorphoInfo();
                break;

            case "SECUGEN.SGI":
                startSecuGenCapture();
                break;

            case "TATVIK.TATVIK":
                startTatvikCapture();
                break;

            case "STARTEK.ACPL":
                startStartekCapture();
                break;

            case "EVOLUTE.EVOLUTE":
                startEvoluteCapture();
                break;

            default:
                new AppUtils().showSnackBar(ParentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);

        }
    }

    /**
     * This first step of the Morpho flow requests device info under request code 1. Its result,
     * not this method, starts the capture.
     */
    public final void startMorphoInfo() {
        if (AppUtils.isPackageInstalled("com.scl.rdservice", context.getPackageManager())) {
            Intent intent = new Intent("in.gov.uidai.rdservice.fp.INFO");
            intent.setPackage("com.scl.rdservice");
            startActivityForResult(intent, 1);
        } else {
            final AlertDialog.Builder dlg = new AlertDialog.Builder(context);
            dlg.setTitle("Get Service");
            String msg = "Morpho RD Services Not Found.Click OK to Download Now.";
            dlg.setMessage(msg);

            dlg.setPositiveButton("OK", (dialog, which) -> {
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.scl.rdservice"));
                    startActivity(i);
                } catch (Exception e) {
                    new AppUtils().showSnackBar(getParentLayout(), "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                    e.printStackTrace();
                }
            });
            dlg.setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());
            dlg.show();
        }
    }

    /**
     * There is no install check here: its only call in this class comes from the request-code-1
     * result, which already required the Morpho package to answer. Its capture result returns
     * under request code 2.
     */
    public final void startMorphoCapture() {

        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.scl.rdservice", "com.scl.rdservice.FingerCaptureActivity"));
        intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
        intent.putExtra("PID_OPTIONS", pidData);
        startActivityForResult(intent, 2);
    }

    /**
     * This follows the same pattern as the Startek launch, using the Mantra component and request
     * code 3. A missing package offers the store listing instead, and a failure to open it shows a
     * snackbar.
     */
    public final void startMantraCapture() {
        if (AppUtils.isPackageInstalled("com.mantra.rdservice", context.getPackageManager())) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.mantra.rdservice", "com.mantra.rdservice.RDServiceActivity"));
            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent.putExtra("PID_OPTIONS", pidData);
            startActivityForResult(intent, 3);
        } else {
            final AlertDialog.Builder dlg = new AlertDialog.Builder(context);
            dlg.setTitle("Get Service");
            String msg = "Mantra RD Services Not Found.Click OK to Download Now.";
            dlg.setMessage(msg);

            dlg.setPositiveButton("OK", (dialog, which) -> {
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.mantra.rdservice"));
                    startActivity(i);
                } catch (Exception e) {
                    new AppUtils().showSnackBar(getParentLayout(), "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                    e.printStackTrace();
                }
            });
            dlg.setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());
            dlg.show();
        }
    }

    /**
     * This follows the same pattern, using the SecuGen capture component and request code 4.
     */
    public final void startSecuGenCapture() {
        if (AppUtils.isPackageInstalled("com.secugen.rdservice", context.getPackageManager())) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.secugen.rdservice", "com.secugen.rdservice.Capture"));
            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent.putExtra("PID_OPTIONS", pidData);
            startActivityForResult(intent, 4);
        } else {
            final AlertDialog.Builder dlg = new AlertDialog.Builder(context);
            dlg.setTitle("Get Service");
            String msg = "SecuGen RD Services Not Found.Click OK to Download Now.";
            dlg.setMessage(msg);

            dlg.setPositiveButton("OK", (dialog, which) -> {
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.secugen.rdservice"));
                    startActivity(i);
                } catch (Exception e) {
                    new AppUtils().showSnackBar(getParentLayout(), "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                    e.printStackTrace();
                }
            });
            dlg.setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());
            dlg.show();
        }
    }

    /**
     * This follows the same pattern, using the Tatvik component and request code 5.
     */
    public final void startTatvikCapture() {
        if (AppUtils.isPackageInstalled("com.tatvik.bio.tmf20", context.getPackageManager())) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.tatvik.bio.tmf20", "com.tatvik.bio.tmf20.RDMainActivity"));
            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent.putExtra("PID_OPTIONS", pidData);
            startActivityForResult(intent, 5);
        } else {
            final AlertDialog.Builder dlg = new AlertDialog.Builder(context);
            dlg.setTitle("Get Service");
            String msg = "Tatvik RD Services Not Found.Click OK to Download Now.";
            dlg.setMessage(msg);

            dlg.setPositiveButton("OK", (dialog, which) -> {
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.tatvik.bio.tmf20"));
                    startActivity(i);
                } catch (Exception e) {
                    new AppUtils().showSnackBar(getParentLayout(), "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                    e.printStackTrace();
                }
            });
            dlg.setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());
            dlg.show();
        }
    }

    /**
     * This follows the same pattern, using the Evolute component and request code 7. Its install
     * prompt is built with the androidx AlertDialog builder rather than the platform one.
     */
    public final void startEvoluteCapture() {
        if (AppUtils.isPackageInstalled("com.evolute.rdservice", context.getPackageManager())) {
            Intent intent = new Intent();
            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent.setComponent(new ComponentName(
                    "com.evolute.rdservice",
                    "com.evolute.rdservice.RDserviceActivity"));
            intent.putExtra("PID_OPTIONS", pidData);
            startActivityForResult(intent, 7);

        } else {
            final androidx.appcompat.app.AlertDialog.Builder dlg = new androidx.appcompat.app.AlertDialog.Builder(context);
            dlg.setTitle("Get Service");
            String msg = "Evolute RD Services Not Found.Click OK to Download Now.";
            dlg.setMessage(msg);

            dlg.setPositiveButton("OK", (dialog, which) -> {
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.evolute.rdservice"));
                    startActivity(i);
                } catch (Exception e) {
                    new AppUtils().showSnackBar(getParentLayout(), "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                    e.printStackTrace();
                }
            });
            dlg.setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());
            dlg.show();
        }
    }

    private Double getMaxAmount() {
        return maxAmount;
    }

    private EditText getAadharNumberEditText() {
        return AadharNumberEditText;
    }

    private RelativeLayout getParentLayout() {
        return ParentLayout;
    }

    private EditText getAmountEditText() {
        return edit_amount;
    }

    private TextView getCustomerNameView() {
        return tv_customerName;
    }

    private Context getContext() {
        return context;
    }

    private TextView getBankNameView() {
        return BankNameTextView;
    }

    /**
     * Binds every view field used elsewhere in the class, so it must run after setContentView.
     */
    public void init() {

        ParentLayout = findViewById(R.id.parentLayout);
        cross = findViewById(R.id.cross);

        AadharNumberEditText = findViewById(R.id.AadharNumberEditText);
        edit_amount = findViewById(R.id.edit_amount);
        btn_cashWithdraw = findViewById(R.id.btn_cashWithdraw);
        tv_customerName = findViewById(R.id.tv_customerName);

        addDenomination1 = findViewById(R.id.addDenomination1);
        addDenomination2 = findViewById(R.id.addDenomination2);
        addDenomination3 = findViewById(R.id.addDenomination3);

        buttonColor1 = findViewById(R.id.buttonColor1);
        buttonColor2 = findViewById(R.id.buttonColor2);
        buttonColor3 = findViewById(R.id.buttonColor3);

        BankLayout = findViewById(R.id.BankLayout);
        BankNameTextView = findViewById(R.id.BankNameTextView);

        logo_appHeader = findViewById(R.id.logo_appHeader);

        // The header logo is loaded with Glide from the session value returned by getAmount. The
        // bundled aeps_logo drawable is shown as a placeholder while it loads.
        Glide
                .with(context)
                .load(SessionData.getInstance().getAmount())
                .apply(new RequestOptions().placeholder(R.drawable.aeps_logo))
                .into(logo_appHeader);
    }

}
