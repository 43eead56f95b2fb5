/*
 * Runs one cash withdrawal: the user enters an Aadhaar number, picks a bank and sets an amount,
 * and the request then goes to the server with fingerprint data. Each edit calls
 * updateSubmitButton, which makes the submit button clickable once the three inputs are filled.
 * Submit checks the amount limits and the Aadhaar checksum, shows a consent sheet, and then
 * selectRdService starts the capture app named by the session's device id with its own request
 * code. onActivityResult handles code 100 for the bank choice and codes 1 to 7 for capture
 * results, turning each capture result into ApplicantDetails. On success it calls
 * submitCashWithdraw, which posts the request with Retrofit and opens the receipt screen. BankIIN,
 * PID_DATA, the amount limits and the stored applicantDetails are fields that these steps share.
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
import maha.TransactionDetailResponse;

import org.briradex.aepslib.R;
import org.briradex.aepslib.apiService.Body.AepsCashWithdrawScanBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements View.OnClickListener so that the activity's own onClick can serve the three
 * denomination containers and the three buttons inside them. Every other listener is an anonymous
 * class.
 */
public class CashWithdrawActivity extends AppCompatActivity implements View.OnClickListener
{

    public LinearLayout bankLayout;
    public RelativeLayout parentLayout;
    public EditText aadharEditText, amountEditText;
    public Button btnSubmit,buttonColor1,buttonColor2,buttonColor3;
    public TextView tv_customerName,BankNameTextView;
    public View addDenomination1, addDenomination2, addDenomination3, cross;
    /**
     * Both limits stay at -1.0 when the session strings fail to parse. With maxAmount at -1, any
     * positive amount fails the upper check, so submit and every denomination tap only show the
     * "less than" snackbar.
     */
    public Double minAmount = -1.0, maxAmount = -1.0;
    public ImageView logoImageView;

    /**
     * The activity itself serves as the Context for Glide, intents, dialogs and package lookups,
     * so this field is valid from construction onward.
     */
    public Context context = this;
    /**
     * Holds 0 while no bank is chosen. The bank-row click resets it to 0, and a successful bank
     * result sets it. submitCashWithdraw sends it as a decimal string.
     */
    public int BankIIN;
    public String label;
    /**
     * Only the two-step device path sets this field. Request code 1 stores the device info here,
     * and request code 2 hands it to captureMorpho. The other capture results use a local variable
     * of the same name instead.
     */
    public ApplicantDetails applicantDetails;
    /**
     * Filled from the "pidData" extra in onCreate and passed unchanged as PID_OPTIONS to every
     * capture intent.
     */
    public String PID_DATA;

    /**
     * findViewById searches the inflated layout, so this must run after setContentView. onCreate
     * calls it before any listener is attached to these fields.
     */
    public void bindViews() {
        parentLayout = findViewById(R.id.parentLayout);
        cross = findViewById(R.id.cross);
        aadharEditText = findViewById(R.id.AadharNumberEditText);
        amountEditText = findViewById(R.id.edit_amount);
        btnSubmit = findViewById(R.id.btn_cashWithdraw);
        tv_customerName = findViewById(R.id.tv_customerName);
        addDenomination1 = findViewById(R.id.addDenomination1);
        addDenomination2 = findViewById(R.id.addDenomination2);
        addDenomination3 = findViewById(R.id.addDenomination3);
        buttonColor1 = findViewById(R.id.buttonColor1);
        buttonColor2 = findViewById(R.id.buttonColor2);
        buttonColor3 = findViewById(R.id.buttonColor3);
        bankLayout = findViewById(R.id.BankLayout);
        BankNameTextView = findViewById(R.id.BankNameTextView);
        logoImageView = findViewById(R.id.logo_appHeader);

        // The header logo loads from the session's logo URL, and the bundled logo shows
        // while that load is pending.
        Glide.with( context )
                .load( SessionData.getInstance().getAndroidlogourl() )
                .apply( new RequestOptions().placeholder(R.drawable.aeps_logo) )
                .into( logoImageView );
    }



