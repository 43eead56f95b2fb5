// Stands in for com.mukesh:otpview's OtpView (no registry serves that library); a small working
// replacement written from its callers: a plain one-line field instead of the boxed item views.
package com.mukesh;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import org.briradex.aepslib.R;

/**
 * An OTP field of app:itemCount characters (4 unless the layout says otherwise). It takes no more
 * than that, and the listener is told the OTP each time the field reaches that length.
 */
public class OtpView extends AppCompatEditText {

    private final int itemCount;
    private OnOtpCompletionListener listener;

    public OtpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only itemCount is read from the layout; the library's other OtpView attributes, such as
        // item width and line colour, have no effect here.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.OtpView);
        itemCount = a.getInt(R.styleable.OtpView_itemCount, 4);
        a.recycle();
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(itemCount)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null && s.length() == itemCount) {
                    listener.onOtpCompleted(s.toString());
                }
            }
        });
    }

    public void setOtpCompletionListener(OnOtpCompletionListener listener) {
        this.listener = listener;
    }
}
