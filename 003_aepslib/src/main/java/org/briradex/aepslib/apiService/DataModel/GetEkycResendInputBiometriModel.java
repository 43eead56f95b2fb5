/*
 * Only two strings, with no "Data" list: the outcome is read from statuscode alone, and message
 * carries the server's text for other codes.
 */
package org.briradex.aepslib.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of gateway2ekycBioMetric: statuscode "000" when the BC's e-KYC is complete, else the
 * server's message.
 */
public class GetEkycResendInputBiometriModel {
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("statuscode")
    @Expose
    private String statuscode;

    public String getMessage() {
        return message;
    }

    public String getStatuscode() {
        return statuscode;
    }
}