    /**
     * Sets up the screen in a fixed order: layout, views, limits, listeners, extras. It ends with
     * updateSubmitButton so the button starts in its non-clickable state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView(R.layout.activity_cash_withdraw);


        // The action bar is configured and then hidden. Closing the screen goes through the cross
        // view and onBackPressed instead.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled( true );
            getSupportActionBar().hide();
        }
        bindViews();

        try {
            // The limits are read from getMinAmount and getMaxAmount as stored. One failed
            // parse leaves the limits that come after it at -1 too.
            minAmount = Double.parseDouble( SessionData.getInstance().getMinAmount() );
            maxAmount = Double.parseDouble( SessionData.getInstance().getMaxAmount() );
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each denomination container and its inner button go to the same onClick. A tap on either
        // one adds its amount once.
        addDenomination1.setOnClickListener( this );
        addDenomination2.setOnClickListener( this );
        addDenomination3.setOnClickListener( this );
        buttonColor1.setOnClickListener( this );
        buttonColor2.setOnClickListener( this );
        buttonColor3.setOnClickListener( this );

        // The customer name is shown here and later copied from this TextView into the receipt
        // extras.
        PID_DATA = getIntent().getStringExtra( "pidData" );
        tv_customerName.setText( getIntent().getStringExtra( "customerName" ) );
        String  authentication = getIntent().getStringExtra( "TransactionType" );


        //set close button click listener
        cross.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leads to the same exit dialog as the system back button, so both ways out of the
                // screen behave alike.
                new DialogHelper().showExitDialog( CashWithdrawActivity.this );
            }
        } );

        // Clears the current choice before opening bank selection, which answers with request code
        // 100. If the user comes back without choosing, case 100 returns early, so the row still
        // reads "Select Bank" with BankIIN 0 and submit stays off.
        bankLayout.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BankNameTextView.setText( "Select Bank" );
                BankIIN = 0;
                Intent intent = new Intent( context, BankSelectionActivity.class );
                startActivityForResult( intent, 100 );
                overridePendingTransition( R.anim.slide_in, R.anim.slide_out );
                // Runs right after the launch, so the cleared bank name turns the submit button
                // off at once instead of waiting for the result.
                updateSubmitButton();
            }
        } );


        // Formats the Aadhaar field as groups of four digits split by spaces, so 12 digits take 14
        // characters. Deleting at a group edge also removes the space next to it.
        aadharEditText.addTextChangedListener( new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence cs, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence cs, int start, int before, int count) {

                // The listener removes itself before calling setText and adds itself back
                // afterward. Without that, each programmatic setText would enter onTextChanged
                // again.
                String str = aadharEditText.getText().toString();
                aadharEditText.removeTextChangedListener( this );

                // A count of 0 means nothing was inserted, so this was a deletion. Example: "1234
                // 5" loses its "5" and becomes "1234 " (length 5); the trailing space is dropped,
                // leaving "1234". The same happens at length 10.
                if (count == 0) {
                    if (str.length() == 5 || str.length() == 10) {
                        aadharEditText.setText( str.substring( 0, str.length() - 1 ) );
                    }

                } else if (str.length() >= 1 && str.length() <= 10) {

                    // Typing the 4th or 8th digit adds a space right away: "1234" becomes "1234 "
                    // and "1234 5678" becomes "1234 5678 ". Lengths above 10 are left as typed.
                    if (str.length() == 4 || str.length() == 9) {
                        aadharEditText.setText( str.substring( 0, str.length() ) + " " );
                    } else if (str.length() == 5 || str.length() == 10) {
                        aadharEditText.setText( str.substring( 0, str.length() - 1 ) + " " + str.charAt( str.length() - 1 ) );
                    }

                }
                aadharEditText.addTextChangedListener( this );

                String stringMobile = "card No: " + aadharEditText.getText().toString().replace( " ", "" );
                // Each change, formatted or not, re-checks whether the form is complete.
                updateSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // setText puts the cursor at the start of the field. Moving it to the end keeps
                // typing and deleting at the tail, which the length rules above depend on.
                aadharEditText.setSelection( aadharEditText.getText().length() );
            }
        } );


        amountEditText.addTextChangedListener( new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing or clearing the amount, including setText from the denomination taps,
                // re-checks whether the form is complete.
                updateSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        } );

        btnSubmit.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in a fixed order: lower limit, upper limit, Aadhaar checksum,
                // then consent. With limits 100 and 10000, "50" shows the "more than" message,
                // "20000" the "less than" one, and "500" moves on to the checksum. The messages
                // quote the raw session strings, not the parsed doubles.
                if (minAmount > Float.parseFloat( amountEditText.getText().toString() )) {
                    new DialogHelper().showSnackbar( parentLayout, "Amount should be more than \u20b9" + SessionData.getInstance().getMinAmount() + "!", AppConstants.snackBarColor );
                } else if (maxAmount < Float.parseFloat( amountEditText.getText().toString() )) {
                    new DialogHelper().showSnackbar( parentLayout, "Amount should be less than \u20b9" + SessionData.getInstance().getMaxAmount() + "!", AppConstants.snackBarColor );
                } else if (!DigitChecksum.isValid( aadharEditText.getText().toString().replace( " ", "" ) )) {
                    new DialogHelper().showSnackbar( parentLayout, "Please enter valid Aadhar Number!", AppConstants.snackBarColor );
                } else {
                    // No capture starts until the consent sheet's submit is pressed, which then
                    // calls selectRdService.
                    showConsentDialog();
                }
            }
        } );
        // setOnClickListener makes a view clickable, so this call has to come after it. It turns
        // clickability off again while the form is empty.
        updateSubmitButton();

    }


    /**
     * This handles all six denomination views: each addDenomination view and the buttonColor
     * button inside it add the same amount. Example: with "1500" in the field,
     * addDenomination2 gives 2500. If 2500 is above maxAmount, a snackbar shows and the field
     * keeps 1500.
     */
    @Override
    public void onClick(View view) {
        // An empty field counts as 0, so the first tap on the 1000 denomination sets the field to
        // "1000".
        int amount;
        if (!amountEditText.getText().toString().equalsIgnoreCase( "" )) {
            amount = Integer.parseInt( amountEditText.getText().toString().trim() );
        } else {
            amount = 0;
        }

        // The animation plays on the inner button even when the tap landed on the surrounding
        // container.
        if (view.getId() == R.id.addDenomination1 || view.getId() == R.id.buttonColor1) {
            amount += 500;
            Animation animation = AnimationUtils.loadAnimation( getApplicationContext(), R.anim.zoom_in );
            buttonColor1.startAnimation( animation );
        } else if (view.getId() == R.id.addDenomination2 || view.getId() == R.id.buttonColor2) {
            amount += 1000;
            Animation animation = AnimationUtils.loadAnimation( getApplicationContext(), R.anim.zoom_in );
            buttonColor2.startAnimation( animation );
        } else if (view.getId() == R.id.addDenomination3 || view.getId() == R.id.buttonColor3) {
            amount += 2000;
            Animation animation = AnimationUtils.loadAnimation( getApplicationContext(), R.anim.zoom_in );
            buttonColor3.startAnimation( animation );
        }

        // Only the upper limit is checked here. An amount below minAmount can still be set, and
        // the submit check catches it later.
        if (amount > maxAmount) {
            new DialogHelper().showSnackbar( parentLayout, "Amount Should be less than \u20b9" + SessionData.getInstance().getMaxAmount() + "!", AppConstants.snackBarColor );
        } else {
            // setText fires the amount watcher, which calls updateSubmitButton for the new value.
            amountEditText.setText( amount + "" );
        }

    }


