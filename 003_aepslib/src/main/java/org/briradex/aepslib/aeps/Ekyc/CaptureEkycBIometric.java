package org.briradex.aepslib.aeps.Ekyc;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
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
     * RD services by the device index the Dashboard saves: 0 Mantra, 1 Morpho, 2 Tatvik,
     * 3 Startek, 4 SecuGen, 5 Evolute. The index is also the capture's request code.
     */
    private static final String[] DEVICE_NAME = {"Mantra", "Morpho", "Tatvik", "Startek", "SecuGen", "Evolute"};
    private static final String[] DEVICE_PACKAGE = {"com.mantra.rdservice", "com.scl.rdservice", "com.tatvik.bio.tmf20",
            "com.acpl.registersdk", "com.secugen.rdservice", "com.evolute.rdservice"};
    private static final String[] DEVICE_ACTIVITY = {"com.mantra.rdservice.RDServiceActivity", "com.scl.rdservice.FingerCaptureActivity",
            "com.tatvik.bio.tmf20.RDMainActivity", "com.acpl.registersdk.MainActivity", "com.secugen.rdservice.Capture",
            "com.evolute.rdservice.RDserviceActivity"};
    private static final int MORPHO = 1;
    // Morpho's INFO step, kept apart from the capture codes 0 to 5
    private static final int MORPHODEVICE = 10;
    private Context context = this;
    private RelativeLayout ParentLayout;
    private View cross;
    private LinearLayout btn_capture;
    private TextView tv_aadhar;
    private ImageView logo_appHeader;
    private String PidOptions;
    private DeviceDataModel morphoDeviceData;

    public void init() {
        ParentLayout = findViewById(R.id.parentLayout);
        cross = findViewById(R.id.cross);
        btn_capture = findViewById(R.id.btn_capture);
        tv_aadhar = findViewById(R.id.tv_aadhar);
        logo_appHeader = findViewById(R.id.logo_appHeader);
        Glide.with(context).load(AuthorizedSingleton.getInstance().getAndroidlogourl()).apply(new RequestOptions().placeholder(R.drawable.aeps_logo)).into(logo_appHeader);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture_ekyc_biometric);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().hide();
        }
        init();
        PidOptions = getIntent().getStringExtra("icipiddata");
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
                scanDevice();
            }
        });
    }

    // start the capture with the device saved on the Dashboard; Morpho asks for its INFO first
    private void scanDevice() {
        String deviceValue = AllString.getValue(this, AllString.SELECTED_DEVICE_INDEX);
        int index = deviceValue.matches("[0-5]") ? Integer.parseInt(deviceValue) : -1;
        if (index < 0) {
            new util().snackBar(ParentLayout, "Please select your device on the Dashboard first!", AllString.SnackBarBackGroundColor);
        } else if (!util.isPackageInstalled(DEVICE_PACKAGE[index], getPackageManager())) {
            getServiceDialog(index);
        } else if (index == MORPHO) {
            Intent intent = new Intent("in.gov.uidai.rdservice.fp.INFO");
            intent.setPackage(DEVICE_PACKAGE[MORPHO]);
            startActivityForResult(intent, MORPHODEVICE);
        } else {
            capture(index);
        }
    }

    private void capture(int index) {
        Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE");
        intent.setComponent(new ComponentName(DEVICE_PACKAGE[index], DEVICE_ACTIVITY[index]));
        intent.putExtra("PID_OPTIONS", PidOptions);
        startActivityForResult(intent, index);
    }

    // RD service not installed: offer its Play Store page
    private void getServiceDialog(final int index) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.alertDialog);
        alertDialog.setTitle("Get Service");
        alertDialog.setMessage(DEVICE_NAME[index] + " RD Services Not Found.Click OK to Download Now.");
        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + DEVICE_PACKAGE[index])));
                } catch (Exception e) {
                    new util().snackBar(ParentLayout, "Something went wrong.Please try again later.", AllString.SnackBarBackGroundColor);
                    e.printStackTrace();
                }
            }
        });
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == MORPHODEVICE) {
            morphoDeviceData = new utilDevices().morphoDeviceData(ParentLayout, data.getStringExtra("DEVICE_INFO"));
            if (morphoDeviceData.getErrCode().equalsIgnoreCase("919")) {
                capture(MORPHO);
            }
            return;
        }
        String pidData = data.getStringExtra("PID_DATA");
        DeviceDataModel dataModel;
        switch (requestCode) {
            case 0: dataModel = new utilDevices().mantraData(ParentLayout, pidData); break;
            case 1: dataModel = new utilDevices().morphoFingerData(ParentLayout, pidData, morphoDeviceData); break;
            case 2: dataModel = new utilDevices().tatvikData(ParentLayout, pidData); break;
            case 3: dataModel = new utilDevices().starTekData(ParentLayout, pidData); break;
            case 4: dataModel = new utilDevices().secugenData(ParentLayout, pidData); break;
            case 5: dataModel = new utilDevices().EvoluteData(ParentLayout, pidData); break;
            default: return;
        }
        if (dataModel.getErrCode().equalsIgnoreCase("0")) {
            ekycBiometricApi(new util().showDialog(this), dataModel);
        } else {
            // as on the transaction screens: a capture error is shown unless an "open by default"
            // choice is set for the service, which is then offered for clearing
            String preferred = utilDevices.getPreferredPackage(this, DEVICE_PACKAGE[requestCode]);
            if (preferred.equalsIgnoreCase("")) {
                new util().snackBar(ParentLayout, dataModel.getErrCode() + " : " + DEVICE_NAME[requestCode] + " " + dataModel.getErrMsg(), AllString.SnackBarBackGroundColor);
            } else {
                new utilDevices().clearDefaultSetting(this, preferred);
            }
        }
    }

    // posts the BC's fingerprint for the e-KYC confirmed by OTP
    private void ekycBiometricApi(final Dialog dialog, DeviceDataModel dataModel) {
        GetAepsEkybiometric body = new GetAepsEkybiometric();
        body.setSaltkey(AuthorizedSingleton.getInstance().getSaltkey());
        body.setSecretkey(AuthorizedSingleton.getInstance().getSecretkey());
        body.setBcid("" + AuthorizedSingleton.getInstance().getBcId());
        body.setPhone1(AuthorizedSingleton.getInstance().getPhoneBc());
        body.setEncodeFPTxnId("" + getIntent().getStringExtra("Encodefptxnid"));
        body.setPrimaryKeyId("" + getIntent().getStringExtra("PrimaryKeyId"));
        body.setAadharnumber("" + getIntent().getStringExtra("AaddharNumber"));
        body.setLatitude("" + AuthorizedSingleton.getInstance().getLatitude());
        body.setLongitude("" + AuthorizedSingleton.getInstance().getLongitude());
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
        Call<GetEkycResendInputBiometriModel> call = apiService.getIciciekycBiometric(body);
        call.enqueue(new Callback<GetEkycResendInputBiometriModel>() {
            @Override
            public void onResponse(Call<GetEkycResendInputBiometriModel> call, Response<GetEkycResendInputBiometriModel> response) {
                dialog.dismiss();
                if (response.code() == 200 && response.body() != null) {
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
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("fromReceipt", true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        new util().confirmationDialog(this);
    }
}
