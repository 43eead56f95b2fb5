/*
 * Runs a dashboard screen that checks the credentials it was launched with, authorizes them
 * against the server, and then offers withdrawal, balance, mini statement, Aadhaar pay, device
 * change and transaction history tiles for up to three bank keys. The authorization reply is
 * cached in the SessionData singleton, which later requests and the next screens read back, so
 * fetchAuthorizedClient has to succeed before the device and OTP calls have data to send. A
 * transaction tap needs coordinates first: the platform LocationManager and the fused provider
 * both feed onResponse2, which stores the fix and resumes a transaction parked in the pending
 * fields. checkTransactionStatus then posts the coordinates and, from the server's status and
 * service flags, opens the next screen, shows a pending or unavailable message, or calls
 * sendBcOtp. Failures before the tiles appear end the activity with a StatusCode and Message
 * result for the caller.
 */
package org.briradex.aepslib;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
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
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;

import maha.ApiClient;
import maha.AppConstants;
import maha.DialogHelper;
import maha.LocationService;
import maha.OtpResponse;
import maha.PartnerConfig;
import maha.ResponseListener;
import maha.ServiceStatusResponse;
import maha.SessionData;

import org.briradex.aepslib.aeps.Aadharpay.CustomerRegistrationActivity;
import org.briradex.aepslib.aeps.IciciKotakAllTransaction;
import org.briradex.aepslib.aeps.MobileVerActivity;
import org.briradex.aepslib.aeps.MobileVerifyActivity;
import org.briradex.aepslib.aeps.OtpTestingActivity;
import org.briradex.aepslib.apiService.Body.AepsAuthorizedClientBody;
import org.briradex.aepslib.apiService.Body.AepsBcOtpBody;
import org.briradex.aepslib.apiService.Body.AepsLatLongBody;
import org.briradex.aepslib.apiService.Body.AepsOtpDeviceRegisterBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as click listener for the action tiles and as the ResponseListener that location fixes
 * reach through onResponse2, so UI events and location callbacks both end up in this one instance.
 */
public class DashboardActivity extends AppCompatActivity implements View.OnClickListener, ResponseListener {
    /**
     * Holds the activity itself as a Context; the static getContext helper returns it, and the
     * anonymous callbacks below use that helper to build their intents.
     */
    public Context context = this;
    /**
     * The three bank section layouts are shown or hidden from the server's live flags after
     * authorization; poweredByLayout is hidden in bindViews.
     */
    public LinearLayout equitasLayout, iciciLayout, kotakLayout  , poweredByLayout ;
    public TextView versionText;
    public LinearLayout cashWithdrawLayout, balanceInquiryLayout, changeDeviceLayout;
    public LinearLayout iciciCashWithdrawLayout, iciciAadhaarPayLayout, iciciBalanceLayout, iciciMiniStatementLayout, iciciChangeDeviceLayout;
    public LinearLayout kotakCashWithdrawLayout, kotakBalanceLayout, kotakChangeDeviceLayout  , iciciAllTxnLayout,kotakAllTxnLayout ;
    public RelativeLayout parentLayout;
    public ImageView crossImage, logoImage;
    /**
     * Static flag written by the fused callback's availability events and read before any fused
     * fix is forwarded; being static, its last value carries over to a later instance of this
     * activity.
     */
    public static boolean locationAvailable = false;
    /**
     * Filled from the launch intent in bindViews or, for a fromReceipt launch, from SessionData in
     * validateIntentData; cpId falls back to an empty string, while the others may stay null until
     * validation rejects them.
     */
    public String saltKey , secretKey , bcId , userId , bcEmailId , phone1 , cpId  ;

    /**
     * pendingDialog, pendingTransactionName and pendingBankKey park a transaction whose
     * coordinates are not known yet; proceedWithLocation fills them and retryPendingLocation uses
     * them once onResponse2 stores a fix.
     */
    public Dialog pendingDialog ;
    public String pendingTransactionName;
    public String pendingBankKey;
    /**
     * Static marker set to "BE" or "MS" just before the balance and mini statement transactions of
     * iciciAepsKey start; nothing in this class resets it, so it keeps its last value between
     * taps.
     */
    public static String pendingTxnType = "";
    /**
     * True while a transaction waits for a location fix; onResume restarts tracking while it is
     * set, and retryPendingLocation clears it after resubmitting.
     */
    public boolean pendingLocationRequest = false;

    /**
     * Bank keys passed to startTransaction and matched case-insensitively in
     * checkTransactionStatus to choose which bank branch may open a screen.
     */
    public String equitasAepsKey = "EquitasAeps";
    public String iciciAepsKey   = "IciciAeps";
    public String kotakAepsKey   = "KotakAeps";

