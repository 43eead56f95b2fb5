// Stands in for com.tsongkha:spinnerdatepicker's SpinnerDatePickerDialogBuilder (no registry serves
// that library); a small working replacement written from its callers.
package com.tsongkha.spinnerdatepicker;

import android.content.Context;

import java.util.Calendar;

/**
 * Builds a DatePickerDialog: months are 0-based, and the default date is today unless set.
 */
public class SpinnerDatePickerDialogBuilder {

    private Context context;
    private DatePickerDialog.OnDateSetListener callback;
    private int theme;
    private final Calendar defaultDate = Calendar.getInstance();
    private Calendar minDate, maxDate;

    public SpinnerDatePickerDialogBuilder context(Context context) {
        this.context = context;
        return this;
    }

    public SpinnerDatePickerDialogBuilder callback(DatePickerDialog.OnDateSetListener callback) {
        this.callback = callback;
        return this;
    }

    public SpinnerDatePickerDialogBuilder spinnerTheme(int theme) {
        this.theme = theme;
        return this;
    }

    public SpinnerDatePickerDialogBuilder defaultDate(int year, int monthOfYear, int dayOfMonth) {
        defaultDate.set(year, monthOfYear, dayOfMonth);
        return this;
    }

    public SpinnerDatePickerDialogBuilder minDate(int year, int monthOfYear, int dayOfMonth) {
        minDate = day(year, monthOfYear, dayOfMonth);
        return this;
    }

    /**
     * The whole given day may be picked.
     */
    public SpinnerDatePickerDialogBuilder maxDate(int year, int monthOfYear, int dayOfMonth) {
        maxDate = day(year, monthOfYear, dayOfMonth);
        maxDate.add(Calendar.DAY_OF_MONTH, 1);
        maxDate.add(Calendar.MILLISECOND, -1);
        return this;
    }

    /**
     * Only the date, theme, bounds and callback reach the dialog; the library's builder also has
     * title and day-spinner settings, which this one lacks.
     */
    public DatePickerDialog build() {
        DatePickerDialog dialog = new DatePickerDialog(context, theme, callback, defaultDate.get(Calendar.YEAR),
                defaultDate.get(Calendar.MONTH), defaultDate.get(Calendar.DAY_OF_MONTH));
        if (minDate != null) {
            dialog.getDatePicker().setMinDate(minDate.getTimeInMillis());
        }
        if (maxDate != null) {
            dialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
        }
        return dialog;
    }

    private static Calendar day(int year, int monthOfYear, int dayOfMonth) {
        Calendar day = Calendar.getInstance();
        day.clear();
        day.set(year, monthOfYear, dayOfMonth);
        return day;
    }
}
