/*
 * Serves as the AePS dashboard screen. It checks the credentials passed in by the calling app,
 * authorizes them against the gateway, and shows only the pipe sections and service tiles the
 * server enables. Any failure returns to the caller as RESULT_CANCELED with StatusCode and Message
 * extras. Successful flows start the next screen with FLAG_ACTIVITY_FORWARD_RESULT so that
 * screen's result reaches the caller. A transaction tap needs GPS on and location permission,
 * waits for a stored latitude, and is then posted through insertLatLongApi, whose reply routes it
 * to a verification, eKYC, OTP or onboarding screen. Server values are shared with later screens
 * through AuthorizedSingleton.getInstance().
 */
package org.briradex.aepslib;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.briradex.aepslib.aeps.Aadharpay.CustomerRegistrationActivity;
import org.briradex.aepslib.aeps.Ekyc.AadhaarPanInput;
import org.briradex.aepslib.aeps.IciciKotakAllTransaction;
import org.briradex.aepslib.aeps.MobileVerActivity;
import org.briradex.aepslib.aeps.MobileVerifyActivity;
import org.briradex.aepslib.aeps.OtpTestingActivity;
import org.briradex.aepslib.aeps.airtelaeps.AirtelOtpscreenactivity;
import org.briradex.aepslib.apiService.ApiService;
import org.briradex.aepslib.apiService.Body.AepsAuthorizedClientBody;
import org.briradex.aepslib.apiService.Body.AepsBcOtpBody;
import org.briradex.aepslib.apiService.Body.AepsLatLongBody;
import org.briradex.aepslib.apiService.Body.AepsOtpDeviceRegisterBody;
import org.briradex.aepslib.apiService.Body.AirtelAepsOtpBody;
import org.briradex.aepslib.apiService.Body.Airtelaepsbody;
import org.briradex.aepslib.apiService.Body.Airtelaepsmodel;
import org.briradex.aepslib.apiService.DataModel.AirtelAepsOtpModel;
import org.briradex.aepslib.apiService.DataModel.AirtelBConboardedDetailsModel;
import org.briradex.aepslib.apiService.DataModel.GetAuthorizedClientModel;
import org.briradex.aepslib.apiService.DataModel.GetBcOtpModel;
import org.briradex.aepslib.apiService.DataModel.GetLatLongModel;
import org.briradex.aepslib.apiService.RetroClient;
import org.briradex.aepslib.location.GPSTracker;
import org.briradex.aepslib.other.AllString;
import org.briradex.aepslib.other.AuthorizedSingleton;
import org.briradex.aepslib.other.util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements LocationListener itself. fn_getlocation registers this activity for provider updates,
 * and onPause removes it through locationListener, which holds the same reference.
 */
public class DashboardActivity extends AppCompatActivity implements View.OnClickListener, LocationListener {

    /**
     * Public static, so other classes can read which operation was tapped. onClick writes "BE" for
     * balance taps and "MS" for mini-statement taps. On other taps it keeps whatever was last
     * written, even across activity instances.
     */
    public static String toCheckBEMS = "";
    /**
     * Filled by AirtelBConboarded only when the access token in the reply has not yet expired. It
     * is static, so it outlives this activity instance.
     */
    public static String accesstokenAirtel;
    /**
     * Written only by the two mini-statement taps, next to toCheckBEMS "MS", as a tag for the pipe
     * that asked for it.
     */
    public static String toCheckAirtICICI = "";
    private static boolean isLocationAva = false;
    private static String lang = "hi";
    /**
     * Zero lets toStart begin a location fetch. fn_getlocation sets it to 1 and puts it back to 0
     * only when it found no latitude. A fix is therefore read once, and later fixes arrive through
     * onLocationChanged.
     */
    int flag_to_check;
    /**
     * Provider states captured by fn_getlocation; they decide which providers it registers with
     * and reads.
     */
    boolean isGPSEnable = false;
    boolean isNetworkEnable = false;
    Location location;
    /**
     * Latitude and longitude as text, empty until a fix is known. insertLatLongApi sends these
     * fields in its request body. They are never cleared, so the last fix stays until a newer one
     * replaces it.
     */
    String lat = "";
    String lng = "";
    private Context context = this;
    /**
     * Transaction, device-change and report tiles. Every one of them routes to onClick, which
     * tells them apart by view id.
     */
    private LinearLayout aeps_cash_withdraw, aeps_balance_inquiry, aeps_change_device;
    private LinearLayout icici_cash_withdraw, icici_balance_inquiry, icici_mini_statement, icici_cash_Deposit, icici_aadharPay, icici_change_device;
    private LinearLayout kotak_cash_withdraw, kotak_balance_inquiry, kotak_change_device;
    private LinearLayout icici_aeps_allTxn, kotak_aeps_allTxn;
    private LinearLayout airtel_aeps_cash_withdraw, airtel_mini_statement, airtel_aeps_balance_inquiry, airtel_aeps_device_register, airtel_aeps_allTxn;
    /**
     * Strip that shows the server's push title and message; it is visible only when both are real
     * text.
     */
    private LinearLayout linear_notification;
    private ImageView cross_image;
    private ImageView logo_appHeader;
    private View cross;
    private RelativeLayout parentLayout;
    /**
     * Credentials from the launching intent, or from AuthorizedSingleton when the intent carries
     * fromReceipt. check() requires all of them except cpid to be non-empty.
     */
    private String saltKey, secretKey, BcId, UserId, bcEmailId, Phone1, cpid;
    private TextView version;
    private TextView text_bank, text_message;
    /**
     * Pipe sections shown or hidden by the live flags returned at authorization. hideShowPoweredBy
     * follows the branding flag.
     */
    private LinearLayout ll_equitasLayout, ll_iciciLayout, ll_kotakLayout, hideShowPoweredBy;
    /**
     * Rebuilt on every click to read provider state. It is separate from locationManager, whose
     * non-null value marks that fn_getlocation has run.
     */
    private LocationManager lm = null;
    private boolean gps_enabled = false;
    private boolean network_enabled = false;
    /**
     * Recreated on each transaction tap made while GPS is off, only to show the location settings
     * request.
     */
    private GPSTracker gpsTracker;
    private FusedLocationProviderClient fusedLocationProviderClient;
    private LocationManager locationManager;
    private LocationListener locationListener = this;
    private LocationCallback locationCallback;
    /**
     * State for a parked request. When a service is tapped before any latitude is stored,
     * ifAlreadyReg sets aepsService and keeps the progress dialog, target activity and pipe in
     * these fields. aepsLogApi replays them once a fix arrives.
     */
    private boolean aepsService = false;
    private Dialog mainDialog;
    private String intentData, activityName, AepsType;
    /**
     * Pipe identifiers. insertLatLongApi compares them case-insensitively to choose which server
     * flag set governs a tap.
     */
    private String EquitasType = "EquitasAeps", IciciAepsType = "IciciAeps", KotakAepsType = "KotakAeps",AirtelAepsType="AirtelAeps";

    /**
     * Request code shared by both location permission requests and the GPS settings request.
     * onRequestPermissionsResult matches it as the literal 786.
     */
    private int RESULT_CODE = 786;
    private ImageView chnagelanguage;
    /**
     * Label showing the chosen biometric device; tapping it reopens the chooser.
     */
    private TextView tvDevice;

