/*
 * Lets an agent pick four images (identity, address, shop and passport-size photo) from the
 * gallery, uploads each one separately, and then asks the server whether the agent is approved.
 * Each slot follows the same path: a tap on its layout opens the picker with request code 1 to 4.
 * onActivityResult checks the file's extension and size. processSelectedImage downsamples the
 * image on a background thread. saveBitmapAndUpload turns it into Base64 PNG text, and the slot's
 * submit method posts it, setting that slot's uploaded flag when the server accepts it. The four
 * flags are the shared state behind updateSubmitButton, which is rerun after label changes and
 * upload replies. Submit calls checkAepsStatus, which either shows a pending dialog or moves on to
 * MobileVerifyActivity.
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

import maha.AepsStatusResponse;
import maha.SimpleResponse;
import maha.RetrofitClient;
import maha.AppConstants;
import maha.SessionData;
import maha.AppUtils;

import org.apache.commons.io.FilenameUtils;
import org.briradex.aepslib.DashboardActivity;
import org.briradex.aepslib.R;
import org.briradex.aepslib.apiService.Body.AepsKycDocBody;
import org.briradex.aepslib.apiService.Body.InsertKyc1Body;
import org.briradex.aepslib.apiService.Body.InsertKyc2Body;
import org.briradex.aepslib.apiService.Body.InsertKyc3Body;
import org.briradex.aepslib.apiService.Body.InsertKyc4Body;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own TextWatcher for the four filename labels and its own click listener for
 * the four pick layouts, the close view and the submit button, so each callback works out which
 * view fired before acting.
 */
