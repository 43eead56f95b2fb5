/*
 * Gson target for a reply holding a status code and message; both stay strings and are null when
 * the key is missing.
 */
package maha;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StatusResponse {
    @SerializedName("StatusCode")
    @Expose
    public String statusCode;
    @SerializedName("Message")
    @Expose
    public String message;

    public String getMessage() {
        return message;
    }

    public String getStatusCode() {
        return statusCode;
    }
}
