/*
 * Lets the user pick a fingerprint reader type, ask that reader's installed RD service app for its
 * device info, and send the serial and model numbers it reports to a backend to change the
 * registered device. A spinner choice sets selectedDevice and clears earlier scan results. Tapping
 * the scan row calls the matching open*Service method, which starts the service app with request
 * code 5, 6, 9, 10 or 11. onActivityResult parses the returned XML into the serial and model
 * fields, and the change button posts them through submitChange, whose reply showResultDialog
 * presents. updateButtonState is rerun after each change to the fields or the panel's visibility,
 * since those two things decide whether the button is clickable.
 */
package org.briradex.aepslib.aeps;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import javax.xml.parsers.ParserConfigurationException;

import maha.AppConstants;
import maha.AppUtils;
import maha.DeviceRegisterResponse;
import maha.RetrofitClient;
import maha.SessionData;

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
 * Activity that is its own click listener for the close view, the scan row and the change button;
 * init binds every view field, and the result handlers and submitChange read them later.
 */
public class ChangeDeviceRegisterActivity extends AppCompatActivity implements View.OnClickListener {
    public ImageView scanTick,logo_appHeader;
    /**
     * Written by each result case: it holds the RD service text when the reply carries one,
     * otherwise the raw DEVICE_INFO string.
     */
    public String deviceInfo;
    /**
     * ll_deviceSerialModelNo wraps the serial and model fields; its visibility is one input to the
     * rule in updateButtonState.
     */
    public LinearLayout ll_deviceSerialModelNo,ll_scanDevice;
    public RelativeLayout ParentLayout;
    public EditText edit_deviceSerialNo, edit_deviceModelNo;
    public View cross;
    public Spinner deviceName;
    public Context context = this;
    public Button btn_changeDevice;
    /**
     * The deviceNames entry at the last spinner position; onClick switches on it to choose which
     * service to launch.
     */
    public String selectedDevice;
    public ArrayAdapter deviceAdapter;
    /**
     * Index equals spinner position, and index 0 is the no-choice entry that onClick answers with
     * a prompt; the other labels must match onClick's case labels exactly, because a String switch
     * compares with equals and is case-sensitive.
     */
    public String[] deviceNames = new String[]{
            "Select",
            "Mantra",
            "Morpho",
            "Tatvik",
            "Startek",
            "Evolute"
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aeps_change_device_activity);
        // The bar is hidden, so the in-layout close view and the back press are the only ways out
        // of this screen.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().hide();
        }

        // Must run before the adapter and listener lines, which use the spinner and fields that
        // init binds.
        init();
        deviceAdapter = new ArrayAdapter(context, android.R.layout.simple_list_item_1, deviceNames);
        deviceName.setAdapter(deviceAdapter);
        // Android reports the spinner's initial selection once it is laid out, so selectedDevice
        // starts as the first entry without any user action.
        deviceName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedDevice = deviceNames[position];
                // A new device type discards any earlier scan: both fields are emptied and the
                // panel is hidden, so the updateButtonState call below finds an empty hidden panel
                // and makes the button unclickable.
                edit_deviceSerialNo.setText("");
                edit_deviceModelNo.setText("");
                ll_deviceSerialModelNo.setVisibility(View.GONE);
                updateButtonState();
            }

            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Runs after init because attaching an OnClickListener makes a view clickable; calling
        // this before the listeners were set would have its unclickable state undone.
        updateButtonState();
    }

    @Override
    public void onClick(View view) {
        // One handler serves three views, told apart by id.
        int id = view.getId();
        if (id == R.id.cross) {
            new AppUtils().exitActivity(ChangeDeviceRegisterActivity.this);
        } else if (id == R.id.ll_scanDevice) {
            // The labels map to service launchers with request codes 5, 6, 9, 10 and 11, which
            // onActivityResult uses to pick the parsing branch.
            switch (selectedDevice){
                case "Select":
                    new AppUtils().showSnackBar(ParentLayout, "Select Device!", AppConstants.snackBarColor);
                    break;

                case "Morpho":
                    openMorphoService();
                    break;

                case "Mantra":
                    openMantraService();
                    break;

                case "Tatvik":
                    openTatvikService();
                    break;

                case "Startek":
                    openStartekService();
                    break;

                case "Evolute":
                    openEvoluteService();
                    break;

                default:
                    break;
            }
        } else if (id == R.id.btn_changeDevice) {
            // The dialog returned by showProgressDialog is handed over, and every callback path in
            // submitChange dismisses it.
            submitChange(new AppUtils().showProgressDialog(context));
        }
    }

    /**
     * A statusCode of "001", compared ignoring case, counts as success: fixed success text
     * replaces msg and the button leaves for the dashboard. Any other code shows msg with a
     * failure icon, and the button only closes the dialog.
     */
    public  void showResultDialog(String msg, String statusCode) {
        Dialog dialog = new Dialog(context, R.style.Base_Theme_AppCompat_Light_Dialog_Alert);
        // Not cancelable, so back and outside taps do nothing and the dialog's own button is the
        // only way to close it.
        dialog.setCancelable(false);
        // Window features must be requested before content is set, so this call has to stay ahead
        // of setContentView.
        dialog.getWindow().requestFeature( Window.FEATURE_NO_TITLE );
        dialog.getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        View view = LayoutInflater.from(context).inflate(R.layout.change_pass_dialog2, null);
        dialog.setContentView(view);
        // Colour 0 is fully transparent, so only the inflated layout's own background is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        TextView msgtv = dialog.findViewById(R.id.tv_success_message);
        ImageView iv_status = dialog.findViewById( R.id.iv_statusImage );
        TextView textViewTitle=dialog.findViewById(R.id.tv_title);
        TextView btnCancle = dialog.findViewById(R.id.btn_verify);
        msgtv.setText(msg);
        if(statusCode.equalsIgnoreCase("001")){

            iv_status.setImageResource( R.drawable.hotel_booked_success );
            textViewTitle.setText( "Success" );
            msgtv.setText("Your device updated successfully!");
        }else {
            iv_status.setImageResource( R.drawable.icon_wrong );
            textViewTitle.setText( "Failed" );
            msgtv.setText(""+msg);
        }

        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On success, CLEAR_TOP with SINGLE_TOP reuses a dashboard already in the task and
                // removes the activities above it; finish also closes this screen, and the
                // dashboard receives fromReceipt set to true.
                if(statusCode.equalsIgnoreCase("001")) {
                    dialog.dismiss();
                    Intent i = new Intent(context, DashboardActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    i.putExtra("fromReceipt", true);
                    i.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                    startActivity(i);
                    finish();
                    // Called right after finish so the slide animations apply to this transition.
                    overridePendingTransition(R.anim.slide_from_right,R.anim.slide_to_left);
                }else {
                    dialog.dismiss();
                }
            }
        });

        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String result;
        switch (requestCode) {
            case 5: // For Mantra
                if (resultCode == AppCompatActivity.RESULT_OK) {
                    if (data != null) {
                        try {
                            result = data.getStringExtra("DEVICE_INFO");
                            String rdService = data.getStringExtra("RD_SERVICE_INFO");
                            // If RD service text is present it replaces the device info in
                            // deviceInfo; a null DEVICE_INFO returns before any parsing and leaves
                            // the fields untouched.
                            deviceInfo = result;
                            if (rdService != null)
                                deviceInfo = "RD Service Info :\n" + rdService + "\n\n";
                            if (null == result)
                                return;
                        } catch (Exception e) {
                            new AppUtils().showSnackBar(ParentLayout, "Error while deserialize device info!", AppConstants.snackBarColor);
                            Log.e("Error", "Error while deserialze device info", e);
                            return;
                        }
                        try {
                            DocumentBuilder db = createDocumentBuilder();
                            // Encoding the string as UTF-8 bytes gives the parser a fixed encoding
                            // whatever the platform default is.
                            Document doc = db.parse(new ByteArrayInputStream(result.getBytes("UTF-8")));
                            NodeList nl = doc.getElementsByTagName("DeviceInfo");
                            // If no DeviceInfo element exists, item(0) is null and the next call
                            // throws, which lands in the catch below with the device-check
                            // message.
                            Element elementDeviceInfo = (Element) nl.item(0);

                            NodeList additional_infoDeviceInfo = elementDeviceInfo.getElementsByTagName("additional_info");
                            Element elementDeviceInfoNew = (Element) additional_infoDeviceInfo.item(0);

                            // getChildNodes includes text nodes, so index 1 is the first element
                            // when whitespace precedes it. For example, the children of an
                            // indented additional_info are text, element, text, and item(1) is the
                            // element. If that node is text or missing, the cast or getAttribute
                            // throws and the catch shows the check message.
                            elementDeviceInfoNew = (Element) elementDeviceInfoNew.getChildNodes().item(1);

                            // DOM getAttribute returns an empty string for an absent attribute, so
                            // this rejects missing and empty values alike. For example, with dpId
                            // "D" and value "S", the serial field gets S and the model field gets
                            // D.
                            if (!elementDeviceInfo.getAttribute("dpId").equalsIgnoreCase("") && !elementDeviceInfoNew.getAttribute("value").equalsIgnoreCase("")) {
                                // Showing the panel first matters: updateButtonState treats a
                                // visible panel as enough to make the button clickable, whatever
                                // the text.
                                ll_deviceSerialModelNo.setVisibility(View.VISIBLE);
                                edit_deviceSerialNo.setText("" + elementDeviceInfoNew.getAttribute("value"));
                                edit_deviceModelNo.setText("" + elementDeviceInfo.getAttribute("dpId"));
                                scanTick.setVisibility(View.VISIBLE);
                                updateButtonState();
                            }else {
                                new AppUtils().showSnackBar(ParentLayout, "Please connect your Mantra Device And Try Again!", AppConstants.snackBarColor);
                            }
                        } catch (Exception e) {
                            // Any parse, cast or null failure ends here; the inner try keeps a
                            // failure of the button update or snackbar itself from escaping the
                            // result callback.
                            try {
                                e.printStackTrace();
                                updateButtonState();
                                new AppUtils().showSnackBar(ParentLayout, "Please check your Mantra device or contact customer support!", AppConstants.snackBarColor);
                            } catch (Exception e2) {
                                new AppUtils().showSnackBar(ParentLayout, "Error while deserialize device info!", AppConstants.snackBarColor);
                                Log.e("Error", "Error while deserialze device info", e2);
                            }
                        }
                    }
                }
                break;

            case 6:  // For Morpho
                if (resultCode == AppCompatActivity.RESULT_OK) {
                    if (data != null) {
                        try {
                            result = data.getStringExtra("DEVICE_INFO");
                            String rdService = data.getStringExtra("RD_SERVICE_INFO");
                            deviceInfo = result;
                            if (rdService != null)
                                deviceInfo = "RD Service Info :\n" + rdService + "\n\n";
                            if (null == result)
                                return;
                        } catch (Exception e) {
                            new AppUtils().showSnackBar(ParentLayout, "Error while deserialize device info!", AppConstants.snackBarColor);
                            Log.e("Error", "Error while deserialze device info", e);
                            return;
                        }
                        try {
                            DocumentBuilder db = createDocumentBuilder();
                            Document doc = db.parse(new ByteArrayInputStream(result.getBytes("UTF-8")));
                            NodeList nl = doc.getElementsByTagName("DeviceInfo");
                            Element elementDeviceInfo = (Element) nl.item(0);

                            NodeList additional_infoDeviceInfo = elementDeviceInfo.getElementsByTagName("additional_info");
                            // Unlike the other cases, a missing additional_info is caught here and
                            // gets the connect message rather than the check message from the
                            // catch.
                            if (additional_infoDeviceInfo.item(0) == null) {
                                new AppUtils().showSnackBar(ParentLayout, "Please connect your Morpho Device And Try Again!", AppConstants.snackBarColor);
                            }else {
                            Element elementDeviceInfoNew = (Element) additional_infoDeviceInfo.item(0);
                            elementDeviceInfoNew = (Element) elementDeviceInfoNew.getChildNodes().item(1);
                            if (!elementDeviceInfo.getAttribute("dpId").equalsIgnoreCase("") && !elementDeviceInfoNew.getAttribute("value").equalsIgnoreCase("")) {
                                ll_deviceSerialModelNo.setVisibility(View.VISIBLE);
                                edit_deviceSerialNo.setText("" + elementDeviceInfoNew.getAttribute("value"));
                                edit_deviceModelNo.setText("" + elementDeviceInfo.getAttribute("dpId"));
                                scanTick.setVisibility(View.VISIBLE);
                                updateButtonState();
                            } else {
                                new AppUtils().showSnackBar(ParentLayout, "Please connect your Morpho Device And Try Again!", AppConstants.snackBarColor);
                            }
                        }
                        } catch (Exception e) {
                            try {
                                e.printStackTrace();
                                updateButtonState();
                                new AppUtils().showSnackBar(ParentLayout, "Please check your Morpho device or contact customer support!", AppConstants.snackBarColor);
                            } catch (Exception e2) {
                                new AppUtils().showSnackBar(ParentLayout, "Error while deserialize device info!", AppConstants.snackBarColor);
                                Log.e("Error", "Error while deserialze device info", e2);
                            }
                        }
                    }
                }
                break;

            case 9: // For Tatvik
                    if (resultCode == AppCompatActivity.RESULT_OK) {
                        if (data != null) {
                            try {
                                result = data.getStringExtra("DEVICE_INFO");
                                String rdService = data.getStringExtra("RD_SERVICE_INFO");
                                deviceInfo = result;
                                if (rdService != null)
                                    deviceInfo = "RD Service Info :\n" + rdService + "\n\n";
                                if (null == result)
                                    return;
                            } catch (Exception e) {
                                new AppUtils().showSnackBar(ParentLayout, "Error while deserialize device info!", AppConstants.snackBarColor);
                                Log.e("Error", "Error while deserialze device info", e);
                                return;
                            }
                            // Logs the whole device info string at warning level before parsing.
                            Log.w("data", ""+result);
                            try {
                                DocumentBuilder db = createDocumentBuilder();
                                Document doc = db.parse(new ByteArrayInputStream(result.getBytes("UTF-8")));
                                NodeList nl = doc.getElementsByTagName("DeviceInfo");
                                Element elementDeviceInfo = (Element) nl.item(0);

                                NodeList additional_infoDeviceInfo = elementDeviceInfo.getElementsByTagName("additional_info");
                                Element elementDeviceInfoNew = (Element) additional_infoDeviceInfo.item(0);

                                // Index 0 expects the first child to be the element itself, with
                                // no whitespace text before it; a leading text node makes the cast
                                // throw and the catch shows the check message.
                                elementDeviceInfoNew = (Element) elementDeviceInfoNew.getChildNodes().item(0);

                                if (!elementDeviceInfo.getAttribute("dpId").equalsIgnoreCase("") && !elementDeviceInfoNew.getAttribute("value").equalsIgnoreCase("")) {
                                    ll_deviceSerialModelNo.setVisibility(View.VISIBLE);
                                    edit_deviceSerialNo.setText("" + elementDeviceInfoNew.getAttribute("value"));
                                    edit_deviceModelNo.setText("" + elementDeviceInfo.getAttribute("dpId"));
                                    scanTick.setVisibility(View.VISIBLE);
                                    updateButtonState();
                                } else {
                                    new AppUtils().showSnackBar(ParentLayout, "Please connect your Tatvik device!", AppConstants.snackBarColor);
                                }
                            } catch (Exception e) {
                                try {
                                    e.printStackTrace();
                                    updateButtonState();
                                    new AppUtils().showSnackBar(ParentLayout, "Please check your Tatvik device or contact customer support!", AppConstants.snackBarColor);
                                } catch (Exception e2) {
                                    new AppUtils().showSnackBar(ParentLayout, "Error while deserialize device info!", AppConstants.snackBarColor);
                                    Log.e("Error", "Error while deserialze device info", e2);
                                }
                            }
                        }
                    }
                break;

            case 10: // For startek
                if (resultCode == AppCompatActivity.RESULT_OK) {
                    if (data != null) {
                        try {
                            result = data.getStringExtra("DEVICE_INFO");
                            String rdService = data.getStringExtra("RD_SERVICE_INFO");
                            deviceInfo = result;
                            if (rdService != null)
                                deviceInfo = "RD Service Info :\n" + rdService + "\n\n";
                            if (null == result)
                                return;
                        } catch (Exception e) {
                            new AppUtils().showSnackBar(ParentLayout, "Error while deserialize device info!", AppConstants.snackBarColor);
                            Log.e("Error", "Error while deserialze device info", e);
                            return;
                        }
                        // Logs the whole device info string at debug level before parsing.
                        Log.d("data",""+result);
                        try {
                            DocumentBuilder db = createDocumentBuilder();
                            Document doc = db.parse(new ByteArrayInputStream(result.getBytes("UTF-8")));
                            NodeList nl = doc.getElementsByTagName("DeviceInfo");
                            Element elementDeviceInfo = (Element) nl.item(0);

                            NodeList additional_infoDeviceInfo = elementDeviceInfo.getElementsByTagName("additional_info");
                            Element elementDeviceInfoNew = (Element) additional_infoDeviceInfo.item(0);

                            // Same index 0 rule as the request code 9 case: a leading whitespace
                            // text node makes this cast throw.
                            elementDeviceInfoNew = (Element) elementDeviceInfoNew.getChildNodes().item(0);

                            if (!elementDeviceInfo.getAttribute("dpId").equalsIgnoreCase("") && !elementDeviceInfoNew.getAttribute("value").equalsIgnoreCase("")) {
                                ll_deviceSerialModelNo.setVisibility(View.VISIBLE);
                                edit_deviceSerialNo.setText("" + elementDeviceInfoNew.getAttribute("value"));
                                edit_deviceModelNo.setText("" + elementDeviceInfo.getAttribute("dpId"));
                                scanTick.setVisibility(View.VISIBLE);
                                updateButtonState();
                            } else {
                                new AppUtils().showSnackBar(ParentLayout, "Please connect your Startek device!", AppConstants.snackBarColor);
                            }
                        } catch (Exception e) {
                            try {
                                e.printStackTrace();
                                updateButtonState();
                                new AppUtils().showSnackBar(ParentLayout, "Please check your Startek device or contact customer support!", AppConstants.snackBarColor);
                            } catch (Exception e2) {
                                new AppUtils().showSnackBar(ParentLayout, "Error while deserialize device info!", AppConstants.snackBarColor);
                                Log.e("Error", "Error while deserialze device info", e2);
                            }
                        }
                    }
                }

                break;

            case 11: // For Evolute
                if (resultCode == AppCompatActivity.RESULT_OK) {
                    if (data != null) {
                        try {
                            result = data.getStringExtra("DEVICE_INFO");
                            String rdService = data.getStringExtra("RD_SERVICE_INFO");
                            deviceInfo = result;
                            if (rdService != null)
                                deviceInfo = "RD Service Info :\n" + rdService + "\n\n";
                            if (null == result)
                                return;
                        } catch (Exception e) {
                            new AppUtils().showSnackBar(ParentLayout, "Error while deserialize device info!", AppConstants.snackBarColor);
                            Log.e("Error", "Error while deserialze device info", e);
                            return;
                        }
                        // Logs the whole device info string at warning level before parsing.
                        Log.w("data",""+result);
                        try {
                            DocumentBuilder db = createDocumentBuilder();
                            Document doc = db.parse(new ByteArrayInputStream(result.getBytes("UTF-8")));
                            NodeList nl = doc.getElementsByTagName("DeviceInfo");
                            Element elementDeviceInfo = (Element) nl.item(0);

                            NodeList additional_infoDeviceInfo = elementDeviceInfo.getElementsByTagName("additional_info");
                            Element elementDeviceInfoNew = (Element) additional_infoDeviceInfo.item(0);

                            // Same index 0 rule as the request code 9 case: the first child must
                            // be an element.
                            elementDeviceInfoNew = (Element) elementDeviceInfoNew.getChildNodes().item(0);

                            if (!elementDeviceInfo.getAttribute("dpId").equalsIgnoreCase("") && !elementDeviceInfoNew.getAttribute("value").equalsIgnoreCase("")) {
                                ll_deviceSerialModelNo.setVisibility(View.VISIBLE);
                                edit_deviceSerialNo.setText("" + elementDeviceInfoNew.getAttribute("value"));
                                edit_deviceModelNo.setText("" + elementDeviceInfo.getAttribute("dpId"));
                                scanTick.setVisibility(View.VISIBLE);
                                updateButtonState();
                            } else {
                                new AppUtils().showSnackBar(ParentLayout, "Please connect your Evolute device!", AppConstants.snackBarColor);
                            }
                        } catch (Exception e) {
                            try {
                                e.printStackTrace();
                                updateButtonState();
                                new AppUtils().showSnackBar(ParentLayout, "Please check your Evolute device or contact customer support!", AppConstants.snackBarColor);
                            } catch (Exception e2) {
                                new AppUtils().showSnackBar(ParentLayout, "Error while deserialize device info!", AppConstants.snackBarColor);
                                Log.e("Error", "Error while deserialze device info", e2);
                            }
                        }
                    }
                }
                break;

            default:
                break;
        }
    }

    // Parser for the RD service's device info; refuses DTDs and entity expansion where the parser supports it
    private DocumentBuilder createDocumentBuilder() throws ParserConfigurationException {
        // A new factory is built for each result, so no parser state carries over from one scan to
        // the next.
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        try {
            // With this feature on, any document that contains a DOCTYPE fails to parse, and the
            // caller's catch shows the device-check message. A parser that does not know the
            // feature throws here, and the empty catch lets building continue.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException e) {
            // feature not supported by this parser
        }
        // Entity references stay as reference nodes in the tree and are not replaced by their
        // text.
        factory.setExpandEntityReferences(false);
        return factory.newDocumentBuilder();
    }

    @Override
    public void onBackPressed() {
        // Back follows the same exit path as the close view.
        new AppUtils().exitActivity(ChangeDeviceRegisterActivity.this);
    }

    public final void init(){
        ParentLayout = findViewById(R.id.parentLayout);
        cross = findViewById(R.id.cross);
        deviceName = findViewById(R.id.deviceName);
        edit_deviceSerialNo = findViewById(R.id.edit_deviceSerialNo);
        btn_changeDevice = findViewById(R.id.btn_changeDevice);
        edit_deviceModelNo = findViewById(R.id.edit_deviceModelNo);
        ll_scanDevice = findViewById(R.id.ll_scanDevice);
        ll_deviceSerialModelNo = findViewById(R.id.ll_deviceSerialModelNo);
        scanTick = findViewById(R.id.scanTickImageView);
        logo_appHeader =findViewById(R.id.logo_appHeader);
        // Loads whatever getAmount returns from the session as the header logo through Glide, with
        // the placeholder drawable shown until the load completes.
        Glide.with(context).load(SessionData.getInstance().getAmount()).apply(new RequestOptions().placeholder(R.drawable.aeps_logo)).into(logo_appHeader);

        // All three views share this activity's onClick, which tells them apart by id.
        cross.setOnClickListener(ChangeDeviceRegisterActivity.this);
        ll_scanDevice.setOnClickListener(ChangeDeviceRegisterActivity.this);
        btn_changeDevice.setOnClickListener(ChangeDeviceRegisterActivity.this);

        // The panel starts hidden, so the button's first state depends only on the field text.
        ll_deviceSerialModelNo.setVisibility(View.GONE);
    }

    /**
     * The button is clickable when the panel is visible; when it is hidden, the button is
     * clickable only if either field has non-blank text. For example, with the panel hidden,
     * serial "  " and model "", both trim to empty, so the button is unclickable and bitGreen. The
     * colour is the only visual cue, and the view itself is never disabled.
     */
    public final void updateButtonState() {
        boolean enabled1 = false;

        if (!(ll_deviceSerialModelNo.getVisibility() == View.VISIBLE)) {
            // Trimming means whitespace-only text counts as empty.
            enabled1 = !TextUtils.isEmpty(edit_deviceSerialNo.getText().toString().trim()) ||
                    !TextUtils.isEmpty(edit_deviceModelNo.getText().toString().trim());
        }else {
            enabled1 = true;
        }

        if (enabled1) {
            btn_changeDevice.setClickable(true);
            btn_changeDevice.setBackgroundColor(getResources().getColor(R.color.blue1));
        } else {
            btn_changeDevice.setClickable(false);
            btn_changeDevice.setBackgroundColor(getResources().getColor(R.color.bitGreen));
        }
    }

    /**
     * Builds the request from session values and the two fields, sent untrimmed, and posts it
     * asynchronously. Both callbacks dismiss the given progress dialog before anything else, so it
     * never outlives the request.
     */
    public final void submitChange(Dialog dialog) {
        AepsChangeDeviceRegisterBody body = new AepsChangeDeviceRegisterBody();
        body.setBcId(SessionData.getInstance().getBcId());
        // phone1 is filled from the session's getBankName value as it stands.
        body.setPhone1(SessionData.getInstance().getBankName());
        body.setNewsrno(edit_deviceSerialNo.getText().toString());
        body.setModal(edit_deviceModelNo.getText().toString());

        // A service is created on every submit with a fixed base URL; the call's result type is a
        // list of responses.
        Call<ArrayList<DeviceRegisterResponse>> loginResponceCall = RetrofitClient.createService("https://uat.payments.example/AEPS/").changeDeviceRegister(body);
        loginResponceCall.enqueue(new Callback<ArrayList<DeviceRegisterResponse>>() {
            @Override
            public void onResponse(Call<ArrayList<DeviceRegisterResponse>> call, Response<ArrayList<DeviceRegisterResponse>> response) {
                dialog.dismiss();
                // Only HTTP 200 is read as a reply; any other status, including other 2xx codes,
                // gets the server error snackbar.
                if (response.code() == 200) {
                    try {
                        // Both branches pass the first element's message and status code, so
                        // showResultDialog alone decides success from the code. A null body or
                        // empty list throws inside the try, the exception is only printed, and no
                        // dialog appears.
                        if (!response.body().isEmpty() && response.body().get(0).getStatusCode().equalsIgnoreCase("001")){
                            showResultDialog(response.body().get(0).getMessage(), response.body().get(0).getStatusCode());
                        } else {
                            showResultDialog(response.body().get(0).getMessage(), response.body().get(0).getStatusCode());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    new AppUtils().showSnackBar(ParentLayout, "Server Error.Please try again later", AppConstants.snackBarColor);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<DeviceRegisterResponse>> call, Throwable t) {
                dialog.dismiss();
                new AppUtils().showSnackBar(ParentLayout, "Connection Problem.Please try again later.", AppConstants.snackBarColor);
            }
        });
    }


    /**
     * If the service package is installed, this starts its RD service INFO action with request
     * code 6, which onActivityResult handles. setPackage limits the intent to that one package, so
     * no other app can answer it. Otherwise a dialog offers the package's store page.
     */
    public final void openMorphoService(){
        if (AppUtils.isPackageInstalled("com.scl.rdservice", context.getPackageManager())) {
            Intent intent = new Intent("in.gov.uidai.rdservice.fp.INFO");
            intent.setPackage("com.scl.rdservice");
            startActivityForResult(intent, 6);

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Get Service");
            builder.setMessage("Morpho RD Services Not Found.Click OK to Download Now.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // ACTION_VIEW throws when no installed app can open the link; the catch turns
                    // that into a snackbar.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.scl.rdservice")));
                    } catch (Exception e) {
                        new AppUtils().showSnackBar(ParentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                        e.printStackTrace();
                    }
                }
            });

            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Cancel only closes the prompt, leaving the user on this screen with nothing
                    // launched.
                    dialog.cancel();
                }
            });
            builder.show();
        }
    }
    /**
     * Same flow as openMorphoService, but with its own package and request code 5, which
     * onActivityResult parses with child index 1.
     */
    public final void openMantraService(){
        if (AppUtils.isPackageInstalled("com.mantra.rdservice", context.getPackageManager())) {

            Intent intent = new Intent();
            intent.setAction("in.gov.uidai.rdservice.fp.INFO");
            intent.setPackage("com.mantra.rdservice");
            startActivityForResult(intent, 5);

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Get Service");
            builder.setMessage("Mantra RD Services Not Found.Click OK to Download Now.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.mantra.rdservice")));
                    } catch (Exception e) {
                        new AppUtils().showSnackBar(ParentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                        e.printStackTrace();
                    }
                }
            });

            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            builder.show();
        }
    }

    /**
     * Same flow as openMorphoService, but with its own package and request code 9, which
     * onActivityResult parses with child index 0.
     */
    public final void openTatvikService(){
        if (AppUtils.isPackageInstalled("com.tatvik.bio.tmf20", context.getPackageManager())) {
            Intent intent = new Intent("in.gov.uidai.rdservice.fp.INFO");
            intent.setPackage("com.tatvik.bio.tmf20");
            startActivityForResult(intent, 9);

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Get Service");
            builder.setMessage("Tatvik RD Services Not Found.Click OK to Download Now.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.tatvik.bio.tmf20")));
                    } catch (Exception e) {
                        new AppUtils().showSnackBar(ParentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                        e.printStackTrace();
                    }
                }
            });

            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            builder.show();
        }
    }


    /**
     * Same flow as openMorphoService, but with its own package and request code 10, parsed with
     * child index 0.
     */
    public final void openStartekService(){
        if (AppUtils.isPackageInstalled("com.acpl.registersdk", context.getPackageManager())) {
            Intent intent = new Intent("in.gov.uidai.rdservice.fp.INFO");
            intent.setPackage("com.acpl.registersdk");
            startActivityForResult(intent, 10);

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Get Service");
            builder.setMessage("Startek RD Services Not Found.Click OK to Download Now.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.acpl.registersdk")));
                    } catch (Exception e) {
                        new AppUtils().showSnackBar(ParentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                        e.printStackTrace();
                    }
                }
            });

            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            builder.show();
        }
    }

    /**
     * Same flow as openMorphoService, but with its own package and request code 11, parsed with
     * child index 0.
     */
    public final void openEvoluteService(){
        if (AppUtils.isPackageInstalled("com.evolute.rdservice", context.getPackageManager())) {
            Intent intent = new Intent("in.gov.uidai.rdservice.fp.INFO");
            intent.setPackage("com.evolute.rdservice");
            startActivityForResult(intent, 11);

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Get Service");
            builder.setMessage("Evolute RD Services Not Found.Click OK to Download Now.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // A failure to open the store link is reported by snackbar instead of crashing
                    // the activity.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.evolute.rdservice")));
                    } catch (Exception e) {
                        new AppUtils().showSnackBar(ParentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                        e.printStackTrace();
                    }
                }
            });

            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            builder.show();
        }
    }
}
