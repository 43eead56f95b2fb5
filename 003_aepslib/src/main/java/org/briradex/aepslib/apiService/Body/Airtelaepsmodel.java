/*
 * Gson fills this read-only holder from the reply JSON. There are no setters, and a key missing
 * from the reply leaves its getter returning null.
 */
package org.briradex.aepslib.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of AirtelAeps (kept in the Body package, where ApiService imports it): "statuscode" "000"
 * is success.
 */
public class Airtelaepsmodel {
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("statuscode")
    @Expose
    public String statuscode;

    public String getMessage() {
        return message;
    }

    public String getStatuscode() {
        return statuscode;
    }
}
