/*
 * Collects four KYC images for an agent (identity, address, shop and passport-size photo) and
 * uploads each one as soon as it is picked, then submits a status check. Tapping a slot's layout
 * opens the gallery picker. onActivityResult checks the file's extension and size, shows a preview
 * and hands the path to startCompress. startCompress downsamples the image on a background thread
 * and passes it to bitmapToBinary, which PNG-encodes it, Base64-encodes the bytes and sends them
 * through the matching InsertKyc method. Each slot has its own upload flag, progress view, result
 * icon and clickable layout, and the slot stays locked from the pick until its request ends.
 * validation() enables the submit button only when all four flags are true; submit calls
 * onlyKycUpdate, which goes to a pending dialog or to mobile verification depending on the
 * returned status.
 */
package org.briradex.aepslib.aeps;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

import org.apache.commons.io.FilenameUtils;
import org.briradex.aepslib.DashboardActivity;
import org.briradex.aepslib.R;
import org.briradex.aepslib.apiService.ApiService;
import org.briradex.aepslib.apiService.Body.AepsKycDocBody;
import org.briradex.aepslib.apiService.Body.InsertKyc1Body;
import org.briradex.aepslib.apiService.Body.InsertKyc2Body;
import org.briradex.aepslib.apiService.Body.InsertKyc3Body;
import org.briradex.aepslib.apiService.Body.InsertKyc4Body;
import org.briradex.aepslib.apiService.DataModel.GetAepsKycDocModel;
import org.briradex.aepslib.apiService.DataModel.GetInsertKycModel;
import org.briradex.aepslib.apiService.RetroClient;
import org.briradex.aepslib.other.AllString;
import org.briradex.aepslib.other.AuthorizedSingleton;
import org.briradex.aepslib.other.util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements TextWatcher so that changes to the four file-name labels re-run validation(). The
 * click listener serves the four slot layouts, the close icon and the submit button.
 */
public class AgentRegisterSecondActivity extends AppCompatActivity implements TextWatcher, View.OnClickListener {

