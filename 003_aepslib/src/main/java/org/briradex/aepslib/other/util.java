/*
 * Stateless helpers for the library's screens: a blocking progress dialog, coloured snackbars, the
 * slide transitions, two dialogs that end the current screen, keyboard hiding, an
 * installed-package check, a PAN format check and a local IPv4 lookup. Having no fields, instances
 * are made on the spot, as utilDevices does with new util(). confirmationDialog ends the screen
 * with a cancelled result for the host app, while bcStatusPendingDialog sends the agent back to
 * the target screen instead.
 */
package org.briradex.aepslib.other;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;

import org.briradex.aepslib.R;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class util {

    /**
     * Shows a progress dialog that the user cannot cancel; the caller dismisses it.
     */
    public Dialog showDialog(Context context) {
        Dialog dialog = new Dialog(context);
        // The title feature has to be requested before setContentView, which Android otherwise
        // rejects with an exception.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and outside touches do nothing, so the caller keeps the returned dialog and
        // dismisses it on every path, success or failure.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /**
     * Shows the message in a long snackbar with the given background colour (ARGB).
     */
    public void snackBar(View parent, String message, int backgroundColor) {
        Snackbar snackbar = Snackbar.make(parent, message, Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundColor(backgroundColor);
        snackbar.show();
    }

    /**
     * The slide played when a screen starts the next one.
     */
    public void OpenActivityAnimation(Activity activity) {
        activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    /**
     * Asks whether to leave the flow. Yes ends the screen with RESULT_CANCELED and the back-press
     * code and message, which reach the host app through the forwarded result.
     */
    public void confirmationDialog(final Activity activity) {
        final Dialog d = new Dialog(activity, R.style.Base_Theme_AppCompat_Light_Dialog_Alert);
        d.setCancelable(false);
        // Requested before the content is set, as Android requires.
        d.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        d.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        d.setContentView(LayoutInflater.from(activity).inflate(R.layout.confirmation_dialog, null));
        d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        d.findViewById(R.id.btn_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                d.dismiss();
                Intent intent = new Intent();
                intent.putExtra("StatusCode", AllString.BackPressErrorCode);
                intent.putExtra("Message", AllString.BackPressErrorMsg);
                // The result is set before finish so it travels to the caller when this screen
                // closes.
                activity.setResult(Activity.RESULT_CANCELED, intent);
                activity.finish();
                // Called right after finish so the closing screen leaves with this slide instead
                // of the default one.
                activity.overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
            }
        });
        d.findViewById(R.id.btn_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                d.dismiss();
            }
        });
        d.show();
    }

    /**
     * Tells the agent about a pending status (status 1 shows the pending icon, any other the
     * failure icon). OK reopens the target screen (the Dashboard) from the saved session and
     * closes the calling screen.
     */
    public void bcStatusPendingDialog(final Context context, String message, int status, final Class<?> target) {
        final Dialog dialog = new Dialog(context, R.style.Base_Theme_AppCompat_Light_Dialog_Alert);
        dialog.setCancelable(false);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutInflater.from(context).inflate(R.layout.change_pass_dialog2, null));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ((ImageView) dialog.findViewById(R.id.iv_statusImage)).setImageResource(status == 1 ? R.drawable.icon_pend : R.drawable.icon_wrong);
        ((TextView) dialog.findViewById(R.id.tv_title)).setText(status == 1 ? "Pending" : "Failed");
        ((TextView) dialog.findViewById(R.id.tv_success_message)).setText(message);
        dialog.findViewById(R.id.btn_verify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(context, target);
                // When the target is already on the back stack, the screens above it are closed
                // and, with SINGLE_TOP, the existing instance receives this intent through
                // onNewIntent instead of being created again.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("fromReceipt", true);
                // Passes this screen's own result target on to the target, so whatever result the
                // target sets later reaches the activity that started this one.
                intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                context.startActivity(intent);
                // Only an Activity can be finished; with another context the new screen opens and
                // nothing closes.
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                    ((Activity) context).overridePendingTransition(R.anim.slide_from_right, R.anim.slide_to_left);
                }
            }
        });
        dialog.show();
    }

    public void hideKeyBoard(View view, Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        try {
            // getPackageInfo throws NameNotFoundException for a package the PackageManager doesn't
            // know, and that becomes false.
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Five letters, four digits, one letter (case is ignored).
     */
    public boolean isValidPan(String pan) {
        // matches needs the whole string to fit: "ABCDE1234F" and "abcde1234f" pass, but
        // "ABCDE1234F9" and "ABCD1234F" fail, and null is false.
        return pan != null && pan.matches("(?i)[a-z]{5}[0-9]{4}[a-z]");
    }

    /**
     * The device's first non-loopback IPv4 address, or "" when it has none.
     */
    public String getIp(Context context) {
        try {
            // Interfaces and their addresses are taken in the order the system lists them, and the
            // first IPv4 address that is not loopback wins.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // A failure while listing interfaces falls through to the empty result.
            e.printStackTrace();
        }
        return "";
    }
}
