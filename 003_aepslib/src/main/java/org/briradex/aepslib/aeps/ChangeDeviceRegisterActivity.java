/*
 * Lets the user pick a fingerprint scanner type, asks that type's installed RD service app for
 * device info, and uses the serial and model it reports to re-register the agent's device with the
 * backend. The spinner listener stores the chosen type in Device and clears earlier results. A
 * click on the scan row sends an INFO intent to the matching package, and onActivityResult parses
 * the returned XML into the two text fields. The change button posts those fields with the BcId
 * and phone held by AuthorizedSingleton, then shows a result dialog that leads back to
 * DashboardActivity on success.
 */
package org.briradex.aepslib.aeps;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.briradex.aepslib.DashboardActivity;
import org.briradex.aepslib.R;
import org.briradex.aepslib.apiService.ApiService;
import org.briradex.aepslib.apiService.Body.AepsChangeDeviceRegisterBody;
import org.briradex.aepslib.apiService.DataModel.GetAepsChangeDeviceModel;
import org.briradex.aepslib.apiService.RetroClient;
import org.briradex.aepslib.other.AllString;
import org.briradex.aepslib.other.AuthorizedSingleton;
import org.briradex.aepslib.other.util;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the clicks for the close cross, the scan row and the change button in one onClick.
 * Spinner, text fields and button state are shared between the UI callbacks and onActivityResult,
 * and all of these run on the main thread.
 */
public class ChangeDeviceRegisterActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Holds the activity itself, so every dialog, adapter and Glide call below is tied to this
     * activity's lifecycle and window.
     */
    private Context context = this;
    private View cross;
    private EditText edit_deviceSerialNo;
    private EditText edit_deviceModelNo;
    private Spinner deviceName;
    private Button btn_changeDevice;
    /**
     * Index 0, "Select", is the placeholder entry. Its text must match the case labels in onClick
     * exactly, because the scan dispatch switches on this string.
     */
    private String deviceType[] = {"Select", "Mantra", "Morpho", "Tatvik", "Startek", "SecuGen", "Evolute"};
    /**
     * These request codes route each result back to its branch in onActivityResult, so every
     * constant must stay distinct. The current values are 5, 6, 7, 9, 10 and 11.
     */
    private static final int MANTRADEVICE = 5;
    private static final int MORPHODEVICE = 6;
    private static final int SECUGENDEVICE = 7;
    private static final int TATVIKDEVICE = 9;
    private static final int STARTELDEVICE = 10;
    private static final int EVOLUTEDEVICE = 11;
    /**
     * Receives either the raw DEVICE_INFO XML or, when present, the RD_SERVICE_INFO text with a
     * heading, each time an INFO result arrives.
     */
    private String display;
    private LinearLayout ll_deviceSerialModelNo, ll_scanDevice;
    private ImageView CheckTickImageView;
    private ImageView logo_appHeader;
    private RelativeLayout ParentLayout;
    /**
     * Set only by the spinner listener to the text of the selected entry. onClick reads it to pick
     * which service app to call.
     */
    private String Device;
    private ArrayAdapter deviceAdaptor;

    /**
     * Must run after setContentView, because every findViewById here resolves against the inflated
     * layout. The field views it binds are used by onCreate right after it returns.
     */
    private void init() {
        ParentLayout = findViewById(R.id.parentLayout);
        cross = findViewById(R.id.cross);
        deviceName = findViewById(R.id.deviceName);
        edit_deviceSerialNo = findViewById(R.id.edit_deviceSerialNo);
        btn_changeDevice = findViewById(R.id.btn_changeDevice);
        edit_deviceModelNo = findViewById(R.id.edit_deviceModelNo);
        ll_scanDevice = findViewById(R.id.ll_scanDevice);
        ll_deviceSerialModelNo = findViewById(R.id.ll_deviceSerialModelNo);
        CheckTickImageView = findViewById(R.id.scanTickImageView);
        logo_appHeader = findViewById(R.id.logo_appHeader);
        // Loads the header logo from the URL held by AuthorizedSingleton. The bundled logo is
        // shown while the image loads.
        Glide.with(context).load(AuthorizedSingleton.getInstance().getAndroidlogourl())
                .apply(new RequestOptions().
                        placeholder(R.drawable.aeps_logo)).into(logo_appHeader);

        // The activity itself is the listener, so onClick must tell these three views apart by id.
        cross.setOnClickListener(this);
        ll_scanDevice.setOnClickListener(this);
        btn_changeDevice.setOnClickListener(this);

        // Starts with the serial and model row hidden. A successful scan reveals it, and
        // validation() then treats that visible row as the signal that the form is ready.
        ll_deviceSerialModelNo.setVisibility(View.GONE);
    }

    /**
     * Sets up the layout, binds the views, then attaches the device adapter and listener. The
     * final validation() call paints the button's starting state before any scan.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aeps_change_device_activity);
        // The up arrow is enabled and the bar is hidden straight after, so the screen relies on
        // its own cross view and on onBackPressed to navigate.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().hide();
        }
        init();

        // The adapter has to be built after init() because deviceName is only bound there.
        // simple_list_item_1 shows each deviceType string as plain text.
        deviceAdaptor = new ArrayAdapter(context, android.R.layout.simple_list_item_1, deviceType);
        deviceName.setAdapter(deviceAdaptor);
        // When a spinner is first laid out it reports its initial selection, so Device gets
        // "Select" early, before the user touches anything.
        deviceName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       final int position, long id) {
                // Whenever the device type changes, the fields and the result row are reset. This
                // stops a serial and model read from one scanner from being submitted under a
                // different type. validation() then sees an empty, hidden form and marks the
                // button as not ready.
                Device = deviceType[position];
                edit_deviceSerialNo.setText("");
                edit_deviceModelNo.setText("");
                ll_deviceSerialModelNo.setVisibility(View.GONE);
                validation();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        validation();
    }

    /**
     * Marks the form ready when the result row is visible or either trimmed field has text. For
     * example, a hidden row with serial "  " and model "" counts as not ready, while an
     * onActivityResult that fills both fields and shows the row counts as ready.
     */
    private void validation() {
        boolean isValid = false;
        if (ll_deviceSerialModelNo.getVisibility() == View.VISIBLE ||
                !TextUtils.isEmpty(edit_deviceSerialNo.getText().toString().trim()) ||
                !TextUtils.isEmpty(edit_deviceModelNo.getText().toString().trim())) {
            isValid = true;
        } else isValid = false;

        // Readiness is shown through both clickability and colour. blue1 marks ready and bitGreen
        // marks not ready.
        if (isValid) {
            btn_changeDevice.setClickable(true);
            btn_changeDevice.setBackgroundColor(getResources().getColor(R.color.blue1));
        } else {
            btn_changeDevice.setClickable(false);
            btn_changeDevice.setBackgroundColor(getResources().getColor(R.color.bitGreen));
        }
    }

    /**
     * Tells the three registered views apart by id. The cross hands off to util's confirmation
     * dialog, the scan row dispatches on Device, and the change button starts the API call with a
     * progress dialog.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.cross) {
            new util().confirmationDialog(this);
        } else if (id == R.id.ll_scanDevice) {
            // Each label must equal an entry in deviceType. An entry with no case here does
            // nothing when the scan row is tapped.
            switch (Device) {
                case "Select":
                    new util().snackBar(ParentLayout, "Select Device!", AllString.SnackBarBackGroundColor);
                    break;
                case "Morpho":
                    MorphoDevice();
                    break;
                case "Mantra":
                    MantraDevice();
                    break;
                case "SecuGen":
                    SecuGenDevice();
                    break;
                case "Tatvik":
                    TatvikDevice();
                    break;
                case "Startek":
                    StartekDevice();
                    break;
                case "Evolute":
                    EvoluteDevice();
                    break;
            }
        } else if (id == R.id.btn_changeDevice) {
            // util().showDialog creates the progress dialog and passes it in, so that the Retrofit
            // callbacks can dismiss it whether the call succeeds or fails.
            getNewDeviceRegisterApi(new util().showDialog(context));
        }
    }

    /**
     * Builds the request from the stored BcId and phone plus the current text of the serial and
     * model fields, sent untrimmed. It then enqueues the call asynchronously. Retrofit on Android
     * delivers the callbacks on the main thread, which lets them touch views directly.
     */
    private void getNewDeviceRegisterApi(Dialog dialog) {
        AepsChangeDeviceRegisterBody aepsChangeDeviceRegisterBody = new AepsChangeDeviceRegisterBody();
        aepsChangeDeviceRegisterBody.setBcId(AuthorizedSingleton.getInstance().getBcId());
        aepsChangeDeviceRegisterBody.setPhone1(AuthorizedSingleton.getInstance().getPhoneBc());
        // The serial goes into Newsrno and the model, which onActivityResult filled from the dpId
        // attribute, goes into Modal.
        aepsChangeDeviceRegisterBody.setNewsrno(edit_deviceSerialNo.getText().toString());
        aepsChangeDeviceRegisterBody.setModal(edit_deviceModelNo.getText().toString());
        ApiService apiService = RetroClient.getApiService("https://uat.aepsapi.example/AEPS/");
        // The response is a list, and only its first element's message and status code are used.
        Call<ArrayList<GetAepsChangeDeviceModel>> listCall = apiService.getChangeDeviceRegisterApi(aepsChangeDeviceRegisterBody);
        listCall.enqueue(new Callback<ArrayList<GetAepsChangeDeviceModel>>() {
            @Override
            public void onResponse(Call<ArrayList<GetAepsChangeDeviceModel>> call, Response<ArrayList<GetAepsChangeDeviceModel>> response) {
                // The progress dialog is dismissed first on every response path, whether the
                // result is a success, a server error or a parse exception.
                dialog.dismiss();
                // Only HTTP 200 reaches the result dialog. Any other status shows the server-error
                // snackbar and leaves the form as it is, so the user can submit again.
                if (response.code() == 200) {
                    try {
                        // Both branches show the dialog with element 0's message and status code,
                        // and deviceRegisterDialog itself decides success or failure from "001".
                        // If the list is empty, the else branch reaches get(0), the exception
                        // lands in the catch below, and no dialog appears.
                        if (!response.body().isEmpty() && response.body().get(0).getStatusCode().equalsIgnoreCase("001")) {
                            deviceRegisterDialog(response.body().get(0).getMessage(), response.body().get(0).getStatusCode());
                        } else {
                            deviceRegisterDialog(response.body().get(0).getMessage(), response.body().get(0).getStatusCode());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    new util().snackBar(ParentLayout, "Server Error.Please try again later", AllString.SnackBarBackGroundColor);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<GetAepsChangeDeviceModel>> call, Throwable t) {
                // A transport failure, such as no network or a timeout, also dismisses the
                // progress dialog and then reports a connection problem.
                dialog.dismiss();
                new util().snackBar(ParentLayout, "Connection Problem.Please try again later.", AllString.SnackBarBackGroundColor);
            }
        });
    }

    /**
     * Shows a result dialog that cannot be cancelled, so its button is the only way out. Status
     * "001" produces the success image, title and a fixed message in place of the server's text.
     * Any other code shows the server message under a Failed title.
     */
    public void deviceRegisterDialog(String message, String statusCode) {
        final Dialog dialog = new Dialog(context, R.style.Base_Theme_AppCompat_Light_Dialog_Alert);
        dialog.setCancelable(false);
        // requestFeature has to run before setContentView on this dialog, because Android rejects
        // window features requested after content is added.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        View v = LayoutInflater.from(context).inflate(R.layout.change_pass_dialog2, null);
        dialog.setContentView(v);
        // A transparent window background lets the inflated layout's own shape and corners show
        // instead of the dialog theme's frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView tv_success_message = dialog.findViewById(R.id.tv_success_message);
        ImageView statusImage = dialog.findViewById(R.id.iv_statusImage);
        TextView tv_title = dialog.findViewById(R.id.tv_title);
        TextView btn_verify = dialog.findViewById(R.id.btn_verify);
        // This first setText is replaced in both branches below. On success the message becomes a
        // fixed string, otherwise it becomes the message again.
        tv_success_message.setText(message);
        if (statusCode.equalsIgnoreCase("001")) {
            statusImage.setImageResource(R.drawable.hotel_booked_success);
            tv_title.setText("Success");
            tv_success_message.setText("Your device updated successfully!");
        } else {
            statusImage.setImageResource(R.drawable.icon_wrong);
            tv_title.setText("Failed");
            tv_success_message.setText("" + message);

        }

        btn_verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The success check is repeated here, so the button's action follows the same
                // "001" rule as the dialog's look.
                if (statusCode.equalsIgnoreCase("001")) {
                    dialog.dismiss();
                    Intent intent = new Intent(context, DashboardActivity.class);
                    // CLEAR_TOP with SINGLE_TOP brings an existing DashboardActivity forward and
                    // removes the activities above it, instead of stacking a new copy. The
                    // fromReceipt extra tells the dashboard how it was reached.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("fromReceipt", true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                    startActivity(intent);
                    // finish() removes this screen, and overridePendingTransition then sets the
                    // slide animation used for the change.
                    finish();
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                } else {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    //Morpho Device
    private void MorphoDevice() {
        PackageManager packageManager = context.getPackageManager();
        boolean isInstalled = util.isPackageInstalled("com.scl.rdservice", packageManager);
        if (isInstalled) {
            Intent intent1 = new Intent("in.gov.uidai.rdservice.fp.INFO");
            intent1.setPackage("com.scl.rdservice");
            // startActivityForResult tags the request with MORPHODEVICE, and onActivityResult uses
            // that code to choose the parser branch that checks for a missing additional_info
            // element.
            startActivityForResult(intent1, MORPHODEVICE);
        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setTitle("Get Service");
            alertDialog.setMessage("Morpho RD Services Not Found.Click OK to Download Now.");
            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        // Opening the store page can throw if nothing on the device handles the
                        // view intent. The catch turns that into a snackbar instead of a crash.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.scl.rdservice")));
                    } catch (Exception e) {
                        new util().snackBar(ParentLayout, "Something went wrong.Please try again later.", AllString.SnackBarBackGroundColor);
                        e.printStackTrace();
                    }
                }
            });
            alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Cancel only closes the prompt. Device stays selected, so tapping the scan
                    // row again checks for the package again.
                    dialog.cancel();
                }
            });
            alertDialog.show();
        }
    }

    //Mantra Device
    private void MantraDevice() {
        PackageManager packageManager = context.getPackageManager();
        boolean isInstalled = util.isPackageInstalled("com.mantra.rdservice", packageManager);
        if (isInstalled) {
            Intent intent = new Intent();
            intent.setAction("in.gov.uidai.rdservice.fp.INFO");
            intent.setPackage("com.mantra.rdservice");
            // The result comes back under MANTRADEVICE. That branch reads additional_info's child
            // at index 1 and has no explicit null check, so a missing element lands in the inner
            // catch.
            startActivityForResult(intent, MANTRADEVICE);
        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setTitle("Get Service");
            alertDialog.setMessage("Mantra RD Services Not Found.Click OK to Download Now.");
            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        // A failure to open the store page is caught here and shown as a snackbar,
                        // so the activity stays open.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.mantra.rdservice")));
                    } catch (Exception e) {
                        new util().snackBar(ParentLayout, "Something went wrong.Please try again later.", AllString.SnackBarBackGroundColor);
                        e.printStackTrace();
                    }
                }
            });
            alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            alertDialog.show();
        }
    }

    //Secugen Device
    private void SecuGenDevice() {
        PackageManager packageManager = context.getPackageManager();
        boolean isInstalled = util.isPackageInstalled("com.secugen.rdservice", packageManager);
        if (isInstalled) {
            Intent intent = new Intent();
            intent.setAction("in.gov.uidai.rdservice.fp.INFO");
            intent.setPackage("com.secugen.rdservice");
            // onActivityResult's SECUGENDEVICE branch parses the reply the same way as the
            // MANTRADEVICE branch, reading additional_info's child at index 1.
            startActivityForResult(intent, SECUGENDEVICE);
        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setTitle("Get Service");
            alertDialog.setMessage("SecuGen RD Services Not Found.Click OK to Download Now.");
            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        // A store intent that no activity can handle is caught and reported rather
                        // than ending the activity.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.secugen.rdservice")));
                    } catch (Exception e) {
                        new util().snackBar(ParentLayout, "Something went wrong.Please try again later.", AllString.SnackBarBackGroundColor);
                        e.printStackTrace();
                    }
                }
            });
            alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            alertDialog.show();
        }
    }

    //Tatvik Device
    private void TatvikDevice() {
        PackageManager packageManager = context.getPackageManager();
        boolean isInstalled = util.isPackageInstalled("com.tatvik.bio.tmf20", packageManager);
        if (isInstalled) {
            Intent intent2 = new Intent("in.gov.uidai.rdservice.fp.INFO");
            intent2.setPackage("com.tatvik.bio.tmf20");
            // The TATVIKDEVICE branch reads additional_info's child at index 0, unlike the index 1
            // used for the first three vendors. Its parsing therefore depends on that reply's
            // exact layout.
            startActivityForResult(intent2, TATVIKDEVICE);
        } else {
            AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(context);
            alertDialog1.setTitle("Get Service");
            alertDialog1.setMessage("Tatvik RD Services Not Found.Click OK to Download Now.");
            alertDialog1.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        // Catches the case where nothing can open the store page and shows a
                        // snackbar instead.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.tatvik.bio.tmf20")));
                    } catch (Exception e) {
                        new util().snackBar(ParentLayout, "Something went wrong.Please try again later.", AllString.SnackBarBackGroundColor);
                        e.printStackTrace();
                    }
                }
            });
            alertDialog1.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            alertDialog1.show();
        }
    }

    //Startek Device
    private void StartekDevice() {
        PackageManager packageManager = context.getPackageManager();
        boolean isInstalled = util.isPackageInstalled("com.acpl.registersdk", packageManager);
        if (isInstalled) {
            Intent intent2 = new Intent("in.gov.uidai.rdservice.fp.INFO");
            intent2.setPackage("com.acpl.registersdk");
            // The STARTELDEVICE branch also reads child index 0 of additional_info and logs the
            // raw reply at debug level before parsing it.
            startActivityForResult(intent2, STARTELDEVICE);
        } else {
            AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(context);
            alertDialog1.setTitle("Get Service");
            alertDialog1.setMessage("Startek RD Services Not Found.Click OK to Download Now.");
            alertDialog1.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        // Catches a store page that cannot be opened and reports it, keeping the
                        // screen running.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.acpl.registersdk")));
                    } catch (Exception e) {
                        new util().snackBar(ParentLayout, "Something went wrong.Please try again later.", AllString.SnackBarBackGroundColor);
                        e.printStackTrace();
                    }
                }
            });
            alertDialog1.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            alertDialog1.show();
        }
    }

    //Evolute Device
    private void EvoluteDevice() {
        PackageManager packageManager = context.getPackageManager();
        boolean isInstalled = util.isPackageInstalled("com.evolute.rdservice", packageManager);
        if (isInstalled) {
            Intent intent2 = new Intent("in.gov.uidai.rdservice.fp.INFO");
            intent2.setPackage("com.evolute.rdservice");
            // The EVOLUTEDEVICE branch parses with child index 0, the same as the TATVIKDEVICE and
            // STARTELDEVICE branches.
            startActivityForResult(intent2, EVOLUTEDEVICE);
        } else {
            AlertDialog.Builder alertDialog1 = new AlertDialog.Builder(context);
            alertDialog1.setTitle("Get Service");
            alertDialog1.setMessage("Evolute RD Services Not Found.Click OK to Download Now.");
            alertDialog1.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        // Opening the store page is wrapped, so a missing handler becomes a
                        // snackbar instead of an exception.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.evolute.rdservice")));
                    } catch (Exception e) {
                        new util().snackBar(ParentLayout, "Something went wrong.Please try again later.", AllString.SnackBarBackGroundColor);
                        e.printStackTrace();
                    }
                }
            });
            alertDialog1.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            alertDialog1.show();
        }
    }

    /**
     * Routes each RD service reply by request code. Each branch reads DEVICE_INFO XML, takes dpId
     * from the first DeviceInfo element as the model, and takes the value attribute of a child of
     * additional_info as the serial. It then fills and shows the result row and calls
     * validation(). A cancelled result or null data falls through without a message.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes that match no case, such as those from the store-page startActivity calls,
        // which use none, leave the form untouched.
        switch (requestCode) {
            case MORPHODEVICE:
                try {
                    // A reply without RESULT_OK, for example when the user backs out of the
                    // service app, is ignored. The form keeps whatever it held before.
                    if (resultCode == RESULT_OK) {
                        if (data != null) {
                            //Interaction Between Device And Activity.
                            String result = data.getStringExtra("DEVICE_INFO");
                            String rdService = data.getStringExtra("RD_SERVICE_INFO");
                            display = result;
                            // When RD_SERVICE_INFO is present it replaces the device XML in
                            // display. Parsing below always uses result, the DEVICE_INFO string.
                            if (rdService != null) {
                                display = "RD Service Info :\n" + rdService + "\n\n";
                            }
                            if (result != null) {
                                try {
                                    DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
                                    DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
                                    // The XML is turned into bytes as UTF-8 and parsed through a
                                    // standard DOM DocumentBuilder. Malformed XML throws
                                    // SAXException, which the inner catch reports as a device
                                    // problem.
                                    Document doc = dBuilder.parse(new ByteArrayInputStream(result.getBytes("UTF-8")));
                                    NodeList nodeList = doc.getElementsByTagName("DeviceInfo");
                                    Element localElement5 = (Element) nodeList.item(0);
                                    // nodeList.item(0) is null when the reply has no DeviceInfo
                                    // element. The cast then gives null and getElementsByTagName
                                    // throws, which the inner catch handles.
                                    NodeList additional_info = ((Element) nodeList.item(0)).getElementsByTagName("additional_info");
                                    // Only this branch checks for a missing additional_info
                                    // element, and it shows a connect-your-device message in place
                                    // of an exception.
                                    if (additional_info.item(0) == null) {
                                        new util().snackBar(ParentLayout, "Please connect your Morpho Device And Try Again!", AllString.SnackBarBackGroundColor);
                                    } else {
                                        // Child index 1 skips a leading whitespace text node. For
                                        // example, with `<additional_info>` followed by a newline
                                        // and then `<Param value="B"/>`, item(0) is the text and
                                        // item(1) is the Param element, so the serial becomes "B".
                                        // A text node at index 1 would fail the cast and land in
                                        // the catch.
                                        Element localNodeList6 = (Element) (additional_info.item(0).getChildNodes().item(1));
                                        // DOM getAttribute returns an empty string for a missing
                                        // attribute. This single check therefore rejects both an
                                        // absent and an empty dpId or serial value.
                                        if (localElement5.getAttribute("dpId").equalsIgnoreCase("") || localNodeList6.getAttribute("value").equalsIgnoreCase("")) {
                                            new util().snackBar(ParentLayout, "Please connect your Morpho Device And Try Again!", AllString.SnackBarBackGroundColor);
                                        } else {
                                            ll_deviceSerialModelNo.setVisibility(View.VISIBLE);
                                            // The empty-string prefix converts the attribute to
                                            // text. For example, dpId "A" and value "B" give model
                                            // "A" and serial "B", the row becomes visible, and
                                            // validation() enables the button.
                                            edit_deviceSerialNo.setText("" + localNodeList6.getAttribute("value"));
                                            edit_deviceModelNo.setText("" + localElement5.getAttribute("dpId"));
                                            CheckTickImageView.setVisibility(View.VISIBLE);
                                            validation();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // validation() runs on the error path too. It keeps the button
                                    // state in line with whatever the fields still hold from an
                                    // earlier scan.
                                    validation();
                                    new util().snackBar(ParentLayout, "Please check your Morpho device or contact customer support!", AllString.SnackBarBackGroundColor);
                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                    new util().snackBar(ParentLayout, "Error while deserialize device info!", AllString.SnackBarBackGroundColor);
                    Log.e("Error", "Error while deserialze device info", ex);
                }
                break;
            // Parses like the MORPHODEVICE branch but without the additional_info null check. A
            // reply without that element throws from item(0) and shows this branch's
            // check-your-device snackbar.
            case MANTRADEVICE:
                try {
                    if (resultCode == RESULT_OK) {
                        if (data != null) {
                            //Interaction Between Device And Activity.
                            String result = data.getStringExtra("DEVICE_INFO");
                            String rdService = data.getStringExtra("RD_SERVICE_INFO");
                            display = result;
                            if (rdService != null) {
                                display = "RD Service Info :\n" + rdService + "\n\n";
                            }
                            if (result != null) {
                                try {
                                    DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
                                    DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
                                    Document doc = dBuilder.parse(new ByteArrayInputStream(result.getBytes("UTF-8")));
                                    NodeList nodeList = doc.getElementsByTagName("DeviceInfo");
                                    Element localElement5 = (Element) nodeList.item(0);
                                    NodeList additional_info = ((Element) nodeList.item(0)).getElementsByTagName("additional_info");
                                    // Index 1 assumes whitespace before the first child element,
                                    // the same as in the MORPHODEVICE branch.
                                    Element localNodeList6 = (Element) (additional_info.item(0).getChildNodes().item(1));
                                    if (localElement5.getAttribute("dpId").equalsIgnoreCase("") || localNodeList6.getAttribute("value").equalsIgnoreCase("")) {
                                        new util().snackBar(ParentLayout, "Please connect your Mantra Device And Try Again!", AllString.SnackBarBackGroundColor);
                                    } else {
                                        ll_deviceSerialModelNo.setVisibility(View.VISIBLE);
                                        edit_deviceSerialNo.setText("" + localNodeList6.getAttribute("value"));
                                        edit_deviceModelNo.setText("" + localElement5.getAttribute("dpId"));
                                        CheckTickImageView.setVisibility(View.VISIBLE);
                                        // A successful parse reveals the row and ticks the scan
                                        // icon. validation() then finds the row visible and marks
                                        // the change button ready.
                                        validation();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    validation();
                                    new util().snackBar(ParentLayout, "Please check your Mantra device or contact customer support!", AllString.SnackBarBackGroundColor);
                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                    new util().snackBar(ParentLayout, "Error while deserialize device info!", AllString.SnackBarBackGroundColor);
                    Log.e("Error", "Error while deserialze device info", ex);
                }
                break;
            // Same parsing steps as the MANTRADEVICE branch, with SecuGen-worded messages. It also
            // reads additional_info's child at index 1.
            case SECUGENDEVICE:
                try {
                    if (resultCode == RESULT_OK) {
                        if (data != null) {
                            //Interaction Between Device And Activity.
                            String result = data.getStringExtra("DEVICE_INFO");
                            String rdService = data.getStringExtra("RD_SERVICE_INFO");
                            display = result;
                            if (rdService != null) {
                                display = "RD Service Info :\n" + rdService + "\n\n";
                            }
                            if (result != null) {
                                try {
                                    DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
                                    DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
                                    Document doc = dBuilder.parse(new ByteArrayInputStream(result.getBytes("UTF-8")));
                                    NodeList nodeList = doc.getElementsByTagName("DeviceInfo");
                                    Element localElement5 = (Element) nodeList.item(0);
                                    NodeList additional_info = ((Element) nodeList.item(0)).getElementsByTagName("additional_info");
                                    // If the child at index 1 is a text node rather than an
                                    // element, the cast throws ClassCastException and the inner
                                    // catch reports it.
                                    Element localNodeList6 = (Element) (additional_info.item(0).getChildNodes().item(1));
                                    if (localElement5.getAttribute("dpId").equalsIgnoreCase("") || localNodeList6.getAttribute("value").equalsIgnoreCase("")) {
                                        new util().snackBar(ParentLayout, "Please connect your SecuGen Device And Try Again!", AllString.SnackBarBackGroundColor);
                                    } else {
                                        ll_deviceSerialModelNo.setVisibility(View.VISIBLE);
                                        edit_deviceSerialNo.setText("" + localNodeList6.getAttribute("value"));
                                        edit_deviceModelNo.setText("" + localElement5.getAttribute("dpId"));
                                        CheckTickImageView.setVisibility(View.VISIBLE);
                                        // Shares the success path with the other branches: both
                                        // fields are filled, the row and tick are shown, and the
                                        // button state is refreshed.
                                        validation();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    validation();
                                    new util().snackBar(ParentLayout, "Please check your Secugen device or contact customer support!", AllString.SnackBarBackGroundColor);
                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                    new util().snackBar(ParentLayout, "Error while deserialize device info!", AllString.SnackBarBackGroundColor);
                    Log.e("Error", "Error while deserialze device info", ex);
                }
                break;
            // Logs the raw DEVICE_INFO at debug level before parsing. From there it follows the
            // shared steps, using child index 0.
            case STARTELDEVICE:
                try {
                    //Interaction Between Device And Activity.
                    if (resultCode == RESULT_OK) {
                        if (data != null) {
                            String result = data.getStringExtra("DEVICE_INFO");
                            String rdService = data.getStringExtra("RD_SERVICE_INFO");
                            display = result;
                            if (rdService != null) {
                                display = "RD Service Info :\n" + rdService + "\n\n";
                            }
                            if (result != null) {
                                try {
                                    Log.d("data", result);
                                    DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
                                    DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
                                    Document doc = dBuilder.parse(new ByteArrayInputStream(result.getBytes("UTF-8")));
                                    NodeList nodeList = doc.getElementsByTagName("DeviceInfo");
                                    Element localElement5 = (Element) nodeList.item(0);
                                    NodeList additional_info = ((Element) nodeList.item(0)).getElementsByTagName("additional_info");
                                    // Index 0 takes the first child node directly. This assumes
                                    // additional_info starts with an element and no whitespace. A
                                    // leading text node fails the Element cast and lands in the
                                    // inner catch.
                                    Element localNodeList6 = (Element) (additional_info.item(0).getChildNodes().item(0));
                                    if (localElement5.getAttribute("dpId").equalsIgnoreCase("") || localNodeList6.getAttribute("value").equalsIgnoreCase("")) {
                                        new util().snackBar(ParentLayout, "Please connect your Startek device!", AllString.SnackBarBackGroundColor);
                                    } else {
                                        ll_deviceSerialModelNo.setVisibility(View.VISIBLE);
                                        edit_deviceSerialNo.setText("" + localNodeList6.getAttribute("value"));
                                        edit_deviceModelNo.setText("" + localElement5.getAttribute("dpId"));
                                        CheckTickImageView.setVisibility(View.VISIBLE);
                                        // On success the serial and model are shown, and
                                        // validation() marks the form ready.
                                        validation();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    validation();
                                    new util().snackBar(ParentLayout, "Please check your Startek device or contact customer support!", AllString.SnackBarBackGroundColor);
                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                    new util().snackBar(ParentLayout, "Error while deserialize device info!", AllString.SnackBarBackGroundColor);
                    Log.e("Error", "Error while deserialze device info", ex);
                }
                break;
            // Logs the raw reply as a warning, then parses it with child index 0 like the
            // STARTELDEVICE branch.
            case TATVIKDEVICE:
                try {
                    if (resultCode == RESULT_OK) {
                        if (data != null) {
                            //Interaction Between Device And Activity.
                            String result = data.getStringExtra("DEVICE_INFO");
                            String rdService = data.getStringExtra("RD_SERVICE_INFO");
                            display = result;
                            if (rdService != null) {
                                display = "RD Service Info :\n" + rdService + "\n\n";
                            }
                            if (result != null) {
                                try {
                                    Log.w("data", "" + result);
                                    DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
                                    DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
                                    Document doc = dBuilder.parse(new ByteArrayInputStream(result.getBytes("UTF-8")));
                                    NodeList nodeList = doc.getElementsByTagName("DeviceInfo");
                                    Element localElement5 = (Element) nodeList.item(0);
                                    NodeList additional_info = ((Element) nodeList.item(0)).getElementsByTagName("additional_info");
                                    // Using index 0 here means the reply must have no text node
                                    // before its first element inside additional_info.
                                    Element localNodeList6 = (Element) (additional_info.item(0).getChildNodes().item(0));
                                    if (localElement5.getAttribute("dpId").equalsIgnoreCase("") || localNodeList6.getAttribute("value").equalsIgnoreCase("")) {
                                        new util().snackBar(ParentLayout, "Please connect your Tatvik device!", AllString.SnackBarBackGroundColor);
                                    } else {
                                        ll_deviceSerialModelNo.setVisibility(View.VISIBLE);
                                        edit_deviceSerialNo.setText("" + localNodeList6.getAttribute("value"));
                                        edit_deviceModelNo.setText("" + localElement5.getAttribute("dpId"));
                                        CheckTickImageView.setVisibility(View.VISIBLE);
                                        // A successful scan leaves the fields filled, so the user
                                        // can tap the change button straight away.
                                        validation();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    validation();
                                    new util().snackBar(ParentLayout, "Please check your Tatvik device or contact customer support!", AllString.SnackBarBackGroundColor);
                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                    new util().snackBar(ParentLayout, "Error while deserialize device info!", AllString.SnackBarBackGroundColor);
                    Log.e("Error", "Error while deserialze device info", ex);
                }
                break;
            // The last vendor branch, which parses with child index 0 and logs the raw reply as a
            // warning, like the TATVIKDEVICE branch.
            case EVOLUTEDEVICE:
                try {
                    if (resultCode == RESULT_OK) {
                        //Interaction Between Device And Activity.
                        if (data != null) {
                            String result = data.getStringExtra("DEVICE_INFO");
                            String rdService = data.getStringExtra("RD_SERVICE_INFO");
                            display = result;
                            if (rdService != null) {
                                display = "RD Service Info :\n" + rdService + "\n\n";
                            }
                            if (result != null) {
                                try {
                                    Log.w("data", "" + result);
                                    DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
                                    DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
                                    Document doc = dBuilder.parse(new ByteArrayInputStream(result.getBytes("UTF-8")));
                                    NodeList nodeList = doc.getElementsByTagName("DeviceInfo");
                                    Element localElement5 = (Element) nodeList.item(0);
                                    NodeList additional_info = ((Element) nodeList.item(0)).getElementsByTagName("additional_info");
                                    // Reads the first child of additional_info as the element
                                    // holding the serial's value attribute. A missing element or a
                                    // text node ends in the inner catch with the check-device
                                    // message.
                                    Element localNodeList6 = (Element) (additional_info.item(0).getChildNodes().item(0));
                                    if (localElement5.getAttribute("dpId").equalsIgnoreCase("") || localNodeList6.getAttribute("value").equalsIgnoreCase("")) {
                                        new util().snackBar(ParentLayout, "Please connect your Evolute device!", AllString.SnackBarBackGroundColor);
                                    } else {
                                        ll_deviceSerialModelNo.setVisibility(View.VISIBLE);
                                        edit_deviceSerialNo.setText("" + localNodeList6.getAttribute("value"));
                                        edit_deviceModelNo.setText("" + localElement5.getAttribute("dpId"));
                                        CheckTickImageView.setVisibility(View.VISIBLE);
                                        // Refreshes the button for the newly filled form. It is
                                        // called after the row is made visible, so the visibility
                                        // check in validation() passes.
                                        validation();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    validation();
                                    new util().snackBar(ParentLayout, "Please check your Evolute device or contact customer support!", AllString.SnackBarBackGroundColor);
                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                    new util().snackBar(ParentLayout, "Error while deserialize device info!", AllString.SnackBarBackGroundColor);
                    Log.e("Error", "Error while deserialze device info", ex);
                }
                break;
        }
    }

    /**
     * Replaces the default back action with util's confirmation dialog, so pressing back does not
     * close the screen directly. The same dialog is shown for the cross view.
     */
    @Override
    public void onBackPressed() {
        new util().confirmationDialog(this);
    }
}
