/*
 * Runs an Aadhaar-based balance inquiry or mini statement on one screen. The user types a 12-digit
 * Aadhaar number, picks a bank in BankSelectionActivity and ticks a consent box. A fingerprint is
 * then captured by an external RD service app, chosen from a stored device index. The captured PID
 * data returns in onActivityResult, is checked by a utilDevices parser, and is posted with
 * Retrofit to the balance or mini statement endpoint, depending on DashboardActivity.toCheckBEMS.
 * An accepted status opens a receipt screen and closes this one. Fields carry state between these
 * asynchronous steps: BankIIN, BankImageUrl, IciciPidData, morphoDeviceData and result.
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
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;

import java.util.HashMap;
import java.util.List;

import org.briradex.aepslib.DashboardActivity;
import org.briradex.aepslib.R;
import org.briradex.aepslib.aeps.AadhaarVerify;
import org.briradex.aepslib.aeps.BankSelectionActivity;
import org.briradex.aepslib.aeps.KotakMiniStatement;
import org.briradex.aepslib.aeps.iciciAeps.IciciAepsReceiptActivity;
import org.briradex.aepslib.apiService.ApiService;
import org.briradex.aepslib.apiService.Body.BalanceEnquiryBody;
import org.briradex.aepslib.apiService.DataModel.BalanceEnquiryModel;
import org.briradex.aepslib.apiService.DataModel.DeviceDataModel;
import org.briradex.aepslib.apiService.DataModel.GetMiniStatementModelNew;
import org.briradex.aepslib.apiService.RetroClient;
import org.briradex.aepslib.other.AllString;
import org.briradex.aepslib.other.AuthorizedSingleton;
import org.briradex.aepslib.other.util;
import org.briradex.aepslib.other.utilDevices;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * onCreate wires every screen step. isAllInputValid decides when the action button becomes
 * clickable, the consent sheet gates the scan, and every device and bank screen is started with
 * one of the request codes below, so all their results return through onActivityResult.
 */
public class KotakBalanceInquiryActivity extends AppCompatActivity {