    /**
     * Binds views, reads the intent credentials and wires every tile to onClick. It must run
     * before anything uses the view fields, which stay null until here.
     */
    private void init() {
        logo_appHeader = findViewById(R.id.logo_appHeader);
        aeps_cash_withdraw = findViewById(R.id.aeps_cash_withdraw);
        aeps_balance_inquiry = findViewById(R.id.aeps_balance_inquiry);
        aeps_change_device = findViewById(R.id.aeps_change_device);
        parentLayout = findViewById(R.id.parentLayout);
        // Kept hidden until AuthorizedClientApi gets a success status, so no tile can be tapped
        // before the server has set the pipe and service flags.
        parentLayout.setVisibility(View.GONE);
        cross = findViewById(R.id.cross);
        icici_cash_withdraw = findViewById(R.id.icici_cash_withdraw);
        icici_aadharPay = findViewById(R.id.icici_aadharPay);
        icici_balance_inquiry = findViewById(R.id.icici_balance_inquiry);
        icici_mini_statement = findViewById(R.id.icici_mini_statement);
        icici_change_device = findViewById(R.id.icici_change_device);
        ll_equitasLayout = findViewById(R.id.ll_equitasLayout);
        ll_iciciLayout = findViewById(R.id.ll_iciciLayout);
        ll_kotakLayout = findViewById(R.id.ll_kotakLayout);
        kotak_cash_withdraw = findViewById(R.id.kotak_cash_withdraw);
        kotak_balance_inquiry = findViewById(R.id.kotak_balance_inquiry);
        kotak_change_device = findViewById(R.id.kotak_change_device);
        icici_aeps_allTxn = findViewById(R.id.icici_aeps_allTxn);
        kotak_aeps_allTxn = findViewById(R.id.kotak_aeps_allTxn);
        icici_cash_Deposit = findViewById(R.id.icici_cash_Deposit);
        airtel_aeps_balance_inquiry = findViewById(R.id.airtel_aeps_balance_inquiry);
        airtel_aeps_cash_withdraw = findViewById(R.id.airtel_aeps_cash_withdraw);
        airtel_mini_statement = findViewById(R.id.airtel_mini_statement);
        airtel_aeps_device_register = findViewById(R.id.airtel_aeps_device_register);
        airtel_aeps_allTxn = findViewById(R.id.airtel_aeps_allTxn);
        version = findViewById(R.id.version);
        text_message = findViewById(R.id.text_message);
        text_bank = findViewById(R.id.text_bank);
        linear_notification = findViewById(R.id.linear_notification);
        // Same version text that AuthorizedClientApi sends as setSdkVersion; the two are kept in
        // step by hand.
        version.setText("1.1.2");
        tvDevice = findViewById(R.id.tvDevice);

        // A stored device name only updates the label. A null or empty value opens deviceSelection
        // so a device gets picked.
        String selectedDevice = AllString.getValue(this, AllString.SELECTED_DEVICE);
        if(selectedDevice!=null && selectedDevice.length() > 0) {
            String device = "Selected Device  -  " + selectedDevice;
            tvDevice.setText(device);
        }else{
            deviceSelection();
        }

        hideShowPoweredBy = findViewById(R.id.hideShowPoweredBy);
        chnagelanguage = findViewById(R.id.chnagelanguage);
        saltKey = getIntent().getStringExtra("saltKey");
        secretKey = getIntent().getStringExtra("secretKey");
        BcId = getIntent().getStringExtra("BcId");
        UserId = getIntent().getStringExtra("UserId");
        bcEmailId = getIntent().getStringExtra("bcEmailId");
        Phone1 = getIntent().getStringExtra("Phone1");
        // cpid is optional: a missing extra becomes an empty string rather than null, and check()
        // does not require it.
        cpid = getIntent().getStringExtra("cpid") == null ? "" : getIntent().getStringExtra("cpid");

        // Every tile shares this activity as its listener, so adding a tile also needs a branch in
        // onClick.
        aeps_cash_withdraw.setOnClickListener(this);
        aeps_balance_inquiry.setOnClickListener(this);
        aeps_change_device.setOnClickListener(this);
        icici_cash_withdraw.setOnClickListener(this);
        icici_aadharPay.setOnClickListener(this);
        icici_balance_inquiry.setOnClickListener(this);
        icici_mini_statement.setOnClickListener(this);
        icici_change_device.setOnClickListener(this);
        kotak_cash_withdraw.setOnClickListener(this);
        kotak_balance_inquiry.setOnClickListener(this);
        kotak_change_device.setOnClickListener(this);
        icici_aeps_allTxn.setOnClickListener(this);
        kotak_aeps_allTxn.setOnClickListener(this);
        airtel_aeps_balance_inquiry.setOnClickListener(this);
        airtel_aeps_cash_withdraw.setOnClickListener(this);
        airtel_mini_statement.setOnClickListener(this);
        airtel_aeps_device_register.setOnClickListener(this);
        airtel_aeps_allTxn.setOnClickListener(this);
        icici_cash_Deposit.setOnClickListener(this);
        cross.setOnClickListener(this);
        tvDevice.setOnClickListener(this);
    }

    /**
     * Hides the action bar and runs init. It then starts authorization, or finishes at once with
     * InvalidParameterCode when check() finds a required credential empty.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard_main);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().hide();
        }
        init();
        chnagelanguage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // check() may replace the intent values with stored ones, so it has to run after init has
        // read the extras.
        if (check()) {
            // The progress dialog created here is dismissed inside the authorization callbacks,
            // not by this method.
            AuthorizedClientApi(new util().showDialog(this),saltKey, secretKey, BcId, UserId, bcEmailId, Phone1);
        } else {
            // The caller gets RESULT_CANCELED with StatusCode and Message extras. Every early exit
            // in this class reports through these same two keys.
            Intent intent = new Intent();
            intent.putExtra("StatusCode", AllString.InvalidParameterCode);
            intent.putExtra("Message", AllString.InvalidParameterMsg);
            setResult(RESULT_CANCELED, intent);
            finish();
        }
    }

    /**
     * Returns early for an empty code or one equal to the current language. Otherwise it sets the
     * process default locale and updates the base resources' configuration, so only text resolved
     * afterwards uses the new language.
     */
    public void changeLang(String lang) {
        Locale myLocale;
        Configuration config = getBaseContext().getResources().getConfiguration();

        String lang_code = lang;
        if ("".equals(lang_code) || config.locale.getLanguage().equals(lang)) {
            return;
        }

        myLocale = new Locale(lang);
        Locale.setDefault(myLocale);
        Configuration conf = new Configuration(config);
        conf.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(conf, getBaseContext().getResources().getDisplayMetrics());

    }

    /**
     * Provider states are re-read on every tap, so a user who has just switched GPS on is not
     * blocked by an old value.
     */
    @Override
    public void onClick(View view) {
        lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Each transaction tile follows one rule. With GPS off, it asks GPSTracker to show the
        // location settings request and stops. With GPS on, it passes its pipe and target activity
        // name to InternetPermission. Device-change, report, close and device-label taps skip the
        // GPS check.
        int id = view.getId();
        if (id == R.id.aeps_cash_withdraw) {
            if (!gps_enabled) {
                gpsTracker = new GPSTracker(context);
                gpsTracker.displayLocationSettingsRequest(context, RESULT_CODE);
            } else {
                InternetPermission(EquitasType, "CashWithdrawActivity");
            }
        } else if (id == R.id.tvDevice) {
            // Lets the user change the device at any time; the choice is saved as soon as an entry
            // is picked.
            deviceSelection();
        } else if (id == R.id.cross) {
            // The close button and the back key share this confirmation, so both report the same
            // result to the caller.
            confirmationDialog();
        } else if (id == R.id.aeps_balance_inquiry) {
            if (!gps_enabled) {
                gpsTracker = new GPSTracker(context);
                gpsTracker.displayLocationSettingsRequest(context, RESULT_CODE);
            } else {
                InternetPermission(EquitasType, "BalanceInquiryActivity");
            }
        } else if (id == R.id.aeps_change_device) {
            // Device re-registration only requests an OTP; it needs neither GPS nor location
            // permission.
            getOtpForDeviceRegister(new util().showDialog(this));
        } else if (id == R.id.icici_cash_withdraw) {
            if (!gps_enabled) {
                gpsTracker = new GPSTracker(context);
                gpsTracker.displayLocationSettingsRequest(context, RESULT_CODE);
            } else {
                InternetPermission(IciciAepsType, "IciciCashWithdrawActivity");
            }
        } else if (id == R.id.icici_cash_Deposit) {
            if (!gps_enabled) {
                gpsTracker = new GPSTracker(context);
                gpsTracker.displayLocationSettingsRequest(context, RESULT_CODE);
            } else {
                InternetPermission(IciciAepsType, "IciciCashDepositActivity");
            }
        } else if (id == R.id.icici_aadharPay) {
            if (!gps_enabled) {
                gpsTracker = new GPSTracker(context);
                gpsTracker.displayLocationSettingsRequest(context, RESULT_CODE);
            } else {
                InternetPermission(IciciAepsType, "IciciAadhaarPay");
            }
        } else if (id == R.id.icici_balance_inquiry) {
            if (!gps_enabled) {
                gpsTracker = new GPSTracker(context);
                gpsTracker.displayLocationSettingsRequest(context, RESULT_CODE);
            } else {
                // Written before InternetPermission, so the value is already set even if the
                // request then waits for a location fix.
                toCheckBEMS="BE";
                InternetPermission(IciciAepsType, "IciciBalanceInquiryActivity");
            }
        } else if (id == R.id.icici_mini_statement) {
            if (!gps_enabled) {
                gpsTracker = new GPSTracker(context);
                gpsTracker.displayLocationSettingsRequest(context, RESULT_CODE);
            } else {
                // Mini-statement taps record both the operation and a pipe tag in the public
                // statics.
                toCheckBEMS = "MS";
                toCheckAirtICICI = "ICICI";
                InternetPermission(IciciAepsType, "IciciMiniStatementActivity");
            }
        } else if (id == R.id.icici_change_device) {
            getOtpForDeviceRegister(new util().showDialog(this));
        } else if (id == R.id.kotak_cash_withdraw) {
            if (!gps_enabled) {
                gpsTracker = new GPSTracker(context);
                gpsTracker.displayLocationSettingsRequest(context, RESULT_CODE);
            } else {
                InternetPermission(KotakAepsType, "KotakCashWithdrawActivity");
            }
        } else if (id == R.id.airtel_aeps_balance_inquiry) {
            if (!gps_enabled) {
                gpsTracker = new GPSTracker(context);
                gpsTracker.displayLocationSettingsRequest(context, RESULT_CODE);
            } else {
                toCheckBEMS="BE";
                InternetPermission(AirtelAepsType, "AirtelBalanceInquiryActivity");
            }
        } else if (id == R.id.airtel_mini_statement) {
            if (!gps_enabled) {
                gpsTracker = new GPSTracker(context);
                gpsTracker.displayLocationSettingsRequest(context, RESULT_CODE);
            } else {
                toCheckBEMS = "MS";
                toCheckAirtICICI = "Airtel";
                InternetPermission(AirtelAepsType, "AirtelMiniStatementActivity");
            }
        } else if (id == R.id.airtel_aeps_cash_withdraw) {
            if (!gps_enabled) {
                gpsTracker = new GPSTracker(context);
                gpsTracker.displayLocationSettingsRequest(context, RESULT_CODE);
            } else {
                InternetPermission(AirtelAepsType, "AirtelCashWithdrawActivity");
            }
        } else if (id == R.id.airtel_aeps_device_register) {
            getOtpForDeviceRegister(new util().showDialog(this));
        } else if (id == R.id.airtel_aeps_allTxn) {
            // Report tiles pass a pipe code string. AepsReportsDialog acts only on "2", "3" and
            // "4".
            AepsReportsDialog("4");
        } else if (id == R.id.kotak_balance_inquiry) {
            if (!gps_enabled) {
                gpsTracker = new GPSTracker(context);
                gpsTracker.displayLocationSettingsRequest(context, RESULT_CODE);
            } else {
                InternetPermission(KotakAepsType, "KotakBalanceInquiryActivity");
            }
        } else if (id == R.id.kotak_change_device) {
            getOtpForDeviceRegister(new util().showDialog(this));
        } else if (id == R.id.icici_aeps_allTxn) {
            AepsReportsDialog("2");
        } else if (id == R.id.kotak_aeps_allTxn) {
            AepsReportsDialog("3");
        }
    }

