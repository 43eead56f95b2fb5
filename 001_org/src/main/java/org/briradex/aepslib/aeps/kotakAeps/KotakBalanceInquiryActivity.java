/*
 * Collects a customer's identity number and a bank, takes consent, runs an external fingerprint
 * capture service, and posts a balance inquiry whose reply opens a receipt screen. onCreate binds
 * the views, wires the digit-grouping formatter, the bank picker and the submit button, and fills
 * a grid of quick-pick banks from the shared list cache. updateSubmitButton runs again after every
 * input change to gate submission. Submit runs a checksum test, then the consent sheet, then
 * startDeviceCapture, which picks a capture launcher from the session device id. Each launcher
 * starts an external activity under its own request code, and onActivityResult turns the returned
 * PID data into ApplicantDetails for sendBalanceInquiry.
 */
package org.briradex.aepslib.aeps.kotakAeps;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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

import maha.ApiClient;
import maha.ApplicantDetails;
import maha.AppConstants;
import maha.BalanceResponse;
import maha.Bank;
import maha.BankListAdapter2;
import maha.DialogHelper;
import maha.DigitChecksum;
import maha.ListCache;
import maha.OnItemClickListener;
import maha.RdServiceClient;
import maha.SessionData;

import org.briradex.aepslib.R;
import org.briradex.aepslib.aeps.BankSelectionActivity;
import org.briradex.aepslib.apiService.Body.KotakAepsBalInquiryScanBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnItemClickListener so the quick-pick bank grid can report taps to onItemClick. The
 * public fields are the state shared by the lifecycle callbacks, dialogs, activity results and
 * network callbacks below.
 */
