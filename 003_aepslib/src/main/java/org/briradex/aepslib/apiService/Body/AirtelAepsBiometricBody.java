/*
 * A Gson data holder; pidBlock reuses the nested type of AirtelAepsInitiateTransactionBody, so
 * Airtelbalanceinquiryactivity.pidBlock can fill in the agent's capture the same way as a
 * customer's.
 */
package org.briradex.aepslib.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body of AirtelAepsBiometric: the agent's fingerprint, in the PID block of the transaction
 * calls, with the verification token that AirtelAepsVerifyOtp returned.
 */
public class AirtelAepsBiometricBody {
    @SerializedName("bc_id")
    @Expose
    public String bcId;
    @SerializedName("bcMobile")
    @Expose
    public String bcMobile;
    /**
     * Stays null if never set, and is then omitted under Gson's default settings.
     */
    @SerializedName("verificationToken")
    @Expose
    public String verificationToken;
    @SerializedName("pidBlock")
    @Expose
    public AirtelAepsInitiateTransactionBody.PidBlock pidBlock;

    public void setBcId(String bcId) {
        this.bcId = bcId;
    }

    public void setBcMobile(String bcMobile) {
        this.bcMobile = bcMobile;
    }

    public void setVerificationToken(String verificationToken) {
        this.verificationToken = verificationToken;
    }

    public void setPidBlock(AirtelAepsInitiateTransactionBody.PidBlock pidBlock) {
        this.pidBlock = pidBlock;
    }
}
