/*
 * Collects an Aadhaar number, a customer mobile and a bank, then captures the customer's
 * fingerprint and sends one non-financial request. The Verhoeff check gates the consent sheet. The
 * sheet's submit starts the capture, and onActivityResult splits bank-picker results from capture
 * results by request code. A capture becomes one request body, built by transactionBody and
 * pidBlock, and one JSON header, built by udfParams. These go with the static access token to
 * either the balance or the mini-statement endpoint, chosen by the miniStatement flag set in
 * onCreate. A valid answer opens the result screen with the data as extras and finishes this one.
 */
package org.briradex.aepslib.aeps.airtelaeps;

import android.annotation.SuppressLint;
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;

import java.util.Random;

import org.briradex.aepslib.DashboardActivity;
import org.briradex.aepslib.R;
import org.briradex.aepslib.aeps.AadhaarVerify;
import org.briradex.aepslib.aeps.AirtelBankSelectionacitiy;
import org.briradex.aepslib.apiService.ApiService;
import org.briradex.aepslib.apiService.Body.AirtelAepsInitiateTransactionBody;
import org.briradex.aepslib.apiService.Body.UdfParamsAirtelAepsInitiateTxnBody;
import org.briradex.aepslib.apiService.DataModel.AirtelAepsTxnBeRecepitModel;
import org.briradex.aepslib.apiService.DataModel.AirtelMsModel;
import org.briradex.aepslib.apiService.DataModel.DeviceDataModel;
import org.briradex.aepslib.apiService.RetroClient;
import org.briradex.aepslib.other.AllString;
import org.briradex.aepslib.other.AuthorizedSingleton;
import org.briradex.aepslib.other.util;
import org.briradex.aepslib.other.utilDevices;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Airtel AEPS balance inquiry, or mini statement when the TransactionType extra is
 * "AirtelMiniStatementActivity" (AirtelAepsReceipt comes back without it: balance inquiry). Aadhaar,
 * customer mobile and bank, a consent sheet, the customer's fingerprint through the device saved on the
 * Dashboard, then AirtelAepsInitiateTransactionNFBE (-> AirtelAepsReceipt) or NFMS (-> AirtelMiniStatement).
 * It also holds the PID block AirtelScanverifyactivity shares, and the random terminal id.
 */
public class Airtelbalanceinquiryactivity extends AppCompatActivity {
    /**
     * Request code that tells bank-picker results apart from capture results in onActivityResult.
     */
    private static final int BANK_INTENT = 100;
    /**
     * Valid as a field initializer because it is only used after construction, for dialogs,
     * intents and the bank list.
     */
    private Context context = this;
    private RelativeLayout ParentLayout;
    private View cross;
    private TextView tv_customerName, BankNameTextView, btn_airtel_text;
    private EditText AadharNumberEditText, edit_mobile;
    private LinearLayout BankLayout, btn_balInq;
    /**
     * IciciPidData holds the PID options from the launching intent, used for both scanDevice and
     * onScanResult; bankIinNumber starts empty and is reset before each bank pick.
     */
    private String IciciPidData, bankIinNumber = "";
    /**
     * Set once in onCreate; it picks the button text, the tranType, the endpoint and the result
     * screen.
     */
    private boolean miniStatement;

    private void init() {
        ParentLayout = findViewById(R.id.ParentLayout);
        cross = findViewById(R.id.cross);
        tv_customerName = findViewById(R.id.tv_customerName);
        BankLayout = findViewById(R.id.BankLayout);
        BankNameTextView = findViewById(R.id.BankNameTextView);
        AadharNumberEditText = findViewById(R.id.AadharNumberEditText);
        edit_mobile = findViewById(R.id.edit_mobile);
        btn_balInq = findViewById(R.id.btn_balInq);
        btn_airtel_text = findViewById(R.id.btn_airtel_text);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_airtelbalanceinquiryactivity);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        init();

        // Calling equalsIgnoreCase on the literal means a missing extra gives false, so the screen
        // falls back to balance inquiry.
        miniStatement = "AirtelMiniStatementActivity".equalsIgnoreCase(getIntent().getStringExtra("TransactionType"));
        btn_airtel_text.setText(miniStatement ? "Mini Statement" : "Balance Inquiry");
        // May be null if the extra is absent; it is passed to the capture helpers as it is.
        IciciPidData = getIntent().getStringExtra("IciciPidData");
        // String concatenation prints "Welcome null !" when no customer name was passed.
        tv_customerName.setText("Welcome " + getIntent().getStringExtra("customerName") + " !");
        // Prefilled with the number MobileVerifyActivity looked up (or a receipt passed back)
        String mobile = getIntent().getStringExtra("edit_mobile_verify");
        // Only exactly ten digits are prefilled; a value with a space, such as "98123 45601", is
        // ignored and the field stays empty.
        if (mobile != null && mobile.matches("[0-9]{10}")) {
            edit_mobile.setText(mobile);
        }

