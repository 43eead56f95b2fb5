/*
 * Gson writes these nine values as JSON for the second deposit step. accountNumber, amount, Bcid,
 * iin and mobileNumber repeat the keys of CashDepostieInputBody. cdPkId and fingpayTransactionId
 * echo ids from the first reply, and otp adds the code. Every setter only assigns, so a field
 * never set stays null.
 */
package org.briradex.aepslib.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body of gateway2ValidateOTP: the deposit OTP with the ids gateway2GenerateOTP returned.
 */
public class CashDepositeOtpBody {
    @SerializedName("accountNumber")
    @Expose
    public String accountNumber;
    /**
     * The amount is text, so Gson writes it as a JSON string, for example "500" and not 500.
     * Nothing here parses it or checks its range.
     */
    @SerializedName("amount")
    @Expose
    public String amount;
    /**
     * The key "Bcid" starts with a capital letter. JSON keys are case-sensitive, so "Bcid" is a
     * different key from "bcid" or "bc_id".
     */
    @SerializedName("Bcid")
    @Expose
    public String bcid;
    @SerializedName("cdPkId")
    @Expose
    public String cdPkId;
    @SerializedName("fingpayTransactionId")
    @Expose
    public String fingpayTransactionId;
    /**
     * The key "MHreferid" keeps its capitals, while the Java field is mHreferid.
     */
    @SerializedName("MHreferid")
    @Expose
    public String mHreferid;
    @SerializedName("iin")
    @Expose
    public String iin;
    @SerializedName("mobileNumber")
    @Expose
    public String mobileNumber;
    @SerializedName("otp")
    @Expose
    public String otp;

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBcid(String bcid) {
        this.bcid = bcid;
    }

    public void setCdPkId(String cdPkId) {
        this.cdPkId = cdPkId;
    }

    public void setFingpayTransactionId(String fingpayTransactionId) {
        this.fingpayTransactionId = fingpayTransactionId;
    }

    public void setMHreferid(String mHreferid) {
        this.mHreferid = mHreferid;
    }

    public void setIin(String iin) {
        this.iin = iin;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }
}
