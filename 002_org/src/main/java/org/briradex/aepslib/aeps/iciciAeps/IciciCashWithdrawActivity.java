/*
 * Runs an Aadhaar-based cash withdrawal screen. The user enters an Aadhaar number, picks a bank
 * and an amount, accepts a consent sheet, and gives a fingerprint through an external RD service
 * app; the captured data is then posted to a withdrawal endpoint. Amount bounds, credentials, the
 * device name and the header logo come from the SessionData singleton, while the PID options,
 * customer name and mobile number come from the launching intent. The bank choice and every
 * capture come back through onActivityResult, keyed by request code, and each capture parsed with
 * a getBcId of 0 leads to submitCashWithdraw. A response that can be shown opens the receipt
 * activity and finishes this one.
 */
package org.briradex.aepslib.aeps.iciciAeps;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import maha.AepsRequestParams;
import maha.AppConstants;
import maha.AppUtils;
import maha.CashWithdrawalResponse;
import maha.RdServiceHelper;
import maha.RetrofitClient;
import maha.SessionData;
import maha.VerhoeffChecker;

import org.briradex.aepslib.R;
import org.briradex.aepslib.aeps.BankSelectionActivity;
import org.briradex.aepslib.apiService.Body.AepsCashWithdrawScanBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps the form state that the callbacks share. bankIin and the bank label are set by the bank
 * picker result, aepsDeviceInfo by the device-info result, and pidData by the launching intent, so
 * the capture and submit steps read fields rather than parameters passed along the chain.
 */
