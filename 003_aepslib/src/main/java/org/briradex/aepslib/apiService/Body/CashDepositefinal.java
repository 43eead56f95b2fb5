/*
 * Gson writes these values as JSON for the closing deposit call. The account, amount and iin
 * repeat the earlier steps. The otp, cdpkid and fingpayid come from the OTP stage. The BC
 * credentials, ip, phone1, rrn and stan are added here. Every setter only assigns, so a field
 * never set stays null.
 */
package org.briradex.aepslib.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body of gateway2cashdeposit_OTP: the final deposit after the OTP was validated.
 */
public class CashDepositefinal {
    @SerializedName("accountNumber")
    @Expose
    public String accountNumber;
    @SerializedName("amount")
    @Expose
    public String amount;
    /**
     * This body uses the key "bc_id", not the "Bcid" of the two earlier deposit bodies. JSON keys
     * are case-sensitive, so keys copied from one of those bodies would not match.
     */
    @SerializedName("bc_id")
    @Expose
    public String bcId;
    @SerializedName("saltkey")
    @Expose
    public String saltkey;
    @SerializedName("secretkey")
    @Expose
    public String secretkey;
    @SerializedName("rrn")
    @Expose
    public String rrn;
    @SerializedName("benename")
    @Expose
    public String benename;
    /**
     * This holds the same value as cdPkId in CashDepositeOtpBody, but under the all-lower-case key
     * "cdpkid". Likewise, fingpayid below carries the value sent there as "fingpayTransactionId".
     */
    @SerializedName("cdpkid")
    @Expose
    public String cdpkid;
    @SerializedName("fingpayid")
    @Expose
    public String fingpayid;
    @SerializedName("iin")
    @Expose
    public String iin;
    @SerializedName("ip")
    @Expose
    public String ip;
    @SerializedName("otp")
    @Expose
    public String otp;
    /**
     * The mobile goes under "phone1" here, while the earlier deposit bodies use "mobileNumber".
     */
    @SerializedName("phone1")
    @Expose
    public String phone1;
    /**
     * rrn and stan are plain text, and nothing here checks their format or length.
     */
    @SerializedName("stan")
    @Expose
    public String stan;

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBcId(String bcId) {
        this.bcId = bcId;
    }

    public void setSaltkey(String saltkey) {
        this.saltkey = saltkey;
    }

    public void setSecretkey(String secretkey) {
        this.secretkey = secretkey;
    }

    public void setRrn(String rrn) {
        this.rrn = rrn;
    }

    public void setBenename(String benename) {
        this.benename = benename;
    }

    public void setCdpkid(String cdpkid) {
        this.cdpkid = cdpkid;
    }

    public void setFingpayid(String fingpayid) {
        this.fingpayid = fingpayid;
    }

    public void setIin(String iin) {
        this.iin = iin;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public void setPhone1(String phone1) {
        this.phone1 = phone1;
    }

    public void setStan(String stan) {
        this.stan = stan;
    }
}
