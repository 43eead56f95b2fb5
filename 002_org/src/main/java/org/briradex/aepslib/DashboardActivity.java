/*
 * Runs the dashboard screen that a host app opens to reach banking transactions. On start it
 * validates the credentials passed in the launch Intent, authorizes them with a server, stores the
 * reply in the SessionData singleton and shows only the bank sections the reply marks live. A
 * transaction tap needs a location fix first: startService starts both Android and Play-services
 * location updates, and onComplete (reached through the StatusCallback interface) saves the
 * coordinates and may resume a request that proceedWithLocation parked. verifyLatLong sends those
 * coordinates with the credentials and, depending on the reply, opens a verification screen, shows
 * a pending or unavailable message, or requests an OTP through sendBcOtp. Every failure of the
 * authorization step ends the activity with RESULT_CANCELED plus StatusCode and Message extras.
 */
package org.briradex.aepslib;

import android.Manifest;
import android.annotation.SuppressLint;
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
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;

import maha.AppConstants;
import maha.AppUtils;
import maha.BasicResponse;
import maha.ChannelPartnerResponse;
import maha.LocationTracker;
import maha.RetrofitClient;
import maha.ServiceStatusResponse;
import maha.SessionData;
import maha.StatusCallback;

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
 * Implements View.OnClickListener so init can register this single object on all twelve buttons,
 * and StatusCallback so both location sources report their fixes to onComplete through
 * resultListener.
 */
public class DashboardActivity extends AppCompatActivity implements View.OnClickListener, StatusCallback {

    /**
     * Holds the activity itself. The static getActivityContext reads it, which lets anonymous
     * callbacks build Intents and Glide requests without an outer-instance reference.
     */
    public Context context = this;

    public LinearLayout aeps_cash_withdraw, aeps_balance_inquiry, aeps_change_device,
            icici_cash_withdraw, icici_balance_inquiry, icici_mini_statement, icici_change_device,
            kotak_cash_withdraw, kotak_balance_inquiry, kotak_change_device,
            icici_aeps_allTxn, kotak_aeps_allTxn;

    public ImageView logo_appHeader, cross_image;

    public RelativeLayout parentLayout;

    public String saltKey, secretKey, bcId, userId, bcEmailId, phoneNumber, cpid;

    public TextView version;

    public LinearLayout ll_equitasLayout, ll_iciciLayout, ll_kotakLayout, hideShowPoweredBy;

    /**
     * Used only by onClick to read whether the GPS and network providers are enabled. It is
     * separate from locationManager, which tracks whether Android location updates are registered.
     */
    public LocationManager locationService = null;

    /**
     * Rewritten on each tap. If isProviderEnabled throws, the catch leaves the value from the
     * previous tap in place, and the very first tap then sees false.
     */
    public boolean gpsEnabled = false, networkEnabled = false;

    public LocationTracker transactionHelper;

    public FusedLocationProviderClient fusedLocationClient;

    /**
     * A non-null value means Android location updates were registered by startLocationListener.
     * onComplete, onPause and the permission-missing path reset it to null, and updateLocation
     * starts new updates only when both this field and fusedLocationClient are null.
     */
    public LocationManager locationManager;

    public LocationListener locationListener = null;

    /**
     * Static, so it is shared by every instance of this activity. The fused availability callback
     * writes it, and onLocationResult forwards a fix only while it is true.
     */
    public static boolean locationAvailable = false;

    /**
     * Always this activity. Both location callbacks fetch it through getResultListener and call
     * onComplete on it.
     */
    public StatusCallback resultListener = this;

    /**
     * Static code set by onClick just before the second tag's balance or mini-statement service
     * starts. Cash-withdraw taps leave the previous value unchanged.
     */
    public static String transactionCode = "";

    public LocationCallback locationCallback;

    /**
     * Set to true by proceedWithLocation when no usable latitude is stored, and cleared by
     * retryPendingLocation after it sends the request. pendingDialog, pendingActivityName and
     * pendingServiceTag hold the parked request's arguments until then.
     */
    public boolean pendingLocationRequest = false;

    public Dialog pendingDialog;

    public String pendingActivityName;

    /**
     * Written by startService when location permission still has to be requested.
     */
    public String pendingActivity;

    public String pendingServiceTag;

    /**
     * The three tags travel from onClick through startService into verifyLatLong. There they are
     * compared case-insensitively, through the static getters, to pick which bank branch handles
     * the reply.
     */
    public String equitasTag = "EquitasAeps";

    public String iciciTag = "IciciAeps";

    public String kotakTag = "KotakAeps";