    /**
     * Request codes for startActivityForResult. onActivityResult switches on them, so each value
     * must stay distinct, including BANK_INTENT. MORPHODEVICE is the device-info query that comes
     * before MORPHOFINGER, the actual Morpho capture. Every other device has only its capture
     * code.
     */
    private static final int MORPHODEVICE = 1;
    private static final int MORPHOFINGER = 2;
    private static final int MANTRAFINGER = 3;
    private static final int SECUGENFINGER = 4;
    private static final int TATVIKFINGER = 5;
    private static final int STARTEKFINGER = 6;
    private static final int EVOLUTEFINGER = 7;
    /**
     * Request code for BankSelectionActivity. Its result fills BankNameTextView, BankIIN and
     * BankImageUrl.
     */
    private static final int BANK_INTENT = 100;
    /**
     * One action string is used both for the PendingIntent built in checkInfo and for the
     * IntentFilter that mUsbReceiver is registered with. The permission reply only reaches the
     * receiver while the two match.
     */
    private static final String ACTION_USB_PERMISSION = "org.briradex.aeps.USB_PERMISSION";
    PendingIntent mPermissionIntent;
    UsbDevice device;
    UsbManager manager;
    /**
     * The field initializer runs while the activity is being constructed, so this simply holds the
     * activity itself. It serves as the Context for intents, Glide loads and the consent sheet.
     */
    private Context context = this;
    private EditText EditText_Mobile_Number;
    private EditText AadharNumberEditText;
    private TextView tv_customerName;
    private Spinner spinnerBankName, spinnerDevice;
    private LinearLayout btn_balanceInq, linear_bank, linear_aadhars;
    private String[] deviceType =
            {"Select Device", "Mantra",
                    "Morpho", "Tatvik", "Startek"};
    private RelativeLayout ParentLayout;
    private View cross;
    private ArrayAdapter<String> deviceAdaptor;
    private String AepsIntent;
    private String strDeviceText;
    /**
     * Device info parsed from the Morpho INFO reply. It is kept between the two Morpho round trips
     * so the later capture result can be checked against it by morphoFingerData.
     */
    private DeviceDataModel morphoDeviceData;
    /**
     * IIN of the chosen bank, sent as a decimal string in the request body. It is reset to 0
     * whenever the bank picker is opened and set from the BankIIN extra when the picker returns.
     */
    private int BankIIN;
    private LinearLayout BankLayout;
    private TextView BankNameTextView;
    private ImageView logo_appHeader;
    private ImageView bank_logo_set;
    /**
     * Read from the launching intent. It is passed unchanged as the PID_OPTIONS extra to every
     * capture intent and forwarded again to the receipt screens.
     */
    private String IciciPidData;
    /**
     * Reacts only to the USB permission action. A refusal is logged with the device, and a grant
     * changes nothing here; the device name was already read in checkInfo.
     */
    private final BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACTION_USB_PERMISSION.equals(action)) {
                synchronized (this) {
                    UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);

                    if (!intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                        Log.e("ERROR", "permission denied for device " + device);
                    }
                }
            }
        }
    };
    /**
     * Device_to_open starts empty, so onFinalClick reports a missing device until checkInfo stores
     * a manufacturer name in it.
     */
    private String BankImageUrl, Device_to_open = "";
    private TextView btn_icici_text;
    /**
     * PID_DATA string from the most recent successful capture result. It is handed to the API
     * methods and sent as the rdrequest field.
     */
    String result;

    /**
     * Binds the views and sets the action button label from DashboardActivity.toCheckBEMS: "BEK"
     * shows Balance Inquiry and any other value shows Mini Statement. It must run after
     * setContentView, because findViewById needs the inflated layout.
     */
    public void init() {
        EditText_Mobile_Number = findViewById(R.id.EditText_Mobile_Number);
        linear_bank = findViewById(R.id.linear_bank);
        linear_aadhars = findViewById(R.id.linear_aadhars);
        ParentLayout = findViewById(R.id.parentLayout);
        cross = findViewById(R.id.cross);
        AadharNumberEditText = findViewById(R.id.AadharNumberEditText);
        btn_balanceInq = findViewById(R.id.btn_balInq);
        tv_customerName = findViewById(R.id.tv_customerName);
        BankLayout = findViewById(R.id.BankLayout);
        BankNameTextView = findViewById(R.id.BankNameTextView);
        logo_appHeader = findViewById(R.id.logo_appHeader);
        btn_icici_text = findViewById(R.id.btn_icici_text);
        bank_logo_set = findViewById(R.id.bank_logo_set);

        if (DashboardActivity.toCheckBEMS.equals("BEK")){
            btn_icici_text.setText("Balance Inquiry");
        } else {
            btn_icici_text.setText("Mini Statement");
        }

        // Glide loads the logo URL from AuthorizedSingleton into the header, showing the bundled
        // aeps_logo as a placeholder while the load is in progress.
        Glide.with(context).load(AuthorizedSingleton.getInstance().getAndroidlogourl())
                .apply(new RequestOptions().placeholder(R.drawable.aeps_logo))
                .into(logo_appHeader);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kotak_balance_new);
        // Up navigation is enabled, but the bar is hidden straight away. Leaving the screen
        // therefore goes through the cross view or the back key, and both open the confirmation
        // dialog.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().hide();
        }


        // init has to run before the listeners below are attached, since every one of them uses a
        // view it binds.
        init();


        // Values from the launching screen. If the customerName extra is missing, string
        // concatenation prints it as "null" in the greeting rather than failing.
        IciciPidData = getIntent().getStringExtra("IciciPidData");
        Log.e("qwerty", "" + getIntent().getStringExtra("customerName"));
        tv_customerName.setText("Welcome " + getIntent().getStringExtra("customerName") + " !");
        AepsIntent = getIntent().getStringExtra("TransactionType");

        // Leaving with the cross view goes through the same util confirmation dialog as
        // onBackPressed.
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new util().confirmationDialog(KotakBalanceInquiryActivity.this);
            }
        });

        // Clears the previous bank before opening the picker. If the picker comes back without
        // RESULT_OK, the placeholder label and the IIN of 0 remain, and isAllInputValid keeps the
        // button disabled.
        BankLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BankNameTextView.setText("Select Your Bank Account");
                BankIIN = 0;
                Intent intent = new Intent(context, BankSelectionActivity.class);
                startActivityForResult(intent, BANK_INTENT);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                // Runs right after the picker is launched, while the placeholder label is showing,
                // so the button is greyed out until a bank comes back.
                isAllInputValid();
            }
        });

        // Highlights the Aadhaar box and greys the bank box while the field has focus. Losing
        // focus only restores the Aadhaar box; the bank box keeps whatever background it has.
        AadharNumberEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @SuppressLint("UseCompatLoadingForDrawables")
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    linear_aadhars.setBackground(getResources().getDrawable(R.drawable.layout_bg_blue_head));
                    linear_bank.setBackground(getResources().getDrawable(R.drawable.layout_edit_gray));
                } else {
                    linear_aadhars.setBackground(getResources().getDrawable(R.drawable.layout_edit_gray));
                }
            }
        });
        // Formats the entry as groups of four digits separated by spaces. A full entry is
        // therefore 14 characters, 12 digits plus two spaces, which is the length isAllInputValid
        // uses to hide the keyboard.
        AadharNumberEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String temp = AadharNumberEditText.getText().toString();
                // The watcher is removed before setText and added back afterwards. Otherwise
                // setText would call onTextChanged again from inside itself and the formatting
                // would recurse.
                AadharNumberEditText.removeTextChangedListener(this);
                // A count of 0 means characters were removed. If the text is now 5 or 10 long, it
                // ends in a separator space, so that space is dropped too. For example, deleting
                // the 5 from "1234 5" leaves "1234 ", which is trimmed to "1234".
                if (count == 0) {
                    if (temp.length() == 5 || temp.length() == 10) {
                        AadharNumberEditText.setText(temp.substring(0, temp.length() - 1));
                    }
                } else {
                    // For insertions, a length of 4 or 9 gets a trailing space, so "1234" becomes
                    // "1234 ". A length of 5 or 10 means a digit landed where the space belongs,
                    // so a space is put before it: "12345" becomes "1234 5". Lengths above 10 are
                    // left as typed.
                    if (temp.length() >= 1 && temp.length() <= 10) {
                        if (temp.length() == 4 || temp.length() == 9) {
                            AadharNumberEditText.setText(temp.substring(0, temp.length()) + " ");
                        } else if (temp.length() == 5 || temp.length() == 10) {
                            AadharNumberEditText.setText(temp.substring(0, temp.length() - 1) + " " + temp.charAt(temp.length() - 1));
                        }
                    }
                }
                AadharNumberEditText.addTextChangedListener(this);
                // The logged count strips spaces, so it shows the digits alone; 12 is the count
                // isAllInputValid requires.
                Log.w("test", "card No length: " + AadharNumberEditText.getText().toString().replace(" ", "").length());
                // Called after formatting and after the watcher is back on, so validation sees the
                // final text.
                isAllInputValid();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // setText puts the cursor back at the start, so it is moved to the end. This lets
                // typing continue after an inserted space.
                AadharNumberEditText.setSelection(AadharNumberEditText.getText().length());
            }
        });

        // The button only reacts once isAllInputValid has made it clickable. Here the digits are
        // also run through AadhaarVerify.validateVerhoeff, and only a passing number opens the
        // consent sheet; a failing one shows a snackbar.
        btn_balanceInq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AadhaarVerify.validateVerhoeff(AadharNumberEditText.getText().toString().replace(" ", ""))) {
                    consentDialog();
                } else {
                    new util().snackBar(ParentLayout, "Please enter valid Aadhar Number!", AllString.SnackBarBackGroundColor);
                }
            }
        });
        // Initial check so the button starts grey and unclickable while the form is empty.
        isAllInputValid();
    }

    //Validations
    private void isAllInputValid() {
        // The button is enabled only when the Aadhaar field holds exactly 12 characters once
        // spaces are removed, and the bank label differs from the placeholder text. The label is
        // compared trimmed and ignoring case. The label text itself is the bank selection state,
        // so any code that sets a bank has to change it away from "Select Your Bank Account".
        boolean isValid = false;
        if (AadharNumberEditText.getText().toString().replace(" ", "").length() != 12) {
            isValid = false;
        } else if (BankNameTextView.getText().toString().trim().equalsIgnoreCase("Select Your Bank Account")) {
            isValid = false;
        } else {
            isValid = true;
        }
        // When the formatted field reaches its full 14 characters while it has focus, the keyboard
        // is hidden, since no more input is needed.
        if (AadharNumberEditText.getText().toString().length() == 14 && AadharNumberEditText.isFocused()) {
            new util().hideKeyBoard(AadharNumberEditText, KotakBalanceInquiryActivity.this);
        }
        // Disabling uses setClickable plus a grey background. The click listener stays attached,
        // so setClickable(true) is all it takes to re-enable the button.
        if (isValid) {
            btn_balanceInq.setClickable(true);
            btn_balanceInq.setBackgroundResource(R.drawable.layout_button_bg);
        } else {
            btn_balanceInq.setClickable(false);
            btn_balanceInq.setBackgroundResource(R.drawable.curve_rect_gray);
        }
    }

    /**
     * Registers mUsbReceiver for the permission action, then asks for permission on each attached
     * USB device. On API 23 and above it stores each device's manufacturer name. With several
     * devices, Device_to_open ends up holding the name of the last one iterated from the HashMap.
     * Below API 23 the name is left unchanged.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void checkInfo() {
        manager = (UsbManager) getSystemService(Context.USB_SERVICE);
        mPermissionIntent = PendingIntent.getBroadcast(this, 0, new Intent(ACTION_USB_PERMISSION), 0);
        IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
        registerReceiver(mUsbReceiver, filter);
        HashMap<String, UsbDevice> deviceList = manager.getDeviceList();
        for (UsbDevice usbDevice : deviceList.values()) {
            device = usbDevice;
            manager.requestPermission(device, mPermissionIntent);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // getManufacturerName exists only from API 23, which is why it sits behind the
                // version check.
                Device_to_open = device.getManufacturerName();
                Log.e("namedevice", "" + Device_to_open);
            }
        }
    }

    /**
     * Picks a capture path from the manufacturer name stored by checkInfo. Matching is exact and
     * case-sensitive. "SAGEM SA" and "Morpho" both start the Morpho info query, and both Startek
     * spellings start Startek capture. An empty name means no device was recorded; any other name
     * that does not match gets the generic error snackbar.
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
            case "SecuGen Corp.":
                SecuGenFinger();
                break;
            case "":
                new util().snackBar(ParentLayout, AllString.DeviceNotConnected, AllString.SnackBarBackGroundColor);
                break;
            default:
                new util().snackBar(ParentLayout, "Something went wrong.Please try again later.", AllString.SnackBarBackGroundColor);
                break;
        }

    }


    /**
     * Chooses the capture app from the index saved under AllString.SELECTED_DEVICE_INDEX: 0
     * Mantra, 1 Morpho, 2 Tatvik, 3 Startek, 4 SecuGen, 5 Evolute. With nothing saved, indexCount
     * stays 50, matches no case, and nothing starts. A saved value that is not an integer makes
     * parseInt throw NumberFormatException.
     */
    private void scanDevice() {
        int indexCount = 50;
        String deviceValue = AllString.getValue(this, AllString.SELECTED_DEVICE_INDEX);
        if (deviceValue != null && deviceValue.length() > 0) {
            indexCount = Integer.parseInt(deviceValue);
        }
        switch (indexCount) {
            case 0:
                MantraFinger();//Mantra
                break;
            case 1:
                MorphoDevice();//Morpho
                break;
            case 2:
                TatvikFinger();//Tatvik
                break;
            case 3://Startek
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
     * Morpho alone is first asked for device info with the RD service INFO action. Capture starts
     * only after that reply comes back under MORPHODEVICE. If the com.scl.rdservice package is not
     * installed, an alert offers its store listing instead.
     */
    private void MorphoDevice() {
        PackageManager pm = context.getPackageManager();
        if (util.isPackageInstalled("com.scl.rdservice", pm)) {
            Intent intent = new Intent("in.gov.uidai.rdservice.fp.INFO");
            intent.setPackage("com.scl.rdservice");
            startActivityForResult(intent, MORPHODEVICE);
        } else {
            // Every device method handles a missing package with the same alert. OK opens the
            // store page through ACTION_VIEW, and Cancel just dismisses. If the store page cannot
            // be launched, for example because no app handles the intent, the exception is caught.
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.alertDialog);
            alertDialog.setTitle("Get Service");
            alertDialog.setMessage("Morpho RD Services Not Found.Click OK to Download Now.");
            alertDialog.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?" +
                                                "id=com.scl.rdservice")));
                            } catch (Exception e) {
                                new util().snackBar(ParentLayout, "Something went wrong.Please try again later.", AllString.SnackBarBackGroundColor);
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

    /**
     * Starts the Morpho capture activity directly by component name, with the CAPTURE action and
     * the PID options. There is no install check here, because this is only reached after
     * MorphoDevice found the package and its INFO reply came back.
     */
    private void MorphoFinger() {
        Intent newIntent2 = new Intent();
        newIntent2.setComponent(new ComponentName("com.scl.rdservice", "com.scl.rdservice.FingerCaptureActivity"));
        newIntent2.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
        newIntent2.putExtra("PID_OPTIONS", IciciPidData);
        startActivityForResult(newIntent2, MORPHOFINGER);
    }


    /**
     * Mantra skips the info step and goes straight to capture. It targets the named activity in
     * the vendor package with the shared CAPTURE action and the PID_OPTIONS extra. MANTRAFINGER
     * tells onActivityResult which parser to apply to the reply.
     */
    private void MantraFinger() {
        PackageManager pm = context.getPackageManager();
        if (util.isPackageInstalled("com.mantra.rdservice", pm)) {
            Intent newIntent2 = new Intent();
            newIntent2.setComponent(new ComponentName("com.mantra.rdservice", "com.mantra.rdservice.RDServiceActivity"));
            newIntent2.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            newIntent2.putExtra("PID_OPTIONS", IciciPidData);
            startActivityForResult(newIntent2, MANTRAFINGER);
        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.alertDialog);
            alertDialog.setTitle("Get Service");
            alertDialog.setMessage("Mantra RD Services Not Found.Click OK to Download Now.");

            alertDialog.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?id=com.mantra.rdservice")));
                            } catch (Exception e) {
                                new util().snackBar(ParentLayout, "Something went wrong.Please try again later.", AllString.SnackBarBackGroundColor);
                                e.printStackTrace();
                                Log.e("deviceerror", "" + e);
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

    /**
     * Same capture flow as MantraFinger, using the SecuGen package, its Capture activity and the
     * SECUGENFINGER request code.
     */
    private void SecuGenFinger() {
        PackageManager pm = context.getPackageManager();
        if (util.isPackageInstalled("com.secugen.rdservice", pm)) {
            Intent newIntent2 = new Intent();
            newIntent2.setComponent(new ComponentName("com.secugen.rdservice", "com.secugen.rdservice.Capture"));
            newIntent2.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            newIntent2.putExtra("PID_OPTIONS", IciciPidData);
            startActivityForResult(newIntent2, SECUGENFINGER);
        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.alertDialog);
            alertDialog.setTitle("Get Service");
            alertDialog.setMessage("SecuGen RD Services Not Found.Click OK to Download Now.");

            alertDialog.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?id=com.secugen.rdservice")));
                            } catch (Exception e) {
                                new util().snackBar(ParentLayout, "Something went wrong.Please try again later.", AllString.SnackBarBackGroundColor);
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

    /**
     * Same capture flow as MantraFinger, using the Tatvik package, its RDMainActivity and the
     * TATVIKFINGER request code.
     */
    private void TatvikFinger() {
        PackageManager pm = context.getPackageManager();
        if (util.isPackageInstalled("com.tatvik.bio.tmf20", pm)) {
            Intent newIntent2 = new Intent();
            newIntent2.setComponent(new ComponentName("com.tatvik.bio.tmf20", "com.tatvik.bio.tmf20.RDMainActivity"));
            newIntent2.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            newIntent2.putExtra("PID_OPTIONS", IciciPidData);
            startActivityForResult(newIntent2, TATVIKFINGER);
        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.alertDialog);
            alertDialog.setTitle("Get Service");
            alertDialog.setMessage("Tatvik RD Services Not Found.Click OK to Download Now.");

            alertDialog.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?id=com.tatvik.bio.tmf20")));
                            } catch (Exception e) {
                                new util().snackBar(ParentLayout, "Something went wrong.Please try again later.", AllString.SnackBarBackGroundColor);
                                e.printStackTrace();
                                Log.e("deviceerror", "" + e);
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

    /**
     * Same capture flow, using the Startek package and STARTEKFINGER. If the store page cannot be
     * opened, the exception is only printed and no snackbar appears.
     */
    public void StarTekFinger() {
        PackageManager pm = context.getPackageManager();
        if (util.isPackageInstalled("com.acpl.registersdk", pm)) {
            Intent intent = new Intent();
            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent.setComponent(new ComponentName("com.acpl.registersdk", "com.acpl.registersdk.MainActivity"));
            intent.putExtra("PID_OPTIONS", IciciPidData);
            startActivityForResult(intent, STARTEKFINGER);
        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.alertDialog);
            alertDialog.setTitle("Get Service");
            alertDialog.setMessage("Startek RD Service not found. Click OK to download now.");

            alertDialog.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?id=com.acpl.registersdk")));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    });
            alertDialog.setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int i) {
                            dialog.dismiss();
                        }
                    });
            alertDialog.show();
        }
    }

    /**
     * Same capture flow, using the Evolute package, its RDserviceActivity and the EVOLUTEFINGER
     * request code.
     */
    private void EvoluteFinger() {
        PackageManager pm = context.getPackageManager();
        if (util.isPackageInstalled("com.evolute.rdservice", pm)) {
            Intent newIntent2 = new Intent();
            newIntent2.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            newIntent2.setComponent(new ComponentName("com.evolute.rdservice", "com.evolute.rdservice.RDserviceActivity"));
            newIntent2.putExtra("PID_OPTIONS", IciciPidData);
            startActivityForResult(newIntent2, EVOLUTEFINGER);
        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.alertDialog);
            alertDialog.setTitle("Get Service");
            alertDialog.setMessage("Evolute RD Services Not Found.Click OK to Download Now.");

            alertDialog.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW,
                                        Uri.parse("https://play.google.com/store/apps/details?id=com.evolute.rdservice")));
                            } catch (Exception e) {
                                new util().snackBar(ParentLayout, "Something went wrong.Please try again later.", AllString.SnackBarBackGroundColor);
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

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    //After Scanner and Bank Result
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case MORPHODEVICE:
                if (resultCode == RESULT_OK) {
                    // The DEVICE_INFO string is parsed by utilDevices. Only error code "919" goes
                    // on to MorphoFinger; any other code ends the flow here, with no further call.
                    morphoDeviceData = new utilDevices().morphoDeviceData(ParentLayout, data.getStringExtra("DEVICE_INFO"));
                    if (morphoDeviceData.getErrCode().equalsIgnoreCase("919")) {
                        MorphoFinger();
                    }
                }
                break;
            case MORPHOFINGER:
                if (resultCode == RESULT_OK) {
                    result = data.getStringExtra("PID_DATA");
                    // The PID data is checked together with the stored device info. Error code "0"
                    // lets the transaction go ahead; any other code takes the error branch.
                    DeviceDataModel dataModel = new utilDevices().morphoFingerData(ParentLayout, result, morphoDeviceData);
                    Log.e("Morphodata", "PID data received");
                    if (dataModel.getErrCode().equalsIgnoreCase("0")) {
                        // toCheckBEMS picks the endpoint: "BEK" posts a balance inquiry, "BEM" a
                        // mini statement, and any other value sends nothing. The progress dialog
                        // from showDialog is created here, and the API callbacks dismiss it.
                        if (DashboardActivity.toCheckBEMS.equals("BEK")) {
                            BalanceInquiryPaysApi(new util().showDialog(KotakBalanceInquiryActivity.this), result);
                        } else if(DashboardActivity.toCheckBEMS.equals("BEM")){
                            MiniStatementPaysApi(new util().showDialog(KotakBalanceInquiryActivity.this), result);
                        }
                    } else {
                        // On a capture error with an empty preferred package, the error code and
                        // message are shown. Otherwise clearDefaultSetting is called and no
                        // message appears. This Morpho branch passes the package name itself,
                        // while the other devices pass the value returned by getPreferredPackage.
                        if (utilDevices.getPreferredPackage(this, "com.scl.rdservice").equalsIgnoreCase("")) {
                            new util().snackBar(ParentLayout, dataModel.getErrCode() + " : Morpho " + dataModel.getErrMsg() +
                                    utilDevices.getPreferredPackage(this, "com.scl.rdservice"), AllString.SnackBarBackGroundColor);
                        } else {
                            new utilDevices().clearDefaultSetting(this, "com.scl.rdservice");

                        }
                    }
                    // Re-runs validation so the button state matches the fields after the round
                    // trip to the capture app.
                    isAllInputValid();
                }
                break;

            case MANTRAFINGER:
                if (resultCode == RESULT_OK) {
                    result = data.getStringExtra("PID_DATA");
                    // The Mantra, SecuGen, Tatvik, Startek and Evolute results follow the Morpho
                    // capture branch. Each uses its own utilDevices parser and no stored device
                    // info, with the same "0" check and the same endpoint choice.
                    DeviceDataModel dataModel = new utilDevices().mantraData(ParentLayout, result);
                    Log.e("Mantra", "PID data received");
                    if (dataModel.getErrCode().equalsIgnoreCase("0")) {
                        if (DashboardActivity.toCheckBEMS.equals("BEK")) {
                            BalanceInquiryPaysApi(new util().showDialog(KotakBalanceInquiryActivity.this), result);
                        } else if(DashboardActivity.toCheckBEMS.equals("BEM")){
                            MiniStatementPaysApi(new util().showDialog(KotakBalanceInquiryActivity.this), result);
                        }
                    } else {
                        if (utilDevices.getPreferredPackage(this, "com.mantra.rdservice").equalsIgnoreCase("")) {
                            new util().snackBar(ParentLayout, dataModel.getErrCode() + " : Mantra " + dataModel.getErrMsg() +
                                    utilDevices.getPreferredPackage(this, "com.mantra.rdservice"), AllString.SnackBarBackGroundColor);
                        } else {
                            new utilDevices().clearDefaultSetting(this, utilDevices.getPreferredPackage(this, "com.mantra.rdservice"));
                        }
                    }
                    isAllInputValid();
                }
                break;

            case SECUGENFINGER:
                if (resultCode == RESULT_OK) {
                    result = data.getStringExtra("PID_DATA");
                    DeviceDataModel dataModel = new utilDevices().secugenData(ParentLayout, result);
                    if (dataModel.getErrCode().equalsIgnoreCase("0")) {
                        if (DashboardActivity.toCheckBEMS.equals("BEK")) {
                            BalanceInquiryPaysApi(new util().showDialog(KotakBalanceInquiryActivity.this), result);
                        } else if(DashboardActivity.toCheckBEMS.equals("BEM")){
                            MiniStatementPaysApi(new util().showDialog(KotakBalanceInquiryActivity.this), result);
                        }
                    } else {
                        if (utilDevices.getPreferredPackage(this, "com.secugen.rdservice").equalsIgnoreCase("")) {
                            new util().snackBar(ParentLayout, dataModel.getErrCode() + " : Secugen " + dataModel.getErrMsg() +
                                    utilDevices.getPreferredPackage(this, "com.secugen.rdservice"), AllString.SnackBarBackGroundColor);
                        } else {
                            new utilDevices().clearDefaultSetting(this, utilDevices.getPreferredPackage(this, "com.secugen.rdservice"));
                        }
                    }
                    isAllInputValid();
                }
                break;

            case TATVIKFINGER:
                if (resultCode == RESULT_OK) {
                    result = data.getStringExtra("PID_DATA");
                    DeviceDataModel dataModel = new utilDevices().tatvikData(ParentLayout, result);
                    Log.e("Tatvik", "PID data received");
                    if (dataModel.getErrCode().equalsIgnoreCase("0")) {
                        if (DashboardActivity.toCheckBEMS.equals("BEK")) {
                            BalanceInquiryPaysApi(new util().showDialog(KotakBalanceInquiryActivity.this), result);
                        } else if(DashboardActivity.toCheckBEMS.equals("BEM")) {
                            MiniStatementPaysApi(new util().showDialog(KotakBalanceInquiryActivity.this), result);
                        }
                    } else {
                        if (utilDevices.getPreferredPackage(this, "com.tatvik.bio.tmf20").equalsIgnoreCase("")) {
                            new util().snackBar(ParentLayout, dataModel.getErrCode() + " : Tatvik " + dataModel.getErrMsg() +
                                    utilDevices.getPreferredPackage(this, "com.tatvik.bio.tmf20"), AllString.SnackBarBackGroundColor);
                        } else {
                            new utilDevices().clearDefaultSetting(this, utilDevices.getPreferredPackage(this, "com.tatvik.bio.tmf20"));
                        }
                    }
                    isAllInputValid();
                }
                break;

            case STARTEKFINGER:
                if (resultCode == RESULT_OK) {
                    result = data.getStringExtra("PID_DATA");
                    DeviceDataModel dataModel = new utilDevices().starTekData(ParentLayout, result);
                    if (dataModel.getErrCode().equalsIgnoreCase("0")) {
                        if (DashboardActivity.toCheckBEMS.equals("BEK")) {
                            BalanceInquiryPaysApi(new util().showDialog(KotakBalanceInquiryActivity.this), result);
                        } else if(DashboardActivity.toCheckBEMS.equals("BEM")) {
                            MiniStatementPaysApi(new util().showDialog(KotakBalanceInquiryActivity.this), result);
                        }
                    } else {
                        if (utilDevices.getPreferredPackage(this, "com.acpl.registersdk").equalsIgnoreCase("")) {
                            new util().snackBar(ParentLayout, dataModel.getErrCode() + " : Startek " + dataModel.getErrMsg() +
                                    utilDevices.getPreferredPackage(this, "com.acpl.registersdk"), AllString.SnackBarBackGroundColor);
                        } else {
                            new utilDevices().clearDefaultSetting(this, utilDevices.getPreferredPackage(this, "com.acpl.registersdk"));
                        }

                    }
                    isAllInputValid();
                }
                break;
            case EVOLUTEFINGER:
                if (resultCode == RESULT_OK) {
                    result = data.getStringExtra("PID_DATA");
                    DeviceDataModel dataModel = new utilDevices().EvoluteData(ParentLayout, result);
                    if (dataModel.getErrCode().equalsIgnoreCase("0")) {
                        if (DashboardActivity.toCheckBEMS.equals("BEK")) {
                            BalanceInquiryPaysApi(new util().showDialog(KotakBalanceInquiryActivity.this), result);
                        } else if(DashboardActivity.toCheckBEMS.equals("BEM")) {
                            MiniStatementPaysApi(new util().showDialog(KotakBalanceInquiryActivity.this), result);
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
            // Applies the picker result. The name goes into the label, which is what
            // isAllInputValid checks; the IIN is parsed to an int; and the logo URL is kept for
            // the receipt. A missing or non-numeric IIN makes parseInt throw, and the catch shows
            // the generic snackbar.
            case BANK_INTENT:
                if (resultCode == RESULT_OK) {
                    try {
                        BankNameTextView.setText(data.getStringExtra("BankName"));
                        BankIIN = Integer.parseInt(data.getStringExtra("BankIIN"));
                        BankImageUrl = data.getStringExtra("BankImageUrl");
                        BankNameTextView.setTextColor(Color.parseColor("#343352"));
                        linear_bank.setBackground(getResources().getDrawable(R.drawable.layout_bg_blue_head));
                        // The logo is loaded only when a URL came back; otherwise bank_logo_set
                        // keeps its current image. The icon_bank placeholder shows while the load
                        // runs.
                        if (data.getStringExtra("BankImageUrl") != null) {
                            Glide.with(context).load(data.getStringExtra("BankImageUrl"))
                                    .apply(new RequestOptions().placeholder(R.drawable.icon_bank))
                                    .into(bank_logo_set);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        new util().snackBar(ParentLayout, "Something went wrong.Please try again later.", AllString.SnackBarBackGroundColor);
                    }
                    isAllInputValid();
                }
                break;
        }
    }

    /**
     * Builds the request body from the form, the launching intent and AuthorizedSingleton, then
     * posts it asynchronously. The caller's progress dialog is dismissed in both onResponse and
     * onFailure. Most values are concatenated with "", so a null becomes the text "null" instead
     * of failing.
     */
    private void BalanceInquiryPaysApi(Dialog dialog, String result) {
        BalanceEnquiryBody balanceEnquiryBody = new BalanceEnquiryBody();
        // Strips the spaces added by the display formatting, so only the 12 digits are sent.
        balanceEnquiryBody.setAadharnumber(AadharNumberEditText.getText().toString().replace(" ", "") + "");
        balanceEnquiryBody.setBankiin(BankIIN + "");
        balanceEnquiryBody.setCustno(getIntent().getStringExtra("edit_mobile_verify") + "");
        balanceEnquiryBody.setMobile(AuthorizedSingleton.getInstance().getPhoneBc()+"");
        balanceEnquiryBody.setLongitude(AuthorizedSingleton.getInstance().getLongitude() + "");
        balanceEnquiryBody.setLattitude(AuthorizedSingleton.getInstance().getLatitude() + "");
        balanceEnquiryBody.setBcid(AuthorizedSingleton.getInstance().getBcId() + "");
        balanceEnquiryBody.setIp(new util().getIp(KotakBalanceInquiryActivity.this) + "");
        // rdrequest carries the PID_DATA string from the capture app, unchanged.
        balanceEnquiryBody.setRdrequest(result);
        balanceEnquiryBody.setRouteType("SDK");

        // getApiService is called on every request with this base URL, and getBalancedata is the
        // method used for this call.
        ApiService apiService = RetroClient.getApiService("https://partners.payments.example/aepsapi/api/");
        Call<BalanceEnquiryModel> call = apiService.getBalancedata(balanceEnquiryBody);
        // Retrofit's enqueue runs the call off the main thread and, on Android, delivers the
        // callbacks on the main thread. That is why views and activities can be used directly
        // inside them.
        call.enqueue(new Callback<BalanceEnquiryModel>() {
            @Override
            public void onResponse(@NonNull Call<BalanceEnquiryModel> call, @NonNull Response<BalanceEnquiryModel> response) {
                dialog.dismiss();
                // Only HTTP 200 is read; any other code shows a fixed server error. A null body or
                // null data throws inside the try and ends in the generic catch.
                if (response.code() == 200) {
                    assert response.body() != null;
                    try {
                        // Statuses "000", "006" and "002" all open IciciAepsReceiptActivity with
                        // the same extras, including StatusCode. Most values come from the
                        // response data, and a few from this screen's intent and fields. Any other
                        // status shows the server's message.
                        if (response.body().getStatuscode().equalsIgnoreCase("000")) {
                            Intent afterActivity = new Intent(context, IciciAepsReceiptActivity.class);
                            afterActivity.putExtra("TransactionType", "KotakBalanceInquiryActivity");
                            afterActivity.putExtra("StatusCode", "" + response.body().getStatuscode());
                            afterActivity.putExtra("BankStatusCode", "" + response.body().getData().getBankerrorcode());
                            afterActivity.putExtra("IIN", "" + response.body().getData().getBankiin());
                            afterActivity.putExtra("StanNo", "" + response.body().getData().getStanno());
                            afterActivity.putExtra("RRN", "" + response.body().getData().getRrn());
                            afterActivity.putExtra("Balance", "" + response.body().getData().getAvailablebalance());
                            afterActivity.putExtra("customerNo", "" + response.body().getData().getCustmoremobile());
                            afterActivity.putExtra("bcCode", "" + AuthorizedSingleton.getInstance().getBcId());
                            afterActivity.putExtra("bcMobile", "" + response.body().getData().getMerchantmobile());
                            afterActivity.putExtra("BCLocation", "" + response.body().getData().getBcloc());
                            afterActivity.putExtra("bcEmail", "" + response.body().getData().getCpemailid());
                            afterActivity.putExtra("dateTime", "" + response.body().getData().getTransactiondatetime());
                            afterActivity.putExtra("BCName", "" + response.body().getData().getBcname());
                            afterActivity.putExtra("bankMessage", "" + response.body().getData().getBankmessage());
                            afterActivity.putExtra("BankStatusCode", "" + response.body().getData().getBankerrorcode());
                            afterActivity.putExtra("bankName", "" + response.body().getData().getBankname());
                            afterActivity.putExtra("customeraadharno", "" + response.body().getData().getAadharnumber());
                            afterActivity.putExtra("customerName", "" + getIntent().getStringExtra("customerName"));
                            afterActivity.putExtra("IciciPidData", "" + getIntent().getStringExtra("IciciPidData"));
                            afterActivity.putExtra("edit_mobile_verify", "" + getIntent().getStringExtra("edit_mobile_verify"));
                            afterActivity.putExtra("BankImageUrl", "" + BankImageUrl);
                            // FLAG_ACTIVITY_FORWARD_RESULT passes this activity's result target on
                            // to the receipt, so the receipt's result goes to whoever started this
                            // screen. finish() then removes this screen from the back stack.
                            afterActivity.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                            startActivity(afterActivity);
                            finish();
                            new util().OpenActivityAnimation(KotakBalanceInquiryActivity.this);
                        } else if (response.body().getStatuscode().equalsIgnoreCase("006")) {
                            Intent afterActivity = new Intent(context, IciciAepsReceiptActivity.class);
                            afterActivity.putExtra("TransactionType", "KotakBalanceInquiryActivity");

                            afterActivity.putExtra("StatusCode", "" + response.body().getStatuscode());
                            afterActivity.putExtra("BankStatusCode", "" + response.body().getData().getBankerrorcode());
                            afterActivity.putExtra("IIN", "" + response.body().getData().getBankiin());
                            afterActivity.putExtra("StanNo", "" + response.body().getData().getStanno());
                            afterActivity.putExtra("RRN", "" + response.body().getData().getRrn());
                            afterActivity.putExtra("Balance", "" + response.body().getData().getAvailablebalance());
                            afterActivity.putExtra("customerNo", "" + response.body().getData().getCustmoremobile());
                            afterActivity.putExtra("bcCode", "" + AuthorizedSingleton.getInstance().getBcId());
                            afterActivity.putExtra("bcMobile", "" + response.body().getData().getMerchantmobile());
                            afterActivity.putExtra("BCLocation", "" + response.body().getData().getBcloc());
                            afterActivity.putExtra("bcEmail", "" + response.body().getData().getCpemailid());
                            afterActivity.putExtra("dateTime", "" + response.body().getData().getTransactiondatetime());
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
                            new util().OpenActivityAnimation(KotakBalanceInquiryActivity.this);
                        } else if (response.body().getStatuscode().equalsIgnoreCase("002")) {
                            Intent afterActivity = new Intent(context, IciciAepsReceiptActivity.class);
                            afterActivity.putExtra("TransactionType", "KotakBalanceInquiryActivity");
                            afterActivity.putExtra("BankStatusCode", "" + response.body().getData().getBankerrorcode());
                            afterActivity.putExtra("StatusCode", "" + response.body().getStatuscode());
                            afterActivity.putExtra("BankStatusCode", "" + response.body().getData().getBankerrorcode());
                            afterActivity.putExtra("IIN", "" + response.body().getData().getBankiin());
                            afterActivity.putExtra("StanNo", "" + response.body().getData().getStanno());
                            afterActivity.putExtra("RRN", "" + response.body().getData().getRrn());
                            afterActivity.putExtra("Balance", "" + response.body().getData().getAvailablebalance());
                            afterActivity.putExtra("customerNo", "" + response.body().getData().getCustmoremobile());
                            afterActivity.putExtra("bcCode", "" + AuthorizedSingleton.getInstance().getBcId());
                            afterActivity.putExtra("bcMobile", "" + response.body().getData().getMerchantmobile());
                            afterActivity.putExtra("BCLocation", "" + response.body().getData().getBcloc());
                            afterActivity.putExtra("bcEmail", "" + response.body().getData().getCpemailid());
                            afterActivity.putExtra("dateTime", "" + response.body().getData().getTransactiondatetime());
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
                            new util().OpenActivityAnimation(KotakBalanceInquiryActivity.this);
                        } else {
                            // Any status outside the three accepted ones shows the body's message;
                            // a null message prints as "null".
                            new util().snackBar(ParentLayout, "" + response.body().getMessage(), AllString.SnackBarBackGroundColor);
                        }
                    } catch (Exception e) {
                        // Exceptions from a missing body or missing data fields end here, with the
                        // exception text appended to the message.
                        new util().snackBar(ParentLayout, "Something went wrong.Please try again later.\n" + e, AllString.SnackBarBackGroundColor);
                    }
                } else {
                    new util().snackBar(ParentLayout, "Server Error.Please try again later", AllString.SnackBarBackGroundColor);
                }

            }

            @Override
            public void onFailure(Call<BalanceEnquiryModel> call, Throwable t) {
                dialog.dismiss();
                new util().snackBar(ParentLayout, "Server Error.Please try again later", AllString.SnackBarBackGroundColor);
            }
        });
    }


    /**
     * Builds the same body as BalanceInquiryPaysApi, field for field, and posts it to
     * getMiniStatement. The accepted statuses open KotakMiniStatement instead of the receipt
     * screen.
     */
    private void MiniStatementPaysApi(Dialog dialog, String result) {
        BalanceEnquiryBody balanceEnquiryBody = new BalanceEnquiryBody();
        balanceEnquiryBody.setAadharnumber(AadharNumberEditText.getText().toString().replace(" ", "") + "");
        balanceEnquiryBody.setBankiin(BankIIN + "");
        balanceEnquiryBody.setCustno(getIntent().getStringExtra("edit_mobile_verify") + "");
        balanceEnquiryBody.setMobile(AuthorizedSingleton.getInstance().getPhoneBc()+"");
        balanceEnquiryBody.setLongitude(AuthorizedSingleton.getInstance().getLongitude() + "");
        balanceEnquiryBody.setLattitude(AuthorizedSingleton.getInstance().getLatitude() + "");
        balanceEnquiryBody.setBcid(AuthorizedSingleton.getInstance().getBcId() + "");
        balanceEnquiryBody.setIp(new util().getIp(KotakBalanceInquiryActivity.this) + "");
        balanceEnquiryBody.setRdrequest(result);
        balanceEnquiryBody.setRouteType("SDK");


        ApiService apiService = RetroClient.getApiService("https://partners.payments.example/aepsapi/api/");
        Call<GetMiniStatementModelNew> call = apiService.getMiniStatement(balanceEnquiryBody);
        call.enqueue(new Callback<GetMiniStatementModelNew>() {
            @Override
            public void onResponse(@NonNull Call<GetMiniStatementModelNew> call, @NonNull Response<GetMiniStatementModelNew> response) {
                dialog.dismiss();
                if (response.code() == 200) {
                    try {
                        // The same three statuses are accepted here. Only the "000" branch also
                        // puts the first statement row into the transation, date and Amount
                        // extras. In that branch, an empty row list throws
                        // IndexOutOfBoundsException and ends in the catch snackbar instead of
                        // opening the screen.
                        if (response.body().getStatuscode().equalsIgnoreCase("000")) {
                            Intent afterActivity = new Intent(context, KotakMiniStatement.class);
                            afterActivity.putExtra("TransactionType", "KotakMiniStatementActivity");
                            afterActivity.putExtra("StatusCode", "" + response.body().getStatuscode());
                            afterActivity.putExtra("BankStatusCode", "" + response.body().getData().getBankerrorcode());
                            afterActivity.putExtra("IIN", "" + response.body().getData().getBankiin());
                            afterActivity.putExtra("StanNo", "" + response.body().getData().getStanno());
                            afterActivity.putExtra("RRN", "" + response.body().getData().getRrn());
                            afterActivity.putExtra("Balance", "" + response.body().getData().getAvailablebalance());
                            afterActivity.putExtra("customerNo", "" + response.body().getData().getCustmoremobile());
                            afterActivity.putExtra("bcCode", "" + AuthorizedSingleton.getInstance().getBcId());
                            afterActivity.putExtra("bcMobile", "" + response.body().getData().getMerchantcode());
                            afterActivity.putExtra("BCLocation", "" + response.body().getData().getBcloc());
                            afterActivity.putExtra("bcEmail", "" + response.body().getData().getCpemailid());
                            afterActivity.putExtra("dateTime", "" + response.body().getData().getTransactiondatetime());
                            afterActivity.putExtra("bankMessage", "" + response.body().getData().getBankmessage());
                            afterActivity.putExtra("bankName", "" + response.body().getData().getBankname());
                            afterActivity.putExtra("aadharNo", "" + response.body().getData().getAadharnumber());
                            afterActivity.putExtra("customerName", "" + getIntent().getStringExtra("customerName"));
                            afterActivity.putExtra("IciciPidData", "" + getIntent().getStringExtra("IciciPidData"));
                            afterActivity.putExtra("edit_mobile_verify", "" + getIntent().getStringExtra("edit_mobile_verify"));
                            afterActivity.putExtra("transation", "" + response.body().getData().getMinidata().get(0).getNarration());
                            afterActivity.putExtra("date", "" + response.body().getData().getMinidata().get(0).getDate());
                            afterActivity.putExtra("Amount", "" + response.body().getData().getMinidata().get(0).getAmount());
                            afterActivity.putExtra("BankImageUrl", "" + BankImageUrl);
                            // The whole row list is converted by Gson into a JSON array and passed
                            // as its string form under "ministatement". A null list would make the
                            // size log throw and end in the catch.
                            List<GetMiniStatementModelNew.Minidatum> dta = response.body().getData().getMinidata();
                            Log.e("Log dtra", ": : " + dta.size());
                            Gson gson = new GsonBuilder().create();
                            JsonArray myCustomArray = gson.toJsonTree(dta).getAsJsonArray();
                            Log.e("Log dtra", ": : " + myCustomArray);
                            afterActivity.putExtra("ministatement", myCustomArray.toString());
                            // As in the balance call, the result target is forwarded and this
                            // screen finishes, so back navigation from the statement skips this
                            // form.
                            afterActivity.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                            startActivity(afterActivity);
                            finish();
                            new util().OpenActivityAnimation(KotakBalanceInquiryActivity.this);
                        } else if (response.body().getStatuscode().equalsIgnoreCase("006")) {
                            Intent afterActivity = new Intent(context, KotakMiniStatement.class);
                            afterActivity.putExtra("TransactionType", "KotakMiniStatementActivity");
                            afterActivity.putExtra("StatusCode", "" + response.body().getStatuscode());
                            afterActivity.putExtra("BankStatusCode", "" + response.body().getData().getBankerrorcode());
                            afterActivity.putExtra("IIN", "" + response.body().getData().getBankiin());
                            afterActivity.putExtra("StanNo", "" + response.body().getData().getStanno());
                            afterActivity.putExtra("RRN", "" + response.body().getData().getRrn());
                            afterActivity.putExtra("Balance", "" + response.body().getData().getAvailablebalance());
                            afterActivity.putExtra("customerNo", "" + response.body().getData().getCustmoremobile());
                            afterActivity.putExtra("bcCode", "" + AuthorizedSingleton.getInstance().getBcId());
                            afterActivity.putExtra("bcMobile", "" + response.body().getData().getMerchantcode());
                            afterActivity.putExtra("BCLocation", "" + response.body().getData().getBcloc());
                            afterActivity.putExtra("bcEmail", "" + response.body().getData().getCpemailid());
                            afterActivity.putExtra("dateTime", "" + response.body().getData().getTransactiondatetime());
                            afterActivity.putExtra("bankMessage", "" + response.body().getData().getBankmessage());
                            afterActivity.putExtra("bankName", "" + response.body().getData().getBankname());
                            afterActivity.putExtra("aadharNo", "" + response.body().getData().getAadharnumber());
                            afterActivity.putExtra("customerName", "" + getIntent().getStringExtra("customerName"));
                            afterActivity.putExtra("IciciPidData", "" + getIntent().getStringExtra("IciciPidData"));
                            afterActivity.putExtra("BankImageUrl", "" + BankImageUrl);
                            List<GetMiniStatementModelNew.Minidatum> dta = response.body().getData().getMinidata();
                            Log.e("Log dtra", ": : " + dta.size());
                            Gson gson = new GsonBuilder().create();
                            JsonArray myCustomArray = gson.toJsonTree(dta).getAsJsonArray();
                            Log.e("Log dtra", ": : " + myCustomArray);
                            afterActivity.putExtra("ministatement", myCustomArray.toString());
                            afterActivity.putExtra("edit_mobile_verify", "" + getIntent().getStringExtra("edit_mobile_verify"));
                            afterActivity.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                            startActivity(afterActivity);
                            finish();
                            new util().OpenActivityAnimation(KotakBalanceInquiryActivity.this);
                        } else if (response.body().getStatuscode().equalsIgnoreCase("002")) {
                            Intent afterActivity = new Intent(context, KotakMiniStatement.class);
                            afterActivity.putExtra("TransactionType", "KotakMiniStatementActivity");
                            afterActivity.putExtra("StatusCode", "" + response.body().getStatuscode());
                            afterActivity.putExtra("BankStatusCode", "" + response.body().getData().getBankerrorcode());
                            afterActivity.putExtra("IIN", "" + response.body().getData().getBankiin());
                            afterActivity.putExtra("StanNo", "" + response.body().getData().getStanno());
                            afterActivity.putExtra("RRN", "" + response.body().getData().getRrn());
                            afterActivity.putExtra("Balance", "" + response.body().getData().getAvailablebalance());
                            afterActivity.putExtra("customerNo", "" + response.body().getData().getCustmoremobile());
                            afterActivity.putExtra("bcCode", "" + AuthorizedSingleton.getInstance().getBcId());
                            afterActivity.putExtra("bcMobile", "" + response.body().getData().getMerchantcode());
                            afterActivity.putExtra("BCLocation", "" + response.body().getData().getBcloc());
                            afterActivity.putExtra("bcEmail", "" + response.body().getData().getCpemailid());
                            afterActivity.putExtra("dateTime", "" + response.body().getData().getTransactiondatetime());
                            afterActivity.putExtra("bankMessage", "" + response.body().getData().getBankmessage());
                            afterActivity.putExtra("bankName", "" + response.body().getData().getBankname());
                            afterActivity.putExtra("aadharNo", "" + response.body().getData().getAadharnumber());
                            afterActivity.putExtra("customerName", "" + getIntent().getStringExtra("customerName"));
                            afterActivity.putExtra("IciciPidData", "" + getIntent().getStringExtra("IciciPidData"));
                            afterActivity.putExtra("BankImageUrl", "" + BankImageUrl);
                            List<GetMiniStatementModelNew.Minidatum> dta = response.body().getData().getMinidata();
                            Log.e("Log dtra", ": : " + dta.size());
                            Gson gson = new GsonBuilder().create();
                            JsonArray myCustomArray = gson.toJsonTree(dta).getAsJsonArray();
                            Log.e("Log dtra", ": : " + myCustomArray);
                            afterActivity.putExtra("ministatement", myCustomArray.toString());
                            afterActivity.putExtra("edit_mobile_verify", "" + getIntent().getStringExtra("edit_mobile_verify"));
                            afterActivity.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                            startActivity(afterActivity);
                            finish();
                            new util().OpenActivityAnimation(KotakBalanceInquiryActivity.this);
                        } else {
                            new util().snackBar(ParentLayout, "" + response.body().getMessage(), AllString.SnackBarBackGroundColor);
                        }
                    } catch (Exception e) {
                        new util().snackBar(ParentLayout, "Something went wrong.Please try again later.\n" + e, AllString.SnackBarBackGroundColor);
                    }
                } else {
                    // error responses usually carry no parsed body
                    new util().snackBar(ParentLayout, "" + (response.body() != null ? response.body().getMessage()
                            : "Server Error.Please try again later"), AllString.SnackBarBackGroundColor);
                }
            }

            @Override
            public void onFailure(@NonNull Call<GetMiniStatementModelNew> call, @NonNull Throwable t) {
                dialog.dismiss();
                new util().snackBar(ParentLayout, "Server Error.Please try again later" + t, AllString.SnackBarBackGroundColor);
                Log.e("servererror", "" + t);
            }
        });
    }

    /**
     * Shows a bottom sheet that cannot be cancelled, holding the consent text. The submit button
     * starts disabled and grey and follows the checkbox state. Submitting dismisses the sheet and
     * calls scanDevice; the cross icon only dismisses, so no capture starts.
     */
    public void consentDialog() {
        BottomSheetDialog d = new BottomSheetDialog(context);
        d.setCancelable(false);
        // requestFeature has to be called before setContentView, because Android rejects feature
        // requests once content has been added.
        d.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        d.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        View v = LayoutInflater.from(context).inflate(R.layout.consent_dialog, null);
        d.setContentView(v);
        d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        CheckBox consentPermission = d.findViewById(R.id.consentPermission);
        ImageView ivCrossIcon = d.findViewById(R.id.ivCrossIcon);
        LinearLayout consentSubmitButton = d.findViewById(R.id.consentSubmitButton);
        TextView tv_success_message = d.findViewById(R.id.tv_success_message);
        tv_success_message.setText(getResources().getString(R.string.icici_consentString));
        consentSubmitButton.setEnabled(false);
        consentSubmitButton.setBackgroundResource(R.drawable.curve_rect_gray);
        consentPermission.setChecked(false);
        // Ticking the box enables submit with the active background, and unticking returns it to
        // disabled grey, so submit is only possible while consent is ticked.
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
        // The sheet is dismissed before scanDevice, so the capture app opens over the form rather
        // than over the sheet.
        consentSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                d.dismiss();
                scanDevice();
            }
        });
        ivCrossIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                d.dismiss();
            }
        });
        d.show();
    }

    @Override
    public void onBackPressed() {
        new util().confirmationDialog(this);
    }
}
