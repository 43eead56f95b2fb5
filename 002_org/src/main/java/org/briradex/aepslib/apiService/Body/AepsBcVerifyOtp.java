/*
 * Holds the same four keys as the OTP request body plus an otp string, and Gson writes them as
 * JSON under the keys given by each @SerializedName. Values pass through unchanged, and nothing
 * here validates the OTP's length or digits.
 */
package org.briradex.aepslib.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AepsBcVerifyOtp {

    @SerializedName("phone1")
    @Expose
    public String phone1;
    @SerializedName("saltkey")
    @Expose
    public String saltkey;
    @SerializedName("secretkey")
    @Expose
    public String secretkey;
    @SerializedName("bc_id")
    @Expose
    public String bcId;
    /**
     * The OTP is kept as a String, so a value with leading zeros such as "0042" reaches the JSON
     * intact. An int field would turn it into 42.
     */
    @SerializedName("otp")
    @Expose
    public String otp;

    public String getPhone1() {
        return phone1;
    }

    public void setPhone1(String phone1) {
        this.phone1 = phone1;
    }

    public String getSaltkey() {
        return saltkey;
    }

    public void setSaltkey(String saltkey) {
        this.saltkey = saltkey;
    }

    public String getSecretkey() {
        return secretkey;
    }

    public void setSecretkey(String secretkey) {
        this.secretkey = secretkey;
    }

    public String getBcId() {
        return bcId;
    }

    public void setBcId(String bcId) {
        this.bcId = bcId;
    }

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

}
