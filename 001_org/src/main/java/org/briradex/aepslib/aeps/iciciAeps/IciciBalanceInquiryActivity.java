/*
 * Runs a fingerprint-authenticated balance inquiry or mini statement for an Aadhar number at a
 * chosen bank. The user types the number, which is grouped into blocks of four as it is typed,
 * picks a bank through BankSelectionActivity and accepts a consent sheet. An RD service app,
 * chosen by the device id in SessionData, is then started for a PID capture using the PID options
 * that came with the launching intent. onActivityResult turns each capture result into
 * ApplicantDetails through RdServiceClient and posts it with Retrofit to the balance or the
 * mini-statement endpoint, chosen by the static DashboardActivity.pendingTxnType. A successful
 * reply opens a result screen and finishes this activity; a failed request shows a message through
 * DialogHelper.showMessage and leaves the form in place.
 */
package org.briradex.aepslib.aeps.iciciAeps;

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

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import maha.DigitChecksum;
import maha.AppConstants;
import maha.SessionData;
import maha.ApplicantDetails;
import maha.DialogHelper;
import maha.RdServiceClient;
import maha.BalanceInquiryResponse;
import maha.ApiClient;
import maha.MiniStatementResponse;

import org.briradex.aepslib.DashboardActivity;
import org.briradex.aepslib.R;
import org.briradex.aepslib.aeps.BankSelectionActivity;
import org.briradex.aepslib.aeps.IciciMiniStatement;
import org.briradex.aepslib.apiService.Body.AepsBalInquiryScanBody;
import org.briradex.aepslib.apiService.Body.AepsMiniStatementBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps the form state in public fields: the bank choice from the picker, the PID options from the
 * launching intent, and the device info carried between the two steps of the two-step capture. The
 * submit button's state is recomputed from the Aadhar text and the bank label by updateSubmitState
 * after each change to either.
 */
public class IciciBalanceInquiryActivity extends AppCompatActivity {
    public RelativeLayout parentLayout;
    public EditText aadharNumberEditText;
    public Button inquiryButton;
    public View closeView;
    public TextView customerNameText;
    /**
     * PID options string read from the "IciciPidData" extra in onCreate; each capture intent sends
     * it unchanged as PID_OPTIONS.
     */
    public String pidData;
    public LinearLayout bankLayout;
    /**
     * Set to the activity itself when the instance is constructed, so it serves as the Context for
     * Glide, intents, dialogs and the package manager checks.
     */
    public Context context=this;
    public TextView bankNameView;
    /**
     * IIN of the chosen bank, parsed from the picker's "BankIIN" string; it is reset to 0 each
     * time the bank row is tapped and stays 0 until a picker result is parsed.
     */
    public int bankIin;

    /**
     * Device info parsed from the first step of the two-step capture (request code 1); it is kept
     * here so that request code 2 can hand it to processMorphoPid together with the PID data.
     */
    public ApplicantDetails captureResult;
    public ImageView logoView;
    /**
     * Logo URL returned by the bank picker; it is only forwarded to the mini-statement screen.
     */
    public String bankImageUrl;

