/*
 * Collects an Aadhaar number, a bank chosen in a separate picker screen and an amount, then runs a
 * cash withdrawal through a fingerprint RD service app and a REST call. Text watchers and the bank
 * result call isAllInputValid, which enables the withdraw button only when all three inputs are
 * filled. A tap then checks the amount limits and the Aadhaar checksum and shows a consent sheet.
 * The sheet starts a capture intent for the chosen scanner app. onActivityResult turns the
 * returned PID data into a DeviceDataModel and passes it to cashWithdrawApi, which opens the
 * receipt screen on a usable response.
 */
package org.briradex.aepslib.aeps.iciciAeps;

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

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.HashMap;

import org.briradex.aepslib.R;
import org.briradex.aepslib.aeps.AadhaarVerify;
import org.briradex.aepslib.aeps.BankListCommonAdaptor;
import org.briradex.aepslib.aeps.BankSelectionActivity;
import org.briradex.aepslib.apiService.ApiService;
import org.briradex.aepslib.apiService.Body.AepsCashWithdrawScanBody;
import org.briradex.aepslib.apiService.DataModel.DeviceDataModel;
import org.briradex.aepslib.apiService.DataModel.GetIciciCashWithdrawScanModel;
import org.briradex.aepslib.apiService.RetroClient;
import org.briradex.aepslib.other.AllString;
import org.briradex.aepslib.other.AuthorizedSingleton;
import org.briradex.aepslib.other.util;
import org.briradex.aepslib.other.utilDevices;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the five preset amount buttons itself through View.OnClickListener. Every other click
 * target uses an anonymous listener set in onCreate.
 */
