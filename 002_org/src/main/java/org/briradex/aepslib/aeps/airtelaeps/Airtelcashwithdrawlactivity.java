/*
 * Runs a cash-withdrawal screen that gathers an Aadhaar number, a bank (by IIN) and an amount,
 * then sends a biometric-authenticated withdrawal request. Every edit, bank pick and capture
 * result goes back through isAllInputValid, which turns the submit layout on or off. Tapping
 * submit checks the amount limits and the Aadhaar checksum, then shows a consent sheet. Accepting
 * it calls onFinalClick, which picks a fingerprint RD-service app from the device id held in
 * AuthorizedSingleton and starts it for a result. onActivityResult parses the returned PID data,
 * and a success code leads to AirtelcashWithdrawApi, whose accepted status codes open the receipt
 * screen and close this one.
 */
package org.briradex.aepslib.aeps.airtelaeps;

import android.annotation.SuppressLint;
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
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;

import org.briradex.aepslib.DashboardActivity;
import org.briradex.aepslib.R;
import org.briradex.aepslib.aeps.AadhaarVerify;
import org.briradex.aepslib.aeps.AirtelBankSelectionacitiy;
import org.briradex.aepslib.apiService.ApiService;
import org.briradex.aepslib.apiService.Body.AirtelAepsInitiateTransactionBody;
import org.briradex.aepslib.apiService.Body.UdfParamsAirtelAepsInitiateTxnBody;
import org.briradex.aepslib.apiService.DataModel.AirtelAepsInitiateTxnModel;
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
 * The activity is its own click listener so the ten denomination views share one onClick, which
 * adds a fixed sum to the amount field.
 */
public class Airtelcashwithdrawlactivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Holds the activity itself; it is used wherever a Context is needed, including inside
     * anonymous listeners where "this" would mean the listener.
     */
    private Context context = this;
    private EditText AadharNumberEditText_airtel;
    private EditText edit_amount_airtel;
    private LinearLayout btn_cash_submit_airtel;

    /* Integer Constants */
    private static final int MORPHOFINGER = 2;
    /**
     * These request codes and MORPHODEVICE and BANK_INTENT are all distinct, which is what lets
     * onActivityResult tell each returning activity apart in its switch.
     */
    private static final int MANTRAFINGER = 3;
    private static final int SECUGENFINGER = 4;
    private static final int TATVIKFINGER = 5;
    private static final int STARTEKFINGER = 6;
    private static final int EVOLUTEFINGER = 7;

    private ArrayAdapter<String> deviceAdaptor;
    private Spinner spinnerDevice, spinnerBankName;
    private String deviceType[] = {"Select Device", "Mantra", "Morpho", "Tatvik", "Startek"};

    private String strDeviceText;
    private DeviceDataModel morphoDeviceData;

    /**
     * PID options string read from the launching intent in onCreate; each capture method forwards
     * it unchanged as the PID_OPTIONS extra.
     */
    private String IciciPidData;

    private LinearLayout BankLayout;
    /**
     * Request code for the bank picker; its result fills the bank label, bankIinNumber and
     * BankImageUrl.
     */
    private static final int BANK_INTENT = 100;
    private TextView BankNameTextView_airtel;
    /**
     * Empty or null until a bank result arrives; it is cleared to "" each time the picker is
     * opened.
     */
    private String bankIinNumber;

    /**
     * Both stay at -1.0 if parsing in onCreate fails; then no amount is below the minimum and any
     * amount above -1 counts as over the maximum.
     */
    private Double minLimit = -1.0, maxLimit = -1.0;

    /**
     * Set from the "TransactionType" extra.
     */
    private String AepsIntent;

    private TextView tv_customerName;

    /**
     * Stored from the bank picker result.
     */
    private String BankImageUrl;
    private ImageView logo_appHeader;
    private AppCompatButton buttonColor1, buttonColor2, buttonColor3, buttonColor4, buttonColor5;
    private View addDenomination1, addDenomination2, addDenomination3, addDenomination4, addDenomination5;

    private RelativeLayout ParentLayout_cash;
    private View cross;
    private TextView btn_airtel_text;

    /**
     * Binds views and wires listeners; it must run after setContentView and before anything in
     * onCreate touches these fields.
     */
    public void init() {
        edit_amount_airtel = findViewById(R.id.edit_amount_airtel);
        ParentLayout_cash = findViewById(R.id.ParentLayout_cash);
        cross = findViewById(R.id.cross);

        AadharNumberEditText_airtel = findViewById(R.id.AadharNumberEditText_airtel);
        btn_cash_submit_airtel = findViewById(R.id.btn_cash_submit_airtel);
        tv_customerName = findViewById(R.id.tv_customerName);


        BankLayout = findViewById(R.id.BankLayout);
        BankNameTextView_airtel = findViewById(R.id.BankNameTextView_airtel);

        btn_airtel_text = findViewById(R.id.btn_airtel_text);

        //denominations code
        buttonColor1 = findViewById(R.id.buttonColor1);
        buttonColor2 = findViewById(R.id.buttonColor2);
        buttonColor3 = findViewById(R.id.buttonColor3);
        buttonColor4 = findViewById(R.id.buttonColor4);
        buttonColor5 = findViewById(R.id.buttonColor5);
        addDenomination1 = findViewById(R.id.addDenomination1);
        addDenomination2 = findViewById(R.id.addDenomination2);
        addDenomination3 = findViewById(R.id.addDenomination3);
        addDenomination4 = findViewById(R.id.addDenomination4);
        addDenomination5 = findViewById(R.id.addDenomination5);
        logo_appHeader = findViewById(R.id.logo_appHeader);



        // Both the coloured button and its add-denomination view of each pair route to onClick
        // below, which treats the two ids of a pair the same way.
        buttonColor1.setOnClickListener(this);
        buttonColor2.setOnClickListener(this);
        buttonColor3.setOnClickListener(this);
        buttonColor4.setOnClickListener(this);
        buttonColor5.setOnClickListener(this);
        addDenomination1.setOnClickListener(this);
        addDenomination2.setOnClickListener(this);
        addDenomination3.setOnClickListener(this);
        addDenomination4.setOnClickListener(this);
        addDenomination5.setOnClickListener(this);


        // Loads the header logo from the URL held in AuthorizedSingleton and shows the bundled
        // logo as a placeholder while it loads.
        Glide.with(context).load(AuthorizedSingleton.getInstance().getAndroidlogourl()).apply(new RequestOptions().placeholder(R.drawable.aeps_logo)).into(logo_appHeader);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_airtelcashwithdrawlactivity);

        // The action bar is hidden; the layout's own cross view handles leaving the screen.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().hide();
        }

        init();

        // A missing or non-numeric limit is only logged, leaving the -1.0 defaults in place.
        try {
            minLimit = Double.parseDouble(AuthorizedSingleton.getInstance().getMinAmount());
            maxLimit = Double.parseDouble(AuthorizedSingleton.getInstance().getMaxAmount());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Read before any capture can start, because every capture intent copies this value into
        // PID_OPTIONS.
        IciciPidData = getIntent().getStringExtra("IciciPidData");

        // A missing customerName extra concatenates as the text "null".
        tv_customerName.setText("Welcome " + getIntent().getStringExtra("customerName") + " !");
        AepsIntent = getIntent().getStringExtra("TransactionType");

        // Re-validate the inputs whenever the amount changes
        edit_amount_airtel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Only onTextChanged acts, so the submit state tracks every keystroke, and also
                // every setText made by the denomination buttons.
                isAllInputValid();
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // The cross and the back key both open the same confirmation dialog instead of finishing
        // right away.
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new util().confirmationDialog(Airtelcashwithdrawlactivity.this);
            }
        });

        // Opening the picker clears the old bank first, so a cancelled pick leaves no IIN and
        // submit stays off.
        BankLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                BankNameTextView_airtel.setText("Select Your Bank Account");
                bankIinNumber = "";

                Intent intent = new Intent(context, AirtelBankSelectionacitiy.class);
                // The result comes back in onActivityResult under BANK_INTENT.
                startActivityForResult(intent, BANK_INTENT);
                Airtelcashwithdrawlactivity.this.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                // Runs at once so the submit view greys out while the new bank is chosen.
                isAllInputValid();
            }
        });

        // Formats the Aadhaar number in groups of four digits
        AadharNumberEditText_airtel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Inserts a space after the 4th and 8th digits, so the 12 digits are shown as 14
                // characters, for example "1234 5678 9012".
                String temp = AadharNumberEditText_airtel.getText().toString();
                // The listener removes itself before its own setText calls, which would otherwise
                // call this method again and recurse.
                AadharNumberEditText_airtel.removeTextChangedListener(this);

                // count is 0 on a deletion; a length of 5 or 10 then means a trailing space
                // remains, for example "1234 5" backspaced to "1234 ", and it is dropped so the
                // result is "1234".
                if (count == 0) {
                    if (temp.length() == 5 || temp.length() == 10) {
                        AadharNumberEditText_airtel.setText((temp.substring(0, temp.length() - 1)));
                    }
                } else {

                    // The lengths checked stop at 10, so only the first two groups are formatted;
                    // the third group is typed without further changes.
                    if (temp.length() >= 1 && temp.length() <= 10) {
                        // After the 4th or 8th character a space is appended, for example "1234"
                        // becomes "1234 ".
                        if (temp.length() == 4 || temp.length() == 9) {
                            AadharNumberEditText_airtel.setText(temp.substring(0, temp.length()) + " ");
                        } else if (temp.length() == 5 || temp.length() == 10) {
                            // Covers a 5th or 10th character typed with no space before it, for
                            // example "12345" becomes "1234 5".
                            AadharNumberEditText_airtel.setText((temp.substring(0, temp.length() - 1) + " " + temp.charAt(temp.length() - 1)));
                        }
                    }
                }
                // The listener is added back only after the text has been rewritten, so later
                // keystrokes are formatted again.
                AadharNumberEditText_airtel.addTextChangedListener(this);
                Log.w("test", "card No length: " + AadharNumberEditText_airtel.getText().toString().replace(" ", "").length());
                isAllInputValid();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // setText moves the cursor to the start, so it is put back at the end after every
                // change.
                AadharNumberEditText_airtel.setSelection(AadharNumberEditText_airtel.getText().length());
            }
        });


        // The checks run in this order: minimum, maximum, then the Aadhaar checksum on the digits
        // without spaces; only when all pass is the consent sheet shown. For example, with limits
        // 100 and 10000, an entry of 50 stops at the first check.
        btn_cash_submit_airtel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (minLimit > Float.parseFloat(edit_amount_airtel.getText().toString())) {
                    new util().snackBar(ParentLayout_cash, "Amount should be more than ₹" + AuthorizedSingleton.getInstance().getMinLimit() + "!", AllString.SnackBarBackGroundColor);
                } else if (maxLimit < Float.parseFloat(edit_amount_airtel.getText().toString())) {
                    new util().snackBar(ParentLayout_cash, "Amount should be less than ₹" + AuthorizedSingleton.getInstance().getMaxLimit() + "!", AllString.SnackBarBackGroundColor);
                } else if (AadhaarVerify.validateVerhoeff(AadharNumberEditText_airtel.getText().toString().replace(" ", ""))) {

                    // The capture does not start here; the consent sheet's submit button calls
                    // onFinalClick.
                    consentDialog();
                } else {
                    new util().snackBar(ParentLayout_cash, "Please enter valid Aadhar Number!", AllString.SnackBarBackGroundColor);
                }
            }
        });

        //call isvalid
        isAllInputValid();
    }



    /**
     * Enables submit only when the unspaced Aadhaar has exactly 12 digits, the bank label and
     * IIN are non-empty and the amount is non-blank. Limits and checksum are checked later, on click.
     * Called on every edit, after bank selection and after each capture result.
     */
    private void isAllInputValid() {

        // Only the first failing condition matters; the amount is only checked for being
        // non-blank, while limits and checksum are left to the submit click.
        boolean isValid;
        isValid = false;

        if (AadharNumberEditText_airtel.getText().toString().replace(" ", "").length() != 12) {
            isValid = false;
        } else if (BankNameTextView_airtel.getText().toString().equalsIgnoreCase("") || TextUtils.isEmpty(bankIinNumber)) {
            isValid = false;
        } else if (TextUtils.isEmpty(edit_amount_airtel.getText().toString().trim())) {
            isValid = false;
        } else {
            isValid = true;
        }

        // Length 14 is the full formatted number, 12 digits plus two spaces; the keyboard is
        // hidden only while this field has focus, so edits to other fields do not close it.
        if (AadharNumberEditText_airtel.getText().toString().length() == 14 && AadharNumberEditText_airtel.isFocused()) {
            new util().hideKeyBoard(AadharNumberEditText_airtel, this);
        }

        // Both clickability and background change together, so the grey background always marks a
        // submit view that ignores taps.
        if (isValid) {
            btn_cash_submit_airtel.setClickable(true);
            btn_cash_submit_airtel.setBackgroundResource(R.drawable.layout_button_bg);
        } else {
            btn_cash_submit_airtel.setClickable(false);
            btn_cash_submit_airtel.setBackgroundResource(R.drawable.curve_rect_gray);
        }

    }


    //Denominations Button Click Starts here
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {

        // The current field value is the base, and the tapped denomination is added to it; a blank
        // field starts from 0.
        int amount = 0;


        if (!edit_amount_airtel.getText().toString().equalsIgnoreCase("")) {
            amount = Integer.parseInt(edit_amount_airtel.getText().toString().trim());
        } else {
            amount = 0;
        }

        // Example: the field holds 500 and the second pair is tapped, so amount becomes 1500 and
        // the second button plays the zoom animation.
        int id = view.getId();
        if (id == R.id.addDenomination1 || id == R.id.buttonColor1) {
            amount += 500;
            Animation animFadein1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
            buttonColor1.startAnimation(animFadein1);

        } else if (id == R.id.addDenomination2 || id == R.id.buttonColor2) {
            amount += 1000;
            Animation animFadein2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
            buttonColor2.startAnimation(animFadein2);

        } else if (id == R.id.addDenomination3 || id == R.id.buttonColor3) {
            amount += 2000;
            Animation animFadein3 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
            buttonColor3.startAnimation(animFadein3);

        } else if (id == R.id.addDenomination4 || id == R.id.buttonColor4) {
            amount += 3000;
            Animation animFadein4 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
            buttonColor4.startAnimation(animFadein4);

        } else if (id == R.id.addDenomination5 || id == R.id.buttonColor5) {
            // The fifth pair adds 3000, the same sum as the fourth pair.
            amount += 3000;
            Animation animFadein5 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
            buttonColor5.startAnimation(animFadein5);

        }

        // When the new total passes maxLimit the field is left unchanged and only a message is
        // shown; otherwise setText fires the amount watcher, which re-runs isAllInputValid.
        if (amount > maxLimit) {
            new util().snackBar(ParentLayout_cash, "Amount Should be less than ₹" + AuthorizedSingleton.getInstance().getMaxAmount() + "!", AllString.SnackBarBackGroundColor);
        } else {
            edit_amount_airtel.setText("" + amount);
        }

    }

    // OnClick Final Device , Opens Intent of Device

    private void onFinalClick() {

        // The id is concatenated with "", so a null id becomes the text "null" and reaches the
        // default branch; only an empty id gives the not-registered message.
        switch (AuthorizedSingleton.getInstance().getDeviceid() + "") {
            case "MANTRA.MSIPL":
                MantraFinger();
                break;
            case "Morpho.SmartChip":
                MorphoDevice();
                break;
            case "SECUGEN.SGI":
                SecuGenFinger();
                break;
            case "TATVIK.TATVIK":
                TatvikFinger();
                break;
            case "STARTEK.ACPL":
                StarTekFinger();
                break;
            case "EVOLUTE.EVOLUTE":
                EvoluteFinger();
                break;
            // Six device strings each start a capture method; any other value gets the generic
            // error message.
            case "":
                new util().snackBar(ParentLayout_cash, AllString.DeviceNotRegister, AllString.SnackBarBackGroundColor);
                break;
            default:
                new util().snackBar(ParentLayout_cash, "Something went wrong.Please try again later.", AllString.SnackBarBackGroundColor);
                break;
        }
    }

    /*
     * Query Morpho device info .
     * */
    private static final int MORPHODEVICE = 1;

    /**
     * This device path differs from the others: it first asks the RD service for device info under
     * MORPHODEVICE, and the capture is started only after that info comes back in
     * onActivityResult.
     */
    private void MorphoDevice() {
        PackageManager packageManager = context.getPackageManager();
        // When the service package is missing, a dialog offers to open its store page instead of
        // starting anything.
        if (util.isPackageInstalled("com.scl.rdservice", packageManager)) {
            // An RD-service INFO action, limited to one package so no chooser is shown.
            Intent intent = new Intent("in.gov.uidai.rdservice.fp.INFO");
            intent.setPackage("com.scl.rdservice");
            // The result is parsed into morphoDeviceData, which the later capture result needs.
            startActivityForResult(intent, MORPHODEVICE);
        } else {
            // OK opens the store page in a viewer; a failure to start it shows the generic error
            // snack bar; Cancel only closes the dialog.
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.alertDialog);
            alertDialog.setTitle("Get Service");
            alertDialog.setMessage("Morpho RD Services Not Found.Click OK to Download Now.");

            alertDialog.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                startActivity(new Intent("android.intent.action.VIEW",
                                        Uri.parse("https://play.google.com/store/apps/details?id=com.scl.rdservice")));
                            } catch (Exception e) {
                                new util().snackBar(ParentLayout_cash, "Something went wrong.Please try again later.", AllString.SnackBarBackGroundColor);
                                e.printStackTrace();
                            }
                        }
                    });

            alertDialog.setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            alertDialog.show();
        }
    }

    /*
     * Start Morpho finger capture .
     * */
    private void MorphoFinger() {
        // Started only from onActivityResult after device info, so it does not check whether the
        // package is installed; the explicit component bypasses intent resolution.
        Intent intent2 = new Intent();
        intent2.setComponent(new ComponentName("com.scl.rdservice", "com.scl.rdservice.FingerCaptureActivity"));
        intent2.setAction("in.gov.uidai.rdservice.fp.CAPTURE");

        // Captures use the PID options from the launching intent; if that extra was absent, null
        // is sent.
        intent2.putExtra("PID_OPTIONS", IciciPidData);
        startActivityForResult(intent2, MORPHOFINGER);
    }

    /*
     * Start Mantra Button click .
     * */
    private void MantraFinger() {
        // Each remaining device follows one pattern: if the vendor package is installed, an
        // explicit CAPTURE intent with PID_OPTIONS is started under its own request code; if not,
        // a download dialog is shown.
        PackageManager packageManager = context.getPackageManager();
        // The installed check uses the package name alone, while the component class named below
        // must also exist in that package for the start to succeed.
        if (util.isPackageInstalled("com.mantra.rdservice", packageManager)) {

            Intent intent2 = new Intent();
            intent2.setComponent(new ComponentName("com.mantra.rdservice", "com.mantra.rdservice.RDServiceActivity"));
            intent2.setAction("in.gov.uidai.rdservice.fp.CAPTURE");

            intent2.putExtra("PID_OPTIONS", IciciPidData);
            startActivityForResult(intent2, MANTRAFINGER);

        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.alertDialog);
            alertDialog.setTitle("Get Service");
            alertDialog.setMessage("Mantra RD Services Not Found.Click OK to Download Now.");
            alertDialog.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                startActivity(new Intent("android.intent.action.VIEW",
                                        Uri.parse("https://play.google.com/store/apps/details?id=com.mantra.rdservice")));
                            } catch (Exception e) {
                                new util().snackBar(ParentLayout_cash, "Something went wrong.Please try again later.", AllString.SnackBarBackGroundColor);
                                e.printStackTrace();
                            }
                        }
                    });

            alertDialog.setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            alertDialog.show();
        }
    }

    /*
     * Start SecuGen Button click .
     * */
    private void SecuGenFinger() {
        // Same capture-or-download pattern, under request code SECUGENFINGER.
        PackageManager packageManager = context.getPackageManager();
        if (util.isPackageInstalled("com.secugen.rdservice", packageManager)) {

            Intent intent2 = new Intent();
            intent2.setComponent(new ComponentName("com.secugen.rdservice", "com.secugen.rdservice.Capture"));
            intent2.setAction("in.gov.uidai.rdservice.fp.CAPTURE");

            intent2.putExtra("PID_OPTIONS", IciciPidData);
            startActivityForResult(intent2, SECUGENFINGER);
        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.alertDialog);
            alertDialog.setTitle("Get Service");
            alertDialog.setMessage("SecuGen RD Services Not Found.Click OK to Download Now.");
            alertDialog.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                startActivity(new Intent("android.intent.action.VIEW",
                                        Uri.parse("https://play.google.com/store/apps/details?id=com.secugen.rdservice")));
                            } catch (Exception e) {
                                new util().snackBar(ParentLayout_cash, "Something went wrong.Please try again later.", AllString.SnackBarBackGroundColor);
                                e.printStackTrace();
                            }
                        }
                    });

            alertDialog.setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            alertDialog.show();
        }
    }

    /*
     * Start Tatvik Button click .
     * */
    private void TatvikFinger() {
        // Same capture-or-download pattern, under request code TATVIKFINGER.
        PackageManager packageManager = context.getPackageManager();
        if (util.isPackageInstalled("com.tatvik.bio.tmf20", packageManager)) {

            Intent intent2 = new Intent();
            intent2.setComponent(new ComponentName("com.tatvik.bio.tmf20", "com.tatvik.bio.tmf20.RDMainActivity"));
            intent2.setAction("in.gov.uidai.rdservice.fp.CAPTURE");

            intent2.putExtra("PID_OPTIONS", IciciPidData);
            startActivityForResult(intent2, TATVIKFINGER);

        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.alertDialog);
            alertDialog.setTitle("Get Service");
            alertDialog.setMessage("Tatvik RD Services Not Found.Click OK to Download Now.");
            alertDialog.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                startActivity(new Intent("android.intent.action.VIEW",
                                        Uri.parse("https://play.google.com/store/apps/details?id=com.tatvik.bio.tmf20")));
                            } catch (Exception e) {
                                new util().snackBar(ParentLayout_cash, "Something went wrong.Please try again later.", AllString.SnackBarBackGroundColor);
                                e.printStackTrace();
                            }
                        }
                    });

            alertDialog.setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
            alertDialog.show();
        }
    }

    /*
     * Start StarTek Button click .
     * */
    public void StarTekFinger() {
        // Same pattern, but here a failure to open the store page is only logged, with no snack
        // bar.
        PackageManager packageManager = context.getPackageManager();
        if (util.isPackageInstalled("com.acpl.registersdk", packageManager)) {
            Intent intent = new Intent();
            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");

            intent.setComponent(new ComponentName("com.acpl.registersdk", "com.acpl.registersdk.MainActivity"));
            intent.putExtra("PID_OPTIONS", IciciPidData);

            startActivityForResult(intent, STARTEKFINGER);
        } else {
            final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.alertDialog);
            alertDialog.setTitle("Get Service");
            alertDialog.setMessage("Startek RD Service not found. Click OK to download now.");
            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.acpl.registersdk")));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int i) {
                    dialog.dismiss();
                }
            });
            alertDialog.show();
        }
    }

    /**
     * Same capture-or-download pattern, under request code EVOLUTEFINGER.
     */
    private void EvoluteFinger() {
        PackageManager packageManager = context.getPackageManager();
        if (util.isPackageInstalled("com.evolute.rdservice", packageManager)) {
            Intent intent2 = new Intent();
            intent2.setAction("in.gov.uidai.rdservice.fp.CAPTURE");

            intent2.setComponent(new ComponentName("com.evolute.rdservice", "com.evolute.rdservice.RDserviceActivity"));
            intent2.putExtra("PID_OPTIONS", IciciPidData);

            startActivityForResult(intent2, EVOLUTEFINGER);
        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.alertDialog);
            alertDialog.setTitle("Get Service");
            alertDialog.setMessage("Evolute RD Services Not Found.Click OK to Download Now.");
            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.evolute.rdservice")));
                    } catch (Exception e) {
                        new util().snackBar(ParentLayout_cash, "Something went wrong.Please try again later.", AllString.SnackBarBackGroundColor);
                        e.printStackTrace();
                    }
                }
            });

            alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog.show();
        }
    }

    /*
     *  Airtel Cash Withdrawal API Call is Here
     * */
    public void AirtelcashWithdrawApi(final Dialog dialog, DeviceDataModel dataModel) {

        // Builds the request from three sources: agent details from AuthorizedSingleton, the PID
        // block from the parsed capture, and customer details from the form and intent. The dialog
        // passed in is the progress dialog from onActivityResult, and it is closed in both
        // callbacks.
        AirtelAepsInitiateTransactionBody.AgentDetails agentDetails = new AirtelAepsInitiateTransactionBody.AgentDetails();
        // A new terminal id is made for each request with generateRandom(8).
        agentDetails.setTerminalId("" + Airtelbalanceinquiryactivity.generateRandom(8));
        agentDetails.setAgentName("");
        agentDetails.setShopName("e gram");
        agentDetails.setLocalAddress("");
        agentDetails.setCity("");
        agentDetails.setState("");
        agentDetails.setCountryCode("IN");
        agentDetails.setPincode("");
        // Coordinates are read from AuthorizedSingleton as they are at request time and sent as
        // text.
        agentDetails.setLatitude("" + AuthorizedSingleton.getInstance().getLatitude());
        agentDetails.setLongitude("" + AuthorizedSingleton.getInstance().getLongitude());


        // Each PID block field is copied from the DeviceDataModel that the vendor parser built
        // from the PID_DATA result.
        AirtelAepsInitiateTransactionBody.PidBlock pidBlock = new AirtelAepsInitiateTransactionBody.PidBlock();
        pidBlock.setCi(dataModel.getCi());
        pidBlock.setHmac(dataModel.getHmac());

        // The finger data field of the model is sent as the PID.
        pidBlock.setPid(dataModel.getFingerData());
        pidBlock.setMc(dataModel.getMc());
        pidBlock.setPidTs(dataModel.getTs());
        pidBlock.setRegisteredDeviceCode(dataModel.getDc());
        pidBlock.setRegisteredDeviceModelID(dataModel.getMi());
        pidBlock.setRegisteredDeviceProviderCode(dataModel.getDpId());
        // The public key certificate field takes the same mc value as the mc field above.
        pidBlock.setRegisteredDevicePublicKeyCertificate(dataModel.getMc());
        pidBlock.setRegisteredDeviceServiceID(dataModel.getRdsId());
        pidBlock.setRegisteredDeviceServiceVersion(dataModel.getRdsVer());
        pidBlock.setServiceType("abc");
        pidBlock.setSkey(dataModel.getSkey());
        pidBlock.setSubType("1");
        pidBlock.setUdc("" + dataModel.getDc());


        // A missing edit_mobile_verify extra is sent as the text "null".
        AirtelAepsInitiateTransactionBody.CustomerDetails customerDetails = new AirtelAepsInitiateTransactionBody.CustomerDetails();
        customerDetails.setCustomerMobileNo("" + getIntent().getStringExtra("edit_mobile_verify"));
        customerDetails.setAadhaarId(AadharNumberEditText_airtel.getText().toString().replace(" ", ""));
        // bankIinNumber is "" after a cancelled bank selection. The IIN check in
        // isAllInputValid is what keeps that from being submitted.
        customerDetails.setCustomerBankIin(bankIinNumber);
        customerDetails.setPidBlock(pidBlock);

        // The amount is sent as the trimmed field text, the same text the submit click checked
        // against the limits.
        AirtelAepsInitiateTransactionBody aa = new AirtelAepsInitiateTransactionBody();
        // The transaction type "CW" is what makes this request a withdrawal.
        aa.setTranType("CW");
        aa.setAmount(edit_amount_airtel.getText().toString().trim());
        aa.setAgentDetails(agentDetails);
        aa.setCustomerDetails(customerDetails);


        // These caller details are sent separately from the body, as one JSON string.
        UdfParamsAirtelAepsInitiateTxnBody udfParamsAirtelAepsInitiateTxnBody = new UdfParamsAirtelAepsInitiateTxnBody();
        udfParamsAirtelAepsInitiateTxnBody.setBcId("" + AuthorizedSingleton.getInstance().getBcId());
        udfParamsAirtelAepsInitiateTxnBody.setBcIP("" + new util().getIp(this));
        udfParamsAirtelAepsInitiateTxnBody.setBcMobile(AuthorizedSingleton.getInstance().getPhoneBc());
        udfParamsAirtelAepsInitiateTxnBody.setClientRefId("test123");
        udfParamsAirtelAepsInitiateTxnBody.setDevice_sn("" + dataModel.getSrno());
        udfParamsAirtelAepsInitiateTxnBody.setRouteType("APP");
        udfParamsAirtelAepsInitiateTxnBody.setUserid("" + AuthorizedSingleton.getInstance().getUserId());


        // Gson turns the UDF object into the JSON string passed to the API call.
        Gson gson = new Gson();
        String udfParams = gson.toJson(udfParamsAirtelAepsInitiateTxnBody);


        // A new service is built against a fixed gateway base URL on each call.
        final ApiService apiService = RetroClient.getApiService("https://203.0.113.10/Airtel/AePS_Gateway/");
        // The secret and salt keys come from AuthorizedSingleton and the access token from a
        // static field in DashboardActivity, so those must be set before this screen sends a
        // request.
        Call<AirtelAepsInitiateTxnModel> listCall = apiService.getAirtelAepsInitiateTransactionFinancial("" + AuthorizedSingleton.getInstance().getSecretkey(), "" + AuthorizedSingleton.getInstance().getSaltkey(), udfParams, DashboardActivity.accesstokenAirtel, aa);
        // enqueue runs the request in the background and delivers both callbacks on the main
        // thread, so they can touch views directly.
        listCall.enqueue(new Callback<AirtelAepsInitiateTxnModel>() {
            @Override
            public void onResponse(@NonNull Call<AirtelAepsInitiateTxnModel> call, @NonNull Response<AirtelAepsInitiateTxnModel> response) {
                // The progress dialog closes before any branch, so it never stays open after a
                // reply.
                dialog.dismiss();
                // Only HTTP 200 is read; every other code gets the same server-error message.
                if (response.code() == 200) {
                    // An empty data list means no transaction record, so only the top-level
                    // message is shown.
                    if (response.body().getData().isEmpty()) {
                        new util().snackBar(ParentLayout_cash, "" + response.body().getMessage(), AllString.SnackBarBackGroundColor);
                    } else {
                        // Status codes 000, 001 and 002 all lead to the receipt; any other code
                        // shows the description of the first data entry.
                        if (response.body().getStatuscode().equals("000") || response.body().getStatuscode().equals("001") || response.body().getStatuscode().equals("002")) {

                            Intent afterActivity = new Intent(context, AirtelAepsReceipt.class);
                            afterActivity.putExtra("ActivityName", "AirtelCashWithdrawActivity");
                            afterActivity.putExtra("StatusCode", "" + response.body().getStatuscode());
                            afterActivity.putExtra("StanNo", "" + response.body().getStanno());
                            // All receipt values come from the first entry in data; the entries
                            // after it are not read.
                            afterActivity.putExtra("BankCode", "" + response.body().getData().get(0).getCode());
                            afterActivity.putExtra("RRN", "" + response.body().getData().get(0).getRrn());
                            afterActivity.putExtra("TerminalId", "" + response.body().getData().get(0).getTerminalid());
                            afterActivity.putExtra("Balance", "" + response.body().getData().get(0).getAvailablebalance());
                            afterActivity.putExtra("BalanceDetails", "" + response.body().getData().get(0).getAvailablebalance());
                            afterActivity.putExtra("BCName", "" + response.body().getData().get(0).getBcname());
                            afterActivity.putExtra("BCLocation", "" + response.body().getData().get(0).getBclocation());
                            afterActivity.putExtra("customerNo", "" + getIntent().getStringExtra("edit_mobile_verify"));
                            afterActivity.putExtra("customerNamee", "" + response.body().getData().get(0).getCustomername());
                            afterActivity.putExtra("TxnAmount", "" + response.body().getData().get(0).getAmount());
                            afterActivity.putExtra("bankName", "" + BankNameTextView_airtel.getText().toString());
                            afterActivity.putExtra("bcCode", "" + AuthorizedSingleton.getInstance().getBcId());
                            afterActivity.putExtra("bcMobile", "" + AuthorizedSingleton.getInstance().getPhoneBc());
                            afterActivity.putExtra("bcEmail", "" + AuthorizedSingleton.getInstance().getEmailidBc());
                            afterActivity.putExtra("TxnStatus", "" + response.body().getMessage());
                            afterActivity.putExtra("dateTime", "" + response.body().getData().get(0).getTxndate());
                            afterActivity.putExtra("bankMessage", "" + response.body().getData().get(0).getDescription());
                            afterActivity.putExtra("customerName", "" + tv_customerName.getText().toString());
                            afterActivity.putExtra("customerAadharNo", "" + response.body().getData().get(0).getAadhaarid());
                            afterActivity.putExtra("uidaiauthcode", "" + response.body().getData().get(0).getUidaiauthcode());
                            afterActivity.putExtra("IciciPidData", "" + getIntent().getStringExtra("IciciPidData"));
                            afterActivity.putExtra("edit_mobile_verify", "" + getIntent().getStringExtra("edit_mobile_verify"));
                            afterActivity.putExtra("AepsIntent", "" + getIntent().getStringExtra("AepsIntent"));
                            // finish follows the start, so back from the receipt does not return
                            // to this filled-in form.
                            startActivity(afterActivity);
                            finish();
                            new util().OpenActivityAnimation(Airtelcashwithdrawlactivity.this);
                        } else {
                            // The screen stays open with the form intact, so the user can fix it
                            // and submit again.
                            new util().snackBar(ParentLayout_cash, "" + response.body().getData().get(0).getDescription(), AllString.SnackBarBackGroundColor);
                        }
                    }
                } else {
                    // The reply body is not read on this branch.
                    new util().snackBar(ParentLayout_cash, "Server Error.Please try again later", AllString.SnackBarBackGroundColor);
                }
            }

            @Override
            public void onFailure(Call<AirtelAepsInitiateTxnModel> call, Throwable t) {
                // Network or parsing failures end here, closing the dialog and showing a
                // connection message.
                dialog.dismiss();
                new util().snackBar(ParentLayout_cash, "Connection Problem.Please try again later.", AllString.SnackBarBackGroundColor);
            }
        });
    }


    /*
     *  Handles the results of the RD-service and bank selection activities.
     * */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled; a cancelled capture or bank pick does nothing and
        // leaves the form as it was.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Device info must come before the capture: the parsed morphoDeviceData is stored for
            // the MORPHOFINGER case to read.
            case MORPHODEVICE:
                if (resultCode == RESULT_OK) {
                    // A missing DEVICE_INFO extra is passed to the parser as null.
                    morphoDeviceData = new utilDevices().morphoDeviceData(ParentLayout_cash, data.getStringExtra("DEVICE_INFO"));
                    // The capture starts only when the parsed code is "919"; any other code stops
                    // the flow here without starting a capture.
                    if (morphoDeviceData.getErrCode().equalsIgnoreCase("919")) {
                        MorphoFinger();
                    }
                }
                break;
            // Each capture case below has the same shape: parse PID_DATA with the vendor parser,
            // send the request on error code "0", and otherwise either report the error or clear a
            // stored default app.
            case MORPHOFINGER:
                if (resultCode == RESULT_OK) {
                    // This parser alone also takes morphoDeviceData from the info step.
                    DeviceDataModel dataModel = new utilDevices().morphoFingerData(ParentLayout_cash, data.getStringExtra("PID_DATA"), morphoDeviceData);
                    // On "0" a progress dialog opens and the request is sent with the parsed
                    // model.
                    if (dataModel.getErrCode().equalsIgnoreCase("0")) {
                        AirtelcashWithdrawApi(new util().showDialog(this), dataModel);
                    } else {
                        // With no stored preferred app for the package, the error code and message
                        // are shown; when one exists, its default setting is cleared and no
                        // message is shown.
                        if (utilDevices.getPreferredPackage(this, "com.scl.rdservice").equalsIgnoreCase("")) {
                            new util().snackBar(ParentLayout_cash, dataModel.getErrCode() + " : Morpho " + dataModel.getErrMsg() + utilDevices.getPreferredPackage(this, "com.scl.rdservice"), AllString.SnackBarBackGroundColor);
                        } else {
                            // Clearing the default lets the next capture intent be resolved again.
                            new utilDevices().clearDefaultSetting(this, utilDevices.getPreferredPackage(this, "com.scl.rdservice"));
                        }
                    }
                    // Runs after every OK capture result, whether or not it succeeded.
                    isAllInputValid();
                }
                break;
            // Same handling as above, using the mantraData parser and package.
            case MANTRAFINGER:
                if (resultCode == RESULT_OK) {
                    DeviceDataModel dataModel = new utilDevices().mantraData(ParentLayout_cash, data.getStringExtra("PID_DATA"));
                    if (dataModel.getErrCode().equalsIgnoreCase("0")) {
                        AirtelcashWithdrawApi(new util().showDialog(this), dataModel);
                    } else {
                        if (utilDevices.getPreferredPackage(this, "com.mantra.rdservice").equalsIgnoreCase("")) {
                            new util().snackBar(ParentLayout_cash, dataModel.getErrCode() + " : Mantra " + dataModel.getErrMsg() + utilDevices.getPreferredPackage(this, "com.mantra.rdservice"), AllString.SnackBarBackGroundColor);
                        } else {
                            new utilDevices().clearDefaultSetting(this, utilDevices.getPreferredPackage(this, "com.mantra.rdservice"));
                        }
                    }
                    isAllInputValid();
                }
                break;
            case SECUGENFINGER:
                if (resultCode == RESULT_OK) {
                    DeviceDataModel dataModel = new utilDevices().secugenData(ParentLayout_cash, data.getStringExtra("PID_DATA"));
                    if (dataModel.getErrCode().equalsIgnoreCase("0")) {
                        AirtelcashWithdrawApi(new util().showDialog(this), dataModel);
                    } else {
                        if (utilDevices.getPreferredPackage(this, "com.secugen.rdservice").equalsIgnoreCase("")) {
                            new util().snackBar(ParentLayout_cash, dataModel.getErrCode() + " : Secugen " + dataModel.getErrMsg() + utilDevices.getPreferredPackage(this, "com.secugen.rdservice"), AllString.SnackBarBackGroundColor);
                        } else {
                            new utilDevices().clearDefaultSetting(this, utilDevices.getPreferredPackage(this, "com.secugen.rdservice"));
                        }
                    }
                    isAllInputValid();
                }
                break;
            case TATVIKFINGER:
                if (resultCode == RESULT_OK) {
                    DeviceDataModel dataModel = new utilDevices().tatvikData(ParentLayout_cash, data.getStringExtra("PID_DATA"));
                    if (dataModel.getErrCode().equalsIgnoreCase("0")) {
                        AirtelcashWithdrawApi(new util().showDialog(this), dataModel);
                    } else {
                        if (utilDevices.getPreferredPackage(this, "com.tatvik.bio.tmf20").equalsIgnoreCase("")) {
                            new util().snackBar(ParentLayout_cash, dataModel.getErrCode() + " : Tatvik " + dataModel.getErrMsg() + utilDevices.getPreferredPackage(this, "com.tatvik.bio.tmf20"), AllString.SnackBarBackGroundColor);
                        } else {
                            new utilDevices().clearDefaultSetting(this, utilDevices.getPreferredPackage(this, "com.tatvik.bio.tmf20"));
                        }
                    }
                    isAllInputValid();
                }
                break;
            // Same handling as above, using the starTekData parser.
            case STARTEKFINGER:
                if (resultCode == RESULT_OK) {
                    DeviceDataModel dataModel = new utilDevices().starTekData(ParentLayout_cash, data.getStringExtra("PID_DATA"));
                    if (dataModel.getErrCode().equalsIgnoreCase("0")) {
                        AirtelcashWithdrawApi(new util().showDialog(this), dataModel);
                    } else {
                        if (utilDevices.getPreferredPackage(this, "com.acpl.registersdk").equalsIgnoreCase("")) {
                            new util().snackBar(ParentLayout_cash, dataModel.getErrCode() + " : Startek " + dataModel.getErrMsg() + utilDevices.getPreferredPackage(this, "com.acpl.registersdk"), AllString.SnackBarBackGroundColor);
                        } else {
                            // This case passes the package name itself to clearDefaultSetting, not
                            // the value from getPreferredPackage.
                            new utilDevices().clearDefaultSetting(this, "com.acpl.registersdk");
                        }
                    }
                    isAllInputValid();
                }
                break;
            case EVOLUTEFINGER:
                if (resultCode == RESULT_OK) {
                    DeviceDataModel dataModel = new utilDevices().EvoluteData(ParentLayout_cash, data.getStringExtra("PID_DATA"));
                    if (dataModel.getErrCode().equalsIgnoreCase("0")) {
                        AirtelcashWithdrawApi(new util().showDialog(this), dataModel);
                    } else {
                        if (utilDevices.getPreferredPackage(this, "com.evolute.rdservice").equalsIgnoreCase("")) {
                            new util().snackBar(ParentLayout_cash, dataModel.getErrCode() + " : Evolute" + dataModel.getErrMsg() + utilDevices.getPreferredPackage(this, "com.evolute.rdservice"), AllString.SnackBarBackGroundColor);
                        } else {
                            new utilDevices().clearDefaultSetting(this, utilDevices.getPreferredPackage(this, "com.evolute.rdservice"));
                        }
                    }
                    isAllInputValid();
                }
                break;
            // Sets the label, IIN and image URL from the picker's extras; a missing extra gives
            // null, and an empty IIN keeps submit off.
            case BANK_INTENT:
                if (resultCode == RESULT_OK) {
                    try {
                        // Any exception while reading the extras is logged and shown as a generic
                        // message, and the label and IIN may stay as they were reset on opening.
                        BankNameTextView_airtel.setText(data.getStringExtra("BankName"));
                        bankIinNumber = data.getStringExtra("BankIIN");
                        BankImageUrl = data.getStringExtra("BankImageUrl");
                    } catch (Exception e) {
                        e.printStackTrace();
                        new util().snackBar(ParentLayout_cash, "Something went wrong.Please try again later.", AllString.SnackBarBackGroundColor);
                    }
                    // Checks again so submit turns on once a bank with an IIN is chosen.
                    isAllInputValid();
                }
                break;
        }
    }




    /**
     * Shows a bottom sheet that gates the capture: submit is off until the box is ticked, then
     * submit closes the sheet and calls onFinalClick, while the cross closes it without starting
     * anything.
     */
    public void consentDialog() {


        final BottomSheetDialog d = new BottomSheetDialog(context);
        // Not cancelable, so a tap outside or the back key cannot close it; only the cross or
        // submit do.
        d.setCancelable(false);
        d.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        d.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        View v = LayoutInflater.from(context).inflate(R.layout.consent_dialog, null);
        d.setContentView(v);
        d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        CheckBox consentPermission = d.findViewById(R.id.consentPermission);
        ImageView ivCrossIcon = d.findViewById(R.id.ivCrossIcon);
        android.widget.Button consentSubmitButton = d.findViewById(R.id.consentSubmitButton);
        TextView tv_success_message = d.findViewById(R.id.tv_success_message);
        tv_success_message.setText(getResources().getString((R.string.Airtel_constent_string)));
        // Each opening starts unticked and disabled, because a new sheet is built on every call.
        consentSubmitButton.setEnabled(false);
        consentSubmitButton.setBackgroundColor(getResources().getColor(R.color.bitGreen));
        consentPermission.setChecked(false);
        // Ticking turns submit on and gives it the blue colour; unticking turns it off and brings
        // back the green one.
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

        // The sheet closes before the capture app is started.
        consentSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                d.dismiss();
                onFinalClick();
            }
        });

        // Closing with the cross leaves the form as it is; submitting again builds a fresh sheet.
        ivCrossIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                d.dismiss();

            }
        });
        d.show();
    }

    /**
     * Back shows the same confirmation dialog as the cross and does not call super, so the screen
     * never closes straight from the back key.
     */
    @Override
    public void onBackPressed() {
        new util().confirmationDialog(this);
    }
}