    private View cross;
    private TextView tv_identityUpload,tv_addressUpload,tv_shopPhoto,tv_passportPhoto ;
    private Button btn_agentSubmit;
    /**
     * Each PICK_IMAGE code has three roles: the permission request code, the picker request code
     * read back in onActivityResult, and the slot id passed through startCompress,
     * setSlotClickable and bitmapToBinary. bitmapToBinary compares against the literals 1 to 4, so
     * those must keep matching these values.
     */
    public static final int PICK_IMAGE_IDENTITY = 1;
    public static final int PICK_IMAGE_ADDRESS = 2;
    public static final int PICK_IMAGE_SHOP = 3;
    public static final int PICK_IMAGE_PASSPORT = 4;
    /**
     * Upper bound on the picked file's size in bytes: 500 * 1024 = 512000. A 512000-byte file
     * passes the check in onActivityResult and a 512001-byte file is rejected. It is tested on the
     * original file, not on the downsampled bitmap that is uploaded.
     */
    private int MAX_IMAGE_SIZE = 500 * 1024;
    /**
     * The field initializer runs once the Activity instance exists, so this only aliases this
     * activity. It is used as the Context for Glide, dialogs and intents.
     */
    private Context context = AgentRegisterSecondActivity.this;
    /**
     * Launch extras. The KYC requests read "BcId" and "PhoneNumber" from here, so onCreate must
     * have run before any upload or submit.
     */
    private Bundle bundle;
    private RelativeLayout ParentLayout;
    /**
     * Progress views, one per slot. startCompress shows a slot's view once the bitmap is decoded,
     * and the matching InsertKyc callback hides it again.
     */
    private View IdentityImageProgressBar;
    private View AddressImageProgressBar;
    private View ShopImageProgressBar;
    private View PassportSizeImageProgressBar;
    /**
     * Result icons, one per slot. The InsertKyc callbacks set each to a success or error drawable,
     * and the icon is hidden while its request runs.
     */
    private ImageView IdentityImageView;
    private ImageView AddressImageView;
    private ImageView ShopImageView;
    private ImageView PassportSizeImageView;
    /**
     * Preview views, one per slot. onActivityResult fills each with the full-size decoded file
     * before any downsampling.
     */
    private ImageView IdentityImage;
    private ImageView AddressImage;
    private ImageView ShopImage;
    private ImageView PassportSizeImage;
    private ImageView logo_appHeader;
    /**
     * Each flag becomes true only when the server answers with status code "001". A new pick
     * clears the flag, so a replaced image must be accepted again before submit is enabled.
     */
    private boolean isIdentityUploaded = false,isAddressUploaded = false,isShopUploaded = false,isPassportUploaded = false;
    /**
     * Tap targets for the four slots. Each is made unclickable while its image is processed and
     * uploaded, and re-enabled when the request finishes or decoding fails.
     */
    private LinearLayout IdentityLayout,AddressLayout,ShopLayout,PassportImageLayout;
    private String IMAGE_FORMAT_ERROR = "Invalid Image, Only PNG and JPG images are allowed!";
    /**
     * Binds all views and listeners before the closing validation() call, which needs
     * btn_agentSubmit to be bound already.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aeps_agent_register_second_activity);
        // The action bar is configured and then hidden, so the layout's own header and cross icon
        // act as the navigation.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().hide();
        }
        bundle = getIntent().getExtras();
        cross = findViewById(R.id.cross);
        ParentLayout = findViewById(R.id.parentLayout);
        tv_identityUpload = findViewById(R.id.tv_identityUpload);
        tv_addressUpload = findViewById(R.id.tv_addressUpload);
        tv_shopPhoto = findViewById(R.id.tv_shopPhoto);
        tv_passportPhoto = findViewById(R.id.tv_passportPhoto);
        btn_agentSubmit = findViewById(R.id.btn_agentSubmit);
        IdentityImageProgressBar =  findViewById(R.id.IdentityProgressBar);
        AddressImageProgressBar =  findViewById(R.id.addressProgressBar);
        ShopImageProgressBar =  findViewById(R.id.shopImageProgressBar);
        PassportSizeImageProgressBar =  findViewById(R.id.passportImagePrgressbar);
        IdentityImageView = findViewById(R.id.IdentityProofImageView);
        AddressImageView = findViewById(R.id.AddressProofImageView);
        ShopImageView = findViewById(R.id.ShopProofImageView);
        PassportSizeImageView = findViewById(R.id.PassportSizeImageView);
        IdentityImage = findViewById(R.id.IdentityImage);
        AddressImage = findViewById(R.id.AddressImage);
        ShopImage = findViewById(R.id.ShopImage);
        PassportSizeImage = findViewById(R.id.PassportSizeImage);
        IdentityLayout = findViewById(R.id.IdentityLayout);
        AddressLayout = findViewById(R.id.AddressLayout);
        ShopLayout = findViewById(R.id.ShopLayout);
        PassportImageLayout = findViewById(R.id.PassportImageLayout);
        logo_appHeader = findViewById(R.id.logo_appHeader);

        // Watching the labels triggers validation() at the moment onActivityResult writes a file
        // name into a slot.
        tv_identityUpload.addTextChangedListener(this);
        tv_addressUpload.addTextChangedListener(this);
        tv_shopPhoto.addTextChangedListener(this);
        tv_passportPhoto.addTextChangedListener(this);

        IdentityLayout.setOnClickListener(this);
        AddressLayout.setOnClickListener(this);
        ShopLayout.setOnClickListener(this);
        PassportImageLayout.setOnClickListener(this);
        cross.setOnClickListener(this);
        btn_agentSubmit.setOnClickListener(this);

        // Loads the header logo from the URL held by AuthorizedSingleton, showing the bundled logo
        // as a placeholder while it loads.
        Glide.with(context).load(AuthorizedSingleton.getInstance().getAndroidlogourl()).apply(new RequestOptions().placeholder(R.drawable.aeps_logo)).into(logo_appHeader);

        // All four flags start false, so this first call leaves the submit button unclickable with
        // the not-ready background.
        validation();
    }

    /**
     * Sets the submit button's state from the four flags: clickable with the blue1 background only
     * when every flag is true, otherwise unclickable with the bitGreen background. It runs after
     * every upload callback, on every label change and at the start of startCompress.
     */
    private void validation() {
        boolean validation = false;
        if(isIdentityUploaded && isPassportUploaded && isShopUploaded && isAddressUploaded){
            validation = true;
        }
        if (validation) {
            btn_agentSubmit.setClickable(true);
            btn_agentSubmit.setBackground(getResources().getDrawable(R.color.blue1));
        } else {
            btn_agentSubmit.setClickable(false);
            btn_agentSubmit.setBackground(getResources().getDrawable(R.color.bitGreen));
        }
    }

