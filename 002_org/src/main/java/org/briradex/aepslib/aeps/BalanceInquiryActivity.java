/*
 * Runs one AEPS balance inquiry: the user enters an Aadhaar number, picks a bank, accepts a
 * consent sheet and then scans a fingerprint. The scan is done by an external RD service app,
 * chosen from a session value and started with startActivityForResult. Each request code is
 * matched in onActivityResult, where the PID result is parsed by RdServiceHelper. A successful
 * parse goes to submitBalanceInquiry, which posts the request with Retrofit and opens
 * AepsReceiptActivity with the response. Fields such as bankIin, pidData and deviceResult carry
 * state between these callbacks, so the order of the steps matters.
 */
package org.briradex.aepslib.aeps;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

import maha.AepsBalanceResponse;
import maha.AepsRequestParams;
import maha.AppConstants;
import maha.AppUtils;
import maha.RdServiceHelper;
import maha.RetrofitClient;
import maha.SessionData;
import maha.VerhoeffChecker;

import org.briradex.aepslib.R;
import org.briradex.aepslib.apiService.Body.AepsBalInquiryScanBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BalanceInquiryActivity extends AppCompatActivity {

    public RelativeLayout ParentLayout;
    public View cross;
    public Button balanceInquiryButton;
    public EditText AadharNumberEditText;
    /**
     * PID options string from the launching intent. It is passed unchanged as the PID_OPTIONS
     * extra to every capture intent.
     */
    public String pidData;
    public String transactionType;
    public LinearLayout BankLayout;
    public TextView BankNameTextView;
    /**
     * Device info parsed from the request code 1 result. It is read back when the request code 2
     * capture result is parsed, so it must be set before that result arrives.
     */
    public AepsRequestParams deviceResult;
    public TextView tv_customerName;
    /**
     * Bank IIN from BankSelectionActivity. It is reset to 0 whenever bank selection starts, and
     * submitBalanceInquiry sends it as a decimal string.
     */
    public int bankIin;
    public ImageView logo_appHeader;

    /**
     * Set to the activity itself at construction. It serves as the Context for Glide, dialogs,
     * intents and package checks.
     */
    public Context context = this;
    public String[] deviceNames = {"Select Device", "Mantra", "Morpho", "Tatvik","Startek"};

    /**
     * Binds the views used across the activity. It must run after setContentView, or findViewById
     * returns null.
     */
    public void init() {
        ParentLayout = findViewById(R.id.parentLayout);
        cross = findViewById(R.id.cross);
        AadharNumberEditText = findViewById(R.id.AadharNumberEditText);
        balanceInquiryButton = findViewById(R.id.btn_balInq);
        tv_customerName = findViewById(R.id.tv_customerName);
        BankLayout = findViewById(R.id.BankLayout);
        BankNameTextView = findViewById(R.id.BankNameTextView);
        logo_appHeader = findViewById(R.id.logo_appHeader);
        // The session's getAmount value is loaded as the header logo image, and the bundled
        // aeps_logo drawable is shown until it loads or if it fails.
        Glide.with(context).load(SessionData.getInstance().getAmount()).apply(new RequestOptions().placeholder(R.drawable.aeps_logo)).into(logo_appHeader);
    }

    /**
     * Sets up the screen from the intent extras and wires the cross, bank, Aadhaar and submit
     * listeners. It ends by computing the initial button state, which starts unclickable because
     * the Aadhaar field is empty.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_inquiry);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().hide();
        }
        init();
        // The pidData, customerName and TransactionType extras may be absent. In that case pidData
        // stays null and is sent as null to the capture service.
        pidData = getIntent().getStringExtra("pidData");
        tv_customerName.setText(getIntent().getStringExtra("customerName"));
        transactionType = getIntent().getStringExtra("TransactionType");

        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AppUtils().confirmExit(BalanceInquiryActivity.this);
            }
        });

        BankLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resetting the label and bankIin before launching the picker makes
                // updateSubmitButtonState treat the screen as having no bank. If the picker is
                // cancelled, the user must choose again.
                BankNameTextView.setText("Select Bank");
                bankIin = 0;

                Intent intent = new Intent(context, BankSelectionActivity.class);
                startActivityForResult(intent, 100);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                updateSubmitButtonState();
            }
        });

        // Formats the Aadhaar number in groups of four digits while typing
        AadharNumberEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String adhar = AadharNumberEditText.getText().toString();

                // The listener is removed while setText runs. Otherwise each setText would call
                // onTextChanged again and insert spaces recursively.
                AadharNumberEditText.removeTextChangedListener(this);
                // count is 0 when characters were deleted. If what remains ends in an
                // auto-inserted space (length 5 or 10), that space is dropped too: deleting the 5
                // from "1234 5" leaves "1234 ", which becomes "1234".
                if (count == 0) {
                    if ((adhar.length() == 5) || (adhar.length() == 10)) {
                        AadharNumberEditText.setText(adhar.substring(0, adhar.length() - 1));
                    }
                } else if ((adhar.length() < 1) || (adhar.length() > 10)) {

                } else if ((adhar.length() == 4) || (adhar.length() == 9)) {
                    // After the 4th or 9th character a space is appended. For example "1234"
                    // becomes "1234 " and "1234 5678" becomes "1234 5678 ".
                    AadharNumberEditText.setText(adhar.substring(0, adhar.length()) + " ");
                } else if ((adhar.length() == 5) || (adhar.length() == 10)) {
                    // Handles a fifth or tenth character typed straight after a group with no
                    // space in between: "12345" becomes "1234 5". Lengths above 10 are never
                    // reformatted, so the last four digits get no separator and a full entry is 14
                    // characters.
                    AadharNumberEditText.setText(adhar.substring(0, adhar.length() - 1) + " " + adhar.charAt(adhar.length() - 1));
                }
                // Re-attaching here keeps the formatting active for later edits. The button state
                // is then recomputed from the formatted text.
                AadharNumberEditText.addTextChangedListener(this);

                updateSubmitButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each setText places the cursor at the start, so the cursor is moved back to the
                // end to keep typing appending.
                AadharNumberEditText.setSelection(AadharNumberEditText.getText().length());
            }
        });

        balanceInquiryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Spaces are stripped before the Verhoeff checksum test, so "1234 5678 9012" is
                // checked as the twelve digits "123456789012".
                if (VerhoeffChecker.isValid(AadharNumberEditText.getText().toString().replace(" ", ""))) {
                    showConsentDialog();
                } else {
                    new AppUtils().showSnackBar(ParentLayout, "Please enter valid Aadhar Number!", AppConstants.snackBarColor);
                }
            }
        });
        updateSubmitButtonState();
    }
    /**
     * Starts a PID capture with the UIDAI capture action on the com.acpl.registersdk package,
     * using request code 6. If that package is missing, it shows a dialog whose OK button opens
     * its store page.
     */
    public void startStartekCapture() {
        if (AppUtils.isPackageInstalled("com.acpl.registersdk", context.getPackageManager())) {

            Intent intent = new Intent();
            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent.setComponent(new ComponentName("com.acpl.registersdk", "com.acpl.registersdk.MainActivity"));
            intent.putExtra("PID_OPTIONS", pidData);
            startActivityForResult(intent, 6);

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Get Service");
            builder.setMessage("Startek RD Service not found. Click OK to download now.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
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
    /**
     * Dispatches on request code: 100 is bank selection, 1 is device info, and 2 to 7 are PID
     * captures. Any non-OK result or unknown code returns before updateSubmitButtonState, which
     * runs only after a handled OK result.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case 100:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        BankNameTextView.setText(intent.getStringExtra("BankName"));
                        // Integer.parseInt throws on a null or non-numeric BankIIN. The catch then
                        // shows a snack bar, but the bank name set on the line above stays and
                        // bankIin keeps its reset value of 0.
                        bankIin = Integer.parseInt(intent.getStringExtra("BankIIN"));
                    } catch (Exception e) {
                        e.printStackTrace();
                        new AppUtils().showSnackBar(ParentLayout, "Something went wrong!", AppConstants.snackBarColor);
                    }
                } else {
                    return;
                }
                break;
            case 1:
                // Morpho device info; capture only starts for the expected status
                if (resultCode == Activity.RESULT_OK) {
                    // The parsed device info is stored in the field because the capture result for
                    // request code 2 needs it later.
                    deviceResult = new RdServiceHelper().parseDeviceInfo(ParentLayout, intent.getStringExtra("DEVICE_INFO"));
                    if (deviceResult.getBcId().equalsIgnoreCase("919")) {
                        startMorphoFingerCapture();
                    }
                }
                return;
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    // Unlike the other capture results, this parse also takes deviceResult from
                    // the earlier device-info step.
                    AepsRequestParams morphoResult = new RdServiceHelper().parseMorphoPid(ParentLayout, intent.getStringExtra("PID_DATA"), deviceResult);
                    // A getBcId of "0" from the parsed PID is treated as success, and the balance
                    // request is sent. The progress dialog shown here is dismissed by
                    // submitBalanceInquiry's callbacks.
                    if (morphoResult.getBcId().equalsIgnoreCase("0")) {
                        submitBalanceInquiry(new AppUtils().showProgressDialog(this), morphoResult);
                    } else {
                        // On a non-zero code, an empty getPackageVersion string shows the codes
                        // from getBcId and getCpId in a snack bar. Any other value calls
                        // launchService for that package. The same pattern repeats for request
                        // codes 3 to 7.
                        if (RdServiceHelper.getPackageVersion(this, "com.scl.rdservice").equalsIgnoreCase("")) {
                            new AppUtils().showSnackBar(ParentLayout, morphoResult.getBcId() + " : Morpho " + morphoResult.getCpId() + RdServiceHelper.getPackageVersion(this, "com.scl.rdservice"), AppConstants.snackBarColor);
                        } else {
                            new RdServiceHelper().launchService(this, "com.scl.rdservice");
                        }
                    }
                } else {
                    return;
                }
                break;
            case 3:
                if (resultCode == Activity.RESULT_OK) {
                    AepsRequestParams mantraResult = new RdServiceHelper().parseMantraPid(ParentLayout, intent.getStringExtra("PID_DATA"));
                    if (mantraResult.getBcId().equalsIgnoreCase("0")) {
                        submitBalanceInquiry(new AppUtils().showProgressDialog(this), mantraResult);
                    } else {
                        if (RdServiceHelper.getPackageVersion(this, "com.mantra.rdservice").equalsIgnoreCase("")) {
                            new AppUtils().showSnackBar(ParentLayout, mantraResult.getBcId() + " : Mantra " + mantraResult.getCpId() + RdServiceHelper.getPackageVersion(this, "com.mantra.rdservice"), AppConstants.snackBarColor);
                        } else {
                            new RdServiceHelper().launchService(this, "com.mantra.rdservice");
                        }
                    }
                } else {
                    return;
                }
                break;
            case 4:
                if (resultCode == RESULT_OK) {
                    AepsRequestParams secugenResult = new RdServiceHelper().parseSecugenPid(ParentLayout, intent.getStringExtra("PID_DATA"));
                    if (secugenResult.getBcId().equalsIgnoreCase("0")) {
                        submitBalanceInquiry(new AppUtils().showProgressDialog(this), secugenResult);
                    } else {
                        if (RdServiceHelper.getPackageVersion(this, "com.secugen.rdservice").equalsIgnoreCase("")) {
                            new AppUtils().showSnackBar(ParentLayout, secugenResult.getBcId() + " : Secugen " + secugenResult.getCpId() + RdServiceHelper.getPackageVersion(this, "com.secugen.rdservice"), AppConstants.snackBarColor);
                        } else {
                            new RdServiceHelper().launchService(this, "com.secugen.rdservice");
                        }
                    }
                } else {
                    return;
                }
                break;
            case 5:
                if (resultCode == Activity.RESULT_OK) {
                    AepsRequestParams tatvikResult = new RdServiceHelper().parseTatvikPid(ParentLayout, intent.getStringExtra("PID_DATA"));
                    if (tatvikResult.getBcId().equalsIgnoreCase("0")) {
                        submitBalanceInquiry(new AppUtils().showProgressDialog(this), tatvikResult);
                    } else {
                        if (RdServiceHelper.getPackageVersion(this, "com.tatvik.bio.tmf20").equalsIgnoreCase("")) {
                            new AppUtils().showSnackBar(ParentLayout, tatvikResult.getBcId() + " : Tatvik " + tatvikResult.getCpId() + RdServiceHelper.getPackageVersion(this, "com.tatvik.bio.tmf20"), AppConstants.snackBarColor);
                        } else {
                            new RdServiceHelper().launchService(this, "com.tatvik.bio.tmf20");
                        }
                    }
                } else {
                    return;
                }
                break;
            case 6:
                if (resultCode == Activity.RESULT_OK) {
                    AepsRequestParams startekResult = new RdServiceHelper().parseStartekPid(ParentLayout, intent.getStringExtra("PID_DATA"));
                    if (startekResult.getBcId().equalsIgnoreCase("0")) {
                        submitBalanceInquiry(new AppUtils().showProgressDialog(this), startekResult);
                    } else {
                        if (RdServiceHelper.getPackageVersion(this, "com.acpl.registersdk").equalsIgnoreCase("")) {
                            new AppUtils().showSnackBar(ParentLayout, startekResult.getBcId() + " : Startek " + startekResult.getCpId() + RdServiceHelper.getPackageVersion(this, "com.acpl.registersdk"), AppConstants.snackBarColor);
                        } else {
                            new RdServiceHelper().launchService(this, "com.acpl.registersdk");
                        }
                    }
                } else {
                    return;
                }
                break;
            case 7:
                if (resultCode == Activity.RESULT_OK) {
                    AepsRequestParams evoluteResult = new RdServiceHelper().parseEvolutePid(ParentLayout, intent.getStringExtra("PID_DATA"));
                    if (evoluteResult.getBcId().equalsIgnoreCase("0")) {
                        submitBalanceInquiry(new AppUtils().showProgressDialog(this), evoluteResult);
                    } else {
                        if (RdServiceHelper.getPackageVersion(this, "com.evolute.rdservice").equalsIgnoreCase("")) {
                            new AppUtils().showSnackBar(ParentLayout, evoluteResult.getBcId() + " : Evolute" + evoluteResult.getCpId() + RdServiceHelper.getPackageVersion(this, "com.evolute.rdservice"), AppConstants.snackBarColor);
                        } else {
                            new RdServiceHelper().launchService(this, "com.evolute.rdservice");
                        }
                    }
                } else {
                    return;
                }
                break;
            default:
                return;
        }
        // Reached only after a handled OK result. It matters mostly after request code 100, when
        // the bank label has just changed.
        updateSubmitButtonState();
    }

    /**
     * Shows a non-cancellable bottom sheet, so it closes only through the cross icon or the submit
     * button. Submit stays disabled until the consent box is checked, and then dismisses the sheet
     * and starts device capture.
     */
    public void showConsentDialog() {
        BottomSheetDialog sheetDialog = new BottomSheetDialog(context);
        sheetDialog.setCancelable(false);
        sheetDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        sheetDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        View sheetView = LayoutInflater.from(context).inflate(R.layout.consent_dialog, null);
        sheetDialog.setContentView(sheetView);
        sheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        CheckBox checkBox = sheetDialog.findViewById(R.id.consentPermission);
        ImageView cross = sheetDialog.findViewById(R.id.ivCrossIcon);
        Button submitButton = sheetDialog.findViewById(R.id.consentSubmitButton);
        // The initial state matches an unchecked box: disabled with the bitGreen colour. The
        // checkbox listener swaps to blue1 and enabled when checked.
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
            public void onClick(View v) {
                sheetDialog.dismiss();
                startDeviceCapture();
            }
        });
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sheetDialog.dismiss();
            }
        });
        sheetDialog.show();
    }

    @Override
    public void onBackPressed() {
        new AppUtils().confirmExit(this);
    }

    /**
     * Makes the inquiry button clickable only with exactly 12 digits (spaces ignored) and a bank
     * label other than "Select Bank". For example "1234 5678 9012" with a chosen bank passes,
     * while "1234 5678 901" does not.
     */
    public final void updateSubmitButtonState() {
        boolean condition1 = (AadharNumberEditText.getText().toString().replace(" ", "").length() == 12) && !(BankNameTextView.getText().toString().trim().equalsIgnoreCase("Select Bank"));
        // A full formatted entry is 14 characters: 12 digits plus two separators. Extra validation
        // runs only when the field is complete and still focused, so changes from bank selection
        // don't trigger it.
        if ((AadharNumberEditText.getText().toString().length() == 14) && (AadharNumberEditText.isFocused())) {
            new AppUtils().validateAadharInput(AadharNumberEditText, this);
        }
        if (condition1) {
            // setClickable is used rather than setEnabled, and the colour switch between blue1 and
            // bitGreen is the only visual cue of the state.
            balanceInquiryButton.setClickable(true);
            balanceInquiryButton.setBackgroundColor(getResources().getColor(R.color.blue1));
        } else {
            balanceInquiryButton.setClickable(false);
            balanceInquiryButton.setBackgroundColor(getResources().getColor(R.color.bitGreen));
        }
    }

    public final void startDeviceCapture() {
        // Appending "" turns a null session value into the string "null", which reaches the
        // default branch. Switching on a null String would otherwise throw a NullPointerException.
        switch (SessionData.getInstance().getReceiptNumber()+ "") {
            case "MANTRA.MSIPL":
                startMantraCapture();
                break;
            case "Morpho.SmartChip":
                launchMorphoService();
                break;
            case "SECUGEN.SGI":
                startSecugenCapture();
                break;
            case "TATVIK.TATVIK":
                startTatvikCapture();
                break;
            case "STARTEK.ACPL":
                startStartekCapture();
                break;
            case "EVOLUTE.EVOLUTE":
                startEvoluteCapture();
                break;
            default:
                new AppUtils().showSnackBar(ParentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                break;
        }
    }

    /**
     * The Morpho path has two steps: it first sends the UIDAI INFO action to com.scl.rdservice
     * with request code 1. Only after that result passes the check in onActivityResult is
     * startMorphoFingerCapture called.
     */
    public final void launchMorphoService() {
        if (AppUtils.isPackageInstalled("com.scl.rdservice", context.getPackageManager())) {
            Intent intent = new Intent("in.gov.uidai.rdservice.fp.INFO");
            intent.setPackage("com.scl.rdservice");
            startActivityForResult(intent, 1);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Get Service");
            builder.setMessage("Morpho RD Services Not Found.Click OK to Download Now.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.scl.rdservice")));
                    } catch (Exception e) {
                        new AppUtils().showSnackBar(ParentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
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
     * Sent straight to FingerCaptureActivity with no installed-package check. Reaching it requires
     * the INFO step to have succeeded, which already needed com.scl.rdservice. Its result returns
     * as request code 2.
     */
    public final void startMorphoFingerCapture() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.scl.rdservice", "com.scl.rdservice.FingerCaptureActivity"));
        intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
        intent.putExtra("PID_OPTIONS", pidData);
        startActivityForResult(intent, 2);
    }

    /**
     * Same shape as the other capture starters: it checks that the package is installed, sends the
     * capture intent with pidData, and expects request code 3. Otherwise it offers the store page.
     */
    public final void startMantraCapture() {
        if (AppUtils.isPackageInstalled("com.mantra.rdservice", context.getPackageManager())) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.mantra.rdservice", "com.mantra.rdservice.RDServiceActivity"));
            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent.putExtra("PID_OPTIONS", pidData);
            startActivityForResult(intent, 3);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Get Service");
            builder.setMessage("Mantra RD Services Not Found.Click OK to Download Now.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.mantra.rdservice")));
                    } catch (Exception e) {
                        new AppUtils().showSnackBar(ParentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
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
     * Capture starter for com.secugen.rdservice with request code 4. It falls back to the
     * store-page dialog when the package is missing.
     */
    public final void startSecugenCapture() {
        if (AppUtils.isPackageInstalled("com.secugen.rdservice", context.getPackageManager())) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.secugen.rdservice", "com.secugen.rdservice.Capture"));
            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent.putExtra("PID_OPTIONS", pidData);
            startActivityForResult(intent, 4);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Get Service");
            builder.setMessage("SecuGen RD Services Not Found.Click OK to Download Now.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.secugen.rdservice")));
                    } catch (Exception e) {
                        new AppUtils().showSnackBar(ParentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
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
     * Capture starter for com.tatvik.bio.tmf20 with request code 5. It falls back to the
     * store-page dialog when the package is missing.
     */
    public final void startTatvikCapture() {
        if (AppUtils.isPackageInstalled("com.tatvik.bio.tmf20", context.getPackageManager())) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.tatvik.bio.tmf20", "com.tatvik.bio.tmf20.RDMainActivity"));
            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent.putExtra("PID_OPTIONS", pidData);
            startActivityForResult(intent, 5);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Get Service");
            builder.setMessage("Tatvik RD Services Not Found.Click OK to Download Now.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.tatvik.bio.tmf20")));
                    } catch (Exception e) {
                        new AppUtils().showSnackBar(ParentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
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
     * Capture starter for com.evolute.rdservice with request code 7. It falls back to the
     * store-page dialog when the package is missing.
     */
    public final void startEvoluteCapture() {
        if (AppUtils.isPackageInstalled("com.evolute.rdservice", context.getPackageManager())) {
            Intent intent = new Intent();
            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent.setComponent(new ComponentName("com.evolute.rdservice", "com.evolute.rdservice.RDserviceActivity"));
            intent.putExtra("PID_OPTIONS", pidData);
            startActivityForResult(intent, 7);
        } else {
            // This fallback alone uses the AndroidX AlertDialog builder; the other starters use
            // android.app.AlertDialog.
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
            builder.setTitle("Get Service");
            builder.setMessage("Evolute RD Services Not Found.Click OK to Download Now.");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.evolute.rdservice")));
                    } catch (Exception e) {
                        new AppUtils().showSnackBar(ParentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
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
     * Builds the balance-inquiry body from session keys, screen input and the parsed PID fields,
     * then posts it asynchronously. The caller passes an already-showing progress dialog, and both
     * callbacks dismiss it.
     */
    public final void submitBalanceInquiry(Dialog dialog, AepsRequestParams paramSet) {
        AepsBalInquiryScanBody request = new AepsBalInquiryScanBody();
        request.setSaltkey(SessionData.getInstance().getSaltkey());
        request.setSecretkey(SessionData.getInstance().getSecretkey());
        // bankIin goes out as text; with no successful bank parse that is "0".
        request.setIIN(bankIin+"");
        request.setDpid(paramSet.getOtp());
        request.setRdsid(paramSet.getRdsId());
        // The PID values are copied across by name as they stand in AepsRequestParams; the getter
        // and setter names don't match, for example getBankIin feeds setRdVer. Keep these pairings
        // in step with RdServiceHelper's parsers.
        request.setRdVer(paramSet.getBankIin());
        request.setMi(paramSet.getMi());
        request.setMc(paramSet.getMc());
        request.setDc(paramSet.getDc());
        request.setDeviceSn(paramSet.getTxnAmount());
        request.setTs(paramSet.getTs());
        request.setSysId(paramSet.getTxnType());
        request.setHmac(paramSet.getHmac());
        request.setSkey(paramSet.getSkey());
        request.setCi(paramSet.getCi());
        request.setFingerdata(paramSet.getDeviceId());
        request.setBcId(SessionData.getInstance().getBcId());
        request.setIp(new AppUtils().getLocalIp(context));
        request.setAadhar(AadharNumberEditText.getText().toString().replace(" ", ""));
        request.setPhone1(SessionData.getInstance().getBankName());
        // Prefixing "" turns a missing edit_mobile_verify extra into the text "null" instead of a
        // null field.
        request.setCustno("" + getIntent().getStringExtra("edit_mobile_verify"));
        request.setBnknme("" + BankNameTextView.getText().toString().trim());
        request.setUserid(SessionData.getInstance().getUserId() + "");
        // A balance inquiry moves no money, so the amount is always sent as "0".
        request.setAmount("0");

        // The call is enqueued, so the callbacks run later on the main thread. Views such as
        // ParentLayout must still exist by then.
        RetrofitClient.createService("https://uat.payments.example/AEPS/").balanceInquiry(request).enqueue(new Callback<ArrayList<AepsBalanceResponse>>() {
            @Override
            public void onResponse(Call<ArrayList<AepsBalanceResponse>> call, Response<ArrayList<AepsBalanceResponse>> response) {
                // Dismissed first so the progress dialog closes on every outcome of a received
                // response, whatever the status.
                dialog.dismiss();
                if (response.code() == 200) {
                    // Only the first list element is read. A null body, an empty list or a null
                    // status code throws here and is reported as a server error by the catch.
                    try {
                        // Any status other than "013" opens the receipt screen with the response
                        // fields. A "013" status keeps the user on this screen and shows the
                        // server's message.
                        if (!response.body().get(0).getStatusCode().equalsIgnoreCase("013")) {
                            Intent intent = new Intent(BalanceInquiryActivity.this, AepsReceiptActivity.class);
                            intent.putExtra("TransactionType", "BalanceInquiryActivity");
                            intent.putExtra("StatusCode", response.body().get(0).getStatusCode() + "");
                            intent.putExtra("StanNo", response.body().get(0).getStanNo() + "");
                            intent.putExtra("RRN", response.body().get(0).getRrn() + "");
                            intent.putExtra("Message", response.body().get(0).getMessage() + "");
                            intent.putExtra("BCName", response.body().get(0).getBcName() + "");
                            intent.putExtra("BCLocation", response.body().get(0).getBcLocation() + "");
                            intent.putExtra("customerNo", response.body().get(0).getCustNo() + "");
                            intent.putExtra("bankName", BankNameTextView.getText().toString() + "");
                            intent.putExtra("bcCode", SessionData.getInstance().getBcId() + "");
                            intent.putExtra("bcMobile", response.body().get(0).getBcMobile() + "");
                            intent.putExtra("bcEmail", response.body().get(0).getBcEmail() + "");
                            intent.putExtra("Remarks", response.body().get(0).getMessage() + "");
                            intent.putExtra("dateTime", response.body().get(0).getDate() + "");
                            intent.putExtra("bankMessage", response.body().get(0).getBankMessage() + "");
                            intent.putExtra("customerName", tv_customerName.getText().toString() + "");
                            intent.putExtra("UIDAICode", response.body().get(0).getUidaiCode() + "");
                            intent.putExtra("pidData", getIntent().getStringExtra("pidData") + "");
                            intent.putExtra("edit_mobile_verify", getIntent().getStringExtra("edit_mobile_verify") + "");
                            intent.putExtra("Balance", response.body().get(0).getBalanceDetails() + "");
                            intent.putExtra("TxnStatus", response.body().get(0).getTxnStatus() + "");
                            // FLAG_ACTIVITY_FORWARD_RESULT passes any pending result target on to
                            // the receipt screen. This activity then finishes, and finishFlow is
                            // called on it.
                            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                            startActivity(intent);
                            finish();
                            new AppUtils().finishFlow(BalanceInquiryActivity.this);
                        } else if (response.body().get(0).getStatusCode().equalsIgnoreCase("013")) {
                            new AppUtils().showSnackBar(ParentLayout, response.body().get(0).getMessage(), AppConstants.snackBarColor);
                        } else {
                            new AppUtils().showSnackBar(ParentLayout, response.body().get(0).getMessage(), AppConstants.snackBarColor);
                        }
                    } catch (Exception e) {
                        new AppUtils().showSnackBar(ParentLayout, "Server Error.Please try again later", AppConstants.snackBarColor);
                        e.printStackTrace();
                    }
                } else {
                    // Any HTTP status other than 200, including other success codes, gets this
                    // generic message and the body is ignored.
                    new AppUtils().showSnackBar(ParentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<AepsBalanceResponse>> call, Throwable t) {
                // Covers network and conversion failures: the progress dialog is closed and a
                // connection message is shown, with no retry.
                dialog.dismiss();
                new AppUtils().showSnackBar(ParentLayout, "Connection Problem.Please try again later.", AppConstants.snackBarColor);
            }
        });
    }
}
