/*
 * Drives the library the way a host app and a person would: start the Dashboard, tap views, type
 * text, move to each started screen and answer RD-service requests. Every action is followed by
 * AepsHost.settle so that work posted to the main looper runs before the next step. Flow.next
 * takes screens from the application's started-activity queue in order and builds them with the
 * intent they were given, so each screen a test does not want must be consumed or drained. The
 * static server and startedFor fields tie one server to the current Application, which gives each
 * test a fresh server while every helper within a test shares it. A test calls dashboard() or
 * server() first, then chains customer, next and the form helpers.
 */
package org.briradex.aepslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.briradex.aepslib.aeps.BankSelectionActivity;
import org.briradex.aepslib.aeps.OtpTestingActivity;
import org.briradex.aepslib.apiService.DataModel.GetCommonBankListModel;
import org.briradex.aepslib.stubs.host.AepsHost;
import org.briradex.aepslib.stubs.printer.StandInPrinter;
import org.briradex.aepslib.stubs.rdservice.RdService;
import org.briradex.aepslib.stubs.server.AepsServer;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Drives the library as the host and a person would: the Dashboard, taps, the next screen, the RD device. */
final class Flow {
    /**
     * The limit await hands to AepsHost.idleUntil, after which the waiting step fails with its
     * description.
     */
    static final long WAIT_MS = 20000;

    private Flow() {
    }

    /** Starts the stand-ins (server back at its starting data) and the Dashboard with the demo partner's keys. */
    static DashboardActivity dashboard() throws Exception {
        return dashboard(AepsHost.demoKeys());
    }

    /** Starts the stand-ins and the Dashboard with these extras; on first start picks Mantra in the device dialog. */
    static DashboardActivity dashboard(Map<String, String> extras) throws Exception {
        // Starts the server, or resets it for a new test, before the Dashboard launches and can
        // call it.
        server();
        DashboardActivity dashboard = AepsHost.launchDashboard(extras).get();
        // getShownDialogs also returns dialogs dismissed earlier, so only an AlertDialog that is
        // still showing and has a list counts as the device picker. On later starts in the same
        // test no such dialog is showing, so the loop does nothing.
        for (Dialog picker : ShadowDialog.getShownDialogs()) {
            if (picker instanceof AlertDialog && picker.isShowing() && ((AlertDialog) picker).getListView() != null) {
                ListView list = ((AlertDialog) picker).getListView();
                list.performItemClick(list.getChildAt(0), 0, 0);
                ((AlertDialog) picker).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                // Lets the confirmed choice be handled before the Dashboard is returned.
                AepsHost.settle(100);
            }
        }
        return dashboard;
    }

    /**
     * The Application that the current server and resets belong to; a new test brings a new
     * Application, which is how server() detects the start of a test.
     */
    private static android.app.Application startedFor;
    private static AepsServer server;

    /**
     * The server stand-in; the first call in a test (a new Application) starts the stand-ins at their starting data,
     * and drops Material's one-per-process SnackbarManager, so that no bar of the test before is still current,
     * and the printer stand-in's jobs of the test before.
     */
    static AepsServer server() throws Exception {
        if (startedFor != RuntimeEnvironment.getApplication()) {
            startedFor = RuntimeEnvironment.getApplication();
            // The field is static, so it is read and set with a null target; clearing it makes the
            // next snackbar use a new manager.
            Field manager = Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager");
            manager.setAccessible(true);
            manager.set(null, null);
            StandInPrinter.reset();
            // Started last, after the resets, so a new test's first screen sees only the starting
            // data.
            server = AepsHost.start();
        }
        return server;
    }

    /** Taps the view with this id and runs the main looper a little. */
    static void tap(Activity a, int id) throws InterruptedException {
        View v = a.findViewById(id);
        // Names the missing id in the failure message instead of giving a bare number.
        assertNotNull("no view " + a.getResources().getResourceEntryName(id), v);
        // performClick returns true only when a click listener ran, so tapping a view without one
        // fails here; that is why consent boxes are ticked directly instead of through tap.
        assertTrue(v.performClick());
        AepsHost.settle(50);
    }

    /** Taps the view with this id in the dialog shown last (confirmations, consent sheets, results). */
    static void tapInDialog(int id) throws InterruptedException {
        View v = ShadowDialog.getLatestDialog().findViewById(id);
        assertNotNull("no view " + RuntimeEnvironment.getApplication().getResources().getResourceEntryName(id) + " in the dialog", v);
        assertTrue(v.performClick());
        AepsHost.settle(50);
    }

    /** Types into the text field with this id. */
    static void type(Activity a, int id, String text) throws InterruptedException {
        ((TextView) a.findViewById(id)).setText(text);
        AepsHost.settle(50);
    }

