/*
 * Same shape as the timed-out transaction recheck reply, kept as its own type for the cash-deposit
 * call. Status, the upper-case "RRN" and "bankmessage" become strings, and absent keys stay null.
 */
package org.briradex.aepslib.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of gateway2TimeOutUpdate_CD: the final state of a timed-out cash deposit.
 */
public class GetIciciRecheckCDTxnModel {
    @SerializedName("statuscode")
    @Expose
    private String statuscode;
    @SerializedName("RRN")
    @Expose
    private String rRN;
    @SerializedName("bankmessage")
    @Expose
    private String bankMessage;

    public String getStatuscode() {
        return statuscode;
    }

    public String getRRN() {
        return rRN;
    }

    public String getBankMessage() {
        return bankMessage;
    }
}