    /**
     * Posts the credentials, cpid and SDK version to the authorized-client endpoint and reads only
     * the first element of the returned list. Status "001" unlocks the dashboard. Any other
     * status, an exception while reading the body, a non-200 code or a network failure each finish
     * the activity with RESULT_CANCELED and their own StatusCode.
     */
    private void AuthorizedClientApi(Dialog dialog,String saltKey, String secretKey, String bcId, String userId, String bcEmailId, String phone1) {
        AepsAuthorizedClientBody clientBody = new AepsAuthorizedClientBody();
        clientBody.setSaltkey(saltKey);
        clientBody.setSecretkey(secretKey);
        clientBody.setBcId(bcId);
        clientBody.setEmailid(bcEmailId);
        clientBody.setPhone1(phone1);
        clientBody.setUserid(userId);
        clientBody.setCpid(cpid);
        clientBody.setSdkVersion("1.1.2");

        ApiService apiService = RetroClient.getApiService("https://uat.aeps-gateway.example/AEPS/");
        Call<ArrayList<GetAuthorizedClientModel>> call = apiService.getAuthorizedClientApi(clientBody);
        call.enqueue(new Callback<ArrayList<GetAuthorizedClientModel>>() {
            @Override
            public void onResponse(Call<ArrayList<GetAuthorizedClientModel>> call,
                                   Response<ArrayList<GetAuthorizedClientModel>> response){
                if (response.code() == 200) {
                    try {
                        // An empty list or a null body throws here and is caught below as
                        // Something went wrong. A null status code is treated as a refusal rather
                        // than thrown.
                        if(response.body().get(0).getStatusCode()!=null && response.body().get(0).getStatusCode().equalsIgnoreCase("001")){

                            // Permission and a first fix are requested as soon as authorization
                            // succeeds, so a latitude may already be stored by the time a tile is
                            // tapped.
                            LocationPermission();

                            parentLayout.setVisibility(View.VISIBLE);

                            // The "" + prefix turns a null value into the text "null". This is why
                            // later checks compare against "null" as well as empty: a missing
                            // pushtitle, for example, makes text_bank read "null" and keeps the
                            // strip hidden.
                            AuthorizedSingleton.getInstance().setAndroidlogourl("" + response.body().get(0).getAndroidlogourl());

                                // Glide shows the bundled logo as a placeholder while the server
                                // logo loads, and keeps it if the load fails.
                                Glide.with(context).load(AuthorizedSingleton.getInstance().getAndroidlogourl()).apply(new RequestOptions().placeholder(R.drawable.aeps_logo)).into(logo_appHeader);

                            // Later calls read these values back through
                            // AuthorizedSingleton.getInstance(). getOtpForDeviceRegister,
                            // AirtelBConboarded, AirtelAeps and AirtelAepsOtp take the BcId, phone
                            // and keys from here, not from the intent.
                            AuthorizedSingleton.getInstance().setSaltkey(response.body().get(0).getSaltkey());
                            AuthorizedSingleton.getInstance().setSecretkey(response.body().get(0).getSecretkey());
                            AuthorizedSingleton.getInstance().setBcId(response.body().get(0).getBcId());
                            AuthorizedSingleton.getInstance().setPhoneBc(response.body().get(0).getPhoneBc());
                            AuthorizedSingleton.getInstance().setEmailidBc(response.body().get(0).getEmailidBc());
                            AuthorizedSingleton.getInstance().setUserId("" + response.body().get(0).getUserId());

                            AuthorizedSingleton.getInstance().setMessage(response.body().get(0).getMessage());
                            AuthorizedSingleton.getInstance().setStatusCode(response.body().get(0).getStatusCode());
                            // The limits are stored as text; a missing value becomes "null", not a
                            // number.
                            AuthorizedSingleton.getInstance().setMinAmount("" + response.body().get(0).getMiniamt());
                            AuthorizedSingleton.getInstance().setMaxAmount("" + response.body().get(0).getMaxamt());

                            AuthorizedSingleton.getInstance().setExstingcpid("" + response.body().get(0).getExstingcpid());
                            AuthorizedSingleton.getInstance().setExistingcpphone("" + response.body().get(0).getExistingcpphone());
                            AuthorizedSingleton.getInstance().setExistingcpemail("" + response.body().get(0).getExistingcpemail());
                            AuthorizedSingleton.getInstance().setExistingcplogourl("" + response.body().get(0).getExistingcplogourl());
                            AuthorizedSingleton.getInstance().setExistingcpcompanyname("" + response.body().get(0).getExistingcpcompanyname());

                            AuthorizedSingleton.getInstance().setNewcpid("" + response.body().get(0).getNewcpid());
                            AuthorizedSingleton.getInstance().setNewcpphone("" + response.body().get(0).getNewcpphone());
                            AuthorizedSingleton.getInstance().setNewcpemail("" + response.body().get(0).getNewcpemail());
                            AuthorizedSingleton.getInstance().setNewcplogourl("" + response.body().get(0).getNewcplogourl());
                            AuthorizedSingleton.getInstance().setNewcpcompanyname("" + response.body().get(0).getNewcpcompanyname());

                            AuthorizedSingleton.getInstance().setPipe1("" + response.body().get(0).getPipe1());
                            AuthorizedSingleton.getInstance().setPipe2("" + response.body().get(0).getPipe2());
                            AuthorizedSingleton.getInstance().setPipe3("" + response.body().get(0).getPipe3());

                            // The three live flags stored here decide below which pipe sections
                            // are visible.
                            AuthorizedSingleton.getInstance().setIsequitaslive("" + response.body().get(0).getIsequitaslive());
                            AuthorizedSingleton.getInstance().setIsicicilive("" + response.body().get(0).getIsicicilive());
                            AuthorizedSingleton.getInstance().setIskotaklive("" + response.body().get(0).getIskotaklive());

                            // Device id and serial as the server knows them; insertLatLongApi
                            // overwrites the device id with each of its replies.
                            AuthorizedSingleton.getInstance().setDeviceid("" + response.body().get(0).getDeviceid());
                            AuthorizedSingleton.getInstance().setDevice_sno("" + response.body().get(0).getDevice_sno());

                            AuthorizedSingleton.getInstance().setBranding("" + response.body().get(0).getBranding());
                            text_bank.setText("" + response.body().get(0).getPushtitle());
                            text_message.setText("" + response.body().get(0).getPushmsg());

                            // show the notification strip only when both title and message are present
                            if (!text_bank.getText().toString().isEmpty() && !text_bank.getText().toString().equals("null")
                                    && !text_message.getText().toString().isEmpty() && !text_message.getText().toString().equals("null")) {
                                linear_notification.setVisibility(View.VISIBLE);
                            } else {
                                linear_notification.setVisibility(View.GONE);
                            }

                            // A null branding value throws on equalsIgnoreCase. The outer catch
                            // then turns it into the Something went wrong result and finishes the
                            // activity.
                            if (response.body().get(0).getBranding() + "" != null) {
                                if (response.body().get(0).getBranding().equalsIgnoreCase("true")) {
                                    hideShowPoweredBy.setVisibility(View.VISIBLE);
                                } else {
                                    hideShowPoweredBy.setVisibility(View.GONE);
                                }
                            }


                            // getAP and getCd must equal "true" exactly, since this comparison is
                            // case-sensitive, to show the icici_aadharPay and icici_cash_Deposit
                            // tiles. A null value throws into the outer catch.
                            if (response.body().get(0).getAP().equals("true")) {
                                icici_aadharPay.setVisibility(View.VISIBLE);
                            } else {
                                icici_aadharPay.setVisibility(View.GONE);
                            }

                            if (response.body().get(0).getCd().equals("true")) {
                                icici_cash_Deposit.setVisibility(View.VISIBLE);
                            } else {
                                icici_cash_Deposit.setVisibility(View.GONE);
                            }

                           // Wrapped in its own try, so a null live flag only stops the remaining
                           // visibility updates and does not finish the activity. Sections not yet
                           // reached keep their current visibility.
                           try{ if (AuthorizedSingleton.getInstance().getIsequitaslive().equalsIgnoreCase("true")) {
                                ll_equitasLayout.setVisibility(View.VISIBLE);
                            } else {
                                ll_equitasLayout.setVisibility(View.GONE);
                            }

                            if (AuthorizedSingleton.getInstance().getIsicicilive().equalsIgnoreCase("true")) {
                                ll_iciciLayout.setVisibility(View.VISIBLE);
                            } else {
                                ll_iciciLayout.setVisibility(View.GONE);
                            }

                            if (AuthorizedSingleton.getInstance().getIskotaklive().equalsIgnoreCase("true")) {
                                ll_kotakLayout.setVisibility(View.VISIBLE);
                            } else {
                                ll_kotakLayout.setVisibility(View.GONE);
                            }}catch (Exception e) {
                               e.printStackTrace();
                           }

                        }
                        else{
                            // The server's own message goes back with StatusCodeFromServer, so the
                            // caller can show why authorization was refused.
                            Intent intent = new Intent();
                            intent.putExtra("StatusCode", AllString.StatusCodeFromServer);
                            intent.putExtra("Message",response.body().get(0).getMessage());
                            setResult(RESULT_CANCELED, intent);
                            finish();
                        }

                    } catch (Exception e) {
                        // Reached for an empty list, a null body or a null field read with equals,
                        // all reported as SomethingWentWrongCode.
                        e.printStackTrace();
                        Log.e("print", "" + e);
                        Intent intent = new Intent();
                        intent.putExtra("StatusCode", AllString.SomethingWentWrongCode);
                        intent.putExtra("Message", "Something went wrong.Please try again later.");
                        setResult(RESULT_CANCELED, intent);
                        finish();
                    }

                } else {
                    // Any HTTP code other than 200 ends the screen without reading the body.
                    Intent intent = new Intent();
                    intent.putExtra("StatusCode", AllString.ServerErrorCode);
                    intent.putExtra("Message", "Server Error.Please try again later");
                    setResult(RESULT_CANCELED, intent);
                    finish();
                }
                // Runs after every response path, including those that have already called finish.
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<ArrayList<GetAuthorizedClientModel>> call, Throwable t) {
                // A network failure, or a body Retrofit cannot convert, ends the activity with
                // ConnProblemCode.
                Log.d("check--7","" + t.getMessage());
                dialog.dismiss();
                Intent intent = new Intent();
                intent.putExtra("StatusCode",AllString.ConnProblemCode);
                intent.putExtra("Message","Connection Problem.Please try again later.");
                setResult(RESULT_CANCELED,intent);
                finish();
            }
        });
    }

