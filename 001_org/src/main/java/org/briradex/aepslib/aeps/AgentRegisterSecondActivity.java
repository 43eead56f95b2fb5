/*
 * Runs a registration step in which the user picks four document images from the gallery: the
 * identity, address, shop and passport slots, numbered 1 to 4. Each image is checked, shrunk and
 * uploaded on its own, and a final submit follows. A tap on a slot's row opens the picker. The
 * picked image then passes through onActivityResult (type and size checks), loadAndScaleImage
 * (downsampled decode on a background thread), uploadBitmap (PNG and Base64 encoding) and the
 * matching uploadKyc call. Each upload callback sets one of four shared success flags, and
 * updateSubmitButton enables submit only when all four are true. submitKycDocuments then sends the
 * agent ids and routes the user by the returned status.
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

import maha.ApiClient;
import maha.ApiStatusResponse;
import maha.AppConstants;
import maha.DialogHelper;
import maha.SessionData;
import maha.StatusResponse2;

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
 * The activity is its own TextWatcher for the four file-name labels and its own click listener for
 * the rows, close view and submit button, so all events come back to the methods below.
 */
public class AgentRegisterSecondActivity extends AppCompatActivity implements TextWatcher, View.OnClickListener {
    /**
     * Each slot has a spinner, a result icon, a file-name label, a preview and a clickable row.
     * The four groups are kept apart only by the slot number 1 to 4 used across onClick,
     * onActivityResult, loadAndScaleImage and uploadBitmap.
     */
    public View closeView, identityProgressBar, addressProgressBar, shopProgressBar, passportProgressBar;
    public TextView identityUploadText, addressUploadText, shopUploadText, passportUploadText;
    public ImageView identityProofImage,headerLogo, addressProofImage, shopProofImage, passportProofImage,
            identityPreview, addressPreview, shopPreview, passportPreview;
    public Button submitButton;
    /**
     * These flags are set true only by a successful upload callback, and are cleared when a new
     * image is accepted for that slot. updateSubmitButton reads all four of them together.
     */
    public boolean identityUploaded = false, addressUploaded = false, shopUploaded = false, passportUploaded = false;
    public Context context = this;
    public LinearLayout identityLayout, addressLayout, shopLayout, passportLayout;
    /**
     * 500 * 1024 = 512000 bytes. onActivityResult compares the file length on disk against this,
     * so a 600000-byte JPG is rejected before any decoding starts.
     */
    public int maxImageBytes = 500 * 1024;
    public RelativeLayout parentLayout;
    /**
     * Every upload and the final submit read the BcId and PhoneNumber keys from this Bundle. The
     * starting Intent must carry extras, and a missing key puts null into the request body.
     */
    public Bundle intentExtras;
    public String invalidImageMessage = "Invalid Image, Only PNG and JPG images are allowed!";
    /**
     * Binds every view by id and wires the listeners. It then loads the header logo from the
     * session URL, with a bundled placeholder shown while loading or on failure.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aeps_agent_register_second_activity);
        // The action bar is set to show an up arrow and is then hidden at once, so the screen's
        // own close view is the visible way out.
        if (getSupportActionBar()!=null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().hide();
        }

        intentExtras = getIntent().getExtras();
        closeView = findViewById(R.id.cross);
        parentLayout = findViewById(R.id.parentLayout);
        identityUploadText = findViewById(R.id.tv_identityUpload);
        addressUploadText = findViewById(R.id.tv_addressUpload);
        shopUploadText = findViewById(R.id.tv_shopPhoto);
        passportUploadText = findViewById(R.id.tv_passportPhoto);
        submitButton = findViewById(R.id.btn_agentSubmit);
        identityProgressBar = findViewById(R.id.IdentityProgressBar);
        addressProgressBar = findViewById(R.id.addressProgressBar);
        shopProgressBar = findViewById(R.id.shopImageProgressBar);
        passportProgressBar = findViewById(R.id.passportImagePrgressbar);
        identityProofImage = findViewById(R.id.IdentityProofImageView);
        addressProofImage = findViewById(R.id.AddressProofImageView);
        shopProofImage = findViewById(R.id.ShopProofImageView);
        passportProofImage = findViewById(R.id.PassportSizeImageView);
        identityPreview = findViewById(R.id.IdentityImage);
        addressPreview = findViewById(R.id.AddressImage);
        shopPreview = findViewById(R.id.ShopImage);
        passportPreview = findViewById(R.id.PassportSizeImage);
        identityLayout = findViewById(R.id.IdentityLayout);
        addressLayout = findViewById(R.id.AddressLayout);
        shopLayout = findViewById(R.id.ShopLayout);
        passportLayout = findViewById(R.id.PassportImageLayout);
        headerLogo = findViewById(R.id.logo_appHeader);
        // Any change to a file-name label calls back into onTextChanged, which re-runs
        // updateSubmitButton.
        identityUploadText.addTextChangedListener(this);
        addressUploadText.addTextChangedListener(this);
        shopUploadText.addTextChangedListener(this);
        passportUploadText.addTextChangedListener(this);
        identityLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        shopLayout.setOnClickListener(this);
        passportLayout.setOnClickListener(this);
        closeView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        Glide.with(context).load(SessionData.getInstance().getAndroidlogourl()).apply(new RequestOptions().placeholder(R.drawable.aeps_logo)).into(headerLogo);
        // All flags start false here, so this call leaves submit unclickable until every slot has
        // uploaded.
        updateSubmitButton();
    }

    /**
     * Routes taps by view id. Each document row either asks for storage read permission or opens
     * the gallery picker, using its slot number 1 to 4 as the request code. On the first tap
     * without permission, only the request is made (API 23 and up) and no picker opens, so the
     * user has to tap the row again after granting.
     */
    @Override
    @SuppressLint("StaticFieldLeak")
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cross) {
            // The close view and the back button both go through the same exit confirmation
            // dialog.
            new DialogHelper().showExitConfirmation(AgentRegisterSecondActivity.this);
        } else if (id == R.id.IdentityLayout) {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Below API 23 a runtime request isn't possible, so the tap does nothing when the
                // check fails.
                if (Build.VERSION.SDK_INT >= 23) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                }
            } else {
                // ACTION_PICK on the external images URI returns a content URI. onActivityResult
                // turns it into a file path, using the same number to choose the slot.
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
            }
        } else if (id == R.id.AddressLayout) {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= 23) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
                }
            } else {
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 2);
            }
        } else if (id == R.id.ShopLayout) {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= 23) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
                }
            } else {
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 3);
            }
        } else if (id == R.id.PassportImageLayout) {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                if (Build.VERSION.SDK_INT >= 23) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 4);
                }
            } else {
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 4);
            }
        } else if (id == R.id.btn_agentSubmit) {

            // The progress dialog is created here and passed in, so that both callbacks of
            // submitKycDocuments can dismiss it.
            Dialog progressDialog = new DialogHelper().showProgressDialog(context);
            submitKycDocuments(progressDialog);

        }
    }

    /**
     * Handles a picked image for slot 1 to 4. A non-OK result, such as the user backing out, does
     * nothing. Otherwise the content URI is resolved to a file path through the MediaStore DATA
     * column. The extension and the on-disk size are checked, and then the slot is locked,
     * labelled and previewed before loadAndScaleImage starts the upload. The four cases differ
     * only in which slot's views, flag and number they use.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent alphaData) {
        super.onActivityResult(requestCode, resultCode, alphaData);

        // The request code is the slot number set in onClick: 1 identity, 2 address, 3 shop, 4
        // passport.
        switch (requestCode) {
            case 1: {
                if (resultCode == RESULT_OK) {
                    try {
                        Uri alphaUri = alphaData.getData();
                        String[] alphaFilePathColumn = {MediaStore.Images.Media.DATA};
                        // Any failure while resolving the path lands in the catch below and shows
                        // the "not found" message. This covers null data, a null cursor, a missing
                        // DATA column or a null path string.
                        Cursor alphaCursor = getContentResolver().query(alphaUri, alphaFilePathColumn, null, null, null);
                        alphaCursor.moveToFirst();
                        String documentPath = alphaCursor.getString(alphaCursor.getColumnIndex(alphaFilePathColumn[0]));
                        alphaCursor.close();
                        File imageFile = new File(documentPath);
                        long sizeOfImage = imageFile.length();
                        // FilenameUtils.getExtension takes the text after the last dot, and the
                        // comparison ignores case. So "scan.JPEG" and "id.Png" pass, while
                        // "photo.webp" or a name with no dot shows the invalid-image message.
                        if ((FilenameUtils.getExtension(documentPath).equalsIgnoreCase("png"))
                                || (FilenameUtils.getExtension(documentPath).equalsIgnoreCase("jpg") || (FilenameUtils.getExtension(documentPath).equalsIgnoreCase("jpeg")))) {

                            // This break leaves the switch, so an oversized file gets only the
                            // size message. The row stays clickable, the label is unchanged and
                            // nothing uploads.
                            if(sizeOfImage>maxImageBytes){
                                new DialogHelper().showMessage(parentLayout,"Image size should be less than 500 KB!", AppConstants.snackBarColor);
                                break;
                            }
                            // The row stays unclickable until the upload callback, or the decode
                            // failure path in loadAndScaleImage, turns it back on. This blocks a
                            // second pick for the slot while one is in flight.
                            identityLayout.setClickable(false);
                            // Setting the label fires onTextChanged, and so updateSubmitButton,
                            // before the flag below is cleared. loadAndScaleImage calls
                            // updateSubmitButton again first thing, so the button ends up
                            // reflecting the cleared flag.
                            identityUploadText.setText(imageFile.getName() + "");
                            // The preview decodes the full-size file on the main thread. It is
                            // separate from the downsampled copy made for upload.
                            identityPreview.setImageBitmap(BitmapFactory.decodeFile(documentPath));
                            identityPreview.setVisibility(View.VISIBLE);
                            // A fresh image invalidates any earlier success for this slot, so
                            // submit stays disabled until this new upload succeeds.
                            identityUploaded = false;
                            loadAndScaleImage(documentPath, 1);


                        } else {
                            new DialogHelper().showMessage(parentLayout, invalidImageMessage, AppConstants.snackBarColor);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        new DialogHelper().showMessage(parentLayout,"Selected Image Not Found!", AppConstants.snackBarColor);
                    }
                }
                break;
            }
            // Same as slot 1, for the address row, label, preview, flag and upload.
            case 2: {
                if (resultCode == RESULT_OK) {
                    try {
                        Uri alphaUri = alphaData.getData();
                        String[] alphaFilePathColumn = {MediaStore.Images.Media.DATA};
                        Cursor alphaCursor = getContentResolver().query(alphaUri, alphaFilePathColumn, null, null, null);
                        alphaCursor.moveToFirst();
                        String documentPath = alphaCursor.getString(alphaCursor.getColumnIndex(alphaFilePathColumn[0]));
                        alphaCursor.close();
                        File imageFile = new File(documentPath);
                        long sizeOfImage = imageFile.length();
                        if ((FilenameUtils.getExtension(documentPath).equalsIgnoreCase("png"))
                                || (FilenameUtils.getExtension(documentPath).equalsIgnoreCase("jpg") || (FilenameUtils.getExtension(documentPath).equalsIgnoreCase("jpeg")))) {
                            if(sizeOfImage>maxImageBytes){
                                new DialogHelper().showMessage(parentLayout,"Image size should be less than 500 KB!", AppConstants.snackBarColor);
                                break;
                            }
                            addressLayout.setClickable(false);
                            addressUploadText.setText(imageFile.getName() + "");
                            addressPreview.setImageBitmap(BitmapFactory.decodeFile(documentPath));
                            addressPreview.setVisibility(View.VISIBLE);
                            addressUploaded = false;
                            loadAndScaleImage(documentPath, 2);
                        } else {
                            new DialogHelper().showMessage(parentLayout, invalidImageMessage, AppConstants.snackBarColor);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        new DialogHelper().showMessage(parentLayout,"Selected Image Not Found!", AppConstants.snackBarColor);
                    }
                }
                break;
            }
            // Same as slot 1, for the shop row, label, preview, flag and upload.
            case 3: {
                if (resultCode == RESULT_OK) {
                    try {
                        Uri alphaUri = alphaData.getData();
                        String[] alphaFilePathColumn = {MediaStore.Images.Media.DATA};
                        Cursor alphaCursor = getContentResolver().query(alphaUri, alphaFilePathColumn, null, null, null);
                        alphaCursor.moveToFirst();
                        String documentPath = alphaCursor.getString(alphaCursor.getColumnIndex(alphaFilePathColumn[0]));
                        alphaCursor.close();
                        File imageFile = new File(documentPath);
                        long sizeOfImage = imageFile.length();
                        if ((FilenameUtils.getExtension(documentPath).equalsIgnoreCase("png"))
                                || (FilenameUtils.getExtension(documentPath).equalsIgnoreCase("jpg") || (FilenameUtils.getExtension(documentPath).equalsIgnoreCase("jpeg")))) {
                            if(sizeOfImage>maxImageBytes){
                                new DialogHelper().showMessage(parentLayout,"Image size should be less than 500 KB!", AppConstants.snackBarColor);
                                break;
                            }
                            shopLayout.setClickable(false);
                            shopUploadText.setText(imageFile.getName() + "");
                            shopPreview.setImageBitmap(BitmapFactory.decodeFile(documentPath));
                            shopPreview.setVisibility(View.VISIBLE);
                            shopUploaded = false;
                            loadAndScaleImage(documentPath, 3);
                        } else {
                            new DialogHelper().showMessage(parentLayout, invalidImageMessage, AppConstants.snackBarColor);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        new DialogHelper().showMessage(parentLayout,"Selected Image Not Found!", AppConstants.snackBarColor);
                    }
                }
                break;
            }
            // Same as slot 1, for the passport row, label, preview, flag and upload.
            case 4: {
                if (resultCode == RESULT_OK) {
                    try {
                        Uri alphaUri = alphaData.getData();
                        String[] alphaFilePathColumn = {MediaStore.Images.Media.DATA};
                        Cursor alphaCursor = getContentResolver().query(alphaUri, alphaFilePathColumn, null, null, null);
                        alphaCursor.moveToFirst();
                        String documentPath = alphaCursor.getString(alphaCursor.getColumnIndex(alphaFilePathColumn[0]));
                        alphaCursor.close();
                        File imageFile = new File(documentPath);
                        long sizeOfImage = imageFile.length();
                        if ((FilenameUtils.getExtension(documentPath).equalsIgnoreCase("png"))
                                || (FilenameUtils.getExtension(documentPath).equalsIgnoreCase("jpg") || (FilenameUtils.getExtension(documentPath).equalsIgnoreCase("jpeg")))) {
                            if(sizeOfImage>maxImageBytes){
                                new DialogHelper().showMessage(parentLayout,"Image size should be less than 500 KB!", AppConstants.snackBarColor);
                                break;
                            }
                            passportLayout.setClickable(false);
                            passportUploadText.setText(imageFile.getName() + "");
                            passportPreview.setImageBitmap(BitmapFactory.decodeFile(documentPath));
                            passportPreview.setVisibility(View.VISIBLE);
                            passportUploaded = false;
                            loadAndScaleImage(documentPath, 4);
                        } else {
                            new DialogHelper().showMessage(parentLayout, invalidImageMessage, AppConstants.snackBarColor);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        new DialogHelper().showMessage(parentLayout,"Selected Image Not Found!", AppConstants.snackBarColor);
                    }
                }
                break;
            }

            default:
                break;
        }
    }

    /**
     * Returns the largest power of two that, used as a divisor, still leaves half the image at
     * least as big as the request on both sides. options must already hold the raw outWidth and
     * outHeight from a bounds-only decode. For example, 4000x3000 against 600x600 halves to
     * 2000x1500, and the loop goes 1 to 2 to 4. At 4, 500 is below 600, so the result is 4 and the
     * decode is 1000x750. An image of 2400x1800 gives 2, which decodes at 1200x900.
     */
    public static int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // If the image is already within the requested size on both sides, the result stays 1 and
        // the bitmap decodes at full size.
        if (height > reqHeight || width > reqWidth) {

            // Calculate ratios of height and width to requested height and width
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both
            // height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) >= reqHeight
                    && (halfWidth / inSampleSize) >= reqWidth) {
                // Doubling keeps the value a power of two, the only kind of inSampleSize value the
                // decoder honours exactly.
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * Shows a progress dialog and then decodes a reduced bitmap of the chosen file on an AsyncTask
     * thread. On success it swaps the slot's result icon for its spinner and calls uploadBitmap
     * from that background thread. View changes made from the background go through the
     * runOnUiThread helpers. If the decode yields null, the slot's row is unlocked again and a
     * message is shown, and no upload happens.
     */
    @SuppressLint("StaticFieldLeak")
    public final void loadAndScaleImage(final String imagePath, final int documentNumber) {
        updateSubmitButton();
        final Dialog progressDialog = new DialogHelper().showProgressDialog(AgentRegisterSecondActivity.this);
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

            }

            @Override
            protected Void doInBackground(Void... voids) {
                if (Build.VERSION.SDK_INT >= 19) {
                    Bitmap original = BitmapFactory.decodeFile(imagePath);
                    String size = "size1: " + (original != null ? original.getAllocationByteCount() : 0);
                }
                // Two-pass decode: the first pass with inJustDecodeBounds only fills outWidth and
                // outHeight without allocating pixels. Those feed calculateInSampleSize, and the
                // second pass decodes the scaled-down pixels.
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imagePath, options);
                // The 600x600 target only bounds the downsampling. Images smaller than that keep
                // their size, and larger ones come out between 600 and 1200 on their shorter side
                // relative to the target.
                options.inSampleSize = calculateInSampleSize(options, 600, 600);
                options.inJustDecodeBounds = false;
                Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
                // A null bitmap means the file couldn't be decoded. This can happen even after the
                // extension check passed, for example with a misnamed or damaged file.
                if (bitmap == null) {
                    progressDialog.dismiss();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new DialogHelper().showMessage(parentLayout,"Something went wrong, Try again with different Image!", AppConstants.snackBarColor);
                            (documentNumber == 1 ? identityLayout : documentNumber == 2 ? addressLayout
                                    : documentNumber == 3 ? shopLayout : passportLayout).setClickable(true);
                        }
                    });
                    return null;
                }
                if (Build.VERSION.SDK_INT >= 19) {
                    String size = "size2: " + bitmap.getAllocationByteCount();
                }
                BitmapFactory.decodeFile("");
                progressDialog.dismiss();
                // Show the upload progress bar in place of the result icon
                switch (documentNumber) {
                    case 1:
                        setViewVisibilityOnUi(identityProgressBar, true);
                        setImageVisibilityOnUi(identityProofImage, false);
                        break;
                    case 2:
                        setViewVisibilityOnUi(addressProgressBar, true);
                        setImageVisibilityOnUi(addressProofImage, false);
                        break;
                    case 3:
                        setViewVisibilityOnUi(shopProgressBar, true);
                        setImageVisibilityOnUi(shopProofImage, false);
                        break;
                    case 4:
                        setViewVisibilityOnUi(passportProgressBar, true);
                        setImageVisibilityOnUi(passportProofImage, false);
                        break;
                    default:
                        break;
                }
                // This runs on the background thread, so the PNG encode and Base64 step in
                // uploadBitmap also stay off the main thread. Retrofit's enqueue is asynchronous
                // in any case.
                uploadBitmap(bitmap, documentNumber);
                return null;
            }
        }.execute();

    }

    /**
     * Encodes the bitmap as PNG and then as Base64 text, and passes it to the uploadKyc method for
     * the slot. A slot number outside 1 to 4 does nothing. If encoding throws, only a message is
     * shown, and the spinner and the locked row are left as loadAndScaleImage set them.
     */
    public void uploadBitmap(Bitmap bitmap, int imageType) {
        if (imageType == 1) {

            try {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value 100 has no effect. The encoded size
                // depends only on the pixels, which the downsampling already reduced.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                byte[] byte_arr = byteArrayOutputStream.toByteArray();
                // Flag 0 is Base64.DEFAULT, which breaks the output into lines of 76 characters
                // with newlines. The server receives that exact text as the document field.
                String image_str = Base64.encodeToString(byte_arr, 0);
                uploadKyc1(image_str);
            } catch (Exception e) {
                e.printStackTrace();
                new DialogHelper().showMessage(parentLayout,"Something went wrong, Try again with different Image!", AppConstants.snackBarColor);
            }
        } else if (imageType == 2) {
            try {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                byte[] byte_arr = byteArrayOutputStream.toByteArray();
                String image_str = Base64.encodeToString(byte_arr, 0);
                uploadKyc2(image_str);
            } catch (Exception e) {
                e.printStackTrace();
                new DialogHelper().showMessage(parentLayout,"Something went wrong, Try again with different Image!", AppConstants.snackBarColor);
            }
        } else if (imageType == 3) {
            try {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                byte[] byte_arr = byteArrayOutputStream.toByteArray();
                String image_str = Base64.encodeToString(byte_arr, 0);
                uploadKyc3(image_str);
            } catch (Exception e) {
                e.printStackTrace();
                new DialogHelper().showMessage(parentLayout,"Something went wrong, Try again with different Image!", AppConstants.snackBarColor);
            }
        } else if (imageType == 4) {
            try {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
                byte[] byte_arr = byteArrayOutputStream.toByteArray();
                String image_str = Base64.encodeToString(byte_arr, 0);
                uploadKyc4(image_str);
            } catch (Exception e) {
                e.printStackTrace();
                new DialogHelper().showMessage(parentLayout,"Something went wrong, Try again with different Image!", AppConstants.snackBarColor);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Fires when any of the four file-name labels changes, keeping the submit button in step with
     * the upload flags.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        updateSubmitButton();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Back goes through the exit confirmation instead of closing straight away.
     */
    @Override
    public void onBackPressed() {

        new DialogHelper().showExitConfirmation(this);
    }

    /**
     * Submit is clickable only when all four upload flags are true, and the background colour
     * marks the state. This is the only gate on submit, because onClick itself doesn't check the
     * flags.
     */
    public final void updateSubmitButton() {
        if (identityUploaded && passportUploaded && shopUploaded && addressUploaded) {
            submitButton.setClickable(true);
            submitButton.setBackground(getResources().getDrawable(R.color.blue1));
        } else {
            submitButton.setClickable(false);
            submitButton.setBackground(getResources().getDrawable(R.color.bitGreen));
        }
    }

    /**
     * Both visibility helpers post to the main thread, so they can be called from the AsyncTask in
     * loadAndScaleImage as well as from callbacks. false maps to GONE, which frees the space in
     * the layout instead of only hiding the view.
     */
    public final void setViewVisibilityOnUi(final View v, final boolean visible) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (visible) {
                    v.setVisibility(View.VISIBLE);
                } else {
                    v.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Sets the slot's result icon to the success drawable when correct is true, and to the failure
     * drawable otherwise. It posts to the main thread like the visibility helpers.
     */
    public final void setImageResultOnUi(final ImageView v, final boolean correct) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (correct) {
                    v.setImageResource(R.drawable.hotel_booked_success);
                } else {
                    v.setImageResource(R.drawable.icon_wrong);
                }
            }
        });
    }

    public final void setImageVisibilityOnUi(final ImageView v, final boolean visible) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (visible) {
                    v.setVisibility(View.VISIBLE);
                } else {
                    v.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Uploads the identity image: it builds a body with the agent id, the phone number, the Base64
     * image and the session keys, then enqueues it. The callback always hides the spinner and
     * shows the icon. Only an HTTP 200 with a first-entry status of "001" sets identityUploaded
     * and the tick. Every path ends by re-checking submit and unlocking the identity row.
     */
    public final void uploadKyc1(String base64){
        InsertKyc1Body body = new InsertKyc1Body();
        body.setBcId(intentExtras.getString("BcId"));
        body.setKyc1(base64);
        body.setPhone1(intentExtras.getString("PhoneNumber"));
        body.setSaltkey(SessionData.getInstance().getSaltkey());
        body.setSecretkey(SessionData.getInstance().getSecretkey());
        // The base URL and endpoint method differ per slot. The body type carries the slot's
        // document field, here setKyc1.
        Call<ArrayList<StatusResponse2>> call = ApiClient.createService("https://uat.kyc-gateway.example/AEPS/").insertKyc1(body);
        call.enqueue(new Callback<ArrayList<StatusResponse2>>() {
            @Override
            public void onResponse(Call<ArrayList<StatusResponse2>> call, Response<ArrayList<StatusResponse2>> response) {
                setViewVisibilityOnUi(identityProgressBar, false);
                setImageVisibilityOnUi(identityProofImage, true);
                if(response.code()==200){
                    // An empty list, a null body or a null status throws here, and the catch turns
                    // that into the failure icon without a message.
                    try {
                        // "001" marks a successful upload
                        if (response.body().get(0).getStatus().equalsIgnoreCase("001")) {
                            setImageResultOnUi(identityProofImage,true);
                            identityUploaded = true;
                        } else {
                            // On a non-"001" status, the server's own message for the first entry
                            // is shown. The + "" turns a null message into the text "null" instead
                            // of throwing.
                            new DialogHelper().showMessage(parentLayout, response.body().get(0).getMessage() + "", AppConstants.snackBarColor);
                            setImageResultOnUi(identityProofImage,false);
                        }
                    }catch (Exception e){
                        setImageResultOnUi(identityProofImage,false);
                        e.printStackTrace();
                    }
                }else {
                    // Any non-200 HTTP code counts as failure for this slot and shows a generic
                    // server-error message.
                    setImageResultOnUi(identityProofImage,false);
                    new DialogHelper().showMessage(parentLayout, "Server Error.Please try again later", AppConstants.snackBarColor);
                }
                // These two steps run on every path of onResponse, so the row can be picked again
                // and the button matches the flags whatever the outcome.
                updateSubmitButton();
                identityLayout.setClickable(true);
            }

            // Network or parsing failure: the spinner is hidden and the failure icon shown, and
            // the row is unlocked so another image can be picked. The flag was already cleared
            // when the image was accepted, so submit stays disabled.
            @Override
            public void onFailure(Call<ArrayList<StatusResponse2>> call, Throwable t) {
                setViewVisibilityOnUi(identityProgressBar, false);
                setImageVisibilityOnUi(identityProofImage, true);
                setImageResultOnUi(identityProofImage,false);
                new DialogHelper().showMessage(parentLayout, "Connection Problem.Please try again later.", AppConstants.snackBarColor);
                updateSubmitButton();
                identityLayout.setClickable(true);
            }
        });
    }

    /**
     * Same flow as uploadKyc1 for the address slot. On a non-200 code, this version only shows the
     * failure icon, with no message.
     */
    public final void uploadKyc2(String base64){
        InsertKyc2Body body = new InsertKyc2Body();
        body.setBcId(intentExtras.getString("BcId"));
        body.setKyc2(base64);
        body.setPhone1(intentExtras.getString("PhoneNumber"));
        body.setSaltkey(SessionData.getInstance().getSaltkey());
        body.setSecretkey(SessionData.getInstance().getSecretkey());
        Call<ArrayList<StatusResponse2>> call = ApiClient.createService("https://uat.kyc-gateway.example/AEPS/").insertKyc2(body);
        call.enqueue(new Callback<ArrayList<StatusResponse2>>() {
            @Override
            public void onResponse(Call<ArrayList<StatusResponse2>> call, Response<ArrayList<StatusResponse2>> response) {
                // The icon is made visible before the spinner is hidden, the reverse of the
                // identity slot. Both changes are posted to the main thread in that order.
                setImageVisibilityOnUi(addressProofImage,true);
                setViewVisibilityOnUi(addressProgressBar,false);
                if(response.code()==200){
                    try {
                        if (response.body().get(0).getStatus().equalsIgnoreCase("001")) {
                            setImageResultOnUi(addressProofImage,true);
                            addressUploaded = true;
                        } else {
                            new DialogHelper().showMessage(parentLayout, response.body().get(0).getMessage() + "", AppConstants.snackBarColor);
                            setImageResultOnUi(addressProofImage,false);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        setImageResultOnUi(addressProofImage,false);
                    }
                }else {
                    setImageResultOnUi(addressProofImage,false);
                }
                updateSubmitButton();
                addressLayout.setClickable(true);
            }

            @Override
            public void onFailure(Call<ArrayList<StatusResponse2>> call, Throwable t) {
                setViewVisibilityOnUi(addressProgressBar,false);
                setImageResultOnUi(addressProofImage,false);
                setImageVisibilityOnUi(addressProofImage,true);
                new DialogHelper().showMessage(parentLayout, "Connection Problem.Please try again later.", AppConstants.snackBarColor);
                updateSubmitButton();
                addressLayout.setClickable(true);
            }
        });
    }

    /**
     * Same flow as uploadKyc2 for the shop slot: "001" sets shopUploaded and the tick, and any
     * other outcome shows the failure icon and unlocks the shop row.
     */
    public final void uploadKyc3(String base64){
        InsertKyc3Body body = new InsertKyc3Body();
        body.setBcId(intentExtras.getString("BcId"));
        body.setKyc3(base64);
        body.setPhone1(intentExtras.getString("PhoneNumber"));
        body.setSaltkey(SessionData.getInstance().getSaltkey());
        body.setSecretkey(SessionData.getInstance().getSecretkey());
        Call<ArrayList<StatusResponse2>> call = ApiClient.createService("https://uat.kyc-gateway.example/AEPS/").insertKyc3(body);
        call.enqueue(new Callback<ArrayList<StatusResponse2>>() {
            @Override
            public void onResponse(Call<ArrayList<StatusResponse2>> call, Response<ArrayList<StatusResponse2>> response) {
                setImageVisibilityOnUi(shopProofImage,true);
                setViewVisibilityOnUi(shopProgressBar,false);
                if(response.code()==200){
                    try {
                        if (response.body().get(0).getStatus().equalsIgnoreCase("001")) {
                            setImageResultOnUi(shopProofImage,true);
                            shopUploaded = true;
                        } else {
                            new DialogHelper().showMessage(parentLayout, response.body().get(0).getMessage() + "", AppConstants.snackBarColor);
                            setImageResultOnUi(shopProofImage,false);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        setImageResultOnUi(shopProofImage,false);
                    }
                }else {
                    setImageResultOnUi(shopProofImage,false);
                }
                updateSubmitButton();
                shopLayout.setClickable(true);
            }

            @Override
            public void onFailure(Call<ArrayList<StatusResponse2>> call, Throwable t) {
                setViewVisibilityOnUi(shopProgressBar,false);
                setImageVisibilityOnUi(shopProofImage,true);
                setImageResultOnUi(shopProofImage,false);
                new DialogHelper().showMessage(parentLayout, "Connection Problem.Please try again later.", AppConstants.snackBarColor);
                updateSubmitButton();
                shopLayout.setClickable(true);
            }
        });
    }

    /**
     * Same flow as uploadKyc2 for the passport slot: "001" sets passportUploaded and the tick, and
     * any other outcome shows the failure icon and unlocks the passport row.
     */
    public final void uploadKyc4(String base64){
        InsertKyc4Body body = new InsertKyc4Body();
        body.setBcId(intentExtras.getString("BcId"));
        body.setKyc4(base64);
        body.setPhone1(intentExtras.getString("PhoneNumber"));
        body.setSaltkey(SessionData.getInstance().getSaltkey());
        body.setSecretkey(SessionData.getInstance().getSecretkey());
        Call<ArrayList<StatusResponse2>> call = ApiClient.createService("https://uat.kyc-gateway.example/AEPS/").insertKyc4(body);
        call.enqueue(new Callback<ArrayList<StatusResponse2>>() {
            @Override
            public void onResponse(Call<ArrayList<StatusResponse2>> call, Response<ArrayList<StatusResponse2>> response) {
                setImageVisibilityOnUi(passportProofImage,true);
                setViewVisibilityOnUi(passportProgressBar,false);
                if(response.code()==200){
                    try {
                        if (response.body().get(0).getStatus().equalsIgnoreCase("001")) {
                            setImageResultOnUi(passportProofImage,true);
                            passportUploaded = true;
                        } else {
                            new DialogHelper().showMessage(parentLayout, response.body().get(0).getMessage() + "", AppConstants.snackBarColor);
                            setImageResultOnUi(passportProofImage,false);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        setImageResultOnUi(passportProofImage,false);
                    }
                }else {
                    setImageResultOnUi(passportProofImage,false);
                }
                updateSubmitButton();
                passportLayout.setClickable(true);
            }

            @Override
            public void onFailure(Call<ArrayList<StatusResponse2>> call, Throwable t) {
                setViewVisibilityOnUi(passportProgressBar,false);
                setImageVisibilityOnUi(passportProofImage,true);
                setImageResultOnUi(passportProofImage,false);
                new DialogHelper().showMessage(parentLayout, "Connection Problem.Please try again later.", AppConstants.snackBarColor);
                updateSubmitButton();
                passportLayout.setClickable(true);
            }
        });
    }

    /**
     * Sends the final registration request and acts on the reply. progressDialog is dismissed on
     * every path of both callbacks, and the submit button is made clickable again. A "001" status
     * code leads to the pending or approved branch. Any other status code shows the server's
     * message. Exceptions while reading the body, non-200 codes and network failures each show
     * their own generic message.
     */
    public final void submitKycDocuments(final Dialog progressDialog){

        // The body carries the agent id, the phone number and the session keys. The four document
        // fields are set to empty strings, while the images themselves go up through the uploadKyc
        // calls.
        AepsKycDocBody body = new AepsKycDocBody();
        body.setBcId(intentExtras.getString("BcId"));
        body.setKyc1("");
        body.setKyc2("");
        body.setKyc3("");
        body.setKyc4("");
        body.setSaltkey(SessionData.getInstance().getSaltkey());
        body.setSecretkey(SessionData.getInstance().getSecretkey());
        body.setPhone1(intentExtras.getString("PhoneNumber"));
        Call<ArrayList<ApiStatusResponse>> call = ApiClient.createService("https://uat.kyc-gateway.example/AEPS/").submitAepsKycDoc(body);
        call.enqueue(new Callback<ArrayList<ApiStatusResponse>>() {
            @Override
            public void onResponse(Call<ArrayList<ApiStatusResponse>> call, Response<ArrayList<ApiStatusResponse>> response) {
                // The body is read only on HTTP 200. Reading it throws if the list is empty or a
                // field is null, and the catch shows the "Something went wrong" message.
                if(response.code()==200){
                    try {
                        if (response.body().get(0).getStatusCode().equalsIgnoreCase("001")) {
                            // "P" = pending approval, "A" = approved
                            if(response.body().get(0).getStatus().equalsIgnoreCase("P")){
                             // For a pending status, the helper shows a message that starts with
                             // the session's BcId and then navigates to DashboardActivity. This
                             // activity is not finished here.
                             new DialogHelper().showMessageAndNavigate(context,SessionData.getInstance().getBcId()+", Your Aeps Status Is Pending For Final Approval!",1,DashboardActivity.class);
                            }
                            else if(response.body().get(0).getStatus().equalsIgnoreCase("A")){
                                // For an approved status, the flow moves on to
                                // MobileVerifyActivity. The caller's "ActivityName" extra is
                                // passed along under the key "TransactionType".
                                Intent mobileVerifyActivity = new Intent(context, MobileVerifyActivity.class);
                                mobileVerifyActivity.putExtra("TransactionType",getIntent().getStringExtra("ActivityName"));
                                // FLAG_ACTIVITY_FORWARD_RESULT passes the result target of this
                                // activity on to MobileVerifyActivity. So whatever started this
                                // screen for a result gets its answer from the next one, and
                                // finish() can run right after.
                                mobileVerifyActivity.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                startActivity(mobileVerifyActivity);
                                finish();
                            }

                        } else {
                            // Any status value other than "P" or "A" under a "001" code changes
                            // nothing on screen, and only the dialog dismissal and button reset
                            // below take effect.
                            new DialogHelper().showMessage(parentLayout, "" + response.body().get(0).getMessage(), AppConstants.snackBarColor);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        new DialogHelper().showMessage(parentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                    }
                }else {
                    new DialogHelper().showMessage(parentLayout, "Server Error.Please try again later", AppConstants.snackBarColor);
                }
                // This runs after every branch of onResponse, so the dialog never stays open once
                // a reply arrives.
                progressDialog.dismiss();
                submitButton.setClickable(true);
            }

            // On a network failure, the user stays on this screen with all upload flags unchanged
            // and can press submit again.
            @Override
            public void onFailure(Call<ArrayList<ApiStatusResponse>> call, Throwable t) {
                progressDialog.dismiss();
                new DialogHelper().showMessage(parentLayout, "Connection Problem.Please try again later.", AppConstants.snackBarColor);
                submitButton.setClickable(true);
            }
        });
    }

}
