/*
 * Shows the masked Aadhaar number, sends the BC to the RD service on Capture, and turns the
 * returned PID data into a GetAepsEkybiometric request. The PID options, Aadhaar number,
 * transaction id and primary key come as intent extras from the OTP step; the keys, BC id, phone
 * and location come from AuthorizedSingleton. onActivityResult hands every result to
 * utilDevices.onScanResult and posts only when a model comes back, and the reply then opens
 * resultDialog.
 */
package org.briradex.aepslib.aeps.Ekyc;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import org.briradex.aepslib.DashboardActivity;
import org.briradex.aepslib.R;
import org.briradex.aepslib.apiService.ApiService;
import org.briradex.aepslib.apiService.Body.GetAepsEkybiometric;
import org.briradex.aepslib.apiService.DataModel.DeviceDataModel;
import org.briradex.aepslib.apiService.DataModel.GetEkycResendInputBiometriModel;
import org.briradex.aepslib.apiService.RetroClient;
import org.briradex.aepslib.other.AllString;
import org.briradex.aepslib.other.AuthorizedSingleton;
import org.briradex.aepslib.other.util;
import org.briradex.aepslib.other.utilDevices;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Last step of the BC e-KYC: captures the BC's fingerprint with the device saved on the Dashboard
 * and posts it with the ids of the e-KYC that EnterekycOtpActivity confirmed.
 */
public class CaptureEkycBIometric extends AppCompatActivity {
    /**
     * Activity context, used for Glide, the result dialog and the Dashboard intent.
     */
    private Context context = this;
    private RelativeLayout ParentLayout;
    private View cross;
    private LinearLayout btn_capture;
    private TextView tv_aadhar;
    private ImageView logo_appHeader;
    private String PidOptions;