    /**
     * Returns true only when saltKey, secretKey, BcId, UserId, bcEmailId and Phone1 are all
     * non-empty. With the fromReceipt extra, it first reloads all seven credential fields, cpid
     * included, from AuthorizedSingleton. This replaces the intent values, so a return from a
     * receipt reuses the credentials already authorized.
     */
    private boolean check() {
        try {
            if (getIntent().getBooleanExtra("fromReceipt", false)) {
                saltKey = AuthorizedSingleton.getInstance().getSaltkey();
                secretKey = AuthorizedSingleton.getInstance().getSecretkey();
                BcId = AuthorizedSingleton.getInstance().getBcId();
                UserId = AuthorizedSingleton.getInstance().getUserId();
                bcEmailId = AuthorizedSingleton.getInstance().getEmailidBc();
                Phone1 = AuthorizedSingleton.getInstance().getPhoneBc();
                cpid = AuthorizedSingleton.getInstance().getExstingcpid();
            }
        } catch (Exception e) {
            // If the reload fails, whatever values were read so far stay in place, and the checks
            // below judge them.
            e.printStackTrace();

        }

        if (TextUtils.isEmpty(saltKey)) {
            return false;
        } else if (TextUtils.isEmpty(secretKey)) {
            return false;
        } else if (TextUtils.isEmpty(BcId)) {
            return false;
        } else if (TextUtils.isEmpty(UserId)) {
            return false;
        } else if (TextUtils.isEmpty(bcEmailId)) {
            return false;
        } else if (TextUtils.isEmpty(Phone1)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Asks the gateway to send a device-registration OTP for the stored BcId and phone. Any 200
     * reply, whatever its body, opens OtpTestingActivity in RegisterDeviceOtp mode and finishes
     * this screen. A non-200 reply or a network failure only shows a snackbar and keeps the
     * dashboard.
     */
    private void getOtpForDeviceRegister(Dialog dialog) {
        AepsOtpDeviceRegisterBody registerOtpBody = new AepsOtpDeviceRegisterBody();
        registerOtpBody.setBcId(AuthorizedSingleton.getInstance().getBcId());
        registerOtpBody.setPhone1(AuthorizedSingleton.getInstance().getPhoneBc());


        ApiService apiService = RetroClient.getApiService("https://uat.aeps-gateway.example/AEPS/");
        Call<ArrayList<GetBcOtpModel>> listCall = apiService.getAepsOtpApi(registerOtpBody);
        listCall.enqueue(new Callback<ArrayList<GetBcOtpModel>>() {
            @Override
            public void onResponse(Call<ArrayList<GetBcOtpModel>> call, Response<ArrayList<GetBcOtpModel>> response) {
                if (response.code() == 200) {
                    try {
                        Intent toOtpActivity = new Intent(context, OtpTestingActivity.class);
                        toOtpActivity.putExtra("Activity", "RegisterDeviceOtp");
                        toOtpActivity.putExtra("BcId", AuthorizedSingleton.getInstance().getBcId());
                        toOtpActivity.putExtra("PhoneNumber", AuthorizedSingleton.getInstance().getPhoneBc());
                        // FLAG_ACTIVITY_FORWARD_RESULT hands the OTP screen's result to this
                        // activity's caller, which is why the dashboard can finish right after
                        // starting it.
                        toOtpActivity.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                        startActivity(toOtpActivity);
                        finish();
                        new util().OpenActivityAnimation(DashboardActivity.this);
                    } catch (Exception e) {
                        new util().snackBar(parentLayout, "Something went wrong.Please try again later.", AllString.SnackBarBackGroundColor);
                        e.printStackTrace();
                    }
                } else {
                    new util().snackBar(parentLayout, "Server Error.Please try again later", AllString.SnackBarBackGroundColor);
                }

                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<ArrayList<GetBcOtpModel>> call, Throwable t) {
                dialog.dismiss();
                new util().snackBar(parentLayout, "Connection Problem.Please try again later.", AllString.SnackBarBackGroundColor);
            }
        });
    }

    /**
     * toStart runs first, so GPS state is checked and a fetch may start on every transaction tap.
     * If fine or coarse permission is missing, the tap is remembered in activityName and AepsType
     * and permission is requested. Otherwise a progress dialog opens and ifAlreadyReg takes over.
     */
    private void InternetPermission(String AepsType,String activity){
        toStart();

        Log.d("check--Location","AePS Lat: "+ AuthorizedSingleton.getInstance().getLatitude());

        // Runtime permission checks apply only from API 23, where location permissions are granted
        // at runtime rather than at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        || checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            activityName = activity;
            this.AepsType = AepsType;
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, RESULT_CODE);
        } else {
            ifAlreadyReg(AepsType, activity, new util().showDialog(this),BcId, Phone1);
        }
    }

    /**
     * Posts the request at once when a latitude is stored. Otherwise it parks the request, with
     * its progress dialog still open, until fn_getlocation or onLocationChanged stores a fix and
     * calls aepsLogApi. A second tap while a request is parked overwrites the first.
     */
    private void ifAlreadyReg(String AepsType, String intentActivity, Dialog dialog, String BcId, String PhoneNumber) {
        // Both a real null and the text "null" count as no location, since stored values elsewhere
        // are built with "" + and may hold that text.
        if (AuthorizedSingleton.getInstance().getLatitude() == null || AuthorizedSingleton.getInstance().getLatitude().equalsIgnoreCase("null")) {
            // no location yet: remember the request for aepsLogApi
            aepsService = true;
            mainDialog = dialog;
            intentData = intentActivity;
            this.AepsType = AepsType;
        } else {
            insertLatLongApi(AepsType, intentActivity, "" + AuthorizedSingleton.getInstance().getLatitude(), "" + AuthorizedSingleton.getInstance().getLongitude(), BcId, PhoneNumber, dialog);
        }
    }

    /**
     * Replays the parked request once and then clears the flag, so repeated location updates do
     * not post it again. With nothing parked it does nothing.
     */
    private void aepsLogApi() {
        if (aepsService) {
            insertLatLongApi(AepsType, intentData, "" + AuthorizedSingleton.getInstance().getLatitude(), "" + AuthorizedSingleton.getInstance().getLongitude(), BcId, Phone1, mainDialog);
            aepsService = false;
        }
    }

