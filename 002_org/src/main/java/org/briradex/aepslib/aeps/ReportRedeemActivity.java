/*
 * Collects a from/to date range and a success or pending status for a redeem report, then opens
 * ReportRedeemViewActivity with them. Tapping either date field opens a spinner date picker;
 * selectingTo records which field the shared onDateSet callback should fill. validate makes the
 * View Report button clickable only once both fields hold text. On click the dates are parsed as
 * yyyy-MM-dd and checked for order, after which the report type, status and BcId are forwarded and
 * this screen finishes.
 */
package org.briradex.aepslib.aeps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.VisibleForTesting;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tsongkha.spinnerdatepicker.DatePicker;
import com.tsongkha.spinnerdatepicker.DatePickerDialog;
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import maha.AppConstants;
import maha.SessionData;
import maha.AppUtils;

import org.briradex.aepslib.R;

public class ReportRedeemActivity extends AppCompatActivity implements View.OnClickListener, DatePickerDialog.OnDateSetListener {
    public Bundle extras;
    public TextView HeaderTextView;
    public View cross;
    public Button btnViewReport;
    public EditText editTo, editFrom;
    public Context context = this;
    public SimpleDateFormat dateFormat;
    public Calendar calendar;
    /**
     * Tells onDateSet which field the picked date belongs to; each field's click handler sets it
     * just before opening the picker.
     */
    public boolean selectingTo = false;
    public RelativeLayout ParentLayout;
    public RadioGroup radioGroup;
    /**
     * Status code sent to the report view: "S" by default, "P" once the Pending radio button is
     * chosen.
     */
    public String statusType="S";
    public ImageView logo_appHeader;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_redeem);
        init();


        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().hide();
        }

        Glide.with(context)
                .load(SessionData.getInstance().getAndroidlogourl())
                .apply(new RequestOptions().placeholder(R.drawable.aeps_logo))
                .into(logo_appHeader);

        // The RedeemReportType extra is read without a null check, so the launching intent must
        // supply it; "2", "3" and "1" pick the header text, and any other value leaves the
        // layout's own header text.
        if (extras.getString("RedeemReportType").equalsIgnoreCase("2")) {

            HeaderTextView.setText("ICICI Redeem Report");

        } else if (extras.getString("RedeemReportType").equalsIgnoreCase("3")) {

            HeaderTextView.setText("Kotak Redeem Report");

        } else if (extras.getString("RedeemReportType").equalsIgnoreCase("1")) {

            HeaderTextView.setText("Micro Atm Redeem Report");
        }


        editFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectingTo = false;
                // Builds the picker's minimum date: Calendar.MONTH is zero-based, is written into
                // the string unchanged and then decreased by one for the picker, e.g. in May MONTH
                // is 4, the string is "Y-4-1" and the minimum becomes month 3, April 1st; from
                // January to March the year is also stepped back by one.
                Calendar calendar = Calendar.getInstance();
                int month = calendar.get(Calendar.MONTH);
                int year = calendar.get(Calendar.YEAR);
                if (month < 3) {
                    year--;
                }

                String datestring = year + "-" + month + "-1";

                String[] parts = datestring.split("-");

                Log.w("ztest", parts[0] + ":" + parts[1] + ":" + parts[2]);

                showDatePicker(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1,
                        Integer.parseInt(parts[2]), R.style.NumberPickerStyle);
            }
        });

        editTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.w("ztest", "" + editFrom.getText().toString());
                // A to date can only be picked after a from date exists; the picker uses the same
                // minimum as for the from date, and the order of the two dates is checked only
                // when View Report is tapped.
                if (editFrom.getText().toString().equalsIgnoreCase("")) {
                    new AppUtils().showSnackBar(ParentLayout, "Select from date first!", AppConstants.snackBarColor);
                } else {
                    selectingTo = true;
                    Calendar calendar = Calendar.getInstance();
                    int month = calendar.get(Calendar.MONTH);
                    int year = calendar.get(Calendar.YEAR);
                    if (month < 3) {
                        year--;
                    }

                    String datestring = year + "-" + month + "-1";

                    String[] parts = datestring.split("-");
                    Log.w("ztest", parts[0] + ":" + parts[1] + ":" + parts[2]);
                    showDatePicker(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1,
                            Integer.parseInt(parts[2]), R.style.NumberPickerStyle);

                }
            }
        });

        // Maps the checked button's label, ignoring case; checkedId is -1 when the selection is
        // cleared, and any other label leaves statusType unchanged.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                                  @SuppressLint("ResourceType")
                                                  @Override
                                                  public void onCheckedChanged(RadioGroup group, int checkedId) {

                                                      RadioButton rs = group.findViewById(checkedId);
                                                      if (null != rs && checkedId > -1) {
                                                          if (rs.getText().toString().equalsIgnoreCase("Success")) {
                                                             statusType="S";
                                                          } else if (rs.getText().toString().equalsIgnoreCase("Pending")) {
                                                            statusType="P";
                                                          }
                                                      }
                                                  }
                                              }
        );

        // Both fields are empty at creation, so this starts the button in its unclickable state.
        validate();
    }

    public final void init() {
        // Extras are read here because onCreate uses them right after init returns.
        extras = getIntent().getExtras();
        HeaderTextView = findViewById(R.id.HeaderTextView);
        btnViewReport = findViewById(R.id.btnViewReport);
        editTo = findViewById(R.id.editTo);
        editFrom = findViewById(R.id.editFrom);
        cross = findViewById(R.id.cross);
        ParentLayout = findViewById(R.id.parentLayout);
        radioGroup = findViewById(R.id.radioGroup);
        logo_appHeader = findViewById(R.id.logo_appHeader);
        // The close and View Report views are handled in the activity's onClick.
        cross.setOnClickListener(this);
        btnViewReport.setOnClickListener(this);
    }

    //-----View Reports-Click-click start--------------------------------------------
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cross) {
            finish();
        } else if (id == R.id.btnViewReport) {

            Date fDate = null, tDate = null;
            String dateFrom = editFrom.getText().toString();
            String dateTo = editTo.getText().toString();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            try {
                // Empty or malformed field text makes parse throw, which shows "Invalid date !"
                // and returns, so fDate and tDate are non-null below.
                fDate = sdf.parse(dateFrom);
                tDate = sdf.parse(dateTo);
            } catch (ParseException e) {
                e.printStackTrace();
                new AppUtils().showSnackBar(ParentLayout, "Invalid date !", AppConstants.snackBarColor);
                return;
            }

            // after is strict, so a same-day range passes, while from the 2nd to the 1st of a
            // month is rejected.
            if (fDate.after(tDate)) {
                new AppUtils().showSnackBar(ParentLayout, "Invalid date range !", AppConstants.snackBarColor);
            } else {
                // Forwards the trimmed dates, report type, status and BcId (the string "null" if
                // BcId is missing), then finishes so this screen leaves the back stack.
                Intent intent = new Intent(context, ReportRedeemViewActivity.class);
                intent.putExtra("FromDate", editFrom.getText().toString().trim());
                intent.putExtra("ToDate", editTo.getText().toString().trim());
                intent.putExtra("RedeemReportType", extras.getString("RedeemReportType"));
                intent.putExtra("statusType",statusType);
                intent.putExtra("BcId",""+getIntent().getStringExtra("BcId"));
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // The picker's zero-based monthOfYear matches Calendar.set, and the yyyy-MM-dd output is
        // the same pattern onClick parses; validate runs after each pick to update the button.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        calendar = Calendar.getInstance();
        calendar.set(year, monthOfYear, dayOfMonth);
        if (!selectingTo) {
            editFrom.setText(dateFormat.format(calendar.getTime()));
        } else {
            editTo.setText(dateFormat.format(calendar.getTime()));
        }
        validate();
    }

    @VisibleForTesting
    public void showDatePicker(int minyear, int minmonth, int minday, int spinnerTheme) {

        // Get Current Date
        calendar = Calendar.getInstance();
        // Today becomes both the default and the maximum, so future dates cannot be picked.
        int mYear = calendar.get(Calendar.YEAR);
        int mMonth = calendar.get(Calendar.MONTH);
        int mDay = calendar.get(Calendar.DAY_OF_MONTH);

        Log.w("ztest", "" + mMonth);

        new SpinnerDatePickerDialogBuilder()
                .context(this)
                .callback(this)
                .spinnerTheme(spinnerTheme)
                .minDate(minyear, minmonth, minday)
                .defaultDate(mYear, mMonth, mDay)
                .maxDate(mYear, mMonth, mDay)
                .build()
                .show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling to apply the close animation.
        closeActivity();
    }

    public final void validate() {

        boolean valid;

        // Valid only when both fields are non-empty; whether the dates are in order is left to
        // onClick.
        valid = !(editFrom.getText().toString().equalsIgnoreCase("") ||
                editTo.getText().toString().equalsIgnoreCase(""));


        if (valid) {
            btnViewReport.setBackgroundColor(getResources().getColor(R.color.blue1));
            btnViewReport.setClickable(true);
        } else {
            // Unclickable state is shown in bitGreen, the clickable one in blue1.
            btnViewReport.setBackgroundColor(getResources().getColor(R.color.bitGreen));
            btnViewReport.setClickable(false);
        }

    }


    public final void closeActivity() {
        finish();
        overridePendingTransition(R.anim.close1, R.anim.close2);
    }

}
