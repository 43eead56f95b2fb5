package org.briradex.aepslib.aeps.kotakAeps;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

import org.briradex.aepslib.R;
import org.briradex.aepslib.aeps.AadhaarVerify;
import org.briradex.aepslib.aeps.BankSelectionActivity;
import org.briradex.aepslib.apiService.ApiService;
import org.briradex.aepslib.apiService.Body.KotakAepsBalInquiryScanBody;
import org.briradex.aepslib.apiService.DataModel.DeviceDataModel;
import org.briradex.aepslib.apiService.DataModel.GetCommonBankListModel;
import org.briradex.aepslib.apiService.DataModel.GetKotakBalInquiryDataModel;
import org.briradex.aepslib.apiService.RetroClient;
import org.briradex.aepslib.other.AllString;
import org.briradex.aepslib.other.AuthorizedSingleton;
import org.briradex.aepslib.other.CommonBankList;
import org.briradex.aepslib.other.RecyclerViewClickListener;
import org.briradex.aepslib.other.TopUsesBankAdaptor;
import org.briradex.aepslib.other.util;
import org.briradex.aepslib.other.utilDevices;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements RecyclerViewClickListener so that taps in the shortcut bank grid come back to
 * onClick(View, int) in this class.
 */
public class KotakBalanceInquiryActivity extends AppCompatActivity implements RecyclerViewClickListener {

    /**
     * The activity itself, used wherever a Context is needed for intents, dialogs, helpers and the
     * bank grid adapter.
     */
    private Context context = KotakBalanceInquiryActivity.this;
    private RelativeLayout ParentLayout;
    private EditText AadharNumberEditText;
    private TextView tv_customerName, BankNameTextView;
    private Button btn_inquiry_submit;

    /**
     * Request codes for the capture apps. onActivityResult switches on them, so each one must stay
     * distinct from the others and from BANK_INTENT.
     */
    private static final int MORPHODEVICE = 1, MORPHOFINGER = 2, MANTRAFINGER = 3,
            SECUGENFINGER = 4, TATVIKFINGER = 5, STARTEKFINGER = 6, EVOLUTEFINGER = 7;

    private String[] deviceType = new String[]{"Select Device", "Mantra", "Morpho", "Tatvik", "Startek"};
    /**
     * bankIinNumber is written by both bank paths, a grid tap and a chooser result, and is sent as
     * the IIN in the request. The shown code never clears it, so it keeps the last choice even
     * after the label is reset.
     */
    private String bankIinNumber, strDeviceText;
    private ArrayAdapter<String> deviceAdaptor;

    /**
     * Filled from the device-info result in onActivityResult and passed into the matching
     * fingerprint parser later, so the info step must complete before that capture reply arrives.
     */
    private DeviceDataModel morphoDeviceData;
    private LinearLayout BankLayout;
    private Spinner spinnerDevice;

    /**
     * Request code for the bank chooser, whose result carries the BankName and BankIIN extras read
     * in onActivityResult.
     */
    private static final int BANK_INTENT = 100;

    private ImageView logo_appHeader;
    /**
     * Read once from the launching intent and sent unchanged as PID_OPTIONS to every capture app;
     * it is also forwarded to the receipt screen.
     */
    private String IciciPidData;

    private RecyclerView recycler_bank;
    /**
     * Stays null when the shared bank list is empty, because the adapter is only built when there
     * are banks to show.
     */
    private TopUsesBankAdaptor topBankAdaptor = null;
    private ArrayList<GetCommonBankListModel> topBankList = null;
    /**
     * Handed to the grid adapter so that a tap on a bank tile calls onClick(View, int) with the
     * tile position.
     */
    private RecyclerViewClickListener recyclerViewClick = this;

    /**
     * Looks up the views and reads the launching intent's extras. It must run after setContentView
     * and before any listener is attached, because every listener below uses these fields.
     */
    private void init() {

        ParentLayout = findViewById(R.id.parentLayout);
        btn_inquiry_submit = findViewById(R.id.btn_inquiry_submit);
        logo_appHeader = findViewById(R.id.logo_appHeader);
        tv_customerName = findViewById(R.id.tv_customerName);
        BankLayout = findViewById(R.id.BankLayout);
        BankNameTextView = findViewById(R.id.BankNameTextView);
        AadharNumberEditText = findViewById(R.id.AadharNumberEditText);
        recycler_bank = findViewById(R.id.recycler_bank);
        IciciPidData = getIntent().getStringExtra("IciciPidData");
        // If the customerName extra is absent, the greeting reads "Namaste, null", since string
        // concatenation turns null into the text null.
        tv_customerName.setText("Namaste, " + getIntent().getStringExtra("customerName"));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kotak_activity_balance_inquiry);

