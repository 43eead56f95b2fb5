/*
 * Gson fills three strings from one array element. "status" is lower-case while the other two keys
 * are capitalised, and each must match the reply exactly, or the field stays null.
 */
package org.briradex.aepslib.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One element of the onlyKycDoc reply array: "status" is the BC AEPS status ("A" approved, "P"
 * pending).
 */
public class GetAepsKycDocModel {
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("StatusCode")
    @Expose
    private String statusCode;
    @SerializedName("Message")
    @Expose
    private String message;

    public String getStatus() {
        return status;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }
}