    /**
     * Called after authorization succeeds. It requests location permission if either one is
     * missing, otherwise it goes straight to toStart. A later grant does not start a fetch by
     * itself.
     */
    private void LocationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                        || checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, RESULT_CODE);
        } else {
            toStart();
        }
    }

    /**
     * Non-cancelable prompt whose only button opens the system location settings. Returning from
     * there runs onResume, which fetches again only if fn_getlocation has run before.
     */
    private void showDilog(){
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage("Gps network not enabled please enable to continue");
        dialog.setCancelable(false);
        dialog.setPositiveButton("Location Setting", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(myIntent);
            }
        });
        dialog.show();
    }

    /**
     * Uses its own local LocationManager and GPS flag, leaving the fields that onClick sets
     * untouched. Only the GPS provider is checked: when it is off, the settings prompt appears.
     * When it is on, fn_getlocation runs only while flag_to_check is 0, so a fetch that already
     * found a fix is not repeated.
     */
    public void toStart() {

        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;

        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ignored) {
        }
        if (!gps_enabled) {
            showDilog();
        } else if (flag_to_check == 0) {
            fn_getlocation();
        }
    }

    /**
     * Posts the keys, BcId, phone and the activity's lat and lng fields, then routes the tap using
     * the first element of the reply. The reply's device id is stored first. A per-service flag
     * check follows, and then the status code and pipe flags decide which screen opens.
     */
    private void insertLatLongApi(String AepsTypePipe, String activityName, String latitude, String longitude, String bcId, String PhoneNumber, Dialog dialog) {
        AepsLatLongBody longBody = new AepsLatLongBody();
        longBody.setSecretkey(secretKey);
        longBody.setSaltkey(saltKey);
        longBody.setBcId(bcId);
        longBody.setPhone1(PhoneNumber);
        // These are the activity fields filled by fn_getlocation and onLocationChanged, not the
        // latitude and longitude arguments.
        longBody.setLatitude(lat);
        longBody.setLongitude(lng);

        ApiService apiService = RetroClient.getApiService("https://uat.aeps-gateway.example/AEPS/");
        Call<ArrayList<GetLatLongModel>> call = apiService.getAepsLatLong(longBody);
        call.enqueue(new Callback<ArrayList<GetLatLongModel>>() {
            @Override
            public void onResponse(Call<ArrayList<GetLatLongModel>> call, Response<ArrayList<GetLatLongModel>> response) {
                if (response.code() == 200) {
                    try {
                        // An empty device id is stored as empty and any other value as its text. A
                        // null device id throws into the catch below.
                        if(response.body().get(0).getDeviceid().equals("")){
                            AuthorizedSingleton.getInstance().setDeviceid("");
                        }else {
                            AuthorizedSingleton.getInstance().setDeviceid("" + response.body().get(0).getDeviceid());
                        }

                        // This pre-check compares only the unprefixed target names. For example,
                        // "BalanceInquiryActivity" with BE "false" leads to "Balance Inquiry is
                        // currently unavailable". "IciciBalanceInquiryActivity" matches none of
                        // these names, so it passes through to its pipe branch, which checks BE
                        // itself.
                        boolean serviceActive;
                        String ServiceName = "";
                        if (activityName.equalsIgnoreCase("CashWithdrawActivity") && response.body().get(0).getCW().equalsIgnoreCase("false")) {
                            serviceActive = false;
                            ServiceName = "Cash Withdraw";
                        } else if (activityName.equalsIgnoreCase("CashDepositActivity") && response.body().get(0).getCD().equalsIgnoreCase("false")) {
                            serviceActive = false;
                            ServiceName = "Cash Deposit";
                        } else if (activityName.equalsIgnoreCase("BalanceInquiryActivity") && response.body().get(0).getBE().equalsIgnoreCase("false")) {
                            serviceActive = false;
                            ServiceName = "Balance Inquiry";
                        } else if (activityName.equalsIgnoreCase("MiniStatementActivity") && response.body().get(0).getMS().equalsIgnoreCase("false")) {
                            serviceActive = false;
                            ServiceName = "Mini Statement";
                        } else {
                            serviceActive = true;
                        }

                        if (serviceActive) {
                            // Status "001" routes by pipe. The first branch whose live flag is
                            // true and whose pipe string matches the tap wins. The dialog is
                            // dismissed before any screen starts or any message shows.
                            if (response.body().get(0).getStatusCode() != null && response.body().get(0).getStatusCode().equalsIgnoreCase("001")) {
                                dialog.dismiss();
                                if (response.body().get(0).getIsServiceLive() && AepsTypePipe.equalsIgnoreCase(EquitasType)) {
                                    // Status "A" opens MobileVerActivity for the requested service
                                    // when its flag is "true". "P" shows the pending dialog. Any
                                    // other status, or a service whose flag is not "true", shows
                                    // nothing more.
                                    if (response.body().get(0).getStatus().equalsIgnoreCase("A")) {
                                        if (activityName.equalsIgnoreCase("CashWithdrawActivity") && response.body().get(0).getCW().equalsIgnoreCase("true")) {
                                            Intent intent = new Intent(context, MobileVerActivity.class);
                                            intent.putExtra("TransactionType", activityName);
                                            // Forwarding the result lets the verification flow
                                            // answer this activity's caller directly; the
                                            // dashboard stays open underneath.
                                            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                            startActivity(intent);
                                            new util().OpenActivityAnimation(DashboardActivity.this);
                                        } else if (activityName.equalsIgnoreCase("CashDepositActivity") && response.body().get(0).getCD().equalsIgnoreCase("true")) {
                                            Intent intent = new Intent(context, MobileVerActivity.class);
                                            intent.putExtra("TransactionType", activityName);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                            startActivity(intent);
                                            new util().OpenActivityAnimation(DashboardActivity.this);
                                        } else if (activityName.equalsIgnoreCase("BalanceInquiryActivity") && response.body().get(0).getBE().equalsIgnoreCase("true")) {
                                            Intent intent = new Intent(context, MobileVerActivity.class);
                                            intent.putExtra("TransactionType", activityName);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                            startActivity(intent);
                                            new util().OpenActivityAnimation(DashboardActivity.this);
                                        } else if (activityName.equalsIgnoreCase("MiniStatementActivity") && response.body().get(0).getMS().equalsIgnoreCase("true")) {
                                            Intent intent = new Intent(context, MobileVerActivity.class);
                                            intent.putExtra("TransactionType", activityName);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                            startActivity(intent);
                                            new util().OpenActivityAnimation(DashboardActivity.this);
                                        }
                                    } else if (response.body().get(0).getStatus().equalsIgnoreCase("P")) {
                                        displayNoService("Pending!", AuthorizedSingleton.getInstance().getBcId() + ", Your AePS Status Is Pending For Final Approval!", "aeps");
                                    }

                                } else if (response.body().get(0).getIsairtelAePSlive() && AepsTypePipe.equalsIgnoreCase(AirtelAepsType)) {
                                    if (response.body().get(0).getStatus().equalsIgnoreCase("A")) {
                                        if (activityName.equalsIgnoreCase("AirtelCashWithdrawActivity") && response.body().get(0).getCW().equalsIgnoreCase("true")) {
                                            AirtelBConboarded(new util().showDialog(DashboardActivity.this), activityName);
                                        } else if (activityName.equalsIgnoreCase("AirtelBalanceInquiryActivity") && response.body().get(0).getBE().equalsIgnoreCase("true")) {
                                            AirtelBConboarded(new util().showDialog(DashboardActivity.this), activityName);
                                        } else if (activityName.equalsIgnoreCase("AirtelMiniStatementActivity") && response.body().get(0).getMS().equalsIgnoreCase("true")) {
                                            AirtelBConboarded(new util().showDialog(DashboardActivity.this), activityName);
                                        } else {
                                            new util().snackBar(parentLayout, "Sorry, This service is not available right now!", AllString.SnackBarBackGroundColor);
                                        }
                                    } else if (response.body().get(0).getStatus().equalsIgnoreCase("P")) {
                                        displayNoService("Pending!", AuthorizedSingleton.getInstance().getBcId() + ", Your AePS Status Is Pending For Final Approval!", "aeps");
                                    }

                                } else if (response.body().get(0).getIsIciciLive() && AepsTypePipe.equalsIgnoreCase(IciciAepsType)) {
                                    if (response.body().get(0).getStatus().equalsIgnoreCase("A")) {
                                        // An eKYC demand takes precedence over the tapped service.
                                        // When getCheckekyc is "true" and getPipe2_ekyc is
                                        // "false", AadhaarPanInput opens instead of any
                                        // transaction screen.
                                        if (response.body().get(0).getCheckekyc().equals("true") && response.body().get(0).getPipe2_ekyc().equals("false")) {
                                            Intent intent = new Intent(context, AadhaarPanInput.class);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                            startActivity(intent);
                                            new util().OpenActivityAnimation(DashboardActivity.this);
                                        } else if (activityName.equalsIgnoreCase("IciciCashWithdrawActivity") && response.body().get(0).getCW().equalsIgnoreCase("true")) {
                                            Intent intent = new Intent(context, MobileVerifyActivity.class);
                                            intent.putExtra("TransactionType", activityName);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                            startActivity(intent);
                                            new util().OpenActivityAnimation(DashboardActivity.this);
                                        } else if (activityName.equalsIgnoreCase("IciciAadhaarPay") && response.body().get(0).getaP().equalsIgnoreCase("true")) {
                                            Intent intent = new Intent(context, CustomerRegistrationActivity.class);
                                            intent.putExtra("TransactionType", activityName);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                            startActivity(intent);
                                            new util().OpenActivityAnimation(DashboardActivity.this);
                                        } else if (activityName.equalsIgnoreCase("IciciCashDepositActivity") && response.body().get(0).getCD().equalsIgnoreCase("true")) {
                                            Intent intent = new Intent(context, MobileVerifyActivity.class);
                                            intent.putExtra("TransactionType", activityName);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                            startActivity(intent);
                                            new util().OpenActivityAnimation(DashboardActivity.this);
                                        } else if (activityName.equalsIgnoreCase("IciciBalanceInquiryActivity") && response.body().get(0).getBE().equalsIgnoreCase("true")) {
                                            Intent intent = new Intent(context, MobileVerifyActivity.class);
                                            intent.putExtra("TransactionType", activityName);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                            startActivity(intent);
                                            new util().OpenActivityAnimation(DashboardActivity.this);
                                        } else if (activityName.equalsIgnoreCase("IciciMiniStatementActivity") && response.body().get(0).getMS().equalsIgnoreCase("true")) {
                                            Intent intent = new Intent(context, MobileVerifyActivity.class);
                                            intent.putExtra("TransactionType", activityName);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                            startActivity(intent);
                                            new util().OpenActivityAnimation(DashboardActivity.this);
                                        } else {
                                            new util().snackBar(parentLayout, "Sorry, This service is not available right now!", AllString.SnackBarBackGroundColor);
                                        }
                                    } else if (response.body().get(0).getStatus().equalsIgnoreCase("P")) {
                                        displayNoService("Pending!", AuthorizedSingleton.getInstance().getBcId() + ", Your AePS Status Is Pending For Final Approval!", "aeps");
                                    }

                                } else if (response.body().get(0).getIsKotakLive() && AepsTypePipe.equalsIgnoreCase(KotakAepsType)) {
                                    // KotakAepsType taps with no matching enabled service show
                                    // nothing, unlike the IciciAepsType and AirtelAepsType
                                    // branches, which show the not-available snackbar.
                                    if (response.body().get(0).getStatus().equalsIgnoreCase("A")) {
                                        if (activityName.equalsIgnoreCase("KotakCashWithdrawActivity") && response.body().get(0).getCW().equalsIgnoreCase("true")) {
                                            Intent intent = new Intent(context, MobileVerifyActivity.class);
                                            intent.putExtra("TransactionType", activityName);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                            startActivity(intent);
                                            new util().OpenActivityAnimation(DashboardActivity.this);
                                        } else if (activityName.equalsIgnoreCase("KotakCashDepositActivity") && response.body().get(0).getCD().equalsIgnoreCase("true")) {
                                            Intent intent = new Intent(context, MobileVerifyActivity.class);
                                            intent.putExtra("TransactionType", activityName);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                            startActivity(intent);
                                            new util().OpenActivityAnimation(DashboardActivity.this);
                                        } else if (activityName.equalsIgnoreCase("KotakBalanceInquiryActivity") && response.body().get(0).getBE().equalsIgnoreCase("true")) {
                                            Intent intent = new Intent(context, MobileVerifyActivity.class);
                                            intent.putExtra("TransactionType", activityName);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                            startActivity(intent);
                                            new util().OpenActivityAnimation(DashboardActivity.this);
                                        } else if (activityName.equalsIgnoreCase("KotakMiniStatementActivity") && response.body().get(0).getMS().equalsIgnoreCase("true")) {
                                            Intent intent = new Intent(context, MobileVerifyActivity.class);
                                            intent.putExtra("TransactionType", activityName);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                            startActivity(intent);
                                            new util().OpenActivityAnimation(DashboardActivity.this);
                                        }
                                    } else if (response.body().get(0).getStatus().equalsIgnoreCase("P")) {
                                        displayNoService("Pending!", AuthorizedSingleton.getInstance().getBcId() + ", Your AePS Status Is Pending For Final Approval!", "aeps");
                                    }

                                } else {

                                    // No live pipe matched the tap's pipe string, so the service
                                    // is reported as unavailable.
                                    new util().snackBar(parentLayout, "Sorry, This service is not available right now!", AllString.SnackBarBackGroundColor);
                                }
                            } else if (response.body().get(0).getStatus().equalsIgnoreCase("P")) {
                                // Without "001", status "P" still means the approval is pending.
                                dialog.dismiss();
                                displayNoService("Pending!", AuthorizedSingleton.getInstance().getBcId() + ", Your AePS Status Is Pending For Final Approval!", "aeps");
                            } else if (response.body().get(0).getStatus().equalsIgnoreCase("K")) {
                                // Status "K" hands the still-open dialog to sendOtp, which
                                // dismisses it when its call ends. onlyKyc is always true from
                                // here.
                                sendOtp(activityName, bcId, PhoneNumber, dialog, true);
                            } else {
                                // Any other status without "001" is reported as a server error.
                                dialog.dismiss();
                                new util().snackBar(parentLayout, "Server Error.Please try again later", AllString.SnackBarBackGroundColor);
                            }
                        } else {
                            // ServiceName was set by the pre-check, for example "Cash Withdraw"
                            // when CW was "false".
                            dialog.dismiss();
                            displayNoService("Sorry!", ServiceName + " is currently unavailable!", "");
                        }
                    } catch (Exception e) {
                        // Any null field or empty list in the reply lands here, after the dialog
                        // has been closed.
                        dialog.dismiss();
                        e.printStackTrace();
                        Log.e("exception", "" + e);
                        new util().snackBar(parentLayout, "Something went wrong.Please try again later.", AllString.SnackBarBackGroundColor);
                    }
                } else {
                    // A non-200 code skips the body entirely.
                    new util().snackBar(parentLayout, "Server Error.Please try again later", AllString.SnackBarBackGroundColor);
                    dialog.dismiss();
                }

            }

            @Override
            public void onFailure(Call<ArrayList<GetLatLongModel>> call, Throwable t) {
                dialog.dismiss();
                new util().snackBar(parentLayout, "Connection Problem.Please try again later.", AllString.SnackBarBackGroundColor);
            }
        });
    }

    /**
     * Requests a BC OTP with the stored keys. On any 200 reply it opens OtpTestingActivity in
     * BcOtp mode, carrying the target activity, BcId, phone and onlyKyc, then finishes this screen
     * so the OTP screen's result is forwarded to the caller. Errors keep the dashboard and show a
     * snackbar.
     */
    private void sendOtp(String ActivityName, String BcId, String PhoneNumber, Dialog dialog, boolean onlyKyc) {
        AepsBcOtpBody bcOtpBody = new AepsBcOtpBody();
        bcOtpBody.setBcId(BcId);
        bcOtpBody.setPhone1(PhoneNumber);
        bcOtpBody.setSaltkey(saltKey);
        bcOtpBody.setSecretkey(secretKey);

        ApiService apiService = RetroClient.getApiService("https://uat.aeps-gateway.example/AEPS/");
        Call<ArrayList<GetBcOtpModel>> call = apiService.getBcOtp(bcOtpBody);
        call.enqueue(new Callback<ArrayList<GetBcOtpModel>>() {
            @Override
            public void onResponse(Call<ArrayList<GetBcOtpModel>> call, Response<ArrayList<GetBcOtpModel>> response) {
                if (response.code() == 200) {
                    try {
                        Intent toOtpActivity = new Intent(context, OtpTestingActivity.class);
                        toOtpActivity.putExtra("Activity", "BcOtp");
                        toOtpActivity.putExtra("ActivityName", ActivityName);
                        toOtpActivity.putExtra("BcId", BcId);
                        toOtpActivity.putExtra("PhoneNumber", PhoneNumber);
                        toOtpActivity.putExtra("onlyKyc", onlyKyc);
                        toOtpActivity.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                        startActivity(toOtpActivity);
                        finish();
                        new util().OpenActivityAnimation(DashboardActivity.this);
                    } catch (Exception e) {
                        new util().snackBar(parentLayout, "Something went wrong.Please try again later.", AllString.SnackBarBackGroundColor);
                    }
                } else {
                    new util().snackBar(parentLayout, "Server Error.Please try again later", AllString.SnackBarBackGroundColor);
                }

                // Closes the dialog passed down from insertLatLongApi on every response path.
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<ArrayList<GetBcOtpModel>> call, Throwable t) {
                dialog.dismiss();
                new util().snackBar(parentLayout, "Connection Problem.Please try again later.", AllString.SnackBarBackGroundColor);
            }
        });
    }


    /**
     * Shows a full-window, non-cancelable message dialog with the given title and text; the close
     * layout dismisses it. Any inflation or lookup failure is swallowed, so nothing appears.
     */
    public void displayNoService(String titleString, String msgString, String status) {
        try {
            final Dialog d = new Dialog(context, 16973832);
            View view = LayoutInflater.from(context).inflate(R.layout.aeps_server_pending, null);
            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
            d.getWindow().setBackgroundDrawableResource(R.color.transpD);
            d.setContentView(view);

            TextView title = view.findViewById(R.id.flash_title);
            TextView msg = view.findViewById(R.id.flash_text_1);
            RelativeLayout closeLayout = view.findViewById(R.id.flashCloseLayout);
            ImageView updateImageView = view.findViewById(R.id.bbpsUpdateButton);

            title.setText(titleString);
            msg.setText(msgString);
            // The update button is hidden, so flashCloseLayout is the visible way to close this
            // dialog.
            updateImageView.setVisibility(View.INVISIBLE);
            d.setCancelable(false);
            d.show();
            closeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    d.dismiss();
                }
            });
            updateImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    d.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Codes "2", "3" and "4" each open IciciKotakAllTransaction with the code as AepsTopTxn plus
     * the BcId; any other code does nothing. Unlike the transaction flows, it adds no
     * FLAG_ACTIVITY_FORWARD_RESULT and keeps the dashboard open.
     */
    public void AepsReportsDialog(String AepsTypePipe) {
        if (AepsTypePipe.equalsIgnoreCase("2")) {
            Intent iciciAllTxnIntent = new Intent(context, IciciKotakAllTransaction.class);
            iciciAllTxnIntent.putExtra("AepsTopTxn", AepsTypePipe);
            iciciAllTxnIntent.putExtra("BcId", BcId);
            startActivity(iciciAllTxnIntent);
            // Slide animation between dashboard and report; the transaction flows use
            // util().OpenActivityAnimation instead.
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

        } else if (AepsTypePipe.equalsIgnoreCase("3")) {
            Intent iciciAllTxnIntent = new Intent(context, IciciKotakAllTransaction.class);
            iciciAllTxnIntent.putExtra("AepsTopTxn", AepsTypePipe);
            iciciAllTxnIntent.putExtra("BcId", BcId);
            startActivity(iciciAllTxnIntent);
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else if (AepsTypePipe.equalsIgnoreCase("4")) {
            Intent iciciAllTxnIntent = new Intent(context, IciciKotakAllTransaction.class);
            iciciAllTxnIntent.putExtra("AepsTopTxn", AepsTypePipe);
            iciciAllTxnIntent.putExtra("BcId", BcId);
            startActivity(iciciAllTxnIntent);
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Only logs whether a latitude and longitude are both stored, and only while neither location
     * client has been created.
     */
    void updateLocation() {
        if (locationManager == null && fusedLocationProviderClient == null) {
            boolean onlyUpdate;
            onlyUpdate = AuthorizedSingleton.getInstance().getLatitude() != null && AuthorizedSingleton.getInstance().getLongitude() != null;
            Log.d("check--Location","UpdateLocation_onlyUpdate: "+ onlyUpdate);
        }
    }

    /**
     * Only reports a refusal, and both requested permissions must be granted to avoid it. A grant
     * does not resume the tap remembered in activityName and does not start a fetch; the next tap
     * passes through InternetPermission again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 786:
                if (!(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                    new util().snackBar(parentLayout, "Please grant location permission to start this service!", AllString.SnackBarBackGroundColor);
                }
                break;
        }
    }

    /**
     * locationManager is set only by fn_getlocation, so resuming fetches again only after a fetch
     * has been started once. This mirrors onPause, which removes the updates.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (locationManager != null) {
            fn_getlocation();
        }
    }

    /**
     * Stops location updates while the screen is in the background. Each removal has its own try,
     * so a failure in one does not skip the other.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (locationManager != null) {
                locationManager.removeUpdates(locationListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (fusedLocationProviderClient != null) {
                fusedLocationProviderClient.removeLocationUpdates(locationCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used by the close button and the back key. Yes reports BackPressErrorCode to the caller with
     * RESULT_CANCELED, shows a toast and finishes. No only closes the dialog.
     */
    public void confirmationDialog() {
        final Dialog d = new Dialog(context, R.style.Base_Theme_AppCompat_Light_Dialog_Alert);
        // Not cancelable, so tapping outside cannot dismiss it without an answer.
        d.setCancelable(false);
        d.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        d.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        View v = LayoutInflater.from(context).inflate(R.layout.confirmation_dialog, null);
        d.setContentView(v);
        // Transparent window background, so only the inflated layout's own shape is visible.
        d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView btn_yes = d.findViewById(R.id.btn_yes);
        TextView btn_no = d.findViewById(R.id.btn_no);

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                d.dismiss();
                Intent intent = new Intent();
                intent.putExtra("StatusCode", AllString.BackPressErrorCode);
                intent.putExtra("Message", AllString.BackPressErrorMsg);
                setResult(RESULT_CANCELED, intent);
                Toast.makeText(context, AllString.BackPressErrorMsg, Toast.LENGTH_SHORT).show();
                finish();
            }
        });
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                d.dismiss();
            }
        });

        d.show();
    }

    /**
     * Each pick saves the device name, and its index as text, through AllString.setValue and
     * updates the label at once, before OK is pressed. For example, picking the fourth entry
     * stores its name and "3". The dialog cannot be cancelled, but pressing OK with nothing picked
     * saves nothing, so init offers the chooser again next time.
     */
    private void deviceSelection(){

        final String deviceType[] = {"Mantra","Morpho","Tatvik","Startek","Secugen","Evolute"};
        androidx.appcompat.app.AlertDialog.Builder alert = new androidx.appcompat.app.AlertDialog.Builder(this);
        alert.setTitle("Please select one option");
        alert.setSingleChoiceItems(deviceType, -1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AllString.setValue(DashboardActivity.this,AllString.SELECTED_DEVICE,deviceType[which]);
                AllString.setValue(DashboardActivity.this,AllString.SELECTED_DEVICE_INDEX,String.valueOf(which));
                tvDevice.setText("Selected Device  -  "+deviceType[which]);
            }
        });
        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alert.setCancelable(false);
        alert.show();
    }

   /**
    * Checks whether the BC is already onboarded with a valid access token. Statuscode "000", data
    * status "A", both steps "True" and a non-empty token lead to a check of the token's age. A
    * live token is kept in accesstokenAirtel and MobileVerifyActivity opens. An expired token, an
    * unfinished step, data status "P" or statuscode "001" restart onboarding through AirtelAeps.
    */
   public void AirtelBConboarded(Dialog dialog, String activityName){
       Airtelaepsbody airtelaepsbody = new Airtelaepsbody();
       airtelaepsbody.setBcId(AuthorizedSingleton.getInstance().getBcId());
       ApiService apiService = RetroClient.getApiService("https://203.0.113.10/Airtel/AePS_Gateway/");
       // The secret and salt keys go as separate call arguments, apart from the body; "" + turns a
       // missing key into "null".
       Call<AirtelBConboardedDetailsModel> call = apiService.getAirtelBConboardedDetails(""+AuthorizedSingleton.getInstance().getSecretkey(),""+AuthorizedSingleton.getInstance().getSaltkey(),airtelaepsbody);
       call.enqueue(new Callback<AirtelBConboardedDetailsModel>() {
           @Override
           public void onResponse(Call<AirtelBConboardedDetailsModel> call, Response<AirtelBConboardedDetailsModel> response) {
               if (response.code() == 200) {
                  if(response.body().getStatuscode().equals("000")){
                      if(response.body().getData().get(0).getStatus().equals("A")){
                          // The step flags are compared with equals against "True", so the case
                          // must match exactly.
                          if(response.body().getData().get(0).getStep1().equals("True")&&response.body().getData().get(0).getStep2().equals("True")&&!response.body().getData().get(0).getAccesstoken().equals("")){
                              // Both dates come from the reply in this pattern. The device clock
                              // is not consulted, so the check depends only on createdate,
                              // currentdate and expiredate.
                              DateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                              Date calDate = null;
                              Date currentDate = null;
                              try {
                                  calDate = format.parse(""+response.body().getData().get(0).getCreatedate());
                                  currentDate = format.parse(""+response.body().getData().get(0).getCurrentdate());
                              } catch (ParseException e) {
                                  e.printStackTrace();
                              }
                              // token lifetime is given in seconds
                              long expiredate = Long.parseLong(response.body().getData().get(0).getExpiredate());
                              // Example: expiredate "3600" becomes 3,600,000 ms. A token whose
                              // createdate is 30 minutes before currentdate is then still live,
                              // and one created 2 hours before is not.
                              expiredate = expiredate*1000;
                              calDate.setTime(calDate.getTime() +expiredate);
                              // A token expiring exactly at currentdate is not after it, so it
                              // counts as expired.
                              if (calDate.after(currentDate)) {
                                  dialog.dismiss();
                                  accesstokenAirtel=response.body().getData().get(0).getAccesstoken();
                                  Intent intent = new Intent(context, MobileVerifyActivity.class);
                                  intent.putExtra("TransactionType", activityName);
                                  // No FLAG_ACTIVITY_FORWARD_RESULT here, and the dashboard stays
                                  // open.
                                  startActivity(intent);
                                  overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                              } else {
                                  // The same progress dialog travels down the AirtelAeps and
                                  // AirtelAepsOtp chain and is dismissed by whichever call ends
                                  // it.
                                  AirtelAeps(dialog,activityName);
                              }
                          }else{
                              AirtelAeps(dialog,activityName);
                          }
                      }else if(response.body().getData().get(0).getStatus().equals("P")){
                          AirtelAeps(dialog,activityName);
                      }else{
                          // Any data status other than "A" or "P" is reported as a server error.
                          dialog.dismiss();
                          new util().snackBar(parentLayout, "Server Error.Please try again later", AllString.SnackBarBackGroundColor);
                      }
                  }else if(response.body().getStatuscode().equals("001")){
                      AirtelAeps(dialog,activityName);
                  } else{
                      dialog.dismiss();
                      new util().snackBar(parentLayout, "Server Error.Please try again later", AllString.SnackBarBackGroundColor);
                  }
               }
               else {
                   dialog.dismiss();
                   new util().snackBar(parentLayout, "Server Error.Please try again later", AllString.SnackBarBackGroundColor);
               }
           }

           @Override
           public void onFailure(Call<AirtelBConboardedDetailsModel> call, Throwable t) {
               dialog.dismiss();
               new util().snackBar(parentLayout, "Connection Problem.Please try again later.", AllString.SnackBarBackGroundColor);
           }
       });
   }

    /**
     * Registers or refreshes the BC with the onboarding endpoint. Statuscode "000" moves on to
     * AirtelAepsOtp with the same dialog. Any other statuscode shows the server's message, and a
     * non-200 reply shows Server Error.
     */
    public void AirtelAeps(Dialog dialog, String activityName){
        Airtelaepsbody airtelaepsbody = new Airtelaepsbody();
        airtelaepsbody.setBcId(AuthorizedSingleton.getInstance().getBcId());
        ApiService apiService = RetroClient.getApiService("https://203.0.113.10/Airtel/AePS_Gateway/");
        Call<Airtelaepsmodel> call = apiService.getAirtelAeps(""+AuthorizedSingleton.getInstance().getSecretkey(),""+AuthorizedSingleton.getInstance().getSaltkey(),airtelaepsbody);
        call.enqueue(new Callback<Airtelaepsmodel>() {
            @Override
            public void onResponse(Call<Airtelaepsmodel> call, Response<Airtelaepsmodel> response) {
                if (response.code() == 200) {
                    if(response.body().getStatuscode().equals("000")){
                       AirtelAepsOtp(dialog,activityName);
                    } else{
                        dialog.dismiss();
                        // "" + shows the text "null" when the reply has no message.
                        new util().snackBar(parentLayout, ""+response.body().getMessage(), AllString.SnackBarBackGroundColor);
                    }
                }
                else {
                    dialog.dismiss();
                    new util().snackBar(parentLayout, "Server Error.Please try again later", AllString.SnackBarBackGroundColor);
                }
            }

            @Override
            public void onFailure(Call<Airtelaepsmodel> call, Throwable t) {
                dialog.dismiss();
                new util().snackBar(parentLayout, "Connection Problem.Please try again later.", AllString.SnackBarBackGroundColor);
            }
        });
    }

    /**
     * Requests an OTP for the stored BcId and phone. On "000" it opens AirtelOtpscreenactivity
     * with the target activity name and the verification token from the first data entry, keeping
     * the dashboard open.
     */
    public void AirtelAepsOtp(Dialog dialog, String activityName){
        AirtelAepsOtpBody airtelAepsOtpBody = new AirtelAepsOtpBody();
        airtelAepsOtpBody.setBcId(AuthorizedSingleton.getInstance().getBcId());
        airtelAepsOtpBody.setBcMobile(AuthorizedSingleton.getInstance().getPhoneBc());
        ApiService apiService = RetroClient.getApiService("https://203.0.113.10/Airtel/AePS_Gateway/");
        Call<AirtelAepsOtpModel> call = apiService.getAirtelAepsOtp(""+AuthorizedSingleton.getInstance().getSecretkey(),""+AuthorizedSingleton.getInstance().getSaltkey(),airtelAepsOtpBody);
        call.enqueue(new Callback<AirtelAepsOtpModel>() {
            @Override
            public void onResponse(Call<AirtelAepsOtpModel> call, Response<AirtelAepsOtpModel> response) {
                if (response.code() == 200) {
                    if(response.body().getStatuscode().equals("000")){
                       dialog.dismiss();
                        Intent intent = new Intent(DashboardActivity.this, AirtelOtpscreenactivity.class);
                        intent.putExtra("activityName",""+activityName);
                        // The OTP screen needs this token to complete verification of this
                        // request.
                        intent.putExtra("verificationtoken",""+response.body().getData().get(0).getVerificationtoken());
                        startActivity(intent);
                    } else{
                        dialog.dismiss();
                        new util().snackBar(parentLayout, "Server Error.Please try again later", AllString.SnackBarBackGroundColor);
                    }
                }
                else {
                    dialog.dismiss();
                    new util().snackBar(parentLayout, "Server Error.Please try again later", AllString.SnackBarBackGroundColor);
                }
            }

            @Override
            public void onFailure(Call<AirtelAepsOtpModel> call, Throwable t) {
                dialog.dismiss();
                new util().snackBar(parentLayout, "Connection Problem.Please try again later.", AllString.SnackBarBackGroundColor);
            }
        });
    }

    /**
     * Back never leaves directly: it asks for confirmation, and leaving always reports
     * BackPressErrorCode to the caller.
     */
    @Override
    public void onBackPressed() {
        confirmationDialog();
    }

    /**
     * Registers this activity for updates from every enabled provider, every 1000 ms with no
     * minimum distance, and reads each provider's last known location. The network reading comes
     * first, and a non-null GPS reading overwrites it. A fix is stored in AuthorizedSingleton and
     * flushes any parked request. With no fix, flag_to_check is reset so the next toStart tries
     * again, while the registered listener may still deliver a fix through onLocationChanged.
     */
    private void fn_getlocation() {
        // Marks the fetch as done; it is reset below only when no fix was found.
        flag_to_check = 1;
        Dialog dd = new util().showDialog(DashboardActivity.this);

        locationManager = (LocationManager) getApplicationContext()
                .getSystemService(Context.LOCATION_SERVICE);

        // getting GPS status
        isGPSEnable = locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);

        // getting network status
        isNetworkEnable = locationManager
                .isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        // With both providers off nothing is registered, and lat keeps its previous value.
        if (isGPSEnable || isNetworkEnable) {
            if (isNetworkEnable) {
                location = null;
                // Bails out only when both permissions are missing; either one is enough to
                // request updates.
                if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    dd.dismiss();
                    return;
                }
                // Registration outlives this method: onPause removes it and onResume registers
                // again.
                locationManager.requestLocationUpdates(
                        LocationManager.NETWORK_PROVIDER,
                        1000,
                        0,
                        this);


                if (locationManager != null) {

                    if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    // Null when the provider has no cached fix, which leaves lat and lng
                    // unchanged.
                    location = locationManager
                            .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                    // getting  latitude and longitude
                    if (location != null) {
                        lat = location.getLatitude() + "";
                        lng = location.getLongitude() + "";
                    }
                }
            }

            if (isGPSEnable) {
                location = null;
                if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    dd.dismiss();
                    return;
                }
                locationManager.requestLocationUpdates(
                        LocationManager.GPS_PROVIDER,
                        1000,
                        0,
                        this);

                if (locationManager != null) {
                    if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    // GPS is read second, so when both providers have a cached fix the GPS one
                    // wins.
                    location = locationManager
                            .getLastKnownLocation(LocationManager.GPS_PROVIDER);

                    if (location != null) {
                        lat = location.getLatitude() + "";
                        lng = location.getLongitude() + "";

                    }
                }
            }
        }

        // The progress dialog only covers the synchronous reads; fixes delivered later go through
        // onLocationChanged without a dialog.
        dd.dismiss();

        // lat is never cleared, so a fix left from an earlier call also counts here.
        if (lat.equals("")) {
            flag_to_check = 0;
        } else {
            // Stored as text, which is what ifAlreadyReg and insertLatLongApi read back.
            AuthorizedSingleton.getInstance().setLatitude(lat);
            AuthorizedSingleton.getInstance().setLongitude(lng);
            aepsLogApi();
        }

    }

    /**
     * Every update from either registered provider overwrites the fix in the fields and in
     * AuthorizedSingleton, then posts any parked request. With nothing parked, it only refreshes
     * the stored coordinates.
     */
    @Override
    public void onLocationChanged(@NonNull Location location) {
        lat = location.getLatitude() + "";
        lng = location.getLongitude() + "";
        AuthorizedSingleton.getInstance().setLatitude(lat);
        AuthorizedSingleton.getInstance().setLongitude(lng);
        aepsLogApi();
    }

    /**
     * Provider status and enable or disable events are ignored; each tap re-checks whether the
     * providers are enabled.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(@NonNull String provider) {
    }

    @Override
    public void onProviderDisabled(@NonNull String provider) {
    }
}
