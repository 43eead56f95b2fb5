/*
 * Gson writes these five values as JSON for the first deposit request. CashDepositeOtpBody repeats
 * accountNumber, amount, Bcid, iin and mobileNumber under the same keys, so the values set here
 * can be copied across unchanged.
 */
package org.briradex.aepslib.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Request body of gateway2GenerateOTP: starts an ICICI cash deposit. The BC key is "Bcid", as in
 * AepsIciciReCheckTxnBody.
 */
public class CashDepostieInputBody {
    @SerializedName("accountNumber")
    @Expose
    public String accountNumber;
    /**
     * The amount is held as text, so it is written as a JSON string. Nothing here parses it,
     * rounds it or rejects zero or negative values.
     */
    @SerializedName("amount")
    @Expose
    public String amount;
    @SerializedName("Bcid")
    @Expose
    public String bcid;
    @SerializedName("iin")
    @Expose
    public String iin;
    @SerializedName("mobileNumber")
    @Expose
    public String mobileNumber;

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBcid(String bcid) {
        this.bcid = bcid;
    }

    public void setIin(String iin) {
        this.iin = iin;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }
}
