/*
 * Gson model of one customer lookup entry, with the message, the status code and the customer
 * name. getStatusCode, getResultCode and getStatus all return the same StatusCode field, so a
 * screen may call any of them and get the same value.
 */
package maha;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One CustomersDetailsbyMobile entry, with the keys of CustomerDetailsResponse. StatusCode "001"
 * means the customer exists and "002" that it must register; the screens read it as status code,
 * result code or status.
 */
public class CustomerLookupResponse {
    @SerializedName("Message")
    @Expose
    public String message;
    @SerializedName("StatusCode")
    @Expose
    public String statusCode;
    @SerializedName("CustName")
    @Expose
    public String customerName;

    public String getMessage() {
        return message;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getResultCode() {
        return statusCode;
    }

    public String getStatus() {
        return statusCode;
    }

    public String getCustomerName() {
        return customerName;
    }
}
