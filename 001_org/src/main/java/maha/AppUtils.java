/*
 * Inherits every util helper and adds showSnackBar, which passes its view, text and colour
 * unchanged to snackBar.
 */
package maha;

import android.view.View;

import org.briradex.aepslib.other.util;

/**
 * The 002 screens' names for the UI helpers in util.
 */
public class AppUtils extends util {

    public void showSnackBar(View parent, String message, int color) {
        snackBar(parent, message, color);
    }
}