        // All setup sits in one try block, so an exception here only prints a stack trace and
        // leaves the later listeners unattached.
        try {
            Window window = getWindow();
            // setStatusBarColor exists only from API 21, hence the guard; the
            // system-bar-backgrounds flag is required for the window to paint that colour.
            if (Build.VERSION.SDK_INT >= 21) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getResources().getColor(R.color.kotakRed1));
            }

            init();

            // Click on select bank
            BankLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // reset the bank label before a new bank is chosen
                    BankNameTextView.setText("Select Bank");

                    Intent intent = new Intent(context, BankSelectionActivity.class);
                    // The chosen bank comes back in onActivityResult under BANK_INTENT. If the
                    // chooser is cancelled, that result is ignored and the label stays at "Select
                    // Bank".
                    startActivityForResult(intent, BANK_INTENT);

                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    // Runs just after the label was reset, so the submit button shows as off until
                    // a bank result arrives, even though bankIinNumber still holds the earlier
                    // choice.
                    isAllInputValid();
                }
            });

            // Formats the number in groups of four digits separated by spaces
            AadharNumberEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String temp = AadharNumberEditText.getText().toString();

                    // The listener is detached while setText runs; otherwise each setText would
                    // fire this same callback again and recurse. It is reattached below.
                    AadharNumberEditText.removeTextChangedListener(this);

                    // count is the number of characters just inserted, so zero means the change
                    // was a deletion.
                    if (count == 0) {
                        // on deletion, drop the separator space left at the end
                        if (temp.length() == 5 || temp.length() == 10) {
                            // Example: deleting the 5 from "1234 5" leaves "1234 " (length 5),
                            // which is trimmed to "1234" so the user does not have to delete the
                            // space as a separate step.
                            AadharNumberEditText.setText(temp.substring(0, temp.length() - 1));
                        }
                    } else if (temp.length() >= 1 && temp.length() <= 15) {
                        // Example: typing the fourth digit gives "1234", which becomes "1234 ";
                        // reaching "1234 5678" (length 9) becomes "1234 5678 ". Texts longer than
                        // 15 characters are never reformatted.
                        if (temp.length() == 4 || temp.length() == 9) {
                            // a group of four digits is complete, append the separator
                            AadharNumberEditText.setText(temp.substring(0, temp.length()) + " ");
                        } else if (temp.length() == 5 || temp.length() == 10 || temp.length() == 15) {
                            // put a space before the last typed digit
                            AadharNumberEditText.setText(temp.substring(0, temp.length() - 1) + " " + temp.charAt(temp.length() - 1));
                        }
                    }

                    AadharNumberEditText.addTextChangedListener(this);
                    Log.w("ztest", "card No length: " + AadharNumberEditText.getText().toString().replace(" ","").length());

                    // Re-evaluated on every keystroke so the submit button follows the digit count
                    // as it changes.
                    isAllInputValid();
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // setText moves the cursor to the start, so after each change it is pushed
                    // back to the end of the text.
                    AadharNumberEditText.setSelection(AadharNumberEditText.getText().length());
                }
            });

            btn_inquiry_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The check runs on digits only; the spaces added by the formatter are
                    // stripped first.
                    boolean aadhaarStatus = AadhaarVerify.validateVerhoeff(AadharNumberEditText.getText().toString().
                            replace(" ", ""));
                    if (aadhaarStatus) {
                        consentDialog();
                    } else {
                        boolean vidStatus = AadhaarVerify.validateVerhoeff(AadharNumberEditText.getText().toString().
                                replace(" ", ""));
                        if (vidStatus) {
                            consentDialog();
                        } else {
                            // Picks the error text by length. A 12-digit entry that failed the
                            // check is reported as a bad Aadhaar number, and any other length is
                            // reported as a bad VID.
                            boolean length = AadharNumberEditText.getText().toString().replace(" ", "").length() == 12;
                            if (length) {
                                new util().snackBar(ParentLayout, "Please enter valid Aadhar Number!",
                                        AllString.SnackBarBackGroundColor);
                            } else {
                                new util().snackBar(ParentLayout, "Please enter valid VID!",
                                        AllString.SnackBarBackGroundColor);
                            }
                        }
                    }
                }
            });

            try {
                // Starts empty and is filled only with those entries of the shared bank list whose
                // IIN equals one of the five fixed values below.
                topBankList = new ArrayList<>();
                // With no shared list, no adapter is attached and the grid stays empty, which
                // leaves the full chooser as the only way to pick a bank.
                if (CommonBankList.getInstance().getBankListData() != null && !CommonBankList.getInstance().getBankListData().isEmpty()) {
                    for (int i = 0; i < CommonBankList.getInstance().getBankListData().size(); i++) {
                        // IIN is compared through intValue(), so an entry with a null IIN throws
                        // and lands in the catch below, leaving the grid without an adapter.
                        if (CommonBankList.getInstance().getBankListData().get(i).getIIN().intValue() == 990309 ||
                                CommonBankList.getInstance().getBankListData().get(i).getIIN().intValue() == 607027 ||
                                CommonBankList.getInstance().getBankListData().get(i).getIIN().intValue() == 607094 ||
                                CommonBankList.getInstance().getBankListData().get(i).getIIN().intValue() == 607161 ||
                                CommonBankList.getInstance().getBankListData().get(i).getIIN().intValue() == 607223) {

                            // Copies the four fields into a new model rather than adding the
                            // shared entry itself to the grid list.
                            GetCommonBankListModel model = new GetCommonBankListModel();
                            model.setID(CommonBankList.getInstance().getBankListData().get(i).getID());
                            model.setIIN(CommonBankList.getInstance().getBankListData().get(i).getIIN());
                            model.setNAME(CommonBankList.getInstance().getBankListData().get(i).getNAME());
                            model.setUrl(CommonBankList.getInstance().getBankListData().get(i).getUrl());
                            topBankList.add(model);
                        }
                    }

                    topBankAdaptor = new TopUsesBankAdaptor(context, topBankList, recyclerViewClick);
                    // Five columns, so five matched banks fit on one row.
                    RecyclerView.LayoutManager layoutManager = new GridLayoutManager(context, 5);
                    recycler_bank.setLayoutManager(layoutManager);
                    recycler_bank.setItemAnimator(new DefaultItemAnimator());
                    recycler_bank.setAdapter(topBankAdaptor);
                }
            } catch (Exception e) {
                new util().snackBar(ParentLayout, "Something went wrong.Please try again later.",
                        AllString.SnackBarBackGroundColor);
                e.printStackTrace();
            }

            // Calls submit button check
            isAllInputValid();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //Dialogue
    public void consentDialog() {
        // Not cancelable, so the back key and outside taps do not close it; only the cross icon
        // and the submit button do.
        BottomSheetDialog d = new BottomSheetDialog(context);
        d.setCancelable(false);
        // requestFeature has to run before setContentView below, or the platform throws.
        d.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        d.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);

        View v = LayoutInflater.from(context).inflate(R.layout.consent_dialog, null);
        d.setContentView(v);

        // The transparent window background leaves only the inflated layout visible.
        d.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        CheckBox consentPermission = d.findViewById(R.id.consentPermission);
        ImageView ivCrossIcon = d.findViewById(R.id.ivCrossIcon);
        Button consentSubmitButton = d.findViewById(R.id.consentSubmitButton);

        TextView tv_success_message = d.findViewById(R.id.tv_success_message);

        tv_success_message.setText(getResources().getString(R.string.kotak_consentString));
        // Starts unchecked and with submit off each time the sheet opens, so consent must be given
        // again for every submission.
        consentSubmitButton.setEnabled(false);
        consentSubmitButton.setBackgroundColor(getResources().getColor(R.color.bitGreen));
        consentPermission.setChecked(false);

        consentPermission.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The checkbox alone controls the submit button: checked enables it and gives it
                // the active colour, unchecked reverts both.
                if (isChecked) {
                    consentSubmitButton.setEnabled(true);
                    consentSubmitButton.setBackgroundColor(getResources().getColor(R.color.blue1));
                } else {
                    consentSubmitButton.setEnabled(false);
                    consentSubmitButton.setBackgroundColor(getResources().getColor(R.color.bitGreen));
                }
            }
        });

        consentSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The sheet is dismissed before onFinalClick, so it is already gone when the
                // capture app or an install prompt appears.
                d.dismiss();
                onFinalClick();
            }
        });

        ivCrossIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing through the cross only hides the sheet; the form keeps its input and
                // nothing is sent.
                d.dismiss();
            }
        });
        d.show();
    }

    /**
     * Needs at least 12 digits, with spaces ignored, and a bank label that is neither blank nor
     * "Select Bank". Example: "1234 5678 901" has 11 digits, so the button stays off.
     */
    private void isAllInputValid() {
        boolean isValid;

        if (AadharNumberEditText.getText().toString().replace(" ", "").length() <= 11) {
            isValid = false;
        } else if (TextUtils.isEmpty(BankNameTextView.getText().toString().trim()) ||
                BankNameTextView.getText().toString().equalsIgnoreCase("Select Bank")) {
            isValid = false;
        } else {
            isValid = true;
        }

        if (AadharNumberEditText.isFocused() && AadharNumberEditText.getText().toString().replace(" ", "").length() == 16) {
            new util().hideKeyBoard(AadharNumberEditText, this);
        }

        // The button state is carried only by clickability and colour; this code never calls
        // setEnabled on it.
        if (isValid) {
            btn_inquiry_submit.setClickable(true);
            btn_inquiry_submit.setBackgroundColor(getResources().getColor(R.color.kotakRed1));
            btn_inquiry_submit.setTextColor(getResources().getColor(R.color.white));
        } else {
            btn_inquiry_submit.setClickable(false);
            btn_inquiry_submit.setBackgroundColor(getResources().getColor(R.color.kotakRedDisable));
            btn_inquiry_submit.setTextColor(getResources().getColor(R.color.kotakBlue1));
        }
    }



    /**
     * Called only from the consent sheet's submit button. It dispatches on the device id held in
     * AuthorizedSingleton.
     */
    private void onFinalClick() {
        // Concatenating with "" turns a null id into the text "null", which falls to the default
        // branch and not to the empty-id case.
        String device = AuthorizedSingleton.getInstance().getDeviceid() + "";
        switch (device) {
            case "MANTRA.MSIPL":
                MantraFinger();
                break;
            case "Morpho.SmartChip":
                // This branch starts with a device-info request; the fingerprint capture follows
                // from onActivityResult.
                MorphoDevice();
                break;
            case "SECUGEN.SGI":
                SecuGenFinger();
                break;
            case "TATVIK.TATVIK":
                TatvikFinger();
                break;
            case "STARTEK.ACPL":
                StarTekFinger();
                break;
            case "EVOLUTE.EVOLUTE":
                EvoluteFinger();
                break;
            // Only an empty id produces the not-registered message; any id not listed above gets
            // the generic error.
            case "":
                new util().snackBar(ParentLayout, AllString.DeviceNotRegister, AllString.SnackBarBackGroundColor);
                break;
            default:
                // Unknown device id
                new util().snackBar(ParentLayout, "Something went wrong.Please try again later.",
                        AllString.SnackBarBackGroundColor);
                break;
        }
    }

    /**
     * Called by the grid adapter with the tapped position. It sets the same label and IIN that a
     * chooser result sets, so both paths feed the request in the same way.
     */
    @Override
    public void onClick(View view, int position) {
        new util().hideKeyBoard(view, this);
        // position indexes topBankList, the same list the adapter was built from in onCreate.
        BankNameTextView.setText(topBankList.get(position).getNAME());
        bankIinNumber = topBankList.get(position).getIIN() + "";
        isAllInputValid();
        Log.d("okhttp : ", BankNameTextView.getText().toString() + "\n--> " + bankIinNumber);
    }


    /**
     * dialog is the progress dialog created by the caller in onActivityResult. Both callbacks
     * dismiss it first, so it closes whether the call succeeds or fails.
     */
    public void balanceInquiryApi(Dialog dialog, DeviceDataModel dataModel) {
        KotakAepsBalInquiryScanBody scanBody = new KotakAepsBalInquiryScanBody();
        // Credentials, user id, BC id and phone are read from AuthorizedSingleton at call time,
        // not cached by this screen.
        scanBody.setSaltkey(AuthorizedSingleton.getInstance().getSaltkey());
        scanBody.setSecretkey(AuthorizedSingleton.getInstance().getSecretkey());
        scanBody.setUserid(AuthorizedSingleton.getInstance().getUserId());
        scanBody.setIIN(bankIinNumber);
        // The device fields come directly from the parsed capture result of whichever device
        // branch produced dataModel.
        scanBody.setDpid(dataModel.getDpId());
        scanBody.setRdsid(dataModel.getRdsId());
        scanBody.setRdVer(dataModel.getRdsVer());
        scanBody.setMi(dataModel.getMi());
        scanBody.setMc(dataModel.getMc());
        scanBody.setDc(dataModel.getDc());
        scanBody.setDeviceSn(dataModel.getSrno());
        scanBody.setTs(dataModel.getTs());
        scanBody.setSysId(dataModel.getSysid());
        scanBody.setHmac(dataModel.getHmac());
        scanBody.setSkey(dataModel.getSkey());
        scanBody.setCi(dataModel.getCi());
        scanBody.setFingerdata(dataModel.getFingerData());
        scanBody.setBcId(AuthorizedSingleton.getInstance().getBcId());
        scanBody.setIp(new util().getIp(this));
        // Only the digits are sent; the display spaces are stripped.
        scanBody.setAadhar(AadharNumberEditText.getText().toString().replace(" ", ""));
        scanBody.setPhone1(AuthorizedSingleton.getInstance().getPhoneBc());
        // Sends the text "null" when the launching intent carried no edit_mobile_verify extra.
        scanBody.setCustno("" + getIntent().getStringExtra("edit_mobile_verify"));
        scanBody.setBnknme("" + BankNameTextView.getText().toString());
        scanBody.setNmPoints(dataModel.getNmPoints());

        // A new service is built for a fixed base URL on every call.
        ApiService apiService = RetroClient.getApiService("https://uat.aepsprovider.example/AEPS/");

        Call<GetKotakBalInquiryDataModel> listCall = apiService.getKotakBalInquiryScan(scanBody);
        // enqueue runs the request off the main thread, and Retrofit on Android delivers these
        // callbacks on the main thread, so the views can be touched inside them.
        listCall.enqueue(new Callback<GetKotakBalInquiryDataModel>() {
            @Override
            public void onResponse(@NonNull Call<GetKotakBalInquiryDataModel> call, @NonNull Response<GetKotakBalInquiryDataModel> response) {
                dialog.dismiss();
                // Only HTTP 200 is treated as a reply; any other code shows the server error
                // without reading the body.
                if (response.code() == 200) {
                    try {
                        // A null body throws into the catch below. A null or empty data list
                        // instead shows the message sent by the server.
                        if (response.body().getData() != null && !response.body().getData().isEmpty()) {
                            // Only the first record in data is used. Every value is put as a
                            // string, so missing fields arrive at the receipt screen as "null".
                            Intent afterActivity = new Intent(context, KotakAepsReceiptActivity.class);
                            afterActivity.putExtra("TransactionType", "KotakBalanceInquiryActivity");
                            afterActivity.putExtra("StatusCode", "" + response.body().getStatuscode());
                            afterActivity.putExtra("BankStatusCode", "" + response.body().getData().get(0).getBankstatuscode());
                            afterActivity.putExtra("IIN", "" + response.body().getData().get(0).getIin());
                            afterActivity.putExtra("StanNo", "" + response.body().getData().get(0).getStanNo());
                            afterActivity.putExtra("RRN", "" + response.body().getData().get(0).getRrn());
                            afterActivity.putExtra("TerminalId", "" + response.body().getData().get(0).getTerminalid());
                            afterActivity.putExtra("Balance", "" + response.body().getData().get(0).getBalanceDetails());
                            afterActivity.putExtra("BCName", "" + response.body().getData().get(0).getBcname());
                            afterActivity.putExtra("BCLocation", "" + response.body().getData().get(0).getBcloc());
                            afterActivity.putExtra("customerNo", "" + response.body().getData().get(0).getCustno());
                            afterActivity.putExtra("bankName", "" + BankNameTextView.getText().toString());
                            afterActivity.putExtra("bcCode", "" + AuthorizedSingleton.getInstance().getBcId());
                            afterActivity.putExtra("bcMobile", "" + response.body().getData().get(0).getBcmobile());
                            afterActivity.putExtra("bcEmail", "" + response.body().getData().get(0).getBcemail());
                            afterActivity.putExtra("TxnStatus", "" + response.body().getData().get(0).getTxnStatus());
                            afterActivity.putExtra("dateTime", "" + response.body().getData().get(0).getDt());
                            afterActivity.putExtra("bankMessage", "" + response.body().getData().get(0).getBankmessage());
                            afterActivity.putExtra("customerName", "" + getIntent().getStringExtra("customerName"));
                            afterActivity.putExtra("UIDAICode", "" + response.body().getData().get(0).getuIDAICode());
                            afterActivity.putExtra("IciciPidData", "" + getIntent().getStringExtra("IciciPidData"));
                            afterActivity.putExtra("edit_mobile_verify", "" + getIntent().getStringExtra("edit_mobile_verify"));

                            afterActivity.putExtra("customerAadharNo", "" + response.body().getData().get(0).getCustomerAadharNo());
                            // Intent extras keep one value per key, so this replaces the
                            // customerName copied from the launching intent above, and the receipt
                            // gets the name from the response.
                            afterActivity.putExtra("customerName", "" + response.body().getData().get(0).getCustomerName());
                            afterActivity.putExtra("refId", "" + response.body().getData().get(0).getRefId());

                            // FLAG_ACTIVITY_FORWARD_RESULT passes this activity's result target on
                            // to the receipt activity, so whoever started this screen receives its
                            // result from there. finish() then drops this screen from the back
                            // stack.
                            afterActivity.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                            startActivity(afterActivity);
                            finish();
                            new util().OpenActivityAnimation(KotakBalanceInquiryActivity.this);
                        } else {
                            new util().snackBar(ParentLayout, response.body().getMessage(),
                                    AllString.SnackBarBackGroundColor);
                        }

                    } catch (Exception e) {
                        new util().snackBar(ParentLayout, "Something went wrong.Please try again later.",
                                AllString.SnackBarBackGroundColor);
                        e.printStackTrace();
                    }
                } else {
                    new util().snackBar(ParentLayout, "Server Error.Please try again later",
                            AllString.SnackBarBackGroundColor);
                }
            }

            @Override
            public void onFailure(Call<GetKotakBalInquiryDataModel> call, Throwable t) {
                // Network-level failures end the same way for every device: the progress dialog
                // closes and a connection message is shown.
                dialog.dismiss();
                new util().snackBar(ParentLayout, "Connection Problem.Please try again later.",
                        AllString.SnackBarBackGroundColor);
            }
        });
    }

    /**
     * Unlike the other branches, this one first asks the installed service for device info under
     * MORPHODEVICE; the capture is started later from onActivityResult.
     */
    private void MorphoDevice() {

        PackageManager packageManager = context.getPackageManager();

        boolean status = util.isPackageInstalled("com.scl.rdservice", packageManager);
        if (status) {
            // The standard RD info action; setPackage limits delivery to that single app.
            Intent intent = new Intent("in.gov.uidai.rdservice.fp.INFO");
            intent.setPackage("com.scl.rdservice");
            startActivityForResult(intent, MORPHODEVICE);
        } else {
            // When the service app is missing, the user is offered its store page instead. Nothing
            // is captured, and the user must submit again after installing.
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.alertDialog);
            // Setting Dialog Title
            alertDialog.setTitle("Get Service");
            // Setting Dialog Message
            alertDialog.setMessage("Morpho RD Services Not Found.Click OK to Download Now.");

            // On pressing OK button
            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        // startActivity throws if no app can open the link; the catch turns that
                        // into a snackbar.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.scl.rdservice")));
                    } catch (Exception e) {
                        new util().snackBar(ParentLayout, "Something went wrong.Please try again later.",
                                AllString.SnackBarBackGroundColor);
                        e.printStackTrace();
                    }
                }
            });

            // on pressing cancel button
            alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            // Showing Alert Message
            alertDialog.show();
        }
    }

    /**
     * Reached only from onActivityResult after the info step, which was itself launched only when
     * the service package was found.
     */
    private void MorphoFinger() {
        Intent intent2 = new Intent();
        intent2.setComponent(new ComponentName("com.scl.rdservice", "com.scl.rdservice.FingerCaptureActivity"));
        intent2.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
        intent2.putExtra("PID_OPTIONS", IciciPidData);
        startActivityForResult(intent2, MORPHOFINGER);
    }

    /**
     * Each capture launcher follows one pattern. It checks for the service package, then starts
     * that app's capture activity by explicit component with the standard capture action and
     * PID_OPTIONS; if the package is absent, it offers the store page.
     */
    private void MantraFinger() {
        PackageManager packageManager = context.getPackageManager();

        boolean status = util.isPackageInstalled("com.mantra.rdservice", packageManager);
        if (status) {
            Intent intent2 = new Intent();
            // The explicit component sends the intent straight to that app's activity, and the
            // request code decides which parser handles the reply.
            intent2.setComponent(new ComponentName("com.mantra.rdservice", "com.mantra.rdservice.RDServiceActivity"));
            intent2.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent2.putExtra("PID_OPTIONS", IciciPidData);
            startActivityForResult(intent2, MANTRAFINGER);
        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.alertDialog);
            // Setting Dialog Title
            alertDialog.setTitle("Get Service");
            // Setting Dialog Message
            alertDialog.setMessage("Mantra RD Services Not Found.Click OK to Download Now.");

            // On pressing OK button
            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.mantra.rdservice")));
                    } catch (Exception e) {
                        new util().snackBar(ParentLayout, "Something went wrong.Please try again later.",
                                AllString.SnackBarBackGroundColor);
                        e.printStackTrace();
                    }
                }
            });

            // on pressing cancel button
            alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            // Showing Alert Message
            alertDialog.show();
        }
    }

    /**
     * Same pattern as the launcher above, with its own package and request code, so
     * onActivityResult routes the reply to the matching parser.
     */
    private void SecuGenFinger() {
        PackageManager packageManager = context.getPackageManager();

        boolean status = util.isPackageInstalled("com.secugen.rdservice", packageManager);
        if (status) {
            Intent intent2 = new Intent();
            intent2.setComponent(new ComponentName("com.secugen.rdservice", "com.secugen.rdservice.Capture"));
            intent2.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent2.putExtra("PID_OPTIONS", IciciPidData);
            startActivityForResult(intent2, SECUGENFINGER);
        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.alertDialog);
            // Setting Dialog Title
            alertDialog.setTitle("Get Service");
            // Setting Dialog Message
            alertDialog.setMessage("SecuGen RD Services Not Found.Click OK to Download Now.");

            // On pressing OK button
            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.secugen.rdservice")));
                    } catch (Exception e) {
                        new util().snackBar(ParentLayout, "Something went wrong.Please try again later.",
                                AllString.SnackBarBackGroundColor);
                        e.printStackTrace();
                    }
                }
            });

            // on pressing cancel button
            alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            // Showing Alert Message
            alertDialog.show();
        }
    }

    /**
     * Same pattern again, with this device's package, component and request code.
     */
    private void TatvikFinger() {
        PackageManager packageManager = context.getPackageManager();

        boolean status = util.isPackageInstalled("com.tatvik.bio.tmf20", packageManager);
        if (status) {
            Intent intent2 = new Intent();
            intent2.setComponent(new ComponentName("com.tatvik.bio.tmf20", "com.tatvik.bio.tmf20.RDMainActivity"));
            intent2.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent2.putExtra("PID_OPTIONS", IciciPidData);
            startActivityForResult(intent2, TATVIKFINGER);
        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.alertDialog);
            // Setting Dialog Title
            alertDialog.setTitle("Get Service");
            // Setting Dialog Message
            alertDialog.setMessage("Tatvik RD Services Not Found.Click OK to Download Now.");

            // On pressing OK button
            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.tatvik.bio.tmf20")));
                    } catch (Exception e) {
                        new util().snackBar(ParentLayout, "Something went wrong.Please try again later.",
                                AllString.SnackBarBackGroundColor);
                        e.printStackTrace();
                    }
                }
            });

            // on pressing cancel button
            alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            // Showing Alert Message
            alertDialog.show();
        }
    }

    /**
     * Public, unlike the other launchers. It follows the same pattern, but a failure to open the
     * store link is only printed, with no snackbar.
     */
    public void StarTekFinger() {
        PackageManager packageManager = context.getPackageManager();

        boolean status = util.isPackageInstalled("com.acpl.registersdk", packageManager);
        if (status) {
            Intent intent = new Intent();
            intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent.setComponent(new ComponentName("com.acpl.registersdk", "com.acpl.registersdk.MainActivity"));
            intent.putExtra("PID_OPTIONS", IciciPidData);
            startActivityForResult(intent, STARTEKFINGER);
        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.alertDialog);
            alertDialog.setTitle("Get Service");
            alertDialog.setMessage("Startek RD Service not found. Click OK to download now.");
            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.acpl.registersdk")));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int i) {
                    dialog.dismiss();
                }
            });
            alertDialog.show();

        }
    }

    /**
     * Same pattern, with its own package and request code, EVOLUTEFINGER.
     */
    private void EvoluteFinger() {
        PackageManager packageManager = context.getPackageManager();

        boolean status = util.isPackageInstalled("com.evolute.rdservice", packageManager);
        if (status) {
            Intent intent2 = new Intent();
            intent2.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
            intent2.setComponent(new ComponentName("com.evolute.rdservice", "com.evolute.rdservice.RDserviceActivity"));
            intent2.putExtra("PID_OPTIONS", IciciPidData);
            startActivityForResult(intent2, EVOLUTEFINGER);
        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.alertDialog);
            // Setting Dialog Title
            alertDialog.setTitle("Get Service");
            // Setting Dialog Message
            alertDialog.setMessage("Evolute RD Services Not Found.Click OK to Download Now.");

            // On pressing OK button
            alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.evolute.rdservice")));
                    } catch (Exception e) {
                        new util().snackBar(ParentLayout, "Something went wrong.Please try again later.",
                                AllString.SnackBarBackGroundColor);
                        e.printStackTrace();
                    }
                }
            });

            // on pressing cancel button
            alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            // Showing Alert Message
            alertDialog.show();
        }
    }

    /**
     * Routes each reply by request code. Results other than RESULT_OK are ignored, so a cancelled
     * capture or chooser leaves the screen as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case MORPHODEVICE:
                if (resultCode == RESULT_OK) {
                    // Parses DEVICE_INFO into the model kept in the field for the capture step
                    // that follows.
                    morphoDeviceData = new utilDevices().morphoDeviceData(ParentLayout, data.getStringExtra("DEVICE_INFO"));
                    // The capture starts only when the parsed error code is the string "919"; any
                    // other code ends this branch without a message.
                    if (morphoDeviceData.getErrCode().equalsIgnoreCase("919")) {
                        MorphoFinger();
                    }
                }
                break;
            case MORPHOFINGER:
                if (resultCode == RESULT_OK) {
                    // This parser also receives the stored device-info model, which is why the
                    // info step must be handled first.
                    DeviceDataModel morphoData = new utilDevices().morphoFingerData(ParentLayout, data.getStringExtra("PID_DATA"), morphoDeviceData);
                    // Only error code "0" leads to the request. A progress dialog is shown and
                    // handed to balanceInquiryApi, which dismisses it when the call ends.
                    if (morphoData.getErrCode().equalsIgnoreCase("0")) {
                        balanceInquiryApi(new util().showDialog(context), morphoData);
                    } else {
                        // When getPreferredPackage returns empty, the error code and message are
                        // shown. Otherwise clearDefaultSetting is called with the returned value
                        // and no message appears.
                        if (utilDevices.getPreferredPackage(context, "com.scl.rdservice").equalsIgnoreCase("")) {
                            new util().snackBar(ParentLayout,
                                    morphoData.getErrCode() + " : Morpho " + morphoData.getErrMsg() + utilDevices.getPreferredPackage(this,
                                            "com.scl.rdservice"), AllString.SnackBarBackGroundColor);
                        } else {
                            new utilDevices().clearDefaultSetting(context, utilDevices.getPreferredPackage(context,
                                    "com.scl.rdservice"));
                        }
                    }
                    // Re-run after every capture reply so the submit button reflects the current
                    // input.
                    isAllInputValid();
                }
                break;

            case MANTRAFINGER:
                if (resultCode == RESULT_OK) {
                    // Same success and error handling as above, using this device's parser and
                    // service package.
                    DeviceDataModel mantraData = new utilDevices().mantraData(ParentLayout, data.getStringExtra("PID_DATA"));
                    if (mantraData.getErrCode().equalsIgnoreCase("0")) {
                        balanceInquiryApi(new util().showDialog(context), mantraData);
                    } else {
                        if (utilDevices.getPreferredPackage(context, "com.mantra.rdservice").equalsIgnoreCase("")) {
                            new util().snackBar(ParentLayout,
                                    mantraData.getErrCode() + " : Mantra " + mantraData.getErrMsg() + utilDevices.getPreferredPackage(this,
                                            "com.mantra.rdservice"), AllString.SnackBarBackGroundColor);
                        } else {
                            new utilDevices().clearDefaultSetting(context, utilDevices.getPreferredPackage(context,
                                    "com.mantra.rdservice"));
                        }
                    }
                    isAllInputValid();
                }
                break;
            case SECUGENFINGER:
                if (resultCode == RESULT_OK) {
                    // Same handling again, with this device's parser and package.
                    DeviceDataModel secugenData = new utilDevices().secugenData(ParentLayout, data.getStringExtra("PID_DATA"));
                    if (secugenData.getErrCode().equalsIgnoreCase("0")) {
                        balanceInquiryApi(new util().showDialog(this), secugenData);

                    } else {
                        if (utilDevices.getPreferredPackage(this, "com.secugen.rdservice").equalsIgnoreCase("")) {
                            new util().snackBar(ParentLayout,
                                    secugenData.getErrCode() + " : Secugen " + secugenData.getErrMsg() + utilDevices.getPreferredPackage(
                                            this, "com.secugen.rdservice"), AllString.SnackBarBackGroundColor);
                        } else {
                            new utilDevices().clearDefaultSetting(this, utilDevices.getPreferredPackage(this,
                                    "com.secugen.rdservice"));
                        }
                    }
                    isAllInputValid();
                }
                break;

            case TATVIKFINGER:
                if (resultCode == RESULT_OK) {
                    // Same handling, with this device's parser and package.
                    DeviceDataModel tatvikData = new utilDevices().tatvikData(ParentLayout, data.getStringExtra("PID_DATA"));
                    if (tatvikData.getErrCode().equalsIgnoreCase("0")) {
                        balanceInquiryApi(new util().showDialog(this), tatvikData);
                    } else {
                        if (utilDevices.getPreferredPackage(this, "com.tatvik.bio.tmf20").equalsIgnoreCase("")) {
                            new util().snackBar(ParentLayout,
                                    tatvikData.getErrCode() + " : Tatvik " + tatvikData.getErrMsg() + utilDevices.getPreferredPackage(this,
                                            "com.tatvik.bio.tmf20"), AllString.SnackBarBackGroundColor);
                        } else {
                            new utilDevices().clearDefaultSetting(this, utilDevices.getPreferredPackage(this,
                                    "com.tatvik.bio.tmf20"));
                        }
                    }
                    isAllInputValid();
                }
                break;

            case STARTEKFINGER:
                if (resultCode == RESULT_OK) {
                    // Same handling, with this device's parser and package.
                    DeviceDataModel starTekData = new utilDevices().starTekData(ParentLayout, data.getStringExtra("PID_DATA"));
                    if (starTekData.getErrCode().equalsIgnoreCase("0")) {
                        balanceInquiryApi(new util().showDialog(this), starTekData);
                    } else {
                        if (utilDevices.getPreferredPackage(this, "com.acpl.registersdk").equalsIgnoreCase("")) {
                            new util().snackBar(ParentLayout,
                                    starTekData.getErrCode() + " : Startek " + starTekData.getErrMsg() + utilDevices.getPreferredPackage(this,
                                            "com.acpl.registersdk"), AllString.SnackBarBackGroundColor);
                        } else {
                            // In this branch clearDefaultSetting receives the package name itself
                            // rather than the value looked up by getPreferredPackage.
                            new utilDevices().clearDefaultSetting(this, "com.acpl.registersdk");
                        }
                    }
                    isAllInputValid();
                }
                break;

            case EVOLUTEFINGER:
                if (resultCode == RESULT_OK) {
                    // Same handling, with this device's parser and package.
                    DeviceDataModel evoluteData = new utilDevices().EvoluteData(ParentLayout, data.getStringExtra("PID_DATA"));
                    if (evoluteData.getErrCode().equalsIgnoreCase("0")) {
                        balanceInquiryApi(new util().showDialog(this), evoluteData);
                    } else {
                        if (utilDevices.getPreferredPackage(this, "com.evolute.rdservice").equalsIgnoreCase("")) {
                            new util().snackBar(ParentLayout,
                                    evoluteData.getErrCode() + " : Evolute" + evoluteData.getErrMsg() + utilDevices.getPreferredPackage(this,
                                            "com.evolute.rdservice"), AllString.SnackBarBackGroundColor);
                        } else {
                            new utilDevices().clearDefaultSetting(this, utilDevices.getPreferredPackage(this,
                                    "com.evolute.rdservice"));
                        }
                    }
                    isAllInputValid();
                }
                break;

            case BANK_INTENT:
                if (resultCode == RESULT_OK) {
                    try {
                        // Sets the same label and IIN that a grid tap sets; a missing BankIIN
                        // extra leaves bankIinNumber null.
                        BankNameTextView.setText(data.getStringExtra("BankName"));
                        bankIinNumber = data.getStringExtra("BankIIN");
                    } catch (Exception e) {
                        e.printStackTrace();
                        new util().snackBar(ParentLayout, "Something went wrong!",
                                AllString.SnackBarBackGroundColor);
                    }
                    // With a real bank label, this can turn the button back on after the reset
                    // done before the chooser opened.
                    isAllInputValid();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Shows the helper's confirmation dialog; the default back handling that would finish the
        // screen does not run here.
        new util().confirmationDialog(this);
    }

}
