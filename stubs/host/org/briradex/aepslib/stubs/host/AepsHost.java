// The host app's part, played under Robolectric: it starts the AEPS server stand-in (and points the
// proxy and trust settings at it), installs the RD-service stand-in, gives the phone a location and
// the location permission, starts DashboardActivity with a partner's keys as a retailer's app does
// (or aeps.ReportRedeemActivity), lets it settle and prints what the screen shows. No more.
// Start: mvn -B -q test-compile exec:java -Dexec.args="[report] [key=value ...]" (README).
package org.briradex.aepslib.stubs.host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.briradex.aepslib.DashboardActivity;
import org.briradex.aepslib.R;
import org.briradex.aepslib.aeps.ReportRedeemActivity;
import org.briradex.aepslib.stubs.rdservice.RdService;
import org.briradex.aepslib.stubs.server.AepsServer;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

public final class AepsHost {

    /** Where the phone is (a shop in Pune, where the demo partner's outlet is). */
    public static final double LATITUDE = 18.5204;
    public static final double LONGITUDE = 73.8567;
    static final String ARGS_PROPERTY = "aepshost.args";

    private static AepsServer server;

    private AepsHost() {
    }

    /**
     * Starts the server stand-in and installs it as the proxy (once per JVM; later calls put its
     * state back to the starting data), then, for the current
     * Robolectric test (it resets these each test): installs the RD stand-in, enables GPS with a last
     * known location and grants the location permissions.
     */
    public static synchronized AepsServer start() throws Exception {
        if (server == null) {
            server = new AepsServer().start().installAsProxy();
        } else {
            server.reset();
        }
        RdService.install();
        Application app = RuntimeEnvironment.getApplication();
        ShadowLocationManager location = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The shadow manager takes this fix as GPS's last known location, so the screen gets a
        // position at once instead of waiting for a real fix.
        location.simulateLocation(here());
        // The location permissions are granted outright, so the screen never meets the runtime
        // prompt that a device on Android 6 or later shows before an app may read the location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        return server;
    }

    /** A GPS fix at this shop, taken now. */
    public static Location here() {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(LATITUDE);
        here.setLongitude(LONGITUDE);
        here.setAccuracy(5);
        here.setTime(System.currentTimeMillis());
        return here;
    }

    /** The demo partner's keys (the first partner of the server's data file) as the Dashboard's extras. */
    public static Map<String, String> demoKeys() throws Exception {
        JsonObject partner;
        try (Reader in = new InputStreamReader(Files.newInputStream(Paths.get("stubs/aeps-server/aeps-server-data.json")),
                StandardCharsets.UTF_8)) {
            partner = new JsonParser().parse(in).getAsJsonObject().getAsJsonArray("partners").get(0).getAsJsonObject();
        }
        Map<String, String> keys = new LinkedHashMap<>();
        keys.put("saltKey", partner.get("saltkey").getAsString());
        keys.put("secretKey", partner.get("secretkey").getAsString());
        keys.put("BcId", partner.get("bc_id").getAsString());
        keys.put("UserId", partner.get("UserId").getAsString());
        keys.put("bcEmailId", partner.get("email").getAsString());
        keys.put("Phone1", partner.get("phone").getAsString());
        keys.put("cpid", partner.get("cpid").getAsString());
        return keys;
    }

