/*
 * Flat reply without a "Data" list: Gson fills the status code, the RRN from the upper-case "RRN"
 * key and the bank message from the lower-case "bankmessage" key. Absent keys stay null.
 */
package org.briradex.aepslib.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of gateway2TimeOutUpdate: the final state of a timed-out transaction.
 */
public class GetIciciReCheckTxnModel {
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
