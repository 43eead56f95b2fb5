/*
 * Collects an Aadhaar number and a bank, asks for customer consent, captures a fingerprint through
 * an installed RD scanner service, and then submits a balance inquiry or a mini statement
 * depending on DashboardActivity.transactionCode. The submit button checks the number with
 * VerhoeffChecker and opens the consent sheet. Consent picks a scanner launcher from a session
 * value, and each launcher starts its capture with its own request code. onActivityResult parses
 * the returned PID data for that code and, on success, calls submitBalanceInquiry or
 * submitMiniStatement, which post asynchronously and open a result screen. The bank IIN, PID
 * options and device info are kept in fields that these separate callbacks share.
 */
package org.briradex.aepslib.aeps.iciciAeps;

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
import android.os.Bundle;
import android.text.Editable;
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

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import maha.AepsRequestParams;
import maha.ApiResponse;
import maha.AppConstants;
import maha.AppUtils;
import maha.BalanceEnquiryResponse;
import maha.RdServiceHelper;
import maha.RetrofitClient;
import maha.SessionData;
import maha.VerhoeffChecker;

import org.briradex.aepslib.DashboardActivity;
import org.briradex.aepslib.R;
import org.briradex.aepslib.aeps.BankSelectionActivity;
import org.briradex.aepslib.aeps.IciciMiniStatement;
import org.briradex.aepslib.apiService.Body.AepsBalInquiryScanBody;
import org.briradex.aepslib.apiService.Body.AepsMiniStatementBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IciciBalanceInquiryActivity extends AppCompatActivity {
    public EditText AadharNumberEditText;
    public TextView BankNameTextView, tv_customerName;
    public LinearLayout BankLayout;
    public View cross;
    public ImageView logo_appHeader;
    /**
     * Submit button. Its label and its action follow transactionCode, and updateSubmitState
     * decides whether it reacts to clicks.
     */
    public Button btnBalanceInquiry;
    /**
     * Root layout used as the anchor for every snackbar on this screen.
     */
    public RelativeLayout ParentLayout;
    public String[] deviceNames = {"Select Device", "Mantra", "Morpho", "Tatvik", "Startek"};
    /**
     * The activity itself, held as a Context for intents, dialogs and Glide requests. The field
     * initializer runs at construction, so it is set before onCreate.
     */
    public Context context = this;
    /**
     * IIN of the chosen bank, 0 while none is chosen. It is reset on each trip to the bank picker
     * and sent as a string in both request bodies.
     */
    public int bankIin;
    /**
     * pidData is the PID options string from the launching intent's IciciPidData extra, and every
     * capture intent sends it as PID_OPTIONS. bankImageUrl comes from the bank picker and is only
     * forwarded to the mini statement screen.
     */
    public String pidData, bankImageUrl;
    /**
     * Device info parsed from the request 1 result. It must be stored before the request 2 result
     * arrives, because parseMorphoPidData reads it.
     */
    public AepsRequestParams deviceInfo;
    public String transactionType;

    /**
     * Binds views and sets the submit label and header logo. It must run after setContentView,
     * because findViewById returns null until a layout is set, and before onCreate attaches any
     * listener.
     */
    public void init() {
        ParentLayout = findViewById(R.id.parentLayout);
        cross = findViewById(R.id.cross);
        logo_appHeader = findViewById(R.id.logo_appHeader);


        AadharNumberEditText = findViewById(R.id.AadharNumberEditText);
        btnBalanceInquiry = findViewById(R.id.btn_balInq);
        tv_customerName = findViewById(R.id.tv_customerName);

        BankLayout = findViewById(R.id.BankLayout);
        BankNameTextView = findViewById(R.id.BankNameTextView);

        // transactionCode is a static field of DashboardActivity that is read again at submit
        // time, so the label and the request actually sent both follow its current value.
        if (DashboardActivity.transactionCode.equals("BE"))
            btnBalanceInquiry.setText("Balance Inquiry");
        else
            btnBalanceInquiry.setText("Mini Statement");

        // Header logo loaded by Glide from the session's getAmount value, with the library logo
        // drawable shown while the load runs.
        Glide.with(context).load(SessionData.getInstance().getAmount())
                .apply(new RequestOptions().placeholder(R.drawable.aeps_logo))
                .into(logo_appHeader);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.icici_activity_balance_inquiry);
        // The action bar is hidden, and this screen closes through its own cross view.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().hide();
        }

        init();

        // Read once here and reused unchanged by every scanner launcher and by
        // startMorphoFingerCapture.
        pidData = getIntent().getStringExtra("IciciPidData");

        tv_customerName.setText(getIntent().getStringExtra("customerName"));
        transactionType = getIntent().getStringExtra("TransactionType");

        // The cross view and the back button both leave through AppUtils.closeActivity.
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AppUtils().closeActivity(IciciBalanceInquiryActivity.this);
            }
        });


        // Opening the picker first clears the bank label and IIN, so the submit button stays off
        // until request 100 returns a bank. A cancelled pick leaves the label at Select Bank.
        BankLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BankNameTextView.setText("Select Bank");
                bankIin = 0;
                // The picker answers as request 100 with BankName, BankIIN and BankImageUrl
                // extras.
                Intent intent = new Intent(context, BankSelectionActivity.class);
                startActivityForResult(intent, 100);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                updateSubmitState();
            }
        });


        // Formats the Aadhaar field as three groups of four digits separated by spaces, 14
        // characters in total, while the user types or deletes.
        AadharNumberEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String input = AadharNumberEditText.getText().toString();
                // The watcher is detached while setText runs, because setText fires onTextChanged
                // again and would re-enter this method. It is attached again after the edits
                // below.
                AadharNumberEditText.removeTextChangedListener(this);

                // A count of 0 means characters were removed. At length 5 or 10 the text ends in a
                // separator, and the separator is dropped too. For example, deleting the 5 from
                // "1234 5" leaves "1234 ", which is cut to "1234".
                if (count == 0) { //on delete
                    if (input.length() == 5 || input.length() == 10) {
                        input = input.substring(0, input.length() - 1);
                        AadharNumberEditText.setText(input);
                    }
                } else {
                    // Typing only touches lengths 1 to 10. The third group needs no trailing
                    // separator, so lengths 11 to 14 are left as typed.
                    if (input.length() >= 1 && input.length() <= 10) {
                        // At 4 or 9 characters a separator is appended, so typing the fourth digit
                        // turns "1234" into "1234 ". When a fifth or tenth character arrives
                        // without one, as in "12345", a space is put before the last character,
                        // giving "1234 5".
                        if (input.length() == 4 || input.length() == 9) {
                            input = input.substring(0, input.length()) + " ";
                            AadharNumberEditText.setText(input);
                        } else if (input.length() == 5 || input.length() == 10) {
                            input = input.substring(0, input.length() - 1) + " " + input.charAt(input.length() - 1);
                            AadharNumberEditText.setText(input);
                        }
                    }
                }

                AadharNumberEditText.addTextChangedListener(this);
                Log.w("test", "card No length: " + AadharNumberEditText.getText().toString().replace(" ", "").length());

                // Re-evaluated on every edit, so the button follows the current digit count.
                updateSubmitState();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Moves the cursor to the end after the text may have been replaced, so typing
                // continues after any inserted space.
                AadharNumberEditText.setSelection(AadharNumberEditText.getText().length());
            }
        });
        btnBalanceInquiry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Spaces are stripped and the digits are checked with the Verhoeff checksum. Only
                // a passing number reaches the consent sheet and, from there, a scanner. A failing
                // number shows a snackbar instead.
                if (VerhoeffChecker.isValid(AadharNumberEditText.getText().toString().replace(" ", ""))) {
                    showConsentDialog();

                } else
                    new AppUtils().showSnackbar(ParentLayout, "Please enter valid Aadhar Number!",
                            AppConstants.snackBarColor);

            }
        });
        // This call must follow the setOnClickListener call above. Setting a click listener makes
        // a view clickable, and this call then sets the initial state from the still empty inputs.
        updateSubmitState();
    }


    /**
     * When the package checked here is installed, starts that scanner service's capture activity
     * with the PID options and request code 6. Otherwise a dialog offers to open the package's
     * store listing.
     */
    public void launchStartekService() {
        PackageManager pm = context.getPackageManager();
        if (AppUtils.isPackageInstalled("com.acpl.registersdk", pm)) {
            Intent intent = new Intent();
            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent.setComponent(new ComponentName("com.acpl.registersdk", "com.acpl.registersdk.MainActivity"));
            intent.putExtra("PID_OPTIONS", pidData);
            startActivityForResult(intent, 6);
        } else {
            // If opening the store listing fails, the exception is only printed to the log.
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.alertDialog);
            builder.setTitle("Get Service");
            builder.setMessage("Startek RD Service not found. Click OK to download now.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                                "https://play.google.com/store/apps/details?id=com.acpl.registersdk")));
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
     * Routes results by request code. Code 100 is the bank picker, code 1 is the device info step
     * of the two-step scanner flow, and codes 2, 3, 5, 6 and 7 are captures from the individual
     * scanner services.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                if (resultCode == RESULT_OK) {
                    try {
                        // The label is set first. If data is null or BankIIN is not a number, the
                        // exception is caught and a snackbar is shown, and bankIin keeps the 0 set
                        // when the picker opened.
                        BankNameTextView.setText(data.getStringExtra("BankName"));
                        bankIin = Integer.parseInt(data.getStringExtra("BankIIN"));
                        bankImageUrl = data.getStringExtra("BankImageUrl");

                    } catch (Exception e) {
                        e.printStackTrace();
                        new AppUtils().showSnackbar(ParentLayout, "Something went wrong.Please try again later.",
                                AppConstants.snackBarColor);
                    }
                }
                break;
            case 1:
                if (resultCode == RESULT_OK) {
                    // The info step goes on to the capture only when the parsed bcId equals "919".
                    // Any other value ends the flow here.
                    RdServiceHelper rdServiceHelper = new RdServiceHelper();
                    deviceInfo = rdServiceHelper.parseDeviceInfo(ParentLayout, data.getStringExtra("DEVICE_INFO"));
                    if (deviceInfo.getBcId().equalsIgnoreCase("919"))
                        startMorphoFingerCapture();
                }
                // the device info result only starts the capture; the submit state is left as is
                return;
            case 2:
                if (resultCode == RESULT_OK) {
                    RdServiceHelper rdServiceHelper = new RdServiceHelper();
                    // Capture result for the two-step service, parsed together with the stored
                    // deviceInfo. A bcId of "0" sends the request chosen by transactionCode,
                    // behind a new progress dialog. Any other value shows a snackbar built from
                    // bcId, cpId and the installed version when getInstalledVersion returns an
                    // empty string, and otherwise hands over to handleCaptureError.
                    AepsRequestParams iciciPidData = rdServiceHelper.parseMorphoPidData(ParentLayout, data.getStringExtra("PID_DATA"), deviceInfo);

                    if (iciciPidData.getBcId().equalsIgnoreCase("0")) {
                        if (DashboardActivity.transactionCode.equals("BE"))
                            submitBalanceInquiry(new AppUtils().showProgressDialog(IciciBalanceInquiryActivity.this), iciciPidData);
                        else
                            submitMiniStatement(new AppUtils().showProgressDialog(IciciBalanceInquiryActivity.this), iciciPidData);
                    } else {
                        if (RdServiceHelper.getInstalledVersion(IciciBalanceInquiryActivity.this, "com.scl.rdservice").equalsIgnoreCase(""))
                        {
                            new AppUtils().showSnackbar(ParentLayout, iciciPidData.getBcId()+" : Morpho "+iciciPidData.getCpId()+
                                            RdServiceHelper.getInstalledVersion(IciciBalanceInquiryActivity.this, "com.scl.rdservice"),
                                    AppConstants.snackBarColor);

                        }
                        else
                        {
                            RdServiceHelper rdServiceHelper1=new RdServiceHelper();
                            rdServiceHelper1.handleCaptureError(IciciBalanceInquiryActivity.this, "com.scl.rdservice");
                        }

                    }
                }
                break;

            case 3:
                if (resultCode == RESULT_OK) {
                    RdServiceHelper rdServiceHelper = new RdServiceHelper();
                    // Same pattern as request 2 but without device info. The result is parsed,
                    // submitted on bcId "0", and otherwise reported through the snackbar or
                    // through handleCaptureError, which here gets the installed version string.
                    AepsRequestParams iciciPidData = rdServiceHelper.parseMantraPidData(ParentLayout, data.getStringExtra("PID_DATA"));

                    if (iciciPidData.getBcId().equalsIgnoreCase("0")) {
                        if (DashboardActivity.transactionCode.equals("BE"))
                            submitBalanceInquiry(new AppUtils().showProgressDialog(IciciBalanceInquiryActivity.this), iciciPidData);
                        else
                            submitMiniStatement(new AppUtils().showProgressDialog(IciciBalanceInquiryActivity.this), iciciPidData);
                    } else {
                        if (RdServiceHelper.getInstalledVersion(IciciBalanceInquiryActivity.this, "com.mantra.rdservice").equalsIgnoreCase(""))
                        {
                            new AppUtils().showSnackbar(ParentLayout, iciciPidData.getBcId()+" : Mantra "+iciciPidData.getCpId()+
                                            RdServiceHelper.getInstalledVersion(IciciBalanceInquiryActivity.this, "com.mantra.rdservice"),
                                    AppConstants.snackBarColor);

                        }
                        else
                        {
                            RdServiceHelper rdServiceHelper1=new RdServiceHelper();
                            rdServiceHelper1.handleCaptureError(IciciBalanceInquiryActivity.this,
                                    RdServiceHelper.getInstalledVersion(IciciBalanceInquiryActivity.this,"com.mantra.rdservice"));
                        }

                    }
                }
                break;
            case 5:
                if (resultCode == RESULT_OK) {
                    RdServiceHelper rdServiceHelper = new RdServiceHelper();
                    // Request 5 result, handled like request 3 with this service's parser and
                    // package.
                    AepsRequestParams iciciPidData = rdServiceHelper.parseTatvikPidData(ParentLayout, data.getStringExtra("PID_DATA"));

                    if (iciciPidData.getBcId().equalsIgnoreCase("0")) {
                        if (DashboardActivity.transactionCode.equals("BE"))
                            submitBalanceInquiry(new AppUtils().showProgressDialog(IciciBalanceInquiryActivity.this), iciciPidData);
                        else
                            submitMiniStatement(new AppUtils().showProgressDialog(IciciBalanceInquiryActivity.this), iciciPidData);
                    } else {
                        if (RdServiceHelper.getInstalledVersion(IciciBalanceInquiryActivity.this, "com.tatvik.bio.tmf20").equalsIgnoreCase(""))
                        {
                            new AppUtils().showSnackbar(ParentLayout, iciciPidData.getBcId()+" : Tatvik "+iciciPidData.getCpId()+
                                            RdServiceHelper.getInstalledVersion(IciciBalanceInquiryActivity.this, "com.tatvik.bio.tmf20"),
                                    AppConstants.snackBarColor);

                        }
                        else
                        {
                            RdServiceHelper rdServiceHelper1=new RdServiceHelper();
                            rdServiceHelper1.handleCaptureError(IciciBalanceInquiryActivity.this,
                                    RdServiceHelper.getInstalledVersion(IciciBalanceInquiryActivity.this,"com.tatvik.bio.tmf20"));
                        }
                    }
                }
                break;
            case 6:
                if (resultCode == RESULT_OK) {
                    RdServiceHelper rdServiceHelper = new RdServiceHelper();
                    // Request 6 result from launchStartekService, handled like request 3.
                    AepsRequestParams iciciPidData = rdServiceHelper.parseStartekPidData(ParentLayout, data.getStringExtra("PID_DATA"));

                    if (iciciPidData.getBcId().equalsIgnoreCase("0")) {
                        if (DashboardActivity.transactionCode.equals("BE"))
                            submitBalanceInquiry(new AppUtils().showProgressDialog(IciciBalanceInquiryActivity.this), iciciPidData);
                        else
                            submitMiniStatement(new AppUtils().showProgressDialog(IciciBalanceInquiryActivity.this), iciciPidData);
                    } else {
                        if (RdServiceHelper.getInstalledVersion(IciciBalanceInquiryActivity.this, "com.acpl.registersdk").equalsIgnoreCase(""))
                        {
                            new AppUtils().showSnackbar(ParentLayout, iciciPidData.getBcId()+" : Startek "+iciciPidData.getCpId()+
                                            RdServiceHelper.getInstalledVersion(IciciBalanceInquiryActivity.this, "com.acpl.registersdk"),
                                    AppConstants.snackBarColor);

                        }
                        else
                        {
                            RdServiceHelper rdServiceHelper1=new RdServiceHelper();
                            rdServiceHelper1.handleCaptureError(IciciBalanceInquiryActivity.this,
                                    RdServiceHelper.getInstalledVersion(IciciBalanceInquiryActivity.this,"com.acpl.registersdk"));
                        }
                    }
                }
                break;
            case 7:
                if (resultCode == RESULT_OK) {
                    RdServiceHelper rdServiceHelper = new RdServiceHelper();
                    // Request 7 result from launchEvoluteService, handled like request 3.
                    AepsRequestParams iciciPidData = rdServiceHelper.parseEvolutePidData(ParentLayout, data.getStringExtra("PID_DATA"));

                    if (iciciPidData.getBcId().equalsIgnoreCase("0"))
                    {
                        if (DashboardActivity.transactionCode.equals("BE"))
                            submitBalanceInquiry(new AppUtils().showProgressDialog(IciciBalanceInquiryActivity.this), iciciPidData);
                        else
                            submitMiniStatement(new AppUtils().showProgressDialog(IciciBalanceInquiryActivity.this), iciciPidData);
                    }
                    else
                    {
                        if (RdServiceHelper.getInstalledVersion(IciciBalanceInquiryActivity.this, "com.evolute.rdservice").equalsIgnoreCase(""))
                        {
                            new AppUtils().showSnackbar(ParentLayout, iciciPidData.getBcId()+" : Evolute"+iciciPidData.getCpId()+
                                            RdServiceHelper.getInstalledVersion(IciciBalanceInquiryActivity.this, "com.evolute.rdservice"),
                                    AppConstants.snackBarColor);

                        }
                        else
                        {
                            RdServiceHelper rdServiceHelper1=new RdServiceHelper();
                            rdServiceHelper1.handleCaptureError(IciciBalanceInquiryActivity.this,
                                    RdServiceHelper.getInstalledVersion(IciciBalanceInquiryActivity.this,"com.evolute.rdservice"));
                        }
                    }
                }
                break;
            // Results with any other request code are ignored and skip the state refresh below.
            default:
                return;
        }
        // After a handled request with RESULT_OK the button state is recomputed, which picks up a
        // bank newly chosen through request 100.
        if (resultCode == RESULT_OK)
            updateSubmitState();
    }

    /**
     * Bottom sheet that asks for consent before capture. Because it is not cancelable, it closes
     * only through its cross or through submit.
     */
    public void showConsentDialog(){
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setCancelable(false);

        // requestFeature has to run before setContentView below, because Android rejects window
        // features once content has been added.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        dialog.setContentView(LayoutInflater.from(context).inflate(R.layout.consent_dialog, null));
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));

        ImageView cross;
        CheckBox consentPermission;
        Button consentSubmit;

        // These views are looked up on the dialog rather than the activity, because they live in
        // the inflated consent layout.
        consentPermission = dialog.findViewById(R.id.consentPermission);
        cross = dialog.findViewById(R.id.ivCrossIcon);
        consentSubmit = dialog.findViewById(R.id.consentSubmitButton);

        TextView tv_message = dialog.findViewById(R.id.tv_success_message);
        tv_message.setText(getResources().getString(R.string.icici_consentString));

        // Submit starts disabled, in the inactive color, with the box unchecked. The listener
        // below switches the enabled state and color together, so submit works only while consent
        // is checked.
        consentSubmit.setEnabled(false);
        consentSubmit.setBackgroundColor(getResources().getColor(R.color.bitGreen));

        consentPermission.setChecked(false);
        consentPermission.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    consentSubmit.setEnabled(true);
                    consentSubmit.setBackgroundColor(getResources().getColor(R.color.blue1));
                }else {
                    consentSubmit.setEnabled(false);
                    consentSubmit.setBackgroundColor(getResources().getColor(R.color.bitGreen));
                }
            }
        });

        consentSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet is dismissed and then the scanner flow starts. Closing through the
                // cross starts nothing.
                dialog.dismiss();
                launchDeviceCapture();
            }
        });

        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    public void onBackPressed() {
        new AppUtils().closeActivity(this);
    }

    /**
     * Makes the submit button react only when the field holds 12 digits after removing spaces and
     * the bank label is not Select Bank. For example, "1234 5678 9012" passes the digit test and
     * "1234 5678 901" does not.
     */
    public final void updateSubmitState() {
        boolean isEnabled = true;
        if (AadharNumberEditText.getText().toString().replace(" ", "").length() != 12)
            isEnabled = false;

        // Compared trimmed and without regard to case, so any chosen bank name other than this
        // placeholder counts as a choice.
        if (BankNameTextView.getText().toString().trim().equalsIgnoreCase("Select Bank"))
            isEnabled = false;

        // Fourteen characters is a fully formatted number, 12 digits plus two spaces. The keyboard
        // is hidden then, but only while the field has focus.
        if (AadharNumberEditText.getText().toString().length() == 14)
            if (AadharNumberEditText.isFocused())
                new AppUtils().hideKeyboard(AadharNumberEditText, this);

        // The off state keeps the listener but makes the view unclickable, and changes only
        // clickability and color, not setEnabled.
        if (isEnabled) {
            btnBalanceInquiry.setClickable(true);
            btnBalanceInquiry.setBackgroundColor(getResources().getColor(R.color.blue1));
        } else {
            btnBalanceInquiry.setClickable(false);
            btnBalanceInquiry.setBackgroundColor(getResources().getColor(R.color.bitGreen));
        }
    }

    /**
     * Picks the scanner launcher from the session's getReceiptNumber value. Appending an empty
     * string turns a null into the text "null", which falls to the default branch. An empty value
     * gets the device-not-registered message instead.
     */
    public final void launchDeviceCapture() {
        String scannerName = SessionData.getInstance().getReceiptNumber() + "";

        switch (scannerName) {
            case "MANTRA.MSIPL":
                launchMantraService();
                break;

            case "Morpho.SmartChip":
                launchMorphoService();
                break;

            case "TATVIK.TATVIK":
                launchTatvikService();
                break;


            case "STARTEK.ACPL":
                launchStartekService();
                break;

            case "EVOLUTE.EVOLUTE":
                launchEvoluteService();
                break;

            case "":
                new AppUtils().showSnackbar(ParentLayout, AppConstants.deviceNotRegisteredMessage,
                        AppConstants.snackBarColor);
                break;

            default:
                new AppUtils().showSnackbar(ParentLayout,
                        "Something went wrong.Please try again later.",
                        AppConstants.snackBarColor);
                break;
        }
    }

    /**
     * This service uses a two-step flow. This method asks the installed service for device info
     * with the INFO action as request 1, and onActivityResult then calls startMorphoFingerCapture.
     */
    public final void launchMorphoService() {
        PackageManager pm = context.getPackageManager();
        if (AppUtils.isPackageInstalled("com.scl.rdservice", pm)) {
            // Implicit INFO intent, limited to the service package by setPackage, unlike the
            // explicit components used by the capture launchers.
            Intent intent = new Intent("in.gov.uidai.rdservice.fp.INFO");
            intent.setPackage("com.scl.rdservice");
            startActivityForResult(intent, 1);

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.alertDialog);
            builder.setTitle("Get Service");
            builder.setMessage("Morpho RD Services Not Found.Click OK to Download Now.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.scl.rdservice")));
                    } catch (Exception e) {
                        new AppUtils().showSnackbar(ParentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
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
     * Second step of the two-step flow: the explicit capture activity of the same package, with
     * the shared PID options, answered as request 2. It is only called from the request 1 branch,
     * after deviceInfo is stored.
     */
    public final void startMorphoFingerCapture() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.scl.rdservice", "com.scl.rdservice.FingerCaptureActivity"));
        intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
        intent.putExtra("PID_OPTIONS", pidData);
        startActivityForResult(intent, 2);
    }

    /**
     * Explicit CAPTURE intent to the service's activity with the PID options, answered as request
     * 3. When the package is missing, a dialog offers its store listing, and a failure to open it
     * shows a snackbar.
     */
    public final void launchMantraService() {
        PackageManager pm = context.getPackageManager();
        if (AppUtils.isPackageInstalled("com.mantra.rdservice", pm)) {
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
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.mantra.rdservice")));
                    } catch (Exception e) {
                        new AppUtils().showSnackbar(ParentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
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
     * Same shape as launchMantraService for another service package, answered as request 5.
     */
    public final void launchTatvikService() {
        PackageManager pm = context.getPackageManager();
        if (AppUtils.isPackageInstalled("com.tatvik.bio.tmf20", pm)) {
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
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.tatvik.bio.tmf20")));
                    } catch (Exception e) {
                        new AppUtils().showSnackbar(ParentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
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
     * Same shape again for this package, answered as request 7.
     */
    public final void launchEvoluteService() {
        PackageManager pm = context.getPackageManager();
        if (AppUtils.isPackageInstalled("com.evolute.rdservice", pm)) {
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
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.evolute.rdservice")));
                    } catch (Exception e) {
                        new AppUtils().showSnackbar(ParentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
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
     * Builds the balance inquiry body and posts it asynchronously. The caller's progress dialog is
     * dismissed first in both callbacks.
     */
    public final void submitBalanceInquiry(final Dialog dialog, AepsRequestParams iciciPidData) {
        // The body combines session credentials and ids, the chosen bank IIN, fields copied from
        // the parsed capture, the Aadhaar digits without spaces, the customer number from the
        // launching intent and a fixed amount of "0".
        AepsBalInquiryScanBody submitInquiry = new AepsBalInquiryScanBody();
        submitInquiry.setSaltkey(SessionData.getInstance().getSaltkey());
        submitInquiry.setSecretkey(SessionData.getInstance().getSecretkey());
        submitInquiry.setIIN(bankIin + "");
        submitInquiry.setDpid(iciciPidData.getOtp());
        submitInquiry.setRdsid(iciciPidData.getRdsId());
        submitInquiry.setRdVer(iciciPidData.getBankIin());
        submitInquiry.setMi(iciciPidData.getMi());
        submitInquiry.setMc(iciciPidData.getMc());
        submitInquiry.setDc(iciciPidData.getDc());
        submitInquiry.setDeviceSn(iciciPidData.getTxnAmount());
        submitInquiry.setTs(iciciPidData.getTs());
        submitInquiry.setSysId(iciciPidData.getTxnType());
        submitInquiry.setHmac(iciciPidData.getHmac());
        submitInquiry.setSkey(iciciPidData.getSkey());
        submitInquiry.setCi(iciciPidData.getCi());
        submitInquiry.setFingerdata(iciciPidData.getDeviceId());
        submitInquiry.setBcId(SessionData.getInstance().getBcId());
        submitInquiry.setIp(new AppUtils().getIpAddress(context));
        submitInquiry.setAadhar(AadharNumberEditText.getText().toString().replace(" ", ""));
        submitInquiry.setPhone1(SessionData.getInstance().getBankName());
        // Appending an empty string turns a missing extra into the text "null" rather than a null
        // field.
        submitInquiry.setCustno(getIntent().getStringExtra("edit_mobile_verify") + "");
        submitInquiry.setBnknme(BankNameTextView.getText().toString().trim() + "");
        submitInquiry.setUserid(SessionData.getInstance().getUserId());
        submitInquiry.setAmount("0");
        submitInquiry.setNmPoints(iciciPidData.getNmPoints());

        // A new service is created for each request against a fixed base URL. Retrofit on Android
        // delivers these callbacks on the main thread, so the views can be touched directly below.
        Call<BalanceEnquiryResponse> call = RetrofitClient
                .createService("https://uat.aeps-api.example/AEPS/")
                .balanceInquiry(submitInquiry);

        call.enqueue(new Callback<BalanceEnquiryResponse>() {
            @Override
            public void onResponse(Call<BalanceEnquiryResponse> call, Response<BalanceEnquiryResponse> response) {
                dialog.dismiss();
                // Only HTTP 200 is parsed. Any other code shows a generic snackbar without reading
                // the body.
                if (response.code() == 200) {
                    try {
                        if (!response.body().getData().isEmpty() && response.body().getData() != null) {

                            // A bank status code of "10006" keeps the user here with a message to
                            // re-initiate. Any other code opens the receipt screen with the first
                            // data entry.
                            if (!response.body().getData().get(0).getBankStatusCode()
                                    .equalsIgnoreCase("10006")) {
                                Intent i = new Intent(context, IciciAepsReceiptActivity.class);
                                // TransactionType names this screen for the receipt. IciciPidData
                                // and edit_mobile_verify are passed on from this activity's own
                                // intent, each turned into a string by the empty-string prefix.
                                i.putExtra("TransactionType", "IciciBalanceInquiryActivity");
                                i.putExtra("StatusCode", "" + response.body().getStatusCode());
                                i.putExtra("BankStatusCode", "" + response.body().getData().get(0)
                                        .getBankStatusCode());
                                i.putExtra("IIN", "" + response.body().getData().get(0).getIin());
                                i.putExtra("StanNo", "" + response.body().getData().get(0).getStanNo());
                                i.putExtra("RRN", "" + response.body().getData().get(0).getRrn());
                                i.putExtra("TxnStatus", "" + response.body().getData().get(0).getTxnStatus());
                                i.putExtra("Balance", "" + response.body().getData().get(0).getBalanceDetails());
                                i.putExtra("customerNo", "" + response.body().getData().get(0).getCustno());
                                i.putExtra("bcCode", "" + SessionData.getInstance().getBcId());
                                i.putExtra("bcMobile", "" + response.body().getData().get(0).getBcMobile());
                                i.putExtra("BCLocation", "" + response.body().getData().get(0).getBcLocation());
                                i.putExtra("bcEmail", "" + response.body().getData().get(0).getBcEmail());
                                i.putExtra("dateTime", "" + response.body().getData().get(0).getDate());
                                i.putExtra("BCName", "" + response.body().getData().get(0).getBcName());
                                i.putExtra("bankMessage", "" + response.body().getData().get(0).getBankMessage());
                                i.putExtra("TerminalId", "" + response.body().getData().get(0).getTerminalId());
                                i.putExtra("bankName", "" + BankNameTextView.getText().toString());
                                i.putExtra("customerName", "" + tv_customerName.getText().toString());
                                i.putExtra("IciciPidData", "" + getIntent().getStringExtra("IciciPidData"));
                                i.putExtra("edit_mobile_verify", "" + getIntent().getStringExtra("edit_mobile_verify"));

                                // FLAG_ACTIVITY_FORWARD_RESULT passes this activity's result
                                // target on to the receipt screen, which matters because this
                                // activity finishes right after starting it.
                                i.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);

                                startActivity(i);
                                finish();
                                new AppUtils().applyTransition(IciciBalanceInquiryActivity.this);
                            }else {
                                new AppUtils().showSnackbar(ParentLayout,
                                        "Re-initiate the transaction BC is now active at bank end!",
                                        AppConstants.snackBarColor);
                            }
                        } else {
                            new AppUtils().showSnackbar(ParentLayout, response.body().getMessage(), AppConstants.snackBarColor);
                        }
                    } catch (Exception e) {
                        // Any exception while reading the body, such as a null body or an empty
                        // data list, ends in this server error snackbar.
                        new AppUtils().showSnackbar(ParentLayout, "Server Error.Please try again later", AppConstants.snackBarColor);
                        e.printStackTrace();
                    }
                } else {
                    new AppUtils().showSnackbar(ParentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                }
            }

            @Override
            public void onFailure(Call<BalanceEnquiryResponse> call, Throwable t) {
                // Called when the call fails without an HTTP response or the response cannot be
                // processed. The dialog is dismissed here too, so it never stays open.
                dialog.dismiss();
                new AppUtils().showSnackbar(ParentLayout, "Connection Problem.Please try again later.", AppConstants.snackBarColor);
            }
        });
    }

    /**
     * Mini statement counterpart of submitBalanceInquiry. It sends the same body fields plus a
     * client reference and four udf fields, all empty, to the miniStatement endpoint.
     */
    public final void submitMiniStatement(final Dialog dialog, AepsRequestParams iciciPidData) {
        AepsMiniStatementBody submitMiniStatement = new AepsMiniStatementBody();
        submitMiniStatement.setSaltkey(SessionData.getInstance().getSaltkey());
        submitMiniStatement.setSecretkey(SessionData.getInstance().getSecretkey());
        submitMiniStatement.setIIN(bankIin + "");
        submitMiniStatement.setDpid(iciciPidData.getOtp());
        submitMiniStatement.setRdsid(iciciPidData.getRdsId());
        submitMiniStatement.setRdVer(iciciPidData.getBankIin());
        submitMiniStatement.setMi(iciciPidData.getMi());
        submitMiniStatement.setMc(iciciPidData.getMc());
        submitMiniStatement.setDc(iciciPidData.getDc());
        submitMiniStatement.setDeviceSn(iciciPidData.getTxnAmount());
        submitMiniStatement.setTs(iciciPidData.getTs());
        submitMiniStatement.setSysId(iciciPidData.getTxnType());
        submitMiniStatement.setHmac(iciciPidData.getHmac());
        submitMiniStatement.setSkey(iciciPidData.getSkey());
        submitMiniStatement.setCi(iciciPidData.getCi());
        submitMiniStatement.setFingerdata(iciciPidData.getDeviceId());
        submitMiniStatement.setBcId(SessionData.getInstance().getBcId());
        submitMiniStatement.setIp(new AppUtils().getIpAddress(context));
        submitMiniStatement.setAadhar(AadharNumberEditText.getText().toString().replace(" ", ""));
        submitMiniStatement.setPhone1(SessionData.getInstance().getBankName());
        submitMiniStatement.setCustno(getIntent().getStringExtra("edit_mobile_verify") + "");
        submitMiniStatement.setBnknme(BankNameTextView.getText().toString().trim() + "");
        submitMiniStatement.setUserid(SessionData.getInstance().getUserId());
        submitMiniStatement.setAmount("0");
        submitMiniStatement.setNmPoints(iciciPidData.getNmPoints());
        submitMiniStatement.setClientRefId("");
        submitMiniStatement.setUdf1("");
        submitMiniStatement.setUdf2("");
        submitMiniStatement.setUdf3("");
        submitMiniStatement.setUdf4("");

        Call<ApiResponse> call = RetrofitClient
                .createService("https://uat.aeps-api.example/AEPS/")
                .miniStatement(submitMiniStatement);

        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                // The progress dialog goes first, before any branch, just as in the balance
                // inquiry callback.
                dialog.dismiss();
                if (response.code() == 200) {
                    assert response.body() != null;
                    // Only status code "000" opens IciciMiniStatement with the first data entry,
                    // the statement text and the bank image URL. Any other code shows the server's
                    // message.
                    if (response.body().getStatusCode().equalsIgnoreCase("000")) {
                        Intent i = new Intent(context, IciciMiniStatement.class);
                        i.putExtra("TransactionType", "IciciBalanceInquiryActivity");
                        i.putExtra("StanNo", "" + response.body().getData().get(0).getStanNo());
                        i.putExtra("RRN", "" + response.body().getData().get(0).getRrn());
                        i.putExtra("TxnStatus", "" + response.body().getData().get(0).getTxnStatus());
                        i.putExtra("Balance", "" + response.body().getData().get(0).getBalanceDetails());
                        i.putExtra("customerNo", "" + response.body().getData().get(0).getCustno());
                        i.putExtra("bcCode", "" + SessionData.getInstance().getBcId());
                        i.putExtra("bcMobile", "" + response.body().getData().get(0).getBcMobile());
                        i.putExtra("bcEmail", "" + response.body().getData().get(0).getBcEmail());
                        i.putExtra("BCName", "" + response.body().getData().get(0).getBcName());
                        i.putExtra("bankMessage", "" + response.body().getData().get(0).getBankMessage());
                        i.putExtra("bankName", "" + BankNameTextView.getText().toString());
                        i.putExtra("customerName", "" + tv_customerName.getText().toString());
                        i.putExtra("dateTime", "" + response.body().getData().get(0).getDate());
                        i.putExtra("aadharNo", "" + response.body().getData().get(0).getCustomerAadharNo());
                        i.putExtra("IciciPidData", "" + getIntent().getStringExtra("IciciPidData"));
                        i.putExtra("edit_mobile_verify", "" + getIntent().getStringExtra("edit_mobile_verify"));
                        i.putExtra("ministatement", "" + response.body().getData().get(0).getMiniStatement());
                        i.putExtra("BankImageUrl", "" + bankImageUrl);

                        // As with the receipt, the result target is forwarded because this
                        // activity finishes right after starting the next one.
                        i.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);

                        startActivity(i);
                        finish();
                        new AppUtils().applyTransition(IciciBalanceInquiryActivity.this);
                    } else {
                        new AppUtils().showSnackbar(ParentLayout, response.body().getMessage(), AppConstants.snackBarColor);
                    }
                } else {
                    new AppUtils().showSnackbar(ParentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                // A failed call dismisses the dialog and shows a connection snackbar, leaving the
                // form filled in so the user can retry.
                dialog.dismiss();
                new AppUtils().showSnackbar(ParentLayout, "Connection Problem.Please try again later.", AppConstants.snackBarColor);
            }
        });
    }
}
