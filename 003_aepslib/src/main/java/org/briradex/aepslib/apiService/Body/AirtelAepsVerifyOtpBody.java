/*
 * Gson writes these four values as JSON for the OTP check. The setters only assign, so any field
 * never set stays null, and nothing here checks the format or length of the OTP or the token.
 */
package org.briradex.aepslib.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body of AirtelAepsVerifyOtp: the OTP with the verification token that AirtelAepsOtp
 * returned.
 */
public class AirtelAepsVerifyOtpBody {
    /**
     * The keys "bc_id" and "bcMobile" are spelled as in AirtelAepsOtpBody, so the verify request
     * can reuse the two values sent with the OTP request.
     */
    @SerializedName("bc_id")
    @Expose
    public String bcId;
    @SerializedName("bcMobile")
    @Expose
    public String bcMobile;
    @SerializedName("otp")
    @Expose
    public String otp;
    @SerializedName("verificationToken")
    @Expose
    public String verificationToken;

    public void setBcId(String bcId) {
        this.bcId = bcId;
    }

    public void setBcMobile(String bcMobile) {
        this.bcMobile = bcMobile;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setVerificationToken(String verificationToken) {
        this.verificationToken = verificationToken;
    }
}
