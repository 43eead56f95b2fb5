/*
 * Holds just a status code and message, read from the capitalised keys "StatusCode" and "Message".
 */
package maha;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SimpleResponse {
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
