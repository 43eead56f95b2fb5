/*
 * Runs a biometric cash-withdrawal screen. The user enters an Aadhaar number or VID, an amount and
 * a bank, accepts a consent sheet, and captures a fingerprint through an external RD service app.
 * The request is then posted to the server and the result opens a receipt screen. onCreate binds
 * views through init, reads amount limits from SessionData, wires the listeners and fills a bank
 * grid from ReportCache, and updateSubmitButton reruns after every input change. The submit button
 * leads to showConsentDialog, then startDeviceCapture, then onActivityResult routing each request
 * code, and finally submitCashWithdraw. bankIin, pidOptions and deviceInfo carry state between
 * these steps.
 */
package org.briradex.aepslib.aeps.kotakAeps;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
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
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

import maha.AepsRequestParams;
import maha.AppConstants;
import maha.AppUtils;
import maha.Bank;
import maha.OnViewActionListener;
import maha.RdServiceHelper;
import maha.ReportCache;
import maha.RetrofitClient;
import maha.SessionData;
import maha.TopBanksAdapter;
import maha.TxnStatusResponse;
import maha.VerhoeffChecker;

import org.briradex.aepslib.R;
import org.briradex.aepslib.aeps.BankSelectionActivity;
import org.briradex.aepslib.apiService.Body.KotakAepsCashWithdrawScanBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click handler for the three amount-add layouts and three amount-add buttons, and
 * as the OnViewActionListener that the bank grid adapter calls back into.
 */
public class KotakCashWithdrawActivity extends AppCompatActivity implements View.OnClickListener, OnViewActionListener {


    public EditText edit_amount, AadharNumberEditText;
    public TextView BankNameTextView, tv_customerName;
    public ImageView logo_appHeader;
    public LinearLayout BankLayout;
    public RelativeLayout ParentLayout;
    public Button btn_submit, buttonColor1, buttonColor2, buttonColor3;
    public View addDenomination1,addDenomination2,addDenomination3;
    /**
     * Initialised to the activity itself and used as the Context for intents, the adapter, the
     * grid layout and dialogs.
     */
    public Context context=this;

    /**
     * Set by the device-info result under request code 1 and read when the capture result under
     * code 2 is parsed, so it must be filled before that capture returns.
     */
    public AepsRequestParams deviceInfo;
    public boolean isBusy=false;
    public String[] deviceNames = {"Select Device", "Mantra", "Morpho","Tatvik","Startek"};
    /**
     * pidOptions is passed unchanged as PID_OPTIONS to every capture app. bankIin holds the IIN of
     * the chosen bank, set either from the grid or from the bank selection screen, and is sent in
     * the request body.
     */
    public String pidOptions,bankIin;

    /**
     * Both stay -1.0 if the session values fail to parse. In that case the max checks reject any
     * positive amount and the min check never fires.
     */
    public Double minAmount=-1.0,maxAmount=-1.0;