    /**
     * If the capture package is installed, it is opened through its explicit component with the
     * CAPTURE action and PID_DATA, and the result comes back under request code 6. If not, a
     * dialog offers the store page. A failed store launch here only logs the error, with no
     * snackbar.
     */
    public void startStartekCapture() {
        if (DialogHelper.isPackageInstalled( "com.acpl.registersdk", context.getPackageManager() )) {
            Intent intent = new Intent();
            intent.setAction( "in.gov.uidai.rdservice.fp.CAPTURE" );
            intent.setComponent( new ComponentName( "com.acpl.registersdk", "com.acpl.registersdk.MainActivity" ) );
            intent.putExtra( "PID_OPTIONS", PID_DATA );
            startActivityForResult( intent, 6 );
        } else {
            AlertDialog.Builder newdialog = new AlertDialog.Builder( context );
            newdialog.setTitle( "Get Service" );
            newdialog.setMessage( "Startek RD Service not found. Click OK to download now." );
            newdialog.setPositiveButton( "OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse( "https://play.google.com/store/apps/details?id=com.acpl.registersdk" ) ) );
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } );
            newdialog.setNegativeButton( "Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            } );
            newdialog.show();
        }
    }


    /**
     * Cases that return skip the final updateSubmitButton. Only the successful paths of 100 and of
     * 2 to 7 reach the break and refresh the button.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult( requestCode, resultCode, intent );

        switch (requestCode) {
            case 100: {
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        // The name is set before the IIN is parsed. A non-numeric "BankIIN" extra
                        // therefore leaves the chosen name showing while BankIIN stays 0, and a
                        // snackbar appears.
                        BankNameTextView.setText( intent.getStringExtra( "BankName" ) );
                        BankIIN = Integer.parseInt( intent.getStringExtra( "BankIIN" ) );
                    } catch (Exception e) {
                        e.printStackTrace();
                        new DialogHelper().showSnackbar( parentLayout, "Something went wrong!", AppConstants.snackBarColor );
                    }
                } else {
                    return;
                }
                break;
            }
            // The result of the device-info step started by startMorphoInfo. The parsed details
            // are kept in the field for case 2. Only an error code of "919" goes on to
            // startMorphoCapture; every other code ends here without any message.
            case 1: {

                if (resultCode == Activity.RESULT_OK) {
                    RdServiceClient rdServiceClient = new RdServiceClient();

                    applicantDetails = rdServiceClient.getDeviceInfo( parentLayout, intent.getStringExtra( "DEVICE_INFO" ) );
                    if (applicantDetails.getErrCode().equalsIgnoreCase( "919" ))
                        startMorphoCapture();

                }
                return;
            }
            // captureMorpho merges the captured PID data with the device info stored in case 1.
            // Error code "0" submits the withdrawal behind a progress dialog. Any other code calls
            // installRdService when an installed version is found. Otherwise a snackbar shows the
            // code and info, and the version appended to it is empty in that branch.
            case 2: {

                if (resultCode == Activity.RESULT_OK) {
                    RdServiceClient rdServiceClient = new RdServiceClient();

                    ApplicantDetails applicantDetails = rdServiceClient.captureMorpho( parentLayout, intent.getStringExtra( "PID_DATA" ), this.applicantDetails );
                    if (applicantDetails.getErrCode().equalsIgnoreCase( "0" ))
                        submitCashWithdraw( new DialogHelper().showProgressDialog( this ), applicantDetails );
                    else {
                        if (!RdServiceClient.getInstalledVersion( this, "com.scl.rdservice" ).equalsIgnoreCase( "" )) {
                            new RdServiceClient().installRdService( this, RdServiceClient.getInstalledVersion( this, "com.scl.rdservice" ) );
                        } else {
                            new DialogHelper().showSnackbar( parentLayout, applicantDetails.getErrCode() + " : Morpho " + applicantDetails.getErrInfo() + RdServiceClient.getInstalledVersion( this, "com.scl.rdservice" ), AppConstants.snackBarColor );
                        }
                    }


                } else {
                    return;
                }
                break;
            }
            // The same flow as case 2, for the capture started with request code 3. The result is
            // parsed by captureMantra without any stored device info.
            case 3: {

                if (resultCode == Activity.RESULT_OK) {
                    RdServiceClient rdServiceClient = new RdServiceClient();

                    ApplicantDetails applicantDetails = rdServiceClient.captureMantra( parentLayout, intent.getStringExtra( "PID_DATA" ) );
                    if (applicantDetails.getErrCode().equalsIgnoreCase( "0" )) {
                        submitCashWithdraw( new DialogHelper().showProgressDialog( this ), applicantDetails );
                    } else {
                        if (!RdServiceClient.getInstalledVersion( this, "com.mantra.rdservice" ).equalsIgnoreCase( "" )) {
                            new RdServiceClient().installRdService( this, RdServiceClient.getInstalledVersion( this, "com.mantra.rdservice" ) );
                        } else {
                            new DialogHelper().showSnackbar( parentLayout, applicantDetails.getErrCode() + " : Mantra " + applicantDetails.getErrInfo() + RdServiceClient.getInstalledVersion( this, "com.mantra.rdservice" ), AppConstants.snackBarColor );
                        }
                    }

                } else {
                    return;
                }
                break;
            }
            // The same flow, for the capture started with request code 4 and parsed by
            // captureSecugen.
            case 4: {

                if (resultCode == Activity.RESULT_OK) {
                    RdServiceClient rdServiceClient = new RdServiceClient();

                    ApplicantDetails applicantDetails = rdServiceClient.captureSecugen( parentLayout, intent.getStringExtra( "PID_DATA" ) );
                    if (applicantDetails.getErrCode().equalsIgnoreCase( "0" )) {
                        submitCashWithdraw( new DialogHelper().showProgressDialog( this ), applicantDetails );
                    } else {
                        if (!RdServiceClient.getInstalledVersion( this, "com.secugen.rdservice" ).equalsIgnoreCase( "" )) {
                            new RdServiceClient().installRdService( this, RdServiceClient.getInstalledVersion( this, "com.secugen.rdservice" ) );
                        } else {
                            new DialogHelper().showSnackbar( parentLayout, applicantDetails.getErrCode() + " : Sucugen " + applicantDetails.getErrInfo() + RdServiceClient.getInstalledVersion( this, "com.secugen.rdservice" ), AppConstants.snackBarColor );
                        }
                    }

                } else {
                    return;
                }
                break;
            }
            // The same flow, for the capture started with request code 5 and parsed by
            // captureTatvik.
            case 5: {

                if (resultCode == Activity.RESULT_OK) {
                    RdServiceClient rdServiceClient = new RdServiceClient();

                    ApplicantDetails applicantDetails = rdServiceClient.captureTatvik( parentLayout, intent.getStringExtra( "PID_DATA" ) );
                    if (applicantDetails.getErrCode().equalsIgnoreCase( "0" ))
                        submitCashWithdraw( new DialogHelper().showProgressDialog( this ), applicantDetails );
                    else {
                        if (!RdServiceClient.getInstalledVersion( this, "com.tatvik.bio.tmf20" ).equalsIgnoreCase( "" )) {
                            new RdServiceClient().installRdService( this, RdServiceClient.getInstalledVersion( this, "com.tatvik.bio.tmf20" ) );
                        } else {
                            new DialogHelper().showSnackbar( parentLayout, applicantDetails.getErrCode() + " : Tatvik " + applicantDetails.getErrInfo() + RdServiceClient.getInstalledVersion( this, "com.tatvik.bio.tmf20" ), AppConstants.snackBarColor );
                        }
                    }


                } else {
                    return;
                }
                break;
            }
            // The same flow, for request code 6 from startStartekCapture. On failure,
            // installRdService receives the package name string as its second argument.
            case 6: {

                if (resultCode == Activity.RESULT_OK) {
                    RdServiceClient rdServiceClient = new RdServiceClient();

                    ApplicantDetails applicantDetails = rdServiceClient.captureStartek( parentLayout, intent.getStringExtra( "PID_DATA" ) );
                    if (applicantDetails.getErrCode().equalsIgnoreCase( "0" ))
                        submitCashWithdraw( new DialogHelper().showProgressDialog( this ), applicantDetails );
                    else {
                        if (!RdServiceClient.getInstalledVersion( this, "com.acpl.registersdk" ).equalsIgnoreCase( "" )) {
                            new RdServiceClient().installRdService( this, "com.acpl.registersdk" );
                        } else {
                            new DialogHelper().showSnackbar( parentLayout, applicantDetails.getErrCode() + " : Startek " + applicantDetails.getErrInfo() + RdServiceClient.getInstalledVersion( this, "com.acpl.registersdk" ), AppConstants.snackBarColor );
                        }
                    }


                } else {
                    return;
                }
                break;
            }

            // The same flow, for request code 7 from startEvoluteCapture and parsed by
            // captureEvolute.
            case 7: {

                if (resultCode == Activity.RESULT_OK) {
                    RdServiceClient rdServiceClient = new RdServiceClient();

                    ApplicantDetails applicantDetails = rdServiceClient.captureEvolute( parentLayout, intent.getStringExtra( "PID_DATA" ) );
                    if (applicantDetails.getErrCode().equalsIgnoreCase( "0" ))
                        submitCashWithdraw( new DialogHelper().showProgressDialog( this ), applicantDetails );
                    else {
                        if (!RdServiceClient.getInstalledVersion( this, "com.evolute.rdservice" ).equalsIgnoreCase( "" )) {
                            new RdServiceClient().installRdService( this, RdServiceClient.getInstalledVersion( this, "com.evolute.rdservice" ) );
                        } else {
                            new DialogHelper().showSnackbar( parentLayout, applicantDetails.getErrCode() + " : Evolute" + applicantDetails.getErrInfo() + RdServiceClient.getInstalledVersion( this, "com.evolute.rdservice" ), AppConstants.snackBarColor );
                        }
                    }


                } else {
                    return;
                }
                break;
            }
            default:
                return;
        }
        // After a bank is picked, this turns the submit button on if the Aadhaar and amount fields
        // are already filled.
        updateSubmitButton();

    }

    /**
     * Builds the request from three sources: session credentials and ids, the selected bank, and
     * the device and PID fields in applicantDetails. The Aadhaar number and amount come from the
     * screen. The call runs asynchronously, and both callbacks dismiss the progress dialog that
     * was passed in.
     */
    public void submitCashWithdraw(Dialog dialog, ApplicantDetails applicantDetails) {
        AepsCashWithdrawScanBody requestBody = new AepsCashWithdrawScanBody();
        requestBody.setSaltkey( SessionData.getInstance().getSaltkey() );
        requestBody.setSecretkey( SessionData.getInstance().getSecretkey() );
        requestBody.setUserid( SessionData.getInstance().getUserId() );
        // Sent as text, for example 607094 becomes "607094". It is "0" if no bank was chosen.
        requestBody.setIIN( BankIIN + "" );
        requestBody.setDpid( applicantDetails.getDpId() );
        requestBody.setRdsid( applicantDetails.getRdsId() );
        requestBody.setRdVer( applicantDetails.getRdsVer() );
        requestBody.setMi( applicantDetails.getMi() );
        requestBody.setMc( applicantDetails.getMc() );
        requestBody.setDc( applicantDetails.getDc() );
        requestBody.setDeviceSn( applicantDetails.getDeviceSn() );
        requestBody.setTs( applicantDetails.getTs() );
        requestBody.setSysId( applicantDetails.getSysId() );
        requestBody.setHmac( applicantDetails.getHmac() );
        requestBody.setSkey( applicantDetails.getSkey() );
        requestBody.setCi( applicantDetails.getCi() );
        requestBody.setFingerdata( applicantDetails.getFingerData() );
        requestBody.setBcId( SessionData.getInstance().getBcId() );
        requestBody.setIp( new DialogHelper().getIpAddress( this ) );

        requestBody.setPhone1( SessionData.getInstance().getPhoneBc() );
        // The spaces added by the formatter are removed, so the server receives 12 bare digits.
        requestBody.setAadhar( aadharEditText.getText().toString().replace( " ", "" ) );
        requestBody.setAmount( amountEditText.getText().toString().trim() );
        requestBody.setFromaccount( "000000000" );
        // If the "edit_mobile_verify" extra is missing, string concatenation turns null into the
        // text "null" instead of throwing.
        requestBody.setCustno( "" + getIntent().getStringExtra( "edit_mobile_verify" ) );
        requestBody.setBnknme( "" + BankNameTextView.getText().toString() );

        // A service is created for each call. Retrofit delivers these callbacks on the Android
        // main thread, which is why the snackbars and startActivity can run inside them directly.
        ApiClient.createService( "https://uat.aeps-gateway.example/AEPS/" ).cashWithdrawScan( requestBody ).enqueue( new Callback<ArrayList<TransactionDetailResponse>>() {
            @Override
            public void onResponse(Call<ArrayList<TransactionDetailResponse>> call, Response<ArrayList<TransactionDetailResponse>> response) {
                // The dialog is dismissed before any branch, so the progress dialog does not stay
                // on screen whatever the response is.
                dialog.dismiss();
                // Only HTTP 200 is read. Any other status gets the generic "Something went wrong"
                // snackbar.
                if (response.code() == 200) {
                    try {
                        // Only the first element of the returned list is used. Status "013" shows
                        // the server's message and keeps the user on this screen; any other status
                        // opens the receipt.
                        if (response.body().get( 0 ).getStatusCode().equalsIgnoreCase( "013" )) {
                            new DialogHelper().showSnackbar( parentLayout,
                                    response.body().get( 0 ).getMessage(), AppConstants.snackBarColor );
                        } else {


                            // Each extra is written as "" plus a value, so a null field in the
                            // response arrives as the text "null" rather than as a missing extra.
                            Intent intent = new Intent( CashWithdrawActivity.this, AepsReceiptActivity.class );
                            intent.putExtra( "TransactionType", "CashWithdrawActivity" );
                            intent.putExtra( "StatusCode", "" + response.body().get( 0 ).getStatusCode() );
                            intent.putExtra( "Message", "" + response.body().get( 0 ).getMessage() );
                            intent.putExtra( "DateTime", "" + response.body().get( 0 ).getDt() );
                            intent.putExtra( "TerminalId", "" + response.body().get( 0 ).getTerminalId() );
                            intent.putExtra( "AgentId", "" + response.body().get( 0 ).getAgentId() );
                            intent.putExtra( "RRN", "" + response.body().get( 0 ).getRrn() );
                            intent.putExtra( "Stan", "" + response.body().get( 0 ).getStanNo() );
                            intent.putExtra( "TxnStatus", "" + response.body().get( 0 ).getTxnStatus() );
                            intent.putExtra( "TxnAmount", "" + response.body().get( 0 ).getAmount() );
                            intent.putExtra( "BCName", "" + response.body().get( 0 ).getBcName() );
                            intent.putExtra( "BCLocation", "" + response.body().get( 0 ).getBcLoc() );
                            intent.putExtra( "customerNo", "" + response.body().get( 0 ).getCustNo() );
                            intent.putExtra( "bankName", "" + BankNameTextView.getText().toString() );
                            intent.putExtra( "bcCode", "" + SessionData.getInstance().getBcId() );
                            intent.putExtra( "bcMobile", "" + response.body().get( 0 ).getBcMobile() );
                            intent.putExtra( "bcEmail", "" + response.body().get( 0 ).getBcEmail() );
                            intent.putExtra( "Remarks", "" + response.body().get( 0 ).getMessage() );
                            intent.putExtra( "bankMessage", "" + response.body().get( 0 ).getBankMessage() );
                            intent.putExtra( "customerName", "" + tv_customerName.getText().toString() );
                            intent.putExtra( "UIDAICode", "" + response.body().get( 0 ).getUidaiCode() );
                            intent.putExtra( "pidData", "" + getIntent().getStringExtra("pidData") );
                            intent.putExtra( "BalanceDetails", "" + response.body().get( 0 ).getBalanceDetails() );
                            intent.putExtra( "edit_mobile_verify", "" + getIntent().getStringExtra( "edit_mobile_verify" ) );
                            // With this flag, whatever result the receipt screen returns goes to
                            // the activity that started this one, not to this screen.
                            intent.addFlags( Intent.FLAG_ACTIVITY_FORWARD_RESULT );
                            startActivity( intent );
                            // Finishing after the start takes this screen out of the back stack,
                            // so pressing back on the receipt does not return to a submitted form.
                            finish();

                            new DialogHelper().showSuccessDialog( CashWithdrawActivity.this );

                        }


                    } catch (Exception e) {
                        // Catches a null body, an empty list or a null status code from the lines
                        // above. In each case the user sees "Server Error" instead of a crash.
                        new DialogHelper().showSnackbar( parentLayout,
                                "Server Error.Please try again later", AppConstants.snackBarColor );
                        e.printStackTrace();
                    }
                } else
                    new DialogHelper().showSnackbar( parentLayout,
                            "Something went wrong.Please try again later.", AppConstants.snackBarColor );
            }

            @Override
            public void onFailure(Call<ArrayList<TransactionDetailResponse>> call, Throwable t) {
                // Reached when the request cannot be completed, for example with no network. The
                // user only gets a snackbar and may submit again.
                dialog.dismiss();
                new DialogHelper().showSnackbar( parentLayout, "Connection Problem.Please try again later.", AppConstants.snackBarColor );
            }
        } );
    }