    /**
     * Request code used for both permission requests and for
     * LocationTracker.checkLocationSettings. onRequestPermissionsResult compares against the
     * literal 786, so the two values must change together.
     */
    public int RESULT_CODE = 786;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard_main);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().hide();
        }
        // init must run first: it reads the Intent extras that hasRequiredDetails then checks.
        init();
        if (hasRequiredDetails()) {
            AppUtils appUtils = new AppUtils();
            // The dialog is handed to authorizeClient, whose onResponse and onFailure both dismiss
            // it.
            Dialog progressDialog = appUtils.showProgressDialog(this);
            authorizeClient(progressDialog, saltKey, secretKey, bcId, userId, bcEmailId, phoneNumber);
        } else {
            // With any required detail missing, no network call is made and the host app receives
            // errorCode101.
            Intent returnIntent = new Intent();
            returnIntent.putExtra("StatusCode", AppConstants.errorCode101);
            returnIntent.putExtra("Message", AppConstants.invalidParameterMessage);
            setResult(RESULT_CANCELED, returnIntent);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        Dialog progressDialog;
        // The service is fetched fresh on every tap, so provider state reflects the moment of the
        // click.
        locationService = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        // getting GPS status
        try {
            gpsEnabled = locationService
                    .isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // getting network status
        try {
            networkEnabled = locationService
                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Transaction buttons reach startService only while the GPS provider is enabled. Otherwise
        // LocationTracker is asked to check location settings with RESULT_CODE and the tap ends
        // there, so the user must tap again after enabling GPS. Change-device and all-transactions
        // buttons skip the GPS check entirely.
        int id = v.getId();
        if (id == R.id.aeps_cash_withdraw) {
            if (gpsEnabled) {
                // The activity-name string is matched case-insensitively inside verifyLatLong, so
                // it must equal one of the names checked there, or nothing opens.
                startService(equitasTag, "CashWithdrawActivity");
            } else {
                transactionHelper = new LocationTracker(context);
                transactionHelper.checkLocationSettings(context, RESULT_CODE);
            }
        } else if (id == R.id.aeps_balance_inquiry) {
            if (gpsEnabled) {
                startService(equitasTag, "BalanceInquiryActivity");
            } else {
                transactionHelper = new LocationTracker(context);
                transactionHelper.checkLocationSettings(context, RESULT_CODE);
            }
        } else if (id == R.id.aeps_change_device) {
            // Each change-device button, whatever its section, calls the same registerDevice,
            // which takes its identity from SessionData rather than from the tapped section.
            progressDialog = new AppUtils().showProgressDialog(this);
            registerDevice(progressDialog);
        } else if (id == R.id.icici_cash_withdraw) {
            if (gpsEnabled) {
                startService(iciciTag, "IciciCashWithdrawActivity");
            } else {
                transactionHelper = new LocationTracker(context);
                transactionHelper.checkLocationSettings(context, RESULT_CODE);
            }
        } else if (id == R.id.icici_balance_inquiry) {
            if (gpsEnabled) {
                // The code is stored statically before startService so it is already set when
                // verifyLatLong opens the next screen.
                transactionCode = "BE";
                startService(iciciTag, "IciciBalanceInquiryActivity");
            } else {
                transactionHelper = new LocationTracker(context);
                transactionHelper.checkLocationSettings(context, RESULT_CODE);
            }
        } else if (id == R.id.icici_mini_statement) {
            if (gpsEnabled) {
                transactionCode = "MS";
                startService(iciciTag, "IciciMiniStatementActivity");
            } else {
                transactionHelper = new LocationTracker(context);
                transactionHelper.checkLocationSettings(context, RESULT_CODE);
            }
        } else if (id == R.id.icici_change_device) {
            progressDialog = new AppUtils().showProgressDialog(this);
            registerDevice(progressDialog);
        } else if (id == R.id.kotak_cash_withdraw) {
            if (gpsEnabled) {
                startService(kotakTag, "KotakCashWithdrawActivity");
            } else {
                transactionHelper = new LocationTracker(context);
                transactionHelper.checkLocationSettings(context, RESULT_CODE);
            }
        } else if (id == R.id.kotak_balance_inquiry) {
            if (gpsEnabled) {
                startService(kotakTag, "KotakBalanceInquiryActivity");
            } else {
                transactionHelper = new LocationTracker(context);
                transactionHelper.checkLocationSettings(context, RESULT_CODE);
            }
        } else if (id == R.id.kotak_change_device) {
            progressDialog = new AppUtils().showProgressDialog(this);
            registerDevice(progressDialog);
        } else if (id == R.id.icici_aeps_allTxn) {
            // The values "2" and "3" are the only ones openAllTransactions acts on; both open the
            // same screen with that value as an extra.
            openAllTransactions("2");
        } else if (id == R.id.kotak_aeps_allTxn) {
            openAllTransactions("3");
        }
    }

    @Override
    public void onComplete(String latitude, String longitude, String from, boolean onlyUpdate) {
        try {
            // Each removal has its own try, so a source that was never started, leaving its field
            // null, cannot stop the other source from being removed.
            locationManager.removeUpdates(locationListener);
            locationManager = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Clearing both fields lets the next updateLocation start fresh updates, because it
            // starts only when both are null.
            fusedLocationClient.removeLocationUpdates(locationCallback);
            fusedLocationClient = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("check--Location", "From: " + from + " Only update: " + onlyUpdate);
        // Concatenating with "" turns a null coordinate into the text "null", which is why
        // proceedWithLocation rejects that string as well as null.
        SessionData.getInstance().setLatitude("" + latitude);
        SessionData.getInstance().setLongitude("" + longitude);
        // onlyUpdate is decided when updates start. Example: on a first tap with no stored
        // latitude, updateLocation passes false, proceedWithLocation parks the request, and this
        // fix then calls retryPendingLocation. When coordinates already existed, the fix only
        // refreshes them.
        if (!onlyUpdate) {
            retryPendingLocation();
        }
    }

    /**
     * Builds a message dialog from aeps_server_pending with only the title and first text filled
     * in. Because setCancelable(false) blocks back press and outside taps, only the close layout
     * or the image view dismisses it. Any exception while building it is printed and no dialog
     * appears.
     */
    public void showPendingDialog(String title, String text, String des) {

        try {
            final Dialog dialog = new Dialog(context, 16973832);
            LayoutInflater inflater = LayoutInflater.from(context);
            final View v = inflater.inflate(R.layout.aeps_server_pending, null);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawableResource(R.color.transpD);
            dialog.setContentView(v);
            TextView tv_title = v.findViewById(R.id.flash_title);
            TextView tv_txt1 = v.findViewById(R.id.flash_text_1);

            final RelativeLayout flash_close_layout =
                    v.findViewById(R.id.flashCloseLayout);
            final ImageView none = v.findViewById(R.id.bbpsUpdateButton);

            tv_title.setText(title);
            tv_txt1.setText(text);

            // The image view is made invisible but stays laid out and keeps its dismiss listener.
            none.setVisibility(View.INVISIBLE);
            dialog.setCancelable(false);


            dialog.show();
            flash_close_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                }
            });


            none.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Values other than "2" and "3" do nothing. Both branches pass the same value and the current
     * bcId field to IciciKotakAllTransaction and slide the new screen in.
     */
    public void openAllTransactions(String AepsTopTxn) {
        if (AepsTopTxn.equalsIgnoreCase("2")) {
            Intent intent = new Intent(context, IciciKotakAllTransaction.class);
            intent.putExtra("AepsTopTxn", AepsTopTxn);
            intent.putExtra("BcId", bcId);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } else if (AepsTopTxn.equalsIgnoreCase("3")) {
            Intent intent = new Intent(context, IciciKotakAllTransaction.class);
            intent.putExtra("AepsTopTxn", AepsTopTxn);
            intent.putExtra("BcId", bcId);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Does nothing while either location source is registered, so repeated taps do not stack
     * listeners. Example: with latitude and longitude both stored from an earlier fix, onlyUpdate
     * becomes true and the new fix just refreshes them without retrying a parked request.
     */
    public void updateLocation() {
        if (locationManager == null && fusedLocationClient == null) {
            boolean onlyUpdate = false;
            if (SessionData.getInstance().getLatitude() != null &&
                    SessionData.getInstance().getLongitude() != null) {
                onlyUpdate = true;
            }
            startLocationListener(onlyUpdate);
            startFusedLocationUpdates(onlyUpdate);
            Log.d("check--Location", "UpdateLocation_onlyUpdate: " + onlyUpdate);
        }
    }

    /**
     * Registers an Android LocationListener on the best enabled provider and reports each fix to
     * onComplete with source "android". If neither location permission is granted, it resets
     * locationManager and registers nothing.
     */
    public void startLocationListener(final boolean onlyUpdate) {


        PackageManager pm = context.getPackageManager();
        Log.d("check--2", " " + pm.hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS));

        // The field is set here, before the permission check. If permission is missing it is
        // cleared again before the method returns.
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // This local variable shadows the field of the same name and is used only to choose the
        // provider; the field is the one that receives the registration.
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        String bestProvider = null;

        final RelativeLayout layout = findViewById(R.id.parentLayout);

        if (this.locationManager != null) {
            if (locationManager != null) {
                // getBestProvider with an empty Criteria and enabledOnly true picks among
                // currently enabled providers and may return null when none is enabled.
                bestProvider = locationManager.getBestProvider(criteria, true);
            }
            // Either fine or coarse permission is enough to continue; only when both are missing
            // does the method give up.
            if (ActivityCompat.
                    checkSelfPermission
                            (context, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.
                    checkSelfPermission
                            (context, Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {

                this.locationManager = null;
                return;
            }
            Log.d("check--3", "Best Provider: " + bestProvider);
            try {
                locationListener = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {

                        Log.d("ztest", "Accuracy: " + location.getAccuracy() + "\nLat:" + location.getLatitude() + "\nLong:" + location.getLongitude() + "\nProvider:" + location.getProvider());
                        String lat = String.valueOf(location.getLatitude());
                        String lon = String.valueOf(location.getLongitude());
                        // The listener stays registered until onComplete removes it, so every fix
                        // passes through onComplete with the onlyUpdate value captured when the
                        // listener was created.
                        getResultListener(DashboardActivity.this).onComplete(lat, lon, "android", onlyUpdate);
                    }

                    @Override
                    public void onStatusChanged(String s, int i, Bundle bundle) {
                        Log.d("check--4", "" + s);
                    }

                    @Override
                    public void onProviderEnabled(String s) {
                        Log.d("check--5", "enabled");
                    }

                    @Override
                    public void onProviderDisabled(String s) {

                        Log.d("check--6", "disabled");
                    }
                };
                // A minimum time of 0 and a minimum distance of 0 ask for updates as often as the
                // provider produces them. Any exception from registering is printed and the field
                // stays set.
                this.locationManager.requestLocationUpdates(bestProvider, 0, 0, locationListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The two results correspond to the two permissions requested with RESULT_CODE in
        // startService and checkLocationPermission. Both must be granted before location updates
        // start.
        if (requestCode == 786) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                // onlyUpdate is false here, so the first fix after the grant calls
                // retryPendingLocation.
                startFusedLocationUpdates(false);
                startLocationListener(false);
            } else {
                AppUtils appUtils = new AppUtils();
                // A snackbar is shown on the dashboard root layout; any parked request stays
                // parked.
                appUtils.showSnackBar(parentLayout, "Please grant location permission to start this service!", AppConstants.snackBarColor);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            if (locationManager != null) {
                locationManager.removeUpdates(locationListener);
                locationManager = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (fusedLocationClient != null) {
                fusedLocationClient.removeLocationUpdates(locationCallback);
                fusedLocationClient = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks before leaving. Yes ends the activity with RESULT_CANCELED, errorCode105 and
     * backPressedMessage, plus a toast of the same message. No only closes the dialog.
     */
    public void showExitConfirmation() {
        final Dialog dialog = new Dialog(context, R.style.Base_Theme_AppCompat_Light_Dialog_Alert);
        dialog.setCancelable(false);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Full-screen flags and a transparent background let the confirmation_dialog layout draw
        // its own frame.
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.confirmation_dialog, null);
        dialog.setContentView(v);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final TextView btn_yes = dialog.findViewById(R.id.btn_yes);
        final TextView btn_no = dialog.findViewById(R.id.btn_no);
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent returnIntent = new Intent();
                returnIntent.putExtra("StatusCode", AppConstants.errorCode105);
                returnIntent.putExtra("Message", AppConstants.backPressedMessage);
                setResult(RESULT_CANCELED, returnIntent);
                Toast.makeText(getActivityContext(DashboardActivity.this), AppConstants.backPressedMessage, Toast.LENGTH_SHORT).show();
                finish();
                overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        });
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    @Override
    public void onBackPressed() {
        // Back never finishes the activity directly; it always goes through the confirmation
        // dialog.
        showExitConfirmation();
    }


    /**
     * Binds every view, reads the launch extras into the credential fields and registers this
     * activity as the click listener for all twelve buttons.
     */
    public final void init() {
        logo_appHeader = findViewById(R.id.logo_appHeader);
        aeps_cash_withdraw = findViewById(R.id.aeps_cash_withdraw);
        aeps_balance_inquiry = findViewById(R.id.aeps_balance_inquiry);
        aeps_change_device = findViewById(R.id.aeps_change_device);


        parentLayout = findViewById(R.id.parentLayout);
        // The dashboard stays hidden until authorizeClient gets status "001", so nothing is
        // tappable before authorization.
        parentLayout.setVisibility(View.GONE);

        cross_image = findViewById(R.id.cross_image);
        cross_image.setVisibility(View.GONE);

        icici_cash_withdraw = findViewById(R.id.icici_cash_withdraw);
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

        version = findViewById(R.id.version);
        // Matches the SDK version string sent by authorizeClient; keep the two in step.
        version.setText("1.1.0");

        hideShowPoweredBy = findViewById(R.id.hideShowPoweredBy);
        hideShowPoweredBy.setVisibility(View.GONE);

        saltKey = getIntent().getStringExtra("saltKey");
        secretKey = getIntent().getStringExtra("secretKey");
        bcId = getIntent().getStringExtra("BcId");
        userId = getIntent().getStringExtra("UserId");
        bcEmailId = getIntent().getStringExtra("bcEmailId");
        phoneNumber = getIntent().getStringExtra("Phone1");
        // A missing cpid becomes an empty string; hasRequiredDetails does not check cpid, so it
        // may stay empty.
        cpid = (getIntent().getStringExtra("cpid") == null ? "" : getIntent().getStringExtra("cpid"));


        aeps_cash_withdraw.setOnClickListener(this);
        aeps_balance_inquiry.setOnClickListener(this);
        aeps_change_device.setOnClickListener(this);
        icici_cash_withdraw.setOnClickListener(this);
        icici_balance_inquiry.setOnClickListener(this);
        icici_mini_statement.setOnClickListener(this);
        icici_change_device.setOnClickListener(this);
        kotak_cash_withdraw.setOnClickListener(this);
        kotak_balance_inquiry.setOnClickListener(this);
        kotak_change_device.setOnClickListener(this);
        icici_aeps_allTxn.setOnClickListener(this);
        kotak_aeps_allTxn.setOnClickListener(this);
    }

    /**
     * Posts the credentials to the server and handles the reply on the main thread. Status "001"
     * reveals the dashboard and fills SessionData; every other outcome finishes the activity with
     * RESULT_CANCELED and a distinct error code.
     */
    public final void authorizeClient(final Dialog progressDialog, String saltKey, String secretKey, String bcId, String userId, String bcEmailId, String phoneNumber) {

        AepsAuthorizedClientBody aepsAuthorizedClientBody = new AepsAuthorizedClientBody();
        aepsAuthorizedClientBody.setSaltkey(saltKey);
        aepsAuthorizedClientBody.setSecretkey(secretKey);
        aepsAuthorizedClientBody.setBcId(bcId);
        aepsAuthorizedClientBody.setEmailid(bcEmailId);
        aepsAuthorizedClientBody.setPhone1(phoneNumber);
        aepsAuthorizedClientBody.setUserid(userId);
        aepsAuthorizedClientBody.setCpid(cpid);
        aepsAuthorizedClientBody.setSdkVersion("1.1.0");

        // Every call in this class builds its client through RetrofitClient.createService with the
        // same base path.
        Call<ArrayList<ChannelPartnerResponse>> call = RetrofitClient
                .createService("https://uat.aeps-provider.example/AEPS/")
                .authorizeClient(aepsAuthorizedClientBody);

        call.enqueue(new Callback<ArrayList<ChannelPartnerResponse>>() {
            @Override
            public void onResponse(Call<ArrayList<ChannelPartnerResponse>> call, Response<ArrayList<ChannelPartnerResponse>> response) {
                if (response.code() == 200) {
                    try {
                        // Only the first list element is read. A null or empty body throws here
                        // and ends up in the catch below, which reports errorCode103.
                        if (response.body().get(0).getStatusCode() != null && response.body().get(0).getStatusCode().equalsIgnoreCase("001")) {
                            // Location permission is requested as soon as authorization succeeds,
                            // so a fix may already be stored before the first transaction tap.
                            requestLocationPermission(DashboardActivity.this);
                            getParentLayout(DashboardActivity.this).setVisibility(View.VISIBLE);
                            // The logo URL is stored through setAmount and read back for Glide.
                            // The placeholder drawable stays in the header until the image loads
                            // or if loading fails.
                            SessionData.getInstance().setAmount(response.body().get(0).getAndroidLogoUrl() + "");

                            RequestOptions requestOptions = new RequestOptions();
                            requestOptions = requestOptions.placeholder(R.drawable.aeps_logo);

                            Glide
                                    .with(getActivityContext(DashboardActivity.this))
                                    .load(SessionData.getInstance().getAmount())
                                    .apply(requestOptions)
                                    .into(getLogoAppHeader(DashboardActivity.this));


                            // Reply fields are stored under SessionData setters whose names differ
                            // from their content. The phone goes into setBankName and the email
                            // into setBankCode, and registerDevice and hasRequiredDetails read
                            // them back by those names. Adding "" turns null into "null" and
                            // booleans into "true" or "false".
                            SessionData.getInstance().setSaltkey(response.body().get(0).getSaltkey());
                            SessionData.getInstance().setSecretkey(response.body().get(0).getSecretkey());
                            SessionData.getInstance().setBcId(response.body().get(0).getBcId());
                            SessionData.getInstance().setBankName(response.body().get(0).getBcPhone());
                            SessionData.getInstance().setBankCode(response.body().get(0).getBcEmail());
                            SessionData.getInstance().setUserId(response.body().get(0).getUserId() + "");
                            SessionData.getInstance().setMessage(response.body().get(0).getMessage());
                            SessionData.getInstance().setStatusMessage(response.body().get(0).getStatusCode());
                            SessionData.getInstance().setTransactionType(response.body().get(0).getMiniAmount() + "");
                            SessionData.getInstance().setPaymentMode(response.body().get(0).getMaxAmount() + "");
                            SessionData.getInstance().setMobileNumber(response.body().get(0).getExistingCpId() + "");
                            SessionData.getInstance().setAadhaarNumber(response.body().get(0).getExistingCpPhone() + "");
                            SessionData.getInstance().setTxnId(response.body().get(0).getExistingCpEmail() + "");
                            SessionData.getInstance().setOtp(response.body().get(0).getExistingCpLogoUrl() + "");
                            SessionData.getInstance().setPidData(response.body().get(0).getExistingCpCompanyName() + "");
                            SessionData.getInstance().setIfsc(response.body().get(0).getNewCpId() + "");
                            SessionData.getInstance().setAccountNumber(response.body().get(0).getNewCpPhone() + "");
                            SessionData.getInstance().setBankIin(response.body().get(0).getNewCpEmail() + "");
                            SessionData.getInstance().setDeviceId(response.body().get(0).getNewCpLogoUrl() + "");
                            SessionData.getInstance().setNewCpCompanyName(response.body().get(0).getNewCpCompanyName() + "");
                            SessionData.getInstance().setRequestType(response.body().get(0).isPipe1Enabled() + "");
                            SessionData.getInstance().setResponseCode(response.body().get(0).isPipe2Enabled() + "");
                            SessionData.getInstance().setStatusCode(response.body().get(0).isPipe3Enabled() + "");
                            SessionData.getInstance().setReference(response.body().get(0).isEquitasLive() + "");
                            SessionData.getInstance().setRemarks(response.body().get(0).isIciciLive() + "");
                            SessionData.getInstance().setBalance(response.body().get(0).isKotakLive() + "");
                            SessionData.getInstance().setReceiptNumber(response.body().get(0).getDeviceId() + "");
                            SessionData.getInstance().setAckNumber(response.body().get(0).getDeviceSerial() + "");
                            SessionData.getInstance().setCustomerName(response.body().get(0).isBranding() + "");

                            // Show only the bank sections that are live for this partner
                            try {
                                // The live flags were stored as the text of booleans, so each one
                                // is compared with "true". Example: an isIciciLive of false stores
                                // "false" through setRemarks and hides the second section.
                                if (SessionData.getInstance().getReference().equalsIgnoreCase("true")) {
                                    getEquitasLayout(DashboardActivity.this).setVisibility(View.VISIBLE);
                                } else {
                                    getEquitasLayout(DashboardActivity.this).setVisibility(View.GONE);
                                }
                                if (SessionData.getInstance().getRemarks().equalsIgnoreCase("true")) {
                                    getIciciLayout(DashboardActivity.this).setVisibility(View.VISIBLE);
                                } else {
                                    getIciciLayout(DashboardActivity.this).setVisibility(View.GONE);
                                }
                                if (SessionData.getInstance().getBalance().equalsIgnoreCase("true")) {
                                    getKotakLayout(DashboardActivity.this).setVisibility(View.VISIBLE);
                                } else {
                                    getKotakLayout(DashboardActivity.this).setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                // A failure here only leaves the section visibility as the layout
                                // set it; the dashboard itself stays shown.
                                e.printStackTrace();
                            }
                        } else {
                            // The server's own message is forwarded to the host app together with
                            // errorCode106.
                            Intent returnIntent = new Intent();
                            returnIntent.putExtra("StatusCode", AppConstants.errorCode106);
                            returnIntent.putExtra("Message", response.body().get(0).getMessage());
                            setResult(RESULT_CANCELED, returnIntent);
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("StatusCode", AppConstants.errorCode103);
                        returnIntent.putExtra("Message", "Something went wrong.Please try again later.");
                        setResult(RESULT_CANCELED, returnIntent);
                        finish();
                    }


                } else {
                    // Any HTTP code other than 200 finishes the activity with errorCode102 and no
                    // body is read.
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("StatusCode", AppConstants.errorCode102);
                    returnIntent.putExtra("Message", "Server Error.Please try again later");
                    setResult(RESULT_CANCELED, returnIntent);
                    finish();
                }
                // Runs after every onResponse path, including those that already called finish,
                // because both inner failures are caught above.
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<ArrayList<ChannelPartnerResponse>> call, Throwable t) {
                // Log.d rejects a null message, so the message is turned into text first.
                Log.d("check--7", "" + t.getMessage());
                progressDialog.dismiss();
                Intent returnIntent = new Intent();
                returnIntent.putExtra("StatusCode", AppConstants.errorCode104);
                returnIntent.putExtra("Message", "Connection Problem.Please try again later.");
                setResult(RESULT_CANCELED, returnIntent);
                finish();
            }
        });
    }

    /**
     * Returns true only when saltKey, secretKey, bcId, userId, bcEmailId and phoneNumber are all
     * non-empty. TextUtils.isEmpty counts both null and "" as empty, and cpid is not checked.
     */
    public final boolean hasRequiredDetails() {
        try {
            // When reopened from a receipt, values from the earlier authorization replace the
            // Intent extras. The email comes from getBankCode, the phone from getBankName and cpid
            // from getMobileNumber, matching where authorizeClient stored them.
            if (getIntent().getBooleanExtra("fromReceipt", false)) {
                saltKey = SessionData.getInstance().getSaltkey();
                secretKey = SessionData.getInstance().getSecretkey();
                bcId = SessionData.getInstance().getBcId();
                userId = SessionData.getInstance().getUserId();
                bcEmailId = SessionData.getInstance().getBankCode();
                phoneNumber = SessionData.getInstance().getBankName();
                cpid = SessionData.getInstance().getMobileNumber();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(saltKey)) {
            return false;
        } else if (TextUtils.isEmpty(secretKey)) {
            return false;
        } else if (TextUtils.isEmpty(bcId)) {
            return false;
        } else if (TextUtils.isEmpty(userId)) {
            return false;
        } else if (TextUtils.isEmpty(bcEmailId)) {
            return false;
        } else if (TextUtils.isEmpty(phoneNumber)) {
            return false;
        }

        return true;
    }

    /**
     * Requests device registration for the stored bcId and phone. On HTTP 200 it opens the OTP
     * screen and closes the dashboard; otherwise it shows a snackbar and stays.
     */
    public final void registerDevice(final Dialog progressDialog) {

        AepsOtpDeviceRegisterBody aepsOtpDeviceRegisterBody = new AepsOtpDeviceRegisterBody();
        aepsOtpDeviceRegisterBody.setBcId(SessionData.getInstance().getBcId());
        aepsOtpDeviceRegisterBody.setPhone1(SessionData.getInstance().getBankName());

        Call<ArrayList<BasicResponse>> call = RetrofitClient.createService("https://uat.aeps-provider.example/AEPS/")
                .registerDevice(aepsOtpDeviceRegisterBody);
        call.enqueue(new Callback<ArrayList<BasicResponse>>() {
            @Override
            public void onResponse(Call<ArrayList<BasicResponse>> call, Response<ArrayList<BasicResponse>> response) {
                // The reply body is never inspected; an HTTP 200 alone leads to the OTP screen.
                if (response.code() == 200) {
                    try {
                        Intent intent = new Intent(getActivityContext(DashboardActivity.this), OtpTestingActivity.class);
                        intent.putExtra("Activity", "RegisterDeviceOtp");
                        intent.putExtra("BcId", SessionData.getInstance().getBcId());
                        intent.putExtra("PhoneNumber", SessionData.getInstance().getBankName());
                        // FLAG_ACTIVITY_FORWARD_RESULT hands this activity's result target to the
                        // OTP screen. After finish() it is that screen that answers the host app.
                        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                        startActivity(intent);
                        finish();
                        new AppUtils().applyTransitionAnimation(DashboardActivity.this);
                    } catch (Exception e) {
                        AppUtils appUtils = new AppUtils();
                        appUtils.showSnackBar(getParentLayout(DashboardActivity.this), "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                        e.printStackTrace();
                    }
                } else {
                    AppUtils appUtils = new AppUtils();
                    appUtils.showSnackBar(getParentLayout(DashboardActivity.this), "Server Error.Please try again later", AppConstants.snackBarColor);
                }

                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<ArrayList<BasicResponse>> call, Throwable t) {
                progressDialog.dismiss();
                AppUtils appUtils = new AppUtils();
                appUtils.showSnackBar(getParentLayout(DashboardActivity.this), "Connection Problem.Please try again later.", AppConstants.snackBarColor);

            }
        });
    }

    /**
     * Starts location updates if none are running, then either asks for location permission or
     * continues straight to proceedWithLocation with a new progress dialog.
     */
    public final void startService(String tag, String activity) {
        updateLocation();
        Log.d("check--Location", "AePS Lat: " + SessionData.getInstance().getLatitude());
        // Before Android 6.0 location permissions are granted at install time, so no runtime check
        // is needed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                pendingActivity = activity;
                pendingServiceTag = tag;
                String[] PERMISSIONS = {
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                };
                // No progress dialog is created on this path. The requested service is not started
                // by the permission grant itself.
                requestPermissions(PERMISSIONS, RESULT_CODE);
            } else {
                proceedWithLocation(tag, activity, new AppUtils().showProgressDialog(this), bcId, phoneNumber);
            }
        } else {
            proceedWithLocation(tag, activity, new AppUtils().showProgressDialog(this), bcId, phoneNumber);
        }

    }

    /**
     * Sends the stored coordinates now if a latitude exists. Otherwise it records the request and
     * its open progress dialog so retryPendingLocation can send it after onComplete receives the
     * first fix.
     */
    public final void proceedWithLocation(String tag, String activity, Dialog progressDialog, String bcId, String phoneNumber) {
        if (SessionData.getInstance().getLatitude() != null &&
                !SessionData.getInstance().getLatitude().equalsIgnoreCase("null")) {
            verifyLatLong(tag, activity, "" + SessionData.getInstance().getLatitude(), "" + SessionData.getInstance().getLongitude(), bcId, phoneNumber, progressDialog);
        } else {
            // No location yet: remember the request until a fix arrives
            pendingLocationRequest = true;
            pendingDialog = progressDialog;
            pendingActivityName = activity;
            pendingServiceTag = tag;
        }
    }

    /**
     * Sends the parked request with the just-stored coordinates and the current bcId and
     * phoneNumber fields, then clears the flag so a later fix does not send it again.
     */
    public final void retryPendingLocation() {
        if (pendingLocationRequest) {
            verifyLatLong(pendingServiceTag, pendingActivityName, "" + SessionData.getInstance().getLatitude(), "" + SessionData.getInstance().getLongitude(), bcId, phoneNumber, pendingDialog);
            pendingLocationRequest = false;
        }
    }

    /**
     * Called through requestLocationPermission after successful authorization. With permission
     * already present it starts both location sources at once; otherwise the grant in
     * onRequestPermissionsResult starts them.
     */
    public final void checkLocationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED
                    || checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                String[] PERMISSIONS = {
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                };
                requestPermissions(PERMISSIONS, RESULT_CODE);
            } else {
                startLocationListener(false);
                startFusedLocationUpdates(false);
            }
        } else {
            startLocationListener(false);
            startFusedLocationUpdates(false);
        }

    }


    /**
     * Posts the credentials and coordinates, then routes on the first reply element. Status code
     * "001" chooses a screen by tag, live flag, account status and per-service flag. Otherwise
     * status "P" shows a pending dialog, "K" requests an OTP, and anything else shows a server
     * error. The progress dialog is dismissed on every path except the OTP one, where sendBcOtp
     * dismisses it.
     */
    public final void verifyLatLong(final String tag, final String activity, final String latitude, final String longitude, String bcId, String phone1, final Dialog progressDialog) {

        AepsLatLongBody aepsLatLongBody = new AepsLatLongBody();
        aepsLatLongBody.setSecretkey(secretKey);
        aepsLatLongBody.setSaltkey(saltKey);
        aepsLatLongBody.setBcId(bcId);
        aepsLatLongBody.setPhone1(phone1);
        aepsLatLongBody.setLatitude(latitude);
        aepsLatLongBody.setLongitude(longitude);

        Call<ArrayList<ServiceStatusResponse>> callInstantV = RetrofitClient.createService("https://uat.aeps-provider.example/AEPS/")
                .verifyLatLong(aepsLatLongBody);
        callInstantV.enqueue(new Callback<ArrayList<ServiceStatusResponse>>() {
            @Override
            public void onResponse(Call<ArrayList<ServiceStatusResponse>> call, Response<ArrayList<ServiceStatusResponse>> response) {
                if (response.code() == 200) {
                    try {
                        // A null device id throws at equals and ends in the catch below, which
                        // shows the generic error.
                        SessionData.getInstance().setReceiptNumber(response.body().get(0).getDeviceId().equals("") ? "" : response.body().get(0).getDeviceId() + "");
                        boolean successOne = true;
                        String serviceName = "";
                        // Only names without a bank prefix are checked here, so the prefixed
                        // second- and third-tag names always pass. Example:
                        // "BalanceInquiryActivity" with getBeStatus "false" ends in the dialog
                        // "Balance Inquiry is currently unavailable!".
                        if (activity.equalsIgnoreCase("CashWithdrawActivity") && response.body().get(0).getCwStatus().equalsIgnoreCase("false")) {
                            successOne = false;
                            serviceName = "Cash Withdraw";
                        } else if (activity.equalsIgnoreCase("CashDepositActivity") && response.body().get(0).getCdStatus().equalsIgnoreCase("false")) {
                            successOne = false;
                            serviceName = "Cash Deposit";
                        } else if (activity.equalsIgnoreCase("BalanceInquiryActivity") && response.body().get(0).getBeStatus().equalsIgnoreCase("false")) {
                            successOne = false;
                            serviceName = "Balance Inquiry";
                        } else if (activity.equalsIgnoreCase("MiniStatementActivity") && response.body().get(0).getMsStatus().equalsIgnoreCase("false")) {
                            successOne = false;
                            serviceName = "Mini Statement";
                        }

                        if (successOne) {
                            // Dismissed before branching because every branch below either opens a
                            // screen or shows a message.
                            if (response.body().get(0).getStatusCode() != null && response.body().get(0).getStatusCode().equalsIgnoreCase("001")) {
                                progressDialog.dismiss();
                                // The first tag is gated by isServiceLive, the other two by their
                                // own live flags. A tag whose flag is false falls through to the
                                // "not available" snackbar.
                                if (response.body().get(0).isServiceLive() && tag.equalsIgnoreCase(getEquitasTag(DashboardActivity.this))) {
                                    // Status "P" shows the pending dialog; any other status
                                    // besides "A" shows nothing in this branch.
                                    if (response.body().get(0).getStatus().equalsIgnoreCase("A")) {
                                        if (activity.equalsIgnoreCase("CashWithdrawActivity") && response.body().get(0).getCwStatus().equalsIgnoreCase("true")) {
                                            Intent intent = new Intent(getActivityContext(DashboardActivity.this), MobileVerActivity.class);
                                            intent.putExtra("TransactionType", activity);
                                            // The forwarded result target lets the verification
                                            // screen answer the host app directly; the dashboard
                                            // stays on the back stack because finish is not
                                            // called.
                                            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                            startActivity(intent);
                                            new AppUtils().applyTransitionAnimation(DashboardActivity.this);
                                        } else if (activity.equalsIgnoreCase("CashDepositActivity") && response.body().get(0).getCdStatus().equalsIgnoreCase("true")) {
                                            Intent intent = new Intent(getActivityContext(DashboardActivity.this), MobileVerActivity.class);
                                            intent.putExtra("TransactionType", activity);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                            startActivity(intent);
                                            new AppUtils().applyTransitionAnimation(DashboardActivity.this);
                                        } else if (activity.equalsIgnoreCase("BalanceInquiryActivity") && response.body().get(0).getBeStatus().equalsIgnoreCase("true")) {
                                            Intent intent = new Intent(getActivityContext(DashboardActivity.this), MobileVerActivity.class);
                                            intent.putExtra("TransactionType", activity);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                            startActivity(intent);
                                            new AppUtils().applyTransitionAnimation(DashboardActivity.this);
                                        } else if (activity.equalsIgnoreCase("MiniStatementActivity") && response.body().get(0).getMsStatus().equalsIgnoreCase("true")) {
                                            Intent intent = new Intent(getActivityContext(DashboardActivity.this), MobileVerActivity.class);
                                            intent.putExtra("TransactionType", activity);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                            startActivity(intent);
                                            new AppUtils().applyTransitionAnimation(DashboardActivity.this);
                                        }
                                    } else if (response.body().get(0).getStatus().equalsIgnoreCase("P")) {
                                        showPendingDialog("Pending!", SessionData.getInstance().getBcId() + ", Your AePS Status Is Pending For Final Approval!", "aeps");
                                    }
                                } else if (response.body().get(0).isIciciLive() && tag.equalsIgnoreCase(getIciciTag(DashboardActivity.this))) {
                                    if (response.body().get(0).getStatus().equalsIgnoreCase("A")) {
                                        if (activity.equalsIgnoreCase("IciciCashWithdrawActivity") && response.body().get(0).getCwStatus().equalsIgnoreCase("true")) {
                                            Intent intent = new Intent(getActivityContext(DashboardActivity.this), MobileVerifyActivity.class);
                                            intent.putExtra("TransactionType", activity);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                            startActivity(intent);
                                            new AppUtils().applyTransitionAnimation(DashboardActivity.this);
                                        } else if (activity.equalsIgnoreCase("IciciCashDepositActivity") && response.body().get(0).getCdStatus().equalsIgnoreCase("true")) {
                                            Intent intent = new Intent(getActivityContext(DashboardActivity.this), MobileVerifyActivity.class);
                                            intent.putExtra("TransactionType", activity);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                            startActivity(intent);
                                            new AppUtils().applyTransitionAnimation(DashboardActivity.this);
                                        } else if (activity.equalsIgnoreCase("IciciBalanceInquiryActivity") && response.body().get(0).getBeStatus().equalsIgnoreCase("true")) {
                                            Intent intent = new Intent(getActivityContext(DashboardActivity.this), MobileVerifyActivity.class);
                                            intent.putExtra("TransactionType", activity);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                            startActivity(intent);
                                            new AppUtils().applyTransitionAnimation(DashboardActivity.this);
                                        } else if (activity.equalsIgnoreCase("IciciMiniStatementActivity") && response.body().get(0).getMsStatus().equalsIgnoreCase("true")) {
                                            Intent intent = new Intent(getActivityContext(DashboardActivity.this), MobileVerifyActivity.class);
                                            intent.putExtra("TransactionType", activity);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                            startActivity(intent);
                                            new AppUtils().applyTransitionAnimation(DashboardActivity.this);
                                        } else {
                                            new AppUtils().showSnackBar(getParentLayout(DashboardActivity.this), "Sorry, This service is not available right now!", AppConstants.snackBarColor);
                                        }
                                    } else if (response.body().get(0).getStatus().equalsIgnoreCase("P")) {
                                        showPendingDialog("Pending!", SessionData.getInstance().getBcId() + ", Your AePS Status Is Pending For Final Approval!", "aeps");
                                    }
                                } else if (response.body().get(0).isKotakLive() && tag.equalsIgnoreCase(getKotakTag(DashboardActivity.this))) {
                                    if (response.body().get(0).getStatus().equalsIgnoreCase("A")) {
                                        if (activity.equalsIgnoreCase("KotakCashWithdrawActivity") && response.body().get(0).getCwStatus().equalsIgnoreCase("true")) {
                                            Intent intent = new Intent(getActivityContext(DashboardActivity.this), MobileVerifyActivity.class);
                                            intent.putExtra("TransactionType", activity);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                            startActivity(intent);
                                            new AppUtils().applyTransitionAnimation(DashboardActivity.this);
                                        } else if (activity.equalsIgnoreCase("KotakCashDepositActivity") && response.body().get(0).getCdStatus().equalsIgnoreCase("true")) {
                                            Intent intent = new Intent(getActivityContext(DashboardActivity.this), MobileVerifyActivity.class);
                                            intent.putExtra("TransactionType", activity);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                            startActivity(intent);
                                            new AppUtils().applyTransitionAnimation(DashboardActivity.this);
                                        } else if (activity.equalsIgnoreCase("KotakBalanceInquiryActivity") && response.body().get(0).getBeStatus().equalsIgnoreCase("true")) {
                                            Intent intent = new Intent(getActivityContext(DashboardActivity.this), MobileVerifyActivity.class);
                                            intent.putExtra("TransactionType", activity);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                            startActivity(intent);
                                            new AppUtils().applyTransitionAnimation(DashboardActivity.this);
                                        } else if (activity.equalsIgnoreCase("KotakMiniStatementActivity") && response.body().get(0).getMsStatus().equalsIgnoreCase("true")) {
                                            Intent intent = new Intent(getActivityContext(DashboardActivity.this), MobileVerifyActivity.class);
                                            intent.putExtra("TransactionType", activity);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                            startActivity(intent);
                                            new AppUtils().applyTransitionAnimation(DashboardActivity.this);
                                        }
                                    } else if (response.body().get(0).getStatus().equalsIgnoreCase("P")) {
                                        showPendingDialog("Pending!", SessionData.getInstance().getBcId() + ", Your AePS Status Is Pending For Final Approval!", "aeps");
                                    }
                                } else {
                                    new AppUtils().showSnackBar(getParentLayout(DashboardActivity.this), "Sorry, This service is not available right now!", AppConstants.snackBarColor);
                                }
                            } else if (response.body().get(0).getStatus().equalsIgnoreCase("P")) {
                                progressDialog.dismiss();
                                showPendingDialog("Pending!", SessionData.getInstance().getBcId() + ", Your AePS Status Is Pending For Final Approval!", "aeps");
                            } else if (response.body().get(0).getStatus().equalsIgnoreCase("K")) {
                                // onlyKyc is true and the progress dialog is passed on still
                                // showing, so sendBcOtp's callbacks dismiss it.
                                notifyLocationReceived(DashboardActivity.this, activity, bcId, phone1, progressDialog, true);
                            } else {
                                progressDialog.dismiss();
                                new AppUtils().showSnackBar(getParentLayout(DashboardActivity.this), "Server Error.Please try again later", AppConstants.snackBarColor);
                            }
                        } else {
                            progressDialog.dismiss();
                            // serviceName was filled by the unprefixed pre-check above. The third
                            // argument is left empty.
                            showPendingDialog("Sorry!", serviceName + " is currently unavailable!", "");
                        }
                    } catch (Exception e) {
                        progressDialog.dismiss();
                        e.printStackTrace();
                        Log.e("exception", e + "");
                        AppUtils appUtils = new AppUtils();

                        appUtils.showSnackBar(getParentLayout(DashboardActivity.this), "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                    }
                } else {
                    // Non-200 replies leave the parked state and SessionData untouched, so the
                    // user can tap again.
                    AppUtils appUtils = new AppUtils();
                    appUtils.showSnackBar(getParentLayout(DashboardActivity.this), "Server Error.Please try again later", AppConstants.snackBarColor);
                    progressDialog.dismiss();
                }

            }

            @Override
            public void onFailure(Call<ArrayList<ServiceStatusResponse>> call, Throwable t) {
                // Network failure only informs the user; the activity stays open, unlike a failure
                // during authorizeClient.
                progressDialog.dismiss();
                AppUtils appUtils = new AppUtils();
                appUtils.showSnackBar(getParentLayout(DashboardActivity.this), "Connection Problem.Please try again later.", AppConstants.snackBarColor);

            }
        });

    }

    /**
     * Static accessors take the activity and return one of its fields. The anonymous Retrofit and
     * location callbacks reach views, tags and the listener through them.
     */
    public static RelativeLayout getParentLayout(DashboardActivity context) {
        return context.parentLayout;

    }

    public static ImageView getLogoAppHeader(DashboardActivity context) {
        return context.logo_appHeader;
    }

    public static Context getActivityContext(DashboardActivity context) {
        return context.context;

    }

    public static LinearLayout getEquitasLayout(DashboardActivity context) {
        return context.ll_equitasLayout;

    }

    public static LinearLayout getIciciLayout(DashboardActivity context) {
        return context.ll_iciciLayout;

    }

    public static LinearLayout getKotakLayout(DashboardActivity context) {
        return context.ll_kotakLayout;

    }

    public static String getEquitasTag(DashboardActivity context) {
        return context.equitasTag;

    }

    public static String getIciciTag(DashboardActivity context) {
        return context.iciciTag;

    }

    public static String getKotakTag(DashboardActivity context) {
        return context.kotakTag;

    }

    /**
     * Delegates to checkLocationPermission, which authorizeClient triggers after status "001".
     */
    public static void requestLocationPermission(DashboardActivity context) {
        context.checkLocationPermission();
    }

    /**
     * Requests an OTP for the given bcId and phone using the stored salt and secret keys. On HTTP
     * 200 it opens the OTP screen with the activity name and onlyKyc flag and closes the
     * dashboard; otherwise it shows a snackbar. The progress dialog is dismissed in both
     * callbacks.
     */
    public final void sendBcOtp(final String activityName, final String bcId, final String phoneNumber, final Dialog progressDialog, final boolean onlyKyc) {
        AepsBcOtpBody bcOtpBody = new AepsBcOtpBody();
        bcOtpBody.setBcId(bcId);
        bcOtpBody.setPhone1(phoneNumber);
        bcOtpBody.setSaltkey(saltKey);
        bcOtpBody.setSecretkey(secretKey);

        Call<ArrayList<BasicResponse>> callBcOtp = RetrofitClient.createService("https://uat.aeps-provider.example/AEPS/")
                .sendBcOtp(bcOtpBody);
        callBcOtp.enqueue(new Callback<ArrayList<BasicResponse>>() {
            @Override
            public void onResponse(Call<ArrayList<BasicResponse>> call, Response<ArrayList<BasicResponse>> response) {
                if (response.code() == 200) {
                    try {
                        Intent intent = new Intent(getActivityContext(DashboardActivity.this), OtpTestingActivity.class);
                        intent.putExtra("Activity", "BcOtp");
                        intent.putExtra("ActivityName", activityName);
                        intent.putExtra("BcId", bcId);
                        intent.putExtra("PhoneNumber", phoneNumber);
                        intent.putExtra("onlyKyc", onlyKyc);
                        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                        startActivity(intent);
                        // As in registerDevice, the forwarded result target plus finish() leave
                        // the OTP screen to answer the host app.
                        finish();
                        new AppUtils().applyTransitionAnimation(DashboardActivity.this);
                    } catch (Exception e) {
                        AppUtils appUtils = new AppUtils();
                        appUtils.showSnackBar(getParentLayout(DashboardActivity.this), "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                    }
                } else {
                    AppUtils appUtils = new AppUtils();
                    appUtils.showSnackBar(getParentLayout(DashboardActivity.this), "Server Error.Please try again later", AppConstants.snackBarColor);
                }

                progressDialog.dismiss();

            }

            @Override
            public void onFailure(Call<ArrayList<BasicResponse>> call, Throwable t) {
                progressDialog.dismiss();
                AppUtils appUtils = new AppUtils();
                appUtils.showSnackBar(getParentLayout(DashboardActivity.this), "Connection Problem.Please try again later.", AppConstants.snackBarColor);

            }
        });
    }

    /**
     * Static route from verifyLatLong's "K" status to sendBcOtp on the given activity.
     */
    public static void notifyLocationReceived(final DashboardActivity activity, final String activityName, final String bcId, final String
            phoneNumber, final Dialog progressDialog, final boolean onlyKyc) {
        activity.sendBcOtp(activityName, bcId, phoneNumber, progressDialog, onlyKyc);
    }


    /**
     * Returns its argument so a caller can set and test the flag in one expression.
     */
    public static boolean setLocationAvailable(boolean available) {
        locationAvailable = available;
        return available;
    }

    public static boolean isLocationAvailable() {
        return locationAvailable;
    }

    /**
     * Starts Play-services location updates when AppUtils.isLocationEnabled reports location on,
     * replacing any callback registered earlier. If neither location permission is granted, it
     * nulls the client and returns without registering.
     */
    @SuppressLint("MissingPermission")
    public final void startFusedLocationUpdates(final boolean onlyUpdate) {

        if (new AppUtils().isLocationEnabled(this)) {
            LocationRequest locationRequest = new LocationRequest();
            // Balanced power accuracy, with updates requested every 3000 ms and accepted as often
            // as every 1000 ms.
            locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
            locationRequest.setInterval(3000);
            locationRequest.setFastestInterval(1000);
            // Removing the previous callback before replacing the client and callback prevents two
            // Play-services streams from feeding onComplete.
            if (fusedLocationClient != null && locationCallback != null) {
                fusedLocationClient.removeLocationUpdates(locationCallback);
            }
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
            locationCallback = new LocationCallback() {
                @Override
                public void onLocationAvailability(LocationAvailability locationAvailability) {
                    super.onLocationAvailability(locationAvailability);
                    Log.d("check--Location", "IsLocation: " + locationAvailability.isLocationAvailable());
                    // Availability updates feed the static flag that onLocationResult checks
                    // before forwarding a fix.
                    setLocationAvailable(locationAvailability.isLocationAvailable());
                }

                @Override
                public void onLocationResult(LocationResult locationResult) {
                    super.onLocationResult(locationResult);
                    Location location = locationResult.getLastLocation();
                    Log.d("check--Location", "Inside Play Location");
                    // A result is forwarded only if it carries a location and the last
                    // availability report was true. Results that arrive before any availability
                    // report are dropped, because the flag starts false.
                    if (location != null && isLocationAvailable()) {
                        Log.d("check--Location", "sdLat: " + location.getLatitude() + " Lon: " + location.getLongitude());
                        getResultListener(DashboardActivity.this).onComplete("" + location.getLatitude(), "" + location.getLongitude(), "play service", onlyUpdate);
                    }
                }
            };
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                // Nulling the client keeps updateLocation's both-null test able to start updates
                // again after permission is granted.
                fusedLocationClient = null;
                return;
            }
            // Looper.myLooper delivers callbacks on the calling thread's looper, which is the main
            // thread when this is called from taps or permission results.
            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.myLooper());

        }
    }

    /**
     * Returns the activity itself, through which both location sources reach onComplete.
     */
    public static StatusCallback getResultListener(DashboardActivity context) {
        return context.resultListener;
    }


}
