/*
 * Lets a user re-register the capture device used by this library's AEPS flows. The user picks a
 * device type in the spinner, the matching RD service app is asked for its device info, and the
 * serial and model numbers read from that info are submitted to the backend. onClick sends the
 * scan to one of the start...Scan methods, each of which launches an RD service package with its
 * own request code. onActivityResult parses the returned DeviceInfo XML into the two text fields
 * and calls updateButtonState. The change button runs submitChangeDevice, whose callback shows
 * showResultDialog, and on success the app returns to DashboardActivity. selectedDevice, the
 * visibility of serialModelLayout and the text of the two fields are the shared state that decides
 * whether the submit button works.
 */
package org.briradex.aepslib.aeps;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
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

import maha.ApiClient;
import maha.AppConstants;
import maha.DialogHelper;
import maha.SessionData;
import maha.StatusResponse;

import org.briradex.aepslib.DashboardActivity;
import org.briradex.aepslib.R;
import org.briradex.aepslib.apiService.Body.AepsChangeDeviceRegisterBody;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements View.OnClickListener so bindViews can register this one activity for the close view,
 * the scan row and the change button. onClick tells the three apart by view id.
 */
public class ChangeDeviceRegisterActivity extends AppCompatActivity implements View.OnClickListener {
    public RelativeLayout parentLayout;
    public View crossView;
    public Spinner deviceNameSpinner;
    public EditText serialNoEditText;
    public EditText modelNoEditText;
    public Button changeDeviceButton;
    public LinearLayout scanDeviceLayout;
    /**
     * Raw adapter over deviceNames, drawn with the platform's simple_list_item_1 row layout, so
     * each spinner row shows the plain string.
     */
    public ArrayAdapter deviceAdapter;
    public LinearLayout serialModelLayout;
    public ImageView scanTickImageView;
    public ImageView logoImageView;
    /**
     * Set to the activity itself when the instance is constructed. It is used wherever a Context
     * is needed, including inside the anonymous listeners, where this would refer to the listener
     * instead of the activity.
     */
    public Context context = this;
    /**
     * Written only by the spinner listener, which copies deviceNames[position]. onClick switches
     * on it, so its value is always one of the deviceNames strings once a selection has been
     * reported.
     */
    public String selectedDevice;
    /**
     * Array order is spinner order: spinner position n reads deviceNames[n]. Entry 0 is a
     * placeholder that onClick answers with a prompt instead of a scan. The other entries must
     * match the case labels in onClick character for character, because a String switch is
     * case-sensitive.
     */
    public String deviceNames[] = {"Select", "Mantra", "Morpho", "Tatvik", "Startek", "SecuGen", "Evolute"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout supplies its own header with a logo and a close view, which is why the action
        // bar is hidden right after being configured.
        setContentView(R.layout.aeps_change_device_activity);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().hide();
        }
        // Must run before the adapter setup below, which uses deviceNameSpinner, and before
        // updateButtonState, which reads the bound views.
        bindViews();

