/*
 * Gson fills this read-only holder from the reply, and there are no setters. The top-level message
 * and each Datum's message come from separate keys, so a reply may fill one, both or neither.
 */
package org.briradex.aepslib.apiService.Body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of gateway2ekycresendOTP (kept in the Body package, where ApiService imports it):
 * "statuscode", "message" and a "Data" list.
 */
public class GetEkycResendInputOtpModel {
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("statuscode")
    @Expose
    public String statuscode;
    /**
     * The key "Data" starts with a capital D. If the reply lacks it, data is null rather than an
     * empty list, so check it before iterating.
     */
    @SerializedName("Data")
    @Expose
    public List<Datum> data;

    public String getMessage() {
        return message;
    }

    public String getStatuscode() {
        return statuscode;
    }

    public List<Datum> getData() {
        return data;
    }

    public class Datum {
        @SerializedName("message")
        @Expose
        public String message;

        public String getMessage() {
            return message;
        }
    }
}
