/*
 * Runs a balance inquiry: the customer's ID number and a bank are collected, consent is confirmed,
 * a fingerprint is captured through an external capture app, and the result is posted to the
 * server, opening a receipt screen when the server answers with data. onCreate wires the input
 * listeners and fills a five-column grid of banks from ReportCache, and updateSubmitButton
 * re-styles the submit button whenever the number or the bank changes. A submit tap goes through
 * the Verhoeff check to showConsentDialog, then to selectDeviceService, which starts the capture
 * activity that matches the session's registered device. onActivityResult parses the capture reply
 * by its request code and calls sendBalanceInquiry. The methods share the fields bankIin, pidData
 * and deviceInfo, and the bank label's text also serves as the record of whether a bank has been
 * chosen.
 */
package org.briradex.aepslib.aeps.kotakAeps;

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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import maha.BalanceResponse;
import maha.OnViewActionListener;
import maha.ReportCache;
import maha.RdServiceHelper;
import maha.RetrofitClient;
import maha.SessionData;
import maha.TopBanksAdapter;
import maha.VerhoeffChecker;

import org.briradex.aepslib.R;
import org.briradex.aepslib.aeps.BankSelectionActivity;
import org.briradex.aepslib.apiService.Body.KotakAepsBalInquiryScanBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KotakBalanceInquiryActivity extends AppCompatActivity implements OnViewActionListener {
    public String[] deviceNames = {"Select Device", "Mantra", "Morpho", "Tatvik", "Startek"};
    public RelativeLayout ParentLayout;
    public Button btn_inquiry_submit;
    public ImageView logo_appHeader;
    public TextView tv_customerName, BankNameTextView;
    public EditText AadharNumberEditText;
    public RecyclerView recycler_bank;
    public LinearLayout BankLayout;
    /**
     * Holds only the filtered banks shown in the grid; onViewAction reads this list by adapter
     * position, so its order must match what the adapter was given.
     */
    public TopBanksAdapter bankAdapter = null;
    public ArrayList<Bank> bankList = null;
    /**
     * Set only when request code 1 returns and read when parsing request code 2's capture, so the
     * info step has to finish before that capture starts.
     */
    public AepsRequestParams deviceInfo;
    /**
     * Taken from the launching intent's "IciciPidData" extra in init and passed unchanged as
     * PID_OPTIONS to every capture intent.
     */
    public String pidData;
    /**
     * IIN of the selected bank as text, filled either from a grid tap or from the bank picker's
     * result, and sent as the request's IIN; it stays null until one of those happens.
     */
    public String bankIin;
    /**
     * Points at this activity so that taps in the bank grid arrive in onViewAction.
     */
    public OnViewActionListener bankClickListener = this;
    public Context context = KotakBalanceInquiryActivity.this;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kotak_activity_balance_inquiry);

        // Any exception during setup is printed and onCreate returns at once, which skips the bank
        // grid and the first updateSubmitButton call.
        try {
            Window window = getWindow();
            // setStatusBarColor exists only from API 21, and the colour shows only once
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, hence the order.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getResources().getColor(R.color.kotakRed1));
            }
            // Must come before the listeners below, because it assigns every view field they use;
            // skipping it would make the next line throw on a null BankLayout.
            init();
            BankLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resetting the label to "Select Bank" makes updateSubmitButton treat the bank
                    // as unchosen until the picker (request code 100) returns a name.
                    BankNameTextView.setText("Select Bank");
                    Intent intent = new Intent(context, BankSelectionActivity.class);
                    startActivityForResult(intent, 100);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    updateSubmitButton();
                }
            });

            // Groups the entered number in blocks of four digits separated by spaces
            AadharNumberEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Works on the whole current text rather than on s, so the length checks below
                    // count spaces as well as digits.
                    String aadharCardNo = AadharNumberEditText.getText().toString();
                    // The watcher is detached while it rewrites the text; otherwise each setText
                    // would call onTextChanged again and recurse.
                    AadharNumberEditText.removeTextChangedListener(this);
                    // count 0 means characters were removed. For example, deleting the 5 from
                    // "1234 5" leaves "1234 " (length 5), and the trailing space is trimmed to
                    // "1234".
                    if (count == 0) {
                        if (aadharCardNo.length() == 5 || aadharCardNo.length() == 10) {
                            AadharNumberEditText.setText(aadharCardNo.substring(0, aadharCardNo.length() - 1));
                        }
                    } else {
                        // Typed text is regrouped only up to 15 characters. "1234" becomes "1234 "
                        // and "1234 5678" becomes "1234 5678 ", while "12345" becomes "1234 5";
                        // past 15 characters no more spaces are added, so 16 digits end up as
                        // "1234 5678 9012 3456".
                        if (aadharCardNo.length() >= 1 && aadharCardNo.length() <= 15) {
                            if (((aadharCardNo.length() == 4) || (aadharCardNo.length() == 9))) {

                                AadharNumberEditText.setText(aadharCardNo.substring(0, aadharCardNo.length()) + " ");
                            } else if ((aadharCardNo.length() == 5) || (aadharCardNo.length() == 10) || (aadharCardNo.length() == 15)) {
                                AadharNumberEditText.setText(aadharCardNo.substring(0, aadharCardNo.length() - 1) + " " + aadharCardNo.charAt(aadharCardNo.length() - 1));
                            }
                        }
                    }
                    // Re-attached only after all rewriting is done, so the next real keystroke is
                    // handled again.
                    AadharNumberEditText.addTextChangedListener(this);
                    // The logged length counts digits only, which is the same measure used by the
                    // validity checks.
                    Log.w("ztest", "card No length: " + AadharNumberEditText.getText().toString().replace(" ", "").length());
                    updateSubmitButton();
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // setText moves the caret back to the start, so the caret is pushed to the end
                    // after each change to keep typing in order.
                    AadharNumberEditText.setSelection(AadharNumberEditText.getText().length());
                }
            });

            btn_inquiry_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checksum runs on the digits with spaces removed, and only a passing
                    // number opens the consent dialog.
                    if (VerhoeffChecker.isValid(AadharNumberEditText.getText().toString().replace(" ", "")) || (VerhoeffChecker.isValid(AadharNumberEditText.getText().toString().replace(" ", "")))) {
                        showConsentDialog();
                    } else {
                        // Picks the error text by digit count: exactly 12 failing digits get the
                        // number message, and any other count, such as 16, gets the VID message.
                        if (AadharNumberEditText.getText().toString().replace(" ", "").length() == 12) {
                            new AppUtils().showSnackbar(ParentLayout, "Please enter valid Aadhar Number!", AppConstants.snackBarColor);
                        } else {
                            new AppUtils().showSnackbar(ParentLayout, "Please enter valid VID!", AppConstants.snackBarColor);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            // A fresh empty list is made on each create so that grid positions start at 0 and line
            // up with onViewAction.
            bankList = new ArrayList<Bank>();
            // When the cache has no items, the grid is left without an adapter and only the bank
            // picker can set a bank.
            if (!ReportCache.getInstance().getItems().isEmpty()) {
                if (ReportCache.getInstance().getItems() != null) {
                    for (int i = 0; i < ReportCache.getInstance().getItems().size(); i++) {
                        // Only cache entries whose IIN equals one of these five values are copied
                        // into the grid; every other bank is reached through
                        // BankSelectionActivity.
                        if (ReportCache.getInstance().getItems().get(i).getIIN() == 990309 ||
                                ReportCache.getInstance().getItems().get(i).getIIN() == 607027 ||
                                ReportCache.getInstance().getItems().get(i).getIIN() == 607094 ||
                                ReportCache.getInstance().getItems().get(i).getIIN() == 607161 ||
                                ReportCache.getInstance().getItems().get(i).getIIN() == 607223) {
                            Bank bank = new Bank();
                            bank.setBankId(ReportCache.getInstance().getItems().get(i).getID());
                            bank.setIin(ReportCache.getInstance().getItems().get(i).getIIN());
                            bank.setName(ReportCache.getInstance().getItems().get(i).getName());
                            bank.setUrl(ReportCache.getInstance().getItems().get(i).getUrl());
                            bankList.add(bank);
                        }
                    }
                    bankAdapter = new TopBanksAdapter(context, bankList, bankClickListener);
                    // Five columns, so the filtered banks fit in a single row.
                    GridLayoutManager manager = new GridLayoutManager(context, 5);
                    recycler_bank.setLayoutManager(manager);
                    recycler_bank.setItemAnimator(new DefaultItemAnimator());
                    recycler_bank.setAdapter(bankAdapter);
                }
            }
        } catch (Exception e) {
            // The snackbar call has its own try so that a failure while reporting the error cannot
            // escape onCreate.
            try {
                new AppUtils().showSnackbar(ParentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                e.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
                return;
            }
        }

        try {
            // Sets the button's first state; with an empty number this is the disabled style.
            updateSubmitButton();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows a bottom sheet that cannot be cancelled. Its submit button stays disabled until the
     * consent box is ticked; submitting dismisses the sheet and starts the device flow, while the
     * cross icon only dismisses it.
     */
    public void showConsentDialog() {
        final BottomSheetDialog sheet = new BottomSheetDialog(this.context);
        sheet.setCancelable(false);
        // Window features must be requested before content is added, so this runs before
        // setContentView.
        sheet.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        sheet.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        View dialogView = LayoutInflater.from(this.context).inflate(R.layout.consent_dialog, null);
        sheet.setContentView(dialogView);
        sheet.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        final CheckBox consentPermission = sheet.findViewById(R.id.consentPermission);
        final ImageView ivCrossIcon = sheet.findViewById(R.id.ivCrossIcon);
        final Button consentSubmitButton = sheet.findViewById(R.id.consentSubmitButton);
        TextView tv_success_Message = sheet.findViewById(R.id.tv_success_message);
        tv_success_Message.setText(getResources().getString(R.string.kotak_consentString));
        // Starts unchecked and disabled, using the same colour that the listener restores when the
        // box is unticked.
        consentSubmitButton.setEnabled(false);
        consentSubmitButton.setBackgroundColor(getResources().getColor(R.color.bitGreen));
        consentPermission.setChecked(false);
        consentPermission.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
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
            public void onClick(View v) {
                // The sheet is dismissed before the capture activity starts, so it does not stay
                // on screen behind the result.
                sheet.dismiss();
                selectDeviceService();

            }

        });
        ivCrossIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheet.dismiss();
            }

        });
        sheet.show();
    }

    /**
     * Called by TopBanksAdapter when a grid bank is tapped; position indexes bankList.
     */
    @Override
    public void onViewAction(View view, int position) {
        // Handle the bank selection
        new AppUtils().highlightView(view, this);

        BankNameTextView.setText(bankList.get(position).getName());
        // Concatenating with "" turns the numeric IIN into its decimal text, the same form the
        // picker returns through "BankIIN".
        bankIin = bankList.get(position).getIIN() + "";
        updateSubmitButton();
        Log.d("okhttp : ", BankNameTextView.getText().toString() + "\n--> " + bankIin);
    }


    /**
     * Builds the request from the session credentials, the selected bankIin, the parsed capture
     * values and the number's digits, then posts it asynchronously. The dialog is the caller's
     * progress dialog and is dismissed in both callbacks. Several body fields read getters with
     * other names (Dpid from getOtp, RdVer from getBankIin, DeviceSn from getTxnAmount, SysId from
     * getTxnType, Fingerdata from getDeviceId), so what each one carries depends on how
     * RdServiceHelper's parser filled params.
     */
    public void sendBalanceInquiry(final Dialog dialog, final AepsRequestParams params) {

        KotakAepsBalInquiryScanBody body = new KotakAepsBalInquiryScanBody();

        body.setSaltkey(SessionData.getInstance().getSaltkey());
        body.setSecretkey(SessionData.getInstance().getSecretkey());
        body.setUserid(SessionData.getInstance().getUserId());
        body.setIIN(bankIin);
        body.setDpid(params.getOtp());
        body.setRdsid(params.getRdsId());
        body.setRdVer(params.getBankIin());
        body.setMi(params.getMi());
        body.setMc(params.getMc());
        body.setDc(params.getDc());
        body.setDeviceSn(params.getTxnAmount());
        body.setTs(params.getTs());
        body.setSysId(params.getTxnType());
        body.setHmac(params.getHmac());
        body.setSkey(params.getSkey());
        body.setCi(params.getCi());
        body.setFingerdata(params.getDeviceId());
        body.setBcId(SessionData.getInstance().getBcId());
        body.setIp(new AppUtils().getIpAddress(this));
        // Spaces added by the text watcher are removed so that only digits are sent.
        body.setAadhar(AadharNumberEditText.getText().toString().replace(" ", ""));
        body.setPhone1(SessionData.getInstance().getBankName());
        // If the launching intent lacks this extra, the concatenation sends the text "null".
        body.setCustno(this.getIntent().getStringExtra("edit_mobile_verify") + "");
        body.setBnknme(BankNameTextView.getText().toString() + "");
        body.setNmPoints(params.getNmPoints());

        // enqueue runs the call off the main thread, and Retrofit on Android delivers the
        // callbacks on the main thread, so they can touch views directly.
        retrofit2.Call<BalanceResponse> call = RetrofitClient.createService("https://uat.payments.example/AEPS/").balanceInquiry(body);
        call.enqueue(new Callback<BalanceResponse>() {
            @Override
            public void onResponse(@NonNull Call<BalanceResponse> call, @NonNull Response<BalanceResponse> response) {
                // Dismissed first, so the progress dialog closes whatever the outcome.
                dialog.dismiss();
                // Only HTTP 200 looks at the body; any other status shows the generic server
                // error.
                if (response.code() == 200) {
                    try {
                        // Only the first data record is used; an empty list shows the server's own
                        // message instead.
                        if (!response.body().getData().isEmpty() && response.body().getData() != null) {

                            // The receipt is filled from the first data record, the selected bank
                            // label, session values and the launching intent's extras, all forced
                            // to text by concatenation.
                            Intent intent = new Intent(context, KotakAepsReceiptActivity.class);
                            intent.putExtra("TransactionType", "KotakBalanceInquiryActivity");
                            intent.putExtra("StatusCode", "" + response.body().getStatusCode());
                            intent.putExtra("BankStatusCode", "" + response.body().getData().get(0).getBankStatusCode());
                            intent.putExtra("IIN", "" +response.body().getData().get(0).getIin());
                            intent.putExtra("StanNo", "" + response.body().getData().get(0).getStanNo());
                            intent.putExtra("RRN", "" + response.body().getData().get(0).getRrn());
                            intent.putExtra("TerminalId", "" + response.body().getData().get(0).getTerminalId());
                            intent.putExtra("Balance", "" + response.body().getData().get(0).getBalanceDetails());
                            intent.putExtra("BCName", "" + response.body().getData().get(0).getBcName());
                            intent.putExtra("BCLocation", "" + response.body().getData().get(0).getBcLoc());
                            intent.putExtra("customerNo", "" + response.body().getData().get(0).getCustno());
                            intent.putExtra("bankName", "" + BankNameTextView.getText().toString());
                            intent.putExtra("bcCode", "" + SessionData.getInstance().getBcId());
                            intent.putExtra("bcMobile", "" + response.body().getData().get(0).getBcMobile());
                            intent.putExtra("bcEmail", "" + response.body().getData().get(0).getBcEmail());
                            intent.putExtra("TxnStatus", "" + response.body().getData().get(0).getTxnStatus());
                            intent.putExtra("dateTime", "" + response.body().getData().get(0).getDt());
                            intent.putExtra("bankMessage", "" + response.body().getData().get(0).getBankMessage());
                            intent.putExtra("customerName", "" + KotakBalanceInquiryActivity.this.getIntent().getStringExtra("customerName"));
                            intent.putExtra("UIDAICode", "" + response.body().getData().get(0).getUidaiCode());
                            intent.putExtra("IciciPidData", "" + KotakBalanceInquiryActivity.this.getIntent().getStringExtra("IciciPidData"));
                            intent.putExtra("edit_mobile_verify",  "" + KotakBalanceInquiryActivity.this.getIntent().getStringExtra("edit_mobile_verify"));
                            intent.putExtra("customerAadharNo", "" + response.body().getData().get(0).getCustomerAadharNo());
                            // Intent extras are keyed, so this response customerName replaces the
                            // one copied from the launching intent a few lines up.
                            intent.putExtra("customerName", "" + response.body().getData().get(0).getCustomerName());
                            intent.putExtra("refId", "" + response.body().getData().get(0).getRefId());
                            // With FLAG_ACTIVITY_FORWARD_RESULT, the receipt's result goes to
                            // whoever started this activity, which is why this screen can finish
                            // right after.
                            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                            startActivity(intent);
                            KotakBalanceInquiryActivity.this.finish();
                            new AppUtils().hideProgress(KotakBalanceInquiryActivity.this);
                        } else {
                            new AppUtils().showSnackbar(ParentLayout, response.body().getMessage(), AppConstants.snackBarColor);
                        }
                    } catch (Exception e) {
                        new AppUtils().showSnackbar(ParentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                        e.printStackTrace();
                    }
                } else {
                    new AppUtils().showSnackbar(ParentLayout, "Server Error.Please try again later", AppConstants.snackBarColor);
                }
            }

            @Override
            public void onFailure(Call<BalanceResponse> call, Throwable t) {
                // Network or conversion failure; the progress dialog is closed and the user may
                // retry from the same screen.
                dialog.dismiss();
                new AppUtils().showSnackbar(ParentLayout, "Connection Problem.Please try again later.", AppConstants.snackBarColor);
            }
        });

    }


    /**
     * Starts the capture app for request code 6 with an explicit component and the capture action.
     * If its package is not installed, a dialog offers the store page instead and no capture is
     * started.
     */
    public void startStartekCapture() {
        if (AppUtils.isPackageInstalled("com.acpl.registersdk", context.getPackageManager())) {
            Intent intent = new Intent();
            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent.setComponent(new ComponentName("com.acpl.registersdk", "com.acpl.registersdk.MainActivity"));
            intent.putExtra("PID_OPTIONS", pidData);
            startActivityForResult(intent, 6);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.alertDialog);
            builder.setTitle("Get Service");
            builder.setMessage("Startek RD Service not found. Click OK to download now.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.acpl.registersdk"));
                        startActivity(intent);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            builder.show();
        }
    }

    /**
     * Routes each returned activity by request code: 1 is device info, 2, 3, 5, 6 and 7 are
     * fingerprint captures, and 100 is the bank picker. A non-OK result or an unknown code returns
     * early, so only cases that reach break get the closing updateSubmitButton call.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:

                if (resultCode != RESULT_OK) {
                    return;
                }
                // Device info is parsed and kept in deviceInfo because the parser for code 2 needs
                // it.
                deviceInfo = new RdServiceHelper().parseDeviceInfo(ParentLayout, data.getStringExtra("DEVICE_INFO"));

                // The capture starts only when the parsed getBcId equals "919"; any other value
                // ends the flow here without a message.
                if (deviceInfo.getBcId().equalsIgnoreCase("919")) {
                    startMorphoFingerCapture();
                }
                return;
            case 2:

                if (resultCode != RESULT_OK) {
                    return;
                }
                // In every capture case, getBcId "0" on the parsed params leads to sending; any
                // other value is shown with getCpId and the package status, or the capture app is
                // opened through openRdService when that status is not empty.
                AepsRequestParams params = new RdServiceHelper().parseMorphoPidData(ParentLayout, data.getStringExtra("PID_DATA"), deviceInfo);
                if (params.getBcId().equalsIgnoreCase("0")) {
                    // A new progress dialog is created here and handed over, so that
                    // sendBalanceInquiry's callbacks can close it.
                    sendBalanceInquiry(new AppUtils().showProgressDialog(context), params);
                } else {
                    if (RdServiceHelper.getPackageStatus(context, "com.scl.rdservice").equalsIgnoreCase("")) {
                        new AppUtils().showSnackbar(ParentLayout, params.getBcId() + " : Morpho " + params.getCpId() + RdServiceHelper.getPackageStatus(KotakBalanceInquiryActivity.this, "com.scl.rdservice"), AppConstants.snackBarColor);
                    } else {
                        new RdServiceHelper().openRdService(context, RdServiceHelper.getPackageStatus(context, "com.scl.rdservice"));
                    }
                }
                break;
            case 3:

                if (resultCode != RESULT_OK) {
                    return;
                }
                AepsRequestParams fingerparams = new RdServiceHelper().parseMantraPidData(ParentLayout, data.getStringExtra("PID_DATA"));
                if (fingerparams.getBcId().equalsIgnoreCase("0")) {
                    sendBalanceInquiry(new AppUtils().showProgressDialog(context), fingerparams);
                } else {
                    if (RdServiceHelper.getPackageStatus(context, "com.mantra.rdservice").equalsIgnoreCase("")) {
                        new AppUtils().showSnackbar(ParentLayout, fingerparams.getBcId() + " : Mantra " + fingerparams.getCpId() + RdServiceHelper.getPackageStatus(KotakBalanceInquiryActivity.this, "com.mantra.rdservice"), AppConstants.snackBarColor);
                    } else {
                        new RdServiceHelper().openRdService(context, RdServiceHelper.getPackageStatus(context, "com.mantra.rdservice"));
                    }
                }
                break;
            case 5:
                if (resultCode == RESULT_OK) {
                    AepsRequestParams tatvikparams = new RdServiceHelper().parseTatvikPidData(ParentLayout, data.getStringExtra("PID_DATA"));
                    if (tatvikparams.getBcId().equalsIgnoreCase("0")) {
                        sendBalanceInquiry(new AppUtils().showProgressDialog(KotakBalanceInquiryActivity.this), tatvikparams);
                    } else {
                        if (RdServiceHelper.getPackageStatus(KotakBalanceInquiryActivity.this, "com.tatvik.bio.tmf20").equalsIgnoreCase("")) {
                            new AppUtils().showSnackbar(ParentLayout, tatvikparams.getBcId() + " : Tatvik " + tatvikparams.getCpId() + RdServiceHelper.getPackageStatus(KotakBalanceInquiryActivity.this, "com.tatvik.bio.tmf20"), AppConstants.snackBarColor);
                        } else {
                            new RdServiceHelper().openRdService(KotakBalanceInquiryActivity.this, RdServiceHelper.getPackageStatus(KotakBalanceInquiryActivity.this, "com.tatvik.bio.tmf20"));
                        }
                    }
                } else {
                    return;
                }
                break;

            case 6:
                if (resultCode == RESULT_OK) {

                    AepsRequestParams params1 = new RdServiceHelper().parseStartekPidData(ParentLayout, data.getStringExtra("PID_DATA"));
                    if (params1.getBcId().equalsIgnoreCase("0")) {
                        sendBalanceInquiry(new AppUtils().showProgressDialog(this), params1);
                    } else {
                        if (RdServiceHelper.getPackageStatus(KotakBalanceInquiryActivity.this, "com.acpl.registersdk").equalsIgnoreCase("")) {
                            new AppUtils().showSnackbar(ParentLayout, params1.getBcId() + " : Startek " + params1.getCpId() + RdServiceHelper.getPackageStatus(KotakBalanceInquiryActivity.this, "com.acpl.registersdk"), AppConstants.snackBarColor);
                        } else {
                            // Unlike the other capture cases, this passes the package name itself
                            // rather than the getPackageStatus result to openRdService.
                            new RdServiceHelper().openRdService(this, "com.acpl.registersdk");
                        }
                    }
                } else {
                    return;
                }
                break;


            case 7:
                if (resultCode == RESULT_OK) {
                    AepsRequestParams eveloparams = new RdServiceHelper().parseEvolutePidData(ParentLayout, data.getStringExtra("PID_DATA"));
                    if (eveloparams.getBcId().equalsIgnoreCase("0")) {
                        sendBalanceInquiry(new AppUtils().showProgressDialog(this), eveloparams);
                    } else {
                        if (RdServiceHelper.getPackageStatus(this, "com.evolute.rdservice").equalsIgnoreCase("")) {
                            new AppUtils().showSnackbar(ParentLayout, eveloparams.getBcId() + " : Evolute" + eveloparams.getCpId() + RdServiceHelper.getPackageStatus(this, "com.evolute.rdservice"), AppConstants.snackBarColor);
                        } else {
                            new RdServiceHelper().openRdService(this, RdServiceHelper.getPackageStatus(this, "com.evolute.rdservice"));
                        }
                    }
                } else {
                    return;
                }

                break;
            case 100:
                if (resultCode == RESULT_OK) {
                    try {
                        // The picker returns the name and IIN as "BankName" and "BankIIN"; the
                        // name fills the label that updateSubmitButton checks.
                        BankNameTextView.setText(data.getStringExtra("BankName"));
                        bankIin = data.getStringExtra("BankIIN");
                    } catch (Exception e) {
                        e.printStackTrace();
                        new AppUtils().showSnackbar(ParentLayout, "Something went wrong!", AppConstants.snackBarColor);
                    }
                } else {
                    return;
                }
                break;
            default:
                return;
        }
        // Reached after a successful capture case or a picker result, so the button reflects the
        // latest number and bank.
        updateSubmitButton();
    }

    @Override
    public void onBackPressed() {
        // Leaving is passed to confirmExit instead of finishing directly.
        AppUtils appUtils = new AppUtils();
        appUtils.confirmExit(this);
    }


    /**
     * Binds every view field and reads the launching intent's extras; a missing customerName shows
     * as "Namaste, null".
     */
    public final void init() {
        ParentLayout = findViewById(R.id.parentLayout);
        btn_inquiry_submit = findViewById(R.id.btn_inquiry_submit);
        logo_appHeader = findViewById(R.id.logo_appHeader);
        tv_customerName = findViewById(R.id.tv_customerName);
        BankLayout = findViewById(R.id.BankLayout);
        BankNameTextView = findViewById(R.id.BankNameTextView);
        AadharNumberEditText = findViewById(R.id.AadharNumberEditText);
        recycler_bank = findViewById(R.id.recycler_bank);
        pidData = this.getIntent().getStringExtra("IciciPidData");
        tv_customerName.setText("Namaste, " + this.getIntent().getStringExtra("customerName"));
    }

    /**
     * Enables submit only when the number has at least 12 digits and the bank label is neither
     * blank nor "Select Bank". For example, "1234 5678 901" has 11 digits and stays disabled, and
     * adding one more digit enables it once a bank is chosen. The disabled state uses
     * setClickable(false) together with the grey-red colours.
     */
    public final void updateSubmitButton() {
        boolean val = (AadharNumberEditText.getText().toString().replace(" ", "").length() <= 11 || TextUtils.isEmpty(BankNameTextView.getText().toString().trim()) || BankNameTextView.getText().toString().equalsIgnoreCase("Select Bank"));
        final boolean valid = !val;
        // Exactly 16 digits in the focused field triggers highlightView on the field itself.
        if (AadharNumberEditText.isFocused() && AadharNumberEditText.getText().toString().replace(" ", "").length() == 16) {
            new AppUtils().highlightView(AadharNumberEditText, KotakBalanceInquiryActivity.this);
        }

        if (valid) {
            btn_inquiry_submit.setClickable(true);
            btn_inquiry_submit.setBackgroundColor(getResources().getColor(R.color.kotakRed1));
            btn_inquiry_submit.setTextColor(getResources().getColor(R.color.white));
        } else {
            btn_inquiry_submit.setClickable(false);
            btn_inquiry_submit.setBackgroundColor(getResources().getColor(R.color.kotakRedDisable));
            btn_inquiry_submit.setTextColor(getResources().getColor(R.color.kotakBlue1));
        }
    }

    /**
     * Chooses the capture flow from the session's getReceiptNumber text; each of the five listed
     * strings maps to one start method. Empty text shows the not-registered message, and any other
     * value, including a null turned into "null", shows the generic error.
     */
    public final void selectDeviceService() {
        switch (SessionData.getInstance().getReceiptNumber() + "") {
            case "MANTRA.MSIPL":
                startMantraCapture();
                break;
            case "Morpho.SmartChip":
                requestMorphoDeviceInfo();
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
            case "":
                new AppUtils().showSnackbar(ParentLayout, AppConstants.deviceNotRegisteredMessage, AppConstants.snackBarColor);
                break;
            default:
                new AppUtils().showSnackbar(ParentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                break;
        }
    }

    /**
     * This device path needs two round trips: the info intent with request code 1, whose result in
     * onActivityResult launches the capture with request code 2. If the package is missing, a
     * dialog offers the store page.
     */
    public final void requestMorphoDeviceInfo() {
        if (AppUtils.isPackageInstalled("com.scl.rdservice", context.getPackageManager())) {
            Intent intent = new Intent("in.gov.uidai.rdservice.fp.INFO");
            intent.setPackage("com.scl.rdservice");
            startActivityForResult(intent, 1);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.alertDialog);
            builder.setTitle("Get Service");
            builder.setMessage("Morpho RD Services Not Found.Click OK to Download Now.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.scl.rdservice"));
                        startActivity(intent);

                    } catch (Exception e) {
                        new AppUtils().showSnackbar(ParentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                        e.printStackTrace();
                    }
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            builder.show();
        }
    }

    /**
     * There is no install check here, because this runs only after request code 1 came back
     * successfully from this same package.
     */
    public final void startMorphoFingerCapture() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.scl.rdservice", "com.scl.rdservice.FingerCaptureActivity"));
        intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
        intent.putExtra("PID_OPTIONS", pidData);
        startActivityForResult(intent, 2);
    }

    /**
     * Same pattern as the other capture starters: an explicit capture activity with PID_OPTIONS
     * under request code 3, or the store dialog if the package is not installed.
     */
    public final void startMantraCapture() {
        if (AppUtils.isPackageInstalled("com.mantra.rdservice", context.getPackageManager())) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.mantra.rdservice", "com.mantra.rdservice.RDServiceActivity"));
            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent.putExtra("PID_OPTIONS", pidData);
            startActivityForResult(intent, 3);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.alertDialog);
            builder.setTitle("Get Service");
            builder.setMessage("Mantra RD Services Not Found.Click OK to Download Now.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.mantra.rdservice"));
                        startActivity(intent);

                    } catch (Exception e) {
                        new AppUtils().showSnackbar(ParentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                        e.printStackTrace();
                    }
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            builder.show();
        }
    }

    /**
     * Launches its capture activity under request code 5, which onActivityResult parses with
     * parseTatvikPidData; a missing package gets the store dialog.
     */
    public final void startTatvikCapture() {
        if (AppUtils.isPackageInstalled("com.tatvik.bio.tmf20", context.getPackageManager())) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.tatvik.bio.tmf20", "com.tatvik.bio.tmf20.RDMainActivity"));
            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent.putExtra("PID_OPTIONS", pidData);
            startActivityForResult(intent, 5);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.alertDialog);
            builder.setTitle("Get Service");
            builder.setMessage("Tatvik RD Services Not Found.Click OK to Download Now.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.tatvik.bio.tmf20"));
                        startActivity(intent);

                    } catch (Exception e) {
                        new AppUtils().showSnackbar(ParentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                        e.printStackTrace();
                    }
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            builder.show();
        }
    }

    /**
     * Launches its capture activity under request code 7, which onActivityResult parses with
     * parseEvolutePidData; a missing package gets the store dialog.
     */
    public final void startEvoluteCapture() {

        if (AppUtils.isPackageInstalled("com.evolute.rdservice", context.getPackageManager())) {
            Intent intent = new Intent();
            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent.setComponent(new ComponentName("com.evolute.rdservice", "com.evolute.rdservice.RDserviceActivity"));
            intent.putExtra("PID_OPTIONS", pidData);
            startActivityForResult(intent, 7);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.alertDialog);
            builder.setTitle("Get Service");
            builder.setMessage("Evolute RD Services Not Found.Click OK to Download Now.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.evolute.rdservice"));
                        startActivity(intent);

                    } catch (Exception e) {
                        new AppUtils().showSnackbar(ParentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                        e.printStackTrace();
                    }
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            builder.show();
        }


    }

}
