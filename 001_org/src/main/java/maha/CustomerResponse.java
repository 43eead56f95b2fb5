/*
 * Gson target for a customer lookup reply carrying status code, message and customer name as
 * strings; absent keys leave fields null and nothing is validated.
 */
package maha;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CustomerResponse {
    @SerializedName("StatusCode")
    @Expose
    public String statusCode;
    @SerializedName("CustName")
    @Expose
    public String custName;
    @SerializedName("Message")
    @Expose
    public String message;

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
