/*
 * Holds a status reply decoded by Gson, keeping the lowercase "status" key apart from
 * "StatusCode"; any key the JSON lacks leaves its field null.
 */
package maha;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApiStatusResponse {

    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("StatusCode")
    @Expose
    public String statusCode;
    @SerializedName("Message")
    @Expose
    public String message;
    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getStatusCode() {
        return statusCode;
    }

}
