/*
 * Holds the message, the status code and a "Data" list of untyped objects, which Gson fills with
 * maps, lists or primitives as the JSON has them.
 */
package org.briradex.aepslib.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of gateway2ekycvalidateOTP. The callers only test whether "Data" is empty.
 */
public class GetEkycInputOtpModel {
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("statuscode")
    @Expose
    private String statuscode;
    @SerializedName("Data")
    @Expose
    private List<Object> data;

    public String getMessage() {
        return message;
    }

    public String getStatuscode() {
        return statuscode;
    }

    /**
     * Null when the key is absent, so an emptiness test must check for null first.
     */
    public List<Object> getData() {
        return data;
    }
}