    /**
     * Binds the views and labels the button from the static DashboardActivity.pendingTxnType,
     * which must be non-null here because equals is called on it. "BE" gives the balance label and
     * any other value the mini-statement label; onActivityResult reads the same field again to
     * pick the endpoint.
     */
    public void initViews() {
        parentLayout=findViewById(R.id.parentLayout);
        closeView=findViewById(R.id.cross);
        aadharNumberEditText=findViewById(R.id.AadharNumberEditText);
        inquiryButton=findViewById(R.id.btn_balInq);
        customerNameText=findViewById(R.id.tv_customerName);
        bankLayout=findViewById(R.id.BankLayout);
        bankNameView=findViewById(R.id.BankNameTextView);
        logoView=findViewById(R.id.logo_appHeader);
        if (DashboardActivity.pendingTxnType.equals("BE"))
            inquiryButton.setText("Balance Inquiry");
        else
            inquiryButton.setText("Mini Statement");

        // The session value from getAndroidlogourl is loaded as the header logo, with aeps_logo shown
        // until it loads.
        Glide.with(context).load(SessionData.getInstance().getAndroidlogourl()).apply(new RequestOptions().placeholder(R.drawable.aeps_logo)).into(logoView);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be inflated before initViews, because findViewById only finds views in
        // the content already set.
        setContentView(R.layout.icici_activity_balance_inquiry);
        if(getSupportActionBar()!=null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().hide();
        }
        initViews();
        // Both extras come from the launching intent; if "IciciPidData" is absent, pidData is null
        // and that is what the capture intents send.
        pidData=getIntent().getStringExtra("IciciPidData");
        customerNameText.setText(getIntent().getStringExtra("customerName"));
        String transactionType=getIntent().getStringExtra("TransactionType");
        // The close cross and the back button both go through DialogHelper.showExitDialog instead
        // of finishing directly.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DialogHelper().showExitDialog(IciciBalanceInquiryActivity.this);
            }
        });
        // Tapping the bank row first clears the current choice, setting the label back to "Select
        // Bank" and bankIin to 0, and then opens the picker with request code 100. Because
        // updateSubmitState keys on that label, the submit button stays disabled until a picker
        // result with RESULT_OK sets a new name.
        bankLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bankNameView.setText("Select Bank");
                bankIin=0;
               Intent intent = new Intent(context, BankSelectionActivity.class);
                startActivityForResult(intent, 100);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                // Runs right after the reset, so the button is disabled while the picker is open;
                // a cancelled picker returns without another update and leaves it disabled.
                updateSubmitState();
            }
        });
        // Groups the Aadhaar digits in blocks of four while typing
        aadharNumberEditText.addTextChangedListener(new TextWatcher() {
              @Override
              public void beforeTextChanged(CharSequence s, int start, int count, int after) {
              }
              @Override
              public void onTextChanged(CharSequence s, int start, int before, int count) {
                  // Reads the whole current text rather than s, and decides from its length and
                  // from count, where a count of 0 means characters were only removed.
                  String aadharNumber = aadharNumberEditText.getText().toString();
                  // The listener is detached while setText runs, so the text written here does not
                  // call onTextChanged again and recurse; it is attached again after the branches.
                  aadharNumberEditText.removeTextChangedListener(this);
                  // On a deletion, a text of length 5 or 10 ends in a separator, so the separator
                  // goes too: deleting the 5 from "1234 5" leaves "1234 ", which becomes "1234".
                  if (count == 0) {
                      if (aadharNumber.length() == 5 || aadharNumber.length() == 10) {
                          aadharNumberEditText.setText(aadharNumber.substring(0, aadharNumber.length() - 1));
                      }
                  } else if (aadharNumber.length() < 1 || aadharNumber.length() > 10) ;
                  else if (aadharNumber.length() == 4 || aadharNumber.length() == 9) {
                      aadharNumberEditText.setText(aadharNumber.substring(0, aadharNumber.length()) + " ");
                  } else if (aadharNumber.length() == 5 || aadharNumber.length() == 10) {
                      aadharNumberEditText.setText(aadharNumber.substring(0, aadharNumber.length() - 1) + " " + aadharNumber.charAt(aadharNumber.length() - 1));
                  }
                  // Re-attached before the listener returns, so later edits are formatted again.
                  aadharNumberEditText.addTextChangedListener(this);
                  aadharNumber = "card No: " + aadharNumberEditText.getText().toString().replace(" ", "");
                  // Runs on every change, so the button enables as soon as 12 digits and a bank
                  // are both present and disables again when a digit is removed.
                  updateSubmitState();
              }

              @Override
              public void afterTextChanged(Editable s) {
                  // Moves the cursor to the end after each change, since the setText calls above
                  // reset its position; the grouping rules assume digits are added at the end.
                  aadharNumberEditText.setSelection(aadharNumberEditText.getText().length());
              }
          });
        // The consent sheet opens only when DigitChecksum.isValid accepts the digits with spaces
        // removed; otherwise a message asks for a valid number. Taps reach this listener only
        // while updateSubmitState has left the button clickable.
        inquiryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DigitChecksum.isValid(aadharNumberEditText.getText().toString().replace(" ", ""))) {
                    showConsentDialog();
                } else {
                    new DialogHelper().showMessage(parentLayout, "Please enter valid Aadhar Number!",
                            AppConstants.snackBarColor);
                }
            }
        });
        // Sets the starting button state from the initial text and bank label.
        updateSubmitState();
    }

    /**
     * Chosen by startDeviceCapture from the session device id. It sends the RD service CAPTURE
     * action with the PID options to an explicit activity in its package and waits for PID_DATA
     * under request code 6. If the package is not installed, a dialog offers OK, which opens the
     * package's store page, and Cancel, which only closes the dialog.
     */
    public void startStartekService() {
        if (DialogHelper.isPackageInstalled("com.acpl.registersdk", context.getPackageManager())) {
            Intent intent = new Intent();
            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent.setComponent(new ComponentName("com.acpl.registersdk", "com.acpl.registersdk.MainActivity"));
            intent.putExtra("PID_OPTIONS", pidData);
            // The result comes back through onActivityResult under code 6, where processStartekPid
            // parses it.
            startActivityForResult(intent, 6);
        } else {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.alertDialog);

            // setTitle Title
            alertDialogBuilder.setTitle("Get Service");
            // set Dialog Message
            alertDialogBuilder
                    .setMessage("Startek RD Service not found. Click OK to download now.")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            try {

                                // If no app can handle the view intent, the exception is caught
                                // and only its stack trace is printed.
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.acpl.registersdk")));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    })

                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();

                        }
                    });

            AlertDialog alertDialog = alertDialogBuilder.create();

            // show alert
            alertDialog.show();
        }
    }

    /**
     * Single entry point for every activity this screen starts, keyed by request code: 1 is the
     * device-info step and 2 the capture step of the two-step service, 3 to 7 are the single-step
     * services, and 100 is the bank picker. A case that breaks falls through to updateSubmitState
     * at the end; case 1, any result that is not RESULT_OK and any unknown code return without
     * touching the form.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    RdServiceClient client = new RdServiceClient();
                    // Parses the DEVICE_INFO extra into captureResult; the capture step starts
                    // only when its name equals "919" ignoring case, and otherwise nothing further
                    // happens for this result.
                    captureResult = client.getDeviceInfo(parentLayout, data.getStringExtra("DEVICE_INFO"));
                    if (captureResult.getName().equalsIgnoreCase("919")) {
                        startMorphoCapture();
                    }
                }
                // Returns even on success, because the form does not change until the capture step
                // answers.
                return;
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    // Turns PID_DATA into ApplicantDetails using the device info from step one; a
                    // name of "0" marks a capture to submit, and any other name is reported
                    // together with its address text.
                    ApplicantDetails data1 = new RdServiceClient().processMorphoPid(parentLayout, data.getStringExtra("PID_DATA"), captureResult);
                    // Every capture case ends the same way: with a "0" name, pendingTxnType "BE"
                    // calls submitBalanceInquiry and any other value calls AEPSTxn, each given a
                    // new progress dialog that its network callback dismisses.
                    if (data1.getName().equalsIgnoreCase("0")) {
                        if (DashboardActivity.pendingTxnType.equals("BE"))
                        submitBalanceInquiry(new DialogHelper().showProgressDialog(IciciBalanceInquiryActivity.this), data1);
                        else AEPSTxn(new DialogHelper().showProgressDialog(IciciBalanceInquiryActivity.this), data1);
                    } else if (RdServiceClient.getServiceStatus(IciciBalanceInquiryActivity.this, "com.scl.rdservice").equalsIgnoreCase("")) {
                        // Reached when getServiceStatus returns an empty string for the package;
                        // the message joins the capture's name, a label, its address and that
                        // status.
                        new DialogHelper().showMessage(parentLayout, data1.getName() + " : Morpho " + data1.getAddress() + RdServiceClient.getServiceStatus(IciciBalanceInquiryActivity.this, "com.scl.rdservice"), AppConstants.snackBarColor);
                    } else {
                        // When getServiceStatus returns a non-empty string, openServiceApp is
                        // called instead of showing a message; this case passes the package name
                        // to it.
                        new RdServiceClient().openServiceApp(this, "com.scl.rdservice");
                    }
                    // A break rather than a return, so updateSubmitState still runs after a
                    // capture result.
                    break;
                }
                return;
            case 3:
                if (resultCode == Activity.RESULT_OK) {
                    // Single-step result: PID_DATA is parsed with no earlier device-info step, and
                    // the success and error handling follow request code 2.
                    ApplicantDetails data1 = new RdServiceClient().processMantraPid(parentLayout, data.getStringExtra("PID_DATA"));
                    if (data1.getName().equalsIgnoreCase("0")) {
                        if (DashboardActivity.pendingTxnType.equals("BE"))
                            submitBalanceInquiry(new DialogHelper().showProgressDialog(IciciBalanceInquiryActivity.this), data1);
                        else AEPSTxn(new DialogHelper().showProgressDialog(IciciBalanceInquiryActivity.this), data1);
                    } else if (RdServiceClient.getServiceStatus(IciciBalanceInquiryActivity.this, "com.mantra.rdservice").equalsIgnoreCase("")) {
                        new DialogHelper().showMessage(parentLayout, data1.getName() + " : Mantra " + data1.getAddress() + RdServiceClient.getServiceStatus(IciciBalanceInquiryActivity.this, "com.mantra.rdservice"), AppConstants.snackBarColor);
                    } else {
                        // Here openServiceApp receives the string returned by getServiceStatus, as
                        // in cases 4 to 7.
                        new RdServiceClient().openServiceApp(this, RdServiceClient.getServiceStatus(IciciBalanceInquiryActivity.this, "com.mantra.rdservice"));
                    }
                    break;
                }
                return;
            // Result of startSecugenService, handled like case 3 with its own parser and package.
            case 4:
                if (resultCode == Activity.RESULT_OK) {
                    ApplicantDetails data1 = new RdServiceClient().processSecugenPid(parentLayout, data.getStringExtra("PID_DATA"));
                    if (data1.getName().equalsIgnoreCase("0")) {
                        if (DashboardActivity.pendingTxnType.equals("BE"))
                        submitBalanceInquiry(new DialogHelper().showProgressDialog(IciciBalanceInquiryActivity.this), data1);
                        else AEPSTxn(new DialogHelper().showProgressDialog(IciciBalanceInquiryActivity.this), data1);
                    } else if (RdServiceClient.getServiceStatus(IciciBalanceInquiryActivity.this, "com.secugen.rdservice").equalsIgnoreCase("")) {
                        new DialogHelper().showMessage(parentLayout, data1.getName() + " : Secugen " + data1.getAddress() + RdServiceClient.getServiceStatus(IciciBalanceInquiryActivity.this, "com.secugen.rdservice"), AppConstants.snackBarColor);
                    } else {
                        new RdServiceClient().openServiceApp(this, RdServiceClient.getServiceStatus(IciciBalanceInquiryActivity.this, "com.secugen.rdservice"));
                    }
                    break;
                }
                return;
            // Result of startTatvikService, handled like case 3 with its own parser and package.
            case 5:
                if (resultCode == Activity.RESULT_OK) {
                    ApplicantDetails data1 = new RdServiceClient().processTatvikPid(parentLayout, data.getStringExtra("PID_DATA"));
                    if (data1.getName().equalsIgnoreCase("0")) {
                        if (DashboardActivity.pendingTxnType.equals("BE"))
                        submitBalanceInquiry(new DialogHelper().showProgressDialog(IciciBalanceInquiryActivity.this), data1);
                        else AEPSTxn(new DialogHelper().showProgressDialog(IciciBalanceInquiryActivity.this), data1);
                    } else if (RdServiceClient.getServiceStatus(IciciBalanceInquiryActivity.this, "com.tatvik.bio.tmf20").equalsIgnoreCase("")) {
                        new DialogHelper().showMessage(parentLayout, data1.getName() + " : Tatvik " + data1.getAddress() + RdServiceClient.getServiceStatus(IciciBalanceInquiryActivity.this, "com.tatvik.bio.tmf20"), AppConstants.snackBarColor);
                    } else {
                        new RdServiceClient().openServiceApp(this, RdServiceClient.getServiceStatus(IciciBalanceInquiryActivity.this, "com.tatvik.bio.tmf20"));
                    }
                    break;
                }
                return;
            // Result of startStartekService, handled like case 3 with its own parser and package.
            case 6:
                if (resultCode == Activity.RESULT_OK) {
                    ApplicantDetails data1 = new RdServiceClient().processStartekPid(parentLayout, data.getStringExtra("PID_DATA"));
                    if (data1.getName().equalsIgnoreCase("0")) {
                        if (DashboardActivity.pendingTxnType.equals("BE"))
                        submitBalanceInquiry(new DialogHelper().showProgressDialog(IciciBalanceInquiryActivity.this), data1);
                        else AEPSTxn(new DialogHelper().showProgressDialog(IciciBalanceInquiryActivity.this), data1);
                    } else if (RdServiceClient.getServiceStatus(IciciBalanceInquiryActivity.this, "com.acpl.registersdk").equalsIgnoreCase("")) {
                        new DialogHelper().showMessage(parentLayout, data1.getName() + " : Startek " + data1.getAddress() + RdServiceClient.getServiceStatus(IciciBalanceInquiryActivity.this, "com.acpl.registersdk"), AppConstants.snackBarColor);
                    } else {
                        new RdServiceClient().openServiceApp(this, RdServiceClient.getServiceStatus(IciciBalanceInquiryActivity.this, "com.acpl.registersdk"));
                    }
                    break;
                }
                return;
            // Result of startEvoluteService, handled like case 3 with its own parser and package.
            case 7:
                if (resultCode == Activity.RESULT_OK) {
                    ApplicantDetails data1 = new RdServiceClient().processEvolutePid(parentLayout, data.getStringExtra("PID_DATA"));
                    if (data1.getName().equalsIgnoreCase("0")) {
                        if (DashboardActivity.pendingTxnType.equals("BE"))
                        submitBalanceInquiry(new DialogHelper().showProgressDialog(IciciBalanceInquiryActivity.this), data1);
                        else AEPSTxn(new DialogHelper().showProgressDialog(IciciBalanceInquiryActivity.this), data1);
                    } else if (RdServiceClient.getServiceStatus(IciciBalanceInquiryActivity.this, "com.evolute.rdservice").equalsIgnoreCase("")) {
                        new DialogHelper().showMessage(parentLayout, data1.getName() + " : Evolute" + data1.getAddress() + RdServiceClient.getServiceStatus(IciciBalanceInquiryActivity.this, "com.evolute.rdservice"), AppConstants.snackBarColor);
                    } else {
                        new RdServiceClient().openServiceApp(this, RdServiceClient.getServiceStatus(IciciBalanceInquiryActivity.this, "com.evolute.rdservice"));
                    }
                    break;
                }
                return;
                // Bank picker result: the name fills the label that updateSubmitState checks, the
                // "BankIIN" string is parsed into bankIin, and the logo URL is kept for the
                // mini-statement screen.
                case 100:
                    if (resultCode == Activity.RESULT_OK) {
                        try {
                            bankNameView.setText(data.getStringExtra("BankName"));
                            // Integer.parseInt throws NumberFormatException on a missing or
                            // non-numeric extra, and the catch turns that into a message; the
                            // label has already been set by the line above by then.
                            bankIin = Integer.parseInt(data.getStringExtra("BankIIN"));
                            bankImageUrl=data.getStringExtra("BankImageUrl");
                        } catch (Exception e) {
                            e.printStackTrace();
                            new DialogHelper().showMessage(parentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                        }
                        // A break, so updateSubmitState re-evaluates the button with the new bank
                        // name.
                        break;
                    }
                    return;
                // Unknown request codes return without updating the form.
                default:
                    return;
        }
        // Reached only by the cases that break.
        updateSubmitState();
    }
    
    /**
     * Bottom sheet shown after the number passes the checksum. setCancelable(false) keeps back
     * presses and outside taps from closing it, so it closes through the cross or through
     * Continue, and only Continue starts the device capture.
     */
    public void showConsentDialog() {
        final BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setCancelable(false);
        // requestFeature has to come before setContentView below, because a window rejects feature
        // requests once content has been added.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        View view = LayoutInflater.from(context)
                .inflate(R.layout.consent_dialog, null);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        CheckBox cb = dialog.findViewById(R.id.consentPermission);
        ImageView ivCancel = dialog.findViewById(R.id.ivCrossIcon);
        final Button consentContinueButton = dialog.findViewById(R.id.consentSubmitButton);
        TextView textView = dialog.findViewById(R.id.tv_success_message);
        textView.setText(getResources().getString(R.string.icici_consentString));
        // Continue starts disabled with the box unchecked on every show, so consent is asked again
        // for each attempt; the checkbox switches enablement and colour together, using the same
        // blue1 and bitGreen pair as updateSubmitState.
        consentContinueButton.setEnabled(false);
        consentContinueButton.setBackgroundColor(getResources().getColor(R.color.bitGreen));
        cb.setChecked(false);
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    consentContinueButton.setEnabled(true);
                    consentContinueButton.setBackgroundColor(getResources().getColor(R.color.blue1));
                } else {
                    consentContinueButton.setEnabled(false);
                    consentContinueButton.setBackgroundColor(getResources().getColor(R.color.bitGreen));
                }
            }
        });
        consentContinueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sheet is dismissed before the capture service is launched, so it is gone
                // when the user returns.
                dialog.dismiss();

                startDeviceCapture();
            }
        });
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    
    /**
     * Back goes through the same exit dialog as the close cross instead of finishing the activity.
     */
    @Override
    public void onBackPressed() {
        new DialogHelper().showExitDialog(IciciBalanceInquiryActivity.this);
    }

    /**
     * Enables submission only when the field holds exactly 12 characters once spaces are removed
     * and the trimmed bank label is not "Select Bank", ignoring case; for example "1234 5678 901"
     * gives 11 and keeps the button off.
     */
    public final void updateSubmitState() {
        boolean canEnable;
        canEnable = aadharNumberEditText.getText().toString().replace(" ", "").length() == 12 && !(bankNameView.getText().toString().trim().equalsIgnoreCase("Select Bank"));
        // Once the grouped text is complete, 14 characters as in "1234 5678 9012", and the field
        // has focus, DialogHelper.checkAadharInput is given the field and this activity.
        if (aadharNumberEditText.getText().toString().length() == 14 && aadharNumberEditText.isFocused()) {
            new DialogHelper().checkAadharInput(aadharNumberEditText, this);
        }
        // Uses setClickable rather than setEnabled, so while it is off, taps do not reach the
        // onClick listener and only the background colour shows the state.
        if (canEnable) {
            inquiryButton.setClickable(true);
            inquiryButton.setBackgroundColor(getResources().getColor(R.color.blue1));
        } else {
            inquiryButton.setClickable(false);
            inquiryButton.setBackgroundColor(getResources().getColor(R.color.bitGreen));
        }
    }

    /**
     * Picks the capture service from the session device id; appending "" turns a null id into the
     * text "null", which reaches the default branch instead of throwing.
     */
    public final void startDeviceCapture() {
        switch (SessionData.getInstance().getDeviceid() + "") {
            case "MANTRA.MSIPL":
                startMantraService();
                break;
            case "STARTEK.ACPL":
                startStartekService();
                break;
            case "Morpho.SmartChip":
                startMorphoService();
                break;
            case "TATVIK.TATVIK":
                startTatvikService();
                break;
            case "EVOLUTE.EVOLUTE":
                startEvoluteService();
                break;
            case "SECUGEN.SGI":
                startSecugenService();
                break;
            // An empty id gets AppConstants.deviceNotRegisteredMessage; any unrecognized id, a
            // null one included, gets the generic message.
            case "":
                new DialogHelper().showMessage(parentLayout, AppConstants.deviceNotRegisteredMessage, AppConstants.snackBarColor);
                break;
            default:
                new DialogHelper().showMessage(parentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                break;
        }
    }

    /**
     * The only two-step service: it first sends the RD service INFO action to the package and
     * waits under request code 1, and onActivityResult then calls startMorphoCapture once the
     * parsed device info passes its check.
     */
    public final void startMorphoService() {
        if (DialogHelper.isPackageInstalled("com.scl.rdservice", context.getPackageManager())) {
            Intent intent = new Intent("in.gov.uidai.rdservice.fp.INFO");
            intent.setPackage("com.scl.rdservice");
            startActivityForResult(intent, 1);
        } else {
            // Install prompt: OK opens the package's store page, and if that fails a message is
            // shown as well as the stack trace.
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.alertDialog);

            // setTitle Title
            alertDialogBuilder.setTitle("Get Service");
            // set Dialog Message
            alertDialogBuilder
                    .setMessage("Morpho RD Services Not Found.Click OK to Download Now.")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            try {

                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.scl.rdservice")));
                            } catch (Exception ex) {
                                new DialogHelper().showMessage(parentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                                ex.printStackTrace();
                            }
                        }
                    })

                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();

                        }
                    });

            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();

        }
    }

    /**
     * Second step, started only from onActivityResult for request code 1; it sends CAPTURE with
     * the PID options to an explicit activity of the package the INFO step has just answered from,
     * with no separate install check.
     */
    public final void startMorphoCapture() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.scl.rdservice", "com.scl.rdservice.FingerCaptureActivity"));
        intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
        intent.putExtra("PID_OPTIONS", pidData);
        startActivityForResult(intent, 2);
    }

    /**
     * Chosen for its device id by startDeviceCapture; it sends CAPTURE with the PID options to an
     * explicit activity and waits under request code 3, or offers the install dialog when the
     * package is missing.
     */
    public final void startMantraService() {
        if (DialogHelper.isPackageInstalled("com.mantra.rdservice", context.getPackageManager())) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.mantra.rdservice", "com.mantra.rdservice.RDServiceActivity"));
            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent.putExtra("PID_OPTIONS", pidData);
            startActivityForResult(intent, 3);
        } else {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.alertDialog);

            // setTitle Title
            alertDialogBuilder.setTitle("Get Service");
            // set Dialog Message
            alertDialogBuilder
                    .setMessage("Mantra RD Services Not Found.Click OK to Download Now.")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            try {

                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.mantra.rdservice")));
                            } catch (Exception ex) {
                                new DialogHelper().showMessage(parentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                                ex.printStackTrace();
                                String message = "" + ex;
                            }
                        }
                    })

                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();

                        }
                    });

            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }

    /**
     * Same pattern for its device id with request code 4, whose result processSecugenPid parses.
     */
    public final void startSecugenService() {
        if (DialogHelper.isPackageInstalled("com.secugen.rdservice", context.getPackageManager())) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.secugen.rdservice", "com.secugen.rdservice.Capture"));
            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent.putExtra("PID_OPTIONS", pidData);
            startActivityForResult(intent, 4);
        } else {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.alertDialog);

            // setTitle Title
            alertDialogBuilder.setTitle("Get Service");
            // set Dialog Message
            alertDialogBuilder
                    .setMessage("SecuGen RD Services Not Found.Click OK to Download Now.")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            try {

                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.secugen.rdservice")));
                            } catch (Exception ex) {
                                new DialogHelper().showMessage(parentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                                ex.printStackTrace();
                            }
                        }
                    })

                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();

                        }
                    });

            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }

    /**
     * Same pattern for its device id with request code 5, whose result processTatvikPid parses.
     */
    public final void startTatvikService() {
        if (DialogHelper.isPackageInstalled("com.tatvik.bio.tmf20", context.getPackageManager())) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.tatvik.bio.tmf20", "com.tatvik.bio.tmf20.RDMainActivity"));
            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent.putExtra("PID_OPTIONS", pidData);
            startActivityForResult(intent, 5);
        } else {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.alertDialog);

            // setTitle Title
            alertDialogBuilder.setTitle("Get Service");
            // set Dialog Message
            alertDialogBuilder
                    .setMessage("Tatvik RD Services Not Found.Click OK to Download Now.")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            try {

                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.tatvik.bio.tmf20")));
                            } catch (Exception ex) {
                                new DialogHelper().showMessage(parentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                                ex.printStackTrace();
                                String message = "" + ex;
                            }
                        }
                    })

                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();

                        }
                    });

            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }

    /**
     * Same pattern for its device id with request code 7, whose result processEvolutePid parses.
     */
    public final void startEvoluteService() {
        if (DialogHelper.isPackageInstalled("com.evolute.rdservice", context.getPackageManager())) {
            Intent intent = new Intent();
            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent.setComponent(new ComponentName("com.evolute.rdservice", "com.evolute.rdservice.RDserviceActivity"));
            intent.putExtra("PID_OPTIONS", pidData);
            startActivityForResult(intent, 7);
        } else {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.alertDialog);

            // setTitle Title
            alertDialogBuilder.setTitle("Get Service");
            // set Dialog Message
            alertDialogBuilder
                    .setMessage("Evolute RD Services Not Found.Click OK to Download Now.")
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            try {

                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.evolute.rdservice")));
                            } catch (Exception ex) {
                                new DialogHelper().showMessage(parentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                                ex.printStackTrace();
                            }
                        }
                    })

                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();

                        }
                    });

            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }
    /**
     * Builds the balance request from three sources: the session keys and BC identity in
     * SessionData, the capture fields in data1, and the form (bankIin, Aadhar digits, bank label).
     * enqueue runs the call in the background, so the reply arrives later in the callback, which
     * dismisses the given progress dialog on both response and failure.
     */
    public final void submitBalanceInquiry(final Dialog dialog, ApplicantDetails data1) {

        AepsBalInquiryScanBody balanceRequest= new AepsBalInquiryScanBody();

        balanceRequest.setSaltkey(SessionData.getInstance().getSaltkey());
        balanceRequest.setSecretkey(SessionData.getInstance().getSecretkey());
        // Sent as its decimal string, for example 0 becomes "0".
        balanceRequest.setIIN(bankIin + "");

        // The capture values travel in ApplicantDetails getters whose names differ from the
        // request fields: getCity feeds dpid, getCountry rdsid and getPhone the finger data.
        // AEPSTxn repeats the same pairing line for line.
        balanceRequest.setDpid(data1.getCity());
        balanceRequest.setRdsid(data1.getCountry());

        balanceRequest.setRdVer(data1.getFatherName());
        balanceRequest.setMi(data1.getPincode());
        balanceRequest.setMc(data1.getState());
        balanceRequest.setDc(data1.getEmail());
        balanceRequest.setDeviceSn(data1.getMotherName());
        balanceRequest.setTs(data1.getDob());
        balanceRequest.setSysId(data1.getNominee());
        balanceRequest.setHmac(data1.getHmac());

        balanceRequest.setSkey(data1.getReference());
        balanceRequest.setCi(data1.getRemarks());
        balanceRequest.setFingerdata(data1.getPhone());

        balanceRequest.setBcId(SessionData.getInstance().getBcId());
        balanceRequest.setIp(new DialogHelper().getIpAddress(context));
        // The spaces from the four-digit grouping are stripped, so the 12 digits are sent.
        balanceRequest.setAadhar(aadharNumberEditText.getText().toString().replace(" ", ""));
        balanceRequest.setPhone1(SessionData.getInstance().getPhoneBc());
        // Concatenating with "" turns a missing "edit_mobile_verify" extra into the text "null".
        balanceRequest.setCustno("" + getIntent().getStringExtra("edit_mobile_verify"));
        balanceRequest.setBnknme("" + bankNameView.getText().toString().trim());

        balanceRequest.setUserid(SessionData.getInstance().getUserId());
        // No amount is entered on this screen, so "0" is always sent.
        balanceRequest.setAmount("0");
        balanceRequest.setNmPoints(data1.getGender());


        // The service is created for each call with a fixed base address; AEPSTxn uses the same
        // address.
        Call<BalanceInquiryResponse> refundRequestCall = ApiClient.createService("https://uat.payments.example/AEPS/").balanceInquiry(balanceRequest);

        refundRequestCall.enqueue(new Callback<BalanceInquiryResponse>() {
            @Override
            public void onResponse(@NonNull Call<BalanceInquiryResponse> call, @NonNull Response<BalanceInquiryResponse> response) {
                // Dismissed before anything else so the progress dialog never outlives the reply.
                dialog.dismiss();
                // Only HTTP 200 is read and any other code gives the generic message; a null body
                // or a null bank status code throws inside the try and is reported as a server
                // error.
                if (response.code() == 200) {
                    try {
                        if (response.body().getData() != null && !response.body().getData().isEmpty()) {
                            // Only the first record is used. A bank status code of "10006",
                            // compared ignoring case, shows the re-initiate message instead of the
                            // receipt; any other code goes to the receipt screen, which receives
                            // StatusCode and BankStatusCode among its extras.
                            if(!response.body().getData().get(0).getBankStatusCode().equalsIgnoreCase("10006")) {
                                // Each extra is prefixed with "", so a null value from the reply
                                // arrives as the text "null" rather than as null.
                                Intent intent = new Intent(context, IciciAepsReceiptActivity.class);
                                intent.putExtra("TransactionType", "IciciBalanceInquiryActivity");
                                intent.putExtra("StatusCode", "" + response.body().getStatusCode());
                                intent.putExtra("BankStatusCode", "" + response.body().getData().get(0).getBankStatusCode());
                                intent.putExtra("IIN", "" + response.body().getData().get(0).getIin());
                                intent.putExtra("StanNo", "" + response.body().getData().get(0).getStanNo());
                                intent.putExtra("RRN", "" + response.body().getData().get(0).getRrn());
                                intent.putExtra("TxnStatus", "" + response.body().getData().get(0).getTxnStatus());
                                intent.putExtra("Balance", "" + response.body().getData().get(0).getBalance());
                                intent.putExtra("customerNo", "" + response.body().getData().get(0).getCustomerNo());
                                intent.putExtra("bcCode", "" + SessionData.getInstance().getBcId());
                                intent.putExtra("bcMobile", "" + response.body().getData().get(0).getBcMobile());
                                intent.putExtra("BCLocation", "" + response.body().getData().get(0).getBcLocation());
                                intent.putExtra("bcEmail", "" + response.body().getData().get(0).getBcEmail());
                                intent.putExtra("dateTime", "" + response.body().getData().get(0).getDateTime());
                                intent.putExtra("BCName", "" + response.body().getData().get(0).getBcName());
                                intent.putExtra("bankMessage", "" + response.body().getData().get(0).getBankMessage());
                                intent.putExtra("TerminalId", "" + response.body().getData().get(0).getTerminalId());
                                intent.putExtra("bankName", "" + bankNameView.getText().toString());
                                intent.putExtra("customeraadharno", "" + response.body().getData().get(0).getCustomerAadharNo());
                                intent.putExtra("customerName", "" + customerNameText.getText().toString());
                                // The PID options and customer mobile from the incoming intent are
                                // passed on unchanged.
                                intent.putExtra("IciciPidData", "" + getIntent().getStringExtra("IciciPidData"));
                                intent.putExtra("edit_mobile_verify", "" + getIntent().getStringExtra("edit_mobile_verify"));
                                // With FLAG_ACTIVITY_FORWARD_RESULT the receipt screen's result
                                // goes to whichever activity started this one, which is then
                                // finished just below.
                                intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                startActivity(intent);
                                finish();
                                new DialogHelper().applyTransition(IciciBalanceInquiryActivity.this);

                            }
                            else {
                                new DialogHelper().showMessage(parentLayout, "Re-initiate the transaction BC is now active at bank end!", AppConstants.snackBarColor);
                            }
                        }

                        else {
                            // A 200 reply with missing or empty data shows the server's own
                            // message.
                            new DialogHelper().showMessage(parentLayout, response.body().getMessage(), AppConstants.snackBarColor);
                        }
                    } catch (Exception ex) {
                        // Covers any exception thrown while reading the reply, such as from a null
                        // body.
                        new DialogHelper().showMessage(parentLayout, "Server Error.Please try again later", AppConstants.snackBarColor);
                        ex.printStackTrace();
                    }
                } else {
                    new DialogHelper().showMessage(parentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                }
            }

            @Override
            public void onFailure(@NonNull Call<BalanceInquiryResponse> call, @NonNull Throwable t) {
                // Reached when no HTTP reply arrives or the request cannot be made; the dialog is
                // dismissed and a connection message shown.
                dialog.dismiss();
                new DialogHelper().showMessage(parentLayout, "Connection Problem.Please try again later.", AppConstants.snackBarColor);
            }
        });

    }

    /**
     * Mini-statement counterpart of submitBalanceInquiry: the same request fields plus a client
     * reference and four extra fields sent as empty strings, posted to miniStatement, with success
     * opening IciciMiniStatement. Unlike the balance path it has no try block, and it checks the
     * body for null before reading it.
     */
    public final void AEPSTxn(final Dialog dialog, ApplicantDetails data1) {

        AepsMiniStatementBody balanceRequest= new AepsMiniStatementBody();
        balanceRequest.setSaltkey(SessionData.getInstance().getSaltkey());
        balanceRequest.setSecretkey(SessionData.getInstance().getSecretkey());
        balanceRequest.setIIN(bankIin + "");

        balanceRequest.setDpid(data1.getCity());
        balanceRequest.setRdsid(data1.getCountry());

        balanceRequest.setRdVer(data1.getFatherName());
        balanceRequest.setMi(data1.getPincode());
        balanceRequest.setMc(data1.getState());
        balanceRequest.setDc(data1.getEmail());
        balanceRequest.setDeviceSn(data1.getMotherName());
        balanceRequest.setTs(data1.getDob());
        balanceRequest.setSysId(data1.getNominee());
        balanceRequest.setHmac(data1.getHmac());

        balanceRequest.setSkey(data1.getReference());
        balanceRequest.setCi(data1.getRemarks());
        balanceRequest.setFingerdata(data1.getPhone());

        balanceRequest.setBcId(SessionData.getInstance().getBcId());
        balanceRequest.setIp(new DialogHelper().getIpAddress(context));
        balanceRequest.setAadhar(aadharNumberEditText.getText().toString().replace(" ", ""));
        balanceRequest.setPhone1(SessionData.getInstance().getPhoneBc());
        balanceRequest.setCustno("" + getIntent().getStringExtra("edit_mobile_verify"));
        balanceRequest.setBnknme("" + bankNameView.getText().toString().trim());

        balanceRequest.setUserid(SessionData.getInstance().getUserId());
        balanceRequest.setAmount("0");
        balanceRequest.setNmPoints(data1.getGender());
        balanceRequest.setClientRefId("");
        balanceRequest.setUdf1("");
        balanceRequest.setUdf2("");
        balanceRequest.setUdf3("");
        balanceRequest.setUdf4("");

        // Same fixed base address as the balance call, on the miniStatement endpoint.
        Call<MiniStatementResponse> refundRequestCall = ApiClient.createService("https://uat.payments.example/AEPS/").miniStatement(balanceRequest);

        refundRequestCall.enqueue(new Callback<MiniStatementResponse>() {
                                      @Override
                                      public void onResponse(@NonNull Call<MiniStatementResponse> call, @NonNull Response<MiniStatementResponse> response) {
                                          dialog.dismiss();
                                          // Requires HTTP 200 and a non-null body; anything else
                                          // gives the generic message.
                                          if (response.code() == 200 && response.body() != null) {
                                              assert response.body() != null;
                                              // Success needs status code "000", compared ignoring
                                              // case, and at least one record; every other body
                                              // shows the server's message instead.
                                              if ("000".equalsIgnoreCase(response.body().getStatusCode()) && response.body().getData() != null && !response.body().getData().isEmpty()) {
                                                  Intent intent = new Intent(context, IciciMiniStatement.class);
                                                  intent.putExtra("TransactionType", "IciciBalanceInquiryActivity");
                                                  intent.putExtra("StanNo", "" + response.body().getData().get(0).getStanNo());
                                                  intent.putExtra("RRN", "" + response.body().getData().get(0).getRrn());
                                                  intent.putExtra("TxnStatus", "" + response.body().getData().get(0).getTxnStatus());
                                                  // The balance extra comes from getBalanceDetails and
                                                  // the date from getDt, so these reply fields differ
                                                  // from the ones the balance receipt reads.
                                                  intent.putExtra("Balance", "" + response.body().getData().get(0).getBalanceDetails());
                                                  intent.putExtra("customerNo", "" + response.body().getData().get(0).getCustNo());
                                                  intent.putExtra("bcCode", "" + SessionData.getInstance().getBcId());
                                                  intent.putExtra("bcMobile", "" + response.body().getData().get(0).getBcMobile());
                                                  intent.putExtra("bcEmail", "" + response.body().getData().get(0).getBcEmail());
                                                  intent.putExtra("BCName", "" + response.body().getData().get(0).getBcName());
                                                  intent.putExtra("bankMessage", "" + response.body().getData().get(0).getBankMessage());
                                                  intent.putExtra("bankName", "" + bankNameView.getText().toString());
                                                  intent.putExtra("customerName", "" + customerNameText.getText().toString());
                                                  intent.putExtra("dateTime", "" + response.body().getData().get(0).getDt());
                                                  intent.putExtra("aadharNo", "" + response.body().getData().get(0).getCustomerAadharNo());
                                                  intent.putExtra("IciciPidData", "" + getIntent().getStringExtra("IciciPidData"));
                                                  intent.putExtra("edit_mobile_verify", "" + getIntent().getStringExtra("edit_mobile_verify"));
                                                  // The statement itself is passed as one string made
                                                  // from getMiniStatement, "null" if the reply has
                                                  // none.
                                                  intent.putExtra("ministatement", "" + response.body().getData().get(0).getMiniStatement());
                                                  // The logo URL from the bank picker; it arrives as
                                                  // "null" if the picker result carried none.
                                                  intent.putExtra("BankImageUrl", "" + bankImageUrl);
                                                  // As on the balance path, the next screen's result
                                                  // goes to whichever activity started this one, and
                                                  // this one finishes.
                                                  intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                                                  startActivity(intent);
                                                  finish();
                                                  new DialogHelper().applyTransition(IciciBalanceInquiryActivity.this);
                                              } else {
                                                  // Covers a non-"000" status as well as missing or
                                                  // empty data, using the server's message text.
                                                  new DialogHelper().showMessage(parentLayout, response.body().getMessage(), AppConstants.snackBarColor);
                                              }
                                          } else {
                                              new DialogHelper().showMessage(parentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                                          }
                                      }

                                      @Override
                                      public void onFailure(@NonNull Call<MiniStatementResponse> call, @NonNull Throwable t) {
                                          // Same failure handling as the balance call: dismiss the
                                          // progress dialog, then show a connection message.
                                          dialog.dismiss();
                                          new DialogHelper().showMessage(parentLayout, "Connection Problem.Please try again later.", AppConstants.snackBarColor);
                                      }
                                  }
        );
    }


}
