/*
 * Collects an Aadhaar number, a bank and an amount for an Aadhaar Pay withdrawal, captures a
 * fingerprint through an external RD service app, and posts the result to the AEPS gateway with
 * Retrofit. onCreate binds the views and wires listeners that call updateSubmitState, which marks
 * the proceed button clickable only when all three inputs are filled. Proceed checks the amount
 * range and the Aadhaar checksum, then opens a consent sheet whose submit button runs
 * dispatchRdService. That method picks a capture launcher from the session's device id, and each
 * launcher starts an RD app with its own request code. onActivityResult routes each code back,
 * parses the PID data and calls submitCashWithdraw, which opens the receipt screen on success; the
 * bank choice, amount limits, pidData and deviceInfo are fields shared across these callbacks.
 */
package org.briradex.aepslib.aeps.Aadharpay;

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

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import maha.ApiClient;
import maha.AppConstants;
import maha.AepsResponse;
import maha.ApplicantDetails;
import maha.DialogHelper;
import maha.DigitChecksum;
import maha.RdServiceClient;
import maha.SessionData;

import org.briradex.aepslib.R;
import org.briradex.aepslib.aeps.BankSelectionActivity;
import org.briradex.aepslib.apiService.Body.AepsCashWithdrawScanBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registered as an OnClickListener through the interface, but onCreate gives the bank row and the
 * proceed button their own anonymous listeners.
 */
public class AadhaarpayBankselectionActivity extends AppCompatActivity implements View.OnClickListener {

    public TextView bankNameTextView, customerNameTextView;
    public EditText aadharNumberEditText, amountEditText;
    public LinearLayout bankLayout;
    public Button proceedButton;
    public RelativeLayout parentLayout;
    /**
     * Set only from the bank selection result and only forwarded to the receipt screen as an
     * extra; a null value reaches the receipt as the text "null" through the string concatenation
     * there.
     */
    public String bankImageUrl;

    /**
     * Bank IIN returned by the selection screen, sent as a string in the request; it is 0 whenever
     * no bank is chosen, because the bank row click resets it before opening the picker.
     */
    public int bankIin;
    /**
     * Filled by the info step (request code 1) and read by the capture step (request code 2), so
     * that info result must arrive before the capture result is parsed.
     */
    public ApplicantDetails deviceInfo;

    /**
     * Holds the activity itself so that anonymous listeners, where this refers to the listener,
     * can still build intents and dialogs.
     */
    public Context context = this;
    /**
     * PID options from the "IciciPidData" extra; passed unchanged as PID_OPTIONS to every capture
     * intent and forwarded again to the receipt screen.
     */
    public String pidData;

    /**
     * Both limits default to -1.0 and keep that value if session parsing fails; with maxAmount at
     * -1.0, an entered 500 gives 500 > -1.0, so proceed always shows the "less than" message.
     */
    public Double minAmount = -1.0;
    public Double maxAmount = -1.0;

    /**
     * Must run after setContentView, because findViewById searches the inflated layout; every
     * other method reads these fields and would get null views otherwise.
     */
    public void bindViews() {
        parentLayout=findViewById(R.id.parentLayout);
        aadharNumberEditText = findViewById(R.id.AadharNumberEditText);
        amountEditText=findViewById(R.id.edit_amount);
        proceedButton=findViewById(R.id.btn_proceed);
        customerNameTextView = findViewById(R.id.tv_customerName);
        bankLayout = findViewById(R.id.BankLayout);
        bankNameTextView = findViewById(R.id.BankNameTextView);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aadhaarpay_bankselection);
        // Up navigation is turned on and then the bar is hidden, so no toolbar shows and leaving
        // the screen goes through onBackPressed.
        if (getSupportActionBar() !=  null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().hide();
        }
        bindViews();
        // A null or non-numeric limit from the session throws here; the exception is only logged
        // and the -1.0 defaults remain.
        try {
            minAmount = Double.parseDouble(SessionData.getInstance().getMinAmount());
            maxAmount = Double.parseDouble(SessionData.getInstance().getMaxAmount());
        } catch (Exception e) {
            e.printStackTrace();
        }
        pidData = getIntent().getStringExtra("IciciPidData");

        customerNameTextView.setText(getIntent().getStringExtra("customerName"));

        String transactionType = getIntent().getStringExtra("TransactionType");

