/*
 * Gson model of one OTP reply entry. getStatus returns the StatusCode key, not the lowercase
 * status key; the KYC state in that lowercase key comes from getKycStatus.
 */
package maha;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of the BCOTP, BCVerifyOTP and DeviceOTP replies. StatusCode "1" means success; the
 * lowercase status holds the agent's KYC state ("K" when the KYC is uploaded).
 */
public class OtpResponse {
    @SerializedName("StatusCode")
    @Expose
    public String statusCode;
    @SerializedName("status")
    @Expose
    public String kycStatus;
    @SerializedName("Message")
    @Expose
    public String message;

    public String getStatus() {
        return statusCode;
    }

    public String getKycStatus() {
        return kycStatus;
    }

    public String getMessage() {
        return message;
    }
}
