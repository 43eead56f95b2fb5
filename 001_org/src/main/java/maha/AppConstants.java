/*
 * Re-exposes three AllString values under other names: the unregistered-device message and the
 * plain and green snack-bar background colours.
 */
package maha;

import org.briradex.aepslib.other.AllString;

/**
 * The 001 screens' names for the library's constants in AllString.
 */
public class AppConstants {
    public static final String deviceNotRegisteredMessage = AllString.DeviceNotRegister;
    public static final int snackBarColor = AllString.SnackBarBackGroundColor;
    public static final int lightDarkGreenColor = AllString.SnackBarBackGroundColorGreen;
}