public class AgentRegisterSecondActivity extends AppCompatActivity implements TextWatcher, View.OnClickListener {
    public View cross;
    public TextView tv_identityUpload, tv_addressUpload, tv_shopPhoto, tv_passportPhoto;
    public Button btn_agentSubmit;
    /**
     * Upper bound in bytes on the picked file as stored on disk: 512 * 1000 = 512,000, so a
     * 512,000-byte file passes and a 512,001-byte file is refused. It is compared with File.length
     * before any decoding, not with the size of the downsampled upload.
     */
    public int MAX_IMAGE_SIZE = 512 * 1000;
    /**
     * Holds the activity itself, so anonymous callbacks below can reach a Context where a plain
     * this would name the callback object.
     */
    public Context context = this;
    /**
     * Filled in onCreate from the launching intent; every upload and the status check read BcId
     * and PhoneNumber from it, so the launcher must supply both extras.
     */
    public Bundle extras;
    public RelativeLayout ParentLayout;
    public View identityProgressBar, addressProgressBar, shopProgressBar, passportProgressBar;
    public ImageView identityProofImageView, addressProofImageView, shopProofImageView, PassportSizeImageView, IdentityImage,
            AddressImage, ShopImage, PassportSizeImage, logo_appHeader;
    /**
     * One flag per slot, true only after the server accepted that slot's latest image. A new pick
     * resets its flag to false, and updateSubmitButton needs all four to be true.
     */
    public boolean identityUploaded = false, addressUploaded = false, shopUploaded = false, passportUploaded = false;
    public LinearLayout IdentityLayout, AddressLayout, ShopLayout, PassportImageLayout;
    /**
     * Shown both when the extension check fails and when processSelectedImage cannot decode the
     * file into a bitmap.
     */
    public String invalidImageMessage = "Invalid Image, Only PNG and JPG images are allowed!";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aeps_agent_register_second_activity);
        // The action bar, if the theme provides one, is hidden, leaving the header built into the
        // layout.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().hide();
        }
        extras = getIntent().getExtras();
        cross = findViewById(R.id.cross);
        ParentLayout = findViewById(R.id.parentLayout);
        tv_identityUpload = findViewById(R.id.tv_identityUpload);
        tv_addressUpload = findViewById(R.id.tv_addressUpload);
        tv_shopPhoto = findViewById(R.id.tv_shopPhoto);
        tv_passportPhoto = findViewById(R.id.tv_passportPhoto);
        btn_agentSubmit = findViewById(R.id.btn_agentSubmit);
        identityProgressBar = findViewById(R.id.IdentityProgressBar);
        addressProgressBar = findViewById(R.id.addressProgressBar);
        shopProgressBar = findViewById(R.id.shopImageProgressBar);
        passportProgressBar = findViewById(R.id.passportImagePrgressbar);
        identityProofImageView = findViewById(R.id.IdentityProofImageView);
        addressProofImageView = findViewById(R.id.AddressProofImageView);
        shopProofImageView = findViewById(R.id.ShopProofImageView);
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
        // After a pick each label receives the file name through setText, and onTextChanged then
        // re-evaluates the submit button.
        tv_identityUpload.addTextChangedListener(this);
        tv_addressUpload.addTextChangedListener(this);
        tv_shopPhoto.addTextChangedListener(this);
        tv_passportPhoto.addTextChangedListener(this);
        // Tapping a slot's layout opens the gallery for that slot; the layout is made unclickable
        // while its image is being processed.
        IdentityLayout.setOnClickListener(this);
        AddressLayout.setOnClickListener(this);
        ShopLayout.setOnClickListener(this);
        PassportImageLayout.setOnClickListener(this);
        cross.setOnClickListener(this);
        btn_agentSubmit.setOnClickListener(this);
        // Loads whatever SessionData.getAmount() returns into the header logo, showing aeps_logo
        // as the placeholder while it loads.
        Glide.with(context).load(SessionData.getInstance().getAmount()).apply(new RequestOptions().placeholder(R.drawable.aeps_logo)).into(logo_appHeader);
        // Must come after the click listeners are set, because setOnClickListener marks a view
        // clickable; run earlier, the submit button would stay tappable with all four flags still
        // false.
        updateSubmitButton();

    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void onClick(View v) {
        // The gallery pick intent is built before the branch and shared by the four image
        // branches; the request code sent with it tells onActivityResult which slot the result
        // belongs to.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        int id = v.getId();
        // The close icon and the back button both go through the same exit confirmation dialog.
        if (id == R.id.cross) {
            AppUtils appUtils = new AppUtils();
            appUtils.showExitDialog(this);
        } else if (id == R.id.IdentityLayout) {
            // Without read access the picker is not opened in this tap. The permission request
            // reuses the slot's code 1, and on devices below API 23 this branch does nothing
            // further.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                }
            } else {
                startActivityForResult(intent, 1);
            }
        } else if (id == R.id.AddressLayout) {
            // Address slot: same permission check and pick, with code 2.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
                }
            } else {
                startActivityForResult(intent, 2);
            }
        } else if (id == R.id.ShopLayout) {
            // Shop slot: same permission check and pick, with code 3.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
                }
            } else {
                startActivityForResult(intent, 3);
            }
        } else if (id == R.id.PassportImageLayout) {
            // Passport-size photo slot: same permission check and pick, with code 4.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 4);
                }
            } else {
                startActivityForResult(intent, 4);
            }
        } else if (id == R.id.btn_agentSubmit) {
            // Opens a modal progress dialog and hands it to checkAepsStatus, whose callbacks
            // dismiss it on both a reply and a failure.
            AppUtils appUtils1 = new AppUtils();
            Dialog dialog = appUtils1.showProgressDialog(context);
            checkAepsStatus(dialog);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled; a cancelled pick leaves the slot's label, preview
        // and flag as they were.
        super.onActivityResult(requestCode, resultCode, data);
        AppUtils appUtils;
        RelativeLayout layout;
        String message;
        // Request codes 1 to 4 match the slot chosen in onClick. Each case runs the same checks
        // against its own layout, label, preview and flag.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    try {
                        // Resolves the content Uri to a file path through the DATA column. A null
                        // data intent, a null cursor or a missing column throws, and the catch
                        // below reports the image as not found.
                        final Uri imageUri = data.getData();
                        String[] filePath = {MediaStore.Images.Media.DATA};
                        Cursor c = getContentResolver().query(imageUri, filePath, null, null, null);
                        c.moveToFirst();
                        String imagePath = c.getString(c.getColumnIndex(filePath[0]));
                        c.close();
                        // File.length returns 0 for a path that does not exist, so such a path
                        // passes the size check and is caught later when decoding returns null.
                        File f = new File(imagePath);
                        long length = f.length();
                        // Only the file name's extension is tested, ignoring case: "scan.JPEG"
                        // passes, while "scan.webp" or a name with no extension gets the
                        // invalid-image message.
                        if (FilenameUtils.getExtension(imagePath).equalsIgnoreCase("png") || (FilenameUtils.getExtension(imagePath).equalsIgnoreCase("jpg") || FilenameUtils.getExtension(imagePath).equalsIgnoreCase("jpeg"))) {
                            if (length <= MAX_IMAGE_SIZE) {
                                // The slot stops responding to taps so a second pick cannot start
                                // while this one is processed. The upload callbacks, or the
                                // decode-failure path in processSelectedImage, make it clickable
                                // again.
                                IdentityLayout.setClickable(false);
                                // Setting the label fires onTextChanged, which re-runs
                                // updateSubmitButton before the flag below is cleared;
                                // processSelectedImage runs it once more so the button reflects
                                // the cleared flag.
                                tv_identityUpload.setText(f.getName() + "");
                                // The on-screen preview decodes the file at full resolution here;
                                // the downsampled copy that is uploaded is decoded separately in
                                // processSelectedImage.
                                IdentityImage.setImageBitmap(BitmapFactory.decodeFile(imagePath));
                                IdentityImage.setVisibility(View.VISIBLE);
                                // Cleared until the server accepts this new image, so an earlier
                                // accepted image in this slot no longer counts toward enabling
                                // submit.
                                identityUploaded = false;
                                processSelectedImage(imagePath, 1);
                            } else {
                                appUtils = new AppUtils();
                                layout = ParentLayout;
                                message = "Image size should be less than 500 KB!";
                                appUtils.showSnackBar(layout, message, AppConstants.snackBarColor);
                            }
                        } else {
                            appUtils = new AppUtils();
                            layout = ParentLayout;
                            message = invalidImageMessage;
                            appUtils.showSnackBar(layout, message, AppConstants.snackBarColor);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        appUtils = new AppUtils();
                        layout = ParentLayout;
                        message = "Selected Image Not Found!";
                        appUtils.showSnackBar(layout, message, AppConstants.snackBarColor);
                    }
                }
                break;
            // Address slot: same steps as case 1 with the address views and addressUploaded.
            case 2:
                if (resultCode == RESULT_OK) {
                    try {
                        final Uri imageUri = data.getData();
                        String[] filePath = {MediaStore.Images.Media.DATA};
                        Cursor c = getContentResolver().query(imageUri, filePath, null, null, null);
                        c.moveToFirst();
                        String imagePath = c.getString(c.getColumnIndex(filePath[0]));
                        c.close();
                        File f = new File(imagePath);
                        long length = f.length();
                        if (FilenameUtils.getExtension(imagePath).equalsIgnoreCase("png") || (FilenameUtils.getExtension(imagePath).equalsIgnoreCase("jpg") || FilenameUtils.getExtension(imagePath).equalsIgnoreCase("jpeg"))) {
                            if (length <= MAX_IMAGE_SIZE) {
                                AddressLayout.setClickable(false);
                                tv_addressUpload.setText(f.getName() + "");
                                AddressImage.setImageBitmap(BitmapFactory.decodeFile(imagePath));
                                AddressImage.setVisibility(View.VISIBLE);
                                addressUploaded = false;
                                processSelectedImage(imagePath, 2);
                            } else {
                                appUtils = new AppUtils();
                                layout = ParentLayout;
                                message = "Image size should be less than 500 KB!";
                                appUtils.showSnackBar(layout, message, AppConstants.snackBarColor);
                            }
                        } else {
                            appUtils = new AppUtils();
                            layout = ParentLayout;
                            message = invalidImageMessage;
                            appUtils.showSnackBar(layout, message, AppConstants.snackBarColor);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        appUtils = new AppUtils();
                        layout = ParentLayout;
                        message = "Selected Image Not Found!";
                        appUtils.showSnackBar(layout, message, AppConstants.snackBarColor);
                    }
                }
                break;
            // Shop slot: same steps as case 1 with the shop views and shopUploaded.
            case 3:
                if (resultCode == RESULT_OK) {
                    try {
                        final Uri imageUri = data.getData();
                        String[] filePath = {MediaStore.Images.Media.DATA};
                        Cursor c = getContentResolver().query(imageUri, filePath, null, null, null);
                        c.moveToFirst();
                        String imagePath = c.getString(c.getColumnIndex(filePath[0]));
                        c.close();
                        File f = new File(imagePath);
                        long length = f.length();
                        if (FilenameUtils.getExtension(imagePath).equalsIgnoreCase("png") || (FilenameUtils.getExtension(imagePath).equalsIgnoreCase("jpg") || FilenameUtils.getExtension(imagePath).equalsIgnoreCase("jpeg"))) {
                            if (length <= MAX_IMAGE_SIZE) {
                                ShopLayout.setClickable(false);
                                tv_shopPhoto.setText(f.getName() + "");
                                ShopImage.setImageBitmap(BitmapFactory.decodeFile(imagePath));
                                ShopImage.setVisibility(View.VISIBLE);
                                shopUploaded = false;
                                processSelectedImage(imagePath, 3);
                            } else {
                                appUtils = new AppUtils();
                                layout = ParentLayout;
                                message = "Image size should be less than 500 KB!";
                                appUtils.showSnackBar(layout, message, AppConstants.snackBarColor);
                            }
                        } else {
                            appUtils = new AppUtils();
                            layout = ParentLayout;
                            message = invalidImageMessage;
                            appUtils.showSnackBar(layout, message, AppConstants.snackBarColor);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        appUtils = new AppUtils();
                        layout = ParentLayout;
                        message = "Selected Image Not Found!";
                        appUtils.showSnackBar(layout, message, AppConstants.snackBarColor);
                    }
                }
                break;
            // Passport-size slot: same steps as case 1 with the passport views and
            // passportUploaded.
            case 4:
                if (resultCode == RESULT_OK) {
                    try {
                        final Uri imageUri = data.getData();
                        String[] filePath = {MediaStore.Images.Media.DATA};
                        Cursor c = getContentResolver().query(imageUri, filePath, null, null, null);
                        c.moveToFirst();
                        String imagePath = c.getString(c.getColumnIndex(filePath[0]));
                        c.close();
                        File f = new File(imagePath);
                        long length = f.length();
                        if (FilenameUtils.getExtension(imagePath).equalsIgnoreCase("png") || (FilenameUtils.getExtension(imagePath).equalsIgnoreCase("jpg") || FilenameUtils.getExtension(imagePath).equalsIgnoreCase("jpeg"))) {
                            if (length <= MAX_IMAGE_SIZE) {
                                PassportImageLayout.setClickable(false);
                                tv_passportPhoto.setText(f.getName() + "");
                                PassportSizeImage.setImageBitmap(BitmapFactory.decodeFile(imagePath));
                                PassportSizeImage.setVisibility(View.VISIBLE);
                                passportUploaded = false;
                                processSelectedImage(imagePath, 4);
                            } else {
                                appUtils = new AppUtils();
                                layout = ParentLayout;
                                message = "Image size should be less than 500 KB!";
                                appUtils.showSnackBar(layout, message, AppConstants.snackBarColor);
                            }
                        } else {
                            appUtils = new AppUtils();
                            layout = ParentLayout;
                            message = invalidImageMessage;
                            appUtils.showSnackBar(layout, message, AppConstants.snackBarColor);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        appUtils = new AppUtils();
                        layout = ParentLayout;
                        message = "Selected Image Not Found!";
                        appUtils.showSnackBar(layout, message, AppConstants.snackBarColor);
                    }
                }
                break;
        }
    }

    public void saveBitmapAndUpload(Bitmap newBitmap, int Type) {
        // Every branch compresses the bitmap to PNG and Base64-encodes it with Base64.DEFAULT,
        // which breaks the text into 76-character lines. It then passes the text to the slot's
        // submit method. A Type outside 1 to 4 does nothing.
        if (Type == 1) {
            try {
                // Called from doInBackground in processSelectedImage, so compression and encoding
                // run off the UI thread.
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value 100 has no effect; payload size depends on
                // the downsampled pixel dimensions.
                newBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                byte[] b = baos.toByteArray();
                String encodedImage = Base64.encodeToString(b, Base64.DEFAULT);
                submitIdentityKyc(encodedImage);
            } catch (Exception e) {
                e.printStackTrace();
                AppUtils appUtils = new AppUtils();
                appUtils.showSnackBar(ParentLayout, "Something went wrong, Try again with different Image!", AppConstants.snackBarColor);
            }
        } else if (Type == 2) {
            // Address branch, same encoding, sent through submitAddressKyc.
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                newBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                byte[] b = baos.toByteArray();
                String encodedImage = Base64.encodeToString(b, Base64.DEFAULT);
                submitAddressKyc(encodedImage);
            } catch (Exception e) {
                e.printStackTrace();
                AppUtils appUtils = new AppUtils();
                appUtils.showSnackBar(ParentLayout, "Something went wrong, Try again with different Image!", AppConstants.snackBarColor);
            }
        } else if (Type == 3) {
            // Shop branch, same encoding, sent through submitShopKyc.
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                newBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                byte[] b = baos.toByteArray();
                String encodedImage = Base64.encodeToString(b, Base64.DEFAULT);
                submitShopKyc(encodedImage);
            } catch (Exception e) {
                e.printStackTrace();
                AppUtils appUtils = new AppUtils();
                appUtils.showSnackBar(ParentLayout, "Something went wrong, Try again with different Image!", AppConstants.snackBarColor);
            }
        } else if (Type == 4) {
            // Passport-size branch, same encoding, sent through submitPassportKyc.
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                newBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                byte[] b = baos.toByteArray();
                String encodedImage = Base64.encodeToString(b, Base64.DEFAULT);
                submitPassportKyc(encodedImage);
            } catch (Exception e) {
                e.printStackTrace();
                AppUtils appUtils = new AppUtils();
                appUtils.showSnackBar(ParentLayout, "Something went wrong, Try again with different Image!", AppConstants.snackBarColor);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any change to one of the four filename labels re-checks whether submit may be enabled.
        updateSubmitButton();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onBackPressed() {
        // Back goes through the same exit confirmation as the close icon instead of leaving
        // directly.
        AppUtils appUtils = new AppUtils();
        appUtils.showExitDialog(this);
    }

    public final void updateSubmitButton() {
        boolean isActivate = false;
        // All four flags must be true. For example, with identity, address and shop accepted but
        // the passport photo still uploading, the button stays unclickable with the bitGreen
        // background.
        if (identityUploaded && passportUploaded && shopUploaded && addressUploaded) {
            isActivate = true;
        }
        if (isActivate) {
            // Taps are gated by clickability, and the background colour shows the same state to
            // the user.
            btn_agentSubmit.setClickable(true);
            btn_agentSubmit.setBackground(getResources().getDrawable(R.color.blue1));
        } else {
            btn_agentSubmit.setClickable(false);
            btn_agentSubmit.setBackground(getResources().getDrawable(R.color.bitGreen));
        }
    }

    public final void setViewVisibility(View view, boolean visible) {
        // Posts to the UI thread because processSelectedImage calls this from doInBackground; when
        // already on the main thread, runOnUiThread runs the runnable at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (visible) view.setVisibility(View.VISIBLE);
                else view.setVisibility(View.GONE);
            }
        });
    }

    public final void updateProofImage(ImageView view, boolean visible) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The boolean picks the success icon (true) or the failure icon (false); whether
                // the view is shown is left to setImageViewVisibility.
                if (visible) view.setImageResource(R.drawable.hotel_booked_success);
                else view.setImageResource(R.drawable.icon_wrong);
            }
        });
    }

    public final void setImageViewVisibility(ImageView view, boolean visible) {
        // Same UI-thread posting as setViewVisibility, used for the status icons that share space
        // with the progress bars.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (visible) view.setVisibility(View.VISIBLE);
                else view.setVisibility(View.GONE);
            }
        });
    }

    public final void submitIdentityKyc(String encodedImage) {
        // The request pairs the Base64 image with BcId and PhoneNumber from the extras and the
        // salt and secret keys from the SessionData singleton.
        InsertKyc1Body insertKycBody = new InsertKyc1Body();
        insertKycBody.setBcId(extras.getString("BcId"));
        insertKycBody.setKyc1(encodedImage);
        insertKycBody.setPhone1(extras.getString("PhoneNumber"));
        insertKycBody.setSaltkey(SessionData.getInstance().getSaltkey());
        insertKycBody.setSecretkey(SessionData.getInstance().getSecretkey());
        // enqueue returns at once. On Android, Retrofit calls onResponse or onFailure later on the
        // main thread, which is why views are changed directly in these callbacks.
        RetrofitClient.createService("https://uat.payments.example/AEPS/").submitKyc1(insertKycBody).enqueue(new Callback<ArrayList<SimpleResponse>>() {
            @Override
            public void onResponse(Call<ArrayList<SimpleResponse>> call, Response<ArrayList<SimpleResponse>> response) {
                // For any HTTP reply the progress bar is hidden and the status icon shown again
                // before the outcome is checked.
                setViewVisibility(identityProgressBar, false);
                setImageViewVisibility(identityProofImageView, true);
                // The slot is accepted only on HTTP 200 with the first list element carrying
                // status code "001". A null body or an empty list throws into the catch and shows
                // the failure icon.
                if (response.code() == 200) {
                    try {
                        if (response.body().get(0).getStatusCode().equalsIgnoreCase("001")) {
                            updateProofImage(identityProofImageView, true);
                            identityUploaded = true;
                        } else {
                            AppUtils appUtils = new AppUtils();
                            // Any other status code shows the server's own message for the first
                            // element, with the failure icon.
                            appUtils.showSnackBar(ParentLayout, response.body().get(0).getMessage() + "", AppConstants.snackBarColor);
                            updateProofImage(identityProofImageView, false);
                        }
                    } catch (Exception e) {
                        updateProofImage(identityProofImageView, false);
                        e.printStackTrace();
                    }
                } else {
                    // A non-200 reply shows a generic server error here; the other three submit
                    // methods show only the failure icon in this case.
                    updateProofImage(identityProofImageView, false);
                    AppUtils appUtils = new AppUtils();
                    appUtils.showSnackBar(ParentLayout, "Server Error.Please try again later", AppConstants.snackBarColor);
                }
                // Runs after every reply so the button follows the flag. The slot becomes tappable
                // again, so the user can pick a replacement after a success or a failure.
                updateSubmitButton();
                IdentityLayout.setClickable(true);
            }

            @Override
            public void onFailure(Call<ArrayList<SimpleResponse>> call, Throwable t) {
                // On a network or conversion failure the flag keeps the false value set at pick
                // time, so submit stays disabled until a retry for this slot succeeds.
                setViewVisibility(identityProgressBar, false);
                setImageViewVisibility(identityProofImageView, true);
                updateProofImage(identityProofImageView, false);
                AppUtils appUtils = new AppUtils();
                appUtils.showSnackBar(ParentLayout, "Connection Problem.Please try again later.", AppConstants.snackBarColor);
                updateSubmitButton();
                IdentityLayout.setClickable(true);
            }
        });
    }

    public final void submitAddressKyc(String encodedImage) {
        // Same request and reply handling as submitIdentityKyc, using the address body, the
        // address views and addressUploaded.
        InsertKyc2Body insertKyc2Body = new InsertKyc2Body();
        insertKyc2Body.setBcId(extras.getString("BcId"));
        insertKyc2Body.setKyc2(encodedImage);
        insertKyc2Body.setPhone1(extras.getString("PhoneNumber"));
        insertKyc2Body.setSaltkey(SessionData.getInstance().getSaltkey());
        insertKyc2Body.setSecretkey(SessionData.getInstance().getSecretkey());
        RetrofitClient.createService("https://uat.payments.example/AEPS/").submitKyc2(insertKyc2Body).enqueue(new Callback<ArrayList<SimpleResponse>>() {
            @Override
            public void onResponse(Call<ArrayList<SimpleResponse>> call, Response<ArrayList<SimpleResponse>> response) {
                setImageViewVisibility(addressProofImageView, true);
                setViewVisibility(addressProgressBar, false);
                if (response.code() == 200) {
                    try {
                        if (response.body().get(0).getStatusCode().equalsIgnoreCase("001")) {
                            updateProofImage(addressProofImageView, true);
                            addressUploaded = true;
                        } else {
                            AppUtils appUtils = new AppUtils();
                            appUtils.showSnackBar(ParentLayout, response.body().get(0).getMessage() + "", AppConstants.snackBarColor);
                            updateProofImage(addressProofImageView, false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        updateProofImage(addressProofImageView, false);
                    }
                } else {
                    // A non-200 reply marks the slot failed with only the icon, without a
                    // snackbar.
                    updateProofImage(addressProofImageView, false);
                }
                updateSubmitButton();
                AddressLayout.setClickable(true);
            }

            @Override
            public void onFailure(Call<ArrayList<SimpleResponse>> call, Throwable t) {
                // Connection failure: hide the progress bar, show the failure icon and message,
                // and reopen the address slot for a new pick.
                setViewVisibility(addressProgressBar, false);
                updateProofImage(addressProofImageView, false);
                setImageViewVisibility(addressProofImageView, true);
                AppUtils appUtils = new AppUtils();
                appUtils.showSnackBar(ParentLayout, "Connection Problem.Please try again later.", AppConstants.snackBarColor);
                updateSubmitButton();
                AddressLayout.setClickable(true);
            }
        });
    }

    public final void submitShopKyc(String encodedImage) {
        // Same flow for the shop photo, through submitKyc3 and shopUploaded.
        InsertKyc3Body insertKyc3Body = new InsertKyc3Body();
        insertKyc3Body.setBcId(extras.getString("BcId"));
        insertKyc3Body.setKyc3(encodedImage);
        insertKyc3Body.setPhone1(extras.getString("PhoneNumber"));
        insertKyc3Body.setSaltkey(SessionData.getInstance().getSaltkey());
        insertKyc3Body.setSecretkey(SessionData.getInstance().getSecretkey());
        RetrofitClient.createService("https://uat.payments.example/AEPS/").submitKyc3(insertKyc3Body).enqueue(new Callback<ArrayList<SimpleResponse>>() {
            @Override
            public void onResponse(Call<ArrayList<SimpleResponse>> call, Response<ArrayList<SimpleResponse>> response) {
                setImageViewVisibility(shopProofImageView, true);
                setViewVisibility(shopProgressBar, false);
                if (response.code() == 200) {
                    try {
                        if (response.body().get(0).getStatusCode().equalsIgnoreCase("001")) {
                            updateProofImage(shopProofImageView, true);
                            shopUploaded = true;
                        } else {
                            AppUtils appUtils = new AppUtils();
                            appUtils.showSnackBar(ParentLayout, response.body().get(0).getMessage() + "", AppConstants.snackBarColor);
                            updateProofImage(shopProofImageView, false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        updateProofImage(shopProofImageView, false);
                    }
                } else {
                    // Non-200 reply: failure icon only, with no message.
                    updateProofImage(shopProofImageView, false);
                }
                updateSubmitButton();
                ShopLayout.setClickable(true);
            }

            @Override
            public void onFailure(Call<ArrayList<SimpleResponse>> call, Throwable t) {
                // Connection failure: shop slot gets the failure icon and becomes tappable again.
                setViewVisibility(shopProgressBar, false);
                setImageViewVisibility(shopProofImageView, true);
                updateProofImage(shopProofImageView, false);
                AppUtils appUtils = new AppUtils();
                appUtils.showSnackBar(ParentLayout, "Connection Problem.Please try again later.", AppConstants.snackBarColor);
                updateSubmitButton();
                ShopLayout.setClickable(true);
            }
        });
    }

    public final void submitPassportKyc(String encodedImage) {
        // Same flow for the passport-size photo, through submitKyc4 and passportUploaded.
        InsertKyc4Body insertKyc4Body = new InsertKyc4Body();
        insertKyc4Body.setBcId(extras.getString("BcId"));
        insertKyc4Body.setKyc4(encodedImage);
        insertKyc4Body.setPhone1(extras.getString("PhoneNumber"));
        insertKyc4Body.setSaltkey(SessionData.getInstance().getSaltkey());
        insertKyc4Body.setSecretkey(SessionData.getInstance().getSecretkey());
        RetrofitClient.createService("https://uat.payments.example/AEPS/").submitKyc4(insertKyc4Body).enqueue(new Callback<ArrayList<SimpleResponse>>() {
            @Override
            public void onResponse(Call<ArrayList<SimpleResponse>> call, Response<ArrayList<SimpleResponse>> response) {
                setImageViewVisibility(PassportSizeImageView, true);
                setViewVisibility(passportProgressBar, false);
                if (response.code() == 200) {
                    try {
                        if (response.body().get(0).getStatusCode().equalsIgnoreCase("001")) {
                            updateProofImage(PassportSizeImageView, true);
                            passportUploaded = true;
                        } else {
                            AppUtils appUtils = new AppUtils();
                            appUtils.showSnackBar(ParentLayout, response.body().get(0).getMessage() + "", AppConstants.snackBarColor);
                            updateProofImage(PassportSizeImageView, false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        updateProofImage(PassportSizeImageView, false);
                    }
                } else {
                    // Non-200 reply: failure icon only, with no message.
                    updateProofImage(PassportSizeImageView, false);
                }
                updateSubmitButton();
                PassportImageLayout.setClickable(true);
            }

            @Override
            public void onFailure(Call<ArrayList<SimpleResponse>> call, Throwable t) {
                // Connection failure: passport slot gets the failure icon and becomes tappable
                // again.
                setViewVisibility(passportProgressBar, false);
                setImageViewVisibility(PassportSizeImageView, true);
                updateProofImage(PassportSizeImageView, false);
                AppUtils appUtils = new AppUtils();
                appUtils.showSnackBar(ParentLayout, "Connection Problem.Please try again later.", AppConstants.snackBarColor);
                updateSubmitButton();
                PassportImageLayout.setClickable(true);
            }
        });
    }

    public final void checkAepsStatus(Dialog dialog) {
        // The status query reuses the document body with all four image fields empty, so it
        // carries only BcId, PhoneNumber and the two session keys.
        AepsKycDocBody kycBody = new AepsKycDocBody();
        kycBody.setBcId(extras.getString("BcId"));
        kycBody.setKyc1("");
        kycBody.setKyc2("");
        kycBody.setKyc3("");
        kycBody.setKyc4("");
        kycBody.setSaltkey(SessionData.getInstance().getSaltkey());
        kycBody.setSecretkey(SessionData.getInstance().getSecretkey());
        kycBody.setPhone1(extras.getString("PhoneNumber"));
        RetrofitClient.createService("https://uat.payments.example/AEPS/").submitKycDocs(kycBody).enqueue(new Callback<ArrayList<AepsStatusResponse>>() {
            @Override
            public void onResponse(Call<ArrayList<AepsStatusResponse>> call, Response<ArrayList<AepsStatusResponse>> response) {
                // Branches on the first list element. Status code "001" leads to the P/A check,
                // and any other code shows the server's message. A null body or an empty list
                // falls into the catch with a generic error.
                if (response.code() == 200) {
                    try {
                        if (response.body().get(0).getStatusCode().equalsIgnoreCase("001")) {
                            // "P" = pending approval, "A" = approved
                            if (response.body().get(0).getStatus().equalsIgnoreCase("P")) {
                                AppUtils appUtils = new AppUtils();
                                // The pending dialog names the BcId held in SessionData rather
                                // than the one sent from extras, and it is given DashboardActivity
                                // as its target.
                                appUtils.showDialog(context, SessionData.getInstance().getBcId() + ", Your Aeps Status Is Pending For Final Approval!", 1, DashboardActivity.class);
                            } else if (response.body().get(0).getStatus().equalsIgnoreCase("A")) {
                                // On approval the verify screen takes over; the ActivityName extra
                                // from the launching intent is passed on as TransactionType.
                                Intent intent = new Intent(context, MobileVerifyActivity.class);
                                intent.putExtra("TransactionType", getIntent().getStringExtra("ActivityName"));
                                // FLAG_ACTIVITY_FORWARD_RESULT hands this activity's result target
                                // to MobileVerifyActivity, so a result set there goes to whoever
                                // started this screen; finish() then removes this screen.
                                intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            AppUtils appUtils = new AppUtils();
                            appUtils.showSnackBar(ParentLayout, response.body().get(0).getMessage() + "", AppConstants.snackBarColor);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppUtils appUtils = new AppUtils();
                        appUtils.showSnackBar(ParentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                    }
                } else {
                    AppUtils appUtils = new AppUtils();
                    appUtils.showSnackBar(ParentLayout, "Server Error.Please try again later", AppConstants.snackBarColor);
                }
                // The dialog is dismissed and the button made clickable for every HTTP reply,
                // including a "001" status other than P or A, which otherwise shows nothing.
                dialog.dismiss();
                btn_agentSubmit.setClickable(true);
            }

            @Override
            public void onFailure(Call<ArrayList<AepsStatusResponse>> call, Throwable t) {
                // Connection failure dismisses the dialog before showing the message, so the
                // snackbar is not hidden behind it.
                dialog.dismiss();
                AppUtils appUtils = new AppUtils();
                appUtils.showSnackBar(ParentLayout, "Connection Problem.Please try again later.", AppConstants.snackBarColor);
                btn_agentSubmit.setClickable(true);
            }
        });
    }

    // Largest power-of-two sample size that keeps both halved dimensions at or above the requested size.
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Reads dimensions from a bounds-only decode. If that decode failed, the fields hold -1,
        // the test below is false and 1 is returned.
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // An image no larger than the request in both dimensions keeps sample size 1 and is
        // decoded at full size.
        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            // Doubling stops once either halved side would drop below the request. For 4000 x 3000
            // with 600: halves are 2000 and 1500; at 1 and 2 both stay at or above 600; at 4,
            // 1500/4 = 375 fails, so 4 is returned and the image decodes to about 1000 x 750.
            while ((halfHeight / inSampleSize) >= reqHeight
                    && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    // Downscales the picked image off the UI thread, then uploads it for the given document type.
    @SuppressLint("StaticFieldLeak")
    public final void processSelectedImage(String imagePath, int Type) {
        // Re-checks submit after the caller cleared this slot's flag, since the check triggered by
        // setText ran before the clear.
        updateSubmitButton();
        AppUtils appUtils = new AppUtils();
        // The dialog covers only decoding; once a bitmap exists, the slot's inline progress bar
        // takes over for the upload.
        Dialog dialog = appUtils.showProgressDialog(context);
        AsyncTask asyncTask = new AsyncTask<Void, Void, Void>() {
            @Override
            public void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            public void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
            }

            @Override
            public Void doInBackground(Void... voids) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    Bitmap fullBitmap = BitmapFactory.decodeFile(imagePath);
                    if (fullBitmap != null) {
                        Log.w("tests", "size1: " + fullBitmap.getAllocationByteCount());
                    }
                }
                // Requested width and height for calculateInSampleSize, used for both sides.
                final int REQUIRED_SIZE = 600;
                final BitmapFactory.Options options = new BitmapFactory.Options();
                // The first pass fills only outWidth and outHeight without allocating pixels; the
                // second pass below decodes the pixels at the computed sample size.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imagePath, options);
                options.inSampleSize = calculateInSampleSize(options, REQUIRED_SIZE, REQUIRED_SIZE);
                options.inJustDecodeBounds = false;
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
                // Null means the file could not be decoded, for example because it is missing,
                // corrupt or not really an image. The slot is reopened on the UI thread and
                // nothing is uploaded, so its flag stays false.
                if (bitmap == null) {
                    dialog.dismiss();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            switch (Type) {
                                case 1:
                                    IdentityLayout.setClickable(true);
                                    break;
                                case 2:
                                    AddressLayout.setClickable(true);
                                    break;
                                case 3:
                                    ShopLayout.setClickable(true);
                                    break;
                                case 4:
                                    PassportImageLayout.setClickable(true);
                                    break;
                            }
                            appUtils.showSnackBar(ParentLayout, invalidImageMessage, AppConstants.snackBarColor);
                        }
                    });
                    return null;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    Log.w("ztest", "size2: " + bitmap.getAllocationByteCount());
                }
                BitmapFactory.decodeFile("");
                // On a successful decode the dialog is closed and the slot switches to its inline
                // progress bar, with the status icon hidden until the upload reply arrives.
                dialog.dismiss();
                switch (Type) {
                    case 1:
                        setViewVisibility(identityProgressBar, true);
                        setImageViewVisibility(identityProofImageView, false);
                        break;
                    case 2:
                        setViewVisibility(addressProgressBar, true);
                        setImageViewVisibility(addressProofImageView, false);
                        break;
                    case 3:
                        setViewVisibility(shopProgressBar, true);
                        setImageViewVisibility(shopProofImageView, false);
                        break;
                    case 4:
                        setViewVisibility(passportProgressBar, true);
                        setImageViewVisibility(PassportSizeImageView, false);
                        break;
                }
                // Encoding and the network request start from this background thread; the reply
                // callbacks later restore the slot's icon and clickability.
                saveBitmapAndUpload(bitmap, Type);
                return null;
            }
        };
        // Since API 11, execute() runs tasks one at a time on a shared background executor, so two
        // slots picked in quick succession are decoded one after the other.
        asyncTask.execute();
    }
}