        deviceAdapter = new ArrayAdapter(context, android.R.layout.simple_list_item_1, deviceNames);
        deviceNameSpinner.setAdapter(deviceAdapter);
        // Every selection change throws away any earlier scan. Both fields are cleared and the
        // details row is hidden, so updateButtonState then disables the button until a new scan
        // succeeds for the newly chosen device.
        deviceNameSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinner also reports its initial position 0 after layout, which sets
                // selectedDevice to the placeholder entry before any tap on the scan row.
                selectedDevice = deviceNames[position];
                serialNoEditText.setText("");
                modelNoEditText.setText("");
                serialModelLayout.setVisibility(View.GONE);
                updateButtonState();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Runs with both fields empty and the details row hidden by bindViews, so the button
        // starts unclickable. setOnClickListener in bindViews marks the button clickable, which is
        // why this later call is what actually disables it.
        updateButtonState();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The close view gets the same exit prompt as the back key in onBackPressed.
        if (viewId == R.id.cross) {
            new DialogHelper().showExitDialog(this);
        } else if (viewId == R.id.ll_scanDevice) {
            // Each start method targets a different RD service package and uses its own request
            // code (5, 6, 7, 9, 10 or 11). onActivityResult picks the matching parser from that
            // code.
            switch (selectedDevice) {
                case "Mantra":
                    startMantraScan();
                    break;
                case "Morpho":
                    startMorphoScan();
                    break;
                case "SecuGen":
                    startSecuGenScan();
                    break;
                case "Tatvik":
                    startTatvikScan();
                    break;
                case "Startek":
                    startStartekScan();
                    break;
                case "Evolute":
                    startEvoluteScan();
                    break;
                case "Select":
                    // The placeholder entry starts no scan and only asks the user to choose a
                    // device.
                    new DialogHelper().showSnackBar(parentLayout, "Select Device!", AppConstants.snackBarColor);
                    break;
            }
        } else if (viewId == R.id.btn_changeDevice) {
            // The progress dialog is passed to submitChangeDevice, and both network callbacks
            // dismiss it before doing anything else, so it never outlives the request.
            Dialog dialog = new DialogHelper().showProgressDialog(this);
            submitChangeDevice(dialog);
        }
    }

    /**
     * Shows the outcome of submitChangeDevice in a custom dialog. Status code 001 counts as
     * success and replaces the server message with a fixed text, while any other code shows the
     * server's own message. Because the dialog is not cancellable, back presses and outside taps
     * do nothing, so its button is the only way out.
     */
    public void showResultDialog(String message, String statusCode) {
        Dialog dialog = new Dialog(context, R.style.Base_Theme_AppCompat_Light_Dialog_Alert);
        dialog.setCancelable(false);
        // requestFeature must be called before setContentView below, because the window refuses
        // feature requests once content has been added.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        LayoutInflater LayoutInflater = android.view.LayoutInflater.from(context);
        View promptView = LayoutInflater.inflate(R.layout.change_pass_dialog2, null);
        dialog.setContentView(promptView);
        // A transparent window background lets only the shape drawn by the inflated
        // change_pass_dialog2 layout show, instead of the theme's dialog frame.
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));

        TextView tv_success_message, tv_title, btn_verify;
        ImageView iv_statusImage;
        tv_success_message = dialog.findViewById(R.id.tv_success_message);
        iv_statusImage = dialog.findViewById(R.id.iv_statusImage);
        tv_title = dialog.findViewById(R.id.tv_title);
        btn_verify = dialog.findViewById(R.id.btn_verify);
        tv_success_message.setText(message);

        // Compared case-insensitively, and the same test is repeated in the button handler, so
        // title, image and button action always agree.
        if (statusCode.equalsIgnoreCase("001")) {
            iv_statusImage.setImageResource(R.drawable.hotel_booked_success);
            tv_title.setText("Success");
            tv_success_message.setText("Your device updated successfully!");
        } else {
            iv_statusImage.setImageResource(R.drawable.icon_wrong);
            tv_title.setText("Failed");
            // Concatenating with an empty string turns a null server message into the text null
            // instead of handing null to setText.
            tv_success_message.setText("" + message);
        }
        btn_verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On success, the handler clears any activities above an existing
                // DashboardActivity, reuses that instance, passes fromReceipt=true and finishes
                // this screen with a slide animation. On failure only the dialog closes, so the
                // user stays here and can rescan or resubmit.
                if (statusCode.equalsIgnoreCase("001")) {
                    dialog.dismiss();
                    Intent myIntent = new Intent(context, DashboardActivity.class);
                    myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    myIntent.putExtra("fromReceipt", true);
                    myIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                    startActivity(myIntent);
                    finish();
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                } else {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * Each request code follows the same steps. It requires RESULT_OK and a non-null Intent, then
     * reads the DEVICE_INFO extra and parses it as XML. The model number comes from the dpId
     * attribute of the first DeviceInfo element, and the serial number from the value attribute of
     * one child of its additional_info element; both are then shown and the button is refreshed. A
     * cancelled scan or any other result code leaves the screen unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String result;

        switch (requestCode) {
            // Request code 5 is the one sent by startMantraScan.
            case 5:
                if (resultCode == RESULT_OK && data != null) {
                    String result1;
                    try {
                        // DEVICE_INFO holds the XML parsed below. Only a failure while reading the
                        // extras reaches the catch, which shows a message and breaks out of the
                        // switch.
                        result1 = data.getStringExtra("DEVICE_INFO");
                        String rdService = data.getStringExtra("RD_SERVICE_INFO");
                        result = "";
                        if (rdService != null) {
                            result = (("RD Service Info :\n" + rdService) + "\n\n");
                        }
                    } catch (Exception e) {
                        new DialogHelper().showSnackBar(parentLayout, "Error while deserialize device info!", AppConstants.snackBarColor);
                        break;
                    }
                    // When DEVICE_INFO is absent, the method returns without any message, and the
                    // fields keep whatever they held.
                    if (result1 != null) {
                        try {
                            String deviceInfo = result1;
                            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                            // The XML is encoded as UTF-8 bytes to feed the parser. Malformed XML
                            // throws and is handled by the catch below.
                            Document doc = builder.parse(new ByteArrayInputStream(deviceInfo.getBytes("UTF-8")));
                            NodeList nl = doc.getElementsByTagName("DeviceInfo");
                            // Only the first DeviceInfo element is read. If there is none, item(0)
                            // is null, and dereferencing it on the next line lands in the catch
                            // below.
                            Element vv = (Element) nl.item(0);
                            Element additional_info = (Element) ((Element) nl.item(0)).getElementsByTagName("additional_info").item(0);
                            // Takes child index 1. DOM counts whitespace between tags as text
                            // nodes, so for indented XML such as <additional_info> followed by a
                            // newline and <Param .../>, index 0 is the whitespace and index 1 is
                            // the Param element. If the node at that index isn't an Element, the
                            // cast throws into the catch.
                            Element params = (Element) additional_info.getChildNodes().item(1);
                            // getAttribute returns an empty string for a missing attribute, so a
                            // missing dpId or serial value is treated as no device connected. That
                            // shows the connect prompt instead of filling the fields.
                            if (vv.getAttribute("dpId").equalsIgnoreCase("") || params.getAttribute("value").equalsIgnoreCase("")) {
                                new DialogHelper().showSnackBar(parentLayout, "Please connect your Mantra Device And Try Again!", AppConstants.snackBarColor);
                            } else {
                                // Showing the details row is by itself enough for
                                // updateButtonState to enable the button, and the filled fields
                                // are what submitChangeDevice sends.
                                serialModelLayout.setVisibility(View.VISIBLE);
                                serialNoEditText.setText("" + params.getAttribute("value"));
                                modelNoEditText.setText("" + vv.getAttribute("dpId"));
                                scanTickImageView.setVisibility(View.VISIBLE);
                                updateButtonState();
                            }
                        } catch (Exception e) {
                            // Parse, cast and null failures all end up here. The button state is
                            // recomputed from whatever the fields already hold, and a device-check
                            // message is shown.
                            try {
                                e.printStackTrace();
                                updateButtonState();
                                new DialogHelper().showSnackBar(parentLayout, "Please check your Mantra device or contact customer support!", AppConstants.snackBarColor);
                            } catch (Exception ex) {
                                new DialogHelper().showSnackBar(parentLayout, "Error while deserialize device info!", AppConstants.snackBarColor);
                            }
                        }
                    } else {
                        return;
                    }
                }
                break;
            // Request code 6 is the one sent by startMorphoScan. It is the only branch that checks
            // for a missing additional_info element before reading it.
            case 6:
                if (resultCode == RESULT_OK && data != null) {
                    String result1;
                    try {
                        result1 = data.getStringExtra("DEVICE_INFO");
                        String rdService = data.getStringExtra("RD_SERVICE_INFO");
                        result = "";
                        if (rdService != null) {
                            result = (("RD Service Info :\n" + rdService) + "\n\n");
                        }
                    } catch (Exception e) {
                        new DialogHelper().showSnackBar(parentLayout, "Error while deserialize device info!", AppConstants.snackBarColor);
                        break;
                    }
                    if (result1 != null) {
                        try {
                            String deviceInfo = result1;
                            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                            Document doc = builder.parse(new ByteArrayInputStream(deviceInfo.getBytes("UTF-8")));
                            NodeList nl = doc.getElementsByTagName("DeviceInfo");
                            Element vv = (Element) nl.item(0);
                            NodeList additional_info = ((Element) nl.item(0)).getElementsByTagName("additional_info");
                            // A missing additional_info element shows the connect prompt directly,
                            // where the other branches would reach it only through a null
                            // dereference caught below.
                            if (additional_info.item(0) == null) {
                                new DialogHelper().showSnackBar(parentLayout, "Please connect your Morpho Device And Try Again!", AppConstants.snackBarColor);
                            } else {
                                Element deviceInfos = (Element) additional_info.item(0);
                                // Same child index 1 as request code 5, so the serial number is
                                // expected in the second child node of additional_info.
                                Element params = (Element) deviceInfos.getChildNodes().item(1);
                                if (vv.getAttribute("dpId").equalsIgnoreCase("") || params.getAttribute("value").equalsIgnoreCase("")) {
                                    new DialogHelper().showSnackBar(parentLayout, "Please connect your Morpho Device And Try Again!", AppConstants.snackBarColor);
                                } else {
                                    serialModelLayout.setVisibility(View.VISIBLE);
                                    serialNoEditText.setText("" + params.getAttribute("value"));
                                    modelNoEditText.setText("" + vv.getAttribute("dpId"));
                                    scanTickImageView.setVisibility(View.VISIBLE);
                                    updateButtonState();
                                }
                            }
                        } catch (Exception e) {
                            try {
                                e.printStackTrace();
                                updateButtonState();
                                new DialogHelper().showSnackBar(parentLayout, "Please check your Morpho device or contact customer support!", AppConstants.snackBarColor);
                            } catch (Exception ex) {
                                new DialogHelper().showSnackBar(parentLayout, "Error while deserialize device info!", AppConstants.snackBarColor);
                            }
                        }
                    } else {
                        return;
                    }
                }
                break;
            // Request code 9 is the one sent by startTatvikScan.
            case 9:
                if (resultCode == RESULT_OK && data != null) {
                    String result1;
                    try {
                        result1 = data.getStringExtra("DEVICE_INFO");
                        String rdService = data.getStringExtra("RD_SERVICE_INFO");
                        result = "";
                        if (rdService != null) {
                            result = (("RD Service Info :\n" + rdService) + "\n\n");
                        }
                    } catch (Exception e) {
                        new DialogHelper().showSnackBar(parentLayout, "Error while deserialize device info!", AppConstants.snackBarColor);
                        break;
                    }
                    if (result1 != null) {
                        try {
                            String deviceInfo = result1;
                            result = "" + deviceInfo;
                            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                            Document doc = builder.parse(new ByteArrayInputStream(deviceInfo.getBytes("UTF-8")));
                            NodeList nl = doc.getElementsByTagName("DeviceInfo");
                            Element vv = (Element) nl.item(0);
                            Element additional_info = (Element) ((Element) nl.item(0)).getElementsByTagName("additional_info").item(0);
                            // Index 0 here, unlike the index 1 used for request codes 5, 6 and 7.
                            // The first child of additional_info must itself be the element
                            // carrying value, as happens when no whitespace separates those tags.
                            Element params = (Element) additional_info.getChildNodes().item(0);
                            if (vv.getAttribute("dpId").equalsIgnoreCase("") || params.getAttribute("value").equalsIgnoreCase("")) {
                                new DialogHelper().showSnackBar(parentLayout, "Please connect your Tatvik device!", AppConstants.snackBarColor);
                            } else {
                                serialModelLayout.setVisibility(View.VISIBLE);
                                serialNoEditText.setText("" + params.getAttribute("value"));
                                modelNoEditText.setText("" + vv.getAttribute("dpId"));
                                scanTickImageView.setVisibility(View.VISIBLE);
                                updateButtonState();
                            }
                        } catch (Exception e) {
                            try {
                                e.printStackTrace();
                                updateButtonState();
                                new DialogHelper().showSnackBar(parentLayout, "Please check your Tatvik device or contact customer support!", AppConstants.snackBarColor);
                            } catch (Exception ex) {
                                new DialogHelper().showSnackBar(parentLayout, "Error while deserialize device info!", AppConstants.snackBarColor);
                            }
                        }
                    } else {
                        return;
                    }
                }
                break;
            // Request code 7 is the one sent by startSecuGenScan, and it is parsed exactly as code
            // 5, with child index 1.
            case 7:
                if (resultCode == RESULT_OK && data != null) {
                    String result1;
                    try {
                        result1 = data.getStringExtra("DEVICE_INFO");
                        String rdService = data.getStringExtra("RD_SERVICE_INFO");
                        result = "";
                        if (rdService != null) {
                            result = (("RD Service Info :\n" + rdService) + "\n\n");
                        }
                    } catch (Exception e) {
                        new DialogHelper().showSnackBar(parentLayout, "Error while deserialize device info!", AppConstants.snackBarColor);
                        break;
                    }
                    if (result1 != null) {
                        try {
                            String deviceInfo = result1;
                            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                            Document doc = builder.parse(new ByteArrayInputStream(deviceInfo.getBytes("UTF-8")));
                            NodeList nl = doc.getElementsByTagName("DeviceInfo");
                            Element vv = (Element) nl.item(0);
                            Element additional_info = (Element) ((Element) nl.item(0)).getElementsByTagName("additional_info").item(0);
                            Element params = (Element) additional_info.getChildNodes().item(1);
                            if (vv.getAttribute("dpId").equalsIgnoreCase("") || params.getAttribute("value").equalsIgnoreCase("")) {
                                new DialogHelper().showSnackBar(parentLayout, "Please connect your SecuGen Device And Try Again!", AppConstants.snackBarColor);
                            } else {
                                serialModelLayout.setVisibility(View.VISIBLE);
                                serialNoEditText.setText("" + params.getAttribute("value"));
                                modelNoEditText.setText("" + vv.getAttribute("dpId"));
                                scanTickImageView.setVisibility(View.VISIBLE);
                                updateButtonState();
                            }
                        } catch (Exception e) {
                            try {
                                e.printStackTrace();
                                updateButtonState();
                                new DialogHelper().showSnackBar(parentLayout, "Please check your Secugen device or contact customer support!", AppConstants.snackBarColor);
                            } catch (Exception ex) {
                                new DialogHelper().showSnackBar(parentLayout, "Error while deserialize device info!", AppConstants.snackBarColor);
                            }
                        }
                    } else {
                        return;
                    }
                }
                break;
            // Request code 10 is the one sent by startStartekScan, and it is parsed like code 9.
            case 10:
                if (resultCode == RESULT_OK && data != null) {
                    String result1;
                    try {
                        result1 = data.getStringExtra("DEVICE_INFO");
                        String rdService = data.getStringExtra("RD_SERVICE_INFO");
                        result = "";
                        if (rdService != null) {
                            result = (("RD Service Info :\n" + rdService) + "\n\n");
                        }
                    } catch (Exception e) {
                        new DialogHelper().showSnackBar(parentLayout, "Error while deserialize device info!", AppConstants.snackBarColor);
                        break;
                    }
                    if (result1 != null) {
                        try {
                            String deviceInfo = result1;
                            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                            Document doc = builder.parse(new ByteArrayInputStream(deviceInfo.getBytes("UTF-8")));
                            NodeList nl = doc.getElementsByTagName("DeviceInfo");
                            Element vv = (Element) nl.item(0);
                            Element additional_info = (Element) ((Element) nl.item(0)).getElementsByTagName("additional_info").item(0);
                            // Child index 0, as for request codes 9 and 11.
                            Element params = (Element) additional_info.getChildNodes().item(0);
                            if (vv.getAttribute("dpId").equalsIgnoreCase("") || params.getAttribute("value").equalsIgnoreCase("")) {
                                new DialogHelper().showSnackBar(parentLayout, "Please connect your Startek device!", AppConstants.snackBarColor);
                            } else {
                                serialModelLayout.setVisibility(View.VISIBLE);
                                serialNoEditText.setText("" + params.getAttribute("value"));
                                modelNoEditText.setText("" + vv.getAttribute("dpId"));
                                scanTickImageView.setVisibility(View.VISIBLE);
                                updateButtonState();
                            }
                        } catch (Exception e) {
                            try {
                                e.printStackTrace();
                                updateButtonState();
                                new DialogHelper().showSnackBar(parentLayout, "Please check your Startek device or contact customer support!", AppConstants.snackBarColor);
                            } catch (Exception ex) {
                                new DialogHelper().showSnackBar(parentLayout, "Error while deserialize device info!", AppConstants.snackBarColor);
                            }
                        }
                    } else {
                        return;
                    }
                }
                break;
            // Request code 11 is the one sent by startEvoluteScan, and it is parsed like codes 9
            // and 10.
            case 11:
                if (resultCode == RESULT_OK && data != null) {
                    String result1;
                    try {
                        result1 = data.getStringExtra("DEVICE_INFO");
                        String rdService = data.getStringExtra("RD_SERVICE_INFO");
                        result = "";
                        if (rdService != null) {
                            result = (("RD Service Info :\n" + rdService) + "\n\n");
                        }
                    } catch (Exception e) {
                        new DialogHelper().showSnackBar(parentLayout, "Error while deserialize device info!", AppConstants.snackBarColor);
                        break;
                    }
                    if (result1 != null) {
                        try {
                            String deviceInfo = result1;
                            result = "" + deviceInfo;
                            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                            Document doc = builder.parse(new ByteArrayInputStream(deviceInfo.getBytes("UTF-8")));
                            NodeList nl = doc.getElementsByTagName("DeviceInfo");
                            Element vv = (Element) nl.item(0);
                            Element additional_info = (Element) ((Element) nl.item(0)).getElementsByTagName("additional_info").item(0);
                            // Child index 0. If index 0 holds a whitespace text node instead, the
                            // Element cast throws and the device-check message below is shown.
                            Element params = (Element) additional_info.getChildNodes().item(0);
                            if (vv.getAttribute("dpId").equalsIgnoreCase("") || params.getAttribute("value").equalsIgnoreCase("")) {
                                new DialogHelper().showSnackBar(parentLayout, "Please connect your Evolute device!", AppConstants.snackBarColor);
                            } else {
                                serialModelLayout.setVisibility(View.VISIBLE);
                                serialNoEditText.setText("" + params.getAttribute("value"));
                                modelNoEditText.setText("" + vv.getAttribute("dpId"));
                                scanTickImageView.setVisibility(View.VISIBLE);
                                updateButtonState();
                            }
                        } catch (Exception e) {
                            try {
                                e.printStackTrace();
                                updateButtonState();
                                new DialogHelper().showSnackBar(parentLayout, "Please check your Evolute device or contact customer support!", AppConstants.snackBarColor);
                            } catch (Exception ex) {
                                new DialogHelper().showSnackBar(parentLayout, "Error while deserialize device info!", AppConstants.snackBarColor);
                            }
                        }
                    } else {
                        return;
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back is routed to the same exit prompt as the close view instead of finishing the
        // activity directly.
        new DialogHelper().showExitDialog(this);
    }

    /**
     * Looks up every view, starts loading the header logo, registers this activity as the click
     * listener for the three interactive views and hides the details row. onCreate calls it first,
     * and every later method relies on these fields being non-null.
     */
    public final void bindViews() {
        parentLayout = findViewById(R.id.parentLayout);
        crossView = findViewById(R.id.cross);
        deviceNameSpinner = findViewById(R.id.deviceName);
        serialNoEditText = findViewById(R.id.edit_deviceSerialNo);
        changeDeviceButton = findViewById(R.id.btn_changeDevice);
        modelNoEditText = findViewById(R.id.edit_deviceModelNo);
        scanDeviceLayout = findViewById(R.id.ll_scanDevice);
        serialModelLayout = findViewById(R.id.ll_deviceSerialModelNo);
        scanTickImageView = findViewById(R.id.scanTickImageView);
        logoImageView = findViewById(R.id.logo_appHeader);
        // Loads the logo from the URL held in SessionData. The bundled aeps_logo drawable is shown
        // while the image loads.
        Glide.with(context).load(SessionData.getInstance().getAndroidlogourl()).apply(new RequestOptions().placeholder(R.drawable.aeps_logo)).into(logoImageView);
        crossView.setOnClickListener(this);
        scanDeviceLayout.setOnClickListener(this);
        changeDeviceButton.setOnClickListener(this);
        // Hidden so that nothing counts as scanned until a successful parse in onActivityResult
        // makes the row visible again.
        serialModelLayout.setVisibility(View.GONE);
    }

    /**
     * Called after every spinner change, every successful parse and every parse failure. For
     * example, after a successful scan the row is visible, so the button stays enabled even if the
     * user empties both fields by hand. After a spinner change the row is hidden and both fields
     * are empty, so the button turns off. Clickability and colour always change together: blue1
     * when enabled, bitGreen when disabled.
     */
    public final void updateButtonState() {
        // Enabled once the scanned details are shown or either field holds text
        boolean isAllDetailsReceived = serialModelLayout.getVisibility() == View.VISIBLE ||
                !TextUtils.isEmpty(serialNoEditText.getText().toString().trim()) || !TextUtils.isEmpty(modelNoEditText.getText().toString().trim());
        if (isAllDetailsReceived) {
            changeDeviceButton.setClickable(true);
            changeDeviceButton.setBackgroundColor(getResources().getColor(R.color.blue1));
        } else {
            changeDeviceButton.setClickable(false);
            changeDeviceButton.setBackgroundColor(getResources().getColor(R.color.bitGreen));
        }
    }

    /**
     * Builds the request from the session's BC id and phone plus the untrimmed text of the serial
     * and model fields, then sends it asynchronously. Retrofit's Android default delivers the
     * callbacks on the main thread, where the view calls below run.
     */
    public final void submitChangeDevice(final Dialog dialog) {
        AepsChangeDeviceRegisterBody body = new AepsChangeDeviceRegisterBody();
        body.setBcId(SessionData.getInstance().getBcId());
        body.setPhone1(SessionData.getInstance().getPhoneBc());
        body.setNewsrno(serialNoEditText.getText().toString());
        body.setModal(modelNoEditText.getText().toString());
        // createService takes the base URL. The changeDevice call answers with a list of
        // StatusResponse, and only the first entry is used.
        ApiClient.createService("https://uat.aeps-service.example/AEPS/").changeDevice(body).enqueue(new Callback<ArrayList<StatusResponse>>() {
            @Override
            public void onResponse(Call<ArrayList<StatusResponse>> call, Response<ArrayList<StatusResponse>> response) {
                // Dismissed first so the progress dialog closes on every path, including the
                // exception path below.
                dialog.dismiss();
                if (response.code() == 200) {
                    try {
                        // Both branches pass the first entry to showResultDialog, which itself
                        // decides success by status 001. An empty list makes get(0) throw, and so
                        // does a null body. Either way the exception is only logged and the user
                        // sees no dialog.
                        if (!response.body().isEmpty() && response.body().get(0).getStatusCode().equalsIgnoreCase("001")) {
                            showResultDialog(response.body().get(0).getMessage(), response.body().get(0).getStatusCode());
                        } else {
                            showResultDialog(response.body().get(0).getMessage(), response.body().get(0).getStatusCode());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Any HTTP code other than 200 gets the generic server error message,
                    // including other 2xx codes.
                    new DialogHelper().showSnackBar(parentLayout, "Server Error.Please try again later", AppConstants.snackBarColor);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<StatusResponse>> call, Throwable t) {
                // Runs when the request could not complete or its response could not be converted.
                // The progress dialog is closed and only a snackbar is shown, so the fields stay
                // filled for a retry.
                dialog.dismiss();
                new DialogHelper().showSnackBar(parentLayout, "Connection Problem.Please try again later.", AppConstants.snackBarColor);
            }
        });
    }

    /**
     * Sends the RD service INFO action pinned to com.scl.rdservice, so only that package can
     * answer, with request code 6 so onActivityResult picks the matching parser. If the package
     * isn't installed, the user is offered its store page instead.
     */
    public final void startMorphoScan() {
        if (DialogHelper.isPackageInstalled("com.scl.rdservice", context.getPackageManager())) {
            Intent intent = new Intent("in.gov.uidai.rdservice.fp.INFO");
            intent.setPackage("com.scl.rdservice");
            ChangeDeviceRegisterActivity.this.startActivityForResult(intent, 6);
        } else {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Get Service");
            builder.setMessage("Morpho RD Services Not Found.Click OK to Download Now.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        // Opening the store link throws when no app handles ACTION_VIEW for that
                        // URI. The exception is caught and reported as a snackbar instead of
                        // crashing.
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=com.scl.rdservice")));
                    } catch (Exception e) {
                        new DialogHelper().showSnackBar(parentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                        e.printStackTrace();
                    }
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Cancel only closes the prompt, and no scan is started.
                    dialog.cancel();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Same pattern as startMorphoScan, aimed at com.mantra.rdservice with request code 5. The
     * action is set with setAction, which produces the same Intent as passing it to the
     * constructor.
     */
    public final void startMantraScan() {
        if (DialogHelper.isPackageInstalled("com.mantra.rdservice", context.getPackageManager())) {
            Intent intent = new Intent();
            intent.setAction("in.gov.uidai.rdservice.fp.INFO");
            intent.setPackage("com.mantra.rdservice");
            ChangeDeviceRegisterActivity.this.startActivityForResult(intent, 5);
        } else {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Get Service");
            builder.setMessage("Mantra RD Services Not Found.Click OK to Download Now.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=com.mantra.rdservice")));
                    } catch (Exception e) {
                        new DialogHelper().showSnackBar(parentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                        e.printStackTrace();
                    }
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Same pattern, aimed at com.secugen.rdservice with request code 7, which onActivityResult
     * parses with child index 1.
     */
    public final void startSecuGenScan() {
        if (DialogHelper.isPackageInstalled("com.secugen.rdservice", context.getPackageManager())) {
            Intent intent = new Intent();
            intent.setAction("in.gov.uidai.rdservice.fp.INFO");
            intent.setPackage("com.secugen.rdservice");
            ChangeDeviceRegisterActivity.this.startActivityForResult(intent, 7);
        } else {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Get Service");
            builder.setMessage("SecuGen RD Services Not Found.Click OK to Download Now.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=com.secugen.rdservice")));
                    } catch (Exception e) {
                        new DialogHelper().showSnackBar(parentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                        e.printStackTrace();
                    }
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Same pattern, aimed at com.tatvik.bio.tmf20 with request code 9, which onActivityResult
     * parses with child index 0.
     */
    public final void startTatvikScan() {
        if (DialogHelper.isPackageInstalled("com.tatvik.bio.tmf20", context.getPackageManager())) {
            Intent intent = new Intent("in.gov.uidai.rdservice.fp.INFO");
            intent.setPackage("com.tatvik.bio.tmf20");
            ChangeDeviceRegisterActivity.this.startActivityForResult(intent, 9);
        } else {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Get Service");
            builder.setMessage("Tatvik RD Services Not Found.Click OK to Download Now.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=com.tatvik.bio.tmf20")));
                    } catch (Exception e) {
                        new DialogHelper().showSnackBar(parentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                        e.printStackTrace();
                    }
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Same pattern, aimed at the package com.acpl.registersdk for the Startek entry, with request
     * code 10, which is parsed with child index 0.
     */
    public final void startStartekScan() {
        if (DialogHelper.isPackageInstalled("com.acpl.registersdk", context.getPackageManager())) {
            Intent intent = new Intent("in.gov.uidai.rdservice.fp.INFO");
            intent.setPackage("com.acpl.registersdk");
            ChangeDeviceRegisterActivity.this.startActivityForResult(intent, 10);
        } else {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Get Service");
            builder.setMessage("Startek RD Services Not Found.Click OK to Download Now.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=com.acpl.registersdk")));
                    } catch (Exception e) {
                        new DialogHelper().showSnackBar(parentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                        e.printStackTrace();
                    }
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Same pattern, aimed at com.evolute.rdservice with request code 11, which onActivityResult
     * parses with child index 0.
     */
    public final void startEvoluteScan() {
        if (DialogHelper.isPackageInstalled("com.evolute.rdservice", context.getPackageManager())) {
            Intent intent = new Intent("in.gov.uidai.rdservice.fp.INFO");
            intent.setPackage("com.evolute.rdservice");
            ChangeDeviceRegisterActivity.this.startActivityForResult(intent, 11);
        } else {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Get Service");
            builder.setMessage("Evolute RD Services Not Found.Click OK to Download Now.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=com.evolute.rdservice")));
                    } catch (Exception e) {
                        new DialogHelper().showSnackBar(parentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                        e.printStackTrace();
                    }
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }
}
