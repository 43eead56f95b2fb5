/*
 * Collects an Aadhaar number, a withdrawal amount and a bank for a biometric cash withdrawal,
 * drives a fingerprint capture through an external RD service app, and posts the result to a
 * remote gateway. Input flows from the text watchers and denomination buttons into
 * updateSubmitState, which decides whether the withdraw button is active; that button checks the
 * amount range and the Aadhaar checksum, then opens a consent sheet. Accepting consent calls
 * selectCaptureDevice, which picks a capture launcher from the session's device id; each launcher
 * starts the capture app with its own request code, and onActivityResult routes the returned PID
 * data to submitCashWithdraw. A successful response opens the receipt screen with the transaction
 * details and closes this screen. Shared state lives in fields: the selected bank IIN, the amount
 * limits read from SessionData, and the PID options text from the starting intent.
 */
package org.briradex.aepslib.aeps.iciciAeps;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import maha.AepsResponse;
import maha.ApiClient;
import maha.ApplicantDetails;
import maha.AppConstants;
import maha.DialogHelper;
import maha.DigitChecksum;
import maha.RdServiceClient;
import maha.SessionData;

import org.briradex.aepslib.R;
import org.briradex.aepslib.aeps.BankSelectionActivity;
import org.briradex.aepslib.apiService.Body.AepsCashWithdrawScanBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements View.OnClickListener so the three denomination views and their three buttons share
 * one handler, onClick, which adds a fixed sum to the amount field.
 */
public class IciciCashWithdrawActivity extends AppCompatActivity implements View.OnClickListener {

    public EditText aadharEditText;
    public EditText amountEditText;
    public Button cashWithdrawButton;

    public TextView customerNameTextView;

    /**
     * Anchor view for every snackbar this screen shows, including those raised from the network
     * callbacks and capture results.
     */
    public RelativeLayout parentLayout;
    /**
     * Bank IIN sent with the withdrawal; 0 while no bank is chosen, set from the bank selection
     * result (request 100) and reset to 0 whenever the bank row is tapped.
     */
    public int bankIin;
    public String pidData;
    /**
     * Device info parsed in the first step of the two-step capture (request 1), kept so the second
     * step (request 2) can combine it with the captured PID data.
     */
    public ApplicantDetails pidResponse;
    /**
     * PID options text passed unchanged to every capture app as the PID_OPTIONS extra; read once
     * in onCreate from the starting intent's "IciciPidData" extra.
     */
    public String pendingText;
    /**
     * Amount limits, parsed from SessionData in onCreate; they keep -1.0 when parsing fails. Used
     * both by the withdraw button check and by the denomination buttons, which refuse any total
     * above maxAmount.
     */
    public Double minAmount = -1.0;
    public Double maxAmount = -1.0;
    public LinearLayout bankLayout;
    public TextView bankNameTextView;
    /**
     * The field initializer runs during construction, so this is the activity itself; used where
     * an anonymous listener needs the outer Context.
     */
    public Context context = this;
    public ImageView logoImageView;

    /**
     * Binds the views and loads the header logo; onCreate calls it right after setContentView and
     * before any listener is attached, because those listeners and updateSubmitState read these
     * fields.
     */
    public void initViews() {

        parentLayout = findViewById(R.id.parentLayout);
        crossView = findViewById(R.id.cross);
        aadharEditText = findViewById(R.id.AadharNumberEditText);
        amountEditText = findViewById(R.id.edit_amount);
        cashWithdrawButton = findViewById(R.id.btn_cashWithdraw);

        customerNameTextView = findViewById(R.id.tv_customerName);
        Spinner bankSpinner = findViewById(R.id.spinnerBankName);
        Spinner deviceSpinner = findViewById(R.id.spinnerDevice);
        addDenomination1View = findViewById(R.id.addDenomination1);
        addDenomination2View = findViewById(R.id.addDenomination2);
        addDenomination3View = findViewById(R.id.addDenomination3);
        buttonColor1 = findViewById(R.id.buttonColor1);
        buttonColor2 = findViewById(R.id.buttonColor2);
        buttonColor3 = findViewById(R.id.buttonColor3);

        bankLayout = findViewById(R.id.BankLayout);
        bankNameTextView = findViewById(R.id.BankNameTextView);
        logoImageView = findViewById(R.id.logo_appHeader);

        // The logo URL comes from the session's logo URL value. The placeholder shows until the
        // image loads.
        Glide.with(context)
                .load(SessionData.getInstance().getAndroidlogourl())
                .apply(new RequestOptions().placeholder(R.drawable.aeps_logo))
                .into(logoImageView);

    }

