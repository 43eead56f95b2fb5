/*
 * Collects an Aadhaar number, a bank and an amount, captures a fingerprint through an external RD
 * service app, and posts the capture to a gateway as either a cash withdrawal or an Aadhaar Pay
 * payment. The choice between those two depends on the static DashboardActivity.toCheckBEMS flag.
 * Text watchers, the bank picker result and every capture result all feed isAllInputValid, which
 * makes the withdraw button clickable only when a 12-digit number, a chosen bank and a non-empty
 * amount are present. A withdraw click checks the amount limits and the number, then opens a
 * consent sheet whose submit button calls scanDevice to launch the capture app chosen by a saved
 * device index. onActivityResult parses the returned PID data and calls one of the two API
 * methods; on a handled status code the API method opens a receipt screen and finishes this one.
 */
package org.briradex.aepslib.aeps.kotakAeps;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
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
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.HashMap;

import org.briradex.aepslib.DashboardActivity;
import org.briradex.aepslib.R;
import org.briradex.aepslib.aeps.AadhaarVerify;
import org.briradex.aepslib.aeps.Aadharpay.KotakAadharPayRecept;
import org.briradex.aepslib.aeps.BankListCommonAdaptor;
import org.briradex.aepslib.aeps.BankSelectionActivity;
import org.briradex.aepslib.aeps.iciciAeps.IciciAepsReceiptActivity;
import org.briradex.aepslib.apiService.ApiService;
import org.briradex.aepslib.apiService.Body.CashWIthdrawalBody;
import org.briradex.aepslib.apiService.DataModel.CashWithdrawalModel;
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
 * Implements View.OnClickListener only for the five quick-amount buttons. Every other view gets
 * its own anonymous listener, so the onClick below only ever receives those five IDs.
 */