    //Bank Layout Code
    public RecyclerView recycler_bank;
    public TopBanksAdapter bankAdapter = null;
    public ArrayList<Bank> bankList = null;
    /**
     * Handed to TopBanksAdapter so that taps on a grid item arrive in onViewAction with the item's
     * index.
     */
    public OnViewActionListener bankClickListener = KotakCashWithdrawActivity.this;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kotak_activity_cash_withdraw);

        try {

            Window window = getWindow();
            // setStatusBarColor only exists from Lollipop on, so older devices keep the default
            // status bar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getResources().getColor(R.color.kotakRed1));
            }

            // init must run before anything else because every later block dereferences the views
            // it binds; a failure here therefore ends onCreate early.
            init();

        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        try {

            // Limits come from SessionData as strings and are kept as doubles for comparing
            // against the typed amount.
            minAmount=Double.parseDouble(SessionData.getInstance().getMinAmount());
            maxAmount=Double.parseDouble(SessionData.getInstance().getMaxAmount());

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            //All Listeners are attached here
            //Amount Add Layout Click
            addDenomination1.setOnClickListener(this);
            addDenomination2.setOnClickListener(this);
            addDenomination3.setOnClickListener(this);


            //Amount Add Button Click
            buttonColor1.setOnClickListener(this);
            buttonColor2.setOnClickListener(this);
            buttonColor3.setOnClickListener(this);

            //Bank Layout Select open Bank Selection Activity
            BankLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing the label first makes updateSubmitButton treat the bank as
                    // unselected until request code 100 returns a name. If the user backs out of
                    // the selection screen, the label stays "Select Bank" and submit remains
                    // inactive.
                    BankNameTextView.setText("Select Bank");
                    Intent intent = new Intent(context, BankSelectionActivity.class);
                    startActivityForResult(intent, 100);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    updateSubmitButton();
                }
            });

            //Aadhaar Number EditText pattern check
            AadharNumberEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    // Formats the field into groups of four digits separated by spaces while the
                    // user types, reading the whole current text rather than only the changed
                    // part.
                    String str = AadharNumberEditText.getText().toString();
                    // The listener is detached while it rewrites the text so that its own setText
                    // calls do not re-enter onTextChanged; it is attached again before returning.
                    AadharNumberEditText.removeTextChangedListener(this);
                    // i2 is the number of characters just inserted, so zero means a deletion.
                    // Deleting back to length 5 or 10 would leave a trailing group space: for
                    // example "1234 5" becomes "1234 ", and the space is dropped as well, giving
                    // "1234".
                    if (i2 == 0) {
                        if (str != null && (str.length() == 5 || str.length() == 10)) {
                            AadharNumberEditText.setText(str.substring(0, str.length() - 1));
                        }
                    } else {
                        // On insertion, a space is appended after the fourth and ninth characters
                        // ("1234" becomes "1234 "). When a fifth, tenth or fifteenth character
                        // arrives without a separator, a space is inserted before it ("12345"
                        // becomes "1234 5"). Text longer than 15 characters is left as typed.
                        if (str != null && str.length() >= 1 && str.length() <= 15) {
                            if (str.length() == 4 || str.length() == 9) {
                                AadharNumberEditText.setText(str.substring(0, str.length()) + " ");
                            } else if (str.length() == 5 || str.length() == 10 || str.length() == 15) {
                                AadharNumberEditText.setText(str.substring(0, str.length() - 1) + " " + str.charAt(str.length() - 1));
                            }
                        }
                    }
                    AadharNumberEditText.addTextChangedListener(this);
                    updateSubmitButton();
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // setText resets the cursor, so after each change the cursor is moved back to
                    // the end of the text.
                    AadharNumberEditText.setSelection(AadharNumberEditText.getText().length());

                }
            });

            //Amount Quick Select Detail
            edit_amount.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Any edit to the amount, including those made by the add buttons through
                    // setText, rechecks whether submit can be active.
                    updateSubmitButton();

                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            //Proceed Submit Button

            btn_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Checks run in order: lower bound, upper bound, then the identifier. Only an
                    // identifier that passes VerhoeffChecker.isValid reaches the consent sheet. A
                    // failing value with 12 digits is reported as a bad Aadhaar number, and any
                    // other length as a bad VID.
                    if (minAmount > Float.parseFloat(edit_amount.getText().toString())) {
                        new AppUtils().showSnackBar(ParentLayout, "Amount should be more than ₹" + SessionData.getInstance().getMinAmount() + "!", AppConstants.snackBarColor);
                    } else if (maxAmount < Float.parseFloat(edit_amount.getText().toString())) {
                        new AppUtils().showSnackBar(ParentLayout, "Amount should be less than ₹" + SessionData.getInstance().getMaxAmount() + "!", AppConstants.snackBarColor);
                    } else if (VerhoeffChecker.isValid(AadharNumberEditText.getText().toString().replace(" ", ""))) {
                        showConsentDialog();

                    } else if (AadharNumberEditText.getText().toString().replace(" ", "").length() == 12) {
                        new AppUtils().showSnackBar(ParentLayout, "Please enter valid Aadhar Number!", AppConstants.snackBarColor);
                    } else {
                        new AppUtils().showSnackBar(ParentLayout, "Please enter valid VID!", AppConstants.snackBarColor);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        try {

            //Load Bank List

            bankList = new ArrayList<>();

            // Builds bankList from the cached items, keeping only the IINs listed below.
            if (!ReportCache.getInstance().getItems().isEmpty() && ReportCache.getInstance().getItems() != null) {

                for (int i = 0; i < ReportCache.getInstance().getItems().size(); i++) {

                    // Only banks with these IINs are shown in the grid
                    if (ReportCache.getInstance().getItems().get(i).getIIN() == 990309.0 ||
                            ReportCache.getInstance().getItems().get(i).getIIN() == 607027.0 ||
                            ReportCache.getInstance().getItems().get(i).getIIN() == 607094.0 ||
                            ReportCache.getInstance().getItems().get(i).getIIN() == 607161.0 ||
                            ReportCache.getInstance().getItems().get(i).getIIN() == 607223.0
                    ) {

                        // Each matching cache item is copied into a Bank in cache order, so a grid
                        // position equals the bankList index that onViewAction receives.
                        Bank bank=new Bank();

                        bank.setBankId(ReportCache.getInstance().getItems().get(i).getID());
                        bank.setIin(ReportCache.getInstance().getItems().get(i).getIIN());
                        bank.setName(ReportCache.getInstance().getItems().get(i).getName());
                        bank.setUrl(ReportCache.getInstance().getItems().get(i).getUrl());
                        bankList.add(bank);
                    }
                }

                bankAdapter = new TopBanksAdapter(context, bankList, bankClickListener);
                // Five columns wide. If the cache is empty, no adapter is set and only the bank
                // selection screen can supply a bank.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 5);
                recycler_bank.setLayoutManager(gridLayoutManager);
                recycler_bank.setItemAnimator(new DefaultItemAnimator());
                recycler_bank.setAdapter(bankAdapter);
            }

        } catch (Exception e) {
            new AppUtils().showSnackBar(ParentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
            e.printStackTrace();

        }
        try {

            // Applies the initial inactive look, since the identifier, bank and amount are all
            // unset at this point.
            updateSubmitButton();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows a bottom sheet that must be confirmed with a checked consent box before the
     * fingerprint capture starts.
     */
    public void showConsentDialog(){

        BottomSheetDialog sheetDialog = new BottomSheetDialog(context);
        // The sheet cannot be cancelled by back or an outside tap, so the only exits are the
        // checkbox-gated confirm button and the cross icon.
        sheetDialog.setCancelable(false);
        sheetDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        sheetDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        sheetDialog.setContentView(LayoutInflater.from(context).inflate(R.layout.consent_dialog,null));
        sheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        CheckBox consentCheckBox = sheetDialog.findViewById(R.id.consentPermission);
        ImageView ivCrossIcon = sheetDialog.findViewById(R.id.ivCrossIcon);
        Button consentSubmitButton = sheetDialog.findViewById(R.id.consentSubmitButton);

        TextView tv_messageText=sheetDialog.findViewById(R.id.tv_success_message);

        tv_messageText.setText(getResources().getString(R.string.kotak_consentString));

        // The confirm button starts disabled and the box unchecked each time the sheet is built;
        // the checkbox listener then switches the enabled state and the colour together.
        consentSubmitButton.setEnabled(false);
        consentSubmitButton.setBackgroundColor(getResources().getColor(R.color.bitGreen));

        consentCheckBox.setChecked(false);


        consentCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked == true) {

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
            public void onClick(View v) {

                // Dismissing first keeps the sheet from staying over the capture app or over the
                // not-installed alert that startDeviceCapture may open.
                sheetDialog.dismiss();
                startDeviceCapture();

            }
        });


        ivCrossIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sheetDialog.dismiss();

            }
        });

        sheetDialog.show();


    }

    @Override
    public void onClick(View v) {

        // The current amount is read as a whole number, with empty counting as 0, and the tapped
        // denomination is added to it. For example, with 1500 entered, the second add button gives
        // 3500.
        int i = 0;
        if (!edit_amount.getText().toString().equalsIgnoreCase("")) {
            i = Integer.parseInt(edit_amount.getText().toString().trim());
        }

        int viewId = v.getId();
        // Each denomination can be reached through its layout or its button; the button is
        // animated either way.
        if (viewId == R.id.addDenomination1 || viewId == R.id.buttonColor1) {
            i += 1000;
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
            buttonColor1.startAnimation(animation);
        } else if (viewId == R.id.addDenomination2 || viewId == R.id.buttonColor2) {
            i += 2000;
            Animation animation2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
            buttonColor2.startAnimation(animation2);
        } else if (viewId == R.id.addDenomination3 || viewId == R.id.buttonColor3) {
            i += 5000;
            Animation animation3 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
            buttonColor3.startAnimation(animation3);
        }


        // A sum above maxAmount is not written back: the field keeps its old value and a snackbar
        // shows the limit. With maxAmount 3000, adding 2000 to 1500 is refused and 1500 stays.
        if (i > maxAmount) {
            new AppUtils().showSnackBar(ParentLayout, "Amount Should be less than ₹" + SessionData.getInstance().getMaxAmount() + "!", AppConstants.snackBarColor);

        } else {
            edit_amount.setText(i + "");
        }
    }

    @Override
    public void onViewAction(View view, int action) {
        AppUtils appUtils = new AppUtils();
        appUtils.highlightView(view, this);
        // action is the index of the tapped item in bankList, which matches the order the adapter
        // was given in onCreate.
        BankNameTextView.setText(bankList.get(action).getName());
        bankIin = bankList.get(action).getIIN() + "";
        updateSubmitButton();
        // Logs the chosen bank name and IIN under the tag shown.
        Log.d("okhttp : ", BankNameTextView.getText().toString() + "\n--> " + bankIin);

    }

    /**
     * Builds the request body from three sources: credentials and agent details from SessionData,
     * the biometric fields of the parsed capture result, and the identifier, amount, bank and
     * customer mobile from this screen. dialog is the loading dialog the caller opened, and both
     * callbacks dismiss it.
     */
    public void submitCashWithdraw(Dialog dialog,AepsRequestParams request){


        KotakAepsCashWithdrawScanBody apiBody=new KotakAepsCashWithdrawScanBody();
        apiBody.setSaltkey(SessionData.getInstance().getSaltkey());
        apiBody.setSecretkey(SessionData.getInstance().getSecretkey());
        apiBody.setUserid(SessionData.getInstance().getUserId());
        apiBody.setIIN(bankIin);

        // Fields of the parsed capture result fill the device and PID parts of the body through
        // the getter-to-setter pairs shown here.
        apiBody.setDpid(request.getOtp());
        apiBody.setRdsid(request.getRdsId());
        apiBody.setRdVer(request.getBankIin());
        apiBody.setMi(request.getMi());
        apiBody.setMc(request.getMc());
        apiBody.setDc(request.getDc());
        apiBody.setDeviceSn(request.getTxnAmount());

        apiBody.setTs(request.getTs());
        apiBody.setSysId(request.getTxnType());
        apiBody.setHmac(request.getHmac());
        apiBody.setSkey(request.getSkey());
        apiBody.setCi(request.getCi());
        apiBody.setFingerdata(request.getDeviceId());

        apiBody.setBcId(SessionData.getInstance().getBcId());
        apiBody.setIp(new AppUtils().getIpAddress(KotakCashWithdrawActivity.this));
        apiBody.setPhone1(SessionData.getInstance().getPhone());

        // The spaces added by the formatting watcher are removed so that only the digits are sent.
        apiBody.setAadhar(AadharNumberEditText.getText().toString().replace(" ",""));
        apiBody.setAmount(edit_amount.getText().toString().trim());

        apiBody.setFromaccount("000000000");
        // Appending "" turns a missing extra into the text "null" rather than a null value.
        apiBody.setCustno(getIntent().getStringExtra("edit_mobile_verify")+"");
        apiBody.setBnknme(BankNameTextView.getText().toString()+"");

        apiBody.setNmPoints(request.getNmPoints());

        Call<TxnStatusResponse> processCall = RetrofitClient.createService("https://uat.payments.example/AEPS/").kotakCashWithdraw(apiBody);
        processCall.enqueue(new Callback<TxnStatusResponse>() {
            @Override
            public void onResponse(Call<TxnStatusResponse> call, Response<TxnStatusResponse> response) {
                dialog.dismiss();
                // Only HTTP 200 with a non-empty data list leads to the receipt, and the first
                // data entry supplies the transaction fields. A 200 with empty data shows the
                // server's message instead. Any exception while reading the body shows a generic
                // error.
                if (response.code() == 200) {
                    try {
                        if(!response.body().getData().isEmpty() && response.body().getData()!=null) {

                            Intent Kotakintent = new Intent(context, KotakAepsReceiptActivity.class);

                            Kotakintent.putExtra("TransactionType", "KotakCashWithdrawActivity");
                            Kotakintent.putExtra("StatusCode", response.body().getStatusCode() + "");
                            Kotakintent.putExtra("BankStatusCode", response.body().getData().get(0).getBankStatusCode() + "");
                            Kotakintent.putExtra("Message", response.body().getMessage() + "");
                            Kotakintent.putExtra("DateTime", response.body().getData().get(0).getDt() + "");
                            Kotakintent.putExtra("TerminalId", response.body().getData().get(0).getTerminalId() + "");
                            Kotakintent.putExtra("RRN", response.body().getData().get(0).getRrn() + "");
                            Kotakintent.putExtra("Stan", response.body().getData().get(0).getStanNo() + "");
                            Kotakintent.putExtra("TxnStatus", response.body().getData().get(0).getTxnStatus() + "");
                            Kotakintent.putExtra("TxnAmount", response.body().getData().get(0).getTxnAmount()+"");
                            Kotakintent.putExtra("BCName", response.body().getData().get(0).getBcName() + "");
                            Kotakintent.putExtra("BCLocation", response.body().getData().get(0).getBcLoc() + "");
                            Kotakintent.putExtra("customerNo", response.body().getData().get(0).getCustno() + "");
                            Kotakintent.putExtra("bankName", BankNameTextView.getText().toString() + "");
                            Kotakintent.putExtra("bcCode", SessionData.getInstance().getBcId() + "");
                            Kotakintent.putExtra("bcMobile", response.body().getData().get(0).getBcMobile() + "");
                            Kotakintent.putExtra("bcEmail", response.body().getData().get(0).getBcEmail() + "");
                            Kotakintent.putExtra("Remarks", response.body().getMessage() + "");
                            Kotakintent.putExtra("bankMessage", response.body().getData().get(0).getBankMessage() + "");
                            Kotakintent.putExtra("customerName", getIntent().getStringExtra("customerName")+"");
                            Kotakintent.putExtra("UIDAICode", response.body().getData().get(0).getUidaiCode()+"");
                            Kotakintent.putExtra("IciciPidData", getIntent().getStringExtra("IciciPidData")+"");
                            Kotakintent.putExtra("BalanceDetails", response.body().getData().get(0).getBalanceDetails()+"");
                            Kotakintent.putExtra("edit_mobile_verify", getIntent().getStringExtra("edit_mobile_verify")+"");

                            // customerName was put earlier as well; this later put under the same
                            // key replaces it, so the receipt shows the name from the response.
                            Kotakintent.putExtra("customerName",""+response.body().getData().get(0).getCustomerName());
                            Kotakintent.putExtra("customerAadharNo",""+response.body().getData().get(0).getCustomerAadharNo());
                            Kotakintent.putExtra("refId",""+response.body().getData().get(0).getRefId());

                            // FLAG_ACTIVITY_FORWARD_RESULT passes any result the receipt sets back
                            // to whoever started this activity. finish then removes this screen,
                            // and the session reset runs after that.
                            Kotakintent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                            startActivity(Kotakintent);
                            finish();
                            new AppUtils().resetSession(KotakCashWithdrawActivity.this);
                        } else {
                            new AppUtils().showSnackBar(ParentLayout, response.body().getMessage(), AppConstants.snackBarColor);
                        }
                    } catch (Exception e) {
                        new AppUtils().showSnackBar(ParentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                        e.printStackTrace();
                    }
                } else {
                    new AppUtils().showSnackBar(ParentLayout, "Server Error.Please try again later", AppConstants.snackBarColor);
                }
            }

            @Override
            public void onFailure(Call<TxnStatusResponse> call, Throwable t) {
                // Network or conversion failures leave the form as filled, so the user can retry
                // from the submit button.
                dialog.dismiss();
                new AppUtils().showSnackBar(ParentLayout, "Connection Problem.Please try again later.", AppConstants.snackBarColor);
            }
        });

    }


    /**
     * If the expected capture app is installed, this starts its capture activity with the capture
     * action and pidOptions under request code 6. Otherwise it offers to open the app's store
     * listing, and Cancel just closes the alert.
     */
    public void startStartekCapture() {
        if (AppUtils.isPackageInstalled("com.acpl.registersdk", context.getPackageManager())) {
            Intent intent = new Intent();
            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent.setComponent(new ComponentName("com.acpl.registersdk", "com.acpl.registersdk.MainActivity"));
            intent.putExtra("PID_OPTIONS", pidOptions);
            startActivityForResult(intent, 6);
        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.alertDialog);
            alertDialog.setTitle("Get Service");
            alertDialog.setMessage("Startek RD Service not found. Click OK to download now.");
            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.acpl.registersdk")));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes 1, 2, 3, 5, 6 and 7 come from the capture launchers and 100 from bank
        // selection; unknown codes return without changing the form.
        switch (requestCode) {
            case 1:
                // Morpho device info; status "919" starts the finger capture
                if (resultCode == RESULT_OK) {
                    RdServiceHelper helper = new RdServiceHelper();
                    deviceInfo = helper.parseDeviceInfo(ParentLayout, data.getStringExtra("DEVICE_INFO"));
                    if (deviceInfo.getBcId().equalsIgnoreCase("919"))
                        startMorphoFingerCapture();
                }
                // Returning here skips updateSubmitButton; the actual fingerprint result arrives
                // later under code 2.
                return;

            case 2:
                // Code 2 is parsed with the deviceInfo stored by code 1. A bcId of "0" from the
                // parser means the PID data is usable, and the request is sent behind a loading
                // dialog. Otherwise, an empty package status shows the error code and text, and a
                // non-empty status is passed to openPlayStore.
                if (resultCode == RESULT_OK) {
                    RdServiceHelper helper = new RdServiceHelper();
                    AepsRequestParams request = helper.parseMorphoPid(ParentLayout, data.getStringExtra("PID_DATA"), deviceInfo);
                    if (request.getBcId().equalsIgnoreCase("0"))
                        submitCashWithdraw(new AppUtils().showLoadingDialog(context), request);
                    else {
                        if (RdServiceHelper.getPackageStatus(context, "com.scl.rdservice").equalsIgnoreCase("")) {
                            new AppUtils().showSnackBar(ParentLayout, request.getBcId() + " : Morpho " + request.getCpId() + RdServiceHelper.getPackageStatus(this, "com.scl.rdservice"), AppConstants.snackBarColor);
                        } else {
                            RdServiceHelper helpers = new RdServiceHelper();
                            helpers.openPlayStore(context, RdServiceHelper.getPackageStatus(context, "com.scl.rdservice"));
                        }
                    }
                } else {
                    // A cancelled or failed capture returns without touching the form or the
                    // submit state.
                    return;
                }
                break;

            // Same handling as code 2 for the app launched by startMantraCapture, except that no
            // device info is needed to parse it.
            case 3:
                if (resultCode == RESULT_OK) {
                    RdServiceHelper helper1 = new RdServiceHelper();
                    AepsRequestParams request1 = helper1.parseMantraPid(ParentLayout, data.getStringExtra("PID_DATA"));
                    if (request1.getBcId().equalsIgnoreCase("0"))
                        submitCashWithdraw(new AppUtils().showLoadingDialog(context), request1);
                    else {
                        if (RdServiceHelper.getPackageStatus(context, "com.mantra.rdservice").equalsIgnoreCase("")) {
                            new AppUtils().showSnackBar(ParentLayout, request1.getBcId() + " : Mantra " + request1.getCpId() + RdServiceHelper.getPackageStatus(this, "com.mantra.rdservice"), AppConstants.snackBarColor);
                        } else {
                            RdServiceHelper helper = new RdServiceHelper();
                            helper.openPlayStore(context, RdServiceHelper.getPackageStatus(context, "com.mantra.rdservice"));
                        }
                    }
                } else {
                    return;
                }
                break;

            // Result from the bank selection screen. The name and IIN it returns replace whatever
            // the grid had set.
            case 100:
                if (resultCode != RESULT_OK) {
                    return;
                } else {
                    try {
                        BankNameTextView.setText(data.getStringExtra("BankName"));
                        bankIin = data.getStringExtra("BankIIN");
                    } catch (Exception e) {
                        e.printStackTrace();
                        new AppUtils().showSnackBar(ParentLayout, "Something went wrong!", AppConstants.snackBarColor);
                    }
                }
                break;
            // Same handling for the app launched by startTatvikCapture.
            case 5:
                if (resultCode == Activity.RESULT_OK) {
                    RdServiceHelper helper = new RdServiceHelper();
                    AepsRequestParams request = helper.parseTatvikPid(ParentLayout, data.getStringExtra("PID_DATA"));
                    if (request.getBcId().equalsIgnoreCase("0")) {
                        submitCashWithdraw(new AppUtils().showLoadingDialog(KotakCashWithdrawActivity.this), request);
                    } else {
                        if (RdServiceHelper.getPackageStatus(KotakCashWithdrawActivity.this, "com.tatvik.bio.tmf20").equalsIgnoreCase("")) {
                            new AppUtils().showSnackBar(ParentLayout, request.getBcId() + " : Tatvik " + request.getCpId() + RdServiceHelper.getPackageStatus(KotakCashWithdrawActivity.this, "com.tatvik.bio.tmf20"), AppConstants.snackBarColor);
                        } else {
                            RdServiceHelper helpers = new RdServiceHelper();
                            helpers.openPlayStore(KotakCashWithdrawActivity.this, RdServiceHelper.getPackageStatus(KotakCashWithdrawActivity.this, "com.tatvik.bio.tmf20"));
                        }
                    }
                } else {
                    return;
                }
                break;

            // Same handling for the app launched by startStartekCapture. Here the store page is
            // opened with the fixed package name rather than with the returned package status.
            case 6:
                if (resultCode == Activity.RESULT_OK) {
                    RdServiceHelper helper = new RdServiceHelper();
                    AepsRequestParams request = helper.parseStartekPid(ParentLayout, data.getStringExtra("PID_DATA"));
                    if (request.getBcId().equalsIgnoreCase("0")) {
                        submitCashWithdraw(new AppUtils().showLoadingDialog(KotakCashWithdrawActivity.this), request);
                    } else {
                        if (RdServiceHelper.getPackageStatus(KotakCashWithdrawActivity.this, "com.acpl.registersdk").equalsIgnoreCase("")) {
                            new AppUtils().showSnackBar(ParentLayout, request.getBcId() + " : Startek " + request.getCpId() + RdServiceHelper.getPackageStatus(KotakCashWithdrawActivity.this, "com.acpl.registersdk"), AppConstants.snackBarColor);
                        } else {
                            RdServiceHelper helpers = new RdServiceHelper();
                            helpers.openPlayStore(KotakCashWithdrawActivity.this, "com.acpl.registersdk");
                        }
                    }
                } else {
                    return;
                }
                break;
            // Same handling for the app launched by startEvoluteCapture.
            case 7:
                if (resultCode == RESULT_OK) {
                    RdServiceHelper helper = new RdServiceHelper();
                    AepsRequestParams request = helper.parseEvolutePid(ParentLayout, data.getStringExtra("PID_DATA"));
                    if (request.getBcId().equalsIgnoreCase("0")) {
                        submitCashWithdraw(new AppUtils().showLoadingDialog(KotakCashWithdrawActivity.this), request);
                    } else {
                        if (RdServiceHelper.getPackageStatus(KotakCashWithdrawActivity.this, "com.evolute.rdservice").equalsIgnoreCase("")) {
                            new AppUtils().showSnackBar(ParentLayout, request.getBcId() + " : Evolute" + request.getCpId() + RdServiceHelper.getPackageStatus(KotakCashWithdrawActivity.this, "com.evolute.rdservice"), AppConstants.snackBarColor);
                        } else {
                            RdServiceHelper helpers = new RdServiceHelper();
                            helpers.openPlayStore(KotakCashWithdrawActivity.this, RdServiceHelper.getPackageStatus(KotakCashWithdrawActivity.this, "com.evolute.rdservice"));
                        }
                    }
                } else {
                    return;
                }
                break;
            default:
                return;
        }
        // Reached only through the break paths: after a successful bank selection or after an OK
        // capture result. This way the button reflects the new bank label.
        updateSubmitButton();
    }

    @Override
    public void onBackPressed() {
        // Back handling is delegated to AppUtils instead of simply closing the screen.
        new AppUtils().handleBack(KotakCashWithdrawActivity.this);
    }
    /**
     * Binds every view the other methods use and reads the launch extras. IciciPidData becomes the
     * PID_OPTIONS sent to each capture app, and customerName feeds the greeting.
     */
    public final void init() {

        ParentLayout = findViewById(R.id.parentLayout);
        edit_amount = findViewById(R.id.edit_amount);
        btn_submit = findViewById(R.id.btn_submit);
        logo_appHeader = findViewById(R.id.logo_appHeader);
        tv_customerName = findViewById(R.id.tv_customerName);
        BankLayout = findViewById(R.id.BankLayout);
        BankNameTextView = findViewById(R.id.BankNameTextView);
        AadharNumberEditText = findViewById(R.id.AadharNumberEditText);
        addDenomination1 = findViewById(R.id.addDenomination1);
        addDenomination2 = findViewById(R.id.addDenomination2);
        addDenomination3 = findViewById(R.id.addDenomination3);
        buttonColor1 = findViewById(R.id.buttonColor1);
        buttonColor2 = findViewById(R.id.buttonColor2);
        buttonColor3 = findViewById(R.id.buttonColor3);
        recycler_bank = findViewById(R.id.recycler_bank);

        pidOptions=getIntent().getStringExtra("IciciPidData");

        //Labels and Text
        tv_customerName.setText("Namaste, " + getIntent().getStringExtra("customerName"));

    }

    /**
     * Submit is active only when the identifier field holds at least 12 digits (spaces ignored),
     * the bank label is neither blank nor "Select Bank", and the amount is not empty. The state is
     * shown through clickability and colours rather than setEnabled.
     */
    public final void updateSubmitButton() {
        boolean enabled = true;

        if ((AadharNumberEditText.getText().toString().replace(" ", "").length() <= 11) || (TextUtils.isEmpty(BankNameTextView.getText().toString().trim())) || (BankNameTextView.getText().toString().equalsIgnoreCase("Select Bank")) || (TextUtils.isEmpty(edit_amount.getText().toString().trim()))) {
            enabled = false;
        }

        // When the focused field holds 16 digits, it is highlighted through
        // AppUtils.highlightView.
        if (AadharNumberEditText.isFocused() && AadharNumberEditText.getText().toString().replace(" ", "").length() == 16) {
            new AppUtils().highlightView(AadharNumberEditText, this);
        }

        if (enabled) {
            btn_submit.setClickable(true);
            btn_submit.setBackgroundColor(getResources().getColor(R.color.kotakRed1));
            btn_submit.setTextColor(getResources().getColor(R.color.white));
        } else {
            btn_submit.setClickable(false);
            btn_submit.setBackgroundColor(getResources().getColor(R.color.kotakRedDisable));
            btn_submit.setTextColor(getResources().getColor(R.color.kotakBlue1));
        }

    }

    public final void startDeviceCapture() {
        // Appending "" makes a null model the text "null", which matches no known model and falls
        // through to the generic error.
        String str = SessionData.getInstance().getDeviceModel()+ "";
        // 65535 marks no match. The first switch compares hash codes and then confirms each with
        // equals, so a different string that shares a hash code still gets no match. The resulting
        // code selects the launcher in the second switch.
        char c = 65535;
        switch (str.hashCode()) {
            case -306397042:
                if (str.equals("TATVIK.TATVIK")) {
                    c = 2;
                    break;
                }
                break;
            // An empty model string means no device is registered, and this is reported with
            // deviceNotRegisteredMessage.
            case 0:
                if (str.equals("")) {
                    c = 5;
                    break;
                }
                break;
            case 235782402:
                if (str.equals("EVOLUTE.EVOLUTE")) {
                    c = 4;
                    break;
                }
                break;
            case 986530938:
                if (str.equals("MANTRA.MSIPL")) {
                    c = 0;
                    break;
                }
                break;
            case -1194885276:
                if (str.equals("STARTEK.ACPL")) {
                    c = 3;
                    break;
                }
                break;
            case 1928865006:
                if (str.equals("Morpho.SmartChip")) {
                    c = 1;
                    break;
                }
                break;
        }
        switch (c) {
            case 0:
                startMantraCapture();
                return;
            case 1:
                startMorphoCapture();
                return;
            case 2:
                startTatvikCapture();
                return;
            case 3:
                startStartekCapture();
                return;
            case 4:
                startEvoluteCapture();
                return;
            case 5:
                new AppUtils().showSnackBar(ParentLayout, AppConstants.deviceNotRegisteredMessage, AppConstants.snackBarColor);
                return;
            default:
                new AppUtils().showSnackBar(ParentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                return;
        }
    }

    /**
     * Unlike the other launchers, this one first asks the app for device info with the INFO action
     * under code 1. The finger capture is started from onActivityResult once that info arrives. If
     * the app is missing, it offers the store listing instead.
     */
    public final void startMorphoCapture() {
        if (AppUtils.isPackageInstalled("com.scl.rdservice", context.getPackageManager())) {
            Intent intent = new Intent("in.gov.uidai.rdservice.fp.INFO");
            intent.setPackage("com.scl.rdservice");
            startActivityForResult(intent, 1);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.alertDialog);
        builder.setTitle((CharSequence) "Get Service");
        builder.setMessage((CharSequence) "Morpho RD Services Not Found.Click OK to Download Now.");
        builder.setPositiveButton((CharSequence) "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    KotakCashWithdrawActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.scl.rdservice")));
                } catch (Exception e) {
                    new AppUtils().showSnackBar(KotakCashWithdrawActivity.this.ParentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                    e.printStackTrace();
                }
            }
        });
        builder.setNegativeButton((CharSequence) "Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Called only from the code 1 result, after deviceInfo is set; its fingerprint result returns
     * under code 2.
     */
    public final void startMorphoFingerCapture() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.scl.rdservice", "com.scl.rdservice.FingerCaptureActivity"));
        intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
        intent.putExtra("PID_OPTIONS", pidOptions);
        startActivityForResult(intent, 2);
    }

    /**
     * If the app is installed, starts its capture activity with pidOptions under request code 3;
     * otherwise shows the same download alert as the other launchers.
     */
    public final void startMantraCapture() {
        if (AppUtils.isPackageInstalled("com.mantra.rdservice", context.getPackageManager())) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.mantra.rdservice", "com.mantra.rdservice.RDServiceActivity"));
            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent.putExtra("PID_OPTIONS", pidOptions);
            startActivityForResult(intent, 3);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.alertDialog);
        builder.setTitle((CharSequence) "Get Service");
        builder.setMessage((CharSequence) "Mantra RD Services Not Found.Click OK to Download Now.");
        builder.setPositiveButton((CharSequence) "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    KotakCashWithdrawActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.mantra.rdservice")));
                } catch (Exception e) {
                    new AppUtils().showSnackBar(KotakCashWithdrawActivity.this.ParentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                    e.printStackTrace();
                }
            }
        });
        builder.setNegativeButton((CharSequence) "Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * If the app is installed, starts its capture activity with pidOptions under request code 5;
     * otherwise shows the download alert.
     */
    public final void startTatvikCapture() {
        if (AppUtils.isPackageInstalled("com.tatvik.bio.tmf20", context.getPackageManager())) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.tatvik.bio.tmf20", "com.tatvik.bio.tmf20.RDMainActivity"));
            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent.putExtra("PID_OPTIONS", pidOptions);
            startActivityForResult(intent, 5);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.alertDialog);
        builder.setTitle((CharSequence) "Get Service");
        builder.setMessage((CharSequence) "Tatvik RD Services Not Found.Click OK to Download Now.");
        builder.setPositiveButton((CharSequence) "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    KotakCashWithdrawActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.tatvik.bio.tmf20")));
                } catch (Exception e) {
                    new AppUtils().showSnackBar(KotakCashWithdrawActivity.this.ParentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                    e.printStackTrace();
                }
            }
        });
        builder.setNegativeButton((CharSequence) "Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * If the app is installed, starts its capture activity with pidOptions under request code 7;
     * otherwise shows the download alert.
     */
    public final void startEvoluteCapture() {
        if (AppUtils.isPackageInstalled("com.evolute.rdservice", context.getPackageManager())) {
            Intent intent = new Intent();
            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent.setComponent(new ComponentName("com.evolute.rdservice", "com.evolute.rdservice.RDserviceActivity"));
            intent.putExtra("PID_OPTIONS", pidOptions);
            startActivityForResult(intent, 7);
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.alertDialog);
        builder.setTitle((CharSequence) "Get Service");
        builder.setMessage((CharSequence) "Evolute RD Services Not Found.Click OK to Download Now.");
        builder.setPositiveButton((CharSequence) "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    KotakCashWithdrawActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.evolute.rdservice")));
                } catch (Exception e) {
                    new AppUtils().showSnackBar(KotakCashWithdrawActivity.this.ParentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                    e.printStackTrace();
                }
            }
        });
        builder.setNegativeButton((CharSequence) "Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }
}