public class KotakBalanceInquiryActivity extends AppCompatActivity implements OnItemClickListener {
    public RelativeLayout parentLayout;
    public Button submitButton;
    public LinearLayout bankLayout;
    /**
     * The bank label also serves as the selection state: empty text or "Select Bank" means no bank
     * is chosen, and updateSubmitButton tests exactly that.
     */
    public TextView bankNameView, customerNameView;
    public EditText aadharEditText;
    /**
     * bankIin is written by a grid tap or by the bank picker result. pidData is read from the
     * launching intent in bindViews and sent as PID_OPTIONS by every capture launcher, so
     * bindViews must run before any capture starts.
     */
    public String bankIin, pidData;
    /**
     * The field initializer runs when the activity object is built, so this is the activity
     * itself. It serves as the Context for intents, dialogs and the adapter.
     */
    public Context context = KotakBalanceInquiryActivity.this;
    /**
     * Written by the request code 1 result and read by the request code 2 result, so the info step
     * has to return before the capture step's result is handled.
     */
    public ApplicantDetails deviceInfo;
    public RecyclerView bankRecycler;
    /**
     * Both stay null until onCreate builds them. The adapter stays null when the cache is empty,
     * and then the grid shows nothing.
     */
    public BankListAdapter2 bankAdapter = null;
    public ArrayList<Bank> bankList = null;
    /**
     * Handed to the grid adapter so taps come back to this activity's onItemClick.
     */
    public OnItemClickListener itemClickListener = this;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kotak_activity_balance_inquiry);
        // This block wires every view. If any lookup or listener setup throws, onCreate returns
        // here, which skips the bank grid and the first button refresh.
        try {

            Window window = this.getWindow();

            // setStatusBarColor does not exist below API 21, so the version check keeps older
            // devices from failing on the call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(this.getResources().getColor(R.color.kotakRed1));
            }


            // Runs before the listeners are attached, because each of them dereferences fields
            // that bindViews fills in.
            bindViews();

            bankLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resetting the label before the picker opens disables submit at the refresh
                    // below. It stays disabled until the request code 100 result writes a real
                    // bank name. If the picker is cancelled, the label keeps "Select Bank".
                    bankNameView.setText("Select Bank");
                    Intent intent = new Intent(context, BankSelectionActivity.class);
                    // Request code 100 is handled in onActivityResult, which stores the chosen
                    // name and IIN.
                    startActivityForResult(intent, 100);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    updateSubmitButton();
                }
            });

            // Formats the number as groups of four digits separated by single spaces.
            aadharEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    String source = aadharEditText.getText().toString();
                    // The listener is detached so that setText below does not re-enter
                    // onTextChanged and trigger another round of formatting. It is attached again
                    // once editing is done.
                    aadharEditText.removeTextChangedListener(this);
                    // A count of zero means characters were removed and none inserted. For
                    // example, deleting the 5 from "1234 5" leaves "1234 " (length 5), which is
                    // cut to "1234" so no trailing separator is left behind.
                    if (count == 0) { //  decremented
                        if (source.length() == 5 || source.length() == 10) {
                            aadharEditText.setText(source.substring(0, source.length() - 1));
                        }
                    } else { // incremented
                        // Formatting applies only up to 15 characters, which is three four-digit
                        // groups, their separators and one more digit. Longer text is left as
                        // typed.
                        if (source.length() >= 1 && source.length() <= 15) {

                            // Once the 4th or 8th digit is typed, a separator is appended. For
                            // example, typing 4 after "123" gives "1234 ".
                            if (source.length() == 4 || source.length() == 9) {
                                aadharEditText.setText(source.substring(0, source.length()) + " ");
                            } else if (source.length() == 5 || source.length() == 10 || source.length() == 15) {
                                aadharEditText.setText(source.substring(0, source.length() - 1) + " " + source.charAt(source.length() - 1));
                            }

                        }

                    }
                    // Re-attaching here restores formatting for the next keystroke. Without this
                    // line, only the first edit would be formatted.
                    aadharEditText.addTextChangedListener(this);

                    String text = "card No: " + aadharEditText.getText().toString().replace(" ", "");

                    // The submit gate depends on the digit count, so it is re-checked on every
                    // edit.
                    updateSubmitButton();
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Moves the cursor to the end so that typing continues after any separator the
                    // formatter just inserted.
                    aadharEditText.setSelection(aadharEditText.getText().length());
                }
            });

            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Spaces are stripped before the checksum test. Only a number that passes
                    // opens the consent sheet, and a capture can start only from there.
                    if (DigitChecksum.isValid(aadharEditText.getText().toString().replace(" ", "")) || DigitChecksum.isValid(aadharEditText.getText().toString().replace(" ", ""))) {

                        showConsentDialog();
                    } else {

                        // A failing number with exactly 12 digits gets the Aadhar message. Any
                        // other length gets the VID message.
                        if (aadharEditText.getText().toString().replace(" ", "").length() == 12) {
                            new DialogHelper().showSnackBar(parentLayout, "Please enter valid Aadhar Number!", AppConstants.snackBarColor);
                        } else {
                            new DialogHelper().showSnackBar(parentLayout, "Please enter valid VID!", AppConstants.snackBarColor);
                        }

                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        try {
            // Starts from a fresh empty list on every onCreate, so the grid never keeps entries
            // from an earlier build.
            bankList = new ArrayList<>();

            if (!ListCache.getInstance().getItems().isEmpty() && ListCache.getInstance().getItems() != null) {
                for (int i = 0; i < ListCache.getInstance().getItems().size(); i++) {
                    // Keeps only cache entries whose IIN equals one of the five listed values,
                    // copying code, IIN, name and sort order into new Bank objects. Any other
                    // cached bank stays out of the grid but can still be chosen through the full
                    // picker.
                    if(ListCache.getInstance().getItems().get(i).getIin() == 990309.0 || ListCache.getInstance().getItems().get(i).getIin() == 607027.0 || ListCache.getInstance().getItems().get(i).getIin() == 607094.0||ListCache.getInstance().getItems().get(i).getIin() == 607161.0||ListCache.getInstance().getItems().get(i).getIin() == 607223.0){
                        Bank obj = new Bank();
                        obj.setCode(ListCache.getInstance().getItems().get(i).getCode());
                        obj.setIin(ListCache.getInstance().getItems().get(i).getIin());
                        obj.setName(ListCache.getInstance().getItems().get(i).getName());
                        obj.setSortOrder(ListCache.getInstance().getItems().get(i).getSortOrder());
                        bankList.add(obj);
                    }

                }
                bankAdapter = new BankListAdapter2(context, bankList, itemClickListener);
                // Lays the filtered banks out five per row.
                GridLayoutManager layoutManager = new GridLayoutManager(context, 5);
                bankRecycler.setLayoutManager(layoutManager);
                bankRecycler.setItemAnimator(new DefaultItemAnimator());
                bankRecycler.setAdapter(bankAdapter);
            }
        } catch (Exception e) {
            try {

                // Failures while building the grid only show a snackbar. The form stays usable
                // through the full bank picker.
                new DialogHelper().showSnackBar(parentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
                return;
            }
        }
        try {
            // First evaluation of the gate. With an empty number field the submit button starts
            // disabled.
            updateSubmitButton();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //show consent dialog
    public void showConsentDialog() {
        // dialog1 is the same object as dialog, so the listeners below can dismiss it through a
        // final alias.
        final BottomSheetDialog dialog = new BottomSheetDialog(context);
        final BottomSheetDialog dialog1 = dialog;
        // With cancel turned off, the sheet closes only through the close icon or the consent
        // button.
        dialog.setCancelable(false);
        // Window features must be requested before content is set, which is why this call comes
        // before setContentView. Reversing the order makes the platform throw.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        dialog.setContentView(LayoutInflater.from(context).inflate(R.layout.consent_dialog, null));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final CheckBox consentCheckBox = dialog.findViewById(R.id.consentPermission);
        final ImageView closeDialogButton = dialog.findViewById(R.id.ivCrossIcon);
        final Button consentButton = dialog1.findViewById(R.id.consentSubmitButton);
        TextView textView=dialog1.findViewById(R.id.tv_success_message);
        textView.setText(getResources().getString(R.string.kotak_consentString));

        // Each new sheet starts unchecked, with consent disabled, so consent has to be given
        // afresh for every submit.
        consentButton.setEnabled(false);
        consentButton.setBackgroundColor(getResources().getColor(R.color.bitGreen));
        consentCheckBox.setChecked(false);

        // Keeps the button's enabled state and colour in step with the checkbox: checked enables
        // it, unchecked disables it again.
        consentCheckBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                consentButton.setEnabled(true);
                consentButton.setBackgroundColor(getResources().getColor(R.color.blue1));
                } else {
                     consentButton.setEnabled(false);
                     consentButton.setBackgroundColor(getResources().getColor(R.color.bitGreen));

                }
            }
                 }
       );
          consentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is dismissed before the capture activity starts, so it does not
                // reappear when the user comes back from the capture screen.
                dialog1.dismiss();
                startDeviceCapture();

            }
        });

        closeDialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog1.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * The position indexes bankList, the same list the adapter was built with, so the tapped cell
     * and the chosen bank always match.
     */
    @Override
    public void onItemClick(View view, int position) {
        new DialogHelper().hideKeyboard(view, this);
        bankNameView.setText(bankList.get(position).getName());
        // Stores the IIN as text, because the request body and the picker result both carry it as
        // a string.
        bankIin = bankList.get(position).getIin() + "";

        // A grid tap can complete the form, so the gate is re-checked here.
        updateSubmitButton();

        String bankInfo = bankNameView.getText().toString() + "\n--> " + bankIin;
    }


    //Sends the balance inquiry request with the captured fingerprint data
    public void sendBalanceInquiry(final Dialog dialog, ApplicantDetails aeps2Details) {
        String baseURL = "https://uat.payments.example/AEPS/";
        KotakAepsBalInquiryScanBody scanBody = new KotakAepsBalInquiryScanBody();

        // The body combines three sources: session credentials and agent data, the capture
        // result's fields, and the form's number, bank and mobile.
        scanBody.setSaltkey(SessionData.getInstance().getSaltkey());
        scanBody.setSecretkey(SessionData.getInstance().getSecretkey());
        scanBody.setUserid(SessionData.getInstance().getUserId());
        scanBody.setIIN(bankIin);
        // The capture attributes are read from ApplicantDetails getters as shown, each getter
        // feeding the body field on the same line. Changing either side of a pair changes what is
        // sent.
        scanBody.setDpid(aeps2Details.getCity());
        scanBody.setRdsid(aeps2Details.getCountry());
        scanBody.setRdVer(aeps2Details.getFatherName());
        scanBody.setMi(aeps2Details.getPincode());
        scanBody.setMc(aeps2Details.getState());
        scanBody.setDc(aeps2Details.getEmail());
        scanBody.setDeviceSn(aeps2Details.getMotherName());
        scanBody.setTs(aeps2Details.getDob());
        scanBody.setSysId(aeps2Details.getOccupation());
        scanBody.setHmac(aeps2Details.getNominee());
        scanBody.setSkey(aeps2Details.getReference());
        scanBody.setCi(aeps2Details.getRemarks());
        scanBody.setFingerdata(aeps2Details.getPhone());
        scanBody.setBcId(SessionData.getInstance().getBcId());
        // The device's local IP address goes into the request body.
        scanBody.setIp(new DialogHelper().getLocalIpAddress(this));
        // Sends digits only, with the formatter's spaces removed.
        scanBody.setAadhar(aadharEditText.getText().toString().replace(" ", ""));
        scanBody.setPhone1(SessionData.getInstance().getPhoneBc());
        // Concatenating with "" turns a missing extra into the text "null" rather than a null
        // field.
        scanBody.setCustno(getIntent().getStringExtra("edit_mobile_verify") + "");
        scanBody.setBnknme(bankNameView.getText().toString() + "");
        scanBody.setNmPoints(aeps2Details.getGender());

        // A fresh service is created per call from the base URL, and the inquiry runs
        // asynchronously.
        Call<BalanceResponse> responseCall = ApiClient.createService(baseURL).kotakBalanceInquiry(scanBody);

        responseCall.enqueue(new Callback<BalanceResponse>() {
            @Override
            public void onResponse(@NonNull Call<BalanceResponse> call, @NonNull Response<BalanceResponse> response) {
                dialog.dismiss();
                // Only HTTP 200 is treated as a reply worth reading. Any other status shows a
                // generic server error.
                if (response.code() == 200) {
                    try {
                        // A usable reply needs a non-empty data list. Every receipt field is taken
                        // from its first element.
                        if (!response.body().getData().isEmpty() && response.body().getData() != null) {
                            Intent intent = new Intent(getActivityContext(KotakBalanceInquiryActivity.this), KotakAepsReceiptActivity.class);
                            // Tags the receipt with the transaction type so the receipt screen
                            // knows which flow produced it.
                            intent.putExtra("TransactionType", "KotakBalanceInquiryActivity");

                            // Extra data from response here
                            intent.putExtra("StatusCode", "" + response.body().getStatusCode());
                            intent.putExtra("BankStatusCode", "" + response.body().getData().get(0).getBankStatusCode());
                            intent.putExtra("IIN", "" + response.body().getData().get(0).getIin());
                            intent.putExtra("StanNo", "" + response.body().getData().get(0).getStanNo());
                            intent.putExtra("RRN", "" + response.body().getData().get(0).getRrn());
                            intent.putExtra("TerminalId", "" + response.body().getData().get(0).getTerminalId());
                            intent.putExtra("Balance", "" + response.body().getData().get(0).getBalanceDetails());
                            intent.putExtra("BCName", "" + response.body().getData().get(0).getBcName());
                            intent.putExtra("BCLocation", "" + response.body().getData().get(0).getBcLoc());
                            intent.putExtra("customerNo", "" + response.body().getData().get(0).getCustNo());
                            // The bank name comes from this screen's label, not from the reply.
                            intent.putExtra("bankName", "" + getBankNameView(KotakBalanceInquiryActivity.this).getText().toString());
                            intent.putExtra("bcCode", "" + SessionData.getInstance().getBcId());
                            intent.putExtra("bcMobile", "" + response.body().getData().get(0).getBcMobile());
                            intent.putExtra("bcEmail", "" + response.body().getData().get(0).getBcEmail());
                            intent.putExtra("TxnStatus", "" + response.body().getData().get(0).getTxnStatus());
                            intent.putExtra("dateTime", "" + response.body().getData().get(0).getDt());
                            intent.putExtra("bankMessage", "" + response.body().getData().get(0).getBankMessage());
                            // A second put with the same key later in this block replaces this
                            // value, so the receipt receives the customer name from the reply.
                            intent.putExtra("customerName", "" + getIntent().getStringExtra("customerName"));
                            intent.putExtra("UIDAICode", "" + response.body().getData().get(0).getUidaiCode());
                            intent.putExtra("IciciPidData", "" + getIntent().getStringExtra("IciciPidData"));
                            intent.putExtra("edit_mobile_verify", "" + getIntent().getStringExtra("edit_mobile_verify"));
                            intent.putExtra("customerAadharNo", "" + response.body().getData().get(0).getCustomerAadharNo());
                            intent.putExtra("customerName", "" + response.body().getData().get(0).getCustomerName());
                            intent.putExtra("refId", "" + response.body().getData().get(0).getRefId());
                            // Because this activity finishes right after, the flag hands its
                            // result target to the receipt screen.
                            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                            startActivity(intent);
                            finish();
                            new DialogHelper().afterActivityFinish(KotakBalanceInquiryActivity.this);
                        } else {
                            // A 200 reply with an empty data list shows the server's own message
                            // instead.
                            new DialogHelper().showSnackBar(getParentLayout(KotakBalanceInquiryActivity.this), response.body().getMessage(), AppConstants.snackBarColor);
                        }

                    } catch (Exception e) {
                        // Any exception while reading the reply, such as a missing body, ends up
                        // in this generic snackbar.
                        new DialogHelper().showSnackBar(getParentLayout(KotakBalanceInquiryActivity.this), "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                        e.printStackTrace();
                    }
                } else {
                    new DialogHelper().showSnackBar(getParentLayout(KotakBalanceInquiryActivity.this), "Server Error.Please try again later", AppConstants.snackBarColor);
                }
            }

            @Override
            public void onFailure(Call<BalanceResponse> call, Throwable t) {
                dialog.dismiss();
                // Network or conversion failures dismiss the progress dialog and show a connection
                // message.
                new DialogHelper().showSnackBar(getParentLayout(KotakBalanceInquiryActivity.this), "Connection Problem.Please try again later.", AppConstants.snackBarColor);
            }


        });
    }

    //Start Startek RD Service capture
    public void launchStartekService() {

        // Launcher for request code 6. If the service package is installed, it sends an explicit
        // capture intent carrying pidData. Otherwise it offers a dialog that opens the store page.
        PackageManager packageManager = context.getPackageManager();
        if (DialogHelper.isPackageInstalled("com.acpl.registersdk", packageManager)) {
            Intent intent = new Intent();
            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent.setComponent(new ComponentName("com.acpl.registersdk", "com.acpl.registersdk.MainActivity"));
            intent.putExtra("PID_OPTIONS", pidData);
            this.startActivityForResult(intent, 6);
        } else {
            AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(KotakBalanceInquiryActivity.this, R.style.alertDialog);
            mAlertDialog.setTitle("Get Service");
            mAlertDialog.setMessage("Startek RD Service not found. Click OK to download now.");
            mAlertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    try {
                        // Opening the store page is wrapped in try because no installed app might
                        // handle the view intent, which would throw.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.acpl.registersdk")));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            mAlertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            });
            mAlertDialog.show();
        }

    }

    //Bank selection and RD service results
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Flow rule for this switch: cases that break fall through to the button refresh at the
        // end, and cases that return skip it. Every request code returns when the result is not
        // RESULT_OK.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 1 is the device info step. Capture under code 2 starts only when the
            // parsed device name equals "919"; any other name ends the flow with no message.
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    RdServiceClient deviceUtil = new RdServiceClient();
                    // Stored on the activity so the code 2 result can pass it to its capture
                    // parser.
                    deviceInfo = deviceUtil.getDeviceInfo(parentLayout, data.getStringExtra("DEVICE_INFO"));
                    if (deviceInfo.getName().equalsIgnoreCase("919")) {
                        launchMorphoCapture();
                    }
                }
                return;

            case 2: {
                if (resultCode == Activity.RESULT_OK) {
                    RdServiceClient rdServiceClient = new RdServiceClient();
                    // Uses the deviceInfo from the code 1 result. It is null if that step has not
                    // returned.
                    ApplicantDetails errorResponse = rdServiceClient.captureMorpho(parentLayout, data.getStringExtra("PID_DATA"), deviceInfo);
                    // A parsed name of "0" sends the inquiry with a new progress dialog.
                    // Otherwise, non-empty service status text opens the store with that text, and
                    // empty status text shows a snackbar with the name, address and status.
                    if (errorResponse.getName().equalsIgnoreCase("0"))
                        sendBalanceInquiry(new DialogHelper().showProgressDialog(context), errorResponse);
                    else if (!RdServiceClient.getServiceStatus(KotakBalanceInquiryActivity.this, "com.scl.rdservice").equalsIgnoreCase(""))
                        rdServiceClient.openPlayStore(KotakBalanceInquiryActivity.this, RdServiceClient.getServiceStatus(KotakBalanceInquiryActivity.this, "com.scl.rdservice"));
                    else
                        new DialogHelper().showSnackBar(parentLayout, errorResponse.getName() + " : Morpho " + errorResponse.getAddress() + RdServiceClient.getServiceStatus(KotakBalanceInquiryActivity.this, "com.scl.rdservice"), AppConstants.snackBarColor);
                    // break rather than return, so the submit gate is refreshed after a handled
                    // capture.
                    break;
                }
                return;
            }
            case 3: {
                if (resultCode == Activity.RESULT_OK) {
                    RdServiceClient rdServiceClient = new RdServiceClient();
                    // Same pattern as code 2, but the parser takes no device info, so this path
                    // needs no earlier info step.
                    ApplicantDetails errorResponse = rdServiceClient.captureMantra(parentLayout, data.getStringExtra("PID_DATA"));
                    if (errorResponse.getName().equalsIgnoreCase("0"))
                        sendBalanceInquiry(new DialogHelper().showProgressDialog(context), errorResponse);
                    else if (!RdServiceClient.getServiceStatus(KotakBalanceInquiryActivity.this, "com.mantra.rdservice").equalsIgnoreCase(""))
                        rdServiceClient.openPlayStore(KotakBalanceInquiryActivity.this, RdServiceClient.getServiceStatus(KotakBalanceInquiryActivity.this, "com.mantra.rdservice"));
                    else
                        new DialogHelper().showSnackBar(parentLayout, errorResponse.getName() + " : Mantra " + errorResponse.getAddress() + RdServiceClient.getServiceStatus(KotakBalanceInquiryActivity.this, "com.mantra.rdservice"), AppConstants.snackBarColor);
                    break;
                }
                return;
            }
            case 4: {
                if (resultCode == Activity.RESULT_OK) {
                    RdServiceClient rdServiceClient = new RdServiceClient();
                    // Request code 4 follows the same three-way outcome: send on "0", open the
                    // store on non-empty status, otherwise show the snackbar.
                    ApplicantDetails errorResponse = rdServiceClient.captureSecugen(parentLayout, data.getStringExtra("PID_DATA"));
                    if (errorResponse.getName().equalsIgnoreCase("0"))
                        sendBalanceInquiry(new DialogHelper().showProgressDialog(context), errorResponse);
                    else if (!RdServiceClient.getServiceStatus(KotakBalanceInquiryActivity.this, "com.secugen.rdservice").equalsIgnoreCase(""))
                        rdServiceClient.openPlayStore(KotakBalanceInquiryActivity.this, RdServiceClient.getServiceStatus(KotakBalanceInquiryActivity.this, "com.secugen.rdservice"));
                    else
                        new DialogHelper().showSnackBar(parentLayout, errorResponse.getName() + " : Secugen " + errorResponse.getAddress() + RdServiceClient.getServiceStatus(KotakBalanceInquiryActivity.this, "com.secugen.rdservice"), AppConstants.snackBarColor);
                    break;
                }
                return;
            }
            case 5: {
                if (resultCode == Activity.RESULT_OK) {
                    RdServiceClient rdServiceClient = new RdServiceClient();
                    // Request code 5 uses the same parse-and-dispatch logic, checking status
                    // against its own package.
                    ApplicantDetails errorResponse = rdServiceClient.captureTatvik(parentLayout, data.getStringExtra("PID_DATA"));
                    if (errorResponse.getName().equalsIgnoreCase("0"))
                        sendBalanceInquiry(new DialogHelper().showProgressDialog(context), errorResponse);
                    else if (!RdServiceClient.getServiceStatus(KotakBalanceInquiryActivity.this, "com.tatvik.bio.tmf20").equalsIgnoreCase(""))
                        rdServiceClient.openPlayStore(KotakBalanceInquiryActivity.this, RdServiceClient.getServiceStatus(KotakBalanceInquiryActivity.this, "com.tatvik.bio.tmf20"));
                    else
                        new DialogHelper().showSnackBar(parentLayout, errorResponse.getName() + " : Tatvik " + errorResponse.getAddress() + RdServiceClient.getServiceStatus(KotakBalanceInquiryActivity.this, "com.tatvik.bio.tmf20"), AppConstants.snackBarColor);
                    break;
                }
                return;
            }
            case 6: {
                if (resultCode == Activity.RESULT_OK) {
                    RdServiceClient rdServiceClient = new RdServiceClient();
                    // Request code 6 differs in one way: the store is opened with the package name
                    // itself rather than the status text.
                    ApplicantDetails errorResponse = rdServiceClient.captureStartek(parentLayout, data.getStringExtra("PID_DATA"));
                    if (errorResponse.getName().equalsIgnoreCase("0"))
                        sendBalanceInquiry(new DialogHelper().showProgressDialog(context), errorResponse);
                    else if (!RdServiceClient.getServiceStatus(KotakBalanceInquiryActivity.this, "com.acpl.registersdk").equalsIgnoreCase(""))
                        rdServiceClient.openPlayStore(KotakBalanceInquiryActivity.this, "com.acpl.registersdk");
                    else
                        new DialogHelper().showSnackBar(parentLayout, errorResponse.getName() + " : Startek " + errorResponse.getAddress() + RdServiceClient.getServiceStatus(KotakBalanceInquiryActivity.this, "com.acpl.registersdk"), AppConstants.snackBarColor);
                    break;
                }
                return;
            }
            case 7: {
                if (resultCode == Activity.RESULT_OK) {
                    RdServiceClient rdServiceClient = new RdServiceClient();
                    // Request code 7 repeats the shared outcome logic for its own package.
                    ApplicantDetails errorResponse = rdServiceClient.captureEvolute(parentLayout, data.getStringExtra("PID_DATA"));
                    if (errorResponse.getName().equalsIgnoreCase("0"))
                        sendBalanceInquiry(new DialogHelper().showProgressDialog(context), errorResponse);
                    else if (!RdServiceClient.getServiceStatus(KotakBalanceInquiryActivity.this, "com.evolute.rdservice").equalsIgnoreCase(""))
                        rdServiceClient.openPlayStore(KotakBalanceInquiryActivity.this, RdServiceClient.getServiceStatus(KotakBalanceInquiryActivity.this, "com.evolute.rdservice"));
                    else
                        new DialogHelper().showSnackBar(parentLayout, errorResponse.getName() + " : Evolute" + errorResponse.getAddress() + RdServiceClient.getServiceStatus(KotakBalanceInquiryActivity.this, "com.evolute.rdservice"), AppConstants.snackBarColor);
                    break;
                }
                return;
            }

            // Result of the bank picker. The name updates the label, which is also the gate's bank
            // check, and the IIN feeds the request body.
            case 100:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        String bankNameObtained = data.getStringExtra("BankName");
                        bankNameView.setText(bankNameObtained);
                        bankIin = data.getStringExtra("BankIIN");
                    } catch (Exception e) {
                        e.printStackTrace();
                        new DialogHelper().showSnackBar(parentLayout, "Something went wrong!", AppConstants.snackBarColor);
                    }
                    // break so the gate is refreshed with the newly chosen bank.
                    break;
                }
                return;

            default:
                return;
        }
        // Reached only through a break, that is, after a handled capture or bank selection.
        updateSubmitButton();
    }

    /**
     * super is never called, so Back opens the exit dialog instead of closing the screen directly.
     */
    @Override
    public void onBackPressed() {
        new DialogHelper().showExitDialog(KotakBalanceInquiryActivity.this);

    }

    /**
     * Besides finding the views, this reads two launching-intent extras: the PID options used by
     * every capture, and the customer name shown in the greeting.
     */
    public final void bindViews() {
        parentLayout = findViewById(R.id.parentLayout);
        submitButton = findViewById(R.id.btn_inquiry_submit);
        ImageView kotakBankLogo = findViewById(R.id.logo_appHeader);
        customerNameView = findViewById(R.id.tv_customerName);
        bankLayout = findViewById(R.id.BankLayout);
        bankNameView = findViewById(R.id.BankNameTextView);
        aadharEditText = findViewById(R.id.AadharNumberEditText);
        bankRecycler = findViewById(R.id.recycler_bank);
        pidData = getIntent().getStringExtra("IciciPidData");
        // String concatenation shows "null" after the greeting when the extra is missing.
        customerNameView.setText("Namaste, " + getIntent().getStringExtra("customerName"));

    }

    /**
     * Enables submit only when the number has at least 12 digits after spaces are removed and the
     * label holds a real bank name. For example, "1234 5678 901" (11 digits) stays disabled, while
     * "1234 5678 9012" with a bank chosen enables it.
     */
    public final void updateSubmitButton() {
        boolean conditionsMet = aadharEditText.getText().toString().replace(" ", "").length() > 11 && !TextUtils.isEmpty(bankNameView.getText().toString().trim()) && !bankNameView.getText().toString().equalsIgnoreCase("Select Bank");
        // Hides the keyboard once 16 digits are entered while the field has focus.
        if (aadharEditText.isFocused() && aadharEditText.getText().toString().replace(" ", "").length() == 16) {
            new DialogHelper().hideKeyboard(aadharEditText, this);
        }
        if (conditionsMet) {
            // Clickability is what blocks the tap; the colours only mirror the state.
            submitButton.setClickable(true);
            submitButton.setBackgroundColor(getResources().getColor(R.color.kotakRed1));
            submitButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            submitButton.setClickable(false);
            submitButton.setBackgroundColor(getResources().getColor(R.color.kotakRedDisable));
            submitButton.setTextColor(getResources().getColor(R.color.kotakBlue1));
        }
    }
    /**
     * Chooses a capture launcher from the session device id. Each launcher uses its own request
     * code for onActivityResult.
     */
    public final void startDeviceCapture(){

        // Concatenating with "" turns a null id into the text "null", which lands in the default
        // branch instead of throwing.
        String softwareCode = SessionData.getInstance().getDeviceid() + "";
        switch (softwareCode) {
            case "MANTRA.MSIPL":
                launchMantraService();
                break;
            case "Morpho.SmartChip":
                launchMorphoService();
                break;
            case "STARTEK.ACPL":
                launchStartekService();
                break;
            case "SECUGEN.SGI":
                launchSecugenService();
                break;
            case "TATVIK.TATVIK":
                launchTatvikService();
                break;
            case "EVOLUTE.EVOLUTE":
                launchEvoluteService();
                break;
            case "":
                // An empty id shows the dedicated error code message rather than the generic one.
                new DialogHelper().showSnackBar(parentLayout, AppConstants.errorCode103, AppConstants.snackBarColor);
                break;
            default:
                new DialogHelper().showSnackBar(parentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                break;
        }
    }
    //Check morpho installation
    public final void launchMorphoService() {
        PackageManager packageManager = context.getPackageManager();
        if (DialogHelper.isPackageInstalled("com.scl.rdservice", packageManager)) {
            Intent intent = new Intent("in.gov.uidai.rdservice.fp.INFO");
            intent.setPackage("com.scl.rdservice");
            startActivityForResult(intent, 1);
        } else {
            AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(KotakBalanceInquiryActivity.this, R.style.alertDialog);
            mAlertDialog.setTitle("Get Service");
            mAlertDialog.setMessage("Morpho RD Services Not Found.Click OK to Download Now.");
            mAlertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    try {
                        // Opening the store is guarded because no app may handle the view intent.
                        // A failure shows the generic snackbar.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.scl.rdservice")));
                    } catch (Exception e) {
                        new DialogHelper().showSnackBar(getParentLayout(KotakBalanceInquiryActivity.this), "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                        e.printStackTrace();
                    }
                }
            });
            mAlertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            });
            mAlertDialog.show();
        }

    }

    /**
     * Second step of the two-step flow: an explicit capture intent carrying pidData, with its
     * result under request code 2.
     */
    public final void launchMorphoCapture() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.scl.rdservice", "com.scl.rdservice.FingerCaptureActivity"));
        intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
        intent.putExtra("PID_OPTIONS", pidData);
        startActivityForResult(intent, 2);

    }

    //check Mantra installation
    public final void launchMantraService() {
        PackageManager packageManager = context.getPackageManager();
        if (DialogHelper.isPackageInstalled("com.mantra.rdservice", packageManager)) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.mantra.rdservice", "com.mantra.rdservice.RDServiceActivity"));
            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent.putExtra("PID_OPTIONS", pidData);
            startActivityForResult(intent, 3);
        } else {
            AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(KotakBalanceInquiryActivity.this, R.style.alertDialog);
            mAlertDialog.setTitle("Get Service");
            mAlertDialog.setMessage("Mantra RD Services Not Found.Click OK to Download Now.");
            mAlertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.mantra.rdservice")));
                    } catch (Exception e) {
                        new DialogHelper().showSnackBar(getParentLayout(KotakBalanceInquiryActivity.this), "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                        e.printStackTrace();
                    }
                }
            });
            mAlertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            });
            mAlertDialog.show();
        }

    }

    // check Secugen installation
    public final void launchSecugenService() {
        PackageManager packageManager = context.getPackageManager();
        if (DialogHelper.isPackageInstalled("com.secugen.rdservice", packageManager)) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.secugen.rdservice", "com.secugen.rdservice.Capture"));
            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent.putExtra("PID_OPTIONS", pidData);
            startActivityForResult(intent, 4);
        } else {
            AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(KotakBalanceInquiryActivity.this, R.style.alertDialog);
            mAlertDialog.setTitle("Get Service");
            mAlertDialog.setMessage("SecuGen RD Services Not Found.Click OK to Download Now.");
            mAlertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.secugen.rdservice")));
                    } catch (Exception e) {
                        new DialogHelper().showSnackBar(getParentLayout(KotakBalanceInquiryActivity.this), "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                        e.printStackTrace();
                    }

                }
            });
            mAlertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            });
            mAlertDialog.show();
        }
    }

    // check tatvik installation
    public final void launchTatvikService() {
        PackageManager packageManager = context.getPackageManager();
        if (DialogHelper.isPackageInstalled("com.tatvik.bio.tmf20", packageManager)) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.tatvik.bio.tmf20", "com.tatvik.bio.tmf20.RDMainActivity"));
            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent.putExtra("PID_OPTIONS", pidData);
            startActivityForResult(intent, 5);
        } else {
            AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(KotakBalanceInquiryActivity.this, R.style.alertDialog);
            mAlertDialog.setTitle("Get Service");
            mAlertDialog.setMessage("Tatvik RD Services Not Found.Click OK to Download Now.");
            mAlertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.tatvik.bio.tmf20")));
                    } catch (Exception e) {
                        new DialogHelper().showSnackBar(getParentLayout(KotakBalanceInquiryActivity.this), "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                        e.printStackTrace();
                    }

                }
            });
            mAlertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            });
            mAlertDialog.show();
        }
    }

    // check evolute installation
    public final void launchEvoluteService() {


        PackageManager packageManager = context.getPackageManager();
        if (DialogHelper.isPackageInstalled("com.evolute.rdservice", packageManager)) {
            Intent intent = new Intent();
            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent.setComponent(new ComponentName("com.evolute.rdservice", "com.evolute.rdservice.RDserviceActivity"));
            intent.putExtra("PID_OPTIONS", pidData);
            startActivityForResult(intent, 7);
        } else {
            AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(KotakBalanceInquiryActivity.this, R.style.alertDialog);
            mAlertDialog.setTitle("Get Service");
            mAlertDialog.setMessage("Evolute RD Services Not Found.Click OK to Download Now.");
            mAlertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.evolute.rdservice")));
                    } catch (Exception e) {
                        new DialogHelper().showSnackBar(getParentLayout(KotakBalanceInquiryActivity.this), "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                        e.printStackTrace();
                    }
                }
            });
            mAlertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            });
            mAlertDialog.show();
        }

    }

    //static accessors
    public static TextView getBankNameView(KotakBalanceInquiryActivity activity) {
        return activity.bankNameView;
    }
    public static Context getActivityContext(KotakBalanceInquiryActivity activity) { return activity.context; }
    public static void refreshSubmitButton(KotakBalanceInquiryActivity activity) { activity.updateSubmitButton(); }
    public static EditText getAadharEditText(KotakBalanceInquiryActivity activity) { return activity.aadharEditText; }
    public static RelativeLayout getParentLayout(KotakBalanceInquiryActivity activity) { return activity.parentLayout; }

    /**
     * Static form that delegates to the instance method of the same name.
     */
    public static void startDeviceCapture(KotakBalanceInquiryActivity activity) { activity.startDeviceCapture(); }

}