        // Clearing the current bank before opening the picker means a cancelled picker leaves
        // "Select Bank" with bankIin 0, and the updateSubmitState call in this handler disables
        // proceed at once.
        bankLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bankNameTextView.setText("Select Bank");
                bankIin = 0;
                Intent intent = new Intent(context, BankSelectionActivity.class);
                // The chosen bank comes back in onActivityResult under request code 100.
                startActivityForResult(intent, 100);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                updateSubmitState();
            }
        });

        // Formats the Aadhaar number as groups of four digits separated by dashes
        aadharNumberEditText.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String aadharNumber = aadharNumberEditText.getText().toString();
                int l = aadharNumber.length();
                // The listener is detached while setText rewrites the field, since setText fires
                // onTextChanged again and would re-enter this method.
                aadharNumberEditText.removeTextChangedListener(this);
                // Deletion case: a length of 5 or 10 means the text now ends with a dash, so the
                // dash is dropped too; deleting the 5 from "1234-5" leaves "1234-" (length 5),
                // which becomes "1234".
                if (count == 0) {

                    if (l == 5 || l == 10) {
                        aadharNumber = aadharNumber.substring(0, l - 1);
                        aadharNumberEditText.setText(aadharNumber);
                    }

                } else {

                    // Insertion case: at length 4 or 9 a dash is appended, so "1234" becomes
                    // "1234-"; at length 5 or 10 without that dash, as with "12345", the last
                    // character moves behind a new dash, giving "1234-5". A full number reads
                    // "1234-5678-9012", 14 characters.
                    if (l >= 1 && l <= 10) {

                        if (l == 4 || l == 9) {
                            aadharNumber = aadharNumber.substring(0, l) + "-";
                            aadharNumberEditText.setText(aadharNumber);
                        } else if (l == 5 || l == 10) {
                            aadharNumber = aadharNumber.substring(0, l - 1) + "-" + aadharNumber.charAt(l - 1);
                            aadharNumberEditText.setText(aadharNumber);
                        }
                    }
                }

                // Reattached after any rewrite so the next keystroke is formatted too.
                aadharNumberEditText.addTextChangedListener(this);
                String aadhar = "card No: " + aadharNumberEditText.getText().toString().replace("-", "");
                // The dashes added above are ignored by updateSubmitState, which counts only
                // digits after stripping them.
                updateSubmitState();
            }
            // Moves the cursor to the end after each change, so typing keeps appending even after
            // a programmatic setText rewrote the field.
            @Override public void afterTextChanged(Editable s) { aadharNumberEditText.setSelection(aadharNumberEditText.getText().length()); }
        });

        // Amount edits only re-evaluate the proceed button; range checks wait until proceed is
        // pressed.
        amountEditText.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { updateSubmitState(); }
            @Override public void afterTextChanged(Editable s) {}
        });

        // Runs only while the button is clickable, which updateSubmitState allows only with a
        // non-empty amount, so the Float parse below sees text.
        proceedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order: below minAmount, then above maxAmount, then the Aadhaar
                // checksum; each failure shows its own snackbar and only a pass on all three opens
                // the consent sheet.
                if (minAmount > Float.parseFloat(amountEditText.getText().toString())) {
                    DialogHelper dialogHelper = new DialogHelper();
                    dialogHelper.showSnackBar(parentLayout, "Amount should be more than ₹" + SessionData.getInstance().getMinAmount() + "!", AppConstants.snackBarColor);
                } else if (maxAmount < Float.parseFloat(amountEditText.getText().toString())) {
                    DialogHelper dialogHelper = new DialogHelper();
                    dialogHelper.showSnackBar(parentLayout, "Amount should be less than ₹" + SessionData.getInstance().getMaxAmount() + "!", AppConstants.snackBarColor);
                } else {
                    // Dashes are stripped so the checksum helper receives the 12 digits alone.
                    boolean isAadhaarValid = DigitChecksum.isValid(aadharNumberEditText.getText().toString().replace("-", ""));
                    if (isAadhaarValid) {
                        showConsentDialog();
                    } else {
                        DialogHelper dialogHelper = new DialogHelper();
                        dialogHelper.showSnackBar(parentLayout, "Please enter valid Aadhar Number!", AppConstants.snackBarColor);
                    }
                }
            }
        });

        // On Android setOnClickListener marks a view clickable, so this final call is what applies
        // the initial disabled state to the proceed button.
        updateSubmitState();
    }

    /**
     * Treats empty text as 0, parses the amount as an int and rejects values above maxAmount;
     * otherwise writes the parsed number back, so "0500" becomes "500". Integer.parseInt throws on
     * text such as "12.5".
     */
    @Override public void onClick(View v) {
        int a = 0;
        if (!amountEditText.getText().toString().equalsIgnoreCase("")) {
            a = Integer.parseInt(amountEditText.getText().toString().trim());
        }
        if (a > maxAmount) {
            DialogHelper dialogHelper = new DialogHelper();
            dialogHelper.showSnackBar(parentLayout, "Amount Should be less than ₹" + SessionData.getInstance().getMaxAmount() + "!", AppConstants.snackBarColor);
        } else { amountEditText.setText("" + a); }
    }

    /**
     * Launches this vendor's capture activity with request code 6 when its package is installed;
     * otherwise shows a dialog that offers to open the app's store page.
     */
    public void startStartekCapture() {
        boolean valid = DialogHelper.isPackageInstalled("com.acpl.registersdk", context.getPackageManager());
        if(valid) {
            Intent rdServiceIntent = new Intent();
            // Standard UIDAI RD service capture action; the explicit component below sends the
            // intent to that one app.
            rdServiceIntent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            rdServiceIntent.setComponent(new ComponentName("com.acpl.registersdk","com.acpl.registersdk.MainActivity"));
            rdServiceIntent.putExtra("PID_OPTIONS", pidData);
            startActivityForResult(rdServiceIntent, 6);
        } else {
            // Fallback dialog when the app is missing: OK opens the store page through
            // ACTION_VIEW, and here a failure to open it is only logged.
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.alertDialog);
            dialogBuilder.setTitle("Get Service");
            dialogBuilder.setMessage("Startek RD Service not found. Click OK to download now.");
            dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.acpl.registersdk")));
                    } catch(Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialogBuilder.show();
        }
    }

    /**
     * Dispatches by request code: 100 is bank selection, 1 is the device info step, 2 to 7 are
     * captures. Cases that end in break fall through to updateSubmitState below; any non-OK result
     * returns without changing state.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case 100:
                if (resultCode == RESULT_OK) {
                    try {
                        // A parse failure still ends in break, so updateSubmitState runs with
                        // whatever bank text was set before the exception.
                        bankNameTextView.setText(intent.getStringExtra("BankName"));
                        // A missing or non-numeric BankIIN throws, is caught below, and leaves
                        // bankIin at the 0 set by the bank row click.
                        bankIin = Integer.parseInt(intent.getStringExtra("BankIIN"));
                        bankImageUrl = intent.getStringExtra("BankImageUrl");
                    } catch (Exception e) {
                        e.printStackTrace();
                        DialogHelper dialogHelper = new DialogHelper();
                        dialogHelper.showSnackBar(parentLayout, "Something went wrong!", AppConstants.snackBarColor);
                    }
                    break;
                }
                return;
            // First half of the two-app flow: DEVICE_INFO is parsed into deviceInfo, and the
            // capture app starts only when the parsed name equals "919"; any other value ends the
            // flow without a message.
            case 1:
                if (resultCode == RESULT_OK) {
                    RdServiceClient rdService = new RdServiceClient();
                    deviceInfo = rdService.parseDeviceInfo(parentLayout, intent.getStringExtra("DEVICE_INFO"));
                    if (deviceInfo.getName().equalsIgnoreCase("919")) {
                        startMorphoCapture();
                    }
                }
                return;
            // Capture results 2 to 7 share one shape: parse PID_DATA with the matching parser,
            // take a name of "0" as the success path and submit, else report through a snackbar or
            // store listing. This case also passes deviceInfo from case 1.
            case 2:
                if (resultCode == RESULT_OK) {
                    RdServiceClient rdService = new RdServiceClient();
                    ApplicantDetails applicantDetails = rdService.captureMorphoPid(parentLayout, intent.getStringExtra("PID_DATA"), deviceInfo);
                    if (applicantDetails.getName().equalsIgnoreCase("0")) {
                        DialogHelper dialogHelper = new DialogHelper();
                        // The loading dialog is handed to submitCashWithdraw, which dismisses it
                        // in both the response and failure callbacks.
                        Dialog progressDialog = dialogHelper.showLoadingDialog(this);
                        submitCashWithdraw(progressDialog, applicantDetails);
                    } else {
                        // An empty installed version shows a snackbar built from the parsed name,
                        // the vendor label, the address and the version; a non-empty version opens
                        // the store listing instead.
                        if (RdServiceClient.getInstalledVersion(this, "com.scl.rdservice").equalsIgnoreCase("")) {
                            DialogHelper dialogHelper = new DialogHelper();
                            dialogHelper.showSnackBar(parentLayout, applicantDetails.getName() + " : " + "Morpho" + " " + applicantDetails.getAddress() + RdServiceClient.getInstalledVersion(this, "com.scl.rdservice"), AppConstants.snackBarColor);
                        } else {
                            RdServiceClient rdServiceClient = new RdServiceClient();
                            rdServiceClient.openPlayStoreListing(AadhaarpayBankselectionActivity.this, RdServiceClient.getInstalledVersion(AadhaarpayBankselectionActivity.this, "com.scl.rdservice"));
                        }
                    }
                    break;
                }
                return;
            case 3:
                if (resultCode == RESULT_OK) {
                    RdServiceClient rdService = new RdServiceClient();
                    ApplicantDetails applicantDetails = rdService.captureMantraPid(parentLayout, intent.getStringExtra("PID_DATA"));
                    if (applicantDetails.getName().equalsIgnoreCase("0")) {
                        DialogHelper dialogHelper = new DialogHelper();
                        Dialog progressDialog = dialogHelper.showLoadingDialog(this);
                        submitCashWithdraw(progressDialog, applicantDetails);
                    } else {
                        if (RdServiceClient.getInstalledVersion(this, "com.mantra.rdservice").equalsIgnoreCase("")) {
                            DialogHelper dialogHelper = new DialogHelper();
                            dialogHelper.showSnackBar(parentLayout, applicantDetails.getName() + " : " + "Mantra" + " " + applicantDetails.getAddress() + RdServiceClient.getInstalledVersion(this, "com.mantra.rdservice"), AppConstants.snackBarColor);
                        } else {
                            RdServiceClient rdServiceClient = new RdServiceClient();
                            rdServiceClient.openPlayStoreListing(AadhaarpayBankselectionActivity.this, RdServiceClient.getInstalledVersion(AadhaarpayBankselectionActivity.this, "com.mantra.rdservice"));
                        }
                    }
                    break;
                }
                return;
            case 4:
                if (resultCode == RESULT_OK) {
                    RdServiceClient rdService = new RdServiceClient();
                    ApplicantDetails applicantDetails = rdService.captureSecugenPid(parentLayout, intent.getStringExtra("PID_DATA"));
                    if (applicantDetails.getName().equalsIgnoreCase("0")) {
                        DialogHelper dialogHelper = new DialogHelper();
                        Dialog progressDialog = dialogHelper.showLoadingDialog(this);
                        submitCashWithdraw(progressDialog, applicantDetails);
                    } else {
                        if (RdServiceClient.getInstalledVersion(this, "com.secugen.rdservice").equalsIgnoreCase("")) {
                            DialogHelper dialogHelper = new DialogHelper();
                            dialogHelper.showSnackBar(parentLayout, applicantDetails.getName() + " : " + "Secugen" + " " + applicantDetails.getAddress() + RdServiceClient.getInstalledVersion(this, "com.secugen.rdservice"), AppConstants.snackBarColor);
                        } else {
                            RdServiceClient rdServiceClient = new RdServiceClient();
                            rdServiceClient.openPlayStoreListing(AadhaarpayBankselectionActivity.this, RdServiceClient.getInstalledVersion(AadhaarpayBankselectionActivity.this, "com.secugen.rdservice"));
                        }
                    }
                    break;
                }
                return;
            case 5:
                if (resultCode == RESULT_OK) {
                    RdServiceClient rdService = new RdServiceClient();
                    ApplicantDetails applicantDetails = rdService.captureTatvikPid(parentLayout, intent.getStringExtra("PID_DATA"));
                    if (applicantDetails.getName().equalsIgnoreCase("0")) {
                        DialogHelper dialogHelper = new DialogHelper();
                        Dialog progressDialog = dialogHelper.showLoadingDialog(this);
                        submitCashWithdraw(progressDialog, applicantDetails);
                    } else {
                        if (RdServiceClient.getInstalledVersion(this, "com.tatvik.bio.tmf20").equalsIgnoreCase("")) {
                            DialogHelper dialogHelper = new DialogHelper();
                            dialogHelper.showSnackBar(parentLayout, applicantDetails.getName() + " : " + "Tatvik" + " " + applicantDetails.getAddress() + RdServiceClient.getInstalledVersion(this, "com.tatvik.bio.tmf20"), AppConstants.snackBarColor);
                        } else {
                            RdServiceClient rdServiceClient = new RdServiceClient();
                            rdServiceClient.openPlayStoreListing(AadhaarpayBankselectionActivity.this, RdServiceClient.getInstalledVersion(AadhaarpayBankselectionActivity.this, "com.tatvik.bio.tmf20"));
                        }
                    }
                    break;
                }
                return;
            case 6:
                if (resultCode == RESULT_OK) {
                    RdServiceClient rdService = new RdServiceClient();
                    ApplicantDetails applicantDetails = rdService.captureStartekPid(parentLayout, intent.getStringExtra("PID_DATA"));
                    if (applicantDetails.getName().equalsIgnoreCase("0")) {
                        DialogHelper dialogHelper = new DialogHelper();
                        Dialog progressDialog = dialogHelper.showLoadingDialog(this);
                        submitCashWithdraw(progressDialog, applicantDetails);
                    } else {
                        if (RdServiceClient.getInstalledVersion(this, "com.acpl.registersdk").equalsIgnoreCase("")) {
                            DialogHelper dialogHelper = new DialogHelper();
                            dialogHelper.showSnackBar(parentLayout, applicantDetails.getName() + " : " + "Startek" + " " + applicantDetails.getAddress() + RdServiceClient.getInstalledVersion(this, "com.acpl.registersdk"), AppConstants.snackBarColor);
                        } else {
                            RdServiceClient rdServiceClient = new RdServiceClient();
                            rdServiceClient.openPlayStoreListing(AadhaarpayBankselectionActivity.this, "com.acpl.registersdk");
                        }
                    }
                    break;
                }
                return;
            case 7:
                if (resultCode == RESULT_OK) {
                    RdServiceClient rdService = new RdServiceClient();
                    ApplicantDetails applicantDetails = rdService.captureEvolutePid(parentLayout, intent.getStringExtra("PID_DATA"));
                    if (applicantDetails.getName().equalsIgnoreCase("0")) {
                        DialogHelper dialogHelper = new DialogHelper();
                        Dialog progressDialog = dialogHelper.showLoadingDialog(this);
                        submitCashWithdraw(progressDialog, applicantDetails);
                    } else {
                        if (RdServiceClient.getInstalledVersion(this, "com.evolute.rdservice").equalsIgnoreCase("")) {
                            DialogHelper dialogHelper = new DialogHelper();
                            dialogHelper.showSnackBar(parentLayout, applicantDetails.getName() + " : " + "Evolute" + applicantDetails.getAddress() + RdServiceClient.getInstalledVersion(this, "com.evolute.rdservice"), AppConstants.snackBarColor);
                        } else {
                            RdServiceClient rdServiceClient = new RdServiceClient();
                            rdServiceClient.openPlayStoreListing(AadhaarpayBankselectionActivity.this, RdServiceClient.getInstalledVersion(AadhaarpayBankselectionActivity.this, "com.evolute.rdservice"));
                        }
                    }
                    break;
                }
                return;

            default:
                return;
        }

        // Reached only through a break, that is after a bank result or a capture result with
        // RESULT_OK.
        updateSubmitState();
    }

    /**
     * Bottom sheet that asks for the customer's consent before any fingerprint capture starts; it
     * cannot be cancelled by back or outside touches, only by its cross icon or its submit button.
     */
    public void showConsentDialog() {
        final BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setCancelable(false);
        // requestFeature must be called before setContentView, because Android throws once window
        // content has been set.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        dialog.setContentView(LayoutInflater.from(context).inflate(R.layout.consent_dialog, null));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        CheckBox checkBox = dialog.findViewById(R.id.consentPermission);

        ImageView iv_crossIcon = dialog.findViewById(R.id.ivCrossIcon);
        Button consentSubmitButton = dialog.findViewById(R.id.consentSubmitButton);

        TextView tv_successMessage = dialog.findViewById(R.id.tv_success_message);
        tv_successMessage.setText(getResources().getString(R.string.icici_consentString));
        // Each call builds a fresh sheet with the box unchecked and submit disabled, so consent
        // must be given again on every proceed.
        consentSubmitButton.setEnabled(false);
        consentSubmitButton.setBackgroundColor(getResources().getColor(R.color.bitGreen));
        checkBox.setChecked(false);
        // Ticking the box enables submit and switches its colour; unticking reverses both.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    consentSubmitButton.setEnabled(true);
                    consentSubmitButton.setBackgroundColor(getResources().getColor(R.color.adharpay));
                }else {
                    consentSubmitButton.setEnabled(false);
                    consentSubmitButton.setBackgroundColor(getResources().getColor(R.color.bitGreen));
                }
            }
        });
        // Submit closes the sheet and hands off to dispatchRdService; closing with the cross
        // instead abandons the attempt without any capture.
        consentSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                dispatchRdService();
            }
        });


        iv_crossIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Does not call super, so back never finishes the screen directly; DialogHelper's exit dialog
     * handles it.
     */
    @Override
    public void onBackPressed() {
        DialogHelper dialogHelper = new DialogHelper();
        dialogHelper.showExitDialog(this);
    }

    /**
     * Valid only when the Aadhaar text holds exactly 12 characters after dashes are removed, the
     * bank text is not "Select Bank" (case-insensitive), and the trimmed amount is non-empty;
     * "1234-5678-901" gives 11 and disables proceed. Called from the watchers, the bank row and
     * onActivityResult.
     */
    public final void updateSubmitState() {
        boolean valid = aadharNumberEditText.getText().toString().replace("-", "").length() == 12 &&
                !bankNameTextView.getText().toString().equalsIgnoreCase("Select Bank") && !TextUtils.isEmpty(amountEditText.getText().toString().trim()) ;

        // Length 14 is the complete dashed form, so the keyboard is hidden as soon as the number
        // is finished while the field has focus.
        if (aadharNumberEditText.getText().toString().length() == 14 && aadharNumberEditText.isFocused()) {
            DialogHelper dialogHelper = new DialogHelper();
            dialogHelper.hideKeyboard(aadharNumberEditText, this);
        }

        // Clickability gates the proceed handler, and the colour shows the user which state
        // applies.
        if (valid) {
            proceedButton.setClickable(true);
            proceedButton.setBackgroundColor(getResources().getColor(R.color.adharpay));
        } else {
            proceedButton.setClickable(false);
            proceedButton.setBackgroundColor(getResources().getColor(R.color.bitGreen));
        }

    }

    /**
     * Adding "" turns a null device id into "null", which falls to the generic default message; an
     * empty id means no device is registered. Each known id maps to one capture launcher.
     */
    public final void dispatchRdService() {
        switch (SessionData.getInstance().getDeviceid() + "") {
            case "MANTRA.MSIPL":
                startMantraCapture();
                break;
            case "EVOLUTE.EVOLUTE":
                startEvoluteCapture();
                break;
            case "Morpho.SmartChip":
                // Morpho has two apps: the device info result starts the Morpho capture app after completion
                startMorphoInfo();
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
            case "":
                DialogHelper dialogHelper = new DialogHelper();
                dialogHelper.showSnackBar(parentLayout, AppConstants.deviceNotRegisteredMessage, AppConstants.snackBarColor);
                break;
            default:
                DialogHelper defaultDialogHelper = new DialogHelper();
                defaultDialogHelper.showSnackBar(parentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
        }
    }

    /**
     * Info step of the two-app flow, request code 1; the intent names only the package, so the
     * system resolves which activity inside it handles the info action.
     */
    public final void startMorphoInfo() {
        boolean valid = DialogHelper.isPackageInstalled("com.scl.rdservice", context.getPackageManager());
        if(valid) {
            Intent rdServiceIntent = new Intent();
            rdServiceIntent.setAction("in.gov.uidai.rdservice.fp.INFO");
            rdServiceIntent.setPackage("com.scl.rdservice");
            startActivityForResult(rdServiceIntent, 1);
        } else {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.alertDialog);
            dialogBuilder.setTitle("Get Service");
            // Shown only when the package is missing; OK opens the store page, and a failure to
            // open it shows a snackbar and is logged.
            dialogBuilder.setMessage("Morpho RD Services Not Found.Click OK to Download Now.");
            dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.scl.rdservice")));
                    } catch(Exception e) {
                        DialogHelper dialogHelper = new DialogHelper();
                        dialogHelper.showSnackBar(parentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                        e.printStackTrace();
                    }
                }
            });

            dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialogBuilder.show();
        }
    }

    /**
     * Called only from request code 1 after a successful info step, which already required this
     * package, so there is no install check here; its result returns as request code 2.
     */
    public final void startMorphoCapture() {
        Intent rdServiceIntent = new Intent();
        rdServiceIntent.setComponent(new ComponentName("com.scl.rdservice","com.scl.rdservice.FingerCaptureActivity"));
        rdServiceIntent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
        rdServiceIntent.putExtra("PID_OPTIONS", pidData);
        startActivityForResult(rdServiceIntent, 2);
    }

    /**
     * Same pattern as the other launchers, with request code 3; the explicit component limits the
     * capture intent to that app's activity.
     */
    public final void startMantraCapture() {
        boolean valid = DialogHelper.isPackageInstalled("com.mantra.rdservice", context.getPackageManager());
        if(valid) {
            Intent rdServiceIntent = new Intent();
            rdServiceIntent.setComponent(new ComponentName("com.mantra.rdservice","com.mantra.rdservice.RDServiceActivity"));
            rdServiceIntent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            rdServiceIntent.putExtra("PID_OPTIONS", pidData);
            startActivityForResult(rdServiceIntent, 3);
        } else {
            // Missing-app fallback with the same OK and Cancel behaviour as the other launchers.
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.alertDialog);
            dialogBuilder.setTitle("Get Service");
            dialogBuilder.setMessage("Mantra RD Services Not Found.Click OK to Download Now.");
            dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.mantra.rdservice")));
                    } catch(Exception e) {
                        DialogHelper dialogHelper = new DialogHelper();
                        dialogHelper.showSnackBar(parentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                        e.printStackTrace();
                    }
                }
            });

            dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialogBuilder.show();
        }
    }

    /**
     * Launcher with request code 4; the same install check, capture intent and missing-app dialog
     * as the others.
     */
    public final void startSecugenCapture() {
        boolean valid = DialogHelper.isPackageInstalled("com.secugen.rdservice", context.getPackageManager());
        if(valid) {
            Intent rdServiceIntent = new Intent();
            rdServiceIntent.setComponent(new ComponentName("com.secugen.rdservice","com.secugen.rdservice.Capture"));
            rdServiceIntent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            rdServiceIntent.putExtra("PID_OPTIONS", pidData);
            startActivityForResult(rdServiceIntent, 4);
        } else {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.alertDialog);
            dialogBuilder.setTitle("Get Service");
            dialogBuilder.setMessage("SecuGen RD Services Not Found.Click OK to Download Now.");
            dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.secugen.rdservice")));
                    } catch(Exception e) {
                        DialogHelper dialogHelper = new DialogHelper();
                        dialogHelper.showSnackBar(parentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                        e.printStackTrace();
                    }
                }
            });

            dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialogBuilder.show();
        }
    }

    /**
     * Launcher with request code 5; the same install check, capture intent and missing-app dialog
     * as the others.
     */
    public final void startTatvikCapture() {
        boolean valid = DialogHelper.isPackageInstalled("com.tatvik.bio.tmf20",context.getPackageManager());
        if(valid) {
            Intent rdServiceIntent = new Intent();
            rdServiceIntent.setComponent(new ComponentName("com.tatvik.bio.tmf20","com.tatvik.bio.tmf20.RDMainActivity"));
            rdServiceIntent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            rdServiceIntent.putExtra("PID_OPTIONS", pidData);
            startActivityForResult(rdServiceIntent, 5);
        } else {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.alertDialog);
            dialogBuilder.setTitle("Get Service");
            dialogBuilder.setMessage("Tatvik RD Services Not Found.Click OK to Download Now.");
            dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.tatvik.bio.tmf20")));
                    } catch(Exception e) {
                        DialogHelper dialogHelper = new DialogHelper();
                        dialogHelper.showSnackBar(parentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                        e.printStackTrace();
                    }
                }
            });

            dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialogBuilder.show();
        }
    }

    /**
     * Launcher with request code 7; its result goes through the last capture case in
     * onActivityResult.
     */
    public final void startEvoluteCapture() {
        boolean valid = DialogHelper.isPackageInstalled("com.evolute.rdservice", context.getPackageManager());
        if(valid) {
            Intent rdServiceIntent = new Intent();
            rdServiceIntent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            rdServiceIntent.setComponent(new ComponentName("com.evolute.rdservice","com.evolute.rdservice.RDserviceActivity"));
            rdServiceIntent.putExtra("PID_OPTIONS", pidData);
            startActivityForResult(rdServiceIntent, 7);
        } else {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this, R.style.alertDialog);
            dialogBuilder.setTitle("Get Service");
            dialogBuilder.setMessage("Evolute RD Services Not Found.Click OK to Download Now.");
            dialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.evolute.rdservice")));
                    } catch(Exception e) {
                        DialogHelper dialogHelper = new DialogHelper();
                        dialogHelper.showSnackBar(parentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                        e.printStackTrace();
                    }
                }
            });

            dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialogBuilder.show();
        }
    }

    /**
     * Builds the request from session credentials, the chosen bank, the form values and the
     * capture values held in applicantDetails, each getter copied into the request field it is
     * paired with, then posts it asynchronously through aadharPayScan.
     */
    public final void submitCashWithdraw(final Dialog progressDialog, ApplicantDetails applicantDetails) {

        AepsCashWithdrawScanBody aepsCashWithdrawScanBody = new AepsCashWithdrawScanBody();
        aepsCashWithdrawScanBody.setSaltkey(SessionData.getInstance().getSaltkey());
        aepsCashWithdrawScanBody.setSecretkey(SessionData.getInstance().getSecretkey());
        aepsCashWithdrawScanBody.setUserid(SessionData.getInstance().getUserId());
        // bankIin is sent as text, so an unselected bank would go out as "0"; updateSubmitState
        // keeps proceed disabled in that case.
        aepsCashWithdrawScanBody.setIIN(bankIin+"");
        aepsCashWithdrawScanBody.setDpid(applicantDetails.getCity());
        aepsCashWithdrawScanBody.setRdsid(applicantDetails.getCountry());
        aepsCashWithdrawScanBody.setRdVer(applicantDetails.getFatherName());
        aepsCashWithdrawScanBody.setMi(applicantDetails.getPincode());
        aepsCashWithdrawScanBody.setMc(applicantDetails.getState());
        aepsCashWithdrawScanBody.setDc(applicantDetails.getEmail());
        aepsCashWithdrawScanBody.setDeviceSn(applicantDetails.getMotherName());
        aepsCashWithdrawScanBody.setTs(applicantDetails.getOccupation());
        aepsCashWithdrawScanBody.setSysId(applicantDetails.getDob());
        aepsCashWithdrawScanBody.setHmac(applicantDetails.getNominee());
        aepsCashWithdrawScanBody.setSkey(applicantDetails.getReference());
        aepsCashWithdrawScanBody.setCi(applicantDetails.getRemarks());
        aepsCashWithdrawScanBody.setFingerdata(applicantDetails.getPhone());
        aepsCashWithdrawScanBody.setBcId(SessionData.getInstance().getBcId());
        // The device's IP address comes from DialogHelper and is sent with the transaction.
        aepsCashWithdrawScanBody.setIp(new DialogHelper().getIpAddress(context));
        aepsCashWithdrawScanBody.setPhone1(SessionData.getInstance().getPhoneBc());
        // The Aadhaar number goes out without dashes and the amount as the trimmed string exactly
        // as typed, not as a parsed number.
        aepsCashWithdrawScanBody.setAadhar(aadharNumberEditText.getText().toString().replace("-", ""));
        aepsCashWithdrawScanBody.setAmount(amountEditText.getText().toString().trim());
        aepsCashWithdrawScanBody.setFromaccount("000000000");
        // A missing edit_mobile_verify extra reaches the request as the text "null" through the
        // concatenation.
        aepsCashWithdrawScanBody.setCustno(getIntent().getStringExtra("edit_mobile_verify")+"");
        aepsCashWithdrawScanBody.setBnknme(bankNameTextView.getText().toString().trim()+"");
        aepsCashWithdrawScanBody.setNmPoints(applicantDetails.getGender());


        String baseUrl = "https://uat.aeps-gateway.example/AEPS/";
        // enqueue returns at once; the loading dialog stays up until one of the two callbacks
        // below dismisses it, and Retrofit on Android runs those callbacks on the main thread.
        ApiClient.createService(baseUrl).aadharPayScan(aepsCashWithdrawScanBody).enqueue(new Callback<AepsResponse>() {
            @Override
            public void onResponse(Call<AepsResponse> call, Response<AepsResponse> response) {
                progressDialog.dismiss();
                // Only status 200 is processed; any other code, including other 2xx values, gets
                // the generic message.
                if (response.code() == 200) {
                    try {
                        // A null or empty details list means there is no transaction to show, so
                        // the server's message is displayed instead.
                        if (response.body().getTransactionDetails() == null || response.body().getTransactionDetails().isEmpty()) {
                            DialogHelper dialogHelper = new DialogHelper();
                            dialogHelper.showSnackBar(parentLayout, response.body().getMessage(), AppConstants.snackBarColor);
                        } else {
                            // Only the first details entry is read; a bank status of "10006" shows
                            // the re-initiate message and no receipt.
                            if (response.body().getTransactionDetails().get(0).getBankStatusCode().equalsIgnoreCase("10006")) {
                                DialogHelper dialogHelper = new DialogHelper();
                                dialogHelper.showSnackBar(parentLayout, "Re-initiate the transaction BC is now active at bank end!", AppConstants.snackBarColor);
                            } else {
                                // Every receipt value is concatenated with "", so null fields
                                // arrive on the receipt screen as the text "null" rather than as
                                // missing extras.
                                Intent intent = new Intent(context, AadharpayRecepitActivity.class);
                                intent.putExtra("TransactionType", "IciciCashWithdrawActivity");
                                intent.putExtra("StatusCode", response.body().getStatusCode() + "");
                                intent.putExtra("BankStatusCode", response.body().getTransactionDetails().get(0).getBankStatusCode() + "");
                                intent.putExtra("Message", response.body().getMessage() + "");
                                intent.putExtra("DateTime", response.body().getTransactionDetails().get(0).getDateTime() + "");
                                intent.putExtra("TerminalId", response.body().getTransactionDetails().get(0).getTerminalId() + "");
                                intent.putExtra("RRN", response.body().getTransactionDetails().get(0).getRrn() + "");
                                intent.putExtra("Stan", response.body().getTransactionDetails().get(0).getStan() + "");
                                intent.putExtra("TxnStatus", response.body().getTransactionDetails().get(0).getTxnStatus() + "");
                                intent.putExtra("TxnAmount", response.body().getTransactionDetails().get(0).getTxnAmount() + "");
                                intent.putExtra("BCName", response.body().getTransactionDetails().get(0).getBcName() + "");
                                intent.putExtra("BCLocation", response.body().getTransactionDetails().get(0).getBcLocation() + "");
                                intent.putExtra("customerNo", response.body().getTransactionDetails().get(0).getCustomerNo() + "");
                                intent.putExtra("bankName", bankNameTextView.getText().toString() + "");
                                intent.putExtra("bcCode", SessionData.getInstance().getBcId() + "");
                                intent.putExtra("bcMobile", response.body().getTransactionDetails().get(0).getBcMobile() + "");
                                intent.putExtra("bcEmail", response.body().getTransactionDetails().get(0).getBcEmail() + "");
                                intent.putExtra("Remarks", response.body().getMessage() + "");
                                intent.putExtra("bankMessage", response.body().getTransactionDetails().get(0).getBankMessage() + "");
                                intent.putExtra("customerName", customerNameTextView.getText().toString() + "");
                                intent.putExtra("customeraadharno", response.body().getTransactionDetails().get(0).getCustomerAadharNo() + "");
                                intent.putExtra("IciciPidData", getIntent().getStringExtra("IciciPidData") + "");
                                intent.putExtra("BalanceDetails", response.body().getTransactionDetails().get(0).getBalanceDetails() + "");
                                intent.putExtra("edit_mobile_verify", getIntent().getStringExtra("edit_mobile_verify") + "");
                                intent.putExtra("BankImageUrl", bankImageUrl + "");
                                // FORWARD_RESULT passes this screen's result target to the
                                // receipt, so a result set there reaches whoever started this
                                // screen; finish then removes this screen from the back stack.
                                intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                startActivity(intent);
                                finish();
                                DialogHelper dialogHelper = new DialogHelper();
                                dialogHelper.afterFinish(AadhaarpayBankselectionActivity.this);
                            }
                        }
                    } catch (Exception e) {
                        DialogHelper dialogHelper = new DialogHelper();
                        dialogHelper.showSnackBar(parentLayout, "Server Error.Please try again later", AppConstants.snackBarColor);
                        e.printStackTrace();
                    }
                } else {
                    DialogHelper dialogHelper = new DialogHelper();
                    dialogHelper.showSnackBar(parentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                }
            }

            // Network or conversion failure: the dialog is dismissed and a connection message
            // shown, with no retry.
            @Override
            public void onFailure(Call<AepsResponse> call, Throwable t) {
                progressDialog.dismiss();
                DialogHelper dialogHelper = new DialogHelper();
                dialogHelper.showSnackBar(parentLayout, "Connection Problem.Please try again later.", AppConstants.snackBarColor);
            }
        });

    }
}
