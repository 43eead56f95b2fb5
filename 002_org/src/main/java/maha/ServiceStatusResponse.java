/*
 * Maps a service-status reply. It holds string status codes for several services under short keys
 * ("BE", "MS", "CW", "CD"), boolean liveness flags and a device id.
 */
package maha;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ServiceStatusResponse {
    @SerializedName("StatusCode")
    @Expose
    public String statusCode;

    @SerializedName("status")
    @Expose
    public String status;

    /**
     * The two-letter keys are kept as sent, and their values are strings, unlike the boolean
     * "is..." flags below.
     */
    @SerializedName("BE")
    @Expose
    public String beStatus;

    @SerializedName("MS")
    @Expose
    public String msStatus;

    @SerializedName("CW")
    @Expose
    public String cwStatus;

    @SerializedName("CD")
    @Expose
    public String cdStatus;


    /**
     * This is a primitive boolean, so when "isservicelive" is absent Gson leaves it false; a
     * missing flag reads the same as a false one.
     */
    @SerializedName("isservicelive")
    @Expose
    public boolean serviceLive;



    @SerializedName("isicicilive")
    @Expose
    public boolean iciciLive;



    @SerializedName("iskotaklive")
    @Expose
    public boolean kotakLive;



    @SerializedName("deviceid")
    @Expose
    public String deviceId;

    public String getDeviceId() {
        return deviceId;
    }

    public boolean isIciciLive() {
        return iciciLive;
    }

    public boolean isKotakLive() {
        return kotakLive;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getBeStatus() {
        return beStatus;
    }

    public String getMsStatus() {
        return msStatus;
    }

    public String getCwStatus() {
        return cwStatus;
    }

    public String getCdStatus() {
        return cdStatus;
    }

    public boolean isServiceLive() {
        return serviceLive;
    }
}