public class IciciCashWithdrawActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Refers to the activity itself, and is used for Glide, the dialogs, the intents and the IP
     * lookup.
     */
    public Context context = this;
    /**
     * pidData is read once in onCreate and sent as PID_OPTIONS with every capture intent.
     * statusInfo is read only by the log line in updateSubmitButton.
     */
    public String transactionType, pidData, statusInfo;
    public EditText edit_amount, AadharNumberEditText;
    public Button btn_cashWithdraw, buttonColor1, buttonColor2, buttonColor3;
    public TextView BankNameTextView, tv_customerName;
    public RelativeLayout ParentLayout;
    public View cross, addDenomination1, addDenomination2, addDenomination3;
    /**
     * Both bounds stay at -1.0 when the session strings fail to parse in onCreate. With maxAmount
     * at -1.0, every denomination tap and every submitted amount of zero or more counts as over
     * the maximum.
     */
    public Double minAmount = -1.0;
    public Double maxAmount = -1.0;
    public String[] deviceOptions = {"Select Device", "Mantra", "Morpho", "Tatvik", "Startek"};
    public Spinner spinnerDevice;
    public Spinner spinnerBankName;
    public LinearLayout BankLayout;
    /**
     * Stays 0 until the bank picker returns. Clicking BankLayout resets it to 0 and the label to
     * Select Bank, and updateSubmitButton treats that label as no bank chosen.
     */
    public int bankIin;
    public ImageView logo_appHeader;
    /**
     * Filled by the request code 1 result and passed to parseMorphoPidData in the request code 2
     * result, so that capture result relies on the info step having run first in the same activity
     * instance.
     */
    public AepsRequestParams aepsDeviceInfo;

    /**
     * Binds every view field from icici_activity_cash_withdraw. It must run after setContentView
     * and before any listener or any updateSubmitButton call touches these fields.
     */
    public void init() {
        ParentLayout = findViewById(R.id.parentLayout);
        cross = findViewById(R.id.cross);
        AadharNumberEditText = findViewById(R.id.AadharNumberEditText);
        edit_amount = findViewById(R.id.edit_amount);
        btn_cashWithdraw = findViewById(R.id.btn_cashWithdraw);
        tv_customerName = findViewById(R.id.tv_customerName);
        spinnerBankName = findViewById(R.id.spinnerBankName);
        spinnerDevice = findViewById(R.id.spinnerDevice);
        addDenomination1 = findViewById(R.id.addDenomination1);
        addDenomination2 = findViewById(R.id.addDenomination2);
        addDenomination3 = findViewById(R.id.addDenomination3);
        buttonColor1 = findViewById(R.id.buttonColor1);
        buttonColor2 = findViewById(R.id.buttonColor2);
        buttonColor3 = findViewById(R.id.buttonColor3);
        BankLayout = findViewById(R.id.BankLayout);
        BankNameTextView = findViewById(R.id.BankNameTextView);
        logo_appHeader = findViewById(R.id.logo_appHeader);

        // Loads the header logo from the session's getAmount value, and shows aeps_logo until the
        // load finishes.
        Glide.with(context)
                .load(SessionData.getInstance().getAmount())
                .apply(new RequestOptions().placeholder(R.drawable.aeps_logo))
                .into(logo_appHeader);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.icici_activity_cash_withdraw);
        // Hides the action bar when the theme provides one; the screen's own cross view handles
        // leaving.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().hide();
        }
        init();
        // The minimum is parsed from the session's getTransactionType string and the maximum from
        // getPaymentMode. For example, "100" and "10000" give a range of 100 to 10000. A null or
        // non-numeric value throws, the stack trace is printed, and the -1.0 defaults remain.
        try {
            minAmount = Double.parseDouble(SessionData.getInstance().getTransactionType());
            maxAmount = Double.parseDouble(SessionData.getInstance().getPaymentMode());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // All six denomination views go to this activity's onClick, and setting a listener also
        // makes each view clickable.
        addDenomination1.setOnClickListener(this);
        addDenomination2.setOnClickListener(this);
        addDenomination3.setOnClickListener(this);
        buttonColor1.setOnClickListener(this);
        buttonColor2.setOnClickListener(this);
        buttonColor3.setOnClickListener(this);

        // These extras are read once here. IciciPidData and edit_mobile_verify are read again from
        // getIntent in submitCashWithdraw so they can be forwarded to the receipt.
        pidData = getIntent().getStringExtra("IciciPidData");
        tv_customerName.setText(getIntent().getStringExtra("customerName"));
        transactionType = getIntent().getStringExtra("TransactionType");

        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes through AppUtils, the same path the back button takes.
                new AppUtils().closeActivity(IciciCashWithdrawActivity.this);
            }
        });

        BankLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the current choice before opening the picker, so a cancelled picker
                // leaves no bank selected rather than the previous one.
                BankNameTextView.setText("Select Bank");
                bankIin = 0;
                Intent intent = new Intent(context, BankSelectionActivity.class);
                // Request code 100 sends the chosen bank name and IIN back to onActivityResult.
                startActivityForResult(intent, 100);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                // Runs after the label reset, so the withdraw button is disabled until a bank
                // result arrives.
                updateSubmitButton();
            }
        });

        // Formats the Aadhaar number in groups of four digits
        AadharNumberEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field after the edit instead of using s. A count of 0 means
                // characters were removed.
                String initialCard = AadharNumberEditText.getText().toString();
                // The listener is detached while setText runs, so the rewrite does not call back
                // into this method; it is attached again at the end.
                AadharNumberEditText.removeTextChangedListener(this);
                if (count == 0) {
                    // On deletion, a length of 5 or 10 means the text now ends in a separator
                    // space, so that space is dropped too. Deleting the 5 from "1234 5" leaves
                    // "1234 " with a trailing space, which becomes "1234".
                    if (initialCard.length() == 5 || initialCard.length() == 10) {
                        AadharNumberEditText.setText(initialCard.substring(0, initialCard.length() - 1));
                    }
                } else {
                    // On insertion, only the first ten characters are reformatted. A length of 4
                    // or 9 gets a trailing space, so "1234" becomes "1234 ". A length of 5 or 10
                    // without that space gets one inserted before the last character, so "12345"
                    // becomes "1234 5".
                    if (initialCard.length() >= 1 && initialCard.length() <= 10) {
                        if (initialCard.length() == 4 || initialCard.length() == 9) {
                            AadharNumberEditText.setText(initialCard.substring(0, initialCard.length()) + " ");
                        } else if (initialCard.length() == 5 || initialCard.length() == 10) {
                            AadharNumberEditText.setText(initialCard.substring(0, initialCard.length() - 1) + " " + initialCard.charAt(initialCard.length() - 1));
                        }
                    }
                }
                AadharNumberEditText.addTextChangedListener(this);
                // Rechecks the button on every edit, including the length check that hides the
                // keyboard once the number is complete.
                updateSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Keeps the cursor at the end of the field after the rewrites above.
                AadharNumberEditText.setSelection(AadharNumberEditText.getText().length());
            }
        });

        edit_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any amount change, whether typed or set by a denomination tap, rechecks the
                // button.
                updateSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // ----------------------- start AEPS Cash Withdrawal ----------------------------- //
        btn_cashWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both parses throw on an empty or non-numeric amount; the button is kept
                // unclickable while the amount is blank, so this handler normally sees a number.
                // The checks run in order: minimum, maximum, then the Verhoeff check of the twelve
                // digits with spaces removed. With bounds 100 and 10000, an amount of 50 fails the
                // first check, 20000 fails the second, and 5000 goes on to the checksum.
                if (minAmount > Float.parseFloat(edit_amount.getText().toString())) {
                    new AppUtils().showSnackBar(ParentLayout, "Amount should be more than ₹" + SessionData.getInstance().getTransactionType() + "!", AppConstants.snackBarColor);
                } else if (maxAmount < Float.parseFloat(edit_amount.getText().toString())) {
                    new AppUtils().showSnackBar(ParentLayout, "Amount should be less than ₹" + SessionData.getInstance().getPaymentMode() + "!", AppConstants.snackBarColor);
                } else if (VerhoeffChecker.isValid(AadharNumberEditText.getText().toString().replace(" ", ""))) {
                    // A passing checksum opens the consent sheet, and that sheet is the only way
                    // to start a fingerprint capture from this screen.
                    showConsentDialog();
                } else {
                    new AppUtils().showSnackBar(ParentLayout, "Please enter valid Aadhar Number!", AppConstants.snackBarColor);
                }
            }
        });
        // Runs after the click listener is set, because setOnClickListener makes the button
        // clickable; this call sets clickability again from the current inputs.
        updateSubmitButton();
    }

    // ----------------------- add Denomination ----------------------------- //
    @Override
    public void onClick(View v) {
        // The buttonColor views share this handler and add what their addDenomination view adds.
        // parseInt throws on a decimal amount such as "100.5" or on a value past the int range.
        int t = 0;
        // An empty field counts as 0, so the first tap on the first denomination view sets the
        // amount to 500.
        if (!edit_amount.getText().toString().equalsIgnoreCase("")) {
            t = Integer.parseInt(edit_amount.getText().toString().trim());
        }
        if (v.getId() == R.id.addDenomination1 || v.getId() == R.id.buttonColor1) {
            t = t + 500;
            Animation zoom = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
            buttonColor1.startAnimation(zoom);
        } else if (v.getId() == R.id.addDenomination2 || v.getId() == R.id.buttonColor2) {
            t = t + 1000;
            Animation zoom = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
            buttonColor2.startAnimation(zoom);
        } else if (v.getId() == R.id.addDenomination3 || v.getId() == R.id.buttonColor3) {
            t = t + 2000;
            Animation zoom = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
            buttonColor3.startAnimation(zoom);
        }
        // Checks only maxAmount, not minAmount. With a maximum of 10000 and 9800 entered, adding
        // 500 gives 10300, so the message shows and the field keeps 9800.
        if (t > maxAmount) {
            new AppUtils().showSnackBar(ParentLayout, "Amount Should be less than ₹" + SessionData.getInstance().getPaymentMode() + "!", AppConstants.snackBarColor);
        } else {
            // Setting the text triggers the amount watcher, which rechecks the submit button.
            edit_amount.setText("" + t);
        }
    }

    // ----------------------- onActivity Result ----------------------------- //
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request codes are 100 from the bank picker, 1 from the device-info call, and 2, 3,
        // 5, 6 and 7 from the capture intents started in this class. Any result other than
        // RESULT_OK returns at once without rechecking the button.
        switch (requestCode) {
            case 100:
                if (resultCode != RESULT_OK) return;
                try {
                    // Null data throws before the label changes. A missing or non-numeric BankIIN
                    // throws after the label already shows the new name, so bankIin stays 0 while
                    // the bank appears selected, and a snackbar is shown.
                    BankNameTextView.setText(data.getStringExtra("BankName"));
                    bankIin = Integer.parseInt(data.getStringExtra("BankIIN"));
                } catch (Exception e) {
                    e.printStackTrace();
                    new AppUtils().showSnackBar(ParentLayout, "Something went wrong!", AppConstants.snackBarColor);
                }
                break;
            case 1:
                if (resultCode != RESULT_OK) return;
                // Keeps the parsed device info for the request code 2 result. Only a getBcId of
                // 919 goes on to the capture; any other value stops here. This case returns
                // instead of breaking, so updateSubmitButton is not rerun.
                aepsDeviceInfo = new RdServiceHelper().parseDeviceInfo(ParentLayout, data.getStringExtra("DEVICE_INFO"));
                if (aepsDeviceInfo.getBcId().equalsIgnoreCase("919")) {
                    launchMorphoCapture();
                }
                return;
            case 2:
                if (resultCode != RESULT_OK) return;
                // A getBcId of 0 submits with a new progress dialog, which submitCashWithdraw
                // dismisses in both of its callbacks. Any other value leads to one of two
                // outcomes. If getRdServiceInfo returns an empty string for the service package, a
                // snackbar shows getBcId and getCpId. Otherwise the RD service dialog opens with
                // that info.
                AepsRequestParams aepsParamsMorpho = new RdServiceHelper().parseMorphoPidData(ParentLayout, data.getStringExtra("PID_DATA"), aepsDeviceInfo);
                if (aepsParamsMorpho.getBcId().equalsIgnoreCase("0")) {
                    submitCashWithdraw(new AppUtils().showProgressDialog(IciciCashWithdrawActivity.this), aepsParamsMorpho);
                } else {
                    if (RdServiceHelper.getRdServiceInfo(IciciCashWithdrawActivity.this, "com.scl.rdservice").equalsIgnoreCase("")) {
                        new AppUtils().showSnackBar(ParentLayout, aepsParamsMorpho.getBcId() + " : Morpho " + aepsParamsMorpho.getCpId() + RdServiceHelper.getRdServiceInfo(IciciCashWithdrawActivity.this, "com.scl.rdservice"), AppConstants.snackBarColor);
                    } else {
                        new RdServiceHelper().showRdServiceDialog(IciciCashWithdrawActivity.this, RdServiceHelper.getRdServiceInfo(IciciCashWithdrawActivity.this, "com.scl.rdservice"));
                    }
                }
                break;
            case 3:
                if (resultCode != RESULT_OK) return;
                // Handles the startMantraCapture result the same way as request code 2, without
                // using aepsDeviceInfo.
                AepsRequestParams aepsParamsMantra = new RdServiceHelper().parseMantraPidData(ParentLayout, data.getStringExtra("PID_DATA"));
                if (aepsParamsMantra.getBcId().equalsIgnoreCase("0")) {
                    submitCashWithdraw(new AppUtils().showProgressDialog(IciciCashWithdrawActivity.this), aepsParamsMantra);
                } else {
                    if (RdServiceHelper.getRdServiceInfo(IciciCashWithdrawActivity.this, "com.mantra.rdservice").equalsIgnoreCase("")) {
                        new AppUtils().showSnackBar(ParentLayout, aepsParamsMantra.getBcId() + " : Mantra " + aepsParamsMantra.getCpId() + RdServiceHelper.getRdServiceInfo(IciciCashWithdrawActivity.this, "com.mantra.rdservice"), AppConstants.snackBarColor);
                    } else {
                        new RdServiceHelper().showRdServiceDialog(IciciCashWithdrawActivity.this, RdServiceHelper.getRdServiceInfo(IciciCashWithdrawActivity.this, "com.mantra.rdservice"));
                    }
                }
                break;
            case 5:
                if (resultCode != RESULT_OK) return;
                // Handles the startTatvikCapture result with the same submit-or-report logic.
                AepsRequestParams aepsParamsTatvik = new RdServiceHelper().parseTatvikPidData(ParentLayout, data.getStringExtra("PID_DATA"));
                if (aepsParamsTatvik.getBcId().equalsIgnoreCase("0")) {
                    submitCashWithdraw(new AppUtils().showProgressDialog(IciciCashWithdrawActivity.this), aepsParamsTatvik);
                } else {
                    if (RdServiceHelper.getRdServiceInfo(IciciCashWithdrawActivity.this, "com.tatvik.bio.tmf20").equalsIgnoreCase("")) {
                        new AppUtils().showSnackBar(ParentLayout, aepsParamsTatvik.getBcId() + " : Tatvik " + aepsParamsTatvik.getCpId() + RdServiceHelper.getRdServiceInfo(IciciCashWithdrawActivity.this, "com.tatvik.bio.tmf20"), AppConstants.snackBarColor);
                    } else {
                        new RdServiceHelper().showRdServiceDialog(IciciCashWithdrawActivity.this, RdServiceHelper.getRdServiceInfo(IciciCashWithdrawActivity.this, "com.tatvik.bio.tmf20"));
                    }
                }
                break;
            case 6:
                if (resultCode != RESULT_OK) return;
                // Handles the startStartekCapture result with the same submit-or-report logic;
                // here the dialog branch passes the package name string.
                AepsRequestParams aepsParamsStartek = new RdServiceHelper().parseStartekPidData(ParentLayout, data.getStringExtra("PID_DATA"));
                if (aepsParamsStartek.getBcId().equalsIgnoreCase("0")) {
                    submitCashWithdraw(new AppUtils().showProgressDialog(IciciCashWithdrawActivity.this), aepsParamsStartek);
                } else {
                    if (RdServiceHelper.getRdServiceInfo(IciciCashWithdrawActivity.this, "com.acpl.registersdk").equalsIgnoreCase("")) {
                        new AppUtils().showSnackBar(ParentLayout, aepsParamsStartek.getBcId() + " : Startek " + aepsParamsStartek.getCpId() + RdServiceHelper.getRdServiceInfo(IciciCashWithdrawActivity.this, "com.acpl.registersdk"), AppConstants.snackBarColor);
                    } else {
                        new RdServiceHelper().showRdServiceDialog(IciciCashWithdrawActivity.this, "com.acpl.registersdk");
                    }
                }
                break;
            case 7:
                if (resultCode != RESULT_OK) return;
                // Handles the startEvoluteCapture result with the same submit-or-report logic.
                AepsRequestParams aepsParamsEVOLUTE = new RdServiceHelper().parseEvolutePidData(ParentLayout, data.getStringExtra("PID_DATA"));
                if (aepsParamsEVOLUTE.getBcId().equalsIgnoreCase("0")) {
                    submitCashWithdraw(new AppUtils().showProgressDialog(IciciCashWithdrawActivity.this), aepsParamsEVOLUTE);
                } else {
                    if (RdServiceHelper.getRdServiceInfo(IciciCashWithdrawActivity.this, "com.evolute.rdservice").equalsIgnoreCase("")) {
                        new AppUtils().showSnackBar(ParentLayout, aepsParamsEVOLUTE.getBcId() + " : Evolute" + aepsParamsEVOLUTE.getCpId() + RdServiceHelper.getRdServiceInfo(IciciCashWithdrawActivity.this, "com.evolute.rdservice"), AppConstants.snackBarColor);
                    } else {
                        new RdServiceHelper().showRdServiceDialog(IciciCashWithdrawActivity.this, RdServiceHelper.getRdServiceInfo(IciciCashWithdrawActivity.this, "com.evolute.rdservice"));
                    }
                }
                break;
            default:
                return;
        }
        // Reached only after a RESULT_OK bank or capture result, and rechecks the button against
        // the updated bank label.
        updateSubmitButton();
    }

    public void showConsentDialog() {
        // Builds a bottom sheet that closes only through its cross icon or the consent button,
        // because setCancelable(false) ignores back presses and outside taps.
        BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(context);
        mBottomSheetDialog.setCancelable(false);
        // requestFeature has to come before setContentView below; requesting a window feature
        // after content is added throws.
        mBottomSheetDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        mBottomSheetDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);

        mBottomSheetDialog.setContentView(LayoutInflater.from(context).inflate(R.layout.consent_dialog, null));
        mBottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        CheckBox cb_consent = mBottomSheetDialog.findViewById(R.id.consentPermission);
        ImageView close = mBottomSheetDialog.findViewById(R.id.ivCrossIcon);
        final Button btn_Consent = mBottomSheetDialog.findViewById(R.id.consentSubmitButton);
        TextView consentText = mBottomSheetDialog.findViewById(R.id.tv_success_message);
        consentText.setText(getResources().getString(R.string.icici_consentString));

        // The consent button starts disabled with the bitGreen colour and is enabled with blue1
        // only while the box is checked. The withdraw button uses the same colour pair for its
        // state.
        btn_Consent.setEnabled(false);
        btn_Consent.setBackgroundColor(getResources().getColor(R.color.bitGreen));
        cb_consent.setChecked(false);

        cb_consent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    btn_Consent.setEnabled(true);
                    btn_Consent.setBackgroundColor(getResources().getColor(R.color.blue1));
                } else {
                    btn_Consent.setEnabled(false);
                    btn_Consent.setBackgroundColor(getResources().getColor(R.color.bitGreen));
                }
            }
        });

        btn_Consent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the sheet first, so it is gone when the RD service activity returns.
                mBottomSheetDialog.dismiss();
                startDeviceCapture();
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing without consent starts no capture, and the form keeps its values.
                mBottomSheetDialog.dismiss();
            }
        });

        mBottomSheetDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same AppUtils close path as the cross view.
        new AppUtils().closeActivity(IciciCashWithdrawActivity.this);
    }

    // ----------------------- update submit button ----------------------------- //
    public final void updateSubmitButton() {
        // Logs statusInfo under the testF tag on every call.
        Log.w("testF", statusInfo + "");
        boolean iciciEnabled = false;
        // The button is ready only when the Aadhaar field holds twelve characters once spaces are
        // removed, the bank label is not Select Bank (ignoring case), and the amount is not blank.
        // The bounds and the checksum are left to the click handler.
        if (AadharNumberEditText.getText().toString().replace(" ", "").length() != 12 || BankNameTextView.getText().toString().equalsIgnoreCase("Select Bank") || TextUtils.isEmpty(edit_amount.getText().toString().trim())) {
            iciciEnabled = false;
        } else {
            iciciEnabled = true;
        }
        // Fourteen characters is twelve digits plus two separator spaces, so the keyboard hides
        // once the formatted number is complete while the field has focus.
        if (AadharNumberEditText.getText().toString().length() == 14 && AadharNumberEditText.isFocused()) {
            new AppUtils().hideKeyboard(AadharNumberEditText, IciciCashWithdrawActivity.this);
        }

        if (iciciEnabled) {
            // Readiness is shown through setClickable and the colour only: blue1 when ready,
            // bitGreen when not.
            btn_cashWithdraw.setClickable(true);
            btn_cashWithdraw.setBackgroundColor(getResources().getColor(R.color.blue1));
        } else {
            btn_cashWithdraw.setClickable(false);
            btn_cashWithdraw.setBackgroundColor(getResources().getColor(R.color.bitGreen));
        }
    }

    public final void startDeviceCapture() {
        // Appending an empty string turns a null device name into the text "null", which falls to
        // the default message. Only a truly empty name reaches the not-registered message.
        String deviceName = SessionData.getInstance().getDeviceName() + "";
        // Each recognised session device name maps to one capture method, and each of those starts
        // an external activity whose result returns to onActivityResult.
        switch (deviceName) {
            case "MANTRA.MSIPL":
                startMantraCapture();
                break;
            case "Morpho.SmartChip":
                startMorphoCapture();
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
                new AppUtils().showSnackBar(ParentLayout, AppConstants.deviceNotRegisteredMessage, AppConstants.snackBarColor);
                break;
            default:
                new AppUtils().showSnackBar(ParentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
        }
    }

    public final void startMorphoCapture() {

        // Unlike the other capture methods, this one first asks the service for device info with
        // request code 1. onActivityResult then calls launchMorphoCapture, which sends the capture
        // itself with request code 2.
        if (AppUtils.isPackageInstalled("com.scl.rdservice", context.getPackageManager())) {
            Intent intent = new Intent("in.gov.uidai.rdservice.fp.INFO");
            intent.setPackage("com.scl.rdservice");
            startActivityForResult(intent, 1);
        } else {
            // When the service package is missing, a dialog offers to open its store listing, and
            // a failure to open it shows a snackbar. Cancel only closes the dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.alertDialog);
            builder.setTitle("Get Service");
            builder.setMessage("Morpho RD Services Not Found.Click OK to Download Now.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=com.scl.rdservice")));
                    } catch (Exception e) {
                        new AppUtils().showSnackBar(ParentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                        e.printStackTrace();
                    }
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

    public final void launchMorphoCapture() {
        Intent intent2 = new Intent();
        // Targets the capture activity by explicit component and sends the same pidData as every
        // other capture.
        intent2.setComponent(new ComponentName("com.scl.rdservice", "com.scl.rdservice.FingerCaptureActivity"));
        intent2.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
        intent2.putExtra("PID_OPTIONS", pidData);
        startActivityForResult(intent2, 2);
    }

    public final void startMantraCapture() {
        // Uses the same install-or-download handling as startMorphoCapture but captures directly,
        // with request code 3.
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
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=com.mantra.rdservice")));
                    } catch (Exception e) {
                        new AppUtils().showSnackBar(ParentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                        e.printStackTrace();
                    }
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

    public final void startTatvikCapture() {
        // Uses the same install-or-download handling and captures directly, with request code 5.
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
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=com.tatvik.bio.tmf20")));
                    } catch (Exception e) {
                        new AppUtils().showSnackBar(ParentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                        e.printStackTrace();
                    }
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

    public void startStartekCapture() {
        // Uses the same install-or-download handling and captures directly, with request code 6.
        // If opening the store listing fails, the catch below only prints the stack trace.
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
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=com.acpl.registersdk")));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

    public final void startEvoluteCapture() {
        // Uses the same install-or-download handling and captures directly, with request code 7.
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
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=com.evolute.rdservice")));
                    } catch (Exception e) {
                        new AppUtils().showSnackBar(ParentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                        e.printStackTrace();
                    }
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            builder.show();

        }
    }


    // ----------------------- submit Cash Withdrawal Api ----------------------------- //
    public final void submitCashWithdraw(Dialog dialog, AepsRequestParams aepsParams) {
        // The caller creates the progress dialog, and both callbacks dismiss it, so every way the
        // request can end closes it.
        AepsCashWithdrawScanBody body = new AepsCashWithdrawScanBody();
        // Session credentials and the user id come first. bankIin is sent as text, so an unset
        // bank sends "0".
        body.setSaltkey(SessionData.getInstance().getSaltkey());
        body.setSecretkey(SessionData.getInstance().getSecretkey());
        body.setUserid(SessionData.getInstance().getUserId());
        body.setIIN(bankIin + "");
        // The setter and getter names do not match one to one; for example, setDpid takes getOtp
        // and setDeviceSn takes getTxnAmount. The body therefore depends on each parser storing
        // its value under the getter named here.
        body.setDpid(aepsParams.getOtp());
        body.setRdsid(aepsParams.getRdsId());
        body.setRdVer(aepsParams.getBankIin());
        body.setMi(aepsParams.getMi());
        body.setMc(aepsParams.getMc());
        body.setDc(aepsParams.getDc());
        body.setDeviceSn(aepsParams.getTxnAmount());
        body.setTs(aepsParams.getTs());
        body.setSysId(aepsParams.getTxnType());
        body.setHmac(aepsParams.getHmac());
        body.setSkey(aepsParams.getSkey());
        body.setCi(aepsParams.getCi());
        body.setFingerdata(aepsParams.getDeviceId());

        // setPhone1 is filled from the session's getBankName, and setFromaccount gets a fixed
        // string of zeros.
        body.setBcId(SessionData.getInstance().getBcId());
        body.setIp(new AppUtils().getIpAddress(context));
        body.setPhone1(SessionData.getInstance().getBankName());
        // The Aadhaar number is sent without its display spaces, and the amount is sent as the
        // trimmed typed text, not as the parsed number.
        body.setAadhar(AadharNumberEditText.getText().toString().replace(" ", ""));
        body.setAmount(edit_amount.getText().toString().trim());
        body.setFromaccount("000000000");
        // A missing edit_mobile_verify extra sends the text "null".
        body.setCustno(getIntent().getStringExtra("edit_mobile_verify") + "");
        body.setBnknme(BankNameTextView.getText().toString().trim() + "");
        body.setNmPoints(aepsParams.getNmPoints());

        // enqueue runs the call off the main thread, and on Android Retrofit delivers these
        // callbacks on the main thread, so the views can be touched directly.
        RetrofitClient.createService("https://uat.aeps-gateway.example/AEPS/").cashWithdraw(body).enqueue(new Callback<CashWithdrawalResponse>() {
            @Override
            public void onResponse(Call<CashWithdrawalResponse> call, Response<CashWithdrawalResponse> response) {
                dialog.dismiss();
                // Only HTTP 200 is read. Any other code, including other 2xx codes, shows the
                // generic message.
                if (response.code() == 200) {
                    try {
                        // A null body throws inside the try and ends in the server error snackbar.
                        // A null or empty data list shows the body's message instead.
                        if (response.body().getData() != null && !response.body().getData().isEmpty()) {
                            // The first data entry decides what happens next. A bank status code
                            // of 10006 keeps the user on this screen with the re-initiate message;
                            // any other code goes to the receipt, whatever the transaction status.
                            // A null bank status code throws and shows the server error message.
                            if (!response.body().getData().get(0).getBankStatusCode().equalsIgnoreCase("10006")) {
                                // Every extra is turned into text with + "", so null values arrive
                                // as "null". The receipt also gets the original PID options and
                                // mobile number from this activity's intent.
                                Intent intent = new Intent(context, IciciAepsReceiptActivity.class);
                                intent.putExtra("TransactionType", "IciciCashWithdrawActivity");
                                intent.putExtra("StatusCode", response.body().getStatusCode() + "");
                                intent.putExtra("BankStatusCode", response.body().getData().get(0).getBankStatusCode() + "");
                                intent.putExtra("Message", response.body().getMessage() + "");
                                intent.putExtra("DateTime", response.body().getData().get(0).getDate() + "");
                                intent.putExtra("TerminalId", response.body().getData().get(0).getTerminalId() + "");
                                intent.putExtra("RRN", response.body().getData().get(0).getRrn() + "");
                                intent.putExtra("Stan", response.body().getData().get(0).getStanNo() + "");
                                intent.putExtra("TxnStatus", response.body().getData().get(0).getTxnStatus() + "");
                                intent.putExtra("TxnAmount", response.body().getData().get(0).getTxnAmount() + "");
                                intent.putExtra("BCName", response.body().getData().get(0).getBcName() + "");
                                intent.putExtra("BCLocation", response.body().getData().get(0).getBcLocation() + "");
                                intent.putExtra("customerNo", response.body().getData().get(0).getCustno() + "");
                                intent.putExtra("bankName", BankNameTextView.getText().toString() + "");
                                intent.putExtra("bcCode", SessionData.getInstance().getBcId() + "");
                                intent.putExtra("bcMobile", response.body().getData().get(0).getBcMobile() + "");
                                intent.putExtra("bcEmail", response.body().getData().get(0).getBcEmail() + "");
                                intent.putExtra("Remarks", response.body().getMessage() + "");
                                intent.putExtra("bankMessage", response.body().getData().get(0).getBankMessage() + "");
                                intent.putExtra("customerName", tv_customerName.getText().toString() + "");
                                intent.putExtra("IciciPidData", getIntent().getStringExtra("IciciPidData") + "");
                                intent.putExtra("BalanceDetails", response.body().getData().get(0).getBalanceDetails() + "");
                                intent.putExtra("edit_mobile_verify", getIntent().getStringExtra("edit_mobile_verify") + "");
                                // FLAG_ACTIVITY_FORWARD_RESULT hands any result this activity was
                                // asked to return over to the receipt, because this activity
                                // finishes right after.
                                intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                startActivity(intent);
                                finish();
                                new AppUtils().animateTransition(IciciCashWithdrawActivity.this);
                            } else {
                                new AppUtils().showSnackBar(ParentLayout, "Re-initiate the transaction BC is now active at bank end!", AppConstants.snackBarColor);
                            }
                        } else {
                            new AppUtils().showSnackBar(ParentLayout, response.body().getMessage(), AppConstants.snackBarColor);
                        }
                    } catch (Exception e) {
                        new AppUtils().showSnackBar(ParentLayout, "Server Error.Please try again later", AppConstants.snackBarColor);
                        e.printStackTrace();
                    }
                } else {
                    new AppUtils().showSnackBar(ParentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                }
            }

            @Override
            public void onFailure(Call<CashWithdrawalResponse> call, Throwable throwable) {
                // A network failure dismisses the dialog and shows a connection message. The form
                // keeps its values, and retrying goes through a new consent and capture.
                dialog.dismiss();
                new AppUtils().showSnackBar(ParentLayout, "Connection Problem.Please try again later.", AppConstants.snackBarColor);
            }
        });
    }
}