    public void init() {
        ParentLayout = findViewById(R.id.parentLayout);
        cross = findViewById(R.id.cross);
        btn_capture = findViewById(R.id.btn_capture);
        tv_aadhar = findViewById(R.id.tv_aadhar);
        logo_appHeader = findViewById(R.id.logo_appHeader);
        // The branding logo URL from the session is loaded into the header, and aeps_logo shows
        // until it loads.
        Glide.with(context).load(AuthorizedSingleton.getInstance().getAndroidlogourl()).apply(new RequestOptions().placeholder(R.drawable.aeps_logo)).into(logo_appHeader);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture_ekyc_biometric);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The action bar is hidden; the cross view and the back key both lead to the
            // confirmation dialog.
            getSupportActionBar().hide();
        }
        init();
        // The same options string must reach both scanDevice and onScanResult, so it is read once
        // here and kept.
        PidOptions = getIntent().getStringExtra("icipiddata");
        // The concatenation keeps aadhar non-null for the length check below. For example,
        // 123456789012 shows as Aadhaar XXXX XXXX 9012, and text shorter than four characters is
        // shown whole.
        String aadhar = "" + getIntent().getStringExtra("AaddharNumber");
        // Only the last four Aadhaar digits are shown.
        tv_aadhar.setText("Aadhaar XXXX XXXX " + (aadhar.length() >= 4 ? aadhar.substring(aadhar.length() - 4) : aadhar));
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new util().confirmationDialog(CaptureEkycBIometric.this);
            }
        });
        btn_capture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                utilDevices.scanDevice(CaptureEkycBIometric.this, ParentLayout, PidOptions, false);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null model means nothing is posted, and the BC stays on this screen to capture again.
        DeviceDataModel dataModel = utilDevices.onScanResult(this, ParentLayout, PidOptions, requestCode, resultCode, data);
        if (dataModel != null) {
            // The progress dialog opened here is dismissed in both API callbacks.
            ekycBiometricApi(new util().showDialog(this), dataModel);
        }
    }

    // posts the BC's fingerprint for the e-KYC confirmed by OTP
    private void ekycBiometricApi(final Dialog dialog, DeviceDataModel dataModel) {
        GetAepsEkybiometric body = new GetAepsEkybiometric();
        body.setSaltkey(AuthorizedSingleton.getInstance().getSaltkey());
        body.setSecretkey(AuthorizedSingleton.getInstance().getSecretkey());
        body.setBcid("" + AuthorizedSingleton.getInstance().getBcId());
        body.setPhone1(AuthorizedSingleton.getInstance().getPhoneBc());
        // The intent extras go out as text; these ids must match the e-KYC that the OTP step
        // confirmed.
        body.setEncodeFPTxnId("" + getIntent().getStringExtra("Encodefptxnid"));
        body.setPrimaryKeyId("" + getIntent().getStringExtra("PrimaryKeyId"));
        body.setAadharnumber("" + getIntent().getStringExtra("AaddharNumber"));
        body.setLatitude("" + AuthorizedSingleton.getInstance().getLatitude());
        body.setLongitude("" + AuthorizedSingleton.getInstance().getLongitude());
        // The device values and the fingerprint block go into the body one field at a time, from
        // the parsed PID data.
        body.setDpid(dataModel.getDpId());
        body.setRdsid(dataModel.getRdsId());
        body.setRdVer(dataModel.getRdsVer());
        body.setMi(dataModel.getMi());
        body.setMc(dataModel.getMc());
        body.setDc(dataModel.getDc());
        body.setDeviceSn(dataModel.getSrno());
        body.setTs(dataModel.getTs());
        body.setSysId(dataModel.getSysid());
        body.setHmac(dataModel.getHmac());
        body.setSkey(dataModel.getSkey());
        body.setCi(dataModel.getCi());
        body.setFingerdata(dataModel.getFingerData());
        body.setNmPoints(dataModel.getNmPoints());
        ApiService apiService = RetroClient.getApiService("https://uat.aeps-gateway.example/aeps/");
        // On Android, Retrofit's enqueue delivers its callbacks on the main thread, so the
        // callbacks can change the views directly.
        Call<GetEkycResendInputBiometriModel> call = apiService.getIciciekycBiometric(body);
        call.enqueue(new Callback<GetEkycResendInputBiometriModel>() {
            @Override
            public void onResponse(Call<GetEkycResendInputBiometriModel> call, Response<GetEkycResendInputBiometriModel> response) {
                dialog.dismiss();
                // Only HTTP 200 with a parsed body counts as an answer; any other code shows the
                // server-error snack bar.
                if (response.code() == 200 && response.body() != null) {
                    // Status "000" is success; calling equals on the literal makes a null
                    // statuscode count as failure instead of throwing.
                    if ("000".equals(response.body().getStatuscode())) {
                        resultDialog(true, "Your e-KYC is completed successfully!");
                    } else {
                        resultDialog(false, "" + response.body().getMessage());
                    }
                } else {
                    new util().snackBar(ParentLayout, "Server Error.Please try again later", AllString.SnackBarBackGroundColor);
                }
            }

            @Override
            public void onFailure(Call<GetEkycResendInputBiometriModel> call, Throwable t) {
                dialog.dismiss();
                new util().snackBar(ParentLayout, "Connection Problem.Please try again later.", AllString.SnackBarBackGroundColor);
            }
        });
    }

    // the outcome; OK after a success goes back to the Dashboard, after a failure the BC may capture again
    private void resultDialog(final boolean success, String message) {
        final Dialog dialog = new Dialog(context, R.style.Base_Theme_AppCompat_Light_Dialog_Alert);
        // The dialog cannot be cancelled, so the OK button is the only way to close it.
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.change_pass_dialog2);
        ((ImageView) dialog.findViewById(R.id.iv_statusImage)).setImageResource(success ? R.drawable.hotel_booked_success : R.drawable.icon_wrong);
        ((TextView) dialog.findViewById(R.id.tv_title)).setText(success ? "Success" : "Failed");
        ((TextView) dialog.findViewById(R.id.tv_success_message)).setText(message);
        dialog.findViewById(R.id.btn_verify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (success) {
                    Intent intent = new Intent(context, DashboardActivity.class);
                    // CLEAR_TOP with SINGLE_TOP returns to the Dashboard already on the stack and
                    // closes the screens above it; the fromReceipt extra goes with the intent.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("fromReceipt", true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                    startActivity(intent);
                    // finish drops this screen, and the overridePendingTransition call right after
                    // it sets the slide animation for the switch.
                    finish();
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // Back opens the same confirmation dialog as the cross instead of closing the screen.
        new util().confirmationDialog(this);
    }
}
