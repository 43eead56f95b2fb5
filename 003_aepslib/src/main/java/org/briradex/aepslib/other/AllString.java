/*
 * Holds the status codes and messages sent back to the host app, the snackbar colours and a small
 * string store. getValue and setValue both reach the same private SharedPreferences file through
 * preferences(), so every key shares one file. setValue uses apply(), which writes to disk in the
 * background but updates the in-memory values at once, so a getValue straight after it already
 * sees the new value.
 */
package org.briradex.aepslib.other;

import android.content.Context;
import android.content.SharedPreferences;

public class AllString {
    /**
     * "StatusCode" extras handed back to the host app with RESULT_CANCELED.
     */
    public static final String InvalidParameterCode = "101";
    public static final String ServerErrorCode = "102";
    public static final String SomethingWentWrongCode = "103";
    public static final String ConnProblemCode = "104";
    public static final String BackPressErrorCode = "105";
    public static final String StatusCodeFromServer = "106";

    public static final String InvalidParameterMsg = "Invalid parameters. Please check the values passed to the SDK.";
    public static final String BackPressErrorMsg = "Transaction cancelled by user.";
    public static final String BackPressBankSelection = "No bank selected.";
    public static final String DeviceNotRegister = "Device not registered. Please register your device first!";
    public static final String DeviceNotConnected = "Device not connected. Please connect your fingerprint device!";

    /**
     * Snackbar backgrounds (ARGB): red for errors, green for success.
     */
    public static final int SnackBarBackGroundColor = 0xFFD32F2F;
    public static final int SnackBarBackGroundColorGreen = 0xFF388E3C;

    /**
     * Keys of the values kept in the library's SharedPreferences.
     */
    public static final String SELECTED_DEVICE = "SELECTED_DEVICE";
    /**
     * Holds the Dashboard's device choice as text. utilDevices parses it with Integer.parseInt and
     * uses it as a row of RD_SERVICES, so only "0" to "5" are usable.
     */
    public static final String SELECTED_DEVICE_INDEX = "SELECTED_DEVICE_INDEX";
    private static final String PREFERENCES = "aepslib";

    /**
     * Returns "" when nothing was saved under the key.
     */
    public static String getValue(Context context, String key) {
        return preferences(context).getString(key, "");
    }

    public static void setValue(Context context, String key, String value) {
        preferences(context).edit().putString(key, value).apply();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