    /**
     * Created on a tap while GPS is off, to ask the user to turn location on through
     * LocationService with the same request code as the permission request.
     */
    public LocationService pendingTask;
    /**
     * onRequestPermissionsResult compares against the literal 786 rather than this field, so the
     * two values have to match for permission results to be handled.
     */
    public int locationPermissionRequestCode = 786;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard_main);

        // The up arrow is enabled but the bar is then hidden, so no action bar is visible on this
        // screen.
        if (getSupportActionBar()!=null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().hide();
        }
        // bindViews has to run first: it reads the credential extras that validateIntentData
        // checks and looks up the views that the authorization callback later shows.
        bindViews();

        // The loading dialog is handed to fetchAuthorizedClient, whose callbacks dismiss it on
        // success, server error and transport failure alike.
        if (validateIntentData()) {
            fetchAuthorizedClient(new DialogHelper().createDialog(this), saltKey, secretKey, bcId, userId, bcEmailId, phone1);
        }
        else {
            // Any missing credential ends the activity at once with errorCode101 and the invalid
            // parameter message, before any network call is made.
            Intent in = new Intent();
            in.putExtra("StatusCode", AppConstants.errorCode101);
            in.putExtra("Message", AppConstants.invalidParameterMessage);
            setResult(Activity.RESULT_CANCELED, in);
            finish();
        }
    }
    /**
     * Reads the GPS provider state on each tap, then routes by view id: transaction tiles need GPS
     * on and go through startTransaction with a bank key and transaction name, device change tiles
     * go straight to registerDeviceOtp, and history tiles open the transaction list.
     */
    @Override
    public void onClick(View v) {
        // gpsEnabled is a field, so if isProviderEnabled throws, the value from the previous tap
        // decides this one.
        lastLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        try{gpsEnabled = lastLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);}
        catch (Exception ex){ex.printStackTrace();}
        try{lastLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);}
        catch (Exception ex){ex.printStackTrace();}

        // With GPS off the transaction is neither started nor parked; the user is asked to enable
        // location and has to tap the tile again afterwards.
        if (v.getId()==R.id.aeps_cash_withdraw){

            if (gpsEnabled){
                startTransaction(equitasAepsKey, "CashWithdrawActivity");
            }else {
                pendingTask = new LocationService(context);
                pendingTask.requestLocationSettings(context, locationPermissionRequestCode);
            }

        }

        else if (v.getId()==R.id.aeps_balance_inquiry){
            if (gpsEnabled){
                startTransaction(equitasAepsKey, "BalanceInquiryActivity");
            }else {
                pendingTask = new LocationService(context);
                pendingTask.requestLocationSettings(context, locationPermissionRequestCode);
            }
        }

        else if (v.getId()==R.id.aeps_change_device){
            // Device change for every bank uses the same registerDeviceOtp call and, unlike the
            // transaction tiles, does not look at GPS.
            registerDeviceOtp(new DialogHelper().createDialog(this));
        }
        else if (v.getId()==R.id.icici_cash_withdraw){

            if (gpsEnabled){
                startTransaction(iciciAepsKey, "IciciCashWithdrawActivity");
            }else {
                pendingTask = new LocationService(context);
                pendingTask.requestLocationSettings(context, locationPermissionRequestCode);
            }

        }
        else if (v.getId()==R.id.icici_aadharPay){
            if (gpsEnabled){
                startTransaction(iciciAepsKey, "IciciAadhaarPay");
            }else {
                pendingTask = new LocationService(context);
                pendingTask.requestLocationSettings(context, locationPermissionRequestCode);
            }

        }
        else if (v.getId()==R.id.icici_balance_inquiry){
            if (gpsEnabled){
                // pendingTxnType is set only on the GPS branch, so a tap with GPS off leaves the
                // previous value in place.
                pendingTxnType = "BE";
                startTransaction(iciciAepsKey, "IciciBalanceInquiryActivity");
            }else {
                pendingTask = new LocationService(context);
                pendingTask.requestLocationSettings(context, locationPermissionRequestCode);
            }

        }
        else if (v.getId()==R.id.icici_mini_statement){
            if (gpsEnabled){
                pendingTxnType = "MS";
                startTransaction(iciciAepsKey, "IciciMiniStatementActivity");
            }else {
                pendingTask = new LocationService(context);
                pendingTask.requestLocationSettings(context, locationPermissionRequestCode);
            }

        }
        else if (v.getId()==R.id.icici_change_device){
            registerDeviceOtp(new DialogHelper().createDialog(this));
        }
        else if (v.getId()==R.id.kotak_cash_withdraw){

            if (gpsEnabled){
                startTransaction(kotakAepsKey, "KotakCashWithdrawActivity");
            }else {
                pendingTask = new LocationService(context);
                pendingTask.requestLocationSettings(context, locationPermissionRequestCode);
            }

        }
        else if (v.getId()==R.id.kotak_balance_inquiry){
            if (gpsEnabled){
                startTransaction(kotakAepsKey, "KotakBalanceInquiryActivity");
            }else {
                pendingTask = new LocationService(context);
                pendingTask.requestLocationSettings(context, locationPermissionRequestCode);
            }

        }
        else if (v.getId()==R.id.kotak_change_device){
            registerDeviceOtp(new DialogHelper().createDialog(this));
        }
        else if (v.getId()==R.id.icici_aeps_allTxn){
            // "2" and "3" are the only codes openAllTransactions acts on; they are forwarded as
            // the AepsTopTxn extra.
            openAllTransactions("2");
        }
        else if (v.getId()==R.id.kotak_aeps_allTxn){
            openAllTransactions("3");
        }

    }

    /**
     * Looks up the views, hides the dashboard until authorization succeeds, copies the launch
     * extras into the credential fields and registers this activity as click listener on the
     * thirteen action tiles.
     */
    public final void bindViews(){

        logoImage = findViewById(R.id.logo_appHeader);

        cashWithdrawLayout = findViewById(R.id.aeps_cash_withdraw);
        balanceInquiryLayout = findViewById(R.id.aeps_balance_inquiry);
        changeDeviceLayout = findViewById(R.id.aeps_change_device);
        parentLayout = findViewById(R.id.parentLayout);
        // parentLayout stays GONE until fetchAuthorizedClient receives status "001"; that callback
        // is the only place that makes it visible.
        parentLayout.setVisibility(View.GONE);
        crossImage = findViewById(R.id.cross_image);
        crossImage.setVisibility(View.GONE);
        iciciCashWithdrawLayout = findViewById(R.id.icici_cash_withdraw);
        iciciAadhaarPayLayout = findViewById(R.id.icici_aadharPay);
        iciciBalanceLayout = findViewById(R.id.icici_balance_inquiry);
        iciciMiniStatementLayout = findViewById(R.id.icici_mini_statement);
        iciciChangeDeviceLayout = findViewById(R.id.icici_change_device);

        equitasLayout = findViewById(R.id.ll_equitasLayout);
        iciciLayout = findViewById(R.id.ll_iciciLayout);
        kotakLayout = findViewById(R.id.ll_kotakLayout);

        kotakCashWithdrawLayout = findViewById(R.id.kotak_cash_withdraw);
        kotakBalanceLayout = findViewById(R.id.kotak_balance_inquiry);
        kotakChangeDeviceLayout = findViewById(R.id.kotak_change_device);
        iciciAllTxnLayout    = findViewById(R.id.icici_aeps_allTxn);
        kotakAllTxnLayout    = findViewById(R.id.kotak_aeps_allTxn);
        versionText = findViewById(R.id.version);
        // The label shows "1.1.1", the same literal fetchAuthorizedClient sends as the SDK
        // version; they are separate literals, so changing one leaves the other as it was.
        versionText.setText("1.1.1");

        poweredByLayout = findViewById(R.id.hideShowPoweredBy);
        poweredByLayout.setVisibility(View.GONE);

        // Extra keys are matched exactly and their case is mixed: "BcId", "UserId" and "Phone1"
        // are capitalized while "saltKey", "secretKey", "bcEmailId" and "cpid" are not.
        saltKey = getIntent().getStringExtra("saltKey");
        secretKey = getIntent().getStringExtra("secretKey");
        bcId =  getIntent().getStringExtra("BcId");
        userId =  getIntent().getStringExtra("UserId");
        bcEmailId =  getIntent().getStringExtra("bcEmailId");
        phone1 =  getIntent().getStringExtra("Phone1");
        // cpId alone defaults to an empty string when absent; the other fields stay null and are
        // rejected by validateIntentData.
        cpId =  getIntent().getStringExtra("cpid")==null ? "" :  getIntent().getStringExtra("cpid");

        cashWithdrawLayout.setOnClickListener(this);
        balanceInquiryLayout.setOnClickListener(this);
        changeDeviceLayout.setOnClickListener(this);

        iciciCashWithdrawLayout.setOnClickListener(this);
        iciciAadhaarPayLayout.setOnClickListener(this);
        iciciBalanceLayout.setOnClickListener(this);
        iciciMiniStatementLayout.setOnClickListener(this);
        iciciChangeDeviceLayout.setOnClickListener(this);
        kotakCashWithdrawLayout.setOnClickListener(this);
        kotakBalanceLayout.setOnClickListener(this);
        kotakChangeDeviceLayout.setOnClickListener(this);
        iciciAllTxnLayout.setOnClickListener(this);
        kotakAllTxnLayout.setOnClickListener(this);

    }

    /**
     * When launched with fromReceipt, the credentials are read back from the SessionData values
     * that fetchAuthorizedClient filled. A failure while reading them is swallowed, and the emptiness checks below
     * decide. cpId is not required and may be empty.
     */
    public final boolean validateIntentData() {
        try {
            if (getIntent().getBooleanExtra("fromReceipt", false)) {
                saltKey = SessionData.getInstance().getSaltkey();
                secretKey = SessionData.getInstance().getSecretkey();
                bcId = SessionData.getInstance().getBcId();
                userId = SessionData.getInstance().getUserId();
                bcEmailId = SessionData.getInstance().getEmailidBc();
                phone1 = SessionData.getInstance().getPhoneBc();
                cpId = SessionData.getInstance().getExstingcpid();
            }
        }catch (Exception ex){ex.printStackTrace();}

        // Each of the six required values goes through TextUtils.isEmpty, which treats null and ""
        // alike; for example a launch without a Phone1 extra leaves phone1 null, this returns
        // false, and onCreate finishes with errorCode101.
        if (TextUtils.isEmpty(saltKey)) {
            return false;
        }
        if (TextUtils.isEmpty(secretKey)) {
            return false;
        }
        if (TextUtils.isEmpty(bcId)) {
            return false;
        }
        if (TextUtils.isEmpty(userId)) {
            return false;
        }
        if (TextUtils.isEmpty(bcEmailId)) {
            return false;
        }
        if (TextUtils.isEmpty(phone1)) {
            return false;
        }
        return true;
    }

    /**
     * Posts the launch credentials to authorizeClient; on status "001" it caches the first
     * returned PartnerConfig in SessionData, loads the logo, starts location gathering and shows
     * the bank sections, otherwise it finishes with a StatusCode and Message result. The
     * parameters shadow the same-named fields, while cpId is read from the field.
     */
    public final void fetchAuthorizedClient(final Dialog dialog, final String saltKey, final String secretKey, String bcId, String userId,
                                       String bcEmailId, String phone1) {

        AepsAuthorizedClientBody requestBody = new AepsAuthorizedClientBody();
        requestBody.setSaltkey(saltKey);
        requestBody.setSecretkey(secretKey);
        requestBody.setBcId(bcId);
        requestBody.setEmailid(bcEmailId);
        requestBody.setPhone1(phone1);
        requestBody.setUserid(userId);
        // cpId is the field, which holds "" when the launch had no cpid extra.
        requestBody.setCpid(cpId);
        requestBody.setSdkVersion("1.1.1");


        // enqueue runs the request off the main thread, and Retrofit on Android delivers the
        // callbacks on the main thread, which is why the views are changed directly inside them.
        ApiClient.createService("https://uat.example/AEPS/").authorizeClient(requestBody).enqueue(new Callback<ArrayList<PartnerConfig>>() {
            @Override
            public void onResponse(@NonNull Call<ArrayList<PartnerConfig>> call, @NonNull Response<ArrayList<PartnerConfig>> response) {
                // Only HTTP 200 is parsed; any other code ends the activity with serverErrorCode.
                if (response.code() == 200) {
                    try {

                        // Only the first list element is read. An empty or null body throws inside
                        // this try and ends the activity with errorCode103 instead of crashing it.
                        if (response.body().get(0).getStatusCode() != null &&
                                response.body().get(0).getStatusCode().equalsIgnoreCase("001")) {

                            // Location permissions are asked for, or tracking started, right after
                            // a successful authorization and before the tiles are shown.
                            checkLocationPermissions();

                            parentLayout.setVisibility(View.VISIBLE);


                            // Concatenating "" turns a null into the text "null". As a result, a
                            // missing live flag below reads as "null" and hides its section.
                            SessionData.getInstance().setAndroidlogourl(response.body().get(0).getAndroidLogoUrl() + "");
                            // Glide shows the bundled aeps_logo placeholder in the header until
                            // the cached URL loads.
                            Glide.with(getContext(DashboardActivity.this))
                                    .load(SessionData.getInstance().getAndroidlogourl())
                                    .apply(new RequestOptions().placeholder(R.drawable.aeps_logo))
                                    .into(logoImage);
                            // These values replace the launch credentials in SessionData;
                            // registerDeviceOtp, the pending message and a later fromReceipt
                            // launch read them back from here.
                            SessionData.getInstance().setSaltkey(response.body().get(0).getSaltKey());
                            SessionData.getInstance().setSecretkey(response.body().get(0).getSecretKey());
                            SessionData.getInstance().setBcId(response.body().get(0).getBcId());
                            SessionData.getInstance().setPhoneBc(response.body().get(0).getPhoneBc());
                            SessionData.getInstance().setEmailidBc(response.body().get(0).getEmailBc());
                            // Values appended with "" are stored as text, so numbers become their
                            // decimal text, e.g. a numeric minimum amount of 100 is stored as
                            // "100", and a null becomes "null".
                            SessionData.getInstance().setUserId(response.body().get(0).getUserId() + "");
                            SessionData.getInstance().setMessage(response.body().get(0).getMessage());
                            SessionData.getInstance().setStatusCode(response.body().get(0).getStatusCode());
                            SessionData.getInstance().setMinAmount(response.body().get(0).getMinAmount() + "");
                            SessionData.getInstance().setMaxAmount(response.body().get(0).getMaxAmount() + "");
                            SessionData.getInstance().setExstingcpid(response.body().get(0).getExistingCpId() + "");
                            SessionData.getInstance().setExistingcpphone(response.body().get(0).getExistingCpPhone() + "");
                            SessionData.getInstance().setExistingcpemail(response.body().get(0).getExistingCpEmail() + "");
                            SessionData.getInstance().setExistingcplogourl(response.body().get(0).getExistingCpLogoUrl() + "");
                            SessionData.getInstance().setExistingcpcompanyname(response.body().get(0).getExistingCpCompanyName() + "");
                            SessionData.getInstance().setNewcpid(response.body().get(0).getNewCpId() + "");
                            SessionData.getInstance().setNewcpphone(response.body().get(0).getNewCpPhone() + "");
                            SessionData.getInstance().setNewcpemail(response.body().get(0).getNewCpEmail() + "");
                            SessionData.getInstance().setNewcplogourl(response.body().get(0).getNewCpLogoUrl() + "");
                            SessionData.getInstance().setNewcpcompanyname(response.body().get(0).getNewCpCompanyName() + "");
                            SessionData.getInstance().setPipe1(response.body().get(0).getPipe1Enabled() + "");
                            SessionData.getInstance().setPipe2(response.body().get(0).getPipe2Enabled() + "");
                            SessionData.getInstance().setPipe3(response.body().get(0).getPipe3Enabled() + "");
                            // The live flags for the three bank keys are read back just below and
                            // compared with "true".
                            SessionData.getInstance().setIsequitaslive(response.body().get(0).getEquitasLive() + "");
                            SessionData.getInstance().setIsicicilive(response.body().get(0).getIsiciciciLive() + "");
                            SessionData.getInstance().setIskotaklive(response.body().get(0).isKotakLive() + "");
                            SessionData.getInstance().setDeviceid(response.body().get(0).getDeviceId() + "");
                            SessionData.getInstance().setDevice_sno(response.body().get(0).getDeviceSerialNo() + "");
                            SessionData.getInstance().setBranding(response.body().get(0).getBranding() + "");

                            // getAccessPoint is compared with equals, so only exactly "true" shows
                            // the Aadhaar pay tile; a null here throws into the outer catch, which
                            // finishes with errorCode103.
                            if (response.body().get(0).getAccessPoint().equals("true")) {
                                iciciAadhaarPayLayout.setVisibility(View.VISIBLE);
                            } else {
                                iciciAadhaarPayLayout.setVisibility(View.GONE);
                            }

                            // This inner try keeps a failure while reading the live flags from
                            // finishing the activity; it is only logged and the sections keep
                            // their current visibility.
                            try {
                                // The flags are compared ignoring case, so "TRUE" also shows a
                                // section, while "false" or "null" hide it.
                                if (SessionData.getInstance().getIsequitaslive().equalsIgnoreCase("true")) {
                                    equitasLayout.setVisibility(View.VISIBLE);
                                } else {
                                    equitasLayout.setVisibility(View.GONE);
                                }



                                if (SessionData.getInstance().getIsicicilive().equalsIgnoreCase("true")) {
                                    iciciLayout.setVisibility(View.VISIBLE);
                                } else {
                                    iciciLayout.setVisibility(View.GONE);
                                }
                                if (SessionData.getInstance().getIskotaklive().equalsIgnoreCase("true")) {
                                    kotakLayout.setVisibility(View.VISIBLE);
                                } else {
                                    kotakLayout.setVisibility(View.GONE);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }


                        } else {
                            // A status other than "001" ends the activity with errorCode106 and
                            // passes the server's own message to the caller.
                            Intent returnIntent = new Intent();
                            returnIntent.putExtra("StatusCode", AppConstants.errorCode106);
                            returnIntent.putExtra("Message", response.body().get(0).getMessage());
                            setResult(Activity.RESULT_CANCELED, returnIntent);
                            finish();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Intent in = new Intent();
                        in.putExtra("StatusCode", AppConstants.errorCode103);
                        in.putExtra("Message", "Something went wrong.Please try again later.");
                        setResult(Activity.RESULT_CANCELED, in);
                        finish();
                    }

                } else {
                    Intent in = new Intent();
                    in.putExtra("StatusCode", AppConstants.serverErrorCode);
                    in.putExtra("Message", "Server Error.Please try again later");
                    setResult(Activity.RESULT_CANCELED, in);
                    finish();
                }
                // Runs after every branch above, including those that call finish, since finish
                // only schedules the activity's end.
                dialog.dismiss();
            }

            @Override
            public void onFailure(@NonNull Call<ArrayList<PartnerConfig>> call, @NonNull Throwable t) {
                String mess = t.getMessage();
                dialog.dismiss();
                Intent in = new Intent();
                in.putExtra("StatusCode", AppConstants.errorCode104);
                in.putExtra("Message", "Connection Problem.Please try again later.");
                setResult(Activity.RESULT_CANCELED, in);
                finish();
            }
        });
    }

    /**
     * Sends the bcId and phone cached by fetchAuthorizedClient, not the intent fields. On
     * HTTP 200 the body is not inspected; the OTP screen opens and this one finishes.
     */
    public final void registerDeviceOtp(final Dialog dialog) {

        AepsOtpDeviceRegisterBody aepsOtpDeviceRegisterBody = new AepsOtpDeviceRegisterBody();
        aepsOtpDeviceRegisterBody.setBcId(SessionData.getInstance().getBcId());
        aepsOtpDeviceRegisterBody.setPhone1(SessionData.getInstance().getPhoneBc());


        ApiClient.createService("https://uat.example/AEPS/").registerDeviceOtp(aepsOtpDeviceRegisterBody).enqueue(new Callback<ArrayList<OtpResponse>>() {
            @Override
            public void onResponse(@NonNull Call<ArrayList<OtpResponse>> call, @NonNull Response<ArrayList<OtpResponse>> response) {
                if (response.code() == 200) {
                    try {
                        // FLAG_ACTIVITY_FORWARD_RESULT hands this activity's result target to the
                        // OTP screen, so the app that started the dashboard receives whatever
                        // result that screen sets.
                        Intent in = new Intent(getContext(DashboardActivity.this), OtpTestingActivity.class);
                        in.putExtra("Activity", "RegisterDeviceOtp");
                        in.putExtra("BcId", SessionData.getInstance().getBcId());
                        in.putExtra("PhoneNumber", SessionData.getInstance().getPhoneBc());
                        in.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                        startActivity(in);
                        // finish closes the dashboard so back from the OTP screen does not return
                        // here; applyTransition is called after it to animate the change.
                        finish();
                        new DialogHelper().applyTransition(DashboardActivity.this);

                    } catch (Exception ex) {
                        // A failure while building or starting the intent keeps the dashboard open
                        // and shows a snackbar instead.
                        new DialogHelper().showSnackBar(parentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                        ex.printStackTrace();
                    }

                } else {
                    new DialogHelper().showSnackBar(parentLayout, "Server Error.Please try again later", AppConstants.snackBarColor);
                }
                dialog.dismiss();
            }

            @Override
            public void onFailure(@NonNull Call<ArrayList<OtpResponse>> call, @NonNull Throwable t) {
                dialog.dismiss();
                new DialogHelper().showSnackBar(parentLayout, "Connection Problem.Please try again later.", AppConstants.snackBarColor);
            }
        });
    }

    /**
     * Starts location tracking unless it is already running, then either asks for the location
     * permissions or hands the transaction to proceedWithLocation with a fresh loading dialog. On
     * the permission path only pendingBankKey is saved and pendingLocationRequest stays false, so
     * retryPendingLocation has nothing to resume after the grant and the tile has to be tapped
     * again.
     */
    public final void startTransaction(String bankKey, String transactionName) {
        startLocationTracking();

        String locUpdate = "AePS Lat: " + SessionData.getInstance().getLatitude();

        // Below API 23 permissions are granted at install time, so the runtime check applies from
        // M on; either permission missing is enough to ask for both.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                    checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
            pendingBankKey = bankKey;
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION},
                    locationPermissionRequestCode);
        } else {
            // bcId and phone1 here are the launch values, not the SessionData copies written by
            // authorization.
            proceedWithLocation(bankKey, transactionName, new DialogHelper().createDialog(this), bcId, phone1);
        }
    }

    /**
     * With no stored latitude the transaction is parked and its dialog stays open until
     * onResponse2 stores a fix and calls retryPendingLocation; otherwise the stored coordinates go
     * straight to checkTransactionStatus.
     */
    public final void proceedWithLocation(String bankKey, String transactionName, Dialog dialog, String bcId, String phone1) {
        // The "null" text check matters because coordinates are stored by string concatenation,
        // which turns a null into "null".
        if (SessionData.getInstance().getLatitude() == null || SessionData.getInstance().getLatitude().equalsIgnoreCase("null")) {
            pendingLocationRequest = true;
            pendingDialog = dialog;
            pendingTransactionName = transactionName;
            pendingBankKey = bankKey;
        } else {
            String locMessage = SessionData.getInstance().getLatitude();
            String stateMessage = SessionData.getInstance().getLongitude();
            checkTransactionStatus(bankKey, transactionName, "" + locMessage, "" + stateMessage, bcId, phone1, dialog);
        }
    }

    /**
     * Resubmits the parked transaction with the newest stored coordinates and the launch bcId and
     * phone1; once the flag is cleared, later fixes find nothing to resubmit.
     */
    public final void retryPendingLocation() {
        if (pendingLocationRequest) {
            String locationValue = SessionData.getInstance().getLatitude();
            String stateValue = SessionData.getInstance().getLongitude();
            checkTransactionStatus(pendingBankKey, pendingTransactionName, "" + locationValue, "" + stateValue, bcId, phone1, pendingDialog);
            pendingLocationRequest = false;
        }
    }

    /**
     * Posts the credentials and coordinates to updateLatLong and reads the first
     * ServiceStatusResponse: the device id is cached, a disabled service among four plain
     * transaction names stops with a message, and then the status code, the bank's live flag, the
     * approval status and the per-service flag together choose which screen opens.
     */
    public final void checkTransactionStatus(String bankKey, String transactionType, String latitude, String longitude, String bcId, String phone1, final Dialog dialog) {

        AepsLatLongBody latLongBody = new AepsLatLongBody();
        latLongBody.setSecretkey(secretKey);
        latLongBody.setSaltkey(saltKey);
        latLongBody.setBcId(bcId);
        latLongBody.setPhone1(phone1);
        latLongBody.setLatitude(latitude);
        latLongBody.setLongitude(longitude);


        ApiClient.createService("https://uat.example/AEPS/").updateLatLong(latLongBody).enqueue(new Callback<ArrayList<ServiceStatusResponse>>() {
            @Override
            public void onResponse(@NonNull Call<ArrayList<ServiceStatusResponse>> call, @NonNull Response<ArrayList<ServiceStatusResponse>> response) {
                if (response.code() == 200) {
                    try {
                        // Overwrites the device id that fetchAuthorizedClient filled with
                        // this response's value.
                        if (response.body().get(0).getDeviceId().equals("")) {
                            SessionData.getInstance().setDeviceid("");
                        } else {
                            SessionData.getInstance().setDeviceid(response.body().get(0).getDeviceId() + "");
                        }
                        // active stays true unless the transaction name is one of the four plain
                        // names and its service flag is "false". For example
                        // "IciciCashWithdrawActivity" matches none of the four, so it passes here
                        // and is judged by the bank branch below.
                        boolean active = true;
                        String _msg = "";

                        if (transactionType.equalsIgnoreCase("CashWithdrawActivity")
                                && response.body().get(0).getServiceCW().equalsIgnoreCase("false")) {

                            active = false;
                            _msg = "Cash Withdraw";

                        } else if (transactionType.equalsIgnoreCase("CashDepositActivity")
                                && response.body().get(0).getServiceCD().equalsIgnoreCase("false")) {

                            active = false;
                            _msg = "Cash Deposit";

                        } else if (transactionType.equalsIgnoreCase("BalanceInquiryActivity")
                                && response.body().get(0).getServiceBE().equalsIgnoreCase("false")) {

                            active = false;
                            _msg = "Balance Inquiry";

                        } else if (transactionType.equalsIgnoreCase("MiniStatementActivity")
                                && response.body().get(0).getServiceMS().equalsIgnoreCase("false")) {

                            active = false;
                            _msg = "Mini Statement";

                        }

                        if (active) {

                            // Status "001" lets the flow go on: the dialog is dismissed and one
                            // bank branch is picked from the server's live flag together with the
                            // bank key of the tap.
                            if (response.body().get(0).getStatusCode() != null &&
                                    response.body().get(0).getStatusCode().equalsIgnoreCase("001")) {
                                dialog.dismiss();

                                // For equitasAepsKey, approval status "A" opens MobileVerActivity
                                // when the matching service flag is "true", passing the
                                // transaction name on; "P" shows the pending dialog; another
                                // status, or a name none of the four tests match, shows nothing.
                                if (response.body().get(0).getIsServiceLive()
                                        && bankKey.equalsIgnoreCase(equitasAepsKey)) {
                                    if (response.body().get(0).getStatus().equalsIgnoreCase("A")) {
                                        if (transactionType.equalsIgnoreCase("CashWithdrawActivity")
                                                && response.body().get(0).getServiceCW().equalsIgnoreCase("true")) {
                                            Intent in = new Intent(getContext(DashboardActivity.this), MobileVerActivity.class);
                                            in.putExtra("TransactionType", transactionType);
                                            in.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                            startActivity(in);
                                            new DialogHelper().applyTransition(DashboardActivity.this);
                                        } else if (transactionType.equalsIgnoreCase("CashDepositActivity")
                                                && response.body().get(0).getServiceCD().equalsIgnoreCase("true")) {
                                            Intent in = new Intent(getContext(DashboardActivity.this), MobileVerActivity.class);
                                            in.putExtra("TransactionType", transactionType);
                                            in.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                            startActivity(in);
                                            new DialogHelper().applyTransition(DashboardActivity.this);
                                        } else if (transactionType.equalsIgnoreCase("BalanceInquiryActivity")
                                                && response.body().get(0).getServiceBE().equalsIgnoreCase("true")) {
                                            Intent in = new Intent(getContext(DashboardActivity.this), MobileVerActivity.class);
                                            in.putExtra("TransactionType", transactionType);
                                            in.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                            startActivity(in);
                                            new DialogHelper().applyTransition(DashboardActivity.this);
                                        } else if (transactionType.equalsIgnoreCase("MiniStatementActivity")
                                                && response.body().get(0).getServiceMS().equalsIgnoreCase("true")) {
                                            Intent in = new Intent(getContext(DashboardActivity.this), MobileVerActivity.class);
                                            in.putExtra("TransactionType", transactionType);
                                            in.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                            startActivity(in);
                                            new DialogHelper().applyTransition(DashboardActivity.this);
                                        }

                                    } else if (response.body().get(0).getStatus().equalsIgnoreCase("P")) {
                                        // The message starts with the bcId cached by
                                        // fetchAuthorizedClient, e.g. a bcId of "BC12" gives
                                        // "BC12, Your AePS Status Is Pending For Final Approval!".
                                        String message = "" + SessionData.getInstance().getBcId() + ", " + "Your AePS Status Is Pending For Final Approval!";

                                        showMessageDialog("Pending!", message, "aeps");
                                    }
                                } else if (response.body().get(0).getIsIciciLive()
                                           && bankKey.equalsIgnoreCase(iciciAepsKey)) {

                                    // For iciciAepsKey the checks are the same but approved taps
                                    // open MobileVerifyActivity, "IciciAadhaarPay" opens
                                    // CustomerRegistrationActivity when the AP flag is "true", and
                                    // a snackbar appears when no name matches.
                                    if (response.body().get(0).getStatus().equalsIgnoreCase("A")) {
                                        if (transactionType.equalsIgnoreCase("IciciCashWithdrawActivity")
                                                && response.body().get(0).getServiceCW().equalsIgnoreCase("true")) {
                                            Intent in = new Intent(getContext(DashboardActivity.this), MobileVerifyActivity.class);
                                            in.putExtra("TransactionType", transactionType);
                                            in.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                            startActivity(in);
                                            new DialogHelper().applyTransition(DashboardActivity.this);
                                        } else if (transactionType.equalsIgnoreCase("IciciAadhaarPay")
                                                && response.body().get(0).getServiceAP().equalsIgnoreCase("true")) {
                                            Intent in = new Intent(getContext(DashboardActivity.this), CustomerRegistrationActivity.class);
                                            in.putExtra("TransactionType", transactionType);
                                            in.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                            startActivity(in);
                                            new DialogHelper().applyTransition(DashboardActivity.this);
                                        } else if (transactionType.equalsIgnoreCase("IciciCashDepositActivity")
                                                && response.body().get(0).getServiceCD().equalsIgnoreCase("true")) {

                                            Intent in = new Intent(getContext(DashboardActivity.this), MobileVerifyActivity.class);
                                            in.putExtra("TransactionType", transactionType);
                                            in.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                            startActivity(in);
                                            new DialogHelper().applyTransition(DashboardActivity.this);
                                        } else if (transactionType.equalsIgnoreCase("IciciBalanceInquiryActivity")
                                                && response.body().get(0).getServiceBE().equalsIgnoreCase("true")) {

                                            Intent in = new Intent(getContext(DashboardActivity.this), MobileVerifyActivity.class);
                                            in.putExtra("TransactionType", transactionType);
                                            in.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                            startActivity(in);
                                            new DialogHelper().applyTransition(DashboardActivity.this);
                                        } else if (transactionType.equalsIgnoreCase("IciciMiniStatementActivity")
                                                && response.body().get(0).getServiceMS().equalsIgnoreCase("true")) {

                                            Intent in = new Intent(getContext(DashboardActivity.this), MobileVerifyActivity.class);
                                            in.putExtra("TransactionType", transactionType);
                                            in.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                            startActivity(in);
                                            new DialogHelper().applyTransition(DashboardActivity.this);

                                        } else {
                                            new DialogHelper().showSnackBar(parentLayout, "Sorry, This service is not available right now!", AppConstants.snackBarColor);
                                        }
                                    } else if (response.body().get(0).getStatus().equalsIgnoreCase("P")) {
                                        String message = "" + SessionData.getInstance().getBcId() + ", " + "Your AePS Status Is Pending For Final Approval!";

                                        showMessageDialog("Pending!", message, "aeps");
                                    }
                                } else if (response.body().get(0).getIsKotakLive()
                                        && bankKey.equalsIgnoreCase(kotakAepsKey)) {

                                    // For kotakAepsKey, approved taps open MobileVerifyActivity
                                    // for its four names when the service flag is "true"; unlike
                                    // the iciciAepsKey branch, nothing is shown when none match.
                                    if (response.body().get(0).getStatus().equalsIgnoreCase("A")) {
                                        if (transactionType.equalsIgnoreCase("KotakCashWithdrawActivity")
                                                && response.body().get(0).getServiceCW().equalsIgnoreCase("true")) {
                                            Intent in = new Intent(getContext(DashboardActivity.this), MobileVerifyActivity.class);
                                            in.putExtra("TransactionType", transactionType);
                                            in.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                            startActivity(in);
                                            new DialogHelper().applyTransition(DashboardActivity.this);
                                        } else if (transactionType.equalsIgnoreCase("KotakCashDepositActivity")
                                                && response.body().get(0).getServiceCD().equalsIgnoreCase("true")) {

                                            Intent in = new Intent(getContext(DashboardActivity.this), MobileVerifyActivity.class);
                                            in.putExtra("TransactionType", transactionType);
                                            in.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                            startActivity(in);
                                            new DialogHelper().applyTransition(DashboardActivity.this);
                                        } else if (transactionType.equalsIgnoreCase("KotakBalanceInquiryActivity")
                                                && response.body().get(0).getServiceBE().equalsIgnoreCase("true")) {

                                            Intent in = new Intent(getContext(DashboardActivity.this), MobileVerifyActivity.class);
                                            in.putExtra("TransactionType", transactionType);
                                            in.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                            startActivity(in);
                                            new DialogHelper().applyTransition(DashboardActivity.this);
                                        } else if (transactionType.equalsIgnoreCase("KotakMiniStatementActivity")
                                                && response.body().get(0).getServiceMS().equalsIgnoreCase("true")) {

                                            Intent in = new Intent(getContext(DashboardActivity.this), MobileVerifyActivity.class);
                                            in.putExtra("TransactionType", transactionType);
                                            in.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                            startActivity(in);
                                            new DialogHelper().applyTransition(DashboardActivity.this);
                                        }

                                    } else if (response.body().get(0).getStatus().equalsIgnoreCase("P")) {
                                        String message = "" + SessionData.getInstance().getBcId() + ", " + "Your AePS Status Is Pending For Final Approval!";
                                        showMessageDialog("Pending!", message, "aeps");
                                    }

                                } else {
                                    // Reached when the tapped bank's live flag is false or the key
                                    // matches none of the three, e.g. a tap on a bank the server
                                    // reports as not live.
                                    new DialogHelper().showSnackBar(parentLayout, "Sorry, This service is not available right now!", AppConstants.snackBarColor);
                                }
                            } else {

                                // With a status code other than "001", the approval status
                                // decides: "P" shows the pending dialog, "K" calls sendBcOtp with
                                // onlyKyc true and leaves the dialog for that call to dismiss, and
                                // anything else is reported as a server error.
                                if (response.body().get(0).getStatus().equalsIgnoreCase("P")) {
                                    dialog.dismiss();

                                    String message = "" + SessionData.getInstance().getBcId() + ", " + "Your AePS Status Is Pending For Final Approval!";
                                    showMessageDialog("Pending!", message, "aeps");
                                } else if (response.body().get(0).getStatus().equalsIgnoreCase("K")) {
                                    sendBcOtp(transactionType, bcId, phone1, dialog, true);
                                } else {
                                    dialog.dismiss();
                                    new DialogHelper().showSnackBar(parentLayout, "Server Error.Please try again later", AppConstants.snackBarColor);
                                }

                            }
                        } else {
                            // A disabled service shows its readable name, e.g. "Cash Withdraw is
                            // currently unavailable!", and no screen opens.
                            dialog.dismiss();

                            showMessageDialog("Sorry!", _msg + " is currently unavailable!", "");
                        }

                    } catch (Exception ex) {
                        // Any exception while reading the response, such as an empty list or a
                        // null flag, is reported as a generic error and the dashboard stays open.
                        dialog.dismiss();

                        ex.printStackTrace();
                        String mess = "" + ex;
                        new DialogHelper().showSnackBar(parentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                    }

                } else {
                    // A non-200 reply keeps the dashboard open with a snackbar, unlike the
                    // authorization call, which finishes on the same case.
                    new DialogHelper().showSnackBar(parentLayout, "Server Error.Please try again later", AppConstants.snackBarColor);
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ArrayList<ServiceStatusResponse>> call, @NonNull Throwable t) {
                dialog.dismiss();
                new DialogHelper().showSnackBar(parentLayout, "Connection Problem.Please try again later.", AppConstants.snackBarColor);
            }
        });
    }

    /**
     * Asks the server to send an OTP for bcId and phone1 together with the field credentials; on
     * HTTP 200 it opens OtpTestingActivity in "BcOtp" mode with the transaction name and onlyKyc
     * flag and closes the dashboard. The response body is not inspected.
     */
    public final void sendBcOtp(final String trnType,  String bcId, String phone1,final Dialog dialog, final boolean onlyKyc) {

        AepsBcOtpBody requestBody = new AepsBcOtpBody();
        requestBody.setBcId(bcId);
        requestBody.setPhone1(phone1);
        requestBody.setSaltkey(saltKey);
        requestBody.setSecretkey(secretKey);


        ApiClient.createService("https://uat.example/AEPS/").sendBcOtp(requestBody).enqueue(new Callback<ArrayList<OtpResponse>>() {
            @Override
            public void onResponse(@NonNull Call<ArrayList<OtpResponse>> call, @NonNull Response<ArrayList<OtpResponse>> response) {
                if (response.code() == 200) {
                    try {
                        Intent in = new Intent(getContext(DashboardActivity.this), OtpTestingActivity.class);
                        in.putExtra("Activity", "BcOtp");
                        in.putExtra("ActivityName", trnType);
                        in.putExtra("BcId", bcId);
                        in.putExtra("PhoneNumber", phone1);
                        in.putExtra("onlyKyc", onlyKyc);
                        in.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                        startActivity(in);
                        finish();
                        new DialogHelper().applyTransition(DashboardActivity.this);

                    } catch (Exception ex) {

                        new DialogHelper().showSnackBar(parentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                    }

                } else {
                    new DialogHelper().showSnackBar(parentLayout, "Server Error.Please try again later", AppConstants.snackBarColor);
                }
                // Reached after all three outcomes above, so the caller's dialog is closed whether
                // or not the OTP screen opened.
                dialog.dismiss();
            }

            @Override
            public void onFailure(@NonNull Call<ArrayList<OtpResponse>> call, @NonNull Throwable t) {
                dialog.dismiss();
                new DialogHelper().showSnackBar(parentLayout, "Connection Problem.Please try again later.", AppConstants.snackBarColor);
            }
        });
    }

    /**
     * lastLocationManager and gpsEnabled are refreshed on each tap in onClick; gpsEnabled decides
     * whether a transaction tile proceeds.
     */
    public LocationManager lastLocationManager = null;
    public boolean gpsEnabled     = false;
    /**
     * Starts both location sources only when neither field is set; onResponse2 and onPause null
     * both fields, which lets the next call start them again.
     */
    public void startLocationTracking() {

        if (this.locationManager==null && this.fusedLocationClient==null) {
            // onlyUpdate is true when coordinates are already stored. Example: on a first tap with
            // no stored latitude it is false, so the first fix reaches retryPendingLocation; on a
            // later tap it is true and proceedWithLocation has already used the old coordinates.
            boolean onlyUpdate = (SessionData.getInstance().getLatitude() == null ||
                    SessionData.getInstance().getLongitude() == null) ? false : true;
            startLocationUpdates(onlyUpdate);
            startFusedLocationUpdates(onlyUpdate);
            String content = "UpdateLocation_onlyUpdate: " + onlyUpdate;
        }
    }

    /**
     * Returns the listener field, which holds this activity, so both location callbacks end in
     * this instance's onResponse2.
     */
    public static ResponseListener getLocationSink(DashboardActivity  activity){
        return activity.locationSink;
    }

    public ResponseListener locationSink = this ;

    /**
     * fusedLocationCallback and fusedLocationClient are set together by startFusedLocationUpdates
     * and cleared together by onResponse2 and onPause.
     */
    public LocationCallback fusedLocationCallback ;
    public FusedLocationProviderClient fusedLocationClient ;
    /**
     * Stores the flag and returns the same value.
     */
    public static boolean setLocationAvailable(boolean avl){
        locationAvailable=avl;
        return avl;
    }
    public static boolean isLocationAvailable(){
        return locationAvailable ;
    }
    /**
     * Registers a fused location request only when DialogHelper reports location as enabled; any
     * earlier callback is removed first, so two fused registrations never run side by side.
     */
    public final void startFusedLocationUpdates(final boolean onlyUpdate) {
        if (new DialogHelper().isLocationEnabled(this)) {

            // Balanced power accuracy with a 3000 ms interval and 1000 ms fastest interval: fixes
            // are asked for about every 3 s but may arrive as often as every 1 s when other apps
            // request location.
            LocationRequest mLocationRequest = new LocationRequest();
            mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
            mLocationRequest.setInterval(3 * 1000);
            mLocationRequest.setFastestInterval(1000);


            if (fusedLocationClient != null && fusedLocationCallback != null) {
                fusedLocationClient.removeLocationUpdates(fusedLocationCallback);
            }

            fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
            fusedLocationCallback = new LocationCallback() {
                @Override
                public void onLocationAvailability(LocationAvailability locationAvailability) {
                    super.onLocationAvailability(locationAvailability);
                    String result = "IsLocation: " + locationAvailability.isLocationAvailable();
                    // Fixes are forwarded only while this is true, so results that arrive while
                    // the static flag is still false are dropped.
                    setLocationAvailable(locationAvailability.isLocationAvailable());

                }

                @Override
                public void onLocationResult(LocationResult locationResult) {
                    super.onLocationResult(locationResult);

                    Location sdLocation = locationResult.getLastLocation();

                    if (sdLocation != null && isLocationAvailable()) {

                        String result =  "sdLat: " + sdLocation.getLatitude() + " Lon: " + sdLocation.getLongitude();

                        // Coordinates go out as decimal text, e.g. 19.0760 becomes "19.076",
                        // tagged with "play service" as the source.
                        getLocationSink(DashboardActivity.this)
                                .onResponse2("" + sdLocation.getLatitude()
                                        , "" + sdLocation.getLongitude(), "play service"
                                        , onlyUpdate);
                    }
                }
            };
            // Returns only when both permissions are denied, so coarse alone is enough to request
            // updates; fusedLocationClient is already set by then, so startLocationTracking treats
            // tracking as running until onPause or onResponse2 clears it.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // Looper.myLooper is the main looper here because every caller runs on the UI thread,
            // so the callbacks arrive on the main thread.
            fusedLocationClient.requestLocationUpdates(mLocationRequest, fusedLocationCallback, Looper.myLooper());

        }
    }

    public LocationManager locationManager;
    public LocationListener locationListener = null;
    /**
     * Registers a platform LocationListener on the best enabled provider chosen with a default
     * Criteria. If registration throws, locationManager is reset to null so startLocationTracking
     * can try again later.
     */
    public void startLocationUpdates(final boolean onlyUpdate) {


        PackageManager packageManager = this.context.getPackageManager();
        boolean hasGps = packageManager.hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS);

        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        LocationManager providerManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);


        Criteria criteria = new Criteria();
        RelativeLayout relativeLayout = findViewById(R.id.parentLayout);


        if (locationManager != null) {

            String bestProvider = null;

            // getBestProvider with enabledOnly true returns null when no provider is enabled, and
            // requestLocationUpdates then throws into the catch below.
            if (providerManager!=null)
            bestProvider = providerManager.getBestProvider(criteria, true);

            // As with the fused source, one granted permission is enough; with neither, the method
            // returns with locationManager already set.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            String info = "Best Provider: " + bestProvider;
            // register location listeners
            try {
                locationListener = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        String info = "Accuracy: " + location.getAccuracy() + "\nLat:" + location.getLatitude() + "\nLong:" + location.getLongitude() + "\nProvider:" + location.getProvider();

                        // Each fix is sent as String.valueOf text tagged "android"; onResponse2
                        // then stops both sources, so after the first fix from either source no
                        // more arrive.
                        getLocationSink(DashboardActivity.this)
                                .onResponse2(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()),
                                        "android", onlyUpdate);
                    }

                    @Override
                    public void onStatusChanged(String s, int i, Bundle bundle) {
                        String temp = "" + s;
                    }

                    @Override
                    public void onProviderEnabled(String s) {

                    }

                    @Override
                    public void onProviderDisabled(String s) {

                    }
                };
                // minTime 0 and minDistance 0 ask for every update the provider produces.
                locationManager.requestLocationUpdates(bestProvider, 0, 0, locationListener);
            } catch (Exception ex) {
                ex.printStackTrace();
                locationManager = null;
            }
        }
    }

    /**
     * Handles the reply to the request made by startTransaction or checkLocationPermissions.
     * grantResults follow the order of the requested array, fine first and coarse second; when
     * both are granted, both sources start with onlyUpdate false so their first fix can reach
     * retryPendingLocation, otherwise a snackbar asks for the permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 786) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                this.startFusedLocationUpdates(false);
                this.startLocationUpdates(false);

            } else {
                new DialogHelper().showSnackBar(parentLayout, "Please grant location permission to start this service!", AppConstants.snackBarColor);

            }
        }
    }

    // Stores the received coordinates, stops both location sources and resumes a transaction waiting for them
    @Override
    public void onResponse2(String lat, String lon, String isLatLon, final boolean onlyUpdate) {

        // Removing updates from a source that was never started throws on the null field; each try
        // absorbs that so the other source is still stopped.
        try{ locationManager.removeUpdates(locationListener);  locationManager = null; } catch (Exception ex){ex.printStackTrace();}
        try{ fusedLocationClient.removeLocationUpdates(fusedLocationCallback); fusedLocationClient=null; } catch (Exception ex){ex.printStackTrace();}
        String content = "From: " + isLatLon + " Only update: " + onlyUpdate;
        // proceedWithLocation and checkTransactionStatus read them back.
        SessionData.getInstance().setLatitude("" + lat);
        SessionData.getInstance().setLongitude("" + lon);
        // Only a fix from sources started with onlyUpdate false resubmits a parked transaction;
        // with true the stored coordinates are just refreshed.
        if (!onlyUpdate)
            retryPendingLocation();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Both sources are stopped and nulled when the screen leaves the foreground, so
        // startLocationTracking can restart them on return.
        try{  if (locationManager!=null) locationManager.removeUpdates(locationListener); locationManager = null; } catch (Exception ex){ex.printStackTrace();}
        try{  if (fusedLocationClient!=null) fusedLocationClient.removeLocationUpdates(fusedLocationCallback); fusedLocationClient = null; } catch (Exception ex){ex.printStackTrace();}
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tracking restarts only for a transaction still waiting for coordinates, for example
        // after the app went to the background while the loading dialog was open.
        if (pendingLocationRequest) startLocationTracking();
    }

    /**
     * Shows a dialog from the aeps_server_pending layout with the given title and message; it
     * cannot be cancelled by back or an outside touch and closes through its close area. The
     * update button is made invisible but keeps a dismiss listener, and any error while building
     * the dialog is logged with no dialog shown.
     */
    public void showMessageDialog(String title, String message, String feature) {
        try {
            final Dialog dialogRef;
            dialogRef = new Dialog(context, 16973832);
            LayoutInflater inflater = LayoutInflater.from(context);

            View versionUpdateView = inflater.inflate(R.layout.aeps_server_pending, null, false);
            dialogRef.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogRef.getWindow().setBackgroundDrawableResource(R.color.transpD);
            dialogRef.setContentView(versionUpdateView);

            TextView titleText = versionUpdateView.findViewById(R.id.flash_title);
            TextView textMessage1 = versionUpdateView.findViewById(R.id.flash_text_1);
            RelativeLayout closeLayout = versionUpdateView.findViewById(R.id.flashCloseLayout);
            ImageView updateButton = versionUpdateView.findViewById(R.id.bbpsUpdateButton);

            titleText.setText(title);
            textMessage1.setText(message);


            updateButton.setVisibility(View.INVISIBLE);
            dialogRef.setCancelable(false);
            dialogRef.show();
            closeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialogRef.dismiss();
                }
            });

            updateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    dialogRef.dismiss();
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    public void showExitConfirmation() {
        // Asks before leaving: yes ends the activity with errorCode105 and the back-pressed
        // message, shows that message as a toast and slides out; no just closes the dialog, which
        // cannot be cancelled any other way.
        final Dialog dialog = new Dialog(context, R.style.Base_Theme_AppCompat_Light_Dialog_Alert);
        dialog.setCancelable(false);
        // requestFeature has to come before setContentView, since window features cannot be
        // requested once content has been added.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);

        LayoutInflater inflater = LayoutInflater.from(context);
        View versionUpdateView = inflater.inflate(R.layout.confirmation_dialog, null, false);
        dialog.setContentView(versionUpdateView);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        TextView yesButton = dialog.findViewById(R.id.btn_yes);
        TextView noButton = dialog.findViewById(R.id.btn_no);

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent in = new Intent();
                in.putExtra("StatusCode", AppConstants.errorCode105);
                in.putExtra("Message", AppConstants.backPressedMessage);
                setResult(Activity.RESULT_CANCELED, in);
                Toast.makeText(getContext(DashboardActivity.this), AppConstants.backPressedMessage, Toast.LENGTH_SHORT).show();

                finish();
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen directly; it opens the confirmation dialog, which sets
        // errorCode105 when the user confirms.
        showExitConfirmation();
    }

    /**
     * These static getters take an instance and return references to its fields as they are.
     */
    public static RelativeLayout getParentLayout(DashboardActivity activity){
        return activity.parentLayout ;
    }
    public static ImageView getLogoImage(DashboardActivity activity){
        return activity.logoImage;
    }
    public static Context getContext(DashboardActivity activity){
        return activity.context ;
    }

    /**
     * Both codes open IciciKotakAllTransaction with the code as AepsTopTxn and the launch bcId;
     * any other code does nothing. The two branches differ only in the code they test.
     */
    public void openAllTransactions(String bank){

        if (bank.equalsIgnoreCase("2")){
            startActivity(new Intent(context, IciciKotakAllTransaction.class)
                    .putExtra("AepsTopTxn",bank)
                    .putExtra("BcId",bcId));
            overridePendingTransition(R.anim.slide_in,R.anim.slide_out);
        }
        else if (bank.equalsIgnoreCase("3")){
            startActivity(new Intent(context, IciciKotakAllTransaction.class)
                    .putExtra("AepsTopTxn",bank)
                    .putExtra("BcId",bcId));
            overridePendingTransition(R.anim.slide_in,R.anim.slide_out);
        }
    }

    public static LinearLayout getAadhaarPayLayout(DashboardActivity activity){
        return activity.iciciAadhaarPayLayout;
    }
    public static LinearLayout getEquitasLayout(DashboardActivity activity){
        return activity.equitasLayout;
    }
    public static LinearLayout getIciciLayout(DashboardActivity activity){
        return activity.iciciLayout;
    }
    public static LinearLayout getKotakLayout(DashboardActivity activity){
        return activity.kotakLayout;
    }

    public static String getEquitasAepsKey(DashboardActivity activity) {
        return activity.equitasAepsKey;
    }

    public static String getIciciAepsKey(DashboardActivity activity) {
        return activity.iciciAepsKey;
    }

    public static String getKotakAepsKey(DashboardActivity activity) {
        return activity.kotakAepsKey;
    }

    /**
     * Static entry that runs sendBcOtp on the given instance with the same arguments.
     */
    public static void requestBcOtp(DashboardActivity activity, String trnType,  String bcId, String phone1,final Dialog dialog, final boolean onlyKyc) {
       activity.sendBcOtp( trnType, bcId, phone1,dialog,onlyKyc);
    }

    /**
     * Static entry that runs checkLocationPermissions on the given instance.
     */
    public static void triggerLocationCheck(DashboardActivity activity){
        activity.checkLocationPermissions();
    }

    /**
     * On API levels below 23, or with both permissions held, both sources start with onlyUpdate
     * false; otherwise both permissions are requested and onRequestPermissionsResult starts the
     * sources once granted. Unlike startLocationTracking there is no check for sources already
     * running, and startFusedLocationUpdates removes its own earlier callback.
     */
    public final void checkLocationPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED ||
                    checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {

            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION},
                    locationPermissionRequestCode);
        } else {
            startLocationUpdates(false);
            startFusedLocationUpdates(false);
        }
    }
}