    /** Lets the long time of the snackbar shown and its slide-out pass, so that the next bar shows at once. */
    static void snackbarTimesOut() {
        // Robolectric's main looper only moves its clock when told, so without this the bar would
        // never time out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    /** Idles the main looper until cond holds; fails after WAIT_MS. */
    static void await(String what, BooleanSupplier cond) throws InterruptedException {
        assertTrue("timed out waiting for " + what, AepsHost.idleUntil(cond, WAIT_MS));
    }

    /** Waits for the next screen that the app starts, checks its class, and creates it with the intent it got. */
    static <T extends Activity> T next(Class<T> expected) throws InterruptedException {
        final Intent[] started = new Intent[1];
        // A lambda cannot assign a local, so the one-element array carries the intent out. Each
        // poll removes one intent, and the first non-null one is kept, which may be an earlier
        // screen nobody consumed.
        await("a screen to start", () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // Fails with both class names when the app started a different screen than the test
        // expects.
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        // Robolectric records started screens but does not create them; building with the recorded
        // intent and calling setup runs create, start and resume so the screen sees its extras.
        T screen = Robolectric.buildActivity(expected, started[0]).setup().get();
        AepsHost.settle(300);
        return screen;
    }

    /** Answers the RD-service request(s) that the screen started (Morpho asks twice) and lets the reply land. */
    static void capture(Activity a) throws InterruptedException {
        // RdService.answer returns true only when it found and answered a request from this
        // screen; the first answer is awaited because the request may be started after posted
        // work.
        await("an RD-service request", () -> RdService.answer(a));
        // Keeps answering as long as further requests arrive, settling between them so each reply
        // is handled before the next is looked for.
        while (RdService.answer(a)) {
            AepsHost.settle(50);
        }
        // Lets the last reply and anything it posts land, such as the network call or the error
        // message.
        AepsHost.settle(300);
    }

    /** The texts the screen shows (see AepsHost.describe), for asserting on what a person would read. */
    static String shows(Activity a) {
        return AepsHost.describe(a);
    }

    /**
     * Taps a Dashboard tile and answers the customer's mobile check on the screen it opens (each of these
     * has edit_mobile_verify and btn_proceed); returns the screen the look-up leads to.
     */
    static <T extends Activity> T customer(DashboardActivity d, int tile, Class<? extends Activity> mobileScreen,
                                           String mobile, Class<T> next) throws InterruptedException {
        // The tile, the mobile entry and the proceed tap each settle, and each next consumes one
        // started screen, so any extra screen started between them would fail the class check.
        tap(d, tile);
        Activity m = next(mobileScreen);
        type(m, R.id.edit_mobile_verify, mobile);
        tap(m, R.id.btn_proceed);
        return next(next);
    }

    /** Types the OTP into the four boxes of OtpTestingActivity and taps verify. */
    static void enterOtp(Activity otp, String code) throws InterruptedException {
        // The code is split one character per box, so it must have at least four characters or
        // substring throws.
        int[] boxes = {R.id.edit_otp_1, R.id.edit_otp_2, R.id.edit_otp_3, R.id.edit_otp_4};
        for (int i = 0; i < 4; i++) {
            type(otp, boxes[i], code.substring(i, i + 1));
        }
        tap(otp, R.id.btn_verify);
    }

    /** On CustomerRegisterActivity: types the name, proceeds, and enters the OTP the server sent to the mobile. */
    static void register(Activity registration, String name, String mobile) throws Exception {
        type(registration, R.id.NameEditText, name);
        tap(registration, R.id.ProceedButton);
        // Java evaluates the arguments left to right, so the OTP screen has started before the
        // server's last code for this mobile is read.
        enterOtp(next(OtpTestingActivity.class), server().lastOtp(mobile));
    }

    /** Picks the bank by name in BankSelectionActivity, opened from the form, and hands its choice back. */
    static void pickBank(Activity form, String name) throws InterruptedException {
        tap(form, R.id.BankLayout);
        // Kept so the picker's result can be delivered back to the very request the form made.
        ShadowActivity.IntentForResult asked = shadowOf(form).getNextStartedActivityForResult();
        BankSelectionActivity banks = next(BankSelectionActivity.class);
        ListView list = banks.findViewById(R.id.listView);
        // Only waits for a non-empty list here, because the bank is found by exact name and not by
        // filtering.
        await("the bank list", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // The name must match exactly; if no entry matches, nothing is clicked and the
            // isFinishing check below fails.
            if (name.equals(((GetCommonBankListModel) list.getAdapter().getItem(i)).getNAME())) {
                // Uses the adapter's view for position i instead of a laid-out child, so entries
                // beyond the visible rows can still be picked.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                break;
            }
        }
        assertTrue(banks.isFinishing());
        shadowOf(form).receiveResult(asked.intent, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
        AepsHost.settle(50);
    }

    /** Ticks the consent sheet the form shows, submits it, and answers the fingerprint capture. */
    static void consent(Activity form) throws InterruptedException {
        ((CheckBox) ShadowDialog.getLatestDialog().findViewById(R.id.consentPermission)).setChecked(true);
        tapInDialog(R.id.consentSubmitButton);
        // The capture is answered only after the sheet is submitted, because that is what starts
        // the request.
        capture(form);
    }
}
