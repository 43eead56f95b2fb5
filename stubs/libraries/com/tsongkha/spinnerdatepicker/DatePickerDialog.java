// Stands in for com.tsongkha:spinnerdatepicker's DatePickerDialog (no registry serves that
// library); a small working replacement written from its callers, over android.app.DatePickerDialog.
package com.tsongkha.spinnerdatepicker;

import android.content.Context;
import android.view.ContextThemeWrapper;

/**
 * Android's date dialog, telling a spinnerdatepicker listener the chosen date (month 0-based). The
 * spinner theme is laid over the screen's theme, so the dialog keeps its own dialog theme.
 */
public class DatePickerDialog extends android.app.DatePickerDialog {

    public interface OnDateSetListener {
        void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }

    DatePickerDialog(Context context, int theme, final OnDateSetListener callback, int year, int monthOfYear, int dayOfMonth) {
        // Built on Android's own date dialog, so the platform draws the picker; the library shows
        // its own spinner views instead.
        super(theme != 0 ? new ContextThemeWrapper(context, theme) : context, new android.app.DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(android.widget.DatePicker view, int y, int m, int d) {
                if (callback != null) {
                    callback.onDateSet(new DatePicker(view), y, m, d);
                }
            }
        }, year, monthOfYear, dayOfMonth);
    }
}
