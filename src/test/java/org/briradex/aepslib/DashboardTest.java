/*
 * Checks how the Dashboard reacts to the keys a host launches it with and to the server's partner
 * flags. Good keys show the tiles and layouts the flags allow. Refused keys, a missing key or a
 * confirmed back press each end the screen canceled, with a StatusCode extra telling them apart. A
 * location test shows that a tile tap waits for the first fix before opening its screen.
 */
package org.briradex.aepslib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.view.View;

import org.briradex.aepslib.aeps.MobileVerActivity;
import org.briradex.aepslib.other.AllString;
import org.briradex.aepslib.other.AuthorizedSingleton;
import org.briradex.aepslib.stubs.host.AepsHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;

/** The start: the host launches the Dashboard with the partner's keys. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    @Test
    public void goodKeysShowTheTilesThePartnersFlagsAllow() throws Exception {
        // AP off hides only the Aadhaar Pay tile; the cash deposit tile in the same ICICI layout
        // stays visible.
        Flow.server().setPartnerFlag("BC100001", "AP", "false");
        DashboardActivity d = Flow.dashboard();
        assertEquals(View.VISIBLE, d.findViewById(R.id.parentLayout).getVisibility());
        assertEquals(View.VISIBLE, d.findViewById(R.id.ll_iciciLayout).getVisibility());
        assertEquals(View.VISIBLE, d.findViewById(R.id.icici_cash_Deposit).getVisibility());
        assertEquals(View.GONE, d.findViewById(R.id.icici_aadharPay).getVisibility());
        // The selected device is stored at launch, and for the demo partner it is Mantra.
        assertEquals("Mantra", AllString.getValue(d, AllString.SELECTED_DEVICE));
        assertTrue(Flow.shows(d), Flow.shows(d).contains("All AEPS services are live for your outlet."));

        // The second partner's keys differ in salt, secret, ids, email and phone; with them only
        // the ICICI layout shows.
        Map<String, String> second = AepsHost.demoKeys();
        second.put("saltKey", "KYC-SALT-44B0D9");
        second.put("secretKey", "KYC-SECRET-0A7F63");
        second.put("BcId", "BC100002");
        second.put("UserId", "USR100002");
        second.put("bcEmailId", "new.bc@example.com");
        second.put("Phone1", "9876500002");
        DashboardActivity onlyIcici = Flow.dashboard(second);
        assertEquals(View.VISIBLE, onlyIcici.findViewById(R.id.ll_iciciLayout).getVisibility());
        assertEquals(View.GONE, onlyIcici.findViewById(R.id.ll_equitasLayout).getVisibility());
        assertEquals(View.GONE, onlyIcici.findViewById(R.id.ll_kotakLayout).getVisibility());
    }

    @Test
    public void refusedKeysEndCanceledWithTheServersMessage() throws Exception {
        Map<String, String> keys = AepsHost.demoKeys();
        // Only the secret is wrong, so the launch reaches the server and ends with its refusal.
        keys.put("secretKey", "WRONG");
        DashboardActivity d = Flow.dashboard(keys);
        ShadowActivity shadow = shadowOf(d);
        assertTrue(d.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadow.getResultCode());
        // StatusCodeFromServer marks a refusal by the server; the Message extra carries the
        // server's own text, checked case-insensitively.
        assertEquals(AllString.StatusCodeFromServer, shadow.getResultIntent().getStringExtra("StatusCode"));
        assertTrue(shadow.getResultIntent().getStringExtra("Message").toLowerCase().contains("invalid"));
    }

    @Test
    public void aMissingExtraEndsCanceledWithoutARequest() throws Exception {
        Map<String, String> keys = AepsHost.demoKeys();
        // Without Phone1 the launch ends with InvalidParameterCode, a different code from a server
        // refusal.
        keys.remove("Phone1");
        DashboardActivity d = Flow.dashboard(keys);
        ShadowActivity shadow = shadowOf(d);
        assertTrue(d.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadow.getResultCode());
        assertEquals(AllString.InvalidParameterCode, shadow.getResultIntent().getStringExtra("StatusCode"));
    }

    @Test
    public void withNoLocationFixYetATileWaitsForTheFirstFixAndThenGoesOn() throws Exception {
        // The server is set up first, before the location is cleared.
        Flow.server();
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        // Clearing the singleton's latitude as well as the last known location leaves no fix
        // anywhere.
        AuthorizedSingleton.getInstance().setLatitude(null); // a new process: no fix known yet
        DashboardActivity d = Flow.dashboard();
        Flow.tap(d, R.id.aeps_balance_inquiry);
        // The tap starts nothing while there is no fix.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        // The first simulated fix lets the waiting tap go on, and it opens MobileVerActivity.
        shadowOf(locations).simulateLocation(AepsHost.here());
        Flow.next(MobileVerActivity.class);
    }

    @Test
    public void backAsksAndThenCancels() throws Exception {
        DashboardActivity d = Flow.dashboard();
        // The cross asks for confirmation; yes ends the Dashboard with RESULT_CANCELED and
        // BackPressErrorCode.
        Flow.tap(d, R.id.cross);
        Flow.tapInDialog(R.id.btn_yes);
        assertTrue(d.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(d).getResultCode());
        assertEquals(AllString.BackPressErrorCode, shadowOf(d).getResultIntent().getStringExtra("StatusCode"));
    }
}
