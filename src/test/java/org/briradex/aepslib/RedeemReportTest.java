package org.briradex.aepslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.briradex.aepslib.aeps.ReportRedeemActivity;
import org.briradex.aepslib.aeps.ReportRedeemViewActivity;
import org.briradex.aepslib.stubs.host.AepsHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

/** The redeem report, started by the host: dates from the spinner date picker, Success/Pending, then the BC's entries. */
@RunWith(RobolectricTestRunner.class)
public class RedeemReportTest {

    @Test
    public void aRangeHoldingTwoEntriesListsBoth() throws Exception {
        ReportRedeemActivity form = report();
        // From three days ago to today, so entries with daysAgo 0 to 3 are in range, as the server
        // compares the yyyy-MM-dd texts with both ends included.
        pick(form, R.id.editFrom, 3);
        pick(form, R.id.editTo, 0);
        String shows = view(form);
        // RD0001 and RD0003 must be status S entries of this BC and pipe within three days in
        // aeps-server-data.json, and RD0002 must miss one of those conditions.
        assertTrue(shows, shows.contains("Txn Id : RD0001") && shows.contains("Txn Id : RD0003"));
        assertTrue(shows, shows.contains("Settlement Done") && shows.contains("Stt Ref No.: STL5519864"));
        assertFalse(shows, shows.contains("RD0002"));
    }

    @Test
    public void aRangeHoldingNoneOfTheChosenStatusShowsNoDataFound() throws Exception {
        ReportRedeemActivity form = report();
        pick(form, R.id.editFrom, 3);
        pick(form, R.id.editTo, 1);
        RadioGroup status = form.findViewById(R.id.radioGroup);
        // The second radio button asks for the status other than the default's S, which the server
        // compares ignoring case.
        status.check(status.getChildAt(1).getId());
        String shows = view(form);
        // An empty match still gets statuscode 000 with an empty Data array, so the reason is
        // shown because the list is empty, not because of an error code.
        assertTrue(shows, shows.contains("Reason: No Data Found!"));
        assertFalse(shows, shows.contains("Txn Id"));
    }

    @Test
    public void aToDateBeforeTheFromDateIsRefused() throws Exception {
        ReportRedeemActivity form = report();
        pick(form, R.id.editFrom, 0);
        pick(form, R.id.editTo, 1);
        Flow.tap(form, R.id.btnViewReport);
        assertTrue(Flow.shows(form), Flow.shows(form).contains("Invalid date range !"));
        // No activity starts, so the form refuses the range itself before any request; the
        // server's own check would only answer statuscode 002.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    /** The report screen as the host starts it: the demo BC's ICICI redeem report. */
    private static ReportRedeemActivity report() throws Exception {
        Flow.server();
        Map<String, String> extras = new LinkedHashMap<>();
        extras.put("BcId", "BC100001");
        extras.put("RedeemReportType", "2");
        ReportRedeemActivity form = AepsHost.launchReport(extras).get();
        assertEquals("ICICI Redeem Report", ((TextView) form.findViewById(R.id.HeaderTextView)).getText().toString());
        return form;
    }

    /** Taps a date field and sets the date daysAgo in the date picker it opens. */
    private static void pick(ReportRedeemActivity form, int field, int daysAgo) throws InterruptedException {
        Flow.tap(form, field);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        // Calendar.add rolls back across month and year ends, so a pick near the first of a month
        // still gives a valid day.
        day.add(Calendar.DAY_OF_MONTH, -daysAgo);
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // DatePickerDialog calls its date listener from the positive button, so only this click
        // sets the field.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AepsHost.settle(50);
    }

    /** Opens the report for the chosen range and status and waits until it shows the list or the reason. */
    private static String view(ReportRedeemActivity form) throws InterruptedException {
        Flow.tap(form, R.id.btnViewReport);
        ReportRedeemViewActivity view = Flow.next(ReportRedeemViewActivity.class);
        // The list arrives after a server reply, so this waits for either outcome: a row with Txn
        // Id, or the no_result_found view turning visible. Rows alone never come for an empty
        // range.
        Flow.await("the report", () -> Flow.shows(view).contains("Txn Id") || view.findViewById(R.id.no_result_found).getVisibility() == View.VISIBLE);
        return Flow.shows(view);
    }
}