    /**
     * Posts the visibility change to the UI thread, because startCompress calls this from its
     * worker thread. true shows the view; false hides it with GONE, so it takes no layout space.
     */
    private void setProgressBar(final View view, final boolean status) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(status){
                    view.setVisibility(View.VISIBLE);
                }else{
                    view.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Uses the same UI-thread posting as setProgressBar. true shows the success drawable and false
     * shows the error drawable.
     */
    private void setResultImage(final ImageView imageView, final boolean status) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(status){
                    imageView.setImageResource(R.drawable.hotel_booked_success);
                }else{
                    imageView.setImageResource(R.drawable.icon_wrong);
                }
            }
        });
    }

    /**
     * true makes the result icon visible and false hides it with GONE. startCompress hides the
     * icon while a request is pending, and the callbacks show it again.
     */
    private void hideShowResultImage(final ImageView imageView, final boolean status) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(status){
                    imageView.setVisibility(View.VISIBLE);
                }else{
                    imageView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Uploads the identity image as the Base64 PNG string built by bitmapToBinary. It sends BcId
     * and PhoneNumber from the launch extras and the salt and secret keys held by
     * AuthorizedSingleton. The reply decides isIdentityUploaded. On every outcome the callback
     * re-runs validation() and unlocks IdentityLayout so the user can pick again.
     */
    private void InsertKyc1(String IdentityImage) {
        InsertKyc1Body body = new InsertKyc1Body();
        body.setBcId(bundle.getString("BcId"));
        body.setKyc1(IdentityImage);
        body.setPhone1(bundle.getString("PhoneNumber"));
        body.setSaltkey(AuthorizedSingleton.getInstance().getSaltkey());
        body.setSecretkey(AuthorizedSingleton.getInstance().getSecretkey());
        ApiService apiService = RetroClient.getApiService("https://uat.kyc-service.example/AEPS/");
        Call<ArrayList<GetInsertKycModel>> call = apiService.getInsertKyc1(body);
        // enqueue returns at once, and Retrofit delivers the callback on the Android main thread,
        // so the views below are touched from the UI thread.
        call.enqueue(new Callback<ArrayList<GetInsertKycModel>>() {
            @Override
            public void onResponse(Call<ArrayList<GetInsertKycModel>> call, Response<ArrayList<GetInsertKycModel>> response) {
                // The spinner is hidden and the result icon shown before the outcome is known, so
                // each branch below only has to choose the icon's drawable.
                setProgressBar(IdentityImageProgressBar,false);
                hideShowResultImage(IdentityImageView,true);
                if (response.code() == 200) {
                    try {
                        // Success is judged by the first element's status code "001", compared
                        // ignoring case. A null body, an empty list or a null status code throws,
                        // and the catch shows the error icon.
                        if (response.body().get(0).getStatusCode().equalsIgnoreCase("001")) {
                            setResultImage(IdentityImageView,true);
                            isIdentityUploaded = true;
                        } else {
                            // Shows the server's own message. Appending "" turns a null message
                            // into the text "null" instead of throwing.
                            new util().snackBar(ParentLayout, response.body().get(0).getMessage() + "", AllString.SnackBarBackGroundColor);
                            setResultImage(IdentityImageView,false);
                        }
                    }catch (Exception e) {
                        setResultImage(IdentityImageView,false);
                        e.printStackTrace();
                    }
                } else {
                    // Any HTTP code other than 200 counts as failure and leaves isIdentityUploaded
                    // false.
                    setResultImage(IdentityImageView,false);
                    new util().snackBar(ParentLayout, "Server Error.Please try again later", AllString.SnackBarBackGroundColor);
                }
                // Runs on every outcome so the submit button reflects this slot's flag.
                validation();
                IdentityLayout.setClickable(true);
            }
            @Override
            public void onFailure(Call<ArrayList<GetInsertKycModel>> call, Throwable t) {
                setProgressBar(IdentityImageProgressBar,false);
                hideShowResultImage(IdentityImageView,true);
                setResultImage(IdentityImageView,false);
                new util().snackBar(ParentLayout, "Connection Problem.Please try again later.", AllString.SnackBarBackGroundColor);
                validation();
                IdentityLayout.setClickable(true);
            }
        });
    }

    /**
     * Address-proof counterpart of InsertKyc1: it sets kyc2, decides isAddressUploaded and unlocks
     * AddressLayout. Unlike InsertKyc1, a non-200 reply shows only the error icon, with no
     * message.
     */
    private void InsertKyc2(String AddressImage) {
        InsertKyc2Body body = new InsertKyc2Body();
        body.setBcId(bundle.getString("BcId"));
        body.setKyc2(AddressImage);
        body.setPhone1(bundle.getString("PhoneNumber"));
        body.setSaltkey(AuthorizedSingleton.getInstance().getSaltkey());
        body.setSecretkey(AuthorizedSingleton.getInstance().getSecretkey());
        ApiService apiService = RetroClient.getApiService("https://uat.kyc-service.example/AEPS/");
        Call<ArrayList<GetInsertKycModel>> call = apiService.getInsertKyc2(body);
        call.enqueue(new Callback<ArrayList<GetInsertKycModel>>() {
            @Override
            public void onResponse(Call<ArrayList<GetInsertKycModel>> call, Response<ArrayList<GetInsertKycModel>> response) {
               hideShowResultImage(AddressImageView,true);
                setProgressBar(AddressImageProgressBar,false) ;
                if (response.code() == 200) {
                    try {
                        // The same "001" check on the first element. A missing body or an empty
                        // list is caught below and shown as an error.
                        if (response.body().get(0).getStatusCode().equalsIgnoreCase("001")) {
                            setResultImage(AddressImageView,true);
                            isAddressUploaded = true;
                        } else {
                            new util().snackBar(ParentLayout, response.body().get(0).getMessage() + "", AllString.SnackBarBackGroundColor);
                            setResultImage(AddressImageView,false);
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                        setResultImage(AddressImageView,false);
                    }
                } else {
                    setResultImage(AddressImageView,false);
                }
                validation();
                AddressLayout.setClickable(true);
            }
            @Override
            public void onFailure(Call<ArrayList<GetInsertKycModel>> call, Throwable t) {
                setProgressBar(AddressImageProgressBar,false) ;
                setResultImage(AddressImageView,false);
                hideShowResultImage(AddressImageView,true);
                new util().snackBar(ParentLayout, "Connection Problem.Please try again later.", AllString.SnackBarBackGroundColor);
                validation();
                AddressLayout.setClickable(true);
            }
        });
    }

    /**
     * Shop-photo counterpart of InsertKyc1: it sets kyc3, decides isShopUploaded and unlocks
     * ShopLayout. A non-200 reply shows only the error icon.
     */
    private void InsertKyc3(String ShopImage) {
        InsertKyc3Body body = new InsertKyc3Body();
        body.setBcId(bundle.getString("BcId"));
        body.setKyc3(ShopImage);
        body.setPhone1(bundle.getString("PhoneNumber"));
        body.setSaltkey(AuthorizedSingleton.getInstance().getSaltkey());
        body.setSecretkey(AuthorizedSingleton.getInstance().getSecretkey());
        ApiService apiService = RetroClient.getApiService("https://uat.kyc-service.example/AEPS/");
        Call<ArrayList<GetInsertKycModel>> call = apiService.getInsertKyc3(body);
        call.enqueue(new Callback<ArrayList<GetInsertKycModel>>() {
            @Override
            public void onResponse(Call<ArrayList<GetInsertKycModel>> call, Response<ArrayList<GetInsertKycModel>> response) {
                hideShowResultImage(ShopImageView,true);
                setProgressBar(ShopImageProgressBar,false) ;
                if (response.code() == 200) {
                    try {
                        if (response.body().get(0).getStatusCode().equalsIgnoreCase("001")) {
                            setResultImage(ShopImageView,true);
                            isShopUploaded = true;
                        } else {
                            new util().snackBar(ParentLayout, response.body().get(0).getMessage() + "", AllString.SnackBarBackGroundColor);
                            setResultImage(ShopImageView,false);
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                        setResultImage(ShopImageView,false);
                    }
                } else {
                    setResultImage(ShopImageView,false);
                }
                validation();
                ShopLayout.setClickable(true);
            }
            @Override
            public void onFailure(Call<ArrayList<GetInsertKycModel>> call, Throwable t) {
                setProgressBar(ShopImageProgressBar,false) ;
                hideShowResultImage(ShopImageView,true);
                setResultImage(ShopImageView,false);
                new util().snackBar(ParentLayout, "Connection Problem.Please try again later.", AllString.SnackBarBackGroundColor);
                validation();
                ShopLayout.setClickable(true);
            }
        });
    }

    /**
     * Passport-size photo counterpart of InsertKyc1: it sets kyc4, decides isPassportUploaded and
     * unlocks PassportImageLayout. A non-200 reply shows only the error icon.
     */
    private void InsertKyc4(String PassportSizeImage) {
        InsertKyc4Body body = new InsertKyc4Body();
        body.setBcId(bundle.getString("BcId"));
        body.setKyc4(PassportSizeImage);
        body.setPhone1(bundle.getString("PhoneNumber"));
        body.setSaltkey(AuthorizedSingleton.getInstance().getSaltkey());
        body.setSecretkey(AuthorizedSingleton.getInstance().getSecretkey());
        ApiService apiService = RetroClient.getApiService("https://uat.kyc-service.example/AEPS/");
        Call<ArrayList<GetInsertKycModel>> call = apiService.getInsertKyc4(body);
        call.enqueue(new Callback<ArrayList<GetInsertKycModel>>() {
            @Override
            public void onResponse(Call<ArrayList<GetInsertKycModel>> call, Response<ArrayList<GetInsertKycModel>> response) {
                hideShowResultImage(PassportSizeImageView,true);
                setProgressBar(PassportSizeImageProgressBar,false) ;
                if (response.code() == 200) {
                    try {
                        if (response.body().get(0).getStatusCode().equalsIgnoreCase("001")) {
                            setResultImage(PassportSizeImageView,true);
                            isPassportUploaded = true;

                        } else {
                            new util().snackBar(ParentLayout, response.body().get(0).getMessage() + "", AllString.SnackBarBackGroundColor);
                            setResultImage(PassportSizeImageView,false);
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                        setResultImage(PassportSizeImageView,false);
                    }
                } else {
                    setResultImage(PassportSizeImageView,false);
                }
                validation();
                PassportImageLayout.setClickable(true);
            }
            @Override
            public void onFailure(Call<ArrayList<GetInsertKycModel>> call, Throwable t) {
                setProgressBar(PassportSizeImageProgressBar,false) ;
                hideShowResultImage(PassportSizeImageView,true);
                setResultImage(PassportSizeImageView,false);
                new util().snackBar(ParentLayout, "Connection Problem.Please try again later.", AllString.SnackBarBackGroundColor);
                validation();
                PassportImageLayout.setClickable(true);
            }
        });
    }

    /**
     * Runs on submit with the dialog that onClick created, and requests the agent's KYC document
     * status. The four kyc fields are set to blank strings, with the same BcId, phone and keys as
     * the uploads. The dialog is dismissed and the submit button made clickable again on every
     * outcome, failure included.
     */
    private void onlyKycUpdate(final Dialog dialog) {
        AepsKycDocBody body = new AepsKycDocBody();
        body.setBcId(bundle.getString("BcId"));
        body.setKyc1("");
        body.setKyc2("");
        body.setKyc3("");
        body.setKyc4("");
        body.setSaltkey(AuthorizedSingleton.getInstance().getSaltkey());
        body.setSecretkey(AuthorizedSingleton.getInstance().getSecretkey());
        body.setPhone1(bundle.getString("PhoneNumber"));
        ApiService apiService = RetroClient.getApiService("https://uat.kyc-service.example/AEPS/");
        Call<ArrayList<GetAepsKycDocModel>> call = apiService.getAepsKycDoc(body);
        call.enqueue(new Callback<ArrayList<GetAepsKycDocModel>>() {
            @Override
            public void onResponse(Call<ArrayList<GetAepsKycDocModel>> call, Response<ArrayList<GetAepsKycDocModel>> response) {
                if (response.code() == 200) {
                    try {
                        // Status is read only from a "001" reply. "P" shows the pending dialog
                        // naming the BcId from AuthorizedSingleton and leading to
                        // DashboardActivity. "A" moves on to mobile verification. Any other status
                        // only closes the dialog.
                        if (response.body().get(0).getStatusCode().equalsIgnoreCase("001")) {

                            if (response.body().get(0).getStatus().equalsIgnoreCase("P")) {
                                new util().bcStatusPendingDialog(context, AuthorizedSingleton.getInstance().getBcId() +
                                        ", Your Aeps Status Is Pending For Final Approval!",1,DashboardActivity.class);

                            } else if (response.body().get(0).getStatus().equalsIgnoreCase("A")) {
                                Intent toMobVer = new Intent(context, MobileVerifyActivity.class);
                                // Passes the launching screen's "ActivityName" extra on as
                                // "TransactionType" for the verification screen.
                                toMobVer.putExtra("TransactionType",getIntent().getStringExtra("ActivityName"));
                                // FLAG_ACTIVITY_FORWARD_RESULT makes MobileVerifyActivity return
                                // its result to whoever started this activity, so this screen can
                                // finish right after starting it.
                                toMobVer.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                startActivity(toMobVer);
                                finish();
                            }
                        }else{
                            // A non-"001" reply shows the server's message, and the agent stays on
                            // this screen.
                            new util().snackBar(ParentLayout,""+response.body().get(0).getMessage(),AllString.SnackBarBackGroundColor);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        // Catches a null body, an empty list, or a null status or status code in
                        // the reply.
                        new util().snackBar(ParentLayout,"Something went wrong.Please try again later.",AllString.SnackBarBackGroundColor);
                    }
                } else {
                    new util().snackBar(ParentLayout, "Server Error.Please try again later", AllString.SnackBarBackGroundColor);
                }
                dialog.dismiss();
                btn_agentSubmit.setClickable(true);
            }
            @Override
            public void onFailure(Call<ArrayList<GetAepsKycDocModel>> call, Throwable t) {
                dialog.dismiss();
                new util().snackBar(ParentLayout, "Connection Problem.Please try again later.", AllString.SnackBarBackGroundColor);
                btn_agentSubmit.setClickable(true);
            }
        });
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void onClick(View view) {
        // A single listener handles every clickable view, dispatched by view id. The cross icon
        // asks for confirmation the same way onBackPressed does.
        int id = view.getId();
        if (id == R.id.cross) {
            new util().confirmationDialog(this);
        } else if (id == R.id.IdentityLayout) {
            // Without storage read permission, this tap only requests it, using the slot code as
            // the request code; the picker opens on a later tap once permission is granted. The
            // request is made only on API 23 and later, where runtime permissions exist.
            if (ActivityCompat.checkSelfPermission(context,Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},PICK_IMAGE_IDENTITY);
                }
            }else{
                // ACTION_PICK on the external images collection returns a content Uri to
                // onActivityResult under PICK_IMAGE_IDENTITY.
                Intent intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent,PICK_IMAGE_IDENTITY);
            }
        } else if (id == R.id.AddressLayout) {
            // Same permission-then-pick steps as the identity slot, using PICK_IMAGE_ADDRESS.
            if (ActivityCompat.checkSelfPermission(context,Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},PICK_IMAGE_ADDRESS);
                }
            }else{
                Intent intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent,PICK_IMAGE_ADDRESS);
            }
        } else if (id == R.id.ShopLayout) {
            // Same permission-then-pick steps, using PICK_IMAGE_SHOP.
            if (ActivityCompat.checkSelfPermission(context,Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},PICK_IMAGE_SHOP);
                }
            }else{
                Intent intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent,PICK_IMAGE_SHOP);
            }
        } else if (id == R.id.PassportImageLayout) {
            // Same permission-then-pick steps, using PICK_IMAGE_PASSPORT.
            if (ActivityCompat.checkSelfPermission(context,Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},PICK_IMAGE_PASSPORT);
                }
            }else{
                Intent intent = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent,PICK_IMAGE_PASSPORT);
            }
        } else if (id == R.id.btn_agentSubmit) {
             // The Dialog returned by showDialog is handed to onlyKycUpdate, which dismisses it
             // when the reply or the failure arrives.
             onlyKycUpdate((new util().showDialog(context)));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PICK_IMAGE_IDENTITY:
                if (resultCode == RESULT_OK) {
                    try {
                        Uri selectedImage = data.getData();
                        // Gets a filesystem path by querying the MediaStore DATA column for the
                        // returned Uri. A null intent, null cursor, missing row or null path
                        // throws, and the catch reports "Selected Image Not Found!".
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        Cursor cursor = getContentResolver().query(selectedImage,filePathColumn, null, null, null);
                        cursor.moveToFirst();
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        String filePath = cursor.getString(columnIndex);
                        cursor.close();
                        File file = new File(filePath);
                        // File.length() gives the size in bytes and returns 0 when the file cannot
                        // be found.
                        long imageSize = file.length();
                        // Only the extension decides the format, ignoring case: "scan.JPG" passes,
                        // while "scan.webp" or a name with no extension gets IMAGE_FORMAT_ERROR.
                        if (FilenameUtils.getExtension(filePath).equalsIgnoreCase("png") || FilenameUtils.getExtension(filePath).equalsIgnoreCase("jpg") || FilenameUtils.getExtension(filePath).equalsIgnoreCase("jpeg")) {
                            // Files over MAX_IMAGE_SIZE are refused before anything in the slot
                            // changes, so an earlier accepted upload for this slot stays in place.
                            if (imageSize > (MAX_IMAGE_SIZE)) {
                                new util().snackBar(ParentLayout, "Image size should be less than 500 KB!", AllString.SnackBarBackGroundColor);
                            }else {
                                // The slot stays locked until the upload callback or a decode
                                // failure unlocks it, so a second pick cannot start while one is
                                // in flight.
                                IdentityLayout.setClickable(false);
                                // Setting the label fires onTextChanged, which runs validation()
                                // while the old flag still holds. startCompress runs validation()
                                // again after the flag is cleared.
                                tv_identityUpload.setText(""+file.getName());
                                IdentityImage.setImageBitmap(BitmapFactory.decodeFile(filePath));
                                IdentityImage.setVisibility(View.VISIBLE);
                                // The new image replaces the earlier one, so the slot counts as
                                // not uploaded until the server accepts this one.
                                isIdentityUploaded = false;
                                startCompress(filePath,PICK_IMAGE_IDENTITY);
                            }
                        }else{
                            new util().snackBar(ParentLayout,IMAGE_FORMAT_ERROR,AllString.SnackBarBackGroundColor);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        new util().snackBar(ParentLayout,"Selected Image Not Found!",AllString.SnackBarBackGroundColor);
                    }
                }
                break;
            // Address-proof case: the same path resolution and checks as the identity case,
            // writing to the address views and to isAddressUploaded.
            case PICK_IMAGE_ADDRESS:
                if (resultCode == RESULT_OK) {
                    try {
                        Uri selectedImage = data.getData();
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        Cursor cursor = getContentResolver().query(selectedImage,filePathColumn, null, null, null);
                        cursor.moveToFirst();
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        String filePath = cursor.getString(columnIndex);
                        cursor.close();
                        File file = new File(filePath);
                        long imageSize = file.length();
                        if (FilenameUtils.getExtension(filePath).equalsIgnoreCase("png") || FilenameUtils.getExtension(filePath).equalsIgnoreCase("jpg") || FilenameUtils.getExtension(filePath).equalsIgnoreCase("jpeg")) {
                            if (imageSize > (MAX_IMAGE_SIZE)) {
                                new util().snackBar(ParentLayout, "Image size should be less than 500 KB!", AllString.SnackBarBackGroundColor);
                            }else {
                                AddressLayout.setClickable(false);
                                tv_addressUpload.setText(""+file.getName());
                                AddressImage.setImageBitmap(BitmapFactory.decodeFile(filePath));
                                AddressImage.setVisibility(View.VISIBLE);
                                isAddressUploaded = false;
                                startCompress(filePath,PICK_IMAGE_ADDRESS);
                            }
                        }else{
                            new util().snackBar(ParentLayout,IMAGE_FORMAT_ERROR,AllString.SnackBarBackGroundColor);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        new util().snackBar(ParentLayout,"Selected Image Not Found!",AllString.SnackBarBackGroundColor);
                    }
                }
                break;
            // Shop-photo case: the same steps, writing to the shop views and to isShopUploaded.
            case PICK_IMAGE_SHOP:
                if (resultCode == RESULT_OK) {
                    try {
                        Uri selectedImage = data.getData();
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        Cursor cursor = getContentResolver().query(selectedImage,filePathColumn, null, null, null);
                        cursor.moveToFirst();
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        String filePath = cursor.getString(columnIndex);
                        cursor.close();
                        File file = new File(filePath);
                        long imageSize = file.length();
                        if (FilenameUtils.getExtension(filePath).equalsIgnoreCase("png") || FilenameUtils.getExtension(filePath).equalsIgnoreCase("jpg") || FilenameUtils.getExtension(filePath).equalsIgnoreCase("jpeg")) {
                            if (imageSize > (MAX_IMAGE_SIZE)) {
                                new util().snackBar(ParentLayout, "Image size should be less than 500 KB!", AllString.SnackBarBackGroundColor);
                            }else {
                                ShopLayout.setClickable(false);
                                tv_shopPhoto.setText(""+file.getName());
                                ShopImage.setImageBitmap(BitmapFactory.decodeFile(filePath));
                                ShopImage.setVisibility(View.VISIBLE);
                                isShopUploaded = false;
                                startCompress(filePath,PICK_IMAGE_SHOP);
                            }
                        }else{
                            new util().snackBar(ParentLayout,IMAGE_FORMAT_ERROR,AllString.SnackBarBackGroundColor);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        new util().snackBar(ParentLayout,"Selected Image Not Found!",AllString.SnackBarBackGroundColor);
                    }
                }
                break;
            // Passport-size photo case: the same steps, writing to the passport views and to
            // isPassportUploaded.
            case PICK_IMAGE_PASSPORT:
                if (resultCode == RESULT_OK) {
                    try {
                        Uri selectedImage = data.getData();
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        Cursor cursor = getContentResolver().query(selectedImage,filePathColumn, null, null, null);
                        cursor.moveToFirst();
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        String filePath = cursor.getString(columnIndex);
                        cursor.close();
                        File file = new File(filePath);
                        long imageSize = file.length();
                        if (FilenameUtils.getExtension(filePath).equalsIgnoreCase("png") || FilenameUtils.getExtension(filePath).equalsIgnoreCase("jpg") || FilenameUtils.getExtension(filePath).equalsIgnoreCase("jpeg")) {
                            if (imageSize > (MAX_IMAGE_SIZE)) {
                                new util().snackBar(ParentLayout, "Image size should be less than 500 KB!", AllString.SnackBarBackGroundColor);
                            }else {
                                PassportImageLayout.setClickable(false);
                                tv_passportPhoto.setText(""+file.getName());
                                PassportSizeImage.setImageBitmap(BitmapFactory.decodeFile(filePath));
                                PassportSizeImage.setVisibility(View.VISIBLE);
                                isPassportUploaded = false;
                                startCompress(filePath,PICK_IMAGE_PASSPORT);
                            }
                        }else{
                            new util().snackBar(ParentLayout,IMAGE_FORMAT_ERROR,AllString.SnackBarBackGroundColor);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        new util().snackBar(ParentLayout,"Selected Image Not Found!",AllString.SnackBarBackGroundColor);
                    }
                }
                break;
        }
    }


    @SuppressLint("StaticFieldLeak")
    private void startCompress(final String path, final int imageCode) {
        // Runs right after onActivityResult cleared the slot's flag, so submit is disabled again
        // before the upload starts.
        validation();
        final Dialog dialog = new util().showDialog(this);
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }
            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
            }
            @Override
            protected Void doInBackground(Void... params) {
                if (Build.VERSION.SDK_INT >= 19) {
                    // This full-size decode is used only to log its allocation size.
                    Bitmap original = BitmapFactory.decodeFile(path);
                    if (original != null) {
                        Log.w("tests", "size1: " + original.getAllocationByteCount());
                    }
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                // With inJustDecodeBounds set, decodeFile fills outWidth and outHeight without
                // allocating pixels; calculateInSampleSize reads those values.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path,options);
                options.inSampleSize = calculateInSampleSize(options, 600, 600);
                // Must be reset before the second decode, otherwise that decode would again return
                // no bitmap.
                options.inJustDecodeBounds = false;
                Bitmap bitmap = BitmapFactory.decodeFile(path,options);
                // A file that cannot be decoded ends here. The slot is unlocked on the UI thread
                // and its flag stays false, so the user must pick another image.
                if (bitmap == null) {
                    dialog.dismiss();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setSlotClickable(imageCode);
                            new util().snackBar(ParentLayout,"Something went wrong, Try again with different Image!",AllString.SnackBarBackGroundColor);
                        }
                    });
                    return null;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    Log.w("ztest", "size2: " + bitmap.getAllocationByteCount());
                }
                BitmapFactory.decodeFile("");
                dialog.dismiss();
                // Shows the slot's progress view and hides its result icon before the request. The
                // helpers post to the UI thread because this code runs on the worker thread.
                switch (imageCode){
                    case AgentRegisterSecondActivity.PICK_IMAGE_IDENTITY:
                        setProgressBar(IdentityImageProgressBar,true);
                        hideShowResultImage(IdentityImageView,false);
                        break;
                    case AgentRegisterSecondActivity.PICK_IMAGE_ADDRESS:
                        setProgressBar(AddressImageProgressBar,true);
                        hideShowResultImage(AddressImageView,false);
                        break;
                    case AgentRegisterSecondActivity.PICK_IMAGE_SHOP:
                        setProgressBar(ShopImageProgressBar,true);
                        hideShowResultImage(ShopImageView,false);
                        break;
                    case AgentRegisterSecondActivity.PICK_IMAGE_PASSPORT:
                        setProgressBar(PassportSizeImageProgressBar,true);
                        hideShowResultImage(PassportSizeImageView,false);
                        break;
                }
                // Encoding and enqueueing happen on this worker thread; the Retrofit callback
                // later runs on the main thread.
                bitmapToBinary(bitmap,imageCode);
                return null;
            }
        }.execute();
    }

    /**
     * Unlocks the tap target for the given slot code. An unknown code does nothing.
     */
    private void setSlotClickable(int imageCode) {
        switch (imageCode) {
            case PICK_IMAGE_IDENTITY: IdentityLayout.setClickable(true); break;
            case PICK_IMAGE_ADDRESS: AddressLayout.setClickable(true); break;
            case PICK_IMAGE_SHOP: ShopLayout.setClickable(true); break;
            case PICK_IMAGE_PASSPORT: PassportImageLayout.setClickable(true); break;
        }
    }

    /**
     * Returns the power-of-two sample factor for the second decode. The loop doubles the factor
     * while half of each side, divided by the current factor, is still at least the requested
     * size. Example, 4000x3000 requested at 600x600: the halves are 2000 and 1500; factors 1 and 2
     * pass, and at 4 the height gives 375 < 600. So 4 is returned and the decode is 1000x750. For
     * 1000x500, the first check gives 250 < 600, so the result is 1.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Re-checks the submit state whenever a watched file-name label changes. The other two
        // watcher methods do nothing.
        validation();
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    /**
     * A back press asks for confirmation through util instead of closing the screen at once.
     */
    @Override
    public void onBackPressed() {
        new util().confirmationDialog(this);
    }

    /**
     * Encodes the bitmap as PNG, which is lossless, so the quality value 100 is ignored. It
     * Base64-encodes the bytes with DEFAULT flags, which wrap lines, and sends the string to the
     * InsertKyc method whose number equals imageCode. A code outside 1 to 4 sends nothing.
     */
    public void bitmapToBinary(Bitmap bm, int imageCode) {
        try {
            if (imageCode == 1){
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
                byte[] byteArrayImage = baos.toByteArray();
                String encodedImage = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
                InsertKyc1(encodedImage);
            }else if (imageCode == 2){
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
                byte[] byteArrayImage = baos.toByteArray();
                String encodedImage = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
                InsertKyc2(encodedImage);
            }else if (imageCode == 3){
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
                byte[] byteArrayImage = baos.toByteArray();
                String encodedImage = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
                InsertKyc3(encodedImage);
            }else if (imageCode == 4){
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
                byte[] byteArrayImage = baos.toByteArray();
                String encodedImage = Base64.encodeToString(byteArrayImage, Base64.DEFAULT);
                InsertKyc4(encodedImage);
            }
        }catch (Exception e){
            e.printStackTrace();
            new util().snackBar(ParentLayout,"Something went wrong, Try again with different Image!",AllString.SnackBarBackGroundColor);
        }
    }
}