public class KotakCashWithdrawActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request codes for startActivityForResult, which onActivityResult switches on, so each must
     * stay distinct from the others and from BANK_INTENT. MORPHODEVICE is a device-info query
     * whose answer decides whether MORPHOFINGER's capture starts; the other codes belong to
     * single-step captures.
     */
    private static final int MORPHODEVICE = 1;
    private static final int MORPHOFINGER = 2;
    private static final int MANTRAFINGER = 3;
    private static final int SECUGENFINGER = 4;
    private static final int TATVIKFINGER = 5;
    private static final int STARTEKFINGER = 6;
    private static final int EVOLUTEFINGER = 7;
    private static final int BANK_INTENT = 100;
    /**
     * Custom broadcast action used both for the PendingIntent handed to
     * UsbManager.requestPermission and for the IntentFilter that registers mUsbReceiver; the two
     * must match or the permission answer is never delivered to this receiver.
     */
    private static final String ACTION_USB_PERMISSION = "org.briradex.aeps.USB_PERMISSION";
    /**
     * Receives the user's answer to a USB permission request made in checkInfo. It only logs a
     * denial and does nothing on a grant, and checkInfo dispatches the capture without waiting for
     * this answer.
     */
    private final BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACTION_USB_PERMISSION.equals(action)) {
                // Locks on the receiver instance, because inside the anonymous class this refers
                // to the BroadcastReceiver, not the activity.
                synchronized (this) {
                    UsbDevice usbdevice = (UsbDevice) intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    if (!intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED,
                            false)) {
                        Log.e("ERROR", "permission denied for device " + usbdevice);
                    }
                }
            }
        }
    };
    /**
     * Filled by checkInfo: the broadcast PendingIntent used for permission requests, the last
     * device seen in the USB device list, and the system USB manager.
     */
    PendingIntent mPermissionIntent;
    UsbDevice device;
    UsbManager manager;
    /**
     * Initialised at construction to the activity itself, and used wherever a Context is needed:
     * Glide loads, explicit intents and the consent sheet.
     */
    private Context context = KotakCashWithdrawActivity.this;
    private EditText AadharNumberEditText, edit_amount;
    private TextView tv_customerName;
    private Spinner spinnerBankName, spinnerDevice;
    private LinearLayout btn_cashWithdraw;
    private String[] deviceType = {"Select Device", "Mantra", "Morpho", "Tatvik", "Startek"};
    private RelativeLayout ParentLayout;
    private View cross;
    private AppCompatButton btn_color1, btn_color2, btn_color3, btn_color4, btn_color5;
    private ArrayAdapter<String> deviceAdaptor;
    private String AepsIntent;
    private String strDeviceText;
    /**
     * Device details from the info step, kept between two separate onActivityResult calls because
     * the capture branch passes them to the PID parser for the two-step device.
     */
    private DeviceDataModel morphoDeviceData;
    private BankListCommonAdaptor bankListCommonAdaptor;
    /**
     * IIN of the selected bank, parsed from the bank picker result. Zero means no bank; it is
     * reset to 0 each time the picker is opened. Both API bodies send it as a string.
     */
    private int BankIIN;
    private LinearLayout BankLayout, linear_aadhaa, linear_amount, linear_bank_;
    private TextView BankNameTextView;
    private ImageView logo_appHeader, bank_logo_icon;
    /**
     * Withdrawal limits parsed in onCreate from AuthorizedSingleton. If parsing fails, maxAmount
     * stays -1, and then both the withdraw check and the quick-amount buttons treat any amount of
     * zero or more as too large.
     */
    private Double minAmount = -1d;
    private Double maxAmount = -1d;
    /**
     * IciciPidData is the PID options string from the launching intent, passed unchanged as the
     * PID_OPTIONS extra to whichever capture app runs. BankImageUrl comes from the bank picker and
     * is forwarded to the receipt screen.
     */
    private String IciciPidData, BankImageUrl;
    /**
     * Manufacturer name of the last USB device found by checkInfo, used as the switch key in
     * onFinalClick. It starts empty, and it can become null if the system reports no manufacturer
     * name; checkInfo tests for both cases.
     */
    private String Device_to_open = "";
    TextView btn_icici_cash_text;

    /**
     * Binds the views and fills the header. onCreate sets the greeting and IciciPidData again
     * right after init returns, so the greeting actually shown is the one set in onCreate.
     */
    public void init() {
        linear_aadhaa = findViewById(R.id.liear_aada);
        linear_amount = findViewById(R.id.linear_amount);
        linear_bank_ = findViewById(R.id.linear_bank_);
        ParentLayout = findViewById(R.id.parentLayout);
        cross = findViewById(R.id.cross);
        AadharNumberEditText = findViewById(R.id.AadharNumberEditText);                         //Initialisation Of AadharNumberEditText
        edit_amount = findViewById(R.id.edit_amount);                                     //Initialisation Of AmountEditText
        btn_cashWithdraw = findViewById(R.id.btn_cashWithdraw);                                 //Initialisation Of withdrawButton
        tv_customerName = findViewById(R.id.tv_customerName);                                   //Initialisation Of customerNametextview
        spinnerBankName = findViewById(R.id.spinnerBankName);
        spinnerDevice = findViewById(R.id.spinnerDevice);
        btn_color1 = findViewById(R.id.btn_color1);
        btn_color2 = findViewById(R.id.btn_color2);
        btn_color3 = findViewById(R.id.btn_color3);
        btn_color4 = findViewById(R.id.btn_color4);
        btn_color5 = findViewById(R.id.btn_color5);

        BankLayout = findViewById(R.id.BankLayout);
        BankNameTextView = findViewById(R.id.BankNameTextView);

        logo_appHeader = findViewById(R.id.logo_appHeader);
        bank_logo_icon = findViewById(R.id.bank_logo_icon);
        btn_icici_cash_text = findViewById(R.id.btn_icici_cash_text);

        // Loads the header logo from the URL held in AuthorizedSingleton; the bundled logo is
        // shown until that load completes.
        Glide.with(context).load(AuthorizedSingleton.getInstance().getAndroidlogourl()).apply(new RequestOptions().
                        placeholder(R.drawable.aeps_logo)).into(logo_appHeader);
        IciciPidData = getIntent().getStringExtra("IciciPidData");
        tv_customerName.setText("Namaste, " + getIntent().getStringExtra("customerName"));

        // The same screen serves two flows selected by a static flag. BEC labels the button for a
        // cash withdrawal, and any other value labels it for Aadhaar Pay. onActivityResult reads
        // the same flag, but there only BEC and BEA lead to an API call.
        if(DashboardActivity.toCheckBEMS.equals("BEC")) {
            btn_icici_cash_text.setText("Withdraw Cash");
        } else {
            btn_icici_cash_text.setText("AadhaarPay");
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init looks up views, and every listener registered below
        // depends on fields that init fills.
        setContentView(R.layout.kotaknewwithdraw);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // Hides the action bar, so the up arrow enabled just above is never shown. The user
            // leaves this screen through the cross button or the back key, and both open the
            // shared confirmation dialog.
            getSupportActionBar().hide();
        }
        init();

        // Both limits arrive from AuthorizedSingleton as strings. A parse failure is only printed,
        // which leaves the -1 defaults described at the fields.
        try {
            minAmount = Double.parseDouble(AuthorizedSingleton.getInstance().getMinAmount());
            maxAmount = Double.parseDouble(AuthorizedSingleton.getInstance().getMaxAmount());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The quick-amount buttons share this activity's onClick, which tells them apart by view
        // ID.
        btn_color1.setOnClickListener(this);
        btn_color2.setOnClickListener(this);
        btn_color3.setOnClickListener(this);
        btn_color4.setOnClickListener(this);
        btn_color5.setOnClickListener(this);

        IciciPidData = getIntent().getStringExtra("IciciPidData");
        tv_customerName.setText("Welcome " + getIntent().getStringExtra("customerName") + " !");
        AepsIntent = getIntent().getStringExtra("TransactionType");

        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through util.confirmationDialog rather than finishing directly, the same as
                // onBackPressed.
                new util().confirmationDialog(KotakCashWithdrawActivity.this);
            }
        });
        AadharNumberEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Highlights the focused box and resets the bank box to gray. A bank box
                // highlighted after a pick therefore loses its highlight once the user moves into
                // this field; losing focus only grays this box.
                if (hasFocus) {
                    linear_aadhaa.setBackground(getResources().getDrawable(R.drawable.layout_bg_blue_head));
                    linear_bank_.setBackground(getResources().getDrawable(R.drawable.layout_edit_gray));
                } else {
                    linear_aadhaa.setBackground(getResources().getDrawable(R.drawable.layout_edit_gray));
                }
            }
        });
        edit_amount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Same highlighting rule as the Aadhaar field: focus turns the amount box blue and
                // the bank box gray, and losing focus turns the amount box gray.
                if (hasFocus) {
                    linear_amount.setBackground(getResources().getDrawable(R.drawable.layout_bg_blue_head));
                    linear_bank_.setBackground(getResources().getDrawable(R.drawable.layout_edit_gray));
                } else {
                    linear_amount.setBackground(getResources().getDrawable(R.drawable.layout_edit_gray));
                }
            }
        });

        //[[===============================================open bankacivity======================]]

        BankLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the previous selection before the picker opens. If the picker returns
                // anything other than RESULT_OK, the form counts as having no bank.
                // isAllInputValid, called synchronously below, compares against this exact
                // placeholder text, so the two strings must stay identical.
                BankNameTextView.setText("Select Your Bank Account");
                BankIIN = 0;
                Intent intent = new Intent(context, BankSelectionActivity.class);
                startActivityForResult(intent, BANK_INTENT);
                // Applies the slide animation to the transition just started; it has to follow
                // startActivityForResult directly to affect that transition.
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                isAllInputValid();
            }
        });
        //==========================================Aadharnumberedittext===============================
        //Validation for AadharNumberEditText

        AadharNumberEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Groups the number as fours separated by spaces while the user types. count is 0
                // for a deletion and otherwise the number of characters inserted. Typing a fourth
                // or ninth character appends a space, so 1234 becomes "1234 ". If an insertion
                // leaves length 5 or 10 without that space, a space is put before the last
                // character, so 12345 becomes "1234 5". Deleting back to length 5 or 10 drops the
                // trailing space, so "1234 5" becomes "1234 " and then "1234".
                String temp = AadharNumberEditText.getText().toString();
                // The listener is detached around setText because setText fires onTextChanged
                // again and would re-enter this method; it is re-attached just below.
                AadharNumberEditText.removeTextChangedListener(this);
                if (count == 0) {
                    if (temp.length() == 5 || temp.length() == 10) {
                        AadharNumberEditText.setText(temp.substring(0, temp.length() - 1));
                    }
                } else if (temp.length() >= 1 && temp.length() <= 10) {
                    if (temp.length() == 4 || temp.length() == 9) {
                        AadharNumberEditText.setText(temp.substring(0, temp.length()) + " ");
                    } else if (temp.length() == 5 || temp.length() == 10) {
                        AadharNumberEditText.setText(temp.substring(0, temp.length() - 1) + " " + temp.charAt(temp.length() - 1));
                    }
                }
                AadharNumberEditText.addTextChangedListener(this);
                Log.w("test", "card No length: " + AadharNumberEditText.getText().toString().replace(" ", "").length());
                // Re-validates after formatting. The digit count it checks has the inserted spaces
                // stripped, so "1234 5678 9012" counts as 12.
                isAllInputValid();
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Moves the cursor to the end, so typing continues after the last character even
                // when the text was rewritten above.
                AadharNumberEditText.setSelection(AadharNumberEditText.getText().length());
            }
        });

        //===================================amount==========================================================
        edit_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // The amount field has no formatting. Each change simply re-runs validation, so
                // clearing the field makes the withdraw button unclickable.
                isAllInputValid();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        //============End=============================================== amount==================================================

        //Click On The WithdrawButton

        btn_cashWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Runs only after isAllInputValid has made the button clickable, which requires a
                // non-empty amount. The checks run in order: below minAmount, above maxAmount,
                // then AadhaarVerify on the digits with spaces removed. With limits 100 and 10000,
                // an amount of 50 fails the first check, 20000 fails the second, and 500 goes on
                // to the number check. Only a passing number opens the consent sheet.
                if (minAmount > Float.parseFloat(edit_amount.getText().toString())) {
                    new util().snackBar(ParentLayout, "Amount should be more than ₹" + AuthorizedSingleton.getInstance().getMinAmount()
                            + "!", AllString.SnackBarBackGroundColor);
                } else if (maxAmount < Float.parseFloat(edit_amount.getText().toString())) {
                    new util().snackBar(ParentLayout, "Amount should be less than ₹" + AuthorizedSingleton.getInstance().getMaxAmount() +
                            "!", AllString.SnackBarBackGroundColor);
                } else if (AadhaarVerify.validateVerhoeff(AadharNumberEditText.getText().toString().replace(" ", ""))) {
                    // Capture does not start here; the consent sheet's submit button calls
                    // scanDevice.
                    consentDialog();
                } else {
                    new util().snackBar(ParentLayout, "Please enter valid Aadhar Number!",
                            AllString.SnackBarBackGroundColor);
                }
            }
        });

        // This call is needed after the listeners are set. setOnClickListener makes a view
        // clickable, so without this call the withdraw button would accept taps before any input
        // is valid.
        isAllInputValid();
    }

    //All input Validation
    private void isAllInputValid() {
        boolean isValid = false;
        Log.w("testF", "" + strDeviceText);
        //===================================AadharNumberEditText validation==============================

        if ((AadharNumberEditText.getText().toString().replace(" ", "").length() != 12)) {

            isValid = false;
        } else if (BankNameTextView.getText().toString().equalsIgnoreCase("Select Your Bank Account")) {
            isValid = false;
        } else if (TextUtils.isEmpty(edit_amount.getText().toString().trim())) {
            isValid = false;
        } else {
            isValid = true;
        }

        // Fourteen characters is a fully formatted number (12 digits and 2 spaces). The keyboard
        // is hidden when the last digit is typed, but only while this field has focus.
        if (AadharNumberEditText.getText().toString().length() == 14 && AadharNumberEditText.isFocused()) {
            new util().hideKeyBoard(AadharNumberEditText, KotakCashWithdrawActivity.this);
        }
        //if Button is Enabled

        if (isValid) {
            // The state is expressed only through clickability and background; the view's enabled
            // flag is never changed here.
            btn_cashWithdraw.setClickable(true);
            btn_cashWithdraw.setBackgroundResource(R.drawable.layout_button_bg);
        } else {
            //if Button is Disabled
            btn_cashWithdraw.setClickable(false);
            btn_cashWithdraw.setBackgroundResource(R.drawable.curve_rect_gray);
        }
    }

    @Override
    public void onClick(View v) {
        int amount = 0;

        if (!edit_amount.getText().toString().equalsIgnoreCase("")) {
            amount = Integer.parseInt(edit_amount.getText().toString().trim());
        } else {
            amount = 0;
        }
        if (v.getId() == R.id.btn_color1) {
            amount = amount + 500;
            // The tapped button plays the zoom animation on itself as visual feedback.
            Animation animFadein = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
            btn_color1.startAnimation(animFadein);
        } else if (v.getId() == R.id.btn_color2) {
            amount = amount + 1000;
            Animation animFadein = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
            btn_color2.startAnimation(animFadein);
        } else if (v.getId() == R.id.btn_color3) {
            amount = amount + 2000;
            Animation animFadein = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
            btn_color3.startAnimation(animFadein);
        } else if (v.getId() == R.id.btn_color4) {
            amount = amount + 3000;
            Animation animFadein = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
            btn_color4.startAnimation(animFadein);
        } else if (v.getId() == R.id.btn_color5) {
            amount = amount + 4000;
            Animation animFadein = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
            btn_color5.startAnimation(animFadein);
        }
        if (amount > maxAmount) {
            new util().snackBar(ParentLayout, "Amount Should be less than ₹" + AuthorizedSingleton.getInstance().getMaxAmount() +
                    "!", AllString.SnackBarBackGroundColor);
        } else {
            edit_amount.setText("" + amount);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void checkInfo() {
        manager = (UsbManager) getSystemService(Context.USB_SERVICE);
        // The broadcast that UsbManager fires with the user's answer; its action matches the
        // filter registered on the next lines.
        mPermissionIntent = PendingIntent.getBroadcast(this, 0, new Intent(ACTION_USB_PERMISSION), 0);
        IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
        registerReceiver(mUsbReceiver, filter);
        // Check for connected USB devices

        HashMap<String, UsbDevice> deviceList = manager.getDeviceList();
        for (UsbDevice usbDevice : deviceList.values()) {
            device = usbDevice;
            manager.requestPermission(device, mPermissionIntent);
            // getManufacturerName exists only from API 23, hence this guard; on older systems
            // Device_to_open keeps its previous value.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                Device_to_open = device.getManufacturerName();
            }
        }
        // A null or empty name falls back to the saved device index, the same path the consent
        // button takes.
        if (Device_to_open != null && !Device_to_open.isEmpty()) {
            onFinalClick();
        } else {
            scanDevice();
        }
    }

    /**
     * Maps the manufacturer string to a capture launcher using exact, case-sensitive matches; two
     * of the devices are listed under two spellings each. An empty string shows the
     * device-not-connected message, and any name not listed shows a generic error and starts no
     * capture.
     */
    private void onFinalClick() {
        switch (Device_to_open) {
            case "MANTRA":
                MantraFinger();
                break;
            case "SAGEM SA":
                MorphoDevice();
                break;
            case "Morpho":
                MorphoDevice();
                break;
            case "TATVIK":
                TatvikFinger();
                break;
            case "Startek Eng. Inc.":
                StarTekFinger();
                break;
            case "Startek":
                StarTekFinger();
                break;
            case "EVOLUTE.EVOLUTE":
                EvoluteFinger();
                break;
            case "":
                new util().snackBar(ParentLayout, AllString.DeviceNotConnected, AllString.SnackBarBackGroundColor);
                break;
            default:
                new util().snackBar(ParentLayout, "Something went wrong.Please try again later.",
                        AllString.SnackBarBackGroundColor);
                break;
        }
    }

    /**
     * Launches the capture app stored as a numeric index under AllString.SELECTED_DEVICE_INDEX.
     * Indexes 0 to 5 each map to one launcher, and index 4 is this class's only route to the
     * capture launcher that has no manufacturer entry in onFinalClick.
     */
    private void scanDevice() {
        // 50 is a fallback that no case below matches, so when no device index was ever saved,
        // nothing launches and no message is shown.
        int indexCount = 50;
        String deviceValue = AllString.getValue(this, AllString.SELECTED_DEVICE_INDEX);
        if (deviceValue != null && deviceValue.length() > 0) {
            indexCount = Integer.parseInt(deviceValue);
        }
        switch (indexCount) {
            case 0:
                MantraFinger();
                break;

            case 1:
                MorphoDevice();
                break;

            case 2:
                TatvikFinger();
                break;

            case 3:
                StarTekFinger();
                break;

            case 4:
                SecuGenFinger();
                break;
            case 5:
                EvoluteFinger();
                break;
        }
    }

    /**
     * Unlike the other launchers, this one first sends the RD service INFO action to read device
     * details. The capture itself starts only from onActivityResult, when that answer qualifies.
     */
    private void MorphoDevice() {
        PackageManager pm = context.getPackageManager();
        // util.isPackageInstalled decides between launching the service and offering to install
        // it; every launcher below follows the same pattern.
        if (util.isPackageInstalled("com.scl.rdservice", pm)) {
            Intent intent = new Intent("in.gov.uidai.rdservice.fp.INFO");
            intent.setPackage("com.scl.rdservice");
            startActivityForResult(intent, MORPHODEVICE);
        } else {
            // When the service app is missing, offers to open its store listing with ACTION_VIEW.
            // If that cannot be started, a snackbar is shown instead. Cancel only closes the
            // dialog, so no capture happens.
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.alertDialog);
            alertDialog.setTitle("Get Service");
            alertDialog.setMessage("Morpho RD Services Not Found.Click OK to Download Now.");
            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=com.scl.rdservice")));
                    } catch (Exception e) {
                        new util().snackBar(ParentLayout, "Something went wrong.Please try again later.",
                                AllString.SnackBarBackGroundColor);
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

    /**
     * Second step for the two-step device. It starts the capture on an explicit component with the
     * Aadhaar RD CAPTURE action and the PID options. It has no install check of its own because it
     * runs only after the info step has answered from the same package.
     */
    private void MorphoFinger() {
        Intent intent1 = new Intent();
        intent1.setComponent(new ComponentName(
                "com.scl.rdservice",
                "com.scl.rdservice.FingerCaptureActivity"
        ));
        intent1.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
        intent1.putExtra("PID_OPTIONS", IciciPidData);
        startActivityForResult(intent1, MORPHOFINGER);
    }

    /**
     * Single-step capture: an explicit component, the CAPTURE action and PID_OPTIONS. The PID_DATA
     * answer comes back to onActivityResult under this launcher's request code.
     */
    private void MantraFinger() {
        PackageManager pm = context.getPackageManager();
        if (util.isPackageInstalled("com.mantra.rdservice", pm)) {
            Intent intent1 = new Intent();
            intent1.setComponent(new ComponentName(
                    "com.mantra.rdservice",
                    "com.mantra.rdservice.RDServiceActivity"
            ));
            intent1.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent1.putExtra("PID_OPTIONS", IciciPidData);
            startActivityForResult(intent1, MANTRAFINGER);
        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.alertDialog);
            alertDialog.setTitle("Get Service");
            alertDialog.setMessage("Mantra RD Services Not Found.Click OK to Download Now.");
            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=com.mantra.rdservice")));
                    } catch (Exception e) {
                        new util().snackBar(ParentLayout, "Something went wrong.Please try again later.",
                                AllString.SnackBarBackGroundColor);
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

    /**
     * Same shape as the launcher above, with its own package, component and request code. Index 4
     * in scanDevice is its only caller in this class.
     */
    private void SecuGenFinger() {
        PackageManager pm = context.getPackageManager();
        if (util.isPackageInstalled("com.secugen.rdservice", pm)) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(
                    "com.secugen.rdservice",
                    "com.secugen.rdservice.Capture"
            ));
            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent.putExtra("PID_OPTIONS", IciciPidData);
            startActivityForResult(intent, SECUGENFINGER);
        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.alertDialog);
            alertDialog.setTitle("Get Service");
            alertDialog.setMessage("SecuGen RD Services Not Found.Click OK to Download Now.");
            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=com.secugen.rdservice")));
                    } catch (Exception e) {
                        new util().snackBar(ParentLayout, "Something went wrong.Please try again later.",
                                AllString.SnackBarBackGroundColor);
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

    /**
     * Same pattern as the other launchers, reached from scanDevice index 2 or from a matching
     * manufacturer name in onFinalClick.
     */
    private void TatvikFinger() {
        PackageManager pm = context.getPackageManager();
        if (util.isPackageInstalled("com.tatvik.bio.tmf20", pm)) {
            // Tatvik TMF20 RD Service

            Intent intent1 = new Intent();

            intent1.setComponent(new ComponentName(
                    "com.tatvik.bio.tmf20",
                    "com.tatvik.bio.tmf20.RDMainActivity"
            ));

            intent1.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent1.putExtra("PID_OPTIONS", IciciPidData);
            startActivityForResult(intent1, TATVIKFINGER);

        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.alertDialog);
            alertDialog.setTitle("Get Service");
            alertDialog.setMessage("Tatvik RD Services Not Found.Click OK to Download Now.");
            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=com.tatvik.bio.tmf20")));
                    } catch (Exception e) {
                        new util().snackBar(ParentLayout, "Something went wrong.Please try again later.",
                                AllString.SnackBarBackGroundColor);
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

    ///////////////////StarTek Rd Service/////////////////////////////
    public void StarTekFinger() {

        // Same pattern; setting the action before the component makes no difference to the
        // resulting intent. If the store listing cannot be opened, this dialog only prints the
        // exception and shows no snackbar.
        PackageManager pm = context.getPackageManager();
        if (util.isPackageInstalled("com.acpl.registersdk", pm)) {
            Intent intent = new Intent();
            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent.setComponent(new ComponentName(
                    "com.acpl.registersdk",
                    "com.acpl.registersdk.MainActivity"
            ));
            intent.putExtra("PID_OPTIONS", IciciPidData);
            startActivityForResult(intent, STARTEKFINGER);
        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.alertDialog);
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

    /////////////////////////Evolute rdservice///////////////////////////////////

    private void EvoluteFinger() {
        // Same pattern, reached from scanDevice index 5 or from its manufacturer name in
        // onFinalClick.
        PackageManager pm = context.getPackageManager();
        if (util.isPackageInstalled("com.evolute.rdservice", pm)) {
            Intent intent = new Intent();
            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent.setComponent(new ComponentName(
                    "com.evolute.rdservice",
                    "com.evolute.rdservice.RDserviceActivity"
            ));
            intent.putExtra("PID_OPTIONS", IciciPidData);
            startActivityForResult(intent, EVOLUTEFINGER);
        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.alertDialog);
            alertDialog.setTitle("Get Service");
            alertDialog.setMessage("Evolute RD Services Not Found.Click OK to Download Now.");
            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=com.evolute.rdservice")));
                    } catch (Exception e) {
                        new util().snackBar(ParentLayout, "Something went wrong.Please try again later.",
                                AllString.SnackBarBackGroundColor);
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

    @Override
    @SuppressLint("UseCompatLoadingForDrawables")
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case MORPHODEVICE:
                if (resultCode == RESULT_OK) {
                    // Parses the DEVICE_INFO answer and stores it, because the capture branch
                    // needs it to interpret the PID data. Capture starts only when the parsed
                    // error code equals 919; otherwise nothing further happens.
                    morphoDeviceData = new utilDevices().morphoDeviceData(ParentLayout, data.getStringExtra("DEVICE_INFO"));
                    if (morphoDeviceData.getErrCode().equalsIgnoreCase("919")) {
                        MorphoFinger();
                    }
                }
                break;

            case MORPHOFINGER:
                if (resultCode == RESULT_OK) {
                    String result = data.getStringExtra("PID_DATA");
                    // Interprets PID_DATA with the stored device info. Only an error code of "0"
                    // leads to a transaction, and the API receives the raw PID string rather than
                    // the parsed model.
                    DeviceDataModel dataModel = new utilDevices().morphoFingerData(ParentLayout, result, morphoDeviceData);
                    if (dataModel.getErrCode().equalsIgnoreCase("0")) {
                        if (DashboardActivity.toCheckBEMS.equals("BEC")) {
                            CashWIthdrawPaysApi(new util().showDialog(this), result);
                        } else if (DashboardActivity.toCheckBEMS.equals("BEA")) {
                            AadaharApiPays(new util().showDialog(this), result);
                        }
                    } else {
                        // On a capture error, if getPreferredPackage returns an empty string, the
                        // code and message are shown. Otherwise clearDefaultSetting is called with
                        // that returned value and no message appears.
                        if (utilDevices.getPreferredPackage(this, "com.scl.rdservice").equalsIgnoreCase("")) {
                            new util().snackBar(ParentLayout, dataModel.getErrCode() + " : Morpho " +
                                    dataModel.getErrMsg() + utilDevices.getPreferredPackage(this, "com.scl.rdservice"),
                                    AllString.SnackBarBackGroundColor);
                        } else {
                            new utilDevices().clearDefaultSetting(this, utilDevices.getPreferredPackage(this, "com.scl.rdservice"));
                        }
                    }

                    // Re-validates after the capture so the button state matches the form, whether
                    // or not a request was sent.
                    isAllInputValid();
                }
                break;
            case MANTRAFINGER:
                if (resultCode == RESULT_OK) {
                    String result = data.getStringExtra("PID_DATA");
                    // Same handling as the branch above, except the PID data is parsed without
                    // stored device info, because this device has no info step.
                    DeviceDataModel dataModel = new utilDevices().mantraData(ParentLayout, result);
                    if (dataModel.getErrCode().equalsIgnoreCase("0")) {
                        if (DashboardActivity.toCheckBEMS.equals("BEC")) {
                            CashWIthdrawPaysApi(new util().showDialog(this), result);
                        } else if (DashboardActivity.toCheckBEMS.equals("BEA")) {
                            AadaharApiPays(new util().showDialog(this), result);
                        }
                    } else {
                        if (utilDevices.getPreferredPackage(this, "com.mantra.rdservice").equalsIgnoreCase("")) {
                            new util().snackBar(ParentLayout, dataModel.getErrCode() + " : Mantra " +
                                    dataModel.getErrMsg() + utilDevices.getPreferredPackage(this, "com.mantra.rdservice"),
                                    AllString.SnackBarBackGroundColor);
                        } else {
                            new utilDevices().clearDefaultSetting(this, utilDevices.getPreferredPackage(this, "com.mantra.rdservice"));
                        }
                    }
                    isAllInputValid();
                }
                break;

            case SECUGENFINGER:
                if (resultCode == RESULT_OK) {
                    String result = data.getStringExtra("PID_DATA");
                    // Same success and error handling as the other capture branches, using this
                    // service's own package for the preferred-package lookup.
                    DeviceDataModel dataModel = new utilDevices().secugenData(ParentLayout, result);

                    if (dataModel.getErrCode().equalsIgnoreCase("0")) {
                        if (DashboardActivity.toCheckBEMS.equals("BEC")) {
                            CashWIthdrawPaysApi(new util().showDialog(this), result);
                        } else if (DashboardActivity.toCheckBEMS.equals("BEA")) {
                            AadaharApiPays(new util().showDialog(this), result);
                        }
                    } else {
                        if (utilDevices.getPreferredPackage(this, "com.secugen.rdservice").equalsIgnoreCase("")) {
                            new util().snackBar(ParentLayout, dataModel.getErrCode() + " : Secugen " +
                                    dataModel.getErrMsg() + utilDevices.getPreferredPackage(this, "com.secugen.rdservice"),
                                    AllString.SnackBarBackGroundColor);
                        } else {
                            new utilDevices().clearDefaultSetting(this, utilDevices.getPreferredPackage(this, "com.secugen.rdservice"));
                        }
                    }
                    isAllInputValid();
                }
                break;

            case TATVIKFINGER:
                if (resultCode == RESULT_OK) {
                    String result = data.getStringExtra("PID_DATA");
                    // Same flow again; only the parser and the package name used on error differ.
                    DeviceDataModel dataModel = new utilDevices().tatvikData(ParentLayout, result);

                    if (dataModel.getErrCode().equalsIgnoreCase("0")) {
                        if (DashboardActivity.toCheckBEMS.equals("BEC")) {
                            CashWIthdrawPaysApi(new util().showDialog(this), result);
                        } else if (DashboardActivity.toCheckBEMS.equals("BEA")) {
                            AadaharApiPays(new util().showDialog(this), result);
                        }
                    } else {
                        if (utilDevices.getPreferredPackage(this, "com.tatvik.bio.tmf20").equalsIgnoreCase("")) {
                            new util().snackBar(ParentLayout, dataModel.getErrCode() + " : Tatvik " +
                                    dataModel.getErrMsg() + utilDevices.getPreferredPackage(this, "com.tatvik.bio.tmf20"),
                                    AllString.SnackBarBackGroundColor);
                        } else {
                            new utilDevices().clearDefaultSetting(this, utilDevices.getPreferredPackage(this, "com.tatvik.bio.tmf20"));
                        }
                    }
                    isAllInputValid();
                }
                break;

            case STARTEKFINGER:
                if (resultCode == RESULT_OK) {
                    String result = data.getStringExtra("PID_DATA");
                    // Same flow, with this device's own parser applied to PID_DATA.
                    DeviceDataModel dataModel = new utilDevices().starTekData(ParentLayout, result);

                    if (dataModel.getErrCode().equalsIgnoreCase("0")) {
                        if (DashboardActivity.toCheckBEMS.equals("BEC")) {
                            CashWIthdrawPaysApi(new util().showDialog(this), result);
                        } else if (DashboardActivity.toCheckBEMS.equals("BEA")) {
                            AadaharApiPays(new util().showDialog(this), result);
                        }
                    } else {
                        if (utilDevices.getPreferredPackage(this, "com.acpl.registersdk").equalsIgnoreCase("")) {
                            new util().snackBar(ParentLayout, dataModel.getErrCode() + " : Startek " + dataModel.getErrMsg() +
                                    utilDevices.getPreferredPackage(this, "com.acpl.registersdk"), AllString.SnackBarBackGroundColor);
                        } else {
                            // This branch passes the service's package name directly to
                            // clearDefaultSetting, whereas the other branches pass the value
                            // returned by getPreferredPackage.
                            new utilDevices().clearDefaultSetting(this, "com.acpl.registersdk");
                        }
                    }
                    isAllInputValid();
                }
                break;
            case EVOLUTEFINGER:
                if (resultCode == RESULT_OK) {
                    String result = data.getStringExtra("PID_DATA");
                    // Same flow as the other single-step branches, with this device's own parser.
                    DeviceDataModel dataModel = new utilDevices().EvoluteData(ParentLayout, result);
                    if (dataModel.getErrCode().equalsIgnoreCase("0")) {
                        if (DashboardActivity.toCheckBEMS.equals("BEC")) {
                            CashWIthdrawPaysApi(new util().showDialog(this), result);
                        } else if (DashboardActivity.toCheckBEMS.equals("BEA")) {
                            AadaharApiPays(new util().showDialog(this), result);
                        }
                    } else {
                        if (utilDevices.getPreferredPackage(this, "com.evolute.rdservice").equalsIgnoreCase("")) {
                            new util().snackBar(ParentLayout, dataModel.getErrCode() + " : Evolute" + dataModel.getErrMsg() +
                                    utilDevices.getPreferredPackage(this, "com.evolute.rdservice"), AllString.SnackBarBackGroundColor);
                        } else {
                            new utilDevices().clearDefaultSetting(this, utilDevices.getPreferredPackage(this, "com.evolute.rdservice"));
                        }
                    }
                    isAllInputValid();
                }
                break;

            case BANK_INTENT:
                if (resultCode == RESULT_OK) {
                    try {
                        // Fills the selection from the picker's extras. Integer.parseInt throws on
                        // a missing or non-numeric BankIIN. The catch then shows a snackbar, but
                        // the bank name set on this line remains, and BankIIN keeps the 0 set by
                        // the bank click handler.
                        BankNameTextView.setText(data.getStringExtra("BankName"));
                        BankIIN = Integer.parseInt(data.getStringExtra("BankIIN"));
                        BankImageUrl = data.getStringExtra("BankImageUrl");
                        BankNameTextView.setTextColor(Color.parseColor("#343352"));
                        linear_bank_.setBackground(getResources().getDrawable(R.drawable.layout_bg_blue_head));
                        // The logo is loaded only when a URL came back; otherwise the icon keeps
                        // what it showed before.
                        if (data.getStringExtra("BankImageUrl") != null) {
                            Glide.with(context)
                                    .load(data.getStringExtra("BankImageUrl"))
                                    .apply(new RequestOptions()
                                            .placeholder(R.drawable.icon_bank)).into(bank_logo_icon);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        new util().snackBar(ParentLayout, "Something went wrong!", AllString.SnackBarBackGroundColor);
                    }
                    isAllInputValid();
                }
                break;
        }
    }

    /**
     * Builds the request from the form, the launching intent's edit_mobile_verify extra as the
     * customer number, operator data from AuthorizedSingleton (phone, coordinates and ID), the
     * device IP, and the raw PID XML as rdrequest. Retrofit's enqueue makes the call asynchronous,
     * and on Android its callbacks run on the main thread, which lets them touch views directly.
     */
    private void CashWIthdrawPaysApi(Dialog dialog, String result) {
        CashWIthdrawalBody cashWIthdrawalBody = new CashWIthdrawalBody();
        // Each value is prefixed with an empty string so that each setter gets a String; a null
        // source therefore becomes the text "null" rather than a null field.
        cashWIthdrawalBody.setAadharnumber("" + AadharNumberEditText.getText().toString().replace(" ", ""));
        cashWIthdrawalBody.setBankiin(BankIIN + "");
        cashWIthdrawalBody.setCustno("" + getIntent().getStringExtra("edit_mobile_verify"));

        cashWIthdrawalBody.setMobile("" + AuthorizedSingleton.getInstance().getPhoneBc());
        cashWIthdrawalBody.setLongitude("" + AuthorizedSingleton.getInstance().getLongitude());
        cashWIthdrawalBody.setLattitude("" + AuthorizedSingleton.getInstance().getLatitude());
        cashWIthdrawalBody.setBcid("" + AuthorizedSingleton.getInstance().getBcId());
        cashWIthdrawalBody.setIp("" + new util().getIp(this));

        cashWIthdrawalBody.setAmount("" + edit_amount.getText().toString().trim());
        cashWIthdrawalBody.setRdrequest(result);

        // RouteType is the constant SDK in both request methods of this class.
        cashWIthdrawalBody.setRouteType("SDK");
        // A service is obtained for the fixed gateway base URL on each call; getCashwithDrawlData
        // selects the withdrawal endpoint.
        ApiService apiService = RetroClient.getApiService("https://aeps-gateway.example/aepsapi/api/");
        Call<CashWithdrawalModel> call = apiService.getCashwithDrawlData(cashWIthdrawalBody);
        call.enqueue(new Callback<CashWithdrawalModel>() {
            @Override
            public void onResponse(@NonNull Call<CashWithdrawalModel> call, @NonNull final Response<CashWithdrawalModel> response) {
                // The loading dialog is dismissed first on every response, so each path below
                // leaves the screen interactive.
                dialog.dismiss();
                if (response.code() == 200) {
                    assert response.body() != null;

                    // Any exception while reading the response, such as a null body or data
                    // object, is caught and shown with its text, and the screen stays open.
                    try {
                        // Three status codes, 000, 006 and 002, each open the receipt with the
                        // response details, and the receipt receives StatusCode to tell them
                        // apart. Any other code shows the server's message and keeps this screen
                        // open for another attempt.
                        if (response.body().getStatuscode().equalsIgnoreCase("000")) {
                            Intent afterActivity = new Intent(context, IciciAepsReceiptActivity.class);
                            afterActivity.putExtra("TransactionType", "KotakCashWithdrawActivity");
                            afterActivity.putExtra("StatusCode", "" + response.body().getStatuscode());
                            afterActivity.putExtra("BankStatusCode", "" + response.body().getData().getBankerrorcode());
                            afterActivity.putExtra("IIN", "" + response.body().getData().getBankiin());
                            afterActivity.putExtra("Stan", "" + response.body().getData().getStanno());
                            afterActivity.putExtra("RRN", "" + response.body().getData().getRrn());
                            afterActivity.putExtra("BCName", "" + response.body().getData().getBcname());
                            afterActivity.putExtra("TxnAmount", "" + response.body().getData().getTransactionAmount());
                            afterActivity.putExtra("BalanceDetails", "" + response.body().getData().getAvailablebalance());
                            afterActivity.putExtra("customerNo", "" + response.body().getData().getCustmoremobile());
                            afterActivity.putExtra("bcCode", "" + AuthorizedSingleton.getInstance().getBcId());
                            afterActivity.putExtra("bcMobile", "" + response.body().getData().getMerchantcode());
                            afterActivity.putExtra("BCLocation", "" + response.body().getData().getBcloc());
                            afterActivity.putExtra("bcEmail", "" + response.body().getData().getCpemailid());
                            afterActivity.putExtra("DateTime", "" + response.body().getData().getTransactiondatetime());
                            afterActivity.putExtra("BCName", "" + response.body().getData().getBcname());
                            afterActivity.putExtra("bankMessage", "" + response.body().getData().getBankmessage());
                            afterActivity.putExtra("bankName", "" + response.body().getData().getBankname());

                            afterActivity.putExtra("customeraadharno", "" + response.body().getData().getAadharnumber());
                            afterActivity.putExtra("customerName", "" + getIntent().getStringExtra("customerName"));
                            afterActivity.putExtra("IciciPidData", "" + getIntent().getStringExtra("IciciPidData"));
                            afterActivity.putExtra("edit_mobile_verify", "" + getIntent().getStringExtra("edit_mobile_verify"));
                            afterActivity.putExtra("BankImageUrl", "" + BankImageUrl);
                            // FLAG_ACTIVITY_FORWARD_RESULT hands this activity's result target to
                            // the receipt, so any result the receipt sets goes to whoever started
                            // this screen. finish() then removes this screen from the back stack.
                            afterActivity.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                            startActivity(afterActivity);
                            finish();
                            new util().OpenActivityAnimation(KotakCashWithdrawActivity.this);
                        } else if (response.body().getStatuscode().equalsIgnoreCase("006")) {
                            Intent afterActivity = new Intent(context, IciciAepsReceiptActivity.class);
                            afterActivity.putExtra("TransactionType", "KotakCashWithdrawActivity");
                            afterActivity.putExtra("StatusCode", "" + response.body().getStatuscode());
                            afterActivity.putExtra("BankStatusCode", "" + response.body().getData().getBankerrorcode());
                            afterActivity.putExtra("IIN", "" + response.body().getData().getBankiin());
                            afterActivity.putExtra("Stan", "" + response.body().getData().getStanno());
                            afterActivity.putExtra("BCName", "" + response.body().getData().getBcname());
                            afterActivity.putExtra("RRN", "" + response.body().getData().getRrn());
                            afterActivity.putExtra("TxnAmount", "" + response.body().getData().getTransactionAmount());
                            // This branch stores the balance under Balance, whereas the 000 branch
                            // uses BalanceDetails; bcMobile here comes from getMerchantmobile
                            // rather than getMerchantcode.
                            afterActivity.putExtra("Balance", "" + response.body().getData().getAvailablebalance());
                            afterActivity.putExtra("customerNo", "" + response.body().getData().getCustmoremobile());
                            afterActivity.putExtra("bcCode", "" + AuthorizedSingleton.getInstance().getBcId());
                            afterActivity.putExtra("bcMobile", "" + response.body().getData().getMerchantmobile());
                            afterActivity.putExtra("BCLocation", "" + response.body().getData().getBcloc());
                            afterActivity.putExtra("bcEmail", "" + response.body().getData().getCpemailid());
                            afterActivity.putExtra("DateTime", "" + response.body().getData().getTransactiondatetime());

                            afterActivity.putExtra("BCName", "" + response.body().getData().getBcname());
                            afterActivity.putExtra("bankMessage", "" + response.body().getData().getBankmessage());
                            afterActivity.putExtra("bankName", "" + response.body().getData().getBankname());

                            afterActivity.putExtra("customeraadharno", "" + response.body().getData().getAadharnumber());
                            afterActivity.putExtra("customerName", "" + getIntent().getStringExtra("customerName"));
                            afterActivity.putExtra("IciciPidData", "" + getIntent().getStringExtra("IciciPidData"));
                            afterActivity.putExtra("BankImageUrl", "" + BankImageUrl);
                            afterActivity.putExtra("edit_mobile_verify", "" + getIntent().getStringExtra("edit_mobile_verify"));
                            afterActivity.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                            startActivity(afterActivity);
                            finish();
                            new util().OpenActivityAnimation(KotakCashWithdrawActivity.this);
                        } else if (response.body().getStatuscode().equalsIgnoreCase("002")) {
                            Intent afterActivity = new Intent(context, IciciAepsReceiptActivity.class);
                            afterActivity.putExtra("TransactionType", "KotakCashWithdrawActivity");
                            afterActivity.putExtra("StatusCode", "" + response.body().getStatuscode());
                            afterActivity.putExtra("BankStatusCode", "" + response.body().getData().getBankerrorcode());
                            afterActivity.putExtra("IIN", "" + response.body().getData().getBankiin());
                            afterActivity.putExtra("Stan", "" + response.body().getData().getStanno());
                            afterActivity.putExtra("RRN", "" + response.body().getData().getRrn());
                            afterActivity.putExtra("TxnAmount", "" + response.body().getData().getTransactionAmount());
                            afterActivity.putExtra("BCName", "" + response.body().getData().getBcname());
                            // Like the 006 branch, this uses the Balance key; like the 000 branch,
                            // it takes bcMobile from getMerchantcode.
                            afterActivity.putExtra("Balance", "" + response.body().getData().getAvailablebalance());
                            afterActivity.putExtra("customerNo", "" + response.body().getData().getCustmoremobile());
                            afterActivity.putExtra("bcCode", "" + AuthorizedSingleton.getInstance().getBcId());
                            afterActivity.putExtra("bcMobile", "" + response.body().getData().getMerchantcode());
                            afterActivity.putExtra("BCLocation", "" + response.body().getData().getBcloc());
                            afterActivity.putExtra("bcEmail", "" + response.body().getData().getCpemailid());
                            afterActivity.putExtra("DateTime", "" + response.body().getData().getTransactiondatetime());
                            afterActivity.putExtra("BCName", "" + response.body().getData().getBcname());
                            afterActivity.putExtra("bankMessage", "" + response.body().getData().getBankmessage());
                            afterActivity.putExtra("bankName", "" + response.body().getData().getBankname());
                            afterActivity.putExtra("customeraadharno", "" + response.body().getData().getAadharnumber());
                            afterActivity.putExtra("customerName", "" + getIntent().getStringExtra("customerName"));
                            afterActivity.putExtra("IciciPidData", "" + getIntent().getStringExtra("IciciPidData"));
                            afterActivity.putExtra("BankImageUrl", "" + BankImageUrl);
                            afterActivity.putExtra("edit_mobile_verify", "" + getIntent().getStringExtra("edit_mobile_verify"));
                            afterActivity.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                            startActivity(afterActivity);
                            finish();
                            new util().OpenActivityAnimation(KotakCashWithdrawActivity.this);
                        } else {
                            // The message is prefixed with an empty string, so a null message is
                            // shown as the word null.
                            new util().snackBar(ParentLayout, "" + response.body().getMessage(), AllString.SnackBarBackGroundColor);
                        }
                    } catch (Exception e) {
                        new util().snackBar(ParentLayout, "Something went wrong.Please try again later.\n" + e,
                                AllString.SnackBarBackGroundColor);
                    }
                } else {
                    // Any HTTP status other than 200 gets the generic server error, and the error
                    // body is not read.
                    new util().snackBar(ParentLayout, "Server Error.Please try again later", AllString.SnackBarBackGroundColor);
                }
            }

            @Override
            public void onFailure(@NonNull Call<CashWithdrawalModel> call, @NonNull Throwable t) {
                // Network or conversion failures also dismiss the dialog first. The form keeps its
                // values, so a new tap on withdraw starts again from the consent sheet.
                dialog.dismiss();
                new util().snackBar(ParentLayout, "Server Error.Please try again later", AllString.SnackBarBackGroundColor);
            }
        });
    }

    /**
     * Shows a bottom sheet the user must accept before any capture. setCancelable(false) blocks
     * both back and outside taps, so only the cross or the submit button closes it. The checkbox
     * is reset to unchecked on each call, so consent is given afresh for each withdrawal attempt.
     */
    public void consentDialog() {

        final BottomSheetDialog d = new BottomSheetDialog(context);
        d.setCancelable(false);
        // requestFeature must be called before content is added to the window, or Android throws;
        // that is why the window is configured before setContentView.
        d.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        d.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        View v = LayoutInflater.from(context).inflate(R.layout.consent_dialog, null);
        d.setContentView(v);
        // Makes the window background transparent so that only the layout's own shape is visible
        // as the sheet.
        d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final CheckBox consentPermission = d.findViewById(R.id.consentPermission);
        ImageView ivCrossIcon = d.findViewById(R.id.ivCrossIcon);
        LinearLayout consentSubmitButton = d.findViewById(R.id.consentSubmitButton);
        TextView tv_success_message = d.findViewById(R.id.tv_success_message);
        tv_success_message.setText(getResources().getString(R.string.icici_consentString));

        // Uses setEnabled, unlike the withdraw button, which uses setClickable. A disabled view
        // ignores taps even though its click listener is set, so submit works only while the box
        // is checked.
        consentSubmitButton.setEnabled(false);
        consentSubmitButton.setBackgroundResource(R.drawable.curve_rect_gray);

        consentPermission.setChecked(false);
        consentPermission.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    consentSubmitButton.setEnabled(true);
                    consentSubmitButton.setBackgroundResource(R.drawable.layout_button_bg);
                } else {
                    consentSubmitButton.setEnabled(false);
                    consentSubmitButton.setBackgroundResource(R.drawable.curve_rect_gray);
                }
            }
        });

        consentSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                d.dismiss();
                // Dismisses the sheet before scanDevice, so the capture app opens over the form.
                // The saved device index decides which app opens, and with none saved nothing
                // starts.
                scanDevice();
            }
        });

        ivCrossIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing with the cross starts no capture, and the form keeps its values.
                d.dismiss();
            }
        });

        d.show();
    }

    @Override
    public void onBackPressed() {
        new util().confirmationDialog(this);
    }

    /**
     * Mirrors the withdrawal request: it fills the same body fields the same way, but calls
     * getAadhaarpay. The handled results open the Aadhaar Pay receipt activity with
     * TransactionType KotakAadhaarPayActivity.
     */
    private void AadaharApiPays(Dialog dialog, String result) {
        CashWIthdrawalBody cashWIthdrawalBody = new CashWIthdrawalBody();
        cashWIthdrawalBody.setAadharnumber("" + AadharNumberEditText.getText().toString().replace(" ", ""));
        cashWIthdrawalBody.setBankiin(BankIIN + "");
        cashWIthdrawalBody.setCustno("" + getIntent().getStringExtra("edit_mobile_verify"));

        cashWIthdrawalBody.setMobile("" + AuthorizedSingleton.getInstance().getPhoneBc());
        cashWIthdrawalBody.setLongitude("" + AuthorizedSingleton.getInstance().getLongitude());
        cashWIthdrawalBody.setLattitude("" + AuthorizedSingleton.getInstance().getLatitude());
        cashWIthdrawalBody.setBcid("" + AuthorizedSingleton.getInstance().getBcId());
        cashWIthdrawalBody.setIp("" + new util().getIp(this));

        cashWIthdrawalBody.setAmount("" + edit_amount.getText().toString().trim());
        cashWIthdrawalBody.setRdrequest(result);

        cashWIthdrawalBody.setRouteType("SDK");
        ApiService apiService = RetroClient.getApiService("https://aeps-gateway.example/aepsapi/api/");
        Call<CashWithdrawalModel> call = apiService.getAadhaarpay(cashWIthdrawalBody);
        call.enqueue(new Callback<CashWithdrawalModel>() {
            @Override
            public void onResponse(@NonNull Call<CashWithdrawalModel> call, @NonNull final Response<CashWithdrawalModel> response) {
                dialog.dismiss();
                if (response.code() == 200) {
                    assert response.body() != null;

                    try {
                        // The same three codes as in the withdrawal flow open the receipt. Here
                        // all three also forward the server Message, store the balance under
                        // BalanceDetails, and take bcMobile from getMerchantmobile.
                        if (response.body().getStatuscode().equalsIgnoreCase("000")) {
                            Intent afterActivity = new Intent(context, KotakAadharPayRecept.class);
                            afterActivity.putExtra("TransactionType", "KotakAadhaarPayActivity");
                            afterActivity.putExtra("StatusCode", "" + response.body().getStatuscode());
                            afterActivity.putExtra("BankStatusCode", "" + response.body().getData().getBankerrorcode());
                            afterActivity.putExtra("Message", "" + response.body().getMessage());
                            afterActivity.putExtra("DateTime", "" + response.body().getData().getTransactiondatetime());
                            afterActivity.putExtra("RRN", "" + response.body().getData().getRrn());
                            afterActivity.putExtra("Stan", "" + response.body().getData().getStanno());
                            afterActivity.putExtra("TxnAmount", "" + response.body().getData().getTransactionAmount());
                            afterActivity.putExtra("BCName", "" + response.body().getData().getBcname());
                            afterActivity.putExtra("BCLocation", "" + response.body().getData().getBcloc());
                            afterActivity.putExtra("customerNo", "" + response.body().getData().getCustmoremobile());
                            afterActivity.putExtra("bankName", "" + response.body().getData().getBankname());
                            afterActivity.putExtra("bcCode", "" + AuthorizedSingleton.getInstance().getBcId());
                            afterActivity.putExtra("bcMobile", "" + response.body().getData().getMerchantmobile());
                            afterActivity.putExtra("bankMessage", "" + response.body().getData().getBankmessage());
                            // customerName comes from the greeting TextView, so the receipt
                            // receives the whole greeting text set in onCreate, whereas the
                            // withdrawal flow sends the bare name from the intent.
                            afterActivity.putExtra("customerName", "" + tv_customerName.getText().toString());
                            afterActivity.putExtra("customeraadharno", "" + response.body().getData().getAadharnumber());
                            afterActivity.putExtra("IciciPidData", "" + getIntent().getStringExtra("IciciPidData"));
                            afterActivity.putExtra("BalanceDetails", "" + response.body().getData().getAvailablebalance());
                            afterActivity.putExtra("edit_mobile_verify", "" + getIntent().getStringExtra("edit_mobile_verify"));
                            afterActivity.putExtra("BankImageUrl", "" + BankImageUrl);
                            afterActivity.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                            startActivity(afterActivity);
                            finish();
                            new util().OpenActivityAnimation(KotakCashWithdrawActivity.this);
                        } else if (response.body().getStatuscode().equalsIgnoreCase("006")) {
                            Intent afterActivity = new Intent(context, KotakAadharPayRecept.class);
                            afterActivity.putExtra("TransactionType", "KotakAadhaarPayActivity");
                            afterActivity.putExtra("StatusCode", "" + response.body().getStatuscode());
                            afterActivity.putExtra("BankStatusCode", "" + response.body().getData().getBankerrorcode());
                            afterActivity.putExtra("Message", "" + response.body().getMessage());
                            afterActivity.putExtra("DateTime", "" + response.body().getData().getTransactiondatetime());
                            afterActivity.putExtra("RRN", "" + response.body().getData().getRrn());
                            afterActivity.putExtra("Stan", "" + response.body().getData().getStanno());
                            afterActivity.putExtra("TxnAmount", "" + response.body().getData().getTransactionAmount());
                            afterActivity.putExtra("BCName", "" + response.body().getData().getBcname());
                            afterActivity.putExtra("BCLocation", "" + response.body().getData().getBcloc());
                            afterActivity.putExtra("customerNo", "" + response.body().getData().getCustmoremobile());
                            afterActivity.putExtra("bankName", "" + response.body().getData().getBankname());
                            afterActivity.putExtra("bcCode", "" + AuthorizedSingleton.getInstance().getBcId());
                            afterActivity.putExtra("bcMobile", "" + response.body().getData().getMerchantmobile());
                            afterActivity.putExtra("bankMessage", "" + response.body().getData().getBankmessage());
                            afterActivity.putExtra("customerName", "" + tv_customerName.getText().toString());
                            afterActivity.putExtra("customeraadharno", "" + response.body().getData().getAadharnumber());
                            afterActivity.putExtra("IciciPidData", "" + getIntent().getStringExtra("IciciPidData"));
                            afterActivity.putExtra("BalanceDetails", "" + response.body().getData().getAvailablebalance());
                            afterActivity.putExtra("edit_mobile_verify", "" + getIntent().getStringExtra("edit_mobile_verify"));
                            afterActivity.putExtra("BankImageUrl", "" + BankImageUrl);
                            afterActivity.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                            startActivity(afterActivity);
                            finish();
                            new util().OpenActivityAnimation(KotakCashWithdrawActivity.this);
                        } else if (response.body().getStatuscode().equalsIgnoreCase("002")) {
                            Intent afterActivity = new Intent(context, KotakAadharPayRecept.class);
                            afterActivity.putExtra("TransactionType", "KotakAadhaarPayActivity");
                            afterActivity.putExtra("StatusCode", "" + response.body().getStatuscode());
                            afterActivity.putExtra("BankStatusCode", "" + response.body().getData().getBankerrorcode());
                            afterActivity.putExtra("Message", "" + response.body().getMessage());
                            afterActivity.putExtra("DateTime", "" + response.body().getData().getTransactiondatetime());
                            afterActivity.putExtra("RRN", "" + response.body().getData().getRrn());
                            afterActivity.putExtra("Stan", "" + response.body().getData().getStanno());
                            afterActivity.putExtra("TxnAmount", "" + response.body().getData().getTransactionAmount());
                            afterActivity.putExtra("BCName", "" + response.body().getData().getBcname());
                            afterActivity.putExtra("BCLocation", "" + response.body().getData().getBcloc());
                            afterActivity.putExtra("customerNo", "" + response.body().getData().getCustmoremobile());
                            afterActivity.putExtra("bankName", "" + response.body().getData().getBankname());
                            afterActivity.putExtra("bcCode", "" + AuthorizedSingleton.getInstance().getBcId());
                            afterActivity.putExtra("bcMobile", "" + response.body().getData().getMerchantmobile());
                            afterActivity.putExtra("bankMessage", "" + response.body().getData().getBankmessage());
                            afterActivity.putExtra("customerName", "" + tv_customerName.getText().toString());
                            afterActivity.putExtra("customeraadharno", "" + response.body().getData().getAadharnumber());
                            afterActivity.putExtra("IciciPidData", "" + getIntent().getStringExtra("IciciPidData"));
                            afterActivity.putExtra("BalanceDetails", "" + response.body().getData().getAvailablebalance());
                            afterActivity.putExtra("edit_mobile_verify", "" + getIntent().getStringExtra("edit_mobile_verify"));
                            afterActivity.putExtra("BankImageUrl", "" + BankImageUrl);
                            afterActivity.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                            startActivity(afterActivity);
                            finish();
                            new util().OpenActivityAnimation(KotakCashWithdrawActivity.this);
                        } else {
                            new util().snackBar(ParentLayout, "" + response.body().getMessage(), AllString.SnackBarBackGroundColor);
                        }
                    } catch (Exception e) {
                        new util().snackBar(ParentLayout, "Something went wrong.Please try again later.\n" + e,
                                AllString.SnackBarBackGroundColor);
                    }
                } else {
                    new util().snackBar(ParentLayout, "Server Error.Please try again later", AllString.SnackBarBackGroundColor);
                }
            }

            @Override
            public void onFailure(Call<CashWithdrawalModel> call, Throwable t) {
                // Unlike the withdrawal callback, this checks that the dialog exists and is still
                // showing before dismissing it.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                new util().snackBar(ParentLayout, "Server Error.Please try again later", AllString.SnackBarBackGroundColor);
            }
        });
    }
}