public class IciciCashWithdrawActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The activity itself, used as the context for Glide loads, intents and dialogs, so it lives
     * exactly as long as the screen does.
     */
    private Context context = IciciCashWithdrawActivity.this;
    /**
     * Each capture path has its own request code so onActivityResult can tell which scanner app
     * replied. MORPHODEVICE is an info query that must finish before MORPHOFINGER can capture.
     */
    private static final int MORPHODEVICE = 1;
    private static final int MORPHOFINGER = 2;
    private static final int MANTRAFINGER = 3;
    private static final int SECUGENFINGER = 4;
    private static final int TATVIKFINGER = 5;
    private static final int STARTEKFINGER = 6;
    private static final int EVOLUTEFINGER = 7;
    /**
     * Request code for the bank picker. It is kept apart from the scanner codes 1 to 7 so the
     * switch in onActivityResult has no overlap.
     */
    private static final int BANK_INTENT = 100;
    /**
     * The same string builds the PendingIntent and the receiver's IntentFilter in checkInfo, so
     * the two must stay identical for the permission broadcast to arrive.
     */
    private static final String ACTION_USB_PERMISSION = "org.briradex.aeps.USB_PERMISSION";
    private EditText edit_amount, AadharNumberEditText;
    private Spinner spinnerBankName, spinnerDevice;
    private LinearLayout btn_cashWithdraw;
    private TextView tv_customerName;

    private String[] deviceType = {"Select Device", "Mantra", "Morpho", "Tatvik", "Startek"};
    private RelativeLayout ParentLayout;
    private View cross;
    private AppCompatButton btn_color1, btn_color2, btn_color3, btn_color4, btn_color5;
    private ArrayAdapter<String> deviceAdaptor;
    private String AepsIntent, strDeviceText;
    /**
     * Filled by the MORPHODEVICE result and read later by the MORPHOFINGER result, so the finger
     * step depends on the info step having run first.
     */
    private DeviceDataModel morphoDeviceData;
    private BankListCommonAdaptor bankListCommonAdaptor;
    /**
     * Zero marks "no bank chosen". The bank row resets it before opening the picker, and
     * cashWithdrawApi sends it as text, for example 607094 becomes "607094".
     */
    private int BankIIN;
    private LinearLayout BankLayout;
    private TextView BankNameTextView;
    /**
     * -1.0 stays in place when the limits from AuthorizedSingleton fail to parse. In that case
     * every positive amount is treated as above the maximum, both by the preset buttons and by the
     * withdraw check.
     */
    private Double minAmount = -1.0, maxAmount = -1.0;
    private ImageView logo_appHeader, bank_logo_icon;
    /**
     * The PID options string handed in by the launching screen. It is passed unchanged as the
     * PID_OPTIONS extra to every capture intent and forwarded again to the receipt screen.
     */
    private String IciciPidData, BankImageUrl;

    /**
     * Must run after setContentView and before any listener is attached, because every later step
     * uses these view fields.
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
        btn_color1 = findViewById(R.id.btn_color1);
        btn_color2 = findViewById(R.id.btn_color2);
        btn_color3 = findViewById(R.id.btn_color3);
        btn_color4 = findViewById(R.id.btn_color4);
        btn_color5 = findViewById(R.id.btn_color5);
        BankLayout = findViewById(R.id.BankLayout);
        BankNameTextView = findViewById(R.id.BankNameTextView);
        logo_appHeader = findViewById(R.id.logo_appHeader);
        bank_logo_icon = findViewById(R.id.bank_logo_icon);
        // Shows the bundled aeps_logo while Glide fetches the logo URL held by
        // AuthorizedSingleton.
        Glide.with(context)
                .load(AuthorizedSingleton.getInstance().getAndroidlogourl())
                .apply(new RequestOptions().placeholder(R.drawable.aeps_logo))
                .into(logo_appHeader);
    }

    /**
     * Builds the screen in this order: layout, view lookup, amount limits, extras, listeners, and
     * finally one validation pass so the withdraw button starts disabled.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.icici_activity_cash_withdraw);
        // The action bar is hidden, so this screen shows only its own header from the layout.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().hide();
        }
        init();
        // Both limits are parsed inside one try, so if the minimum fails to parse, the maximum is
        // not parsed either and both keep -1.0.
        try {
            minAmount = Double.parseDouble(AuthorizedSingleton.getInstance().getMinAmount());
            maxAmount = Double.parseDouble(AuthorizedSingleton.getInstance().getMaxAmount());
        } catch (Exception e) {
            e.printStackTrace();
        }

        btn_color1.setOnClickListener(this);
        btn_color2.setOnClickListener(this);
        btn_color3.setOnClickListener(this);
        btn_color4.setOnClickListener(this);
        btn_color5.setOnClickListener(this);
        IciciPidData = getIntent().getStringExtra("IciciPidData");
        tv_customerName.setText("Welcome " + getIntent().getStringExtra("customerName") + " !");

        AepsIntent = getIntent().getStringExtra("TransactionType");

        // The close icon opens the same confirmation dialog as the back key (see onBackPressed),
        // so leaving the screen always goes through that dialog.
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new util().confirmationDialog(IciciCashWithdrawActivity.this);
            }
        });


        // Sets the placeholder text and BankIIN to 0 before launching the picker. onActivityResult
        // only updates them on RESULT_OK, so backing out of the picker leaves the form invalid,
        // and the isAllInputValid call disables the button at once.
        BankLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BankNameTextView.setText("Select Your Bank Account");
                BankIIN = 0;
                Intent intent = new Intent(context, BankSelectionActivity.class);
                startActivityForResult(intent, BANK_INTENT);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                isAllInputValid();
            }
        });

        // Formats the Aadhaar number as groups of four digits separated by spaces
        AadharNumberEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // The listener is removed before setText and added back afterwards, because setText
            // would otherwise call this watcher again from inside itself.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String temp = AadharNumberEditText.getText().toString();
                AadharNumberEditText.removeTextChangedListener(this);
                // count 0 means characters were deleted. If "1234 5" loses its last digit it
                // becomes "1234 " (length 5), and the trailing space is trimmed to leave "1234",
                // so a single backspace removes both.
                if (count == 0) {
                    if (temp.length() == 5 || temp.length() == 10) {
                        AadharNumberEditText.setText(temp.substring(0, temp.length() - 1));
                    }
                } else {
                    // On typing, the text length decides what happens. At "1234" (length 4) a
                    // space is appended to give "1234 ". At "12345" (length 5, for example after
                    // the space was removed) the last character is split off to give "1234 5". The
                    // same happens at positions 9 and 10 for the second group.
                    if (temp.length() >= 1 && temp.length() <= 10) {
                        if (temp.length() == 4 || temp.length() == 9) {
                            AadharNumberEditText.setText(temp.substring(0, temp.length()) + " ");
                        } else if (temp.length() == 5 || temp.length() == 10) {
                            AadharNumberEditText.setText(temp.substring(0, temp.length() - 1) + " " + temp.charAt(temp.length() - 1));
                        }
                    }
                }
                AadharNumberEditText.addTextChangedListener(this);
                // Logs the digit count without spaces, the same measure isAllInputValid uses for
                // the 12-digit check.
                Log.w("test", "card No length: " + AadharNumberEditText.getText().toString().replace(" ", "").length());
                // Runs after the listener is back in place, so the button state reflects the text
                // after formatting.
                isAllInputValid();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // setText in the branches above resets the caret, so it is moved to the end to
                // keep new digits going onto the tail. Editing in the middle therefore also jumps
                // the caret to the end.
                AadharNumberEditText.setSelection(AadharNumberEditText.getText().length());

            }
        });

        // Only the amount's presence matters for the button state; its range is checked later, on
        // the withdraw tap.
        edit_amount.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                isAllInputValid();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Checks run in a fixed order: minimum, then maximum, then the Verhoeff checksum, and only
        // then the consent sheet. With limits 100 and 10000, "50" stops at the first message, and
        // "20000" stops at the second.
        btn_cashWithdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (minAmount > Float.parseFloat(edit_amount.getText().toString())) {
                    new util().snackBar(ParentLayout, "Amount should be more than \u20b9" + AuthorizedSingleton.getInstance().getMinAmount() + "!", AllString.SnackBarBackGroundColor);
                } else if (maxAmount < Float.parseFloat(edit_amount.getText().toString())) {
                    new util().snackBar(ParentLayout, "Amount should be less than \u20b9" + AuthorizedSingleton.getInstance().getMaxAmount() + "!", AllString.SnackBarBackGroundColor);
                } else {
                    // The spaces added by the formatter are removed so that the checksum sees only
                    // the 12 digits.
                    if (AadhaarVerify.validateVerhoeff(AadharNumberEditText.getText().toString().replace(" ", ""))) {
                        consentDialog();
                    } else
                        new util().snackBar(ParentLayout, "Please enter valid Aadhar Number!", AllString.SnackBarBackGroundColor);

                }
            }
        });

        // At start the Aadhaar, bank and amount fields are all unfilled, so this call disables the
        // button until the user completes them.
        isAllInputValid();
    }

    /**
     * The first failing check wins, in this order: 12 Aadhaar digits, a bank name other than the
     * placeholder, and a non-blank amount. For example, "1234 5678 9012" with no bank chosen stops
     * at the second check. The result sets both the clickable flag and the background, so taps are
     * blocked and the button looks grey together.
     */
    private void isAllInputValid() {
        boolean isValid;
        Log.w("testF", strDeviceText + "");
        if (AadharNumberEditText.getText().toString().replace(" ", "").length() != 12) {
            isValid = false;
        } else if (BankNameTextView.getText().toString().equalsIgnoreCase("Select Your Bank Account")) {
            isValid = false;
        } else if (TextUtils.isEmpty(edit_amount.getText().toString().trim())) {
            isValid = false;
        } else {
            isValid = true;
        }
        // Length 14 is 12 digits plus the two spaces the formatter inserts, so the keyboard closes
        // as soon as the number is complete, but only while that field has focus.
        if (AadharNumberEditText.getText().toString().length() == 14 && AadharNumberEditText.isFocused()) {
            new util().hideKeyBoard(AadharNumberEditText, this);
        }
        // It is the clickable flag, not the enabled state, that stops taps on this LinearLayout
        // from reaching its click listener.
        if (isValid) {
            btn_cashWithdraw.setClickable(true);
            btn_cashWithdraw.setBackgroundResource(R.drawable.layout_button_bg);
        } else {
            btn_cashWithdraw.setClickable(false);
            btn_cashWithdraw.setBackgroundResource(R.drawable.curve_rect_gray);
        }
    }

    /**
     * Adds a preset to whatever is already typed instead of replacing it. For example, "1500" plus
     * the second button gives 2500, and an empty field counts as 0, giving 1000.
     */
    @Override
    public void onClick(View view) {
        int amount = 0;
        if (!edit_amount.getText().toString().equalsIgnoreCase("")) {
            amount = Integer.parseInt(edit_amount.getText().toString().trim());
        } else {
            amount = 0;
        }
        // The five buttons map to 500, 1000, 2000, 3000 and 4000. Each one plays the zoom_in
        // animation only on the button that was tapped.
        if (view.getId() == R.id.btn_color1) {
            amount = amount + 500;
            Animation animFadein = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
            btn_color1.startAnimation(animFadein);
        } else if (view.getId() == R.id.btn_color2) {
            amount = amount + 1000;
            Animation animFadein = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
            btn_color2.startAnimation(animFadein);
        } else if (view.getId() == R.id.btn_color3) {
            amount = amount + 2000;
            Animation animFadein = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
            btn_color3.startAnimation(animFadein);
        } else if (view.getId() == R.id.btn_color4) {
            amount = amount + 3000;
            Animation animFadein = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
            btn_color4.startAnimation(animFadein);
        } else if (view.getId() == R.id.btn_color5) {
            amount = amount + 4000;
            Animation animFadein = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
            btn_color5.startAnimation(animFadein);
        }
        // With a maximum of 10000, a field holding 8000 plus the fourth button gives 11000. That
        // shows the warning and leaves the field at 8000, so the cap is checked before the field
        // is written.
        if (amount > maxAmount) {
            new util().snackBar(ParentLayout, "Amount Should be less than \u20b9" + AuthorizedSingleton.getInstance().getMaxAmount() + "!", AllString.SnackBarBackGroundColor);
        } else {
            edit_amount.setText("" + amount);
        }
    }

    /**
     * Shared by checkInfo and its permission receiver. The last device visited in checkInfo's loop
     * is what stays in device.
     */
    UsbManager manager;
    UsbDevice device;
    PendingIntent mPermissionIntent;
    /**
     * The manufacturer name reported by the last USB device visited. It starts empty, and
     * onFinalClick matches it exactly to pick a capture app.
     */
    private String Device_to_open = "";

    /**
     * Registers the permission receiver, asks permission for every attached USB device, and uses
     * the reported manufacturer to choose a capture app. When no name is available, it falls back
     * to the saved device index in scanDevice.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void checkInfo() {
        manager = (UsbManager) getSystemService(Context.USB_SERVICE);
        mPermissionIntent = PendingIntent.getBroadcast(this, 0, new Intent(ACTION_USB_PERMISSION), 0);
        IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
        registerReceiver(mUsbReceiver, filter);
        HashMap<String, UsbDevice> deviceList = manager.getDeviceList();
        // HashMap iteration order is not specified, so with two scanners attached, which
        // manufacturer name wins is not fixed.
        for (UsbDevice usbDevice : deviceList.values()) {
            device = usbDevice;
            manager.requestPermission(device, mPermissionIntent);
            // getManufacturerName exists only from API 23. Below that, Device_to_open stays empty
            // and the flow always takes the scanDevice branch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Device_to_open = device.getManufacturerName();
            }
        }
        if (Device_to_open != null && !Device_to_open.isEmpty()) {
            onFinalClick();
        } else {
            scanDevice();
        }
    }

    /**
     * Only logs a denied permission. A granted permission triggers nothing further here, because
     * capture is already started from checkInfo.
     */
    private final BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (ACTION_USB_PERMISSION.equals(action)) {
                // Locks on the receiver instance itself, because this is the anonymous
                // BroadcastReceiver, not the activity.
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
     * Matches the manufacturer name exactly and case-sensitively. Two different strings can lead
     * to the same capture method, as with "Startek Eng. Inc." and "Startek". Any other name, even
     * a near match, falls to the generic error message.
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
                new util().snackBar(ParentLayout, "Something went wrong.Please try again later.", AllString.SnackBarBackGroundColor);
                break;
        }
    }

    /**
     * Picks a capture method from the index saved under SELECTED_DEVICE_INDEX: 0 to 5 in the
     * switch order. With nothing saved, indexCount stays 50, which matches no case, so nothing
     * happens and no message is shown.
     */
    private void scanDevice() {
        String deviceValue = AllString.getValue(this, AllString.SELECTED_DEVICE_INDEX);
        int indexCount = 50;
        if (deviceValue != null && deviceValue.length() > 0) {
            indexCount = Integer.parseInt(deviceValue);
        }
        switch (indexCount) {
            case 0:
                MantraFinger();
                break;
            case 1:
                // Index 1 starts the two-step path, an info query and then capture, unlike the
                // other indexes, which capture directly.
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
            default:
                break;
        }
    }

    /**
     * The first of two steps for this scanner app. It sends the RD service INFO action to the app,
     * and the MORPHODEVICE result decides whether MorphoFinger runs.
     */
    private void MorphoDevice() {
        PackageManager pm = context.getPackageManager();
        if (util.isPackageInstalled("com.scl.rdservice", pm)) {
            Intent intent = new Intent("in.gov.uidai.rdservice.fp.INFO");
            intent.setPackage("com.scl.rdservice");
            startActivityForResult(intent, MORPHODEVICE);
        } else {
            // When the service app is missing, OK opens its store listing through ACTION_VIEW. If
            // no activity can handle that intent, the exception is caught and a snackbar is shown
            // instead. Cancel only closes the dialog.
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.alertDialog);
            alertDialog.setTitle("Get Service");
            alertDialog.setMessage("Morpho RD Services Not Found.Click OK to Download Now.");
            alertDialog.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.scl.rdservice")));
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
     * Has no install check, because it is reached only from the MORPHODEVICE result, which the
     * same package has just returned.
     */
    private void MorphoFinger() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.scl.rdservice",
                "com.scl.rdservice.FingerCaptureActivity"));
        intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");

        // PID_OPTIONS carries the options string unchanged. The RD app returns its capture as the
        // PID_DATA extra, which onActivityResult reads.
        intent.putExtra("PID_OPTIONS", IciciPidData);
        startActivityForResult(intent, MORPHOFINGER);
    }

    /**
     * Targets an explicit component with the CAPTURE action, so the request goes only to that
     * package. The reply comes back under MANTRAFINGER.
     */
    private void MantraFinger() {
        PackageManager pm = context.getPackageManager();
        if (util.isPackageInstalled("com.mantra.rdservice", pm)) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.mantra.rdservice",
                    "com.mantra.rdservice.RDServiceActivity"));
            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");

            intent.putExtra("PID_OPTIONS", IciciPidData);
            startActivityForResult(intent, MANTRAFINGER);
        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.alertDialog);
            alertDialog.setTitle("Get Service");
            alertDialog.setMessage("Mantra RD Services Not Found.Click OK to Download Now.");
            alertDialog.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.mantra.rdservice")));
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
     * Reached only from scanDevice when the saved index is 4, because onFinalClick has no
     * manufacturer string mapped to it.
     */
    private void SecuGenFinger() {
        PackageManager pm = context.getPackageManager();
        if (util.isPackageInstalled("com.secugen.rdservice", pm)) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.secugen.rdservice",
                    "com.secugen.rdservice.Capture"));
            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");

            intent.putExtra("PID_OPTIONS", IciciPidData);
            startActivityForResult(intent, SECUGENFINGER);
        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.alertDialog);
            alertDialog.setTitle("Get Service");
            alertDialog.setMessage("SecuGen RD Services Not Found.Click OK to Download Now.");
            alertDialog.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.secugen.rdservice")));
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
     * Follows the same check-then-capture pattern as the others. The reply is routed by
     * TATVIKFINGER.
     */
    private void TatvikFinger() {
        PackageManager pm = context.getPackageManager();
        if (util.isPackageInstalled("com.tatvik.bio.tmf20", pm)) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.tatvik.bio.tmf20",
                    "com.tatvik.bio.tmf20.RDMainActivity"));
            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");

            intent.putExtra("PID_OPTIONS", IciciPidData);
            startActivityForResult(intent, TATVIKFINGER);
        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.alertDialog);
            alertDialog.setTitle("Get Service");
            alertDialog.setMessage("Tatvik RD Services Not Found.Click OK to Download Now.");
            alertDialog.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.tatvik.bio.tmf20")));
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
     * Setting the action before the component has the same effect as the reverse order used in the
     * other launchers.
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
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.acpl.registersdk")));
                            } catch (Exception e) {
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
     * Reached from the "EVOLUTE.EVOLUTE" manufacturer string or from saved index 5.
     */
    private void EvoluteFinger() {
        PackageManager pm = context.getPackageManager();
        if (util.isPackageInstalled("com.evolute.rdservice", pm)) {
            Intent intent = new Intent();
            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent.setComponent(new ComponentName("com.evolute.rdservice", "com.evolute.rdservice.RDserviceActivity"));
            intent.putExtra("PID_OPTIONS", IciciPidData);
            startActivityForResult(intent, EVOLUTEFINGER);
        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.alertDialog);
            alertDialog.setTitle("Get Service");
            alertDialog.setMessage("Evolute RD Services Not Found.Click OK to Download Now.");
            alertDialog.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.evolute.rdservice")));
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
     * Routes each reply by request code. A result other than RESULT_OK is ignored in every case,
     * with no message and no change to the form.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case MORPHODEVICE:
                if (resultCode == RESULT_OK) {
                    // Parses the DEVICE_INFO extra. Capture continues only when the returned error
                    // code equals "919"; any other code stops here without a message from this
                    // method.
                    morphoDeviceData = new utilDevices().morphoDeviceData(ParentLayout, data.getStringExtra("DEVICE_INFO"));
                    if (morphoDeviceData.getErrCode().equalsIgnoreCase("919")) {
                        MorphoFinger();
                    }
                }
                break;
            case MORPHOFINGER:
                if (resultCode == RESULT_OK) {
                    // Combines this capture with the device data stored by the earlier info step.
                    DeviceDataModel dataModel = new utilDevices().morphoFingerData(ParentLayout, data.getStringExtra("PID_DATA"), morphoDeviceData);
                    // An error code of "0" is the only path to the server call. The progress
                    // dialog is shown first and passed in, so cashWithdrawApi can close it when
                    // the call ends.
                    if (dataModel.getErrCode().equalsIgnoreCase("0")) {
                        cashWithdrawApi(new util().showDialog(this), dataModel);
                    } else {
                        // On a capture error, the preferred-package lookup decides what happens.
                        // An empty result shows the error code and message, and a non-empty one
                        // clears that default setting instead of showing anything.
                        String m = utilDevices.getPreferredPackage(this, "com.scl.rdservice");
                        if (m.equalsIgnoreCase("")) {
                            new util().snackBar(ParentLayout, dataModel.getErrCode() + " : Morpho " + dataModel.getErrMsg() + utilDevices.getPreferredPackage(this, "com.scl.rdservice"), AllString.SnackBarBackGroundColor);
                        } else {
                            new utilDevices().clearDefaultSetting(this, utilDevices.getPreferredPackage(this, "com.scl.rdservice"));
                        }
                    }
                    // Runs whatever the capture outcome was, so the button state is recomputed
                    // after returning from the scanner app.
                    isAllInputValid();
                }
                break;
            case MANTRAFINGER:
                if (resultCode == RESULT_OK) {
                    DeviceDataModel dataModel = new utilDevices().mantraData(ParentLayout, data.getStringExtra("PID_DATA"));
                    if (dataModel.getErrCode().equalsIgnoreCase("0")) {
                        cashWithdrawApi(new util().showDialog(this), dataModel);
                    } else {
                        String m = utilDevices.getPreferredPackage(this, "com.mantra.rdservice");
                        if (m.equalsIgnoreCase("")) {
                            new util().snackBar(ParentLayout, dataModel.getErrCode() + " : Mantra " + dataModel.getErrMsg() + utilDevices.getPreferredPackage(this, "com.mantra.rdservice"), AllString.SnackBarBackGroundColor);
                        } else {
                            new utilDevices().clearDefaultSetting(this, utilDevices.getPreferredPackage(this, "com.mantra.rdservice"));
                        }
                    }
                    isAllInputValid();
                }
                break;
            case SECUGENFINGER:
                if (resultCode == RESULT_OK) {
                    DeviceDataModel dataModel = new utilDevices().secugenData(ParentLayout, data.getStringExtra("PID_DATA"));
                    if (dataModel.getErrCode().equalsIgnoreCase("0")) {
                        cashWithdrawApi(new util().showDialog(this), dataModel);
                    } else {
                        String m = utilDevices.getPreferredPackage(this, "com.secugen.rdservice");
                        if (m.equalsIgnoreCase("")) {
                            new util().snackBar(ParentLayout, dataModel.getErrCode() + " : Secugen " + dataModel.getErrMsg() + utilDevices.getPreferredPackage(this, "com.secugen.rdservice"), AllString.SnackBarBackGroundColor);
                        } else {
                            new utilDevices().clearDefaultSetting(this, utilDevices.getPreferredPackage(this, "com.secugen.rdservice"));
                        }
                    }
                    isAllInputValid();
                }
                break;
            case TATVIKFINGER:
                if (resultCode == RESULT_OK) {
                    DeviceDataModel dataModel = new utilDevices().tatvikData(ParentLayout, data.getStringExtra("PID_DATA"));
                    if (dataModel.getErrCode().equalsIgnoreCase("0")) {
                        cashWithdrawApi(new util().showDialog(this), dataModel);
                    } else {
                        String m = utilDevices.getPreferredPackage(this, "com.tatvik.bio.tmf20");
                        if (m.equalsIgnoreCase("")) {
                            new util().snackBar(ParentLayout, dataModel.getErrCode() + " : Tatvik " + dataModel.getErrMsg() + utilDevices.getPreferredPackage(this, "com.tatvik.bio.tmf20"), AllString.SnackBarBackGroundColor);
                        } else {
                            new utilDevices().clearDefaultSetting(this, utilDevices.getPreferredPackage(this, "com.tatvik.bio.tmf20"));
                        }
                    }
                    isAllInputValid();
                }
                break;
            case STARTEKFINGER:
                if (resultCode == RESULT_OK) {
                    DeviceDataModel dataModel = new utilDevices().starTekData(ParentLayout, data.getStringExtra("PID_DATA"));
                    if (dataModel.getErrCode().equalsIgnoreCase("0")) {
                        cashWithdrawApi(new util().showDialog(this), dataModel);
                    } else {
                        String m = utilDevices.getPreferredPackage(this, "com.acpl.registersdk");
                        if (m.equalsIgnoreCase("")) {
                            new util().snackBar(ParentLayout, dataModel.getErrCode() + " : Startek " + dataModel.getErrMsg() + utilDevices.getPreferredPackage(this, "com.acpl.registersdk"), AllString.SnackBarBackGroundColor);
                        } else {
                            // This branch passes the package name itself to clearDefaultSetting,
                            // while the other branches pass the result of getPreferredPackage.
                            new utilDevices().clearDefaultSetting(this, "com.acpl.registersdk");
                        }
                    }
                    isAllInputValid();
                }
                break;
            case EVOLUTEFINGER:
                if (resultCode == RESULT_OK) {
                    DeviceDataModel dataModel = new utilDevices().EvoluteData(ParentLayout, data.getStringExtra("PID_DATA"));
                    if (dataModel.getErrCode().equalsIgnoreCase("0")) {
                        cashWithdrawApi(new util().showDialog(this), dataModel);
                    } else {
                        String m = utilDevices.getPreferredPackage(this, "com.evolute.rdservice");
                        if (m.equalsIgnoreCase("")) {
                            new util().snackBar(ParentLayout, dataModel.getErrCode() + " : Evolute" + dataModel.getErrMsg() + utilDevices.getPreferredPackage(this, "com.evolute.rdservice"), AllString.SnackBarBackGroundColor);
                        } else {
                            new utilDevices().clearDefaultSetting(this, utilDevices.getPreferredPackage(this, "com.evolute.rdservice"));
                        }
                    }
                    isAllInputValid();
                }
                break;
            // Fills the bank fields from the picker's extras. If "BankIIN" does not parse, the
            // name has already been set while BankIIN stays 0, and a snackbar reports the problem.
            case BANK_INTENT:
                if (resultCode == RESULT_OK) {
                    try {
                        BankNameTextView.setText(data.getStringExtra("BankName"));
                        BankIIN = Integer.parseInt(data.getStringExtra("BankIIN"));
                        BankImageUrl = data.getStringExtra("BankImageUrl");
                        // The logo is loaded only when a URL came back. Without one,
                        // bank_logo_icon keeps whatever image it showed before.
                        if (data.getStringExtra("BankImageUrl") != null)
                            Glide.with(context)
                                    .load(data.getStringExtra("BankImageUrl"))
                                    .apply(new RequestOptions().placeholder(R.drawable.icon_bank))
                                    .into(bank_logo_icon);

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
     * Combines three sources into one request: credentials and BC data from AuthorizedSingleton,
     * biometric fields from the DeviceDataModel, and the Aadhaar number, amount, bank and mobile
     * number from this screen. The call runs asynchronously, and the dialog passed in is closed in
     * both callbacks.
     */
    private void cashWithdrawApi(Dialog dialog, DeviceDataModel dataModel) {
        AepsCashWithdrawScanBody scanBody = new AepsCashWithdrawScanBody();
        scanBody.setSaltkey(AuthorizedSingleton.getInstance().getSaltkey());
        scanBody.setSecretkey(AuthorizedSingleton.getInstance().getSecretkey());
        scanBody.setUserid(AuthorizedSingleton.getInstance().getUserId());
        scanBody.setIIN("" + BankIIN);
        scanBody.setDpid(dataModel.getDpId());
        scanBody.setRdsid(dataModel.getRdsId());
        scanBody.setRdVer(dataModel.getRdsVer());
        scanBody.setMi(dataModel.getMi());
        scanBody.setMc(dataModel.getMc());
        scanBody.setDc(dataModel.getDc());
        scanBody.setDeviceSn(dataModel.getSrno());
        scanBody.setTs(dataModel.getTs());
        scanBody.setSysId(dataModel.getSysid());
        scanBody.setHmac(dataModel.getHmac());
        scanBody.setSkey(dataModel.getSkey());
        scanBody.setCi(dataModel.getCi());
        scanBody.setFingerdata(dataModel.getFingerData());
        scanBody.setBcId(AuthorizedSingleton.getInstance().getBcId());
        scanBody.setIp(new util().getIp(context));
        scanBody.setPhone1(AuthorizedSingleton.getInstance().getPhoneBc());
        // Sends only the 12 digits, without the spaces the formatter adds.
        scanBody.setAadhar(AadharNumberEditText.getText().toString().replace(" ", ""));
        scanBody.setAmount(edit_amount.getText().toString().trim());
        scanBody.setFromaccount("000000000");
        scanBody.setCustno("" + getIntent().getStringExtra("edit_mobile_verify"));
        scanBody.setBnknme("" + BankNameTextView.getText().toString().trim());
        scanBody.setNmPoints(dataModel.getNmPoints());
        ApiService apiService = RetroClient.getApiService("https://uat.aeps-service.example/AEPS/");
        Call<GetIciciCashWithdrawScanModel> call = apiService.getIciciCashWithdrawScan(scanBody);
        // Retrofit on Android delivers these callbacks on the main thread, so they can touch views
        // and start activities directly.
        call.enqueue(new Callback<GetIciciCashWithdrawScanModel>() {
            @Override
            public void onResponse(Call<GetIciciCashWithdrawScanModel> call, Response<GetIciciCashWithdrawScanModel> response) {
                dialog.dismiss();
                // Only HTTP 200 is read. Any exception inside, including a missing body, ends in
                // the "Server Error" snackbar instead of a crash.
                if (response.code() == 200) {
                    try {
                        if (response.body().getData() != null && !response.body().getData().isEmpty()) {
                            // Only the first data entry is read. For this bank status code, the
                            // code shows a message asking to re-initiate and keeps the user on the
                            // form.
                            if (response.body().getData().get(0).getBankstatuscode().equalsIgnoreCase("10006")) {
                                new util().snackBar(ParentLayout, "Re-initiate the transaction BC is now active at bank end!", AllString.SnackBarBackGroundColor);
                            } else {
                                // Copies the response fields and the caller's extras onto the
                                // receipt screen.
                                Intent afterActivity = new Intent(context, IciciAepsReceiptActivity.class);
                                afterActivity.putExtra("TransactionType", "IciciCashWithdrawActivity");
                                afterActivity.putExtra("StatusCode", "" + response.body().getStatuscode());
                                afterActivity.putExtra("BankStatusCode", "" + response.body().getData().get(0).getBankstatuscode());
                                afterActivity.putExtra("Message", "" + response.body().getMessage());
                                afterActivity.putExtra("DateTime", "" + response.body().getData().get(0).getDt());
                                afterActivity.putExtra("TerminalId", "" + response.body().getData().get(0).getTerminalid());
                                afterActivity.putExtra("RRN", "" + response.body().getData().get(0).getRrn());
                                afterActivity.putExtra("Stan", "" + response.body().getData().get(0).getStanNo());
                                afterActivity.putExtra("TxnStatus", "" + response.body().getData().get(0).getTxnStatus());
                                afterActivity.putExtra("TxnAmount", "" + response.body().getData().get(0).getTxnamount());
                                afterActivity.putExtra("BCName", "" + response.body().getData().get(0).getBcname());
                                afterActivity.putExtra("BCLocation", "" + response.body().getData().get(0).getBcloc());
                                afterActivity.putExtra("customerNo", "" + response.body().getData().get(0).getCustno());
                                afterActivity.putExtra("bankName", "" + BankNameTextView.getText().toString());
                                afterActivity.putExtra("bcCode", "" + AuthorizedSingleton.getInstance().getBcId());
                                afterActivity.putExtra("bcMobile", "" + response.body().getData().get(0).getBcmobile());
                                afterActivity.putExtra("bcEmail", "" + response.body().getData().get(0).getBcemail());
                                afterActivity.putExtra("Remarks", "" + response.body().getMessage());
                                afterActivity.putExtra("bankMessage", "" + response.body().getData().get(0).getBankmessage());
                                afterActivity.putExtra("customerName", "" + getIntent().getStringExtra("customerName"));
                                afterActivity.putExtra("customeraadharno", "" + response.body().getData().get(0).getCustomeraadharno());
                                afterActivity.putExtra("IciciPidData", "" + getIntent().getStringExtra("IciciPidData"));
                                afterActivity.putExtra("BalanceDetails", "" + response.body().getData().get(0).getBalanceDetails());
                                afterActivity.putExtra("edit_mobile_verify", "" + getIntent().getStringExtra("edit_mobile_verify"));
                                // FLAG_ACTIVITY_FORWARD_RESULT passes this activity's result
                                // target on to the receipt screen, so whoever launched this form
                                // gets its result from there.
                                afterActivity.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                startActivity(afterActivity);
                                // Finishing after the receipt starts means back from the receipt
                                // does not return to this filled-in form.
                                finish();
                                new util().OpenActivityAnimation(IciciCashWithdrawActivity.this);
                            }
                        } else {
                            // A 200 response with no data entries shows the server's message and
                            // leaves the form as it is.
                            new util().snackBar(ParentLayout, response.body().getMessage(), AllString.SnackBarBackGroundColor);
                        }
                    } catch (Exception e) {
                        new util().snackBar(ParentLayout, "Server Error.Please try again later", AllString.SnackBarBackGroundColor);
                        e.printStackTrace();
                    }
                } else {
                    new util().snackBar(ParentLayout, "Something went wrong.Please try again later.", AllString.SnackBarBackGroundColor);
                }
            }

            // Covers network or conversion failures. The dialog is closed here too, so the screen
            // never stays blocked behind it.
            @Override
            public void onFailure(Call<GetIciciCashWithdrawScanModel> call, Throwable t) {
                dialog.dismiss();
                new util().snackBar(ParentLayout, "Connection Problem.Please try again later.", AllString.SnackBarBackGroundColor);
            }
        });
    }

    /**
     * A bottom sheet that cannot be dismissed by tapping outside or pressing back. Submit starts
     * only when the checkbox is ticked, and then closes the sheet and calls scanDevice. The cross
     * icon closes it without scanning.
     */
    public void consentDialog() {
        final BottomSheetDialog d = new BottomSheetDialog(context);
        d.setCancelable(false);
        // requestFeature must come before setContentView on the window. Calling it after the
        // content is added would throw.
        d.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        d.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        View v = LayoutInflater.from(context).inflate(R.layout.consent_dialog, null);
        d.setContentView(v);

        // A transparent window background lets the sheet's layout draw its own shape and corners.
        d.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        CheckBox consentPermission = d.findViewById(R.id.consentPermission);
        ImageView ivCrossIcon = d.findViewById(R.id.ivCrossIcon);
        final android.widget.Button consentSubmitButton = (android.widget.Button) d.findViewById(R.id.consentSubmitButton);
        TextView tv_success_message = d.findViewById(R.id.tv_success_message);
        tv_success_message.setText(getResources().getString(R.string.icici_consentString));
        // The sheet always opens unchecked with submit disabled and grey, so consent has to be
        // given again on each withdraw attempt.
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

    /**
     * Back goes through the same confirmation dialog as the close icon instead of leaving the
     * screen directly.
     */
    @Override
    public void onBackPressed() {
        new util().confirmationDialog(this);
    }
}
