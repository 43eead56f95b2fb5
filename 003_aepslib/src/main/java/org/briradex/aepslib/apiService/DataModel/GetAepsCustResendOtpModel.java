/*
 * Mapped like the other array-element replies: capitalised keys, read-only getters, and a field
 * left null when its key is absent from the element.
 */
package org.briradex.aepslib.apiService.DataModel;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One element of the CustResendOTP reply array.
 */
public class GetAepsCustResendOtpModel {
    @SerializedName("StatusCode")
    @Expose
    private String statusCode;
    @SerializedName("Message")
    @Expose
    private String message;

    public String getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }
}
