/*
 * Shows a prompt that location is off and, when the user confirms, opens the system location
 * settings. The dialog ignores back and outside touches, so the user must pick a button; Cancel
 * only closes it.
 */
package org.briradex.aepslib.location;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

public class GPSTracker {
    /**
     * Keeps no state: each request brings its own context.
     */
    public GPSTracker(Context context) {
    }

    /**
     * Asks the user to turn location on; "Location Setting" opens the system location settings
     * (for a result under requestCode when started from an Activity).
     */
    public void displayLocationSettingsRequest(final Context context, final int requestCode) {
        // Needs a context that can show a window, such as an Activity. The dialog shows at once,
        // and nothing keeps a reference to it.
        new AlertDialog.Builder(context)
                .setMessage("Location is turned off. Please turn on location to continue.")
                .setCancelable(false)
                .setPositiveButton("Location Setting", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // Only an Activity can start for a result, so only then does requestCode
                        // come back to onActivityResult.
                        if (context instanceof Activity) {
                            ((Activity) context).startActivityForResult(intent, requestCode);
                        } else {
                            // Starting an activity from a non-Activity context needs
                            // FLAG_ACTIVITY_NEW_TASK, or Android throws.
                            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                        }
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }
}