        // One watcher serves both fields, so every edit to either one recomputes the button state.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                isAllInputValid();
            }
        };
        AadharNumberEditText.addTextChangedListener(watcher);
        edit_mobile.addTextChangedListener(watcher);

        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new util().confirmationDialog(Airtelbalanceinquiryactivity.this);
            }
        });
        // The chosen bank is cleared first, so backing out of the list leaves none selected
        BankLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BankNameTextView.setText("");
                bankIinNumber = "";
                startActivityForResult(new Intent(context, AirtelBankSelectionacitiy.class), BANK_INTENT);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                // Recomputed at once, so the button turns grey while the bank list is open.
                isAllInputValid();
            }
        });
        btn_balInq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Spaces are removed before the checksum, so "2345 6789 0124" is checked as 12
                // digits. The length rule only enables the button; a 12-digit number that fails
                // the checksum still gets the snackbar.
                if (AadhaarVerify.validateVerhoeff(AadharNumberEditText.getText().toString().replace(" ", ""))) {
                    consentDialog();
                } else {
                    new util().snackBar(ParentLayout, "Please enter valid Aadhar Number!", AllString.SnackBarBackGroundColor);
                }
            }
        });
        // after setOnClickListener, which makes the button clickable again
        isAllInputValid();
    }

    /**
     * The button works once the Aadhaar has 12 digits, the mobile 10 and a bank is chosen.
     */
    private void isAllInputValid() {
        // Example: Aadhaar "2345 6789 0124" gives 12 without spaces, " 9812345601 " trims to 10,
        // and any non-empty bank name completes the check, so the button becomes clickable.
        boolean isValid = AadharNumberEditText.getText().toString().replace(" ", "").length() == 12
                && edit_mobile.getText().toString().trim().length() == 10
                && !BankNameTextView.getText().toString().isEmpty();
        // A view that is not clickable does not deliver its onClick, so this flag alone blocks the
        // submit.
        btn_balInq.setClickable(isValid);
        btn_balInq.setBackgroundResource(isValid ? R.drawable.layout_button_bg : R.drawable.curve_rect_gray);
    }

    /**
     * Consent sheet: submit works only while the box is ticked, and starts the capture.
     */
    public void consentDialog() {
        // A new sheet is built on each submit, so the checkbox always starts unticked.
        final BottomSheetDialog d = new BottomSheetDialog(context);
        // Back and outside taps do not close the sheet; only the cross icon or the submit button
        // do.
        d.setCancelable(false);
        // Android requires requestFeature before any content is set, so this must stay ahead of
        // setContentView.
        d.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        d.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        d.setContentView(LayoutInflater.from(context).inflate(R.layout.consent_dialog, null));
        d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        CheckBox consentPermission = d.findViewById(R.id.consentPermission);
        final Button consentSubmitButton = d.findViewById(R.id.consentSubmitButton);
        TextView tv_success_message = d.findViewById(R.id.tv_success_message);
        tv_success_message.setText(getResources().getString(R.string.Airtel_constent_string));
        // Disabled and grey until the box is ticked, matching the fresh, unticked checkbox.
        consentSubmitButton.setEnabled(false);
        consentSubmitButton.setBackgroundResource(R.drawable.curve_rect_gray);
        consentPermission.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                consentSubmitButton.setEnabled(isChecked);
                consentSubmitButton.setBackgroundResource(isChecked ? R.drawable.layout_button_bg : R.drawable.curve_rect_gray);
            }
        });
        consentSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes before the capture starts, so it is not left over the form when
                // the result comes back.
                d.dismiss();
                utilDevices.scanDevice(Airtelbalanceinquiryactivity.this, ParentLayout, IciciPidData, false);
            }
        });
        d.findViewById(R.id.ivCrossIcon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
        d.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A bank result is handled and returned, so it never reaches onScanResult.
        if (requestCode == BANK_INTENT) {
            // On cancel or with no data, the bank stays cleared from the BankLayout click and the
            // button stays grey.
            if (resultCode == RESULT_OK && data != null) {
                BankNameTextView.setText(data.getStringExtra("BankName"));
                // getStringExtra returns null if the picker sent no IIN; that null is what goes
                // into the request.
                bankIinNumber = data.getStringExtra("BankIIN");
            }
            isAllInputValid();
            return;
        }
        // Any other request code is treated as a capture; a null model means no request is sent.
        DeviceDataModel dataModel = utilDevices.onScanResult(this, ParentLayout, IciciPidData, requestCode, resultCode, data);
        if (dataModel != null && miniStatement) {
            miniStatementApi(new util().showDialog(this), dataModel);
        } else if (dataModel != null) {
            balanceInquiryApi(new util().showDialog(this), dataModel);
        }
    }

    /**
     * The PID block of the Airtel calls, from the capture.
     */
    static AirtelAepsInitiateTransactionBody.PidBlock pidBlock(DeviceDataModel dataModel) {
        // Package-level static so AirtelScanverifyactivity can reuse it for the agent's capture;
        // it copies device and capture fields one to one onto the block.
        AirtelAepsInitiateTransactionBody.PidBlock pidBlock = new AirtelAepsInitiateTransactionBody.PidBlock();
        pidBlock.setCi(dataModel.getCi());
        pidBlock.setHmac(dataModel.getHmac());
        pidBlock.setPid(dataModel.getFingerData());
        pidBlock.setMc(dataModel.getMc());
        pidBlock.setPidTs(dataModel.getTs());
        pidBlock.setRegisteredDeviceCode(dataModel.getDc());
        pidBlock.setRegisteredDeviceModelID(dataModel.getMi());
        pidBlock.setRegisteredDeviceProviderCode(dataModel.getDpId());
        pidBlock.setRegisteredDevicePublicKeyCertificate(dataModel.getMc());
        pidBlock.setRegisteredDeviceServiceID(dataModel.getRdsId());
        pidBlock.setRegisteredDeviceServiceVersion(dataModel.getRdsVer());
        pidBlock.setServiceType("abc");
        pidBlock.setSkey(dataModel.getSkey());
        pidBlock.setSubType("1");
        // The "" + makes udc the text "null" when the device code is missing, while
        // setRegisteredDeviceCode above receives the null itself.
        pidBlock.setUdc("" + dataModel.getDc());
        return pidBlock;
    }

    /**
     * A random number of the given count of digits (1 to 18), e.g. a request's terminal id.
     */
    public static long generateRandom(int length) {
        // low is 10^(length-1), and the result is low + floor(r*9*low) with r in [0,1), so it lies
        // in [low, 10*low). For length 8 that is 10,000,000 to 99,999,999, and for length 1 it is
        // 1 to 9.
        long low = (long) Math.pow(10, length - 1);
        // A new Random is made on each call.
        return low + (long) (new Random().nextDouble() * 9 * low);
    }

    /**
     * The request of both calls: the agent, the customer with the capture, tranType "BE" or "MS", amount 0.
     */
    private AirtelAepsInitiateTransactionBody transactionBody(DeviceDataModel dataModel) {
        AirtelAepsInitiateTransactionBody.AgentDetails agentDetails = new AirtelAepsInitiateTransactionBody.AgentDetails();
        // A new 8-digit terminal id is made for every request, so two requests from this screen
        // never need to share one.
        agentDetails.setTerminalId("" + generateRandom(8));
        agentDetails.setAgentName("");
        agentDetails.setShopName("e gram");
        agentDetails.setLocalAddress("");
        agentDetails.setCity("");
        agentDetails.setState("");
        agentDetails.setCountryCode("IN");
        agentDetails.setPincode("");
        agentDetails.setLatitude("" + AuthorizedSingleton.getInstance().getLatitude());
        agentDetails.setLongitude("" + AuthorizedSingleton.getInstance().getLongitude());

        AirtelAepsInitiateTransactionBody.CustomerDetails customerDetails = new AirtelAepsInitiateTransactionBody.CustomerDetails();
        // Normalised the same way isAllInputValid measures it, so the body carries exactly the
        // validated digits.
        customerDetails.setCustomerMobileNo(edit_mobile.getText().toString().trim());
        customerDetails.setAadhaarId(AadharNumberEditText.getText().toString().replace(" ", ""));
        customerDetails.setCustomerBankIin(bankIinNumber);
        customerDetails.setPidBlock(pidBlock(dataModel));

        AirtelAepsInitiateTransactionBody body = new AirtelAepsInitiateTransactionBody();
        // "MS" for mini statement, otherwise "BE"; the amount is "0" because neither request moves
        // money.
        body.setTranType(miniStatement ? "MS" : "BE");
        body.setAmount("0");
        body.setAgentDetails(agentDetails);
        body.setCustomerDetails(customerDetails);
        return body;
    }

    /**
     * The UdfParams header: the agent and the device, as JSON.
     */
    private String udfParams(DeviceDataModel dataModel) {
        UdfParamsAirtelAepsInitiateTxnBody udf = new UdfParamsAirtelAepsInitiateTxnBody();
        udf.setBcId("" + AuthorizedSingleton.getInstance().getBcId());
        udf.setBcIP("" + new util().getIp(this));
        udf.setBcMobile(AuthorizedSingleton.getInstance().getPhoneBc());
        // A 12-digit reference from 100000000000 to 999999999999, drawn again for each request.
        udf.setClientRefId("" + generateRandom(12));
        // Device serial from the capture; a missing one is sent as "null".
        udf.setDevice_sn("" + dataModel.getSrno());
        udf.setRouteType("APP");
        udf.setUserid("" + AuthorizedSingleton.getInstance().getUserId());
        // Gson serialises the object to a JSON string, which is passed as the third argument of
        // the endpoint call.
        return new Gson().toJson(udf);
    }

    /**
     * What the receipt or statement hands back to this screen when it closes; the host's result is
     * forwarded past this screen, which finishes.
     */
    private void putReturnExtras(Intent intent) {
        intent.putExtra("AepsIntent", "" + getIntent().getStringExtra("TransactionType"));
        intent.putExtra("IciciPidData", "" + IciciPidData);
        // Passed back so onCreate can prefill the mobile field when this screen is opened again,
        // as long as it has ten digits.
        intent.putExtra("edit_mobile_verify", edit_mobile.getText().toString().trim());
        intent.putExtra("customerName", "" + getIntent().getStringExtra("customerName"));
        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
    }

    private void balanceInquiryApi(final Dialog dialog, DeviceDataModel dataModel) {
        ApiService apiService = RetroClient.getApiService("https://203.0.113.10/Airtel/AePS_Gateway/");
        // Arguments in order: secret key, salt key, the UdfParams JSON, the access token stored
        // during onboarding, and the body built from this capture.
        Call<AirtelAepsTxnBeRecepitModel> call = apiService.getAirtelAepsInitiateTransaction("" + AuthorizedSingleton.getInstance().getSecretkey(), "" + AuthorizedSingleton.getInstance().getSaltkey(), udfParams(dataModel), DashboardActivity.accesstokenAirtel, transactionBody(dataModel));
        call.enqueue(new Callback<AirtelAepsTxnBeRecepitModel>() {
            @Override
            public void onResponse(Call<AirtelAepsTxnBeRecepitModel> call, Response<AirtelAepsTxnBeRecepitModel> response) {
                dialog.dismiss();
                // A non-200 code or an empty body gives the generic message, whatever the server
                // sent.
                if (response.code() != 200 || response.body() == null) {
                    new util().snackBar(ParentLayout, "Server Error.Please try again later", AllString.SnackBarBackGroundColor);
                } else if (response.body().getData() == null || response.body().getData().isEmpty()) {
                    new util().snackBar(ParentLayout, "" + response.body().getMessage(), AllString.SnackBarBackGroundColor);
                } else if (response.body().getStatuscode().matches("00[012]")) {
                    // "000" success, "001" failed, "002" pending: the receipt shows which
                    AirtelAepsTxnBeRecepitModel.Datum datum = response.body().getData().get(0);
                    Intent afterActivity = new Intent(context, AirtelAepsReceipt.class);
                    afterActivity.putExtra("ActivityName", "AirtelBalanceInquiryActivity");
                    afterActivity.putExtra("StatusCode", "" + response.body().getStatuscode());
                    afterActivity.putExtra("StanNo", "" + response.body().getStanno());
                    afterActivity.putExtra("BankCode", "" + datum.getCode());
                    afterActivity.putExtra("RRN", "" + datum.getRrn());
                    afterActivity.putExtra("TerminalId", "" + datum.getTerminalid());
                    afterActivity.putExtra("Balance", "" + datum.getAvailablebalance());
                    afterActivity.putExtra("BCName", "" + datum.getBcname());
                    afterActivity.putExtra("BCLocation", "" + datum.getBclocation());
                    // The customer number comes from the field, not from the response.
                    afterActivity.putExtra("customerNo", edit_mobile.getText().toString().trim());
                    afterActivity.putExtra("customerNamee", "" + datum.getCustomername());
                    afterActivity.putExtra("customerAadharNo", "" + datum.getAadhaarid());
                    afterActivity.putExtra("uidaiauthcode", "" + datum.getUidaiauthcode());
                    // The bank name is the picker's label shown on this screen.
                    afterActivity.putExtra("bankName", BankNameTextView.getText().toString());
                    afterActivity.putExtra("bankMessage", "" + datum.getDescription());
                    afterActivity.putExtra("bcCode", "" + AuthorizedSingleton.getInstance().getBcId());
                    afterActivity.putExtra("bcMobile", "" + AuthorizedSingleton.getInstance().getPhoneBc());
                    afterActivity.putExtra("bcEmail", "" + AuthorizedSingleton.getInstance().getEmailidBc());
                    putReturnExtras(afterActivity);
                    startActivity(afterActivity);
                    // Finished right after the receipt starts, so back from the receipt does not
                    // return to this form.
                    finish();
                    new util().OpenActivityAnimation(Airtelbalanceinquiryactivity.this);
                } else {
                    // The earlier branch guarantees at least one entry, so get(0) finds one.
                    new util().snackBar(ParentLayout, "" + response.body().getData().get(0).getDescription(), AllString.SnackBarBackGroundColor);
                }
            }

            @Override
            public void onFailure(Call<AirtelAepsTxnBeRecepitModel> call, Throwable t) {
                dialog.dismiss();
                new util().snackBar(ParentLayout, "Connection Problem.Please try again later.", AllString.SnackBarBackGroundColor);
            }
        });
    }

    /**
     * Same request as balanceInquiryApi, sent to the mini-statement endpoint. Unlike the balance
     * request, only "000" goes on here, so "001" or "002" show the description instead of a
     * screen.
     */
    private void miniStatementApi(final Dialog dialog, DeviceDataModel dataModel) {
        ApiService apiService = RetroClient.getApiService("https://203.0.113.10/Airtel/AePS_Gateway/");
        Call<AirtelMsModel> call = apiService.getAirtelAepsInitiateTransactionNFMS("" + AuthorizedSingleton.getInstance().getSecretkey(), "" + AuthorizedSingleton.getInstance().getSaltkey(), udfParams(dataModel), DashboardActivity.accesstokenAirtel, transactionBody(dataModel));
        call.enqueue(new Callback<AirtelMsModel>() {
            @Override
            public void onResponse(Call<AirtelMsModel> call, Response<AirtelMsModel> response) {
                dialog.dismiss();
                if (response.code() != 200 || response.body() == null) {
                    new util().snackBar(ParentLayout, "Server Error.Please try again later", AllString.SnackBarBackGroundColor);
                } else if (response.body().getData() == null || response.body().getData().isEmpty()) {
                    new util().snackBar(ParentLayout, "" + response.body().getMessage(), AllString.SnackBarBackGroundColor);
                } else if (response.body().getStatuscode().equals("000")) {
                    AirtelMsModel.Datum datum = response.body().getData().get(0);
                    Intent afterActivity = new Intent(context, AirtelMiniStatement.class);
                    afterActivity.putExtra("TransactionType", "AirtelMiniStatementActivity");
                    afterActivity.putExtra("StanNo", "" + response.body().getStanno());
                    afterActivity.putExtra("BankCode", "" + datum.getCode());
                    afterActivity.putExtra("RRN", "" + datum.getRrn());
                    afterActivity.putExtra("terminalid", "" + datum.getTerminalid());
                    afterActivity.putExtra("Balance", "" + datum.getAvailablebalance());
                    afterActivity.putExtra("aadharNo", "" + datum.getAadhaarid());
                    afterActivity.putExtra("uidaiauthcode", "" + datum.getUidaiauthcode());
                    afterActivity.putExtra("bankName", BankNameTextView.getText().toString());
                    afterActivity.putExtra("bankMessage", "" + datum.getDescription());
                    // The statement is passed as text; a missing one becomes "null".
                    afterActivity.putExtra("ministatement", "" + datum.getMinistatment());
                    putReturnExtras(afterActivity);
                    startActivity(afterActivity);
                    // Finishing here keeps back on the statement screen from reopening this form.
                    finish();
                    new util().OpenActivityAnimation(Airtelbalanceinquiryactivity.this);
                } else {
                    new util().snackBar(ParentLayout, "" + response.body().getData().get(0).getDescription(), AllString.SnackBarBackGroundColor);
                }
            }

            @Override
            public void onFailure(Call<AirtelMsModel> call, Throwable t) {
                dialog.dismiss();
                new util().snackBar(ParentLayout, "Connection Problem.Please try again later.", AllString.SnackBarBackGroundColor);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back behaves like the cross: it asks for confirmation.
        new util().confirmationDialog(this);
    }
}
