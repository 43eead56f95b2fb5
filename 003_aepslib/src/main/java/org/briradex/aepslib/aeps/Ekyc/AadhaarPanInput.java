/*
 * Collects a customer's Aadhaar number, PAN and mobile number, spaces out the number fields as
 * they are typed, and asks a remote service for an eKYC OTP. Each text watcher reformats its field
 * while detached from it, then calls isAllInputValid to grey out or restore the verify button. On
 * click, the fields are checked in order (mobile length, Aadhaar checksum, PAN pattern, consent
 * box), and then getEkycOtp sends the request behind a progress dialog. A reply with status "000"
 * opens EnterekycOtpActivity with result forwarding and finishes this screen. Backing out returns
 * RESULT_CANCELED with a status code and message.
 */
package org.briradex.aepslib.aeps.Ekyc;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import org.briradex.aepslib.R;
import org.briradex.aepslib.aeps.AadhaarVerify;
import org.briradex.aepslib.apiService.ApiService;
import org.briradex.aepslib.apiService.Body.GetAepsEkycOtp;
import org.briradex.aepslib.apiService.DataModel.GetEkycOtpModel;
import org.briradex.aepslib.apiService.RetroClient;
import org.briradex.aepslib.other.AllString;
import org.briradex.aepslib.other.AuthorizedSingleton;
import org.briradex.aepslib.other.util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AadhaarPanInput extends AppCompatActivity {

    /**
     * Refers to the activity itself and is set when the object is built. It is used as the context
     * for Glide and for the confirmation Dialog.
     */
    private Context context = this;
    private EditText EditText_Aadhar_Number;
    private EditText EditText_Pan_Number;
    private EditText EditText_Mobile_Number;
    private CheckBox consentPermission;
    private LinearLayout btn_scan_verify;
    private RelativeLayout Parentlayout;
    private View cross;
    private ImageView logo_appHeader;

    /**
     * Must run after setContentView, because findViewById searches the inflated layout. It also
     * starts loading the header logo from the URL held in AuthorizedSingleton, with the bundled
     * logo shown as a placeholder.
     */
    public void init() {

        EditText_Aadhar_Number = findViewById(R.id.EditText_Aadhar_Number);
        EditText_Pan_Number = findViewById(R.id.EditText_Pan_Number);
        EditText_Mobile_Number = findViewById(R.id.EditText_Mobile_Number);
        consentPermission = findViewById(R.id.consentPermission);
        btn_scan_verify = findViewById(R.id.btn_scan_verify);
        Parentlayout = findViewById(R.id.Parentlayouts);
        cross = findViewById(R.id.cross);
        logo_appHeader = findViewById(R.id.logo_appHeader);
        Glide.with(context)
                .load(AuthorizedSingleton.getInstance().getAndroidlogourl())
                .apply(new RequestOptions().placeholder(R.drawable.aeps_logo))
                .into(logo_appHeader);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aadhaar_pan_input);
        // The action bar is hidden; the screen relies on its own cross view and back handling
        // instead.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().hide();
        }

        // Must come before the listeners below, which use the view fields that init assigns.
        init();

        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cross view opens util's confirmation dialog, not this class's
                // confirmationDialog method.
                new util().confirmationDialog(AadhaarPanInput.this);
            }
        });


        // Inserts spaces into the mobile number as the user types
        EditText_Mobile_Number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String temp = EditText_Mobile_Number.getText().toString().trim();
                // Detaching the watcher before setText keeps the reformatting from firing
                // onTextChanged again; it is re-attached once formatting is done.
                EditText_Mobile_Number.removeTextChangedListener(this);
                if (count == 0) {
                    // A count of 0 means characters were removed. At trimmed length 3 or 7, the
                    // trailing space is dropped.
                    if (temp.length() == 3 || temp.length() == 7) EditText_Mobile_Number.setText(temp);
                } else {
                    // For typed digits, "123" becomes "123 ", and "123 4567" (trimmed length 8)
                    // becomes "123 456 7", so ten digits end as "123 456 7890". Lengths 4 and 9
                    // handle text that arrives without the expected space.
                    if (temp.length() >= 1 && temp.length() <= 10) {
                        if (temp.length() == 3 || temp.length() == 9) EditText_Mobile_Number.setText(temp.substring(0, temp.length()) + " ");
                        else if (temp.length() == 4 || temp.length() == 8) EditText_Mobile_Number.setText(temp.substring(0, temp.length() - 1) + " " + temp.charAt(temp.length() - 1));
                    }
                }
                EditText_Mobile_Number.addTextChangedListener(this);
                // 12 characters means 10 digits plus the two inserted spaces, so the keyboard is
                // hidden once the number is complete.
                if (EditText_Mobile_Number.getText().toString().length() == 12 && EditText_Mobile_Number.isFocused()) new util().hideKeyBoard(EditText_Mobile_Number, AadhaarPanInput.this);
                isAllInputValid();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A setText inside onTextChanged moves the cursor, so the cursor is put back at
                // the end after every change.
                EditText_Mobile_Number.setSelection(EditText_Mobile_Number.getText().toString().length());
            }
        });
        EditText_Pan_Number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String temp = EditText_Pan_Number.getText().toString().trim();
                EditText_Pan_Number.removeTextChangedListener(this);
                EditText_Pan_Number.addTextChangedListener(this);
                // The full text is measured, untrimmed; 10 characters is the PAN length, so the
                // keyboard closes at that point.
                if (EditText_Pan_Number.getText().toString().length() == 10 && EditText_Pan_Number.isFocused()) new util().hideKeyBoard(EditText_Pan_Number, AadhaarPanInput.this);
                isAllInputValid();
            }

            @Override
            public void afterTextChanged(Editable s) {
                EditText_Pan_Number.setSelection(EditText_Pan_Number.getText().toString().length());
            }
        });
        // Groups the Aadhaar number into blocks of four digits as the user types
        EditText_Aadhar_Number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any exception while reformatting is printed and that change is left unformatted.
                // In that case the watcher may stay detached and validation is skipped.
                try {
                    String temp = EditText_Aadhar_Number.getText().toString();
                    EditText_Aadhar_Number.removeTextChangedListener(this);
                    // When deleting, reaching "1234 " (length 5) or "1234 5678 " (length 10) also
                    // drops the trailing space, giving "1234" or "1234 5678".
                    if (count == 0) {
                        if (temp.length() == 5 || temp.length() == 10) EditText_Aadhar_Number.setText(temp.substring(0, temp.length() - 1));
                    } else {
                        // When typing, "1234" becomes "1234 " and "1234 5678" becomes "1234 5678
                        // ". A pasted "12345" becomes "1234 5". The upper bound of 10 means only
                        // two spaces are ever inserted, so 12 digits take 14 characters.
                        if (temp.length() >= 1 && temp.length() <= 10) {
                            if (temp.length() == 4 || temp.length() == 9) EditText_Aadhar_Number.setText(temp.substring(0, temp.length()) + " ");
                            else if (temp.length() == 5 || temp.length() == 10) EditText_Aadhar_Number.setText(temp.substring(0, temp.length() - 1) + " " + temp.charAt(temp.length() - 1));
                        }
                    }
                    EditText_Aadhar_Number.addTextChangedListener(this);
                    isAllInputValid();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                EditText_Aadhar_Number.setSelection(EditText_Aadhar_Number.getText().length());
            }
        });
        // Sets the button's starting look before any typing, so it begins grey on empty fields.
        isAllInputValid();
        btn_scan_verify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Spaces are stripped so the length check counts digits only; "123 456 7890" gives
                // "1234567890".
                String editTextAfter = "" + EditText_Mobile_Number.getText().toString().replace(" ", "");
                if (TextUtils.isEmpty(editTextAfter)) {
                    new util().snackBar(Parentlayout, "Please enter customer's 10 digit mobile number!", AllString.SnackBarBackGroundColor);
                } else if (editTextAfter.length()!=10) {
                    new util().snackBar(Parentlayout, "Please enter customer's 10 digit mobile number!", AllString.SnackBarBackGroundColor);
                } else if (!AadhaarVerify.validateVerhoeff(EditText_Aadhar_Number.getText().toString().replace(" ", ""))) {
                    new util().snackBar(Parentlayout, "Please enter valid Aadhar Number!", AllString.SnackBarBackGroundColor);
                } else if (!new util().isValidPan(EditText_Pan_Number.getText().toString().trim())) {
                    new util().snackBar(Parentlayout, "Please Enter Valid Pan Number", AllString.SnackBarBackGroundColor);
                } else if (!consentPermission.isChecked()) {
                    new util().snackBar(Parentlayout, "Please Enable the checkbox", AllString.SnackBarBackGroundColor);
                } else {
                    // The Dialog returned by showDialog is passed along so the network callbacks
                    // can dismiss it.
                    getEkycOtp(new util().showDialog(AadhaarPanInput.this),editTextAfter);
                }
            }
        });
    }

    /**
     * The mobile number arrives already stripped of spaces. The Aadhaar number and PAN are read
     * again from their fields here, with spaces removed.
     */
    private void getEkycOtp(Dialog dialog,String editTextAfter) {
        GetAepsEkycOtp getAepsEkycOtps=new GetAepsEkycOtp();
        // Concatenating with "" turns a null value from the singleton into the text "null" rather
        // than passing null.
        getAepsEkycOtps.setBcid(""+AuthorizedSingleton.getInstance().getBcId());
        getAepsEkycOtps.setMobilenumber(editTextAfter);
        getAepsEkycOtps.setAadharnumber(""+EditText_Aadhar_Number.getText().toString().replace(" ", ""));
        getAepsEkycOtps.setLatitude(""+AuthorizedSingleton.getInstance().getLatitude());
        getAepsEkycOtps.setLongitude(""+AuthorizedSingleton.getInstance().getLongitude());
        getAepsEkycOtps.setPannumber(""+EditText_Pan_Number.getText().toString().replace(" ", ""));
        ApiService apiService= RetroClient.getApiService("https://uat.service-host.example/aeps/");
        Call<GetEkycOtpModel> call=apiService.getIciciekycOtp(getAepsEkycOtps);
        // enqueue runs the call asynchronously, and the callback methods run on Android's main
        // thread, so they can touch views directly.
        call.enqueue(new Callback<GetEkycOtpModel>() {
            @Override
            public void onResponse(Call<GetEkycOtpModel> call, Response<GetEkycOtpModel> response) {
                // The progress dialog is dismissed first in every response path, and also on
                // failure.
                dialog.dismiss();

                if(response.code()==200){
                    // An HTTP 200 reply with an empty data list is treated as a failure, and the
                    // server's message is shown.
                    if (response.body().getData().isEmpty()) {
                        new util().snackBar(Parentlayout, "" + response.body().getMessage(), AllString.SnackBarBackGroundColor);
                    } else {
                        // Only a status code equal to "000", ignoring case, moves on to OTP entry;
                        // any other code shows the server's message.
                        if (response.body().getStatuscode().equalsIgnoreCase("000")) {
                            Intent intent = new Intent(AadhaarPanInput.this, EnterekycOtpActivity.class);
                            // Only the first data element is used; its primary key and encoded
                            // transaction id go to the OTP screen.
                            intent.putExtra("PrimaryKeyId", "" + response.body().getData().get(0).getPrimarykeyid());
                            intent.putExtra("Encodefptxnid", "" + response.body().getData().get(0).getEncodefptxnid());
                            intent.putExtra("aadharnumber", "" + EditText_Aadhar_Number.getText().toString().replace(" ", ""));
                            intent.putExtra("mobilenumber", editTextAfter);
                            // Because this activity finishes, FORWARD_RESULT sends the OTP
                            // screen's result on to whoever started this one.
                            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                            startActivity(intent);
                            finish();
                        } else {
                            new util().snackBar(Parentlayout, "" + response.body().getMessage(), AllString.SnackBarBackGroundColor);
                        }
                    }
                }else{
                    // Any HTTP code other than 200 gets a generic server-error message, and the
                    // body is not read.
                    new util().snackBar(Parentlayout, "Server Error.Please try again later", AllString.SnackBarBackGroundColor);
                }
            }

                @Override
                public void onFailure(Call<GetEkycOtpModel> call, Throwable t) {
                    // Network or parsing failures end here; the user stays on the form and can try
                    // again.
                    dialog.dismiss();
                    new util().snackBar(Parentlayout, "Connection Problem.Please try again later.",AllString.SnackBarBackGroundColor);
                }
            });


    }


    /**
     * Enables the verify button only when the Aadhaar field holds 12 digits, the PAN field 10
     * characters and the mobile field 10 digits; spaces do not count for Aadhaar or mobile.
     */
    private void isAllInputValid() {
        boolean isValid;
        if (EditText_Aadhar_Number.getText().toString().replace(" ", "").length() != 12) isValid = false;
        else if (EditText_Pan_Number.getText().toString().length() != 10) isValid = false;
        else if (EditText_Mobile_Number.getText().toString().replace(" ", "").length() != 10) isValid = false;
        else isValid = true;

        // 14 characters is 12 Aadhaar digits plus two spaces, so the keyboard closes once the
        // number is complete.
        if (EditText_Aadhar_Number.getText().toString().length() == 14 && EditText_Aadhar_Number.isFocused())
            new util().hideKeyBoard(EditText_Aadhar_Number, this);

        if (isValid) {
            // Besides clickability, the background swaps between the normal button drawable and a
            // grey one to show the state.
            btn_scan_verify.setClickable(true);
            btn_scan_verify.setBackgroundResource(R.drawable.layout_button_bg);
        } else {
            btn_scan_verify.setClickable(false);
            btn_scan_verify.setBackgroundResource(R.drawable.curve_rect_gray);
        }
    }

    /**
     * Back presses never finish directly; the user must confirm in the dialog below.
     */
    @Override
    public void onBackPressed() {
        confirmationDialog();
    }



    public void confirmationDialog() {

        final Dialog d = new Dialog(context, R.style.Base_Theme_AppCompat_Light_Dialog_Alert);
        // Not cancelable, so only the yes or no button closes it.
        d.setCancelable(false);
        // requestFeature must be called before setContentView, or Android throws; this order must
        // be kept.
        d.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        d.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        View v = LayoutInflater.from(context).inflate(R.layout.confirmation_dialog, null);
        d.setContentView(v);
        // The transparent window background lets the inflated layout's own shape show instead of
        // the default dialog frame.
        d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView btn_yes = d.findViewById(R.id.btn_yes);
        TextView btn_no = d.findViewById(R.id.btn_no);
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
                Intent intent = new Intent();
                // The caller receives these AllString values as StatusCode and Message to tell a
                // user cancellation apart from other outcomes.
                intent.putExtra("StatusCode", AllString.BackPressErrorCode);
                intent.putExtra("Message", AllString.BackPressErrorMsg);
                setResult(RESULT_CANCELED, intent);
                AadhaarPanInput.this.finish();
            }
        });
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
        d.show();
    }
}
