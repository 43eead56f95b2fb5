// The one Robolectric-run step of the start command (AepsHost.main drives it through JUnitCore).
// Its name is outside surefire's test patterns, so `mvn test` does not run it.
package org.briradex.aepslib.stubs.host;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AepsHostRun {

    @Test
    public void show() throws Exception {
        boolean report = false;
        Map<String, String> extras = new LinkedHashMap<>();
        Map<String, String> given = new LinkedHashMap<>();
        for (String arg : System.getProperty(AepsHost.ARGS_PROPERTY, "").split("\n")) {
            if (arg.equals("report")) {
                report = true;
            } else if (arg.contains("=")) {
                given.put(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
            } else if (!arg.isEmpty()) {
                throw new IllegalArgumentException("expected report or key=value, got: " + arg);
            }
        }
        AepsHost.start();
        Map<String, String> keys = AepsHost.demoKeys();
        Activity screen;
        if (report) {
            extras.put("BcId", keys.get("BcId"));
            extras.put("RedeemReportType", "2");
            // Given arguments go in last, so a key=value overrides the demo BcId or the fixed
            // report type.
            extras.putAll(given);
            screen = AepsHost.launchReport(extras).get();
        } else {
            extras.putAll(keys);
            extras.putAll(given);
            screen = AepsHost.launchDashboard(extras).get();
        }
        System.out.println("AepsHost: started " + screen.getClass().getSimpleName() + " with " + extras);
        System.out.print(AepsHost.describe(screen));
    }
}
