/*
 * This class has the same four keys as GetAepsEkyInputBodyOtp, so the resend can reuse the ids
 * from the send step. The otp key is still part of the body, and it holds whatever the caller
 * sets, or null if it is never set.
 */
package org.briradex.aepslib.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body of gateway2ekycresendOTP: same keys as GetAepsEkyInputBodyOtp, with an empty otp.
 */
public class GetAepsEkyResendInputBodyOtp {
    @SerializedName("Bcid")
    @Expose
    public String bcid;
    @SerializedName("encodeFPTxnId")
    @Expose
    public String encodeFPTxnId;
    /**
     * This must carry the same primaryKeyId as the validate body. Nothing here derives or checks
     * it.
     */
    @SerializedName("primaryKeyId")
    @Expose
    public String primaryKeyId;
    @SerializedName("otp")
    @Expose
    public String otp;

    public void setBcid(String bcid) {
        this.bcid = bcid;
    }

    public void setEncodeFPTxnId(String encodeFPTxnId) {
        this.encodeFPTxnId = encodeFPTxnId;
    }

    public void setPrimaryKeyId(String primaryKeyId) {
        this.primaryKeyId = primaryKeyId;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }
}
