/*
 * Runs the Aadhaar balance-inquiry screen. The user types a 12-digit Aadhaar number and picks a
 * bank, gives consent in a bottom sheet, and then has a fingerprint captured through an external
 * RD service app. The captured data is posted to a backend, and a successful reply is handed to a
 * receipt screen. updateSubmitState is rerun after every text change and after each handled
 * activity result, so the submit button's clickability follows whether both inputs are set.
 * Capture is routed by the device id in SessionData to one of six RD service apps, each started
 * for a result under its own request code. onActivityResult parses the returned PID data and calls
 * sendBalanceInquiry when the parsed error code is "0"; one device type needs an INFO call first,
 * whose parsed result is kept in captureResult and fed into its later capture parse.
 */
package org.briradex.aepslib.aeps;

import android.app.Activity;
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
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

import maha.ApiClient;
import maha.ApplicantDetails;
import maha.AppConstants;
import maha.DialogHelper;
import maha.DigitChecksum;
import maha.RdServiceClient;
import maha.SessionData;
import maha.TransactionResponse;

import org.briradex.aepslib.R;
import org.briradex.aepslib.apiService.Body.AepsBalInquiryScanBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BalanceInquiryActivity extends AppCompatActivity {
    public RelativeLayout parentLayout;
    public TextView bankNameTextView, customerNameTextView;
    public ImageView logoImageView;
    /**
     * Zero means no bank is chosen. It is reset to zero each time the bank picker opens, set from
     * the picker's "BankIIN" result, and sent as a string, so a request built with no bank carries
     * "0".
     */
    public int bankIin = 0;

    public EditText aadharNumberEditText;
    public Button balanceInquiryButton;

    /**
     * The field initializer runs when the activity object is constructed, so this is the activity
     * itself; it serves as the Context for Glide, intents, dialogs and the package-manager checks.
     */
    public Context appContext = this;
    /**
     * Set only by the request-code-1 (device info) result and later passed to the request-code-2
     * PID parse; sendBalanceInquiry's parameter of the same name shadows it there.
     */
    public ApplicantDetails captureResult;
    /**
     * Read once from the launching intent's "pidData" extra. It is sent unchanged as PID_OPTIONS
     * to every capture intent and is also forwarded to the receipt screen.
     */
    public String pidData;
    public View crossButton;

    public LinearLayout bankLayout;

    /**
     * Must run after setContentView, because findViewById only searches the inflated layout and
     * would return null before it.
     */
    public void bindViews() {

        parentLayout = findViewById(R.id.parentLayout);
        crossButton = findViewById(R.id.cross);

        aadharNumberEditText = findViewById(R.id.AadharNumberEditText);

        balanceInquiryButton = findViewById(R.id.btn_balInq);
        customerNameTextView = findViewById(R.id.tv_customerName);

        bankLayout = findViewById(R.id.BankLayout);
        bankNameTextView = findViewById(R.id.BankNameTextView);

        logoImageView = findViewById(R.id.logo_appHeader);

        // Loads the header logo from the session's logo URL, with the bundled drawable as a
        // placeholder until the image arrives.
        Glide.with(appContext)
                .load(SessionData.getInstance().getAndroidlogourl())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.aeps_logo))
                .into(logoImageView);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_inquiry);
        // The action bar is hidden, so the screen's own cross view and the back key are the only
        // ways out.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().hide();
        }

        bindViews();

        // pidData must be set before any capture launch, since every launch method reads it.
        pidData = getIntent().getStringExtra("pidData");

        // The customer name shown here is read back from this view and passed to the receipt after
        // a successful inquiry.
        customerNameTextView.setText(getIntent().getStringExtra("customerName"));
        getIntent().getStringExtra("TransactionType");

        crossButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving is routed through the helper's exit dialog rather than calling finish
                // directly.
                new DialogHelper().showExitDialog(BalanceInquiryActivity.this);
            }
        });

        bankLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is reset before the picker opens, so a cancelled pick leaves the form
                // unselected. updateSubmitState matches this exact "Select Bank" text to decide
                // whether a bank is set.
                bankNameTextView.setText("Select Bank");
                bankIin = 0;
                Intent intent = new Intent(appContext, BankSelectionActivity.class);
                // Request code 100 is handled in onActivityResult, which sets the bank name and
                // parses the IIN.
                startActivityForResult(intent, 100);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                // Runs right after the reset above, so the button becomes unclickable at once
                // while the picker is open.
                updateSubmitState();
            }
        });

        // Formats the Aadhaar number as groups of four digits separated by spaces
        aadharNumberEditText.addTextChangedListener(new TextWatcher() {
            // Nothing is needed before the change; all formatting happens in onTextChanged.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Reads the field itself rather than s; both hold the text after the edit.
                String spacedNumber = aadharNumberEditText.getText().toString();

                // setText below fires this watcher again, so it is detached first to avoid
                // recursion, then reattached once the text is rewritten.
                aadharNumberEditText.removeTextChangedListener(this);

                // A count of 0 means characters were removed, not added.
                if (count == 0) {
                    // Deleting back to a trailing space also drops that space. For example,
                    // removing '5' from "1234 5" leaves "1234 ", length 5, which becomes "1234";
                    // "1234 5678 " likewise becomes "1234 5678".
                    if (spacedNumber.length() == 5 || spacedNumber.length() == 10) {
                        aadharNumberEditText.setText(spacedNumber.substring(0, spacedNumber.length() - 1));

                    }

                } else {

                    // Only the first two groups get spaces. Once the text passes 10 characters, no
                    // more spaces are inserted, and the full 12-digit form is 14 characters.
                    if (spacedNumber.length() >= 1 && spacedNumber.length() <= 10) {

                        // After a group of four, a space is appended. For example, "1234" becomes
                        // "1234 " and "1234 5678" becomes "1234 5678 ".
                        if (spacedNumber.length() == 4 || spacedNumber.length() == 9) {
                            aadharNumberEditText.setText(spacedNumber.substring(0, spacedNumber.length()) + " ");
                        } else
                        if (spacedNumber.length() == 5 || spacedNumber.length() == 10) {
                            // When a digit lands where the space belongs, a space is inserted
                            // before it. For example, "12345" becomes "1234 5" and "1234 56789"
                            // becomes "1234 5678 9".
                            aadharNumberEditText.setText(spacedNumber.substring(0, spacedNumber.length() - 1) + " " + spacedNumber.charAt(spacedNumber.length() - 1));
                        }
                    }
                }

                aadharNumberEditText.addTextChangedListener(this);

                String migration_regNum = "card No: " + aadharNumberEditText.getText().toString().replace(" ","");

                // The submit state is rechecked on every keystroke, so the button turns clickable
                // as soon as the 12th digit is typed if a bank is already chosen.
                updateSubmitState();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // setText moves the cursor to the start, so it is put back at the end after each
                // change and typing continues in order.
                aadharNumberEditText.setSelection(aadharNumberEditText.getText().length());

            }

        });

        balanceInquiryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Spaces are stripped before validation, so the check sees only the 12 digits.
                // Only a passing number opens the consent dialog; the capture is started from that
                // dialog.
                boolean isValid = DigitChecksum.isValid(aadharNumberEditText.getText().toString().replace(" ", ""));
                if (isValid) {
                    showConsentDialog();
                } else {
                    new DialogHelper().showSnackBar(parentLayout, "Please enter valid Aadhar Number!", AppConstants.snackBarColor);
                }

            }
        });

        // Runs after setOnClickListener, which makes a view clickable on its own; calling it last
        // makes the button start unclickable until the form is filled.
        updateSubmitState();
    }

    /**
     * Same pattern as the other launchers. If the RD app is installed, its capture activity is
     * started with request code 6; otherwise a dialog offers to open its store page.
     */
    public void launchStartekService() {
        if (DialogHelper.isPackageInstalled("com.acpl.registersdk", appContext.getPackageManager())) {
            Intent myintent = new Intent();
            // The explicit component sends the capture action straight to that app's activity. The
            // result returns as PID_DATA under request code 6.
            myintent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            myintent.setComponent(new ComponentName("com.acpl.registersdk", "com.acpl.registersdk.MainActivity"));
            myintent.putExtra("PID_OPTIONS", pidData);
            startActivityForResult(myintent, 6);
        } else {
            android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(appContext);
            alert.setTitle("Get Service"); //Set Alert dialog title here
            alert.setMessage("Startek RD Service not found. Click OK to download now.");
            alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    try {
                        // Opening the store page can throw if no app handles the view intent, so
                        // the call is wrapped and the error is only printed.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.acpl.registersdk")));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            });
            alert.show();
        }
    }

    // Request code 1 returns Morpho device info, 2 to 7 return PID data of each RD service, 100 returns the chosen bank
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cases 2 to 7 share one pattern: parse the PID data for that device, send the inquiry on
        // error code "0", and otherwise choose between a snackbar and handleRdService based on
        // what checkRdService returns for that package.
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    // The device info reply is parsed into captureResult, which the request-code-2
                    // parse needs later.
                    captureResult = new RdServiceClient().parseMorphoDeviceInfo(parentLayout, data.getStringExtra("DEVICE_INFO"));
                    // Only the error code "919" leads on to the capture step. Any other code ends
                    // the flow here with no further action in this method.
                    if (captureResult.getErrCode().equalsIgnoreCase("919")) {
                        startMorphoCapture();
                    }
                }
                // Returns rather than breaks, so updateSubmitState is not rerun after the info
                // step.
                return;
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    // Unlike the other devices, this parse also receives captureResult from the
                    // earlier info step, so it depends on request code 1 having run first.
                    ApplicantDetails applicantDetails = new RdServiceClient().parseMorphoPidData(parentLayout, data.getStringExtra("PID_DATA"), captureResult);
                    if (applicantDetails.getErrCode().equalsIgnoreCase("0")) {
                        // A progress dialog is shown and passed in so the network callback can
                        // dismiss it on either outcome.
                        sendBalanceInquiry(new DialogHelper().showProgressDialog(this), applicantDetails);
                    } else {
                        // When checkRdService returns an empty string, the error code and info are
                        // shown in a snackbar; otherwise handleRdService deals with the service
                        // app.
                        if (RdServiceClient.checkRdService(BalanceInquiryActivity.this, "com.scl.rdservice").equalsIgnoreCase("")) {
                            String message = applicantDetails.getErrCode() + " : Morpho " + applicantDetails.getErrInfo() + RdServiceClient.checkRdService(BalanceInquiryActivity.this, "com.scl.rdservice");
                            new DialogHelper().showSnackBar(parentLayout, message, AppConstants.snackBarColor);
                        } else {
                            new RdServiceClient().handleRdService(BalanceInquiryActivity.this, "com.scl.rdservice");
                        }


                    }
                } else {
                    // A cancelled or failed capture just returns, leaving the form and submit
                    // state as they were.
                    return;
                }
                break;
            case 3:
                if (resultCode == Activity.RESULT_OK) {
                    // Request code 3 follows the same parse, send or report steps as request code
                    // 2, without a prior info result.
                    ApplicantDetails applicantDetails = new RdServiceClient().parseMantraPidData(parentLayout, data.getStringExtra("PID_DATA"));
                    if (applicantDetails.getErrCode().equalsIgnoreCase("0")) {
                        sendBalanceInquiry(new DialogHelper().showProgressDialog(this), applicantDetails);
                    } else {
                        if (RdServiceClient.checkRdService(BalanceInquiryActivity.this, "com.mantra.rdservice").equalsIgnoreCase("")) {
                            String message = applicantDetails.getErrCode() + " : Mantra " + applicantDetails.getErrInfo() + RdServiceClient.checkRdService(BalanceInquiryActivity.this, "com.mantra.rdservice");
                            new DialogHelper().showSnackBar(parentLayout, message, AppConstants.snackBarColor);
                        } else {
                            new RdServiceClient().handleRdService(BalanceInquiryActivity.this, RdServiceClient.checkRdService(BalanceInquiryActivity.this, "com.mantra.rdservice"));
                        }


                    }
                } else {
                    return;
                }
                break;
            case 4:
                if (resultCode == Activity.RESULT_OK) {
                    // Request code 4 follows the same steps as request code 3, with its own parser
                    // and package.
                    ApplicantDetails applicantDetails = new RdServiceClient().parseSecugenPidData(parentLayout, data.getStringExtra("PID_DATA"));
                    if (applicantDetails.getErrCode().equalsIgnoreCase("0")) {
                        sendBalanceInquiry(new DialogHelper().showProgressDialog(this), applicantDetails);
                    } else {
                        if (RdServiceClient.checkRdService(BalanceInquiryActivity.this, "com.secugen.rdservice").equalsIgnoreCase("")) {
                            String message = applicantDetails.getErrCode() + " : Secugen " + applicantDetails.getErrInfo() + RdServiceClient.checkRdService(BalanceInquiryActivity.this, "com.secugen.rdservice");
                            new DialogHelper().showSnackBar(parentLayout, message, AppConstants.snackBarColor);
                        } else {
                            new RdServiceClient().handleRdService(BalanceInquiryActivity.this, RdServiceClient.checkRdService(BalanceInquiryActivity.this, "com.secugen.rdservice"));
                        }
                    }
                } else {
                    return;
                }
                break;
            case 5:
                if (resultCode == Activity.RESULT_OK) {
                    // Request code 5 follows the same steps as request code 3, with its own parser
                    // and package.
                    ApplicantDetails applicantDetails = new RdServiceClient().parseTatvikPidData(parentLayout, data.getStringExtra("PID_DATA"));
                    if (applicantDetails.getErrCode().equalsIgnoreCase("0")) {
                        sendBalanceInquiry(new DialogHelper().showProgressDialog(this), applicantDetails);
                    } else {
                        if (RdServiceClient.checkRdService(BalanceInquiryActivity.this, "com.tatvik.bio.tmf20").equalsIgnoreCase("")) {
                            String message = applicantDetails.getErrCode() + " : Tatvik " + applicantDetails.getErrInfo() + RdServiceClient.checkRdService(BalanceInquiryActivity.this, "com.tatvik.bio.tmf20");
                            new DialogHelper().showSnackBar(parentLayout, message, AppConstants.snackBarColor);
                        } else {
                            new RdServiceClient().handleRdService(BalanceInquiryActivity.this, RdServiceClient.checkRdService(BalanceInquiryActivity.this, "com.tatvik.bio.tmf20"));
                        }


                    }
                } else {
                    return;
                }

                break;
            case 6:
                if (resultCode == Activity.RESULT_OK) {
                    // Request code 6 is the result of launchStartekService and follows the same
                    // steps as request code 3.
                    ApplicantDetails applicantDetails = new RdServiceClient().parseStartekPidData(parentLayout, data.getStringExtra("PID_DATA"));
                    if (applicantDetails.getErrCode().equalsIgnoreCase("0")) {
                        sendBalanceInquiry(new DialogHelper().showProgressDialog(this), applicantDetails);
                    } else {
                        if (RdServiceClient.checkRdService(BalanceInquiryActivity.this, "com.acpl.registersdk").equalsIgnoreCase("")) {
                            String message = applicantDetails.getErrCode() + " : Startek " + applicantDetails.getErrInfo() + RdServiceClient.checkRdService(BalanceInquiryActivity.this, "com.acpl.registersdk");
                            new DialogHelper().showSnackBar(parentLayout, message, AppConstants.snackBarColor);
                        } else {
                            new RdServiceClient().handleRdService(BalanceInquiryActivity.this, RdServiceClient.checkRdService(BalanceInquiryActivity.this, "com.acpl.registersdk"));
                        }
                    }
                } else {
                    return;
                }
                break;
            case 7:
                if (resultCode == Activity.RESULT_OK) {
                    // Request code 7 follows the same steps as request code 3, with its own parser
                    // and package.
                    ApplicantDetails applicantDetails = new RdServiceClient().parseEvolutePidData(parentLayout, data.getStringExtra("PID_DATA"));
                    if (applicantDetails.getErrCode().equalsIgnoreCase("0")) {
                        sendBalanceInquiry(new DialogHelper().showProgressDialog(this), applicantDetails);
                    } else {
                        if (RdServiceClient.checkRdService(BalanceInquiryActivity.this, "com.evolute.rdservice").equalsIgnoreCase("")) {
                            String message = applicantDetails.getErrCode() + " : Evolute" + applicantDetails.getErrInfo() + RdServiceClient.checkRdService(BalanceInquiryActivity.this, "com.evolute.rdservice");
                            new DialogHelper().showSnackBar(parentLayout, message, AppConstants.snackBarColor);
                        } else {
                            new RdServiceClient().handleRdService(BalanceInquiryActivity.this, RdServiceClient.checkRdService(BalanceInquiryActivity.this, "com.evolute.rdservice"));
                        }
                    }
                } else {
                    return;
                }
                break;
            case 100:
                // -1 is the value of Activity.RESULT_OK.
                if (resultCode == -1) {
                    try {
                        bankNameTextView.setText(data.getStringExtra("BankName"));
                        // parseInt throws on a missing or non-numeric extra. The catch reports it
                        // in a snackbar, and the name set on the line above stays shown.
                        bankIin = Integer.parseInt(data.getStringExtra("BankIIN"));

                    } catch (Exception e) {
                        e.printStackTrace();
                        new DialogHelper().showSnackBar(parentLayout, "Something went wrong!", AppConstants.snackBarColor);
                    }
                } else {
                    return;
                }
                break;
            default:
                return;
        }
        // Reached only through the break paths, that is after a successful bank pick or a handled
        // RD result, so the button state reflects the new bank.
        updateSubmitState();
    }


    /**
     * The flow continues past this dialog only through its submit button. The cross icon closes it
     * without capturing, and setCancelable(false) stops it from closing by touch outside or back.
     */
    public void showConsentDialog() {
        //Creating a BottomSheetDialog
        final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(appContext);

        //Disable dismissing when touchoutside
        bottomSheetDialog.setCancelable(false);

        //Show fullscreen
        bottomSheetDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        bottomSheetDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);

        //saving the view of the bottom sheet dialog in a view object
        final View view = LayoutInflater.from(appContext).inflate(R.layout.consent_dialog, null);

        // The content is set only after requestFeature above, because a window feature cannot be
        // requested once content has been added.
        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        CheckBox consentCheckbox = bottomSheetDialog.findViewById(R.id.consentPermission);
        ImageView crossIcon = bottomSheetDialog.findViewById(R.id.ivCrossIcon);
        final Button consentSubmitButton = bottomSheetDialog.findViewById(R.id.consentSubmitButton);
        // Submit starts disabled, with the same colour as the main button's unready state, until
        // the consent box is ticked.
        consentSubmitButton.setEnabled(false);
        consentSubmitButton.setBackgroundColor(getResources().getColor(R.color.bitGreen));

        // The box is unticked on purpose each time the sheet is built, so consent is asked for on
        // every inquiry attempt.
        consentCheckbox.setChecked(false);
        consentCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ticking enables submit and sets the ready colour; unticking reverses both, so
                // submit is usable only while consent is given.
                if(isChecked){
                    consentSubmitButton.setEnabled(true);
                    consentSubmitButton.setBackgroundColor(getResources().getColor(R.color.blue1));
                }else {
                    consentSubmitButton.setEnabled(false);
                    consentSubmitButton.setBackgroundColor(getResources().getColor(R.color.bitGreen));
                }

            }
        });

        consentSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sheet is dismissed before capture starts, so it is gone when the RD app's
                // activity comes up.
                bottomSheetDialog.dismiss();
                startDeviceCapture();
            }
        });

        crossIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing here starts no capture. The user can press the main button again to
                // reopen the sheet.
                bottomSheetDialog.dismiss();
            }
        });

        //finally displaying the bottomsheet dialog
        bottomSheetDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Without super, back never closes the activity directly; the exit dialog decides.
        new DialogHelper().showExitDialog(this);
    }

    /**
     * Recomputed from the views on each call; no flag is stored, so the button state always
     * matches what is on screen.
     */
    public final void updateSubmitState() {
        boolean isFormFilled = false;

        // Both inputs are needed. For example, "1234 5678 9012" strips to 12 digits and counts
        // only if the bank label is no longer "Select Bank".
        if (aadharNumberEditText.getText().toString().replace(" ", "").length() == 12 && !bankNameTextView.getText().toString().trim().equalsIgnoreCase("Select Bank")) {
            isFormFilled = true;
        }
        // 14 is 12 digits plus the two inserted spaces, so the keyboard is hidden once the number
        // is complete while the field has focus.
        if (aadharNumberEditText.getText().toString().length() == 14 && aadharNumberEditText.isFocused()) {
            new DialogHelper().hideKeyboard(aadharNumberEditText, this);
        }

        if (isFormFilled) {
            // Clickability, not the enabled state, is toggled, and the background colour mirrors
            // it: blue1 when ready, bitGreen when not.
            balanceInquiryButton.setClickable(true);
            balanceInquiryButton.setBackgroundColor(getResources().getColor(R.color.blue1));
        } else {
            balanceInquiryButton.setClickable(false);
            balanceInquiryButton.setBackgroundColor(getResources().getColor(R.color.bitGreen));
        }
    }

    public final void startDeviceCapture() {
        // Appending "" turns a null device id into the string "null", so the switch cannot throw
        // on null and such a value falls to the default case.
        String version = SessionData.getInstance().getDeviceid() + "";
        switch (version) {
            case "MANTRA.MSIPL":
                launchMantraService();
                break;
            case "TATVIK.TATVIK":
                launchTatvikService();
                break;
            case "SECUGEN.SGI":
                launchSecugenService();
                break;
            case "Morpho.SmartChip":
                launchMorphoService();
                break;
            case "STARTEK.ACPL":
                launchStartekService();
                break;
            case "EVOLUTE.EVOLUTE":
                launchEvoluteService();
                break;
            default:
                // Any id not listed, including the "null" string, reaches here and no capture
                // starts.
                new DialogHelper().showSnackBar(parentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                break;
        }
    }

    /**
     * Unlike the other devices, this one starts with an INFO request (request code 1); the capture
     * itself is started from onActivityResult once that info is parsed.
     */
    public final void launchMorphoService() {
        //-----------------------------------------------------------------------------------Morpho----------------------------------------------------------------------------//
        AlertDialog.Builder alert;
        Intent intent;

        if (DialogHelper.isPackageInstalled("com.scl.rdservice", appContext.getPackageManager())) {
            intent = new Intent("in.gov.uidai.rdservice.fp.INFO");
            // Setting the package makes the INFO action go to this one RD app instead of any app
            // that handles the action.
            intent.setPackage("com.scl.rdservice");
            startActivityForResult(intent, 1);
        } else {
            alert = new AlertDialog.Builder(appContext);
            alert.setTitle("Get Service"); //Set Alert dialog title here
            alert.setMessage("Morpho RD Services Not Found.Click OK to Download Now.");
            alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    try {
                        // The store page is opened in a try block, because starting the view
                        // intent can throw when nothing handles it; the failure is then shown in a
                        // snackbar.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.scl.rdservice")));
                    } catch (Exception e) {
                        new DialogHelper().showSnackBar(parentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                        e.printStackTrace();
                    }

                }
            });

            alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            });
            alert.show();
        }
    }

    /**
     * Called only from the request-code-1 result; it starts the capture activity with pidData as
     * PID_OPTIONS, and its result comes back as request code 2.
     */
    public final void startMorphoCapture() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.scl.rdservice", "com.scl.rdservice.FingerCaptureActivity"));
        intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
        intent.putExtra("PID_OPTIONS", pidData);
        startActivityForResult(intent, 2);
    }

    //-----------------------------------------------------------------------------------MANTRA----------------------------------------------------------------------------//

    public final void launchMantraService() {
        // If the RD app is installed, its capture activity is started with request code 3;
        // otherwise the user is offered its store page. Cancel only dismisses the dialog.
        if (DialogHelper.isPackageInstalled("com.mantra.rdservice", appContext.getPackageManager())) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.mantra.rdservice", "com.mantra.rdservice.RDServiceActivity"));
            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent.putExtra("PID_OPTIONS", pidData);
            startActivityForResult(intent, 3);
        } else {
            android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(appContext);
            alert.setTitle("Get Service"); //Set Alert dialog title here
            alert.setMessage("Mantra RD Services Not Found.Click OK to Download Now.");
            alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.mantra.rdservice")));
                    } catch (Exception e) {
                        new DialogHelper().showSnackBar(parentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                        e.printStackTrace();
                    }

                }
            });

            alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            });
            alert.show();
        }

    }

    //-----------------------------------------------------------------------------------SECUGEN----------------------------------------------------------------------------//

    public final void launchSecugenService() {
        // The same install check and fallback as the other launchers; the capture result returns
        // under request code 4.
        if (DialogHelper.isPackageInstalled("com.secugen.rdservice", appContext.getPackageManager())) {
            Intent myintent = new Intent();
            myintent.setComponent(new ComponentName("com.secugen.rdservice", "com.secugen.rdservice.Capture"));
            myintent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            myintent.putExtra("PID_OPTIONS", pidData);
            startActivityForResult(myintent, 4);
        } else {
            android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(appContext);
            alert.setTitle("Get Service"); //Set Alert dialog title here
            alert.setMessage("SecuGen RD Services Not Found.Click OK to Download Now.");
            alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.secugen.rdservice")));
                    } catch (Exception e) {
                        new DialogHelper().showSnackBar(parentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                        e.printStackTrace();
                    }
                }
            });

            alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            });
            alert.show();
        }


    }

    //-----------------------------------------------------------------------------------TATVIK----------------------------------------------------------------------------//

    public final void launchTatvikService() {
        // The same install check and fallback; the capture result returns under request code 5.
        if (DialogHelper.isPackageInstalled("com.tatvik.bio.tmf20", appContext.getPackageManager())) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.tatvik.bio.tmf20", "com.tatvik.bio.tmf20.RDMainActivity"));
            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent.putExtra("PID_OPTIONS", pidData);
            startActivityForResult(intent, 5);
        } else {
            android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(appContext);
            alert.setTitle("Get Service"); //Set Alert dialog title here
            alert.setMessage("Tatvik RD Services Not Found.Click OK to Download Now.");
            alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.tatvik.bio.tmf20")));
                    } catch (Exception e) {
                        new DialogHelper().showSnackBar(parentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                        e.printStackTrace();
                    }

                }
            });

            alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            });
            alert.show();
        }

    }

    //-----------------------------------------------------------------------------------EVOLUTE----------------------------------------------------------------------------//

    public final void launchEvoluteService() {
        // The same install check and fallback; the capture result returns under request code 7.
        // This branch builds its dialog with the androidx AlertDialog builder instead of the
        // platform one.
        if (DialogHelper.isPackageInstalled("com.evolute.rdservice", appContext.getPackageManager())) {
            Intent intent = new Intent();
            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent.setComponent(new ComponentName("com.evolute.rdservice", "com.evolute.rdservice.RDserviceActivity"));
            intent.putExtra("PID_OPTIONS", pidData);
            startActivityForResult(intent, 7);
        } else {
            androidx.appcompat.app.AlertDialog.Builder alert = new androidx.appcompat.app.AlertDialog.Builder(appContext);
            alert.setTitle("Get Service"); //Set Alert dialog title here
            alert.setMessage("Evolute RD Services Not Found.Click OK to Download Now.");
            alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.evolute.rdservice")));
                    } catch (Exception e) {
                        new DialogHelper().showSnackBar(parentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                        e.printStackTrace();
                    }

                }
            });

            alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.dismiss();
                }
            });
            alert.show();
        }

    }

    /**
     * Builds the request body from three sources: session values, the on-screen inputs, and the
     * parsed capture. It then posts the body asynchronously and routes the reply to the receipt
     * screen or a snackbar. The given dialog is dismissed in every callback path.
     */
    public final void sendBalanceInquiry(final Dialog dialog, final ApplicantDetails captureResult) {
        final AepsBalInquiryScanBody aepsBalInquiryScanBody = new AepsBalInquiryScanBody();

        // The salt and secret keys come from the SessionData singleton, so that session must be
        // filled before this runs.
        aepsBalInquiryScanBody.setSaltkey(SessionData.getInstance().getSaltkey());
        aepsBalInquiryScanBody.setSecretkey(SessionData.getInstance().getSecretkey());
        // Sent as a decimal string of the chosen IIN.
        aepsBalInquiryScanBody.setIIN(bankIin + "");
        // These fields, down to the finger data, are copied one for one from the parsed capture
        // result.
        aepsBalInquiryScanBody.setDpid(captureResult.getDpId());
        aepsBalInquiryScanBody.setRdsid(captureResult.getRdsId());
        aepsBalInquiryScanBody.setRdVer(captureResult.getRdsVer());
        aepsBalInquiryScanBody.setMi(captureResult.getMi());
        aepsBalInquiryScanBody.setMc(captureResult.getMc());
        aepsBalInquiryScanBody.setDc(captureResult.getDc());
        aepsBalInquiryScanBody.setDeviceSn(captureResult.getDeviceSn());
        aepsBalInquiryScanBody.setTs(captureResult.getTs());
        aepsBalInquiryScanBody.setSysId(captureResult.getSysId());
        aepsBalInquiryScanBody.setHmac(captureResult.getHmac());
        aepsBalInquiryScanBody.setSkey(captureResult.getSkey());
        aepsBalInquiryScanBody.setCi(captureResult.getCi());
        aepsBalInquiryScanBody.setFingerdata(captureResult.getFingerData());
        aepsBalInquiryScanBody.setBcId(SessionData.getInstance().getBcId());
        aepsBalInquiryScanBody.setIp(new DialogHelper().getIpAddress(appContext));

        // Only the digits are sent, with the display spaces removed.
        aepsBalInquiryScanBody.setAadhar(aadharNumberEditText.getText().toString().replace(" ", ""));
        aepsBalInquiryScanBody.setPhone1(SessionData.getInstance().getPhoneBc());
        // Appending "" turns a missing extra into the string "null" rather than a null field.
        aepsBalInquiryScanBody.setCustno(getIntent().getStringExtra("edit_mobile_verify") + "");
        aepsBalInquiryScanBody.setBnknme(bankNameTextView.getText().toString().trim() + "");
        aepsBalInquiryScanBody.setUserid(SessionData.getInstance().getUserId() + "");

        // The amount is fixed at "0" for every request built here.
        aepsBalInquiryScanBody.setAmount("0");

        Call<ArrayList<TransactionResponse>> call = ApiClient.createService("https://uat.service.example/AEPS/").aepsBalanceInquiry(aepsBalInquiryScanBody);
        // The call runs off the main thread, and Retrofit on Android delivers these callbacks on
        // the main thread, so they update views directly.
        call.enqueue(new Callback<ArrayList<TransactionResponse>>() {
            @Override
            public void onResponse(Call<ArrayList<TransactionResponse>> call, Response<ArrayList<TransactionResponse>> response) {
                // The progress dialog is dismissed before the reply is examined, so it closes
                // whatever the result.
                dialog.dismiss();
                // Only HTTP 200 is looked at further; any other code gets the generic snackbar
                // below.
                if (response.code() == 200) {
                    try {

                        // Only the first element of the reply is read. Any status other than "013"
                        // moves on to the receipt screen; "013" keeps the user here and shows the
                        // server's message.
                        if (!response.body().get(0).getStatusCode().equalsIgnoreCase("013")) {
                            // Every value is prefixed with "", so null fields reach the receipt as
                            // the string "null" rather than as missing extras.
                            Intent intent = new Intent(BalanceInquiryActivity.this, AepsReceiptActivity.class);
                            intent.putExtra("TransactionType", "BalanceInquiryActivity");
                            intent.putExtra("StatusCode", "" + response.body().get(0).getStatusCode());
                            intent.putExtra("StanNo", "" + response.body().get(0).getStanNo());
                            intent.putExtra("RRN", "" + response.body().get(0).getRrn());
                            intent.putExtra("Message", "" + response.body().get(0).getMessage());
                            intent.putExtra("BCName", "" + response.body().get(0).getBcName());
                            intent.putExtra("BCLocation", "" + response.body().get(0).getBcLoc());
                            intent.putExtra("customerNo", "" + response.body().get(0).getCustNo());
                            intent.putExtra("bankName", "" + bankNameTextView.getText().toString());
                            intent.putExtra("bcCode", "" + SessionData.getInstance().getBcId());
                            intent.putExtra("bcMobile", "" + response.body().get(0).getBcMobile());
                            intent.putExtra("bcEmail", "" + response.body().get(0).getBcEmail());
                            intent.putExtra("Remarks", "" + response.body().get(0).getMessage());
                            intent.putExtra("dateTime", "" + response.body().get(0).getDt());
                            intent.putExtra("bankMessage", "" + response.body().get(0).getBankMessage());
                            intent.putExtra("customerName", "" + customerNameTextView.getText().toString());
                            intent.putExtra("UIDAICode", "" + response.body().get(0).getUidaiCode());
                            // pidData and the mobile extra are passed on from this screen's own
                            // intent unchanged.
                            intent.putExtra("pidData", "" + getIntent().getStringExtra("pidData"));
                            intent.putExtra("edit_mobile_verify", "" + getIntent().getStringExtra("edit_mobile_verify"));

                            intent.putExtra("Balance", "" + response.body().get(0).getBalanceDetails());
                            intent.putExtra("TxnStatus", "" + response.body().get(0).getTxnStatus());

                            // FORWARD_RESULT makes the receipt screen's result go to whoever
                            // started this activity for a result.
                            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                            startActivity(intent);
                            // Finishing here means back from the receipt does not return to this
                            // filled-in form.
                            finish();
                            new DialogHelper().dismissDialog(BalanceInquiryActivity.this);
                        } else {
                            if (response.body().get(0).getStatusCode().equalsIgnoreCase("013")) {
                                // Both branches show the server's message, so any non-success
                                // status shown here leaves the inputs in place for a retry.
                                new DialogHelper().showSnackBar(parentLayout, response.body().get(0).getMessage(), AppConstants.snackBarColor);
                            } else {
                                new DialogHelper().showSnackBar(parentLayout, response.body().get(0).getMessage(), AppConstants.snackBarColor);
                            }

                        }
                    } catch (Exception e) {
                        // A null body, an empty list or a null status code throws inside the try,
                        // and each ends here as a server error snackbar.
                        new DialogHelper().showSnackBar(parentLayout, "Server Error.Please try again later", AppConstants.snackBarColor);
                        e.printStackTrace();
                    }
                } else {
                    // A non-200 reply shows a generic message and leaves the form as it was.
                    new DialogHelper().showSnackBar(parentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<TransactionResponse>> call, Throwable t) {
                // Network failure also dismisses the dialog first, then reports a connection
                // problem.
                dialog.dismiss();
                new DialogHelper().showSnackBar(parentLayout, "Connection Problem.Please try again later.", AppConstants.snackBarColor);
            }
        });

    }
}
