/*
 * Holds one element of the CustomersDetailsbyMobile reply: message, status code and customer name,
 * filled by Gson and null when a key is missing. It has the same key set as
 * CustRegistrationResponse but is a separate type for its own endpoint.
 */
package maha;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CustomerDetailsResponse {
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
