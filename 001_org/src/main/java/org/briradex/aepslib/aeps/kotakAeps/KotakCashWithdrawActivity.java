/*
 * Runs an Aadhaar-based cash withdrawal screen. It collects an Aadhaar number or VID, an amount
 * and a bank, asks for consent, then starts a fingerprint capture in whichever RD service app
 * matches the session's device id. onCreate binds views, reads the amount limits from SessionData,
 * wires the listeners and fills the bank grid; each input change calls updateSubmitState to
 * restyle the submit button. The capture app's reply arrives in onActivityResult by request code.
 * There the PID data is parsed into an ApplicantDetails, and when its name field is "0",
 * submitCashWithdraw posts it with the session credentials. A 200 response carrying data opens the
 * receipt screen and finishes this one.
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

import maha.AppConstants;
import maha.ApiClient;
import maha.ApplicantDetails;
import maha.Bank;
import maha.BankListAdapter2;
import maha.DialogHelper;
import maha.DigitChecksum;
import maha.ListCache;
import maha.OnItemClickListener;
import maha.RdServiceClient;
import maha.SessionData;
import maha.TxnStatusResponse;

import org.briradex.aepslib.R;
import org.briradex.aepslib.aeps.BankSelectionActivity;
import org.briradex.aepslib.apiService.Body.KotakAepsCashWithdrawScanBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as its own click listener for the three denomination views and three denomination
 * buttons, and as the OnItemClickListener for the bank grid. Request codes shared with
 * onActivityResult are 100 for the bank picker, 1 for Morpho device info, and 2 to 7 for captures
 * from Morpho, Mantra, Secugen, Tatvik, Startek and Evolute.
 */
public class KotakCashWithdrawActivity extends AppCompatActivity implements View.OnClickListener, OnItemClickListener {
    public LinearLayout bankLayout;
    public Context context = this;
    /**
     * bankIin is set either by a grid tap (a number turned into text) or by the bank picker's
     * "BankIIN" extra, and is sent as the IIN. iciciPidData comes from the "IciciPidData" launch
     * extra in bindViews and becomes the PID_OPTIONS of every capture intent.
     */
    public String bankIin,
            iciciPidData;
    public TextView customerNameTextView,
            bankNameTextView;
    public EditText aadharNumberEditText,
            amountEditText;
    public RelativeLayout parentLayout;
    public RecyclerView bankRecyclerView;
    /**
     * The adapter and list are built in onCreate; grid positions passed to onItemClick index
     * straight into banks.
     */
    public BankListAdapter2 bankAdapter = null;
    public ArrayList<Bank> banks = null;
    /**
     * Each denomination view is paired with the button of the same number; onClick treats a tap on
     * either one the same way.
     */
    public View addDenomination1,addDenomination2,addDenomination3;
    public Button buttonColor1,buttonColor2,buttonColor3;

