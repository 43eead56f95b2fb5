/*
 * Collects an Aadhaar number and a chosen bank, takes a fingerprint through an external RD service
 * app, and sends the capture's device and biometric fields to a remote AEPS endpoint as either a
 * balance inquiry or a mini statement, depending on the static flag DashboardActivity.toCheckBEMS.
 * Input flows from the text watcher and the bank picker into isAllInputValid, which gates the
 * submit button. A click checks the number and opens consentDialog, whose submit calls scanDevice
 * to launch one capture activity chosen from a saved device index. onActivityResult routes each
 * request code, parses the returned data through utilDevices, and on error code "0" calls
 * balanceInquiryApi or miniStatementApi. A successful reply opens a receipt or statement screen
 * and finishes this one.
 */
package org.briradex.aepslib.aeps.iciciAeps;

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

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.HashMap;
import java.util.Iterator;

import org.briradex.aepslib.DashboardActivity;
import org.briradex.aepslib.R;
import org.briradex.aepslib.aeps.AadhaarVerify;
import org.briradex.aepslib.aeps.BankSelectionActivity;
import org.briradex.aepslib.aeps.IciciMiniStatement;
import org.briradex.aepslib.apiService.ApiService;
import org.briradex.aepslib.apiService.Body.AepsBalInquiryScanBody;
import org.briradex.aepslib.apiService.Body.AepsMiniStatementBody;
import org.briradex.aepslib.apiService.DataModel.DeviceDataModel;
import org.briradex.aepslib.apiService.DataModel.GetIciciBalInquiryDataModel;
import org.briradex.aepslib.apiService.DataModel.MiniStatementDataModel;
import org.briradex.aepslib.apiService.RetroClient;
import org.briradex.aepslib.other.AllString;
import org.briradex.aepslib.other.AuthorizedSingleton;
import org.briradex.aepslib.other.util;
import org.briradex.aepslib.other.utilDevices;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen state lives in fields filled by init, the text watcher and activity results. The request
 * builders read those fields back when a capture returns, so each request uses whatever number and
 * bank are on screen at that moment, not at the moment of the click.
 */
public class IciciBalanceInquiryActivity extends AppCompatActivity {
    // all variables
    private static final int MORPHODEVICE = 1;
    /**
     * Request codes for startActivityForResult. Each capture method passes the matching literal (2
     * to 7) so onActivityResult can tell which service answered. MORPHODEVICE (1) is the info step
     * that must come before MORPHOFINGER.
     */
    private static final int MORPHOFINGER = 2;
    private static final int MANTRAFINGER = 3;
    private static final int SECUGENFINGER = 4;
    private static final int TATVIKFINGER = 5;
    private static final int STARTEKFINGER = 6;
    private static final int EVOLUTEFINGER = 7;
    /**
     * Request code for BankSelectionActivity. It is kept apart from 1 to 7 so its result is never
     * parsed as capture data.
     */
    private static final int BANK_INTENT = 100;
    private static final String ACTION_USB_PERMISSION = "org.briradex.aeps.USB_PERMISSION";
    /**
     * The field initializer runs while the activity is being constructed, so this holds the
     * activity itself. It serves as the Context for Glide, intents, package checks and the consent
     * sheet.
     */
    private Context context = this;
    private EditText AadharNumberEditText;
    private TextView tv_customerName;
    private Spinner spinnerBankName;
    private Spinner spinnerDevice;
    private LinearLayout btn_balanceInq;
    private String[] deviceType = {"Select Device", "Mantra", "Morpho", "Tatvik", "Startek"};
    private RelativeLayout ParentLayout;
    private View cross;
    private ArrayAdapter<String> deviceAdaptor;
    private String AepsIntent;
    private String strDeviceText;
    /**
     * Filled by the info result for request 1 and passed into morphoFingerData when the request 2
     * result arrives. The two results share it, so the info step must finish before the capture
     * step reads it.
     */
    private DeviceDataModel morphoDeviceData;
    /**
     * IIN of the chosen bank, sent as text in both request bodies. It is reset to 0 each time the
     * bank picker opens and replaced only when a BANK_INTENT result parses.
     */
    private int BankIIN;
    private LinearLayout BankLayout;
    private TextView BankNameTextView;
    private ImageView logo_appHeader;
    private ImageView bank_logo_set;
    /**
     * PID options string from the launching intent. It is passed unchanged as the PID_OPTIONS
     * extra of every capture intent, whichever service is chosen.
     */
    private String IciciPidData;
    /**
     * Logo URL returned by the bank picker. It is forwarded only to the statement screen, where a
     * value never set becomes the text "null" through string concatenation.
     */
    private String BankImageUrl;
    private TextView btn_icici_text;
    private String Device_to_open = "";
    UsbManager manager;
    UsbDevice device;
    PendingIntent mPermissionIntent;

