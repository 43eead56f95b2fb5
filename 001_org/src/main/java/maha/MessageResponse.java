/*
 * Gson target for replies carrying only a status code and message, both strings left null when the
 * key is absent.
 */
package maha;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MessageResponse {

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
