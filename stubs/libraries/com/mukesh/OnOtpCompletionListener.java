// Stands in for com.mukesh:otpview's OnOtpCompletionListener (no registry serves that library);
// a small working replacement written from its callers.
package com.mukesh;

public interface OnOtpCompletionListener {
    void onOtpCompleted(String otp);
}