    public View crossView;
    /**
     * Each denomination view and its matching button map to the same step (500, 1000 or 2000) in
     * onClick; only the button gets the zoom animation.
     */
    public View addDenomination1View;
    public View addDenomination2View;
    public View addDenomination3View;
    public Button buttonColor1;
    public Button buttonColor2;
    public Button buttonColor3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.icici_activity_cash_withdraw);

        // The action bar is hidden; the layout supplies its own header with the logo and the cross
        // view.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().hide();
        }

        initViews();

        // Both limits are strings in SessionData and are parsed in order; a failure on the first
        // leaves both at -1.0, a failure on the second leaves only maxAmount at -1.0. Example:
        // "100" and "10000" give minAmount 100.0 and maxAmount 10000.0.
        try {
            minAmount = Double.parseDouble(SessionData.getInstance().getMinAmount());
            maxAmount = Double.parseDouble(SessionData.getInstance().getMaxAmount());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both the views and the buttons route to this activity's onClick, which tells them apart
        // by view id.
        addDenomination1View.setOnClickListener(this);
        addDenomination2View.setOnClickListener(this);
        addDenomination3View.setOnClickListener(this);

        buttonColor1.setOnClickListener(this);
        buttonColor2.setOnClickListener(this);
        buttonColor3.setOnClickListener(this);


        // Kept for the capture launchers, which all hand it to the capture app as PID_OPTIONS.
        pendingText = getIntent().getStringExtra("IciciPidData");
        // The customer name shown here is later copied into the receipt extras.
        customerNameTextView.setText(getIntent().getStringExtra("customerName"));
        getIntent().getStringExtra("TransactionType");
        // Closing through the cross goes through the shared cancel dialog rather than finishing
        // directly, the same as onBackPressed.
        crossView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DialogHelper().showCancelDialog(IciciCashWithdrawActivity.this);
            }
        });

        // Tapping the bank row clears the current choice before opening the picker, so if the
        // picker returns without a result the label stays "Select Bank", bankIin stays 0 and the
        // withdraw button stays off.
        bankLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bankNameTextView.setText("Select Bank");
                bankIin = 0;

                Intent intent = new Intent(context, BankSelectionActivity.class);
                // Request code 100 is handled by the last case in onActivityResult.
                startActivityForResult(intent, 100);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                // Runs at once, as the picker opens, so the button reflects the cleared bank right
                // away.
                updateSubmitState();
            }
        });

        // Formats the Aadhaar number as groups of four digits separated by spaces
        aadharEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = aadharEditText.getText().toString();
                // Detached while the text is rewritten; setText would otherwise fire this same
                // callback again and recurse.
                aadharEditText.removeTextChangedListener(this);
                // count == 0 means characters were removed. Deleting the digit after a separator,
                // e.g. "1234 5" to "1234 ", leaves length 5, and the trailing space is trimmed to
                // give "1234"; the same happens at length 10 for the second separator.
                if (count == 0) {
                    if (str.length() == 5 || str.length() == 10) {
                        aadharEditText.setText(str.subSequence(0, str.length() - 1));
                    }
                } else {
                    // Only lengths 1 to 10 are touched, so only the first two separators are
                    // managed; the last group of four digits is typed plainly, giving 14
                    // characters for 12 digits.
                    if (str.length() < 1 || str.length() > 10) {

                    } else if (str.length() == 4 || str.length() == 9) {
                        aadharEditText.setText(str.subSequence(0, str.length()) + " ");
                    } else if (str.length() == 5 || str.length() == 10) {
                        aadharEditText.setText(str.subSequence(0, str.length() - 1) + " " + str.charAt(str.length() - 1));
                    }
                }
                // Reattached after the rewrite so later keystrokes are formatted again.
                aadharEditText.addTextChangedListener(this);
                String aadharNumber = "card No: " + aadharEditText.getText().toString()
                        .replace(" ", "");
                // Re-evaluated on every edit so the withdraw button tracks the 12-digit rule.
                updateSubmitState();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // setText moves the cursor, so it is put back at the end after every change to
                // keep typing appending digits.
                aadharEditText.setSelection(aadharEditText.getText().length());

            }
        });

        // Amount edits only change whether the withdraw button is active; range checks wait for
        // the button tap.
        amountEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitState();
            }

            @Override
            public void afterTextChanged(Editable s) {


            }

        });


        cashWithdrawButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The amount field is parsed on tap; the minimum is checked first, then the
                // maximum, then the Aadhaar checksum with spaces removed. Example with limits 100
                // and 10000: "50" shows the minimum message, "12000" the maximum message, and
                // "2500" goes on to the checksum. Only a passing checksum opens the consent sheet.
                if (minAmount > Float.parseFloat(amountEditText.getText().toString())) {
                    new DialogHelper().showSnackBar(parentLayout, "Amount should be more than ₹"
                            + SessionData.getInstance().getMinAmount() + "!", AppConstants.snackBarColor);
                } else if (maxAmount < Float.parseFloat(amountEditText.getText().toString())) {
                    new DialogHelper().showSnackBar(parentLayout, "Amount should be less than ₹"
                            + SessionData.getInstance().getMaxAmount()
                            + "!", AppConstants.snackBarColor);
                } else if (DigitChecksum.isValid(aadharEditText.getText().toString().
                        replace(" ", ""))) {
                    showConsentDialog();
                } else {
                    new DialogHelper().showSnackBar(parentLayout, "Please enter valid Aadhar Number!", AppConstants.snackBarColor);

                }
            }
        });

        updateSubmitState();
    }

    @Override
    public void onClick(View v) {

        // Starts from the current field value, or 0 when it is empty, so taps accumulate: "1500"
        // followed by the 1000 button gives 2500.
        int amount = 0;
        if(!amountEditText.getText().toString().equalsIgnoreCase(""))
            amount = Integer.parseInt(amountEditText.getText().toString().trim());

        // A view id that matches none of the branches leaves the amount as parsed and only repeats
        // the limit check below.
        if (v.getId() == R.id.addDenomination1 || v.getId() == R.id.buttonColor1) {
            amount += 500;
            Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
            buttonColor1.startAnimation(anim);
        } else if (v.getId() == R.id.addDenomination2 || v.getId() == R.id.buttonColor2) {
            amount += 1000;
            Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
            buttonColor2.startAnimation(anim);

        } else if (v.getId() == R.id.addDenomination3 || v.getId() == R.id.buttonColor3) {
            amount += 2000;
            Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in);
            buttonColor3.startAnimation(anim);
        }



        // The new total is checked against maxAmount only; the minimum is checked when
        // withdrawing. Example with maxAmount 10000: a field of 9500 plus 1000 gives 10500, so a
        // message is shown and the field keeps 9500.
        if (amount > maxAmount) {
            new DialogHelper().showSnackBar(parentLayout, "Amount Should be less than ₹" + SessionData.getInstance().getMaxAmount() + "!", AppConstants.snackBarColor);
        } else {
            amountEditText.setText(amount+"");
        }
    }

    public void launchStartekCapture() {
        // The capture request is only sent when the service package is installed; otherwise the
        // user is offered its store page.
        if (DialogHelper.isPackageInstalled("com.acpl.registersdk", context.getPackageManager())) {
            // Request code 6 selects the matching case in onActivityResult, which reads the
            // PID_DATA extra from the reply.
            final int CUSTOM_CAPTURE = 6;
            Intent intent = new Intent();
            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent.setComponent(new ComponentName("com.acpl.registersdk", "com.acpl.registersdk.MainActivity"));
            // The same PID options text goes to every capture app.
            intent.putExtra("PID_OPTIONS", pendingText);
            startActivityForResult(intent, CUSTOM_CAPTURE);
        } else {
            // OK opens the service's store page; Cancel only dismisses, leaving the form as it
            // was.
            final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.alertDialog);
            builder.setTitle("Get Service");
            builder.setMessage("Startek RD Service not found. Click OK to download now.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {


                    try {
                        // A failure to open the store link is only logged here.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.acpl.registersdk")));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }
    }

    // Request codes 1-7 come from the RD service apps, 100 from the bank selection screen
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    // Step one of the two-step capture: the DEVICE_INFO reply is parsed and kept
                    // in pidResponse. Only a parsed name of "919" starts the capture request (code
                    // 2); any other value ends the flow here without a message from this method.
                    pidResponse = new RdServiceClient().parseDeviceInfo(parentLayout, data.getStringExtra("DEVICE_INFO"));
                    if (pidResponse.getName().equalsIgnoreCase("919")) {
                        launchMorphoCapture();
                    }
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    // The info kept from step one is passed along with the new PID_DATA, so both
                    // feed the parsed capture details.
                    ApplicantDetails response = new RdServiceClient().processMorphoPid(parentLayout, data.getStringExtra("PID_DATA"), pidResponse);
                    // Every capture case follows the same rule: a parsed name of "0" creates a
                    // progress dialog and submits the withdrawal, and that dialog is dismissed by
                    // submitCashWithdraw's callbacks.
                    if (response.getName().equalsIgnoreCase("0")) {
                        Dialog dialog = new DialogHelper().createProgressDialog(this);
                        submitCashWithdraw(dialog, response);

                    } else {
                        // On any other name, an empty version string for the service package leads
                        // to a snackbar with the parsed name and address values; a non-empty one
                        // opens the store page for that package instead.
                        if (RdServiceClient.getPackageVersion(this, "com.scl.rdservice").equalsIgnoreCase("")) {
                            new DialogHelper().showSnackBar(parentLayout, response.getName() + " : Morpho " +
                                    response.getAddress() + RdServiceClient.getPackageVersion(this,
                                    "com.scl.rdservice"), AppConstants.snackBarColor);
                        } else {
                            new RdServiceClient().openPlayStore(this, "com.scl.rdservice");
                        }

                    }
                    // Refreshes the withdraw button after each capture result, whether or not it
                    // submitted.
                    updateSubmitState();
                }
                break;
            // Same handling as case 2 for the capture app launched with request code 3, but
            // without device info from a prior step.
            case 3:
                if (resultCode == RESULT_OK) {
                    ApplicantDetails response = new RdServiceClient().processMantraPid(parentLayout, data.getStringExtra("PID_DATA"));
                    if (response.getName().equalsIgnoreCase("0")) {
                        Dialog dialog = new DialogHelper().createProgressDialog(this);
                        submitCashWithdraw(dialog, response);
                    } else {
                        if (RdServiceClient.getPackageVersion(this, "com.mantra.rdservice").equalsIgnoreCase("")) {
                            new DialogHelper().showSnackBar(parentLayout, response.getName() + " : Mantra " + response.getAddress() + RdServiceClient.getPackageVersion(this, "com.mantra.rdservice"), AppConstants.snackBarColor);
                        } else {
                            new RdServiceClient().openPlayStore(this, "com.mantra.rdservice");
                        }
                    }
                    updateSubmitState();
                }
                break;
            // Cases 4 to 7 repeat case 3 for the other capture apps, each checking its own package
            // name for the version lookup and store page.
            case 4:
                if (resultCode == RESULT_OK) {
                    ApplicantDetails response = new RdServiceClient().processSecugenPid(parentLayout, data.getStringExtra("PID_DATA"));
                    if (response.getName().equalsIgnoreCase("0")) {
                        Dialog dialog = new DialogHelper().createProgressDialog(this);
                        submitCashWithdraw(dialog, response);
                    } else {

                        if (RdServiceClient.getPackageVersion(this, "com.secugen.rdservice").equalsIgnoreCase("")) {
                            new DialogHelper().showSnackBar(parentLayout, response.getName() + " : Secugen " + response.getAddress() + RdServiceClient.getPackageVersion(this, "com.secugen.rdservice"), AppConstants.snackBarColor);
                        } else {
                            new RdServiceClient().openPlayStore(this, "com.secugen.rdservice");
                        }
                    }
                    updateSubmitState();
                }
                break;
            case 5:
                if (resultCode == RESULT_OK) {
                    ApplicantDetails response = new RdServiceClient().processTatvikPid(parentLayout, data.getStringExtra("PID_DATA"));
                    if (response.getName().equalsIgnoreCase("0")) {
                        Dialog dialog = new DialogHelper().createProgressDialog(this);
                        submitCashWithdraw(dialog, response);
                    } else {
                        if (RdServiceClient.getPackageVersion(this, "com.tatvik.bio.tmf20").equalsIgnoreCase("")) {
                            new DialogHelper().showSnackBar(parentLayout, response.getName() +
                                    " : Tatvik " + response.getAddress() + RdServiceClient.getPackageVersion(this, "com.tatvik.bio.tmf20"), AppConstants.snackBarColor);
                        } else {
                            new RdServiceClient().openPlayStore(this, "com.tatvik.bio.tmf20");
                        }
                    }
                    updateSubmitState();
                }
                break;
            case 6:
                if (resultCode == RESULT_OK) {
                    ApplicantDetails response = new RdServiceClient().processStartekPid(parentLayout, data.getStringExtra("PID_DATA"));
                    if (response.getName().equalsIgnoreCase("0")) {
                        Dialog dialog = new DialogHelper().createProgressDialog(this);
                        submitCashWithdraw(dialog, response);
                    } else {
                        if (RdServiceClient.getPackageVersion(this, "com.acpl.registersdk").equalsIgnoreCase("")) {
                            new DialogHelper()
                                    .showSnackBar(parentLayout, response.getName() + " : Startek " + response.getAddress() +
                                            RdServiceClient.getPackageVersion(this, "com.acpl.registersdk"), AppConstants.snackBarColor);
                        } else {
                            new RdServiceClient().openPlayStore(this, "com.acpl.registersdk");
                        }
                    }
                    updateSubmitState();
                }
                break;
            case 7:
                if (resultCode == RESULT_OK) {
                    ApplicantDetails response = new RdServiceClient().processEvolutePid(parentLayout,
                            data.getStringExtra("PID_DATA"));
                    if (response.getName().equalsIgnoreCase("0")) {
                        Dialog dialog = new DialogHelper().createProgressDialog(this);
                        submitCashWithdraw(dialog, response);
                    } else {
                        if (RdServiceClient.getPackageVersion(this, "com.evolute.rdservice").equalsIgnoreCase("")) {
                            new DialogHelper().showSnackBar(parentLayout, response.getName() +
                                    " : Evolute" + response.getAddress() + RdServiceClient.getPackageVersion(this, "com.evolute.rdservice"), AppConstants.snackBarColor);
                        } else {
                            new RdServiceClient().openPlayStore(this, "com.evolute.rdservice");
                        }
                    }
                    updateSubmitState();
                }
                break;
            case 100:
                // -1 is the value of RESULT_OK. The picker returns the name and IIN as string
                // extras; a missing or non-numeric IIN throws after the name is already shown,
                // leaving bankIin at 0 and showing a snackbar.
                if (resultCode == -1) {
                    try {
                        bankNameTextView.setText(data.getStringExtra("BankName"));
                        bankIin = Integer.parseInt(data.getStringExtra("BankIIN"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        new DialogHelper().showSnackBar(parentLayout, "Something went wrong!", AppConstants.snackBarColor);
                    }

                } else {
                    // A cancelled picker breaks before updateSubmitState; the bank row click
                    // already refreshed the button after clearing the choice.
                    break;
                }
                updateSubmitState();
                break;

        }

    }

    /**
     * Shows the consent sheet that sits between the withdraw button and fingerprint capture;
     * capture starts only from its submit button.
     */
    public void showConsentDialog() {

        final BottomSheetDialog dialog = new BottomSheetDialog(context);


        // Not cancelable, so it closes only through its submit or close controls.
        dialog.setCancelable(false);
        // requestFeature must come before content is set on the window, so it precedes
        // setContentView.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        dialog.setContentView(LayoutInflater.from(context).inflate(R.layout.consent_dialog, null));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final CheckBox checkBox = dialog.findViewById(R.id.consentPermission);
        final Button submitButton = dialog.findViewById(R.id.consentSubmitButton);
        ImageView closeButton = dialog.findViewById(R.id.ivCrossIcon);


        ((TextView) dialog.findViewById(R.id.tv_success_message)).
                setText(getResources().getString(R.string.icici_consentString));


        // Submit starts disabled with the box unchecked; the checkbox listener is the only path
        // that enables it and swaps its color.
        submitButton.setEnabled(false);
        submitButton.setBackgroundColor(getResources().getColor(R.color.bitGreen));


        checkBox.setChecked(false);

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {

                    submitButton.setEnabled(true);
                    submitButton.setBackgroundColor(getResources().getColor(R.color.blue1));

                } else {
                    submitButton.setEnabled(false);
                    submitButton.setBackgroundColor(getResources().getColor(R.color.bitGreen));
                }
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissed before capture so the sheet is gone when the capture app returns.
                dialog.dismiss();

                selectCaptureDevice();

            }
        });

        // Closing leaves the form unchanged, so the user can tap withdraw again.
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same cancel dialog as the cross view.
        new DialogHelper().showCancelDialog(this);
    }

    /**
     * Decides whether the withdraw button is active: it needs exactly 12 digits once spaces are
     * removed, a bank label other than "Select Bank", and a non-blank amount. Called from both
     * text watchers, the bank row, the bank result and each capture result. It changes
     * clickability and color only; range and checksum checks run on tap.
     */
    public final void updateSubmitState() {

        String deviceName = "" + pidData;


        boolean minDigitInAadhar = false;
        boolean IsInputValid = false;

        if (aadharEditText.getText().toString().replace(" ", "").length()

                == 12) {
            minDigitInAadhar = true;
        }
        boolean amount = false;
        boolean bankName = false;

        // Bank choice is judged by the label text, which the bank row click resets and the picker
        // result sets.
        if (!bankNameTextView.getText().toString().equalsIgnoreCase("Select Bank")) {
            bankName = true;

        }

        if (!TextUtils.isEmpty(amountEditText.getText().toString().trim())) {
            amount = true;
        }

        // 14 characters means the formatted number is complete, as in "1234 5678 9012"; the
        // Aadhaar hint is shown only while the field has focus.
        if (aadharEditText.getText().toString().length() == 14 && aadharEditText.isFocused()) {
            new DialogHelper().showAadharHint(aadharEditText, this);
        }

        if (minDigitInAadhar && bankName && amount) {

            IsInputValid = true;

        }

        if (IsInputValid) {
            cashWithdrawButton.setClickable(true);
            cashWithdrawButton.setBackgroundColor(getResources().getColor(R.color.blue1));
        } else {
            cashWithdrawButton.setClickable(false);
            cashWithdrawButton.setBackgroundColor(getResources().getColor(R.color.bitGreen));
        }
    }

    /**
     * Routes to the capture launcher for the device id stored in the session.
     */
    public final void selectCaptureDevice() {
        // Concatenating with "" turns a null id into the text "null", which falls to the default
        // branch; only a truly empty id reaches the "" case.
        String deviceName = "" + SessionData.getInstance().getDeviceid();

        switch (deviceName) {
            case "MANTRA.MSIPL":
                launchMantraCapture();
                break;
            case "Morpho.SmartChip":
                requestMorphoInfo();
                break;
            case "SECUGEN.SGI":
                launchSecugenCapture();
                break;
            case "TATVIK.TATVIK":
                launchTatvikCapture();
                break;
            case "STARTEK.ACPL":
                launchStartekCapture();
                break;
            case "EVOLUTE.EVOLUTE":
                launchEvoluteCapture();
                break;
            // An empty id shows the error text held in AppConstants.errorCode101.
            case "":
                new DialogHelper().showSnackBar(parentLayout, AppConstants.errorCode101, AppConstants.snackBarColor);
                break;
            default:
                new DialogHelper().showSnackBar(parentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                break;
        }
    }

    /**
     * First step of the two-step device flow: sends the INFO action to the service package with
     * request code 1, and that result decides whether launchMorphoCapture runs.
     */
    public final void requestMorphoInfo() {

        Intent intent;
        if (DialogHelper.isPackageInstalled("com.scl.rdservice", context.getPackageManager())) {
            final int DEVICE_INFO = 1;
            // The INFO action asks the service for device information only; no fingerprint is
            // taken in this step.
            intent = new Intent("in.gov.uidai.rdservice.fp.INFO");
            intent.setPackage("com.scl.rdservice");
            startActivityForResult(intent, DEVICE_INFO);
        } else {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.alertDialog);
            builder.setTitle("Get Service");
            builder.setMessage("Morpho RD Services Not Found.Click OK to Download Now.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.scl.rdservice")));
                    } catch (Exception e) {

                        new DialogHelper().showSnackBar(parentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                        e.printStackTrace();
                    }


                }
            });

            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }


    }

    /**
     * Has no installed check of its own; it is reached only from the request 1 result, which
     * needed the service package to answer.
     */
    public final void launchMorphoCapture() {
        final int CUSTOM_CAPTURE = 2;
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.scl.rdservice", "com.scl.rdservice.FingerCaptureActivity"));
        intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
        intent.putExtra("PID_OPTIONS", pendingText);
        startActivityForResult(intent, CUSTOM_CAPTURE);
    }

    /**
     * Sends the capture action with request code 3 to the service's explicit activity if its
     * package is installed, and otherwise offers the store page. The launchers below follow the
     * same shape with codes 4, 5 and 7.
     */
    public final void launchMantraCapture() {
        Intent intent;
        if (DialogHelper.isPackageInstalled("com.mantra.rdservice", context.getPackageManager())) {
            final int CUSTOM_CAPTURE = 3;
            intent = new Intent();
            intent.setComponent(new ComponentName("com.mantra.rdservice", "com.mantra.rdservice.RDServiceActivity"));
            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent.putExtra("PID_OPTIONS", pendingText);
            startActivityForResult(intent, CUSTOM_CAPTURE);
        } else {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.alertDialog);
            builder.setTitle("Get Service");
            builder.setMessage("Mantra RD Services Not Found.Click OK to Download Now.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.mantra.rdservice")));
                    } catch (Exception e) {
                        new DialogHelper().showSnackBar(parentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                        e.printStackTrace();
                    }


                }
            });

            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }


    }

    public final void launchSecugenCapture() {
        Intent intent;
        if (DialogHelper.isPackageInstalled("com.secugen.rdservice", context.getPackageManager())) {
            final int CUSTOM_CAPTURE = 4;
            intent = new Intent();
            intent.setComponent(new ComponentName("com.secugen.rdservice", "com.secugen.rdservice.Capture"));
            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent.putExtra("PID_OPTIONS", pendingText);
            startActivityForResult(intent, CUSTOM_CAPTURE);
        } else {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.alertDialog);
            builder.setTitle("Get Service");
            builder.setMessage("SecuGen RD Services Not Found.Click OK to Download Now.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.secugen.rdservice")));
                    } catch (Exception e) {
                        new DialogHelper().showSnackBar(parentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                        e.printStackTrace();
                    }


                }
            });

            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }


    }

    public final void launchTatvikCapture() {
        Intent intent;

        if (DialogHelper.isPackageInstalled("com.tatvik.bio.tmf20", context.getPackageManager())) {

            final int CUSTOM_CAPTURE = 5;
            intent = new Intent();
            intent.setComponent(new ComponentName("com.tatvik.bio.tmf20", "com.tatvik.bio.tmf20.RDMainActivity"));
            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent.putExtra("PID_OPTIONS", pendingText);
            startActivityForResult(intent, CUSTOM_CAPTURE);
        } else {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.alertDialog);
            builder.setTitle("Get Service");
            builder.setMessage("Tatvik RD Services Not Found.Click OK to Download Now.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.tatvik.bio.tmf20")));
                    } catch (Exception e) {
                        new DialogHelper().showSnackBar(parentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                        e.printStackTrace();
                    }


                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }


    }

    public final void launchEvoluteCapture() {
        Intent intent;
        if (DialogHelper.isPackageInstalled("com.evolute.rdservice", context.getPackageManager())) {
            final int CUSTOM_CAPTURE = 7;
            intent = new Intent();
            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent.setComponent(new ComponentName("com.evolute.rdservice", "com.evolute.rdservice.RDserviceActivity"));
            intent.putExtra("PID_OPTIONS", pendingText);
            startActivityForResult(intent, CUSTOM_CAPTURE);
        } else {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.alertDialog);
            builder.setTitle("Get Service");
            builder.setMessage("Evolute RD Services Not Found.Click OK to Download Now.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.evolute.rdservice")));
                    } catch (Exception e) {
                        new DialogHelper().showSnackBar(parentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                        e.printStackTrace();
                    }


                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        }


    }

    /**
     * Builds the withdrawal request from the session credentials, the screen's fields and the
     * parsed capture details, posts it asynchronously and handles the reply. The caller creates
     * the progress dialog, and both callbacks dismiss it.
     */
    public final void submitCashWithdraw(final Dialog dialog, final ApplicantDetails pidData) {
        final AepsCashWithdrawScanBody body = new AepsCashWithdrawScanBody();
        body.setSaltkey(SessionData.getInstance().getSaltkey());
        body.setSecretkey(SessionData.getInstance().getSecretkey());
        body.setUserid(SessionData.getInstance().getUserId());
        body.setIIN("" + bankIin);
        // The parsed capture details arrive through ApplicantDetails getters; each getter is
        // mapped here to one PID request field, so a change on either side must keep these pairs
        // in step.
        body.setDpid(pidData.getCity());
        body.setRdsid(pidData.getCountry());
        body.setRdVer(pidData.getFatherName());
        body.setMi(pidData.getPincode());
        body.setMc(pidData.getState());
        body.setDc(pidData.getEmail());
        body.setDeviceSn(pidData.getMotherName());
        body.setTs(pidData.getOccupation());
        body.setSysId(pidData.getDob());
        body.setHmac(pidData.getNominee());
        body.setSkey(pidData.getReference());
        body.setCi(pidData.getRemarks());
        body.setFingerdata(pidData.getPhone());
        body.setBcId(SessionData.getInstance().getBcId());
        body.setIp(new DialogHelper().getIpAddress(this.context));
        body.setPhone1(SessionData.getInstance().getPhoneBc());
        // Spaces from the formatter are removed so 12 digits are sent; the amount is sent as
        // typed, trimmed.
        body.setAadhar(aadharEditText.getText().toString().replace(" ", ""));
        body.setAmount(amountEditText.getText().toString().trim());
        // The source account is a fixed value for every request.
        body.setFromaccount("000000000");
        // The customer mobile comes from the starting intent; a missing extra is sent as the text
        // "null" because of the concatenation.
        body.setCustno("" + getIntent().getStringExtra("edit_mobile_verify"));
        body.setBnknme("" + bankNameTextView.getText().toString().trim());
        body.setNmPoints(pidData.getGender());

        // enqueue runs the call off the main thread, and Retrofit on Android delivers onResponse
        // and onFailure on the main thread, so they can touch views directly.
        ApiClient.createService("https://uat.aeps-gateway.example/AEPS/").
                cashWithdrawScan(body)
                .enqueue(new Callback<AepsResponse>() {
                    @Override
                    public void onResponse(Call<AepsResponse> call, Response<AepsResponse> response) {

                        // Dismissed first on every response, before any branch.
                        dialog.dismiss();
                        if (response.code() == 200) {


                            try {
                                // The body and first transaction record are read inside the try; a
                                // null body or missing field throws into the catch, which shows
                                // the server error message.
                                if (!response.body().getTransactionDetails().isEmpty()
                                        && response.body().getTransactionDetails() != null) {

                                    // Any first-record status code other than "10006" opens the
                                    // receipt, whatever the transaction status; "10006" only shows
                                    // a snackbar asking to re-initiate.
                                    if (!response.body().getTransactionDetails().get(0).getBankStatusCode().equalsIgnoreCase("10006")) {

                                        Intent intent = new Intent(context,
                                                IciciAepsReceiptActivity.class);

                                        // Every receipt value is prefixed with "" so a null
                                        // becomes the text "null" rather than a missing extra; the
                                        // PID options and mobile extras from the starting intent
                                        // are passed on as well.
                                        intent.putExtra("TransactionType", "IciciCashWithdrawActivity");
                                        intent.putExtra("StatusCode", "" + response.body().getStatusCode());
                                        intent.putExtra("BankStatusCode", "" + response.body().getTransactionDetails().get(0).getBankStatusCode());
                                        intent.putExtra("Message", "" + response.body().getMessage());
                                        intent.putExtra("DateTime", "" + (response.body().getTransactionDetails().get(0).getDateTime()));
                                        intent.putExtra("TerminalId", "" + (response.body().getTransactionDetails().get(0).getTerminalId()));
                                        intent.putExtra("RRN", "" + (response.body().getTransactionDetails().get(0).getRrn()));
                                        intent.putExtra("Stan", "" + (response.body().getTransactionDetails().get(0).getStan()));
                                        intent.putExtra("TxnStatus", "" + (response.body().getTransactionDetails().get(0).getTxnStatus()));
                                        intent.putExtra("TxnAmount", "" + (response.body().getTransactionDetails().get(0).getTxnAmount()));
                                        intent.putExtra("BCName", "" + (response.body().getTransactionDetails().get(0).getBcName()));
                                        intent.putExtra("BCLocation", "" + (response.body().getTransactionDetails().get(0).getBcLocation()));
                                        intent.putExtra("customerNo", "" + (response.body().getTransactionDetails().get(0).getCustomerNo()));
                                        intent.putExtra("bankName", "" + bankNameTextView.getText().toString());
                                        intent.putExtra("bcCode", "" + SessionData.getInstance().getBcId());
                                        intent.putExtra("bcMobile", "" + (response.body().getTransactionDetails().get(0).getBcMobile()));
                                        intent.putExtra("bcEmail", "" + (response.body().getTransactionDetails().get(0).getBcEmail()));
                                        intent.putExtra("Remarks", "" + (response.body().getMessage()));
                                        intent.putExtra("bankMessage", "" + (response.body().getTransactionDetails().get(0).getBankMessage()));
                                        intent.putExtra("customerName", "" + customerNameTextView.getText().toString());
                                        intent.putExtra("customeraadharno", "" + (response.body().getTransactionDetails().get(0).getCustomerAadharNo()));
                                        intent.putExtra("IciciPidData", "" + getIntent().getStringExtra("IciciPidData"));
                                        intent.putExtra("BalanceDetails", "" + (response.body().getTransactionDetails().get(0).getBalanceDetails()));
                                        intent.putExtra("edit_mobile_verify", "" + getIntent().getStringExtra("edit_mobile_verify"));

                                        // With FLAG_ACTIVITY_FORWARD_RESULT the receipt screen's
                                        // result goes to whoever started this activity, so
                                        // finishing this one right after keeps that result path
                                        // intact.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                        startActivity(intent);
                                        finish();
                                        // The success dialog is requested with this activity as
                                        // owner after finish has been called.
                                        new DialogHelper().showSuccessDialog(IciciCashWithdrawActivity.this);
                                    } else
                                        new DialogHelper().showSnackBar(parentLayout, "Re-initiate the transaction BC is now active at bank end!", AppConstants.snackBarColor);

                                } else {
                                    // An empty transaction list shows the server's message as is.
                                    new DialogHelper().showSnackBar(parentLayout,
                                            response.body().getMessage(), AppConstants.snackBarColor);
                                }
                            } catch (Exception e) {
                                new DialogHelper().showSnackBar(parentLayout, "Server Error.Please try again later", AppConstants.snackBarColor);
                                e.printStackTrace();
                            }

                        } else {
                            // Any HTTP code other than 200 gives a generic message; the body is
                            // not read.
                            new DialogHelper().showSnackBar(parentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);

                        }
                    }

                    @Override
                    public void onFailure(Call<AepsResponse> call, Throwable t) {
                        // A network failure or an unreadable reply ends here with a message; no
                        // retry is made and the form stays filled.
                        dialog.dismiss();
                        new DialogHelper().showSnackBar(parentLayout,
                                "Connection Problem.Please try again later.", AppConstants.snackBarColor);

                    }
                });
    }
}
