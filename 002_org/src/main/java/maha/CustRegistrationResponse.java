/*
 * Holds one element of the CustRegistration reply: message, status code and customer name, each
 * filled by Gson from its key and null when the key is absent. It has the same shape as
 * CustomerDetailsResponse.
 */
package maha;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CustRegistrationResponse {
    @SerializedName("Message")
    @Expose
    public String message;
    @SerializedName("StatusCode")
    @Expose
    public String statusCode;
    @SerializedName("CustName")
    @Expose
    public String custName;

    public String getMessage() {
        return message;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getCustName() {
        return custName;
    }
}