    /** Starts the Dashboard with these extras and idles until the key check is answered (shown or finished). */
    public static ActivityController<DashboardActivity> launchDashboard(Map<String, String> extras) throws InterruptedException {
        final ActivityController<DashboardActivity> controller = Robolectric.buildActivity(DashboardActivity.class,
                intent(DashboardActivity.class, extras)).setup();
        final DashboardActivity dashboard = controller.get();
        idleUntil(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return dashboard.isFinishing() || dashboard.findViewById(R.id.parentLayout).getVisibility() == View.VISIBLE;
            }
        }, 15000);
        settle(500);
        return controller;
    }

    /** Starts aeps.ReportRedeemActivity (extras BcId, RedeemReportType) as the host does, and lets it settle. */
    public static ActivityController<ReportRedeemActivity> launchReport(Map<String, String> extras) throws InterruptedException {
        ActivityController<ReportRedeemActivity> controller = Robolectric.buildActivity(ReportRedeemActivity.class,
                intent(ReportRedeemActivity.class, extras)).setup();
        settle(500);
        return controller;
    }

    /** Runs posted main-looper work until cond holds or timeoutMs passes; tells whether it holds. */
    public static boolean idleUntil(BooleanSupplier cond, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        boolean holds;
        while (!(holds = cond.getAsBoolean()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return holds;
    }

    /** Idles the main looper for ms (late replies such as logos land). */
    public static void settle(long ms) throws InterruptedException {
        idleUntil(new BooleanSupplier() {
            @Override
            public boolean getAsBoolean() {
                return false;
            }
        }, ms);
    }

    /**
     * What the screen shows: its visible texts (buttons and fields marked), its visible and hidden
     * clickable controls (the Dashboard's tiles) by id, the dialogs it shows with their texts, the
     * last toast, and whether it finished (result code and extras) and the screen last started.
     */
    public static String describe(Activity activity) {
        StringBuilder out = new StringBuilder("Screen: " + activity.getClass().getSimpleName() + "\n");
        List<String> shown = new ArrayList<>();
        List<String> hidden = new ArrayList<>();
        View root = activity.getWindow().getDecorView();
        texts(root, out);
        controls(root, true, shown, hidden);
        out.append("  controls shown: ").append(shown).append("\n");
        out.append("  controls hidden: ").append(hidden).append("\n");
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null && owner(dialog.getContext()) == activity) {
                out.append("  dialog ").append(dialog.getClass().getSimpleName()).append(":\n");
                texts(dialog.getWindow().getDecorView(), out);
            }
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            out.append("  toast: ").append(ShadowToast.getTextOfLatestToast()).append("\n");
        }
        if (activity.isFinishing()) {
            Intent result = shadowOf(activity).getResultIntent();
            out.append("  finished, result ").append(shadowOf(activity).getResultCode())
                    .append(result == null || result.getExtras() == null ? "" : " " + result.getExtras()).append("\n");
        }
        Intent next = shadowOf(activity).peekNextStartedActivity();
        if (next != null) {
            out.append("  last started: ").append(next).append("\n");
        }
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String value = text.getText().toString().trim();
            if (view instanceof EditText) {
                out.append("  [field ").append(name(view)).append("] ").append(value.isEmpty() && text.getHint() != null
                        ? "(" + text.getHint() + ")" : value).append("\n");
            } else if (!value.isEmpty()) {
                out.append(view instanceof Button ? "  [button] " : "  ").append(value).append("\n");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void controls(View view, boolean visible, List<String> shown, List<String> hidden) {
        visible = visible && view.getVisibility() == View.VISIBLE;
        if (view.hasOnClickListeners() && view.getId() != View.NO_ID) {
            (visible ? shown : hidden).add(name(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                controls(((ViewGroup) view).getChildAt(i), visible, shown, hidden);
            }
        }
    }

    private static Activity owner(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    private static String name(View view) {
        if (view.getId() == View.NO_ID) {
            return "";
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return String.valueOf(view.getId());
        }
    }

    private static Intent intent(Class<? extends Activity> screen, Map<String, String> extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (Map.Entry<String, String> extra : extras.entrySet()) {
            intent.putExtra(extra.getKey(), extra.getValue());
        }
        return intent;
    }

    /**
     * Start command. Arguments: "report" opens aeps.ReportRedeemActivity instead of the Dashboard;
     * key=value sets or overrides an extra (defaults: the demo partner's keys; for report its BcId
     * and RedeemReportType=2). robolectric.offline / robolectric.dependency.dir come from the
     * command line (the pom's exec-maven-plugin sets them).
     */
    public static void main(String[] args) {
        // Same settings surefire gets from the pom; java.vm.name cannot be set with -D on the java command line.
        System.setProperty("java.vm.name", "Dalvik");
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // the screen runs in Robolectric's class loader, which has its own copy of this class: pass the args as a property
        System.setProperty(ARGS_PROPERTY, String.join("\n", args));
        Result result = JUnitCore.runClasses(AepsHostRun.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("AepsHost failed: " + failure.getTrace());
        }
        System.out.flush();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