    /**
     * Binds the views of the layout set in onCreate, so it must run after setContentView; before
     * that findViewById finds nothing to bind.
     */
    public void init() {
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

        // The same static flag later decides which request is sent, so the button label and the
        // request stay in step. "BE" means balance inquiry; any other value means mini statement.
        if (DashboardActivity.toCheckBEMS.equals("BE")) {
            btn_icici_text.setText("Balance Inquiry");
        } else {
            btn_icici_text.setText("Mini Statement");
        }

        // Glide shows the bundled logo as a placeholder while the URL held by AuthorizedSingleton
        // loads into the header image.
        Glide.with(context).load(AuthorizedSingleton.getInstance().getAndroidlogourl()).apply(new RequestOptions().placeholder(R.drawable.aeps_logo)).into(logo_appHeader);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.icici_activity_balance_inquiry);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().hide();
        }

        // init must come before the extras are read below, because tv_customerName and the other
        // views used next are bound inside it.
        init();


        // Read once here and reused by every capture intent. The receipt screens get the value
        // again straight from getIntent rather than from this field.
        IciciPidData = getIntent().getStringExtra("IciciPidData");
        Log.e("qwerty", "" + getIntent().getStringExtra("customerName"));
        // A missing customerName extra shows as "Welcome null !", since string concatenation turns
        // null into the text "null".
        tv_customerName.setText("Welcome " + getIntent().getStringExtra("customerName") + " !");
        AepsIntent = getIntent().getStringExtra("TransactionType");
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing goes through the shared confirmation dialog instead of finishing
                // directly, the same path onBackPressed takes.
                new util().confirmationDialog(IciciBalanceInquiryActivity.this);
            }
        });
        // when user want to change bank
        BankLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label goes back to the placeholder and the IIN to 0 before the picker opens.
                // The isAllInputValid call below then disables the button until a new bank comes
                // back through onActivityResult.
                BankNameTextView.setText("Select Your Bank Account");
                BankIIN = 0;
                Intent intent = new Intent(context, BankSelectionActivity.class);
                startActivityForResult(intent, BANK_INTENT);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                isAllInputValid();
            }
        });

        //aadhar number spacing
        AadharNumberEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Formats the number as groups of four. For example, typing 1, 2, 3, 4 gives "1234
                // ", and continuing gives "1234 5678 ". The complete form has 12 digits and two
                // spaces, 14 characters in all.
                String temp = AadharNumberEditText.getText().toString();
                // The listener is removed before setText, because setText fires this watcher again
                // and would otherwise recurse on its own edit.
                AadharNumberEditText.removeTextChangedListener(this);
                // A count of 0 means characters were removed. When a deletion leaves a trailing
                // space at length 5 or 10, that space is dropped too, so "1234 5" backspaced
                // becomes "1234" and the next backspace removes a digit.
                if (count == 0) {
                    if (temp.length() == 5 || temp.length() == 10) {
                        AadharNumberEditText.setText(temp.substring(0, temp.length() - 1));
                    }
                } else {
                    // Insertions are reformatted only up to length 10, where the second space
                    // sits; beyond that the text is left as typed.
                    if (temp.length() >= 1 && temp.length() <= 10) {
                        // At length 4 or 9 a group has just been completed, so a space is appended
                        // right after its last digit.
                        if (temp.length() == 4 || temp.length() == 9) {
                            AadharNumberEditText.setText(temp.substring(0, temp.length()) + " ");
                        } else if (temp.length() == 5 || temp.length() == 10) {
                            AadharNumberEditText.setText(temp.substring(0, temp.length() - 1) + " " + temp.charAt(temp.length() - 1));
                        }

                    }
                }
                // Re-adding the listener restores formatting for the next edit. The validity check
                // then runs on the final, formatted text.
                AadharNumberEditText.addTextChangedListener(this);
                isAllInputValid();

            }

            @Override
            public void afterTextChanged(Editable s) {
                // setText puts the cursor at the start, so after every change it is moved back to
                // the end to let typing continue naturally.
                AadharNumberEditText.setSelection(AadharNumberEditText.getText().length());
            }
        });


        // isAllInputValid turns clickability off until the number has 12 digits and a bank is
        // chosen, so this listener only runs once both are present.
        btn_balanceInq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // check all validation of aadhar number
                if (AadhaarVerify.validateVerhoeff(AadharNumberEditText.getText().toString().replace(" ", ""))) {
                    consentDialog();
                } else {
                    new util().snackBar(ParentLayout, "Please enter valid Aadhar Number!", AllString.SnackBarBackGroundColor);
                }
            }
        });
        // Runs once at start so the button state matches the empty number field before any input
        // or bank result arrives.
        isAllInputValid();
    }

    // enable the button only when aadhaar number and bank are set
    private void isAllInputValid() {
        // Valid only when the number has exactly 12 characters after spaces are removed and the
        // bank label is not the placeholder text. This is a length check only; the checksum is
        // tested later, on click.
        boolean isValid = false;
        if (AadharNumberEditText.getText().toString().replace(" ", "").length() != 12) {
            isValid = false;
        } else if (BankNameTextView.getText().toString().trim().equalsIgnoreCase("Select Your Bank Account")) {
            isValid = false;
        } else {
            isValid = true;
        }
        // Length 14 is the fully formatted number, 12 digits plus two spaces. The keyboard is
        // hidden as soon as the last digit is typed, but only while the field has focus.
        if (AadharNumberEditText.getText().toString().length() == 14 && AadharNumberEditText.isFocused()) {
            new util().hideKeyBoard(AadharNumberEditText, this);
        }
        if (isValid) {
            // Clickability and background change together. setClickable(false) stops the click
            // listener from firing, and the gray drawable shows that state.
            btn_balanceInq.setClickable(true);
            btn_balanceInq.setBackgroundResource(R.drawable.layout_button_bg);
        } else {
            btn_balanceInq.setClickable(false);
            btn_balanceInq.setBackgroundResource(R.drawable.curve_rect_gray);

        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void checkInfo() {
        manager = (UsbManager) getSystemService(Context.USB_SERVICE);
        mPermissionIntent = PendingIntent.getBroadcast(this, 0, new Intent(ACTION_USB_PERMISSION), 0);
        IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
        registerReceiver(mUsbReceiver, filter);
        HashMap<String, UsbDevice> deviceList = manager.getDeviceList();
        Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();
        while (deviceIterator.hasNext()) {
            device = deviceIterator.next();
            manager.requestPermission(device, mPermissionIntent);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Device_to_open = device.getManufacturerName();
                Log.e("namedevice", "" + Device_to_open);

            }
        }
    }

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

    // start the capture with the device saved in the settings
    private void scanDevice() {
        // 50 lies outside the cases 0 to 5, so with no saved device index the switch matches
        // nothing and no capture starts.
        int indexCount = 50;
        String deviceValue = AllString.getValue(this, AllString.SELECTED_DEVICE_INDEX);
        if (deviceValue != null && deviceValue.length() > 0) {
            // The index saved under SELECTED_DEVICE_INDEX is read as text and parsed to pick the
            // capture method.
            indexCount = Integer.parseInt(deviceValue);
        }
        // Saved indexes follow their own order, 0 to 5, which differs from the request codes.
        // Index 1 calls MorphoDevice, which uses code 1. Index 4 calls SecuGenFinger, which uses
        // code 4. Index 5 calls EvoluteFinger, which uses code 7.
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

    // check morpho deive is installed or not
    private void MorphoDevice() {
        // Unlike the other capture methods, this one first asks the service for device info with
        // request code 1. onActivityResult starts MorphoFinger only after that answer, so this
        // install check also covers the later capture.
        PackageManager packageManager = context.getPackageManager();
        if (util.isPackageInstalled("com.scl.rdservice", packageManager)) {

            // The intent is limited to the package by setPackage rather than naming a component,
            // so the system resolves which activity in that package handles the info action.
            Intent intent = new Intent("in.gov.uidai.rdservice.fp.INFO");
            intent.setPackage("com.scl.rdservice");

            // The info result arrives under MORPHODEVICE, which has the same value as this literal
            // 1.
            startActivityForResult(intent, 1);
        } else {
            // device is not install in mobile

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.alertDialog);

            // Setting Dialog Title
            alertDialog.setTitle("Get Service");


            // Setting Dialog Message
            alertDialog.setMessage("Morpho RD Services Not Found.Click OK to Download Now.");


            // Setting Positive "OK" Button
            alertDialog.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            try {

                                // Starting the view intent throws when no app can open the link;
                                // the exception is caught here and shown as a snackbar.
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.scl.rdservice")));
                            } catch (Exception e) {
                                new util().snackBar(ParentLayout, "Something went wrong.Please try again later.", AllString.SnackBarBackGroundColor);
                                e.printStackTrace();
                            }

                        }
                    });

            // Setting Negative "Cancel" Button
            alertDialog.setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

            // Showing Alert Message
            alertDialog.show();
        }
    }

    // take finger print by using morpho
    private void MorphoFinger() {
        // No install check happens here. This method is reached only from the info result, after
        // MorphoDevice has already found the package.
        Intent intent2 = new Intent();
        intent2.setComponent(new ComponentName("com.scl.rdservice", "com.scl.rdservice.FingerCaptureActivity"));


        // The capture action with PID_OPTIONS asks the service for PID data, which returns under
        // request code 2, MORPHOFINGER.
        intent2.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
        intent2.putExtra("PID_OPTIONS", IciciPidData);
        startActivityForResult(intent2, 2);
    }

    // to check manta device is exist or not
    private void MantraFinger() {
        // Starts the named service activity directly with the capture action. Its PID_DATA result
        // arrives under request code 3, MANTRAFINGER.
        PackageManager packageManager = context.getPackageManager();
        if (util.isPackageInstalled("com.mantra.rdservice", packageManager)) {

            Intent intent2 = new Intent();
            intent2.setComponent(new ComponentName("com.mantra.rdservice", "com.mantra.rdservice.RDServiceActivity"));

            intent2.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent2.putExtra("PID_OPTIONS", IciciPidData);
            startActivityForResult(intent2, 3);

        } else {
            // device is not install in mobile

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.alertDialog);

            // Setting Dialog Title
            alertDialog.setTitle("Get Service");


            // Setting Dialog Message
            alertDialog.setMessage("Mantra RD Services Not Found.Click OK to Download Now.");


            // Setting Positive "OK" Button
            alertDialog.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            try {

                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.mantra.rdservice")));
                            } catch (Exception e) {
                                new util().snackBar(ParentLayout, "Something went wrong.Please try again later.", AllString.SnackBarBackGroundColor);
                                e.printStackTrace();
                                Log.e("deviceerror", "" + e);
                            }

                        }
                    });

            // Setting Negative "Cancel" Button
            alertDialog.setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

            // Showing Alert Message
            alertDialog.show();
        }
    }

    // to check secugen service is installed in mobile or not
    private void SecuGenFinger() {
        PackageManager packageManager = context.getPackageManager();
        // Same pattern with the service activity named in the component. The result returns under
        // request code 4, SECUGENFINGER.
        if (util.isPackageInstalled("com.secugen.rdservice", packageManager)) {

            Intent intent2 = new Intent();
            intent2.setComponent(new ComponentName("com.secugen.rdservice", "com.secugen.rdservice.Capture"));

            intent2.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent2.putExtra("PID_OPTIONS", IciciPidData);
            startActivityForResult(intent2, 4);

        } else {
            // device is not install in mobile

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.alertDialog);

            // Setting Dialog Title
            alertDialog.setTitle("Get Service");


            // Setting Dialog Message
            alertDialog.setMessage("SecuGen RD Services Not Found.Click OK to Download Now.");


            // Setting Positive "OK" Button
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

            // Setting Negative "Cancel" Button
            alertDialog.setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

            // Showing Alert Message
            alertDialog.show();
        }
    }

    // to check tatvik device is available in ur mobile or not
    private void TatvikFinger() {
        PackageManager packageManager = context.getPackageManager();
        // Checks that the service package is installed before launching its main activity with the
        // capture action. The result comes back under request code 5, TATVIKFINGER.
        if (util.isPackageInstalled("com.tatvik.bio.tmf20", packageManager)) {

            Intent intent2 = new Intent();
            intent2.setComponent(new ComponentName("com.tatvik.bio.tmf20", "com.tatvik.bio.tmf20.RDMainActivity"));

            intent2.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent2.putExtra("PID_OPTIONS", IciciPidData);
            startActivityForResult(intent2, 5);

        } else {
            // device is not install in mobile

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.alertDialog);

            // Setting Dialog Title
            alertDialog.setTitle("Get Service");


            // Setting Dialog Message
            alertDialog.setMessage("Tatvik RD Services Not Found.Click OK to Download Now.");


            // Setting Positive "OK" Button
            alertDialog.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            try {

                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.tatvik.bio.tmf20")));
                            } catch (Exception e) {
                                new util().snackBar(ParentLayout, "Something went wrong.Please try again later.", AllString.SnackBarBackGroundColor);
                                e.printStackTrace();
                                Log.e("deviceerror", "" + e);
                            }

                        }
                    });

            // Setting Negative "Cancel" Button
            alertDialog.setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

            // Showing Alert Message
            alertDialog.show();
        }

    }

    //to check that star tek device is avalaiable in mobile or not
    public void StarTekFinger() {

        PackageManager packageManager = context.getPackageManager();
        // Checks the package, then launches its main activity with the capture action and
        // PID_OPTIONS. The result returns under request code 6, STARTEKFINGER.
        if (util.isPackageInstalled("com.acpl.registersdk", packageManager)) {


            Intent intent = new Intent();
            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent.setComponent(new ComponentName("com.acpl.registersdk", "com.acpl.registersdk.MainActivity"));
            intent.putExtra("PID_OPTIONS", IciciPidData);
            startActivityForResult(intent, 6);

        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.alertDialog);

            alertDialog.setTitle("Get Service");
            alertDialog.setMessage("Startek RD Service not found. Click OK to download now.");
            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    try {

                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.acpl.registersdk")));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int i) {
                    dialog.dismiss();
                }
            });
            alertDialog.show();
        }

    }

    //to check that Evolut device is avalaiable in mobile or not
    private void EvoluteFinger() {
        PackageManager packageManager = context.getPackageManager();
        // Checks the package, then launches the named activity with the capture action. The result
        // comes back under request code 7, EVOLUTEFINGER.
        if (util.isPackageInstalled("com.evolute.rdservice", packageManager)) {


            Intent intent2 = new Intent();


            intent2.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent2.setComponent(new ComponentName("com.evolute.rdservice", "com.evolute.rdservice.RDserviceActivity"));

            intent2.putExtra("PID_OPTIONS", IciciPidData);

            startActivityForResult(intent2, 7);

        } else {
            // device is not install in mobile

            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.alertDialog);

            // Setting Dialog Title
            alertDialog.setTitle("Get Service");


            // Setting Dialog Message
            alertDialog.setMessage("Evolute RD Services Not Found.Click OK to Download Now.");


            // Setting Positive "OK" Button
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

            // Setting Negative "Cancel" Button
            alertDialog.setNegativeButton("Cancel",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

            // Showing Alert Message
            alertDialog.show();
        }
    }

    // here we took which device is avalaible and according to this result
    //get its finger and data
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each capture branch acts only on RESULT_OK. A cancelled capture leaves the screen
        // unchanged and shows no message.
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case MORPHODEVICE:
                if (resultCode == RESULT_OK) {
                    // The info payload is parsed into morphoDeviceData. Only error code "919" from
                    // that parse moves on to the capture step; any other code stops the flow here.
                    morphoDeviceData = new utilDevices().morphoDeviceData(ParentLayout, data.getStringExtra("DEVICE_INFO"));
                    if (morphoDeviceData.getErrCode().equalsIgnoreCase("919")) {
                        MorphoFinger();
                    }
                }
                break;

            case MORPHOFINGER:
                if (resultCode == RESULT_OK) {
                    // The fingerprint parse receives the device info stored earlier, so this
                    // branch depends on the request 1 result having been handled first.
                    final DeviceDataModel dataModel = new utilDevices().morphoFingerData(ParentLayout, data.getStringExtra("PID_DATA"), morphoDeviceData);
                    // Error code "0" from the parsed PID data means the capture can be sent. The
                    // static flag picks the request, and each request gets a fresh progress dialog
                    // from util.showDialog that its callbacks dismiss.
                    if (dataModel.getErrCode().equalsIgnoreCase("0")) {
                        if (DashboardActivity.toCheckBEMS.equals("BE")) {
                            balanceInquiryApi(new util().showDialog(this), dataModel);
                        } else {
                            miniStatementApi(new util().showDialog(this), dataModel);
                        }
                    } else {
                        // On a capture error, if getPreferredPackage returns an empty string, the
                        // code and message are shown. Otherwise clearDefaultSetting is called for
                        // the package and no message appears.
                        if (utilDevices.getPreferredPackage(this, "com.scl.rdservice").equalsIgnoreCase("")) {
                            new util().snackBar(ParentLayout, dataModel.getErrCode() + " : Morpho " + dataModel.getErrMsg() + utilDevices.getPreferredPackage(this, "com.scl.rdservice"), AllString.SnackBarBackGroundColor);
                        } else {
                            new utilDevices().clearDefaultSetting(this, "com.scl.rdservice");

                        }
                    }
                    // Re-checking after every capture result keeps the button in step with the
                    // current inputs.
                    isAllInputValid();

                }
                break;
            case MANTRAFINGER:
                if (resultCode == RESULT_OK) {
                    // Same flow as the branch above, without the info step: parse PID_DATA, send
                    // on code "0", otherwise show the error or clear the preferred package.
                    final DeviceDataModel dataModel = new utilDevices().mantraData(ParentLayout, data.getStringExtra("PID_DATA"));
                    if (dataModel.getErrCode().equalsIgnoreCase("0")) {
                        if (DashboardActivity.toCheckBEMS.equals("BE")) {
                            balanceInquiryApi(new util().showDialog(this), dataModel);
                        } else {
                            miniStatementApi(new util().showDialog(this), dataModel);
                        }
                    } else {
                        if (utilDevices.getPreferredPackage(this, "com.mantra.rdservice").equalsIgnoreCase("")) {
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
                    // Same flow for request code 4: parse, send on "0", otherwise report or clear
                    // the package's preferred setting.
                    final DeviceDataModel dataModel = new utilDevices().secugenData(ParentLayout, data.getStringExtra("PID_DATA"));
                    if (dataModel.getErrCode().equalsIgnoreCase("0")) {
                        if (DashboardActivity.toCheckBEMS.equals("BE")) {
                            balanceInquiryApi(new util().showDialog(this), dataModel);
                        } else {
                            miniStatementApi(new util().showDialog(this), dataModel);
                        }
                    } else {
                        if (utilDevices.getPreferredPackage(this, "com.secugen.rdservice").equalsIgnoreCase("")) {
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
                    // Same flow for request code 5, with the error message prefixed by the code
                    // and the service label.
                    final DeviceDataModel dataModel = new utilDevices().tatvikData(ParentLayout, data.getStringExtra("PID_DATA"));
                    if (dataModel.getErrCode().equalsIgnoreCase("0")) {
                        if (DashboardActivity.toCheckBEMS.equals("BE")) {
                            balanceInquiryApi(new util().showDialog(this), dataModel);
                        } else {
                            miniStatementApi(new util().showDialog(this), dataModel);
                        }
                    } else {
                        if (utilDevices.getPreferredPackage(this, "com.tatvik.bio.tmf20").equalsIgnoreCase("")) {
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
                    // Same flow for request code 6; a successful parse goes straight to the
                    // request chosen by the flag.
                    final DeviceDataModel dataModel = new utilDevices().starTekData(ParentLayout, data.getStringExtra("PID_DATA"));
                    if (dataModel.getErrCode().equalsIgnoreCase("0")) {
                        if (DashboardActivity.toCheckBEMS.equals("BE")) {
                            balanceInquiryApi(new util().showDialog(this), dataModel);
                        } else {
                            miniStatementApi(new util().showDialog(this), dataModel);
                        }
                    } else {
                        if (utilDevices.getPreferredPackage(this, "com.acpl.registersdk").equalsIgnoreCase("")) {
                            new util().snackBar(ParentLayout, dataModel.getErrCode() + " : Startek " + dataModel.getErrMsg() + utilDevices.getPreferredPackage(this, "com.acpl.registersdk"), AllString.SnackBarBackGroundColor);
                        } else {
                            new utilDevices().clearDefaultSetting(this, utilDevices.getPreferredPackage(this, "com.acpl.registersdk"));
                        }
                    }
                    isAllInputValid();
                }
                break;

            case EVOLUTEFINGER:
                if (resultCode == RESULT_OK) {
                    // Same flow for request code 7, the last capture code handled.
                    final DeviceDataModel dataModel = new utilDevices().EvoluteData(ParentLayout, data.getStringExtra("PID_DATA"));

                    if (dataModel.getErrCode().equalsIgnoreCase("0")) {
                        if (DashboardActivity.toCheckBEMS.equals("BE")) {
                            balanceInquiryApi(new util().showDialog(this), dataModel);
                        } else {
                            miniStatementApi(new util().showDialog(this), dataModel);
                        }
                    } else {
                        if (utilDevices.getPreferredPackage(this, "com.evolute.rdservice").equalsIgnoreCase("")) {
                            new util().snackBar(ParentLayout, dataModel.getErrCode() + " : Evolute" + dataModel.getErrMsg() + utilDevices.getPreferredPackage(this, "com.evolute.rdservice"), AllString.SnackBarBackGroundColor);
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
                        // The name is written before the IIN is parsed. If parsing throws, the
                        // name stays shown while BankIIN keeps the 0 set when the picker was
                        // opened.
                        BankNameTextView.setText(data.getStringExtra("BankName"));
                        // BankIIN arrives as a string extra and is parsed here. A missing or
                        // non-numeric value throws, and the catch below shows the generic message.
                        BankIIN = Integer.parseInt(data.getStringExtra("BankIIN"));
                        BankImageUrl = data.getStringExtra("BankImageUrl");
                        // The logo is loaded only when a URL came back. Otherwise bank_logo_set
                        // keeps whatever it showed before.
                        if (data.getStringExtra("BankImageUrl") != null) {
                            Glide.with(context).load(data.getStringExtra("BankImageUrl")).apply(new RequestOptions().placeholder(R.drawable.icon_bank)).into(bank_logo_set);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        new util().snackBar(ParentLayout, "Something went wrong.Please try again later.", AllString.SnackBarBackGroundColor);
                    }
                    // Runs after both success and a caught failure, so the button reflects
                    // whichever label ended up shown.
                    isAllInputValid();
                }
                break;
        }

    }

    private final BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACTION_USB_PERMISSION.equals(action)) {
                synchronized (this) {
                    UsbDevice device = (UsbDevice) intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    if (!intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                        Log.e("ERROR", "permission denied for device " + device);
                    }
                }
            }
        }
    };

    // balance inquiry request with the captured finger data
    private void balanceInquiryApi(final Dialog dialog, DeviceDataModel dataModel) {
        // Builds the request from three sources: the credentials and BC details held by
        // AuthorizedSingleton, the device and biometric fields parsed from the capture, and the
        // number and bank on screen. The amount is fixed at "0".
        AepsBalInquiryScanBody scanBody = new AepsBalInquiryScanBody();
        scanBody.setSaltkey(AuthorizedSingleton.getInstance().getSaltkey());
        scanBody.setSecretkey(AuthorizedSingleton.getInstance().getSecretkey());
        // Appending "" turns the int into text, so 0 is sent if no bank result was parsed.
        scanBody.setIIN(BankIIN + "");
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
        // The spaces added for display are stripped, so the request carries only the 12 digits.
        scanBody.setAadhar(AadharNumberEditText.getText().toString().replace(" ", ""));
        scanBody.setPhone1(AuthorizedSingleton.getInstance().getPhoneBc());
        // A missing edit_mobile_verify extra is sent as the text "null", because concatenation
        // with "" converts null that way.
        scanBody.setCustno(getIntent().getStringExtra("edit_mobile_verify") + "");
        scanBody.setBnknme(BankNameTextView.getText().toString().trim() + "");
        scanBody.setUserid(AuthorizedSingleton.getInstance().getUserId());
        scanBody.setAmount("0");
        scanBody.setNmPoints(dataModel.getNmPoints());



        // Retrofit's enqueue runs the call in the background and delivers onResponse and onFailure
        // on the Android main thread, so the callbacks can update views directly.
        ApiService apiService = RetroClient.getApiService("https://uat.aeps-gateway.example/AEPS/");
        Call<GetIciciBalInquiryDataModel> listCall = apiService.getIciciBalInquiryScan(scanBody);
        listCall.enqueue(new Callback<GetIciciBalInquiryDataModel>() {
            @Override
            public void onResponse(Call<GetIciciBalInquiryDataModel> call, Response<GetIciciBalInquiryDataModel> response) {
                // The progress dialog is dismissed first in both callbacks, so it closes whatever
                // the outcome.
                dialog.dismiss();
                // Only HTTP 200 is treated as a reply to read; any other code gets the generic
                // message.
                if (response.code() == 200) {
                    try {
                        // Only the first element of data is read. An empty or null list shows the
                        // server's own message instead.
                        if (response.body().getData() != null && !response.body().getData().isEmpty()) {
                            // Bank status "10006" keeps the user on this screen with a message to
                            // re-initiate, instead of opening the receipt.
                            if (response.body().getData().get(0).getBankstatuscode().equalsIgnoreCase("10006")) {
                                new util().snackBar(ParentLayout, "Re-initiate the transaction BC is now active at bank end!", AllString.SnackBarBackGroundColor);
                            } else {
                                // Every other bank status goes to the receipt screen, which
                                // receives the raw fields as strings; a null field arrives as
                                // "null" through concatenation.
                                Intent afterActivity = new Intent(context, IciciAepsReceiptActivity.class);
                                afterActivity.putExtra("TransactionType", "IciciBalanceInquiryActivity");
                                afterActivity.putExtra("StatusCode", response.body().getStatuscode() + "");
                                afterActivity.putExtra("BankStatusCode", response.body().getData().get(0).getBankstatuscode() + "");
                                afterActivity.putExtra("IIN", response.body().getData().get(0).getIin() + "");
                                afterActivity.putExtra("StanNo", response.body().getData().get(0).getStanNo() + "");
                                afterActivity.putExtra("RRN", response.body().getData().get(0).getRrn() + "");
                                afterActivity.putExtra("TxnStatus", response.body().getData().get(0).getTxnStatus() + "");
                                afterActivity.putExtra("Balance", response.body().getData().get(0).getBalanceDetails() + "");
                                afterActivity.putExtra("customerNo", response.body().getData().get(0).getCustno() + "");
                                afterActivity.putExtra("bcCode", AuthorizedSingleton.getInstance().getBcId() + "");
                                afterActivity.putExtra("bcMobile", response.body().getData().get(0).getBcmobile() + "");
                                afterActivity.putExtra("BCLocation", response.body().getData().get(0).getBcloc() + "");
                                afterActivity.putExtra("bcEmail", response.body().getData().get(0).getBcemail() + "");
                                afterActivity.putExtra("dateTime", response.body().getData().get(0).getDt() + "");
                                afterActivity.putExtra("BCName", response.body().getData().get(0).getBcname() + "");
                                afterActivity.putExtra("bankMessage", response.body().getData().get(0).getBankmessage() + "");
                                afterActivity.putExtra("TerminalId", response.body().getData().get(0).getTerminalid() + "");
                                afterActivity.putExtra("bankName", BankNameTextView.getText().toString() + "");
                                afterActivity.putExtra("customeraadharno", response.body().getData().get(0).getCustomeraadharno() + "");
                                afterActivity.putExtra("customerName", getIntent().getStringExtra("customerName") + "");
                                afterActivity.putExtra("IciciPidData", getIntent().getStringExtra("IciciPidData") + "");
                                afterActivity.putExtra("edit_mobile_verify", getIntent().getStringExtra("edit_mobile_verify") + "");
                                // FLAG_ACTIVITY_FORWARD_RESULT hands this activity's result target
                                // to the receipt. A result set there reaches whoever started this
                                // screen, which is then finished.
                                afterActivity.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                startActivity(afterActivity);
                                finish();
                                new util().OpenActivityAnimation(IciciBalanceInquiryActivity.this);
                            }
                        } else {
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

            @Override
            public void onFailure(Call<GetIciciBalInquiryDataModel> call, Throwable t) {
                // A network or conversion failure leaves the inputs untouched, so the user can
                // retry with a new capture.
                dialog.dismiss();
                new util().snackBar(ParentLayout, "Connection Problem.Please try again later.", AllString.SnackBarBackGroundColor);

            }
        });

    }

    // mini statement data
    private void miniStatementApi(final Dialog dialog, DeviceDataModel dataModel) {
        // Same body as the balance inquiry, plus an empty client reference and four empty udf
        // fields; the amount is again "0".
        AepsMiniStatementBody scanBody = new AepsMiniStatementBody();
        scanBody.setSaltkey(AuthorizedSingleton.getInstance().getSaltkey());
        scanBody.setSecretkey(AuthorizedSingleton.getInstance().getSecretkey());
        scanBody.setIIN(BankIIN + "");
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
        scanBody.setAadhar(AadharNumberEditText.getText().toString().replace(" ", ""));
        scanBody.setPhone1(AuthorizedSingleton.getInstance().getPhoneBc());
        scanBody.setCustno(getIntent().getStringExtra("edit_mobile_verify") + "");
        scanBody.setBnknme(BankNameTextView.getText().toString().trim() + "");
        scanBody.setUserid(AuthorizedSingleton.getInstance().getUserId());
        scanBody.setAmount("0");
        scanBody.setNmPoints(dataModel.getNmPoints());
        scanBody.setClientRefId("");
        scanBody.setUdf1("");
        scanBody.setUdf2("");
        scanBody.setUdf3("");
        scanBody.setUdf4("");



        ApiService apiService = RetroClient.getApiService("https://uat.aeps-gateway.example/AEPS/");
        Call<MiniStatementDataModel> listCall = apiService.getIciciBalInquiryScan(scanBody);
        listCall.enqueue(new Callback<MiniStatementDataModel>() {
            @Override
            public void onResponse(Call<MiniStatementDataModel> call, Response<MiniStatementDataModel> response) {
                dialog.dismiss();
                // A 200 response with a null body is treated like any other failure and shows the
                // generic message.
                if (response.code() == 200 && response.body() != null) {
                    assert response.body() != null;
                    // Success needs status code "000" and a non-empty data list. Anything else
                    // shows the message from the body.
                    if ("000".equalsIgnoreCase(response.body().getStatuscode()) && response.body().getData() != null && !response.body().getData().isEmpty()) {

                        // Opens the statement screen with the first data element, including its
                        // ministatement text, and with the bank logo URL kept from the picker.
                        Intent afterActivity = new Intent(context, IciciMiniStatement.class);
                        afterActivity.putExtra("TransactionType", "IciciBalanceInquiryActivity");
                        afterActivity.putExtra("StanNo", response.body().getData().get(0).getStanNo() + "");
                        afterActivity.putExtra("RRN", response.body().getData().get(0).getRrn() + "");
                        afterActivity.putExtra("TxnStatus", response.body().getData().get(0).getTxnStatus() + "");
                        afterActivity.putExtra("Balance", response.body().getData().get(0).getBalanceDetails() + "");
                        afterActivity.putExtra("customerNo", response.body().getData().get(0).getCustno() + "");
                        afterActivity.putExtra("bcCode", AuthorizedSingleton.getInstance().getBcId() + "");
                        afterActivity.putExtra("bcMobile", response.body().getData().get(0).getBcmobile() + "");
                        afterActivity.putExtra("bcEmail", response.body().getData().get(0).getBcemail() + "");
                        afterActivity.putExtra("BCName", response.body().getData().get(0).getBcname() + "");
                        afterActivity.putExtra("bankMessage", response.body().getData().get(0).getBankmessage() + "");
                        afterActivity.putExtra("bankName", BankNameTextView.getText().toString() + "");
                        afterActivity.putExtra("customerName", getIntent().getStringExtra("customerName") + "");
                        afterActivity.putExtra("dateTime", response.body().getData().get(0).getDt() + "");
                        afterActivity.putExtra("aadharNo", response.body().getData().get(0).getCustomeraadharno() + "");
                        afterActivity.putExtra("IciciPidData", getIntent().getStringExtra("IciciPidData") + "");
                        afterActivity.putExtra("edit_mobile_verify", getIntent().getStringExtra("edit_mobile_verify") + "");
                        afterActivity.putExtra("ministatement", response.body().getData().get(0).getMinistatment() + "");
                        afterActivity.putExtra("BankImageUrl", BankImageUrl + "");
                        // The result target is forwarded as in the balance path, and this screen
                        // finishes once the statement screen starts.
                        afterActivity.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                        startActivity(afterActivity);
                        finish();
                        new util().OpenActivityAnimation(IciciBalanceInquiryActivity.this);

                    } else {
                        new util().snackBar(ParentLayout, response.body().getMessage(), AllString.SnackBarBackGroundColor);
                    }
                } else {
                    new util().snackBar(ParentLayout, "Something went wrong.Please try again later.", AllString.SnackBarBackGroundColor);

                }

            }

            @Override
            public void onFailure(Call<MiniStatementDataModel> call, Throwable t) {
                // The dialog is closed and a connection message shown; nothing else changes, so a
                // new capture is needed to retry.
                dialog.dismiss();
                new util().snackBar(ParentLayout, "Connection Problem.Please try again later.", AllString.SnackBarBackGroundColor);

            }
        });


    }


    // consent dialog shown before the finger capture
    public void consentDialog() {

        // The sheet is not cancelable, so touching outside or pressing back leaves it open; only
        // the cross or the submit button closes it.
        final BottomSheetDialog d = new BottomSheetDialog(context);
        d.setCancelable(false);
        // requestFeature must be called before content is added, so it comes before setContentView
        // below; the platform throws if the order is reversed.
        d.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        d.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);

        @SuppressLint("InflateParams")
        View v = LayoutInflater.from(context).inflate(R.layout.consent_dialog, null);
        d.setContentView(v);
        // The transparent background lets the inflated layout's own shape show instead of the
        // default sheet color.
        d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        CheckBox consentPermission = (d).findViewById(R.id.consentPermission);
        ImageView ivCrossIcon = (d).findViewById(R.id.ivCrossIcon);
        android.widget.Button consentSubmitButton = (d).findViewById(R.id.consentSubmitButton);
        TextView tv_success_message = (d).findViewById(R.id.tv_success_message);
        // The consent text comes from the string resource icici_consentString and replaces
        // whatever the layout holds.
        tv_success_message.setText(getResources().getString(R.string.icici_consentString));

        // Submit starts disabled and gray and is enabled only while the checkbox is ticked, so
        // capture cannot begin without consent.
        consentSubmitButton.setEnabled(false);
        consentSubmitButton.setBackgroundResource(R.drawable.curve_rect_gray);

        // Each new sheet starts unticked, so consent has to be given again on every attempt.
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
            public void onClick(View v) {
                // The sheet is dismissed, then scanDevice starts the capture for the saved device
                // index.
                d.dismiss();
                scanDevice();

            }
        });
        ivCrossIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing with the cross starts nothing; tapping the main button again opens a
                // fresh sheet.
                d.dismiss();
            }
        });
        d.show();


    }


    // for back button press
    @Override
    public void onBackPressed() {
        // Back goes through the same confirmation dialog as the cross. The default finish never
        // runs here because super.onBackPressed is not called.
        new util().confirmationDialog(this);
    }
}