    public OnItemClickListener listener = this;
    /**
     * Set only by the Morpho device info result (code 1) and read again when the Morpho capture
     * result (code 2) is parsed, so the Morpho flow depends on the info step coming first.
     */
    public ApplicantDetails deviceInfo;
    /**
     * The -1.0 values remain if parsing the session limits fails. In that case any positive amount
     * fails the upper-limit test on submit, and every chip tap shows the upper-limit message
     * because even 1000 exceeds -1.0.
     */
    public Double minAmount=-1.0,maxAmount=-1.0;
    public Button submitButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kotak_activity_cash_withdraw);
        // A failure while binding views returns early, so no listener, limit or bank grid is set
        // up on a screen whose fields could be null.
        try {
            Window window = getWindow();
            // Status bar colouring only exists from API 21, so older devices skip it.
            if (Build.VERSION.SDK_INT >= 21) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getResources().getColor(R.color.kotakRed1));
            }
            bindViews();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            // The lower bound comes from getMinAmount() and the upper bound from
            // getMaxAmount(), both as numeric text. The error messages on submit and on the
            // denomination chips print these same raw strings, so the shown limit always matches
            // the parsed one.
            minAmount=Double.parseDouble(SessionData.getInstance().getMinAmount());
            maxAmount=Double.parseDouble(SessionData.getInstance().getMaxAmount());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            addDenomination1.setOnClickListener(this);
            addDenomination2.setOnClickListener(this);
            addDenomination3.setOnClickListener(this);
            buttonColor1.setOnClickListener(this);
            buttonColor2.setOnClickListener(this);
            buttonColor3.setOnClickListener(this);

            // The label is reset to "Select Bank" before the picker opens, so updateSubmitState
            // disables submit at once. If the picker returns without RESULT_OK, case 100 returns
            // without touching the label, and the bank stays unselected.
            bankLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    bankNameTextView.setText("Select Bank");
                    Intent intent = new Intent(context, BankSelectionActivity.class);
                    startActivityForResult(intent, 100);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    updateSubmitState();
                }
            });

            aadharNumberEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    // The Aadhaar number is shown in groups of four digits separated by spaces.
                    String value = aadharNumberEditText.getText().toString();
                    // The watcher detaches itself while it rewrites the text, so the setText calls
                    // below do not re-enter onTextChanged; it is attached again just before
                    // updateSubmitState.
                    aadharNumberEditText.removeTextChangedListener(this);
                    // A count of 0 means characters were removed. Example: deleting the 5 from
                    // "1234 5" leaves "1234 " (length 5), which is cut back to "1234" so no
                    // dangling separator is left.
                    if (count == 0) {

                        /*
                        On deletion, when the text ends right after a group of four digits,
                        the trailing space is removed as well.
                        */
                        if (value.length() == 5 || value.length() == 10) {
                            aadharNumberEditText.setText(value.substring(0, value.length() - 1));
                        }
                    } else {
                        // Typing example: "123" plus "4" gives length 4, so the text becomes "1234
                        // ". Continuing to twelve digits gives "1234 5678 9012". A thirteenth
                        // digit makes "1234 5678 90123" (length 15), which becomes "1234 5678 9012
                        // 3", so a 16-digit VID is also grouped in fours.
                        if (value.length() >= 1 && value.length() <= 15) {
                            /*
                            After 4 or 9 characters a space is appended.
                            */
                            if (value.length() == 4 || value.length() == 9) {
                                aadharNumberEditText.setText(value.substring(0, value.length()) + " ");
                            } else if (value.length() == 5 || value.length() == 10 || value.length() == 15) {
                                /*
                                   At length 5, 10 or 15 a space is inserted before the last typed character.
                                 */
                                aadharNumberEditText.setText(value.substring(0, value.length() - 1) + " " + value.charAt(value.length() - 1));
                            }
                        }
                    }
                    aadharNumberEditText.addTextChangedListener(this);
                    updateSubmitState();
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // setText puts the cursor at the start, so after each change it is moved back
                    // to the end of the text.
                    aadharNumberEditText.setSelection(aadharNumberEditText.getText().length());
                }
            });

            amountEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    updateSubmitState();
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });


            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Checks run in order: lower limit, upper limit, then the checksum. For
                    // example, with a limit of 100, an amount of 50 stops at the first message.
                    // Only a number that passes DigitChecksum.isValid reaches the consent dialog.
                    // A failing entry of exactly 12 digits is reported as a bad Aadhaar number;
                    // any other length is reported as a bad VID.
                    if (minAmount>Float.parseFloat(amountEditText.getText().toString())) {
                        new DialogHelper().showDialog(parentLayout, "Amount should be more than ₹" + SessionData.getInstance().getMinAmount() + "!", AppConstants.snackBarColor);
                    } else if (maxAmount<Float.parseFloat(amountEditText.getText().toString())) {
                        new DialogHelper().showDialog(parentLayout, "Amount should be less than ₹" + SessionData.getInstance().getMaxAmount() + "!", AppConstants.snackBarColor);
                    } else if (DigitChecksum.isValid(aadharNumberEditText.getText().toString().replace(" ", ""))) {
                        showConsentDialog();
                    } else if (aadharNumberEditText.getText().toString().replace(" ", "").length() == 12) {
                        new DialogHelper().showDialog(parentLayout, "Please enter valid Aadhar Number!", AppConstants.snackBarColor);
                    } else {
                        new DialogHelper().showDialog(parentLayout, "Please enter valid VID!", AppConstants.snackBarColor);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        try {
            banks = new ArrayList<>();
            // Only cached entries whose IIN equals one of five fixed values are copied, field by
            // field, into new Bank objects. When the cache is empty, no adapter is attached and
            // the grid stays blank.
            if (!ListCache.getInstance().getItems().isEmpty() && ListCache.getInstance().getItems() != null)
            {
                for (int i = 0; i < ListCache.getInstance().getItems().size(); i++)
                {
                    if (ListCache.getInstance().getItems().get(i).getIin() == 990309 ||
                            ListCache.getInstance().getItems().get(i).getIin() == 607027||
                            ListCache.getInstance().getItems().get(i).getIin() == 607094||
                            ListCache.getInstance().getItems().get(i).getIin() == 607161||
                            ListCache.getInstance().getItems().get(i).getIin() == 607223 )
                    {
                        Bank bank=new Bank();
                        bank.setBankId(ListCache.getInstance().getItems().get(i).getBankId());
                        bank.setIin(ListCache.getInstance().getItems().get(i).getIin());
                        bank.setBankName(ListCache.getInstance().getItems().get(i).getBankName());
                        bank.setLogo(ListCache.getInstance().getItems().get(i).getLogo());
                        banks.add(bank);
                    }
                }
                bankAdapter = new BankListAdapter2(context, banks, listener);
                // The grid shows five banks per row.
                RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(context, 5);
                bankRecyclerView.setLayoutManager(mLayoutManager);
                bankRecyclerView.setItemAnimator(new DefaultItemAnimator());
                bankRecyclerView.setAdapter(bankAdapter);
            }
        } catch (Exception e) {
            new DialogHelper().showDialog(parentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
            e.printStackTrace();
        }
        try {
            // Runs once at the end so the submit button starts in its disabled styling before any
            // input.
            updateSubmitState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a bottom sheet that blocks the capture until the user ticks the consent box. Its
     * submit button dismisses the sheet and hands over to selectDeviceCapture. The cross button
     * only dismisses the sheet, so the user returns to the form with nothing sent.
     */
    public void showConsentDialog()
    {
        final BottomSheetDialog dialog = new BottomSheetDialog(context);
        // Back presses and outside taps cannot close the sheet; only the cross or the consent
        // submit button can.
        dialog.setCancelable(false);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);

        View bottomSheetView = LayoutInflater.from(context).inflate(R.layout.consent_dialog, null);
        dialog.setContentView(bottomSheetView);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        CheckBox consentPermission = dialog.findViewById(R.id.consentPermission);
        ImageView crossButton=dialog.findViewById(R.id.ivCrossIcon);
        final Button consentSubmitButton = dialog.findViewById(R.id.consentSubmitButton);
        TextView tv_success_message = dialog.findViewById(R.id.tv_success_message);
        tv_success_message.setText(getResources().getString(R.string.kotak_consentString));
        // The button starts disabled with the unchecked colour, matching the checkbox that is
        // cleared just below.
        consentSubmitButton.setEnabled(false);
        consentSubmitButton.setBackgroundColor(getResources().getColor(R.color.bitGreen));

        consentPermission.setChecked(false);
        consentPermission.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The button's enabled state and colour follow the checkbox on every toggle, so
                // unticking disables it again.
                if (b) {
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
                dialog.dismiss();
                selectDeviceCapture();
            }
        });
        crossButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Adds the tapped denomination to the amount already in the field, reading an empty field as
     * 0. Example: the field holds 1500 and buttonColor2 is tapped, so 3500 is written if it does
     * not exceed maxAmount. Taps on any other view registered here change nothing but still
     * rewrite the field.
     */
    @Override
    public void onClick(View view) {
        int amount=0;
        if (!amountEditText.getText().toString().equalsIgnoreCase("")) {
            amount=Integer.parseInt(amountEditText.getText().toString().trim());
        }
        if (view.getId() == R.id.addDenomination1 || view.getId() == R.id.buttonColor1) {
            amount += 1000;

            Animation animation1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
            buttonColor1.startAnimation(animation1);
        }else if(view.getId() == R.id.addDenomination2 || view.getId() == R.id.buttonColor2){
             amount += 2000;

            Animation animation1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
            buttonColor2.startAnimation(animation1);

        }else if(view.getId() == R.id.addDenomination3 || view.getId() == R.id.buttonColor3){
             amount += 5000;
            Animation animation1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
            buttonColor3.startAnimation(animation1);
        }
        // The limit is checked on the total after adding. When the total is too high, a message is
        // shown and the field keeps its previous value.
        if (amount > maxAmount)
        {
            new DialogHelper().showDialog(parentLayout, "Amount Should be less than ₹" + SessionData.getInstance().getMaxAmount() + "!", AppConstants.snackBarColor);
        }else
        {
            amountEditText.setText(""+amount);
        }
    }

    /**
     * A grid tap sets the bank label and bankIin from banks at the tapped position, then reruns
     * updateSubmitState so the button reflects the new bank.
     */
    @Override
    public void onItemClick(View view, int position) {
        new DialogHelper().showDialog(view, this);
        bankNameTextView.setText(banks.get(position).getBankName());
        bankIin = banks.get(position).getIin() + "";
        updateSubmitState();
        String displayText = bankNameTextView.getText().toString() + "\n--> " + bankIin;
    }

    /**
     * Builds the withdrawal request from three sources: session credentials and BC details,
     * capture values carried in ApplicantDetails, and the on-screen inputs. The dialog passed in
     * is the progress dialog opened by onActivityResult, and each callback dismisses it first.
     */
    public void submitCashWithdraw(final Dialog dialog, ApplicantDetails applicantDetails)
    {
        KotakAepsCashWithdrawScanBody kotakAepsCashWithdrawScanBody = new KotakAepsCashWithdrawScanBody();
        kotakAepsCashWithdrawScanBody.setSaltkey(SessionData.getInstance().getSaltkey());
        kotakAepsCashWithdrawScanBody.setSecretkey(SessionData.getInstance().getSecretkey());
        kotakAepsCashWithdrawScanBody.setUserid(SessionData.getInstance().getUserId());
        kotakAepsCashWithdrawScanBody.setIIN(bankIin);
        // Each setter below reads the ApplicantDetails getter shown, so changing either side
        // changes which capture value goes into which request field.
        kotakAepsCashWithdrawScanBody.setDpid(applicantDetails.getCity());
        kotakAepsCashWithdrawScanBody.setRdsid(applicantDetails.getCountry());
        kotakAepsCashWithdrawScanBody.setRdVer(applicantDetails.getFatherName());
        kotakAepsCashWithdrawScanBody.setMi(applicantDetails.getPincode());
        kotakAepsCashWithdrawScanBody.setMc(applicantDetails.getState());
        kotakAepsCashWithdrawScanBody.setDc(applicantDetails.getEmail());
        kotakAepsCashWithdrawScanBody.setDeviceSn(applicantDetails.getMotherName());
        kotakAepsCashWithdrawScanBody.setTs(applicantDetails.getOccupation());
        kotakAepsCashWithdrawScanBody.setSysId(applicantDetails.getDob());
        kotakAepsCashWithdrawScanBody.setHmac(applicantDetails.getNominee());
        kotakAepsCashWithdrawScanBody.setSkey(applicantDetails.getReference());
        kotakAepsCashWithdrawScanBody.setCi(applicantDetails.getRemarks());
        kotakAepsCashWithdrawScanBody.setFingerdata(applicantDetails.getPhone());
        kotakAepsCashWithdrawScanBody.setBcId(SessionData.getInstance().getBcId());
        // The device IP is looked up by DialogHelper at send time, not when the screen opens.
        kotakAepsCashWithdrawScanBody.setIp(new DialogHelper().getIpAddress(this));
        kotakAepsCashWithdrawScanBody.setPhone1(SessionData.getInstance().getPhoneBc());
        // Spaces added by the Aadhaar watcher are removed before sending, and the amount is sent
        // as trimmed text, exactly as typed.
        kotakAepsCashWithdrawScanBody.setAadhar(aadharNumberEditText.getText().toString().replace(" ", ""));
        kotakAepsCashWithdrawScanBody.setAmount(amountEditText.getText().toString().trim());
        kotakAepsCashWithdrawScanBody.setFromaccount("000000000");
        // String concatenation turns a missing "edit_mobile_verify" extra into the text "null"
        // rather than a null value.
        kotakAepsCashWithdrawScanBody.setCustno(""+getIntent().getStringExtra("edit_mobile_verify"));
        kotakAepsCashWithdrawScanBody.setBnknme(""+bankNameTextView.getText().toString());
        kotakAepsCashWithdrawScanBody.setNmPoints(applicantDetails.getGender());

        // enqueue returns immediately; the outcome arrives later in onResponse or onFailure.
        ApiClient.createService("https://uat.aeps-gateway.example/AEPS/")
                .kotakCashWithdraw(kotakAepsCashWithdrawScanBody)
                .enqueue(new Callback<TxnStatusResponse>() {
                    @Override
                    public void onResponse(Call<TxnStatusResponse> call, Response<TxnStatusResponse> response) {
                        dialog.dismiss();
                        // Only HTTP 200 is treated as an answer to read; any other status shows
                        // the server error message.
                        if (response.code() == 200) {
                            try {
                                // A null body or null data throws here and lands in the catch
                                // below, which shows the generic message. A non-empty data list is
                                // read only at index 0 for every receipt field.
                                if (!response.body().getData().isEmpty() && response.body().getData() != null) {
                                    Intent intent = new Intent(context, KotakAepsReceiptActivity.class);
                                    intent.putExtra("TransactionType", "KotakCashWithdrawActivity");
                                    intent.putExtra("StatusCode", "" + String.valueOf(response.body().getStatusCode()));
                                    intent.putExtra("BankStatusCode", "" + response.body().getData().get(0).getBankStatusCode());
                                    intent.putExtra("Message", "" + response.body().getMessage());
                                    intent.putExtra("DateTime", "" + response.body().getData().get(0).getDt());
                                    intent.putExtra("TerminalId", "" + response.body().getData().get(0).getTerminalId());
                                    intent.putExtra("RRN", "" + response.body().getData().get(0).getRrn());
                                    intent.putExtra("Stan", "" + response.body().getData().get(0).getStanNo());
                                    intent.putExtra("TxnStatus", "" + response.body().getData().get(0).getTxnStatus());
                                    intent.putExtra("TxnAmount", "" + response.body().getData().get(0).getTxnAmount());
                                    intent.putExtra("BCName", "" + response.body().getData().get(0).getBcName());
                                    intent.putExtra("BCLocation", "" + response.body().getData().get(0).getBcLoc());
                                    intent.putExtra("customerNo", "" + response.body().getData().get(0).getCustNo());
                                    intent.putExtra("bankName", "" + bankNameTextView.getText().toString());
                                    intent.putExtra("bcCode", "" + SessionData.getInstance().getBcId());
                                    intent.putExtra("bcMobile", "" + response.body().getData().get(0).getBcMobile());
                                    intent.putExtra("bcEmail", "" + response.body().getData().get(0).getBcEmail());
                                    intent.putExtra("Remarks", "" + response.body().getMessage());
                                    intent.putExtra("bankMessage", "" + response.body().getData().get(0).getBankMessage());
                                    intent.putExtra("customerName", ""+getIntent().getStringExtra("customerName"));
                                    intent.putExtra("UIDAICode", "" + response.body().getData().get(0).getUidaiCode());
                                    intent.putExtra("IciciPidData", ""+getIntent().getStringExtra("IciciPidData"));
                                    intent.putExtra("BalanceDetails", ""+response.body().getData().get(0).getBalanceDetails());

                                    intent.putExtra("edit_mobile_verify", ""+getIntent().getStringExtra("edit_mobile_verify") );

                                    // Putting the same key again replaces the earlier
                                    // "customerName" extra, so the receipt gets the name from the
                                    // response, not from the launch intent.
                                    intent.putExtra("customerName", ""+response.body().getData().get(0).getCustomerName());
                                    intent.putExtra("customerAadharNo", ""+response.body().getData().get(0).getCustomerAadharNo());
                                    intent.putExtra("refId", ""+response.body().getData().get(0).getRefId());
                                    // With FORWARD_RESULT, any result the receipt sets goes to
                                    // this activity's caller, which allows this screen to finish
                                    // right after starting it.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                    startActivity(intent);
                                    finish();
                                    new DialogHelper().showProgressDialog(KotakCashWithdrawActivity.this);
                                } else {
                                    new DialogHelper().showDialog(parentLayout, response.body().getMessage(), AppConstants.snackBarColor);
                                }
                            } catch (Exception e) {
                                new DialogHelper().showDialog(parentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                                e.printStackTrace();

                            }
                        } else {
                            new DialogHelper().showDialog(parentLayout, "Server Error.Please try again later", AppConstants.snackBarColor);
                        }
                    }

                    @Override
                    public void onFailure(Call<TxnStatusResponse> call, Throwable t) {
                        // Covers network or conversion failures; the progress dialog is closed
                        // before the message appears.
                        dialog.dismiss();
                        new DialogHelper().showDialog(parentLayout, "Connection Problem.Please try again later.", AppConstants.snackBarColor);
                    }
                });
    }

    /**
     * Sends a fingerprint capture request with request code 6 to the Startek package when it is
     * installed. Otherwise it offers an alert whose OK opens that package's Play Store page and
     * whose Cancel only closes the alert.
     */
    public void startStartekCapture() {
        if (DialogHelper.isPackageInstalled("com.acpl.registersdk", context.getPackageManager())) {
            Intent intent = new Intent();
            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent.setComponent(new ComponentName("com.acpl.registersdk", "com.acpl.registersdk.MainActivity"));
            intent.putExtra("PID_OPTIONS", iciciPidData);
            startActivityForResult(intent, 6);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    KotakCashWithdrawActivity.this, R.style.alertDialog);
            builder.setTitle("Get Service");
            builder.setMessage("Startek RD Service not found. Click OK to download now.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=com.acpl.registersdk"));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

    /**
     * Routes results by request code. Only RESULT_OK paths for codes 100 and 2 to 7 end in break
     * and reach the final updateSubmitState. Code 1 and every non-OK result return without
     * refreshing the button.
     */
    @Override
    public void onActivityResult(final int requestCode, int responseCode,
                                 Intent data) {
        super.onActivityResult(requestCode, responseCode, data);
        switch (requestCode){
            // The bank picker returns "BankName" and "BankIIN" extras. A missing data intent
            // throws, which the catch turns into a message.
            case 100:
                if(responseCode == Activity.RESULT_OK){
                    try {
                        bankNameTextView.setText(data.getStringExtra("BankName"));
                        bankIin=data.getStringExtra("BankIIN");
                    } catch (Exception e) {
                        e.printStackTrace();
                        new DialogHelper().showDialog(parentLayout, "Something went wrong!", AppConstants.snackBarColor);
                    }
                    break;
                }
                return;
            case 1:
                if (responseCode == Activity.RESULT_OK) {
                    RdServiceClient rdServiceClient = new RdServiceClient();
                    // Device info is parsed into deviceInfo. The Morpho capture starts only when
                    // its name equals "919"; any other value ends the flow silently.
                    deviceInfo=rdServiceClient.getDeviceInfo(parentLayout, data.getStringExtra("DEVICE_INFO"));
                    if(deviceInfo.getName().equalsIgnoreCase("919")){
                        startMorphoCapture();
                    }
                }
                return;
            case 2:
                if (responseCode == Activity.RESULT_OK) {
                    RdServiceClient rdServiceClient = new RdServiceClient();
                    ApplicantDetails applicantDetails=rdServiceClient.parseMorphoPidData(parentLayout, data.getStringExtra("PID_DATA"), deviceInfo);
                    // For every vendor the same three-way choice follows the parse. A name of "0"
                    // opens a progress dialog and submits. An empty installed-version string for
                    // the vendor package shows the parse's name and address fields with the vendor
                    // label. Otherwise launchRdService is called with that version.
                    if (applicantDetails.getName().equalsIgnoreCase("0")) {
                        Dialog dialog=new DialogHelper().showProgressDialog(context);
                        submitCashWithdraw(dialog, applicantDetails);
                    } else if (RdServiceClient.getAppVersion(context, "com.scl.rdservice").equalsIgnoreCase("")) {
                        new DialogHelper().showDialog(parentLayout, applicantDetails.getName() + " : Morpho " + applicantDetails.getAddress() + RdServiceClient.getAppVersion(KotakCashWithdrawActivity.this, "com.scl.rdservice"), AppConstants.snackBarColor);
                    } else {
                        rdServiceClient = new RdServiceClient();
                        String appVersion = RdServiceClient.getAppVersion(context, "com.scl.rdservice");
                        rdServiceClient.launchRdService(context, appVersion);
                    }
                    break;
                }
                return;
            case 3:
                if (responseCode == Activity.RESULT_OK) {
                    RdServiceClient rdServiceClient = new RdServiceClient();
                    ApplicantDetails applicantDetails= rdServiceClient.parseMantraPidData(parentLayout, data.getStringExtra("PID_DATA"));
                    if (applicantDetails.getName().equalsIgnoreCase("0")) {
                        Dialog dialog=new DialogHelper().showProgressDialog(context);
                        submitCashWithdraw(dialog, applicantDetails);
                    }else if (RdServiceClient.getAppVersion(context, "com.mantra.rdservice").equalsIgnoreCase("")) {
                        new DialogHelper().showDialog(parentLayout, applicantDetails.getName() + " : Mantra " + applicantDetails.getAddress() + RdServiceClient.getAppVersion(KotakCashWithdrawActivity.this, "com.mantra.rdservice"), AppConstants.snackBarColor);
                    } else {
                        rdServiceClient = new RdServiceClient();
                        String appVersion = RdServiceClient.getAppVersion(context, "com.mantra.rdservice");
                        rdServiceClient.launchRdService(context, appVersion);
                    }
                    break;
                }
                return;
            case 4:
                if (responseCode == Activity.RESULT_OK) {
                    RdServiceClient rdServiceClient = new RdServiceClient();
                    ApplicantDetails applicantDetails= rdServiceClient.parseSecugenPidData(parentLayout, data.getStringExtra("PID_DATA"));
                    if (applicantDetails.getName().equalsIgnoreCase("0")) {
                        Dialog dialog=new DialogHelper().showProgressDialog(this);
                        submitCashWithdraw(dialog, applicantDetails);
                    }else if (RdServiceClient.getAppVersion(this, "com.secugen.rdservice").equalsIgnoreCase("")) {
                        new DialogHelper().showDialog(parentLayout, applicantDetails.getName() + " : Secugen " + applicantDetails.getAddress() + RdServiceClient.getAppVersion(KotakCashWithdrawActivity.this, "com.secugen.rdservice"), AppConstants.snackBarColor);
                    } else {
                        rdServiceClient = new RdServiceClient();
                        String appVersion = RdServiceClient.getAppVersion(KotakCashWithdrawActivity.this, "com.secugen.rdservice");
                        rdServiceClient.launchRdService(this, appVersion);
                    }
                    break;
                }
                return;
            case 5:
                if (responseCode == Activity.RESULT_OK) {
                    RdServiceClient rdServiceClient = new RdServiceClient();
                    ApplicantDetails applicantDetails=rdServiceClient.parseTatvikPidData(parentLayout, data.getStringExtra("PID_DATA"));
                    if (applicantDetails.getName().equalsIgnoreCase("0")) {
                        Dialog dialog=new DialogHelper().showProgressDialog(this);
                        submitCashWithdraw(dialog, applicantDetails);
                    }else if (RdServiceClient.getAppVersion(this, "com.tatvik.bio.tmf20").equalsIgnoreCase("")) {
                        new DialogHelper().showDialog(parentLayout, applicantDetails.getName() + " : Tatvik " + applicantDetails.getAddress() + RdServiceClient.getAppVersion(KotakCashWithdrawActivity.this, "com.tatvik.bio.tmf20"), AppConstants.snackBarColor);
                    }else {
                        rdServiceClient = new RdServiceClient();
                        String appVersion = RdServiceClient.getAppVersion(this, "com.tatvik.bio.tmf20");
                        rdServiceClient.launchRdService(this, appVersion);
                    }
                    break;
                }
                return;
            case 6:
                if (responseCode == Activity.RESULT_OK) {
                    RdServiceClient rdServiceClient = new RdServiceClient();
                    ApplicantDetails applicantDetails=rdServiceClient.parseStartekPidData(parentLayout, data.getStringExtra("PID_DATA"));
                    if (applicantDetails.getName().equalsIgnoreCase("0")) {
                        Dialog dialog=new DialogHelper().showProgressDialog(this);
                        submitCashWithdraw(dialog, applicantDetails);
                    } else if (RdServiceClient.getAppVersion(this, "com.acpl.registersdk").equalsIgnoreCase("")) {
                        new DialogHelper().showDialog(parentLayout, applicantDetails.getName() + " : Startek " + applicantDetails.getAddress() + RdServiceClient.getAppVersion(KotakCashWithdrawActivity.this, "com.acpl.registersdk"), AppConstants.snackBarColor);
                    } else {
                        new RdServiceClient().launchRdService(this, "com.acpl.registersdk");
                    }
                    break;
                }
                return;
            case 7:
                if (responseCode == Activity.RESULT_OK) {
                    RdServiceClient rdServiceClient = new RdServiceClient();
                    ApplicantDetails applicantDetails=rdServiceClient.parseEvolutePidData(parentLayout, data.getStringExtra("PID_DATA"));
                    if (applicantDetails.getName().equalsIgnoreCase("0")) {
                        Dialog dialog=new DialogHelper().showProgressDialog(this);
                        submitCashWithdraw(dialog, applicantDetails);
                    }else if (RdServiceClient.getAppVersion(KotakCashWithdrawActivity.this, "com.evolute.rdservice").equalsIgnoreCase("")) {
                        new DialogHelper().showDialog(parentLayout, applicantDetails.getName() + " : Evolute" + applicantDetails.getAddress() + RdServiceClient.getAppVersion(KotakCashWithdrawActivity.this, "com.evolute.rdservice"), AppConstants.snackBarColor);
                    }else {
                        new RdServiceClient().launchRdService(this, RdServiceClient.getAppVersion(KotakCashWithdrawActivity.this, "com.evolute.rdservice"));
                    }
                    break;
                }
                return;
            default:
                return;
        }
        // Reached only through a break, so the button state is refreshed after a bank choice or a
        // handled capture.
        updateSubmitState();
    }

    @Override
    public void onBackPressed() {
        new DialogHelper().showBackPressedDialog(this);
    }

    /**
     * Must run before any other method touches the view fields. It also captures the PID options
     * and the customer name from the launch intent; a missing name shows as "Namaste, null".
     */
    public final void bindViews(){
        parentLayout = findViewById(R.id.parentLayout);
        amountEditText = findViewById(R.id.edit_amount);
        submitButton = findViewById(R.id.btn_submit);
        ImageView back = findViewById(R.id.logo_appHeader);
        customerNameTextView = findViewById(R.id.tv_customerName);
        bankLayout = findViewById(R.id.BankLayout);
        bankNameTextView=findViewById(R.id.BankNameTextView);
        aadharNumberEditText=findViewById(R.id.AadharNumberEditText);
        addDenomination1=findViewById(R.id.addDenomination1);
        addDenomination2=findViewById(R.id.addDenomination2);
        addDenomination3=findViewById(R.id.addDenomination3);
        buttonColor1=findViewById(R.id.buttonColor1);
        buttonColor2=findViewById(R.id.buttonColor2);
        buttonColor3=findViewById(R.id.buttonColor3);
        bankRecyclerView = findViewById(R.id.recycler_bank);

        iciciPidData=getIntent().getStringExtra("IciciPidData");
        customerNameTextView.setText("Namaste, " + getIntent().getStringExtra("customerName"));
    }

    /**
     * Enables the submit look only when three rules hold: the Aadhaar field has more than 11
     * digits once spaces are removed, the bank label is neither blank nor "Select Bank", and the
     * amount is non-empty. Example: "1234 5678 901" has 11 digits, so the button stays disabled.
     * The state is carried by setClickable plus colours, not setEnabled.
     */
    public final void updateSubmitState(){
        boolean isAadharVaild=false;
        boolean isAmountValid=false;
        boolean isBankVaild=false;

        if(aadharNumberEditText.getText().toString().replace(" ", "").length() > 11){
            isAadharVaild=true;
        }
        if(!(TextUtils.isEmpty(bankNameTextView.getText().toString().trim()) ||
                bankNameTextView.getText().toString().equalsIgnoreCase("Select Bank") ) ){

            isBankVaild=true;
        }else{
            isBankVaild=false;
        }
        if(!(TextUtils.isEmpty(amountEditText.getText().toString().trim()))){

            isAmountValid=true;
        }
        // When the focused field holds exactly 16 digits, a full VID, DialogHelper is called with
        // the field.
        if(aadharNumberEditText.isFocused() && aadharNumberEditText.getText().toString().replace(" ", "").length() == 16){
            new DialogHelper().showDialog(aadharNumberEditText, this);
        }
        if(isAadharVaild && isBankVaild && isAmountValid){
            submitButton.setClickable(true);
            submitButton.setBackgroundColor(getResources().getColor(R.color.kotakRed1));
            submitButton.setTextColor(getResources().getColor(R.color.white));
        }else{
            submitButton.setClickable(false);
            submitButton.setBackgroundColor(getResources().getColor(R.color.kotakRedDisable));
            submitButton.setTextColor(getResources().getColor(R.color.kotakBlue1));
        }
    }


    /**
     * Picks the capture flow from the session device id. Appending "" turns a null id into "null",
     * which falls to the default message rather than the not-registered case. Morpho alone goes
     * through a device info request (code 1) before capturing; the others capture directly.
     */
    public final void selectDeviceCapture(){
        switch (SessionData.getInstance().getDeviceid()+""){
            case "MANTRA.MSIPL":
                startMantraCapture();
                break;
            case "Morpho.SmartChip":
                startMorphoDeviceInfo();
                break;
            case "SECUGEN.SGI":
                startSecugenCapture();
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
                new DialogHelper().showDialog(parentLayout, AppConstants.deviceNotRegisteredMessage, AppConstants.snackBarColor);
                break;
            default:
                new DialogHelper().showDialog(parentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                break;
        }
    }

    /**
     * Sends the RD service INFO action restricted to the Morpho package, with request code 1, when
     * that package is installed; otherwise it offers the Play Store page. The reply drives the
     * "919" check in onActivityResult.
     */
    public final void startMorphoDeviceInfo() {
        if (DialogHelper.isPackageInstalled("com.scl.rdservice", context.getPackageManager())) {
            Intent intent;
            intent = new Intent("in.gov.uidai.rdservice.fp.INFO");
            intent.setPackage("com.scl.rdservice");
            startActivityForResult(intent, 1);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    KotakCashWithdrawActivity.this, R.style.alertDialog);
            builder.setTitle("Get Service");
            builder.setMessage("Morpho RD Services Not Found.Click OK to Download Now.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=com.scl.rdservice"));
                        startActivity(intent);
                    } catch (Exception e) {
                        new DialogHelper().showDialog(parentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                        e.printStackTrace();
                    }
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

    /**
     * Has no install check, since it is only reached after the Morpho package has already answered
     * the info request. The result returns as code 2.
     */
    public final void startMorphoCapture() {
        Intent intent = new Intent();

        intent.setComponent(new ComponentName("com.scl.rdservice", "com.scl.rdservice.FingerCaptureActivity"));

        intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
        intent.putExtra("PID_OPTIONS", iciciPidData);
        startActivityForResult(intent, 2);
    }

    /**
     * Sends a capture request with code 3 to the Mantra package when it is installed; otherwise it
     * shows the same download alert pattern as the other vendors.
     */
    public final void startMantraCapture() {
        if (DialogHelper.isPackageInstalled("com.mantra.rdservice", context.getPackageManager())) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.mantra.rdservice", "com.mantra.rdservice.RDServiceActivity"));
            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent.putExtra("PID_OPTIONS", iciciPidData);
            startActivityForResult(intent, 3);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    KotakCashWithdrawActivity.this, R.style.alertDialog);
            builder.setTitle("Get Service");
            builder.setMessage("Mantra RD Services Not Found.Click OK to Download Now.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=com.mantra.rdservice"));
                        startActivity(intent);
                    } catch (Exception e) {
                        new DialogHelper().showDialog(parentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                        e.printStackTrace();
                    }
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

    /**
     * Sends a capture request with code 4 to the Secugen package when it is installed; otherwise
     * OK opens its Play Store page, and a failure to open that page shows the generic message.
     */
    public final void startSecugenCapture() {
        if (DialogHelper.isPackageInstalled("com.secugen.rdservice", context.getPackageManager())) {
            Intent intent = new Intent();

            intent.setComponent(new ComponentName("com.secugen.rdservice", "com.secugen.rdservice.Capture"));
            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent.putExtra("PID_OPTIONS", iciciPidData);
            startActivityForResult(intent, 4);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    KotakCashWithdrawActivity.this, R.style.alertDialog);
            builder.setTitle("Get Service");
            builder.setMessage("SecuGen RD Services Not Found.Click OK to Download Now.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=com.secugen.rdservice"));
                        startActivity(intent);
                    } catch (Exception e) {
                        new DialogHelper().showDialog(parentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                        e.printStackTrace();
                    }
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

    /**
     * Sends a capture request with code 5 to the Tatvik package when it is installed; otherwise it
     * offers the download alert.
     */
    public final void startTatvikCapture() {
        if (DialogHelper.isPackageInstalled("com.tatvik.bio.tmf20", context.getPackageManager())) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.tatvik.bio.tmf20", "com.tatvik.bio.tmf20.RDMainActivity"));
            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent.putExtra("PID_OPTIONS", iciciPidData);
            startActivityForResult(intent, 5);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    KotakCashWithdrawActivity.this, R.style.alertDialog);
            builder.setTitle("Get Service");
            builder.setMessage("Tatvik RD Services Not Found.Click OK to Download Now.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=com.tatvik.bio.tmf20"));
                        startActivity(intent);
                    } catch (Exception e) {
                        new DialogHelper().showDialog(parentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                        e.printStackTrace();
                    }
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

    /**
     * Sends a capture request with code 7 to the Evolute package when it is installed; otherwise
     * it offers the download alert, whose Cancel only closes it.
     */
    public final void startEvoluteCapture() {
        if (DialogHelper.isPackageInstalled("com.evolute.rdservice", context.getPackageManager())) {
            Intent intent = new Intent();
            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent.setComponent(new ComponentName("com.evolute.rdservice", "com.evolute.rdservice.RDserviceActivity"));
            intent.putExtra("PID_OPTIONS", iciciPidData);
            startActivityForResult(intent, 7);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    KotakCashWithdrawActivity.this, R.style.alertDialog);
            builder.setTitle("Get Service");
            builder.setMessage("Evolute RD Services Not Found.Click OK to Download Now.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=com.evolute.rdservice"));
                        startActivity(intent);
                    } catch (Exception e) {
                        new DialogHelper().showDialog(parentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                        e.printStackTrace();
                    }
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }
}
