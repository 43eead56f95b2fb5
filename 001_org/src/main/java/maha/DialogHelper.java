/*
 * Gives the util helpers the names the screens call. Each method is one line that passes its
 * arguments on unchanged, so the class adds no state and no behaviour of its own. The showDialog
 * overloads differ only by argument types: showDialog(Context) returns util's progress dialog,
 * showDialog(View, String, int) shows a snack bar, and showDialog(View, Activity) hides the
 * keyboard.
 */
package maha;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import org.briradex.aepslib.other.util;

/**
 * The 001 screens' names for the UI helpers in util; each member hands on to the util one.
 */
public class DialogHelper extends util {

    public Dialog showProgressDialog(Context context) {
        return showDialog(context);
    }

    public Dialog showProgress(Context context) {
        return showDialog(context);
    }

    public Dialog showLoadingDialog(Context context) {
        return showDialog(context);
    }

    public void showSnackBar(View parent, String message, int color) {
        snackBar(parent, message, color);
    }

    public void showSnackbar(View parent, String message, int color) {
        snackBar(parent, message, color);
    }

    public void showDialog(View parent, String message, int color) {
        snackBar(parent, message, color);
    }

    public void showExitDialog(Activity activity) {
        confirmationDialog(activity);
    }

    public void handleBackPress(Activity activity) {
        confirmationDialog(activity);
    }

    public void showBackPressedDialog(Activity activity) {
        confirmationDialog(activity);
    }

    public void applyTransition(Activity activity) {
        OpenActivityAnimation(activity);
    }

    public void applyActivityTransition(Activity activity) {
        OpenActivityAnimation(activity);
    }

    /**
     * Runs only util's OpenActivityAnimation on the activity, as showSuccessDialog, dismissDialog
     * and afterFinish below also do; none of them closes or shows a dialog.
     */
    public void hideProgress(Activity activity) {
        OpenActivityAnimation(activity);
    }

    public void showSuccessDialog(Activity activity) {
        OpenActivityAnimation(activity);
    }

    public void dismissDialog(Activity activity) {
        OpenActivityAnimation(activity);
    }

    public void afterFinish(Activity activity) {
        OpenActivityAnimation(activity);
    }

    public void hideKeyboard(View view, Activity activity) {
        hideKeyBoard(view, activity);
    }

    /**
     * Only hides the keyboard for the view, through hideKeyBoard.
     */
    public void showMobileComplete(View view, Activity activity) {
        hideKeyBoard(view, activity);
    }

    public void showDialog(View view, Activity activity) {
        hideKeyBoard(view, activity);
    }

    /**
     * Returns getIp's result for the context unchanged.
     */
    public String getIpAddress(Context context) {
        return getIp(context);
    }
}