    // consent dialog shown before starting the fingerprint capture
    public void showConsentDialog() {
        BottomSheetDialog dialog;
        dialog = new BottomSheetDialog( context );
        // Since the sheet cannot be cancelled, it closes only through the cross icon or the submit
        // button.
        dialog.setCancelable( false );
        // requestFeature has to run before setContentView adds content to the window, so this
        // order is required.
        dialog.getWindow().requestFeature( Window.FEATURE_NO_TITLE );
        dialog.getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN );
        dialog.setContentView( LayoutInflater.from( context ).inflate( R.layout.consent_dialog, null ) );
        dialog.getWindow().setBackgroundDrawable( new ColorDrawable( Color.TRANSPARENT ) );
        CheckBox consent = dialog.findViewById( R.id.consentPermission );
        ImageView cross = dialog.findViewById( R.id.ivCrossIcon );
        Button submit = dialog.findViewById( R.id.consentSubmitButton );

        // Submit stays disabled and grey until the checkbox is ticked. Unticking disables it and
        // turns it grey again.
        submit.setEnabled( false );
        submit.setBackgroundColor( getResources().getColor( R.color.bitGreen ) );
        consent.setChecked( false );
        consent.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    submit.setEnabled( true );
                    submit.setBackgroundColor( getResources().getColor( R.color.blue1 ) );

                } else {
                    submit.setEnabled( false );
                    submit.setBackgroundColor( getResources().getColor( R.color.bitGreen ) );
                }
            }
        } );


        submit.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes before capture starts, so the capture app opens over the form
                // and not over the sheet.
                dialog.dismiss();
                selectRdService();
            }
        } );
        cross.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        } );

        dialog.show();
    }

    /**
     * Back shows the exit dialog instead of finishing the screen immediately.
     */
    @Override
    public void onBackPressed() {
        new DialogHelper().showExitDialog( this );
    }


    /**
     * The form is complete when the Aadhaar field has 12 digits without spaces, the bank text is
     * not "Select Bank", and the amount is not blank. Example: "1234 5678 9012", a chosen bank and
     * "500" turn the button blue and clickable. The amount limits are checked only when submit is
     * pressed.
     */
    public final void updateSubmitButton() {

        String labelText = "" + label;
        boolean isComplete = false;
        if ((aadharEditText.getText().toString().replace( " ", "" ).length() == 12) && !BankNameTextView.getText().toString().equalsIgnoreCase( "Select Bank" )
                && !TextUtils.isEmpty( amountEditText.getText().toString().trim() )
                ) {
            isComplete = true;
        }
        // A length of 14 means 12 digits plus the two formatter spaces. The keyboard is hidden
        // only while the Aadhaar field has focus.
        if ((aadharEditText.getText().toString().length() == 14)) {
            if (aadharEditText.isFocused())
                new DialogHelper().hideKeyboard( aadharEditText, CashWithdrawActivity.this );
        }


        // Only clickability and colour change; the button is never disabled. The calls in onCreate
        // and the watchers keep this state up to date.
        if (isComplete) {
            btnSubmit.setClickable( true );
            btnSubmit.setBackgroundColor( getResources().getColor( R.color.blue1 ) );

        } else {
            btnSubmit.setClickable( false );
            btnSubmit.setBackgroundColor( getResources().getColor( R.color.bitGreen ) );
        }
    }

    /**
     * The session device id is turned into a string, so a null id becomes "null" and falls through
     * to the default snackbar. Each of the six known ids starts one capture flow. The two-step
     * flow uses codes 1 and 2; the others use 3 to 7.
     */
    public final void selectRdService() {
        switch (SessionData.getInstance().getDeviceid() + "") {
            case "MANTRA.MSIPL":
                startMantraCapture();
                break;
            case "Morpho.SmartChip":
                startMorphoInfo();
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
                new DialogHelper().showSnackbar( parentLayout, "Something went wrong.Please try again later.", AppConstants.snackBarColor );

        }
    }


    /**
     * Asks the installed package for device info with the INFO action and request code 1. Case 1
     * in onActivityResult then calls startMorphoCapture. If the package is missing, a dialog
     * offers its store page.
     */
    public final void startMorphoInfo() {
        if (DialogHelper.isPackageInstalled( "com.scl.rdservice", context.getPackageManager() )) {
            Intent intent = new Intent( "in.gov.uidai.rdservice.fp.INFO" );
            intent.setPackage( "com.scl.rdservice" );
            startActivityForResult( intent, 1 );
        } else {
            AlertDialog.Builder newdialog = new AlertDialog.Builder( context );
            newdialog.setTitle( "Get Service" );
            newdialog.setMessage( "Morpho RD Services Not Found.Click OK to Download Now." );
            newdialog.setPositiveButton( "OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse( "https://play.google.com/store/apps/details?id=com.scl.rdservice" ) ) );
                    } catch (Exception e) {
                        new DialogHelper().showSnackbar( parentLayout,
                                "Something went wrong.Please try again later.", AppConstants.snackBarColor );
                        e.printStackTrace();
                    }
                }
            } );
            newdialog.setNegativeButton( "Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            } );
            newdialog.show();
        }
    }

    /**
     * Makes no install check because it is called only from case 1, after the same package has
     * already returned its device info. The result comes back under request code 2.
     */
    public final void startMorphoCapture() {

        Intent intent = new Intent();
        intent.setComponent( new ComponentName( "com.scl.rdservice", "com.scl.rdservice.FingerCaptureActivity" ) );
        intent.setAction( "in.gov.uidai.rdservice.fp.CAPTURE" );
        intent.putExtra( "PID_OPTIONS", PID_DATA );
        startActivityForResult( intent, 2 );
    }

    /**
     * Starts the capture activity with PID_DATA and request code 3 if the package is installed.
     * Otherwise it offers the store page, and a failed launch shows a snackbar.
     */
    public final void startMantraCapture() {
        if (DialogHelper.isPackageInstalled( "com.mantra.rdservice", context.getPackageManager() )) {
            Intent intent = new Intent();
            intent.setComponent( new ComponentName( "com.mantra.rdservice", "com.mantra.rdservice.RDServiceActivity" ) );
            intent.setAction( "in.gov.uidai.rdservice.fp.CAPTURE" );
            intent.putExtra( "PID_OPTIONS", PID_DATA );
            startActivityForResult( intent, 3 );
        } else {
            AlertDialog.Builder newdialog = new AlertDialog.Builder( context );
            newdialog.setTitle( "Get Service" );
            newdialog.setMessage( "Mantra RD Services Not Found.Click OK to Download Now." );
            newdialog.setPositiveButton( "OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse( "https://play.google.com/store/apps/details?id=com.mantra.rdservice" ) ) );
                    } catch (Exception e) {
                        new DialogHelper().showSnackbar( parentLayout,
                                "Something went wrong.Please try again later.", AppConstants.snackBarColor );
                        e.printStackTrace();
                    }
                }
            } );
            newdialog.setNegativeButton( "Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            } );
            newdialog.show();
        }

    }

    /**
     * Starts the capture activity with request code 4 if the package is installed. Otherwise it
     * offers the store page the same way as the other device flows.
     */
    public final void startSecugenCapture() {

        if (DialogHelper.isPackageInstalled( "com.secugen.rdservice", context.getPackageManager() )) {
            Intent intent = new Intent();
            intent.setComponent( new ComponentName( "com.secugen.rdservice", "com.secugen.rdservice.Capture" ) );
            intent.setAction( "in.gov.uidai.rdservice.fp.CAPTURE" );
            intent.putExtra( "PID_OPTIONS", PID_DATA );
            startActivityForResult( intent, 4 );
        } else {
            AlertDialog.Builder newdialog = new AlertDialog.Builder( context );
            newdialog.setTitle( "Get Service" );
            newdialog.setMessage( "SecuGen RD Services Not Found.Click OK to Download Now." );
            newdialog.setPositiveButton( "OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse( "https://play.google.com/store/apps/details?id=com.secugen.rdservice" ) ) );
                    } catch (Exception e) {
                        new DialogHelper().showSnackbar( parentLayout,
                                "Something went wrong.Please try again later.", AppConstants.snackBarColor );
                        e.printStackTrace();
                    }
                }
            } );
            newdialog.setNegativeButton( "Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            } );
            newdialog.show();
        }
    }

    /**
     * Starts the capture activity with request code 5 if the package is installed. Otherwise it
     * offers the store page.
     */
    public final void startTatvikCapture() {
        if (DialogHelper.isPackageInstalled( "com.tatvik.bio.tmf20", context.getPackageManager() )) {
            Intent intent = new Intent();
            intent.setComponent( new ComponentName( "com.tatvik.bio.tmf20", "com.tatvik.bio.tmf20.RDMainActivity" ) );
            intent.setAction( "in.gov.uidai.rdservice.fp.CAPTURE" );
            intent.putExtra( "PID_OPTIONS", PID_DATA );
            startActivityForResult( intent, 5 );
        } else {
            AlertDialog.Builder newdialog = new AlertDialog.Builder( context );
            newdialog.setTitle( "Get Service" );
            newdialog.setMessage( "Tatvik RD Services Not Found.Click OK to Download Now." );
            newdialog.setPositiveButton( "OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse( "https://play.google.com/store/apps/details?id=com.tatvik.bio.tmf20" ) ) );
                    } catch (Exception e) {
                        new DialogHelper().showSnackbar( parentLayout,
                                "Something went wrong.Please try again later.", AppConstants.snackBarColor );
                        e.printStackTrace();
                    }
                }
            } );
            newdialog.setNegativeButton( "Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            } );
            newdialog.show();
        }
    }

    /**
     * Starts the capture activity with request code 7 if the package is installed. The
     * missing-package dialog uses the androidx AlertDialog builder, not the framework builder used
     * by the other flows.
     */
    public final void startEvoluteCapture() {

        if (DialogHelper.isPackageInstalled( "com.evolute.rdservice", context.getPackageManager() )) {
            Intent intent = new Intent();
            intent.setAction( "in.gov.uidai.rdservice.fp.CAPTURE" );
            intent.setComponent( new ComponentName( "com.evolute.rdservice", "com.evolute.rdservice.RDserviceActivity" ) );
            intent.putExtra( "PID_OPTIONS", PID_DATA );
            startActivityForResult( intent, 7 );
        } else {
            androidx.appcompat.app.AlertDialog.Builder newdialog = new androidx.appcompat.app.AlertDialog.Builder( context );
            newdialog.setTitle( "Get Service" );
            newdialog.setMessage( "Evolute RD Services Not Found.Click OK to Download Now." );
            newdialog.setPositiveButton( "OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse( "https://play.google.com/store/apps/details?id=com.evolute.rdservice" ) ) );
                    } catch (Exception e) {
                        new DialogHelper().showSnackbar( parentLayout,
                                "Something went wrong.Please try again later.", AppConstants.snackBarColor );
                        e.printStackTrace();
                    }
                }
            } );
            newdialog.setNegativeButton( "Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            } );
            newdialog.show();
        }
    }

}
