// Stands in for com.tsongkha:spinnerdatepicker's DatePicker (no registry serves that library); a
// small working replacement written from its callers, over Android's own android.widget.DatePicker.
package com.tsongkha.spinnerdatepicker;

/**
 * The picker a date was set on, as OnDateSetListener receives it.
 */
public class DatePicker {

    /**
     * The picker is only held here and nothing reads it back, unlike the library's DatePicker, a
     * spinner view that callers can read the date from.
     */
    private final android.widget.DatePicker picker;

    public DatePicker(android.widget.DatePicker picker) {
        this.picker = picker;
    }
}
